/*
 * Runs a four-colour Ludo board on which one human plays against the computer. Each colour walks
 * its own 44-token route: 40 cells of the shared ring, then its four lane cells, while
 * trackCircles and opponentCells number the ring once for all colours. Confirming a colour in
 * showColorDialog sets turn, robotColor, robotTurn and the computer's pawn tags, then layoutBoard
 * builds every view and updatePawnPosition either starts scheduleAutoMove or enables the dice for
 * the human. animateDice picks diceValue and fills the canMove flags; a tapped pawn goes through
 * handlePawnClick and a computer pawn through handleEachPieceClick, and a track move is handed to
 * movePawn, which steps it on gameTimer. Pawn tags, path token states and the per-pawn fields are
 * the shared state, and onPause writes most of it to preferences under "_single" keys.
 */
package com.brateno.ludo_land;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;

import app.ludo.listeners.AdInitListener;
import app.ludo.listeners.DismissClickListener;
import app.ludo.listeners.ExtraChanceClickListener;
import app.ludo.listeners.PendingSinglePlayerMove;
import app.ludo.listeners.ProductAddFormula;
import app.ludo.listeners.ProductSubtractFormula;
import app.ludo.listeners.SinglePlayerResetClickListener;
import app.ludo.listeners.RestoreStateClickListener;
import app.ludo.listeners.RewardedAdLoadListener;
import app.ludo.listeners.SinglePlayerTextHelper;
import app.ludo.listeners.SinglePlayerAutoMove;

/**
 * Single-player game screen. Each pawn's tag is its state: "<colour>_<n>" means still at home and
 * "<colour>_play_<n>" means on the board. Turn numbers are 1 blue, 2 red, 3 green, 4 orange.
 * It sets up views, sounds and saved-game handling, and sends captured
 * pieces back to their home slots. Turn, diceValue, moveDelay and soundPool come from BaseActivity.
 * showColorDialog sets robotColor and robotTurn, and scheduleAutoMove
 * picks pawn moves from each roll.
 * One human plays against the computer. The current turn is compared with robotTurn
 * to decide whether input is taken from the player or moves are scheduled automatically.
 */
public class SinglePlayer extends BaseActivity {
    public ImageView redAvatarImage;
    public ImageView greenAvatarImage;
    public ImageView orangeAvatarImage;
    public boolean redFinished;
    /**
     * Set by showResultDialog and by the yes button of showMessageDialog. Once it is set,
     * onBackPressed leaves the screen instead of asking, onPause cancels gameTimer, and with a
     * winner in currentTurn the saved-game flag is written false.
     */
    public boolean gameOver;
    public boolean isPaused;
    public boolean autoPlay;
    public String playerName;
    public String blueName;
    public String redName;
    /**
     * Outer view of the dice, assigned by createPieceView when it builds the view tagged "dice".
     * updatePawnPosition moves it next to the corner of the colour whose turn it is, so it must
     * exist before that method runs.
     */
    public View diceView;
    /**
     * Outer view of the computer's first pawn, bound by createPieceView when a view's tag equals
     * robotPawnTag1. scheduleAutoMove passes it with robotPawnImage1 to handleEachPieceClick as
     * slot 1.
     */
    public View robotPawnView1;
    public View redPlayerView;
    public View robotPawnView3;
    public View robotPawnView4;
    public ImageView blueAvatarImage;
    public int selectedPawn = -1;
    public int previousPawn = -1;
    public int lastDiceValue = -1;
    /**
     * Counts failed checks for the latest roll. animateDice resets it to 0, then adds one for each
     * pawn with too few steps left and one for each pawn whose target token is taken. It is
     * compared with the colour's on-board count to set noMovePossible and is saved by onPause
     * under counter_noway_single.
     */
    public int blockedCount = 0;
    public boolean diceRolled = false;
    public boolean moving = false;
    public int turnCount = 0;
    public boolean firstTurn = true;

    /**
     * Marker that placePiece writes into opponentCells for any cell held by a colour other than
     * the computer's. updatePreyFlags compares cell names with it, so both sides must keep using
     * this same field.
     */
    public String opponentType = "rival";
    public int boardIndex = 0;

    /**
     * These four flags hold the per-pawn results of updatePreyFlags, for pawns 1 to 4 in that
     * order.
     * Per-slot flags read after updatePreyFlags(this); while any of the four is set, a roll of 1
     * to 5 may move only the flagged slots.
     */
    public boolean prey1, prey2, prey3, prey4;

    //Computer Game Variables
    /**
     * This is compared with "blue", "red", "green" and "orange". It must be non-null before any
     * piece enters, since equals is called on it.
     * Must be "red", "blue", "green" or "orange" before the delayed callback runs; a Java switch
     * on a null String throws NullPointerException, and any other value matches no case, so no
     * pawn is chosen.
     */
    public String robotColor;

    //General Variables
    public Timer gameTimer;

    //Dices
    public ImageView diceImage;

    //Board cell looked up by movePiece
    public int destination = 0;

    /**
     * blueSelected starts true while the other selection flags start false.
     * Movability of slots 1 to 4, always checked together with the isPlaying flag of the same
     * slot.
     */
    public boolean canMove1, canMove2, canMove3, canMove4, redSelected, greenSelected, orangeSelected;

    /**
     * Home tags of the computer's four pawns, set by the confirm button of showColorDialog before
     * it calls layoutBoard. createPieceView compares each new view's tag with these to fill the
     * robot slots, so they must be set before the pawns are built. onPause also saves them under
     * ROBOT keys.
     */
    public String robotPawnTag1;
    public String robotPawnTag2;
    public String robotPawnTag3;
    public String robotPawnTag4;
    /**
     * "0" is the value onPause checks before it decides whether an in-progress save stays
     * resumable.
     * "0" matches no colour name. A result dialog shown while it still holds "0" takes the winning
     * branch.
     */
    public String currentTurn = "0";

    public int homeRobot1 = -1;
    public int homeRobot2 = -1;
    public int homeRobot3 = -1;
    public int homeRobot4 = -1;

    public int selectedPieceIndex = -1;

    /**
     * Image of each computer pawn slot, bound together with the matching robotPawnView. Its tag
     * changes from the home tag to the play tag when the pawn enters, so the same object later
     * takes handleEachPieceClick's play branch.
     */
    public ImageView robotPawnImage1;
    public ImageView robotPawnImage3;
    public ImageView robotPawnImage2;
    public ImageView robotPawnImage4;

    /**
     * Outer view of the computer's second pawn, bound by createPieceView when its tag equals
     * robotPawnTag2.
     */
    public View robotPawnView2;

    /**
     * Because this one flag starts true, confirming the colour dialog without tapping any option
     * takes the blue branch: the human plays blue and the computer green.
     */
    public boolean blueSelected = true;

    /**
     * diceFrameIndex is the frame counter that animateDice uses while it walks through
     * diceAnimNames. It is 0 again between rolls.
     */
    public int
            selectedIndex = -1,
            diceFrameIndex = 0;
    /**
     * True only after a roll of six. onPause saves it under gift_single.
     */
    public boolean rolledSix = false;
    /**
     * Recomputed by animateDice on every roll and saved under noWay_single. When it is set, the
     * choose-pawn prompt for rolls below six is skipped.
     */
    public boolean noMovePossible = false;

    // Pawn state, per colour and pawn: route position (-1 at home), steps left (44 at home), on the
    // board, home
    public int bluePosition1 = -1, bluePosition2 = -1, bluePosition3 = -1, bluePosition4 = -1;
    public int redPosition1 = -1, redPosition2 = -1, redPosition3 = -1, redPosition4 = -1;
    public int greenPosition1 = -1, greenPosition2 = -1, greenPosition3 = -1, greenPosition4 = -1;
    public int orangePosition1 = -1, orangePosition2 = -1, orangePosition3 = -1, orangePosition4 = -1;
    /**
     * A pawn at home has 44 steps left. Entering costs one step, leaving 43, and every move needs
     * stepsLeft at least equal to the roll, so a pawn with 3 steps left cannot use a 4.
     */
    public int blueStepsLeft1 = 44, blueStepsLeft2 = 44, blueStepsLeft3 = 44, blueStepsLeft4 = 44;
    public int redStepsLeft1 = 44, redStepsLeft2 = 44, redStepsLeft3 = 44, redStepsLeft4 = 44;
    public int greenStepsLeft1 = 44, greenStepsLeft2 = 44, greenStepsLeft3 = 44, greenStepsLeft4 = 44;
    public int orangeStepsLeft1 = 44, orangeStepsLeft2 = 44, orangeStepsLeft3 = 44, orangeStepsLeft4 = 44;
    /**
     * True from entry until the pawn is captured. movePiece clears it when it sends the pawn home,
     * and animateDice checks only the pawns that have it set.
     */
    public boolean isPlayingBlue1, isPlayingBlue2, isPlayingBlue3, isPlayingBlue4;
    public boolean isPlayingRed1, isPlayingRed2, isPlayingRed3, isPlayingRed4;
    public boolean isPlayingGreen1, isPlayingGreen2, isPlayingGreen3, isPlayingGreen4;
    public boolean isPlayingOrange1, isPlayingOrange2, isPlayingOrange3, isPlayingOrange4;
    /**
     * checkWinner sets these once a pawn's position passes 39, that is, once it stands in its
     * lane. None of the shown methods clears them, and all four true for a colour ends the game.
     */
    public boolean blueHome1, blueHome2, blueHome3, blueHome4;
    public boolean redHome1, redHome2, redHome3, redHome4;
    public boolean greenHome1, greenHome2, greenHome3, greenHome4;
    public boolean orangeHome1, orangeHome2, orangeHome3, orangeHome4;

    // Per colour: pawns brought out, started, playing
    public int numberOfBlue, numberOfRed, numberOfGreen, numberOfOrange, numberOfRobot, numberOfPlayers;
    /**
     * Set when a colour brings a pawn out and cleared by movePiece when its last on-board pawn is
     * captured. animateDice requires it before it can declare noMovePossible.
     */
    public boolean gameStartBlue, gameStartRed, gameStartGreen, gameStartOrange;
    /**
     * Which colours take part. The confirm button sets exactly two, the human's and the computer's
     * opposite corner. updateTurn cycles only among these, and layoutBoard and updateTurnLabels
     * build pawns and panels only for them.
     */
    public boolean isPlayingBlue, isPlayingRed, isPlayingGreen, isPlayingOrange;
    /**
     * Turn number (1 blue, 2 red, 3 green, 4 orange) of the computer. updateTurn,
     * updatePawnPosition, scheduleAutoMove and animateDice compare turn with it to tell a computer
     * turn from a human one.
     */
    public int robotTurn;
    /**
     * Loaded from the "extra_chance" preference in onCreate. showRewardedAd raises it by one per
     * earned reward and stores it back under the same key.
     */
    public int extraChances;
    /**
     * Base duration in ms for the status text scale-in. movePiece adds 400 to it for the slide
     * home, giving 700 ms with the default 300.
     */
    public int animationDuration = 300;

    // Board geometry and cells
    public int cellSize, boardTop, boardBottom, boardWidth, boardHeight;
    /**
     * Sixteen home circles, four per corner in the order blue, red, orange, green. They are drawn
     * once by layoutBoard and tagged "white", so they take no taps.
     */
    public ArrayList<Player> homeCircles = new ArrayList<>();
    /**
     * Sixteen lane cells, four per colour: red 0 to 3, green 4 to 7, orange 8 to 11, blue 12 to
     * 15. Each run is ordered from the track inward, and the routes use them as positions 40 to
     * 43.
     */
    public ArrayList<Player> laneCircles = new ArrayList<>();
    /**
     * The forty ring cells in clockwise order. imageName holds the play tag of the pawn standing
     * on a cell, or "null" when the cell is empty. placePiece writes it and movePiece reads it to
     * find a pawn to capture.
     */
    public ArrayList<Player> trackCircles = new ArrayList<>();
    /**
     * Same forty indices as trackCircles, but imageName is either opponentType for a cell held by
     * a non-computer pawn or "null". updatePreyFlags looks up landing cells here.
     */
    public ArrayList<Player> opponentCells = new ArrayList<>();
    /**
     * Starting spots, drawable names and home tags of blue's four pawns. layoutBoard fills this
     * list only when blue is playing.
     */
    public ArrayList<Player> blueDominoes = new ArrayList<>();
    public ArrayList<Player> redDominoes = new ArrayList<>();
    public ArrayList<Player> greenDominoes = new ArrayList<>();
    public ArrayList<Player> orangeDominoes = new ArrayList<>();
    /**
     * Blue's route of 44 tokens with screen coordinates. Token state 1 marks a cell held by a blue
     * pawn. Moves read and write these states to stop two blue pawns from sharing a cell.
     */
    public ArrayList<Token> bluePath = new ArrayList<>();
    public ArrayList<Token> redPath = new ArrayList<>();
    public ArrayList<Token> greenPath = new ArrayList<>();
    public ArrayList<Token> orangePath = new ArrayList<>();
    /**
     * Outer views of every pawn on the board. Their tags follow the same home and play naming as
     * the images, and the retag loops and the capture animation find pawns by those tags.
     */
    public ArrayList<View> pieceViews = new ArrayList<>();
    /**
     * Cleared as soon as layoutBoard starts.
     */
    public boolean layoutPending;

    // Views
    public RelativeLayout boardLayout, diceLayout;
    public ImageView boardBackground;
    /**
     * One status text per colour. updateTurnLabels writes "you" or "pc" into each, and the turn,
     * roll and blocked prompts later overwrite that text.
     */
    public TextView blueStatusText, redStatusText, greenStatusText, orangeStatusText, extraChanceText, infoText;
    public LinearLayout bluePanel, redPanel, greenPanel, orangePanel, rewardPanel;
    /**
     * Toolbar buttons. toolsClick dispatches on their ids, and onResume styles their backgrounds
     * for the current theme.
     */
    public Button menuButton, soundButton, musicButton, settingsButton, confirmButton;
    /**
     * Frames and images of the four options in the colour dialog. They are kept in fields because
     * checkboxClick restyles all of them on every tap.
     */
    public View firstOptionFrame, secondOptionFrame, thirdOptionFrame, fourthOptionFrame;
    public ImageView firstOptionImage, secondOptionImage, thirdOptionImage, fourthOptionImage;

    // Theme and sounds
    public int textColorRes, musicOnIcon, musicOffIcon, soundOnIcon, soundOffIcon;
    /**
     * Sound ids returned by soundPool.load in onCreate. An id stays 0 if its load was skipped
     * because an earlier asset failed to open.
     */
    public int rollDiceSound, diceSixSound, motionSound, removeSound, extraChanceSound;

