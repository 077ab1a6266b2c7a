/*
 * Runs a pass-and-play board game for two to four seats on one screen, where each colour moves
 * four pieces round a shared 40-cell track and into its own 4-cell lane. showSetupDialog picks the
 * seats and names, setupBoard measures the board and lays out every cell and piece view while
 * building each colour's 44-cell path, and positionDice puts the dice beside the seat whose turn
 * it is. A dice tap starts DiceRoller and schedules PlayerTurnRunnable; a piece tap goes through
 * onTokenClick, which either brings the piece onto the board on a six or hands it to
 * startPieceMove's Timer. setCellTag and releaseCellPiece keep the shared track's occupant tags in
 * step with entries and captures. The per-piece fields (path index, cells left, playing and winner
 * flags), the path cell states and the track tags form the state that checkWinner reads and
 * onPause saves, so that onCreate can offer to restore the game.
 */
package com.brateno.ludo_land;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.rewarded.RewardedAd;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Timer;

import app.ludo.listeners.AdsInitListener;
import app.ludo.listeners.MultiPlayerAdCallback;
import app.ludo.listeners.MultiPlayerTextHelper;
import app.ludo.listeners.PlayerTurnRunnable;
import app.ludo.listeners.ProductAddFormula;
import app.ludo.listeners.ProductSubtractFormula;
import app.ludo.listeners.RestoreGameClickListener;
import app.ludo.listeners.ResetGameClickListener;
import app.ludo.listeners.RewardEarnedListener;
import app.ludo.listeners.VideoAdLoadCallback;

public class MultiPlayer extends BaseActivity {

    public static final int DEFAULT_INDEX = 0;
    /**
     * Shows the high score text; onCreate fills it and onResume fills it again after reloading
     * settings.
     */
    public TextView scoreLabel;
    /**
     * Length in ms of the grow animation played on a player's label whenever onTokenClick changes
     * its text.
     */
    public int animationDuration = 300;
    public int diceFrameIndex = 0;
    /**
     * onPause saves this under the key gift_multi.
     */
    public boolean rolledSix =false;
    /**
     * onPause saves this under the key noWay_multi.
     */
    public boolean noWayEnabled =false;
    /**
     * Scratch track index written by setCellTag and releaseCellPiece. releaseCellPiece calls
     * setCellTag while handling a capture, so the value can change during that call; read it only
     * right after it is computed.
     */
    public int pathIndex=0;
    /**
     * onPause saves this under the key counter_noway_multi.
     */
    public int noWayCount = 0;
    /**
     * The setup dialog's OK button, kept as a field once showSetupDialog has run.
     */
    public Button okButton;
    /**
     * The dice's image and its root view. createToken stores them when it builds the token tagged
     * dice, so they stay null until setupBoard runs. rollDice, positionDice and nextTurn all need
     * setupBoard to have run first.
     */
    public ImageView diceImage;
    public View diceView;
    /**
     * "0" means no winner yet. checkWinner replaces it with the winning colour's name, and
     * showWinDialog and onPause read it.
     */
    public String winnerName="0";
    /**
     * Created in onCreate and replaced by a fresh Timer on every startPieceMove. checkWinner and
     * onPause cancel whichever Timer the field holds at that moment.
     */
    public Timer moveTimer;
    /**
     * player1Name belongs to blue, player2Name to green, player3Name to red and player4Name to
     * orange, as showPlayerNames and showWinDialog use them. onCreate replaces the initial values
     * with string resources, and non-empty setup fields replace those in turn.
     */
    public String player1Name="";
    public String player2Name="بازیکن 2";
    public String player3Name="بازیکن 3";
    public String player4Name="بازیکن 4";
    /**
     * Drawable ids for the sound and music buttons in the current theme, chosen in onResume, so
     * that toolsClick can switch a button without knowing the theme.
     */
    public int soundOnBackground,soundOffBackground,musicOnBackground,musicOffBackground;
    /**
     * Each label shows either its player's name or a status text such as the waiting, blocked or
     * not_ready messages.
     */
    public TextView bluePlayerName,redPlayerName,orangePlayerName,greenPlayerName;
    /**
     * Board geometry in px, set by setupBoard: cellSize is boardWidth / 11, and the square board
     * runs from boardTop to boardBottom.
     */
    public int cellSize,boardWidth,boardHeight,boardTop,boardBottom;
    public RelativeLayout boardLayout;
    public ImageView boardImage;
    public View diceLayout,underBoardLayout,bluePlayerLayout,redPlayerLayout,orangePlayerLayout,greenPlayerLayout;
    /**
     * soundButton is found by R.id.button_play and musicButton by R.id.button_exit. toolsClick
     * switches on those ids, so a button's id and its field name differ.
     */
    public Button menuButton,soundButton,musicButton,buttonSettings;
    /**
     * Start circles, the 40 shared track cells and the 16 home-lane cells. A track cell's
     * imageName is the tag of the piece on it, or "null".
     */
    public ArrayList<Player> startCells=new ArrayList<>(),trackCells=new ArrayList<>(),coloredCells=new ArrayList<>();
    /**
     * Starting position, drawable and tag for each colour's four pieces. setupBoard fills a list
     * only for a seat in play.
     */
    public ArrayList<Player> blueDominoes=new ArrayList<>(),redDominoes=new ArrayList<>(),greenDominoes=new ArrayList<>(),orangeDominoes=new ArrayList<>();
    /**
     * Each colour's 44 cells (40 track, 4 lane). state 1 marks a cell held by a piece of that
     * colour.
     */
    public ArrayList<Token> bluePath=new ArrayList<>(),redPath=new ArrayList<>(),greenPath=new ArrayList<>(),orangePath=new ArrayList<>();
    /**
     * Every piece's root view; its image is R.id.imageViewToken. The dice is not in it.
     */
    public ArrayList<View> tokenViews=new ArrayList<>();
    /**
     * A piece's index on its path, -1 while it waits on its start circle.
     */
    public int homeBlue1=-1,homeBlue2=-1,homeBlue3=-1,homeBlue4=-1,homeRed1=-1,homeRed2=-1,homeRed3=-1,homeRed4=-1;
    /**
     * The same rule applies to green and orange. checkWinner counts a piece as home once this
     * index passes 39, that is, once the piece is on lane cell 40 to 43.
     */
    public int homeGreen1=-1,homeGreen2=-1,homeGreen3=-1,homeGreen4=-1,homeOrange1=-1,homeOrange2=-1,homeOrange3=-1,homeOrange4=-1;
    /**
     * Cells a piece may still move: 44 on its start circle, 43 once it enters.
     */
    public int remainCellBlue1=44,remainCellBlue2=44,remainCellBlue3=44,remainCellBlue4=44,remainCellRed1=44,remainCellRed2=44,remainCellRed3=44,remainCellRed4=44;
    /**
     * A move needs at least the dice value left here. For example, with 3 cells left a roll of 5
     * is refused with not_ready.
     */
    public int remainCellGreen1=44,remainCellGreen2=44,remainCellGreen3=44,remainCellGreen4=44,remainCellOrange1=44,remainCellOrange2=44,remainCellOrange3=44,remainCellOrange4=44;
    /**
     * True once the piece has entered the board, false again after a capture. onPause saves each
     * flag.
     */
    public boolean isPlayingBlue1,isPlayingBlue2,isPlayingBlue3,isPlayingBlue4,isPlayingRed1,isPlayingRed2,isPlayingRed3,isPlayingRed4;
    public boolean isPlayingGreen1,isPlayingGreen2,isPlayingGreen3,isPlayingGreen4,isPlayingOrange1,isPlayingOrange2,isPlayingOrange3,isPlayingOrange4;
    /**
     * checkWinner sets these per-piece flags once a piece reaches its lane. onPause saves them
     * under the winner_domino keys.
     */
    public boolean winnerBlue1,winnerBlue2,winnerBlue3,winnerBlue4,winnerRed1,winnerRed2,winnerRed3,winnerRed4;
    public boolean winnerGreen1,winnerGreen2,winnerGreen3,winnerGreen4,winnerOrange1,winnerOrange2,winnerOrange3,winnerOrange4;
    /**
     * Pieces of each colour out on the board.
     */
    public int numberOfBlue,numberOfRed,numberOfGreen,numberOfOrange;
    /**
     * The seats in play, chosen in the setup dialog. setupBoard creates pieces only for these
     * colours, and nextTurn skips every seat that is off.
     */
    public boolean isPlayingBlue,isPlayingRed,isPlayingGreen,isPlayingOrange;
    /**
     * True once a colour has a piece out. releaseCellPiece sets it back to false when a capture
     * drops that colour's count to 0.
     */
    public boolean gameStartBlue,gameStartRed,gameStartGreen,gameStartOrange;
    /**
     * Cleared by setupBoard and set by showWinDialog or a confirmed leave. onBackPressed uses it
     * to decide whether to leave or ask first, and onPause uses it to decide whether to cancel
     * moveTimer and whether to keep the save.
     */
    public boolean isGameOver;
    /**
     * playerCount is the number of seats switched on in setup, and at least 2 are needed to start.
     * robotCount is only saved here. extraChance is read from userPrefs in onCreate.
     */
    public int playerCount,robotCount,textColorId,highScore,extraChance;
    /**
     * NoWayTurnRunnable runs this long after the dice settles: it must run before
     * PlayerTurnRunnable (moveDelay + 900 ms after the tap), or both pass the turn.
     */
    public int noWayDelay = 500;
    /**
     * Sound ids returned by soundPool.load in onCreate and passed to soundPool.play.
     */
    public int rollDiceSound,diceSixSound,motionSound,removeDominoSound;

