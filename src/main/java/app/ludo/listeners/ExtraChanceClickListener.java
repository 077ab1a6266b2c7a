package app.ludo.listeners;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import com.brateno.ludo_land.R;
import com.brateno.ludo_land.SinglePlayer;

/**
 * With no extra chances (valueA0 == 0) this offers a rewarded ad. Otherwise it spends one chance:
 * it re-enables the dice, clears adIndexV and relabels the players.
 */
public class ExtraChanceClickListener implements View.OnClickListener {
	public final SinglePlayer singlePlayer;
	public final Dialog dialog;

	public ExtraChanceClickListener(SinglePlayer singlePlayer, Dialog dialog) {
		this.singlePlayer = singlePlayer;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (singlePlayer.valueA0 == 0) {
			int NONE = singlePlayer.NONE;

			singlePlayer.showRewardedAd();

		} else {
			// Plays sound countI at priority 1 with loop 0 (no repeat) at normal rate 1f.
			singlePlayer.soundPool.play(singlePlayer.countI, singlePlayer.soundVolume, singlePlayer.soundVolume, 1, 0, 1f);
			singlePlayer.diceImage.setImageResource(R.drawable.ic_dice_name);
			singlePlayer.diceImage.setEnabled(true);
			singlePlayer.adIndexV = 0;
			for (View view : singlePlayer.pawnViews) {
				((ImageView) view.findViewById(R.id.dice1)).setEnabled(false);
			}

			// Only the label matching playerColor shows "move"; the other three show "wait".
			// playerColor must be non-null.
			if (singlePlayer.playerColor.equals("blue")) {
				singlePlayer.textS0.setText(singlePlayer.getResources().getString(R.string.move));
			} else {
				singlePlayer.textS0.setText(singlePlayer.getResources().getString(R.string.wait));
			}

			if (singlePlayer.playerColor.equals("red")) {
				singlePlayer.textT0.setText(singlePlayer.getResources().getString(R.string.move));
			} else {
				singlePlayer.textT0.setText(singlePlayer.getResources().getString(R.string.wait));
			}

			if (singlePlayer.playerColor.equals("orange")) {
				singlePlayer.textU0.setText(singlePlayer.getResources().getString(R.string.move));
			} else {
				singlePlayer.textU0.setText(singlePlayer.getResources().getString(R.string.wait));
			}

			if (singlePlayer.playerColor.equals("green")) {
				SinglePlayerTextHelper.setTextFromResource(singlePlayer, R.string.move, singlePlayer.textV0);
			} else {
				SinglePlayerTextHelper.setTextFromResource(singlePlayer, R.string.wait, singlePlayer.textV0);
			}
			int i;
			// The pre-decrement updates valueA0 before it is saved. For example, 3 becomes 2, and
			// 2 is written to "extra_chance". apply() writes asynchronously.
			i = --singlePlayer.valueA0;
			singlePlayer.prefsEditor.putInt("extra_chance", i).apply();

			singlePlayer.textW0.setText(singlePlayer.getString(R.string.number_of_extra_chance) + " : " + singlePlayer.valueA0);

		}

		// The dialog closes on both branches.
		dialog.dismiss();
	}
}
