package com.brateno.ludo_land;

import android.animation.ObjectAnimator;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

//region PieceMoveRunnable Class
public class PieceMoveRunnable implements Runnable {
    /**
     * Holds all state for the move. It is passed as this to the follow-up runnable, which reads
     * the same player, steps and cellTag.
     */
    public final MoveTimerTask timerTask;

    public PieceMoveRunnable(MoveTimerTask timerTask) {
        this.timerTask = timerTask;
    }

    /**
     * One call per timer tick. The cellTag names the colour and the piece, so it picks both the
     * path list and the position counter to advance.
     */
    @Override
    public void run() {
        // Each tick moves the piece one cell along its colour's path; once it reaches the target cell
        // the timer is stopped and the follow-up for that piece is posted.
        switch (timerTask.cellTag) {
            // A tag matching no case moves nothing and changes no counter, but the winner check,
            // the profile disabling and the move sound below still run.
            case "blue_play_1":
                // The slide lasts 100 ms less than moveDelay, e.g. 500 gives 400 ms. moveDelay
                // must be at least 100, because ObjectAnimator rejects a negative duration.
                // Position + 1 must stay inside the path list, or get throws.
                ObjectAnimator.ofFloat(timerTask.pieceView, "translationX", timerTask.pieceView.getTranslationX(), timerTask.player.bluePath.get(timerTask.player.bluePos1 + 1).getX()).setDuration(timerTask.player.moveDelay - 100).start();
                ObjectAnimator.ofFloat(timerTask.pieceView, "translationY", timerTask.pieceView.getTranslationY(), timerTask.player.bluePath.get(timerTask.player.bluePos1 + 1).getY()).setDuration(timerTask.player.moveDelay - 100).start();
                // The counter is advanced only after the target cell is read, so afterwards it
                // names the cell just reached.
                timerTask.player.bluePos1++;
                // steps is a path index compared with the position, not a number of cells.
                // Example: bluePos1 3 and steps 7 take four ticks (cells 4, 5, 6, 7) and stop on
                // the fourth. Only equality stops the timer, so steps must be above the starting
                // position.
                if (timerTask.player.bluePos1 == timerTask.steps) {
                    // Stops further ticks, so the position never moves past steps.
                    MultiPlayer.getMoveTimer(timerTask.player).cancel();
                    // The remaining count drops by the whole dice value once per finished move,
                    // not once per tick. Example: remain 50 with dice 4 becomes 46.
                    timerTask.player.blueRemain1 = timerTask.player.blueRemain1 - timerTask.player.diceValue;
                    Log.e("remain_cell_blue_1", "" + timerTask.player.blueRemain1);
                    Log.e("home_blue_1", "" + timerTask.player.bluePos1);
                    // A new Handler created here binds to the UI thread's looper, since this code
                    // runs there. The follow-up fires moveDelay + 100 after this tick, 200 ms
                    // after the last slide ends: with moveDelay 500, the slide ends at 400 and the
                    // follow-up runs at 600.
                    new Handler().postDelayed(new BluePieceOneRunnable(this), timerTask.player.moveDelay + 100);
                }
                break;

            case "blue_play_2":
                ObjectAnimator.ofFloat(timerTask.pieceView, "translationX", timerTask.pieceView.getTranslationX(), timerTask.player.bluePath.get(timerTask.player.bluePos2 + 1).getX()).setDuration(timerTask.player.moveDelay - 100).start();
                ObjectAnimator.ofFloat(timerTask.pieceView, "translationY", timerTask.pieceView.getTranslationY(), timerTask.player.bluePath.get(timerTask.player.bluePos2 + 1).getY()).setDuration(timerTask.player.moveDelay - 100).start();
                timerTask.player.bluePos2++;
                if (timerTask.player.bluePos2 == timerTask.steps) {
                    MultiPlayer.getMoveTimer(timerTask.player).cancel();
                    timerTask.player.blueRemain2 = timerTask.player.blueRemain2 - timerTask.player.diceValue;
                    Log.e("remain_cell_blue_2", "" + timerTask.player.blueRemain2);
                    new Handler().postDelayed(new BluePieceTwoRunnable(this), timerTask.player.moveDelay + 100);
                }
                break;

            case "blue_play_3":
                ObjectAnimator.ofFloat(timerTask.pieceView, "translationX", timerTask.pieceView.getTranslationX(), timerTask.player.bluePath.get(timerTask.player.bluePos3 + 1).getX()).setDuration(timerTask.player.moveDelay - 100).start();
                ObjectAnimator.ofFloat(timerTask.pieceView, "translationY", timerTask.pieceView.getTranslationY(), timerTask.player.bluePath.get(timerTask.player.bluePos3 + 1).getY()).setDuration(timerTask.player.moveDelay - 100).start();
                timerTask.player.bluePos3++;
                if (timerTask.player.bluePos3 == timerTask.steps) {
                    MultiPlayer.getMoveTimer(timerTask.player).cancel();
                    timerTask.player.blueRemain3 = timerTask.player.blueRemain3 - timerTask.player.diceValue;
                    Log.e("remain_cell_blue_3", "" + timerTask.player.blueRemain3);
                    new Handler().postDelayed(new BluePieceThreeRunnable(this), timerTask.player.moveDelay + 100);
                }
                break;

            case "blue_play_4":
                ObjectAnimator.ofFloat(timerTask.pieceView, "translationX", timerTask.pieceView.getTranslationX(), timerTask.player.bluePath.get(timerTask.player.bluePos4 + 1).getX()).setDuration(timerTask.player.moveDelay - 100).start();
                ObjectAnimator.ofFloat(timerTask.pieceView, "translationY", timerTask.pieceView.getTranslationY(), timerTask.player.bluePath.get(timerTask.player.bluePos4 + 1).getY()).setDuration(timerTask.player.moveDelay - 100).start();
                timerTask.player.bluePos4++;
                if (timerTask.player.bluePos4 == timerTask.steps) {
                    MultiPlayer.getMoveTimer(timerTask.player).cancel();
                    timerTask.player.blueRemain4 = timerTask.player.blueRemain4 - timerTask.player.diceValue;
                    new Handler().postDelayed(new BluePieceFourRunnable(this), timerTask.player.moveDelay + 100);
                }
                break;

            // Same tick logic as blue, on redPath and the red counters. The remaining count is
            // updated before the timer is cancelled, all in the same tick.
            case "red_play_1":
                ObjectAnimator.ofFloat(timerTask.pieceView, "translationX", timerTask.pieceView.getTranslationX(), timerTask.player.redPath.get(timerTask.player.redPos1 + 1).getX()).setDuration(timerTask.player.moveDelay - 100).start();
                ObjectAnimator.ofFloat(timerTask.pieceView, "translationY", timerTask.pieceView.getTranslationY(), timerTask.player.redPath.get(timerTask.player.redPos1 + 1).getY()).setDuration(timerTask.player.moveDelay - 100).start();
                timerTask.player.redPos1++;
                if (timerTask.player.redPos1 == timerTask.steps) {
                    timerTask.player.redRemain1 = timerTask.player.redRemain1 - timerTask.player.diceValue;
                    Log.e("remain_cell_red_1", "" + timerTask.player.redRemain1);
                    Log.e("home_red_1", "" + timerTask.player.redPos1);
                    MultiPlayer.getMoveTimer(timerTask.player).cancel();
                    new Handler().postDelayed(new RedPieceOneRunnable(this), timerTask.player.moveDelay + 100);
                }
                break;

            case "red_play_2":
                ObjectAnimator.ofFloat(timerTask.pieceView, "translationX", timerTask.pieceView.getTranslationX(), timerTask.player.redPath.get(timerTask.player.redPos2 + 1).getX()).setDuration(timerTask.player.moveDelay - 100).start();
                ObjectAnimator.ofFloat(timerTask.pieceView, "translationY", timerTask.pieceView.getTranslationY(), timerTask.player.redPath.get(timerTask.player.redPos2 + 1).getY()).setDuration(timerTask.player.moveDelay - 100).start();
                timerTask.player.redPos2++;
                if (timerTask.player.redPos2 == timerTask.steps) {
                    MultiPlayer.getMoveTimer(timerTask.player).cancel();
                    timerTask.player.redRemain2 = timerTask.player.redRemain2 - timerTask.player.diceValue;
                    Log.e("remain_cell_red_2", "" + timerTask.player.redRemain2);
                    new Handler().postDelayed(new RedPieceTwoRunnable(this), timerTask.player.moveDelay + 100);
                }
                break;

            case "red_play_3":
                ObjectAnimator.ofFloat(timerTask.pieceView, "translationX", timerTask.pieceView.getTranslationX(), timerTask.player.redPath.get(timerTask.player.redPos3 + 1).getX()).setDuration(timerTask.player.moveDelay - 100).start();
                ObjectAnimator.ofFloat(timerTask.pieceView, "translationY", timerTask.pieceView.getTranslationY(), timerTask.player.redPath.get(timerTask.player.redPos3 + 1).getY()).setDuration(timerTask.player.moveDelay - 100).start();
                timerTask.player.redPos3++;
                if (timerTask.player.redPos3 == timerTask.steps) {
                    MultiPlayer.getMoveTimer(timerTask.player).cancel();
                    timerTask.player.redRemain3 = timerTask.player.redRemain3 - timerTask.player.diceValue;
                    Log.e("remain_cell_red_3", "" + timerTask.player.redRemain3);
                    new Handler().postDelayed(new RedPieceThreeRunnable(this), timerTask.player.moveDelay + 100);
                }
                break;

            case "red_play_4":
                ObjectAnimator.ofFloat(timerTask.pieceView, "translationX", timerTask.pieceView.getTranslationX(), timerTask.player.redPath.get(timerTask.player.redPos4 + 1).getX()).setDuration(timerTask.player.moveDelay - 100).start();
                ObjectAnimator.ofFloat(timerTask.pieceView, "translationY", timerTask.pieceView.getTranslationY(), timerTask.player.redPath.get(timerTask.player.redPos4 + 1).getY()).setDuration(timerTask.player.moveDelay - 100).start();
                timerTask.player.redPos4++;
                if (timerTask.player.redPos4 == timerTask.steps) {
                    MultiPlayer.getMoveTimer(timerTask.player).cancel();
                    timerTask.player.redRemain4 = timerTask.player.redRemain4 - timerTask.player.diceValue;
                    Log.e("remain_cell_red_4", "" + timerTask.player.redRemain4);
                    new Handler().postDelayed(new RedPieceFourRunnable(this), timerTask.player.moveDelay + 100);
                }
                break;

            // Same tick logic on orangePath and the orange counters.
            case "orange_play_1":
                ObjectAnimator.ofFloat(timerTask.pieceView, "translationX", timerTask.pieceView.getTranslationX(), timerTask.player.orangePath.get(timerTask.player.orangePos1 + 1).getX()).setDuration(timerTask.player.moveDelay - 100).start();
                ObjectAnimator.ofFloat(timerTask.pieceView, "translationY", timerTask.pieceView.getTranslationY(), timerTask.player.orangePath.get(timerTask.player.orangePos1 + 1).getY()).setDuration(timerTask.player.moveDelay - 100).start();
                timerTask.player.orangePos1++;
                if (timerTask.player.orangePos1 == timerTask.steps) {
                    timerTask.player.orangeRemain1 = timerTask.player.orangeRemain1 - timerTask.player.diceValue;
                    MultiPlayer.getMoveTimer(timerTask.player).cancel();
                    new Handler().postDelayed(new OrangePieceOneRunnable(this), timerTask.player.moveDelay + 100);
                }
                break;

            case "orange_play_2":
                ObjectAnimator.ofFloat(timerTask.pieceView, "translationX", timerTask.pieceView.getTranslationX(), timerTask.player.orangePath.get(timerTask.player.orangePos2 + 1).getX()).setDuration(timerTask.player.moveDelay - 100).start();
                ObjectAnimator.ofFloat(timerTask.pieceView, "translationY", timerTask.pieceView.getTranslationY(), timerTask.player.orangePath.get(timerTask.player.orangePos2 + 1).getY()).setDuration(timerTask.player.moveDelay - 100).start();
                timerTask.player.orangePos2++;
                if (timerTask.player.orangePos2 == timerTask.steps) {
                    MultiPlayer.getMoveTimer(timerTask.player).cancel();
                    timerTask.player.orangeRemain2 = timerTask.player.orangeRemain2 - timerTask.player.diceValue;
                    new Handler().postDelayed(new OrangePieceTwoRunnable(this), timerTask.player.moveDelay + 100);
                }
                break;

            case "orange_play_3":
                ObjectAnimator.ofFloat(timerTask.pieceView, "translationX", timerTask.pieceView.getTranslationX(), timerTask.player.orangePath.get(timerTask.player.orangePos3 + 1).getX()).setDuration(timerTask.player.moveDelay - 100).start();
                ObjectAnimator.ofFloat(timerTask.pieceView, "translationY", timerTask.pieceView.getTranslationY(), timerTask.player.orangePath.get(timerTask.player.orangePos3 + 1).getY()).setDuration(timerTask.player.moveDelay - 100).start();
                timerTask.player.orangePos3++;
                if (timerTask.player.orangePos3 == timerTask.steps) {
                    MultiPlayer.getMoveTimer(timerTask.player).cancel();
                    timerTask.player.orangeRemain3 = timerTask.player.orangeRemain3 - timerTask.player.diceValue;
                    new Handler().postDelayed(new OrangePieceThreeRunnable(this), timerTask.player.moveDelay + 100);
                }
                break;

            case "orange_play_4":
                ObjectAnimator.ofFloat(timerTask.pieceView, "translationX", timerTask.pieceView.getTranslationX(), timerTask.player.orangePath.get(timerTask.player.orangePos4 + 1).getX()).setDuration(timerTask.player.moveDelay - 100).start();
                ObjectAnimator.ofFloat(timerTask.pieceView, "translationY", timerTask.pieceView.getTranslationY(), timerTask.player.orangePath.get(timerTask.player.orangePos4 + 1).getY()).setDuration(timerTask.player.moveDelay - 100).start();
                timerTask.player.orangePos4++;
                if (timerTask.player.orangePos4 == timerTask.steps) {
                    MultiPlayer.getMoveTimer(timerTask.player).cancel();
                    timerTask.player.orangeRemain4 = timerTask.player.orangeRemain4 - timerTask.player.diceValue;
                    new Handler().postDelayed(new OrangePieceFourRunnable(this), timerTask.player.moveDelay + 100);
                }
                break;

            // Same tick logic on greenPath. Here the follow-up is ResetTurnRunnable, which decides
            // the next turn and marks the landing cell.
            case "green_play_1":
                ObjectAnimator.ofFloat(timerTask.pieceView, "translationX", timerTask.pieceView.getTranslationX(), timerTask.player.greenPath.get(timerTask.player.greenPos1 + 1).getX()).setDuration(timerTask.player.moveDelay - 100).start();
                ObjectAnimator.ofFloat(timerTask.pieceView, "translationY", timerTask.pieceView.getTranslationY(), timerTask.player.greenPath.get(timerTask.player.greenPos1 + 1).getY()).setDuration(timerTask.player.moveDelay - 100).start();
                timerTask.player.greenPos1++;
                if (timerTask.player.greenPos1 == timerTask.steps) {
                    timerTask.player.greenRemain1 = timerTask.player.greenRemain1 - timerTask.player.diceValue;
                    MultiPlayer.getMoveTimer(timerTask.player).cancel();
                    new Handler().postDelayed(new ResetTurnRunnable(this), timerTask.player.moveDelay + 100);
                }
                break;

            case "green_play_2":
                ObjectAnimator.ofFloat(timerTask.pieceView, "translationX", timerTask.pieceView.getTranslationX(), timerTask.player.greenPath.get(timerTask.player.greenPos2 + 1).getX()).setDuration(timerTask.player.moveDelay - 100).start();
                ObjectAnimator.ofFloat(timerTask.pieceView, "translationY", timerTask.pieceView.getTranslationY(), timerTask.player.greenPath.get(timerTask.player.greenPos2 + 1).getY()).setDuration(timerTask.player.moveDelay - 100).start();
                timerTask.player.greenPos2++;
                if (timerTask.player.greenPos2 == timerTask.steps) {
                    MultiPlayer.getMoveTimer(timerTask.player).cancel();
                    timerTask.player.greenRemain2 = timerTask.player.greenRemain2 - timerTask.player.diceValue;
                    new Handler().postDelayed(new GreenPieceOneRunnable(this), timerTask.player.moveDelay + 100);
                }
                break;

            case "green_play_3":
                ObjectAnimator.ofFloat(timerTask.pieceView, "translationX", timerTask.pieceView.getTranslationX(), timerTask.player.greenPath.get(timerTask.player.greenPos3 + 1).getX()).setDuration(timerTask.player.moveDelay - 100).start();
                ObjectAnimator.ofFloat(timerTask.pieceView, "translationY", timerTask.pieceView.getTranslationY(), timerTask.player.greenPath.get(timerTask.player.greenPos3 + 1).getY()).setDuration(timerTask.player.moveDelay - 100).start();
                timerTask.player.greenPos3++;
                if (timerTask.player.greenPos3 == timerTask.steps) {
                    MultiPlayer.getMoveTimer(timerTask.player).cancel();
                    timerTask.player.greenRemain3 = timerTask.player.greenRemain3 - timerTask.player.diceValue;
                    new Handler().postDelayed(new GreenPieceTwoRunnable(this), timerTask.player.moveDelay + 100);
                }
                break;

            case "green_play_4":
                ObjectAnimator.ofFloat(timerTask.pieceView, "translationX", timerTask.pieceView.getTranslationX(), timerTask.player.greenPath.get(timerTask.player.greenPos4 + 1).getX()).setDuration(timerTask.player.moveDelay - 100).start();
                ObjectAnimator.ofFloat(timerTask.pieceView, "translationY", timerTask.pieceView.getTranslationY(), timerTask.player.greenPath.get(timerTask.player.greenPos4 + 1).getY()).setDuration(timerTask.player.moveDelay - 100).start();
                timerTask.player.greenPos4++;
                if (timerTask.player.greenPos4 == timerTask.steps) {
                    MultiPlayer.getMoveTimer(timerTask.player).cancel();
                    timerTask.player.greenRemain4 = timerTask.player.greenRemain4 - timerTask.player.diceValue;
                    new Handler().postDelayed(new GreenPieceThreeRunnable(this), timerTask.player.moveDelay + 100);
                }
                break;
        }
        // Runs on every tick, not only the last one, so a win is checked after each single cell.
        MultiPlayer.checkWinner(timerTask.player);
        // Profile images are switched off on each tick, so they stay disabled for the whole move.
        for (View playerView : timerTask.player.playerViews) {
            ((ImageView) playerView.findViewById(R.id.player_profile_image)).setEnabled(false);
        }
        // Plays the move sound once per cell, at the same volume on both channels, priority 1,
        // loop 0 (no repeat) and rate 1.0 (normal speed).
        timerTask.player.soundPool.play(timerTask.player.moveSoundId, timerTask.player.soundVolume, timerTask.player.soundVolume, 1, 0, 1.0F);
    }
}
//endregion
