package com.brateno.ludo_land;

import android.animation.ObjectAnimator;
import android.media.SoundPool;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import java.util.Timer;

import helpers.DiceResultTask;
import helpers.StatusMessages;

/**
 * Single-player game screen. Each pawn's tag is its state: "<colour>_<n>" means still at home and
 * "<colour>_play_<n>" means on the board. Turn numbers are 1 blue, 2 red, 3 green, 4 orange.
 */
public class SinglePlayer extends BaseActivity {
    public static final int NONE = 0;
    public ImageView redAvatarImage;
    public ImageView greenAvatarImage;
    public ImageView orangeAvatarImage;
    public boolean blueFinished;
    public boolean redFinished;
    public boolean greenFinished;
    public boolean orangeFinished;
    public boolean gameOver;
    public boolean isPaused;
    public boolean autoPlay;
    public String playerName;
    public String blueName;
    public String redName;
    public String greenName;
    public String orangeName;
    public Timer gameTimer;
    public ImageView diceImage;
    public View boardView;
    public boolean blueActive;
    public boolean redActive;
    public boolean greenActive;
    public boolean orangeActive;
    public View bluePlayerView;
    public View redPlayerView;
    public View greenPlayerView;
    public View orangePlayerView;
    public ImageView blueAvatarImage;
    public String currentTurn = "0";
    public String opponentType = "rival";
    public int selectedPawn = -1;
    public int previousPawn = -1;
    public int lastDiceValue = -1;
    public int movableCount = 0;
    public boolean diceRolled = false;
    public boolean moving = false;
    public int consecutiveSixes = 0;
    public int turnCount = 0;
    public boolean firstTurn = true;

