package com.brateno.ludo_land;

import android.view.View;
import android.widget.ImageView;

import app.ludo.listeners.SinglePlayerTextHelper;

/**
 * Runs when a greenPosition4 move animation ends. The turn is settled first, then the piece is lifted
 * and placed.
 */
public class GreenPawnFourRunnable implements Runnable {
    public final MoveAnimationRunnable animation;
    @Override
    public void run() {
        if (animation.task.player.diceValue != 6 && !animation.task.player.rolledSix) {
            animation.task.player.updateTurn();
            animation.task.player.updatePawnPosition();
        }
        else {
            // Reached on a 6, or while rolledSix is set even without a 6; updateTurn is not
            // called on this path.
            animation.task.player.diceValue = 0;
            // Differing values re-enable the dice for a tap; equal values go to scheduleAutoMove.
            if (animation.task.player.turn != animation.task.player.robotTurn) {
                animation.task.player.diceImage.setEnabled(true);
                animation.task.player.diceImage.setImageResource(R.drawable.dice_idle);
                animation.task.player.greenStatusText.setAnimation(animation.task.player.createScaleAnimation(animation.task.player.animationDuration));
                SinglePlayerTextHelper.setTextFromResource(animation.task.player, R.string.roll_again, animation.task.player.greenStatusText);
            } else {
                animation.task.player.scheduleAutoMove();
            }
            // Every pawn stays disabled until a new roll.
            for (View pawnView : animation.task.player.pieceViews) {
                ImageView pawnImage = pawnView.findViewById(R.id.piece_image);
                pawnImage.setEnabled(false);
            }
        }
        animation.task.player.movePiece("green", animation.task.player.greenPosition4);
        // task.targetPosition must be a valid index into greenPath.
        animation.task.player.greenPath.get(animation.task.targetPosition).state = 1;
        animation.task.player.placePiece("green", animation.task.player.greenPosition4, animation.task.pawnTag);
    }

    public GreenPawnFourRunnable(MoveAnimationRunnable animation) {
        this.animation = animation;
    }
}