    // Handles a click on the dice or on a pawn; pawns at home need a six to enter the board,
    // pawns in play move by the dice value if the target cell (below 44) is free.
    public static void handlePawnClick(SinglePlayer player, View pawnView, ImageView pawnImage) {
        // The tapped view is raised first, for the dice as for pawns, so it draws above the
        // circles and pawns it slides over.
        pawnView.bringToFront();
        // The dice is handled first and the method then carries on. "dice" matches none of the
        // pawn tags below, so the method ends either at the diceValue check or in the final else.
        if (pawnImage.getTag().equals("dice")) {
            player.animateDice();
            player.soundPool.play(player.rollDiceSound, player.soundVolume, player.soundVolume, 1, 0, 1.0F);
            // The rolled value is handled by SinglePlayerAutoMove after moveDelay + 900 ms, letting
            // the roll animation and sound finish first. With moveDelay 300 that is 1200 ms.
            new Handler().postDelayed(new SinglePlayerAutoMove(player), player.moveDelay + 900);
        }
        // Zero means no roll is waiting. updateTurn and every entry clear it, and animateDice sets
        // it only at the end of its frames, so a pawn tap before the roll settles does nothing and
        // shows no message.
        if (player.diceValue == 0) {
            return;
        }
        // Every branch that does not return fills statusText and messageId, and the two lines at
        // the end show that message in the colour's own status text.
        TextView statusText;
        int messageId;
        if (pawnImage.getTag().equals("blue_1") || pawnImage.getTag().equals("blue_2")
                || pawnImage.getTag().equals("blue_3") || pawnImage.getTag().equals("blue_4")) {
            // A home pawn needs a six on blue's own turn. Any other roll or turn returns at once
            // without a message.
            if (player.diceValue != 6 || player.turn != 1) {
                return;
            }
            // bluePath token 0 is blue's start cell. State 1 there means a blue pawn already
            // stands on it, so this pawn stays home and the blocked message is shown instead.
            if (player.bluePath.get(0).getState() != 1) {
                // The start cell is marked taken before the pawn animates, so the blocked test
                // above sees it if another blue pawn is tapped on a later six.
                player.bluePath.get(0).setState(1);
                // Both axes animate over moveDelay + 200 ms, 500 ms when moveDelay is 300, so the
                // pawn slides in a straight line to the start cell's coordinates.
                ObjectAnimator.ofFloat(pawnView, "translationX",
                        pawnView.getTranslationX(), player.bluePath.get(0).getX())
                        .setDuration(player.moveDelay + 200).start();
                ObjectAnimator.ofFloat(pawnView, "translationY",
                        pawnView.getTranslationY(), player.bluePath.get(0).getY())
                        .setDuration(player.moveDelay + 200).start();
                switch (pawnImage.getTag().toString()) {
                    case "blue_1":
                        // Every view carrying the same home tag is retagged as well. Later lookups
                        // through pieceViews then find this pawn under its play tag, not as a home
                        // pawn.
                        for (View other : player.pieceViews) {
                            if (other.getTag().equals("blue_1")) {
                                other.setTag("blue_play_1");
                            }
                        }
                        // The image gets the play tag as well, even if it was not found through
                        // pieceViews, so the next tap on it takes the blue_play_1 branch below.
                        pawnImage.setTag("blue_play_1");
                        // Position 0 is the start cell on bluePath, and the decrement takes the
                        // steps counter from 44 to 43 for the entry.
                        player.bluePosition1 = 0;
                        player.isPlayingBlue1 = true;
                        player.blueStepsLeft1--;
                        break;
                    case "blue_2":
                        for (View other : player.pieceViews) {
                            if (other.getTag().equals("blue_2")) {
                                other.setTag("blue_play_2");
                            }
                        }
                        pawnImage.setTag("blue_play_2");
                        player.bluePosition2 = 0;
                        player.isPlayingBlue2 = true;
                        player.blueStepsLeft2--;
                        break;
                    case "blue_3":
                        for (View other : player.pieceViews) {
                            if (other.getTag().equals("blue_3")) {
                                other.setTag("blue_play_3");
                            }
                        }
                        pawnImage.setTag("blue_play_3");
                        player.bluePosition3 = 0;
                        player.isPlayingBlue3 = true;
                        player.blueStepsLeft3--;
                        break;
                    case "blue_4":
                        for (View other : player.pieceViews) {
                            if (other.getTag().equals("blue_4")) {
                                other.setTag("blue_play_4");
                            }
                        }
                        pawnImage.setTag("blue_play_4");
                        player.bluePosition4 = 0;
                        player.isPlayingBlue4 = true;
                        player.blueStepsLeft4--;
                        break;
                    default:
                        break;
                }
                // The dice is re-enabled without changing turn. After bringing a pawn out
                // on a six, the same colour rolls again.
                player.diceImage.setEnabled(true);
                player.diceImage.setImageResource(R.drawable.dice_idle);
                player.blueStatusText.setAnimation(player.createScaleAnimation(player.animationDuration));
                SinglePlayerTextHelper.setTextFromResource(player, R.string.roll_again, player.blueStatusText);
                // numberOfBlue counts blue pawns on the board. movePiece lowers it on capture, and
                // animateDice compares it with the blocked count.
                player.numberOfBlue++;
                player.diceValue = 0;
                // movePiece runs at cell 0 once the start cell is claimed, so a pawn arriving
                // there is checked like any landing.
                player.movePiece("blue", 0);
                // placePiece runs after movePiece on purpose. movePiece reads the cell's current
                // occupant in order to capture it, and only then does placePiece overwrite the
                // cell with this pawn's play tag.
                player.placePiece("blue", 0, pawnImage.getTag().toString());
                // gameStartBlue feeds the noMovePossible test in animateDice. movePiece clears it
                // again when the last blue pawn on the board is captured.
                player.gameStartBlue = true;
                return;
            }
            // Reached only when the start cell is already held, so the shared message step at the
            // end reports blocked.
            statusText = player.blueStatusText;
            messageId = R.string.blocked;
        } else if (pawnImage.getTag().equals("blue_play_1")) {
            // not_allowed is the default. It stays when it is not blue's turn or when this pawn
            // has fewer steps left than the roll.
            statusText = player.blueStatusText;
            messageId = R.string.not_allowed;
            // For example, blueStepsLeft1 of 3 with a roll of 5 fails here and shows not_allowed,
            // while 43 with a roll of 5 passes.
            if (player.turn == 1 && player.blueStepsLeft1 >= player.diceValue) {
                // The target is a bluePath index: 0 to 39 are ring cells and 40 to 43 are the blue
                // lane, so bluePosition1 38 with a roll of 4 gives lane index 42.
                int target = player.bluePosition1 + player.diceValue;
                // Only blue pawns mark bluePath tokens, so another blue pawn on the target blocks
                // the move. A target of 44 or more skips the lookup, which would otherwise run
                // past the last token.
                if (target < 44 && player.bluePath.get(target).getState() == 1) {
                    messageId = R.string.blocked;
                } else {
                    // The old cell is released in bluePath and, through placePiece with "null", in
                    // trackCircles and opponentCells before any animation starts.
                    player.bluePath.get(player.bluePosition1).setState(0);
                    player.placePiece("blue", player.bluePosition1, "null");
                    // movePawn gives the view, the target index and the current play tag to a task
                    // on gameTimer and returns at once, so the move finishes after this method has
                    // returned.
                    player.movePawn(pawnView, target, pawnImage.getTag().toString());
                    return;
                }
            }
        } else if (pawnImage.getTag().equals("blue_play_2")) {
            statusText = player.blueStatusText;
            messageId = R.string.not_allowed;
            if (player.turn == 1 && player.blueStepsLeft2 >= player.diceValue) {
                int target = player.bluePosition2 + player.diceValue;
                if (target < 44 && player.bluePath.get(target).getState() == 1) {
                    messageId = R.string.blocked;
                } else {
                    player.bluePath.get(player.bluePosition2).setState(0);
                    player.placePiece("blue", player.bluePosition2, "null");
                    player.movePawn(pawnView, target, pawnImage.getTag().toString());
                    return;
                }
            }
        } else if (pawnImage.getTag().equals("blue_play_3")) {
            statusText = player.blueStatusText;
            messageId = R.string.not_allowed;
            if (player.turn == 1 && player.blueStepsLeft3 >= player.diceValue) {
                int target = player.bluePosition3 + player.diceValue;
                if (target < 44 && player.bluePath.get(target).getState() == 1) {
                    messageId = R.string.blocked;
                } else {
                    player.bluePath.get(player.bluePosition3).setState(0);
                    player.placePiece("blue", player.bluePosition3, "null");
                    player.movePawn(pawnView, target, pawnImage.getTag().toString());
                    return;
                }
            }
        } else if (pawnImage.getTag().equals("blue_play_4")) {
            statusText = player.blueStatusText;
            messageId = R.string.not_allowed;
            if (player.turn == 1 && player.blueStepsLeft4 >= player.diceValue) {
                int target = player.bluePosition4 + player.diceValue;
                if (target < 44 && player.bluePath.get(target).getState() == 1) {
                    messageId = R.string.blocked;
                } else {
                    player.bluePath.get(player.bluePosition4).setState(0);
                    player.placePiece("blue", player.bluePosition4, "null");
                    player.movePawn(pawnView, target, pawnImage.getTag().toString());
                    return;
                }
            }
        } else if (pawnImage.getTag().equals("red_1") || pawnImage.getTag().equals("red_2")
                || pawnImage.getTag().equals("red_3") || pawnImage.getTag().equals("red_4")) {
            // Red's home pawns follow the blue rules, gated on turn 2 and on redPath.
            if (player.diceValue != 6 || player.turn != 2) {
                return;
            }
            // redPath token 0 is red's start cell, which placePiece maps to ring cell 2.
            if (player.redPath.get(0).getState() != 1) {
                player.redPath.get(0).setState(1);
                ObjectAnimator.ofFloat(pawnView, "translationX",
                        pawnView.getTranslationX(), player.redPath.get(0).getX())
                        .setDuration(player.moveDelay + 200).start();
                ObjectAnimator.ofFloat(pawnView, "translationY",
                        pawnView.getTranslationY(), player.redPath.get(0).getY())
                        .setDuration(player.moveDelay + 200).start();
                switch (pawnImage.getTag().toString()) {
                    case "red_1":
                        for (View other : player.pieceViews) {
                            if (other.getTag().equals("red_1")) {
                                other.setTag("red_play_1");
                            }
                        }
                        pawnImage.setTag("red_play_1");
                        // redPosition counts along redPath, so 0 here is red's start cell and not
                        // ring cell 0.
                        player.redPosition1 = 0;
                        player.isPlayingRed1 = true;
                        player.redStepsLeft1--;
                        break;
                    case "red_2":
                        for (View other : player.pieceViews) {
                            if (other.getTag().equals("red_2")) {
                                other.setTag("red_play_2");
                            }
                        }
                        pawnImage.setTag("red_play_2");
                        player.redPosition2 = 0;
                        player.isPlayingRed2 = true;
                        player.redStepsLeft2--;
                        break;
                    case "red_3":
                        for (View other : player.pieceViews) {
                            if (other.getTag().equals("red_3")) {
                                other.setTag("red_play_3");
                            }
                        }
                        pawnImage.setTag("red_play_3");
                        player.redPosition3 = 0;
                        player.isPlayingRed3 = true;
                        player.redStepsLeft3--;
                        break;
                    case "red_4":
                        for (View other : player.pieceViews) {
                            if (other.getTag().equals("red_4")) {
                                other.setTag("red_play_4");
                            }
                        }
                        pawnImage.setTag("red_play_4");
                        player.redPosition4 = 0;
                        player.isPlayingRed4 = true;
                        player.redStepsLeft4--;
                        break;
                    default:
                        break;
                }
                // The dice is re-enabled and the roll cleared, as in the blue branch. movePiece
                // and placePiece must still run after the retagging.
                player.diceImage.setEnabled(true);
                player.diceImage.setImageResource(R.drawable.dice_idle);
                player.redStatusText.setAnimation(player.createScaleAnimation(player.animationDuration));
                SinglePlayerTextHelper.setTextFromResource(player, R.string.roll_again, player.redStatusText);
                // numberOfRed rises here and in handleEachPieceClick. numberOfRobot is not updated
                // by this method.
                player.numberOfRed++;
                player.diceValue = 0;
                // Same order as in the blue branch: first the capture check on the start cell,
                // then the cell records this pawn's tag.
                player.movePiece("red", 0);
                player.placePiece("red", 0, pawnImage.getTag().toString());
                player.gameStartRed = true;
                return;
            }
            // Red's start cell already holds a red pawn, so this pawn stays home.
            statusText = player.redStatusText;
            messageId = R.string.blocked;
        } else if (pawnImage.getTag().equals("red_play_1")) {
            statusText = player.redStatusText;
            messageId = R.string.not_allowed;
            // A red move needs turn 2 and at least diceValue steps left for this pawn.
            if (player.turn == 2 && player.redStepsLeft1 >= player.diceValue) {
                int target = player.redPosition1 + player.diceValue;
                // Same occupancy rule as blue, tested against redPath, so only red pawns block a
                // red move.
                if (target < 44 && player.redPath.get(target).getState() == 1) {
                    messageId = R.string.blocked;
                } else {
                    // Red's old cell is freed in both bookkeeping lists before movePawn starts the
                    // steps.
                    player.redPath.get(player.redPosition1).setState(0);
                    player.placePiece("red", player.redPosition1, "null");
                    player.movePawn(pawnView, target, pawnImage.getTag().toString());
                    return;
                }
            }
        } else if (pawnImage.getTag().equals("red_play_2")) {
            statusText = player.redStatusText;
            messageId = R.string.not_allowed;
            if (player.turn == 2 && player.redStepsLeft2 >= player.diceValue) {
                int target = player.redPosition2 + player.diceValue;
                if (target < 44 && player.redPath.get(target).getState() == 1) {
                    messageId = R.string.blocked;
                } else {
                    player.redPath.get(player.redPosition2).setState(0);
                    player.placePiece("red", player.redPosition2, "null");
                    player.movePawn(pawnView, target, pawnImage.getTag().toString());
                    return;
                }
            }
        } else if (pawnImage.getTag().equals("red_play_3")) {
            statusText = player.redStatusText;
            messageId = R.string.not_allowed;
            if (player.turn == 2 && player.redStepsLeft3 >= player.diceValue) {
                int target = player.redPosition3 + player.diceValue;
                if (target < 44 && player.redPath.get(target).getState() == 1) {
                    messageId = R.string.blocked;
                } else {
                    player.redPath.get(player.redPosition3).setState(0);
                    player.placePiece("red", player.redPosition3, "null");
                    player.movePawn(pawnView, target, pawnImage.getTag().toString());
                    return;
                }
            }
        } else if (pawnImage.getTag().equals("red_play_4")) {
            statusText = player.redStatusText;
            messageId = R.string.not_allowed;
            if (player.turn == 2 && player.redStepsLeft4 >= player.diceValue) {
                int target = player.redPosition4 + player.diceValue;
                if (target < 44 && player.redPath.get(target).getState() == 1) {
                    messageId = R.string.blocked;
                } else {
                    player.redPath.get(player.redPosition4).setState(0);
                    player.placePiece("red", player.redPosition4, "null");
                    player.movePawn(pawnView, target, pawnImage.getTag().toString());
                    return;
                }
            }
        } else if (pawnImage.getTag().equals("green_1") || pawnImage.getTag().equals("green_2")
                || pawnImage.getTag().equals("green_3") || pawnImage.getTag().equals("green_4")) {
            // Green's home pawns need a six on turn 3.
            if (player.diceValue != 6 || player.turn != 3) {
                return;
            }
            // greenPath token 0 is green's start cell, which maps to ring cell 12.
            if (player.greenPath.get(0).getState() != 1) {
                player.greenPath.get(0).setState(1);
                ObjectAnimator.ofFloat(pawnView, "translationX",
                        pawnView.getTranslationX(), player.greenPath.get(0).getX())
                        .setDuration(player.moveDelay + 200).start();
                ObjectAnimator.ofFloat(pawnView, "translationY",
                        pawnView.getTranslationY(), player.greenPath.get(0).getY())
                        .setDuration(player.moveDelay + 200).start();
                switch (pawnImage.getTag().toString()) {
                    case "green_1":
                        for (View other : player.pieceViews) {
                            if (other.getTag().equals("green_1")) {
                                other.setTag("green_play_1");
                            }
                        }
                        pawnImage.setTag("green_play_1");
                        player.greenPosition1 = 0;
                        player.isPlayingGreen1 = true;
                        player.greenStepsLeft1--;
                        break;
                    case "green_2":
                        for (View other : player.pieceViews) {
                            if (other.getTag().equals("green_2")) {
                                other.setTag("green_play_2");
                            }
                        }
                        pawnImage.setTag("green_play_2");
                        player.greenPosition2 = 0;
                        player.isPlayingGreen2 = true;
                        player.greenStepsLeft2--;
                        break;
                    case "green_3":
                        for (View other : player.pieceViews) {
                            if (other.getTag().equals("green_3")) {
                                other.setTag("green_play_3");
                            }
                        }
                        pawnImage.setTag("green_play_3");
                        player.greenPosition3 = 0;
                        player.isPlayingGreen3 = true;
                        player.greenStepsLeft3--;
                        break;
                    case "green_4":
                        for (View other : player.pieceViews) {
                            if (other.getTag().equals("green_4")) {
                                other.setTag("green_play_4");
                            }
                        }
                        pawnImage.setTag("green_play_4");
                        player.greenPosition4 = 0;
                        player.isPlayingGreen4 = true;
                        player.greenStepsLeft4--;
                        break;
                    default:
                        break;
                }
                player.diceImage.setEnabled(true);
                player.diceImage.setImageResource(R.drawable.dice_idle);
                player.greenStatusText.setAnimation(player.createScaleAnimation(player.animationDuration));
                SinglePlayerTextHelper.setTextFromResource(player, R.string.roll_again, player.greenStatusText);
                // diceValue is cleared right after this, so a further tap does nothing until the
                // dice is rolled again.
                player.numberOfGreen++;
                player.diceValue = 0;
                // movePiece maps green position 0 to ring cell 12 and sends home any other
                // colour's pawn standing there.
                player.movePiece("green", 0);
                player.placePiece("green", 0, pawnImage.getTag().toString());
                player.gameStartGreen = true;
                return;
            }
            statusText = player.greenStatusText;
            messageId = R.string.blocked;
        } else if (pawnImage.getTag().equals("green_play_1")) {
            statusText = player.greenStatusText;
            messageId = R.string.not_allowed;
            // A green move needs turn 3 and enough steps left for the roll.
            if (player.turn == 3 && player.greenStepsLeft1 >= player.diceValue) {
                int target = player.greenPosition1 + player.diceValue;
                // Same occupancy rule as blue, tested against greenPath.
                if (target < 44 && player.greenPath.get(target).getState() == 1) {
                    messageId = R.string.blocked;
                } else {
                    player.greenPath.get(player.greenPosition1).setState(0);
                    player.placePiece("green", player.greenPosition1, "null");
                    player.movePawn(pawnView, target, pawnImage.getTag().toString());
                    return;
                }
            }
        } else if (pawnImage.getTag().equals("green_play_2")) {
            statusText = player.greenStatusText;
            messageId = R.string.not_allowed;
            if (player.turn == 3 && player.greenStepsLeft2 >= player.diceValue) {
                int target = player.greenPosition2 + player.diceValue;
                if (target < 44 && player.greenPath.get(target).getState() == 1) {
                    messageId = R.string.blocked;
                } else {
                    player.greenPath.get(player.greenPosition2).setState(0);
                    player.placePiece("green", player.greenPosition2, "null");
                    player.movePawn(pawnView, target, pawnImage.getTag().toString());
                    return;
                }
            }
        } else if (pawnImage.getTag().equals("green_play_3")) {
            statusText = player.greenStatusText;
            messageId = R.string.not_allowed;
            if (player.turn == 3 && player.greenStepsLeft3 >= player.diceValue) {
                int target = player.greenPosition3 + player.diceValue;
                if (target < 44 && player.greenPath.get(target).getState() == 1) {
                    messageId = R.string.blocked;
                } else {
                    player.greenPath.get(player.greenPosition3).setState(0);
                    player.placePiece("green", player.greenPosition3, "null");
                    player.movePawn(pawnView, target, pawnImage.getTag().toString());
                    return;
                }
            }
        } else if (pawnImage.getTag().equals("green_play_4")) {
            statusText = player.greenStatusText;
            messageId = R.string.not_allowed;
            if (player.turn == 3 && player.greenStepsLeft4 >= player.diceValue) {
                int target = player.greenPosition4 + player.diceValue;
                if (target < 44 && player.greenPath.get(target).getState() == 1) {
                    messageId = R.string.blocked;
                } else {
                    player.greenPath.get(player.greenPosition4).setState(0);
                    player.placePiece("green", player.greenPosition4, "null");
                    player.movePawn(pawnView, target, pawnImage.getTag().toString());
                    return;
                }
            }
        } else if (pawnImage.getTag().equals("orange_1") || pawnImage.getTag().equals("orange_2")
                || pawnImage.getTag().equals("orange_3") || pawnImage.getTag().equals("orange_4")) {
            // Orange's home pawns need a six on turn 4.
            if (player.diceValue != 6 || player.turn != 4) {
                return;
            }
            // orangePath token 0 is orange's start cell, which maps to ring cell 22.
            if (player.orangePath.get(0).getState() != 1) {
                player.orangePath.get(0).setState(1);
                ObjectAnimator.ofFloat(pawnView, "translationX",
                        pawnView.getTranslationX(), player.orangePath.get(0).getX())
                        .setDuration(player.moveDelay + 200).start();
                ObjectAnimator.ofFloat(pawnView, "translationY",
                        pawnView.getTranslationY(), player.orangePath.get(0).getY())
                        .setDuration(player.moveDelay + 200).start();
                switch (pawnImage.getTag().toString()) {
                    case "orange_1":
                        for (View other : player.pieceViews) {
                            if (other.getTag().equals("orange_1")) {
                                other.setTag("orange_play_1");
                            }
                        }
                        pawnImage.setTag("orange_play_1");
                        player.orangePosition1 = 0;
                        player.isPlayingOrange1 = true;
                        player.orangeStepsLeft1--;
                        break;
                    case "orange_2":
                        for (View other : player.pieceViews) {
                            if (other.getTag().equals("orange_2")) {
                                other.setTag("orange_play_2");
                            }
                        }
                        pawnImage.setTag("orange_play_2");
                        player.orangePosition2 = 0;
                        player.isPlayingOrange2 = true;
                        player.orangeStepsLeft2--;
                        break;
                    case "orange_3":
                        for (View other : player.pieceViews) {
                            if (other.getTag().equals("orange_3")) {
                                other.setTag("orange_play_3");
                            }
                        }
                        pawnImage.setTag("orange_play_3");
                        player.orangePosition3 = 0;
                        player.isPlayingOrange3 = true;
                        player.orangeStepsLeft3--;
                        break;
                    case "orange_4":
                        for (View other : player.pieceViews) {
                            if (other.getTag().equals("orange_4")) {
                                other.setTag("orange_play_4");
                            }
                        }
                        pawnImage.setTag("orange_play_4");
                        player.orangePosition4 = 0;
                        player.isPlayingOrange4 = true;
                        player.orangeStepsLeft4--;
                        break;
                    default:
                        break;
                }
                player.diceImage.setEnabled(true);
                player.diceImage.setImageResource(R.drawable.dice_idle);
                player.orangeStatusText.setAnimation(player.createScaleAnimation(player.animationDuration));
                SinglePlayerTextHelper.setTextFromResource(player, R.string.roll_again, player.orangeStatusText);
                // Counts the orange pawn now on the board, which also makes the noMovePossible
                // test in animateDice possible for orange.
                player.numberOfOrange++;
                player.diceValue = 0;
                // movePiece maps orange position 0 to ring cell 22 before placePiece records the
                // pawn there.
                player.movePiece("orange", 0);
                player.placePiece("orange", 0, pawnImage.getTag().toString());
                player.gameStartOrange = true;
                return;
            }
            statusText = player.orangeStatusText;
            messageId = R.string.blocked;
        } else if (pawnImage.getTag().equals("orange_play_1")) {
            statusText = player.orangeStatusText;
            messageId = R.string.not_allowed;
            // An orange move needs turn 4 and enough steps left for the roll.
            if (player.turn == 4 && player.orangeStepsLeft1 >= player.diceValue) {
                int target = player.orangePosition1 + player.diceValue;
                if (target < 44 && player.orangePath.get(target).getState() == 1) {
                    messageId = R.string.blocked;
                } else {
                    player.orangePath.get(player.orangePosition1).setState(0);
                    player.placePiece("orange", player.orangePosition1, "null");
                    player.movePawn(pawnView, target, pawnImage.getTag().toString());
                    return;
                }
            }
        } else if (pawnImage.getTag().equals("orange_play_2")) {
            statusText = player.orangeStatusText;
            messageId = R.string.not_allowed;
            if (player.turn == 4 && player.orangeStepsLeft2 >= player.diceValue) {
                int target = player.orangePosition2 + player.diceValue;
                if (target < 44 && player.orangePath.get(target).getState() == 1) {
                    messageId = R.string.blocked;
                } else {
                    player.orangePath.get(player.orangePosition2).setState(0);
                    player.placePiece("orange", player.orangePosition2, "null");
                    player.movePawn(pawnView, target, pawnImage.getTag().toString());
                    return;
                }
            }
        } else if (pawnImage.getTag().equals("orange_play_3")) {
            statusText = player.orangeStatusText;
            messageId = R.string.not_allowed;
            if (player.turn == 4 && player.orangeStepsLeft3 >= player.diceValue) {
                int target = player.orangePosition3 + player.diceValue;
                if (target < 44 && player.orangePath.get(target).getState() == 1) {
                    messageId = R.string.blocked;
                } else {
                    player.orangePath.get(player.orangePosition3).setState(0);
                    player.placePiece("orange", player.orangePosition3, "null");
                    player.movePawn(pawnView, target, pawnImage.getTag().toString());
                    return;
                }
            }
        } else if (pawnImage.getTag().equals("orange_play_4")) {
            statusText = player.orangeStatusText;
            messageId = R.string.not_allowed;
            if (player.turn == 4 && player.orangeStepsLeft4 >= player.diceValue) {
                int target = player.orangePosition4 + player.diceValue;
                if (target < 44 && player.orangePath.get(target).getState() == 1) {
                    messageId = R.string.blocked;
                } else {
                    player.orangePath.get(player.orangePosition4).setState(0);
                    player.placePiece("orange", player.orangePosition4, "null");
                    player.movePawn(pawnView, target, pawnImage.getTag().toString());
                    return;
                }
            }
        } else {
            // Tags that name no pawn, such as "dice" or a track circle's "null", end here without
            // a message.
            return;
        }
        // The status text scales in from its centre over animationDuration ms while the new
        // message is shown.
        statusText.setAnimation(player.createScaleAnimation(player.animationDuration));
        statusText.setText(player.getResources().getString(messageId));
    }

    // for each movable pawn of the computer, check whether the cell it would land on holds an opponent
    public static void updatePreyFlags(SinglePlayer player) {
        // All four flags are cleared first, so a pawn that is not playing or cannot move never
        // keeps a flag from an earlier roll.
        player.prey1 = player.prey2 = player.prey3 = player.prey4 = false;
        // colorIndex uses the same numbering as placePiece: orange 0, red 1, blue 2, green 3.
        int colorIndex = -1;
        // robotColor must be set, because a switch on a null String throws NullPointerException.
        // An unlisted colour leaves colorIndex at -1, so no case runs and every flag stays false.
        switch (player.robotColor) {
            case "blue":
                // The computer's colour picks the offset used below to turn its own route
                // positions into ring indices.
                colorIndex = 2;
                break;
            case "orange":
                colorIndex = 0;
                break;
            case "red":
                colorIndex = 1;
                break;
            case "green":
                colorIndex = 3;
                break;
        }
        // Each case checks only the computer's own pawns. A pawn counts only when it is on the
        // board and animateDice left its canMove flag set for this roll.
        switch (colorIndex) {
            case 3:
                if (player.isPlayingGreen1) {
                    if (player.canMove1) {
                        // Green position plus the roll is rotated onto the ring the same way as in
                        // movePiece. For example, 20 plus 4 is 24, giving cell 36, and 30 plus 3
                        // is 33, giving cell 5.
                        int nextIndex = player.greenPosition1 + player.diceValue;
                        //noinspection Duplicates
                        if (nextIndex > 27) nextIndex -= 28;
                        else nextIndex += 12;
                        // The bound test keeps the lookup inside opponentCells, which is empty
                        // until layoutBoard fills it with 40 entries.
                        if (nextIndex < player.opponentCells.size()) {
                            // placePiece writes opponentType into opponentCells only for colours
                            // other than the computer's, so a match means a human pawn stands on
                            // the landing cell.
                            player.prey1 = player.opponentCells.get(nextIndex).imageName.equals(player.opponentType);
                            // Logged at error level under prey_1. The blue, red and orange cases
                            // below log nothing.
                            Log.e("prey_1", player.prey1 + "");
                        }
                    }
                }
                if (player.isPlayingGreen2) {
                    if (player.canMove2) {
                        int nextIndex = player.greenPosition2 + player.diceValue;
                        //noinspection Duplicates
                        if (nextIndex > 27) nextIndex -= 28;
                        else nextIndex += 12;
                        if (nextIndex < player.opponentCells.size()) {
                            player.prey2 = player.opponentCells.get(nextIndex).imageName.equals(player.opponentType);
                            Log.e("prey_2", player.prey2 + "");
                        }
                    }
                }
                if (player.isPlayingGreen3) {
                    if (player.canMove3) {
                        int nextIndex = player.greenPosition3 + player.diceValue;
                        //noinspection Duplicates
                        if (nextIndex > 27) nextIndex -= 28;
                        else nextIndex += 12;
                        if (nextIndex < player.opponentCells.size()) {
                            player.prey3 = player.opponentCells.get(nextIndex).imageName.equals(player.opponentType);
                            Log.e("prey_3", player.prey3 + "");
                        }
                    }
                }
                if (player.isPlayingGreen4) {
                    if (player.canMove4) {
                        int nextIndex = player.greenPosition4 + player.diceValue;
                        //noinspection Duplicates
                        if (nextIndex > 27) nextIndex -= 28;
                        else nextIndex += 12;
                        if (nextIndex < player.opponentCells.size()) {
                            player.prey4 = player.opponentCells.get(nextIndex).imageName.equals(player.opponentType);
                            Log.e("prey_4", player.prey4 + "");
                        }
                    }
                }
                break;
            case 2:
                if (player.isPlayingBlue1) {
                    if (player.canMove1) {
                        // Blue adds 32 below 8 and subtracts 8 otherwise. Position 5 with a roll
                        // of 2 is 7, giving cell 39, and 10 with a roll of 3 is 13, giving cell 5.
                        int nextIndex = player.bluePosition1 + player.diceValue;
                        //noinspection Duplicates
                        if (nextIndex < 8) nextIndex += 32;
                        else nextIndex -= 8;
                        // Same bound test as in the green case, without the logging.
                        if (nextIndex < player.opponentCells.size())
                            player.prey1 = player.opponentCells.get(nextIndex).imageName.equals(player.opponentType);
                    }
                }
                if (player.isPlayingBlue2) {
                    if (player.canMove2) {
                        int nextIndex = player.bluePosition2 + player.diceValue;
                        //noinspection Duplicates
                        if (nextIndex < 8) nextIndex += 32;
                        else nextIndex -= 8;
                        if (nextIndex < player.opponentCells.size())
                            player.prey2 = player.opponentCells.get(nextIndex).imageName.equals(player.opponentType);
                    }
                }
                if (player.isPlayingBlue3) {
                    if (player.canMove3) {
                        int nextIndex = player.bluePosition3 + player.diceValue;
                        //noinspection Duplicates
                        if (nextIndex < 8) nextIndex += 32;
                        else nextIndex -= 8;
                        if (nextIndex < player.opponentCells.size())
                            player.prey3 = player.opponentCells.get(nextIndex).imageName.equals(player.opponentType);
                    }
                }
                if (player.isPlayingBlue4) {
                    if (player.canMove4) {
                        int nextIndex = player.bluePosition4 + player.diceValue;
                        //noinspection Duplicates
                        if (nextIndex < 8) nextIndex += 32;
                        else nextIndex -= 8;
                        if (nextIndex < player.opponentCells.size())
                            player.prey4 = player.opponentCells.get(nextIndex).imageName.equals(player.opponentType);
                    }
                }
                break;
            case 1:
                if (player.isPlayingRed1) {
                    if (player.canMove1) {
                        // Red subtracts 38 above 37 and adds 2 otherwise. Position 36 with a roll
                        // of 3 is 39, giving cell 1, and 10 with a roll of 4 is 14, giving cell
                        // 16.
                        int nextIndex = player.redPosition1 + player.diceValue;
                        //noinspection Duplicates
                        if (nextIndex > 37) nextIndex -= 38;
                        else nextIndex += 2;
                        // Same bound test, against the 40 entries of opponentCells.
                        if (nextIndex < player.opponentCells.size())
                            player.prey1 = player.opponentCells.get(nextIndex).imageName.equals(player.opponentType);
                    }
                }
                if (player.isPlayingRed2) {
                    if (player.canMove2) {
                        int nextIndex = player.redPosition2 + player.diceValue;
                        //noinspection Duplicates
                        if (nextIndex > 37) nextIndex -= 38;
                        else nextIndex += 2;
                        if (nextIndex < player.opponentCells.size())
                            player.prey2 = player.opponentCells.get(nextIndex).imageName.equals(player.opponentType);
                    }
                }
                if (player.isPlayingRed3) {
                    if (player.canMove3) {
                        int nextIndex = player.redPosition3 + player.diceValue;
                        //noinspection Duplicates
                        if (nextIndex > 37) nextIndex -= 38;
                        else nextIndex += 2;
                        if (nextIndex < player.opponentCells.size())
                            player.prey3 = player.opponentCells.get(nextIndex).imageName.equals(player.opponentType);
                    }
                }
                if (player.isPlayingRed4) {
                    if (player.canMove4) {
                        int nextIndex = player.redPosition4 + player.diceValue;
                        //noinspection Duplicates
                        if (nextIndex > 37) nextIndex -= 38;
                        else nextIndex += 2;
                        if (nextIndex < player.opponentCells.size())
                            player.prey4 = player.opponentCells.get(nextIndex).imageName.equals(player.opponentType);
                    }
                }
                break;
            case 0:
                if (player.isPlayingOrange1) {
                    if (player.canMove1) {
                        // Orange subtracts 18 above 17 and adds 22 otherwise. Position 15 with a
                        // roll of 2 is 17, giving cell 39, and 16 with a roll of 4 is 20, giving
                        // cell 2.
                        int nextIndex = player.orangePosition1 + player.diceValue;
                        //noinspection Duplicates
                        if (nextIndex > 17) nextIndex -= 18;
                        else nextIndex += 22;
                        // Same bound test. A true result steers scheduleAutoMove towards this
                        // slot.
                        if (nextIndex < player.opponentCells.size())
                            player.prey1 = player.opponentCells.get(nextIndex).imageName.equals(player.opponentType);
                    }
                }
                if (player.isPlayingOrange2) {
                    if (player.canMove2) {
                        int nextIndex = player.orangePosition2 + player.diceValue;
                        //noinspection Duplicates
                        if (nextIndex > 17) nextIndex -= 18;
                        else nextIndex += 22;
                        if (nextIndex < player.opponentCells.size())
                            player.prey2 = player.opponentCells.get(nextIndex).imageName.equals(player.opponentType);
                    }
                }
                if (player.isPlayingOrange3) {
                    if (player.canMove3) {
                        int nextIndex = player.orangePosition3 + player.diceValue;
                        //noinspection Duplicates
                        if (nextIndex > 17) nextIndex -= 18;
                        else nextIndex += 22;
                        if (nextIndex < player.opponentCells.size())
                            player.prey3 = player.opponentCells.get(nextIndex).imageName.equals(player.opponentType);
                    }
                }
                if (player.isPlayingOrange4) {
                    if (player.canMove4) {
                        int nextIndex = player.orangePosition4 + player.diceValue;
                        //noinspection Duplicates
                        if (nextIndex > 17) nextIndex -= 18;
                        else nextIndex += 22;
                        if (nextIndex < player.opponentCells.size())
                            player.prey4 = player.opponentCells.get(nextIndex).imageName.equals(player.opponentType);
                    }
                }
                break;
        }
    }


