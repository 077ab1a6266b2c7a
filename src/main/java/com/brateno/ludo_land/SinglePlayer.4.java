package com.brateno.ludo_land;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.rewarded.RewardedAd;
import java.util.Timer;

import app.ludo.listeners.SinglePlayerTextHelper;
import app.ludo.listeners.ExtraChanceClickListener;
import app.ludo.listeners.DismissClickListener;
import app.ludo.listeners.AdInitListener;
import app.ludo.listeners.RewardedAdLoadListener;

public class SinglePlayer extends BaseActivity {

    /**
     * blueSelected starts true while the other selection flags start false.
     */
    public boolean canMove1, canMove2, canMove3, canMove4, redSelected, greenSelected, orangeSelected;

    public String playerColor;
    public String playerOneName;
    public String playerTwoName;
    public String playerThreeName;
    public String playerFourName;
    public Timer gameTimer;
    public ImageView diceImage;
    public boolean prey1, prey2, prey3, prey4;
    /**
     * "0" is the value onPause checks before it decides whether an in-progress save stays
     * resumable.
     */
    public String currentTurn = "0";

    /**
     * Robot home markers start at -1 until the game sets them. All four are saved in onPause.
     */
    public int homeRobot2 = -1;
    public int homeRobot3 = -1;
    public int homeRobot4 = -1;

    public boolean gift = false;
    public boolean noWay = false;
    public int noWayCounter = 0;
    public boolean blueSelected = true;




    /**********************************************************************************************************************************************************************************************************************************************************************************************************
     * ON PAUSE --------------------------ON PAUSE --------------------------ON PAUSE --------------------------ON PAUSE --------------------------ON PAUSE --------------------------ON PAUSE --------------------------ON PAUSE --------------------------
     **********************************************************************************************************************************************************************************************************************************************************************************************************/


