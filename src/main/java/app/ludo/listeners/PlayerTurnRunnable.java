package app.ludo.listeners;

import com.brateno.ludo_land.MultiPlayer;

/**
 * Passes the turn when diceValue is 1 to 5 and the current colour has no piece on the board.
 */
public class PlayerTurnRunnable implements Runnable {
	public final MultiPlayer player;

	public PlayerTurnRunnable(MultiPlayer player) {
		this.player = player;
	}

	@Override
	public void run() {
		// Turns 1 to 4 pair with numberOfBlue, numberOfRed, numberOfGreen and numberOfOrange in that order.
		if (player.diceValue > 0 && player.diceValue < 6 &&
				player.numberOfBlue == 0 && player.turn == 1) {
			player.nextTurn();
			player.positionDice();
			return;
		}

		if (player.diceValue > 0 && player.diceValue < 6 &&
				player.numberOfRed == 0 && player.turn == 2) {
			player.nextTurn();
			player.positionDice();
		}

		if (player.diceValue > 0 && player.diceValue < 6 &&
				player.numberOfGreen == 0 && player.turn == 3) {
			player.nextTurn();
			player.positionDice();
		}

		if (player.diceValue > 0 && player.diceValue < 6 &&
				player.numberOfOrange == 0 && player.turn == 4) {
			player.nextTurn();
			player.positionDice();
		}
	}
}
