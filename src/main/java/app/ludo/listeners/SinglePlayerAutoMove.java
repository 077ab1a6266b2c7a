package app.ludo.listeners;

import com.brateno.ludo_land.SinglePlayer;

/**
 * Passes the turn automatically: when diceValue is 1 to 5 and the pawn count for the color matching
 * turn is zero, the turn moves on without input.
 */
public class SinglePlayerAutoMove implements Runnable {

    public final SinglePlayer player;

    public SinglePlayerAutoMove(SinglePlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        // && binds tighter than ||, so each turn value from 1 to 3 is checked with its own
        // color count; turn 4 and orange are handled below.
        if (player.diceValue > 0 && player.diceValue < 6 && player.numberOfBlue == 0 && player.turn == 1 || player.diceValue > 0 &&
                player.diceValue < 6 && player.numberOfRed == 0 && player.turn == 2 || player.diceValue > 0 && player.diceValue < 6
                && player.numberOfGreen == 0 && player.turn == 3) {
            player.updateTurn();
            player.updatePawnPosition();
        } else if (player.diceValue > 0 && player.diceValue < 6 && player.numberOfOrange == 0 && player.turn == 4) {
            player.updateTurn();
            player.updatePawnPosition();
        }
    }

}