    /**
     * Handles every tap on a token view. The dice starts a roll, a piece on its start circle may
     * enter its colour's first path cell, and a piece already on its path may move diceValue cells
     * forward. Each colour is handled only in its own turn number: 1 blue, 2 red, 3 green, 4
     * orange. A piece that cannot move shows blocked or not_ready on its colour's label. Other
     * tokens, and start-circle taps without a six in the right turn, return with no message. view
     * is the token's root view and imageView its inner image, whose tag names the piece.
     */
    public static void onTokenClick(MultiPlayer multiPlayer, View view, ImageView imageView) {
        // Moves the tapped token above its siblings in boardLayout, so a moving piece is drawn
        // over the cells and pieces it passes.
        view.bringToFront();
        if (imageView.getTag().equals("dice")) {
            multiPlayer.rollDice();
            multiPlayer.soundPool.play(multiPlayer.rollDiceSound, multiPlayer.soundVolume, multiPlayer.soundVolume, 1, 0, 1f);
            // PlayerTurnRunnable is timed from the tap, not from the end of the roll. For example,
            // with a moveDelay of 300 it runs 1200 ms after the tap, well after DiceRoller's 40 ms
            // start.
            new Handler().postDelayed(new PlayerTurnRunnable(multiPlayer), multiPlayer.moveDelay + 900);
        }
        // diceValue 0 means no roll is waiting to be used. It is reset after an entry and in
        // nextTurn, so piece taps made before a roll do nothing.
        if (multiPlayer.diceValue == 0) return;
        // label and message shown when the clicked piece cannot move
        TextView label;
        int message;
        if (imageView.getTag().equals("blue_1") || imageView.getTag().equals("blue_2") || imageView.getTag().equals("blue_3") || imageView.getTag().equals("blue_4")) {
            // A start-circle piece needs a six during blue's own turn (1). Anything else returns
            // quietly with no message, unlike the moving-piece branches below.
            if (multiPlayer.diceValue != 6 || multiPlayer.turn != 1) return;
            // state == 1 marks a path cell held by a piece of that path's own colour. A second
            // piece cannot enter while one of the colour's own pieces sits on the entry cell.
            if (multiPlayer.bluePath.get(0).getState() != 1) {
                // The entry cell is marked as held by blue at once, so another blue piece tapped
                // during the animation finds it taken and gets the blocked message.
                multiPlayer.bluePath.get(0).setState(1);
                // Both axes animate together to the entry cell. getX gives the x target and
                // getY the y target.
                ObjectAnimator.ofFloat(view, "translationX", view.getTranslationX(), multiPlayer.bluePath.get(0).getX()).setDuration(multiPlayer.moveDelay + 200).start();
                ObjectAnimator.ofFloat(view, "translationY", view.getTranslationY(), multiPlayer.bluePath.get(0).getY()).setDuration(multiPlayer.moveDelay + 200).start();
                String tag = imageView.getTag().toString();
                // Retags both the piece's root view in tokenViews and its image from blue_N to
                // blue_play_N. The next tap then falls into the moving branch, and
                // releaseCellPiece can later find the root view by that tag. The piece gets path
                // index 0 and 43 cells left, which is 44 minus the step onto the entry cell.
                switch (tag) {
                    case "blue_1":
                        for (View pieceView : multiPlayer.tokenViews) {
                            if (pieceView.getTag().equals("blue_1")) {
                                pieceView.setTag("blue_play_1");
                            }
                        }
                        imageView.setTag("blue_play_1");
                        multiPlayer.homeBlue1 = 0;
                        multiPlayer.isPlayingBlue1 = true;
                        multiPlayer.remainCellBlue1--;
                        break;
                    case "blue_2":
                        for (View pieceView : multiPlayer.tokenViews) {
                            if (pieceView.getTag().equals("blue_2")) {
                                pieceView.setTag("blue_play_2");
                            }
                        }
                        imageView.setTag("blue_play_2");
                        multiPlayer.homeBlue2 = 0;
                        multiPlayer.isPlayingBlue2 = true;
                        multiPlayer.remainCellBlue2--;
                        break;
                    case "blue_3":
                        for (View pieceView : multiPlayer.tokenViews) {
                            if (pieceView.getTag().equals("blue_3")) {
                                pieceView.setTag("blue_play_3");
                            }
                        }
                        imageView.setTag("blue_play_3");
                        multiPlayer.homeBlue3 = 0;
                        multiPlayer.isPlayingBlue3 = true;
                        multiPlayer.remainCellBlue3--;
                        break;
                    case "blue_4":
                        for (View pieceView : multiPlayer.tokenViews) {
                            if (pieceView.getTag().equals("blue_4")) {
                                pieceView.setTag("blue_play_4");
                            }
                        }
                        imageView.setTag("blue_play_4");
                        multiPlayer.homeBlue4 = 0;
                        multiPlayer.isPlayingBlue4 = true;
                        multiPlayer.remainCellBlue4--;
                        break;
                }
                // The six is spent on entering. diceValue is cleared, the dice is enabled again
                // with its blank face and turn is left unchanged, so the blue player rolls again.
                multiPlayer.diceImage.setEnabled(true);
                multiPlayer.diceImage.setImageResource(R.drawable.ic_dice_0);
                multiPlayer.bluePlayerName.setAnimation(multiPlayer.createScaleAnimation(multiPlayer.animationDuration));
                MultiPlayerTextHelper.setTextFromResource(multiPlayer, R.string.waite_my_turn, multiPlayer.bluePlayerName);
                // numberOfBlue counts blue pieces out on the board. releaseCellPiece lowers it on
                // a capture, and onPause keeps a save only while some colour's count is above 0.
                multiPlayer.numberOfBlue++;
                multiPlayer.diceValue = 0;
                // The order matters. releaseCellPiece reads the tag still stored on track cell 32
                // (blue's path index 0) and sends any piece found there back home. Writing the new
                // tag first would make it capture the piece that has just entered.
                multiPlayer.releaseCellPiece("blue", 0);
                multiPlayer.setCellTag("blue", 0, imageView.getTag().toString());
                // Blue now has a piece on the board. releaseCellPiece clears this flag again when
                // numberOfBlue returns to 0.
                multiPlayer.gameStartBlue = true;
                return;
            }
            // Reached when a blue piece already holds the entry cell, so a second blue piece
            // cannot come out yet.
            label = multiPlayer.bluePlayerName;
            message = R.string.blocked;
        } else if (imageView.getTag().equals("blue_play_1")) {
            // A move needs turn 1 and enough cells left. For example, with remainCellBlue1 at 3 a
            // roll of 5 gives not_ready; with homeBlue1 at 38 a roll of 4 targets index 42, a lane
            // cell.
            if (multiPlayer.turn == 1 && multiPlayer.remainCellBlue1 >= multiPlayer.diceValue) {
                int target = multiPlayer.homeBlue1 + multiPlayer.diceValue;
                // The >= 44 test runs first, so get() is never asked for an index past the
                // 44-entry path. A target cell already held by a blue piece (state == 1) is
                // refused and a message is shown instead.
                if (target >= 44 || multiPlayer.bluePath.get(target).getState() != 1) {
                    // Only the cell being left is cleared here: its path state and, for indices up
                    // to 39, its shared track tag. Nothing is written for the target cell; the
                    // piece tag, the view and the target index go to startPieceMove.
                    multiPlayer.bluePath.get(multiPlayer.homeBlue1).setState(0);
                    multiPlayer.setCellTag("blue", multiPlayer.homeBlue1, "null");
                    multiPlayer.startPieceMove(view, target, imageView.getTag().toString());
                    return;
                }
                label = multiPlayer.bluePlayerName;
                message = R.string.blocked;
            } else {
                label = multiPlayer.bluePlayerName;
                message = R.string.not_ready;
            }
        } else if (imageView.getTag().equals("blue_play_2")) {
            // Same steps as blue_play_1 for the second blue piece, using homeBlue2 and
            // remainCellBlue2.
            if (multiPlayer.turn == 1 && multiPlayer.remainCellBlue2 >= multiPlayer.diceValue) {
                int target = multiPlayer.homeBlue2 + multiPlayer.diceValue;
                if (target >= 44 || multiPlayer.bluePath.get(target).getState() != 1) {
                    multiPlayer.bluePath.get(multiPlayer.homeBlue2).setState(0);
                    multiPlayer.setCellTag("blue", multiPlayer.homeBlue2, "null");
                    multiPlayer.startPieceMove(view, target, imageView.getTag().toString());
                    return;
                }
                label = multiPlayer.bluePlayerName;
                message = R.string.blocked;
            } else {
                label = multiPlayer.bluePlayerName;
                message = R.string.not_ready;
            }
        } else if (imageView.getTag().equals("blue_play_3")) {
            // Same steps for the third blue piece, using homeBlue3 and remainCellBlue3.
            if (multiPlayer.turn == 1 && multiPlayer.remainCellBlue3 >= multiPlayer.diceValue) {
                int target = multiPlayer.homeBlue3 + multiPlayer.diceValue;
                if (target >= 44 || multiPlayer.bluePath.get(target).getState() != 1) {
                    multiPlayer.bluePath.get(multiPlayer.homeBlue3).setState(0);
                    multiPlayer.setCellTag("blue", multiPlayer.homeBlue3, "null");
                    multiPlayer.startPieceMove(view, target, imageView.getTag().toString());
                    return;
                }
                label = multiPlayer.bluePlayerName;
                message = R.string.blocked;
            } else {
                label = multiPlayer.bluePlayerName;
                message = R.string.not_ready;
            }
        } else if (imageView.getTag().equals("blue_play_4")) {
            // Same steps for the fourth blue piece, using homeBlue4 and remainCellBlue4.
            if (multiPlayer.turn == 1 && multiPlayer.remainCellBlue4 >= multiPlayer.diceValue) {
                int target = multiPlayer.homeBlue4 + multiPlayer.diceValue;
                if (target >= 44 || multiPlayer.bluePath.get(target).getState() != 1) {
                    multiPlayer.bluePath.get(multiPlayer.homeBlue4).setState(0);
                    multiPlayer.setCellTag("blue", multiPlayer.homeBlue4, "null");
                    multiPlayer.startPieceMove(view, target, imageView.getTag().toString());
                    return;
                }
                label = multiPlayer.bluePlayerName;
                message = R.string.blocked;
            } else {
                label = multiPlayer.bluePlayerName;
                message = R.string.not_ready;
            }
        } else if (imageView.getTag().equals("red_1") || imageView.getTag().equals("red_2") || imageView.getTag().equals("red_3") || imageView.getTag().equals("red_4")) {
            // Red plays in turn 2. Red's path index 0 is track cell 2, the red start cell on the
            // top arm.
            if (multiPlayer.diceValue != 6 || multiPlayer.turn != 2) return;
            // Same entry steps as blue: mark the entry cell, animate the piece there, retag red_N
            // to red_play_N on both views, then set index 0 and 43 cells left.
            if (multiPlayer.redPath.get(0).getState() != 1) {
                multiPlayer.redPath.get(0).setState(1);
                ObjectAnimator.ofFloat(view, "translationX", view.getTranslationX(), multiPlayer.redPath.get(0).getX()).setDuration(multiPlayer.moveDelay + 200).start();
                ObjectAnimator.ofFloat(view, "translationY", view.getTranslationY(), multiPlayer.redPath.get(0).getY()).setDuration(multiPlayer.moveDelay + 200).start();
                String tag = imageView.getTag().toString();
                switch (tag) {
                    case "red_1":
                        for (View pieceView : multiPlayer.tokenViews) {
                            if (pieceView.getTag().equals("red_1")) {
                                pieceView.setTag("red_play_1");
                            }
                        }
                        imageView.setTag("red_play_1");
                        multiPlayer.homeRed1 = 0;
                        multiPlayer.isPlayingRed1 = true;
                        multiPlayer.remainCellRed1--;
                        break;
                    case "red_2":
                        for (View pieceView : multiPlayer.tokenViews) {
                            if (pieceView.getTag().equals("red_2")) {
                                pieceView.setTag("red_play_2");
                            }
                        }
                        imageView.setTag("red_play_2");
                        multiPlayer.homeRed2 = 0;
                        multiPlayer.isPlayingRed2 = true;
                        multiPlayer.remainCellRed2--;
                        break;
                    case "red_3":
                        for (View pieceView : multiPlayer.tokenViews) {
                            if (pieceView.getTag().equals("red_3")) {
                                pieceView.setTag("red_play_3");
                            }
                        }
                        imageView.setTag("red_play_3");
                        multiPlayer.homeRed3 = 0;
                        multiPlayer.isPlayingRed3 = true;
                        multiPlayer.remainCellRed3--;
                        break;
                    case "red_4":
                        for (View pieceView : multiPlayer.tokenViews) {
                            if (pieceView.getTag().equals("red_4")) {
                                pieceView.setTag("red_play_4");
                            }
                        }
                        imageView.setTag("red_play_4");
                        multiPlayer.homeRed4 = 0;
                        multiPlayer.isPlayingRed4 = true;
                        multiPlayer.remainCellRed4--;
                        break;
                }
                // As with blue, the six is used up and the dice returns to the red player with a
                // blank face.
                multiPlayer.diceImage.setEnabled(true);
                multiPlayer.diceImage.setImageResource(R.drawable.ic_dice_0);
                multiPlayer.redPlayerName.setAnimation(multiPlayer.createScaleAnimation(multiPlayer.animationDuration));
                MultiPlayerTextHelper.setTextFromResource(multiPlayer, R.string.waite_my_turn, multiPlayer.redPlayerName);
                multiPlayer.numberOfRed++;
                multiPlayer.diceValue = 0;
                // Any piece on track cell 2 is sent home before red's new tag is stored there, for
                // the same reason as in the blue branch.
                multiPlayer.releaseCellPiece("red", 0);
                multiPlayer.setCellTag("red", 0, imageView.getTag().toString());
                multiPlayer.gameStartRed = true;
                return;
            }
            label = multiPlayer.redPlayerName;
            message = R.string.blocked;
        } else if (imageView.getTag().equals("red_play_1")) {
            // Red moves follow the blue rules with turn 2, the red path and the red fields.
            if (multiPlayer.turn == 2 && multiPlayer.remainCellRed1 >= multiPlayer.diceValue) {
                int target = multiPlayer.homeRed1 + multiPlayer.diceValue;
                if (target >= 44 || multiPlayer.redPath.get(target).getState() != 1) {
                    multiPlayer.redPath.get(multiPlayer.homeRed1).setState(0);
                    multiPlayer.setCellTag("red", multiPlayer.homeRed1, "null");
                    multiPlayer.startPieceMove(view, target, imageView.getTag().toString());
                    return;
                }
                label = multiPlayer.redPlayerName;
                message = R.string.blocked;
            } else {
                label = multiPlayer.redPlayerName;
                message = R.string.not_ready;
            }
        } else if (imageView.getTag().equals("red_play_2")) {
            // Second red piece, using homeRed2 and remainCellRed2.
            if (multiPlayer.turn == 2 && multiPlayer.remainCellRed2 >= multiPlayer.diceValue) {
                int target = multiPlayer.homeRed2 + multiPlayer.diceValue;
                if (target >= 44 || multiPlayer.redPath.get(target).getState() != 1) {
                    multiPlayer.redPath.get(multiPlayer.homeRed2).setState(0);
                    multiPlayer.setCellTag("red", multiPlayer.homeRed2, "null");
                    multiPlayer.startPieceMove(view, target, imageView.getTag().toString());
                    return;
                }
                label = multiPlayer.redPlayerName;
                message = R.string.blocked;
            } else {
                label = multiPlayer.redPlayerName;
                message = R.string.not_ready;
            }
        } else if (imageView.getTag().equals("red_play_3")) {
            // Third red piece, using homeRed3 and remainCellRed3.
            if (multiPlayer.turn == 2 && multiPlayer.remainCellRed3 >= multiPlayer.diceValue) {
                int target = multiPlayer.homeRed3 + multiPlayer.diceValue;
                if (target >= 44 || multiPlayer.redPath.get(target).getState() != 1) {
                    multiPlayer.redPath.get(multiPlayer.homeRed3).setState(0);
                    multiPlayer.setCellTag("red", multiPlayer.homeRed3, "null");
                    multiPlayer.startPieceMove(view, target, imageView.getTag().toString());
                    return;
                }
                label = multiPlayer.redPlayerName;
                message = R.string.blocked;
            } else {
                label = multiPlayer.redPlayerName;
                message = R.string.not_ready;
            }
        } else if (imageView.getTag().equals("red_play_4")) {
            // Fourth red piece, using homeRed4 and remainCellRed4.
            if (multiPlayer.turn == 2 && multiPlayer.remainCellRed4 >= multiPlayer.diceValue) {
                int target = multiPlayer.homeRed4 + multiPlayer.diceValue;
                if (target >= 44 || multiPlayer.redPath.get(target).getState() != 1) {
                    multiPlayer.redPath.get(multiPlayer.homeRed4).setState(0);
                    multiPlayer.setCellTag("red", multiPlayer.homeRed4, "null");
                    multiPlayer.startPieceMove(view, target, imageView.getTag().toString());
                    return;
                }
                label = multiPlayer.redPlayerName;
                message = R.string.blocked;
            } else {
                label = multiPlayer.redPlayerName;
                message = R.string.not_ready;
            }
        } else if (imageView.getTag().equals("green_1") || imageView.getTag().equals("green_2") || imageView.getTag().equals("green_3") || imageView.getTag().equals("green_4")) {
            // Green plays in turn 3, even though the setup dialog lists it as the second player.
            // Its path index 0 is track cell 12.
            if (multiPlayer.diceValue != 6 || multiPlayer.turn != 3) return;
            // Green entry works as for blue: the entry cell is marked first, both views are
            // retagged green_play_N, and the piece starts at index 0 with 43 cells left.
            if (multiPlayer.greenPath.get(0).getState() != 1) {
                multiPlayer.greenPath.get(0).setState(1);
                ObjectAnimator.ofFloat(view, "translationX", view.getTranslationX(), multiPlayer.greenPath.get(0).getX()).setDuration(multiPlayer.moveDelay + 200).start();
                ObjectAnimator.ofFloat(view, "translationY", view.getTranslationY(), multiPlayer.greenPath.get(0).getY()).setDuration(multiPlayer.moveDelay + 200).start();
                String tag = imageView.getTag().toString();
                switch (tag) {
                    case "green_1":
                        for (View pieceView : multiPlayer.tokenViews) {
                            if (pieceView.getTag().equals("green_1")) {
                                pieceView.setTag("green_play_1");
                            }
                        }
                        imageView.setTag("green_play_1");
                        multiPlayer.homeGreen1 = 0;
                        multiPlayer.isPlayingGreen1 = true;
                        multiPlayer.remainCellGreen1--;
                        break;
                    case "green_2":
                        for (View pieceView : multiPlayer.tokenViews) {
                            if (pieceView.getTag().equals("green_2")) {
                                pieceView.setTag("green_play_2");
                            }
                        }
                        imageView.setTag("green_play_2");
                        multiPlayer.homeGreen2 = 0;
                        multiPlayer.isPlayingGreen2 = true;
                        multiPlayer.remainCellGreen2--;
                        break;
                    case "green_3":
                        for (View pieceView : multiPlayer.tokenViews) {
                            if (pieceView.getTag().equals("green_3")) {
                                pieceView.setTag("green_play_3");
                            }
                        }
                        imageView.setTag("green_play_3");
                        multiPlayer.homeGreen3 = 0;
                        multiPlayer.isPlayingGreen3 = true;
                        multiPlayer.remainCellGreen3--;
                        break;
                    case "green_4":
                        for (View pieceView : multiPlayer.tokenViews) {
                            if (pieceView.getTag().equals("green_4")) {
                                pieceView.setTag("green_play_4");
                            }
                        }
                        imageView.setTag("green_play_4");
                        multiPlayer.homeGreen4 = 0;
                        multiPlayer.isPlayingGreen4 = true;
                        multiPlayer.remainCellGreen4--;
                        break;
                }
                multiPlayer.diceImage.setEnabled(true);
                multiPlayer.diceImage.setImageResource(R.drawable.ic_dice_0);
                multiPlayer.greenPlayerName.setAnimation(multiPlayer.createScaleAnimation(multiPlayer.animationDuration));
                MultiPlayerTextHelper.setTextFromResource(multiPlayer, R.string.waite_my_turn, multiPlayer.greenPlayerName);
                multiPlayer.numberOfGreen++;
                multiPlayer.diceValue = 0;
                // Any piece on track cell 12 is sent home before green's tag is stored there.
                multiPlayer.releaseCellPiece("green", 0);
                multiPlayer.setCellTag("green", 0, imageView.getTag().toString());
                multiPlayer.gameStartGreen = true;
                return;
            }
            label = multiPlayer.greenPlayerName;
            message = R.string.blocked;
        } else if (imageView.getTag().equals("green_play_1")) {
            // Green moves follow the blue rules with turn 3 and the green path.
            if (multiPlayer.turn == 3 && multiPlayer.remainCellGreen1 >= multiPlayer.diceValue) {
                int target = multiPlayer.homeGreen1 + multiPlayer.diceValue;
                if (target >= 44 || multiPlayer.greenPath.get(target).getState() != 1) {
                    multiPlayer.greenPath.get(multiPlayer.homeGreen1).setState(0);
                    multiPlayer.setCellTag("green", multiPlayer.homeGreen1, "null");
                    multiPlayer.startPieceMove(view, target, imageView.getTag().toString());
                    return;
                }
                label = multiPlayer.greenPlayerName;
                message = R.string.blocked;
            } else {
                label = multiPlayer.greenPlayerName;
                message = R.string.not_ready;
            }
        } else if (imageView.getTag().equals("green_play_2")) {
            // Second green piece, using homeGreen2 and remainCellGreen2.
            if (multiPlayer.turn == 3 && multiPlayer.remainCellGreen2 >= multiPlayer.diceValue) {
                int target = multiPlayer.homeGreen2 + multiPlayer.diceValue;
                if (target >= 44 || multiPlayer.greenPath.get(target).getState() != 1) {
                    multiPlayer.greenPath.get(multiPlayer.homeGreen2).setState(0);
                    multiPlayer.setCellTag("green", multiPlayer.homeGreen2, "null");
                    multiPlayer.startPieceMove(view, target, imageView.getTag().toString());
                    return;
                }
                label = multiPlayer.greenPlayerName;
                message = R.string.blocked;
            } else {
                label = multiPlayer.greenPlayerName;
                message = R.string.not_ready;
            }
        } else if (imageView.getTag().equals("green_play_3")) {
            // Third green piece, using homeGreen3 and remainCellGreen3.
            if (multiPlayer.turn == 3 && multiPlayer.remainCellGreen3 >= multiPlayer.diceValue) {
                int target = multiPlayer.homeGreen3 + multiPlayer.diceValue;
                if (target >= 44 || multiPlayer.greenPath.get(target).getState() != 1) {
                    multiPlayer.greenPath.get(multiPlayer.homeGreen3).setState(0);
                    multiPlayer.setCellTag("green", multiPlayer.homeGreen3, "null");
                    multiPlayer.startPieceMove(view, target, imageView.getTag().toString());
                    return;
                }
                label = multiPlayer.greenPlayerName;
                message = R.string.blocked;
            } else {
                label = multiPlayer.greenPlayerName;
                message = R.string.not_ready;
            }
        } else if (imageView.getTag().equals("green_play_4")) {
            // Fourth green piece, using homeGreen4 and remainCellGreen4.
            if (multiPlayer.turn == 3 && multiPlayer.remainCellGreen4 >= multiPlayer.diceValue) {
                int target = multiPlayer.homeGreen4 + multiPlayer.diceValue;
                if (target >= 44 || multiPlayer.greenPath.get(target).getState() != 1) {
                    multiPlayer.greenPath.get(multiPlayer.homeGreen4).setState(0);
                    multiPlayer.setCellTag("green", multiPlayer.homeGreen4, "null");
                    multiPlayer.startPieceMove(view, target, imageView.getTag().toString());
                    return;
                }
                label = multiPlayer.greenPlayerName;
                message = R.string.blocked;
            } else {
                label = multiPlayer.greenPlayerName;
                message = R.string.not_ready;
            }
        } else if (imageView.getTag().equals("orange_1") || imageView.getTag().equals("orange_2") || imageView.getTag().equals("orange_3") || imageView.getTag().equals("orange_4")) {
            // Orange plays in turn 4. Its path index 0 is track cell 22 on the bottom arm.
            if (multiPlayer.diceValue != 6 || multiPlayer.turn != 4) return;
            // Orange entry follows the same steps: mark the entry cell, animate, retag orange_N to
            // orange_play_N, and set index 0 with 43 cells left.
            if (multiPlayer.orangePath.get(0).getState() != 1) {
                multiPlayer.orangePath.get(0).setState(1);
                ObjectAnimator.ofFloat(view, "translationX", view.getTranslationX(), multiPlayer.orangePath.get(0).getX()).setDuration(multiPlayer.moveDelay + 200).start();
                ObjectAnimator.ofFloat(view, "translationY", view.getTranslationY(), multiPlayer.orangePath.get(0).getY()).setDuration(multiPlayer.moveDelay + 200).start();
                String tag = imageView.getTag().toString();
                switch (tag) {
                    case "orange_1":
                        for (View pieceView : multiPlayer.tokenViews) {
                            if (pieceView.getTag().equals("orange_1")) {
                                pieceView.setTag("orange_play_1");
                            }
                        }
                        imageView.setTag("orange_play_1");
                        multiPlayer.homeOrange1 = 0;
                        multiPlayer.isPlayingOrange1 = true;
                        multiPlayer.remainCellOrange1--;
                        break;
                    case "orange_2":
                        for (View pieceView : multiPlayer.tokenViews) {
                            if (pieceView.getTag().equals("orange_2")) {
                                pieceView.setTag("orange_play_2");
                            }
                        }
                        imageView.setTag("orange_play_2");
                        multiPlayer.homeOrange2 = 0;
                        multiPlayer.isPlayingOrange2 = true;
                        multiPlayer.remainCellOrange2--;
                        break;
                    case "orange_3":
                        for (View pieceView : multiPlayer.tokenViews) {
                            if (pieceView.getTag().equals("orange_3")) {
                                pieceView.setTag("orange_play_3");
                            }
                        }
                        imageView.setTag("orange_play_3");
                        multiPlayer.homeOrange3 = 0;
                        multiPlayer.isPlayingOrange3 = true;
                        multiPlayer.remainCellOrange3--;
                        break;
                    case "orange_4":
                        for (View pieceView : multiPlayer.tokenViews) {
                            if (pieceView.getTag().equals("orange_4")) {
                                pieceView.setTag("orange_play_4");
                            }
                        }
                        imageView.setTag("orange_play_4");
                        multiPlayer.homeOrange4 = 0;
                        multiPlayer.isPlayingOrange4 = true;
                        multiPlayer.remainCellOrange4--;
                        break;
                }
                // As in the other branches, the dice comes back to the same player with a blank
                // face and diceValue cleared.
                multiPlayer.diceImage.setEnabled(true);
                multiPlayer.diceImage.setImageResource(R.drawable.ic_dice_0);
                MultiPlayerTextHelper.setTextFromResource(multiPlayer, R.string.waite_my_turn, multiPlayer.orangePlayerName);
                multiPlayer.numberOfOrange++;
                multiPlayer.diceValue = 0;
                // Any piece on track cell 22 is sent home before the orange tag is stored there.
                multiPlayer.releaseCellPiece("orange", 0);
                multiPlayer.setCellTag("orange", 0, imageView.getTag().toString());
                multiPlayer.gameStartOrange = true;
                return;
            }
            label = multiPlayer.orangePlayerName;
            message = R.string.blocked;
        } else if (imageView.getTag().equals("orange_play_1")) {
            // Orange moves follow the blue rules with turn 4 and the orange path.
            if (multiPlayer.turn == 4 && multiPlayer.remainCellOrange1 >= multiPlayer.diceValue) {
                int target = multiPlayer.homeOrange1 + multiPlayer.diceValue;
                if (target >= 44 || multiPlayer.orangePath.get(target).getState() != 1) {
                    multiPlayer.orangePath.get(multiPlayer.homeOrange1).setState(0);
                    multiPlayer.setCellTag("orange", multiPlayer.homeOrange1, "null");
                    multiPlayer.startPieceMove(view, target, imageView.getTag().toString());
                    return;
                }
                label = multiPlayer.orangePlayerName;
                message = R.string.blocked;
            } else {
                label = multiPlayer.orangePlayerName;
                message = R.string.not_ready;
            }
        } else if (imageView.getTag().equals("orange_play_2")) {
            // Second orange piece, using homeOrange2 and remainCellOrange2.
            if (multiPlayer.turn == 4 && multiPlayer.remainCellOrange2 >= multiPlayer.diceValue) {
                int target = multiPlayer.homeOrange2 + multiPlayer.diceValue;
                if (target >= 44 || multiPlayer.orangePath.get(target).getState() != 1) {
                    multiPlayer.orangePath.get(multiPlayer.homeOrange2).setState(0);
                    multiPlayer.setCellTag("orange", multiPlayer.homeOrange2, "null");
                    multiPlayer.startPieceMove(view, target, imageView.getTag().toString());
                    return;
                }
                label = multiPlayer.orangePlayerName;
                message = R.string.blocked;
            } else {
                label = multiPlayer.orangePlayerName;
                message = R.string.not_ready;
            }
        } else if (imageView.getTag().equals("orange_play_3")) {
            // Third orange piece, using homeOrange3 and remainCellOrange3.
            if (multiPlayer.turn == 4 && multiPlayer.remainCellOrange3 >= multiPlayer.diceValue) {
                int target = multiPlayer.homeOrange3 + multiPlayer.diceValue;
                if (target >= 44 || multiPlayer.orangePath.get(target).getState() != 1) {
                    multiPlayer.orangePath.get(multiPlayer.homeOrange3).setState(0);
                    multiPlayer.setCellTag("orange", multiPlayer.homeOrange3, "null");
                    multiPlayer.startPieceMove(view, target, imageView.getTag().toString());
                    return;
                }
                label = multiPlayer.orangePlayerName;
                message = R.string.blocked;
            } else {
                label = multiPlayer.orangePlayerName;
                message = R.string.not_ready;
            }
        } else if (imageView.getTag().equals("orange_play_4")) {
            // Fourth orange piece, using homeOrange4 and remainCellOrange4.
            if (multiPlayer.turn == 4 && multiPlayer.remainCellOrange4 >= multiPlayer.diceValue) {
                int target = multiPlayer.homeOrange4 + multiPlayer.diceValue;
                if (target >= 44 || multiPlayer.orangePath.get(target).getState() != 1) {
                    multiPlayer.orangePath.get(multiPlayer.homeOrange4).setState(0);
                    multiPlayer.setCellTag("orange", multiPlayer.homeOrange4, "null");
                    multiPlayer.startPieceMove(view, target, imageView.getTag().toString());
                    return;
                }
                label = multiPlayer.orangePlayerName;
                message = R.string.blocked;
            } else {
                label = multiPlayer.orangePlayerName;
                message = R.string.not_ready;
            }
        } else {
            // Tokens that are neither the dice nor a piece, such as track cells tagged null, end
            // here with no message.
            return;
        }
        // Every branch that reaches this line has set both label and message, because each other
        // path returns. The label grows in over animationDuration (300 ms) and then shows the
        // message text.
        label.setAnimation(multiPlayer.createScaleAnimation(multiPlayer.animationDuration));
        label.setText(multiPlayer.getResources().getString(message));
    }

