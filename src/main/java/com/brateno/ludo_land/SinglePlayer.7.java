package com.brateno.ludo_land;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

/**
 * Single-player screen: showColorDialog sets playerColor and playerIndex, and scheduleAutoMove
 * picks pawn moves from each roll.
 */
public class SinglePlayer extends BaseActivity {

    /**
     * Per-slot flags read after updatePreyFlags(this); while any of the four is set, a roll of 1
     * to 5 may move only the flagged slots.
     */
    public boolean blueFinished;
    public boolean pawnBlocked2;
    public boolean greenFinished;
    public boolean orangeFinished;
    public ImageView pawnImage1;
    public ImageView pawnImage3;
    public ImageView diceFaceImage;
    public ImageView boardImage;

    /**
     * Movability of slots 1 to 4, always checked together with the isPlaying flag of the same
     * slot.
     */
    public boolean canMove1;
    public boolean canMove2;
    public boolean canMove3;
    public boolean canMove4;

    /**
     * Must be "red", "blue", "green" or "orange" before the delayed callback runs; a Java switch
     * on a null String throws NullPointerException, and any other value matches no case, so no
     * pawn is chosen.
     */
    public String playerColor;

    public View bluePlayerView;
    public View greenPlayerView;
    public View orangePlayerView;
    public View pawnView2;

    public String pawnName1;
    public String greenName;
    public String orangeName;
    public String pawnName4;

    public boolean hasWinner;

    /**
     * Starts true, so confirming the dialog without changing any option gives green.
     */
    public boolean blueSelected = true;
    public boolean blueSelected2;
    public boolean option4Selected;

