/*
 * Restores a saved single-player game from userPrefs when the bound view is clicked, writing
 * everything into public fields of the SinglePlayer activity. It first copies turn, selection,
 * robot and counter values, then rebuilds the board, then reads pawn positions, step counts,
 * colour counts, winner and start flags. After that it parses dash-separated strings into per-cell
 * path states and image names. Finally it shows a wait dialog that cannot be cancelled, posts
 * SinglePlayerMoveTask to run two seconds later, and dismisses the dialog it was given.
 */
package app.ludo.listeners;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.brateno.ludo_land.R;
import com.brateno.ludo_land.SinglePlayer;
import com.brateno.ludo_land.SinglePlayerMoveTask;

public class RestoreStateClickListener implements View.OnClickListener {
	/**
	 * The activity whose fields this listener overwrites; it is also the Context for the progress
	 * dialog and the argument handed to SinglePlayerMoveTask.
	 */
	public final SinglePlayer singlePlayer;
	/**
	 * The dialog holding the clicked button, dismissed only at the very end of onClick, after
	 * every read and parse has succeeded.
	 */
	public final Dialog dialog;

	public RestoreStateClickListener(SinglePlayer singlePlayer, Dialog dialog) {
		this.singlePlayer = singlePlayer;
		this.dialog = dialog;
	}

