package com.brateno.ludo_land;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import java.util.Random;

import app.ludo.listeners.LogErrorHelper;
import app.ludo.listeners.MultiPlayerTextHelper;
import app.ludo.listeners.RobotHomeRunnable;

/**
 * Runnable that animates the dice for a MultiPlayer game, then rolls. It decides whether the
 * current colour has any movable token and updates the name prompts to match.
 */
public class DiceRoller implements Runnable {
    /**
     * All state read and written here lives on this MultiPlayer instance, and each reposted frame
     * shares it.
     */
    public final MultiPlayer this$0;

    public DiceRoller(MultiPlayer multiPlayer) {
        this.this$0 = multiPlayer;
    }

    @Override
    public void run() {
        int resourceID = this.this$0.getResources().getIdentifier(this.this$0.diceAnimNames[this.this$0.noWayCounter], "drawable", this.this$0.getPackageName());
        this.this$0.diceImage.setImageResource(resourceID);
        MultiPlayer multiPlayer = this.this$0;
        multiPlayer.noWayCounter++;
        // Each run shows one frame and reposts itself until every name in diceAnimNames has been
        // shown. The last frame's run falls through and rolls in the same call. With 10 frames the
        // face appears after 9 delays, about 360 ms.
        if (this.this$0.noWayCounter < this.this$0.diceAnimNames.length) {
            MultiPlayer multiPlayer2 = this.this$0;
            // Handler() binds to the current thread's Looper, so every frame stays on the thread
            // that started the roll.
            new Handler().postDelayed(new DiceRoller(multiPlayer2), 40);
            // The dice stays disabled through every frame so a second tap cannot start an
            // overlapping roll.
            this.this$0.diceImage.setEnabled(false);
            return;
        }
        MultiPlayer multiPlayer3 = this.this$0;
        // The frame counter goes back to 0 so the next roll's animation starts at the first frame
        // again.
        multiPlayer3.noWayCounter = 0;
        int diceIndex = new Random().nextInt(this.this$0.diceNames.length);
        MultiPlayer multiPlayer4 = this.this$0;
        // diceIndex runs from 0 to diceNames.length - 1, so diceValue runs from 1 to
        // diceNames.length. The face image below uses the same index, so the picture and the value
        // always agree.
        multiPlayer4.diceValue = diceIndex + 1;
        MultiPlayer multiPlayer5 = this.this$0;
        // z starts true and each colour case may clear it. If turn is outside 1 to 4, no case runs
        // and noWayEnabled keeps the false set below.
        boolean z = true;
        // The gift flag is recomputed on every roll, so it is true only for the roll that produced
        // a 6.
        multiPlayer5.giftEnabled = multiPlayer5.diceValue == 6;
        if (this.this$0.diceValue == 6) {
            // The six sound plays at the same volume on both channels, with no loop and normal
            // rate.
            this.this$0.soundPool.play(this.this$0.diceSixSound, this.this$0.soundVolume, this.this$0.soundVolume, 1, 0, 1.0f);
        }
        int resourceID2 = this.this$0.getResources().getIdentifier(this.this$0.diceNames[diceIndex], "drawable", this.this$0.getPackageName());
        this.this$0.diceImage.setImageResource(resourceID2);
        // The dice is left disabled after the roll. Re-enabling it is left to the rest of the turn
        // flow.
        this.this$0.diceImage.setEnabled(false);
        MultiPlayer multiPlayer6 = this.this$0;
        int i = 0;
        // Both the stuck-token count and the unplayable flag are reset before the turn is
        // evaluated, so nothing carries over from the previous roll.
        multiPlayer6.noWayCount = 0;
        this.this$0.noWayEnabled = false;
        // turn selects the colour to evaluate: 1 blue, 2 red, 3 green, 4 orange. Each case applies
        // the same two checks to each of its four tokens, and only to tokens flagged active.
        switch (this.this$0.turn) {
            case 1:
                if (this.this$0.isPlayingBlue1) {
                    // A token with fewer steps left than the dice value cannot move by that
                    // amount, so it counts as stuck.
                    if (this.this$0.remainCellBlue1 < this.this$0.diceValue) {
                        // noWayCount was reset to 0 before the switch, so assigning 1 here has the
                        // same effect as incrementing for the first token.
                        this.this$0.noWayCount = 1;
                        MultiPlayer multiPlayer7 = this.this$0;
                        LogErrorHelper.logError(new StringBuilder(), multiPlayer7.noWayCount, "", "counter_blue1");
                    }
                    // The path lookup only happens when the landing index is below 44, so get()
                    // never reads an index past 43. A landing square whose state is 1 counts this
                    // token as unable to move. A token that fails both checks is counted twice.
                    if (this.this$0.homeBlue1 + this.this$0.diceValue < 44 && this.this$0.bluePath.get(this.this$0.homeBlue1 + this.this$0.diceValue).state == 1) {
                        multiPlayer5 = this.this$0;
                        multiPlayer5.noWayCount = multiPlayer5.noWayCount + 1;
                    }
                }
                if (this.this$0.isPlayingBlue2) {
                    if (this.this$0.remainCellBlue2 < this.this$0.diceValue) {
                        MultiPlayer multiPlayer8 = this.this$0;
                        multiPlayer8.noWayCount = multiPlayer8.noWayCount + 1;
                        MultiPlayer multiPlayer9 = this.this$0;
                        LogErrorHelper.logError(new StringBuilder(), multiPlayer9.noWayCount, "", "counter_blue2");
                    }
                    if (this.this$0.homeBlue2 + this.this$0.diceValue < 44 && this.this$0.bluePath.get(this.this$0.homeBlue2 + this.this$0.diceValue).state == 1) {
                        multiPlayer5 = this.this$0;
                        multiPlayer5.noWayCount = multiPlayer5.noWayCount + 1;
                    }
                }
                if (this.this$0.isPlayingBlue3) {
                    if (this.this$0.remainCellBlue3 < this.this$0.diceValue) {
                        MultiPlayer multiPlayer10 = this.this$0;
                        multiPlayer10.noWayCount = multiPlayer10.noWayCount + 1;
                    }
                    if (this.this$0.homeBlue3 + this.this$0.diceValue < 44 && this.this$0.bluePath.get(this.this$0.homeBlue3 + this.this$0.diceValue).state == 1) {
                        multiPlayer5 = this.this$0;
                        multiPlayer5.noWayCount = multiPlayer5.noWayCount + 1;
                    }
                }
                if (this.this$0.isPlayingBlue4) {
                    if (this.this$0.remainCellBlue4 < this.this$0.diceValue) {
                        MultiPlayer multiPlayer11 = this.this$0;
                        multiPlayer11.noWayCount = multiPlayer11.noWayCount + 1;
                    }
                    if (this.this$0.homeBlue4 + this.this$0.diceValue < 44 && this.this$0.bluePath.get(this.this$0.homeBlue4 + this.this$0.diceValue).state == 1) {
                        multiPlayer5 = this.this$0;
                        multiPlayer5.noWayCount = multiPlayer5.noWayCount + 1;
                    }
                }
                // The roll is declared unplayable only when every counted token is stuck
                // (noWayCount equals numberOfBlue) and blue is in play. Any mismatch leaves
                // noWayEnabled false, so the player is asked to select a token.
                if (this.this$0.noWayCount != this.this$0.numberOfBlue || !this.this$0.isPlayingBlue) {
                    z = false;
                }
                multiPlayer5 = this.this$0;
                multiPlayer5.noWayEnabled = z;
                break;
            case 2:
                if (this.this$0.isPlayingRed1) {
                    if (this.this$0.remainCellRed1 < this.this$0.diceValue) {
                        this.this$0.noWayCount = 1;
                        MultiPlayer multiPlayer12 = this.this$0;
                        LogErrorHelper.logError(new StringBuilder(), multiPlayer12.noWayCount, "", "counter_red1");
                    }
                    if (this.this$0.homeRed1 + this.this$0.diceValue < 44 && this.this$0.redPath.get(this.this$0.homeRed1 + this.this$0.diceValue).state == 1) {
                        multiPlayer5 = this.this$0;
                        multiPlayer5.noWayCount = multiPlayer5.noWayCount + 1;
                    }
                }
                if (this.this$0.isPlayingRed2) {
                    if (this.this$0.remainCellRed2 < this.this$0.diceValue) {
                        MultiPlayer multiPlayer13 = this.this$0;
                        multiPlayer13.noWayCount = multiPlayer13.noWayCount + 1;
                        MultiPlayer multiPlayer14 = this.this$0;
                        LogErrorHelper.logError(new StringBuilder(), multiPlayer14.noWayCount, "", "counter_red2");
                    }
                    if (this.this$0.homeRed2 + this.this$0.diceValue < 44 && this.this$0.redPath.get(this.this$0.homeRed2 + this.this$0.diceValue).state == 1) {
                        multiPlayer5 = this.this$0;
                        multiPlayer5.noWayCount = multiPlayer5.noWayCount + 1;
                    }
                }
                if (this.this$0.isPlayingRed3) {
                    if (this.this$0.remainCellRed3 < this.this$0.diceValue) {
                        MultiPlayer multiPlayer15 = this.this$0;
                        multiPlayer15.noWayCount = multiPlayer15.noWayCount + 1;
                    }
                    if (this.this$0.homeRed3 + this.this$0.diceValue < 44 && this.this$0.redPath.get(this.this$0.homeRed3 + this.this$0.diceValue).state == 1) {
                        multiPlayer5 = this.this$0;
                        multiPlayer5.noWayCount = multiPlayer5.noWayCount + 1;
                    }
                }
                if (this.this$0.isPlayingRed4) {
                    if (this.this$0.remainCellRed4 < this.this$0.diceValue) {
                        MultiPlayer multiPlayer16 = this.this$0;
                        multiPlayer16.noWayCount = multiPlayer16.noWayCount + 1;
                    }
                    if (this.this$0.homeRed4 + this.this$0.diceValue < 44 && this.this$0.redPath.get(this.this$0.homeRed4 + this.this$0.diceValue).state == 1) {
                        multiPlayer5 = this.this$0;
                        multiPlayer5.noWayCount = multiPlayer5.noWayCount + 1;
                    }
                }
                // Red follows the same rule as blue. The roll is unplayable only when all red
                // tokens are stuck and red is playing.
                if (this.this$0.noWayCount != this.this$0.numberOfRed || !this.this$0.isPlayingRed) {
                    z = false;
                }
                multiPlayer5 = this.this$0;
                multiPlayer5.noWayEnabled = z;
                break;
            case 3:
                if (this.this$0.isPlayingGreen1) {
                    if (this.this$0.remainCellGreen1 < this.this$0.diceValue) {
                        this.this$0.noWayCount = 1;
                        MultiPlayer multiPlayer17 = this.this$0;
                        LogErrorHelper.logError(new StringBuilder(), multiPlayer17.noWayCount, "", "counter_green1");
                    }
                    if (this.this$0.homeGreen1 + this.this$0.diceValue < 44 && this.this$0.greenPath.get(this.this$0.homeGreen1 + this.this$0.diceValue).state == 1) {
                        multiPlayer5 = this.this$0;
                        multiPlayer5.noWayCount = multiPlayer5.noWayCount + 1;
                    }
                }
                if (this.this$0.isPlayingGreen2) {
                    if (this.this$0.remainCellGreen2 < this.this$0.diceValue) {
                        MultiPlayer multiPlayer18 = this.this$0;
                        multiPlayer18.noWayCount = multiPlayer18.noWayCount + 1;
                        MultiPlayer multiPlayer19 = this.this$0;
                        LogErrorHelper.logError(new StringBuilder(), multiPlayer19.noWayCount, "", "counter_green2");
                    }
                    if (this.this$0.homeGreen2 + this.this$0.diceValue < 44 && this.this$0.greenPath.get(this.this$0.homeGreen2 + this.this$0.diceValue).state == 1) {
                        multiPlayer5 = this.this$0;
                        multiPlayer5.noWayCount = multiPlayer5.noWayCount + 1;
                    }
                }
                if (this.this$0.isPlayingGreen3) {
                    if (this.this$0.remainCellGreen3 < this.this$0.diceValue) {
                        MultiPlayer multiPlayer20 = this.this$0;
                        multiPlayer20.noWayCount = multiPlayer20.noWayCount + 1;
                    }
                    if (this.this$0.homeGreen3 + this.this$0.diceValue < 44 && this.this$0.greenPath.get(this.this$0.homeGreen3 + this.this$0.diceValue).state == 1) {
                        multiPlayer5 = this.this$0;
                        multiPlayer5.noWayCount = multiPlayer5.noWayCount + 1;
                    }
                }
                if (this.this$0.isPlayingGreen4) {
                    if (this.this$0.remainCellGreen4 < this.this$0.diceValue) {
                        MultiPlayer multiPlayer21 = this.this$0;
                        multiPlayer21.noWayCount = multiPlayer21.noWayCount + 1;
                    }
                    if (this.this$0.homeGreen4 + this.this$0.diceValue < 44 && this.this$0.greenPath.get(this.this$0.homeGreen4 + this.this$0.diceValue).state == 1) {
                        multiPlayer5 = this.this$0;
                        multiPlayer5.noWayCount = multiPlayer5.noWayCount + 1;
                    }
                }
                // Green follows the same rule as blue, using numberOfGreen and isPlayingGreen.
                if (this.this$0.noWayCount != this.this$0.numberOfGreen || !this.this$0.isPlayingGreen) {
                    z = false;
                }
                multiPlayer5 = this.this$0;
                multiPlayer5.noWayEnabled = z;
                break;
            case 4:
                if (this.this$0.isPlayingOrange1) {
                    if (this.this$0.remainCellOrange1 < this.this$0.diceValue) {
                        this.this$0.noWayCount = 1;
                        MultiPlayer multiPlayer22 = this.this$0;
                        LogErrorHelper.logError(new StringBuilder(), multiPlayer22.noWayCount, "", "counter_orange1");
                    }
                    if (this.this$0.homeOrange1 + this.this$0.diceValue < 44 && this.this$0.orangePath.get(this.this$0.homeOrange1 + this.this$0.diceValue).state == 1) {
                        multiPlayer5 = this.this$0;
                        multiPlayer5.noWayCount = multiPlayer5.noWayCount + 1;
                    }
                }
                if (this.this$0.isPlayingOrange2) {
                    if (this.this$0.remainCellOrange2 < this.this$0.diceValue) {
                        MultiPlayer multiPlayer23 = this.this$0;
                        multiPlayer23.noWayCount = multiPlayer23.noWayCount + 1;
                        MultiPlayer multiPlayer24 = this.this$0;
                        LogErrorHelper.logError(new StringBuilder(), multiPlayer24.noWayCount, "", "counter_green2");
                    }
                    if (this.this$0.homeOrange2 + this.this$0.diceValue < 44 && this.this$0.orangePath.get(this.this$0.homeOrange2 + this.this$0.diceValue).state == 1) {
                        multiPlayer5 = this.this$0;
                        multiPlayer5.noWayCount = multiPlayer5.noWayCount + 1;
                    }
                }
                if (this.this$0.isPlayingOrange3) {
                    if (this.this$0.remainCellOrange3 < this.this$0.diceValue) {
                        MultiPlayer multiPlayer25 = this.this$0;
                        multiPlayer25.noWayCount = multiPlayer25.noWayCount + 1;
                    }
                    if (this.this$0.homeOrange3 + this.this$0.diceValue < 44 && this.this$0.orangePath.get(this.this$0.homeOrange3 + this.this$0.diceValue).state == 1) {
                        multiPlayer5 = this.this$0;
                        multiPlayer5.noWayCount = multiPlayer5.noWayCount + 1;
                    }
                }
                if (this.this$0.isPlayingOrange4) {
                    if (this.this$0.remainCellOrange4 < this.this$0.diceValue) {
                        MultiPlayer multiPlayer26 = this.this$0;
                        multiPlayer26.noWayCount = multiPlayer26.noWayCount + 1;
                    }
                    if (this.this$0.homeOrange4 + this.this$0.diceValue < 44 && this.this$0.orangePath.get(this.this$0.homeOrange4 + this.this$0.diceValue).state == 1) {
                        multiPlayer5 = this.this$0;
                        multiPlayer5.noWayCount = multiPlayer5.noWayCount + 1;
                    }
                }
                // Orange follows the same rule as blue, using numberOfOrange and isPlayingOrange.
                if (this.this$0.noWayCount != this.this$0.numberOfOrange || !this.this$0.isPlayingOrange) {
                    z = false;
                }
                multiPlayer5 = this.this$0;
                multiPlayer5.noWayEnabled = z;
                break;
        }
        Log.e("number_of_blue", "" + this.this$0.numberOfBlue);
        MultiPlayer multiPlayer27 = this.this$0;
        // This logs numberOfRed and schedules RobotHomeRunnable after robotDelay on every roll,
        // whichever colour's turn it is and whether or not the roll is playable.
        LogErrorHelper.logError(new StringBuilder(), multiPlayer27.numberOfRed, "", "number_of_red").postDelayed(new RobotHomeRunnable(multiPlayer27), multiPlayer27.robotDelay);
        // The select prompt is shown only when the roll is playable. It appears on the current
        // colour's name only if that colour has at least one player.
        if (!this.this$0.noWayEnabled) {
            if (this.this$0.diceValue > 0 && this.this$0.diceValue <= 6 && this.this$0.numberOfBlue > 0 && this.this$0.turn == 1) {
                this.this$0.bluePlayerName.setAnimation(this.this$0.createScaleAnimation(this.this$0.animationDuration));
                MultiPlayer multiPlayer28 = this.this$0;
                MultiPlayerTextHelper.setTextFromResource(multiPlayer28, R.string.select, multiPlayer28.bluePlayerName);
            }
            if (this.this$0.diceValue > 0 && this.this$0.diceValue <= 6 && this.this$0.numberOfRed > 0 && this.this$0.turn == 2) {
                this.this$0.redPlayerName.setAnimation(this.this$0.createScaleAnimation(this.this$0.animationDuration));
                MultiPlayer multiPlayer29 = this.this$0;
                MultiPlayerTextHelper.setTextFromResource(multiPlayer29, R.string.select, multiPlayer29.redPlayerName);
            }
            if (this.this$0.diceValue > 0 && this.this$0.diceValue <= 6 && this.this$0.numberOfGreen > 0 && this.this$0.turn == 3) {
                this.this$0.greenPlayerName.setAnimation(this.this$0.createScaleAnimation(this.this$0.animationDuration));
                MultiPlayer multiPlayer30 = this.this$0;
                MultiPlayerTextHelper.setTextFromResource(multiPlayer30, R.string.select, multiPlayer30.greenPlayerName);
            }
            if (this.this$0.diceValue > 0 && this.this$0.diceValue <= 6 && this.this$0.numberOfOrange > 0 && this.this$0.turn == 4) {
                this.this$0.orangePlayerName.setAnimation(this.this$0.createScaleAnimation(this.this$0.animationDuration));
                MultiPlayer multiPlayer31 = this.this$0;
                MultiPlayerTextHelper.setTextFromResource(multiPlayer31, R.string.select, multiPlayer31.orangePlayerName);
            }
        }
        // On a six the current colour's name gets the select prompt even when noWayEnabled is
        // true. That can repeat the prompt already set above.
        if (this.this$0.diceValue == 6 || this.this$0.giftEnabled) {
            if (this.this$0.turn == 1) {
                this.this$0.bluePlayerName.setAnimation(this.this$0.createScaleAnimation(this.this$0.animationDuration));
                MultiPlayer multiPlayer32 = this.this$0;
                MultiPlayerTextHelper.setTextFromResource(multiPlayer32, R.string.select, multiPlayer32.bluePlayerName);
            }
            if (this.this$0.turn == 2) {
                this.this$0.redPlayerName.setAnimation(this.this$0.createScaleAnimation(this.this$0.animationDuration));
                MultiPlayer multiPlayer33 = this.this$0;
                MultiPlayerTextHelper.setTextFromResource(multiPlayer33, R.string.select, multiPlayer33.redPlayerName);
            }
            if (this.this$0.turn == 3) {
                this.this$0.greenPlayerName.setAnimation(this.this$0.createScaleAnimation(this.this$0.animationDuration));
                MultiPlayer multiPlayer34 = this.this$0;
                MultiPlayerTextHelper.setTextFromResource(multiPlayer34, R.string.select, multiPlayer34.greenPlayerName);
            }
            if (this.this$0.turn == 4) {
                this.this$0.orangePlayerName.setAnimation(this.this$0.createScaleAnimation(this.this$0.animationDuration));
                MultiPlayer multiPlayer35 = this.this$0;
                MultiPlayerTextHelper.setTextFromResource(multiPlayer35, R.string.select, multiPlayer35.orangePlayerName);
            }
        }
        // Once the roll is settled, the piece image inside each entry of tokenViews is enabled again.
        // The main dice image itself stays disabled.
        while (i < this.this$0.tokenViews.size()) {
            ((ImageView) ((View) this.this$0.tokenViews.get(i)).findViewById(R.id.imageViewToken)).setEnabled(true);
            i++;
        }
    }
}
