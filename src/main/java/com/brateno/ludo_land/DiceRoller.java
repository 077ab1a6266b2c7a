/*
 * Animates a dice roll one frame at a time and then settles the result for the multiplayer board.
 * Each run shows the next animation frame and posts a fresh DiceRoller 40 ms later until the
 * frames run out. The last run picks a random face, sets diceValue and rolledSix, and plays a
 * sound on a six. It then counts blocked moves for the pieces in play of the colour whose turn it
 * is, sets noWayEnabled, schedules NoWayTurnRunnable, may prompt the current player's name label,
 * and re-enables the token images. All state is shared through fields of the MultiPlayer passed
 * in, and diceFrameIndex is reset to 0 on the last run so the next roll starts at the first frame.
 */
package com.brateno.ludo_land;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import java.util.Random;

import app.ludo.listeners.LogErrorHelper;
import app.ludo.listeners.MultiPlayerTextHelper;
import app.ludo.listeners.NoWayTurnRunnable;

/**
 * Runnable that both steps the dice animation and, on its last step, decides the roll and its
 * follow-up; one instance handles one frame.
 */
public class DiceRoller implements Runnable {
    /**
     * Screen object whose fields hold the dice, turn, piece and path state that every step reads
     * and writes.
     */
    public final MultiPlayer player;

