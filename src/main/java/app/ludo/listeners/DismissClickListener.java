/*
 * Click handler that closes the dialog passed to its constructor; the SinglePlayer argument is
 * accepted but never stored or used.
 */
package app.ludo.listeners;

import android.app.Dialog;
import android.view.View;

import com.brateno.ludo_land.SinglePlayer;

public class DismissClickListener implements View.OnClickListener {
	public final Dialog dialog;

	public DismissClickListener(SinglePlayer singlePlayer, Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
