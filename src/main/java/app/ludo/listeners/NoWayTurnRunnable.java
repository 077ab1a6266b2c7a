package app.ludo.listeners;

import com.brateno.ludo_land.MultiPlayer;

public class NoWayTurnRunnable implements Runnable {
	public final MultiPlayer player;

	public NoWayTurnRunnable(MultiPlayer player) {
		this.player = player;
	}

	@Override
	public void run() {
		// Acts only while noWayEnabled. A diceValue of 6 or the rolledSix flag keeps the turn and
		// re-enables the dice.
		if (player.noWayEnabled) {
			if (player.diceValue != 6 && !player.rolledSix) {
				// diceValue is cleared before the turn moves on.
				player.diceValue = 0;
				player.nextTurn();
				player.positionDice();
			} else {
				player.diceImage.setEnabled(true);
			}
		}
	}
}
