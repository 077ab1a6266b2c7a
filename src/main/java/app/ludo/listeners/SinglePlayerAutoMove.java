package app.ludo.listeners;

import com.brateno.ludo_land.SinglePlayer;

/**
 * Passes the turn automatically: when diceValue is 1 to 5 and the pawn count for the color matching
 * soundMode is zero, the turn moves on without input.
 */
public class SinglePlayerAutoMove implements Runnable {

    public final SinglePlayer player;

    public SinglePlayerAutoMove(SinglePlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        // && binds tighter than ||, so each soundMode value from 1 to 3 is checked with its own
        // color count; soundMode 4 and orange are handled below.
        if (player.diceValue > 0 && player.diceValue < 6 && player.numberOfBlue == 0 && player.soundMode == 1 || player.diceValue > 0 &&
                player.diceValue < 6 && player.numberOfRed == 0 && player.soundMode == 2 || player.diceValue > 0 && player.diceValue < 6
                && player.numberOfGreen == 0 && player.soundMode == 3) {
            player.updateTurn();
            player.updatePawnPosition();
        } else if (player.diceValue > 0 && player.diceValue < 6 && player.numberOfOrange == 0 && player.soundMode == 4) {
            player.updateTurn();
            player.updatePawnPosition();
        }
    }

}
