package com.brateno.ludo_land;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ludo.listeners.ProductAddFormula;
import app.ludo.listeners.ProductSubtractFormula;
import app.ludo.listeners.RestoreStateClickListener;
import app.ludo.listeners.ResetGameClickListener2;
import java.io.IOException;
import java.util.Timer;

/**
 * Single-player board screen. It sets up views, sounds and saved-game handling, and sends captured
 * pieces back to their home slots.
 */
public class SinglePlayer extends BaseActivity {

    //Computer Game Variables
    public String playerColor;

    //General Variables
    public Timer gameTimer;

    //Dices
    public ImageView diceImage;

    //Board cell looked up by movePiece
    public int destination = 0;

    // Maps the color's position to a board cell and sends any piece standing there back home
    public void movePiece(String color, int key) {

        // Keys 40 and above are off the shared 40-cell ring, so they never map to a board cell and
        // nothing is captured.
        if (key > 39) {
            return;
        }

        // Reset so that a color not listed below looks up cell 0 rather than the previous call's
        // cell.
        destination = 0;

        // Each color's key is rotated by a fixed offset modulo 40 into the common cell numbering.
        // Orange is +22, so key 20 becomes 2 and key 5 becomes 27. Red is +2, so key 38 becomes 0.
        // Blue is -8, so key 3 becomes 35. Green is +12, so key 30 becomes 2.
        switch (color) {
            case "orange":
                if (key > 17) destination = (key - 18);
                else destination = (key + 22);
                break;

            case "red":
                if (key > 37) destination = (key - 38);
                else destination = (key + 2);
                break;

            case "blue":
                if (key < 8) destination = (key + 32);
                else destination = (key - 8);
                break;

            case "green":
                if (key > 27) destination = (key - 28);
                else destination = (key + 12);
                break;
        }

        // The literal string "null" marks an empty cell, so there is nothing to send home.
        if (cells.get(destination).tag.equals("null")) {
            return;
        }
        if (!cells.get(destination).tag.equals("null")) {

            soundPool.play(removeSound, soundVolume, soundVolume, 1, 0, 1f);

            // The tag is read before any reset below, because placePiece rewrites cell tags and
            // the tag names which piece is captured.
            String piece = cells.get(destination).tag;

            ImageView pieceImage = null;

            // Only the first view whose tag equals the piece is used, so piece tags are expected
            // to be unique among pieceViews.
            for (View view : pieceViews) {
                if (view.getTag().equals(piece)) {
                    pieceImage = (ImageView) view.findViewById(R.id.imageView_2);
                    break;
                }
            }

            // 20 is the default home column; cases that leave it alone return their piece to the
            // left home slot.
            int targetX = 20;
            int targetY;

            switch (piece) {

                case "blue_play_1":
                    targetY = boardTopY + 20;
                    // The count is cleared and placePiece is called with the old position first,
                    // because the position becomes -1 right after and can no longer index the
                    // color's cells.
                    blueCells.get(bluePosition1).count = 0;
                    placePiece("blue", bluePosition1, "null");
                    // -1 marks a piece as back at home, and its steps left return to the full 44.
                    bluePosition1 = -1;
                    blueStepsLeft1 = 44;
                    blueOnBoard--;

                    // playerOnBoard mirrors the on-board count only when the captured color is the
                    // one the human plays.
                    if (playerColor.equals("blue")) {
                        playerOnBoard = blueOnBoard;
                    }

                    // The inner image gets its home tag (for example "blue_1") in place of the
                    // "_play_" tag used while the piece is on the board.
                    pieceImage.setTag("blue_1");
                    blueOut1 = false;
                    break;

                case "blue_play_2":
                    targetX = cellSize + 20;
                    targetY = boardTopY + 20;
                    blueCells.get(bluePosition2).count = 0;
                    placePiece("blue", bluePosition2, "null");
                    bluePosition2 = -1;
                    blueStepsLeft2 = 44;
                    blueOnBoard--;

                    if (playerColor.equals("blue")) {
                        playerOnBoard = blueOnBoard;
                    }

                    pieceImage.setTag("blue_2");
                    blueOut2 = false;
                    break;

                case "blue_play_3":
                    targetY = boardTopY + cellSize + 20;
                    blueCells.get(bluePosition3).count = 0;
                    placePiece("blue", bluePosition3, "null");
                    bluePosition3 = -1;
                    blueStepsLeft3 = 44;
                    blueOnBoard--;

                    if (playerColor.equals("blue")) {
                        playerOnBoard = blueOnBoard;
                    }

                    pieceImage.setTag("blue_3");
                    blueOut3 = false;
                    break;

                case "blue_play_4":
                    targetX = cellSize + 20;
                    targetY = boardTopY + cellSize + 20;
                    blueCells.get(bluePosition4).count = 0;
                    placePiece("blue", bluePosition4, "null");
                    bluePosition4 = -1;
                    blueStepsLeft4 = 44;
                    blueOnBoard--;

                    if (playerColor.equals("blue")) {
                        playerOnBoard = blueOnBoard;
                    }

                    pieceImage.setTag("blue_4");
                    blueOut4 = false;
                    break;

                case "red_play_1":
                    targetX = ProductSubtractFormula.compute(cellSize, 2, boardRightX, 20);
                    targetY = boardTopY + 20;
                    redCells.get(redPosition1).count = 0;
                    placePiece("red", redPosition1, "null");
                    redPosition1 = -1;
                    redStepsLeft1 = 44;
                    redOnBoard--;

                    if (playerColor.equals("red")) {
                        playerOnBoard = redOnBoard;
                    }

                    pieceImage.setTag("red_1");
                    redOut1 = false;
                    break;

                case "red_play_2":
                    targetX = boardRightX - cellSize - 20;
                    targetY = boardTopY + 20;
                    redCells.get(redPosition2).count = 0;
                    placePiece("red", redPosition2, "null");
                    redPosition2 = -1;
                    redStepsLeft2 = 44;
                    redOnBoard--;

                    if (playerColor.equals("red")) {
                        playerOnBoard = redOnBoard;
                    }

                    pieceImage.setTag("red_2");
                    redOut2 = false;
                    break;

                case "red_play_3":
                    targetX = ProductSubtractFormula.compute(cellSize, 2, boardRightX, 20);
                    targetY = boardTopY + cellSize + 20;
                    redCells.get(redPosition3).count = 0;
                    placePiece("red", redPosition3, "null");
                    redPosition3 = -1;
                    redStepsLeft3 = 44;
                    redOnBoard--;

                    if (playerColor.equals("red")) {
                        playerOnBoard = redOnBoard;
                    }

                    pieceImage.setTag("red_3");
                    redOut3 = false;
                    break;

                case "red_play_4":
                    targetX = boardRightX - cellSize - 20;
                    targetY = boardTopY + cellSize + 20;
                    redCells.get(redPosition4).count = 0;
                    placePiece("red", redPosition4, "null");
                    redPosition4 = -1;
                    redStepsLeft4 = 44;
                    redOnBoard--;

                    if (playerColor.equals("red")) {
                        playerOnBoard = redOnBoard;
                    }

                    pieceImage.setTag("red_4");
                    redOut4 = false;
                    break;

                case "orange_play_1":
                    targetY = ProductAddFormula.compute(cellSize, 2, boardBottomY, -20);
                    orangeCells.get(orangePosition1).count = 0;
                    placePiece("orange", orangePosition1, "null");
                    orangePosition1 = -1;
                    orangeStepsLeft1 = 44;
                    orangeOnBoard--;

                    if (playerColor.equals("orange")) {
                        playerOnBoard = orangeOnBoard;
                    }

                    pieceImage.setTag("orange_1");
                    orangeOut1 = false;
                    break;

                case "orange_play_2":
                    targetX = cellSize + 20;
                    targetY = ProductSubtractFormula.compute(cellSize, 2, boardBottomY, 20);
                    orangeCells.get(orangePosition2).count = 0;
                    placePiece("orange", orangePosition2, "null");
                    orangePosition2 = -1;
                    orangeStepsLeft2 = 44;
                    orangeOnBoard--;

                    if (playerColor.equals("orange")) {
                        playerOnBoard = orangeOnBoard;
                    }

                    pieceImage.setTag("orange_2");
                    orangeOut2 = false;
                    break;

                case "orange_play_3":
                    targetY = boardBottomY - cellSize - 20;
                    orangeCells.get(orangePosition3).count = 0;
                    placePiece("orange", orangePosition3, "null");
                    orangePosition3 = -1;
                    orangeStepsLeft3 = 44;
                    orangeOnBoard--;

                    if (playerColor.equals("orange")) {
                        playerOnBoard = orangeOnBoard;
                    }

                    pieceImage.setTag("orange_3");
                    orangeOut3 = false;
                    break;

                case "orange_play_4":
                    targetX = cellSize + 20;
                    targetY = boardBottomY - cellSize - 20;
                    orangeCells.get(orangePosition4).count = 0;
                    placePiece("orange", orangePosition4, "null");
                    orangePosition4 = -1;
                    orangeStepsLeft4 = 44;
                    orangeOnBoard--;

                    if (playerColor.equals("orange")) {
                        playerOnBoard = orangeOnBoard;
                    }

                    pieceImage.setTag("orange_4");
                    orangeOut4 = false;
                    break;

                case "green_play_1":
                    targetX = boardRightX - cellSize * 2 - 20;
                    targetY = boardBottomY - cellSize * 2 - 20;
                    greenCells.get(greenPosition1).count = 0;
                    placePiece("green", greenPosition1, "null");
                    greenPosition1 = -1;
                    greenStepsLeft1 = 44;
                    greenOnBoard--;

                    if (playerColor.equals("green")) {
                        playerOnBoard = greenOnBoard;
                    }

                    pieceImage.setTag("green_1");
                    greenOut1 = false;
                    break;

                case "green_play_2":
                    targetX = boardRightX - cellSize - 20;
                    targetY = ProductSubtractFormula.compute(cellSize, 2, boardBottomY, 20);
                    greenCells.get(greenPosition2).count = 0;
                    placePiece("green", greenPosition2, "null");
                    greenPosition2 = -1;
                    greenStepsLeft2 = 44;
                    greenOnBoard--;

                    if (playerColor.equals("green")) {
                        playerOnBoard = greenOnBoard;
                    }

                    pieceImage.setTag("green_2");
                    greenOut2 = false;
                    break;

                case "green_play_3":
                    targetX = ProductSubtractFormula.compute(cellSize, 2, boardRightX, 20);
                    targetY = boardBottomY - cellSize - 20;
                    greenCells.get(greenPosition3).count = 0;
                    placePiece("green", greenPosition3, "null");
                    greenPosition3 = -1;
                    greenStepsLeft3 = 44;
                    greenOnBoard--;

                    if (playerColor.equals("green")) {
                        playerOnBoard = greenOnBoard;
                    }

                    pieceImage.setTag("green_3");
                    greenOut3 = false;
                    break;

                case "green_play_4":
                    targetX = boardRightX - cellSize - 20;
                    targetY = boardBottomY - cellSize - 20;
                    greenCells.get(greenPosition4).count = 0;
                    placePiece("green", greenPosition4, "null");
                    greenPosition4 = -1;
                    greenStepsLeft4 = 44;
                    greenOnBoard--;

                    if (playerColor.equals("green")) {
                        playerOnBoard = greenOnBoard;
                    }

                    pieceImage.setTag("green_4");
                    greenOut4 = false;
                    break;

                // An unrecognised tag leaves no state changed and aims the animation at the
                // origin.
                default:
                    targetY = 0;
                    targetX = 0;
                    break;
            }

            for (View view : pieceViews) {

                if (view.getTag().equals(piece)) {
                    ObjectAnimator animatorA = ObjectAnimator.ofFloat(view, "translationX", view.getTranslationX(), targetX);
                    // Captures run 400 ms longer than the normal animationDuration, so a piece
                    // sent home moves visibly slower than a regular step.
                    animatorA.setDuration(animationDuration + 400).start();

                    ObjectAnimator animatorB = ObjectAnimator.ofFloat(view, "translationY", view.getTranslationY(), targetY);
                    animatorB.setDuration(animationDuration + 400).start();
                    break;
                }
            }

            // A color with no pieces left on the board is marked inactive. All four colors are
            // checked, not only the captured one.
            if (redOnBoard == 0) {
                redActive = false;
            }

            if (blueOnBoard == 0) {
                blueActive = false;
            }

            if (greenOnBoard == 0) {
                greenActive = false;
            }

            if (orangeOnBoard == 0) {
                orangeActive = false;
            }


        }

    }

