package app.ludo.listeners;

import com.brateno.ludo_land.MultiPlayer;

/**
 * Passes the turn when adIndexV is 1 to 5 and the current player's score is zero.
 */
public class PlayerTurnRunnable implements Runnable {
	public final MultiPlayer player;

	public PlayerTurnRunnable(MultiPlayer player) {
		this.player = player;
	}

	@Override
	public void run() {
		// Turns 1 to 4 pair with scoreC1, scoreD1, scoreE1 and scoreF1 in that order.
		if (player.adIndexV > 0 && player.adIndexV < 6 &&
				player.scoreC1 == 0 && player.turn == 1) {
			player.nextTurn();
			player.positionDice();
			return;
		}

		if (player.adIndexV > 0 && player.adIndexV < 6 &&
				player.scoreD1 == 0 && player.turn == 2) {
			player.nextTurn();
			player.positionDice();
		}

		if (player.adIndexV > 0 && player.adIndexV < 6 &&
				player.scoreE1 == 0 && player.turn == 3) {
			player.nextTurn();
			player.positionDice();
		}

		if (player.adIndexV > 0 && player.adIndexV < 6 &&
				player.scoreF1 == 0 && player.turn == 4) {
			player.nextTurn();
			player.positionDice();
		}
	}
}
