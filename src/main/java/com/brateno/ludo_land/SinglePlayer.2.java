package com.brateno.ludo_land;
import android.util.Log;
import java.util.Timer;

public class SinglePlayer extends BaseActivity {

    public Timer gameTimer;
    public String playerColor;
    public String currentTurn = "0";
    /**
     * This label is written into opponentCells for every rival pawn, and updatePreyFlags compares
     * against it. Both places must use the same value.
     */
    public String opponentType = "rival";
    public int blueWins = 0;

    public boolean canMove1, canMove2, canMove3, canMove4;
    /**
     * These four flags hold the per-pawn results of updatePreyFlags, for pawns 1 to 4 in that
     * order.
     */
    public boolean blueFinished, pawnBlocked2, greenFinished, orangeFinished;

    public int greenPawnSelected = -1;


    // for each movable pawn of the player, check whether the cell it would land on holds an opponent
    public static void updatePreyFlags(SinglePlayer act) {
        // All four flags are cleared first, so a pawn that is out of play or cannot move never
        // keeps a true value from an earlier call.
        act.blueFinished = act.pawnBlocked2 = act.greenFinished = act.orangeFinished = false;
        int i = -1;
        // playerColor must be set, because a switch on a null String throws NullPointerException.
        // An unlisted colour leaves i at -1, so no case runs and every flag stays false.
        switch (act.playerColor) {
            case "blue":
                i = 2;
                break;
            case "orange":
                i = 0;
                break;
            case "red":
                i = 1;
                break;
            case "green":
                i = 3;
                break;
        }
        switch (i) {
            case 3:
                if (act.greenInPlay1) {
                    if (act.canMove1) {
                        // Converts the green track position plus the dice to the shared board
                        // index, using the same rotation placePiece uses. If the two differ, this
                        // check reads a different cell than the one the pawn is drawn on. Example:
                        // position 5 plus 3 gives 8, which maps to cell 20. Position 26 plus 4
                        // gives 30, which maps to cell 2.
                        int nextIndex = act.greenPos1 + act.diceValue;
                        //noinspection Duplicates
                        if (nextIndex > 27) nextIndex -= 28;
                        else nextIndex += 12;
                        // Guards the lookup so an index past the end of opponentCells leaves the
                        // flag false instead of throwing.
                        if (nextIndex < act.opponentCells.size()) {
                            act.blueFinished = act.opponentCells.get(nextIndex).occupant.equals(act.opponentType);
                            Log.e("prey_1", act.blueFinished + "");
                        }
                    }
                }
                if (act.greenInPlay2) {
                    if (act.canMove2) {
                        int nextIndex = act.greenPos2 + act.diceValue;
                        //noinspection Duplicates
                        if (nextIndex > 27) nextIndex -= 28;
                        else nextIndex += 12;
                        if (nextIndex < act.opponentCells.size()) {
                            act.pawnBlocked2 = act.opponentCells.get(nextIndex).occupant.equals(act.opponentType);
                            Log.e("prey_2", act.pawnBlocked2 + "");
                        }
                    }
                }
                if (act.greenInPlay3) {
                    if (act.canMove3) {
                        int nextIndex = act.greenPos3 + act.diceValue;
                        //noinspection Duplicates
                        if (nextIndex > 27) nextIndex -= 28;
                        else nextIndex += 12;
                        if (nextIndex < act.opponentCells.size()) {
                            act.greenFinished = act.opponentCells.get(nextIndex).occupant.equals(act.opponentType);
                            Log.e("prey_3", act.greenFinished + "");
                        }
                    }
                }
                if (act.greenInPlay4) {
                    if (act.canMove4) {
                        int nextIndex = act.greenPos4 + act.diceValue;
                        //noinspection Duplicates
                        if (nextIndex > 27) nextIndex -= 28;
                        else nextIndex += 12;
                        if (nextIndex < act.opponentCells.size()) {
                            act.orangeFinished = act.opponentCells.get(nextIndex).occupant.equals(act.opponentType);
                            Log.e("prey_4", act.orangeFinished + "");
                        }
                    }
                }
                break;
            case 2:
                if (act.blueInPlay1) {
                    if (act.canMove1) {
                        // For blue, track positions 0 to 7 map to board cells 32 to 39, and the
                        // rest shift down by 8. Example: 3 plus 2 gives 5, which maps to cell 37.
                        // 10 plus 4 gives 14, which maps to cell 6.
                        int nextIndex = act.bluePos1 + act.diceValue;
                        //noinspection Duplicates
                        if (nextIndex < 8) nextIndex += 32;
                        else nextIndex -= 8;
                        if (nextIndex < act.opponentCells.size())
                            act.blueFinished = act.opponentCells.get(nextIndex).occupant.equals(act.opponentType);
                    }
                }
                if (act.blueInPlay2) {
                    if (act.canMove2) {
                        int nextIndex = act.bluePos2 + act.diceValue;
                        //noinspection Duplicates
                        if (nextIndex < 8) nextIndex += 32;
                        else nextIndex -= 8;
                        if (nextIndex < act.opponentCells.size())
                            act.pawnBlocked2 = act.opponentCells.get(nextIndex).occupant.equals(act.opponentType);
                    }
                }
                if (act.blueInPlay3) {
                    if (act.canMove3) {
                        int nextIndex = act.bluePos3 + act.diceValue;
                        //noinspection Duplicates
                        if (nextIndex < 8) nextIndex += 32;
                        else nextIndex -= 8;
                        if (nextIndex < act.opponentCells.size())
                            act.greenFinished = act.opponentCells.get(nextIndex).occupant.equals(act.opponentType);
                    }
                }
                if (act.blueInPlay4) {
                    if (act.canMove4) {
                        int nextIndex = act.bluePos4 + act.diceValue;
                        //noinspection Duplicates
                        if (nextIndex < 8) nextIndex += 32;
                        else nextIndex -= 8;
                        if (nextIndex < act.opponentCells.size())
                            act.orangeFinished = act.opponentCells.get(nextIndex).occupant.equals(act.opponentType);
                    }
                }
                break;
            case 1:
                if (act.redInPlay1) {
                    if (act.canMove1) {
                        // For red, track positions 38 and 39 wrap to cells 0 and 1, and the rest
                        // shift up by 2. Example: 36 plus 3 gives 39, which maps to cell 1.
                        int nextIndex = act.redPos1 + act.diceValue;
                        //noinspection Duplicates
                        if (nextIndex > 37) nextIndex -= 38;
                        else nextIndex += 2;
                        if (nextIndex < act.opponentCells.size())
                            act.blueFinished = act.opponentCells.get(nextIndex).occupant.equals(act.opponentType);
                    }
                }
                if (act.redInPlay2) {
                    if (act.canMove2) {
                        int nextIndex = act.redPos2 + act.diceValue;
                        //noinspection Duplicates
                        if (nextIndex > 37) nextIndex -= 38;
                        else nextIndex += 2;
                        if (nextIndex < act.opponentCells.size())
                            act.pawnBlocked2 = act.opponentCells.get(nextIndex).occupant.equals(act.opponentType);
                    }
                }
                if (act.redInPlay3) {
                    if (act.canMove3) {
                        int nextIndex = act.redPos3 + act.diceValue;
                        //noinspection Duplicates
                        if (nextIndex > 37) nextIndex -= 38;
                        else nextIndex += 2;
                        if (nextIndex < act.opponentCells.size())
                            act.greenFinished = act.opponentCells.get(nextIndex).occupant.equals(act.opponentType);
                    }
                }
                if (act.redInPlay4) {
                    if (act.canMove4) {
                        int nextIndex = act.redPos4 + act.diceValue;
                        //noinspection Duplicates
                        if (nextIndex > 37) nextIndex -= 38;
                        else nextIndex += 2;
                        if (nextIndex < act.opponentCells.size())
                            act.orangeFinished = act.opponentCells.get(nextIndex).occupant.equals(act.opponentType);
                    }
                }
                break;
            case 0:
                if (act.orangeInPlay1) {
                    if (act.canMove1) {
                        // For orange, positions above 17 wrap to the start of the board, and the
                        // rest shift up by 22. Example: 15 plus 4 gives 19, which maps to cell 1.
                        // 5 maps to cell 27.
                        int nextIndex = act.orangePos1 + act.diceValue;
                        //noinspection Duplicates
                        if (nextIndex > 17) nextIndex -= 18;
                        else nextIndex += 22;
                        if (nextIndex < act.opponentCells.size())
                            act.blueFinished = act.opponentCells.get(nextIndex).occupant.equals(act.opponentType);
                    }
                }
                if (act.orangeInPlay2) {
                    if (act.canMove2) {
                        int nextIndex = act.orangePos2 + act.diceValue;
                        //noinspection Duplicates
                        if (nextIndex > 17) nextIndex -= 18;
                        else nextIndex += 22;
                        if (nextIndex < act.opponentCells.size())
                            act.pawnBlocked2 = act.opponentCells.get(nextIndex).occupant.equals(act.opponentType);
                    }
                }
                if (act.orangeInPlay3) {
                    if (act.canMove3) {
                        int nextIndex = act.orangePos3 + act.diceValue;
                        //noinspection Duplicates
                        if (nextIndex > 17) nextIndex -= 18;
                        else nextIndex += 22;
                        if (nextIndex < act.opponentCells.size())
                            act.greenFinished = act.opponentCells.get(nextIndex).occupant.equals(act.opponentType);
                    }
                }
                if (act.orangeInPlay4) {
                    if (act.canMove4) {
                        int nextIndex = act.orangePos4 + act.diceValue;
                        //noinspection Duplicates
                        if (nextIndex > 17) nextIndex -= 18;
                        else nextIndex += 22;
                        if (nextIndex < act.opponentCells.size())
                            act.orangeFinished = act.opponentCells.get(nextIndex).occupant.equals(act.opponentType);
                    }
                }
                break;
        }
    }