    /**
     * Marks each piece whose path index has passed 39, which means it stands on one of its
     * colour's lane cells, 40 to 43. It declares a winner once all four pieces of one colour are
     * marked. Colours are tested in the order blue, red, green, orange, so the first complete
     * colour in that order wins. With no winner it returns having only updated the flags; with one
     * it stops moveTimer and opens the win dialog.
     */
    public static void checkWinner(MultiPlayer multiPlayer) {
        // An index of -1 (start circle) or 0 to 39 (shared track) leaves the flag as it is; an
        // index of 40, for example, sets it.
        if (multiPlayer.homeBlue1 > 39) {
            multiPlayer.winnerBlue1 = true;
        }
        if (multiPlayer.homeBlue2 > 39) {
            multiPlayer.winnerBlue2 = true;
        }
        if (multiPlayer.homeBlue3 > 39) {
            multiPlayer.winnerBlue3 = true;
        }
        if (multiPlayer.homeBlue4 > 39) {
            multiPlayer.winnerBlue4 = true;
        }
        if (multiPlayer.homeRed1 > 39) {
            multiPlayer.winnerRed1 = true;
        }
        if (multiPlayer.homeRed2 > 39) {
            multiPlayer.winnerRed2 = true;
        }
        if (multiPlayer.homeRed3 > 39) {
            multiPlayer.winnerRed3 = true;
        }
        if (multiPlayer.homeRed4 > 39) {
            multiPlayer.winnerRed4 = true;
        }
        if (multiPlayer.homeGreen1 > 39) {
            multiPlayer.winnerGreen1 = true;
        }
        if (multiPlayer.homeGreen2 > 39) {
            multiPlayer.winnerGreen2 = true;
        }
        if (multiPlayer.homeGreen3 > 39) {
            multiPlayer.winnerGreen3 = true;
        }
        if (multiPlayer.homeGreen4 > 39) {
            multiPlayer.winnerGreen4 = true;
        }
        if (multiPlayer.homeOrange1 > 39) {
            multiPlayer.winnerOrange1 = true;
        }
        if (multiPlayer.homeOrange2 > 39) {
            multiPlayer.winnerOrange2 = true;
        }
        if (multiPlayer.homeOrange3 > 39) {
            multiPlayer.winnerOrange3 = true;
        }
        if (multiPlayer.homeOrange4 > 39) {
            multiPlayer.winnerOrange4 = true;
        }
        // Each nested test reads: this colour still has an unfinished piece, so try the next
        // colour. winnerName is set only when all four flags of one colour are true.
        if (!multiPlayer.winnerBlue1 || !multiPlayer.winnerBlue2 || !multiPlayer.winnerBlue3 || !multiPlayer.winnerBlue4) {
            if (!multiPlayer.winnerRed1 || !multiPlayer.winnerRed2 || !multiPlayer.winnerRed3 || !multiPlayer.winnerRed4) {
                if (!multiPlayer.winnerGreen1 || !multiPlayer.winnerGreen2 || !multiPlayer.winnerGreen3 || !multiPlayer.winnerGreen4) {
                    if (!multiPlayer.winnerOrange1 || !multiPlayer.winnerOrange2 || !multiPlayer.winnerOrange3 || !multiPlayer.winnerOrange4) {
                        return;
                    }
                    multiPlayer.winnerName = "orange";
                } else multiPlayer.winnerName = "green";
            } else multiPlayer.winnerName = "red";
        } else multiPlayer.winnerName = "blue";
        // Cancelling the Timer currently in the field stops the move task that startPieceMove
        // scheduled, before the dialog appears.
        multiPlayer.moveTimer.cancel();
        multiPlayer.showWinDialog();
    }

    // Maps a colour's own path index to the shared track index and stores the piece tag there
    public void setCellTag(String colour, int position, String tag) {
        // Path indices 40 to 43 are lane cells, which are not on the shared track, so nothing is
        // stored for them.
        if (position > 39) return;
        // pathIndex is a field. When releaseCellPiece calls this method, this call overwrites the
        // value releaseCellPiece computed.
        pathIndex = 0;
        switch (colour) {
            case "orange":
                // Orange's path starts at track 22: indices 0 to 17 map to 22 to 39, and 18 to 39
                // wrap round to 0 to 21. For example, index 20 gives track 2.
                pathIndex = position > 17 ? position - 18 : position + 22;
                break;
            case "red":
                // Red starts at track 2: indices 0 to 37 map to 2 to 39, and 38 and 39 wrap round
                // to 0 and 1.
                pathIndex = position > 37 ? position - 38 : position + 2;
                break;
            case "blue":
                // Blue starts at track 32: indices 0 to 7 map to 32 to 39, and 8 onward map to 0
                // to 31. For example, index 10 gives track 2.
                pathIndex = position < 8 ? position + 32 : position - 8;
                break;
            case "green":
                // Green starts at track 12: indices 0 to 27 map to 12 to 39, and 28 to 39 wrap
                // round to 0 to 11.
                pathIndex = position > 27 ? position - 28 : position + 12;
                break;
            // An unknown colour stores nothing.
            default:
                return;
        }
        // releaseCellPiece later reads this imageName to find a piece to capture, and onPause
        // saves it in str_xy_list_multi.
        trackCells.get(pathIndex).imageName = tag;
    }

