package app.ludo.listeners;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.brateno.ludo_land.R;
import com.brateno.ludo_land.SinglePlayer;
import com.brateno.ludo_land.SinglePlayerMoveTask;

/**
 * Loads a saved single-player game from userPrefs into singlePlayer. It then shows a wait dialog
 * that cannot be cancelled and schedules SinglePlayerMoveTask two seconds later.
 */
public class RestoreStateClickListener implements View.OnClickListener {
	public final SinglePlayer singlePlayer;
	public final Dialog dialog;

	public RestoreStateClickListener(SinglePlayer singlePlayer, Dialog dialog) {
		this.singlePlayer = singlePlayer;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		int NONE = singlePlayer.NONE;

// RESTORE VALUES FROM THE "USER PREFERENCES"

		boolean isMovable;
		// Every read passes the field's current value as the default. A key that is absent leaves
		// that field as it was instead of resetting it.
		isMovable = singlePlayer.userPrefs.getBoolean("isPlayingBlue_single", singlePlayer.flagV2);
		singlePlayer.flagV2 = isMovable;
		isMovable = singlePlayer.userPrefs.getBoolean("isPlaying_blue_1_single", singlePlayer.flagW2);
		singlePlayer.flagW2 = isMovable;
		isMovable = singlePlayer.userPrefs.getBoolean("isPlaying_blue_2_single", singlePlayer.flagX2);
		singlePlayer.flagX2 = isMovable;
		isMovable = singlePlayer.userPrefs.getBoolean("isPlaying_blue_3_single", singlePlayer.flagY2);
		singlePlayer.flagY2 = isMovable;
		isMovable = singlePlayer.userPrefs.getBoolean("isPlaying_blue_4_single", singlePlayer.flagZ2);
		singlePlayer.flagZ2 = isMovable;

		isMovable = singlePlayer.userPrefs.getBoolean("isPlayingGreen_single", singlePlayer.isPlayingF);
		singlePlayer.isPlayingF = isMovable;
		isMovable = singlePlayer.userPrefs.getBoolean("isPlaying_green_1_single", singlePlayer.isPlayingG);
		singlePlayer.isPlayingG = isMovable;
		isMovable = singlePlayer.userPrefs.getBoolean("isPlaying_green_2_single", singlePlayer.isPlayingH);
		singlePlayer.isPlayingH = isMovable;
		isMovable = singlePlayer.userPrefs.getBoolean("isPlaying_green_3_single", singlePlayer.isPlayingI);
		singlePlayer.isPlayingI = isMovable;
		isMovable = singlePlayer.userPrefs.getBoolean("isPlaying_green_4_single", singlePlayer.isPlayingJ);
		singlePlayer.isPlayingJ = isMovable;

		isMovable = singlePlayer.userPrefs.getBoolean("isPlayingRed_single", singlePlayer.isPlayingA);
		singlePlayer.isPlayingA = isMovable;
		isMovable = singlePlayer.userPrefs.getBoolean("isPlaying_red_1_single", singlePlayer.isPlayingB);
		singlePlayer.isPlayingB = isMovable;
		isMovable = singlePlayer.userPrefs.getBoolean("isPlaying_red_2_single", singlePlayer.isPlayingC);
		singlePlayer.isPlayingC = isMovable;
		isMovable = singlePlayer.userPrefs.getBoolean("isPlaying_red_3_single", singlePlayer.isPlayingD);
		singlePlayer.isPlayingD = isMovable;
		isMovable = singlePlayer.userPrefs.getBoolean("isPlaying_red_4_single", singlePlayer.isPlayingE);
		singlePlayer.isPlayingE = isMovable;

		isMovable = singlePlayer.userPrefs.getBoolean("isPlayingOrange_single", singlePlayer.isPlayingK);
		singlePlayer.isPlayingK = isMovable;
		isMovable = singlePlayer.userPrefs.getBoolean("isPlaying_orange_1_single", singlePlayer.isPlayingL);
		singlePlayer.isPlayingL = isMovable;
		isMovable = singlePlayer.userPrefs.getBoolean("isPlaying_orange_2_single", singlePlayer.isPlayingM);
		singlePlayer.isPlayingM = isMovable;
		isMovable = singlePlayer.userPrefs.getBoolean("isPlaying_orange_3_single", singlePlayer.isPlayingN);
		singlePlayer.isPlayingN = isMovable;
		isMovable = singlePlayer.userPrefs.getBoolean("isPlaying_orange_4_single", singlePlayer.isPlayingO);
		singlePlayer.isPlayingO = isMovable;

		// The hasWay_1 to hasWay_4 keys restore canMove1 to canMove4.
		isMovable = singlePlayer.userPrefs.getBoolean("hasWay_1_single", singlePlayer.canMove1);
		singlePlayer.canMove1 = isMovable;
		isMovable = singlePlayer.userPrefs.getBoolean("hasWay_2_single", singlePlayer.canMove2);
		singlePlayer.canMove2 = isMovable;
		isMovable = singlePlayer.userPrefs.getBoolean("hasWay_3_single", singlePlayer.canMove3);
		singlePlayer.canMove3 = isMovable;
		isMovable = singlePlayer.userPrefs.getBoolean("hasWay_4_single", singlePlayer.canMove4);
		singlePlayer.canMove4 = isMovable;

		// The four selection keys map to blueSelected, hasWinner, blueSelected2 and
		// option4Selected in that order. The turn logic below depends on them.
		isMovable = singlePlayer.userPrefs.getBoolean("blue_selected_single", singlePlayer.blueSelected);
		singlePlayer.blueSelected = isMovable;
		isMovable = singlePlayer.userPrefs.getBoolean("red_selected_single", singlePlayer.hasWinner);
		singlePlayer.hasWinner = isMovable;
		isMovable = singlePlayer.userPrefs.getBoolean("green_selected_single", singlePlayer.blueSelected2);
		singlePlayer.blueSelected2 = isMovable;
		isMovable = singlePlayer.userPrefs.getBoolean("orange_selected_single", singlePlayer.option4Selected);
		singlePlayer.option4Selected = isMovable;

		isMovable = singlePlayer.userPrefs.getBoolean("noWay_single", singlePlayer.allMovesDone);
		singlePlayer.allMovesDone = isMovable;
		isMovable = singlePlayer.userPrefs.getBoolean("gift_single", singlePlayer.diceAnimating);
		singlePlayer.diceAnimating = isMovable;

		isMovable = singlePlayer.userPrefs.getBoolean("prey_1_single", singlePlayer.blueFinished);
		singlePlayer.blueFinished = isMovable;
		isMovable = singlePlayer.userPrefs.getBoolean("prey_2_single", singlePlayer.pawnBlocked2);
		singlePlayer.pawnBlocked2 = isMovable;
		isMovable = singlePlayer.userPrefs.getBoolean("prey_3_single", singlePlayer.greenFinished);
		singlePlayer.greenFinished = isMovable;
		isMovable = singlePlayer.userPrefs.getBoolean("prey_4_single", singlePlayer.orangeFinished);
		singlePlayer.orangeFinished = isMovable;

		int i;
		i = singlePlayer.userPrefs.getInt("counter_noway_single", singlePlayer.movableCount);
		singlePlayer.movableCount = i;

		// The saved turn is used only when no selection flag is set. Otherwise the first set flag
		// decides it: blueSelected gives 1, hasWinner 2, blueSelected2 3, option4Selected 4.
		i = singlePlayer.userPrefs.getInt("turn_single", singlePlayer.soundMode);
		singlePlayer.soundMode = i;
		if (singlePlayer.blueSelected) {
			singlePlayer.soundMode = 1;
		} else if (singlePlayer.hasWinner) {
			singlePlayer.soundMode = 2;
		} else if (singlePlayer.blueSelected2) {
			singlePlayer.soundMode = 3;
		} else if (singlePlayer.option4Selected) {
			singlePlayer.soundMode = 4;
		}

// ROBOT DATA

		String str;
		// The robot color and names are strings and default to their current values. Later string
		// comparisons on playerColor need it non-null.
		str = singlePlayer.userPrefs.getString("ROBOT_single", singlePlayer.playerColor);
		singlePlayer.playerColor = str;
		str = singlePlayer.userPrefs.getString("ROBOT_1_single", singlePlayer.pawnName1);
		singlePlayer.pawnName1 = str;
		str = singlePlayer.userPrefs.getString("ROBOT_2_single", singlePlayer.greenName);
		singlePlayer.greenName = str;
		str = singlePlayer.userPrefs.getString("ROBOT_3_single", singlePlayer.orangeName);
		singlePlayer.orangeName = str;
		str = singlePlayer.userPrefs.getString("ROBOT_4_single", singlePlayer.pawnName4);
		singlePlayer.pawnName4 = str;

		// indexT and scoreG1 come from the robot turn and robot count keys.
		i = singlePlayer.userPrefs.getInt("ROBOT_TURN_single", singlePlayer.indexT);
		singlePlayer.indexT = i;

		i = singlePlayer.userPrefs.getInt("number_of_robot_single", singlePlayer.scoreG1);
		singlePlayer.scoreG1 = i;

		// These two calls see the flags, turn and robot data restored above. They do not see the
		// home positions, remaining-cell counts, scores, winner flags or path cells loaded below,
		// so moving them changes what they work from.
		singlePlayer.layoutBoard();
		singlePlayer.updatePawnPosition();

		// Disables the dice1 image inside every pawn view right after the board is rebuilt.
		for (View view : singlePlayer.pawnViews) {
			((ImageView) view.findViewById(R.id.dice1)).setEnabled(false);
		}

// ALL HOME POSITIONS OF PAWN
		i = singlePlayer.userPrefs.getInt("home_blue_1_single", singlePlayer.positionU0);
		singlePlayer.positionU0 = i;
		i = singlePlayer.userPrefs.getInt("home_blue_2_single", singlePlayer.positionV0);
		singlePlayer.positionV0 = i;
		i = singlePlayer.userPrefs.getInt("home_blue_3_single", singlePlayer.positionW0);
		singlePlayer.positionW0 = i;
		i = singlePlayer.userPrefs.getInt("home_blue_4_single", singlePlayer.positionX0);
		singlePlayer.positionX0 = i;

		// The robot home keys map to posK1, bluePawnSelected, homeRobot3 and greenPawnSelected.
		i = singlePlayer.userPrefs.getInt("home_robot_1_single", singlePlayer.posK1);
		singlePlayer.posK1 = i;
		i = singlePlayer.userPrefs.getInt("home_robot_2_single", singlePlayer.bluePawnSelected);
		singlePlayer.bluePawnSelected = i;
		i = singlePlayer.userPrefs.getInt("home_robot_3_single", singlePlayer.homeRobot3);
		singlePlayer.homeRobot3 = i;
		i = singlePlayer.userPrefs.getInt("home_robot_3_single", singlePlayer.greenPawnSelected);
		singlePlayer.greenPawnSelected = i;

		i = singlePlayer.userPrefs.getInt("remain_cell_blue_1_single", singlePlayer.sizeY0);
		singlePlayer.sizeY0 = i;
		i = singlePlayer.userPrefs.getInt("remain_cell_blue_2_single", singlePlayer.sizeZ0);
		singlePlayer.sizeZ0 = i;
		i = singlePlayer.userPrefs.getInt("remain_cell_blue_3_single", singlePlayer.sizeA1);
		singlePlayer.sizeA1 = i;
		i = singlePlayer.userPrefs.getInt("remain_cell_blue_4_single", singlePlayer.sizeB1);
		singlePlayer.sizeB1 = i;

		// Red, green and orange read each pawn's home position and remaining-cell count in pairs.
		// Each read is independent, so the pairing order has no effect.
		i = singlePlayer.userPrefs.getInt("home_red_1_single", singlePlayer.posC1);
		singlePlayer.posC1 = i;
		i = singlePlayer.userPrefs.getInt("remain_cell_red_1_single", singlePlayer.sizeG1);
		singlePlayer.sizeG1 = i;
		i = singlePlayer.userPrefs.getInt("home_red_2_single", singlePlayer.posD1);
		singlePlayer.posD1 = i;
		i = singlePlayer.userPrefs.getInt("remain_cell_red_2_single", singlePlayer.sizeH1);
		singlePlayer.sizeH1 = i;
		i = singlePlayer.userPrefs.getInt("home_red_3_single", singlePlayer.posE1);
		singlePlayer.posE1 = i;
		i = singlePlayer.userPrefs.getInt("remain_cell_red_3_single", singlePlayer.sizeI1);
		singlePlayer.sizeI1 = i;
		i = singlePlayer.userPrefs.getInt("home_red_4_single", singlePlayer.posF1);
		singlePlayer.posF1 = i;
		i = singlePlayer.userPrefs.getInt("remain_cell_red_4_single", singlePlayer.sizeJ1);
		singlePlayer.sizeJ1 = i;

		i = singlePlayer.userPrefs.getInt("home_green_1_single", singlePlayer.posL1);
		singlePlayer.posL1 = i;
		i = singlePlayer.userPrefs.getInt("remain_cell_green_1_single", singlePlayer.sizeP1);
		singlePlayer.sizeP1 = i;
		i = singlePlayer.userPrefs.getInt("home_green_2_single", singlePlayer.posM1);
		singlePlayer.posM1 = i;
		i = singlePlayer.userPrefs.getInt("remain_cell_green_2_single", singlePlayer.sizeQ1);
		singlePlayer.sizeQ1 = i;
		i = singlePlayer.userPrefs.getInt("home_green_3_single", singlePlayer.posN1);
		singlePlayer.posN1 = i;
		i = singlePlayer.userPrefs.getInt("remain_cell_green_3_single", singlePlayer.sizeR1);
		singlePlayer.sizeR1 = i;
		i = singlePlayer.userPrefs.getInt("home_green_4_single", singlePlayer.posO1);
		singlePlayer.posO1 = i;
		i = singlePlayer.userPrefs.getInt("remain_cell_green_4_single", singlePlayer.sizeS1);
		singlePlayer.sizeS1 = i;

		i = singlePlayer.userPrefs.getInt("home_orange_1_single", singlePlayer.posT1);
		singlePlayer.posT1 = i;
		i = singlePlayer.userPrefs.getInt("remain_cell_orange_1_single", singlePlayer.sizeX1);
		singlePlayer.sizeX1 = i;
		i = singlePlayer.userPrefs.getInt("home_orange_2_single", singlePlayer.posU1);
		singlePlayer.posU1 = i;
		i = singlePlayer.userPrefs.getInt("remain_cell_orange_2_single", singlePlayer.sizeY1);
		singlePlayer.sizeY1 = i;
		i = singlePlayer.userPrefs.getInt("home_orange_3_single", singlePlayer.posV1);
		singlePlayer.posV1 = i;
		i = singlePlayer.userPrefs.getInt("remain_cell_orange_3_single", singlePlayer.sizeZ1);
		singlePlayer.sizeZ1 = i;
		i = singlePlayer.userPrefs.getInt("home_orange_4_single", singlePlayer.posW1);
		singlePlayer.posW1 = i;
		i = singlePlayer.userPrefs.getInt("remain_cell_orange_4_single", singlePlayer.sizeA1b);
		singlePlayer.sizeA1b = i;

		// The number_of_* keys fill playerCount and scoreC1 to scoreF1. PlayerTurnRunnable checks
		// those same score names for zero.
		i = singlePlayer.userPrefs.getInt("number_of_players_single", singlePlayer.playerCount);
		singlePlayer.playerCount = i;
		i = singlePlayer.userPrefs.getInt("number_of_blue_single", singlePlayer.scoreC1);
		singlePlayer.scoreC1 = i;
		i = singlePlayer.userPrefs.getInt("number_of_red_single", singlePlayer.scoreD1);
		singlePlayer.scoreD1 = i;
		i = singlePlayer.userPrefs.getInt("number_of_green_single", singlePlayer.scoreE1);
		singlePlayer.scoreE1 = i;
		i = singlePlayer.userPrefs.getInt("number_of_orange_single", singlePlayer.scoreF1);
		singlePlayer.scoreF1 = i;

// ALL WINNER STATE
		isMovable = singlePlayer.userPrefs.getBoolean("winner_domino_blue_1_single", singlePlayer.flagF2);
		singlePlayer.flagF2 = isMovable;
		isMovable = singlePlayer.userPrefs.getBoolean("winner_domino_blue_2_single", singlePlayer.flagG2);
		singlePlayer.flagG2 = isMovable;
		isMovable = singlePlayer.userPrefs.getBoolean("winner_domino_blue_3_single", singlePlayer.flagH2);
		singlePlayer.flagH2 = isMovable;
		isMovable = singlePlayer.userPrefs.getBoolean("winner_domino_blue_4_single", singlePlayer.flagI2);
		singlePlayer.flagI2 = isMovable;

		isMovable = singlePlayer.userPrefs.getBoolean("winner_domino_red_1_single", singlePlayer.flagJ2);
		singlePlayer.flagJ2 = isMovable;
		isMovable = singlePlayer.userPrefs.getBoolean("winner_domino_red_2_single", singlePlayer.flagK2);
		singlePlayer.flagK2 = isMovable;
		isMovable = singlePlayer.userPrefs.getBoolean("winner_domino_red_3_single", singlePlayer.flagL2);
		singlePlayer.flagL2 = isMovable;
		isMovable = singlePlayer.userPrefs.getBoolean("winner_domino_red_4_single", singlePlayer.flagM2);
		singlePlayer.flagM2 = isMovable;

		isMovable = singlePlayer.userPrefs.getBoolean("winner_domino_green_1_single", singlePlayer.flagN2);
		singlePlayer.flagN2 = isMovable;
		isMovable = singlePlayer.userPrefs.getBoolean("winner_domino_green_2_single", singlePlayer.flagO2);
		singlePlayer.flagO2 = isMovable;
		isMovable = singlePlayer.userPrefs.getBoolean("winner_domino_green_3_single", singlePlayer.flagP2);
		singlePlayer.flagP2 = isMovable;
		isMovable = singlePlayer.userPrefs.getBoolean("winner_domino_green_4_single", singlePlayer.flagQ2);
		singlePlayer.flagQ2 = isMovable;

		isMovable = singlePlayer.userPrefs.getBoolean("winner_domino_orange_1_single", singlePlayer.flagR2);
		singlePlayer.flagR2 = isMovable;
		isMovable = singlePlayer.userPrefs.getBoolean("winner_domino_orange_2_single", singlePlayer.flagS2);
		singlePlayer.flagS2 = isMovable;
		isMovable = singlePlayer.userPrefs.getBoolean("winner_domino_orange_3_single", singlePlayer.flagT2);
		singlePlayer.flagT2 = isMovable;
		isMovable = singlePlayer.userPrefs.getBoolean("winner_domino_orange_4_single", singlePlayer.flagU2);
		singlePlayer.flagU2 = isMovable;

// GAME START DATA
		isMovable = singlePlayer.userPrefs.getBoolean("gameStart_blue_single", singlePlayer.isPlayingP);
		singlePlayer.isPlayingP = isMovable;
		isMovable = singlePlayer.userPrefs.getBoolean("gameStart_red_single", singlePlayer.isPlayingQ);
		singlePlayer.isPlayingQ = isMovable;
		isMovable = singlePlayer.userPrefs.getBoolean("gameStart_green_single", singlePlayer.isPlayingR);
		singlePlayer.isPlayingR = isMovable;
		isMovable = singlePlayer.userPrefs.getBoolean("gameStart_orange_single", singlePlayer.isPlayingS);
		singlePlayer.isPlayingS = isMovable;

// BOARD CELL DATA
		str = singlePlayer.userPrefs.getString("str_path_blue_single", "0");

		// A saved path is dash-joined integers, one per cell. For example, "0-3-0" gives cells 0,
		// 1 and 2 the values 0, 3 and 0. The string must have at least as many pieces as the list
		// has cells; the default "0" covers only one cell. A non-numeric piece throws
		// NumberFormatException.
		String[] strings = str.split("-");
		// The loop bound is the cell count, not strings.length, so extra pieces are ignored.
		for (int index = 0; index < singlePlayer.bluePathCells.size(); index++) {
			singlePlayer.bluePathCells.get(index).value = Integer.parseInt(strings[index]);
		}

		str = singlePlayer.userPrefs.getString("str_path_green_single", "0");

		// Green, red and orange paths use the same format and length rule as blue.
		strings = str.split("-");

		for (int index = 0; index < singlePlayer.greenPathCells.size(); index++) {
			singlePlayer.greenPathCells.get(index).value = Integer.parseInt(strings[index]);
		}

		str = singlePlayer.userPrefs.getString("str_path_red_single", "0");

		strings = str.split("-");

		for (int index = 0; index < singlePlayer.redPathCells.size(); index++) {
			singlePlayer.redPathCells.get(index).value = Integer.parseInt(strings[index]);
		}

		str = singlePlayer.userPrefs.getString("str_path_orange_single", "0");

		strings = str.split("-");

		for (int index = 0; index < singlePlayer.orangePathCells.size(); index++) {
			singlePlayer.orangePathCells.get(index).value = Integer.parseInt(strings[index]);
		}

// RIVAL CELL DATA
		str = singlePlayer.userPrefs.getString("str_rival_single", "0");

		// String.split drops trailing empty pieces. So "a-b-" yields two pieces, while "a--b"
		// keeps an empty middle piece.
		strings = str.split("-");

		for (int index = 0; index < singlePlayer.rivalCells.size(); index++) {
			// Rival cells take the raw text of each piece without parsing it.
			singlePlayer.rivalCells.get(index).text = strings[index];
		}

// XY CELL DATA
		str = singlePlayer.userPrefs.getString("str_xy_list_single", "0");

		strings = str.split("-");

		// XY cells also take raw text, with the same length rule as the path lists.
		for (int index = 0; index < singlePlayer.xyCells.size(); index++) {
			singlePlayer.xyCells.get(index).text = strings[index];
		}

		str = singlePlayer.getString(R.string.please_wait);
		singlePlayer.progressDialog = new ProgressDialog(singlePlayer);
		singlePlayer.progressDialog.setMessage(str);
		// Because the dialog cannot be cancelled, back press and outside taps cannot close it;
		// only code can.
		singlePlayer.progressDialog.setCancelable(false);
		singlePlayer.progressDialog.show();

		// The handler is created in onClick, so the task runs on the main thread after 2000 ms.
		new Handler().postDelayed(new SinglePlayerMoveTask(singlePlayer), 2000);

		// The restore above is synchronous, so all state is loaded before the dialog closes.
		dialog.dismiss();
	}
}
