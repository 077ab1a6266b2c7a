/*
 * Restores a saved multiplayer game from player.userPrefs when the restore view is clicked, then
 * resumes play after a pause. Each field is read with its current value as the default, so a
 * missing key leaves that field unchanged; the path and track strings default to "0" instead.
 * Flags, counters, turn and names are loaded before setupBoard and positionDice run. Piece
 * positions, counts, winners, start flags and cell states are loaded after them. A non-cancelable
 * progress dialog is then shown, MultiPlayerMoveTask is posted two seconds later, and the restore
 * dialog is dismissed.
 */
package app.ludo.listeners;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Handler;
import android.view.View;

import com.brateno.ludo_land.MultiPlayer;
import com.brateno.ludo_land.MultiPlayerMoveTask;
import com.brateno.ludo_land.R;

/**
 * Holds the game activity to fill and the restore dialog to close; both are set once in the
 * constructor.
 */
public class RestoreGameClickListener implements View.OnClickListener {

    public final MultiPlayer player;
    public final Dialog dialog;

    /**
     * The dialog passed here is the one dismissed at the end of onClick, after the delayed move is
     * posted.
     */
    public RestoreGameClickListener(MultiPlayer player, Dialog restoreDialog) {
        this.player = player;
        this.dialog = restoreDialog;
    }