    // Sends any piece standing on the colour's path cell back to its start circle
    public void releaseCellPiece(String colour, int position) {
        // Lane cells 40 to 43 are never shared, so no capture can happen there.
        if (position > 39) return;
        pathIndex = 0;
        // Same colour-to-track mapping as setCellTag. For example, blue index 10 and orange index
        // 20 both land on track 2, which is where pieces of different colours meet.
        switch (colour) {
            case "orange":
                pathIndex = position > 17 ? position - 18 : position + 22;
                break;
            case "red":
                pathIndex = position > 37 ? position - 38 : position + 2;
                break;
            case "blue":
                pathIndex = position < 8 ? position + 32 : position - 8;
                break;
            case "green":
                pathIndex = position > 27 ? position - 28 : position + 12;
                break;
            default:
                break;
        }
        // An empty cell stores the text null, so no sound plays and nothing moves.
        if (trackCells.get(pathIndex).imageName.equals("null")) {
            return;
        }
        if (!trackCells.get(pathIndex).imageName.equals("null")) {
            // The capture sound plays at soundVolume, which the sound setting holds at 0 or 1.
            this.soundPool.play(this.removeDominoSound, this.soundVolume, this.soundVolume, 1, 0, 1f);
            // capturedTag is the play tag of the piece on the cell, such as red_play_2. The switch
            // below uses it to pick whose fields to reset.
            String capturedTag = trackCells.get(pathIndex).imageName;
            // Finds the root view whose tag equals the captured tag and takes its inner image.
            // imageView stays null if no root view matches.
            Iterator<View> it = this.tokenViews.iterator();
            ImageView imageView;
            while (true) {
                if (!it.hasNext()) {
                    imageView = null;
                    break;
                }
                View view = it.next();
                if (view.getTag().equals(capturedTag)) {
                    imageView = view.findViewById(R.id.imageViewToken);
                    break;
                }
            }
            // startX starts at 20, the left-column value used by the blue and orange start
            // circles. Each case sets the rest of the captured piece's start-circle position,
            // matching the startCells and piece positions in setupBoard. For example, with
            // cellSize 100 and boardTop 200, blue_play_4 goes to (120, 320).
            int startX = 20;
            int startY;
            switch (capturedTag) {
                case "blue_play_1":
                    startY = boardTop + 20;
                    // Each case frees the captured piece's path cell and track tag, puts it back
                    // at index -1 with 44 cells left, lowers its colour's count and restores the
                    // start tag on its image. The setCellTag call clears the very track cell being
                    // checked; in onTokenClick's entry branches, setCellTag then runs again and
                    // writes the entering piece's tag there.
                    bluePath.get(homeBlue1).state = 0;
                    setCellTag("blue", homeBlue1, "null");
                    homeBlue1 = -1;
                    remainCellBlue1 = 44;
                    numberOfBlue--;
                    imageView.setTag("blue_1");
                    isPlayingBlue1 = false;
                    break;
                case "blue_play_2":
                    startX = this.cellSize + 20;
                    startY = boardTop + 20;
                    bluePath.get(homeBlue2).state = 0;
                    setCellTag("blue", homeBlue2, "null");
                    homeBlue2 = -1;
                    remainCellBlue2 = 44;
                    numberOfBlue--;
                    imageView.setTag("blue_2");
                    isPlayingBlue2 = false;
                    break;
                case "blue_play_3":
                    startY = boardTop + this.cellSize + 20;
                    bluePath.get(homeBlue3).state = 0;
                    setCellTag("blue", homeBlue3, "null");
                    homeBlue3 = -1;
                    remainCellBlue3 = 44;
                    numberOfBlue--;
                    imageView.setTag("blue_3");
                    isPlayingBlue3 = false;
                    break;
                case "blue_play_4":
                    startX = this.cellSize + 20;
                    startY = boardTop + this.cellSize + 20;
                    bluePath.get(homeBlue4).state = 0;
                    setCellTag("blue", homeBlue4, "null");
                    homeBlue4 = -1;
                    remainCellBlue4 = 44;
                    numberOfBlue--;
                    imageView.setTag("blue_4");
                    isPlayingBlue4 = false;
                    break;
                case "red_play_1":
                    // Red's left start column comes from ProductSubtractFormula, while red_play_2
                    // and red_play_4 use boardWidth - cellSize - 20 for the right column.
                    startX = ProductSubtractFormula.computeProductSubtract(this.cellSize, 2, boardWidth, 20);
                    startY = boardTop + 20;
                    redPath.get(homeRed1).state = 0;
                    setCellTag("red", homeRed1, "null");
                    homeRed1 = -1;
                    remainCellRed1 = 44;
                    numberOfRed--;
                    imageView.setTag("red_1");
                    isPlayingRed1 = false;
                    break;
                case "red_play_2":
                    startX = boardWidth - this.cellSize - 20;
                    startY = boardTop + 20;
                    redPath.get(homeRed2).state = 0;
                    setCellTag("red", homeRed2, "null");
                    homeRed2 = -1;
                    remainCellRed2 = 44;
                    numberOfRed--;
                    imageView.setTag("red_2");
                    isPlayingRed2 = false;
                    break;
                case "red_play_3":
                    startX = ProductSubtractFormula.computeProductSubtract(this.cellSize, 2, boardWidth, 20);
                    startY = boardTop + this.cellSize + 20;
                    redPath.get(homeRed3).state = 0;
                    setCellTag("red", homeRed3, "null");
                    homeRed3 = -1;
                    remainCellRed3 = 44;
                    numberOfRed--;
                    imageView.setTag("red_3");
                    isPlayingRed3 = false;
                    break;
                case "red_play_4":
                    startX = boardWidth - this.cellSize - 20;
                    startY = boardTop + this.cellSize + 20;
                    redPath.get(homeRed4).state = 0;
                    setCellTag("red", homeRed4, "null");
                    homeRed4 = -1;
                    remainCellRed4 = 44;
                    numberOfRed--;
                    imageView.setTag("red_4");
                    isPlayingRed4 = false;
                    break;
                case "orange_play_1":
                    // Orange pieces return to the lower-left start circles, with their y values
                    // computed from boardBottom.
                    startY = ProductAddFormula.computeProductAdd(this.cellSize, 2, this.boardBottom, -20);
                    orangePath.get(homeOrange1).state = 0;
                    setCellTag("orange", homeOrange1, "null");
                    homeOrange1 = -1;
                    remainCellOrange1 = 44;
                    numberOfOrange--;
                    imageView.setTag("orange_1");
                    isPlayingOrange1 = false;
                    break;
                case "orange_play_2":
                    startX = this.cellSize + 20;
                    startY = ProductSubtractFormula.computeProductSubtract(this.cellSize, 2, this.boardBottom, 20);
                    orangePath.get(homeOrange2).state = 0;
                    setCellTag("orange", homeOrange2, "null");
                    homeOrange2 = -1;
                    remainCellOrange2 = 44;
                    numberOfOrange--;
                    imageView.setTag("orange_2");
                    isPlayingOrange2 = false;
                    break;
                case "orange_play_3":
                    startY = this.boardBottom - this.cellSize - 20;
                    orangePath.get(homeOrange3).state = 0;
                    setCellTag("orange", homeOrange3, "null");
                    homeOrange3 = -1;
                    remainCellOrange3 = 44;
                    numberOfOrange--;
                    imageView.setTag("orange_3");
                    isPlayingOrange3 = false;
                    break;
                case "orange_play_4":
                    startX = this.cellSize + 20;
                    startY = this.boardBottom - this.cellSize - 20;
                    orangePath.get(homeOrange4).state = 0;
                    setCellTag("orange", homeOrange4, "null");
                    homeOrange4 = -1;
                    remainCellOrange4 = 44;
                    numberOfOrange--;
                    imageView.setTag("orange_4");
                    isPlayingOrange4 = false;
                    break;
                case "green_play_1":
                    // green_play_1 computes its position inline from boardWidth and boardBottom.
                    // With cellSize 100, boardWidth 1100 and boardBottom 1300, it goes to (880,
                    // 1080).
                    startX = boardWidth - (this.cellSize * 2) - 20;
                    startY = this.boardBottom - (this.cellSize * 2) - 20;
                    greenPath.get(homeGreen1).state = 0;
                    setCellTag("green", homeGreen1, "null");
                    homeGreen1 = -1;
                    remainCellGreen1 = 44;
                    numberOfGreen--;
                    imageView.setTag("green_1");
                    isPlayingGreen1 = false;
                    break;
                case "green_play_2":
                    startX = boardWidth - this.cellSize - 20;
                    startY = ProductSubtractFormula.computeProductSubtract(this.cellSize, 2, this.boardBottom, 20);
                    greenPath.get(homeGreen2).state = 0;
                    setCellTag("green", homeGreen2, "null");
                    homeGreen2 = -1;
                    remainCellGreen2 = 44;
                    numberOfGreen--;
                    imageView.setTag("green_2");
                    isPlayingGreen2 = false;
                    break;
                case "green_play_3":
                    startX = ProductSubtractFormula.computeProductSubtract(this.cellSize, 2, boardWidth, 20);
                    startY = this.boardBottom - this.cellSize - 20;
                    greenPath.get(homeGreen3).state = 0;
                    setCellTag("green", homeGreen3, "null");
                    homeGreen3 = -1;
                    remainCellGreen3 = 44;
                    numberOfGreen--;
                    imageView.setTag("green_3");
                    isPlayingGreen3 = false;
                    break;
                case "green_play_4":
                    startX = boardWidth - this.cellSize - 20;
                    startY = this.boardBottom - this.cellSize - 20;
                    greenPath.get(homeGreen4).state = 0;
                    setCellTag("green", homeGreen4, "null");
                    homeGreen4 = -1;
                    remainCellGreen4 = 44;
                    numberOfGreen--;
                    imageView.setTag("green_4");
                    isPlayingGreen4 = false;
                    break;
                // A tag that is not one of the sixteen play tags resets no piece and targets (0,
                // 0).
                default:
                    startY = 0;
                    startX = 0;
                    break;
            }
            // The root view is matched by capturedTag because only the inner image's tag was reset
            // above. The root view still carries the play tag at this point.
            for (View tokenView : this.tokenViews) {
                if (tokenView.getTag().equals(capturedTag)) {
                    ObjectAnimator.ofFloat(tokenView, "translationX", tokenView.getTranslationX(), (float) startX).setDuration(this.moveDelay + 400).start();
                    ObjectAnimator.ofFloat(tokenView, "translationY", tokenView.getTranslationY(), (float) startY).setDuration(this.moveDelay + 400).start();
                    break;
                }
            }
            // A colour whose last piece was captured has its gameStart flag set back to false;
            // colours with pieces still out keep theirs.
            if (this.numberOfRed == 0) {
                gameStartRed = false;
            }
            if (this.numberOfBlue == 0) {
                gameStartBlue = false;
            }
            if (this.numberOfGreen == 0) {
                gameStartGreen = false;
            }
            if (this.numberOfOrange == 0) {
                gameStartOrange = false;
            }
        }
    }

    /**
     * After a win or a confirmed exit, the screen is left. During play the player is asked to confirm
     * first, through showMessageDialog.
     */
    @Override
    public void onBackPressed() {
        if (this.isGameOver) {
            super.onBackPressed();
        } else {
            showMessageDialog(getResources().getString(R.string.end_game_text));
        }
    }

