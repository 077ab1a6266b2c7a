package com.brateno.ludo_land;

import android.view.View;
import android.widget.ImageView;

import app.ludo.listeners.SinglePlayerTextHelper;

/**
 * Runs after a move has finished. It either passes the turn or lets the same player roll again,
 * then records the cell that was reached.
 */
public class TurnEndRunnable implements Runnable {
    private final MoveAnimationRunnable moveAnimationRunnable;

    public TurnEndRunnable(MoveAnimationRunnable moveAnimationRunnable) {
        this.moveAnimationRunnable = moveAnimationRunnable;
    }

    @Override
    public void run() {
        // The turn passes only when the roll was not a six and the rolledSix flag is not set.
        if (moveAnimationRunnable.task.player.diceValue != 6 && !moveAnimationRunnable.task.player.rolledSix) {
            moveAnimationRunnable.task.player.updateTurn();
            moveAnimationRunnable.task.player.updatePawnPosition();
        } else {
            // A six (or a still set rolledSix) grants the same player another roll
            moveAnimationRunnable.task.player.diceValue = 0;
            // When turn equals robotTurn, the next roll is scheduled automatically
            // instead of re-enabling the dice for a tap.
            if (moveAnimationRunnable.task.player.turn == moveAnimationRunnable.task.player.robotTurn) {
                moveAnimationRunnable.task.player.scheduleAutoMove();
            } else {
                moveAnimationRunnable.task.player.diceImage.setEnabled(true);
                moveAnimationRunnable.task.player.diceImage.setImageResource(R.drawable.dice_idle);
                moveAnimationRunnable.task.player.greenStatusText.setAnimation(moveAnimationRunnable.task.player.createScaleAnimation(moveAnimationRunnable.task.player.animationDuration));
                SinglePlayerTextHelper.setTextFromResource(moveAnimationRunnable.task.player, R.string.ssg, moveAnimationRunnable.task.player.greenStatusText);
            }
            for (View button : moveAnimationRunnable.task.player.pieceViews) {
                ImageView pawn = button.findViewById(R.id.piece_image);
                pawn.setEnabled(false);
            }
        }
        // This runs after either branch. It marks the path cell at index task.targetPosition, where the
        // move ended, with state 1.
        moveAnimationRunnable.task.player.movePiece("green", moveAnimationRunnable.task.player.greenPosition1);
        moveAnimationRunnable.task.player.greenPath.get(moveAnimationRunnable.task.targetPosition).state = 1;
        moveAnimationRunnable.task.player.placePiece("green", moveAnimationRunnable.task.player.greenPosition1, moveAnimationRunnable.task.pawnTag);
    }
}
