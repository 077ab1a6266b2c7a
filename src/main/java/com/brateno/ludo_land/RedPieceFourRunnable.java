/*
 * Completes a move of the red piece kept in homeRed4, reaching all shared game state through the
 * player object on pieceMove.timerTask. The run method first decides whether play passes on or red
 * gets another roll. It then records the board change for this piece and its target cell on
 * redPath.
 */
package com.brateno.ludo_land;

import android.view.View;
import android.widget.ImageView;

import java.util.Iterator;

import app.ludo.listeners.MultiPlayerTextHelper;

public class RedPieceFourRunnable
        implements Runnable {
    /**
     * Gives access to timerTask, whose player, targetIndex and cellTag are read by every step of
     * run.
     */
    public final PieceMoveRunnable pieceMove;

    public RedPieceFourRunnable(PieceMoveRunnable pieceMove) {
        this.pieceMove = pieceMove;
    }

    @Override
    public void run() {
        // Turn passes unless diceValue is 6 or rolledSix is set; then red rolls again.
        if (this.pieceMove.timerTask.player.diceValue != 6 && !this.pieceMove.timerTask.player.rolledSix) {
            this.pieceMove.timerTask.player.nextTurn();
            this.pieceMove.timerTask.player.positionDice();
        } else {
            this.pieceMove.timerTask.player.diceImage.setEnabled(true);
            // Clears the 6 just used, so it is not left in diceValue while red rolls again.
            this.pieceMove.timerTask.player.diceValue = 0;
            this.pieceMove.timerTask.player.diceImage.setImageResource(R.drawable.dice1);
            this.pieceMove.timerTask.player.redPlayerName.setAnimation(this.pieceMove.timerTask.player.createScaleAnimation(this.pieceMove.timerTask.player.animationDuration));
            MultiPlayerTextHelper.setTextFromResource(this.pieceMove.timerTask.player, R.string.your_turn, this.pieceMove.timerTask.player.redPlayerName);
            Iterator<View> iterator = this.pieceMove.timerTask.player.tokenViews.iterator();
            // Disables the imageViewToken inside each view of tokenViews, so this code leaves only
            // the dice enabled until the next roll.
            while (iterator.hasNext()) {
                ((ImageView)iterator.next().findViewById(R.id.imageViewToken)).setEnabled(false);
            }
        }
        // Runs after either branch, so the homeRed4 piece's board bookkeeping happens whether or
        // not the turn passed.
        this.pieceMove.timerTask.player.releaseCellPiece("red", this.pieceMove.timerTask.player.homeRed4);
        this.pieceMove.timerTask.player.redPath.get(this.pieceMove.timerTask.targetIndex).state = 1;
        this.pieceMove.timerTask.player.setCellTag("red", this.pieceMove.timerTask.player.homeRed4, this.pieceMove.timerTask.cellTag);
    }
}