    /**
     * Builds the screen: finds the views, loads names, settings, the high score and the sounds. It
     * then either asks whether to restore a saved game or opens the setup dialog. No board views
     * are created here; setupBoard runs from the setup dialog's OK button.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_multi_player);
        // With FLAG_FULLSCREEN the activity runs without the
        // status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.boardLayout = findViewById(R.id.boardLayout);
        this.boardImage = findViewById(R.id.imageViewBoard);
        this.diceLayout = findViewById(R.id.diceLayout);
        this.menuButton = findViewById(R.id.button_main_menu);
        this.soundButton = findViewById(R.id.button_play);
        this.musicButton = findViewById(R.id.button_exit);
        this.buttonSettings = findViewById(R.id.button_settings);
        this.bluePlayerName = findViewById(R.id.textView_blue_player);
        this.redPlayerName = findViewById(R.id.textView_red_player);
        this.orangePlayerName = findViewById(R.id.textView_orange_player);
        this.greenPlayerName = findViewById(R.id.textView_green_player);
        this.bluePlayerLayout = findViewById(R.id.layoutPanel_A);
        this.redPlayerLayout = findViewById(R.id.layoutPanel_B);
        this.orangePlayerLayout = findViewById(R.id.layoutPanel_C);
        this.greenPlayerLayout = findViewById(R.id.layoutPanel_D);
        this.underBoardLayout = findViewById(R.id.layout_UnderBoard);
        this.scoreLabel = findViewById(R.id.textView_Score);
        // String resources replace the field initialisers here; non-empty names typed in the setup
        // dialog replace these in turn.
        this.player1Name = getResources().getString(R.string.player_1);
        this.player2Name = getResources().getString(R.string.player_2);
        this.player3Name = getResources().getString(R.string.player_3);
        this.player4Name = getResources().getString(R.string.player_4);
        // A Timer exists before any move, so onPause and checkWinner have an object to cancel even
        // if no piece has moved yet.
        this.moveTimer = new Timer();
        // musicPlayer starts with soundtrack_0. onResume picks the theme's music into musicResId
        // and calls setupMusic.
        this.musicPlayer = MediaPlayer.create(this, R.raw.soundtrack_0);
        // createToken inflates every board view with this inflater, so it must be set before
        // setupBoard runs.
        this.layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // loadSettings runs before the high score, ad and restore checks below read their
        // inherited fields.
        loadSettings();
        this.extraChance = this.userPrefs.getInt("extra_chance", 0);
        this.scoreLabel.setText(getString(R.string.high_score) + " : " + this.highScore);
        // When showAds is "0", the strip under the board and the settings button, which opens a
        // rewarded ad, are removed from layout.
        if (this.showAds.equals("0")) {
            this.underBoardLayout.setVisibility(View.GONE);
            this.buttonSettings.setVisibility(View.GONE);
        }
        // SoundPool.Builder exists from API 21. Older devices use the constructor, where stream
        // type is AudioManager.STREAM_MUSIC. Both allow up to 37 simultaneous streams.
        if (Build.VERSION.SDK_INT >= 21) {
            this.soundPool = new SoundPool.Builder().setMaxStreams(37).build();
        } else {
            this.soundPool = new SoundPool(37, AudioManager.STREAM_MUSIC, 0);
        }
        // An IOException stops the loads at the failing file. That sound id and the ids after it
        // keep their initial 0.
        try {
            this.rollDiceSound = this.soundPool.load(getAssets().openFd("roll_dice.mp3"), 1);
            this.diceSixSound = this.soundPool.load(getAssets().openFd("dice_6.mp3"), 1);
            this.motionSound = this.soundPool.load(getAssets().openFd("motion.mp3"), 1);
            this.removeDominoSound = this.soundPool.load(getAssets().openFd("remove_domino.mp3"), 1);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // With a saved game on record, the restore question is shown and the method returns, so
        // the setup dialog is not opened here. RestoreGameClickListener and ResetGameClickListener
        // receive the dialog and handle the two answers.
        if (this.isSaveGameMulti) {
            String title = getString(R.string.warning_text);
            Dialog dialog = new Dialog(this);
            // Unlike the setup and win dialogs, this one can be dismissed with back.
            dialog.setCancelable(true);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_custom);
            // The transparent window background lets the layout's own shape show instead of the
            // default dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            Button yesButton = dialog.findViewById(R.id.buttonOk);
            Button noButton = dialog.findViewById(R.id.buttonCancel);
            TextView titleText = dialog.findViewById(R.id.textViewTitle);
            TextView messageText = dialog.findViewById(R.id.textViewMessage);
            titleText.setText(title);
            yesButton.setText(getString(R.string.selected_yes));
            noButton.setText(getString(R.string.selected_no));
            messageText.setText(getString(R.string.restore_game));
            yesButton.setOnClickListener(new RestoreGameClickListener(this, dialog));
            noButton.setOnClickListener(new ResetGameClickListener(this, dialog));
            dialog.show();
            return;
        }
        showSetupDialog();
    }

    /**
     * Saves the whole game to preferences on every pause: each piece's path index, cells left,
     * winner and playing flags, the seat flags, counts, names and turn, the four path cell states
     * and the shared track tags. It also releases the music player, and cancels moveTimer only
     * once the game is over.
     */
    @Override
    public void onPause() {
        super.onPause();
        // While the game is still on, a move in progress keeps its Timer running across a pause.
        if (this.isGameOver) {
            this.moveTimer.cancel();
        }
        // The player is released on each pause; onResume calls setupMusic when the screen returns.
        if (this.musicPlayer != null) {
            this.musicPlayer.release();
        }
        // Each put is applied straight away. Keys end in _multi, and each piece has its own home
        // and remain_cell key.
        this.prefsEditor.putInt("home_blue_1_multi", this.homeBlue1).apply();
        this.prefsEditor.putInt("home_blue_2_multi", this.homeBlue2).apply();
        this.prefsEditor.putInt("home_blue_3_multi", this.homeBlue3).apply();
        this.prefsEditor.putInt("home_blue_4_multi", this.homeBlue4).apply();
        this.prefsEditor.putInt("remain_cell_blue_1_multi", this.remainCellBlue1).apply();
        this.prefsEditor.putInt("remain_cell_blue_2_multi", this.remainCellBlue2).apply();
        this.prefsEditor.putInt("remain_cell_blue_3_multi", this.remainCellBlue3).apply();
        this.prefsEditor.putInt("remain_cell_blue_4_multi", this.remainCellBlue4).apply();
        this.prefsEditor.putInt("home_red_1_multi", this.homeRed1).apply();
        this.prefsEditor.putInt("remain_cell_red_1_multi", this.remainCellRed1).apply();
        this.prefsEditor.putInt("home_red_2_multi", this.homeRed2).apply();
        this.prefsEditor.putInt("remain_cell_red_2_multi", this.remainCellRed2).apply();
        this.prefsEditor.putInt("home_red_3_multi", this.homeRed3).apply();
        this.prefsEditor.putInt("remain_cell_red_3_multi", this.remainCellRed3).apply();
        this.prefsEditor.putInt("home_red_4_multi", this.homeRed4).apply();
        this.prefsEditor.putInt("remain_cell_red_4_multi", this.remainCellRed4).apply();
        this.prefsEditor.putInt("home_green_1_multi", this.homeGreen1).apply();
        this.prefsEditor.putInt("remain_cell_green_1_multi", this.remainCellGreen1).apply();
        this.prefsEditor.putInt("home_green_2_multi", this.homeGreen2).apply();
        this.prefsEditor.putInt("remain_cell_green_2_multi", this.remainCellGreen2).apply();
        this.prefsEditor.putInt("home_green_3_multi", this.homeGreen3).apply();
        this.prefsEditor.putInt("remain_cell_green_3_multi", this.remainCellGreen3).apply();
        this.prefsEditor.putInt("home_green_4_multi", this.homeGreen4).apply();
        this.prefsEditor.putInt("remain_cell_green_4_multi", this.remainCellGreen4).apply();
        this.prefsEditor.putInt("home_orange_1_multi", this.homeOrange1).apply();
        this.prefsEditor.putInt("remain_cell_orange_1_multi", this.remainCellOrange1).apply();
        this.prefsEditor.putInt("home_orange_2_multi", this.homeOrange2).apply();
        this.prefsEditor.putInt("remain_cell_orange_2_multi", this.remainCellOrange2).apply();
        this.prefsEditor.putInt("home_orange_3_multi", this.homeOrange3).apply();
        this.prefsEditor.putInt("remain_cell_orange_3_multi", this.remainCellOrange3).apply();
        this.prefsEditor.putInt("home_orange_4_multi", this.homeOrange4).apply();
        this.prefsEditor.putInt("remain_cell_orange_4_multi", this.remainCellOrange4).apply();
        this.prefsEditor.putInt("number_of_players_multi", this.playerCount).apply();
        this.prefsEditor.putInt("number_of_blue_multi", this.numberOfBlue).apply();
        this.prefsEditor.putInt("number_of_red_multi", this.numberOfRed).apply();
        this.prefsEditor.putInt("number_of_green_multi", this.numberOfGreen).apply();
        this.prefsEditor.putInt("number_of_orange_multi", this.numberOfOrange).apply();
        this.prefsEditor.putInt("number_of_robot_multi", this.robotCount).apply();
        // The winner_domino keys hold the per-piece winner flags set by checkWinner.
        this.prefsEditor.putBoolean("winner_domino_blue_1_multi", this.winnerBlue1).apply();
        this.prefsEditor.putBoolean("winner_domino_blue_2_multi", this.winnerBlue2).apply();
        this.prefsEditor.putBoolean("winner_domino_blue_3_multi", this.winnerBlue3).apply();
        this.prefsEditor.putBoolean("winner_domino_blue_4_multi", this.winnerBlue4).apply();
        this.prefsEditor.putBoolean("winner_domino_red_1_multi", this.winnerRed1).apply();
        this.prefsEditor.putBoolean("winner_domino_red_2_multi", this.winnerRed2).apply();
        this.prefsEditor.putBoolean("winner_domino_red_3_multi", this.winnerRed3).apply();
        this.prefsEditor.putBoolean("winner_domino_red_4_multi", this.winnerRed4).apply();
        this.prefsEditor.putBoolean("winner_domino_green_1_multi", this.winnerGreen1).apply();
        this.prefsEditor.putBoolean("winner_domino_green_2_multi", this.winnerGreen2).apply();
        this.prefsEditor.putBoolean("winner_domino_green_3_multi", this.winnerGreen3).apply();
        this.prefsEditor.putBoolean("winner_domino_green_4_multi", this.winnerGreen4).apply();
        this.prefsEditor.putBoolean("winner_domino_orange_1_multi", this.winnerOrange1).apply();
        this.prefsEditor.putBoolean("winner_domino_orange_2_multi", this.winnerOrange2).apply();
        this.prefsEditor.putBoolean("winner_domino_orange_3_multi", this.winnerOrange3).apply();
        this.prefsEditor.putBoolean("winner_domino_orange_4_multi", this.winnerOrange4).apply();
        this.prefsEditor.putBoolean("isPlayingBlue_multi", this.isPlayingBlue).apply();
        this.prefsEditor.putBoolean("isPlaying_blue_1_multi", this.isPlayingBlue1).apply();
        this.prefsEditor.putBoolean("isPlaying_blue_2_multi", this.isPlayingBlue2).apply();
        this.prefsEditor.putBoolean("isPlaying_blue_3_multi", this.isPlayingBlue3).apply();
        this.prefsEditor.putBoolean("isPlaying_blue_4_multi", this.isPlayingBlue4).apply();
        this.prefsEditor.putBoolean("isPlayingRed_multi", this.isPlayingRed).apply();
        this.prefsEditor.putBoolean("isPlaying_red_1_multi", this.isPlayingRed1).apply();
        this.prefsEditor.putBoolean("isPlaying_red_2_multi", this.isPlayingRed2).apply();
        this.prefsEditor.putBoolean("isPlaying_red_3_multi", this.isPlayingRed3).apply();
        this.prefsEditor.putBoolean("isPlaying_red_4_multi", this.isPlayingRed4).apply();
        this.prefsEditor.putBoolean("isPlayingGreen_multi", this.isPlayingGreen).apply();
        this.prefsEditor.putBoolean("isPlaying_green_1_multi", this.isPlayingGreen1).apply();
        this.prefsEditor.putBoolean("isPlaying_green_2_multi", this.isPlayingGreen2).apply();
        this.prefsEditor.putBoolean("isPlaying_green_3_multi", this.isPlayingGreen3).apply();
        this.prefsEditor.putBoolean("isPlaying_green_4_multi", this.isPlayingGreen4).apply();
        this.prefsEditor.putBoolean("isPlayingOrange_multi", this.isPlayingOrange).apply();
        this.prefsEditor.putBoolean("isPlaying_orange_1_multi", this.isPlayingOrange1).apply();
        this.prefsEditor.putBoolean("isPlaying_orange_2_multi", this.isPlayingOrange2).apply();
        this.prefsEditor.putBoolean("isPlaying_orange_3_multi", this.isPlayingOrange3).apply();
        this.prefsEditor.putBoolean("isPlaying_orange_4_multi", this.isPlayingOrange4).apply();
        this.prefsEditor.putBoolean("gameStart_blue_multi", this.gameStartBlue).apply();
        this.prefsEditor.putBoolean("gameStart_red_multi", this.gameStartRed).apply();
        this.prefsEditor.putBoolean("gameStart_green_multi", this.gameStartGreen).apply();
        this.prefsEditor.putBoolean("gameStart_orange_multi", this.gameStartOrange).apply();
        // Saved key names differ from the fields: noWay_multi holds noWayEnabled, gift_multi holds
        // rolledSix and counter_noway_multi holds noWayCount.
        this.prefsEditor.putBoolean("noWay_multi", this.noWayEnabled).apply();
        this.prefsEditor.putBoolean("gift_multi", this.rolledSix).apply();
        this.prefsEditor.putInt("counter_noway_multi", this.noWayCount).apply();
        this.prefsEditor.putString("player1_name_multi", this.player1Name).apply();
        this.prefsEditor.putString("player2_name_multi", this.player2Name).apply();
        this.prefsEditor.putString("player3_name_multi", this.player3Name).apply();
        this.prefsEditor.putString("player4_name_multi", this.player4Name).apply();
        this.prefsEditor.putInt("turn_multi", this.turn).apply();
        // A game counts as saved only if some colour has a piece out. A finished game with a
        // winner is then marked as not saved.
        if (this.numberOfBlue <= 0 && this.numberOfGreen <= 0 && this.numberOfRed <= 0 && this.numberOfOrange <= 0) {
            // These puts carry no apply of their own. The apply calls on the same editor below
            // write them too, since an editor's apply commits every pending change.
            this.prefsEditor.putBoolean("isSaveGame_multiPlayer", false);
        } else {
            this.prefsEditor.putBoolean("isSaveGame_multiPlayer", true);
        }
        if (!this.winnerName.equals("0") && this.isGameOver) {
            this.prefsEditor.putBoolean("isSaveGame_multiPlayer", false);
        }
        // Path states are joined with '-' and a trailing '-'. For example, states 1, 0, 0 give
        // "1-0-0-". String.split("-") drops the trailing empty part when this is read back.
        String bluePathStates = "";
        for (int i = 0; i < bluePath.size(); i++) {
            bluePathStates = bluePathStates + bluePath.get(i).state + "-";
        }
        this.prefsEditor.putString("str_path_blue_multi", bluePathStates).apply();
        String greenPathStates = "";
        for (int i = 0; i < greenPath.size(); i++) {
            greenPathStates = greenPathStates + greenPath.get(i).state + "-";
        }
        this.prefsEditor.putString("str_path_green_multi", greenPathStates).apply();
        String redPathStates = "";
        for (int i = 0; i < redPath.size(); i++) {
            redPathStates = redPathStates + redPath.get(i).state + "-";
        }
        this.prefsEditor.putString("str_path_red_multi", redPathStates).apply();
        String orangePathStates = "";
        for (int i = 0; i < orangePath.size(); i++) {
            orangePathStates = orangePathStates + orangePath.get(i).state + "-";
        }
        this.prefsEditor.putString("str_path_orange_multi", orangePathStates).apply();
        // Track tags are saved in track order, for example null-null-blue_play_1-..., with the
        // word null for an empty cell. The shown tags contain no '-', so splitting on '-' gives
        // one entry per cell.
        String trackTags = "";
        for (int i = 0; i < this.trackCells.size(); i++) {
            trackTags = trackTags + this.trackCells.get(i).imageName + "-";
        }
        this.prefsEditor.putString("str_xy_list_multi", trackTags).apply();
    }

