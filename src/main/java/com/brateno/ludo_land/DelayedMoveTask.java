/*
 * Carries one pawn move's data. On each timer tick it wraps itself in a new MoveAnimationRunnable
 * and hands that to player.runOnUiThread, so the one-cell step leaves the timer's background
 * thread.
 */
package com.brateno.ludo_land;

import android.view.View;

import java.util.TimerTask;

public class DelayedMoveTask extends TimerTask {
    public final SinglePlayer player;
    public final String pawnTag;
    public final View pawnView;
    public final int targetPosition;

    public DelayedMoveTask(SinglePlayer player, String pawnTag, View pawnView, int targetPosition) {
        this.player = player;
        this.pawnTag = pawnTag;
        this.pawnView = pawnView;
        this.targetPosition = targetPosition;
    }

    @Override
    public void run() {
        player.runOnUiThread(new MoveAnimationRunnable(this));
    }
}
