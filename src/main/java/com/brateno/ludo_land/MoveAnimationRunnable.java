package com.brateno.ludo_land;

import android.animation.ObjectAnimator;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

/**
 * Moves the selected pawn one cell along its path. Once the pawn reaches its target cell,
 * the move timer is cancelled and the follow-up for that pawn is posted.
 */
public class MoveAnimationRunnable implements Runnable {
    /**
     * The move key, the pawn view and the target step index all come from this task.
     */
    public final DelayedMoveTask task;

    public MoveAnimationRunnable(DelayedMoveTask task) {
        this.task = task;
    }

    /**
     * Runs once per timer tick and advances the pawn by exactly one cell. A move finishes on the
     * tick where the pawn's step counter reaches task.steps.
     */
    @Override
    public void run() {
        Handler h;
        // A move key that matches no case moves nothing, but the winner check, pawn disabling and
        // sound below still run.
        switch (task.move) {

            case "blue_play_1":
                // The slide starts from the view's current translation and ends at the next path
                // cell, index step + 1. That index must exist in the path or get() throws.
                ObjectAnimator.ofFloat(task.pawnView, "translationX", task.pawnView.getTranslationX(),
                        task.player.bluePath.get(task.player.blueStep1 + 1).getX())
                        .setDuration(task.player.stepDelay - 100).start();
                ObjectAnimator.ofFloat(task.pawnView, "translationY", task.pawnView.getTranslationY(),
                        task.player.bluePath.get(task.player.blueStep1 + 1).getY())
                        .setDuration(task.player.stepDelay - 100).start();
                // The counter is raised only after the next-cell lookups above, so those lookups
                // read the cell being entered. task.steps is an absolute path index, not a count
                // of cells. For example, going from step 5 to steps 9 takes four ticks: 6, 7, 8,
                // 9. The counter must start below steps; otherwise the equality never holds and
                // nothing here cancels the timer.
                if (++task.player.blueStep1 == task.steps) {
                    // Stops further ticks for this move. Any later tick would push the counter
                    // past steps, where the equality can never match again.
                    SinglePlayer.getTimer(task.player).cancel();
                    // The dice value is subtracted once per move, on the final tick, not once per
                    // cell. For example, 20 remaining with a 4 rolled leaves 16.
                    task.player.blueRemaining1 -= task.player.diceValue;
                    Log.e("remain_cell_blue_1", "" + task.player.blueRemaining1);
                    Log.e("home_blue_1", task.player.blueStep1 + "");
                    // This method runs on the UI thread, so a Handler built with no arguments
                    // posts to the main looper.
                    h = new Handler();
                    // The follow-up waits stepDelay + 100 ms, which outlasts the last slide. For
                    // example, a stepDelay of 300 gives a 400 ms wait against a 200 ms slide.
                    h.postDelayed(new BluePawnOneRunnable(this), task.player.stepDelay + 100);
                }
                break;
            // This is the same one-cell step as blue_play_1, using blue pawn two's counter and
            // remaining count.
            case "blue_play_2":
                ObjectAnimator.ofFloat(task.pawnView, "translationX", task.pawnView.getTranslationX(),
                        task.player.bluePath.get(task.player.blueStep2 + 1).getX())
                        .setDuration(task.player.stepDelay - 100).start();
                ObjectAnimator.ofFloat(task.pawnView, "translationY", task.pawnView.getTranslationY(),
                        task.player.bluePath.get(task.player.blueStep2 + 1).getY())
                        .setDuration(task.player.stepDelay - 100).start();
                if (++task.player.blueStep2 == task.steps) {
                    SinglePlayer.getTimer(task.player).cancel();
                    task.player.blueRemaining2 -= task.player.diceValue;
                    Log.e("remain_cell_blue_2", task.player.blueRemaining2 + "");
                    h = new Handler();
                    h.postDelayed(new BluePawnTwoRunnable(this), task.player.stepDelay + 100);
                }
                break;

            // This is the same one-cell step for blue pawn three.
            case "blue_play_3":
                ObjectAnimator.ofFloat(task.pawnView, "translationX", task.pawnView.getTranslationX(),
                        task.player.bluePath.get(task.player.blueStep3 + 1).getX())
                        .setDuration(task.player.stepDelay - 100).start();
                ObjectAnimator.ofFloat(task.pawnView, "translationY", task.pawnView.getTranslationY(),
                        task.player.bluePath.get(task.player.blueStep3 + 1).getY())
                        .setDuration(task.player.stepDelay - 100).start();
                if (++task.player.blueStep3 == task.steps) {
                    SinglePlayer.getTimer(task.player).cancel();
                    task.player.blueRemaining3 -= task.player.diceValue;
                    Log.e("remain_cell_blue_3", task.player.blueRemaining3 + "");
                    h = new Handler();
                    h.postDelayed(new BluePawnThreeRunnable(this), task.player.stepDelay + 100);
                }
                break;
            // This is the same one-cell step for blue pawn four; its remaining count is not
            // logged.
            case "blue_play_4":
                ObjectAnimator.ofFloat(task.pawnView, "translationX", task.pawnView.getTranslationX(),
                        task.player.bluePath.get(task.player.blueStep4 + 1).getX())
                        .setDuration(task.player.stepDelay - 100).start();
                ObjectAnimator.ofFloat(task.pawnView, "translationY", task.pawnView.getTranslationY(),
                        task.player.bluePath.get(task.player.blueStep4 + 1).getY())
                        .setDuration(task.player.stepDelay - 100).start();
                if (++task.player.blueStep4 == task.steps) {
                    SinglePlayer.getTimer(task.player).cancel();
                    task.player.blueRemaining4 -= task.player.diceValue;
                    h = new Handler();
                    h.postDelayed(new BluePawnFourRunnable(this), task.player.stepDelay + 100);
                }
                break;

            // Red pawns walk redPath. The final tick subtracts the dice value before cancelling
            // the timer. Both happen within this one UI-thread call, so the order does not change
            // the result.
            case "red_play_1":
                ObjectAnimator.ofFloat(task.pawnView, "translationX", task.pawnView.getTranslationX(),
                        task.player.redPath.get(task.player.redStep1 + 1).getX())
                        .setDuration(task.player.stepDelay - 100).start();
                ObjectAnimator.ofFloat(task.pawnView, "translationY", task.pawnView.getTranslationY(),
                        task.player.redPath.get(task.player.redStep1 + 1).getY())
                        .setDuration(task.player.stepDelay - 100).start();
                if (++task.player.redStep1 == task.steps) {
                    task.player.redRemaining1 -= task.player.diceValue;
                    Log.e("remain_cell_red_1", task.player.redRemaining1 + "");
                    Log.e("home_red_1", task.player.redStep1 + "");
                    SinglePlayer.getTimer(task.player).cancel();
                    h = new Handler();
                    h.postDelayed(new RedPawnOneRunnable(this), task.player.stepDelay + 100);
                }
                break;
            // This is the same one-cell step for red pawn two along redPath.
            case "red_play_2":
                ObjectAnimator.ofFloat(task.pawnView, "translationX", task.pawnView.getTranslationX(),
                        task.player.redPath.get(task.player.redStep2 + 1).getX())
                        .setDuration(task.player.stepDelay - 100).start();
                ObjectAnimator.ofFloat(task.pawnView, "translationY", task.pawnView.getTranslationY(),
                        task.player.redPath.get(task.player.redStep2 + 1).getY())
                        .setDuration(task.player.stepDelay - 100).start();
                if (++task.player.redStep2 == task.steps) {
                    SinglePlayer.getTimer(task.player).cancel();
                    task.player.redRemaining2 -= task.player.diceValue;
                    Log.e("remain_cell_red_2", task.player.redRemaining2 + "");
                    h = new Handler();
                    h.postDelayed(new RedPawnTwoRunnable(this), task.player.stepDelay + 100);
                }
                break;

            // This is the same one-cell step for red pawn three along redPath.
            case "red_play_3":
                ObjectAnimator.ofFloat(task.pawnView, "translationX", task.pawnView.getTranslationX(),
                        task.player.redPath.get(task.player.redStep3 + 1).getX())
                        .setDuration(task.player.stepDelay - 100).start();
                ObjectAnimator.ofFloat(task.pawnView, "translationY", task.pawnView.getTranslationY(),
                        task.player.redPath.get(task.player.redStep3 + 1).getY())
                        .setDuration(task.player.stepDelay - 100).start();
                if (++task.player.redStep3 == task.steps) {
                    SinglePlayer.getTimer(task.player).cancel();
                    task.player.redRemaining3 -= task.player.diceValue;
                    Log.e("remain_cell_red_3", task.player.redRemaining3 + "");
                    h = new Handler();
                    h.postDelayed(new RedPawnThreeRunnable(this), task.player.stepDelay + 100);
                }
                break;
            // This is the same one-cell step for red pawn four along redPath.
            case "red_play_4":
                ObjectAnimator.ofFloat(task.pawnView, "translationX", task.pawnView.getTranslationX(),
                        task.player.redPath.get(task.player.redStep4 + 1).getX())
                        .setDuration(task.player.stepDelay - 100).start();

                ObjectAnimator.ofFloat(task.pawnView, "translationY", task.pawnView.getTranslationY(),
                        task.player.redPath.get(task.player.redStep4 + 1).getY())
                        .setDuration(task.player.stepDelay - 100).start();
                if (++task.player.redStep4 == task.steps) {
                    SinglePlayer.getTimer(task.player).cancel();
                    task.player.redRemaining4 -= task.player.diceValue;
                    Log.e("remain_cell_red_4", task.player.redRemaining4 + "");
                    h = new Handler();
                    h.postDelayed(new RedPawnFourRunnable(this), task.player.stepDelay + 100);
                }
                break;

            // Orange pawns walk orangePath. As with the other colours, the remaining count changes
            // only on the final tick.
            case "orange_play_1":
                ObjectAnimator.ofFloat(task.pawnView, "translationX", task.pawnView.getTranslationX(),
                        task.player.orangePath.get(task.player.orangeStep1 + 1).getX())
                        .setDuration(task.player.stepDelay - 100).start();
                ObjectAnimator.ofFloat(task.pawnView, "translationY", task.pawnView.getTranslationY(),
                        task.player.orangePath.get(task.player.orangeStep1 + 1).getY())
                        .setDuration(task.player.stepDelay - 100).start();
                if (++task.player.orangeStep1 == task.steps) {
                    task.player.orangeRemaining1 -= task.player.diceValue;
                    SinglePlayer.getTimer(task.player).cancel();
                    h = new Handler();
                    h.postDelayed(new OrangePawnOneRunnable(this), task.player.stepDelay + 100);
                }
                break;
            // This is the same one-cell step for orange pawn two along orangePath.
            case "orange_play_2":
                ObjectAnimator.ofFloat(task.pawnView, "translationX", task.pawnView.getTranslationX(), task.player.orangePath.get(task.player.orangeStep2 + 1).getX()).setDuration(task.player.stepDelay - 100).start();
                ObjectAnimator.ofFloat(task.pawnView, "translationY", task.pawnView.getTranslationY(),
                        task.player.orangePath.get(task.player.orangeStep2 + 1).getY())
                        .setDuration(task.player.stepDelay - 100).start();
                if (++task.player.orangeStep2 == task.steps) {
                    SinglePlayer.getTimer(task.player).cancel();
                    task.player.orangeRemaining2 -= task.player.diceValue;
                    h = new Handler();
                    h.postDelayed(new OrangePawnTwoRunnable(this), task.player.stepDelay + 100);
                }
                break;
            // This is the same one-cell step for orange pawn three along orangePath.
            case "orange_play_3":
                ObjectAnimator.ofFloat(task.pawnView, "translationX", task.pawnView.getTranslationX(), task.player.orangePath.get(task.player.orangeStep3 + 1).getX()).setDuration(task.player.stepDelay - 100).start();
                ObjectAnimator.ofFloat(task.pawnView, "translationY", task.pawnView.getTranslationY(), task.player.orangePath.get(task.player.orangeStep3 + 1).getY()).setDuration(task.player.stepDelay - 100).start();
                if (++task.player.orangeStep3 == task.steps) {
                    SinglePlayer.getTimer(task.player).cancel();
                    task.player.orangeRemaining3 -= task.player.diceValue;
                    h = new Handler();
                    h.postDelayed(new OrangePawnThreeRunnable(this), task.player.stepDelay + 100);
                }
                break;
            // This is the same one-cell step for orange pawn four along orangePath.
            case "orange_play_4":
                ObjectAnimator.ofFloat(task.pawnView, "translationX", task.pawnView.getTranslationX(), task.player.orangePath.get(task.player.orangeStep4 + 1).getX()).setDuration(task.player.stepDelay - 100).start();
                ObjectAnimator.ofFloat(task.pawnView, "translationY", task.pawnView.getTranslationY(), task.player.orangePath.get(task.player.orangeStep4 + 1).getY()).setDuration(task.player.stepDelay - 100).start();
                if (++task.player.orangeStep4 == task.steps) {
                    SinglePlayer.getTimer(task.player).cancel();
                    task.player.orangeRemaining4 -= task.player.diceValue;
                    h = new Handler();
                    h.postDelayed(new OrangePawnFourRunnable(this), task.player.stepDelay + 100);
                }
                break;

            // Green pawns walk greenPath. The follow-up for this pawn is posted with the same
            // stepDelay + 100 ms wait.
            case "green_play_1":
                ObjectAnimator.ofFloat(task.pawnView, "translationX", task.pawnView.getTranslationX(),
                        task.player.greenPath.get(task.player.greenStep1 + 1).getX())
                        .setDuration(task.player.stepDelay - 100).start();
                ObjectAnimator.ofFloat(task.pawnView, "translationY", task.pawnView.getTranslationY(),
                        task.player.greenPath.get(task.player.greenStep1 + 1).getY())
                        .setDuration(task.player.stepDelay - 100).start();
                if (++task.player.greenStep1 == task.steps) {
                    task.player.greenRemaining1 -= task.player.diceValue;
                    Log.e("remain_cell_green_1", task.player.greenRemaining1 + "");
                    SinglePlayer.getTimer(task.player).cancel();
                    h = new Handler();
                    h.postDelayed(new TurnEndRunnable(this), task.player.stepDelay + 100);
                }
                break;
            // This is the same one-cell step for green pawn two along greenPath.
            case "green_play_2":
                ObjectAnimator.ofFloat(task.pawnView, "translationX", task.pawnView.getTranslationX(),
                        task.player.greenPath.get(task.player.greenStep2 + 1).getX())
                        .setDuration(task.player.stepDelay - 100).start();
                ObjectAnimator.ofFloat(task.pawnView, "translationY", task.pawnView.getTranslationY(),
                        task.player.greenPath.get(task.player.greenStep2 + 1).getY())
                        .setDuration(task.player.stepDelay - 100).start();
                if (++task.player.greenStep2 == task.steps) {
                    SinglePlayer.getTimer(task.player).cancel();
                    task.player.greenRemaining2 -= task.player.diceValue;
                    Log.e("remain_cell_green_2", task.player.greenRemaining2 + "");
                    h = new Handler();
                    h.postDelayed(new GreenPawnOneRunnable(this), task.player.stepDelay + 100);
                }
                break;
            // This is the same one-cell step for green pawn three along greenPath.
            case "green_play_3":
                ObjectAnimator.ofFloat(task.pawnView, "translationX", task.pawnView.getTranslationX(),
                        task.player.greenPath.get(task.player.greenStep3 + 1).getX())
                        .setDuration(task.player.stepDelay - 100).start();
                ObjectAnimator.ofFloat(task.pawnView, "translationY", task.pawnView.getTranslationY(), task.player.greenPath.get(task.player.greenStep3 + 1).getY()).setDuration(task.player.stepDelay - 100).start();
                if (++task.player.greenStep3 == task.steps) {
                    SinglePlayer.getTimer(task.player).cancel();
                    task.player.greenRemaining3 -= task.player.diceValue;
                    Log.e("remain_cell_green_3", task.player.greenRemaining3 + "");
                    h = new Handler();
                    h.postDelayed(new GreenPawnTwoRunnable(this), task.player.stepDelay + 100);
                }
                break;
            // This is the same one-cell step for green pawn four along greenPath.
            case "green_play_4":
                ObjectAnimator.ofFloat(task.pawnView, "translationX", task.pawnView.getTranslationX(),
                        task.player.greenPath.get(task.player.greenStep4 + 1).getX())
                        .setDuration(task.player.stepDelay - 100).start();
                ObjectAnimator.ofFloat(task.pawnView, "translationY", task.pawnView.getTranslationY(),
                        task.player.greenPath.get(task.player.greenStep4 + 1).getY())
                        .setDuration(task.player.stepDelay - 100).start();
                if (++task.player.greenStep4 == task.steps) {
                    SinglePlayer.getTimer(task.player).cancel();
                    task.player.greenRemaining4 -= task.player.diceValue;
                    Log.e("remain_cell_green_4", task.player.greenRemaining4 + "");
                    h = new Handler();
                    h.postDelayed(new GreenPawnThreeRunnable(this), task.player.stepDelay + 100);
                }
                break;
        }
        // This runs on every tick, so the winner check also happens at each intermediate cell, not
        // only when the move ends.
        SinglePlayer.checkWinner(task.player);
        // The pawn buttons are disabled again on every tick, so none can be tapped while a pawn is
        // still moving.
        for (View button : task.player.playerButtons) {
            ImageView pawn = button.findViewById(R.id.pawn_one_orange);
            pawn.setEnabled(false);
        }
        // The move sound plays once per cell stepped, not once per move.
        task.player.soundPool.play(task.player.moveSound, task.player.soundVolume, task.player.soundVolume, 1, 0, 1);
    }
}