    @Override
    public void onPause() {
        super.onPause();
        // Cancel only when the timer is flagged as running; gameTimer is not checked for null.
        if (timerRunning) {
            gameTimer.cancel();
        }


        // The player is released every time the screen pauses. In onResume, setupMusic is called
        // only inside the theme cases.
        if (musicPlayer != null) {
            musicPlayer.release();
        }

        // Every key carries the "_single" suffix so single-player state stays apart from keys that
        // other modes may use. Each key is paired with the field written here, and the restoring
        // code must read the same names.
        prefsEditor.putInt("home_blue_1_single", homeBlue1).apply();
        prefsEditor.putInt("home_blue_2_single", homeBlue2).apply();
        prefsEditor.putInt("home_blue_3_single", homeBlue3).apply();
        prefsEditor.putInt("home_blue_4_single", homeBlue4).apply();

        prefsEditor.putInt("remain_cell_blue_1_single", remainCellBlue1).apply();
        prefsEditor.putInt("remain_cell_blue_2_single", remainCellBlue2).apply();
        prefsEditor.putInt("remain_cell_blue_3_single", remainCellBlue3).apply();
        prefsEditor.putInt("remain_cell_blue_4_single", remainCellBlue4).apply();


        prefsEditor.putInt("home_red_1_single", homeRed1).apply();
        prefsEditor.putInt("remain_cell_red_1_single", remainCellRed1).apply();
        prefsEditor.putInt("home_red_2_single", homeRed2).apply();
        prefsEditor.putInt("remain_cell_red_2_single", remainCellRed2).apply();
        prefsEditor.putInt("home_red_3_single", homeRed3).apply();
        prefsEditor.putInt("remain_cell_red_3_single", remainCellRed3).apply();
        prefsEditor.putInt("home_red_4_single", homeRed4).apply();
        prefsEditor.putInt("remain_cell_red_4_single", remainCellRed4).apply();

        prefsEditor.putInt("home_green_1_single", homeGreen1).apply();
        prefsEditor.putInt("remain_cell_green_1_single", remainCellGreen1).apply();
        prefsEditor.putInt("home_green_2_single", homeGreen2).apply();
        prefsEditor.putInt("remain_cell_green_2_single", remainCellGreen2).apply();
        prefsEditor.putInt("home_green_3_single", homeGreen3).apply();
        prefsEditor.putInt("remain_cell_green_3_single", remainCellGreen3).apply();
        prefsEditor.putInt("home_green_4_single", homeGreen4).apply();
        prefsEditor.putInt("remain_cell_green_4_single", remainCellGreen4).apply();

        prefsEditor.putInt("home_orange_1_single", homeOrange1).apply();
        prefsEditor.putInt("remain_cell_orange_1_single", remainCellOrange1).apply();
        prefsEditor.putInt("home_orange_2_single", homeOrange2).apply();
        prefsEditor.putInt("remain_cell_orange_2_single", remainCellOrange2).apply();
        prefsEditor.putInt("home_orange_3_single", homeOrange3).apply();
        prefsEditor.putInt("remain_cell_orange_3_single", remainCellOrange3).apply();
        prefsEditor.putInt("home_orange_4_single", homeOrange4).apply();

        prefsEditor.putInt("home_robot_1_single", homeRobot1).apply();
        prefsEditor.putInt("home_robot_2_single", homeRobot2).apply();
        prefsEditor.putInt("home_robot_3_single", homeRobot3).apply();
        prefsEditor.putInt("home_robot_4_single", homeRobot4).apply();
        prefsEditor.putInt("remain_cell_orange_4_single", remainCellOrange4).apply();


        prefsEditor.putInt("number_of_players_single", numberOfPlayers).apply();
        prefsEditor.putInt("number_of_blue_single", numberOfBlue).apply();
        prefsEditor.putInt("number_of_red_single", numberOfRed).apply();
        prefsEditor.putInt("number_of_green_single", numberOfGreen).apply();
        prefsEditor.putInt("number_of_orange_single", numberOfOrange).apply();
        prefsEditor.putInt("number_of_robot_single", numberOfRobot).apply();

        prefsEditor.putBoolean("winner_domino_blue_1_single", winnerDominoBlue1).apply();
        prefsEditor.putBoolean("winner_domino_blue_2_single", winnerDominoBlue2).apply();
        prefsEditor.putBoolean("winner_domino_blue_3_single", winnerDominoBlue3).apply();
        prefsEditor.putBoolean("winner_domino_blue_4_single", winnerDominoBlue4).apply();

        prefsEditor.putBoolean("winner_domino_red_1_single", winnerDominoRed1).apply();
        prefsEditor.putBoolean("winner_domino_red_2_single", winnerDominoRed2).apply();
        prefsEditor.putBoolean("winner_domino_red_3_single", winnerDominoRed3).apply();
        prefsEditor.putBoolean("winner_domino_red_4_single", winnerDominoRed4).apply();

        prefsEditor.putBoolean("winner_domino_green_1_single", winnerDominoGreen1).apply();
        prefsEditor.putBoolean("winner_domino_green_2_single", winnerDominoGreen2).apply();
        prefsEditor.putBoolean("winner_domino_green_3_single", winnerDominoGreen3).apply();
        prefsEditor.putBoolean("winner_domino_green_4_single", winnerDominoGreen4).apply();

        prefsEditor.putBoolean("winner_domino_orange_1_single", winnerDominoOrange1).apply();
        prefsEditor.putBoolean("winner_domino_orange_2_single", winnerDominoOrange2).apply();
        prefsEditor.putBoolean("winner_domino_orange_3_single", winnerDominoOrange3).apply();
        prefsEditor.putBoolean("winner_domino_orange_4_single", winnerDominoOrange4).apply();


        prefsEditor.putBoolean("isPlayingBlue_single", isPlayingBlue).apply();
        prefsEditor.putBoolean("isPlaying_blue_1_single", isPlayingBlue1).apply();
        prefsEditor.putBoolean("isPlaying_blue_2_single", isPlayingBlue2).apply();
        prefsEditor.putBoolean("isPlaying_blue_3_single", isPlayingBlue3).apply();
        prefsEditor.putBoolean("isPlaying_blue_4_single", isPlayingBlue4).apply();


        prefsEditor.putBoolean("isPlayingRed_single", isPlayingRed).apply();
        prefsEditor.putBoolean("isPlaying_red_1_single", isPlayingRed1).apply();
        prefsEditor.putBoolean("isPlaying_red_2_single", isPlayingRed2).apply();
        prefsEditor.putBoolean("isPlaying_red_3_single", isPlayingRed3).apply();
        prefsEditor.putBoolean("isPlaying_red_4_single", isPlayingRed4).apply();


        prefsEditor.putBoolean("isPlayingGreen_single", isPlayingGreen).apply();
        prefsEditor.putBoolean("isPlaying_green_1_single", isPlayingGreen1).apply();
        prefsEditor.putBoolean("isPlaying_green_2_single", isPlayingGreen2).apply();
        prefsEditor.putBoolean("isPlaying_green_3_single", isPlayingGreen3).apply();
        prefsEditor.putBoolean("isPlaying_green_4_single", isPlayingGreen4).apply();

        prefsEditor.putBoolean("isPlayingOrange_single", isPlayingOrange).apply();
        prefsEditor.putBoolean("isPlaying_orange_1_single", isPlayingOrange1).apply();
        prefsEditor.putBoolean("isPlaying_orange_2_single", isPlayingOrange2).apply();
        prefsEditor.putBoolean("isPlaying_orange_3_single", isPlayingOrange3).apply();
        prefsEditor.putBoolean("isPlaying_orange_4_single", isPlayingOrange4).apply();


        prefsEditor.putBoolean("gameStart_blue_single", gameStartBlue).apply();
        prefsEditor.putBoolean("gameStart_red_single", gameStartRed).apply();
        prefsEditor.putBoolean("gameStart_green_single", gameStartGreen).apply();
        prefsEditor.putBoolean("gameStart_orange_single", gameStartOrange).apply();


        // The canMove flags are stored under "hasWay" keys, so the key names do not match the
        // field names.
        prefsEditor.putBoolean("hasWay_1_single", canMove1).apply();
        prefsEditor.putBoolean("hasWay_2_single", canMove2).apply();
        prefsEditor.putBoolean("hasWay_3_single", canMove3).apply();
        prefsEditor.putBoolean("hasWay_4_single", canMove4).apply();

        prefsEditor.putBoolean("blue_selected_single", blueSelected).apply();
        prefsEditor.putBoolean("red_selected_single", redSelected).apply();
        prefsEditor.putBoolean("green_selected_single", greenSelected).apply();
        prefsEditor.putBoolean("orange_selected_single", orangeSelected).apply();

        prefsEditor.putBoolean("noWay_single", noWay).apply();
        prefsEditor.putBoolean("gift_single", gift).apply();

        prefsEditor.putBoolean("prey_1_single", prey1).apply();
        prefsEditor.putBoolean("prey_2_single", prey2).apply();
        prefsEditor.putBoolean("prey_3_single", prey3).apply();
        prefsEditor.putBoolean("prey_4_single", prey4).apply();
        prefsEditor.putInt("counter_noway_single", noWayCounter).apply();


        prefsEditor.putInt("turn_single", turn).apply();
        // playerColor and the four player names are stored under "ROBOT" keys. robotTurn is saved
        // beside turn so both the turn and the robot's seat can be restored.
        prefsEditor.putString("ROBOT_single", playerColor).apply();
        prefsEditor.putString("ROBOT_1_single", playerOneName).apply();
        prefsEditor.putString("ROBOT_2_single", playerTwoName).apply();
        prefsEditor.putString("ROBOT_3_single", playerThreeName).apply();
        prefsEditor.putString("ROBOT_4_single", playerFourName).apply();
        prefsEditor.putInt("ROBOT_TURN_single", robotTurn).apply();

        // A game counts as resumable only while at least one blue, red, green or orange count is
        // above zero. When every count is zero the flag is cleared.
        if (numberOfBlue > 0 || numberOfGreen > 0 || numberOfRed > 0 || numberOfOrange > 0) {
            // This flag is put without its own apply(). It is still stored because the apply()
            // calls further down use the same prefsEditor, and apply() writes every pending edit
            // on that editor. Keep at least one apply() after this point.
            prefsEditor.putBoolean("isSaveGame_singlePlayer", true);
        } else {
            prefsEditor.putBoolean("isSaveGame_singlePlayer", false);
        }
        // This overrides the result of the check above. A save made while the timer is running and
        // currentTurn is not "0" is marked as not resumable, even when pawns are on the board.
        if (!currentTurn.equals("0") && timerRunning) {
            prefsEditor.putBoolean("isSaveGame_singlePlayer", false);
        }


        int i;

        // Each path is stored as cell names that each end with "-", so two cells A and B give
        // "A-B-". Anything that splits the string on "-" needs cell names without "-" and must
        // ignore the trailing empty piece.
        String j = "";
        for (i = 0; i < bluePath.size(); i++) {
            j += bluePath.get(i).cellName + "-";
        }
        prefsEditor.putString("str_path_blue_single", j).apply();

        String j2 = "";
        for (i = 0; i < greenPath.size(); i++) {
            j2 += greenPath.get(i).cellName + "-";
        }
        prefsEditor.putString("str_path_green_single", j2).apply();

        String j3 = "";
        for (i = 0; i < redPath.size(); i++) {
            j3 += redPath.get(i).cellName + "-";
        }
        prefsEditor.putString("str_path_red_single", j3).apply();

        String j4 = "";
        for (i = 0; i < orangePath.size(); i++) {
            j4 += orangePath.get(i).cellName + "-";
        }
        prefsEditor.putString("str_path_orange_single", j4).apply();

        // Rivals and the xy list are stored by coordinate rather than cell name, in the same
        // dash-terminated form as the paths.
        String j10 = "";
        for (i = 0; i < rivals.size(); i++) {
            j10 += rivals.get(i).coordinate + "-";
        }
        prefsEditor.putString("str_rival_single", j10).apply();

        String j5 = "";
        for (i = 0; i < xyList.size(); i++) {
            j5 += xyList.get(i).coordinate + "-";
        }
        prefsEditor.putString("str_xy_list_single", j5).apply();


    }

