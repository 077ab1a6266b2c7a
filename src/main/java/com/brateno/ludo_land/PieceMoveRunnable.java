/*
 * Animates one step of a piece move on the UI thread and keeps the shared board counters in step
 * with it. Each call picks the piece from cellTag, slides its view towards the next cell of that
 * colour's path list on MultiPlayer, and adds one to that piece's position counter. When the
 * counter reaches targetIndex, it cancels the move timer, takes diceValue off the piece's
 * remaining-cell count and posts that piece's follow-up runnable. All state lives in public
 * MultiPlayer fields reached through the MoveTimerTask, so the follow-ups read exactly what this
 * tick wrote.
 */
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
     * the same player, targetIndex and cellTag.
     */
    public final MoveTimerTask timerTask;

    /**
     * Built afresh by MoveTimerTask.run on each timer tick. The task it wraps is the same object
     * on every tick of a move, so all per-move data stays in one place.
     */
    public PieceMoveRunnable(MoveTimerTask timerTask) {
        this.timerTask = timerTask;
    }

    /**
     * Must run on the UI thread. It starts ObjectAnimators on views and creates Handlers with the
     * no-argument constructor, which bind to the calling thread's Looper, so the follow-ups are
     * delivered on the UI thread as well.
     */
    @Override
    public void run() {
        // Each tick moves the piece one cell along its colour's path; once it reaches the target cell
        // the timer is stopped and the follow-up for that piece is posted.
        switch (timerTask.cellTag) {
            // A tag matching no case moves nothing and changes no counter, but the winner check,
            // the piece disabling and the move sound below still run.
            case "blue_play_1":
                // Animates translationX from the view's current value to the X of the next path
                // cell, index homeBlue1 + 1, which is read before the counter is raised. The
                // duration is 100 ms shorter than moveDelay: moveDelay 500 gives a 400 ms slide.
                // moveDelay below 100 would give a negative duration, which setDuration rejects. A
                // position at the last index of bluePath makes get throw
                // IndexOutOfBoundsException, so a move must end on or before the path's last cell.
                ObjectAnimator.ofFloat(timerTask.pieceView, "translationX", timerTask.pieceView.getTranslationX(), timerTask.player.bluePath.get(timerTask.player.homeBlue1 + 1).getX()).setDuration(timerTask.player.moveDelay - 100).start();
                // Same slide on translationY. Both animators start in the same call, so the piece
                // travels in one straight line to the cell rather than first across and then down.
                ObjectAnimator.ofFloat(timerTask.pieceView, "translationY", timerTask.pieceView.getTranslationY(), timerTask.player.bluePath.get(timerTask.player.homeBlue1 + 1).getY()).setDuration(timerTask.player.moveDelay - 100).start();
                // Raised only after both animators have read homeBlue1 + 1, so the counter now
                // names the cell the view is heading to. The next tick then reads the cell after
                // it: from 3, this tick targets cell 4 and the next targets cell 5.
                timerTask.player.homeBlue1++;
                // targetIndex is a path index compared with the position, not a number of cells.
                // Example: homeBlue1 3 and targetIndex 7 take four ticks (cells 4, 5, 6, 7) and stop on
                // the fourth. Only equality stops the timer, so targetIndex must be above the starting
                // position.
                if (timerTask.player.homeBlue1 == timerTask.targetIndex) {
                    // Stops further ticks, so the position never moves past targetIndex.
                    MultiPlayer.getMoveTimer(timerTask.player).cancel();
                    // Runs once per move, on the arrival tick, so the whole roll is taken off at
                    // once. For example, remainCellBlue1 40 with diceValue 4 gives 36; the counter
                    // is untouched on the three earlier ticks.
                    timerTask.player.remainCellBlue1 = timerTask.player.remainCellBlue1 - timerTask.player.diceValue;
                    // Both values are logged after the update, at error level under the shown
                    // tags.
                    Log.e("remain_cell_blue_1", "" + timerTask.player.remainCellBlue1);
                    Log.e("home_blue_1", "" + timerTask.player.homeBlue1);
                    // The follow-up is delayed moveDelay + 100 ms, which is 200 ms after the last
                    // slide ends, so it sees the view at rest. With moveDelay 500, the slide ends
                    // at 400 ms and BluePieceOneRunnable runs at 600 ms. It receives this
                    // runnable, and through it the same timer task, player, targetIndex and
                    // cellTag.
                    new Handler().postDelayed(new BluePieceOneRunnable(this), timerTask.player.moveDelay + 100);
                }
                // Without the break, control would fall into blue_play_2 and move a second piece
                // on the same tick.
                break;

            // Pieces 2 to 4 of each colour repeat piece 1's steps, each with its own position and
            // remaining-cell counters and its own follow-up runnable class.
            case "blue_play_2":
                ObjectAnimator.ofFloat(timerTask.pieceView, "translationX", timerTask.pieceView.getTranslationX(), timerTask.player.bluePath.get(timerTask.player.homeBlue2 + 1).getX()).setDuration(timerTask.player.moveDelay - 100).start();
                ObjectAnimator.ofFloat(timerTask.pieceView, "translationY", timerTask.pieceView.getTranslationY(), timerTask.player.bluePath.get(timerTask.player.homeBlue2 + 1).getY()).setDuration(timerTask.player.moveDelay - 100).start();
                timerTask.player.homeBlue2++;
                if (timerTask.player.homeBlue2 == timerTask.targetIndex) {
                    // All sixteen cases fetch the timer through the same MultiPlayer.getMoveTimer
                    // accessor, so this is the one timer driving the current move.
                    MultiPlayer.getMoveTimer(timerTask.player).cancel();
                    timerTask.player.remainCellBlue2 = timerTask.player.remainCellBlue2 - timerTask.player.diceValue;
                    Log.e("remain_cell_blue_2", "" + timerTask.player.remainCellBlue2);
                    new Handler().postDelayed(new BluePieceTwoRunnable(this), timerTask.player.moveDelay + 100);
                }
                break;

            case "blue_play_3":
                ObjectAnimator.ofFloat(timerTask.pieceView, "translationX", timerTask.pieceView.getTranslationX(), timerTask.player.bluePath.get(timerTask.player.homeBlue3 + 1).getX()).setDuration(timerTask.player.moveDelay - 100).start();
                ObjectAnimator.ofFloat(timerTask.pieceView, "translationY", timerTask.pieceView.getTranslationY(), timerTask.player.bluePath.get(timerTask.player.homeBlue3 + 1).getY()).setDuration(timerTask.player.moveDelay - 100).start();
                timerTask.player.homeBlue3++;
                if (timerTask.player.homeBlue3 == timerTask.targetIndex) {
                    MultiPlayer.getMoveTimer(timerTask.player).cancel();
                    timerTask.player.remainCellBlue3 = timerTask.player.remainCellBlue3 - timerTask.player.diceValue;
                    Log.e("remain_cell_blue_3", "" + timerTask.player.remainCellBlue3);
                    new Handler().postDelayed(new BluePieceThreeRunnable(this), timerTask.player.moveDelay + 100);
                }
                break;

            // Piece 4 arrives like the others but writes no log lines.
            case "blue_play_4":
                ObjectAnimator.ofFloat(timerTask.pieceView, "translationX", timerTask.pieceView.getTranslationX(), timerTask.player.bluePath.get(timerTask.player.homeBlue4 + 1).getX()).setDuration(timerTask.player.moveDelay - 100).start();
                ObjectAnimator.ofFloat(timerTask.pieceView, "translationY", timerTask.pieceView.getTranslationY(), timerTask.player.bluePath.get(timerTask.player.homeBlue4 + 1).getY()).setDuration(timerTask.player.moveDelay - 100).start();
                timerTask.player.homeBlue4++;
                if (timerTask.player.homeBlue4 == timerTask.targetIndex) {
                    MultiPlayer.getMoveTimer(timerTask.player).cancel();
                    timerTask.player.remainCellBlue4 = timerTask.player.remainCellBlue4 - timerTask.player.diceValue;
                    new Handler().postDelayed(new BluePieceFourRunnable(this), timerTask.player.moveDelay + 100);
                }
                break;

            // Red pieces step along redPath. Here the counter is updated and logged before the
            // timer is cancelled. This call carries on to the end after cancel either way, so the
            // order does not change what this tick writes.
            case "red_play_1":
                ObjectAnimator.ofFloat(timerTask.pieceView, "translationX", timerTask.pieceView.getTranslationX(), timerTask.player.redPath.get(timerTask.player.homeRed1 + 1).getX()).setDuration(timerTask.player.moveDelay - 100).start();
                ObjectAnimator.ofFloat(timerTask.pieceView, "translationY", timerTask.pieceView.getTranslationY(), timerTask.player.redPath.get(timerTask.player.homeRed1 + 1).getY()).setDuration(timerTask.player.moveDelay - 100).start();
                timerTask.player.homeRed1++;
                if (timerTask.player.homeRed1 == timerTask.targetIndex) {
                    timerTask.player.remainCellRed1 = timerTask.player.remainCellRed1 - timerTask.player.diceValue;
                    Log.e("remain_cell_red_1", "" + timerTask.player.remainCellRed1);
                    // Logs the position after the increment, which equals targetIndex at this
                    // point.
                    Log.e("home_red_1", "" + timerTask.player.homeRed1);
                    MultiPlayer.getMoveTimer(timerTask.player).cancel();
                    new Handler().postDelayed(new RedPieceOneRunnable(this), timerTask.player.moveDelay + 100);
                }
                break;

            case "red_play_2":
                ObjectAnimator.ofFloat(timerTask.pieceView, "translationX", timerTask.pieceView.getTranslationX(), timerTask.player.redPath.get(timerTask.player.homeRed2 + 1).getX()).setDuration(timerTask.player.moveDelay - 100).start();
                ObjectAnimator.ofFloat(timerTask.pieceView, "translationY", timerTask.pieceView.getTranslationY(), timerTask.player.redPath.get(timerTask.player.homeRed2 + 1).getY()).setDuration(timerTask.player.moveDelay - 100).start();
                timerTask.player.homeRed2++;
                if (timerTask.player.homeRed2 == timerTask.targetIndex) {
                    MultiPlayer.getMoveTimer(timerTask.player).cancel();
                    timerTask.player.remainCellRed2 = timerTask.player.remainCellRed2 - timerTask.player.diceValue;
                    Log.e("remain_cell_red_2", "" + timerTask.player.remainCellRed2);
                    new Handler().postDelayed(new RedPieceTwoRunnable(this), timerTask.player.moveDelay + 100);
                }
                break;

            case "red_play_3":
                ObjectAnimator.ofFloat(timerTask.pieceView, "translationX", timerTask.pieceView.getTranslationX(), timerTask.player.redPath.get(timerTask.player.homeRed3 + 1).getX()).setDuration(timerTask.player.moveDelay - 100).start();
                ObjectAnimator.ofFloat(timerTask.pieceView, "translationY", timerTask.pieceView.getTranslationY(), timerTask.player.redPath.get(timerTask.player.homeRed3 + 1).getY()).setDuration(timerTask.player.moveDelay - 100).start();
                timerTask.player.homeRed3++;
                if (timerTask.player.homeRed3 == timerTask.targetIndex) {
                    MultiPlayer.getMoveTimer(timerTask.player).cancel();
                    timerTask.player.remainCellRed3 = timerTask.player.remainCellRed3 - timerTask.player.diceValue;
                    Log.e("remain_cell_red_3", "" + timerTask.player.remainCellRed3);
                    new Handler().postDelayed(new RedPieceThreeRunnable(this), timerTask.player.moveDelay + 100);
                }
                break;

            case "red_play_4":
                ObjectAnimator.ofFloat(timerTask.pieceView, "translationX", timerTask.pieceView.getTranslationX(), timerTask.player.redPath.get(timerTask.player.homeRed4 + 1).getX()).setDuration(timerTask.player.moveDelay - 100).start();
                ObjectAnimator.ofFloat(timerTask.pieceView, "translationY", timerTask.pieceView.getTranslationY(), timerTask.player.redPath.get(timerTask.player.homeRed4 + 1).getY()).setDuration(timerTask.player.moveDelay - 100).start();
                timerTask.player.homeRed4++;
                if (timerTask.player.homeRed4 == timerTask.targetIndex) {
                    MultiPlayer.getMoveTimer(timerTask.player).cancel();
                    timerTask.player.remainCellRed4 = timerTask.player.remainCellRed4 - timerTask.player.diceValue;
                    Log.e("remain_cell_red_4", "" + timerTask.player.remainCellRed4);
                    new Handler().postDelayed(new RedPieceFourRunnable(this), timerTask.player.moveDelay + 100);
                }
                break;

            // Orange pieces step along orangePath. Piece 1 updates its remaining count before
            // cancelling the timer and logs nothing.
            case "orange_play_1":
                ObjectAnimator.ofFloat(timerTask.pieceView, "translationX", timerTask.pieceView.getTranslationX(), timerTask.player.orangePath.get(timerTask.player.homeOrange1 + 1).getX()).setDuration(timerTask.player.moveDelay - 100).start();
                ObjectAnimator.ofFloat(timerTask.pieceView, "translationY", timerTask.pieceView.getTranslationY(), timerTask.player.orangePath.get(timerTask.player.homeOrange1 + 1).getY()).setDuration(timerTask.player.moveDelay - 100).start();
                timerTask.player.homeOrange1++;
                if (timerTask.player.homeOrange1 == timerTask.targetIndex) {
                    timerTask.player.remainCellOrange1 = timerTask.player.remainCellOrange1 - timerTask.player.diceValue;
                    MultiPlayer.getMoveTimer(timerTask.player).cancel();
                    new Handler().postDelayed(new OrangePieceOneRunnable(this), timerTask.player.moveDelay + 100);
                }
                break;

            case "orange_play_2":
                ObjectAnimator.ofFloat(timerTask.pieceView, "translationX", timerTask.pieceView.getTranslationX(), timerTask.player.orangePath.get(timerTask.player.homeOrange2 + 1).getX()).setDuration(timerTask.player.moveDelay - 100).start();
                ObjectAnimator.ofFloat(timerTask.pieceView, "translationY", timerTask.pieceView.getTranslationY(), timerTask.player.orangePath.get(timerTask.player.homeOrange2 + 1).getY()).setDuration(timerTask.player.moveDelay - 100).start();
                timerTask.player.homeOrange2++;
                if (timerTask.player.homeOrange2 == timerTask.targetIndex) {
                    MultiPlayer.getMoveTimer(timerTask.player).cancel();
                    timerTask.player.remainCellOrange2 = timerTask.player.remainCellOrange2 - timerTask.player.diceValue;
                    new Handler().postDelayed(new OrangePieceTwoRunnable(this), timerTask.player.moveDelay + 100);
                }
                break;

            case "orange_play_3":
                ObjectAnimator.ofFloat(timerTask.pieceView, "translationX", timerTask.pieceView.getTranslationX(), timerTask.player.orangePath.get(timerTask.player.homeOrange3 + 1).getX()).setDuration(timerTask.player.moveDelay - 100).start();
                ObjectAnimator.ofFloat(timerTask.pieceView, "translationY", timerTask.pieceView.getTranslationY(), timerTask.player.orangePath.get(timerTask.player.homeOrange3 + 1).getY()).setDuration(timerTask.player.moveDelay - 100).start();
                timerTask.player.homeOrange3++;
                if (timerTask.player.homeOrange3 == timerTask.targetIndex) {
                    MultiPlayer.getMoveTimer(timerTask.player).cancel();
                    timerTask.player.remainCellOrange3 = timerTask.player.remainCellOrange3 - timerTask.player.diceValue;
                    new Handler().postDelayed(new OrangePieceThreeRunnable(this), timerTask.player.moveDelay + 100);
                }
                break;

            case "orange_play_4":
                ObjectAnimator.ofFloat(timerTask.pieceView, "translationX", timerTask.pieceView.getTranslationX(), timerTask.player.orangePath.get(timerTask.player.homeOrange4 + 1).getX()).setDuration(timerTask.player.moveDelay - 100).start();
                ObjectAnimator.ofFloat(timerTask.pieceView, "translationY", timerTask.pieceView.getTranslationY(), timerTask.player.orangePath.get(timerTask.player.homeOrange4 + 1).getY()).setDuration(timerTask.player.moveDelay - 100).start();
                timerTask.player.homeOrange4++;
                if (timerTask.player.homeOrange4 == timerTask.targetIndex) {
                    MultiPlayer.getMoveTimer(timerTask.player).cancel();
                    timerTask.player.remainCellOrange4 = timerTask.player.remainCellOrange4 - timerTask.player.diceValue;
                    new Handler().postDelayed(new OrangePieceFourRunnable(this), timerTask.player.moveDelay + 100);
                }
                break;

            // Same tick logic on greenPath. Piece 1's follow-up is ResetTurnRunnable, which decides
            // the next turn and marks the landing cell.
            case "green_play_1":
                ObjectAnimator.ofFloat(timerTask.pieceView, "translationX", timerTask.pieceView.getTranslationX(), timerTask.player.greenPath.get(timerTask.player.homeGreen1 + 1).getX()).setDuration(timerTask.player.moveDelay - 100).start();
                ObjectAnimator.ofFloat(timerTask.pieceView, "translationY", timerTask.pieceView.getTranslationY(), timerTask.player.greenPath.get(timerTask.player.homeGreen1 + 1).getY()).setDuration(timerTask.player.moveDelay - 100).start();
                timerTask.player.homeGreen1++;
                if (timerTask.player.homeGreen1 == timerTask.targetIndex) {
                    timerTask.player.remainCellGreen1 = timerTask.player.remainCellGreen1 - timerTask.player.diceValue;
                    MultiPlayer.getMoveTimer(timerTask.player).cancel();
                    // ResetTurnRunnable reads homeGreen1 and targetIndex, which are equal at this
                    // point, to mark and tag the landing cell.
                    new Handler().postDelayed(new ResetTurnRunnable(this), timerTask.player.moveDelay + 100);
                }
                break;

            // Unlike green piece 1, pieces 2 to 4 hand off to their own GreenPiece runnable
            // classes once they arrive.
            case "green_play_2":
                ObjectAnimator.ofFloat(timerTask.pieceView, "translationX", timerTask.pieceView.getTranslationX(), timerTask.player.greenPath.get(timerTask.player.homeGreen2 + 1).getX()).setDuration(timerTask.player.moveDelay - 100).start();
                ObjectAnimator.ofFloat(timerTask.pieceView, "translationY", timerTask.pieceView.getTranslationY(), timerTask.player.greenPath.get(timerTask.player.homeGreen2 + 1).getY()).setDuration(timerTask.player.moveDelay - 100).start();
                timerTask.player.homeGreen2++;
                if (timerTask.player.homeGreen2 == timerTask.targetIndex) {
                    MultiPlayer.getMoveTimer(timerTask.player).cancel();
                    timerTask.player.remainCellGreen2 = timerTask.player.remainCellGreen2 - timerTask.player.diceValue;
                    new Handler().postDelayed(new GreenPieceTwoRunnable(this), timerTask.player.moveDelay + 100);
                }
                break;

            case "green_play_3":
                ObjectAnimator.ofFloat(timerTask.pieceView, "translationX", timerTask.pieceView.getTranslationX(), timerTask.player.greenPath.get(timerTask.player.homeGreen3 + 1).getX()).setDuration(timerTask.player.moveDelay - 100).start();
                ObjectAnimator.ofFloat(timerTask.pieceView, "translationY", timerTask.pieceView.getTranslationY(), timerTask.player.greenPath.get(timerTask.player.homeGreen3 + 1).getY()).setDuration(timerTask.player.moveDelay - 100).start();
                timerTask.player.homeGreen3++;
                if (timerTask.player.homeGreen3 == timerTask.targetIndex) {
                    MultiPlayer.getMoveTimer(timerTask.player).cancel();
                    timerTask.player.remainCellGreen3 = timerTask.player.remainCellGreen3 - timerTask.player.diceValue;
                    new Handler().postDelayed(new GreenPieceThreeRunnable(this), timerTask.player.moveDelay + 100);
                }
                break;

            case "green_play_4":
                ObjectAnimator.ofFloat(timerTask.pieceView, "translationX", timerTask.pieceView.getTranslationX(), timerTask.player.greenPath.get(timerTask.player.homeGreen4 + 1).getX()).setDuration(timerTask.player.moveDelay - 100).start();
                ObjectAnimator.ofFloat(timerTask.pieceView, "translationY", timerTask.pieceView.getTranslationY(), timerTask.player.greenPath.get(timerTask.player.homeGreen4 + 1).getY()).setDuration(timerTask.player.moveDelay - 100).start();
                timerTask.player.homeGreen4++;
                if (timerTask.player.homeGreen4 == timerTask.targetIndex) {
                    MultiPlayer.getMoveTimer(timerTask.player).cancel();
                    timerTask.player.remainCellGreen4 = timerTask.player.remainCellGreen4 - timerTask.player.diceValue;
                    new Handler().postDelayed(new GreenPieceFourRunnable(this), timerTask.player.moveDelay + 100);
                }
                break;
        }
        // Called on every tick, including ticks where no case matched. On the arrival tick it runs
        // after the remaining-cell update, and the follow-up has only been posted, so it has not
        // run yet.
        MultiPlayer.checkWinner(timerTask.player);
        // Piece images are switched off on each tick, so they stay disabled for the whole move.
        for (View tokenView : timerTask.player.tokenViews) {
            ((ImageView) tokenView.findViewById(R.id.imageViewToken)).setEnabled(false);
        }
        // Plays the motion sound once per tick, so a four-cell move plays it four times. The
        // arguments are left and right volume both soundVolume, priority 1, loop 0 for a single
        // play, and rate 1.0 for normal speed.
        timerTask.player.soundPool.play(timerTask.player.motionSound, timerTask.player.soundVolume, timerTask.player.soundVolume, 1, 0, 1.0F);
    }
}
//endregion