    //Method for showing dialog message if user press back button from the board
    @Override
    public void onBackPressed() {

        // While backToHelper is set, back presses go to the helper and the close-confirmation
        // dialog is not shown.
        if (backToHelper) {
            helper.handleBack();
        } else {
            showMessageDialog(getResources().getString(R.string.rate_about_to_close));
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_single_player);

        // Full screen is requested on every creation, so the status bar is hidden on the board.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        boardLayout = (RelativeLayout) findViewById(R.id.relativeLayout_8);
        boardImage  = (ImageView) findViewById(R.id.imageView_21);

        playerLabelFirst  = (TextView) findViewById(R.id.textView_3);
        playerLabelSecond = (TextView) findViewById(R.id.textView_4);
        playerLabelThird  = (TextView) findViewById(R.id.textView_5);
        playerLabelFourth = (TextView) findViewById(R.id.textView_6);

        diceLayout = (RelativeLayout) findViewById(R.id.relativeLayout_10);

        buttonMenu         = (Button) findViewById(R.id.button_2);
        buttonPlay         = (Button) findViewById(R.id.button_3);
        buttonExit         = (Button) findViewById(R.id.button_4);
        buttonSettings     = (Button) findViewById(R.id.button_5);
        layoutPanelFirst   = (LinearLayout) findViewById(R.id.linearLayout_12);
        layoutPanelSecond  = (LinearLayout) findViewById(R.id.linearLayout_13);
        layoutPanelA       = (LinearLayout) findViewById(R.id.linearLayout_14);
        layoutPanelB       = (LinearLayout) findViewById(R.id.linearLayout_15);
        layoutPanelC       = (LinearLayout) findViewById(R.id.linearLayout_17);
        scoreText          = (TextView) findViewById(R.id.textView_2);
        infoText           = (TextView) findViewById(R.id.textView_7);

        gameTimer   = new Timer();

        layoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Settings must be loaded before scoreValue and showAds are read below.
        loadSettings();
        scoreText.setText(getString(R.string.score) + " : " + scoreValue);

        // When showAds is "0", layoutPanelC stays in the layout but is invisible, while the
        // settings button is removed from layout entirely.
        if (showAds.equals("0")) {
            layoutPanelC.setVisibility(View.INVISIBLE);
            buttonSettings.setVisibility(View.GONE);
        }

        //SoundPool.Builder is used from API 21 on
        if (Build.VERSION.SDK_INT >= 21) {
            // 37 streams let many short effects overlap before SoundPool starts dropping the
            // oldest ones.
            soundPool = new SoundPool.Builder().setMaxStreams(37).build();
        } else {
            soundPool = new SoundPool(37, AudioManager.STREAM_MUSIC, 0);
        }

        //Loading all sounds to play later
        try {
            // The loads run in one try block, so if an asset fails to open, every later load is
            // skipped and its sound id keeps its earlier value.
            rollDiceSound = soundPool.load(getAssets().openFd("roll_dice.mp3"), 1);
            diceSixSound = soundPool.load(getAssets().openFd("dice_6.mp3"), 1);
            motionSound = soundPool.load(getAssets().openFd("motion.mp3"), 1);
            removeSound = soundPool.load(getAssets().openFd("remove_domino.mp3"), 1);
        } catch (IOException e) {
            e.printStackTrace();
        }

        //Checking if user have any saved game and displaying the dialog message
        if (isSaveGameSingle) {

            // A saved single-player game takes precedence: the color picker is not shown, and the
            // dialog's listeners decide between restoring and resetting.
            final Dialog dialog = new Dialog(this);
            dialog.getWindow();
            // Because the dialog is cancelable, dismissing it with back or an outside tap runs
            // neither listener, and showColorDialog is not called from here.
            dialog.setCancelable(true);
            // Android requires the title feature to be requested before content is set, so this
            // must stay ahead of setContentView.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            dialog.setContentView(R.layout.dialog_save_game);
            // A transparent window background lets the rounded dialog layout show without the
            // default frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            Button buttonA = (Button) dialog.findViewById(R.id.button_31);
            Button buttonB = (Button) dialog.findViewById(R.id.button_30);
            TextView textViewA = (TextView) dialog.findViewById(R.id.textView_26);
            TextView textViewB = (TextView) dialog.findViewById(R.id.textView_27);
            LinearLayout layoutX = (LinearLayout) dialog.findViewById(R.id.linearLayout_28);

            //setting message title
            textViewA.setText(getString(R.string.save_game_found_single));

            //setting Continue button text
            buttonA.setText(getString(R.string.button_continue));

            //setting new game button text
            buttonB.setText(getString(R.string.button_new_game));

            //Message if user clicks new game
            textViewB.setText(getString(R.string.message_reset_game));

            //Setting on click listener to continue button
            buttonA.setOnClickListener(new RestoreStateClickListener(this, dialog));

            //Setting on click listener to new game button
            buttonB.setOnClickListener(new ResetGameClickListener2(this, dialog));

            //Display save game dialog
            dialog.show();

        } else {
            // With no saved game, play starts by choosing a color, which later sets playerColor
            // for movePiece.
            showColorDialog();
        }
    }

}