    /**********************************************************************************************************************************************************************************************************************************************************************************************************
     * ON RESUME--------------------------ON RESUME--------------------------ON RESUME--------------------------ON RESUME--------------------------ON RESUME--------------------------ON RESUME--------------------------ON RESUME--------------------------ON RESUME
     **********************************************************************************************************************************************************************************************************************************************************************************************************/
    @Override
    public void onResume() {


        // Settings must load first because theme, soundSetting and musicSetting drive the switch
        // below.
        loadSettings();

        // A theme value outside 0 to 4 matches no case. Then no backgrounds or icon fields are
        // set, and setupMusic is not called.
        switch (theme) {
            case 0: {
                headerLayout.setBackgroundResource(2131230859);
                textColorRes = 2131099741;
                mainLayout.setBackgroundResource(2131230805);
                menuButton.setBackgroundResource(2131230820);
                settingsButton.setBackgroundResource(2131230874);
                // soundSetting 0 means muted, so soundVolume is 0.0f. Any other value gives 1.0f.
                if (soundSetting == 0) {
                    soundButton.setBackgroundResource(2131230849);
                    soundVolume = 0.0f;
                } else {
                    soundButton.setBackgroundResource(2131230863);
                    soundVolume = 1.0f;
                }
                musicResId = 2131689477;
                if (musicSetting == 0) {
                    musicButton.setBackgroundResource(2131230845);
                } else {
                    musicButton.setBackgroundResource(2131230841);
                }
                setupMusic();

                // toolsClick uses these icon fields later to swap button backgrounds, so each
                // theme must set all four.
                musicOnIcon = 2131230841;
                musicOffIcon = 2131230845;
                soundOffIcon = 2131230849;
                soundOnIcon = 2131230863;


                break;
            }
            case 1: {
                headerLayout.setBackgroundResource(2131230860);
                textColorRes = 2131099742;
                mainLayout.setBackgroundResource(2131230807);
                menuButton.setBackgroundResource(2131230821);
                if (soundSetting == 0) {
                    soundButton.setBackgroundResource(2131230850);
                    soundVolume = 0.0f;
                } else {
                    soundButton.setBackgroundResource(2131230864);
                    soundVolume = 1.0f;
                }
                musicResId = 2131689476;
                if (musicSetting == 0) {
                    musicButton.setBackgroundResource(2131230846);
                } else {
                    musicButton.setBackgroundResource(2131230842);
                }
                setupMusic();
                settingsButton.setBackgroundResource(2131230875);
                musicOnIcon = 2131230842;
                musicOffIcon = 2131230846;
                soundOffIcon = 2131230850;
                soundOnIcon = 2131230864;
                break;
            }
            case 2: {
                headerLayout.setBackgroundResource(2131230858);
                textColorRes = 2131099705;
                mainLayout.setBackgroundResource(2131230803);
                menuButton.setBackgroundResource(2131230819);
                if (soundSetting == 0) {
                    soundButton.setBackgroundResource(2131230848);
                    soundVolume = 0.0f;
                } else {
                    soundButton.setBackgroundResource(2131230862);
                    soundVolume = 1.0f;
                }
                musicResId = 2131689474;
                if (musicSetting == 0) {
                    musicButton.setBackgroundResource(2131230844);
                } else {
                    musicButton.setBackgroundResource(2131230840);
                }
                setupMusic();
                settingsButton.setBackgroundResource(2131230873);
                musicOnIcon = 2131230840;
                musicOffIcon = 2131230844;
                soundOffIcon = 2131230848;
                soundOnIcon = 2131230862;

                break;
            }
            case 3: {
                headerLayout.setBackgroundResource(2131230861);
                textColorRes = 2131099752;
                mainLayout.setBackgroundResource(2131230809);
                menuButton.setBackgroundResource(2131230822);
                if (soundSetting == 0) {
                    soundButton.setBackgroundResource(2131230851);
                    soundVolume = 0.0f;
                } else {
                    soundButton.setBackgroundResource(2131230865);
                    soundVolume = 1.0f;
                }
                musicResId = 2131689475;
                if (musicSetting == 0) {
                    musicButton.setBackgroundResource(2131230847);
                } else {
                    musicButton.setBackgroundResource(2131230843);
                }
                setupMusic();
                settingsButton.setBackgroundResource(2131230876);

                musicOnIcon = 2131230843;
                musicOffIcon = 2131230847;
                soundOffIcon = 2131230851;
                soundOnIcon = 2131230865;

                break;
            }
            // Theme 4 sets themeBackground instead of headerLayout and mainLayout, so those two
            // are not touched for this theme. It reuses the theme 1 button and icon resources.
            case 4: {
                textColorRes = 2131099681;
                themeBackground.setBackgroundResource(2131230919);
                menuButton.setBackgroundResource(2131230821);

                if (soundSetting == 0) {
                    soundButton.setBackgroundResource(2131230850);
                    soundVolume = 0.0f;
                } else {
                    soundButton.setBackgroundResource(2131230864);
                    soundVolume = 1.0f;
                }
                musicResId = 2131689473;
                if (musicSetting == 0) {
                    musicButton.setBackgroundResource(2131230846);
                } else {
                    musicButton.setBackgroundResource(2131230842);
                }
                setupMusic();
                settingsButton.setBackgroundResource(2131230875);

                musicOnIcon = 2131230842;
                musicOffIcon = 2131230846;
                soundOffIcon = 2131230850;
                soundOnIcon = 2131230864;


                break;
            }
        }

        // Ads are initialised and requested on every resume, not once per activity.
        MobileAds.initialize(this, new AdInitListener(this));
        adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        adView = findViewById(2131361853);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // The loaded rewarded ad is given to RewardedAdLoadListener. showRewardedAd in toolsClick
        // depends on that result.
        RewardedAd.load(SinglePlayer.this, "YOUR_REWARDED_AD_UNIT_ID",
                new AdRequest.Builder().build(), new RewardedAdLoadListener(SinglePlayer.this));
        // The remaining extra chances are shown as the label, " : ", then the count.
        extraText.setText(getString(2131755053) + " : " + extraChances);

        // The superclass resume runs after the theme and ad setup, not before.
        super.onResume();
    }