    /**
     * Takes the activity as a parameter and works only through its fields. A position above 39 is
     * one of a colour's four lane cells, 40 to 43, which is why passing 39 marks a pawn as home.
     */
    public static void checkWinner(SinglePlayer player) {
        //mark pawns that passed the last track position as home and end the game once a colour has all four home
        if (player.bluePosition1 > 39) player.blueHome1 = true;
        if (player.bluePosition2 > 39) player.blueHome2 = true;
        if (player.bluePosition3 > 39) player.blueHome3 = true;
        if (player.bluePosition4 > 39) player.blueHome4 = true;

        if (player.redPosition1 > 39) player.redHome1 = true;
        if (player.redPosition2 > 39) player.redHome2 = true;
        if (player.redPosition3 > 39) player.redHome3 = true;
        if (player.redPosition4 > 39) player.redHome4 = true;

        if (player.greenPosition1 > 39) player.greenHome1 = true;
        if (player.greenPosition2 > 39) player.greenHome2 = true;
        if (player.greenPosition3 > 39) player.greenHome3 = true;
        if (player.greenPosition4 > 39) player.greenHome4 = true;

        if (player.orangePosition1 > 39) player.orangeHome1 = true;
        if (player.orangePosition2 > 39) player.orangeHome2 = true;
        if (player.orangePosition3 > 39) player.orangeHome3 = true;
        if (player.orangePosition4 > 39) player.orangeHome4 = true;

        // Colours are tested in the order blue, red, green, orange. If two colours completed
        // together, the first in that order would be written to currentTurn.
        if (player.blueHome1 && player.blueHome2 && player.blueHome3 && player.blueHome4) {
            player.currentTurn = "blue";
        } else if (player.redHome1 && player.redHome2 && player.redHome3 && player.redHome4) {
            player.currentTurn = "red";
        } else if (player.greenHome1 && player.greenHome2 && player.greenHome3 && player.greenHome4) {
            player.currentTurn = "green";
        } else if (player.orangeHome1 && player.orangeHome2 && player.orangeHome3 && player.orangeHome4) {
            player.currentTurn = "orange";
        } else return;
        // Without a complete colour the method has already returned, and the home flags set above
        // remain for later calls and for onPause. showResultDialog compares currentTurn with
        // robotColor, so currentTurn must be written before it runs. The timer is cancelled
        // afterwards, stopping any step task still scheduled.
        player.showResultDialog();
        player.gameTimer.cancel();
    }

    //place the pawn to the board
    public void placePiece(String color, int position, String occupant) {
        // Lane positions 40 to 43 have no ring cell, so nothing is recorded in trackCircles or
        // opponentCells for them.
        if (position > 39) return;
        int colorIndex = -1;
        // boardIndex is a field holding the working board index, so each call overwrites it.
        boardIndex = 0;
        // An unlisted colour leaves colorIndex at -1, and the default case returns without writing
        // anything.
        switch (color) {
            case "blue":
                colorIndex = 2;
                break;
            case "orange":
                colorIndex = 0;
                break;
            case "red":
                colorIndex = 1;
                break;
            case "green":
                colorIndex = 3;
                break;
        }
        // convert the colour's own track position to the shared board index
        switch (colorIndex) {
            case 3:
                // Green's rotation: position 30 becomes cell 2 and position 5 becomes cell 17.
                if (position > 27) boardIndex = position - 28;
                else boardIndex = position + 12;
                // trackCircles takes the occupant's play tag, or "null" when the cell is cleared.
                // movePiece later reads this name to find the pawn to capture.
                trackCircles.get(boardIndex).imageName = occupant;
                // The computer's own pawns are drawn on trackCircles but never written to
                // opponentCells. That way opponentCells only marks cells held by other colours,
                // which is what updatePreyFlags looks for.
                if (robotColor.equals("green")) return;
                // Any real occupant is stored only as the opponentType marker, so opponentCells
                // tells whether a cell holds a human pawn but not which one.
                if (!occupant.equals("null")) opponentCells.get(boardIndex).imageName = opponentType;
                else opponentCells.get(boardIndex).imageName = "null";
                break;
            case 2:
                // Blue's rotation: position 3 becomes cell 35 and position 8 becomes cell 0.
                if (position < 8) boardIndex = position + 32;
                else boardIndex = position - 8;
                trackCircles.get(boardIndex).imageName = occupant;
                if (robotColor.equals("blue")) return;
                if (!occupant.equals("null")) opponentCells.get(boardIndex).imageName = opponentType;
                else opponentCells.get(boardIndex).imageName = "null";
                break;
            case 1:

                // Red's rotation: position 38 becomes cell 0 and position 10 becomes cell 12.
                if (position > 37) boardIndex = position - 38;
                else boardIndex = position + 2;
                trackCircles.get(boardIndex).imageName = occupant;
                if (robotColor.equals("red")) return;
                if (!occupant.equals("null")) opponentCells.get(boardIndex).imageName = opponentType;
                else opponentCells.get(boardIndex).imageName = "null";
                break;
            case 0:
                // Orange's rotation: position 20 becomes cell 2 and position 5 becomes cell 27.
                if (position > 17) boardIndex = position - 18;
                else boardIndex = position + 22;
                trackCircles.get(boardIndex).imageName = occupant;
                if (robotColor.equals("orange")) return;
                if (!occupant.equals("null")) opponentCells.get(boardIndex).imageName = opponentType;
                else opponentCells.get(boardIndex).imageName = "null";
                break;
            default:
                return;
        }
        // Logged only for non-computer colours, because the computer's cases return before
        // reaching this line.
        Log.e("tag", occupant);
    }

    // Maps the color's position to a board cell and sends any piece standing there back home
    public void movePiece(String color, int position) {

        // Positions 40 and above are off the shared 40-cell ring, so they never map to a board cell and
        // nothing is captured.
        if (position > 39) {
            // Lane positions cannot hold another colour's pawn, so the method stops before any
            // board lookup.
            return;
        }

        // destination is reset on every call. An unlisted colour would leave it at 0 and test ring
        // cell 0.
        destination = 0;

        // Each color's position is rotated by a fixed offset modulo 40 into the common cell numbering.
        // Orange is +22, so position 20 becomes 2 and position 5 becomes 27. Red is +2, so position 38 becomes 0.
        // Blue is -8, so position 3 becomes 35. Green is +12, so position 30 becomes 2.
        switch (color) {
            // Orange is the first case, but the order has no effect because each case returns a
            // different mapping.
            case "orange":
                if (position > 17) destination = (position - 18);
                else destination = (position + 22);
                break;

            case "red":
                if (position > 37) destination = (position - 38);
                else destination = (position + 2);
                break;

            case "blue":
                if (position < 8) destination = (position + 32);
                else destination = (position - 8);
                break;

            case "green":
                if (position > 27) destination = (position - 28);
                else destination = (position + 12);
                break;
        }

        // A "null" name means the cell is empty, so there is nothing to capture and no sound
        // plays.
        if (trackCircles.get(destination).imageName.equals("null")) {
            return;
        }
        // Reached only when the landing cell carries a pawn tag.
        if (!trackCircles.get(destination).imageName.equals("null")) {

            // The remove sound plays once per capture at soundVolume, which is 0 when sound is
            // switched off.
            soundPool.play(removeSound, soundVolume, soundVolume, 1, 0, 1f);

            // The occupant's tag names the captured pawn, for example "red_play_2", and picks the
            // case below.
            String piece = trackCircles.get(destination).imageName;

            // Filled from the matching entry in pieceViews, and retagged to the home tag inside
            // the case below.
            ImageView pieceImage = null;

            // pieceViews entries carry the same tag as their images, so the outer view is matched
            // here and its inner piece_image is the one retagged below.
            for (View view : pieceViews) {
                if (view.getTag().equals(piece)) {
                    pieceImage = view.findViewById(R.id.piece_image);
                    break;
                }
            }

            // 20 is the x of the left home column. Cases that leave targetX alone, blue 1 and 3
            // and orange 1 and 3, send the pawn to that column.
            int targetX = 20;
            int targetY;

            // Each case frees the captured pawn's path token and ring cell, resets its route
            // fields, lowers its colour's count and chooses its home spot.
            switch (piece) {

                case "blue_play_1":
                    // Blue pawn 1 returns to (20, boardTop + 20), the same spot layoutBoard gave
                    // the first blue home circle.
                    targetY = boardTop + 20;
                    // The pawn's path token is cleared, and placePiece writes "null" to the same
                    // ring cell. In the entry branches the caller's placePiece then records the
                    // arriving pawn on that cell.
                    bluePath.get(bluePosition1).state = 0;
                    placePiece("blue", bluePosition1, "null");
                    // -1 and 44 are the values every pawn starts with, so a captured pawn needs a
                    // six to come out again.
                    bluePosition1 = -1;
                    blueStepsLeft1 = 44;
                    // One fewer blue pawn on the board. At zero, gameStartBlue is cleared after
                    // the switch.
                    numberOfBlue--;

                    // numberOfRobot mirrors the on-board count only when the captured color is the
                    // one the computer plays.
                    if (robotColor.equals("blue")) {
                        // The computer's count is copied from the colour count, so the two stay
                        // equal after a capture of the computer's pawn.
                        numberOfRobot = numberOfBlue;
                    }

                    // Only the inner image goes back to the home tag. The outer view keeps the
                    // play tag, which the animation loop below uses to find it.
                    pieceImage.setTag("blue_1");
                    isPlayingBlue1 = false;
                    break;

                case "blue_play_2":
                    // Blue pawn 2 goes to (cellSize + 20, boardTop + 20), the second blue home
                    // circle, for example (118, 280) with cellSize 98 and boardTop 260.
                    targetX = cellSize + 20;
                    targetY = boardTop + 20;
                    bluePath.get(bluePosition2).state = 0;
                    placePiece("blue", bluePosition2, "null");
                    bluePosition2 = -1;
                    blueStepsLeft2 = 44;
                    numberOfBlue--;

                    if (robotColor.equals("blue")) {
                        numberOfRobot = numberOfBlue;
                    }

                    pieceImage.setTag("blue_2");
                    isPlayingBlue2 = false;
                    break;

                case "blue_play_3":
                    targetY = boardTop + cellSize + 20;
                    bluePath.get(bluePosition3).state = 0;
                    placePiece("blue", bluePosition3, "null");
                    bluePosition3 = -1;
                    blueStepsLeft3 = 44;
                    numberOfBlue--;

                    if (robotColor.equals("blue")) {
                        numberOfRobot = numberOfBlue;
                    }

                    pieceImage.setTag("blue_3");
                    isPlayingBlue3 = false;
                    break;

                case "blue_play_4":
                    targetX = cellSize + 20;
                    targetY = boardTop + cellSize + 20;
                    bluePath.get(bluePosition4).state = 0;
                    placePiece("blue", bluePosition4, "null");
                    bluePosition4 = -1;
                    blueStepsLeft4 = 44;
                    numberOfBlue--;

                    if (robotColor.equals("blue")) {
                        numberOfRobot = numberOfBlue;
                    }

                    pieceImage.setTag("blue_4");
                    isPlayingBlue4 = false;
                    break;

                case "red_play_1":
                    // Red pawns return to the top-right corner. Slots 1 and 3 share this x, and
                    // slots 2 and 4 share boardWidth - cellSize - 20.
                    targetX = ProductSubtractFormula.computeProductSubtract(cellSize, 2, boardWidth, 20);
                    targetY = boardTop + 20;
                    redPath.get(redPosition1).state = 0;
                    placePiece("red", redPosition1, "null");
                    redPosition1 = -1;
                    redStepsLeft1 = 44;
                    numberOfRed--;

                    if (robotColor.equals("red")) {
                        numberOfRobot = numberOfRed;
                    }

                    pieceImage.setTag("red_1");
                    isPlayingRed1 = false;
                    break;

                case "red_play_2":
                    // With boardWidth 1078 and cellSize 98 this x is 960, the same as red's second
                    // home circle.
                    targetX = boardWidth - cellSize - 20;
                    targetY = boardTop + 20;
                    redPath.get(redPosition2).state = 0;
                    placePiece("red", redPosition2, "null");
                    redPosition2 = -1;
                    redStepsLeft2 = 44;
                    numberOfRed--;

                    if (robotColor.equals("red")) {
                        numberOfRobot = numberOfRed;
                    }

                    pieceImage.setTag("red_2");
                    isPlayingRed2 = false;
                    break;

                case "red_play_3":
                    targetX = ProductSubtractFormula.computeProductSubtract(cellSize, 2, boardWidth, 20);
                    targetY = boardTop + cellSize + 20;
                    redPath.get(redPosition3).state = 0;
                    placePiece("red", redPosition3, "null");
                    redPosition3 = -1;
                    redStepsLeft3 = 44;
                    numberOfRed--;

                    if (robotColor.equals("red")) {
                        numberOfRobot = numberOfRed;
                    }

                    pieceImage.setTag("red_3");
                    isPlayingRed3 = false;
                    break;

                case "red_play_4":
                    targetX = boardWidth - cellSize - 20;
                    targetY = boardTop + cellSize + 20;
                    redPath.get(redPosition4).state = 0;
                    placePiece("red", redPosition4, "null");
                    redPosition4 = -1;
                    redStepsLeft4 = 44;
                    numberOfRed--;

                    if (robotColor.equals("red")) {
                        numberOfRobot = numberOfRed;
                    }

                    pieceImage.setTag("red_4");
                    isPlayingRed4 = false;
                    break;

                case "orange_play_1":
                    // Orange pawns return to the bottom-left corner, with targetX left at 20 for
                    // slots 1 and 3.
                    targetY = ProductAddFormula.computeProductAdd(cellSize, 2, boardBottom, -20);
                    orangePath.get(orangePosition1).state = 0;
                    placePiece("orange", orangePosition1, "null");
                    orangePosition1 = -1;
                    orangeStepsLeft1 = 44;
                    numberOfOrange--;

                    if (robotColor.equals("orange")) {
                        numberOfRobot = numberOfOrange;
                    }

                    pieceImage.setTag("orange_1");
                    isPlayingOrange1 = false;
                    break;

                case "orange_play_2":
                    targetX = cellSize + 20;
                    targetY = ProductSubtractFormula.computeProductSubtract(cellSize, 2, boardBottom, 20);
                    orangePath.get(orangePosition2).state = 0;
                    placePiece("orange", orangePosition2, "null");
                    orangePosition2 = -1;
                    orangeStepsLeft2 = 44;
                    numberOfOrange--;

                    if (robotColor.equals("orange")) {
                        numberOfRobot = numberOfOrange;
                    }

                    pieceImage.setTag("orange_2");
                    isPlayingOrange2 = false;
                    break;

                case "orange_play_3":
                    // With boardBottom 1338 and cellSize 98 this y is 1220, orange's lower home
                    // row.
                    targetY = boardBottom - cellSize - 20;
                    orangePath.get(orangePosition3).state = 0;
                    placePiece("orange", orangePosition3, "null");
                    orangePosition3 = -1;
                    orangeStepsLeft3 = 44;
                    numberOfOrange--;

                    if (robotColor.equals("orange")) {
                        numberOfRobot = numberOfOrange;
                    }

                    pieceImage.setTag("orange_3");
                    isPlayingOrange3 = false;
                    break;

                case "orange_play_4":
                    targetX = cellSize + 20;
                    targetY = boardBottom - cellSize - 20;
                    orangePath.get(orangePosition4).state = 0;
                    placePiece("orange", orangePosition4, "null");
                    orangePosition4 = -1;
                    orangeStepsLeft4 = 44;
                    numberOfOrange--;

                    if (robotColor.equals("orange")) {
                        numberOfRobot = numberOfOrange;
                    }

                    pieceImage.setTag("orange_4");
                    isPlayingOrange4 = false;
                    break;

                case "green_play_1":
                    // Green slot 1 uses plain arithmetic for both axes, for example x 1078 - 196 -
                    // 20 = 862 and y 1338 - 196 - 20 = 1122.
                    targetX = boardWidth - cellSize * 2 - 20;
                    targetY = boardBottom - cellSize * 2 - 20;
                    greenPath.get(greenPosition1).state = 0;
                    placePiece("green", greenPosition1, "null");
                    greenPosition1 = -1;
                    greenStepsLeft1 = 44;
                    numberOfGreen--;

                    if (robotColor.equals("green")) {
                        numberOfRobot = numberOfGreen;
                    }

                    pieceImage.setTag("green_1");
                    isPlayingGreen1 = false;
                    break;

                case "green_play_2":
                    targetX = boardWidth - cellSize - 20;
                    targetY = ProductSubtractFormula.computeProductSubtract(cellSize, 2, boardBottom, 20);
                    greenPath.get(greenPosition2).state = 0;
                    placePiece("green", greenPosition2, "null");
                    greenPosition2 = -1;
                    greenStepsLeft2 = 44;
                    numberOfGreen--;

                    if (robotColor.equals("green")) {
                        numberOfRobot = numberOfGreen;
                    }

                    pieceImage.setTag("green_2");
                    isPlayingGreen2 = false;
                    break;

                case "green_play_3":
                    targetX = ProductSubtractFormula.computeProductSubtract(cellSize, 2, boardWidth, 20);
                    targetY = boardBottom - cellSize - 20;
                    greenPath.get(greenPosition3).state = 0;
                    placePiece("green", greenPosition3, "null");
                    greenPosition3 = -1;
                    greenStepsLeft3 = 44;
                    numberOfGreen--;

                    if (robotColor.equals("green")) {
                        numberOfRobot = numberOfGreen;
                    }

                    pieceImage.setTag("green_3");
                    isPlayingGreen3 = false;
                    break;

                case "green_play_4":
                    // With boardWidth 1078, boardBottom 1338 and cellSize 98 this is (960, 1220),
                    // green's bottom-right home circle.
                    targetX = boardWidth - cellSize - 20;
                    targetY = boardBottom - cellSize - 20;
                    greenPath.get(greenPosition4).state = 0;
                    placePiece("green", greenPosition4, "null");
                    greenPosition4 = -1;
                    greenStepsLeft4 = 44;
                    numberOfGreen--;

                    if (robotColor.equals("green")) {
                        numberOfRobot = numberOfGreen;
                    }

                    pieceImage.setTag("green_4");
                    isPlayingGreen4 = false;
                    break;

                // An unknown tag changes no pawn state and aims at (0, 0), which the loop below
                // uses only if some view carries that tag.
                default:
                    targetY = 0;
                    targetX = 0;
                    break;
            }

            // The captured pawn slides home over animationDuration + 400 ms, 700 ms with the
            // default 300. The loop stops at the first view with the play tag.
            for (View view : pieceViews) {

                if (view.getTag().equals(piece)) {
                    ObjectAnimator animatorA = ObjectAnimator.ofFloat(view, "translationX", view.getTranslationX(), targetX);
                    animatorA.setDuration(animationDuration + 400).start();

                    ObjectAnimator animatorB = ObjectAnimator.ofFloat(view, "translationY", view.getTranslationY(), targetY);
                    animatorB.setDuration(animationDuration + 400).start();
                    break;
                }
            }

            // A colour with no pawn left on the board loses its started flag, which keeps
            // animateDice's noMovePossible false for it until a pawn enters again.
            if (numberOfRed == 0) {
                gameStartRed = false;
            }

            if (numberOfBlue == 0) {
                gameStartBlue = false;
            }

            if (numberOfGreen == 0) {
                gameStartGreen = false;
            }

            if (numberOfOrange == 0) {
                gameStartOrange = false;
            }


        }

    }

    //Method for showing dialog message if user press back button from the board
    @Override
    public void onBackPressed() {

        // While gameOver is set, back presses leave the screen and the close-confirmation
        // dialog is not shown.
        if (gameOver) {
            // Showing showResultDialog and tapping its close button, or answering yes in
            // showMessageDialog, both set gameOver and then call this method, so they end here.
            super.onBackPressed();
        } else {
            // Otherwise a yes/no dialog asks first. Its yes button sets gameOver and calls this
            // method again.
            showMessageDialog(getResources().getString(R.string.rate_about_to_close));
        }

    }

    /**
     * Sets up the screen, the sounds and the ads counter, then opens either the saved-game dialog
     * or the colour dialog. The board itself is built only later, after a colour is confirmed.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before any of the findViewById calls below.
        setContentView(R.layout.fragment_single_player);

        // The full-screen flag hides the status bar while this screen is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // boardLayout is the parent that layoutBoard adds every circle and pawn to. Its measured
        // width and height fix the board geometry.
        boardLayout = findViewById(R.id.relativeLayout_8);
        boardBackground = findViewById(R.id.imageView_21);

        blueStatusText  = findViewById(R.id.textView_3);
        redStatusText = findViewById(R.id.textView_4);
        orangeStatusText  = findViewById(R.id.textView_5);
        greenStatusText = findViewById(R.id.textView_6);

        diceLayout = findViewById(R.id.relativeLayout_10);

        menuButton         = findViewById(R.id.button_2);
        soundButton         = findViewById(R.id.button_3);
        musicButton         = findViewById(R.id.button_4);
        settingsButton     = findViewById(R.id.button_5);
        bluePanel   = findViewById(R.id.linearLayout_12);
        redPanel  = findViewById(R.id.linearLayout_13);
        orangePanel       = findViewById(R.id.linearLayout_14);
        greenPanel       = findViewById(R.id.linearLayout_15);
        rewardPanel       = findViewById(R.id.linearLayout_17);
        extraChanceText          = findViewById(R.id.textView_2);
        infoText           = findViewById(R.id.textView_7);

        // A Timer exists from the start, so onPause and onDestroy can cancel it even before any
        // pawn has moved. movePawn replaces it on each move.
        gameTimer   = new Timer();

        // createPieceView inflates every circle, pawn and the dice through this inflater.
        layoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Settings must be loaded before extraChances and showAds are read below.
        loadSettings();
        extraChances = userPrefs.getInt("extra_chance", 0);
        // This first label reads score. onResume rewrites the same text view with the extra_chance
        // label and the same count.
        extraChanceText.setText(getString(R.string.score) + " : " + extraChances);

        // When showAds is "0", rewardPanel stays in the layout but is invisible, while the
        // settings button is removed from layout entirely.
        if (showAds.equals("0")) {
            rewardPanel.setVisibility(View.INVISIBLE);
            settingsButton.setVisibility(View.GONE);
        }

        //SoundPool.Builder is used from API 21 on
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Up to 37 sounds may play at once.
            soundPool = new SoundPool.Builder().setMaxStreams(37).build();
        } else {
            soundPool = new SoundPool(37, AudioManager.STREAM_MUSIC, 0);
        }

        //Loading all sounds to play later
        try {
            // Each load returns the id that soundPool.play takes later. Every sound is loaded with
            // priority 1.
            rollDiceSound = soundPool.load(getAssets().openFd("roll_dice.mp3"), 1);
            diceSixSound = soundPool.load(getAssets().openFd("dice_6.mp3"), 1);
            motionSound = soundPool.load(getAssets().openFd("motion.mp3"), 1);
            removeSound = soundPool.load(getAssets().openFd("remove_domino.mp3"), 1);
        } catch (IOException e) {
            // If one asset fails to open, the loads after it are skipped and their ids stay 0.
            e.printStackTrace();
        }

        //Checking if user have any saved game and displaying the dialog message
        if (isSaveGameSingle) {

            // A saved game offers a choice between restoring it and starting over. Otherwise the
            // else branch opens the colour dialog straight away.
            final Dialog dialog = new Dialog(this);
            dialog.setCancelable(true);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            dialog.setContentView(R.layout.dialog_save_game);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            // The continue and new-game buttons each get a listener built from this activity and
            // the dialog.
            Button continueButton = dialog.findViewById(R.id.button_31);
            Button newGameButton = dialog.findViewById(R.id.button_30);
            TextView titleText = dialog.findViewById(R.id.textView_26);
            TextView resetMessageText = dialog.findViewById(R.id.textView_27);

            //setting message title
            titleText.setText(getString(R.string.save_game_found_single));

            //setting Continue button text
            continueButton.setText(getString(R.string.button_continue));

            //setting new game button text
            newGameButton.setText(getString(R.string.button_new_game));

            //Message if user clicks new game
            resetMessageText.setText(getString(R.string.message_reset_game));

            //Setting on click listener to continue button
            continueButton.setOnClickListener(new RestoreStateClickListener(this, dialog));

            //Setting on click listener to new game button
            newGameButton.setOnClickListener(new SinglePlayerResetClickListener(this, dialog));

            //Display save game dialog
            dialog.show();

        } else {
            // With no saved game, play starts by choosing a color, which later sets robotColor
            // for movePiece.
            showColorDialog();
        }
    }

    /**********************************************************************************************************************************************************************************************************************************************************************************************************
     * ON PAUSE --------------------------ON PAUSE --------------------------ON PAUSE --------------------------ON PAUSE --------------------------ON PAUSE --------------------------ON PAUSE --------------------------ON PAUSE --------------------------
     **********************************************************************************************************************************************************************************************************************************************************************************************************/


