package app.ludo.listeners;

import com.brateno.ludo_land.SinglePlayer;

public class PendingSinglePlayerMove implements Runnable {

    public final SinglePlayer player;

    public PendingSinglePlayerMove(SinglePlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        // Nothing happens unless no move is possible.
        if (player.noMovePossible) {
            // When diceValue is 6 or the rolledSix flag is set, the turn stays and the dice is
            // re-enabled instead.
            if (player.diceValue != 6 && !player.rolledSix) {
                //Update player turn
                player.diceValue = 0;
                player.updateTurn();
                player.updatePawnPosition();
            } else {
                player.diceImage.setEnabled(true);
            }
        }
    }

}
