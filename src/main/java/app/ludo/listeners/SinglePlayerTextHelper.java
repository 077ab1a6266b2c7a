package app.ludo.listeners;

import android.widget.TextView;

import com.brateno.ludo_land.SinglePlayer;

public final class SinglePlayerTextHelper {
	/**
	 * The id i must be a string resource, or getString throws Resources.NotFoundException.
	 */
	public static void setTextFromResource(SinglePlayer singlePlayer, int i, TextView greenStatusText) {
		greenStatusText.setText(singlePlayer.getResources().getString(i));
	}
}