    @Override
    public void onPause() {
        // Runs on every pause, not only when leaving, so the whole game is written each time the
        // screen leaves the foreground.
        super.onPause();
        // Only a finished game has its timer cancelled here. A game still in progress keeps its
        // current gameTimer.
        if (gameOver) {
            gameTimer.cancel();
        }


        // The music player is released on every pause. onResume calls setupMusic again for the
        // current theme.
        if (musicPlayer != null) {
            musicPlayer.release();
        }

        // Each put is followed by its own apply, which updates the in-memory preferences at once
        // and writes to disk in the background. "home_" keys hold route positions and
        // "remain_cell_" keys hold steps left.
        prefsEditor.putInt("home_blue_1_single", bluePosition1).apply();
        prefsEditor.putInt("home_blue_2_single", bluePosition2).apply();
        prefsEditor.putInt("home_blue_3_single", bluePosition3).apply();
        prefsEditor.putInt("home_blue_4_single", bluePosition4).apply();

        prefsEditor.putInt("remain_cell_blue_1_single", blueStepsLeft1).apply();
        prefsEditor.putInt("remain_cell_blue_2_single", blueStepsLeft2).apply();
        prefsEditor.putInt("remain_cell_blue_3_single", blueStepsLeft3).apply();
        prefsEditor.putInt("remain_cell_blue_4_single", blueStepsLeft4).apply();


        prefsEditor.putInt("home_red_1_single", redPosition1).apply();
        prefsEditor.putInt("remain_cell_red_1_single", redStepsLeft1).apply();
        prefsEditor.putInt("home_red_2_single", redPosition2).apply();
        prefsEditor.putInt("remain_cell_red_2_single", redStepsLeft2).apply();
        prefsEditor.putInt("home_red_3_single", redPosition3).apply();
        prefsEditor.putInt("remain_cell_red_3_single", redStepsLeft3).apply();
        prefsEditor.putInt("home_red_4_single", redPosition4).apply();
        prefsEditor.putInt("remain_cell_red_4_single", redStepsLeft4).apply();

        prefsEditor.putInt("home_green_1_single", greenPosition1).apply();
        prefsEditor.putInt("remain_cell_green_1_single", greenStepsLeft1).apply();
        prefsEditor.putInt("home_green_2_single", greenPosition2).apply();
        prefsEditor.putInt("remain_cell_green_2_single", greenStepsLeft2).apply();
        prefsEditor.putInt("home_green_3_single", greenPosition3).apply();
        prefsEditor.putInt("remain_cell_green_3_single", greenStepsLeft3).apply();
        prefsEditor.putInt("home_green_4_single", greenPosition4).apply();
        prefsEditor.putInt("remain_cell_green_4_single", greenStepsLeft4).apply();

        prefsEditor.putInt("home_orange_1_single", orangePosition1).apply();
        prefsEditor.putInt("remain_cell_orange_1_single", orangeStepsLeft1).apply();
        prefsEditor.putInt("home_orange_2_single", orangePosition2).apply();
        prefsEditor.putInt("remain_cell_orange_2_single", orangeStepsLeft2).apply();
        prefsEditor.putInt("home_orange_3_single", orangePosition3).apply();
        prefsEditor.putInt("remain_cell_orange_3_single", orangeStepsLeft3).apply();
        prefsEditor.putInt("home_orange_4_single", orangePosition4).apply();

        prefsEditor.putInt("home_robot_1_single", homeRobot1).apply();
        prefsEditor.putInt("home_robot_2_single", homeRobot2).apply();
        prefsEditor.putInt("home_robot_3_single", homeRobot3).apply();
        prefsEditor.putInt("home_robot_4_single", homeRobot4).apply();
        prefsEditor.putInt("remain_cell_orange_4_single", orangeStepsLeft4).apply();


        // Per-colour counts of pawns on the board, plus the computer's mirrored count.
        prefsEditor.putInt("number_of_players_single", numberOfPlayers).apply();
        prefsEditor.putInt("number_of_blue_single", numberOfBlue).apply();
        prefsEditor.putInt("number_of_red_single", numberOfRed).apply();
        prefsEditor.putInt("number_of_green_single", numberOfGreen).apply();
        prefsEditor.putInt("number_of_orange_single", numberOfOrange).apply();
        prefsEditor.putInt("number_of_robot_single", numberOfRobot).apply();

        // Finished flags set by checkWinner, saved under winner_domino keys.
        prefsEditor.putBoolean("winner_domino_blue_1_single", blueHome1).apply();
        prefsEditor.putBoolean("winner_domino_blue_2_single", blueHome2).apply();
        prefsEditor.putBoolean("winner_domino_blue_3_single", blueHome3).apply();
        prefsEditor.putBoolean("winner_domino_blue_4_single", blueHome4).apply();

        prefsEditor.putBoolean("winner_domino_red_1_single", redHome1).apply();
        prefsEditor.putBoolean("winner_domino_red_2_single", redHome2).apply();
        prefsEditor.putBoolean("winner_domino_red_3_single", redHome3).apply();
        prefsEditor.putBoolean("winner_domino_red_4_single", redHome4).apply();

        prefsEditor.putBoolean("winner_domino_green_1_single", greenHome1).apply();
        prefsEditor.putBoolean("winner_domino_green_2_single", greenHome2).apply();
        prefsEditor.putBoolean("winner_domino_green_3_single", greenHome3).apply();
        prefsEditor.putBoolean("winner_domino_green_4_single", greenHome4).apply();

        prefsEditor.putBoolean("winner_domino_orange_1_single", orangeHome1).apply();
        prefsEditor.putBoolean("winner_domino_orange_2_single", orangeHome2).apply();
        prefsEditor.putBoolean("winner_domino_orange_3_single", orangeHome3).apply();
        prefsEditor.putBoolean("winner_domino_orange_4_single", orangeHome4).apply();


        // Per-colour and per-pawn playing flags. Together with the positions above they describe
        // which pawns are on the board.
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


        // Movability flags from the latest roll, saved under hasWay keys.
        prefsEditor.putBoolean("hasWay_1_single", canMove1).apply();
        prefsEditor.putBoolean("hasWay_2_single", canMove2).apply();
        prefsEditor.putBoolean("hasWay_3_single", canMove3).apply();
        prefsEditor.putBoolean("hasWay_4_single", canMove4).apply();

        // The colour dialog's selection flags are saved as well.
        prefsEditor.putBoolean("blue_selected_single", blueSelected).apply();
        prefsEditor.putBoolean("red_selected_single", redSelected).apply();
        prefsEditor.putBoolean("green_selected_single", greenSelected).apply();
        prefsEditor.putBoolean("orange_selected_single", orangeSelected).apply();

        // The roll's noMovePossible and rolledSix results are saved under noWay and gift keys.
        prefsEditor.putBoolean("noWay_single", noMovePossible).apply();
        prefsEditor.putBoolean("gift_single", rolledSix).apply();

        prefsEditor.putBoolean("prey_1_single", prey1).apply();
        prefsEditor.putBoolean("prey_2_single", prey2).apply();
        prefsEditor.putBoolean("prey_3_single", prey3).apply();
        prefsEditor.putBoolean("prey_4_single", prey4).apply();
        // The blocked count from the latest roll is saved next to the prey flags.
        prefsEditor.putInt("counter_noway_single", blockedCount).apply();


        // turn holds 1 to 4, in the same numbering that updateTurn uses.
        prefsEditor.putInt("turn_single", turn).apply();
        // robotColor and the four pawn tags are stored under "ROBOT" keys. robotTurn is saved
        // beside turn so both the turn and the robot's seat can be restored.
        prefsEditor.putString("ROBOT_single", robotColor).apply();
        prefsEditor.putString("ROBOT_1_single", robotPawnTag1).apply();
        prefsEditor.putString("ROBOT_2_single", robotPawnTag2).apply();
        prefsEditor.putString("ROBOT_3_single", robotPawnTag3).apply();
        prefsEditor.putString("ROBOT_4_single", robotPawnTag4).apply();
        prefsEditor.putInt("ROBOT_TURN_single", robotTurn).apply();

        // The saved-game flag is true whenever any colour has a pawn on the board. These puts
        // carry no apply of their own; the next apply on the same editor, after the blue path
        // string, commits them together with it.
        if (numberOfBlue > 0 || numberOfGreen > 0 || numberOfRed > 0 || numberOfOrange > 0) {
            prefsEditor.putBoolean("isSaveGame_singlePlayer", true);
        } else {
            prefsEditor.putBoolean("isSaveGame_singlePlayer", false);
        }
        // A finished game with a winner named in currentTurn is never offered for resuming,
        // whatever the counts say.
        if (!currentTurn.equals("0") && gameOver) {
            prefsEditor.putBoolean("isSaveGame_singlePlayer", false);
        }


        int i;

        // Path states are joined with "-", with a trailing "-", for example "1-0-0-" for the first
        // three of the 44 tokens.
        String bluePathText = "";
        for (i = 0; i < bluePath.size(); i++) {
            bluePathText += bluePath.get(i).state + "-";
        }
        prefsEditor.putString("str_path_blue_single", bluePathText).apply();

        String greenPathText = "";
        for (i = 0; i < greenPath.size(); i++) {
            greenPathText += greenPath.get(i).state + "-";
        }
        prefsEditor.putString("str_path_green_single", greenPathText).apply();

        String redPathText = "";
        for (i = 0; i < redPath.size(); i++) {
            redPathText += redPath.get(i).state + "-";
        }
        prefsEditor.putString("str_path_red_single", redPathText).apply();

        String orangePathText = "";
        for (i = 0; i < orangePath.size(); i++) {
            orangePathText += orangePath.get(i).state + "-";
        }
        prefsEditor.putString("str_path_orange_single", orangePathText).apply();

        // opponentCells is saved by name, for example "null-rival-null-" for its first three
        // cells.
        String rivalText = "";
        for (i = 0; i < opponentCells.size(); i++) {
            rivalText += opponentCells.get(i).imageName + "-";
        }
        prefsEditor.putString("str_rival_single", rivalText).apply();

        // The ring is saved by name as well, with entries such as "red_play_1" or "null".
        String trackText = "";
        for (i = 0; i < trackCircles.size(); i++) {
            trackText += trackCircles.get(i).imageName + "-";
        }
        prefsEditor.putString("str_xy_list_single", trackText).apply();


    }

    // The timer made in onCreate, or the latest move's, stops with the screen.
    @Override
    protected void onDestroy() {
        // Base teardown runs first, then the timer is stopped so no move task keeps running.
        super.onDestroy();
        gameTimer.cancel();
    }

    /**********************************************************************************************************************************************************************************************************************************************************************************************************
     * ON RESUME--------------------------ON RESUME--------------------------ON RESUME--------------------------ON RESUME--------------------------ON RESUME--------------------------ON RESUME--------------------------ON RESUME--------------------------ON RESUME
     **********************************************************************************************************************************************************************************************************************************************************************************************************/
    @Override
    public void onResume() {


        // Settings must load first because theme, soundEnabled and musicEnabled drive the switch
        // below.
        loadSettings();

        // themeId selects one of five styles. A value outside 0 to 4 matches no case and leaves
        // the buttons, soundVolume and music untouched.
        switch (themeId) {
            case 0: {
                rewardPanel.setBackgroundResource(R.drawable.button_close_nature);
                textColorRes = R.color.text_nature;
                diceLayout.setBackgroundResource(R.drawable.dice_panel_nature);
                menuButton.setBackgroundResource(R.drawable.button_menu_nature);
                settingsButton.setBackgroundResource(R.drawable.button_settings_nature);
                // soundEnabled 0 means muted, so soundVolume is 0.0f. Any other value gives 1.0f.
                if (soundEnabled == 0) {
                    soundButton.setBackgroundResource(R.drawable.sound_off_nature);
                    soundVolume = 0.0f;
                } else {
                    soundButton.setBackgroundResource(R.drawable.sound_on_nature);
                    soundVolume = 1.0f;
                }
                // The theme's track is chosen before setupMusic is called.
                musicResId = R.raw.music_nature;
                if (musicEnabled == 0) {
                    musicButton.setBackgroundResource(R.drawable.music_off_nature);
                } else {
                    musicButton.setBackgroundResource(R.drawable.music_on_nature);
                }
                setupMusic();

                // These icons are kept for toolsClick, which swaps the button backgrounds when
                // sound or music is toggled.
                musicOnIcon = R.drawable.music_on_nature;
                musicOffIcon = R.drawable.music_off_nature;
                soundOffIcon = R.drawable.sound_off_nature;
                soundOnIcon = R.drawable.sound_on_nature;


                break;
            }
            // Theme 1 does what theme 0 does with the flags resources, and styles settingsButton
            // after setupMusic rather than before.
            case 1: {
                rewardPanel.setBackgroundResource(R.drawable.button_close_flags);
                textColorRes = R.color.text_flags;
                diceLayout.setBackgroundResource(R.drawable.dice_panel_flags);
                menuButton.setBackgroundResource(R.drawable.button_menu_flags);
                if (soundEnabled == 0) {
                    soundButton.setBackgroundResource(R.drawable.sound_off_flags);
                    soundVolume = 0.0f;
                } else {
                    soundButton.setBackgroundResource(R.drawable.sound_on_flags);
                    soundVolume = 1.0f;
                }
                musicResId = R.raw.music_flags;
                if (musicEnabled == 0) {
                    musicButton.setBackgroundResource(R.drawable.music_off_flags);
                } else {
                    musicButton.setBackgroundResource(R.drawable.music_on_flags);
                }
                setupMusic();
                settingsButton.setBackgroundResource(R.drawable.button_settings_flags);
                musicOnIcon = R.drawable.music_on_flags;
                musicOffIcon = R.drawable.music_off_flags;
                soundOffIcon = R.drawable.sound_off_flags;
                soundOnIcon = R.drawable.sound_on_flags;
                break;
            }
            // Theme 2 follows the same pattern with the star resources.
            case 2: {
                rewardPanel.setBackgroundResource(R.drawable.button_close_star);
                textColorRes = R.color.text_star;
                diceLayout.setBackgroundResource(R.drawable.dice_panel_star);
                menuButton.setBackgroundResource(R.drawable.button_menu_star);
                if (soundEnabled == 0) {
                    soundButton.setBackgroundResource(R.drawable.sound_off_star);
                    soundVolume = 0.0f;
                } else {
                    soundButton.setBackgroundResource(R.drawable.sound_on_star);
                    soundVolume = 1.0f;
                }
                musicResId = R.raw.music_star;
                if (musicEnabled == 0) {
                    musicButton.setBackgroundResource(R.drawable.music_off_star);
                } else {
                    musicButton.setBackgroundResource(R.drawable.music_on_star);
                }
                setupMusic();
                settingsButton.setBackgroundResource(R.drawable.button_settings_star);
                musicOnIcon = R.drawable.music_on_star;
                musicOffIcon = R.drawable.music_off_star;
                soundOffIcon = R.drawable.sound_off_star;
                soundOnIcon = R.drawable.sound_on_star;

                break;
            }
            // Theme 3 follows the same pattern with the pride resources.
            case 3: {
                rewardPanel.setBackgroundResource(R.drawable.button_close_pride);
                textColorRes = R.color.text_pride;
                diceLayout.setBackgroundResource(R.drawable.dice_panel_pride);
                menuButton.setBackgroundResource(R.drawable.button_menu_pride);
                if (soundEnabled == 0) {
                    soundButton.setBackgroundResource(R.drawable.sound_off_pride);
                    soundVolume = 0.0f;
                } else {
                    soundButton.setBackgroundResource(R.drawable.sound_on_pride);
                    soundVolume = 1.0f;
                }
                musicResId = R.raw.music_pride;
                if (musicEnabled == 0) {
                    musicButton.setBackgroundResource(R.drawable.music_off_pride);
                } else {
                    musicButton.setBackgroundResource(R.drawable.music_on_pride);
                }
                setupMusic();
                settingsButton.setBackgroundResource(R.drawable.button_settings_pride);

                musicOnIcon = R.drawable.music_on_pride;
                musicOffIcon = R.drawable.music_off_pride;
                soundOffIcon = R.drawable.sound_off_pride;
                soundOnIcon = R.drawable.sound_on_pride;

                break;
            }
            // Theme 4 sets boardBackground instead of rewardPanel and diceLayout, so those two
            // are not touched for this theme. It reuses the theme 1 button and icon resources.
            case 4: {
                textColorRes = R.color.text_animal;
                boardBackground.setBackgroundResource(R.drawable.board_animal);
                menuButton.setBackgroundResource(R.drawable.button_menu_flags);

                if (soundEnabled == 0) {
                    soundButton.setBackgroundResource(R.drawable.sound_off_flags);
                    soundVolume = 0.0f;
                } else {
                    soundButton.setBackgroundResource(R.drawable.sound_on_flags);
                    soundVolume = 1.0f;
                }
                musicResId = R.raw.music_animal;
                if (musicEnabled == 0) {
                    musicButton.setBackgroundResource(R.drawable.music_off_flags);
                } else {
                    musicButton.setBackgroundResource(R.drawable.music_on_flags);
                }
                setupMusic();
                settingsButton.setBackgroundResource(R.drawable.button_settings_flags);

                musicOnIcon = R.drawable.music_on_flags;
                musicOffIcon = R.drawable.music_off_flags;
                soundOffIcon = R.drawable.sound_off_flags;
                soundOnIcon = R.drawable.sound_on_flags;


                break;
            }
        }

        // Ads are set up again on every resume. AdInitListener receives the initialization result.
        MobileAds.initialize(this, new AdInitListener(this));
        // The AdView built here is replaced by the layout's banner two lines below, so loadAd runs
        // on the layout's view.
        adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // A rewarded ad is requested on every resume. The load result goes to
        // RewardedAdLoadListener, which is given this activity.
        RewardedAd.load(SinglePlayer.this, "YOUR_REWARDED_AD_UNIT_ID",
                new AdRequest.Builder().build(), new RewardedAdLoadListener(SinglePlayer.this));
        // Rewrites the counter set in onCreate, now with the extra_chance label.
        extraChanceText.setText(getString(R.string.extra_chance) + " : " + extraChances);

        // super.onResume runs last here, after the theme and ad setup.
        super.onResume();
    }



    /**
     * Dispatches toolbar taps by view id: menu, music, sound, reward and extra chance. Any other
     * id does nothing.
     */
    public void toolsClick(View view) {


        switch (view.getId()) {
            case R.id.button_2:
                // The leave question reuses showMessageDialog, whose yes button ends the game and
                // leaves the screen.
                showMessageDialog(getResources().getString(R.string.leave_game_question));
                break;

            case R.id.button_4:
                // From off to on: the setting is stored under "music", the icon swaps, and
                // playback starts looping at musicVolume.
                if (musicEnabled == 0) {
                    musicEnabled = 1;
                    prefsEditor.putInt("music", 1).apply();
                    musicButton.setBackgroundResource(musicOnIcon);
                    Toast.makeText(this, getResources().getString(R.string.music_on), Toast.LENGTH_SHORT).show();
                    musicPlayer.setVolume(musicVolume, musicVolume);
                    musicPlayer.setLooping(true);
                    musicPlayer.start();
                } else {
                    musicEnabled = 0;
                    prefsEditor.putInt("music", 0).apply();
                    musicButton.setBackgroundResource(musicOffIcon);
                    Toast.makeText(this, getResources().getString(R.string.music_off), Toast.LENGTH_SHORT).show();
                    // Pausing keeps the player, so turning music on again resumes it with start.
                    musicPlayer.pause();

                }
                break;
            case R.id.button_3:
                // Turning sound on sets soundVolume to 1.0f, which every soundPool.play call
                // passes as both channel volumes.
                if (soundEnabled == 0) {
                    soundEnabled = 1;
                    prefsEditor.putInt("sound", 1).apply();
                    soundButton.setBackgroundResource(soundOnIcon);
                    Toast.makeText(this, getResources().getString(R.string.sound_on), Toast.LENGTH_SHORT).show();
                    soundVolume = 1.0f;
                } else {
                    soundEnabled = 0;
                    prefsEditor.putInt("sound", 0).apply();
                    soundButton.setBackgroundResource(soundOffIcon);
                    Toast.makeText(this, getResources().getString(R.string.sound_off), Toast.LENGTH_SHORT).show();
                    soundVolume = 0.0f;
                }
                break;
            case R.id.button_reward:
                // showRewardedAd shows the ad if one has loaded, or a toast otherwise.
                showRewardedAd();
                break;
            case R.id.extra_chance:
                // The extra-chance dialog is built fresh on each tap and cannot be cancelled, so
                // it closes only through its two buttons.
                final Dialog extraChanceDialog = new Dialog(this);
                extraChanceDialog.setCancelable(false);
                extraChanceDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                extraChanceDialog.setContentView(R.layout.dialog_message);
                extraChanceDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                Button okButton = extraChanceDialog.findViewById(R.id.button_ok);
                Button cancelButton = extraChanceDialog.findViewById(R.id.button_cancel);
                TextView messageText = extraChanceDialog.findViewById(R.id.dialog_message);
                // When no extra chances are left, the message and the OK label change. The OK
                // button still gets the same ExtraChanceClickListener in both cases.
                if (extraChances == 0) {
                    messageText.setText(getString(R.string.no_extra_chance));
                    okButton.setText(getString(R.string.watch_video));
                } else {
                    messageText.setText(getString(R.string.you_have) + " " + extraChances + " " + getString(R.string.extra_chances_use_one));
                    okButton.setText(getString(R.string.use));
                }
                // ExtraChanceClickListener gets this activity and the dialog; the cancel button
                // only dismisses it through DismissClickListener.
                okButton.setOnClickListener(new ExtraChanceClickListener(this, extraChanceDialog));
                cancelButton.setOnClickListener(new DismissClickListener(this, extraChanceDialog));
                extraChanceDialog.show();
                break;
            default:
                break;
        }
    }

    // Returns the game timer of the given activity.
    public static Timer getGameTimer(SinglePlayer player) {
        // Returns whichever Timer movePawn created last, or the one from onCreate before any move.
        return player.gameTimer;
    }

    /**********************************************************************************************************************************************************************************************************************************************************************************************************
     * NEXT TURN--------------------------NEXT TURN--------------------------NEXT TURN--------------------------NEXT TURN--------------------------NEXT TURN
     **********************************************************************************************************************************************************************************************************************************************************************************************************/


