/*
 * Reacts to the full-screen ad's lifecycle for a MultiPlayer screen, logging each event under the
 * tag video_ads. Dismissal clears player.rewardedAd, and a failure to show also pops a short toast
 * built from the application context.
 */
package app.ludo.listeners;

import android.util.Log;
import android.widget.Toast;

import com.brateno.ludo_land.MultiPlayer;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class MultiPlayerAdCallback extends FullScreenContentCallback {
	public final MultiPlayer player;

	public MultiPlayerAdCallback(MultiPlayer player) {
		this.player = player;
	}

	@Override
	public void onAdDismissedFullScreenContent() {
		Log.d("video_ads", "Ad was dismissed.");

		// With rewardedAd null, this same ad object cannot be shown again through the player's
		// field.
		player.rewardedAd = null;
	}

	@Override
	public void onAdFailedToShowFullScreenContent(AdError adError) {
		Log.d("video_ads", "Ad failed to show.");

		Toast.makeText(player.getApplicationContext(),
				"Ad failed to show.", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onAdShowedFullScreenContent() {
		Log.d("video_ads", "Ad was shown.");
	}
}
