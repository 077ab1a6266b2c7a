/*
 * Opens the player's setup dialog and then dismisses the dialog that holds the clicked view.
 * Unlike the restore listener, it reads nothing from the saved preferences.
 */
package app.ludo.listeners;

import android.app.Dialog;
import android.view.View;

import com.brateno.ludo_land.MultiPlayer;

public class ResetGameClickListener implements View.OnClickListener {

    public final MultiPlayer player;
    public final Dialog dialog;

    public ResetGameClickListener(MultiPlayer player, Dialog dialog) {
        this.player = player;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        player.showSetupDialog();
        dialog.dismiss();
    }
}