    /**
     * Click handler shared by the toolbar buttons. The view id chooses the action, and unknown ids
     * do nothing.
     */
    public void toolsClick(View view) {


        switch (view.getId()) {
            case 2131361871:
                showMessageDialog(getResources().getString(2131755008));
                break;

            case 2131361877:
                // Each toggle flips between 0 and 1, writes the new value to preferences, swaps
                // the icon for the current theme and shows a toast.
                if (musicSetting == 0) {
                    musicSetting = 1;
                    prefsEditor.putInt("music", 1).apply();
                    musicButton.setBackgroundResource(musicOnIcon);
                    Toast.makeText(this, getResources().getString(2131755061), Toast.LENGTH_SHORT).show();
                    // Unlike onPause, this branch uses musicPlayer without a null check.
                    musicPlayer.setVolume(musicVolume, musicVolume);
                    musicPlayer.setLooping(true);
                    musicPlayer.start();
                } else {
                    musicSetting = 0;
                    prefsEditor.putInt("music", 0).apply();
                    musicButton.setBackgroundResource(musicOffIcon);
                    Toast.makeText(this, getResources().getString(2131755060), Toast.LENGTH_SHORT).show();
                    musicPlayer.pause();

                }
                break;
            case 2131361885:
                // The sound toggle changes only soundVolume. Nothing is playing at the moment of
                // the click that would need to be updated.
                if (soundSetting == 0) {
                    soundSetting = 1;
                    prefsEditor.putInt("sound", 1).apply();
                    soundButton.setBackgroundResource(soundOnIcon);
                    Toast.makeText(this, getResources().getString(2131755096), Toast.LENGTH_SHORT).show();
                    soundVolume = 1.0f;
                } else {
                    soundSetting = 0;
                    prefsEditor.putInt("sound", 0).apply();
                    soundButton.setBackgroundResource(soundOffIcon);
                    Toast.makeText(this, getResources().getString(2131755095), Toast.LENGTH_SHORT).show();
                    soundVolume = 0.0f;
                }
                break;
            case 2131361887:
                showRewardedAd();
                break;
            case 2131362060:
                // The dialog cannot be cancelled with back or an outside tap, so only its two
                // buttons close it.
                final Dialog reDialog = new Dialog(this);
                reDialog.getWindow();
                reDialog.setCancelable(false);
                // The window feature must be requested before setContentView, or Android throws.
                reDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                reDialog.setContentView(2131558445);
                // The transparent window background lets the layout's own background shape show.
                reDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                Button ok = reDialog.findViewById(2131361886);
                Button cancel = reDialog.findViewById(2131361872);
                TextView mess = reDialog.findViewById(2131362062);
                // When no extra chances are left, the message and the ok label change. The ok
                // button still gets the same ExtraChanceClickListener in both cases.
                if (extraChances == 0) {
                    mess.setText(getString(2131755113));
                    ok.setText(getString(2131755036));
                } else {
                    mess.setText(getString(2131755112) + " " + extraChances + " " + getString(2131755054));
                    ok.setText(getString(2131755106));
                }
                ok.setOnClickListener(new ExtraChanceClickListener(this, reDialog));
                cancel.setOnClickListener(new DismissClickListener(this, reDialog));
                reDialog.show();
                break;
            default:
                break;
        }
    }