    /**
     * Each frame builds a new DiceRoller around the same player, so all frames share one set of
     * state.
     */
    public DiceRoller(MultiPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        // Looks up the current animation frame by drawable name, so diceFrameIndex must be a valid
        // index into diceAnimNames when run starts.
        int frameId = this.player.getResources().getIdentifier(this.player.diceAnimNames[this.player.diceFrameIndex], "drawable", this.player.getPackageName());
        this.player.diceImage.setImageResource(frameId);
        player.diceFrameIndex++;
        // With three frame names, run one shows frame 0 and reschedules, run two shows frame 1 and
        // reschedules, and run three shows frame 2, finds the index at 3 and falls through to
        // settle the roll.
        if (this.player.diceFrameIndex < this.player.diceAnimNames.length) {
            // The no-argument Handler posts to the looper of the calling thread, so the next frame
            // runs on the same thread as this one.
            new Handler().postDelayed(new DiceRoller(player), 40);
            // Disabling the dice on every frame keeps it from taking taps while the animation is
            // still running.
            this.player.diceImage.setEnabled(false);
            return;
        }
        // Resetting here lets the next roll replay the animation from its first frame.
        player.diceFrameIndex = 0;
        // The face index ranges over diceNames, so with six names it is 0 to 5 and diceValue
        // becomes 1 to 6; for example a draw of 3 gives a value of 4 and shows diceNames[3].
        int diceIndex = new Random().nextInt(this.player.diceNames.length);
        player.diceValue = diceIndex + 1;
        // noWay starts true and each colour case may clear it. If turn is outside 1 to 4, no case runs
        // and noWayEnabled keeps the false set below.
        boolean noWay = true;
        // The six flag is recomputed on every roll, so it is true only for the roll that produced
        // a 6.
        player.rolledSix = player.diceValue == 6;
        if (this.player.diceValue == 6) {
            // Plays the six sound at soundVolume on both channels, priority 1, no loop, normal
            // rate.
            this.player.soundPool.play(this.player.diceSixSound, this.player.soundVolume, this.player.soundVolume, 1, 0, 1.0f);
        }
        // Uses the same index as diceValue, so the face shown always matches the value just
        // rolled.
        int faceId = this.player.getResources().getIdentifier(this.player.diceNames[diceIndex], "drawable", this.player.getPackageName());
        this.player.diceImage.setImageResource(faceId);
        this.player.diceImage.setEnabled(false);
        // Loop counter for the token re-enable pass at the end of the method.
        int i = 0;
        // Cleared on every roll so counts from an earlier turn never carry over.
        player.noWayCount = 0;
        this.player.noWayEnabled = false;
        // Turn 1 checks blue, 2 red, 3 green and 4 orange; each case adds to noWayCount once for
        // every check that blocks a piece.
        switch (this.player.turn) {
            case 1:
                // Only pieces flagged as in play are checked, and each such piece can add up to
                // two, one per check.
                if (this.player.isPlayingBlue1) {
                    // A piece with fewer cells left than the roll cannot move that far; for
                    // example 2 cells left and a roll of 5 adds one.
                    if (this.player.remainCellBlue1 < this.player.diceValue) {
                        // noWayCount was just reset to 0, so setting it to 1 here has the same
                        // effect as adding one.
                        this.player.noWayCount = 1;
                        LogErrorHelper.logError(new StringBuilder(), player.noWayCount, "", "counter_blue1");
                    }
                    // The bound test runs first, so bluePath is only indexed below 44; a piece at
                    // 40 rolling 4 reaches 44 and skips the cell check.
                    if (this.player.homeBlue1 + this.player.diceValue < 44 && this.player.bluePath.get(this.player.homeBlue1 + this.player.diceValue).state == 1) {
                        player.noWayCount = player.noWayCount + 1;
                    }
                }
                if (this.player.isPlayingBlue2) {
                    if (this.player.remainCellBlue2 < this.player.diceValue) {
                        player.noWayCount = player.noWayCount + 1;
                        LogErrorHelper.logError(new StringBuilder(), player.noWayCount, "", "counter_blue2");
                    }
                    if (this.player.homeBlue2 + this.player.diceValue < 44 && this.player.bluePath.get(this.player.homeBlue2 + this.player.diceValue).state == 1) {
                        player.noWayCount = player.noWayCount + 1;
                    }
                }
                if (this.player.isPlayingBlue3) {
                    if (this.player.remainCellBlue3 < this.player.diceValue) {
                        player.noWayCount = player.noWayCount + 1;
                    }
                    if (this.player.homeBlue3 + this.player.diceValue < 44 && this.player.bluePath.get(this.player.homeBlue3 + this.player.diceValue).state == 1) {
                        player.noWayCount = player.noWayCount + 1;
                    }
                }
                if (this.player.isPlayingBlue4) {
                    if (this.player.remainCellBlue4 < this.player.diceValue) {
                        player.noWayCount = player.noWayCount + 1;
                    }
                    if (this.player.homeBlue4 + this.player.diceValue < 44 && this.player.bluePath.get(this.player.homeBlue4 + this.player.diceValue).state == 1) {
                        player.noWayCount = player.noWayCount + 1;
                    }
                }
                // noWay survives only when the count equals numberOfBlue and blue is playing; for
                // example two blue pieces in play, each with 3 cells left and a roll of 5, give a
                // count of 2 and noWayEnabled becomes true.
                if (this.player.noWayCount != this.player.numberOfBlue || !this.player.isPlayingBlue) {
                    noWay = false;
                }
                // Stored on the player so code run later, such as NoWayTurnRunnable, can read the
                // outcome.
                player.noWayEnabled = noWay;
                break;
            case 2:
                // Red repeats the blue checks on redPath with the red counters and piece fields.
                if (this.player.isPlayingRed1) {
                    if (this.player.remainCellRed1 < this.player.diceValue) {
                        this.player.noWayCount = 1;
                        LogErrorHelper.logError(new StringBuilder(), player.noWayCount, "", "counter_red1");
                    }
                    if (this.player.homeRed1 + this.player.diceValue < 44 && this.player.redPath.get(this.player.homeRed1 + this.player.diceValue).state == 1) {
                        player.noWayCount = player.noWayCount + 1;
                    }
                }
                if (this.player.isPlayingRed2) {
                    if (this.player.remainCellRed2 < this.player.diceValue) {
                        player.noWayCount = player.noWayCount + 1;
                        LogErrorHelper.logError(new StringBuilder(), player.noWayCount, "", "counter_red2");
                    }
                    if (this.player.homeRed2 + this.player.diceValue < 44 && this.player.redPath.get(this.player.homeRed2 + this.player.diceValue).state == 1) {
                        player.noWayCount = player.noWayCount + 1;
                    }
                }
                if (this.player.isPlayingRed3) {
                    if (this.player.remainCellRed3 < this.player.diceValue) {
                        player.noWayCount = player.noWayCount + 1;
                    }
                    if (this.player.homeRed3 + this.player.diceValue < 44 && this.player.redPath.get(this.player.homeRed3 + this.player.diceValue).state == 1) {
                        player.noWayCount = player.noWayCount + 1;
                    }
                }
                if (this.player.isPlayingRed4) {
                    if (this.player.remainCellRed4 < this.player.diceValue) {
                        player.noWayCount = player.noWayCount + 1;
                    }
                    if (this.player.homeRed4 + this.player.diceValue < 44 && this.player.redPath.get(this.player.homeRed4 + this.player.diceValue).state == 1) {
                        player.noWayCount = player.noWayCount + 1;
                    }
                }
                if (this.player.noWayCount != this.player.numberOfRed || !this.player.isPlayingRed) {
                    noWay = false;
                }
                player.noWayEnabled = noWay;
                break;
            case 3:
                if (this.player.isPlayingGreen1) {
                    if (this.player.remainCellGreen1 < this.player.diceValue) {
                        this.player.noWayCount = 1;
                        LogErrorHelper.logError(new StringBuilder(), player.noWayCount, "", "counter_green1");
                    }
                    if (this.player.homeGreen1 + this.player.diceValue < 44 && this.player.greenPath.get(this.player.homeGreen1 + this.player.diceValue).state == 1) {
                        player.noWayCount = player.noWayCount + 1;
                    }
                }
                if (this.player.isPlayingGreen2) {
                    if (this.player.remainCellGreen2 < this.player.diceValue) {
                        player.noWayCount = player.noWayCount + 1;
                        LogErrorHelper.logError(new StringBuilder(), player.noWayCount, "", "counter_green2");
                    }
                    if (this.player.homeGreen2 + this.player.diceValue < 44 && this.player.greenPath.get(this.player.homeGreen2 + this.player.diceValue).state == 1) {
                        player.noWayCount = player.noWayCount + 1;
                    }
                }
                if (this.player.isPlayingGreen3) {
                    if (this.player.remainCellGreen3 < this.player.diceValue) {
                        player.noWayCount = player.noWayCount + 1;
                    }
                    if (this.player.homeGreen3 + this.player.diceValue < 44 && this.player.greenPath.get(this.player.homeGreen3 + this.player.diceValue).state == 1) {
                        player.noWayCount = player.noWayCount + 1;
                    }
                }
                if (this.player.isPlayingGreen4) {
                    if (this.player.remainCellGreen4 < this.player.diceValue) {
                        player.noWayCount = player.noWayCount + 1;
                    }
                    if (this.player.homeGreen4 + this.player.diceValue < 44 && this.player.greenPath.get(this.player.homeGreen4 + this.player.diceValue).state == 1) {
                        player.noWayCount = player.noWayCount + 1;
                    }
                }
                // Green follows the same rule as blue, using numberOfGreen and isPlayingGreen.
                if (this.player.noWayCount != this.player.numberOfGreen || !this.player.isPlayingGreen) {
                    noWay = false;
                }
                player.noWayEnabled = noWay;
                break;
            case 4:
                if (this.player.isPlayingOrange1) {
                    if (this.player.remainCellOrange1 < this.player.diceValue) {
                        this.player.noWayCount = 1;
                        LogErrorHelper.logError(new StringBuilder(), player.noWayCount, "", "counter_orange1");
                    }
                    if (this.player.homeOrange1 + this.player.diceValue < 44 && this.player.orangePath.get(this.player.homeOrange1 + this.player.diceValue).state == 1) {
                        player.noWayCount = player.noWayCount + 1;
                    }
                }
                if (this.player.isPlayingOrange2) {
                    if (this.player.remainCellOrange2 < this.player.diceValue) {
                        player.noWayCount = player.noWayCount + 1;
                        LogErrorHelper.logError(new StringBuilder(), player.noWayCount, "", "counter_green2");
                    }
                    if (this.player.homeOrange2 + this.player.diceValue < 44 && this.player.orangePath.get(this.player.homeOrange2 + this.player.diceValue).state == 1) {
                        player.noWayCount = player.noWayCount + 1;
                    }
                }
                if (this.player.isPlayingOrange3) {
                    if (this.player.remainCellOrange3 < this.player.diceValue) {
                        player.noWayCount = player.noWayCount + 1;
                    }
                    if (this.player.homeOrange3 + this.player.diceValue < 44 && this.player.orangePath.get(this.player.homeOrange3 + this.player.diceValue).state == 1) {
                        player.noWayCount = player.noWayCount + 1;
                    }
                }
                if (this.player.isPlayingOrange4) {
                    if (this.player.remainCellOrange4 < this.player.diceValue) {
                        player.noWayCount = player.noWayCount + 1;
                    }
                    if (this.player.homeOrange4 + this.player.diceValue < 44 && this.player.orangePath.get(this.player.homeOrange4 + this.player.diceValue).state == 1) {
                        player.noWayCount = player.noWayCount + 1;
                    }
                }
                // Orange follows the same rule as blue, using numberOfOrange and isPlayingOrange.
                if (this.player.noWayCount != this.player.numberOfOrange || !this.player.isPlayingOrange) {
                    noWay = false;
                }
                player.noWayEnabled = noWay;
                break;
        }
        Log.e("number_of_blue", "" + this.player.numberOfBlue);
        // This logs numberOfRed and schedules NoWayTurnRunnable after noWayDelay on every roll,
        // whichever colour's turn it is and whether or not the roll is playable.
        LogErrorHelper.logError(new StringBuilder(), player.numberOfRed, "", "number_of_red").postDelayed(new NoWayTurnRunnable(player), player.noWayDelay);
        // When the roll leaves at least one move, the current colour's name label is animated and
        // set to the select prompt.
        if (!this.player.noWayEnabled) {
            // Each branch also requires the colour to have at least one piece and the matching
            // turn, so at most one label is changed.
            if (this.player.diceValue > 0 && this.player.diceValue <= 6 && this.player.numberOfBlue > 0 && this.player.turn == 1) {
                this.player.bluePlayerName.setAnimation(this.player.createScaleAnimation(this.player.animationDuration));
                MultiPlayerTextHelper.setTextFromResource(player, R.string.select, player.bluePlayerName);
            }
            if (this.player.diceValue > 0 && this.player.diceValue <= 6 && this.player.numberOfRed > 0 && this.player.turn == 2) {
                this.player.redPlayerName.setAnimation(this.player.createScaleAnimation(this.player.animationDuration));
                MultiPlayerTextHelper.setTextFromResource(player, R.string.select, player.redPlayerName);
            }
            if (this.player.diceValue > 0 && this.player.diceValue <= 6 && this.player.numberOfGreen > 0 && this.player.turn == 3) {
                this.player.greenPlayerName.setAnimation(this.player.createScaleAnimation(this.player.animationDuration));
                MultiPlayerTextHelper.setTextFromResource(player, R.string.select, player.greenPlayerName);
            }
            if (this.player.diceValue > 0 && this.player.diceValue <= 6 && this.player.numberOfOrange > 0 && this.player.turn == 4) {
                this.player.orangePlayerName.setAnimation(this.player.createScaleAnimation(this.player.animationDuration));
                MultiPlayerTextHelper.setTextFromResource(player, R.string.select, player.orangePlayerName);
            }
        }
        // A six prompts the current player's label whatever noWayEnabled says, so on a playable
        // six the label is set twice with the same text.
        if (this.player.diceValue == 6 || this.player.rolledSix) {
            // Unlike the branch above, these checks do not look at the colour's piece count.
            if (this.player.turn == 1) {
                this.player.bluePlayerName.setAnimation(this.player.createScaleAnimation(this.player.animationDuration));
                MultiPlayerTextHelper.setTextFromResource(player, R.string.select, player.bluePlayerName);
            }
            if (this.player.turn == 2) {
                this.player.redPlayerName.setAnimation(this.player.createScaleAnimation(this.player.animationDuration));
                MultiPlayerTextHelper.setTextFromResource(player, R.string.select, player.redPlayerName);
            }
            if (this.player.turn == 3) {
                this.player.greenPlayerName.setAnimation(this.player.createScaleAnimation(this.player.animationDuration));
                MultiPlayerTextHelper.setTextFromResource(player, R.string.select, player.greenPlayerName);
            }
            if (this.player.turn == 4) {
                this.player.orangePlayerName.setAnimation(this.player.createScaleAnimation(this.player.animationDuration));
                MultiPlayerTextHelper.setTextFromResource(player, R.string.select, player.orangePlayerName);
            }
        }
        // Once the roll is settled, the piece image inside each entry of tokenViews is enabled again.
        // The main dice image itself stays disabled.
        while (i < this.player.tokenViews.size()) {
            ((ImageView) this.player.tokenViews.get(i).findViewById(R.id.imageViewToken)).setEnabled(true);
            i++;
        }
    }
}
