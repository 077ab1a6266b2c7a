package app.ludo.listeners;

import android.widget.TextView;

import com.brateno.ludo_land.SinglePlayer;

public final class SinglePlayerTextHelper {
	/**
	 * The id stringId must be a string resource, or getString throws Resources.NotFoundException.
	 */
	public static void setTextFromResource(SinglePlayer singlePlayer, int stringId, TextView textView) {
		textView.setText(singlePlayer.getResources().getString(stringId));
	}
}
