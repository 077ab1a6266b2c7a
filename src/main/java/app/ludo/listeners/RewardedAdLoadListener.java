/*
 * Receives the outcome of loading a rewarded ad for SinglePlayer. Success stores the ad in
 * player.rewardedAd, and failure logs the error message under video_ads and clears that field.
 */
package app.ludo.listeners;

import android.util.Log;

import com.brateno.ludo_land.SinglePlayer;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class RewardedAdLoadListener extends RewardedAdLoadCallback {
	public final SinglePlayer player;

	public RewardedAdLoadListener(SinglePlayer player) {
		this.player = player;
	}

	@Override
	public void onAdFailedToLoad(LoadAdError loadAdError) {
		Log.d("video_ads", loadAdError.getMessage());

		// Clearing the field on failure ensures no previously loaded ad stays there.
		player.rewardedAd = null;
	}

	@Override
	public void onAdLoaded(RewardedAd rewardedAd) {
		this.player.rewardedAd = rewardedAd;

		Log.d("video_ads", "Ad was loaded.");
	}
}
