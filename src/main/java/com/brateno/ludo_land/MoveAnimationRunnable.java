/*
 * Advances one pawn a single path cell per timer tick, and ends the move on the tick that lands it
 * on the target index. Each DelayedMoveTask tick builds a new instance around the same task, so
 * all per-move state lives in the task and in the player fields it reaches. A tick slides the pawn
 * view toward the next cell of its colour's path and raises that pawn's position counter. When the
 * counter equals the target, it cancels the game timer, subtracts the dice value from the pawn's
 * steps-left count and posts a follow-up runnable. Every tick then checks for a winner, disables
 * every pawn image and plays the move sound.
 */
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
     * The pawn tag, the pawn view and the target path index all come from this task.
     */
    public final DelayedMoveTask task;

    /**
     * A fresh instance is made on every tick, so nothing is kept here between ticks. The
     * follow-ups posted below receive this object, and its public task field carries pawnTag,
     * pawnView and targetPosition onward.
     */
    public MoveAnimationRunnable(DelayedMoveTask task) {
        this.task = task;
    }

    /**
     * Runs once per timer tick and advances the pawn by exactly one cell. A move finishes on the
     * tick where the pawn's step counter reaches task.targetPosition.
     */
    @Override
    public void run() {
        // Assigned only on the finishing tick of a case. On every other tick it stays unset and
        // unused.
        Handler handler;
        // A pawn tag that matches no case moves nothing, but the winner check, pawn disabling and
        // sound below still run.
        switch (task.pawnTag) {

            // The tag picks both the path list and which of the sixteen position counters
            // advances, while the animation always moves task.pawnView. The tag and the view must
            // therefore name the same pawn.
            case "blue_play_1":
                // The slide starts from the view's current translation, not from a stored value.
                // It picks up wherever the previous tick's slide left the pawn, even if that slide
                // has not finished yet.
                ObjectAnimator.ofFloat(task.pawnView, "translationX", task.pawnView.getTranslationX(),
                        task.player.bluePath.get(task.player.bluePosition1 + 1).getX())
                        .setDuration(task.player.moveDelay - 100).start();
                // Both axes use the same duration, moveDelay minus 100 ms. For example, a
                // moveDelay of 500 gives a 400 ms slide. ValueAnimator.setDuration throws
                // IllegalArgumentException for a negative value, so a moveDelay below 100 fails
                // here.
                ObjectAnimator.ofFloat(task.pawnView, "translationY", task.pawnView.getTranslationY(),
                        task.player.bluePath.get(task.player.bluePosition1 + 1).getY())
                        .setDuration(task.player.moveDelay - 100).start();
                // The counter is raised only after the next-cell lookups above, so those lookups
                // read the cell being entered. task.targetPosition is an absolute path index, not a count
                // of cells. For example, going from position 5 to targetPosition 9 takes four ticks: 6, 7, 8,
                // 9. The counter must start below targetPosition; otherwise the equality never holds and
                // nothing here cancels the timer.
                if (++task.player.bluePosition1 == task.targetPosition) {
                    // Stops further ticks for this move. Any later tick would push the counter
                    // past targetPosition, where the equality can never match again.
                    SinglePlayer.getGameTimer(task.player).cancel();
                    // Subtracted once per move, on the finishing tick, and by the whole dice value
                    // rather than one per cell. For example, a blueStepsLeft1 of 30 with a roll of
                    // 4 becomes 26.
                    task.player.blueStepsLeft1 -= task.player.diceValue;
                    // Logged at error level under fixed tags, so the remaining count and the final
                    // index appear in logcat after each finished move of this pawn.
                    Log.e("remain_cell_blue_1", "" + task.player.blueStepsLeft1);
                    Log.e("home_blue_1", task.player.bluePosition1 + "");
                    // This run is reached through player.runOnUiThread, and the no-argument
                    // Handler binds to the calling thread's Looper. The delayed follow-up
                    // therefore runs on that same thread.
                    handler = new Handler();
                    // The follow-up waits moveDelay + 100 ms, which outlasts the last slide. For
                    // example, a moveDelay of 300 gives a 400 ms wait against a 200 ms slide.
                    handler.postDelayed(new BluePawnOneRunnable(this), task.player.moveDelay + 100);
                }
                // Without this break, the blue_play_2 case would also run, sliding the same view a
                // second time and advancing bluePosition2 as well.
                break;
            case "blue_play_2":
                ObjectAnimator.ofFloat(task.pawnView, "translationX", task.pawnView.getTranslationX(),
                        task.player.bluePath.get(task.player.bluePosition2 + 1).getX())
                        .setDuration(task.player.moveDelay - 100).start();
                ObjectAnimator.ofFloat(task.pawnView, "translationY", task.pawnView.getTranslationY(),
                        task.player.bluePath.get(task.player.bluePosition2 + 1).getY())
                        .setDuration(task.player.moveDelay - 100).start();
                // The lookups above read bluePosition2 + 1, so on the last tick the counter must
                // be no more than the bluePath size minus 2. Otherwise get throws
                // IndexOutOfBoundsException before this check is reached.
                if (++task.player.bluePosition2 == task.targetPosition) {
                    SinglePlayer.getGameTimer(task.player).cancel();
                    task.player.blueStepsLeft2 -= task.player.diceValue;
                    Log.e("remain_cell_blue_2", task.player.blueStepsLeft2 + "");
                    handler = new Handler();
                    // Each finishing branch posts a follow-up built from this runnable rather than
                    // from the task. That lets the follow-up reach the task through the public
                    // task field.
                    handler.postDelayed(new BluePawnTwoRunnable(this), task.player.moveDelay + 100);
                }
                break;

            case "blue_play_3":
                ObjectAnimator.ofFloat(task.pawnView, "translationX", task.pawnView.getTranslationX(),
                        task.player.bluePath.get(task.player.bluePosition3 + 1).getX())
                        .setDuration(task.player.moveDelay - 100).start();
                ObjectAnimator.ofFloat(task.pawnView, "translationY", task.pawnView.getTranslationY(),
                        task.player.bluePath.get(task.player.bluePosition3 + 1).getY())
                        .setDuration(task.player.moveDelay - 100).start();
                if (++task.player.bluePosition3 == task.targetPosition) {
                    SinglePlayer.getGameTimer(task.player).cancel();
                    task.player.blueStepsLeft3 -= task.player.diceValue;
                    Log.e("remain_cell_blue_3", task.player.blueStepsLeft3 + "");
                    handler = new Handler();
                    handler.postDelayed(new BluePawnThreeRunnable(this), task.player.moveDelay + 100);
                }
                break;
            case "blue_play_4":
                ObjectAnimator.ofFloat(task.pawnView, "translationX", task.pawnView.getTranslationX(),
                        task.player.bluePath.get(task.player.bluePosition4 + 1).getX())
                        .setDuration(task.player.moveDelay - 100).start();
                ObjectAnimator.ofFloat(task.pawnView, "translationY", task.pawnView.getTranslationY(),
                        task.player.bluePath.get(task.player.bluePosition4 + 1).getY())
                        .setDuration(task.player.moveDelay - 100).start();
                if (++task.player.bluePosition4 == task.targetPosition) {
                    SinglePlayer.getGameTimer(task.player).cancel();
                    // Unlike the other blue pawns, this branch logs nothing, so changes to
                    // blueStepsLeft4 leave no trace in logcat.
                    task.player.blueStepsLeft4 -= task.player.diceValue;
                    handler = new Handler();
                    handler.postDelayed(new BluePawnFourRunnable(this), task.player.moveDelay + 100);
                }
                break;

            // Red pawns index redPath with their own four counters. A red position value means a
            // cell only against redPath, not against another colour's list.
            case "red_play_1":
                ObjectAnimator.ofFloat(task.pawnView, "translationX", task.pawnView.getTranslationX(),
                        task.player.redPath.get(task.player.redPosition1 + 1).getX())
                        .setDuration(task.player.moveDelay - 100).start();
                ObjectAnimator.ofFloat(task.pawnView, "translationY", task.pawnView.getTranslationY(),
                        task.player.redPath.get(task.player.redPosition1 + 1).getY())
                        .setDuration(task.player.moveDelay - 100).start();
                if (++task.player.redPosition1 == task.targetPosition) {
                    // Here the steps are subtracted and logged before the timer is cancelled. All
                    // of it happens in one run on the same thread, so this order gives the same
                    // result as the other branches.
                    task.player.redStepsLeft1 -= task.player.diceValue;
                    Log.e("remain_cell_red_1", task.player.redStepsLeft1 + "");
                    Log.e("home_red_1", task.player.redPosition1 + "");
                    SinglePlayer.getGameTimer(task.player).cancel();
                    handler = new Handler();
                    handler.postDelayed(new RedPawnOneRunnable(this), task.player.moveDelay + 100);
                }
                break;
            case "red_play_2":
                ObjectAnimator.ofFloat(task.pawnView, "translationX", task.pawnView.getTranslationX(),
                        task.player.redPath.get(task.player.redPosition2 + 1).getX())
                        .setDuration(task.player.moveDelay - 100).start();
                ObjectAnimator.ofFloat(task.pawnView, "translationY", task.pawnView.getTranslationY(),
                        task.player.redPath.get(task.player.redPosition2 + 1).getY())
                        .setDuration(task.player.moveDelay - 100).start();
                if (++task.player.redPosition2 == task.targetPosition) {
                    SinglePlayer.getGameTimer(task.player).cancel();
                    task.player.redStepsLeft2 -= task.player.diceValue;
                    Log.e("remain_cell_red_2", task.player.redStepsLeft2 + "");
                    handler = new Handler();
                    handler.postDelayed(new RedPawnTwoRunnable(this), task.player.moveDelay + 100);
                }
                break;

            case "red_play_3":
                ObjectAnimator.ofFloat(task.pawnView, "translationX", task.pawnView.getTranslationX(),
                        task.player.redPath.get(task.player.redPosition3 + 1).getX())
                        .setDuration(task.player.moveDelay - 100).start();
                ObjectAnimator.ofFloat(task.pawnView, "translationY", task.pawnView.getTranslationY(),
                        task.player.redPath.get(task.player.redPosition3 + 1).getY())
                        .setDuration(task.player.moveDelay - 100).start();
                // The pre-increment compares against the cell just entered. With a start of 10 and
                // a target of 13, the third tick moves redPosition3 to 13 and finishes the move.
                if (++task.player.redPosition3 == task.targetPosition) {
                    SinglePlayer.getGameTimer(task.player).cancel();
                    task.player.redStepsLeft3 -= task.player.diceValue;
                    Log.e("remain_cell_red_3", task.player.redStepsLeft3 + "");
                    handler = new Handler();
                    handler.postDelayed(new RedPawnThreeRunnable(this), task.player.moveDelay + 100);
                }
                break;
            case "red_play_4":
                ObjectAnimator.ofFloat(task.pawnView, "translationX", task.pawnView.getTranslationX(),
                        task.player.redPath.get(task.player.redPosition4 + 1).getX())
                        .setDuration(task.player.moveDelay - 100).start();

                ObjectAnimator.ofFloat(task.pawnView, "translationY", task.pawnView.getTranslationY(),
                        task.player.redPath.get(task.player.redPosition4 + 1).getY())
                        .setDuration(task.player.moveDelay - 100).start();
                if (++task.player.redPosition4 == task.targetPosition) {
                    SinglePlayer.getGameTimer(task.player).cancel();
                    task.player.redStepsLeft4 -= task.player.diceValue;
                    Log.e("remain_cell_red_4", task.player.redStepsLeft4 + "");
                    handler = new Handler();
                    handler.postDelayed(new RedPawnFourRunnable(this), task.player.moveDelay + 100);
                }
                break;

            case "orange_play_1":
                ObjectAnimator.ofFloat(task.pawnView, "translationX", task.pawnView.getTranslationX(),
                        task.player.orangePath.get(task.player.orangePosition1 + 1).getX())
                        .setDuration(task.player.moveDelay - 100).start();
                ObjectAnimator.ofFloat(task.pawnView, "translationY", task.pawnView.getTranslationY(),
                        task.player.orangePath.get(task.player.orangePosition1 + 1).getY())
                        .setDuration(task.player.moveDelay - 100).start();
                if (++task.player.orangePosition1 == task.targetPosition) {
                    // The orange branches log nothing. Only the counter, the steps-left field and
                    // the posted follow-up record the finished move.
                    task.player.orangeStepsLeft1 -= task.player.diceValue;
                    SinglePlayer.getGameTimer(task.player).cancel();
                    handler = new Handler();
                    handler.postDelayed(new OrangePawnOneRunnable(this), task.player.moveDelay + 100);
                }
                break;
            case "orange_play_2":
                // The same one-cell slide as the other orange pawns, written on one line. It
                // starts at the current translation and ends at cell orangePosition2 + 1.
                ObjectAnimator.ofFloat(task.pawnView, "translationX", task.pawnView.getTranslationX(), task.player.orangePath.get(task.player.orangePosition2 + 1).getX()).setDuration(task.player.moveDelay - 100).start();
                ObjectAnimator.ofFloat(task.pawnView, "translationY", task.pawnView.getTranslationY(),
                        task.player.orangePath.get(task.player.orangePosition2 + 1).getY())
                        .setDuration(task.player.moveDelay - 100).start();
                if (++task.player.orangePosition2 == task.targetPosition) {
                    SinglePlayer.getGameTimer(task.player).cancel();
                    task.player.orangeStepsLeft2 -= task.player.diceValue;
                    handler = new Handler();
                    handler.postDelayed(new OrangePawnTwoRunnable(this), task.player.moveDelay + 100);
                }
                break;
            case "orange_play_3":
                ObjectAnimator.ofFloat(task.pawnView, "translationX", task.pawnView.getTranslationX(), task.player.orangePath.get(task.player.orangePosition3 + 1).getX()).setDuration(task.player.moveDelay - 100).start();
                ObjectAnimator.ofFloat(task.pawnView, "translationY", task.pawnView.getTranslationY(), task.player.orangePath.get(task.player.orangePosition3 + 1).getY()).setDuration(task.player.moveDelay - 100).start();
                // orangePosition3 + 1 is looked up twice above, once per axis. Both lookups see
                // the same value because the increment comes only here.
                if (++task.player.orangePosition3 == task.targetPosition) {
                    SinglePlayer.getGameTimer(task.player).cancel();
                    task.player.orangeStepsLeft3 -= task.player.diceValue;
                    handler = new Handler();
                    handler.postDelayed(new OrangePawnThreeRunnable(this), task.player.moveDelay + 100);
                }
                break;
            case "orange_play_4":
                ObjectAnimator.ofFloat(task.pawnView, "translationX", task.pawnView.getTranslationX(), task.player.orangePath.get(task.player.orangePosition4 + 1).getX()).setDuration(task.player.moveDelay - 100).start();
                ObjectAnimator.ofFloat(task.pawnView, "translationY", task.pawnView.getTranslationY(), task.player.orangePath.get(task.player.orangePosition4 + 1).getY()).setDuration(task.player.moveDelay - 100).start();
                if (++task.player.orangePosition4 == task.targetPosition) {
                    SinglePlayer.getGameTimer(task.player).cancel();
                    task.player.orangeStepsLeft4 -= task.player.diceValue;
                    handler = new Handler();
                    handler.postDelayed(new OrangePawnFourRunnable(this), task.player.moveDelay + 100);
                }
                break;

            // Green pawns walk greenPath. The follow-up for this pawn is posted with the same
            // moveDelay + 100 ms wait.
            case "green_play_1":
                ObjectAnimator.ofFloat(task.pawnView, "translationX", task.pawnView.getTranslationX(),
                        task.player.greenPath.get(task.player.greenPosition1 + 1).getX())
                        .setDuration(task.player.moveDelay - 100).start();
                ObjectAnimator.ofFloat(task.pawnView, "translationY", task.pawnView.getTranslationY(),
                        task.player.greenPath.get(task.player.greenPosition1 + 1).getY())
                        .setDuration(task.player.moveDelay - 100).start();
                if (++task.player.greenPosition1 == task.targetPosition) {
                    task.player.greenStepsLeft1 -= task.player.diceValue;
                    Log.e("remain_cell_green_1", task.player.greenStepsLeft1 + "");
                    SinglePlayer.getGameTimer(task.player).cancel();
                    handler = new Handler();
                    // Unlike the other green pawns, green_play_1 posts TurnEndRunnable directly.
                    // That runnable reads greenPosition1 and the greenPath cell at
                    // task.targetPosition, and both are already updated by the time the delayed
                    // post runs.
                    handler.postDelayed(new TurnEndRunnable(this), task.player.moveDelay + 100);
                }
                break;
            case "green_play_2":
                ObjectAnimator.ofFloat(task.pawnView, "translationX", task.pawnView.getTranslationX(),
                        task.player.greenPath.get(task.player.greenPosition2 + 1).getX())
                        .setDuration(task.player.moveDelay - 100).start();
                ObjectAnimator.ofFloat(task.pawnView, "translationY", task.pawnView.getTranslationY(),
                        task.player.greenPath.get(task.player.greenPosition2 + 1).getY())
                        .setDuration(task.player.moveDelay - 100).start();
                if (++task.player.greenPosition2 == task.targetPosition) {
                    SinglePlayer.getGameTimer(task.player).cancel();
                    task.player.greenStepsLeft2 -= task.player.diceValue;
                    Log.e("remain_cell_green_2", task.player.greenStepsLeft2 + "");
                    handler = new Handler();
                    handler.postDelayed(new GreenPawnTwoRunnable(this), task.player.moveDelay + 100);
                }
                break;
            case "green_play_3":
                ObjectAnimator.ofFloat(task.pawnView, "translationX", task.pawnView.getTranslationX(),
                        task.player.greenPath.get(task.player.greenPosition3 + 1).getX())
                        .setDuration(task.player.moveDelay - 100).start();
                ObjectAnimator.ofFloat(task.pawnView, "translationY", task.pawnView.getTranslationY(), task.player.greenPath.get(task.player.greenPosition3 + 1).getY()).setDuration(task.player.moveDelay - 100).start();
                if (++task.player.greenPosition3 == task.targetPosition) {
                    SinglePlayer.getGameTimer(task.player).cancel();
                    task.player.greenStepsLeft3 -= task.player.diceValue;
                    Log.e("remain_cell_green_3", task.player.greenStepsLeft3 + "");
                    handler = new Handler();
                    handler.postDelayed(new GreenPawnThreeRunnable(this), task.player.moveDelay + 100);
                }
                break;
            case "green_play_4":
                ObjectAnimator.ofFloat(task.pawnView, "translationX", task.pawnView.getTranslationX(),
                        task.player.greenPath.get(task.player.greenPosition4 + 1).getX())
                        .setDuration(task.player.moveDelay - 100).start();
                ObjectAnimator.ofFloat(task.pawnView, "translationY", task.pawnView.getTranslationY(),
                        task.player.greenPath.get(task.player.greenPosition4 + 1).getY())
                        .setDuration(task.player.moveDelay - 100).start();
                // As with the other pawns, the counter changes on every tick, but the steps-left
                // field changes only on the tick that reaches targetPosition.
                if (++task.player.greenPosition4 == task.targetPosition) {
                    SinglePlayer.getGameTimer(task.player).cancel();
                    task.player.greenStepsLeft4 -= task.player.diceValue;
                    Log.e("remain_cell_green_4", task.player.greenStepsLeft4 + "");
                    handler = new Handler();
                    handler.postDelayed(new GreenPawnFourRunnable(this), task.player.moveDelay + 100);
                }
                break;
        }
        // Called on every tick, including ticks where the pawn is still mid-move, not only once
        // the target is reached.
        SinglePlayer.checkWinner(task.player);
        // Disabling every pawn image on each tick keeps taps from starting a second move while
        // this one runs. After a six, TurnEndRunnable disables them again and re-enables only the
        // dice.
        for (View button : task.player.pieceViews) {
            // findViewById returns null if a piece view has no piece_image child, and setEnabled
            // on the next line would then throw.
            ImageView pawn = button.findViewById(R.id.piece_image);
            pawn.setEnabled(false);
        }
        // Plays the motion sound once per cell, with soundVolume on both the left and right
        // channels, priority 1, loop 0 so it plays once, and rate 1 for normal speed.
        task.player.soundPool.play(task.player.motionSound, task.player.soundVolume, task.player.soundVolume, 1, 0, 1);
    }
}
