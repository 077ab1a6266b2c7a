/*
 * Credits one extra chance each time the rewarded ad reports an earned reward. It increments
 * player.extraChance, saves it under "extra_chance", writes the new total into scoreLabel after
 * the score text, and shows a short toast. The RewardItem's type and amount are ignored, so every
 * reward adds one.
 */
package app.ludo.listeners;

import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.brateno.ludo_land.MultiPlayer;
import com.brateno.ludo_land.R;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

public class RewardEarnedListener implements OnUserEarnedRewardListener {

    public final MultiPlayer player;

    public RewardEarnedListener(MultiPlayer player) {
        this.player = player;
    }

    @Override
    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
        Log.d("video_ads", "The user earned the reward.");
        player.extraChance += 1;
        player.prefsEditor.putInt("extra_chance", player.extraChance).apply();
        player.scoreLabel.setText(player.getString(R.string.dialog_score) + " : " + player.extraChance);
        Toast.makeText(player.getApplicationContext(), R.string.text_restore, Toast.LENGTH_SHORT).show();
    }
}
