/*
 * Stores the result of a rewarded-ad load on the MultiPlayer. A loaded ad goes into
 * player.rewardedAd. A failed load logs the error message and sets rewardedAd to null, so a null
 * field marks that no ad is ready.
 */
package app.ludo.listeners;

import android.util.Log;

import com.brateno.ludo_land.MultiPlayer;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class VideoAdLoadCallback extends RewardedAdLoadCallback {

    public final MultiPlayer player;

    public VideoAdLoadCallback(MultiPlayer player) {
        super();
        this.player = player;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // Handle the error.
        Log.d("video_ads", loadAdError.getMessage());
        player.rewardedAd = null;
    }

    @Override
    public void onAdLoaded(RewardedAd rewardedAd) {
        player.rewardedAd = rewardedAd;
        Log.d("video_ads", "Ad was loaded.");
    }

}
