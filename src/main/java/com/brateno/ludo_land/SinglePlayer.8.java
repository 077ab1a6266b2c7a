package com.brateno.ludo_land;

import android.content.res.Resources;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import app.ludo.listeners.PendingSinglePlayerMove;
import java.util.Random;
import java.util.Timer;

/**
 * Game screen for one human against the computer. The current turn is compared with computerTurn
 * to decide whether input is taken from the player or moves are scheduled automatically.
 */
public class SinglePlayer extends BaseActivity {

    public boolean canMove1, canMove2, canMove3, canMove4;
    public String playerColor;
    public Timer gameTimer;
    public ImageView diceImage;
    public View boardView;
    public int
            selectedIndex = -1,
            consecutiveSixes = 0;
    public boolean diceAnimating = false;
    public boolean allMovesDone = false;
    public int movableCount = 0;


    /*
    Randomly choose the dice value.
    Verify if each pawn there is any movement posible.
    Start a loop to move the pawn when his turn comes.
     */


    public synchronized void animateDice() {
        // Each call posts one step 40 ms ahead on a Handler created on the calling thread. The
        // dice appears to spin through repeated calls rather than a loop, and the roll happens
        // only after the last frame.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Resources res = getResources();
                int frameId = res.getIdentifier(diceAnimNames[consecutiveSixes], "drawable", getPackageName());
                diceImage.setImageResource(frameId);

                // consecutiveSixes serves here as the frame index into diceAnimNames. It advances
                // before the comparison, so with N frames the runnable shows frames 0 to N-1 over
                // N posts and then rolls once. It is reset to 0 afterwards, so the next call
                // starts from the first frame again.
                if (++consecutiveSixes < diceAnimNames.length) {
                    animateDice(); // Next image
                } else {
                    consecutiveSixes = 0;
                    Resources res1 = getResources();

                    // Generate a random index between 0 and the size of the array
                    int randomIndex = new Random().nextInt(diceNames.length);
                    diceValue = randomIndex+1;
                    // diceAnimating is true only for a six. It drives the extra label refresh
                    // after the movability checks.
                    if (diceValue==6){
                        diceAnimating=true;
                    }else {diceAnimating=false;}
                    if (diceValue==6) {
                        soundPool.play(sixSound, soundVolume, soundVolume, 1, 0, 1);
                    }
                    int resourceId = res1.getIdentifier(diceNames[randomIndex], "drawable", getPackageName());
                    diceImage.setImageResource(resourceId);
                    diceImage.setEnabled(false);
                    // All four flags start true for every roll. A check below sets one false when
                    // that pawn cannot use this roll: it needs more steps than it has left, or its
                    // target path cell has state 1.
                    canMove1=true;
                    canMove2=true;
                    canMove3=true;
                    canMove4=true;
                        movableCount=0;
                    allMovesDone = false;
                    switch (soundMode) {

                        case 1:
                            if(blueActive1){
                            if (blueRemaining1<diceValue){
                             // movableCount was just reset to 0 and this is the first check of the
                             // turn, so assigning 1 has the same effect as incrementing.
                             movableCount=1;
                                             canMove1=false;


                                Log.e("counter_blue1",""+movableCount);
                            }
                            // The bound keeps the path lookup below index 44. From position 40 a
                            // roll of 3 checks cell 43, while a roll of 4 skips the cell check. At
                            // or past that bound only the remaining-steps test can mark the pawn.
                            if ((bluePosition1 + diceValue<44)){
                                if(bluePath.get(bluePosition1 + diceValue ).state==1) {
                                    movableCount++;
                                    canMove1=false;
                                }
                            }}
                            if(blueActive2){
                            if (blueRemaining2<diceValue){
                             movableCount++;
                                             canMove2=false;
                                Log.e("counter_blue2",""+movableCount);
                            }
                            if ((bluePosition2 + diceValue<44)){
                                if (bluePath.get(bluePosition2 + diceValue ).state==1) {
                                    movableCount++;
                                    canMove2=false;
                                }
                            }}
                            if(blueActive3){
                            if (blueRemaining3<diceValue){
                                                                movableCount++;
                                             canMove3=false;
                            }
                            if ((bluePosition3 + diceValue<44)){
                                if (bluePath.get(bluePosition3 + diceValue ).state==1) {
                                    movableCount++;
                                    canMove3=false;
                                }
                            }}
                            if(blueActive4){
                            if (blueRemaining4<diceValue){
                                                                movableCount++;
                                            canMove4=false;
                            }
                            if ((bluePosition4 + diceValue<44)){
                                if (bluePath.get(bluePosition4 + diceValue).state==1) {
                                    movableCount++;
                                    canMove4=false;
                                }
                            }}
                            // allMovesDone holds only when the counted blocks equal blueCount and
                            // blueBlockCheck is set. When it holds, the turn prompt and skip
                            // button below are not shown for this roll.
                            allMovesDone = (movableCount == blueCount && blueBlockCheck);
                            break;
                        case 2:
                            if(redActive1){
                            if (redRemaining1<diceValue){
                                movableCount=1;
                                canMove1=false;
                                Log.e("counter_red1",""+movableCount);
                            }
                            if ((redPosition1 + diceValue<44)){
                                if (redPath.get(redPosition1 + diceValue ).state==1) {
                                    movableCount++;
                                    canMove1=false;
                                }
                            }}
                            if(redActive2){
                            if (redRemaining2<diceValue){
                                movableCount++;
                                canMove2=false;
                                Log.e("counter_red2",""+movableCount);
                            }
                            if ((redPosition2 + diceValue<44)){
                                if (redPath.get(redPosition2 + diceValue).state==1) {
                                    movableCount++;
                                    canMove2=false;
                                }
                            }}
                            if(redActive3){
                            if (redRemaining3<diceValue){
                                                                movableCount++;
                                canMove3=false;
                            }
                            if ((redPosition3 + diceValue<44)){
                                if (redPath.get(redPosition3 + diceValue).state==1) {
                                    movableCount++;
                                    canMove3=false;
                                }
                            }}
                            if(redActive4){
                            if (redRemaining4<diceValue){
                                                                movableCount++;
                                canMove4=false;
                            }
                            if ((redPosition4 + diceValue<44)){
                                if (redPath.get(redPosition4 + diceValue).state==1) {
                                    movableCount++;
                                    canMove4=false;
                                }
                            }}
                            allMovesDone = (movableCount == redCount && redBlockCheck);
                            break;
                        case 3:
                            if(greenActive1){
                            if (greenRemaining1<diceValue){
                                movableCount=1;
                                canMove1=false;
                                Log.e("counter_green1",""+movableCount);
                            }
                            if ((greenPosition1 + diceValue<44)){
                                if (greenPath.get(greenPosition1 + diceValue).state==1) {
                                    movableCount++;
                                    canMove1=false;
                                }
                            }}
                            if(greenActive2){
                            if (greenRemaining2<diceValue){
                                movableCount++;
                                canMove2=false;
                                Log.e("counter_green2",""+movableCount);
                            }
                            if ((greenPosition2 + diceValue<44)){
                                if (greenPath.get(greenPosition2 + diceValue).state==1) {
                                    movableCount++;
                                    canMove2=false;
                                }
                            }}
                            if(greenActive3){
                            if (greenRemaining3<diceValue){
                                                                movableCount++;
                                canMove3=false;
                            }
                            if ((greenPosition3 + diceValue<44)){
                                if (greenPath.get(greenPosition3 + diceValue).state==1) {
                                    movableCount++;
                                    canMove3=false;
                                }
                            }}
                            if(greenActive4){
                            if (greenRemaining4<diceValue){
                                                                movableCount++;
                                canMove4=false;
                            }
                            if ((greenPosition4 + diceValue<44)){
                                if (greenPath.get(greenPosition4 + diceValue).state==1) {
                                    movableCount++;
                                    canMove4=false;
                                }
                            }}
                            allMovesDone = (movableCount == greenCount && greenBlockCheck);
                            break;
                        case 4:
                            if(orangeActive1){
                            if (orangeRemaining1<diceValue){
                                movableCount=1;
                                canMove1=false;
                            }
                            if ((orangePosition1 + diceValue<44)){
                                if (orangePath.get(orangePosition1 + diceValue).state==1) {
                                    movableCount++;
                                    canMove1=false;
                                }
                            }}
                            if(orangeActive2){
                            if (orangeRemaining2<diceValue){
                                movableCount++;
                                canMove2=false;
                            }
                            if ((orangePosition2 + diceValue<44)){
                                if (orangePath.get(orangePosition2 + diceValue).state==1) {
                                    movableCount++;
                                    canMove2=false;
                                }
                            }}
                            if(orangeActive3){
                            if (orangeRemaining3<diceValue){
                                                                movableCount++;
                                canMove3=false;
                            }
                            if ((orangePosition3 + diceValue<44)){
                                if (orangePath.get(orangePosition3 + diceValue).state==1) {
                                    movableCount++;
                                    canMove3=false;
                                }
                            }}
                            if(orangeActive4){
                            if (orangeRemaining4<diceValue){
                                                                movableCount++;
                                canMove4=false;
                            }
                            if ((orangePosition4 + diceValue<44)){
                                if (orangePath.get(orangePosition4 + diceValue).state==1) {
                                    movableCount++;
                                    canMove4=false;
                                }
                            }}
                            allMovesDone = (movableCount == orangeCount && orangeBlockCheck);
                            break;
                    }

                    Log.e("number_of_blue",""+blueCount);
                    Log.e("number_of_red",""+redCount);

// This is posted on every roll, 900 ms beyond moveDelay, whether or not any pawn was counted as
// movable.
new Handler().postDelayed(new PendingSinglePlayerMove(SinglePlayer.this), moveDelay + 900);

                    if(!allMovesDone){

                        // The prompt is shown only when it is not the computer's turn and the
                        // current colour still has pawns counted. The skip button appears only for
                        // rolls other than six.
                        if (diceValue > 0 && diceValue <= 6 && blueCount > 0) {
                            if  (soundMode == 1 && soundMode != computerTurn) {
                                        blueLabel.setAnimation(createScaleAnimation(animationDuration));
                                        blueLabel.setText(getResources().getString(2131755101));
                                if (diceValue!=6)
                                        skipButton.setVisibility(View.VISIBLE);
                                                                }



                        }

                        if (diceValue > 0 && diceValue <= 6 && redCount > 0) {
                            if (soundMode == 2 && soundMode != computerTurn) {
                                        redLabel.setAnimation(createScaleAnimation(animationDuration));
                                        redLabel.setText(getResources().getString(2131755101));
                                if (diceValue!=6)
                                        skipButton.setVisibility(View.VISIBLE);
                                }

                        }

                        if (diceValue > 0 && diceValue <= 6 && greenCount > 0) {
                            if(soundMode == 3 && soundMode != computerTurn) {
                                        greenLabel.setAnimation(createScaleAnimation(animationDuration));
                                        greenLabel.setText(getResources().getString(2131755101));
                                if (diceValue!=6)
                                        skipButton.setVisibility(View.VISIBLE);


                                }
                        }

                        if (diceValue > 0 && diceValue <= 6 && orangeCount > 0) {
                            if(soundMode == 4 && soundMode != computerTurn){
                                        orangeLabel.setAnimation(createScaleAnimation(animationDuration));
                                        orangeLabel.setText(getResources().getString(2131755101));
                                if (diceValue!=6)
                                        skipButton.setVisibility(View.VISIBLE);


                                }
                        }

                    }

                    // Verifica se o jogador tirou um seis
                    if (diceValue == 6 || diceAnimating) {
                        if(soundMode == 1 && soundMode != computerTurn) {
                                    blueLabel.setAnimation(createScaleAnimation(animationDuration));
                                    blueLabel.setText(getResources().getString(2131755101));

                            }

                        if (soundMode == 2 && soundMode != computerTurn) {
                                    redLabel.setAnimation(createScaleAnimation(animationDuration));
                                    redLabel.setText(getResources().getString(2131755101));


                            }

                        if(soundMode == 3 && soundMode != computerTurn){
                                    greenLabel.setAnimation(createScaleAnimation(animationDuration));
                                    greenLabel.setText(getResources().getString(2131755101));


                            }

                        if(soundMode == 4 && soundMode != computerTurn){
                                    orangeLabel.setAnimation(createScaleAnimation(animationDuration));
                                    orangeLabel.setText(getResources().getString(2131755101));


                            }

                    }


                    // Pawns become tappable only on a human turn. On the computer's turn their
                    // enabled state is left as it was.
                    for (View v : pawnViews) {
                        ImageView pawn = (ImageView) v.findViewById(R.id.pawn);
                        if (soundMode != computerTurn) {
                            pawn.setEnabled(true);
                        }
                    }
                }
            }
        }, 40);

        // Disabled at once, before the first frame appears 40 ms later, so a second tap cannot
        // start another roll during the animation.
        diceImage.setEnabled(false);

    }

    /**
     * Hides the skip button, then runs DelayedMoveTask immediately and again every moveDelay ms on
     * a new Timer. Each call replaces the reference held in gameTimer.
     */
    public final synchronized void startBlinking(View view,int counterA,String counterName) {
        skipButton.setVisibility(View.GONE);

        gameTimer = new Timer();

        gameTimer.schedule(new DelayedMoveTask(this,counterName,view,counterA),0,moveDelay);
    }



    /**
     * Places boardView at the corner spot for the current turn value. It then either schedules the
     * computer's move or re-enables the dice for the human.
     */
    public synchronized void updatePawnPosition() {

        switch (soundMode) {
            case 1:
            // With cellSize 40 and boardTop 100, this gives x = 80 + 20 = 100 and y = 100 + 80 +
            // 20 = 200.
            boardView.setTranslationX((cellSize*2)+(cellSize/2));
            boardView.setTranslationY((boardTop+(cellSize*2))+(cellSize/2));
              break;
            case 2:
            boardView.setTranslationX(cellSize*7);
            boardView.setTranslationY((boardTop+(cellSize*2))+(cellSize/2));
             break;
            case 3:
            boardView.setTranslationX(cellSize*7);
            boardView.setTranslationY(boardTop+(cellSize*7));
             break;
            case 4:
            boardView.setTranslationX(((cellSize*2)+(cellSize/2)));
            boardView.setTranslationY(boardTop+(cellSize*7));
                break;
        }

        Log.e("turn = ",""+soundMode);

        // Only the computer's turn bypasses the dice button, so the dice stays disabled until
        // scheduleAutoMove's path continues the game.
        if(soundMode == computerTurn){
         scheduleAutoMove();


        }else{
            diceImage.setEnabled(true);
        }
    }






    public final void showRewardedAd() {
        // A null rewardedAd means none is loaded or the last one was dismissed. The user then only
        // sees a reload message.
        if (rewardedAd != null) {
            rewardedAd.show(this, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    Log.d("video_ads", "The user earned the reward.");
                    int amount = rewardItem.getAmount();
                    String type = rewardItem.getType();
                    // The reward adds exactly one extra chance, whatever amount the RewardItem
                    // carries. apply() saves it under "extra_chance" without blocking the UI
                    // thread.
                    extraChances++;
                    prefsEditor.putInt("extra_chance", extraChances).apply();

                    extraChanceText.setText(getString(R.string.extra_chace)+" : "+extraChances);
                    Toast.makeText(getApplicationContext(), R.string.ads_reward, Toast.LENGTH_SHORT).show();

                }
            });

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
                    // The reference is kept on failure, so a later call tries the same ad object
                    // again.
                    Toast.makeText(getApplicationContext(), "Ad failed to show.", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when the ad is shown.
                    Log.d("video_ads", "Ad was shown.");
                }
            });
        } else {
            Log.d("video_ads", "The rewarded ad wasn't ready yet.");
            Toast.makeText(getApplicationContext(), R.string.ads_relaod, Toast.LENGTH_SHORT).show();
        }
    }

    public final void updateTurnLabels() {
        // Panels are placed from their own getWidth and getHeight, which are 0 before layout.
        // Calling this before the panels are measured leaves them offset by their full size.
        extraChanceText.setTextColor(getResources().getColor(textColor));

if (bluePlaying) {
    bluePanel.setVisibility(View.VISIBLE);
    blueLabel.setTextColor(getResources().getColor(textColor));
    bluePanel.setTranslationX(10f);
    bluePanel.setTranslationY(boardTop - bluePanel.getHeight() + 10F);

    // playerColor must be set before this runs, because equals is called on it. It must match one
    // of the lowercase names used here for the player to be labelled as "you".
    if (playerColor.equals("blue")) {
        blueLabel.setText(getResources().getString(R.string.you));
    } else blueLabel.setText(getResources().getString(R.string.pc));
}

if (redPlaying) {
    redPanel.setVisibility(View.VISIBLE);
    redLabel.setTextColor(getResources().getColor(textColor));
    // Right-side panels are aligned 10 px in from boardWidth, mirroring the 10 px left margin used
    // for the blue panel.
    redPanel.setTranslationX(boardWidth - redPanel.getWidth() - 10f);
    redPanel.setTranslationY(boardTop - redPanel.getHeight() + 10F);

    if (playerColor.equals("red")) {
        redLabel.setText(getResources().getString(R.string.you));
    } else redLabel.setText(getResources().getString(R.string.pc));}

if (orangePlaying) {
    orangePanel.setVisibility(View.VISIBLE);
    orangeLabel.setTextColor(getResources().getColor(textColor));
    orangePanel.setTranslationX(10f);
    // The bottom panels sit 20 px above boardBottom, while the top panels are lifted by their own
    // height above boardTop.
    orangePanel.setTranslationY(boardBottom - 20);

    if (playerColor.equals("orange")) {
        orangeLabel.setText(getResources().getString(R.string.you));
    } else orangeLabel.setText(getResources().getString(R.string.pc));
}

if (greenPlaying) {
    greenPanel.setVisibility(View.VISIBLE);
    greenLabel.setTextColor(getResources().getColor(textColor));
    greenPanel.setTranslationX((boardWidth - greenPanel.getWidth()) - 10f);
    greenPanel.setTranslationY(boardBottom - 20);

    if (playerColor.equals("green")) {
        greenLabel.setText(getResources().getString(R.string.you));
    } else greenLabel.setText(getResources().getString(R.string.pc));}

    }

    // Scale-in from the view's center, kept at full size afterwards
    public AnimationSet createScaleAnimation(int duration) {
        // false lets each child keep its own interpolator. The set's duration, given in
        // milliseconds, overrides the scale's own.
        AnimationSet set = new AnimationSet(false);
        set.addAnimation(new ScaleAnimation(0f, 1f, 0f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
        set.setDuration(duration);
        set.setFillAfter(true);
        return set;
    }

}