    // Returns the game timer of the given activity.
    public static Timer getGameTimer(SinglePlayer player) {
        return player.gameTimer;
    }

    /**********************************************************************************************************************************************************************************************************************************************************************************************************
     * NEXT TURN--------------------------NEXT TURN--------------------------NEXT TURN--------------------------NEXT TURN--------------------------NEXT TURN
     **********************************************************************************************************************************************************************************************************************************************************************************************************/


    // Passes the turn to the next playing color and updates the status texts.
    public void updateTurn() {
        // Turns go around the board in the order 1, 2, 3, 4 and back to 1, skipping colours that
        // are not playing. For example, from turn 2 with green out and orange playing, the turn
        // becomes 4. If no other colour is playing, or turn is outside 1 to 4, turn stays the
        // same.
        if (turn == 1 && isPlayingRed) {
            turn = 2;
        } else if (turn == 1 && isPlayingGreen) {
            turn = 3;
        } else if (turn == 1 && isPlayingOrange) {
            turn = 4;
        } else if (turn == 2 && isPlayingGreen) {
            turn = 3;
        } else if (turn == 2 && isPlayingOrange) {
            turn = 4;
        } else if (turn == 2 && isPlayingBlue) {
            turn = 1;
        } else if (turn == 3 && isPlayingOrange) {
            turn = 4;
        } else if (turn == 3 && isPlayingBlue) {
            turn = 1;
        } else if (turn == 3 && isPlayingRed) {
            turn = 2;
        } else if (turn == 4 && isPlayingBlue) {
            turn = 1;
        } else if (turn == 4 && isPlayingRed) {
            turn = 2;
        } else if (turn == 4 && isPlayingGreen) {
            turn = 3;
        }
        // The dice face is reset and diceNumber is set to 0, so the new player has to roll before
        // moving.
        diceImage.setImageResource(2131230907);


        diceNumber = 0;
        // All pawns are disabled until a roll enables the ones that can move.
        for (View V : pawnViews) {
            ((ImageView) V.findViewById(2131361946)).setEnabled(false);
        }


        // On the robot's turn, the first playing non-robot colour in blue, red, green, orange
        // order gets one message. Otherwise that same colour gets another message. Only one
        // colour's status text changes in this block.
        if (turn == robotTurn) {
            if (isPlayingBlue && robotTurn != 1) {
                SinglePlayerTextHelper.setTextFromResource(SinglePlayer.this, 2131755110, blueStatusText);
            } else if (isPlayingRed && robotTurn != 2) {
                SinglePlayerTextHelper.setTextFromResource(SinglePlayer.this, 2131755110, redStatusText);
            } else if (isPlayingGreen && robotTurn != 3) {
                SinglePlayerTextHelper.setTextFromResource(SinglePlayer.this, 2131755110, greenStatusText);
            } else if (isPlayingOrange && robotTurn != 4) {
                SinglePlayerTextHelper.setTextFromResource(SinglePlayer.this, 2131755110, orangeStatusText);
            }
        } else {
            if (isPlayingBlue && robotTurn != 1) {
                SinglePlayerTextHelper.setTextFromResource(SinglePlayer.this, 2131755083, blueStatusText);
            } else if (isPlayingRed && robotTurn != 2) {
                SinglePlayerTextHelper.setTextFromResource(SinglePlayer.this, 2131755083, redStatusText);
            } else if (isPlayingGreen && robotTurn != 3) {
                SinglePlayerTextHelper.setTextFromResource(SinglePlayer.this, 2131755083, greenStatusText);
            } else if (isPlayingOrange && robotTurn != 4) {
                SinglePlayerTextHelper.setTextFromResource(SinglePlayer.this, 2131755083, orangeStatusText);
            }
        }

        // The robot's own colour gets a status text only when it is the robot's turn. On other
        // turns its text is not changed here.
        if (turn == robotTurn) {
            if (isPlayingBlue && robotTurn == 1) {
                SinglePlayerTextHelper.setTextFromResource(SinglePlayer.this, 2131755047, blueStatusText);
            } else if (isPlayingRed && robotTurn == 2) {
                SinglePlayerTextHelper.setTextFromResource(SinglePlayer.this, 2131755047, redStatusText);
            } else if (isPlayingGreen && robotTurn == 3) {
                SinglePlayerTextHelper.setTextFromResource(SinglePlayer.this, 2131755047, greenStatusText);
            } else if (isPlayingOrange && robotTurn == 4) {
                SinglePlayerTextHelper.setTextFromResource(SinglePlayer.this, 2131755047, orangeStatusText);
            }
        }
    }
}