    // Passes the turn to the next playing color and updates the status texts.
    public void updateTurn() {
        // The turn passes to the next playing colour in the order 1, 2, 3, 4 and round again. With
        // blue and green playing, turn 1 goes to 3 and turn 3 back to 1. If no other colour is
        // playing, turn does not change.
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
        // The dice face is reset and diceValue is set to 0, so the new player has to roll before
        // moving.
        diceImage.setImageResource(R.drawable.dice_idle);


        // diceValue 0 stops every pawn branch of handlePawnClick until the next roll has settled.
        diceValue = 0;
        // All pawns are disabled. animateDice enables them again only when the turn after the roll
        // is not the computer's.
        for (View pawnView : pieceViews) {
            ((ImageView) pawnView.findViewById(R.id.piece_image)).setEnabled(false);
        }


        // On the computer's turn, the first playing human colour in the order blue, red, green,
        // orange shows the wait message. Otherwise that colour is told to roll.
        if (turn == robotTurn) {
            if (isPlayingBlue && robotTurn != 1) {
                SinglePlayerTextHelper.setTextFromResource(SinglePlayer.this, R.string.wait_for_computer, blueStatusText);
            } else if (isPlayingRed && robotTurn != 2) {
                SinglePlayerTextHelper.setTextFromResource(SinglePlayer.this, R.string.wait_for_computer, redStatusText);
            } else if (isPlayingGreen && robotTurn != 3) {
                SinglePlayerTextHelper.setTextFromResource(SinglePlayer.this, R.string.wait_for_computer, greenStatusText);
            } else if (isPlayingOrange && robotTurn != 4) {
                SinglePlayerTextHelper.setTextFromResource(SinglePlayer.this, R.string.wait_for_computer, orangeStatusText);
            }
        } else {
            if (isPlayingBlue && robotTurn != 1) {
                SinglePlayerTextHelper.setTextFromResource(SinglePlayer.this, R.string.roll_again, blueStatusText);
            } else if (isPlayingRed && robotTurn != 2) {
                SinglePlayerTextHelper.setTextFromResource(SinglePlayer.this, R.string.roll_again, redStatusText);
            } else if (isPlayingGreen && robotTurn != 3) {
                SinglePlayerTextHelper.setTextFromResource(SinglePlayer.this, R.string.roll_again, greenStatusText);
            } else if (isPlayingOrange && robotTurn != 4) {
                SinglePlayerTextHelper.setTextFromResource(SinglePlayer.this, R.string.roll_again, orangeStatusText);
            }
        }

        // The computer's own status text then shows computer_playing. Neither block calls
        // updatePawnPosition, so moving the dice and starting the computer is left to the caller.
        if (turn == robotTurn) {
            if (isPlayingBlue && robotTurn == 1) {
                SinglePlayerTextHelper.setTextFromResource(SinglePlayer.this, R.string.computer_playing, blueStatusText);
            } else if (isPlayingRed && robotTurn == 2) {
                SinglePlayerTextHelper.setTextFromResource(SinglePlayer.this, R.string.computer_playing, redStatusText);
            } else if (isPlayingGreen && robotTurn == 3) {
                SinglePlayerTextHelper.setTextFromResource(SinglePlayer.this, R.string.computer_playing, greenStatusText);
            } else if (isPlayingOrange && robotTurn == 4) {
                SinglePlayerTextHelper.setTextFromResource(SinglePlayer.this, R.string.computer_playing, orangeStatusText);
            }
        }
    }

    // Measures the board, then builds the home, track and lane circles, the pieces of each
    // colour in play and the four routes that the pieces follow.
    public final void layoutBoard() {
        // This local hides the diceView field. createPieceView sets the field itself when it
        // builds the dice view.
        View diceView;

        // The pending flag is cleared as soon as the layout pass starts.
        layoutPending = false;

        // These are the measured sizes, so this must run after boardLayout has been laid out.
        // Before that both are 0 and every cell collapses to size 0.
        boardWidth = boardLayout.getWidth();
        boardHeight = boardLayout.getHeight();

        // The board is an 11 x 11 grid, centred vertically in the layout.
        cellSize = boardWidth / 11;
        // With a 1078 by 1598 layout, cellSize is 98, boardTop 260 and boardBottom 1338.
        boardTop = (boardHeight - boardWidth) / 2;
        boardBottom = (boardHeight + boardWidth) / 2;

        // updateTurnLabels calls equals on robotColor, which the confirm button sets before
        // calling this method.
        if (helpShown == 1) {
            updateTurnLabels();
        }

        RelativeLayout.LayoutParams boardParams;
        // Height boardHeight - 2 * boardTop matches boardWidth for these sizes, 1598 - 520 = 1078,
        // so the background is drawn square.
        boardParams = new RelativeLayout.LayoutParams(boardWidth, boardHeight - (boardTop * 2));
        boardParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        boardBackground.setLayoutParams(boardParams);

        // The dice view is 1.4 cells square, 137 px when cellSize is 98.
        final double diceScale = 1.4;
        RelativeLayout.LayoutParams diceLayoutParams = new RelativeLayout.LayoutParams((int) (cellSize * diceScale), (int) (cellSize * diceScale));
        // The dice starts at blue's corner, (245, 505) with those sizes, the same spot
        // updatePawnPosition uses for turn 1.
        diceView = createPieceView("dice_roll", (cellSize*2) + cellSize / 2, boardTop + (cellSize*2) + cellSize / 2, "dice");
        boardLayout.addView(diceView, diceLayoutParams);

        int homeInset = 20;

        // Each colour has four home circles, inset homeInset pixels from its board corner: blue top
        // left, red top right, orange bottom left, green bottom right. With cellSize 98 and
        // boardTop 260, blue's circles sit at x 20 or 118 and y 280 or 378.
        homeCircles.add(new Player(homeInset, homeInset + (boardTop), "circle_blue_full", "white"));
        homeCircles.add(new Player(homeInset + cellSize, homeInset + (boardTop), "circle_blue_full", "white"));
        homeCircles.add(new Player(homeInset, homeInset + (boardTop + cellSize), "circle_blue_full", "white"));
        homeCircles.add(new Player(homeInset + cellSize, homeInset + (boardTop + cellSize), "circle_blue_full", "white"));


        homeCircles.add(new Player(ProductAddFormula.computeProductAdd(cellSize, 2, boardWidth, -homeInset), homeInset + (boardTop), "circle_red_full", "white"));
        homeCircles.add(new Player(boardWidth - cellSize - homeInset, homeInset + (boardTop), "circle_red_full", "white"));
        homeCircles.add(new Player(ProductAddFormula.computeProductAdd(cellSize, 2, boardWidth, -homeInset), homeInset + (boardTop + cellSize), "circle_red_full", "white"));
        homeCircles.add(new Player(boardWidth - cellSize - homeInset, homeInset + (boardTop + cellSize), "circle_red_full", "white"));

        homeCircles.add(new Player(homeInset, ProductAddFormula.computeProductAdd(cellSize, 2, boardBottom, -homeInset), "circle_orange_full", "white"));
        homeCircles.add(new Player(homeInset + cellSize, ProductAddFormula.computeProductAdd(cellSize, 2, boardBottom, -homeInset), "circle_orange_full", "white"));
        homeCircles.add(new Player(homeInset, boardBottom - cellSize - homeInset, "circle_orange_full", "white"));
        homeCircles.add(new Player(homeInset + cellSize, boardBottom - cellSize - homeInset, "circle_orange_full", "white"));


        homeCircles.add(new Player(ProductAddFormula.computeProductAdd(cellSize, 2, boardWidth, -homeInset), ProductAddFormula.computeProductAdd(cellSize, 2, boardBottom, -homeInset), "circle_green_full", "white"));
        homeCircles.add(new Player(boardWidth - cellSize - homeInset, ProductAddFormula.computeProductAdd(cellSize, 2, boardBottom, -homeInset), "circle_green_full", "white"));
        homeCircles.add(new Player(ProductAddFormula.computeProductAdd(cellSize, 2, boardWidth, -homeInset), boardBottom - cellSize - homeInset, "circle_green_full", "white"));
        homeCircles.add(new Player(boardWidth - cellSize - homeInset, boardBottom - cellSize - homeInset, "circle_green_full", "white"));

        // trackCircles lists the 40 ring cells clockwise from grid cell (4, 0) at the top. The
        // coloured start squares are indices 2 red, 12 green, 22 orange and 32 blue, matching the
        // offsets in movePiece and placePiece.
        trackCircles.add(new Player(cellSize * 4, boardTop, "circle_white", "null"));
        trackCircles.add(new Player(cellSize * 5, boardTop, "circle_white", "null"));
        // Index 2, red's start square at grid (6, 0).
        trackCircles.add(new Player(cellSize * 6, boardTop, "circle_red_full", "null"));
        trackCircles.add(new Player(cellSize * 6, boardTop + (cellSize), "circle_white", "null"));
        trackCircles.add(new Player(cellSize * 6, boardTop + (cellSize * 2), "circle_white", "null"));
        trackCircles.add(new Player(cellSize * 6, boardTop + (cellSize * 3), "circle_white", "null"));
        trackCircles.add(new Player(cellSize * 6, boardTop + (cellSize * 4), "circle_white", "null"));
        trackCircles.add(new Player(cellSize * 7, boardTop + (cellSize * 4), "circle_white", "null"));
        trackCircles.add(new Player(cellSize * 8, boardTop + (cellSize * 4), "circle_white", "null"));
        trackCircles.add(new Player(cellSize * 9, boardTop + (cellSize * 4), "circle_white", "null"));
        trackCircles.add(new Player(cellSize * 10, boardTop + (cellSize * 4), "circle_white", "null"));
        trackCircles.add(new Player(cellSize * 10, boardTop + (cellSize * 5), "circle_white", "null"));
        // Index 12, green's start square at grid (10, 6).
        trackCircles.add(new Player(cellSize * 10, boardTop + (cellSize * 6), "circle_green_full", "null"));
        trackCircles.add(new Player(cellSize * 9, boardTop + (cellSize * 6), "circle_white", "null"));
        trackCircles.add(new Player(cellSize * 8, boardTop + (cellSize * 6), "circle_white", "null"));
        trackCircles.add(new Player(cellSize * 7, boardTop + (cellSize * 6), "circle_white", "null"));
        trackCircles.add(new Player(cellSize * 6, boardTop + (cellSize * 6), "circle_white", "null"));
        trackCircles.add(new Player(cellSize * 6, boardTop + (cellSize * 7), "circle_white", "null"));
        trackCircles.add(new Player(cellSize * 6, boardTop + (cellSize * 8), "circle_white", "null"));
        trackCircles.add(new Player(cellSize * 6, boardTop + (cellSize * 9), "circle_white", "null"));
        trackCircles.add(new Player(cellSize * 6, boardTop + (cellSize * 10), "circle_white", "null"));
        trackCircles.add(new Player(cellSize * 5, boardTop + (cellSize * 10), "circle_white", "null"));
        // Index 22, orange's start square at grid (4, 10).
        trackCircles.add(new Player(cellSize * 4, boardTop + (cellSize * 10), "circle_orange_full", "null"));
        trackCircles.add(new Player(cellSize * 4, boardTop + (cellSize * 9), "circle_white", "null"));
        trackCircles.add(new Player(cellSize * 4, boardTop + (cellSize * 8), "circle_white", "null"));
        trackCircles.add(new Player(cellSize * 4, boardTop + (cellSize * 7), "circle_white", "null"));
        trackCircles.add(new Player(cellSize * 4, boardTop + (cellSize * 6), "circle_white", "null"));
        trackCircles.add(new Player(cellSize * 3, boardTop + (cellSize * 6), "circle_white", "null"));
        trackCircles.add(new Player(cellSize * 2, boardTop + (cellSize * 6), "circle_white", "null"));
        trackCircles.add(new Player(cellSize, boardTop + (cellSize * 6), "circle_white", "null"));
        trackCircles.add(new Player(0, boardTop + (cellSize * 6), "circle_white", "null"));
        trackCircles.add(new Player(0, boardTop + (cellSize * 5), "circle_white", "null"));
        // Index 32, blue's start square at grid (0, 4).
        trackCircles.add(new Player(0, boardTop + (cellSize * 4), "circle_blue_full", "null"));
        trackCircles.add(new Player(cellSize, boardTop + (cellSize * 4), "circle_white", "null"));
        trackCircles.add(new Player(cellSize * 2, boardTop + (cellSize * 4), "circle_white", "null"));
        trackCircles.add(new Player(cellSize * 3, boardTop + (cellSize * 4), "circle_white", "null"));
        trackCircles.add(new Player(cellSize * 4, boardTop + (cellSize * 4), "circle_white", "null"));
        trackCircles.add(new Player(cellSize * 4, boardTop + (cellSize * 3), "circle_white", "null"));
        trackCircles.add(new Player(cellSize * 4, boardTop + (cellSize * 2), "circle_white", "null"));

        trackCircles.add(new Player(cellSize * 4, boardTop + (cellSize), "circle_white", "null"));


        // Red's lane runs down column 5 from row 1 to row 4, starting just below ring cell 1 at
        // (5, 0).
        laneCircles.add(new Player(cellSize * 5, boardTop + (cellSize), "circle_red_full", "null"));
        laneCircles.add(new Player(cellSize * 5, boardTop + (cellSize * 2), "circle_red_full", "null"));
        laneCircles.add(new Player(cellSize * 5, boardTop + (cellSize * 3), "circle_red_full", "null"));
        laneCircles.add(new Player(cellSize * 5, boardTop + (cellSize * 4), "circle_red_full", "null"));

        // Green's lane runs left along row 5 from column 9 to column 6.
        laneCircles.add(new Player(cellSize * 9, boardTop + (cellSize * 5), "circle_green_full", "null"));
        laneCircles.add(new Player(cellSize * 8, boardTop + (cellSize * 5), "circle_green_full", "null"));
        laneCircles.add(new Player(cellSize * 7, boardTop + (cellSize * 5), "circle_green_full", "null"));
        laneCircles.add(new Player(cellSize * 6, boardTop + (cellSize * 5), "circle_green_full", "null"));
        // Orange's lane runs up column 5 from row 9 to row 6.
        laneCircles.add(new Player(cellSize * 5, boardTop + (cellSize * 9), "circle_orange_full", "null"));
        laneCircles.add(new Player(cellSize * 5, boardTop + (cellSize * 8), "circle_orange_full", "null"));
        laneCircles.add(new Player(cellSize * 5, boardTop + (cellSize * 7), "circle_orange_full", "null"));
        laneCircles.add(new Player(cellSize * 5, boardTop + (cellSize * 6), "circle_orange_full", "null"));
        // Blue's lane runs right along row 5 from column 1 to column 4.
        laneCircles.add(new Player(cellSize, boardTop + (cellSize * 5), "circle_blue_full", "null"));
        // Blue lane cells 13 to 15 carry the tag "white", which makes createPieceView's click
        // handler ignore them. The other lane cells carry "null".
        laneCircles.add(new Player(cellSize * 2, boardTop + (cellSize * 5), "circle_blue_full", "white"));
        laneCircles.add(new Player(cellSize * 3, boardTop + (cellSize * 5), "circle_blue_full", "white"));
        laneCircles.add(new Player(cellSize * 4, boardTop + (cellSize * 5), "circle_blue_full", "white"));

        // Views are added in the order home circles, lanes, ring, then pawns, so the pawns added
        // last draw over the circles.
        for (int i = 0; i < homeCircles.size(); i++) {
            RelativeLayout.LayoutParams cellParams = new RelativeLayout.LayoutParams(cellSize, cellSize);
            // Home circles are tagged "white", so tapping one does nothing.
            View pieceView = createPieceView(homeCircles.get(i).getName(), homeCircles.get(i).getX(), homeCircles.get(i).getY(), homeCircles.get(i).getImageName());

            boardLayout.addView(pieceView, cellParams);
        }

        for (int i = 0; i < laneCircles.size(); i++) {
            RelativeLayout.LayoutParams cellParams = new RelativeLayout.LayoutParams(cellSize, cellSize);
            View pieceView = createPieceView(laneCircles.get(i).getName(), laneCircles.get(i).getX(), laneCircles.get(i).getY(), laneCircles.get(i).getImageName());

            boardLayout.addView(pieceView, cellParams);
        }

        for (int i = 0; i < trackCircles.size(); i++) {
            RelativeLayout.LayoutParams cellParams = new RelativeLayout.LayoutParams(cellSize, cellSize);
            // Ring circles are tagged "null". A tap on one reaches handlePawnClick but matches no
            // branch.
            View pieceView = createPieceView(trackCircles.get(i).getName(), trackCircles.get(i).getX(), trackCircles.get(i).getY(), trackCircles.get(i).getImageName());

            boardLayout.addView(pieceView, cellParams);
        }

        // Pawns are built only for playing colours. Each starts on its home circle's spot with a
        // home tag such as "blue_1", and createPieceView also binds it to a robot slot when the
        // tag equals one of robotPawnTag1 to robotPawnTag4.
        if (isPlayingBlue) {
            blueDominoes.add(new Player(homeInset, homeInset + (boardTop), "blue_domino_1", "blue_1"));
            blueDominoes.add(new Player(homeInset + cellSize, homeInset + (boardTop), "blue_domino_1", "blue_2"));
            blueDominoes.add(new Player(homeInset, homeInset + (boardTop + cellSize), "blue_domino_1", "blue_3"));
            blueDominoes.add(new Player(homeInset + cellSize, homeInset + (boardTop + cellSize), "blue_domino_1", "blue_4"));
            for (int i = 0; i < blueDominoes.size(); i++) {
                RelativeLayout.LayoutParams cellParams = new RelativeLayout.LayoutParams(cellSize, cellSize);
                View pieceView = createPieceView(blueDominoes.get(i).getName(), blueDominoes.get(i).getX(), blueDominoes.get(i).getY(), blueDominoes.get(i).getImageName());

                boardLayout.addView(pieceView, cellParams);
                // The outer view gets the same tag as its image, so tag lookups over pieceViews
                // and the retag loops in the click handlers find it.
                pieceView.setTag(blueDominoes.get(i).getImageName());
                pieceViews.add(pieceView);
            }
        }
        // Red's four pawns start on the same spots as red's home circles.
        if (isPlayingRed) {
            redDominoes.add(new Player(ProductAddFormula.computeProductAdd(cellSize, 2, boardWidth, -homeInset), homeInset + (boardTop), "red_domino_1", "red_1"));
            redDominoes.add(new Player(boardWidth - cellSize - homeInset, homeInset + (boardTop), "red_domino_1", "red_2"));
            redDominoes.add(new Player(ProductAddFormula.computeProductAdd(cellSize, 2, boardWidth, -homeInset), homeInset + (boardTop + cellSize), "red_domino_1", "red_3"));
            redDominoes.add(new Player(boardWidth - cellSize - homeInset, homeInset + (boardTop + cellSize), "red_domino_1", "red_4"));
            for (int i = 0; i < redDominoes.size(); i++) {
                RelativeLayout.LayoutParams cellParams = new RelativeLayout.LayoutParams(cellSize, cellSize);
                View pieceView = createPieceView(redDominoes.get(i).getName(), redDominoes.get(i).getX(), redDominoes.get(i).getY(), redDominoes.get(i).getImageName());
                boardLayout.addView(pieceView, cellParams);
                pieceView.setTag(redDominoes.get(i).getImageName());
                pieceViews.add(pieceView);
            }
        }
        if (isPlayingGreen) {
            greenDominoes.add(new Player(ProductAddFormula.computeProductAdd(cellSize, 2, boardWidth, -homeInset), ProductAddFormula.computeProductAdd(cellSize, 2, boardBottom, -homeInset), "green_domino_1", "green_1"));
            greenDominoes.add(new Player(boardWidth - cellSize - homeInset, ProductAddFormula.computeProductAdd(cellSize, 2, boardBottom, -homeInset), "green_domino_1", "green_2"));
            greenDominoes.add(new Player(ProductAddFormula.computeProductAdd(cellSize, 2, boardWidth, -homeInset), boardBottom - cellSize - homeInset, "green_domino_1", "green_3"));
            greenDominoes.add(new Player(boardWidth - cellSize - homeInset, boardBottom - cellSize - homeInset, "green_domino_1", "green_4"));
            for (int i = 0; i < greenDominoes.size(); i++) {
                RelativeLayout.LayoutParams cellParams = new RelativeLayout.LayoutParams(cellSize, cellSize);
                View pieceView = createPieceView(greenDominoes.get(i).getName(), greenDominoes.get(i).getX(), greenDominoes.get(i).getY(), greenDominoes.get(i).getImageName());
                boardLayout.addView(pieceView, cellParams);
                pieceView.setTag(greenDominoes.get(i).getImageName());
                pieceViews.add(pieceView);
            }
        }
        if (isPlayingOrange) {
            orangeDominoes.add(new Player(homeInset, ProductAddFormula.computeProductAdd(cellSize, 2, boardBottom, -homeInset), "orange_domino_1", "orange_1"));
            orangeDominoes.add(new Player(homeInset + cellSize, ProductAddFormula.computeProductAdd(cellSize, 2, boardBottom, -homeInset), "orange_domino_1", "orange_2"));
            orangeDominoes.add(new Player(homeInset, boardBottom - cellSize - homeInset, "orange_domino_1", "orange_3"));
            orangeDominoes.add(new Player(homeInset + cellSize, boardBottom - cellSize - homeInset, "orange_domino_1", "orange_4"));
            for (int i = 0; i < orangeDominoes.size(); i++) {
                RelativeLayout.LayoutParams cellParams = new RelativeLayout.LayoutParams(cellSize, cellSize);
                View pieceView = createPieceView(orangeDominoes.get(i).getName(), orangeDominoes.get(i).getX(), orangeDominoes.get(i).getY(), orangeDominoes.get(i).getImageName());

                boardLayout.addView(pieceView, cellParams);
                pieceView.setTag(orangeDominoes.get(i).getImageName());
                pieceViews.add(pieceView);
            }
        }

        // Every route holds 44 tokens: all 40 track squares, starting at the colour's own filled
        // square and wrapping round, then that colour's four lane squares from the track inward.
        // bluePath starts at track 32, the blue square, so it runs 32..39, then 0..31, then blue
        // lanes 12..15.
        bluePath.add(new Token(trackCircles.get(32).getX(), trackCircles.get(32).getY(), 0));
        bluePath.add(new Token(trackCircles.get(33).getX(), trackCircles.get(33).getY(), 0));
        bluePath.add(new Token(trackCircles.get(34).getX(), trackCircles.get(34).getY(), 0));
        bluePath.add(new Token(trackCircles.get(35).getX(), trackCircles.get(35).getY(), 0));
        bluePath.add(new Token(trackCircles.get(36).getX(), trackCircles.get(36).getY(), 0));
        bluePath.add(new Token(trackCircles.get(37).getX(), trackCircles.get(37).getY(), 0));
        bluePath.add(new Token(trackCircles.get(38).getX(), trackCircles.get(38).getY(), 0));
        bluePath.add(new Token(trackCircles.get(39).getX(), trackCircles.get(39).getY(), 0));
        // Ring cells 0 to 31 complete blue's lap after 32 to 39, and the lane follows at route
        // positions 40 to 43.
        for (int i = 0; i < 32; i++) {
            bluePath.add(new Token(trackCircles.get(i).getX(), trackCircles.get(i).getY(), 0));
        }
        // Blue lane cells 12 to 15 are added from the ring inward, so position 40 is the lane cell
        // next to the ring.
        bluePath.add(new Token(laneCircles.get(12).getX(), laneCircles.get(12).getY(), 0));
        bluePath.add(new Token(laneCircles.get(13).getX(), laneCircles.get(13).getY(), 0));
        bluePath.add(new Token(laneCircles.get(14).getX(), laneCircles.get(14).getY(), 0));
        bluePath.add(new Token(laneCircles.get(15).getX(), laneCircles.get(15).getY(), 0));

        // redPath starts at track 2, the red square, wraps through 0 and 1, and ends on red lanes
        // 0..3. Its last track square, cell (5, 0), sits directly above lane 0 at (5, 1).
        for (int i = 2; i < trackCircles.size(); i++) {
            // Ring cells 2 to 39 fill red's positions 0 to 37.
            redPath.add(new Token(trackCircles.get(i).getX(), trackCircles.get(i).getY(), 0));
        }
        // Ring cells 0 and 1 become red positions 38 and 39, the last ring cells before its lane.
        redPath.add(new Token(trackCircles.get(0).getX(), trackCircles.get(0).getY(), 0));
        redPath.add(new Token(trackCircles.get(1).getX(), trackCircles.get(1).getY(), 0));
        // Red lane cells 0 to 3 become positions 40 to 43.
        redPath.add(new Token(laneCircles.get(0).getX(), laneCircles.get(0).getY(), 0));
        redPath.add(new Token(laneCircles.get(1).getX(), laneCircles.get(1).getY(), 0));
        redPath.add(new Token(laneCircles.get(2).getX(), laneCircles.get(2).getY(), 0));
        redPath.add(new Token(laneCircles.get(3).getX(), laneCircles.get(3).getY(), 0));

        // greenPath starts at track 12, the green square: 28 squares to the end of the list plus
        // 0..11, then green lanes 4..7.
        for (int i = 12; i < trackCircles.size(); i++) {
            // Ring cells 12 to 39 fill green's positions 0 to 27, and cells 0 to 11 follow as 28
            // to 39.
            greenPath.add(new Token(trackCircles.get(i).getX(), trackCircles.get(i).getY(), 0));
        }
        greenPath.add(new Token(trackCircles.get(0).getX(), trackCircles.get(0).getY(), 0));
        greenPath.add(new Token(trackCircles.get(1).getX(), trackCircles.get(1).getY(), 0));
        greenPath.add(new Token(trackCircles.get(2).getX(), trackCircles.get(2).getY(), 0));
        greenPath.add(new Token(trackCircles.get(3).getX(), trackCircles.get(3).getY(), 0));
        greenPath.add(new Token(trackCircles.get(4).getX(), trackCircles.get(4).getY(), 0));
        greenPath.add(new Token(trackCircles.get(5).getX(), trackCircles.get(5).getY(), 0));
        greenPath.add(new Token(trackCircles.get(6).getX(), trackCircles.get(6).getY(), 0));
        greenPath.add(new Token(trackCircles.get(7).getX(), trackCircles.get(7).getY(), 0));
        greenPath.add(new Token(trackCircles.get(8).getX(), trackCircles.get(8).getY(), 0));
        greenPath.add(new Token(trackCircles.get(9).getX(), trackCircles.get(9).getY(), 0));
        greenPath.add(new Token(trackCircles.get(10).getX(), trackCircles.get(10).getY(), 0));
        greenPath.add(new Token(trackCircles.get(11).getX(), trackCircles.get(11).getY(), 0));
        greenPath.add(new Token(laneCircles.get(4).getX(), laneCircles.get(4).getY(), 0));
        greenPath.add(new Token(laneCircles.get(5).getX(), laneCircles.get(5).getY(), 0));
        greenPath.add(new Token(laneCircles.get(6).getX(), laneCircles.get(6).getY(), 0));
        greenPath.add(new Token(laneCircles.get(7).getX(), laneCircles.get(7).getY(), 0));

        // orangePath starts at track 22, the orange square: 18 squares plus 0..21, then orange lanes
        // 8..11.
        for (int i = 22; i < trackCircles.size(); i++) {
            // Ring cells 22 to 39 fill orange's positions 0 to 17, and cells 0 to 21 follow as 18
            // to 39.
            orangePath.add(new Token(trackCircles.get(i).getX(), trackCircles.get(i).getY(), 0));
        }
        for (int i = 0; i < 22; i++) {
            orangePath.add(new Token(trackCircles.get(i).getX(), trackCircles.get(i).getY(), 0));
        }
        // Orange lane cells 8 to 11 become positions 40 to 43.
        orangePath.add(new Token(laneCircles.get(8).getX(), laneCircles.get(8).getY(), 0));
        orangePath.add(new Token(laneCircles.get(9).getX(), laneCircles.get(9).getY(), 0));
        orangePath.add(new Token(laneCircles.get(10).getX(), laneCircles.get(10).getY(), 0));
        orangePath.add(new Token(laneCircles.get(11).getX(), laneCircles.get(11).getY(), 0));

        // opponentCells mirrors trackCircles index for index. Only imageName is used, so its
        // coordinates are 0.
        for (int i = 0; i < trackCircles.size(); i++) {
            opponentCells.add(new Player(0, 0, "circle_white", "null"));
        }
    }

