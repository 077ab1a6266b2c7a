package com.brateno.ludo_land;

import android.view.View;
import android.widget.ImageView;

import app.ludo.listeners.SinglePlayerTextHelper;

/**
 * Runs when a bluePosition2 move animation ends. The turn is settled first, then the piece is lifted
 * and placed.
 */
public class BluePawnTwoRunnable implements Runnable {
    public final MoveAnimationRunnable animation;
    @Override
    public void run() {
        if (animation.task.player.diceValue != 6 && !animation.task.player.rolledSix) {
            animation.task.player.updateTurn();
            animation.task.player.updatePawnPosition();
        }
        else {
            // Reached on a 6, or while rolledSix is set even without a 6; updateTurn is not
            // called here.
            animation.task.player.diceValue = 0;
            // Differing values re-enable the dice for a tap; equal values go to scheduleAutoMove.
            if (animation.task.player.turn != animation.task.player.robotTurn) {
                animation.task.player.diceImage.setEnabled(true);
                animation.task.player.diceImage.setImageResource(R.drawable.dice_idle);
                animation.task.player.blueStatusText.setAnimation(animation.task.player.createScaleAnimation(animation.task.player.animationDuration));
                SinglePlayerTextHelper.setTextFromResource(animation.task.player, R.string.roll_again, animation.task.player.blueStatusText);
            } else {
                animation.task.player.scheduleAutoMove();
            }
            // Every pawn stays disabled until a new roll.
            for (View pawnView : animation.task.player.pieceViews) {
                ImageView pawnImage = pawnView.findViewById(R.id.piece_image);
                pawnImage.setEnabled(false);
            }
        }
        animation.task.player.movePiece("blue", animation.task.player.bluePosition2);
        // task.targetPosition must be a valid index into bluePath.
        animation.task.player.bluePath.get(animation.task.targetPosition).state = 1;
        animation.task.player.placePiece("blue", animation.task.player.bluePosition2, animation.task.pawnTag);
    }

    public BluePawnTwoRunnable(MoveAnimationRunnable animation) {
        this.animation = animation;
    }
}
