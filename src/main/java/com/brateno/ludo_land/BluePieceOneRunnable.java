package com.brateno.ludo_land;

import android.view.View;
import android.widget.ImageView;

import java.util.Iterator;

import app.ludo.listeners.MultiPlayerTextHelper;

/**
 * Follow-up for a bluePieceOne move: picks who rolls next, then records the piece's new cell.
 */
public class BluePieceOneRunnable
        implements Runnable {
    public final PieceMoveRunnable pieceMove;

    public BluePieceOneRunnable(PieceMoveRunnable object) {
        this.pieceMove = object;
    }

    @Override
    public void run() {
        // Turn passes unless adIndexV is 6 or giftEnabled is set; then blue rolls again.
        if (this.pieceMove.moveTimer.game.adIndexV != 6 && !this.pieceMove.moveTimer.game.giftEnabled) {
            this.pieceMove.moveTimer.game.nextTurn();
            this.pieceMove.moveTimer.game.positionDice();
        } else {
            this.pieceMove.moveTimer.game.diceImage.setEnabled(true);
            this.pieceMove.moveTimer.game.diceImage.setImageResource(R.drawable.dice1);
            this.pieceMove.moveTimer.game.bluePlayerName.setAnimation(this.pieceMove.moveTimer.game.createScaleAnimation(this.pieceMove.moveTimer.game.animationDuration));
            MultiPlayerTextHelper.setTextFromResource(this.pieceMove.moveTimer.game, R.string.your_turn, this.pieceMove.moveTimer.game.bluePlayerName);
            // Reset so the next move passes the turn unless this is set to 6 again.
            this.pieceMove.moveTimer.game.adIndexV = 0;
            // Only the dice stays enabled: every piece image is disabled.
            Iterator<View> iterator = this.pieceMove.moveTimer.game.pieceViews.iterator();
            while (iterator.hasNext()) {
                ((ImageView)iterator.next().findViewById(R.id.pieceImage)).setEnabled(false);
            }
        }
        this.pieceMove.moveTimer.game.releaseCellPiece("blue", this.pieceMove.moveTimer.game.bluePieceOne);
        this.pieceMove.moveTimer.game.bluePieces.get(this.pieceMove.moveTimer.pieceIndex).state = 1;
        this.pieceMove.moveTimer.game.setCellTag("blue", this.pieceMove.moveTimer.game.bluePieceOne, this.pieceMove.moveTimer.cellTag);
    }
}