    @Override
    public void onClick(View view) {
        // Restore saved game
        player.isPlayingBlue = player.userPrefs.getBoolean("isPlayingBlue_multi", player.isPlayingBlue);
        // Keys follow one scheme: a color-wide flag plus one flag per piece from 1 to 4, each
        // ending in "_multi". A key spelled differently from the stored one reads back as the
        // default, which is the unchanged field.
        player.isPlayingBlue1 = player.userPrefs.getBoolean("isPlaying_blue_1_multi", player.isPlayingBlue1);
        player.isPlayingBlue2 = player.userPrefs.getBoolean("isPlaying_blue_2_multi", player.isPlayingBlue2);
        player.isPlayingBlue3 = player.userPrefs.getBoolean("isPlaying_blue_3_multi", player.isPlayingBlue3);
        player.isPlayingBlue4 = player.userPrefs.getBoolean("isPlaying_blue_4_multi", player.isPlayingBlue4);
        player.isPlayingGreen = player.userPrefs.getBoolean("isPlayingGreen_multi", player.isPlayingGreen);
        player.isPlayingGreen1 = player.userPrefs.getBoolean("isPlaying_green_1_multi", player.isPlayingGreen1);
        player.isPlayingGreen2 = player.userPrefs.getBoolean("isPlaying_green_2_multi", player.isPlayingGreen2);
        player.isPlayingGreen3 = player.userPrefs.getBoolean("isPlaying_green_3_multi", player.isPlayingGreen3);
        player.isPlayingGreen4 = player.userPrefs.getBoolean("isPlaying_green_4_multi", player.isPlayingGreen4);
        player.isPlayingRed = player.userPrefs.getBoolean("isPlayingRed_multi", player.isPlayingRed);
        player.isPlayingRed1 = player.userPrefs.getBoolean("isPlaying_red_1_multi", player.isPlayingRed1);
        player.isPlayingRed2 = player.userPrefs.getBoolean("isPlaying_red_2_multi", player.isPlayingRed2);
        player.isPlayingRed3 = player.userPrefs.getBoolean("isPlaying_red_3_multi", player.isPlayingRed3);
        player.isPlayingRed4 = player.userPrefs.getBoolean("isPlaying_red_4_multi", player.isPlayingRed4);
        player.isPlayingOrange = player.userPrefs.getBoolean("isPlayingOrange_multi", player.isPlayingOrange);
        player.isPlayingOrange1 = player.userPrefs.getBoolean("isPlaying_orange_1_multi", player.isPlayingOrange1);
        player.isPlayingOrange2 = player.userPrefs.getBoolean("isPlaying_orange_2_multi", player.isPlayingOrange2);
        player.isPlayingOrange3 = player.userPrefs.getBoolean("isPlaying_orange_3_multi", player.isPlayingOrange3);
        player.isPlayingOrange4 = player.userPrefs.getBoolean("isPlaying_orange_4_multi", player.isPlayingOrange4);
        // These three fields come from keys whose names differ from the fields ("noWay_multi",
        // "gift_multi", "counter_noway_multi"), so trace them by key, not by field name.
        player.noWayEnabled = player.userPrefs.getBoolean("noWay_multi", player.noWayEnabled);
        player.rolledSix = player.userPrefs.getBoolean("gift_multi", player.rolledSix);
        player.noWayCount = player.userPrefs.getInt("counter_noway_multi", player.noWayCount);
        // turn is restored before setupBoard and positionDice, so both run with the saved turn
        // already in place.
        player.turn = player.userPrefs.getInt("turn_multi", player.turn);
        player.player1Name = player.userPrefs.getString("player1_name_multi", player.player1Name);
        player.player2Name = player.userPrefs.getString("player2_name_multi", player.player2Name);
        player.player3Name = player.userPrefs.getString("player3_name_multi", player.player3Name);
        player.player4Name = player.userPrefs.getString("player4_name_multi", player.player4Name);
        // At this point the home, remainCell, count, winner, start and path fields still hold
        // their pre-restore values; they are loaded below.
        player.setupBoard();
        player.positionDice();
        // Every piece image is disabled, and nothing in this method re-enables it.
        for (View v : player.tokenViews) {
            v.findViewById(R.id.imageViewToken).setEnabled(false);
        }
        // Each piece has a home and a remainCell integer. Blue is read in two groups of four, and
        // the other colors as home/remainCell pairs, all with the same "_multi" key pattern.
        player.homeBlue1 = player.userPrefs.getInt("home_blue_1_multi", player.homeBlue1);
        player.homeBlue2 = player.userPrefs.getInt("home_blue_2_multi", player.homeBlue2);
        player.homeBlue3 = player.userPrefs.getInt("home_blue_3_multi", player.homeBlue3);
        player.homeBlue4 = player.userPrefs.getInt("home_blue_4_multi", player.homeBlue4);
        player.remainCellBlue1 = player.userPrefs.getInt("remain_cell_blue_1_multi", player.remainCellBlue1);
        player.remainCellBlue2 = player.userPrefs.getInt("remain_cell_blue_2_multi", player.remainCellBlue2);
        player.remainCellBlue3 = player.userPrefs.getInt("remain_cell_blue_3_multi", player.remainCellBlue3);
        player.remainCellBlue4 = player.userPrefs.getInt("remain_cell_blue_4_multi", player.remainCellBlue4);
        player.homeRed1 = player.userPrefs.getInt("home_red_1_multi", player.homeRed1);
        player.remainCellRed1 = player.userPrefs.getInt("remain_cell_red_1_multi", player.remainCellRed1);
        player.homeRed2 = player.userPrefs.getInt("home_red_2_multi", player.homeRed2);
        player.remainCellRed2 = player.userPrefs.getInt("remain_cell_red_2_multi", player.remainCellRed2);
        player.homeRed3 = player.userPrefs.getInt("home_red_3_multi", player.homeRed3);
        player.remainCellRed3 = player.userPrefs.getInt("remain_cell_red_3_multi", player.remainCellRed3);
        player.homeRed4 = player.userPrefs.getInt("home_red_4_multi", player.homeRed4);
        player.remainCellRed4 = player.userPrefs.getInt("remain_cell_red_4_multi", player.remainCellRed4);
        player.homeGreen1 = player.userPrefs.getInt("home_green_1_multi", player.homeGreen1);
        player.remainCellGreen1 = player.userPrefs.getInt("remain_cell_green_1_multi", player.remainCellGreen1);
        player.homeGreen2 = player.userPrefs.getInt("home_green_2_multi", player.homeGreen2);
        player.remainCellGreen2 = player.userPrefs.getInt("remain_cell_green_2_multi", player.remainCellGreen2);
        player.homeGreen3 = player.userPrefs.getInt("home_green_3_multi", player.homeGreen3);
        player.remainCellGreen3 = player.userPrefs.getInt("remain_cell_green_3_multi", player.remainCellGreen3);
        player.homeGreen4 = player.userPrefs.getInt("home_green_4_multi", player.homeGreen4);
        player.remainCellGreen4 = player.userPrefs.getInt("remain_cell_green_4_multi", player.remainCellGreen4);
        player.homeOrange1 = player.userPrefs.getInt("home_orange_1_multi", player.homeOrange1);
        player.remainCellOrange1 = player.userPrefs.getInt("remain_cell_orange_1_multi", player.remainCellOrange1);
        player.homeOrange2 = player.userPrefs.getInt("home_orange_2_multi", player.homeOrange2);
        player.remainCellOrange2 = player.userPrefs.getInt("remain_cell_orange_2_multi", player.remainCellOrange2);
        player.homeOrange3 = player.userPrefs.getInt("home_orange_3_multi", player.homeOrange3);
        player.remainCellOrange3 = player.userPrefs.getInt("remain_cell_orange_3_multi", player.remainCellOrange3);
        player.homeOrange4 = player.userPrefs.getInt("home_orange_4_multi", player.homeOrange4);
        player.remainCellOrange4 = player.userPrefs.getInt("remain_cell_orange_4_multi", player.remainCellOrange4);
        // These counts and the isPlaying flags above are read independently, so each keeps
        // whatever the preferences hold.
        player.playerCount = player.userPrefs.getInt("number_of_players_multi", player.playerCount);
        player.numberOfBlue = player.userPrefs.getInt("number_of_blue_multi", player.numberOfBlue);
        player.numberOfRed = player.userPrefs.getInt("number_of_red_multi", player.numberOfRed);
        player.numberOfGreen = player.userPrefs.getInt("number_of_green_multi", player.numberOfGreen);
        player.numberOfOrange = player.userPrefs.getInt("number_of_orange_multi", player.numberOfOrange);
        // Winner keys carry an extra word ("winner_domino_...") that the field names drop.
        player.winnerBlue1 = player.userPrefs.getBoolean("winner_domino_blue_1_multi", player.winnerBlue1);
        player.winnerBlue2 = player.userPrefs.getBoolean("winner_domino_blue_2_multi", player.winnerBlue2);
        player.winnerBlue3 = player.userPrefs.getBoolean("winner_domino_blue_3_multi", player.winnerBlue3);
        player.winnerBlue4 = player.userPrefs.getBoolean("winner_domino_blue_4_multi", player.winnerBlue4);
        player.winnerRed1 = player.userPrefs.getBoolean("winner_domino_red_1_multi", player.winnerRed1);
        player.winnerRed2 = player.userPrefs.getBoolean("winner_domino_red_2_multi", player.winnerRed2);
        player.winnerRed3 = player.userPrefs.getBoolean("winner_domino_red_3_multi", player.winnerRed3);
        player.winnerRed4 = player.userPrefs.getBoolean("winner_domino_red_4_multi", player.winnerRed4);
        player.winnerGreen1 = player.userPrefs.getBoolean("winner_domino_green_1_multi", player.winnerGreen1);
        player.winnerGreen2 = player.userPrefs.getBoolean("winner_domino_green_2_multi", player.winnerGreen2);
        player.winnerGreen3 = player.userPrefs.getBoolean("winner_domino_green_3_multi", player.winnerGreen3);
        player.winnerGreen4 = player.userPrefs.getBoolean("winner_domino_green_4_multi", player.winnerGreen4);
        player.winnerOrange1 = player.userPrefs.getBoolean("winner_domino_orange_1_multi", player.winnerOrange1);
        player.winnerOrange2 = player.userPrefs.getBoolean("winner_domino_orange_2_multi", player.winnerOrange2);
        player.winnerOrange3 = player.userPrefs.getBoolean("winner_domino_orange_3_multi", player.winnerOrange3);
        player.winnerOrange4 = player.userPrefs.getBoolean("winner_domino_orange_4_multi", player.winnerOrange4);
        // There is one gameStart flag per color, not one per piece.
        player.gameStartBlue = player.userPrefs.getBoolean("gameStart_blue_multi", player.gameStartBlue);
        player.gameStartRed = player.userPrefs.getBoolean("gameStart_red_multi", player.gameStartRed);
        player.gameStartGreen = player.userPrefs.getBoolean("gameStart_green_multi", player.gameStartGreen);
        player.gameStartOrange = player.userPrefs.getBoolean("gameStart_orange_multi", player.gameStartOrange);
        // The saved path state is one dash-separated string of integers, one per cell: "0-1-0-2"
        // splits into four parts and sets states 0, 1, 0 and 2 on the first four bluePath cells.
        String[] strBlue = player.userPrefs.getString("str_path_blue_multi", "0").split("-");
        // The loop runs to the path size, not the array length, so the string must hold at least
        // bluePath.size() parts. With fewer parts, strBlue[i] throws
        // ArrayIndexOutOfBoundsException; the default "0" yields only one part.
        for (int i = 0; i < player.bluePath.size(); i++) {
            // Integer.parseInt throws NumberFormatException on any part that is not a plain
            // integer, such as the empty part left by two adjacent dashes.
            player.bluePath.get(i).state = Integer.parseInt(strBlue[i]);
        }
        // The green, red and orange paths repeat the same format and size precondition, each under
        // its own key.
        String[] strGreen = player.userPrefs.getString("str_path_green_multi", "0").split("-");
        for (int i = 0; i < player.greenPath.size(); i++) {
            player.greenPath.get(i).state = Integer.parseInt(strGreen[i]);
        }
        String[] strRed = player.userPrefs.getString("str_path_red_multi", "0").split("-");
        for (int i = 0; i < player.redPath.size(); i++) {
            player.redPath.get(i).state = Integer.parseInt(strRed[i]);
        }
        String[] strOrange = player.userPrefs.getString("str_path_orange_multi", "0").split("-");
        for (int i = 0; i < player.orangePath.size(); i++) {
            player.orangePath.get(i).state = Integer.parseInt(strOrange[i]);
        }
        // Cell tags are copied as raw strings, one dash-separated part per trackCells entry, with no
        // parsing.
        String[] trackTags = player.userPrefs.getString("str_xy_list_multi", "0").split("-");
        // The same size rule holds here: the string needs at least trackCells.size() parts.
        for (int i = 0; i < player.trackCells.size(); i++) {
            player.trackCells.get(i).imageName = trackTags[i];
        }
        // Show a progress dialog, then continue the game after a delay
        String message = player.getString(R.string.dialog_executing);
        // The dialog is kept in a field on player rather than in a local variable.
        player.progressDialog = new ProgressDialog(player);
        player.progressDialog.setMessage(message);
        // Not cancelable, so the back key does not close it while the restored game is pending.
        player.progressDialog.setCancelable(false);
        player.progressDialog.show();
        // new Handler() binds to the calling thread's looper, here the UI thread that delivered
        // the click. MultiPlayerMoveTask therefore runs on that thread 2000 ms later.
        new Handler().postDelayed(new MultiPlayerMoveTask(player), 2000L);
        // The restore dialog is closed right after posting, so it is gone while the progress
        // dialog shows and the move task waits.
        dialog.dismiss();
    }
}
