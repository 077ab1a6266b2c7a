/*
 * On click, asks SinglePlayer to show its colour-choice dialog and then closes the dialog that
 * holds this button.
 */
package app.ludo.listeners;

import android.app.Dialog;
import android.view.View;

import com.brateno.ludo_land.SinglePlayer;

public class SinglePlayerResetClickListener implements View.OnClickListener {
	public final SinglePlayer singlePlayer;
	public final Dialog dialog;

	public SinglePlayerResetClickListener(SinglePlayer singlePlayer, Dialog dialog) {
		this.singlePlayer = singlePlayer;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The colour dialog is requested before this one is dismissed.
		singlePlayer.showColorDialog();

		dialog.dismiss();
	}
}
