package com.brateno.ludo_land;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Single-player board screen. The board lists, per-piece fields, soundMode, adIndexV, delayZ and
 * the helper calls come from BaseActivity.
 */
public class SinglePlayer extends BaseActivity {

    /**
     * This is compared with "blue", "red", "green" and "orange". It must be non-null before any
     * piece enters, since equals is called on it.
     */
    public String playerColor;
    public ImageView diceImage;
    /**
     * "0" matches no colour name. A result dialog shown while it still holds "0" takes the losing
     * branch.
     */
    public String currentTurn = "0";
    public int selectedPieceIndex = -1;

    /**
     * Handles a tap on one piece. The tag decides two things: the colour, and whether the piece is
     * at home (colour_N) or on the track (colour_play_N). Entering rewrites the tag, so the next
     * tap on the same piece takes the play branch. The method holds the instance lock, so only one
     * call per activity runs at a time.
     */
    public synchronized void handleEachPieceClick(View clickListener, ImageView piece) {

        // The tapped view is raised in its parent's drawing order, so it is drawn above other
        // pieces while it moves.
        clickListener.bringToFront();

        // A home piece moves only when adIndexV is 6 and soundMode is 1. Any other tap on it does
        // nothing.
        if (piece.getTag().equals("blue_1") || piece.getTag().equals("blue_2") || piece.getTag().equals("blue_3")
                || piece.getTag().equals("blue_4")) {

            // A six brings a piece out of home onto the first cell
            if (adIndexV == 6 && soundMode == 1) {

                // An occupied start cell (state 1) blocks entry. Nothing has been changed yet, so
                // returning leaves the board as it was.
                if (blueCells.get(0).getState() == 1) return;

                // This claims the start cell. Another blue entry hits the return above until the
                // cell is set back to 0.
                blueCells.get(0).setState(1);

                // The X and Y animators share the duration delayZ + 200, so both axes finish
                // together and the piece travels in a straight line.
                ObjectAnimator.ofFloat(clickListener, View.TRANSLATION_X, clickListener.getTranslationX(),
                        blueCells.get(0).getX()).setDuration(delayZ + 200)
                        .start();
                ObjectAnimator.ofFloat(clickListener, View.TRANSLATION_Y, clickListener.getTranslationY(),
                        blueCells.get(0).getY()).setDuration(delayZ + 200)
                        .start();

                // The outer check already limits the tag to these four, so pieceNumber always ends
                // in 1..4.
                int pieceNumber = 0;
                switch (piece.getTag().toString()) {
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

                switch (pieceNumber) {
                    case 1:
                        // Every view in pieceViews with the home tag is retagged, so all views
                        // sharing it stay in step. piece is then set directly, so it changes even
                        // if it is not in the list.
                        for (View e : pieceViews) {
                            if (e.getTag().equals("blue_1")) {
                                e.setTag("blue_play_1");
                            }
                        }
                        piece.setTag("blue_play_1");
                        blueActive1 = true;
                        bluePos1 = 0;
                        // Entering costs one step from this piece's counter. Later moves need
                        // blueStepsLeft1 to be at least adIndexV.
                        blueStepsLeft1 = blueStepsLeft1 - 1;
                        break;
                    case 2:
                        for (View e : pieceViews) {
                            if (e.getTag().equals("blue_2")) {
                                e.setTag("blue_play_2");
                            }
                        }
                        piece.setTag("blue_play_2");
                        blueActive2 = true;
                        bluePos2 = 0;
                        blueStepsLeft2 = blueStepsLeft2 - 1;
                        break;
                    case 3:
                        for (View e : pieceViews) {
                            if (e.getTag().equals("blue_3")) {
                                e.setTag("blue_play_3");
                            }
                        }
                        piece.setTag("blue_play_3");
                        blueActive3 = true;
                        bluePos3 = 0;
                        blueStepsLeft3 = blueStepsLeft3 - 1;
                        break;
                    case 4:
                        for (View e : pieceViews) {
                            if (e.getTag().equals("blue_4")) {
                                e.setTag("blue_play_4");
                            }
                        }
                        piece.setTag("blue_play_4");
                        blueActive4 = true;
                        bluePos4 = 0;
                        blueStepsLeft4 = blueStepsLeft4 - 1;
                        break;
                }

                // The dice is re-enabled so another roll can follow the entry.
                diceImage.setEnabled(true);
                // Each entry adds 1 to the colour's score. playerScore follows only the colour
                // named by playerColor.
                blueScore = blueScore + 1;
                if (playerColor.equals("blue")) playerScore = blueScore;

                // This is zeroed before movePiece and updateTurn, so a second tap cannot spend the
                // same 6 to bring in another piece.
                adIndexV = 0;

                movePiece("blue",0);
                // This runs after the switch, so the new play tag, not the home tag, is recorded
                // at cell 0.
                placePiece("blue",0,piece.getTag().toString());

                blueEntered = true;

                // This runs last, after every field for the entry has been set.
                updateTurn();
            }
        } else if (piece.getTag().equals("blue_play_1")) {
            // A track move needs soundMode 1 and at least adIndexV steps left for this piece.
            if (soundMode == 1 && blueStepsLeft1 >= adIndexV) {
                // For example, bluePos1 10 with a roll of 4 gives target 14. If blueStepsLeft1
                // were 3, the roll of 4 fails the check above and the tap does nothing.
                int target = bluePos1 + adIndexV;
                // Cells past the end of the track are not checked for occupancy
                if (target >= 44 || blueCells.get(target).getState() != 1) {
                    // The old cell is freed and its recorded tag cleared before the piece starts
                    // moving. What reaches placePiece is the string "null", not a null reference.
                    blueCells.get(bluePos1).setState(0);
                    placePiece("blue",bluePos1,"null");
                    // The tag is unchanged by the calls above. startBlinking gets the view, the
                    // destination index and the tag.
                    String tag = piece.getTag().toString();
                    startBlinking(clickListener, target, tag);
                }
            }
        } else if (piece.getTag().equals("blue_play_2")) {
            // This follows the same rule as blue_play_1, using piece 2's position and step
            // counter.
            if (soundMode == 1 && blueStepsLeft2 >= adIndexV) {
                int target = bluePos2 + adIndexV;
                if (target >= 44 || blueCells.get(target).getState() != 1) {
                    blueCells.get(bluePos2).setState(0);
                    placePiece("blue",bluePos2,"null");
                    String tag = piece.getTag().toString();
                    startBlinking(clickListener, target, tag);
                }
            }
        } else if (piece.getTag().equals("blue_play_3")) {
            // This follows the same rule as blue_play_1, using piece 3's position and step
            // counter.
            if (soundMode == 1 && blueStepsLeft3 >= adIndexV) {
                int target = bluePos3 + adIndexV;
                if (target >= 44 || blueCells.get(target).getState() != 1) {
                    blueCells.get(bluePos3).setState(0);
                    placePiece("blue",bluePos3,"null");
                    String tag = piece.getTag().toString();
                    startBlinking(clickListener, target, tag);
                }
            }
        } else if (piece.getTag().equals("blue_play_4")) {
            // This follows the same rule as blue_play_1, using piece 4's position and step
            // counter.
            if (soundMode == 1 && blueStepsLeft4 >= adIndexV) {
                int target = bluePos4 + adIndexV;
                if (target >= 44 || blueCells.get(target).getState() != 1) {
                    blueCells.get(bluePos4).setState(0);
                    placePiece("blue",bluePos4,"null");
                    String tag = piece.getTag().toString();
                    startBlinking(clickListener, target, tag);
                }
            }
        }

        else if ((piece.getTag().equals("red_1") || piece.getTag().equals("red_2") || piece.getTag().equals("red_3")
                || piece.getTag().equals("red_4"))) {

            // Red mirrors the blue home branch, gated on soundMode 2 and red's start cell.
            if (adIndexV == 6 && soundMode == 2) {

                if (redCells.get(0).getState() == 1) return;

                redCells.get(0).setState(1);

                ObjectAnimator.ofFloat(clickListener, View.TRANSLATION_X, clickListener.getTranslationX(),
                        redCells.get(0).getX()).setDuration(delayZ + 200)
                        .start();
                ObjectAnimator.ofFloat(clickListener, View.TRANSLATION_Y, clickListener.getTranslationY(),
                        redCells.get(0).getY()).setDuration(delayZ + 200)
                        .start();

                int pieceNumber = 0;
                switch (piece.getTag().toString()) {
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
                        for (View e : pieceViews) {
                            if (e.getTag().equals("red_1")) {
                                e.setTag("red_play_1");
                            }
                        }
                        piece.setTag("red_play_1");
                        redActive1 = true;
                        redPos1 = 0;
                        redStepsLeft1 = redStepsLeft1 - 1;
                        break;
                    case 2:
                        for (View e : pieceViews) {
                            if (e.getTag().equals("red_2")) {
                                e.setTag("red_play_2");
                            }
                        }
                        piece.setTag("red_play_2");
                        redActive2 = true;
                        redPos2 = 0;
                        redStepsLeft2 = redStepsLeft2 - 1;
                        break;
                    case 3:
                        for (View e : pieceViews) {
                            if (e.getTag().equals("red_3")) {
                                e.setTag("red_play_3");
                            }
                        }
                        piece.setTag("red_play_3");
                        redActive3 = true;
                        redPos3 = 0;
                        redStepsLeft3 = redStepsLeft3 - 1;
                        break;
                    case 4:
                        for (View e : pieceViews) {
                            if (e.getTag().equals("red_4")) {
                                e.setTag("red_play_4");
                            }
                        }
                        piece.setTag("red_play_4");
                        redActive4 = true;
                        redPos4 = 0;
                        redStepsLeft4 = redStepsLeft4 - 1;
                        break;
                }

                diceImage.setEnabled(true);
                redScore = redScore + 1;
                if (playerColor.equals("red")) playerScore = redScore;

                adIndexV = 0;

                movePiece("red",0);
                placePiece("red",0,piece.getTag().toString());

                redEntered = true;

                updateTurn();
            }
        } else if (piece.getTag().equals("red_play_1")) {
            // Red track moves follow the blue rules, gated on soundMode 2.
            if (soundMode == 2 && redStepsLeft1 >= adIndexV) {
                int target = redPos1 + adIndexV;
                if (target >= 44 || redCells.get(target).getState() != 1) {
                    redCells.get(redPos1).setState(0);
                    placePiece("red",redPos1,"null");
                    String tag = piece.getTag().toString();
                    startBlinking(clickListener, target, tag);
                }
            }
        } else if (piece.getTag().equals("red_play_2")) {
            if (soundMode == 2 && redStepsLeft2 >= adIndexV) {
                int target = redPos2 + adIndexV;
                if (target >= 44 || redCells.get(target).getState() != 1) {
                    redCells.get(redPos2).setState(0);
                    placePiece("red",redPos2,"null");
                    String tag = piece.getTag().toString();
                    startBlinking(clickListener, target, tag);
                }
            }
        } else if (piece.getTag().equals("red_play_3")) {
            if (soundMode == 2 && redStepsLeft3 >= adIndexV) {
                int target = redPos3 + adIndexV;
                if (target >= 44 || redCells.get(target).getState() != 1) {
                    redCells.get(redPos3).setState(0);
                    placePiece("red",redPos3,"null");
                    String tag = piece.getTag().toString();
                    startBlinking(clickListener, target, tag);
                }
            }
        } else if (piece.getTag().equals("red_play_4")) {
            if (soundMode == 2 && redStepsLeft4 >= adIndexV) {
                int target = redPos4 + adIndexV;
                if (target >= 44 || redCells.get(target).getState() != 1) {
                    redCells.get(redPos4).setState(0);
                    placePiece("red",redPos4,"null");
                    String tag = piece.getTag().toString();
                    startBlinking(clickListener, target, tag);
                }
            }
        }

        else if ((piece.getTag().equals("green_1") || piece.getTag().equals("green_2") || piece.getTag().equals("green_3")
                || piece.getTag().equals("green_4"))) {

            // Green mirrors the blue home branch, gated on soundMode 3 and green's start cell.
            if (adIndexV == 6 && soundMode == 3) {

                if (greenCells.get(0).getState() == 1) return;

                greenCells.get(0).setState(1);

                ObjectAnimator.ofFloat(clickListener, View.TRANSLATION_X, clickListener.getTranslationX(),
                        greenCells.get(0).getX()).setDuration(delayZ + 200)
                        .start();
                ObjectAnimator.ofFloat(clickListener, View.TRANSLATION_Y, clickListener.getTranslationY(),
                        greenCells.get(0).getY()).setDuration(delayZ + 200)
                        .start();

                int pieceNumber = 0;
                switch (piece.getTag().toString()) {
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
                        for (View e : pieceViews) {
                            if (e.getTag().equals("green_1")) {
                                e.setTag("green_play_1");
                            }
                        }
                        piece.setTag("green_play_1");
                        greenActive1=true;
                        greenPos1 = 0;
                        greenStepsLeft1 = greenStepsLeft1 - 1;
                        break;
                    case 2:
                        for (View e : pieceViews) {
                            if (e.getTag().equals("green_2")) {
                                e.setTag("green_play_2");
                            }
                        }
                        piece.setTag("green_play_2");
                        greenActive2=true;
                        greenPos2 = 0;
                        greenStepsLeft2 = greenStepsLeft2 - 1;
                        break;
                    case 3:
                        for (View e : pieceViews) {
                            if (e.getTag().equals("green_3")) {
                                e.setTag("green_play_3");
                            }
                        }
                        piece.setTag("green_play_3");
                        greenActive3=true;
                        greenPos3 = 0;
                        greenStepsLeft3 = greenStepsLeft3 - 1;
                        break;
                    case 4:
                        for (View e : pieceViews) {
                            if (e.getTag().equals("green_4")) {
                                e.setTag("green_play_4");
                            }
                        }
                        piece.setTag("green_play_4");
                        greenActive4=true;
                        greenPos4 = 0;
                        greenStepsLeft4 = greenStepsLeft4 - 1;
                        break;
                }

                diceImage.setEnabled(true);
                greenScore = greenScore + 1;
                if (playerColor.equals("green")) playerScore = greenScore;

                adIndexV = 0;

                movePiece("green",0);
                placePiece("green",0,piece.getTag().toString());

                greenEntered = true;

                updateTurn();
            }
        } else if (piece.getTag().equals("green_play_1")) {
            // Green track moves follow the blue rules, gated on soundMode 3.
            if (soundMode == 3 && greenStepsLeft1 >= adIndexV) {
                int target = greenPos1 + adIndexV;
                if (target >= 44 || greenCells.get(target).getState() != 1) {
                    greenCells.get(greenPos1).setState(0);
                    placePiece("green",greenPos1,"null");
                    String tag = piece.getTag().toString();
                    startBlinking(clickListener, target, tag);
                }
            }
        } else if (piece.getTag().equals("green_play_2")) {
            if (soundMode == 3 && greenStepsLeft2 >= adIndexV) {
                int target = greenPos2 + adIndexV;
                if (target >= 44 || greenCells.get(target).getState() != 1) {
                    greenCells.get(greenPos2).setState(0);
                    placePiece("green",greenPos2,"null");
                    String tag = piece.getTag().toString();
                    startBlinking(clickListener, target, tag);
                }
            }
        } else if (piece.getTag().equals("green_play_3")) {
            if (soundMode == 3 && greenStepsLeft3 >= adIndexV) {
                int target = greenPos3 + adIndexV;
                if (target >= 44 || greenCells.get(target).getState() != 1) {
                    greenCells.get(greenPos3).setState(0);
                    placePiece("green",greenPos3,"null");
                    String tag = piece.getTag().toString();
                    startBlinking(clickListener, target, tag);
                }
            }
        } else if (piece.getTag().equals("green_play_4")) {
            if (soundMode == 3 && greenStepsLeft4 >= adIndexV) {
                int target = greenPos4 + adIndexV;
                if (target >= 44 || greenCells.get(target).getState() != 1) {
                    greenCells.get(greenPos4).setState(0);
                    placePiece("green",greenPos4,"null");
                    String tag = piece.getTag().toString();
                    startBlinking(clickListener, target, tag);
                }
            }
        }
        else if ((piece.getTag().equals("orange_1") || piece.getTag().equals("orange_2") || piece.getTag().equals("orange_3")
                || piece.getTag().equals("orange_4"))) {

            // Orange mirrors the blue home branch, gated on soundMode 4 and orange's start cell.
            if(adIndexV == 6 && soundMode == 4) {

                if (orangeCells.get(0).getState() == 1) return;

                orangeCells.get(0).setState(1);

                ObjectAnimator.ofFloat(clickListener, View.TRANSLATION_X, clickListener.getTranslationX(),
                        orangeCells.get(0).getX()).setDuration(delayZ+200)
                        .start();
                ObjectAnimator.ofFloat(clickListener, View.TRANSLATION_Y, clickListener.getTranslationY(),
                        orangeCells.get(0).getY()).setDuration(delayZ+200)
                        .start();

                int pieceNumber = 0;
                switch(piece.getTag().toString()){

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
                        for(View e : pieceViews )
                        {
                            if(e.getTag().equals("orange_1"))
                            {
                                e.setTag("orange_play_1");
                            }
                        }
                        piece.setTag("orange_play_1");
                        orangeActive1=true;
                        orangePos1=0;
                        orangeStepsLeft1=orangeStepsLeft1-1;
                        break;
                    case 2:
                        for(View e : pieceViews )
                        {
                            if(e.getTag().equals("orange_2"))
                            {
                                e.setTag("orange_play_2");
                            }
                        }
                        piece.setTag("orange_play_2");
                        orangeActive2=true;
                        orangePos2=0;
                        orangeStepsLeft2=orangeStepsLeft2-1;
                        break;
                    case 3:
                        for(View e : pieceViews )
                        {
                            if(e.getTag().equals("orange_3"))
                            {
                                e.setTag("orange_play_3");
                            }
                        }
                        piece.setTag("orange_play_3");
                        orangeActive3=true;
                        orangePos3=0;
                        orangeStepsLeft3=orangeStepsLeft3-1;
                        break;
                    case 4:
                        for(View e : pieceViews )
                        {
                            if(e.getTag().equals("orange_4"))
                            {
                                e.setTag("orange_play_4");
                            }
                        }
                        piece.setTag("orange_play_4");
                        orangeActive4=true;
                        orangePos4=0;
                        orangeStepsLeft4=orangeStepsLeft4-1;
                        break;
                }

                diceImage.setEnabled(true);
                orangeScore = orangeScore + 1;
                if(playerColor.equals("orange")) playerScore = orangeScore;

                adIndexV=0;

                movePiece("orange",0);
                placePiece("orange",0,piece.getTag().toString());

                orangeEntered=true;

                updateTurn();
            }
        }
        else if (piece.getTag().equals("orange_play_1"))
        {
            // Orange track moves follow the blue rules, gated on soundMode 4.
            if(soundMode==4 && orangeStepsLeft1 >= adIndexV)
            {
                int target = orangePos1 + adIndexV;
                if (target >= 44 || orangeCells.get(target).getState() != 1) {
                    orangeCells.get(orangePos1).setState(0);
                    placePiece("orange",orangePos1,"null");
                    String tag = piece.getTag().toString();
                    startBlinking(clickListener, target, tag);
                }
            }
        }
        else if (piece.getTag().equals("orange_play_2"))
        {
            if(soundMode==4 && orangeStepsLeft2 >= adIndexV)
            {
                int target = orangePos2 + adIndexV;
                if (target >= 44 || orangeCells.get(target).getState() != 1) {
                    orangeCells.get(orangePos2).setState(0);
                    placePiece("orange",orangePos2,"null");
                    String tag = piece.getTag().toString();
                    startBlinking(clickListener, target, tag);
                }
            }
        }
        else if (piece.getTag().equals("orange_play_3"))
        {
            if(soundMode==4 && orangeStepsLeft3 >= adIndexV)
            {
                int target = orangePos3 + adIndexV;
                if (target >= 44 || orangeCells.get(target).getState() != 1) {
                    orangeCells.get(orangePos3).setState(0);
                    placePiece("orange",orangePos3,"null");
                    String tag = piece.getTag().toString();
                    startBlinking(clickListener, target, tag);
                }
            }
        }
        else if (piece.getTag().equals("orange_play_4"))
        {
            if(soundMode==4 && orangeStepsLeft4 >= adIndexV)
            {
                int target = orangePos4 + adIndexV;
                if (target >= 44 || orangeCells.get(target).getState() != 1) {
                    orangeCells.get(orangePos4).setState(0);
                    placePiece("orange",orangePos4,"null");
                    String tag = piece.getTag().toString();
                    startBlinking(clickListener, target, tag);
                }
            }
        }
    }

    /**
     * Shows the end-of-game pop-up and sets gameOver. Win or loss depends only on whether
     * currentTurn equals playerColor, so this must be called while currentTurn still names the
     * colour in question.
     */
    public final void showResultDialog() {
        final Dialog dialog = new Dialog(this);
        Window window = dialog.getWindow();
        // The dialog cannot be cancelled, so the button is the only way to close it.
        dialog.setCancelable(false);

        // Android requires window features to be requested before setContentView. Called
        // afterwards, this throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.pop_up);
        // A transparent window background lets only the pop_up layout's own shapes show, not the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // These ids must exist in R.layout.pop_up. Otherwise findViewById returns null and the
        // setText and background calls below throw.
        Button btn = dialog.findViewById(R.id.button);
        TextView persen = dialog.findViewById(R.id.textView9);
        TextView tx = dialog.findViewById(R.id.textView10);
        ImageView im = dialog.findViewById(R.id.imageView2);

        gameOver = true;

        if (currentTurn.equals(playerColor)) {
            tx.setText(getResources().getString(R.string.congratulations));
            im.setBackgroundResource(R.drawable.rank_medal_rank_1);
        } else {
            tx.setText(getResources().getString(R.string.better_luck_next_time));
            im.setBackgroundResource(R.drawable.coins);
        }

        // This line is the same on both branches; only the heading and the image differ.
        persen.setText(getResources().getString(R.string.you_got_79_coins_d));

        // The button exits through the activity's back handling rather than dismissing the dialog.
        btn.setOnClickListener(clickListener -> onBackPressed());

        dialog.show();
    }

}
