/*
 * Moves the board's token views onto saved positions and then closes the MultiPlayer's progress
 * dialog. The constructor only keeps the MultiPlayer. run reads homeGreen1 through homeOrange4,
 * the four path lists and tokenViews from it at the moment it executes, so it acts on whatever
 * values they hold then. Sixteen blocks, four per colour in the order green, blue, red, orange,
 * each check one index against -1. When the index is set, the block finds the views with the
 * matching pre-play tag, switches them to the in-play tag and offsets them to that point on the
 * colour's path.
 */
package com.brateno.ludo_land;

import android.view.View;
import android.widget.ImageView;

/**
 * Places every piece that has a stored path index (not -1) onto its path,
 * marks it as in play and then dismisses the progress dialog.
 */
public class MultiPlayerMoveTask implements Runnable {
    /**
     * This is a shared reference, not a snapshot. Changes made to the MultiPlayer after
     * construction but before run are what run acts on.
     */
    public final MultiPlayer player;

    /**
     * The player is stored without a check, so a null player only fails later inside run, with a
     * NullPointerException at the first field read.
     */
    public MultiPlayerMoveTask(MultiPlayer player){
        this.player = player;
    }

    /**
     * Because it changes view tags and translations and dismisses a dialog, this has to execute on
     * the UI thread, for example by being posted to a view or to a main-looper Handler.
     */
    @Override
    public void run() {
        // A value of -1 means no saved index for this piece, so the block is skipped and the view
        // keeps its old tag and translation. Any other value is used directly as an index.
        if (player.homeGreen1 != -1) {
            // The whole list is scanned even after a match. If two views shared the tag green_1,
            // both would be moved to the same point.
            for (View v : player.tokenViews) {
                // Every view in tokenViews needs a non-null tag, since equals is called on it.
                // Only the pre-play tag matches, so once a view has become "green_play_1" a second
                // run leaves it alone.
                if (v.getTag().equals("green_1")) {
                    // The outer view and its token image both carry a tag, and both are switched
                    // here so the two stay in agreement.
                    v.setTag("green_play_1");
                    // findViewById searches v and its descendants and returns null if neither has
                    // this id. The setTag on the next line would then throw, ending run before the
                    // dialog is dismissed.
                    ImageView image = v.findViewById(R.id.imageViewToken);
                    image.setTag("green_play_1");
                    // The index must be valid for greenPath. Translation is an offset from the
                    // view's layout position. For example, homeGreen1 5 shifts the view
                    // by the x and y of greenPath.get(5).
                    v.setTranslationX(player.greenPath.get(player.homeGreen1).x);
                    v.setTranslationY(player.greenPath.get(player.homeGreen1).y);
                }
            }
        }
        // These are the same steps as the first block, for the second green piece, using
        // homeGreen2 and the tag green_2.
        if (player.homeGreen2 != -1) {
            for (View v : player.tokenViews) {
                if (v.getTag().equals("green_2")) {
                    v.setTag("green_play_2");
                    ImageView image = v.findViewById(R.id.imageViewToken);
                    image.setTag("green_play_2");
                    v.setTranslationX(player.greenPath.get(player.homeGreen2).x);
                    v.setTranslationY(player.greenPath.get(player.homeGreen2).y);
                }
            }
        }
        if (player.homeGreen3 != -1) {
            for (View v : player.tokenViews) {
                if (v.getTag().equals("green_3")) {
                    v.setTag("green_play_3");
                    ImageView image = v.findViewById(R.id.imageViewToken);
                    image.setTag("green_play_3");
                    v.setTranslationX(player.greenPath.get(player.homeGreen3).x);
                    v.setTranslationY(player.greenPath.get(player.homeGreen3).y);
                }
            }
        }
        if (player.homeGreen4 != -1) {
            for (View v : player.tokenViews) {
                if (v.getTag().equals("green_4")) {
                    v.setTag("green_play_4");
                    ImageView image = v.findViewById(R.id.imageViewToken);
                    image.setTag("green_play_4");
                    v.setTranslationX(player.greenPath.get(player.homeGreen4).x);
                    v.setTranslationY(player.greenPath.get(player.homeGreen4).y);
                }
            }
        }
        // Blue pieces read bluePath. The index picks a point on that colour's own list, so an
        // equal index can give different offsets for different colours.
        if (player.homeBlue1 != -1) {
            for (View v : player.tokenViews) {
                if (v.getTag().equals("blue_1")) {
                    v.setTag("blue_play_1");
                    ImageView image = v.findViewById(R.id.imageViewToken);
                    image.setTag("blue_play_1");
                    v.setTranslationX(player.bluePath.get(player.homeBlue1).x);
                    v.setTranslationY(player.bluePath.get(player.homeBlue1).y);
                }
            }
        }
        if (player.homeBlue2 != -1) {
            for (View v : player.tokenViews) {
                if (v.getTag().equals("blue_2")) {
                    v.setTag("blue_play_2");
                    ImageView image = v.findViewById(R.id.imageViewToken);
                    image.setTag("blue_play_2");
                    v.setTranslationX(player.bluePath.get(player.homeBlue2).x);
                    v.setTranslationY(player.bluePath.get(player.homeBlue2).y);
                }
            }
        }
        if (player.homeBlue3 != -1) {
            for (View v : player.tokenViews) {
                if (v.getTag().equals("blue_3")) {
                    v.setTag("blue_play_3");
                    ImageView image = v.findViewById(R.id.imageViewToken);
                    image.setTag("blue_play_3");
                    v.setTranslationX(player.bluePath.get(player.homeBlue3).x);
                    v.setTranslationY(player.bluePath.get(player.homeBlue3).y);
                }
            }
        }
        if (player.homeBlue4 != -1) {
            for (View v : player.tokenViews) {
                if (v.getTag().equals("blue_4")) {
                    v.setTag("blue_play_4");
                    ImageView image = v.findViewById(R.id.imageViewToken);
                    image.setTag("blue_play_4");
                    v.setTranslationX(player.bluePath.get(player.homeBlue4).x);
                    v.setTranslationY(player.bluePath.get(player.homeBlue4).y);
                }
            }
        }
        // Red pieces read redPath. As with the other colours, the test against -1 guards only that
        // sentinel, so the index must still fall inside the list.
        if (player.homeRed1 != -1) {
            for (View v : player.tokenViews) {
                if (v.getTag().equals("red_1")) {
                    v.setTag("red_play_1");
                    ImageView image = v.findViewById(R.id.imageViewToken);
                    image.setTag("red_play_1");
                    v.setTranslationX(player.redPath.get(player.homeRed1).x);
                    v.setTranslationY(player.redPath.get(player.homeRed1).y);
                }
            }
        }
        if (player.homeRed2 != -1) {
            for (View v : player.tokenViews) {
                if (v.getTag().equals("red_2")) {
                    v.setTag("red_play_2");
                    ImageView image = v.findViewById(R.id.imageViewToken);
                    image.setTag("red_play_2");
                    v.setTranslationX(player.redPath.get(player.homeRed2).x);
                    v.setTranslationY(player.redPath.get(player.homeRed2).y);
                }
            }
        }
        if (player.homeRed3 != -1) {
            for (View v : player.tokenViews) {
                if (v.getTag().equals("red_3")) {
                    v.setTag("red_play_3");
                    ImageView image = v.findViewById(R.id.imageViewToken);
                    image.setTag("red_play_3");
                    v.setTranslationX(player.redPath.get(player.homeRed3).x);
                    v.setTranslationY(player.redPath.get(player.homeRed3).y);
                }
            }
        }
        if (player.homeRed4 != -1) {
            for (View v : player.tokenViews) {
                if (v.getTag().equals("red_4")) {
                    v.setTag("red_play_4");
                    ImageView image = v.findViewById(R.id.imageViewToken);
                    image.setTag("red_play_4");
                    v.setTranslationX(player.redPath.get(player.homeRed4).x);
                    v.setTranslationY(player.redPath.get(player.homeRed4).y);
                }
            }
        }
        // Orange is the last colour handled. If any earlier block threw, these blocks and the
        // dismiss below are never reached, while pieces already moved keep their new tag and
        // offset.
        if (player.homeOrange1 != -1) {
            for (View v : player.tokenViews) {
                if (v.getTag().equals("orange_1")) {
                    v.setTag("orange_play_1");
                    ImageView image = v.findViewById(R.id.imageViewToken);
                    image.setTag("orange_play_1");
                    v.setTranslationX(player.orangePath.get(player.homeOrange1).x);
                    v.setTranslationY(player.orangePath.get(player.homeOrange1).y);
                }
            }
        }
        if (player.homeOrange2 != -1) {
            for (View v : player.tokenViews) {
                if (v.getTag().equals("orange_2")) {
                    v.setTag("orange_play_2");
                    ImageView image = v.findViewById(R.id.imageViewToken);
                    image.setTag("orange_play_2");
                    v.setTranslationX(player.orangePath.get(player.homeOrange2).x);
                    v.setTranslationY(player.orangePath.get(player.homeOrange2).y);
                }
            }
        }
        if (player.homeOrange3 != -1) {
            for (View v : player.tokenViews) {
                if (v.getTag().equals("orange_3")) {
                    v.setTag("orange_play_3");
                    ImageView image = v.findViewById(R.id.imageViewToken);
                    image.setTag("orange_play_3");
                    v.setTranslationX(player.orangePath.get(player.homeOrange3).x);
                    v.setTranslationY(player.orangePath.get(player.homeOrange3).y);
                }
            }
        }
        if (player.homeOrange4 != -1) {
            for (View v : player.tokenViews) {
                if (v.getTag().equals("orange_4")) {
                    v.setTag("orange_play_4");
                    ImageView image = v.findViewById(R.id.imageViewToken);
                    image.setTag("orange_play_4");
                    v.setTranslationX(player.orangePath.get(player.homeOrange4).x);
                    v.setTranslationY(player.orangePath.get(player.homeOrange4).y);
                }
            }
        }
        // This runs whether or not any piece moved, so a state with all sixteen indexes at -1
        // still closes the dialog. It is reached only when none of the blocks above threw.
        player.progressDialog.dismiss();
    }
}