	/**
	 * Runs as a View click callback on the main thread, so every preference read and string parse
	 * below happens synchronously before any dialog changes on screen.
	 */
	@Override
	public void onClick(View v) {
// RESTORE VALUES FROM THE "USER PREFERENCES"

		boolean savedFlag;
		// Each getBoolean passes the field's current value as the default, so a key absent from
		// userPrefs leaves that field unchanged. Every getInt and getString below does the same,
		// except the path and cell strings, which fall back to "0". A key stored under a different
		// type makes SharedPreferences throw ClassCastException.
		savedFlag = singlePlayer.userPrefs.getBoolean("isPlayingBlue_single", singlePlayer.isPlayingBlue);
		singlePlayer.isPlayingBlue = savedFlag;
		// Each colour reads one overall playing flag, then four per-pawn flags with the suffixes 1
		// to 4.
		savedFlag = singlePlayer.userPrefs.getBoolean("isPlaying_blue_1_single", singlePlayer.isPlayingBlue1);
		singlePlayer.isPlayingBlue1 = savedFlag;
		savedFlag = singlePlayer.userPrefs.getBoolean("isPlaying_blue_2_single", singlePlayer.isPlayingBlue2);
		singlePlayer.isPlayingBlue2 = savedFlag;
		savedFlag = singlePlayer.userPrefs.getBoolean("isPlaying_blue_3_single", singlePlayer.isPlayingBlue3);
		singlePlayer.isPlayingBlue3 = savedFlag;
		savedFlag = singlePlayer.userPrefs.getBoolean("isPlaying_blue_4_single", singlePlayer.isPlayingBlue4);
		singlePlayer.isPlayingBlue4 = savedFlag;

		// Green is read before red here; the order has no effect, because each key fills only its
		// own field.
		savedFlag = singlePlayer.userPrefs.getBoolean("isPlayingGreen_single", singlePlayer.isPlayingGreen);
		singlePlayer.isPlayingGreen = savedFlag;
		savedFlag = singlePlayer.userPrefs.getBoolean("isPlaying_green_1_single", singlePlayer.isPlayingGreen1);
		singlePlayer.isPlayingGreen1 = savedFlag;
		savedFlag = singlePlayer.userPrefs.getBoolean("isPlaying_green_2_single", singlePlayer.isPlayingGreen2);
		singlePlayer.isPlayingGreen2 = savedFlag;
		savedFlag = singlePlayer.userPrefs.getBoolean("isPlaying_green_3_single", singlePlayer.isPlayingGreen3);
		singlePlayer.isPlayingGreen3 = savedFlag;
		savedFlag = singlePlayer.userPrefs.getBoolean("isPlaying_green_4_single", singlePlayer.isPlayingGreen4);
		singlePlayer.isPlayingGreen4 = savedFlag;

		savedFlag = singlePlayer.userPrefs.getBoolean("isPlayingRed_single", singlePlayer.isPlayingRed);
		singlePlayer.isPlayingRed = savedFlag;
		savedFlag = singlePlayer.userPrefs.getBoolean("isPlaying_red_1_single", singlePlayer.isPlayingRed1);
		singlePlayer.isPlayingRed1 = savedFlag;
		savedFlag = singlePlayer.userPrefs.getBoolean("isPlaying_red_2_single", singlePlayer.isPlayingRed2);
		singlePlayer.isPlayingRed2 = savedFlag;
		savedFlag = singlePlayer.userPrefs.getBoolean("isPlaying_red_3_single", singlePlayer.isPlayingRed3);
		singlePlayer.isPlayingRed3 = savedFlag;
		savedFlag = singlePlayer.userPrefs.getBoolean("isPlaying_red_4_single", singlePlayer.isPlayingRed4);
		singlePlayer.isPlayingRed4 = savedFlag;

		savedFlag = singlePlayer.userPrefs.getBoolean("isPlayingOrange_single", singlePlayer.isPlayingOrange);
		singlePlayer.isPlayingOrange = savedFlag;
		savedFlag = singlePlayer.userPrefs.getBoolean("isPlaying_orange_1_single", singlePlayer.isPlayingOrange1);
		singlePlayer.isPlayingOrange1 = savedFlag;
		savedFlag = singlePlayer.userPrefs.getBoolean("isPlaying_orange_2_single", singlePlayer.isPlayingOrange2);
		singlePlayer.isPlayingOrange2 = savedFlag;
		savedFlag = singlePlayer.userPrefs.getBoolean("isPlaying_orange_3_single", singlePlayer.isPlayingOrange3);
		singlePlayer.isPlayingOrange3 = savedFlag;
		savedFlag = singlePlayer.userPrefs.getBoolean("isPlaying_orange_4_single", singlePlayer.isPlayingOrange4);
		singlePlayer.isPlayingOrange4 = savedFlag;

		// The key names differ from the field names: hasWay_1 to hasWay_4 fill canMove1 to
		// canMove4. Whatever writes these keys must use the same strings, or the read silently
		// keeps the current value.
		savedFlag = singlePlayer.userPrefs.getBoolean("hasWay_1_single", singlePlayer.canMove1);
		singlePlayer.canMove1 = savedFlag;
		savedFlag = singlePlayer.userPrefs.getBoolean("hasWay_2_single", singlePlayer.canMove2);
		singlePlayer.canMove2 = savedFlag;
		savedFlag = singlePlayer.userPrefs.getBoolean("hasWay_3_single", singlePlayer.canMove3);
		singlePlayer.canMove3 = savedFlag;
		savedFlag = singlePlayer.userPrefs.getBoolean("hasWay_4_single", singlePlayer.canMove4);
		singlePlayer.canMove4 = savedFlag;

		// The four selection keys map to blueSelected, redSelected, greenSelected and
		// orangeSelected in that order. The turn logic below depends on them.
		savedFlag = singlePlayer.userPrefs.getBoolean("blue_selected_single", singlePlayer.blueSelected);
		singlePlayer.blueSelected = savedFlag;
		savedFlag = singlePlayer.userPrefs.getBoolean("red_selected_single", singlePlayer.redSelected);
		singlePlayer.redSelected = savedFlag;
		savedFlag = singlePlayer.userPrefs.getBoolean("green_selected_single", singlePlayer.greenSelected);
		singlePlayer.greenSelected = savedFlag;
		savedFlag = singlePlayer.userPrefs.getBoolean("orange_selected_single", singlePlayer.orangeSelected);
		singlePlayer.orangeSelected = savedFlag;

		// Another name mismatch: noWay_single fills noMovePossible, and gift_single fills
		// rolledSix.
		savedFlag = singlePlayer.userPrefs.getBoolean("noWay_single", singlePlayer.noMovePossible);
		singlePlayer.noMovePossible = savedFlag;
		savedFlag = singlePlayer.userPrefs.getBoolean("gift_single", singlePlayer.rolledSix);
		singlePlayer.rolledSix = savedFlag;

		// The prey_N keys fill prey1 to prey4 one to one.
		savedFlag = singlePlayer.userPrefs.getBoolean("prey_1_single", singlePlayer.prey1);
		singlePlayer.prey1 = savedFlag;
		savedFlag = singlePlayer.userPrefs.getBoolean("prey_2_single", singlePlayer.prey2);
		singlePlayer.prey2 = savedFlag;
		savedFlag = singlePlayer.userPrefs.getBoolean("prey_3_single", singlePlayer.prey3);
		singlePlayer.prey3 = savedFlag;
		savedFlag = singlePlayer.userPrefs.getBoolean("prey_4_single", singlePlayer.prey4);
		singlePlayer.prey4 = savedFlag;

		int savedNumber;
		// counter_noway_single fills blockedCount.
		savedNumber = singlePlayer.userPrefs.getInt("counter_noway_single", singlePlayer.blockedCount);
		singlePlayer.blockedCount = savedNumber;

		// The saved turn is used only when no selection flag is set. Otherwise the first set flag
		// decides it: blueSelected gives 1, redSelected 2, greenSelected 3, orangeSelected 4.
		savedNumber = singlePlayer.userPrefs.getInt("turn_single", singlePlayer.turn);
		singlePlayer.turn = savedNumber;
		// For example, a saved turn of 4 with redSelected and greenSelected both true ends as 2,
		// because redSelected is tested before greenSelected.
		if (singlePlayer.blueSelected) {
			singlePlayer.turn = 1;
		} else if (singlePlayer.redSelected) {
			singlePlayer.turn = 2;
		} else if (singlePlayer.greenSelected) {
			singlePlayer.turn = 3;
		} else if (singlePlayer.orangeSelected) {
			singlePlayer.turn = 4;
		}

// ROBOT DATA

		String savedText;
		// The robot color and tags are strings and default to their current values. Later string
		// comparisons on robotColor need it non-null.
		savedText = singlePlayer.userPrefs.getString("ROBOT_single", singlePlayer.robotColor);
		singlePlayer.robotColor = savedText;
		// The four ROBOT_N_single keys fill robotPawnTag1 to robotPawnTag4. An absent key keeps
		// the current tag, which may itself be null.
		savedText = singlePlayer.userPrefs.getString("ROBOT_1_single", singlePlayer.robotPawnTag1);
		singlePlayer.robotPawnTag1 = savedText;
		savedText = singlePlayer.userPrefs.getString("ROBOT_2_single", singlePlayer.robotPawnTag2);
		singlePlayer.robotPawnTag2 = savedText;
		savedText = singlePlayer.userPrefs.getString("ROBOT_3_single", singlePlayer.robotPawnTag3);
		singlePlayer.robotPawnTag3 = savedText;
		savedText = singlePlayer.userPrefs.getString("ROBOT_4_single", singlePlayer.robotPawnTag4);
		singlePlayer.robotPawnTag4 = savedText;

		// robotTurn and numberOfRobot come from the robot turn and robot count keys.
		savedNumber = singlePlayer.userPrefs.getInt("ROBOT_TURN_single", singlePlayer.robotTurn);
		singlePlayer.robotTurn = savedNumber;

		savedNumber = singlePlayer.userPrefs.getInt("number_of_robot_single", singlePlayer.numberOfRobot);
		singlePlayer.numberOfRobot = savedNumber;

		// These two calls run before the positions, step counts, colour counts, winner flags,
		// start flags and cell strings below are read. They therefore see those fields as they
		// were before this click.
		singlePlayer.layoutBoard();
		singlePlayer.updatePawnPosition();

		// Disables the piece_image view inside every pawn view right after the board is rebuilt.
		for (View view : singlePlayer.pieceViews) {
			((ImageView) view.findViewById(R.id.piece_image)).setEnabled(false);
		}

// ALL HOME POSITIONS OF PAWN
		savedNumber = singlePlayer.userPrefs.getInt("home_blue_1_single", singlePlayer.bluePosition1);
		// Per-pawn integers follow. Blue reads all four positions, the robot homes and all four
		// step counts in separate blocks. Red, green and orange instead read position then steps
		// pawn by pawn.
		singlePlayer.bluePosition1 = savedNumber;
		savedNumber = singlePlayer.userPrefs.getInt("home_blue_2_single", singlePlayer.bluePosition2);
		singlePlayer.bluePosition2 = savedNumber;
		savedNumber = singlePlayer.userPrefs.getInt("home_blue_3_single", singlePlayer.bluePosition3);
		singlePlayer.bluePosition3 = savedNumber;
		savedNumber = singlePlayer.userPrefs.getInt("home_blue_4_single", singlePlayer.bluePosition4);
		singlePlayer.bluePosition4 = savedNumber;

		// The robot home keys map to homeRobot1, homeRobot2, homeRobot3 and homeRobot4.
		savedNumber = singlePlayer.userPrefs.getInt("home_robot_1_single", singlePlayer.homeRobot1);
		singlePlayer.homeRobot1 = savedNumber;
		savedNumber = singlePlayer.userPrefs.getInt("home_robot_2_single", singlePlayer.homeRobot2);
		singlePlayer.homeRobot2 = savedNumber;
		savedNumber = singlePlayer.userPrefs.getInt("home_robot_3_single", singlePlayer.homeRobot3);
		singlePlayer.homeRobot3 = savedNumber;
		savedNumber = singlePlayer.userPrefs.getInt("home_robot_4_single", singlePlayer.homeRobot4);
		singlePlayer.homeRobot4 = savedNumber;

		savedNumber = singlePlayer.userPrefs.getInt("remain_cell_blue_1_single", singlePlayer.blueStepsLeft1);
		singlePlayer.blueStepsLeft1 = savedNumber;
		savedNumber = singlePlayer.userPrefs.getInt("remain_cell_blue_2_single", singlePlayer.blueStepsLeft2);
		singlePlayer.blueStepsLeft2 = savedNumber;
		savedNumber = singlePlayer.userPrefs.getInt("remain_cell_blue_3_single", singlePlayer.blueStepsLeft3);
		singlePlayer.blueStepsLeft3 = savedNumber;
		savedNumber = singlePlayer.userPrefs.getInt("remain_cell_blue_4_single", singlePlayer.blueStepsLeft4);
		singlePlayer.blueStepsLeft4 = savedNumber;

		// Position and step keys are interleaved for each red pawn; each read is independent, so
		// this order changes nothing.
		savedNumber = singlePlayer.userPrefs.getInt("home_red_1_single", singlePlayer.redPosition1);
		singlePlayer.redPosition1 = savedNumber;
		savedNumber = singlePlayer.userPrefs.getInt("remain_cell_red_1_single", singlePlayer.redStepsLeft1);
		singlePlayer.redStepsLeft1 = savedNumber;
		savedNumber = singlePlayer.userPrefs.getInt("home_red_2_single", singlePlayer.redPosition2);
		singlePlayer.redPosition2 = savedNumber;
		savedNumber = singlePlayer.userPrefs.getInt("remain_cell_red_2_single", singlePlayer.redStepsLeft2);
		singlePlayer.redStepsLeft2 = savedNumber;
		savedNumber = singlePlayer.userPrefs.getInt("home_red_3_single", singlePlayer.redPosition3);
		singlePlayer.redPosition3 = savedNumber;
		savedNumber = singlePlayer.userPrefs.getInt("remain_cell_red_3_single", singlePlayer.redStepsLeft3);
		singlePlayer.redStepsLeft3 = savedNumber;
		savedNumber = singlePlayer.userPrefs.getInt("home_red_4_single", singlePlayer.redPosition4);
		singlePlayer.redPosition4 = savedNumber;
		savedNumber = singlePlayer.userPrefs.getInt("remain_cell_red_4_single", singlePlayer.redStepsLeft4);
		singlePlayer.redStepsLeft4 = savedNumber;

		savedNumber = singlePlayer.userPrefs.getInt("home_green_1_single", singlePlayer.greenPosition1);
		singlePlayer.greenPosition1 = savedNumber;
		savedNumber = singlePlayer.userPrefs.getInt("remain_cell_green_1_single", singlePlayer.greenStepsLeft1);
		singlePlayer.greenStepsLeft1 = savedNumber;
		savedNumber = singlePlayer.userPrefs.getInt("home_green_2_single", singlePlayer.greenPosition2);
		singlePlayer.greenPosition2 = savedNumber;
		savedNumber = singlePlayer.userPrefs.getInt("remain_cell_green_2_single", singlePlayer.greenStepsLeft2);
		singlePlayer.greenStepsLeft2 = savedNumber;
		savedNumber = singlePlayer.userPrefs.getInt("home_green_3_single", singlePlayer.greenPosition3);
		singlePlayer.greenPosition3 = savedNumber;
		savedNumber = singlePlayer.userPrefs.getInt("remain_cell_green_3_single", singlePlayer.greenStepsLeft3);
		singlePlayer.greenStepsLeft3 = savedNumber;
		savedNumber = singlePlayer.userPrefs.getInt("home_green_4_single", singlePlayer.greenPosition4);
		singlePlayer.greenPosition4 = savedNumber;
		savedNumber = singlePlayer.userPrefs.getInt("remain_cell_green_4_single", singlePlayer.greenStepsLeft4);
		singlePlayer.greenStepsLeft4 = savedNumber;

		savedNumber = singlePlayer.userPrefs.getInt("home_orange_1_single", singlePlayer.orangePosition1);
		singlePlayer.orangePosition1 = savedNumber;
		savedNumber = singlePlayer.userPrefs.getInt("remain_cell_orange_1_single", singlePlayer.orangeStepsLeft1);
		singlePlayer.orangeStepsLeft1 = savedNumber;
		savedNumber = singlePlayer.userPrefs.getInt("home_orange_2_single", singlePlayer.orangePosition2);
		singlePlayer.orangePosition2 = savedNumber;
		savedNumber = singlePlayer.userPrefs.getInt("remain_cell_orange_2_single", singlePlayer.orangeStepsLeft2);
		singlePlayer.orangeStepsLeft2 = savedNumber;
		savedNumber = singlePlayer.userPrefs.getInt("home_orange_3_single", singlePlayer.orangePosition3);
		singlePlayer.orangePosition3 = savedNumber;
		savedNumber = singlePlayer.userPrefs.getInt("remain_cell_orange_3_single", singlePlayer.orangeStepsLeft3);
		singlePlayer.orangeStepsLeft3 = savedNumber;
		savedNumber = singlePlayer.userPrefs.getInt("home_orange_4_single", singlePlayer.orangePosition4);
		singlePlayer.orangePosition4 = savedNumber;
		savedNumber = singlePlayer.userPrefs.getInt("remain_cell_orange_4_single", singlePlayer.orangeStepsLeft4);
		singlePlayer.orangeStepsLeft4 = savedNumber;

		// The number_of_* keys fill numberOfPlayers and numberOfBlue to numberOfOrange. SinglePlayerAutoMove checks
		// those same score names for zero.
		savedNumber = singlePlayer.userPrefs.getInt("number_of_players_single", singlePlayer.numberOfPlayers);
		// numberOfPlayers is read with the colour counts and uses the same current-value fallback.
		singlePlayer.numberOfPlayers = savedNumber;
		savedNumber = singlePlayer.userPrefs.getInt("number_of_blue_single", singlePlayer.numberOfBlue);
		singlePlayer.numberOfBlue = savedNumber;
		savedNumber = singlePlayer.userPrefs.getInt("number_of_red_single", singlePlayer.numberOfRed);
		singlePlayer.numberOfRed = savedNumber;
		savedNumber = singlePlayer.userPrefs.getInt("number_of_green_single", singlePlayer.numberOfGreen);
		singlePlayer.numberOfGreen = savedNumber;
		savedNumber = singlePlayer.userPrefs.getInt("number_of_orange_single", singlePlayer.numberOfOrange);
		singlePlayer.numberOfOrange = savedNumber;

// ALL WINNER STATE
		savedFlag = singlePlayer.userPrefs.getBoolean("winner_domino_blue_1_single", singlePlayer.blueHome1);
		// The winner_domino keys fill the per-pawn home flags, blueHome1 through orangeHome4, in
		// colour groups of four.
		singlePlayer.blueHome1 = savedFlag;
		savedFlag = singlePlayer.userPrefs.getBoolean("winner_domino_blue_2_single", singlePlayer.blueHome2);
		singlePlayer.blueHome2 = savedFlag;
		savedFlag = singlePlayer.userPrefs.getBoolean("winner_domino_blue_3_single", singlePlayer.blueHome3);
		singlePlayer.blueHome3 = savedFlag;
		savedFlag = singlePlayer.userPrefs.getBoolean("winner_domino_blue_4_single", singlePlayer.blueHome4);
		singlePlayer.blueHome4 = savedFlag;

		savedFlag = singlePlayer.userPrefs.getBoolean("winner_domino_red_1_single", singlePlayer.redHome1);
		singlePlayer.redHome1 = savedFlag;
		savedFlag = singlePlayer.userPrefs.getBoolean("winner_domino_red_2_single", singlePlayer.redHome2);
		singlePlayer.redHome2 = savedFlag;
		savedFlag = singlePlayer.userPrefs.getBoolean("winner_domino_red_3_single", singlePlayer.redHome3);
		singlePlayer.redHome3 = savedFlag;
		savedFlag = singlePlayer.userPrefs.getBoolean("winner_domino_red_4_single", singlePlayer.redHome4);
		singlePlayer.redHome4 = savedFlag;

		savedFlag = singlePlayer.userPrefs.getBoolean("winner_domino_green_1_single", singlePlayer.greenHome1);
		singlePlayer.greenHome1 = savedFlag;
		savedFlag = singlePlayer.userPrefs.getBoolean("winner_domino_green_2_single", singlePlayer.greenHome2);
		singlePlayer.greenHome2 = savedFlag;
		savedFlag = singlePlayer.userPrefs.getBoolean("winner_domino_green_3_single", singlePlayer.greenHome3);
		singlePlayer.greenHome3 = savedFlag;
		savedFlag = singlePlayer.userPrefs.getBoolean("winner_domino_green_4_single", singlePlayer.greenHome4);
		singlePlayer.greenHome4 = savedFlag;

		savedFlag = singlePlayer.userPrefs.getBoolean("winner_domino_orange_1_single", singlePlayer.orangeHome1);
		singlePlayer.orangeHome1 = savedFlag;
		savedFlag = singlePlayer.userPrefs.getBoolean("winner_domino_orange_2_single", singlePlayer.orangeHome2);
		singlePlayer.orangeHome2 = savedFlag;
		savedFlag = singlePlayer.userPrefs.getBoolean("winner_domino_orange_3_single", singlePlayer.orangeHome3);
		singlePlayer.orangeHome3 = savedFlag;
		savedFlag = singlePlayer.userPrefs.getBoolean("winner_domino_orange_4_single", singlePlayer.orangeHome4);
		singlePlayer.orangeHome4 = savedFlag;

// GAME START DATA
		savedFlag = singlePlayer.userPrefs.getBoolean("gameStart_blue_single", singlePlayer.gameStartBlue);
		// One start flag per colour, again defaulting to the current value.
		singlePlayer.gameStartBlue = savedFlag;
		savedFlag = singlePlayer.userPrefs.getBoolean("gameStart_red_single", singlePlayer.gameStartRed);
		singlePlayer.gameStartRed = savedFlag;
		savedFlag = singlePlayer.userPrefs.getBoolean("gameStart_green_single", singlePlayer.gameStartGreen);
		singlePlayer.gameStartGreen = savedFlag;
		savedFlag = singlePlayer.userPrefs.getBoolean("gameStart_orange_single", singlePlayer.gameStartOrange);
		singlePlayer.gameStartOrange = savedFlag;

// BOARD CELL DATA
		savedText = singlePlayer.userPrefs.getString("str_path_blue_single", "0");

		// The saved string holds one integer per cell, joined by dashes. For example, "2-0-1" on a
		// three-cell path gives states 2, 0 and 1. String.split drops trailing empty pieces, so
		// "2-0-" yields only two pieces. The default "0" yields one piece, so any path with two or
		// more cells reaches strings[1] and throws ArrayIndexOutOfBoundsException. A non-numeric
		// or empty piece throws NumberFormatException.
		String[] strings = savedText.split("-");
		// The loop is bounded by the path's size, not by the array length. Extra pieces in the
		// string are ignored, and too few throw.
		for (int index = 0; index < singlePlayer.bluePath.size(); index++) {
			singlePlayer.bluePath.get(index).state = Integer.parseInt(strings[index]);
		}

		// Green, red and orange repeat the blue parse with their own keys, so each saved string
		// needs at least as many pieces as its path has cells.
		savedText = singlePlayer.userPrefs.getString("str_path_green_single", "0");

		strings = savedText.split("-");

		for (int index = 0; index < singlePlayer.greenPath.size(); index++) {
			singlePlayer.greenPath.get(index).state = Integer.parseInt(strings[index]);
		}

		savedText = singlePlayer.userPrefs.getString("str_path_red_single", "0");

		strings = savedText.split("-");

		for (int index = 0; index < singlePlayer.redPath.size(); index++) {
			singlePlayer.redPath.get(index).state = Integer.parseInt(strings[index]);
		}

		savedText = singlePlayer.userPrefs.getString("str_path_orange_single", "0");

		strings = savedText.split("-");

		for (int index = 0; index < singlePlayer.orangePath.size(); index++) {
			singlePlayer.orangePath.get(index).state = Integer.parseInt(strings[index]);
		}

// RIVAL CELL DATA
		savedText = singlePlayer.userPrefs.getString("str_rival_single", "0");

		strings = savedText.split("-");

		// Opponent cells take each piece as a raw imageName string without parsing, so non-numeric
		// pieces are accepted. The length rule still applies.
		for (int index = 0; index < singlePlayer.opponentCells.size(); index++) {
			singlePlayer.opponentCells.get(index).imageName = strings[index];
		}

// XY CELL DATA
		savedText = singlePlayer.userPrefs.getString("str_xy_list_single", "0");

		strings = savedText.split("-");

		// Same rule for trackCircles: each cell's imageName is the piece at its index, and a short
		// string throws.
		for (int index = 0; index < singlePlayer.trackCircles.size(); index++) {
			singlePlayer.trackCircles.get(index).imageName = strings[index];
		}

		// savedText is reused here to hold the localized wait message rather than a saved value.
		savedText = singlePlayer.getString(R.string.please_wait);
		singlePlayer.progressDialog = new ProgressDialog(singlePlayer);
		singlePlayer.progressDialog.setMessage(savedText);
		// Not cancelable, so the back key cannot close it; this method never dismisses it.
		singlePlayer.progressDialog.setCancelable(false);
		singlePlayer.progressDialog.show();

		// The no-argument Handler binds to the current thread's Looper, which here is the main
		// thread. SinglePlayerMoveTask therefore runs there 2000 milliseconds later, while the
		// progress dialog is showing.
		new Handler().postDelayed(new SinglePlayerMoveTask(singlePlayer), 2000);

		// This dismissal is reached only if nothing above threw; a failed parse leaves the restore
		// dialog open and no task scheduled.
		dialog.dismiss();
	}
}