    /**
     * scheduleAutoMove passes the computer's pawn slots here, and the tag on the image picks the
     * branch as in handlePawnClick, but without status messages. Being synchronized, it runs under
     * the same lock as movePawn and the dice methods.
     */
    public synchronized void handleEachPieceClick(View pawnView, ImageView pawnImage) {

        // Keeps the pawn above the circles it slides over.
        pawnView.bringToFront();

        // A home piece moves only when diceValue is 6 and turn is 1. Any other tap on it does
        // nothing.
        if (pawnImage.getTag().equals("blue_1") || pawnImage.getTag().equals("blue_2") || pawnImage.getTag().equals("blue_3")
                || pawnImage.getTag().equals("blue_4")) {

            // A six brings a piece out of home onto the first cell
            if (diceValue == 6 && turn == 1) {

                // A pawn already on the start cell blocks entry, and the method returns with the
                // turn unchanged.
                if (bluePath.get(0).getState() == 1) return;

                // The start cell is marked before animating, so later checks in the same roll see
                // it taken.
                bluePath.get(0).setState(1);

                // The X and Y animators share the duration moveDelay + 200, so both axes finish
                // together and the piece travels in a straight line.
                ObjectAnimator.ofFloat(pawnView, View.TRANSLATION_X, pawnView.getTranslationX(),
                        bluePath.get(0).getX()).setDuration(moveDelay + 200)
                        .start();
                ObjectAnimator.ofFloat(pawnView, View.TRANSLATION_Y, pawnView.getTranslationY(),
                        bluePath.get(0).getY()).setDuration(moveDelay + 200)
                        .start();

                // The tag is mapped to a number first, so the second switch can retag and reset
                // fields by number.
                int pieceNumber = 0;
                switch (pawnImage.getTag().toString()) {
                    case "blue_1":
                        pieceNumber = 1;
                        break;
                    case "blue_2":
                        pieceNumber = 2;
                        break;
                    case "blue_3":
                        pieceNumber = 3;
                        break;
                    case "blue_4":
                        pieceNumber = 4;
                        break;
                }

                // Each case resets one pawn's route fields to the start cell and gives it its play
                // tag.
                switch (pieceNumber) {
                    case 1:
                        // Every view in pieceViews with the home tag is retagged, so all views
                        // sharing it stay in step. pawnImage is then set directly, so it changes even
                        // if it is not in the list.
                        for (View other : pieceViews) {
                            if (other.getTag().equals("blue_1")) {
                                other.setTag("blue_play_1");
                            }
                        }
                        pawnImage.setTag("blue_play_1");
                        isPlayingBlue1 = true;
                        bluePosition1 = 0;
                        // Entering costs one step from this piece's counter. Later moves need
                        // blueStepsLeft1 to be at least diceValue.
                        blueStepsLeft1 = blueStepsLeft1 - 1;
                        break;
                    case 2:
                        for (View other : pieceViews) {
                            if (other.getTag().equals("blue_2")) {
                                other.setTag("blue_play_2");
                            }
                        }
                        pawnImage.setTag("blue_play_2");
                        isPlayingBlue2 = true;
                        bluePosition2 = 0;
                        blueStepsLeft2 = blueStepsLeft2 - 1;
                        break;
                    case 3:
                        for (View other : pieceViews) {
                            if (other.getTag().equals("blue_3")) {
                                other.setTag("blue_play_3");
                            }
                        }
                        pawnImage.setTag("blue_play_3");
                        isPlayingBlue3 = true;
                        bluePosition3 = 0;
                        blueStepsLeft3 = blueStepsLeft3 - 1;
                        break;
                    case 4:
                        for (View other : pieceViews) {
                            if (other.getTag().equals("blue_4")) {
                                other.setTag("blue_play_4");
                            }
                        }
                        pawnImage.setTag("blue_play_4");
                        isPlayingBlue4 = true;
                        bluePosition4 = 0;
                        blueStepsLeft4 = blueStepsLeft4 - 1;
                        break;
                }

                // The dice is enabled again, but updateTurn at the end of this branch passes the
                // turn on.
                diceImage.setEnabled(true);
                // Each entry adds 1 to the colour's score. numberOfRobot follows only the colour
                // named by robotColor.
                numberOfBlue = numberOfBlue + 1;
                if (robotColor.equals("blue")) numberOfRobot = numberOfBlue;

                // diceValue is cleared before movePiece and placePiece, so the same six cannot
                // move a second pawn.
                diceValue = 0;

                // Capture check on the start cell runs before placePiece writes this pawn's tag
                // there, as in handlePawnClick.
                movePiece("blue",0);
                placePiece("blue",0,pawnImage.getTag().toString());

                gameStartBlue = true;

                // Unlike handlePawnClick's entry, which keeps the turn for another roll, this
                // entry passes the turn straight away.
                updateTurn();
            }
        } else if (pawnImage.getTag().equals("blue_play_1")) {
            // A track move needs turn 1 and at least diceValue steps left for this piece.
            if (turn == 1 && blueStepsLeft1 >= diceValue) {
                // For example, bluePosition1 10 with a roll of 4 gives target 14. If blueStepsLeft1
                // were 3, the roll of 4 fails the check above and the tap does nothing.
                int target = bluePosition1 + diceValue;
                // Cells past the end of the track are not checked for occupancy
                if (target >= 44 || bluePath.get(target).getState() != 1) {
                    // The old cell is freed in bluePath and on the shared board before movePawn
                    // starts the steps.
                    bluePath.get(bluePosition1).setState(0);
                    placePiece("blue",bluePosition1,"null");
                    // The tag is unchanged by the calls above. movePawn gets the view, the
                    // destination index and the tag.
                    String tag = pawnImage.getTag().toString();
                    // movePawn returns at once; the pawn finishes its move on gameTimer.
                    movePawn(pawnView, target, tag);
                }
            }
        } else if (pawnImage.getTag().equals("blue_play_2")) {
            if (turn == 1 && blueStepsLeft2 >= diceValue) {
                int target = bluePosition2 + diceValue;
                if (target >= 44 || bluePath.get(target).getState() != 1) {
                    bluePath.get(bluePosition2).setState(0);
                    placePiece("blue",bluePosition2,"null");
                    String tag = pawnImage.getTag().toString();
                    movePawn(pawnView, target, tag);
                }
            }
        } else if (pawnImage.getTag().equals("blue_play_3")) {
            if (turn == 1 && blueStepsLeft3 >= diceValue) {
                int target = bluePosition3 + diceValue;
                if (target >= 44 || bluePath.get(target).getState() != 1) {
                    bluePath.get(bluePosition3).setState(0);
                    placePiece("blue",bluePosition3,"null");
                    String tag = pawnImage.getTag().toString();
                    movePawn(pawnView, target, tag);
                }
            }
        } else if (pawnImage.getTag().equals("blue_play_4")) {
            if (turn == 1 && blueStepsLeft4 >= diceValue) {
                int target = bluePosition4 + diceValue;
                if (target >= 44 || bluePath.get(target).getState() != 1) {
                    bluePath.get(bluePosition4).setState(0);
                    placePiece("blue",bluePosition4,"null");
                    String tag = pawnImage.getTag().toString();
                    movePawn(pawnView, target, tag);
                }
            }
        }

        else if ((pawnImage.getTag().equals("red_1") || pawnImage.getTag().equals("red_2") || pawnImage.getTag().equals("red_3")
                || pawnImage.getTag().equals("red_4"))) {

            // Red mirrors the blue home branch, gated on turn 2 and red's start cell.
            if (diceValue == 6 && turn == 2) {

                // A red pawn on red's start cell blocks entry.
                if (redPath.get(0).getState() == 1) return;

                redPath.get(0).setState(1);

                ObjectAnimator.ofFloat(pawnView, View.TRANSLATION_X, pawnView.getTranslationX(),
                        redPath.get(0).getX()).setDuration(moveDelay + 200)
                        .start();
                ObjectAnimator.ofFloat(pawnView, View.TRANSLATION_Y, pawnView.getTranslationY(),
                        redPath.get(0).getY()).setDuration(moveDelay + 200)
                        .start();

                int pieceNumber = 0;
                switch (pawnImage.getTag().toString()) {
                    case "red_1":
                        pieceNumber = 1;
                        break;
                    case "red_2":
                        pieceNumber = 2;
                        break;
                    case "red_3":
                        pieceNumber = 3;
                        break;
                    case "red_4":
                        pieceNumber = 4;
                        break;
                }

                switch (pieceNumber) {
                    case 1:
                        for (View other : pieceViews) {
                            if (other.getTag().equals("red_1")) {
                                other.setTag("red_play_1");
                            }
                        }
                        pawnImage.setTag("red_play_1");
                        isPlayingRed1 = true;
                        redPosition1 = 0;
                        redStepsLeft1 = redStepsLeft1 - 1;
                        break;
                    case 2:
                        for (View other : pieceViews) {
                            if (other.getTag().equals("red_2")) {
                                other.setTag("red_play_2");
                            }
                        }
                        pawnImage.setTag("red_play_2");
                        isPlayingRed2 = true;
                        redPosition2 = 0;
                        redStepsLeft2 = redStepsLeft2 - 1;
                        break;
                    case 3:
                        for (View other : pieceViews) {
                            if (other.getTag().equals("red_3")) {
                                other.setTag("red_play_3");
                            }
                        }
                        pawnImage.setTag("red_play_3");
                        isPlayingRed3 = true;
                        redPosition3 = 0;
                        redStepsLeft3 = redStepsLeft3 - 1;
                        break;
                    case 4:
                        for (View other : pieceViews) {
                            if (other.getTag().equals("red_4")) {
                                other.setTag("red_play_4");
                            }
                        }
                        pawnImage.setTag("red_play_4");
                        isPlayingRed4 = true;
                        redPosition4 = 0;
                        redStepsLeft4 = redStepsLeft4 - 1;
                        break;
                }

                diceImage.setEnabled(true);
                numberOfRed = numberOfRed + 1;
                // numberOfRobot follows numberOfRed only when the computer plays red.
                if (robotColor.equals("red")) numberOfRobot = numberOfRed;

                diceValue = 0;

                // Red position 0 is ring cell 2, where any other colour's pawn is captured first.
                movePiece("red",0);
                placePiece("red",0,pawnImage.getTag().toString());

                gameStartRed = true;

                // The turn passes straight after the red entry.
                updateTurn();
            }
        } else if (pawnImage.getTag().equals("red_play_1")) {
            // Red track moves follow the blue rules, gated on turn 2.
            if (turn == 2 && redStepsLeft1 >= diceValue) {
                // For example, redPosition1 36 with a roll of 5 gives 41, a red lane cell, which
                // skips the occupancy lookup.
                int target = redPosition1 + diceValue;
                if (target >= 44 || redPath.get(target).getState() != 1) {
                    redPath.get(redPosition1).setState(0);
                    placePiece("red",redPosition1,"null");
                    String tag = pawnImage.getTag().toString();
                    movePawn(pawnView, target, tag);
                }
            }
        } else if (pawnImage.getTag().equals("red_play_2")) {
            if (turn == 2 && redStepsLeft2 >= diceValue) {
                int target = redPosition2 + diceValue;
                if (target >= 44 || redPath.get(target).getState() != 1) {
                    redPath.get(redPosition2).setState(0);
                    placePiece("red",redPosition2,"null");
                    String tag = pawnImage.getTag().toString();
                    movePawn(pawnView, target, tag);
                }
            }
        } else if (pawnImage.getTag().equals("red_play_3")) {
            if (turn == 2 && redStepsLeft3 >= diceValue) {
                int target = redPosition3 + diceValue;
                if (target >= 44 || redPath.get(target).getState() != 1) {
                    redPath.get(redPosition3).setState(0);
                    placePiece("red",redPosition3,"null");
                    String tag = pawnImage.getTag().toString();
                    movePawn(pawnView, target, tag);
                }
            }
        } else if (pawnImage.getTag().equals("red_play_4")) {
            if (turn == 2 && redStepsLeft4 >= diceValue) {
                int target = redPosition4 + diceValue;
                if (target >= 44 || redPath.get(target).getState() != 1) {
                    redPath.get(redPosition4).setState(0);
                    placePiece("red",redPosition4,"null");
                    String tag = pawnImage.getTag().toString();
                    movePawn(pawnView, target, tag);
                }
            }
        }

        else if ((pawnImage.getTag().equals("green_1") || pawnImage.getTag().equals("green_2") || pawnImage.getTag().equals("green_3")
                || pawnImage.getTag().equals("green_4"))) {

            // Green mirrors the blue home branch, gated on turn 3 and green's start cell.
            if (diceValue == 6 && turn == 3) {

                // A green pawn on green's start cell blocks entry.
                if (greenPath.get(0).getState() == 1) return;

                greenPath.get(0).setState(1);

                ObjectAnimator.ofFloat(pawnView, View.TRANSLATION_X, pawnView.getTranslationX(),
                        greenPath.get(0).getX()).setDuration(moveDelay + 200)
                        .start();
                ObjectAnimator.ofFloat(pawnView, View.TRANSLATION_Y, pawnView.getTranslationY(),
                        greenPath.get(0).getY()).setDuration(moveDelay + 200)
                        .start();

                int pieceNumber = 0;
                switch (pawnImage.getTag().toString()) {
                    case "green_1":
                        pieceNumber = 1;
                        break;
                    case "green_2":
                        pieceNumber = 2;
                        break;
                    case "green_3":
                        pieceNumber = 3;
                        break;
                    case "green_4":
                        pieceNumber = 4;
                        break;
                }

                switch (pieceNumber) {
                    case 1:
                        for (View other : pieceViews) {
                            if (other.getTag().equals("green_1")) {
                                other.setTag("green_play_1");
                            }
                        }
                        pawnImage.setTag("green_play_1");
                        isPlayingGreen1=true;
                        greenPosition1 = 0;
                        greenStepsLeft1 = greenStepsLeft1 - 1;
                        break;
                    case 2:
                        for (View other : pieceViews) {
                            if (other.getTag().equals("green_2")) {
                                other.setTag("green_play_2");
                            }
                        }
                        pawnImage.setTag("green_play_2");
                        isPlayingGreen2=true;
                        greenPosition2 = 0;
                        greenStepsLeft2 = greenStepsLeft2 - 1;
                        break;
                    case 3:
                        for (View other : pieceViews) {
                            if (other.getTag().equals("green_3")) {
                                other.setTag("green_play_3");
                            }
                        }
                        pawnImage.setTag("green_play_3");
                        isPlayingGreen3=true;
                        greenPosition3 = 0;
                        greenStepsLeft3 = greenStepsLeft3 - 1;
                        break;
                    case 4:
                        for (View other : pieceViews) {
                            if (other.getTag().equals("green_4")) {
                                other.setTag("green_play_4");
                            }
                        }
                        pawnImage.setTag("green_play_4");
                        isPlayingGreen4=true;
                        greenPosition4 = 0;
                        greenStepsLeft4 = greenStepsLeft4 - 1;
                        break;
                }

                diceImage.setEnabled(true);
                numberOfGreen = numberOfGreen + 1;
                // numberOfRobot follows numberOfGreen only when the computer plays green.
                if (robotColor.equals("green")) numberOfRobot = numberOfGreen;

                diceValue = 0;

                movePiece("green",0);
                placePiece("green",0,pawnImage.getTag().toString());

                gameStartGreen = true;

                // The turn passes straight after the green entry.
                updateTurn();
            }
        } else if (pawnImage.getTag().equals("green_play_1")) {
            // Green track moves follow the blue rules, gated on turn 3.
            if (turn == 3 && greenStepsLeft1 >= diceValue) {
                // For example, greenPosition1 10 with a roll of 3 gives target 13, allowed unless
                // greenPath token 13 holds a green pawn.
                int target = greenPosition1 + diceValue;
                if (target >= 44 || greenPath.get(target).getState() != 1) {
                    greenPath.get(greenPosition1).setState(0);
                    placePiece("green",greenPosition1,"null");
                    String tag = pawnImage.getTag().toString();
                    movePawn(pawnView, target, tag);
                }
            }
        } else if (pawnImage.getTag().equals("green_play_2")) {
            if (turn == 3 && greenStepsLeft2 >= diceValue) {
                int target = greenPosition2 + diceValue;
                if (target >= 44 || greenPath.get(target).getState() != 1) {
                    greenPath.get(greenPosition2).setState(0);
                    placePiece("green",greenPosition2,"null");
                    String tag = pawnImage.getTag().toString();
                    movePawn(pawnView, target, tag);
                }
            }
        } else if (pawnImage.getTag().equals("green_play_3")) {
            if (turn == 3 && greenStepsLeft3 >= diceValue) {
                int target = greenPosition3 + diceValue;
                if (target >= 44 || greenPath.get(target).getState() != 1) {
                    greenPath.get(greenPosition3).setState(0);
                    placePiece("green",greenPosition3,"null");
                    String tag = pawnImage.getTag().toString();
                    movePawn(pawnView, target, tag);
                }
            }
        } else if (pawnImage.getTag().equals("green_play_4")) {
            if (turn == 3 && greenStepsLeft4 >= diceValue) {
                int target = greenPosition4 + diceValue;
                if (target >= 44 || greenPath.get(target).getState() != 1) {
                    greenPath.get(greenPosition4).setState(0);
                    placePiece("green",greenPosition4,"null");
                    String tag = pawnImage.getTag().toString();
                    movePawn(pawnView, target, tag);
                }
            }
        }
        else if ((pawnImage.getTag().equals("orange_1") || pawnImage.getTag().equals("orange_2") || pawnImage.getTag().equals("orange_3")
                || pawnImage.getTag().equals("orange_4"))) {

            // Orange mirrors the blue home branch, gated on turn 4 and orange's start cell.
            if(diceValue == 6 && turn == 4) {

                // An orange pawn on orange's start cell blocks entry.
                if (orangePath.get(0).getState() == 1) return;

                orangePath.get(0).setState(1);

                ObjectAnimator.ofFloat(pawnView, View.TRANSLATION_X, pawnView.getTranslationX(),
                        orangePath.get(0).getX()).setDuration(moveDelay+200)
                        .start();
                ObjectAnimator.ofFloat(pawnView, View.TRANSLATION_Y, pawnView.getTranslationY(),
                        orangePath.get(0).getY()).setDuration(moveDelay+200)
                        .start();

                int pieceNumber = 0;
                switch(pawnImage.getTag().toString()){

                    case "orange_1" : pieceNumber = 1;
                        break;
                    case "orange_2" : pieceNumber = 2;
                        break;
                    case "orange_3" : pieceNumber = 3;
                        break;
                    case "orange_4" : pieceNumber = 4;
                        break;

                }

                switch (pieceNumber)
                {
                    case 1:
                        for(View other : pieceViews )
                        {
                            if(other.getTag().equals("orange_1"))
                            {
                                other.setTag("orange_play_1");
                            }
                        }
                        pawnImage.setTag("orange_play_1");
                        isPlayingOrange1=true;
                        orangePosition1=0;
                        orangeStepsLeft1=orangeStepsLeft1-1;
                        break;
                    case 2:
                        for(View other : pieceViews )
                        {
                            if(other.getTag().equals("orange_2"))
                            {
                                other.setTag("orange_play_2");
                            }
                        }
                        pawnImage.setTag("orange_play_2");
                        isPlayingOrange2=true;
                        orangePosition2=0;
                        orangeStepsLeft2=orangeStepsLeft2-1;
                        break;
                    case 3:
                        for(View other : pieceViews )
                        {
                            if(other.getTag().equals("orange_3"))
                            {
                                other.setTag("orange_play_3");
                            }
                        }
                        pawnImage.setTag("orange_play_3");
                        isPlayingOrange3=true;
                        orangePosition3=0;
                        orangeStepsLeft3=orangeStepsLeft3-1;
                        break;
                    case 4:
                        for(View other : pieceViews )
                        {
                            if(other.getTag().equals("orange_4"))
                            {
                                other.setTag("orange_play_4");
                            }
                        }
                        pawnImage.setTag("orange_play_4");
                        isPlayingOrange4=true;
                        orangePosition4=0;
                        orangeStepsLeft4=orangeStepsLeft4-1;
                        break;
                }

                diceImage.setEnabled(true);
                numberOfOrange = numberOfOrange + 1;
                // numberOfRobot follows numberOfOrange only when the computer plays orange.
                if(robotColor.equals("orange")) numberOfRobot = numberOfOrange;

                diceValue=0;

                movePiece("orange",0);
                placePiece("orange",0,pawnImage.getTag().toString());

                gameStartOrange=true;

                // The turn passes straight after the orange entry.
                updateTurn();
            }
        }
        else if (pawnImage.getTag().equals("orange_play_1"))
        {
            // Orange track moves follow the blue rules, gated on turn 4.
            if(turn==4 && orangeStepsLeft1 >= diceValue)
            {
                // For example, orangePosition1 39 with a roll of 2 gives 41, an orange lane cell.
                int target = orangePosition1 + diceValue;
                if (target >= 44 || orangePath.get(target).getState() != 1) {
                    orangePath.get(orangePosition1).setState(0);
                    placePiece("orange",orangePosition1,"null");
                    String tag = pawnImage.getTag().toString();
                    movePawn(pawnView, target, tag);
                }
            }
        }
        else if (pawnImage.getTag().equals("orange_play_2"))
        {
            if(turn==4 && orangeStepsLeft2 >= diceValue)
            {
                int target = orangePosition2 + diceValue;
                if (target >= 44 || orangePath.get(target).getState() != 1) {
                    orangePath.get(orangePosition2).setState(0);
                    placePiece("orange",orangePosition2,"null");
                    String tag = pawnImage.getTag().toString();
                    movePawn(pawnView, target, tag);
                }
            }
        }
        else if (pawnImage.getTag().equals("orange_play_3"))
        {
            if(turn==4 && orangeStepsLeft3 >= diceValue)
            {
                int target = orangePosition3 + diceValue;
                if (target >= 44 || orangePath.get(target).getState() != 1) {
                    orangePath.get(orangePosition3).setState(0);
                    placePiece("orange",orangePosition3,"null");
                    String tag = pawnImage.getTag().toString();
                    movePawn(pawnView, target, tag);
                }
            }
        }
        else if (pawnImage.getTag().equals("orange_play_4"))
        {
            if(turn==4 && orangeStepsLeft4 >= diceValue)
            {
                int target = orangePosition4 + diceValue;
                if (target >= 44 || orangePath.get(target).getState() != 1) {
                    orangePath.get(orangePosition4).setState(0);
                    placePiece("orange",orangePosition4,"null");
                    String tag = pawnImage.getTag().toString();
                    movePawn(pawnView, target, tag);
                }
            }
        }
    }

