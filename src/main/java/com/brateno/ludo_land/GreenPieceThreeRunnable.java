package com.brateno.ludo_land;

import android.view.View;
import android.widget.ImageView;

import java.util.Iterator;

import app.ludo.listeners.MultiPlayerTextHelper;

/**
 * Follow-up for a greenPieceThree move: picks who rolls next, then records the piece's new cell.
 */
public class GreenPieceThreeRunnable
        implements Runnable {
    public final PieceMoveRunnable pieceMove;

    public GreenPieceThreeRunnable(PieceMoveRunnable object) {
        this.pieceMove = object;
    }

    @Override
    public void run() {
        // Turn passes unless adIndexV is 6 or giftEnabled is set; then green rolls again.
        if (this.pieceMove.moveTimer.game.adIndexV != 6 && !this.pieceMove.moveTimer.game.giftEnabled) {
            this.pieceMove.moveTimer.game.nextTurn();
            this.pieceMove.moveTimer.game.positionDice();
        } else {
            this.pieceMove.moveTimer.game.diceImage.setEnabled(true);
            // Reset so the next move passes the turn unless this is set to 6 again.
            this.pieceMove.moveTimer.game.adIndexV = 0;
            this.pieceMove.moveTimer.game.diceImage.setImageResource(R.drawable.dice1);
            this.pieceMove.moveTimer.game.greenPlayerName.setAnimation(this.pieceMove.moveTimer.game.createScaleAnimation(this.pieceMove.moveTimer.game.animationDuration));
            MultiPlayerTextHelper.setTextFromResource(this.pieceMove.moveTimer.game, R.string.your_turn, this.pieceMove.moveTimer.game.greenPlayerName);
            // Only the dice stays enabled: every piece image is disabled.
            Iterator<View> iterator = this.pieceMove.moveTimer.game.pieceViews.iterator();
            while (iterator.hasNext()) {
                ((ImageView)iterator.next().findViewById(R.id.pieceImage)).setEnabled(false);
            }
        }
        this.pieceMove.moveTimer.game.releaseCellPiece("green", this.pieceMove.moveTimer.game.greenPieceThree);
        this.pieceMove.moveTimer.game.greenPieces.get(this.pieceMove.moveTimer.pieceIndex).state = 1;
        this.pieceMove.moveTimer.game.setCellTag("green", this.pieceMove.moveTimer.game.greenPieceThree, this.pieceMove.moveTimer.cellTag);
    }
}