    // Handles a click on the dice or on a pawn; pawns at home need a six to enter the board,
    // pawns in play move by the dice value if the target cell (below 44) is free.
    public static void handlePawnClick(SinglePlayer player, View pawnView, ImageView pawnImage) {
        // Raise the touched view so its animation draws above the other pawns and cells it passes
        // over.
        pawnView.bringToFront();
        // The dice shares this handler with the pawns. After a roll the method carries on, but
        // "dice" matches no pawn tag, so it ends at the final else if diceValue is non-zero.
        if (pawnImage.getTag().equals("dice")) {
            player.rollDice();
            SoundPool pool = player.soundPool;
            int soundId = player.diceSoundId;
            float volume = player.soundVolume;
            pool.play(soundId, volume, volume, 1, 0, 1.0F);
            // The rolled value is handled by DiceResultTask after animationDelay + 900 ms, letting
            // the roll animation and sound finish first. With animationDelay 100 that is 1000 ms.
            new Handler().postDelayed(new DiceResultTask(player), player.animationDelay + 900);
        }
        // A diceValue of 0 means no roll is waiting to be used. Pawn clicks are ignored until the
        // dice is rolled, and again once a move has used the value.
        if (player.diceValue == 0) {
            return;
        }
        TextView statusText;
        int messageId;
        if (pawnImage.getTag().equals("blue_1") || pawnImage.getTag().equals("blue_2")
                || pawnImage.getTag().equals("blue_3") || pawnImage.getTag().equals("blue_4")) {
            // A home pawn leaves only on a six and only on its own colour's turn. Any other click
            // on a home pawn returns quietly, with no message.
            if (player.diceValue != 6 || player.currentPlayer != 1) {
                return;
            }
            // State 1 marks an occupied cell. Entry is refused while the colour's own start cell
            // is taken, and the blocked message below is shown instead.
            if (player.blueCells.get(0).getState() != 1) {
                // Claim the start cell before the animation and retagging so the board already
                // shows it as taken.
                player.blueCells.get(0).setState(1);
                // X and Y are animated separately with the same duration so the pawn moves in a
                // straight line to the cell's coordinates.
                ObjectAnimator.ofFloat(pawnView, "translationX",
                        new float[]{pawnView.getTranslationX(), player.blueCells.get(0).getX()})
                        .setDuration(player.animationDelay + 200).start();
                ObjectAnimator.ofFloat(pawnView, "translationY",
                        new float[]{pawnView.getTranslationY(), player.blueCells.get(0).getY()})
                        .setDuration(player.animationDelay + 200).start();
                // The switch uses the tag as it was before the change, so each branch still sees
                // the home name.
                switch (pawnImage.getTag().toString()) {
                    case "blue_1":
                        // Every view carrying the same home tag is retagged as well. Later lookups
                        // through pawnViews then find this pawn under its play tag, not as a home
                        // pawn.
                        for (View other : player.pawnViews) {
                            if (other.getTag().equals("blue_1")) {
                                other.setTag("blue_play_1");
                            }
                        }
                        pawnImage.setTag("blue_play_1");
                        // Position 0 is the colour's start cell. Positions count along this
                        // colour's own cell list, not a shared board index.
                        player.bluePosition1 = 0;
                        player.blueInPlay1 = true;
                        // Entering uses one step of the pawn's remaining distance, so stepsLeft
                        // must fall along with the move onto cell 0.
                        player.blueStepsLeft1--;
                        break;
                    case "blue_2":
                        for (View other : player.pawnViews) {
                            if (other.getTag().equals("blue_2")) {
                                other.setTag("blue_play_2");
                            }
                        }
                        pawnImage.setTag("blue_play_2");
                        player.bluePosition2 = 0;
                        player.blueInPlay2 = true;
                        player.blueStepsLeft2--;
                        break;
                    case "blue_3":
                        for (View other : player.pawnViews) {
                            if (other.getTag().equals("blue_3")) {
                                other.setTag("blue_play_3");
                            }
                        }
                        pawnImage.setTag("blue_play_3");
                        player.bluePosition3 = 0;
                        player.blueInPlay3 = true;
                        player.blueStepsLeft3--;
                        break;
                    case "blue_4":
                        for (View other : player.pawnViews) {
                            if (other.getTag().equals("blue_4")) {
                                other.setTag("blue_play_4");
                            }
                        }
                        pawnImage.setTag("blue_play_4");
                        player.bluePosition4 = 0;
                        player.blueInPlay4 = true;
                        player.blueStepsLeft4--;
                        break;
                    default:
                        break;
                }
                // The dice is re-enabled without changing currentPlayer. After bringing a pawn out
                // on a six, the same colour rolls again.
                player.diceImage.setEnabled(true);
                player.diceImage.setImageResource(2131230907);
                player.blueStatusText.setAnimation(player.createTextAnimation(player.messageAnimationDuration));
                StatusMessages.show(player, 2131755083, player.blueStatusText);
                // Counts this colour's pawns brought onto the board. It only ever rises here.
                player.bluePawnsOut++;
                // The six is spent. Clearing it stops a second click from bringing out another
                // pawn with the same roll.
                player.diceValue = 0;
                // checkCapture runs at cell 0 once the start cell is claimed, so a pawn arriving
                // there is checked like any landing.
                player.checkCapture("blue", 0);
                // This must follow the retagging. The cell record takes the pawn's new play tag,
                // not its home tag.
                player.updateCell("blue", 0, pawnImage.getTag().toString());
                player.blueStarted = true;
                return;
            }
            // Reached only when the start cell was occupied: a six on the correct turn still
            // cannot bring this pawn out.
            statusText = player.blueStatusText;
            messageId = 2131755044;
        } else if (pawnImage.getTag().equals("blue_play_1")) {
            statusText = player.blueStatusText;
            // This message is the default for a board pawn. It stays when it is not this colour's
            // turn or when the roll is bigger than the steps left.
            messageId = 2131755104;
            // A pawn may never overshoot its route. With blueStepsLeft1 at 3 and a roll of 5, the
            // move is refused; a roll of 3 or less is allowed.
            if (player.currentPlayer == 1 && player.blueStepsLeft1 >= player.diceValue) {
                // The target is an index into this colour's own cell list. From position 10 with a
                // roll of 4, the target is 14.
                int target = player.bluePosition1 + player.diceValue;
                // Only targets below 44 are checked for a pawn of the same colour. From position
                // 40 with a roll of 5, target 45 is moved to without checking occupancy. Cells of
                // other colours are not checked here.
                if (target < 44 && player.blueCells.get(target).getState() == 1) {
                    // The target holds a pawn of the same colour, so the pawn stays put and the
                    // blocked message is shown.
                    messageId = 2131755044;
                } else {
                    // Free the old cell and clear its record before movePawn starts, so the pawn
                    // is never counted on two cells at once.
                    player.blueCells.get(player.bluePosition1).setState(0);
                    player.updateCell("blue", player.bluePosition1, "null");
                    // The move is passed the unchanged play tag, so movePawn can tell which pawn
                    // of which colour is moving.
                    player.movePawn(pawnView, target, pawnImage.getTag().toString());
                    // A successful move returns before the shared message code at the end, so no
                    // status text is shown.
                    return;
                }
            }
        } else if (pawnImage.getTag().equals("blue_play_2")) {
            statusText = player.blueStatusText;
            messageId = 2131755104;
            if (player.currentPlayer == 1 && player.blueStepsLeft2 >= player.diceValue) {
                int target = player.bluePosition2 + player.diceValue;
                if (target < 44 && player.blueCells.get(target).getState() == 1) {
                    messageId = 2131755044;
                } else {
                    player.blueCells.get(player.bluePosition2).setState(0);
                    player.updateCell("blue", player.bluePosition2, "null");
                    player.movePawn(pawnView, target, pawnImage.getTag().toString());
                    return;
                }
            }
        } else if (pawnImage.getTag().equals("blue_play_3")) {
            statusText = player.blueStatusText;
            messageId = 2131755104;
            if (player.currentPlayer == 1 && player.blueStepsLeft3 >= player.diceValue) {
                int target = player.bluePosition3 + player.diceValue;
                if (target < 44 && player.blueCells.get(target).getState() == 1) {
                    messageId = 2131755044;
                } else {
                    player.blueCells.get(player.bluePosition3).setState(0);
                    player.updateCell("blue", player.bluePosition3, "null");
                    player.movePawn(pawnView, target, pawnImage.getTag().toString());
                    return;
                }
            }
        } else if (pawnImage.getTag().equals("blue_play_4")) {
            statusText = player.blueStatusText;
            messageId = 2131755104;
            if (player.currentPlayer == 1 && player.blueStepsLeft4 >= player.diceValue) {
                int target = player.bluePosition4 + player.diceValue;
                if (target < 44 && player.blueCells.get(target).getState() == 1) {
                    messageId = 2131755044;
                } else {
                    player.blueCells.get(player.bluePosition4).setState(0);
                    player.updateCell("blue", player.bluePosition4, "null");
                    player.movePawn(pawnView, target, pawnImage.getTag().toString());
                    return;
                }
            }
        } else if (pawnImage.getTag().equals("red_1") || pawnImage.getTag().equals("red_2")
                || pawnImage.getTag().equals("red_3") || pawnImage.getTag().equals("red_4")) {
            // Red follows the blue rules, using turn number 2.
            if (player.diceValue != 6 || player.currentPlayer != 2) {
                return;
            }
            // Red's start cell must be free, as for blue.
            if (player.redCells.get(0).getState() != 1) {
                player.redCells.get(0).setState(1);
                ObjectAnimator.ofFloat(pawnView, "translationX",
                        new float[]{pawnView.getTranslationX(), player.redCells.get(0).getX()})
                        .setDuration(player.animationDelay + 200).start();
                ObjectAnimator.ofFloat(pawnView, "translationY",
                        new float[]{pawnView.getTranslationY(), player.redCells.get(0).getY()})
                        .setDuration(player.animationDelay + 200).start();
                switch (pawnImage.getTag().toString()) {
                    case "red_1":
                        // Keep every view's tag in step with the red pawn leaving home.
                        for (View other : player.pawnViews) {
                            if (other.getTag().equals("red_1")) {
                                other.setTag("red_play_1");
                            }
                        }
                        pawnImage.setTag("red_play_1");
                        player.redPosition1 = 0;
                        player.redInPlay1 = true;
                        player.redStepsLeft1--;
                        break;
                    case "red_2":
                        for (View other : player.pawnViews) {
                            if (other.getTag().equals("red_2")) {
                                other.setTag("red_play_2");
                            }
                        }
                        pawnImage.setTag("red_play_2");
                        player.redPosition2 = 0;
                        player.redInPlay2 = true;
                        player.redStepsLeft2--;
                        break;
                    case "red_3":
                        for (View other : player.pawnViews) {
                            if (other.getTag().equals("red_3")) {
                                other.setTag("red_play_3");
                            }
                        }
                        pawnImage.setTag("red_play_3");
                        player.redPosition3 = 0;
                        player.redInPlay3 = true;
                        player.redStepsLeft3--;
                        break;
                    case "red_4":
                        for (View other : player.pawnViews) {
                            if (other.getTag().equals("red_4")) {
                                other.setTag("red_play_4");
                            }
                        }
                        pawnImage.setTag("red_play_4");
                        player.redPosition4 = 0;
                        player.redInPlay4 = true;
                        player.redStepsLeft4--;
                        break;
                    default:
                        break;
                }
                // The dice is re-enabled and the roll cleared, as in the blue branch. checkCapture
                // and updateCell must still run after the retagging.
                player.diceImage.setEnabled(true);
                player.diceImage.setImageResource(2131230907);
                player.redStatusText.setAnimation(player.createTextAnimation(player.messageAnimationDuration));
                StatusMessages.show(player, 2131755083, player.redStatusText);
                player.redPawnsOut++;
                player.diceValue = 0;
                player.checkCapture("red", 0);
                player.updateCell("red", 0, pawnImage.getTag().toString());
                player.redStarted = true;
                return;
            }
            statusText = player.redStatusText;
            messageId = 2131755044;
        } else if (pawnImage.getTag().equals("red_play_1")) {
            statusText = player.redStatusText;
            messageId = 2131755104;
            // Red pawns on the board must fit the remaining steps, and only targets below 44 are
            // checked for another red pawn.
            if (player.currentPlayer == 2 && player.redStepsLeft1 >= player.diceValue) {
                int target = player.redPosition1 + player.diceValue;
                if (target < 44 && player.redCells.get(target).getState() == 1) {
                    messageId = 2131755044;
                } else {
                    // Free the old red cell before the move starts.
                    player.redCells.get(player.redPosition1).setState(0);
                    player.updateCell("red", player.redPosition1, "null");
                    player.movePawn(pawnView, target, pawnImage.getTag().toString());
                    return;
                }
            }
        } else if (pawnImage.getTag().equals("red_play_2")) {
            statusText = player.redStatusText;
            messageId = 2131755104;
            if (player.currentPlayer == 2 && player.redStepsLeft2 >= player.diceValue) {
                int target = player.redPosition2 + player.diceValue;
                if (target < 44 && player.redCells.get(target).getState() == 1) {
                    messageId = 2131755044;
                } else {
                    player.redCells.get(player.redPosition2).setState(0);
                    player.updateCell("red", player.redPosition2, "null");
                    player.movePawn(pawnView, target, pawnImage.getTag().toString());
                    return;
                }
            }
        } else if (pawnImage.getTag().equals("red_play_3")) {
            statusText = player.redStatusText;
            messageId = 2131755104;
            if (player.currentPlayer == 2 && player.redStepsLeft3 >= player.diceValue) {
                int target = player.redPosition3 + player.diceValue;
                if (target < 44 && player.redCells.get(target).getState() == 1) {
                    messageId = 2131755044;
                } else {
                    player.redCells.get(player.redPosition3).setState(0);
                    player.updateCell("red", player.redPosition3, "null");
                    player.movePawn(pawnView, target, pawnImage.getTag().toString());
                    return;
                }
            }
        } else if (pawnImage.getTag().equals("red_play_4")) {
            statusText = player.redStatusText;
            messageId = 2131755104;
            if (player.currentPlayer == 2 && player.redStepsLeft4 >= player.diceValue) {
                int target = player.redPosition4 + player.diceValue;
                if (target < 44 && player.redCells.get(target).getState() == 1) {
                    messageId = 2131755044;
                } else {
                    player.redCells.get(player.redPosition4).setState(0);
                    player.updateCell("red", player.redPosition4, "null");
                    player.movePawn(pawnView, target, pawnImage.getTag().toString());
                    return;
                }
            }
        } else if (pawnImage.getTag().equals("green_1") || pawnImage.getTag().equals("green_2")
                || pawnImage.getTag().equals("green_3") || pawnImage.getTag().equals("green_4")) {
            // Green follows the blue rules, using turn number 3.
            if (player.diceValue != 6 || player.currentPlayer != 3) {
                return;
            }
            // Green's start cell must be free, as for blue.
            if (player.greenCells.get(0).getState() != 1) {
                player.greenCells.get(0).setState(1);
                ObjectAnimator.ofFloat(pawnView, "translationX",
                        new float[]{pawnView.getTranslationX(), player.greenCells.get(0).getX()})
                        .setDuration(player.animationDelay + 200).start();
                ObjectAnimator.ofFloat(pawnView, "translationY",
                        new float[]{pawnView.getTranslationY(), player.greenCells.get(0).getY()})
                        .setDuration(player.animationDelay + 200).start();
                switch (pawnImage.getTag().toString()) {
                    case "green_1":
                        // Keep every view's tag in step with the green pawn leaving home.
                        for (View other : player.pawnViews) {
                            if (other.getTag().equals("green_1")) {
                                other.setTag("green_play_1");
                            }
                        }
                        pawnImage.setTag("green_play_1");
                        player.greenPosition1 = 0;
                        player.greenInPlay1 = true;
                        player.greenStepsLeft1--;
                        break;
                    case "green_2":
                        for (View other : player.pawnViews) {
                            if (other.getTag().equals("green_2")) {
                                other.setTag("green_play_2");
                            }
                        }
                        pawnImage.setTag("green_play_2");
                        player.greenPosition2 = 0;
                        player.greenInPlay2 = true;
                        player.greenStepsLeft2--;
                        break;
                    case "green_3":
                        for (View other : player.pawnViews) {
                            if (other.getTag().equals("green_3")) {
                                other.setTag("green_play_3");
                            }
                        }
                        pawnImage.setTag("green_play_3");
                        player.greenPosition3 = 0;
                        player.greenInPlay3 = true;
                        player.greenStepsLeft3--;
                        break;
                    case "green_4":
                        for (View other : player.pawnViews) {
                            if (other.getTag().equals("green_4")) {
                                other.setTag("green_play_4");
                            }
                        }
                        pawnImage.setTag("green_play_4");
                        player.greenPosition4 = 0;
                        player.greenInPlay4 = true;
                        player.greenStepsLeft4--;
                        break;
                    default:
                        break;
                }
                // As for blue: re-enable the dice, clear the roll, then check for a capture and
                // record the cell using the new tag.
                player.diceImage.setEnabled(true);
                player.diceImage.setImageResource(2131230907);
                player.greenStatusText.setAnimation(player.createTextAnimation(player.messageAnimationDuration));
                StatusMessages.show(player, 2131755083, player.greenStatusText);
                player.greenPawnsOut++;
                player.diceValue = 0;
                player.checkCapture("green", 0);
                player.updateCell("green", 0, pawnImage.getTag().toString());
                player.greenStarted = true;
                return;
            }
            statusText = player.greenStatusText;
            messageId = 2131755044;
        } else if (pawnImage.getTag().equals("green_play_1")) {
            statusText = player.greenStatusText;
            messageId = 2131755104;
            // Green pawns on the board must fit the remaining steps, and only targets below 44 are
            // checked for another green pawn.
            if (player.currentPlayer == 3 && player.greenStepsLeft1 >= player.diceValue) {
                int target = player.greenPosition1 + player.diceValue;
                if (target < 44 && player.greenCells.get(target).getState() == 1) {
                    messageId = 2131755044;
                } else {
                    // Free the old green cell before the move starts.
                    player.greenCells.get(player.greenPosition1).setState(0);
                    player.updateCell("green", player.greenPosition1, "null");
                    player.movePawn(pawnView, target, pawnImage.getTag().toString());
                    return;
                }
            }
        } else if (pawnImage.getTag().equals("green_play_2")) {
            statusText = player.greenStatusText;
            messageId = 2131755104;
            if (player.currentPlayer == 3 && player.greenStepsLeft2 >= player.diceValue) {
                int target = player.greenPosition2 + player.diceValue;
                if (target < 44 && player.greenCells.get(target).getState() == 1) {
                    messageId = 2131755044;
                } else {
                    player.greenCells.get(player.greenPosition2).setState(0);
                    player.updateCell("green", player.greenPosition2, "null");
                    player.movePawn(pawnView, target, pawnImage.getTag().toString());
                    return;
                }
            }
        } else if (pawnImage.getTag().equals("green_play_3")) {
            statusText = player.greenStatusText;
            messageId = 2131755104;
            if (player.currentPlayer == 3 && player.greenStepsLeft3 >= player.diceValue) {
                int target = player.greenPosition3 + player.diceValue;
                if (target < 44 && player.greenCells.get(target).getState() == 1) {
                    messageId = 2131755044;
                } else {
                    player.greenCells.get(player.greenPosition3).setState(0);
                    player.updateCell("green", player.greenPosition3, "null");
                    player.movePawn(pawnView, target, pawnImage.getTag().toString());
                    return;
                }
            }
        } else if (pawnImage.getTag().equals("green_play_4")) {
            statusText = player.greenStatusText;
            messageId = 2131755104;
            if (player.currentPlayer == 3 && player.greenStepsLeft4 >= player.diceValue) {
                int target = player.greenPosition4 + player.diceValue;
                if (target < 44 && player.greenCells.get(target).getState() == 1) {
                    messageId = 2131755044;
                } else {
                    player.greenCells.get(player.greenPosition4).setState(0);
                    player.updateCell("green", player.greenPosition4, "null");
                    player.movePawn(pawnView, target, pawnImage.getTag().toString());
                    return;
                }
            }
        } else if (pawnImage.getTag().equals("orange_1") || pawnImage.getTag().equals("orange_2")
                || pawnImage.getTag().equals("orange_3") || pawnImage.getTag().equals("orange_4")) {
            // Orange follows the blue rules, using turn number 4.
            if (player.diceValue != 6 || player.currentPlayer != 4) {
                return;
            }
            // Orange's start cell must be free, as for blue.
            if (player.orangeCells.get(0).getState() != 1) {
                player.orangeCells.get(0).setState(1);
                ObjectAnimator.ofFloat(pawnView, "translationX",
                        new float[]{pawnView.getTranslationX(), player.orangeCells.get(0).getX()})
                        .setDuration(player.animationDelay + 200).start();
                ObjectAnimator.ofFloat(pawnView, "translationY",
                        new float[]{pawnView.getTranslationY(), player.orangeCells.get(0).getY()})
                        .setDuration(player.animationDelay + 200).start();
                switch (pawnImage.getTag().toString()) {
                    case "orange_1":
                        // Keep every view's tag in step with the orange pawn leaving home.
                        for (View other : player.pawnViews) {
                            if (other.getTag().equals("orange_1")) {
                                other.setTag("orange_play_1");
                            }
                        }
                        pawnImage.setTag("orange_play_1");
                        player.orangePosition1 = 0;
                        player.orangeInPlay1 = true;
                        player.orangeStepsLeft1--;
                        break;
                    case "orange_2":
                        for (View other : player.pawnViews) {
                            if (other.getTag().equals("orange_2")) {
                                other.setTag("orange_play_2");
                            }
                        }
                        pawnImage.setTag("orange_play_2");
                        player.orangePosition2 = 0;
                        player.orangeInPlay2 = true;
                        player.orangeStepsLeft2--;
                        break;
                    case "orange_3":
                        for (View other : player.pawnViews) {
                            if (other.getTag().equals("orange_3")) {
                                other.setTag("orange_play_3");
                            }
                        }
                        pawnImage.setTag("orange_play_3");
                        player.orangePosition3 = 0;
                        player.orangeInPlay3 = true;
                        player.orangeStepsLeft3--;
                        break;
                    case "orange_4":
                        for (View other : player.pawnViews) {
                            if (other.getTag().equals("orange_4")) {
                                other.setTag("orange_play_4");
                            }
                        }
                        pawnImage.setTag("orange_play_4");
                        player.orangePosition4 = 0;
                        player.orangeInPlay4 = true;
                        player.orangeStepsLeft4--;
                        break;
                    default:
                        break;
                }
                // As for blue: re-enable the dice, clear the roll, then check for a capture and
                // record the cell using the new tag.
                player.diceImage.setEnabled(true);
                player.diceImage.setImageResource(2131230907);
                player.orangeStatusText.setAnimation(player.createTextAnimation(player.messageAnimationDuration));
                StatusMessages.show(player, 2131755083, player.orangeStatusText);
                player.orangePawnsOut++;
                player.diceValue = 0;
                player.checkCapture("orange", 0);
                player.updateCell("orange", 0, pawnImage.getTag().toString());
                player.orangeStarted = true;
                return;
            }
            statusText = player.orangeStatusText;
            messageId = 2131755044;
        } else if (pawnImage.getTag().equals("orange_play_1")) {
            statusText = player.orangeStatusText;
            messageId = 2131755104;
            // Orange pawns on the board must fit the remaining steps, and only targets below 44
            // are checked for another orange pawn.
            if (player.currentPlayer == 4 && player.orangeStepsLeft1 >= player.diceValue) {
                int target = player.orangePosition1 + player.diceValue;
                if (target < 44 && player.orangeCells.get(target).getState() == 1) {
                    messageId = 2131755044;
                } else {
                    // Free the old orange cell before the move starts.
                    player.orangeCells.get(player.orangePosition1).setState(0);
                    player.updateCell("orange", player.orangePosition1, "null");
                    player.movePawn(pawnView, target, pawnImage.getTag().toString());
                    return;
                }
            }
        } else if (pawnImage.getTag().equals("orange_play_2")) {
            statusText = player.orangeStatusText;
            messageId = 2131755104;
            if (player.currentPlayer == 4 && player.orangeStepsLeft2 >= player.diceValue) {
                int target = player.orangePosition2 + player.diceValue;
                if (target < 44 && player.orangeCells.get(target).getState() == 1) {
                    messageId = 2131755044;
                } else {
                    player.orangeCells.get(player.orangePosition2).setState(0);
                    player.updateCell("orange", player.orangePosition2, "null");
                    player.movePawn(pawnView, target, pawnImage.getTag().toString());
                    return;
                }
            }
        } else if (pawnImage.getTag().equals("orange_play_3")) {
            statusText = player.orangeStatusText;
            messageId = 2131755104;
            if (player.currentPlayer == 4 && player.orangeStepsLeft3 >= player.diceValue) {
                int target = player.orangePosition3 + player.diceValue;
                if (target < 44 && player.orangeCells.get(target).getState() == 1) {
                    messageId = 2131755044;
                } else {
                    player.orangeCells.get(player.orangePosition3).setState(0);
                    player.updateCell("orange", player.orangePosition3, "null");
                    player.movePawn(pawnView, target, pawnImage.getTag().toString());
                    return;
                }
            }
        } else if (pawnImage.getTag().equals("orange_play_4")) {
            statusText = player.orangeStatusText;
            messageId = 2131755104;
            if (player.currentPlayer == 4 && player.orangeStepsLeft4 >= player.diceValue) {
                int target = player.orangePosition4 + player.diceValue;
                if (target < 44 && player.orangeCells.get(target).getState() == 1) {
                    messageId = 2131755044;
                } else {
                    player.orangeCells.get(player.orangePosition4).setState(0);
                    player.updateCell("orange", player.orangePosition4, "null");
                    player.movePawn(pawnView, target, pawnImage.getTag().toString());
                    return;
                }
            }
        } else {
            // Any other tag, including the dice once a roll is pending, is ignored without a
            // message.
            return;
        }
        // Shared ending for every refused pawn click. It shows either the blocked message or the
        // wrong-turn/too-far message on that colour's status text.
        statusText.setAnimation(player.createTextAnimation(player.messageAnimationDuration));
        statusText.setText(player.getResources().getString(messageId));
    }
}
