package app.ludo.listeners;

import android.widget.TextView;

import com.brateno.ludo_land.MultiPlayer;

public final class MultiPlayerTextHelper {
	/**
	 * The id i must be a string resource, or getString throws Resources.NotFoundException.
	 */
	public static void setTextFromResource(MultiPlayer player, int i, TextView textS1) {
		textS1.setText(player.getResources().getString(i));
	}
}