    /**
     * Re-reads settings and applies the chosen theme's drawables and text colour, sets soundVolume
     * to 0 or 1 from the sound setting, picks the theme's music and calls setupMusic. It then
     * requests ads and refreshes the high score label. Themes 0 to 4 are handled; any other
     * themeId changes no drawables and does not call setupMusic.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadSettings();
        int theme = this.themeId;
        // textColorId chosen here is used by showPlayerNames for the labels. The on and off
        // drawable ids are kept so toolsClick can switch the buttons later.
        if (theme == 0) {
            this.textColorId = R.color.text_nature;
            this.musicOnBackground = R.drawable.music_on_nature;
            this.musicOffBackground = R.drawable.music_off_nature;
            this.soundOffBackground = R.drawable.sound_off_nature;
            this.soundOnBackground = R.drawable.sound_on_nature;
            this.diceLayout.setBackgroundResource(R.drawable.dice_panel_nature);
            this.menuButton.setBackgroundResource(R.drawable.button_menu_nature);
            this.buttonSettings.setBackgroundResource(R.drawable.button_settings_nature);
            // soundVolume is derived from the stored setting: 0 gives 0.0 and any other value
            // gives 1.0. toolsClick later changes it directly.
            if (this.soundEnabled == 0) {
                this.soundButton.setBackgroundResource(R.drawable.sound_off_nature);
                this.soundVolume = 0.0f;
            } else {
                this.soundButton.setBackgroundResource(R.drawable.sound_on_nature);
                this.soundVolume = 1.0f;
            }
            // musicResId is chosen before setupMusic, which runs after it in every theme branch.
            this.musicResId = R.raw.music_nature;
            if (this.musicEnabled == 0) {
                this.musicButton.setBackgroundResource(R.drawable.music_off_nature);
            } else {
                this.musicButton.setBackgroundResource(R.drawable.music_on_nature);
            }
            setupMusic();
        } else if (theme == 1) {
            this.textColorId = R.color.text_flags;
            this.musicOnBackground = R.drawable.music_on_flags;
            this.musicOffBackground = R.drawable.music_off_flags;
            this.soundOffBackground = R.drawable.sound_off_flags;
            this.soundOnBackground = R.drawable.sound_on_flags;
            this.diceLayout.setBackgroundResource(R.drawable.dice_panel_flags);
            this.menuButton.setBackgroundResource(R.drawable.button_menu_flags);
            if (this.soundEnabled == 0) {
                this.soundButton.setBackgroundResource(R.drawable.sound_off_flags);
                this.soundVolume = 0.0f;
            } else {
                this.soundButton.setBackgroundResource(R.drawable.sound_on_flags);
                this.soundVolume = 1.0f;
            }
            this.musicResId = R.raw.music_flags;
            if (this.musicEnabled == 0) {
                this.musicButton.setBackgroundResource(R.drawable.music_off_flags);
            } else {
                this.musicButton.setBackgroundResource(R.drawable.music_on_flags);
            }
            setupMusic();
            this.buttonSettings.setBackgroundResource(R.drawable.button_settings_flags);
        } else if (theme == 2) {
            this.textColorId = R.color.text_star;
            this.musicOnBackground = R.drawable.music_on_star;
            this.musicOffBackground = R.drawable.music_off_star;
            this.soundOffBackground = R.drawable.sound_off_star;
            this.soundOnBackground = R.drawable.sound_on_star;
            this.diceLayout.setBackgroundResource(R.drawable.dice_panel_star);
            this.menuButton.setBackgroundResource(R.drawable.button_menu_star);
            if (this.soundEnabled == 0) {
                this.soundButton.setBackgroundResource(R.drawable.sound_off_star);
                this.soundVolume = 0.0f;
            } else {
                this.soundButton.setBackgroundResource(R.drawable.sound_on_star);
                this.soundVolume = 1.0f;
            }
            this.musicResId = R.raw.music_star;
            if (this.musicEnabled == 0) {
                this.musicButton.setBackgroundResource(R.drawable.music_off_star);
            } else {
                this.musicButton.setBackgroundResource(R.drawable.music_on_star);
            }
            setupMusic();
            this.buttonSettings.setBackgroundResource(R.drawable.button_settings_star);
        } else if (theme == 3) {
            this.textColorId = R.color.text_pride;
            this.musicOnBackground = R.drawable.music_on_pride;
            this.musicOffBackground = R.drawable.music_off_pride;
            this.soundOffBackground = R.drawable.sound_off_pride;
            this.soundOnBackground = R.drawable.sound_on_pride;
            this.diceLayout.setBackgroundResource(R.drawable.dice_panel_pride);
            this.menuButton.setBackgroundResource(R.drawable.button_menu_pride);
            if (this.soundEnabled == 0) {
                this.soundButton.setBackgroundResource(R.drawable.sound_off_pride);
                this.soundVolume = 0.0f;
            } else {
                this.soundButton.setBackgroundResource(R.drawable.sound_on_pride);
                this.soundVolume = 1.0f;
            }
            this.musicResId = R.raw.music_pride;
            if (this.musicEnabled == 0) {
                this.musicButton.setBackgroundResource(R.drawable.music_off_pride);
            } else {
                this.musicButton.setBackgroundResource(R.drawable.music_on_pride);
            }
            setupMusic();
            this.buttonSettings.setBackgroundResource(R.drawable.button_settings_pride);
        } else if (theme == 4) {
            // Theme 4 sets its own board image and reuses the flags theme's button drawables. It
            // sets no dice panel background.
            this.textColorId = R.color.text_animal;
            this.boardImage.setBackgroundResource(R.drawable.board_animal);
            this.menuButton.setBackgroundResource(R.drawable.button_menu_flags);
            if (this.soundEnabled == 0) {
                this.soundButton.setBackgroundResource(R.drawable.sound_off_flags);
                this.soundVolume = 0.0f;
            } else {
                this.soundButton.setBackgroundResource(R.drawable.sound_on_flags);
                this.soundVolume = 1.0f;
            }
            this.musicResId = R.raw.music_animal;
            if (this.musicEnabled == 0) {
                this.musicButton.setBackgroundResource(R.drawable.music_off_flags);
            } else {
                this.musicButton.setBackgroundResource(R.drawable.music_on_flags);
            }
            setupMusic();
            this.buttonSettings.setBackgroundResource(R.drawable.button_settings_flags);
            this.musicOnBackground = R.drawable.music_on_flags;
            this.musicOffBackground = R.drawable.music_off_flags;
            this.soundOffBackground = R.drawable.sound_off_flags;
            this.soundOnBackground = R.drawable.sound_on_flags;
        }
        // Ads are requested again on each resume, and VideoAdLoadCallback receives the result of
        // the rewarded ad load.
        MobileAds.initialize(this, new AdsInitListener(this));
        this.adView = findViewById(R.id.adView);
        this.adView.setAdSize(AdSize.BANNER);
        this.adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        this.adView.loadAd(new AdRequest.Builder().build());
        RewardedAd.load(this, "YOUR_REWARDED_AD_UNIT_ID", new AdRequest.Builder().build(), new VideoAdLoadCallback(this));
        this.scoreLabel.setText(getString(R.string.high_score) + " : " + this.highScore);
    }

    /**
     * Click handler for the toolbar buttons, chosen by view id. The main menu button asks whether
     * to leave, button_exit switches music, button_play switches sound and button_settings shows a
     * rewarded ad. Music and sound choices are stored at once as 1 or 0 under the keys music and
     * sound.
     */
    public void toolsClick(View view) {
        switch (view.getId()) {
            // The menu button asks the same question as the back key does during play.
            case R.id.button_main_menu:
                showMessageDialog(getResources().getString(R.string.end_game_text));
                break;
            case R.id.button_exit:
                // If music is off, it is turned on and the player starts; otherwise music is
                // turned off and the player pauses. The button takes the theme drawable saved by
                // onResume.
                if (this.musicEnabled == 0) {
                    this.musicEnabled = 1;
                    this.prefsEditor.putInt("music", 1).apply();
                    this.musicButton.setBackgroundResource(this.musicOnBackground);
                    Toast.makeText(this, getResources().getString(R.string.music_on), Toast.LENGTH_SHORT).show();
                    this.musicPlayer.start();
                    break;
                }
                this.musicEnabled = 0;
                this.prefsEditor.putInt("music", 0).apply();
                this.musicButton.setBackgroundResource(this.musicOffBackground);
                Toast.makeText(this, getResources().getString(R.string.music_off), Toast.LENGTH_SHORT).show();
                this.musicPlayer.pause();
                break;
            case R.id.button_play: {
                float volume;
                // Only soundVolume changes. Both soundPool.play calls in this class pass it as the
                // left and right volumes, so 0 mutes the effects that follow.
                if (this.soundEnabled == 0) {
                    this.soundEnabled = 1;
                    this.prefsEditor.putInt("sound", 1).apply();
                    this.soundButton.setBackgroundResource(this.soundOnBackground);
                    Toast.makeText(this, getResources().getString(R.string.sound_on), Toast.LENGTH_SHORT).show();
                    volume = 1.0f;
                } else {
                    this.soundEnabled = 0;
                    this.prefsEditor.putInt("sound", 0).apply();
                    this.soundButton.setBackgroundResource(this.soundOffBackground);
                    Toast.makeText(this, getResources().getString(R.string.sound_off), Toast.LENGTH_SHORT).show();
                    volume = 0.0f;
                }
                this.soundVolume = volume;
                break;
            }
            case R.id.button_settings: {
                // The ad is shown only if rewardedAd is set. RewardEarnedListener is passed to
                // show, and MultiPlayerAdCallback is set as the full-screen content callback.
                // Otherwise the player gets a toast asking them to wait.
                RewardedAd ad = this.rewardedAd;
                if (ad != null) {
                    ad.show(this, new RewardEarnedListener(this));
                    this.rewardedAd.setFullScreenContentCallback(new MultiPlayerAdCallback(this));
                    break;
                }
                Log.d("video_ads", "The rewarded ad wasn't ready yet.");
                Toast.makeText(getApplicationContext(), R.string.ads_load_please_wait, Toast.LENGTH_SHORT).show();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Returns the Timer currently in the field. startPieceMove replaces it on each move, so a
     * value fetched earlier may no longer be the one in use.
     */
    public static Timer getMoveTimer(MultiPlayer multiPlayer) {
        return multiPlayer.moveTimer;
    }

    /**
     * Measures boardLayout and builds every board view: the dice, 16 start circles, 16 lane cells
     * and 40 track cells, then four pieces for each seat in play. It also fills the four 44-cell
     * paths from the track and lane coordinates. boardLayout must already be laid out, or its size
     * reads 0 and every position collapses. The lists are appended to, never cleared.
     */
    public final void setupBoard() {
        // isGameOver is cleared so that back and onPause treat the board as a game in progress.
        this.isGameOver = false;
        this.boardWidth = this.boardLayout.getWidth();
        this.boardHeight = this.boardLayout.getHeight();
        // The board is a square of 11 by 11 cells as wide as the layout, centred vertically. For
        // example, a 1100 by 1500 layout gives cellSize 100, boardTop 200 and boardBottom 1300.
        this.cellSize = this.boardWidth / 11;
        this.boardTop = (this.boardHeight - this.boardWidth) / 2;
        this.boardBottom = (this.boardHeight + this.boardWidth) / 2;
        // Name panels are placed only when helpShown is 1. They need boardTop and boardWidth,
        // which are set just above.
        if (this.helpShown == 1) {
            showPlayerNames();
        }
        // The height is boardHeight minus twice boardTop, which equals boardWidth up to rounding,
        // so the board image is square: 1100 by 1100 in the example.
        RelativeLayout.LayoutParams boardParams = new RelativeLayout.LayoutParams(this.boardWidth, this.boardHeight - (this.boardTop * 2));
        boardParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.boardImage.setLayoutParams(boardParams);
        // The dice is 1.4 cells square and starts at seat 1's spot from positionDice, (250, 450)
        // in the example. It is tagged dice, so createToken stores it in diceImage and diceView.
        RelativeLayout.LayoutParams diceParams = new RelativeLayout.LayoutParams((int) (((double) this.cellSize) * 1.4d), (int) (((double) this.cellSize) * 1.4d));
        View diceToken = createToken("dice_roll", (this.cellSize / 2) + (this.cellSize * 2), (this.cellSize / 2) + ((this.cellSize * 2) + this.boardTop), "dice");
        this.boardLayout.addView(diceToken, diceParams);
        // Start circles carry the tag white, so their click listeners never act.
        this.startCells.add(new Player(20, this.boardTop + 20, "circle_blue_full", "white"));
        this.startCells.add(new Player(this.cellSize + 20, this.boardTop + 20, "circle_blue_full", "white"));
        this.startCells.add(new Player(20, this.boardTop + this.cellSize + 20, "circle_blue_full", "white"));
        this.startCells.add(new Player(this.cellSize + 20, this.boardTop + this.cellSize + 20, "circle_blue_full", "white"));
        this.startCells.add(new Player(ProductAddFormula.computeProductAdd(this.cellSize, 2, this.boardWidth, -20), this.boardTop + 20, "circle_red_full", "white"));
        this.startCells.add(new Player(this.boardWidth - this.cellSize - 20, this.boardTop + 20, "circle_red_full", "white"));
        this.startCells.add(new Player(ProductAddFormula.computeProductAdd(this.cellSize, 2, this.boardWidth, -20), this.boardTop + this.cellSize + 20, "circle_red_full", "white"));
        this.startCells.add(new Player(this.boardWidth - this.cellSize - 20, this.boardTop + this.cellSize + 20, "circle_red_full", "white"));
        this.startCells.add(new Player(20, ProductAddFormula.computeProductAdd(this.cellSize, 2, this.boardBottom, -20), "circle_orange_full", "white"));
        this.startCells.add(new Player(this.cellSize + 20, ProductAddFormula.computeProductAdd(this.cellSize, 2, this.boardBottom, -20), "circle_orange_full", "white"));
        this.startCells.add(new Player(20, (this.boardBottom - this.cellSize) - 20, "circle_orange_full", "white"));
        this.startCells.add(new Player(this.cellSize + 20, (this.boardBottom - this.cellSize) - 20, "circle_orange_full", "white"));
        this.startCells.add(new Player(ProductAddFormula.computeProductAdd(this.cellSize, 2, this.boardWidth, -20), ProductAddFormula.computeProductAdd(this.cellSize, 2, this.boardBottom, -20), "circle_green_full", "white"));
        this.startCells.add(new Player(this.boardWidth - this.cellSize - 20, ProductAddFormula.computeProductAdd(this.cellSize, 2, this.boardBottom, -20), "circle_green_full", "white"));
        this.startCells.add(new Player(ProductAddFormula.computeProductAdd(this.cellSize, 2, this.boardWidth, -20), (this.boardBottom - this.cellSize) - 20, "circle_green_full", "white"));
        this.startCells.add(new Player((this.boardWidth - this.cellSize) - 20, (this.boardBottom - this.cellSize) - 20, "circle_green_full", "white"));
        // The 40 track cells run clockwise round the cross. Index 2 is red's start at the top, 12
        // green's at the right, 22 orange's at the bottom and 32 blue's at the left, ten cells
        // apart. Every cell starts with the tag null, meaning empty.
        this.trackCells.add(new Player(this.cellSize * 4, this.boardTop, "circle_white", "null"));
        this.trackCells.add(new Player(this.cellSize * 5, this.boardTop, "circle_white", "null"));
        this.trackCells.add(new Player(this.cellSize * 6, this.boardTop, "circle_red_full", "null"));
        this.trackCells.add(new Player(this.cellSize * 6, this.boardTop + this.cellSize, "circle_white", "null"));
        this.trackCells.add(new Player(this.cellSize * 6, this.boardTop + (this.cellSize * 2), "circle_white", "null"));
        this.trackCells.add(new Player(this.cellSize * 6, this.boardTop + (this.cellSize * 3), "circle_white", "null"));
        this.trackCells.add(new Player(this.cellSize * 6, this.boardTop + (this.cellSize * 4), "circle_white", "null"));
        this.trackCells.add(new Player(this.cellSize * 7, this.boardTop + (this.cellSize * 4), "circle_white", "null"));
        this.trackCells.add(new Player(this.cellSize * 8, this.boardTop + (this.cellSize * 4), "circle_white", "null"));
        this.trackCells.add(new Player(this.cellSize * 9, this.boardTop + (this.cellSize * 4), "circle_white", "null"));
        this.trackCells.add(new Player(this.cellSize * 10, this.boardTop + (this.cellSize * 4), "circle_white", "null"));
        this.trackCells.add(new Player(this.cellSize * 10, this.boardTop + (this.cellSize * 5), "circle_white", "null"));
        this.trackCells.add(new Player(this.cellSize * 10, this.boardTop + (this.cellSize * 6), "circle_green_full", "null"));
        this.trackCells.add(new Player(this.cellSize * 9, this.boardTop + (this.cellSize * 6), "circle_white", "null"));
        this.trackCells.add(new Player(this.cellSize * 8, this.boardTop + (this.cellSize * 6), "circle_white", "null"));
        this.trackCells.add(new Player(this.cellSize * 7, this.boardTop + (this.cellSize * 6), "circle_white", "null"));
        this.trackCells.add(new Player(this.cellSize * 6, this.boardTop + (this.cellSize * 6), "circle_white", "null"));
        this.trackCells.add(new Player(this.cellSize * 6, this.boardTop + (this.cellSize * 7), "circle_white", "null"));
        this.trackCells.add(new Player(this.cellSize * 6, this.boardTop + (this.cellSize * 8), "circle_white", "null"));
        this.trackCells.add(new Player(this.cellSize * 6, this.boardTop + (this.cellSize * 9), "circle_white", "null"));
        this.trackCells.add(new Player(this.cellSize * 6, this.boardTop + (this.cellSize * 10), "circle_white", "null"));
        this.trackCells.add(new Player(this.cellSize * 5, this.boardTop + (this.cellSize * 10), "circle_white", "null"));
        this.trackCells.add(new Player(this.cellSize * 4, this.boardTop + (this.cellSize * 10), "circle_orange_full", "null"));
        this.trackCells.add(new Player(this.cellSize * 4, this.boardTop + (this.cellSize * 9), "circle_white", "null"));
        this.trackCells.add(new Player(this.cellSize * 4, this.boardTop + (this.cellSize * 8), "circle_white", "null"));
        this.trackCells.add(new Player(this.cellSize * 4, this.boardTop + (this.cellSize * 7), "circle_white", "null"));
        this.trackCells.add(new Player(this.cellSize * 4, this.boardTop + (this.cellSize * 6), "circle_white", "null"));
        this.trackCells.add(new Player(this.cellSize * 3, this.boardTop + (this.cellSize * 6), "circle_white", "null"));
        this.trackCells.add(new Player(this.cellSize * 2, this.boardTop + (this.cellSize * 6), "circle_white", "null"));
        this.trackCells.add(new Player(this.cellSize, this.boardTop + (this.cellSize * 6), "circle_white", "null"));
        this.trackCells.add(new Player(0, this.boardTop + (this.cellSize * 6), "circle_white", "null"));
        this.trackCells.add(new Player(0, this.boardTop + (this.cellSize * 5), "circle_white", "null"));
        this.trackCells.add(new Player(0, this.boardTop + (this.cellSize * 4), "circle_blue_full", "null"));
        this.trackCells.add(new Player(this.cellSize, this.boardTop + (this.cellSize * 4), "circle_white", "null"));
        this.trackCells.add(new Player(this.cellSize * 2, this.boardTop + (this.cellSize * 4), "circle_white", "null"));
        this.trackCells.add(new Player(this.cellSize * 3, this.boardTop + (this.cellSize * 4), "circle_white", "null"));
        this.trackCells.add(new Player(this.cellSize * 4, this.boardTop + (this.cellSize * 4), "circle_white", "null"));
        this.trackCells.add(new Player(this.cellSize * 4, this.boardTop + (this.cellSize * 3), "circle_white", "null"));
        this.trackCells.add(new Player(this.cellSize * 4, this.boardTop + (this.cellSize * 2), "circle_white", "null"));
        this.trackCells.add(new Player(this.cellSize * 4, this.boardTop + this.cellSize, "circle_white", "null"));
        // Lane cells come in groups of four: 0 to 3 red, 4 to 7 green, 8 to 11 orange and 12 to 15
        // blue. Each group is ordered from the board edge toward the centre.
        this.coloredCells.add(new Player(this.cellSize * 5, this.boardTop + this.cellSize, "circle_red_full", "null"));
        this.coloredCells.add(new Player(this.cellSize * 5, this.boardTop + (this.cellSize * 2), "circle_red_full", "null"));
        this.coloredCells.add(new Player(this.cellSize * 5, this.boardTop + (this.cellSize * 3), "circle_red_full", "null"));
        this.coloredCells.add(new Player(this.cellSize * 5, this.boardTop + (this.cellSize * 4), "circle_red_full", "null"));
        this.coloredCells.add(new Player(this.cellSize * 9, this.boardTop + (this.cellSize * 5), "circle_green_full", "null"));
        this.coloredCells.add(new Player(this.cellSize * 8, this.boardTop + (this.cellSize * 5), "circle_green_full", "null"));
        this.coloredCells.add(new Player(this.cellSize * 7, this.boardTop + (this.cellSize * 5), "circle_green_full", "null"));
        this.coloredCells.add(new Player(this.cellSize * 6, this.boardTop + (this.cellSize * 5), "circle_green_full", "null"));
        this.coloredCells.add(new Player(this.cellSize * 5, this.boardTop + (this.cellSize * 9), "circle_orange_full", "null"));
        this.coloredCells.add(new Player(this.cellSize * 5, this.boardTop + (this.cellSize * 8), "circle_orange_full", "null"));
        this.coloredCells.add(new Player(this.cellSize * 5, this.boardTop + (this.cellSize * 7), "circle_orange_full", "null"));
        this.coloredCells.add(new Player(this.cellSize * 5, this.boardTop + (this.cellSize * 6), "circle_orange_full", "null"));
        this.coloredCells.add(new Player(this.cellSize, this.boardTop + (this.cellSize * 5), "circle_blue_full", "null"));
        this.coloredCells.add(new Player(this.cellSize * 2, this.boardTop + (this.cellSize * 5), "circle_blue_full", "white"));
        this.coloredCells.add(new Player(this.cellSize * 3, this.boardTop + (this.cellSize * 5), "circle_blue_full", "white"));
        this.coloredCells.add(new Player(this.cellSize * 4, this.boardTop + (this.cellSize * 5), "circle_blue_full", "white"));
        // The cells are added before the pieces, so the pieces draw above them.
        for (int i = 0; i < this.startCells.size(); i++) {
            RelativeLayout.LayoutParams cellParams = new RelativeLayout.LayoutParams(this.cellSize, this.cellSize);
            this.boardLayout.addView(createToken(this.startCells.get(i).getName(), this.startCells.get(i).getX(), this.startCells.get(i).getY(), this.startCells.get(i).getImageName()), cellParams);
        }
        for (int i = 0; i < this.coloredCells.size(); i++) {
            RelativeLayout.LayoutParams cellParams = new RelativeLayout.LayoutParams(this.cellSize, this.cellSize);
            this.boardLayout.addView(createToken(this.coloredCells.get(i).getName(), this.coloredCells.get(i).getX(), this.coloredCells.get(i).getY(), this.coloredCells.get(i).getImageName()), cellParams);
        }
        for (int i = 0; i < this.trackCells.size(); i++) {
            RelativeLayout.LayoutParams cellParams = new RelativeLayout.LayoutParams(this.cellSize, this.cellSize);
            this.boardLayout.addView(createToken(this.trackCells.get(i).getName(), this.trackCells.get(i).getX(), this.trackCells.get(i).getY(), this.trackCells.get(i).getImageName()), cellParams);
        }
        // Each path lists a colour's 44 cells in playing order: 40 track cells from its own start,
        // then its four lane cells. Blue's runs track 32 to 39, then 0 to 31, then lane cells 12
        // to 15. Every state starts at 0, meaning not held by that colour.
        this.bluePath.add(new Token(this.trackCells.get(32).getX(), this.trackCells.get(32).getY(), 0));
        this.bluePath.add(new Token(this.trackCells.get(33).getX(), this.trackCells.get(33).getY(), 0));
        this.bluePath.add(new Token(this.trackCells.get(34).getX(), this.trackCells.get(34).getY(), 0));
        this.bluePath.add(new Token(this.trackCells.get(35).getX(), this.trackCells.get(35).getY(), 0));
        this.bluePath.add(new Token(this.trackCells.get(36).getX(), this.trackCells.get(36).getY(), 0));
        this.bluePath.add(new Token(this.trackCells.get(37).getX(), this.trackCells.get(37).getY(), 0));
        this.bluePath.add(new Token(this.trackCells.get(38).getX(), this.trackCells.get(38).getY(), 0));
        this.bluePath.add(new Token(this.trackCells.get(39).getX(), this.trackCells.get(39).getY(), 0));
        for (int i = 0; i < 32; i++) {
            this.bluePath.add(new Token(this.trackCells.get(i).getX(), this.trackCells.get(i).getY(), 0));
        }
        this.bluePath.add(new Token(this.coloredCells.get(12).getX(), this.coloredCells.get(12).getY(), 0));
        this.bluePath.add(new Token(this.coloredCells.get(13).getX(), this.coloredCells.get(13).getY(), 0));
        this.bluePath.add(new Token(this.coloredCells.get(14).getX(), this.coloredCells.get(14).getY(), 0));
        this.bluePath.add(new Token(this.coloredCells.get(15).getX(), this.coloredCells.get(15).getY(), 0));
        // Red runs track 2 to 39, then 0 and 1, then lane cells 0 to 3.
        for (int i = 2; i < this.trackCells.size(); i++) {
            this.redPath.add(new Token(this.trackCells.get(i).getX(), this.trackCells.get(i).getY(), 0));
        }
        this.redPath.add(new Token(this.trackCells.get(0).getX(), this.trackCells.get(0).getY(), 0));
        this.redPath.add(new Token(this.trackCells.get(1).getX(), this.trackCells.get(1).getY(), 0));
        this.redPath.add(new Token(this.coloredCells.get(0).getX(), this.coloredCells.get(0).getY(), 0));
        this.redPath.add(new Token(this.coloredCells.get(1).getX(), this.coloredCells.get(1).getY(), 0));
        this.redPath.add(new Token(this.coloredCells.get(2).getX(), this.coloredCells.get(2).getY(), 0));
        this.redPath.add(new Token(this.coloredCells.get(3).getX(), this.coloredCells.get(3).getY(), 0));
        // Green runs track 12 to 39, then 0 to 11, then lane cells 4 to 7.
        for (int i = 12; i < this.trackCells.size(); i++) {
            this.greenPath.add(new Token(this.trackCells.get(i).getX(), this.trackCells.get(i).getY(), 0));
        }
        this.greenPath.add(new Token(this.trackCells.get(0).getX(), this.trackCells.get(0).getY(), 0));
        this.greenPath.add(new Token(this.trackCells.get(1).getX(), this.trackCells.get(1).getY(), 0));
        this.greenPath.add(new Token(this.trackCells.get(2).getX(), this.trackCells.get(2).getY(), 0));
        this.greenPath.add(new Token(this.trackCells.get(3).getX(), this.trackCells.get(3).getY(), 0));
        this.greenPath.add(new Token(this.trackCells.get(4).getX(), this.trackCells.get(4).getY(), 0));
        this.greenPath.add(new Token(this.trackCells.get(5).getX(), this.trackCells.get(5).getY(), 0));
        this.greenPath.add(new Token(this.trackCells.get(6).getX(), this.trackCells.get(6).getY(), 0));
        this.greenPath.add(new Token(this.trackCells.get(7).getX(), this.trackCells.get(7).getY(), 0));
        this.greenPath.add(new Token(this.trackCells.get(8).getX(), this.trackCells.get(8).getY(), 0));
        this.greenPath.add(new Token(this.trackCells.get(9).getX(), this.trackCells.get(9).getY(), 0));
        this.greenPath.add(new Token(this.trackCells.get(10).getX(), this.trackCells.get(10).getY(), 0));
        this.greenPath.add(new Token(this.trackCells.get(11).getX(), this.trackCells.get(11).getY(), 0));
        this.greenPath.add(new Token(this.coloredCells.get(4).getX(), this.coloredCells.get(4).getY(), 0));
        this.greenPath.add(new Token(this.coloredCells.get(5).getX(), this.coloredCells.get(5).getY(), 0));
        this.greenPath.add(new Token(this.coloredCells.get(6).getX(), this.coloredCells.get(6).getY(), 0));
        this.greenPath.add(new Token(this.coloredCells.get(7).getX(), this.coloredCells.get(7).getY(), 0));
        // Orange runs track 22 to 39, then 0 to 21, then lane cells 8 to 11.
        for (int i = 22; i < this.trackCells.size(); i++) {
            this.orangePath.add(new Token(this.trackCells.get(i).getX(), this.trackCells.get(i).getY(), 0));
        }
        for (int i = 0; i < 22; i++) {
            this.orangePath.add(new Token(this.trackCells.get(i).getX(), this.trackCells.get(i).getY(), 0));
        }
        this.orangePath.add(new Token(this.coloredCells.get(8).getX(), this.coloredCells.get(8).getY(), 0));
        this.orangePath.add(new Token(this.coloredCells.get(9).getX(), this.coloredCells.get(9).getY(), 0));
        this.orangePath.add(new Token(this.coloredCells.get(10).getX(), this.coloredCells.get(10).getY(), 0));
        this.orangePath.add(new Token(this.coloredCells.get(11).getX(), this.coloredCells.get(11).getY(), 0));
        // Pieces are created only for seats in play, on the same spots as the start circles. Each
        // root view gets the same tag as its image, blue_1 to blue_4, so onTokenClick can find it
        // in tokenViews by tag.
        if (this.isPlayingBlue) {
            this.blueDominoes.add(new Player(20, this.boardTop + 20, "blue_domino_1", "blue_1"));
            this.blueDominoes.add(new Player(this.cellSize + 20, this.boardTop + 20, "blue_domino_1", "blue_2"));
            this.blueDominoes.add(new Player(20, this.boardTop + this.cellSize + 20, "blue_domino_1", "blue_3"));
            this.blueDominoes.add(new Player(this.cellSize + 20, this.boardTop + this.cellSize + 20, "blue_domino_1", "blue_4"));
            for (int i = 0; i < this.blueDominoes.size(); i++) {
                RelativeLayout.LayoutParams pieceParams = new RelativeLayout.LayoutParams(this.cellSize, this.cellSize);
                View pieceView = createToken(this.blueDominoes.get(i).getName(), this.blueDominoes.get(i).getX(), this.blueDominoes.get(i).getY(), this.blueDominoes.get(i).getImageName());
                this.boardLayout.addView(pieceView, pieceParams);
                pieceView.setTag(this.blueDominoes.get(i).getImageName());
                this.tokenViews.add(pieceView);
            }
        }
        if (this.isPlayingRed) {
            this.redDominoes.add(new Player(ProductAddFormula.computeProductAdd(this.cellSize, 2, this.boardWidth, -20), this.boardTop + 20, "red_domino_1", "red_1"));
            this.redDominoes.add(new Player(this.boardWidth - this.cellSize - 20, this.boardTop + 20, "red_domino_1", "red_2"));
            this.redDominoes.add(new Player(ProductAddFormula.computeProductAdd(this.cellSize, 2, this.boardWidth, -20), this.boardTop + this.cellSize + 20, "red_domino_1", "red_3"));
            this.redDominoes.add(new Player(this.boardWidth - this.cellSize - 20, this.boardTop + this.cellSize + 20, "red_domino_1", "red_4"));
            for (int i = 0; i < this.redDominoes.size(); i++) {
                RelativeLayout.LayoutParams pieceParams = new RelativeLayout.LayoutParams(this.cellSize, this.cellSize);
                View pieceView = createToken(this.redDominoes.get(i).getName(), this.redDominoes.get(i).getX(), this.redDominoes.get(i).getY(), this.redDominoes.get(i).getImageName());
                this.boardLayout.addView(pieceView, pieceParams);
                pieceView.setTag(this.redDominoes.get(i).getImageName());
                this.tokenViews.add(pieceView);
            }
        }
        if (this.isPlayingGreen) {
            this.greenDominoes.add(new Player(ProductAddFormula.computeProductAdd(this.cellSize, 2, this.boardWidth, -20), ProductAddFormula.computeProductAdd(this.cellSize, 2, this.boardBottom, -20), "green_domino_1", "green_1"));
            this.greenDominoes.add(new Player(this.boardWidth - this.cellSize - 20, ProductAddFormula.computeProductAdd(this.cellSize, 2, this.boardBottom, -20), "green_domino_1", "green_2"));
            this.greenDominoes.add(new Player(ProductAddFormula.computeProductAdd(this.cellSize, 2, this.boardWidth, -20), (this.boardBottom - this.cellSize) - 20, "green_domino_1", "green_3"));
            this.greenDominoes.add(new Player((this.boardWidth - this.cellSize) - 20, (this.boardBottom - this.cellSize) - 20, "green_domino_1", "green_4"));
            for (int i = 0; i < this.greenDominoes.size(); i++) {
                RelativeLayout.LayoutParams pieceParams = new RelativeLayout.LayoutParams(this.cellSize, this.cellSize);
                View pieceView = createToken(this.greenDominoes.get(i).getName(), this.greenDominoes.get(i).getX(), this.greenDominoes.get(i).getY(), this.greenDominoes.get(i).getImageName());
                this.boardLayout.addView(pieceView, pieceParams);
                pieceView.setTag(this.greenDominoes.get(i).getImageName());
                this.tokenViews.add(pieceView);
            }
        }
        if (this.isPlayingOrange) {
            this.orangeDominoes.add(new Player(20, ProductAddFormula.computeProductAdd(this.cellSize, 2, this.boardBottom, -20), "orange_domino_1", "orange_1"));
            this.orangeDominoes.add(new Player(this.cellSize + 20, ProductAddFormula.computeProductAdd(this.cellSize, 2, this.boardBottom, -20), "orange_domino_1", "orange_2"));
            this.orangeDominoes.add(new Player(20, (this.boardBottom - this.cellSize) - 20, "orange_domino_1", "orange_3"));
            this.orangeDominoes.add(new Player(this.cellSize + 20, (this.boardBottom - this.cellSize) - 20, "orange_domino_1", "orange_4"));
            for (int i = 0; i < this.orangeDominoes.size(); i++) {
                RelativeLayout.LayoutParams pieceParams = new RelativeLayout.LayoutParams(this.cellSize, this.cellSize);
                View pieceView = createToken(this.orangeDominoes.get(i).getName(), this.orangeDominoes.get(i).getX(), this.orangeDominoes.get(i).getY(), this.orangeDominoes.get(i).getImageName());
                this.boardLayout.addView(pieceView, pieceParams);
                pieceView.setTag(this.orangeDominoes.get(i).getImageName());
                this.tokenViews.add(pieceView);
            }
        }
    }

    /**
     * Shows the win dialog, which cannot be cancelled, and marks the game over. The title uses the
     * winner's name by colour: player1Name for blue, player2Name for green, player3Name for red
     * and player4Name for orange.
     */
    public final void showWinDialog() {
        Dialog dialog = new Dialog(this);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_custom_win_end_game);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        Button endGameButton = dialog.findViewById(R.id.buttonEndGame);
        TextView titleText = dialog.findViewById(R.id.textViewEndGameAnnounceTitle);
        TextView youWinText = dialog.findViewById(R.id.textViewYouWin);
        ((ImageView) dialog.findViewById(R.id.imageViewYouWin)).setBackgroundResource(R.drawable.ic_win);
        youWinText.setText(getResources().getString(R.string.congratulation_game_text));
        // isGameOver is set before the button can be tapped, so its onBackPressed call leaves the
        // screen instead of asking. onPause also marks such a game as not saved.
        this.isGameOver = true;
        if (this.winnerName.equals("blue")) {
            titleText.setText(this.player1Name + " " + getResources().getString(R.string.announce_won_game));
        } else if (this.winnerName.equals("green")) {
            titleText.setText(this.player2Name + " " + getResources().getString(R.string.announce_won_game));
        } else if (this.winnerName.equals("red")) {
            titleText.setText(this.player3Name + " " + getResources().getString(R.string.announce_won_game));
        } else if (this.winnerName.equals("orange")) {
            titleText.setText(this.player4Name + " " + getResources().getString(R.string.announce_won_game));
        }
        endGameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MultiPlayer.this.onBackPressed();
            }
        });
        dialog.show();
    }

    /**
     * Lets players choose seats and names before a new game. It starts with blue and green on
     * (playerCount 2) and the third and fourth name fields disabled. The toggles switch seats and
     * keep playerCount and the chair highlight in step, and OK starts the game once at least two
     * seats are on. The dialog cannot be cancelled, so OK or the end button is the only way out.
     */
    public final void showSetupDialog() {
        Dialog dialog = new Dialog(this);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_custom_setup);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        this.okButton = dialog.findViewById(R.id.buttonOk);
        Button chairTwoButton = dialog.findViewById(R.id.buttonChairTwo);
        Button chairThreeButton = dialog.findViewById(R.id.buttonChairThree);
        Button chairFourButton = dialog.findViewById(R.id.buttonChairFour);
        Button endGameButton = dialog.findViewById(R.id.buttonEndGame);
        EditText player1Field = dialog.findViewById(R.id.editTextPlayer1);
        EditText player2Field = dialog.findViewById(R.id.editTextPlayer2);
        EditText player3Field = dialog.findViewById(R.id.editTextPlayer3);
        EditText player4Field = dialog.findViewById(R.id.editTextPlayer4);
        ImageView player1Toggle = dialog.findViewById(R.id.togglePlayer1);
        ImageView player2Toggle = dialog.findViewById(R.id.togglePlayer2);
        ImageView player3Toggle = dialog.findViewById(R.id.togglePlayer3);
        ImageView player4Toggle = dialog.findViewById(R.id.togglePlayer4);
        // Only the first two name fields start enabled, matching isPlayingBlue, isPlayingGreen and
        // playerCount 2 set just below.
        player3Field.setEnabled(false);
        player4Field.setEnabled(false);
        this.playerCount = 2;
        this.isPlayingBlue = true;
        this.isPlayingGreen = true;
        View.OnClickListener seatClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int id = view.getId();
                // The chair buttons do not choose a count; they only show a toast.
                if (id == R.id.buttonChairTwo || id == R.id.buttonChairThree || id == R.id.buttonChairFour) {
                    Toast.makeText(MultiPlayer.this.getApplicationContext(), R.string.cpu_message, Toast.LENGTH_SHORT).show();
                } else if (id == R.id.togglePlayer1) {
                    if (MultiPlayer.this.isPlayingBlue) {
                        player1Field.setBackgroundResource(R.drawable.border_selected_993f10);
                        player1Toggle.setImageResource(R.drawable.option_off);
                        player1Field.setEnabled(false);
                        MultiPlayer.this.isPlayingBlue = false;
                        MultiPlayer.this.playerCount = MultiPlayer.this.playerCount - 1;
                    } else {
                        player1Field.setBackgroundResource(R.drawable.border_993f10);
                        player1Toggle.setImageResource(R.drawable.option_blue_selected);
                        player1Field.setEnabled(true);
                        MultiPlayer.this.isPlayingBlue = true;
                        MultiPlayer.this.playerCount = MultiPlayer.this.playerCount + 1;
                    }
                } else if (id == R.id.togglePlayer2) {
                    if (MultiPlayer.this.isPlayingGreen) {
                        player2Field.setBackgroundResource(R.drawable.border_selected_993f10);
                        player2Toggle.setImageResource(R.drawable.option_off);
                        player2Field.setEnabled(false);
                        MultiPlayer.this.isPlayingGreen = false;
                        MultiPlayer.this.playerCount = MultiPlayer.this.playerCount - 1;
                    } else {
                        player2Field.setBackgroundResource(R.drawable.border_993f10);
                        player2Toggle.setImageResource(R.drawable.option_green_selected);
                        player2Field.setEnabled(true);
                        MultiPlayer.this.isPlayingGreen = true;
                        MultiPlayer.this.playerCount = MultiPlayer.this.playerCount + 1;
                    }
                } else if (id == R.id.togglePlayer3) {
                    if (MultiPlayer.this.isPlayingRed) {
                        player3Field.setBackgroundResource(R.drawable.border_selected_993f10);
                        player3Toggle.setImageResource(R.drawable.option_off);
                        player3Field.setEnabled(false);
                        MultiPlayer.this.isPlayingRed = false;
                        MultiPlayer.this.playerCount = MultiPlayer.this.playerCount - 1;
                    } else {
                        player3Field.setBackgroundResource(R.drawable.border_993f10);
                        player3Toggle.setImageResource(R.drawable.option_red_selected);
                        player3Field.setEnabled(true);
                        MultiPlayer.this.isPlayingRed = true;
                        MultiPlayer.this.playerCount = MultiPlayer.this.playerCount + 1;
                    }
                } else if (id == R.id.togglePlayer4) {
                    if (MultiPlayer.this.isPlayingOrange) {
                        player4Field.setBackgroundResource(R.drawable.border_selected_993f10);
                        player4Toggle.setImageResource(R.drawable.option_off);
                        player4Field.setEnabled(false);
                        MultiPlayer.this.isPlayingOrange = false;
                        MultiPlayer.this.playerCount = MultiPlayer.this.playerCount - 1;
                    } else {
                        player4Field.setBackgroundResource(R.drawable.border_993f10);
                        player4Toggle.setImageResource(R.drawable.option_orange_selected);
                        player4Field.setEnabled(true);
                        MultiPlayer.this.isPlayingOrange = true;
                        MultiPlayer.this.playerCount = MultiPlayer.this.playerCount + 1;
                    }
                }
                // All three chairs are reset, then the one matching playerCount is highlighted;
                // with 0 or 1 seats none is. For example, turning red on from the default gives 3
                // and highlights chair_three.
                chairTwoButton.setBackgroundResource(R.drawable.chair_two);
                chairThreeButton.setBackgroundResource(R.drawable.chair_three);
                chairFourButton.setBackgroundResource(R.drawable.chair_four);
                int count = MultiPlayer.this.playerCount;
                if (count != 0 && count != 1) {
                    if (count == 2) {
                        chairTwoButton.setBackgroundResource(R.drawable.chair_two_selected);
                    } else if (count == 3) {
                        chairThreeButton.setBackgroundResource(R.drawable.chair_three_selected);
                    } else if (count == 4) {
                        chairFourButton.setBackgroundResource(R.drawable.chair_four_selected);
                    }
                }
            }
        };
        player1Toggle.setOnClickListener(seatClickListener);
        player2Toggle.setOnClickListener(seatClickListener);
        player3Toggle.setOnClickListener(seatClickListener);
        player4Toggle.setOnClickListener(seatClickListener);
        chairTwoButton.setOnClickListener(seatClickListener);
        chairThreeButton.setOnClickListener(seatClickListener);
        chairFourButton.setOnClickListener(seatClickListener);
        this.okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MultiPlayer multiPlayer = MultiPlayer.this;
                // With fewer than two seats, a toast is shown and the dialog stays open.
                if (multiPlayer.playerCount < 2) {
                    Toast.makeText(multiPlayer.getApplicationContext(), R.string.not_choose_player, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The first turn goes to the first seat that is on, in the order blue, green, red,
                // orange. For example, with only red and orange on, red (turn 2) starts.
                if (multiPlayer.isPlayingBlue) {
                    MultiPlayer.this.turn = 1;
                } else if (MultiPlayer.this.isPlayingGreen) {
                    MultiPlayer.this.turn = 3;
                } else if (MultiPlayer.this.isPlayingRed) {
                    MultiPlayer.this.turn = 2;
                } else if (MultiPlayer.this.isPlayingOrange) {
                    MultiPlayer.this.turn = 4;
                }
                // An empty field keeps the name loaded from the string resources.
                if (player1Field.getText().toString().length() > 0) {
                    MultiPlayer.this.player1Name = player1Field.getText().toString();
                }
                if (player2Field.getText().toString().length() > 0) {
                    MultiPlayer.this.player2Name = player2Field.getText().toString();
                }
                if (player3Field.getText().toString().length() > 0) {
                    MultiPlayer.this.player3Name = player3Field.getText().toString();
                }
                if (player4Field.getText().toString().length() > 0) {
                    MultiPlayer.this.player4Name = player4Field.getText().toString();
                }
                // setupBoard must run before positionDice, because it creates the dice view that
                // positionDice moves. The tap comes after the activity's first layout, so
                // boardLayout has a size.
                MultiPlayer.this.setupBoard();
                MultiPlayer.this.positionDice();
                dialog.dismiss();
            }
        });
        endGameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MultiPlayer.this.onBackPressed();
            }
        });
        dialog.show();
    }

    /**
     * Posts DiceRoller to run 40 ms later on this thread's looper, and disables the dice image at
     * once so further taps on it are ignored in the meantime.
     */
    public void rollDice() {
        new Handler().postDelayed(new DiceRoller(this), 40L);
        this.diceImage.setEnabled(false);
    }

    /**
     * Runs a move through a new Timer, which starts MoveTimerTask at once and repeats it every
     * moveDelay ms on the Timer's own thread. The task gets the piece tag, its root view and the
     * target path index. The new Timer replaces the field, so a later cancel from checkWinner or
     * onPause reaches only this latest one.
     */
    public final void startPieceMove(View view, int targetIndex, String tag) {
        this.moveTimer = new Timer();
        this.moveTimer.schedule(new MoveTimerTask(this, tag, view, targetIndex), 0L, (long) this.moveDelay);
    }

    // Places the dice next to the player whose turn it is
    public void positionDice() {
        // Seats map to board corners: 1 top-left, 2 top-right, 3 bottom-right and 4 bottom-left.
        // For example, with cellSize 100 and boardTop 200, seat 3 puts the dice at (700, 900). A
        // turn outside 1 to 4 leaves the dice where it is, and the dice is enabled either way.
        int seat = this.turn;
        if (seat == 1) {
            this.diceView.setTranslationX((float) ((this.cellSize / 2) + (this.cellSize * 2)));
            this.diceView.setTranslationY((float) ((this.cellSize / 2) + ((this.cellSize * 2) + this.boardTop)));
        } else if (seat == 2) {
            this.diceView.setTranslationX((float) (this.cellSize * 7));
            this.diceView.setTranslationY((float) ((this.cellSize / 2) + ((this.cellSize * 2) + this.boardTop)));
        } else if (seat == 3) {
            this.diceView.setTranslationX((float) (this.cellSize * 7));
            this.diceView.setTranslationY((float) ((this.cellSize * 7) + this.boardTop));
        } else if (seat == 4) {
            this.diceView.setTranslationX((float) ((this.cellSize / 2) + (this.cellSize * 2)));
            this.diceView.setTranslationY((float) ((this.cellSize * 7) + this.boardTop));
        }
        this.diceImage.setEnabled(true);
    }

    /**
     * Shows a name panel at each corner in play: blue top-left and red top-right just above
     * boardTop, orange bottom-left and green bottom-right from just above boardBottom. The panels'
     * own width and height set the offsets, so the panels must already be measured. The labels use
     * textColorId from onResume.
     */
    public final void showPlayerNames() {
        if (this.isPlayingBlue) {
            this.bluePlayerLayout.setVisibility(View.VISIBLE);
            this.bluePlayerName.setTextColor(getResources().getColor(this.textColorId));
            this.bluePlayerLayout.setTranslationX(10.0f);
            this.bluePlayerLayout.setTranslationY((float) ((this.boardTop - this.bluePlayerLayout.getHeight()) + 10));
            this.bluePlayerName.setText(this.player1Name);
        }
        if (this.isPlayingRed) {
            this.redPlayerLayout.setVisibility(View.VISIBLE);
            this.redPlayerName.setTextColor(getResources().getColor(this.textColorId));
            this.redPlayerLayout.setTranslationX((float) ((this.boardWidth - this.redPlayerLayout.getWidth()) - 10));
            this.redPlayerLayout.setTranslationY((float) ((this.boardTop - this.redPlayerLayout.getHeight()) + 10));
            this.redPlayerName.setText(this.player3Name);
        }
        if (this.isPlayingOrange) {
            this.orangePlayerLayout.setVisibility(View.VISIBLE);
            this.orangePlayerName.setTextColor(getResources().getColor(this.textColorId));
            this.orangePlayerLayout.setTranslationX(10.0f);
            this.orangePlayerLayout.setTranslationY((float) (this.boardBottom - 20));
            this.orangePlayerName.setText(this.player4Name);
        }
        if (this.isPlayingGreen) {
            this.greenPlayerLayout.setVisibility(View.VISIBLE);
            this.greenPlayerName.setTextColor(getResources().getColor(this.textColorId));
            this.greenPlayerLayout.setTranslationX((float) ((this.boardWidth - this.greenPlayerLayout.getWidth()) - 10));
            this.greenPlayerLayout.setTranslationY((float) (this.boardBottom - 20));
            this.greenPlayerName.setText(this.player2Name);
        }
    }

    /**
     * Grows the view from nothing to full size around its own centre: a 0.5 pivot
     * RELATIVE_TO_SELF on both axes. fillAfter keeps the final frame.
     */
    public AnimationSet createScaleAnimation(int duration) {
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
        // The set's duration is applied to its child scale animation.
        animationSet.setDuration((long) duration);
        animationSet.setFillAfter(true);
        return animationSet;
    }

    /**
     * drawableName is a drawable name, x and y are the x and y translation in px, and tag is its tag.
     * Inflating with a null parent leaves sizing to the LayoutParams the caller passes to addView.
     */
    public View createToken(String drawableName, final int x, final int y, final String tag) {
        final View tokenView = this.layoutInflater.inflate(R.layout.custom_token_multi, null);
        final ImageView imageView = tokenView.findViewById(R.id.imageViewToken);
        // The drawable is looked up by name at run time; a name that matches no drawable gives id
        // 0.
        imageView.setImageResource(getResources().getIdentifier(drawableName, "drawable", getPackageName()));
        tokenView.setTranslationX((float) x);
        tokenView.setTranslationY((float) y);
        imageView.setTag(tag);
        // Only the token tagged dice is remembered; creating a second dice token would replace
        // diceImage and diceView.
        if (imageView.getTag().equals("dice")) {
            this.diceImage = imageView;
            this.diceView = tokenView;
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // tag holds the tag at creation time. Tokens created as "white" never react, even
                // though other tags change later. Every other token passes its current tag to
                // onTokenClick.
                if (!tag.equals("white")) {
                    MultiPlayer.onTokenClick(MultiPlayer.this, tokenView, imageView);
                }
            }
        });
        // Every new token grows in over 600 ms.
        imageView.setAnimation(createScaleAnimation(600));
        return tokenView;
    }

    /**
     * Asks whether to leave the game, with title as the heading and leave_game as the message. The
     * no button only closes the dialog.
     */
    public void showMessageDialog(String title) {
        Dialog dialog = new Dialog(this);
        dialog.setCancelable(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_custom);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        Button yesButton = dialog.findViewById(R.id.buttonOk);
        Button noButton = dialog.findViewById(R.id.buttonCancel);
        TextView titleText = dialog.findViewById(R.id.textViewTitle);
        TextView messageText = dialog.findViewById(R.id.textViewMessage);
        titleText.setText(title);
        yesButton.setText(getString(R.string.selected_yes));
        noButton.setText(getString(R.string.selected_no));
        messageText.setText(getString(R.string.leave_game));
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MultiPlayer multiPlayer = MultiPlayer.this;
                // isGameOver is set first, so that onBackPressed leaves the screen instead of
                // opening this dialog again.
                multiPlayer.isGameOver = true;
                multiPlayer.onBackPressed();
                dialog.dismiss();
            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Hands the dice to the next seat in play, clockwise: blue 1, red 2, green 3, orange 4. The
     * outgoing player's label goes back to their name and the incoming one shows the waiting text.
     * The dice is reset to a blank face with diceValue 0, and every piece image is disabled so no
     * piece responds to taps once the turn has passed.
     */
    public void nextTurn() {
        int endingTurn = this.turn;
        if (endingTurn == 1) {
            this.bluePlayerName.setText(this.player1Name);
        } else if (endingTurn == 2) {
            this.redPlayerName.setText(this.player3Name);
        } else if (endingTurn == 3) {
            this.greenPlayerName.setText(this.player2Name);
        } else if (endingTurn == 4) {
            this.orangePlayerName.setText(this.player4Name);
        }
        int currentTurn = this.turn;
        // From each seat, the next three seats are tried in clockwise order. For example, with
        // only blue and green in play and turn 1, red is off so turn becomes 3; from 3, orange is
        // off so turn goes back to 1. If no other seat is in play, turn stays as it is.
        if (currentTurn == 1 && this.isPlayingRed) {
            this.turn = 2;
            MultiPlayerTextHelper.setTextFromResource(this, R.string.waite_my_turn, this.redPlayerName);
        } else if (currentTurn == 1 && this.isPlayingGreen) {
            this.turn = 3;
            MultiPlayerTextHelper.setTextFromResource(this, R.string.waite_my_turn, this.greenPlayerName);
        } else if (currentTurn == 1 && this.isPlayingOrange) {
            this.turn = 4;
            MultiPlayerTextHelper.setTextFromResource(this, R.string.waite_my_turn, this.orangePlayerName);
        } else if (currentTurn == 2 && this.isPlayingGreen) {
            this.turn = 3;
            MultiPlayerTextHelper.setTextFromResource(this, R.string.waite_my_turn, this.greenPlayerName);
        } else if (currentTurn == 2 && this.isPlayingOrange) {
            this.turn = 4;
            MultiPlayerTextHelper.setTextFromResource(this, R.string.waite_my_turn, this.orangePlayerName);
        } else if (currentTurn == 2 && this.isPlayingBlue) {
            this.turn = 1;
            MultiPlayerTextHelper.setTextFromResource(this, R.string.waite_my_turn, this.bluePlayerName);
        } else if (currentTurn == 3 && this.isPlayingOrange) {
            this.turn = 4;
            MultiPlayerTextHelper.setTextFromResource(this, R.string.waite_my_turn, this.orangePlayerName);
        } else if (currentTurn == 3 && this.isPlayingBlue) {
            this.turn = 1;
            MultiPlayerTextHelper.setTextFromResource(this, R.string.waite_my_turn, this.bluePlayerName);
        } else if (currentTurn == 3 && this.isPlayingRed) {
            this.turn = 2;
            MultiPlayerTextHelper.setTextFromResource(this, R.string.waite_my_turn, this.redPlayerName);
        } else if (currentTurn == 4 && this.isPlayingBlue) {
            this.turn = 1;
            MultiPlayerTextHelper.setTextFromResource(this, R.string.waite_my_turn, this.bluePlayerName);
        } else if (currentTurn == 4 && this.isPlayingRed) {
            this.turn = 2;
            MultiPlayerTextHelper.setTextFromResource(this, R.string.waite_my_turn, this.redPlayerName);
        } else if (currentTurn == 4 && this.isPlayingGreen) {
            this.turn = 3;
            MultiPlayerTextHelper.setTextFromResource(this, R.string.waite_my_turn, this.greenPlayerName);
        }
        this.diceImage.setImageResource(R.drawable.ic_dice_0);
        this.diceValue = 0;
        for (View view : this.tokenViews) {
            ((ImageView) view.findViewById(R.id.imageViewToken)).setEnabled(false);
        }
    }
}