    /**
     * Home flags are only ever set here and never cleared, so a pawn counted as home stays home
     * for the rest of the game.
     */
    public static void checkWinner(SinglePlayer act) {
        //mark pawns that passed the last track position as home and end the game once a colour has all four home
        if (act.bluePos1 > 39) act.blueHome1 = true;
        if (act.bluePos2 > 39) act.blueHome2 = true;
        if (act.bluePos3 > 39) act.blueHome3 = true;
        if (act.bluePos4 > 39) act.blueHome4 = true;

        if (act.redPos1 > 39) act.redHome1 = true;
        if (act.redPos2 > 39) act.redHome2 = true;
        if (act.redPos3 > 39) act.redHome3 = true;
        if (act.redPos4 > 39) act.redHome4 = true;

        if (act.greenPos1 > 39) act.greenHome1 = true;
        if (act.greenPos2 > 39) act.greenHome2 = true;
        if (act.greenPos3 > 39) act.greenHome3 = true;
        if (act.greenPos4 > 39) act.greenHome4 = true;

        if (act.orangePos1 > 39) act.orangeHome1 = true;
        if (act.orangePos2 > 39) act.orangeHome2 = true;
        if (act.orangePos3 > 39) act.orangeHome3 = true;
        if (act.orangePos4 > 39) act.orangeHome4 = true;

        // Colours are tested in a fixed order. If more than one colour has all four pawns home,
        // blue wins first, then red, then green, then orange.
        if (act.blueHome1 && act.blueHome2 && act.blueHome3 && act.blueHome4) {
            // currentTurn is overwritten with the winning colour's name before the result dialog
            // is shown.
            act.currentTurn = "blue";
        } else if (act.redHome1 && act.redHome2 && act.redHome3 && act.redHome4) {
            act.currentTurn = "red";
        } else if (act.greenHome1 && act.greenHome2 && act.greenHome3 && act.greenHome4) {
            act.currentTurn = "green";
        } else if (act.orangeHome1 && act.orangeHome2 && act.orangeHome3 && act.orangeHome4) {
            act.currentTurn = "orange";
        } else return;
        act.showResultDialog();
        act.gameTimer.cancel();
    }

