package app.ludo.listeners;

import android.widget.TextView;

import com.brateno.ludo_land.MultiPlayer;

public final class MultiPlayerTextHelper {
	/**
	 * The id stringId must be a string resource, or getString throws Resources.NotFoundException.
	 */
	public static void setTextFromResource(MultiPlayer player, int stringId, TextView textView) {
		textView.setText(player.getResources().getString(stringId));
	}
}
