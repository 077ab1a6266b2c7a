package app.ludo.listeners;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import com.brateno.ludo_land.R;
import com.brateno.ludo_land.SinglePlayer;

/**
 * With no extra chances (extraChances == 0) this offers a rewarded ad. Otherwise it spends one chance:
 * it re-enables the dice, clears diceValue and relabels the players.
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
		if (singlePlayer.extraChances == 0) {
			singlePlayer.showRewardedAd();

		} else {
			// Plays sound extraChanceSound at priority 1 with loop 0 (no repeat) at normal rate 1f.
			singlePlayer.soundPool.play(singlePlayer.extraChanceSound, singlePlayer.soundVolume, singlePlayer.soundVolume, 1, 0, 1f);
			singlePlayer.diceImage.setImageResource(R.drawable.ic_dice_name);
			singlePlayer.diceImage.setEnabled(true);
			singlePlayer.diceValue = 0;
			for (View view : singlePlayer.pieceViews) {
				((ImageView) view.findViewById(R.id.piece_image)).setEnabled(false);
			}

			// Only the label matching robotColor, the computer's, shows "wait"; the other three show "move".
			// robotColor must be non-null.
			if (!singlePlayer.robotColor.equals("blue")) {
				singlePlayer.blueStatusText.setText(singlePlayer.getResources().getString(R.string.move));
			} else {
				singlePlayer.blueStatusText.setText(singlePlayer.getResources().getString(R.string.wait));
			}

			if (!singlePlayer.robotColor.equals("red")) {
				singlePlayer.redStatusText.setText(singlePlayer.getResources().getString(R.string.move));
			} else {
				singlePlayer.redStatusText.setText(singlePlayer.getResources().getString(R.string.wait));
			}

			if (!singlePlayer.robotColor.equals("orange")) {
				singlePlayer.orangeStatusText.setText(singlePlayer.getResources().getString(R.string.move));
			} else {
				singlePlayer.orangeStatusText.setText(singlePlayer.getResources().getString(R.string.wait));
			}

			if (!singlePlayer.robotColor.equals("green")) {
				SinglePlayerTextHelper.setTextFromResource(singlePlayer, R.string.move, singlePlayer.greenStatusText);
			} else {
				SinglePlayerTextHelper.setTextFromResource(singlePlayer, R.string.wait, singlePlayer.greenStatusText);
			}
			// The pre-decrement updates extraChances before it is saved. For example, 3 becomes 2, and
			// 2 is written to "extra_chance". apply() writes asynchronously.
			singlePlayer.prefsEditor.putInt("extra_chance", --singlePlayer.extraChances).apply();

			singlePlayer.extraChanceText.setText(singlePlayer.getString(R.string.number_of_extra_chance) + " : " + singlePlayer.extraChances);

		}

		// The dialog closes on both branches.
		dialog.dismiss();
	}
}