    //place the pawn to the board
    public void placePiece(String color, int position, String occupant) {
        // Positions above 39 count as home in checkWinner and have no board cell, so nothing is
        // drawn.
        if (position > 39) return;
        int i = -1;
        // blueWins is reused here as the working board index, so each call overwrites it.
        blueWins = 0;
        switch (color) {
            case "blue":
                i = 2;
                break;
            case "orange":
                i = 0;
                break;
            case "red":
                i = 1;
                break;
            case "green":
                i = 3;
                break;
        }
        // convert the colour's own track position to the shared board index
        switch (i) {
            case 3:
                // Each colour's positions 0 to 39 cover board cells 0 to 39 once. Green 27 maps to
                // 39 and green 28 maps to 0. Blue 7 maps to 39 and blue 8 maps to 0. Red 37 maps
                // to 39 and red 38 maps to 0. Orange 17 maps to 39 and orange 18 maps to 0.
                if (position > 27) blueWins = position - 28;
                else blueWins = position + 12;
                boardCells.get(blueWins).occupant = occupant;
                // The player's own pawns are drawn on boardCells but never written to
                // opponentCells. That way opponentCells only marks cells held by other colours,
                // which is what updatePreyFlags looks for.
                if (playerColor.equals("green")) return;
                // The string "null" means an empty cell and is copied as is. Any other occupant is
                // stored as opponentType, so all rival colours look the same here. The occupant
                // must not be a null reference, or equals throws.
                if (!occupant.equals("null")) opponentCells.get(blueWins).occupant = opponentType;
                else opponentCells.get(blueWins).occupant = "null";
                break;
            case 2:
                if (position < 8) blueWins = position + 32;
                else blueWins = position - 8;
                boardCells.get(blueWins).occupant = occupant;
                if (playerColor.equals("blue")) return;
                if (!occupant.equals("null")) opponentCells.get(blueWins).occupant = opponentType;
                else opponentCells.get(blueWins).occupant = "null";
                break;
            case 1:

                if (position > 37) blueWins = position - 38;
                else blueWins = position + 2;
                boardCells.get(blueWins).occupant = occupant;
                if (playerColor.equals("red")) return;
                if (!occupant.equals("null")) opponentCells.get(blueWins).occupant = opponentType;
                else opponentCells.get(blueWins).occupant = "null";
                break;
            case 0:
                if (position > 17) blueWins = position - 18;
                else blueWins = position + 22;
                boardCells.get(blueWins).occupant = occupant;
                if (playerColor.equals("orange")) return;
                if (!occupant.equals("null")) opponentCells.get(blueWins).occupant = opponentType;
                else opponentCells.get(blueWins).occupant = "null";
                break;
            // An unknown colour returns without touching either board.
            default:
                return;
        }
        Log.e("tag", occupant);
    }
}
