/*
 * Timer task holding one piece move's state: player, piece tag, view and target path index. Each
 * tick hands that state to the UI thread.
 */
package com.brateno.ludo_land;

import android.view.View;

import java.util.TimerTask;

//region MoveTimerTask Class
public class MoveTimerTask extends TimerTask {

    public final MultiPlayer player;
    public final String cellTag;
    public final View pieceView;
    public final int targetIndex;

    public MoveTimerTask(MultiPlayer player, String cellTag, View pieceView, int targetIndex) {
        this.player = player;
        this.cellTag = cellTag;
        this.pieceView = pieceView;
        this.targetIndex = targetIndex;
    }

    @Override
    public void run() {
        // A TimerTask runs on the Timer's own thread, so the view work is posted to the UI thread.
        player.runOnUiThread(new PieceMoveRunnable(this));
    }
}
//endregion