    /**
     * Rolls, then decides after animationDelay + 900 ms on a Handler of the calling thread's
     * Looper; the lock covers only the scheduling, not the delayed decision, which reads diceValue
     * when it fires.
     */
    public synchronized void scheduleAutoMove() {
        animateDice();
        soundPool.play(rollSoundId, soundVolume, soundVolume, 1, 0, 1);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // && binds tighter than ||, so each line is one whole clause; soundMode selects
                // the score tested: 1 blue, 2 red, 3 green, 4 orange. A roll of 1 to 5 with that
                // score at 0 passes the turn with no move.
                if (diceValue > 0 && diceValue < 6 && blueScore == 0 && soundMode == 1
                        || diceValue > 0 && diceValue < 6 && redScore == 0 && soundMode == 2
                        || diceValue > 0 && diceValue < 6 && greenScore == 0 && soundMode == 3
                        || diceValue > 0 && diceValue < 6 && orangeScore == 0 && soundMode == 4) {
                    updateTurn();
                    updatePawnPosition();
                } else {
                    // A pawn is chosen only when soundMode equals playerIndex; otherwise a roll of
                    // 1 to 5 with a nonzero score moves nothing here.
                    if (diceValue > 0 && diceValue < 6 && playerScore > 0 && soundMode == playerIndex) {
                        updatePreyFlags(SinglePlayer.this);
                        if (!blueFinished && !pawnBlocked2 && !greenFinished && !orangeFinished) {
                            // Every colour uses the same slot pairs: 1 bluePlayerView/pawnImage1,
                            // 2 pawnView2/diceFaceImage, 3 greenPlayerView/pawnImage3, 4
                            // orangePlayerView/boardImage. The first match in slot order 1 to 4
                            // wins, so at most one handlePieceClick runs.
                            switch (playerColor) {
                                case "red":// player is red
                                    if (isPlayingRed1 && canMove1) {
                                        handlePieceClick(bluePlayerView, pawnImage1);
                                    } else if (isPlayingRed2 && canMove2) {
                                        handlePieceClick(pawnView2, diceFaceImage);
                                    } else if (isPlayingRed3 && canMove3) {
                                        handlePieceClick(greenPlayerView, pawnImage3);
                                    } else if (isPlayingRed4 && canMove4) {
                                        handlePieceClick(orangePlayerView, boardImage);
                                    }
                                    break;
                                case "blue":// player is blue
                                    if (isPlayingBlue1 && canMove1) {
                                        handlePieceClick(bluePlayerView, pawnImage1);
                                    } else if (isPlayingBlue2 && canMove2) {
                                        handlePieceClick(pawnView2, diceFaceImage);
                                    } else if (isPlayingBlue3 && canMove3) {
                                        handlePieceClick(greenPlayerView, pawnImage3);
                                    } else if (isPlayingBlue4 && canMove4) {
                                        handlePieceClick(orangePlayerView, boardImage);
                                    }
                                    break;
                                case "green":// player is green
                                    if (isPlayingGreen1 && canMove1) {
                                        handlePieceClick(bluePlayerView, pawnImage1);
                                    } else if (isPlayingGreen2 && canMove2) {
                                        handlePieceClick(pawnView2, diceFaceImage);
                                    } else if (isPlayingGreen3 && canMove3) {
                                        handlePieceClick(greenPlayerView, pawnImage3);
                                    } else if (isPlayingGreen4 && canMove4) {
                                        handlePieceClick(orangePlayerView, boardImage);
                                    }
                                    break;
                                case "orange":// player is orange
                                    if (isPlayingOrange1 && canMove1) {
                                        handlePieceClick(bluePlayerView, pawnImage1);
                                    } else if (isPlayingOrange2 && canMove2) {
                                        handlePieceClick(pawnView2, diceFaceImage);
                                    } else if (isPlayingOrange3 && canMove3) {
                                        handlePieceClick(greenPlayerView, pawnImage3);
                                    } else if (isPlayingOrange4 && canMove4) {
                                        handlePieceClick(orangePlayerView, boardImage);
                                    }
                                    break;
                            }
                        } else {// only pawns whose flag is set may move
                            // If no flagged slot can move, nothing moves here, even when an
                            // unflagged slot could.
                            switch (playerColor) {
                                case "red":// player is red
                                    if (isPlayingRed1 && canMove1 && blueFinished) {
                                        handlePieceClick(bluePlayerView, pawnImage1);
                                    } else if (isPlayingRed2 && canMove2 && pawnBlocked2) {
                                        handlePieceClick(pawnView2, diceFaceImage);
                                    } else if (isPlayingRed3 && canMove3 && greenFinished) {
                                        handlePieceClick(greenPlayerView, pawnImage3);
                                    } else if (isPlayingRed4 && canMove4 && orangeFinished) {
                                        handlePieceClick(orangePlayerView, boardImage);
                                    }
                                    break;
                                case "blue":// player is blue
                                    if (isPlayingBlue1 && canMove1 && blueFinished) {
                                        handlePieceClick(bluePlayerView, pawnImage1);
                                    } else if (isPlayingBlue2 && canMove2 && pawnBlocked2) {
                                        handlePieceClick(pawnView2, diceFaceImage);
                                    } else if (isPlayingBlue3 && canMove3 && greenFinished) {
                                        handlePieceClick(greenPlayerView, pawnImage3);
                                    } else if (isPlayingBlue4 && canMove4 && orangeFinished) {
                                        handlePieceClick(orangePlayerView, boardImage);
                                    }
                                    break;
                                case "green":// player is green
                                    if (isPlayingGreen1 && canMove1 && blueFinished) {
                                        handlePieceClick(bluePlayerView, pawnImage1);
                                    } else if (isPlayingGreen2 && canMove2 && pawnBlocked2) {
                                        handlePieceClick(pawnView2, diceFaceImage);
                                    } else if (isPlayingGreen3 && canMove3 && greenFinished) {
                                        handlePieceClick(greenPlayerView, pawnImage3);
                                    } else if (isPlayingGreen4 && canMove4 && orangeFinished) {
                                        handlePieceClick(orangePlayerView, boardImage);
                                    }
                                    break;
                                case "orange":// player is orange
                                    if (isPlayingOrange1 && canMove1 && blueFinished) {
                                        handlePieceClick(bluePlayerView, pawnImage1);
                                    } else if (isPlayingOrange2 && canMove2 && pawnBlocked2) {
                                        handlePieceClick(pawnView2, diceFaceImage);
                                    } else if (isPlayingOrange3 && canMove3 && greenFinished) {
                                        handlePieceClick(greenPlayerView, pawnImage3);
                                    } else if (isPlayingOrange4 && canMove4 && orangeFinished) {
                                        handlePieceClick(orangePlayerView, boardImage);
                                    }
                                    break;
                            }
                        }
                    }

                    // Exclusive with the branch above, since diceValue cannot be both 6 and 1 to
                    // 5; a 6 gets here even when playerScore is 0.
                    if (diceValue == 6 && soundMode == playerIndex) {
                        Log.e( "isPlaying_red_1"+"",isPlayingRed1+"");
                        // Bringing a pawn out takes priority over moving one, but only while
                        // path.get(0) of that colour holds no pawn; with that square occupied the
                        // choice falls through to the first movable pawn.
                        switch (playerColor) {
                            case "red":// player is red
                                // ищем первую фишку, которую можно вывести из дома

                                if (!isPlayingRed1 && redPath.get(0).pawnCount == 0) {
                                    handlePieceClick(bluePlayerView, pawnImage1);
                                } else if (!isPlayingRed2 && redPath.get(0).pawnCount == 0) {
                                    handlePieceClick(pawnView2, diceFaceImage);
                                } else if (!isPlayingRed3 && redPath.get(0).pawnCount == 0) {
                                    handlePieceClick(greenPlayerView, pawnImage3);
                                } else if (!isPlayingRed4 && redPath.get(0).pawnCount == 0) {
                                    handlePieceClick(orangePlayerView, boardImage);
                                }
                                // иначе находим первую фишку, которая может двигаться
                                else if (isPlayingRed1  && canMove1) {
                                        handlePieceClick(bluePlayerView, pawnImage1);
                                } else if (isPlayingRed2  && canMove2) {
                                    handlePieceClick(pawnView2, diceFaceImage);
                                } else if (isPlayingRed3  && canMove3) {
                                    handlePieceClick(greenPlayerView, pawnImage3);
                                } else if (isPlayingRed4  && canMove4) {
                                    handlePieceClick(orangePlayerView, boardImage);
                                } else {
                                    // With nothing able to enter or move on a 6, roll again; each
                                    // retry replays the animation and sound and waits another
                                    // animationDelay + 900 ms.
                                    scheduleAutoMove();
                                }


                                break;
                            case "blue":// player is blue
                                // ищем первую фишку, которую можно вывести из дома
                                if (!isPlayingBlue1 && bluePath.get(0).pawnCount == 0) {
                                    handlePieceClick(bluePlayerView, pawnImage1);
                                } else if (!isPlayingBlue2 && bluePath.get(0).pawnCount == 0) {
                                    handlePieceClick(pawnView2, diceFaceImage);
                                } else if (!isPlayingBlue3 && bluePath.get(0).pawnCount == 0) {
                                    handlePieceClick(greenPlayerView, pawnImage3);
                                } else if (!isPlayingBlue4 && bluePath.get(0).pawnCount == 0) {
                                    handlePieceClick(orangePlayerView, boardImage);
                                }
                                // иначе находим первую фишку, которая может двигаться
                                else if (isPlayingBlue1 && canMove1) {
                                    handlePieceClick(bluePlayerView, pawnImage1);
                                } else if (isPlayingBlue2 && canMove2) {
                                    handlePieceClick(pawnView2, diceFaceImage);
                                } else if (isPlayingBlue3 && canMove3) {
                                    handlePieceClick(greenPlayerView, pawnImage3);
                                } else if (isPlayingBlue4 && canMove4) {
                                    handlePieceClick(orangePlayerView, boardImage);
                                } else {
                                    scheduleAutoMove();
                                }
                                break;
                            case "green":// player is green
                                // ищем первую фишку, которую можно вывести из дома
                                if (!isPlayingGreen1 && greenPath.get(0).pawnCount == 0) {
                                    handlePieceClick(bluePlayerView, pawnImage1);
                                } else if (!isPlayingGreen2 && greenPath.get(0).pawnCount == 0) {
                                    handlePieceClick(pawnView2, diceFaceImage);
                                } else if (!isPlayingGreen3 && greenPath.get(0).pawnCount == 0) {
                                    handlePieceClick(greenPlayerView, pawnImage3);
                                } else if (!isPlayingGreen4 && greenPath.get(0).pawnCount == 0) {
                                    handlePieceClick(orangePlayerView, boardImage);
                                }
                                // иначе находим первую фишку, которая может двигаться
                                else if (isPlayingGreen1  && canMove1) {
                                    handlePieceClick(bluePlayerView, pawnImage1);
                                } else if (isPlayingGreen2 && canMove2) {
                                    handlePieceClick(pawnView2, diceFaceImage);
                                } else if (isPlayingGreen3 && canMove3) {
                                    handlePieceClick(greenPlayerView, pawnImage3);
                                } else if (isPlayingGreen4 && canMove4) {
                                    handlePieceClick(orangePlayerView, boardImage);
                                } else {
                                    scheduleAutoMove();
                                }
                                break;
                            case "orange":// player is orange
                                // ищем первую фишку, которую можно вывести из дома
                                if (!isPlayingOrange1 && orangePath.get(0).pawnCount == 0) {
                                    handlePieceClick(bluePlayerView, pawnImage1);
                                } else if (!isPlayingOrange2 && orangePath.get(0).pawnCount == 0) {
                                    handlePieceClick(pawnView2, diceFaceImage);
                                } else if (!isPlayingOrange3 && orangePath.get(0).pawnCount == 0) {
                                    handlePieceClick(greenPlayerView, pawnImage3);
                                } else if (!isPlayingOrange4 && orangePath.get(0).pawnCount == 0) {
                                    handlePieceClick(orangePlayerView, boardImage);
                                }
                                // иначе находим первую фишку, которая может двигаться
                                else if (isPlayingOrange1  && canMove1) {
                                    handlePieceClick(bluePlayerView, pawnImage1);
                                } else if (isPlayingOrange2 && canMove2) {
                                    handlePieceClick(pawnView2, diceFaceImage);
                                } else if (isPlayingOrange3 && canMove3) {
                                    handlePieceClick(greenPlayerView, pawnImage3);
                                } else if (isPlayingOrange4 && canMove4) {
                                    handlePieceClick(orangePlayerView, boardImage);
                                } else {
                                    scheduleAutoMove();
                                }

                                break;

                        }
                    }

                }
            }
        }, animationDelay + 900);
    }


    public final void showColorDialog() {

        final Dialog dialog = new Dialog(SinglePlayer.this);
        dialog.getWindow();
        // Not cancelable, so back and outside taps cannot close it; buttonHelp is the only way
        // out, and it always runs layoutBoard and updatePawnPosition first.
        dialog.setCancelable(false);
        // Android requires requestWindowFeature before setContentView; the reverse order throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.select_color_layout);
        // A transparent window background lets only the layout's own drawing show, without the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        buttonHelp = dialog.findViewById(R.id.message1);

        optionImage1 = dialog.findViewById(R.id.imageK);

        optionImage2 = dialog.findViewById(R.id.imageL);

        optionImage3 = dialog.findViewById(R.id.imageM);

        optionImage4 = dialog.findViewById(R.id.imageN);

        optionImage5 = dialog.findViewById(R.id.imageO);

        optionImage6 = dialog.findViewById(R.id.imageP);

        optionImage7 = dialog.findViewById(R.id.imageQ);

        optionImage8 = dialog.findViewById(R.id.imageZ);

        // One listener serves all eight options; checkboxClick receives the clicked view to tell
        // them apart.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkboxClick(v);
            }
        };

        optionImage1.setOnClickListener(clickListener);
        optionImage2.setOnClickListener(clickListener);
        optionImage3.setOnClickListener(clickListener);
        optionImage4.setOnClickListener(clickListener);
        optionImage5.setOnClickListener(clickListener);
        optionImage6.setOnClickListener(clickListener);
        optionImage7.setOnClickListener(clickListener);
        optionImage8.setOnClickListener(clickListener);

        // Flags are tested in order: blueSelected (green), hasWinner (orange), blueSelected2
        // (blue), option4Selected (red). A later true flag overwrites soundMode, playerColor,
        // playerIndex, the pawn names and playerScore, but the Active flags set by earlier blocks
        // stay true. With none set, those fields keep their previous values.
        buttonHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // player is green
                if (blueSelected) {

                    blueActive = true;
                    // soundMode (1) differs from playerIndex (3) here, so the soundMode ==
                    // playerIndex gate in scheduleAutoMove stays closed until soundMode reaches 3;
                    // each block below pairs the two the same way.
                    soundMode = 1;
                    playerColor = "green";
                    playerIndex = 3;// 3rd player

                    // pawn names
                    pawnName1 = "green_1";
                    greenName = "green_2";
                    orangeName = "green_3";
                    pawnName4 = "green_4";

                    // playerScore takes the chosen colour's score at the moment of confirming.
                    playerScore = greenScore;

                    greenActive = true;
                }
                if (hasWinner) {

                    //orange
                    redActive = true;
                    soundMode = 2;
                    playerColor = "orange";
                    playerIndex = 4;// 4th player

                    // pawn names
                    pawnName1 = "orange_1";
                    greenName = "orange_2";
                    orangeName = "orange_3";
                    pawnName4 = "orange_4";

                    playerScore = orangeScore;

                    orangeActive = true;
                }
                if (blueSelected2) {
                    greenActive = true;
                    soundMode = 3;
                    playerColor = "blue";
                    playerIndex = 1;// 1st player

                    // pawn names
                    pawnName1 = "blue_1";
                    greenName = "blue_2";
                    orangeName = "blue_3";
                    pawnName4 = "blue_4";

                    playerScore = blueScore;

                    blueActive = true;
                }
                if (option4Selected) {
                    orangeActive = true;
                    soundMode = 4;
                    playerColor = "red";
                    playerIndex = 2;// 2nd player

                    // pawn names
                    pawnName1 = "red_1";
                    greenName = "red_2";
                    orangeName = "red_3";
                    pawnName4 = "red_4";

                    playerScore = redScore;

                    redActive = true;

                }

                // Runs after the colour fields are assigned, so layoutBoard and updatePawnPosition
                // see the new choice; dismiss comes last.
                layoutBoard();
                updatePawnPosition();
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
