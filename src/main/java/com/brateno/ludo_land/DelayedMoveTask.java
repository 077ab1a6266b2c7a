package com.brateno.ludo_land;

import android.view.View;

import java.util.TimerTask;

public class DelayedMoveTask extends TimerTask {
    public final SinglePlayer player;
    public final String move;
    public final View pawnView;
    public final int steps;

    public DelayedMoveTask(SinglePlayer player, String move, View pawnView, int steps) {
        this.player = player;
        this.move = move;
        this.pawnView = pawnView;
        this.steps = steps;
    }

    /**
     * Runs on the Timer's background thread, so the view animation is handed to the UI thread.
     */
    @Override
    public void run() {
        player.runOnUiThread(new MoveAnimationRunnable(this));
    }
}
