package com.brateno.ludo_land;

import android.view.View;
import android.widget.ImageView;

import app.ludo.listeners.MultiPlayerTextHelper;

// Runs after green piece 1 finished moving: passes the turn on unless a six was rolled or a bonus turn is active
public class ResetTurnRunnable implements Runnable {
    public ResetTurnRunnable(PieceMoveRunnable pieceMoveRunnable) {
        this.pieceMoveRunnable = pieceMoveRunnable;
    }

    /**
     * Gives access to the finished move's player, targetIndex and cellTag through its timer task.
     */
    public final PieceMoveRunnable pieceMoveRunnable;

    @Override
    public void run() {
        // Both branches fall through to the cell update below, so the landing cell is marked
        // whether or not the turn passes.
        if (pieceMoveRunnable.timerTask.player.diceValue == 6 || pieceMoveRunnable.timerTask.player.rolledSix) {
            // Enable the dice image for the next roll
            pieceMoveRunnable.timerTask.player.diceImage.setEnabled(true);

            // Reset the dice value before the extra roll
            pieceMoveRunnable.timerTask.player.diceValue = 0;

            // Set the dice image to its default state
            pieceMoveRunnable.timerTask.player.diceImage.setImageResource(R.drawable.dice_gif);

            // Show the player name with an animation
            pieceMoveRunnable.timerTask.player.greenPlayerName.setAnimation(pieceMoveRunnable.timerTask.player.createScaleAnimation(pieceMoveRunnable.timerTask.player.animationDuration));

            // Set the text to "roll_the_dice"
            MultiPlayerTextHelper.setTextFromResource(pieceMoveRunnable.timerTask.player, R.string.roll_the_dice, pieceMoveRunnable.timerTask.player.greenPlayerName);

            // Disable the piece images
            for (View tokenView : pieceMoveRunnable.timerTask.player.tokenViews) {
                ((ImageView) tokenView.findViewById(R.id.imageViewToken)).setEnabled(false);
            }
        } else {
            // Move to the next turn
            pieceMoveRunnable.timerTask.player.nextTurn();

            // Position the dice image
            pieceMoveRunnable.timerTask.player.positionDice();
        }

        // Release the cell piece and update the cell tag
        pieceMoveRunnable.timerTask.player.releaseCellPiece("green", pieceMoveRunnable.timerTask.player.homeGreen1);
        // targetIndex equals homeGreen1 here, since the move only ends when they match. This marks the
        // cell the piece stopped on.
        pieceMoveRunnable.timerTask.player.greenPath.get(pieceMoveRunnable.timerTask.targetIndex).state = 1;
        // The tag is written at homeGreen1, the same cell just marked as occupied.
        pieceMoveRunnable.timerTask.player.setCellTag("green", pieceMoveRunnable.timerTask.player.homeGreen1, pieceMoveRunnable.timerTask.cellTag);
    }
}