    /**
     * Shows the end-of-game pop-up and sets gameOver. Win or loss depends only on whether
     * currentTurn equals robotColor, the computer's colour, so this must be called while
     * currentTurn still names the colour in question.
     */
    public final void showResultDialog() {
        final Dialog dialog = new Dialog(this);
        // Not cancelable, so the close button is the only way out.
        dialog.setCancelable(false);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.pop_up);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The pop-up's button, coin text, result text and result image are looked up from the
        // pop_up layout.
        Button closeButton = dialog.findViewById(R.id.button);
        TextView coinsText = dialog.findViewById(R.id.textView9);
        TextView resultText = dialog.findViewById(R.id.textView10);
        ImageView resultImage = dialog.findViewById(R.id.imageView2);

        // gameOver is set before the dialog shows, so the close button's onBackPressed leaves the
        // screen instead of asking again.
        gameOver = true;

        // A currentTurn other than robotColor counts as the human's win and shows congratulations
        // with the first-rank medal.
        if (!currentTurn.equals(robotColor)) {
            resultText.setText(getResources().getString(R.string.congratulations));
            resultImage.setBackgroundResource(R.drawable.rank_medal_rank_1);
        } else {
            // The computer's colour won, so the loss text and the coins image are shown.
            resultText.setText(getResources().getString(R.string.better_luck_next_time));
            resultImage.setBackgroundResource(R.drawable.coins);
        }

        // The coin text is the same fixed string for a win and a loss.
        coinsText.setText(getResources().getString(R.string.you_got_79_coins_d));

        // Closing goes through onBackPressed, which leaves because gameOver is already set.
        closeButton.setOnClickListener(view -> onBackPressed());

        dialog.show();
    }

    /**
     * Rolls, then decides after moveDelay + 900 ms on a Handler of the calling thread's
     * Looper; the lock covers only the scheduling, not the delayed decision, which reads diceValue
     * when it fires.
     */
    public synchronized void scheduleAutoMove() {
        // animateDice posts its frames 40 ms apart and sets diceValue only after the last one. The
        // decision below runs moveDelay + 900 ms after this call and reads whatever diceValue
        // holds then.
        animateDice();
        // The roll sound starts together with the animation.
        soundPool.play(rollDiceSound, soundVolume, soundVolume, 1, 0, 1);
        // The Runnable is created fresh on each call, so a retry after a six schedules its own
        // separate decision.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // && binds tighter than ||, so each line is one whole clause; turn selects
                // the score tested: 1 blue, 2 red, 3 green, 4 orange. A roll of 1 to 5 with that
                // score at 0 passes the turn with no move.
                if (diceValue > 0 && diceValue < 6 && numberOfBlue == 0 && turn == 1
                        || diceValue > 0 && diceValue < 6 && numberOfRed == 0 && turn == 2
                        || diceValue > 0 && diceValue < 6 && numberOfGreen == 0 && turn == 3
                        || diceValue > 0 && diceValue < 6 && numberOfOrange == 0 && turn == 4) {
                    // updateTurn passes the turn, and updatePawnPosition moves the dice and calls
                    // scheduleAutoMove again if the new turn is the computer's.
                    updateTurn();
                    updatePawnPosition();
                } else {
                    // A pawn is chosen only when turn equals robotTurn; otherwise a roll of
                    // 1 to 5 with a nonzero score moves nothing here.
                    if (diceValue > 0 && diceValue < 6 && numberOfRobot > 0 && turn == robotTurn) {
                        // updatePreyFlags needs robotColor to be set and reads canMove1 to
                        // canMove4 from this same roll.
                        updatePreyFlags(SinglePlayer.this);
                        // With no flag set, the first playing, movable slot in the order 1 to 4
                        // moves.
                        if (!prey1 && !prey2 && !prey3 && !prey4) {
                            // Every colour uses the same slot pairs: 1 robotPawnView1/robotPawnImage1,
                            // 2 robotPawnView2/robotPawnImage2, 3 robotPawnView3/robotPawnImage3, 4
                            // robotPawnView4/robotPawnImage4. The first match in slot order 1 to 4
                            // wins, so at most one handleEachPieceClick runs.
                            switch (robotColor) {
                                case "red":// computer is red
                                    if (isPlayingRed1 && canMove1) {
                                        handleEachPieceClick(robotPawnView1, robotPawnImage1);
                                    } else if (isPlayingRed2 && canMove2) {
                                        handleEachPieceClick(robotPawnView2, robotPawnImage2);
                                    } else if (isPlayingRed3 && canMove3) {
                                        handleEachPieceClick(robotPawnView3, robotPawnImage3);
                                    } else if (isPlayingRed4 && canMove4) {
                                        handleEachPieceClick(robotPawnView4, robotPawnImage4);
                                    }
                                    break;
                                case "blue":// computer is blue
                                    if (isPlayingBlue1 && canMove1) {
                                        handleEachPieceClick(robotPawnView1, robotPawnImage1);
                                    } else if (isPlayingBlue2 && canMove2) {
                                        handleEachPieceClick(robotPawnView2, robotPawnImage2);
                                    } else if (isPlayingBlue3 && canMove3) {
                                        handleEachPieceClick(robotPawnView3, robotPawnImage3);
                                    } else if (isPlayingBlue4 && canMove4) {
                                        handleEachPieceClick(robotPawnView4, robotPawnImage4);
                                    }
                                    break;
                                case "green":// computer is green
                                    if (isPlayingGreen1 && canMove1) {
                                        handleEachPieceClick(robotPawnView1, robotPawnImage1);
                                    } else if (isPlayingGreen2 && canMove2) {
                                        handleEachPieceClick(robotPawnView2, robotPawnImage2);
                                    } else if (isPlayingGreen3 && canMove3) {
                                        handleEachPieceClick(robotPawnView3, robotPawnImage3);
                                    } else if (isPlayingGreen4 && canMove4) {
                                        handleEachPieceClick(robotPawnView4, robotPawnImage4);
                                    }
                                    break;
                                case "orange":// computer is orange
                                    if (isPlayingOrange1 && canMove1) {
                                        handleEachPieceClick(robotPawnView1, robotPawnImage1);
                                    } else if (isPlayingOrange2 && canMove2) {
                                        handleEachPieceClick(robotPawnView2, robotPawnImage2);
                                    } else if (isPlayingOrange3 && canMove3) {
                                        handleEachPieceClick(robotPawnView3, robotPawnImage3);
                                    } else if (isPlayingOrange4 && canMove4) {
                                        handleEachPieceClick(robotPawnView4, robotPawnImage4);
                                    }
                                    break;
                            }
                        } else {// only pawns whose flag is set may move
                            // For example, with prey2 and prey4 both set, slot 2 moves, since the
                            // chain stops at the first slot whose flag, playing and canMove tests
                            // all pass.
                            switch (robotColor) {
                                case "red":// computer is red
                                    if (isPlayingRed1 && canMove1 && prey1) {
                                        handleEachPieceClick(robotPawnView1, robotPawnImage1);
                                    } else if (isPlayingRed2 && canMove2 && prey2) {
                                        handleEachPieceClick(robotPawnView2, robotPawnImage2);
                                    } else if (isPlayingRed3 && canMove3 && prey3) {
                                        handleEachPieceClick(robotPawnView3, robotPawnImage3);
                                    } else if (isPlayingRed4 && canMove4 && prey4) {
                                        handleEachPieceClick(robotPawnView4, robotPawnImage4);
                                    }
                                    break;
                                case "blue":// computer is blue
                                    if (isPlayingBlue1 && canMove1 && prey1) {
                                        handleEachPieceClick(robotPawnView1, robotPawnImage1);
                                    } else if (isPlayingBlue2 && canMove2 && prey2) {
                                        handleEachPieceClick(robotPawnView2, robotPawnImage2);
                                    } else if (isPlayingBlue3 && canMove3 && prey3) {
                                        handleEachPieceClick(robotPawnView3, robotPawnImage3);
                                    } else if (isPlayingBlue4 && canMove4 && prey4) {
                                        handleEachPieceClick(robotPawnView4, robotPawnImage4);
                                    }
                                    break;
                                case "green":// computer is green
                                    if (isPlayingGreen1 && canMove1 && prey1) {
                                        handleEachPieceClick(robotPawnView1, robotPawnImage1);
                                    } else if (isPlayingGreen2 && canMove2 && prey2) {
                                        handleEachPieceClick(robotPawnView2, robotPawnImage2);
                                    } else if (isPlayingGreen3 && canMove3 && prey3) {
                                        handleEachPieceClick(robotPawnView3, robotPawnImage3);
                                    } else if (isPlayingGreen4 && canMove4 && prey4) {
                                        handleEachPieceClick(robotPawnView4, robotPawnImage4);
                                    }
                                    break;
                                case "orange":// computer is orange
                                    if (isPlayingOrange1 && canMove1 && prey1) {
                                        handleEachPieceClick(robotPawnView1, robotPawnImage1);
                                    } else if (isPlayingOrange2 && canMove2 && prey2) {
                                        handleEachPieceClick(robotPawnView2, robotPawnImage2);
                                    } else if (isPlayingOrange3 && canMove3 && prey3) {
                                        handleEachPieceClick(robotPawnView3, robotPawnImage3);
                                    } else if (isPlayingOrange4 && canMove4 && prey4) {
                                        handleEachPieceClick(robotPawnView4, robotPawnImage4);
                                    }
                                    break;
                            }
                        }
                    }

                    // Exclusive with the branch above, since diceValue cannot be both 6 and 1 to
                    // 5; a 6 gets here even when numberOfRobot is 0.
                    if (diceValue == 6 && turn == robotTurn) {
                        // Logged at error level on every computer six, whatever the computer's
                        // colour.
                        Log.e( "isPlaying_red_1"+"",isPlayingRed1+"");
                        switch (robotColor) {
                            // A start-cell state of 0 means the cell is free. Every home clause
                            // repeats that test, so once the cell is taken the chain falls through
                            // to the pawns already on the board.
                            case "red":// computer is red
                                // ищем первую фишку, которую можно вывести из дома

                                if (!isPlayingRed1 && redPath.get(0).state == 0) {
                                    // Slot 1 reaches handleEachPieceClick's home branch while
                                    // robotPawnImage1 still carries its home tag. After entry the
                                    // same slot reaches the play branch.
                                    handleEachPieceClick(robotPawnView1, robotPawnImage1);
                                } else if (!isPlayingRed2 && redPath.get(0).state == 0) {
                                    handleEachPieceClick(robotPawnView2, robotPawnImage2);
                                } else if (!isPlayingRed3 && redPath.get(0).state == 0) {
                                    handleEachPieceClick(robotPawnView3, robotPawnImage3);
                                } else if (!isPlayingRed4 && redPath.get(0).state == 0) {
                                    handleEachPieceClick(robotPawnView4, robotPawnImage4);
                                }
                                // иначе находим первую фишку, которая может двигаться
                                else if (isPlayingRed1  && canMove1) {
                                        // A pawn already on the board moves six only when
                                        // animateDice left its canMove flag set.
                                        handleEachPieceClick(robotPawnView1, robotPawnImage1);
                                } else if (isPlayingRed2  && canMove2) {
                                    handleEachPieceClick(robotPawnView2, robotPawnImage2);
                                } else if (isPlayingRed3  && canMove3) {
                                    handleEachPieceClick(robotPawnView3, robotPawnImage3);
                                } else if (isPlayingRed4  && canMove4) {
                                    handleEachPieceClick(robotPawnView4, robotPawnImage4);
                                } else {
                                    // With nothing able to enter or move on a 6, roll again; each
                                    // retry replays the animation and sound and waits another
                                    // moveDelay + 900 ms.
                                    scheduleAutoMove();
                                }


                                break;
                            // Blue uses bluePath token 0, ring cell 32, as its start-cell test.
                            case "blue":// computer is blue
                                // ищем первую фишку, которую можно вывести из дома
                                if (!isPlayingBlue1 && bluePath.get(0).state == 0) {
                                    handleEachPieceClick(robotPawnView1, robotPawnImage1);
                                } else if (!isPlayingBlue2 && bluePath.get(0).state == 0) {
                                    handleEachPieceClick(robotPawnView2, robotPawnImage2);
                                } else if (!isPlayingBlue3 && bluePath.get(0).state == 0) {
                                    handleEachPieceClick(robotPawnView3, robotPawnImage3);
                                } else if (!isPlayingBlue4 && bluePath.get(0).state == 0) {
                                    handleEachPieceClick(robotPawnView4, robotPawnImage4);
                                }
                                // иначе находим первую фишку, которая может двигаться
                                else if (isPlayingBlue1 && canMove1) {
                                    handleEachPieceClick(robotPawnView1, robotPawnImage1);
                                } else if (isPlayingBlue2 && canMove2) {
                                    handleEachPieceClick(robotPawnView2, robotPawnImage2);
                                } else if (isPlayingBlue3 && canMove3) {
                                    handleEachPieceClick(robotPawnView3, robotPawnImage3);
                                } else if (isPlayingBlue4 && canMove4) {
                                    handleEachPieceClick(robotPawnView4, robotPawnImage4);
                                } else {
                                    scheduleAutoMove();
                                }
                                break;
                            // Green uses greenPath token 0, ring cell 12, as its start-cell test.
                            case "green":// computer is green
                                // ищем первую фишку, которую можно вывести из дома
                                if (!isPlayingGreen1 && greenPath.get(0).state == 0) {
                                    handleEachPieceClick(robotPawnView1, robotPawnImage1);
                                } else if (!isPlayingGreen2 && greenPath.get(0).state == 0) {
                                    handleEachPieceClick(robotPawnView2, robotPawnImage2);
                                } else if (!isPlayingGreen3 && greenPath.get(0).state == 0) {
                                    handleEachPieceClick(robotPawnView3, robotPawnImage3);
                                } else if (!isPlayingGreen4 && greenPath.get(0).state == 0) {
                                    handleEachPieceClick(robotPawnView4, robotPawnImage4);
                                }
                                // иначе находим первую фишку, которая может двигаться
                                else if (isPlayingGreen1  && canMove1) {
                                    handleEachPieceClick(robotPawnView1, robotPawnImage1);
                                } else if (isPlayingGreen2 && canMove2) {
                                    handleEachPieceClick(robotPawnView2, robotPawnImage2);
                                } else if (isPlayingGreen3 && canMove3) {
                                    handleEachPieceClick(robotPawnView3, robotPawnImage3);
                                } else if (isPlayingGreen4 && canMove4) {
                                    handleEachPieceClick(robotPawnView4, robotPawnImage4);
                                } else {
                                    scheduleAutoMove();
                                }
                                break;
                            // Orange uses orangePath token 0, ring cell 22, as its start-cell
                            // test.
                            case "orange":// computer is orange
                                // ищем первую фишку, которую можно вывести из дома
                                if (!isPlayingOrange1 && orangePath.get(0).state == 0) {
                                    handleEachPieceClick(robotPawnView1, robotPawnImage1);
                                } else if (!isPlayingOrange2 && orangePath.get(0).state == 0) {
                                    handleEachPieceClick(robotPawnView2, robotPawnImage2);
                                } else if (!isPlayingOrange3 && orangePath.get(0).state == 0) {
                                    handleEachPieceClick(robotPawnView3, robotPawnImage3);
                                } else if (!isPlayingOrange4 && orangePath.get(0).state == 0) {
                                    handleEachPieceClick(robotPawnView4, robotPawnImage4);
                                }
                                // иначе находим первую фишку, которая может двигаться
                                else if (isPlayingOrange1  && canMove1) {
                                    handleEachPieceClick(robotPawnView1, robotPawnImage1);
                                } else if (isPlayingOrange2 && canMove2) {
                                    handleEachPieceClick(robotPawnView2, robotPawnImage2);
                                } else if (isPlayingOrange3 && canMove3) {
                                    handleEachPieceClick(robotPawnView3, robotPawnImage3);
                                } else if (isPlayingOrange4 && canMove4) {
                                    handleEachPieceClick(robotPawnView4, robotPawnImage4);
                                } else {
                                    scheduleAutoMove();
                                }

                                break;

                        }
                    }

                }
            }
        }, moveDelay + 900);
    }


    /**
     * Builds the colour choice dialog. Each option pairs the human with the computer in the
     * opposite corner of the board.
     */
    public final void showColorDialog() {

        // A new dialog is built on each call, and the option views are looked up from it again.
        final Dialog dialog = new Dialog(SinglePlayer.this);
        // Not cancelable, so back and outside taps cannot close it; confirmButton is the only way
        // out, and it always runs layoutBoard and updatePawnPosition first.
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.select_color_layout);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // confirmButton and the eight option views are kept in fields, because checkboxClick
        // restyles them on every tap.
        confirmButton = dialog.findViewById(R.id.message1);

        firstOptionFrame = dialog.findViewById(R.id.checkbox_selection_1);

        firstOptionImage = dialog.findViewById(R.id.checkbox_image_1);

        secondOptionFrame = dialog.findViewById(R.id.checkbox_selection_5);

        secondOptionImage = dialog.findViewById(R.id.checkbox_image_5);

        thirdOptionFrame = dialog.findViewById(R.id.checkbox_selection_3);

        thirdOptionImage = dialog.findViewById(R.id.checkbox_image_3);

        fourthOptionFrame = dialog.findViewById(R.id.checkbox_selection_4);

        fourthOptionImage = dialog.findViewById(R.id.checkbox_image_4);

        // One listener serves all eight views, and checkboxClick works out the option from the
        // view id.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkboxClick(v);
            }
        };

        // Frames and their images share the listener, so a tap on either selects the same option.
        firstOptionFrame.setOnClickListener(clickListener);
        firstOptionImage.setOnClickListener(clickListener);
        secondOptionFrame.setOnClickListener(clickListener);
        secondOptionImage.setOnClickListener(clickListener);
        thirdOptionFrame.setOnClickListener(clickListener);
        thirdOptionImage.setOnClickListener(clickListener);
        fourthOptionFrame.setOnClickListener(clickListener);
        fourthOptionImage.setOnClickListener(clickListener);

        // Flags are tested in order: blueSelected (green), redSelected (orange), greenSelected
        // (blue), orangeSelected (red). A later true flag overwrites turn, robotColor,
        // robotTurn, the pawn tags and numberOfRobot, but the isPlaying flags set by earlier blocks
        // stay true. With none set, those fields keep their previous values.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // computer is green
                if (blueSelected) {

                    isPlayingBlue = true;
                    // turn (1) differs from robotTurn (3) here, so the turn ==
                    // robotTurn gate in scheduleAutoMove stays closed until turn reaches 3;
                    // each block below pairs the two the same way.
                    turn = 1;
                    robotColor = "green";
                    robotTurn = 3;// 3rd player

                    // pawn tags
                    robotPawnTag1 = "green_1";
                    robotPawnTag2 = "green_2";
                    robotPawnTag3 = "green_3";
                    robotPawnTag4 = "green_4";

                    // numberOfRobot takes the chosen colour's score at the moment of confirming.
                    numberOfRobot = numberOfGreen;

                    isPlayingGreen = true;
                }
                if (redSelected) {

                    //orange
                    isPlayingRed = true;
                    turn = 2;
                    robotColor = "orange";
                    robotTurn = 4;// 4th player

                    // pawn tags
                    robotPawnTag1 = "orange_1";
                    robotPawnTag2 = "orange_2";
                    robotPawnTag3 = "orange_3";
                    robotPawnTag4 = "orange_4";

                    numberOfRobot = numberOfOrange;

                    isPlayingOrange = true;
                }
                if (greenSelected) {
                    isPlayingGreen = true;
                    turn = 3;
                    robotColor = "blue";
                    robotTurn = 1;// 1st player

                    // pawn tags
                    robotPawnTag1 = "blue_1";
                    robotPawnTag2 = "blue_2";
                    robotPawnTag3 = "blue_3";
                    robotPawnTag4 = "blue_4";

                    numberOfRobot = numberOfBlue;

                    isPlayingBlue = true;
                }
                if (orangeSelected) {
                    isPlayingOrange = true;
                    turn = 4;
                    robotColor = "red";
                    robotTurn = 2;// 2nd player

                    // pawn tags
                    robotPawnTag1 = "red_1";
                    robotPawnTag2 = "red_2";
                    robotPawnTag3 = "red_3";
                    robotPawnTag4 = "red_4";

                    numberOfRobot = numberOfRed;

                    isPlayingRed = true;

                }

                // layoutBoard runs after the pawn tags are set, so createPieceView can bind the
                // computer's pawns. It runs before updatePawnPosition, which needs diceView and
                // the board sizes.
                layoutBoard();
                updatePawnPosition();
                // Dismissed last, after the board exists and the first turn has started.
                dialog.dismiss();
            }
        });
        // The dialog opens here; nothing else happens until confirm is tapped.
        dialog.show();
    }

    /*
    Randomly choose the dice value.
    Verify if each pawn there is any movement posible.
    Start a loop to move the pawn when his turn comes.
     */


    public synchronized void animateDice() {
        // A new Handler on the calling thread runs one frame 40 ms later. Each frame calls
        // animateDice again, so the frames form a chain of posts rather than a loop.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Resources res = getResources();
                // Each frame drawable is looked up by name from diceAnimNames at run time.
                int frameId = res.getIdentifier(diceAnimNames[diceFrameIndex], "drawable", getPackageName());
                diceImage.setImageResource(frameId);

                // diceFrameIndex serves here as the frame index into diceAnimNames. It advances
                // before the comparison, so with N frames the runnable shows frames 0 to N-1 over
                // N posts and then rolls once. It is reset to 0 afterwards, so the next call
                // starts from the first frame again.
                if (++diceFrameIndex < diceAnimNames.length) {
                    animateDice(); // Next image
                } else {
                    diceFrameIndex = 0;

                    // Generate a random index between 0 and the size of the array
                    int randomIndex = new Random().nextInt(diceNames.length);
                    // The same random index picks both the face image and the value, so
                    // diceNames[0] shows the face for a 1.
                    diceValue = randomIndex+1;
                    // rolledSix is true only for a six. It drives the extra label refresh
                    // after the movability checks.
                    if (diceValue==6){
                        rolledSix=true;
                    }else {rolledSix=false;}
                    if (diceValue==6) {
                        // The six sound plays in addition to the roll sound the caller started.
                        soundPool.play(diceSixSound, soundVolume, soundVolume, 1, 0, 1);
                    }
                    // The final face is looked up by name from diceNames with the same index as
                    // diceValue.
                    int resourceId = res.getIdentifier(diceNames[randomIndex], "drawable", getPackageName());
                    diceImage.setImageResource(resourceId);
                    // The dice stays disabled until updatePawnPosition or an entry in
                    // handlePawnClick enables it again.
                    diceImage.setEnabled(false);
                    // Every slot starts movable for the new roll, and the checks below can only
                    // clear flags.
                    canMove1=true;
                    canMove2=true;
                    canMove3=true;
                    canMove4=true;
                        // The blocked count and noMovePossible restart for each roll.
                        blockedCount=0;
                    noMovePossible = false;
                    // Only the colour whose turn it is gets checked, and slot n refers to that
                    // colour's pawn n.
                    switch (turn) {

                        case 1:
                            if(isPlayingBlue1){
                            if (blueStepsLeft1<diceValue){
                             // blockedCount was just reset to 0 and this is the first check of the
                             // turn, so assigning 1 has the same effect as incrementing.
                             blockedCount=1;
                                             canMove1=false;


                                Log.e("counter_blue1",""+blockedCount);
                            }
                            // For example, bluePosition1 10 with a roll of 4 checks bluePath token
                            // 14. A target of 44 or more is skipped because it would be past the
                            // last token.
                            if ((bluePosition1 + diceValue<44)){
                                // A blue pawn on the target blocks this one, counted once more in
                                // blockedCount.
                                if(bluePath.get(bluePosition1 + diceValue ).state==1) {
                                    blockedCount++;
                                    canMove1=false;
                                }
                            }}
                            // Pawns 2 to 4 add to the count instead of assigning it.
                            if(isPlayingBlue2){
                            if (blueStepsLeft2<diceValue){
                             blockedCount++;
                                             canMove2=false;
                                Log.e("counter_blue2",""+blockedCount);
                            }
                            if ((bluePosition2 + diceValue<44)){
                                if (bluePath.get(bluePosition2 + diceValue ).state==1) {
                                    blockedCount++;
                                    canMove2=false;
                                }
                            }}
                            if(isPlayingBlue3){
                            if (blueStepsLeft3<diceValue){
                                                                blockedCount++;
                                             canMove3=false;
                            }
                            if ((bluePosition3 + diceValue<44)){
                                if (bluePath.get(bluePosition3 + diceValue ).state==1) {
                                    blockedCount++;
                                    canMove3=false;
                                }
                            }}
                            if(isPlayingBlue4){
                            if (blueStepsLeft4<diceValue){
                                                                blockedCount++;
                                            canMove4=false;
                            }
                            if ((bluePosition4 + diceValue<44)){
                                if (bluePath.get(bluePosition4 + diceValue).state==1) {
                                    blockedCount++;
                                    canMove4=false;
                                }
                            }}
                            // noMovePossible holds only when the counted blocks equal numberOfBlue and
                            // gameStartBlue is set. When it holds, the turn prompt and skip
                            // button below are not shown for this roll.
                            noMovePossible = (blockedCount == numberOfBlue && gameStartBlue);
                            break;
                        // Red repeats the blue checks on redPath with its own counters.
                        case 2:
                            if(isPlayingRed1){
                            if (redStepsLeft1<diceValue){
                                blockedCount=1;
                                canMove1=false;
                                Log.e("counter_red1",""+blockedCount);
                            }
                            if ((redPosition1 + diceValue<44)){
                                if (redPath.get(redPosition1 + diceValue ).state==1) {
                                    blockedCount++;
                                    canMove1=false;
                                }
                            }}
                            if(isPlayingRed2){
                            if (redStepsLeft2<diceValue){
                                blockedCount++;
                                canMove2=false;
                                Log.e("counter_red2",""+blockedCount);
                            }
                            if ((redPosition2 + diceValue<44)){
                                if (redPath.get(redPosition2 + diceValue).state==1) {
                                    blockedCount++;
                                    canMove2=false;
                                }
                            }}
                            if(isPlayingRed3){
                            if (redStepsLeft3<diceValue){
                                                                blockedCount++;
                                canMove3=false;
                            }
                            if ((redPosition3 + diceValue<44)){
                                if (redPath.get(redPosition3 + diceValue).state==1) {
                                    blockedCount++;
                                    canMove3=false;
                                }
                            }}
                            if(isPlayingRed4){
                            if (redStepsLeft4<diceValue){
                                                                blockedCount++;
                                canMove4=false;
                            }
                            if ((redPosition4 + diceValue<44)){
                                if (redPath.get(redPosition4 + diceValue).state==1) {
                                    blockedCount++;
                                    canMove4=false;
                                }
                            }}
                            // With numberOfRed 2 and both pawns blocked, blockedCount 2 makes this
                            // true once red has started.
                            noMovePossible = (blockedCount == numberOfRed && gameStartRed);
                            break;
                        case 3:
                            if(isPlayingGreen1){
                            if (greenStepsLeft1<diceValue){
                                blockedCount=1;
                                canMove1=false;
                                Log.e("counter_green1",""+blockedCount);
                            }
                            if ((greenPosition1 + diceValue<44)){
                                if (greenPath.get(greenPosition1 + diceValue).state==1) {
                                    blockedCount++;
                                    canMove1=false;
                                }
                            }}
                            if(isPlayingGreen2){
                            if (greenStepsLeft2<diceValue){
                                blockedCount++;
                                canMove2=false;
                                Log.e("counter_green2",""+blockedCount);
                            }
                            if ((greenPosition2 + diceValue<44)){
                                if (greenPath.get(greenPosition2 + diceValue).state==1) {
                                    blockedCount++;
                                    canMove2=false;
                                }
                            }}
                            if(isPlayingGreen3){
                            if (greenStepsLeft3<diceValue){
                                                                blockedCount++;
                                canMove3=false;
                            }
                            if ((greenPosition3 + diceValue<44)){
                                if (greenPath.get(greenPosition3 + diceValue).state==1) {
                                    blockedCount++;
                                    canMove3=false;
                                }
                            }}
                            if(isPlayingGreen4){
                            if (greenStepsLeft4<diceValue){
                                                                blockedCount++;
                                canMove4=false;
                            }
                            if ((greenPosition4 + diceValue<44)){
                                if (greenPath.get(greenPosition4 + diceValue).state==1) {
                                    blockedCount++;
                                    canMove4=false;
                                }
                            }}
                            noMovePossible = (blockedCount == numberOfGreen && gameStartGreen);
                            break;
                        case 4:
                            if(isPlayingOrange1){
                            if (orangeStepsLeft1<diceValue){
                                blockedCount=1;
                                canMove1=false;
                            }
                            if ((orangePosition1 + diceValue<44)){
                                if (orangePath.get(orangePosition1 + diceValue).state==1) {
                                    blockedCount++;
                                    canMove1=false;
                                }
                            }}
                            if(isPlayingOrange2){
                            if (orangeStepsLeft2<diceValue){
                                blockedCount++;
                                canMove2=false;
                            }
                            if ((orangePosition2 + diceValue<44)){
                                if (orangePath.get(orangePosition2 + diceValue).state==1) {
                                    blockedCount++;
                                    canMove2=false;
                                }
                            }}
                            if(isPlayingOrange3){
                            if (orangeStepsLeft3<diceValue){
                                                                blockedCount++;
                                canMove3=false;
                            }
                            if ((orangePosition3 + diceValue<44)){
                                if (orangePath.get(orangePosition3 + diceValue).state==1) {
                                    blockedCount++;
                                    canMove3=false;
                                }
                            }}
                            if(isPlayingOrange4){
                            if (orangeStepsLeft4<diceValue){
                                                                blockedCount++;
                                canMove4=false;
                            }
                            if ((orangePosition4 + diceValue<44)){
                                if (orangePath.get(orangePosition4 + diceValue).state==1) {
                                    blockedCount++;
                                    canMove4=false;
                                }
                            }}
                            noMovePossible = (blockedCount == numberOfOrange && gameStartOrange);
                            break;
                    }

                    // Logged at error level after every roll, for blue and red only.
                    Log.e("number_of_blue",""+numberOfBlue);
                    Log.e("number_of_red",""+numberOfRed);

// PendingSinglePlayerMove runs moveDelay + 900 ms after the roll settles, 1200 ms with moveDelay
// 300, on both human and computer turns.
new Handler().postDelayed(new PendingSinglePlayerMove(SinglePlayer.this), moveDelay + 900);

                    // With a move possible, the human's status text asks for a pawn, and infoText
                    // appears for any roll but six.
                    if(!noMovePossible){

                        // The prompt needs blue pawns on the board and a human blue turn.
                        if (diceValue > 0 && diceValue <= 6 && numberOfBlue > 0) {
                            if  (turn == 1 && turn != robotTurn) {
                                        blueStatusText.setAnimation(createScaleAnimation(animationDuration));
                                        blueStatusText.setText(getResources().getString(R.string.choose_pawn));
                                // A six shows no hint here, since a six can also bring a pawn out.
                                if (diceValue!=6)
                                        infoText.setVisibility(View.VISIBLE);
                                                                }



                        }

                        if (diceValue > 0 && diceValue <= 6 && numberOfRed > 0) {
                            if (turn == 2 && turn != robotTurn) {
                                        redStatusText.setAnimation(createScaleAnimation(animationDuration));
                                        redStatusText.setText(getResources().getString(R.string.choose_pawn));
                                if (diceValue!=6)
                                        infoText.setVisibility(View.VISIBLE);
                                }

                        }

                        if (diceValue > 0 && diceValue <= 6 && numberOfGreen > 0) {
                            if(turn == 3 && turn != robotTurn) {
                                        greenStatusText.setAnimation(createScaleAnimation(animationDuration));
                                        greenStatusText.setText(getResources().getString(R.string.choose_pawn));
                                if (diceValue!=6)
                                        infoText.setVisibility(View.VISIBLE);


                                }
                        }

                        if (diceValue > 0 && diceValue <= 6 && numberOfOrange > 0) {
                            if(turn == 4 && turn != robotTurn){
                                        orangeStatusText.setAnimation(createScaleAnimation(animationDuration));
                                        orangeStatusText.setText(getResources().getString(R.string.choose_pawn));
                                if (diceValue!=6)
                                        infoText.setVisibility(View.VISIBLE);


                                }
                        }

                    }

                    // Verifica se o jogador tirou um seis
                    if (diceValue == 6 || rolledSix) {
                        // This block runs even when noMovePossible is set, so a six always prompts
                        // a human to choose.
                        if(turn == 1 && turn != robotTurn) {
                                    blueStatusText.setAnimation(createScaleAnimation(animationDuration));
                                    blueStatusText.setText(getResources().getString(R.string.choose_pawn));

                            }

                        if (turn == 2 && turn != robotTurn) {
                                    redStatusText.setAnimation(createScaleAnimation(animationDuration));
                                    redStatusText.setText(getResources().getString(R.string.choose_pawn));


                            }

                        if(turn == 3 && turn != robotTurn){
                                    greenStatusText.setAnimation(createScaleAnimation(animationDuration));
                                    greenStatusText.setText(getResources().getString(R.string.choose_pawn));


                            }

                        if(turn == 4 && turn != robotTurn){
                                    orangeStatusText.setAnimation(createScaleAnimation(animationDuration));
                                    orangeStatusText.setText(getResources().getString(R.string.choose_pawn));


                            }

                    }


                    // Pawns are enabled only on a human turn, so during the computer's turn taps
                    // on them are not delivered.
                    for (View v : pieceViews) {
                        ImageView pawn = v.findViewById(R.id.piece_image);
                        // turn is read after the roll, so a roll on the computer's turn leaves
                        // every pawn disabled.
                        if (turn != robotTurn) {
                            pawn.setEnabled(true);
                        }
                    }
                }
            }
        }, 40);

        // Each call disables the dice at once, including the chained frame calls, so a second tap
        // cannot start another roll while frames are still running.
        diceImage.setEnabled(false);

    }

    /**
     * Synchronized like handleEachPieceClick and the dice methods, so these instance methods never
     * run at the same moment on the same activity.
     */
    public final synchronized void movePawn(View pawnView,int target,String pawnTag) {
        // The hint shown after a non-six roll is hidden once a move starts.
        infoText.setVisibility(View.GONE);

        // A fresh Timer is created for every move, and the field is overwritten, so getGameTimer,
        // onPause and onDestroy only reach the newest one.
        gameTimer = new Timer();

        // java.util.Timer runs DelayedMoveTask on its own background thread, first at once and
        // then every moveDelay ms, with the pawn's tag, view and target.
        gameTimer.schedule(new DelayedMoveTask(this,pawnTag,pawnView,target),0,moveDelay);
    }



    /**
     * Places diceView at the corner spot for the current turn value. It then either schedules the
     * computer's move or re-enables the dice for the human.
     */
    public synchronized void updatePawnPosition() {

        // With cellSize 98 and boardTop 260, the dice sits at (245, 505) for turn 1, (686, 505)
        // for turn 2, (686, 946) for turn 3 and (245, 946) for turn 4, beside each colour's
        // corner.
        switch (turn) {
            case 1:
            diceView.setTranslationX((cellSize*2)+(cellSize/2));
            diceView.setTranslationY((boardTop+(cellSize*2))+(cellSize/2));
              break;
            case 2:
            diceView.setTranslationX(cellSize*7);
            diceView.setTranslationY((boardTop+(cellSize*2))+(cellSize/2));
             break;
            case 3:
            diceView.setTranslationX(cellSize*7);
            diceView.setTranslationY(boardTop+(cellSize*7));
             break;
            case 4:
            diceView.setTranslationX(((cellSize*2)+(cellSize/2)));
            diceView.setTranslationY(boardTop+(cellSize*7));
                break;
        }

        // Logged at error level on every call, before the turn is acted on.
        Log.e("turn = ",""+turn);

        // On the computer's turn its roll starts by itself. On a human turn the dice is only
        // enabled and waits for a tap.
        if(turn == robotTurn){
         scheduleAutoMove();


        }else{
            // The human's dice becomes tappable; handlePawnClick then starts the roll.
            diceImage.setEnabled(true);
        }
    }






    /**
     * Shows a loaded rewarded ad and grants an extra chance when the reward is earned. Without a
     * loaded ad it only shows a toast.
     */
    public final void showRewardedAd() {
        // rewardedAd is null until an ad has loaded, and again once a shown ad has been dismissed.
        if (rewardedAd != null) {
            // The reward callback runs only when the user earns the reward, not when the ad is
            // merely shown.
            rewardedAd.show(this, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    Log.d("video_ads", "The user earned the reward.");
                    // One extra chance per reward, stored under "extra_chance" and shown in the
                    // counter at once.
                    extraChances++;
                    prefsEditor.putInt("extra_chance", extraChances).apply();

                    extraChanceText.setText(getString(R.string.extra_chace)+" : "+extraChances);
                    Toast.makeText(getApplicationContext(), R.string.ads_reward, Toast.LENGTH_SHORT).show();

                }
            });

            // The content callback is set right after show is called on the same ad object.
            rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when the ad is dismissed.
                    // Don't forget to set the ad reference to null so you
                    // don't show the ad a second time.
                    Log.d("video_ads", "Ad was dismissed.");
                    rewardedAd = null;
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when the ad failed to show.
                    Log.d("video_ads", "Ad failed to show.");
                    Toast.makeText(getApplicationContext(), "Ad failed to show.", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when the ad is shown.
                    Log.d("video_ads", "Ad was shown.");
                }
            });
        } else {
            // No ad has loaded yet; onResume requests one again through RewardedAd.load.
            Log.d("video_ads", "The rewarded ad wasn't ready yet.");
            Toast.makeText(getApplicationContext(), R.string.ads_relaod, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Places and labels the status panels of the playing colours. It needs robotColor to be set,
     * because equals is called on it.
     */
    public final void updateTurnLabels() {
        // Text colours come from the theme's textColorRes, which onResume sets.
        extraChanceText.setTextColor(getResources().getColor(textColorRes));

// Only playing colours get a visible panel; the others keep whatever visibility the layout gave
// them.
if (isPlayingBlue) {
    bluePanel.setVisibility(View.VISIBLE);
    blueStatusText.setTextColor(getResources().getColor(textColorRes));
    // The blue panel sits just above the board's top-left corner: x 10 and y boardTop minus its
    // own height plus 10.
    bluePanel.setTranslationX(10f);
    bluePanel.setTranslationY(boardTop - bluePanel.getHeight() + 10F);

    // robotColor must be set before this runs, because equals is called on it. It names the
    // computer's colour, so every other colour is labelled as "you".
    if (!robotColor.equals("blue")) {
        blueStatusText.setText(getResources().getString(R.string.you));
    } else blueStatusText.setText(getResources().getString(R.string.pc));
}

if (isPlayingRed) {
    redPanel.setVisibility(View.VISIBLE);
    redStatusText.setTextColor(getResources().getColor(textColorRes));
    // The red panel is right-aligned 10 px inside the board's width, above the top edge.
    redPanel.setTranslationX(boardWidth - redPanel.getWidth() - 10f);
    redPanel.setTranslationY(boardTop - redPanel.getHeight() + 10F);

    if (!robotColor.equals("red")) {
        redStatusText.setText(getResources().getString(R.string.you));
    } else redStatusText.setText(getResources().getString(R.string.pc));}

// The orange panel mirrors blue's at the bottom-left corner.
if (isPlayingOrange) {
    orangePanel.setVisibility(View.VISIBLE);
    orangeStatusText.setTextColor(getResources().getColor(textColorRes));
    orangePanel.setTranslationX(10f);
    // Bottom panels start 20 px above boardBottom.
    orangePanel.setTranslationY(boardBottom - 20);

    if (!robotColor.equals("orange")) {
        orangeStatusText.setText(getResources().getString(R.string.you));
    } else orangeStatusText.setText(getResources().getString(R.string.pc));
}

if (isPlayingGreen) {
    greenPanel.setVisibility(View.VISIBLE);
    greenStatusText.setTextColor(getResources().getColor(textColorRes));
    // The green panel is right-aligned like red's, at the bottom edge.
    greenPanel.setTranslationX((boardWidth - greenPanel.getWidth()) - 10f);
    greenPanel.setTranslationY(boardBottom - 20);

    if (!robotColor.equals("green")) {
        greenStatusText.setText(getResources().getString(R.string.you));
    } else greenStatusText.setText(getResources().getString(R.string.pc));}

    }

    // Scale-in from the view's center, kept at full size afterwards
    public AnimationSet createScaleAnimation(int duration) {
        // false means each child animation keeps its own interpolator.
        AnimationSet set = new AnimationSet(false);
        // Scales both axes from 0 to full size about the view's centre.
        set.addAnimation(new ScaleAnimation(0f, 1f, 0f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
        set.setDuration(duration);
        // fillAfter keeps the view at full size once the animation ends.
        set.setFillAfter(true);
        return set;
    }

    /**
     * Selects one option in the colour dialog from the tapped view's id and shows it as selected.
     */
    public void checkboxClick(View checkboxView) {
        // Every option is first reset to its plain frame and image and every flag cleared, so at
        // most one option ends up selected.
        this.firstOptionFrame.setBackgroundResource(R.drawable.option_frame);
        this.secondOptionFrame.setBackgroundResource(R.drawable.option_frame);
        this.thirdOptionFrame.setBackgroundResource(R.drawable.option_frame);
        this.fourthOptionFrame.setBackgroundResource(R.drawable.option_frame);
        this.firstOptionImage.setImageResource(R.drawable.option_blue);
        this.secondOptionImage.setImageResource(R.drawable.option_red);
        this.thirdOptionImage.setImageResource(R.drawable.option_green);
        this.fourthOptionImage.setImageResource(R.drawable.option_orange);
        // With all four flags false, a tap whose id matches neither switch leaves nothing
        // selected.
        this.blueSelected = false;
        this.redSelected = false;
        this.greenSelected = false;
        this.orangeSelected = false;
        // Both the checkboxes and their surrounding views select the same option
        switch (checkboxView.getId()) {
            // Option 1 is blue, option 3 green and option 4 orange, with the second frame red.
            case R.id.checkbox_selection_1:
                this.blueSelected = true;
                this.firstOptionFrame.setBackgroundResource(R.drawable.option_frame_selected);
                this.firstOptionImage.setImageResource(R.drawable.option_blue_selected);
                break;
            case R.id.checkbox_selection_3:
                this.greenSelected = true;
                this.thirdOptionFrame.setBackgroundResource(R.drawable.option_frame_selected);
                this.thirdOptionImage.setImageResource(R.drawable.option_green_selected);
                break;
            case R.id.checkbox_selection_4:
                this.orangeSelected = true;
                this.fourthOptionFrame.setBackgroundResource(R.drawable.option_frame_selected);
                this.fourthOptionImage.setImageResource(R.drawable.option_orange_selected);
                break;
            // Checkbox 5 drives the second frame and the redSelected flag, not a fifth option.
            case R.id.checkbox_selection_5:
                this.redSelected = true;
                this.secondOptionFrame.setBackgroundResource(R.drawable.option_frame_selected);
                this.secondOptionImage.setImageResource(R.drawable.option_red_selected);
                break;
        }
        // Taps on the option images come through this second switch. A frame id already matched
        // the first switch and falls to default here.
        switch (checkboxView.getId()) {
            case R.id.checkbox_image_1:
                this.blueSelected = true;
                this.firstOptionFrame.setBackgroundResource(R.drawable.option_frame_selected);
                this.firstOptionImage.setImageResource(R.drawable.option_blue_selected);
                return;
            case R.id.checkbox_image_3:
                this.greenSelected = true;
                this.thirdOptionFrame.setBackgroundResource(R.drawable.option_frame_selected);
                this.thirdOptionImage.setImageResource(R.drawable.option_green_selected);
                return;
            case R.id.checkbox_image_4:
                this.orangeSelected = true;
                this.fourthOptionFrame.setBackgroundResource(R.drawable.option_frame_selected);
                this.fourthOptionImage.setImageResource(R.drawable.option_orange_selected);
                return;
            case R.id.checkbox_image_5:
                this.redSelected = true;
                this.secondOptionFrame.setBackgroundResource(R.drawable.option_frame_selected);
                this.secondOptionImage.setImageResource(R.drawable.option_red_selected);
                return;
            default:
                return;
        }
    }
    /**
     * Inflates one piece view, places it by translation, tags its image, and wires its tap to
     * handlePawnClick. It is used for circles, pawns and the dice alike.
     */
    public View createPieceView(final String pieceName, int xPosition, int yPosition, final String tag) {
        // Inflated without a parent. The caller adds it to boardLayout with its own layout params.
        final View pieceView = this.layoutInflater.inflate(R.layout.pawn_view, null);
        final ImageView pieceImage = pieceView.findViewById(R.id.piece_image);
        // The drawable is looked up by name at run time, so pieceName must match a drawable
        // resource.
        pieceImage.setImageResource(getResources().getIdentifier(pieceName, "drawable", getPackageName()));
        // Position comes from translation, not from layout rules, which is why the animators and
        // updatePawnPosition move pieces by translation too.
        pieceView.setTranslationX(xPosition);
        pieceView.setTranslationY(yPosition);
        pieceImage.setTag(tag);
        // Building the dice view stores its image and outer view in fields, replacing any earlier
        // ones.
        if (pieceImage.getTag().equals("dice")) {
            this.diceImage = pieceImage;
            this.diceView = pieceView;
        }
        // Only the first matching tag wins; if two pawn tags are equal, later branches are
        // never reached for that tag.
        if (tag.equals(this.robotPawnTag1)) {
            this.robotPawnView1 = pieceView;
            this.robotPawnImage1 = pieceImage;
        } else if (tag.equals(this.robotPawnTag2)) {
            this.robotPawnView2 = pieceView;
            this.robotPawnImage2 = pieceImage;
        } else if (tag.equals(this.robotPawnTag3)) {
            this.robotPawnView3 = pieceView;
            this.robotPawnImage3 = pieceImage;
        } else if (tag.equals(this.robotPawnTag4)) {
            this.robotPawnView4 = pieceView;
            this.robotPawnImage4 = pieceImage;
        }
        // The click listener captures this view pair, so a later retag changes which branch of
        // handlePawnClick a tap takes without rewiring the listener.
        pieceImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "white" test uses the tag given at creation, while handlePawnClick reads the
                // image's current tag at tap time.
                if (!tag.equals("white")) {
                    SinglePlayer.handlePawnClick(SinglePlayer.this, pieceView, pieceImage);
                }
            }
        });
        // Each new view scales in over 800 ms.
        pieceImage.setAnimation(createScaleAnimation(800));
        // The caller adds the view to the board; for pawns it also records it in pieceViews.
        return pieceView;
    }
    /**
     * Shows a yes/no question with the given message. Yes ends the game and leaves, and no only
     * closes the dialog.
     */
    public void showMessageDialog(String message) {
        final Dialog dialog = new Dialog(this);
        // Back dismisses the dialog just as the cancel button does, without setting gameOver.
        dialog.setCancelable(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_message);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button dialogOkButton = dialog.findViewById(R.id.button_ok);
        Button dialogCancelButton = dialog.findViewById(R.id.button_cancel);
        TextView dialogMessage = dialog.findViewById(R.id.dialog_message);
        TextView dialogTitle = dialog.findViewById(R.id.dialog_title);
        LinearLayout animationLayout = dialog.findViewById(R.id.animation_layout);
        // The message is the only text that changes between callers; title and button labels are
        // fixed strings.
        dialogMessage.setText(message);
        dialogOkButton.setText(getString(R.string.yes));
        dialogCancelButton.setText(getString(R.string.no));
        dialogTitle.setText(getString(R.string.dialog_title));
        // Yes sets gameOver, calls onBackPressed and then dismisses the dialog.
        dialogOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // gameOver is set first, so onBackPressed leaves through the base back handling
                // rather than opening this dialog again.
                gameOver = true;
                onBackPressed();
                dialog.dismiss();
            }
        });
        // No dismisses the dialog and the game continues as before.
        dialogCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
