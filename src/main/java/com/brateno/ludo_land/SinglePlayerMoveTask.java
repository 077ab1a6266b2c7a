/*
 * Moves the SinglePlayer's piece views onto stored path positions and then closes its progress
 * dialog. The constructor only records the SinglePlayer. run reads greenPosition1 through
 * orangePosition4, the four path lists and pieceViews from it when it executes. For each of the
 * sixteen colour-and-number pairs, taken in the order green, blue, red, orange, a block tests the
 * index against -1. If it is set, the block retags the matching pre-play view and its piece_image
 * child, then offsets the view by the path point at that index.
 */
package com.brateno.ludo_land;

import android.view.View;
import android.widget.ImageView;

/**
 * Places every piece that has a stored path index (not -1) onto its path,
 * marks it as in play and then dismisses the progress dialog.
 */
public class SinglePlayerMoveTask implements Runnable {
    /**
     * This holds the same SinglePlayer object that was passed in. Values are read from it at run
     * time, not copied when the task is built.
     */
    public final SinglePlayer player;

    /**
     * The argument is not checked. A null player surfaces only as a NullPointerException at the
     * first field access in run.
     */
    public SinglePlayerMoveTask(SinglePlayer player){
        this.player = player;
    }

    /**
     * It alters views and dismisses a dialog, so it must run on the UI thread, for example through
     * View.post or a Handler on the main looper.
     */
    @Override
    public void run() {
        // Here -1 is the "no stored position" value. The piece is then left untouched, keeping its
        // tag and its current translation.
        if (player.greenPosition1 != -1) {
            // The loop never breaks after a match, so every view tagged green_1 is retagged and
            // moved, not only the first one.
            for (View v : player.pieceViews) {
                // Each view in pieceViews must have a non-null tag, because equals is called on
                // it. Since only the pre-play tag matches, a view already tagged green_play_1 is
                // not moved again if run is repeated.
                if (v.getTag().equals("green_1")) {
                    // The outer view is retagged first and its piece_image child next, so both
                    // report the in-play name.
                    v.setTag("green_play_1");
                    // findViewById looks at v and its descendants and yields null when the id is
                    // absent. The following setTag would then throw, leaving the dialog open.
                    ImageView image = v.findViewById(R.id.piece_image);
                    image.setTag("green_play_1");
                    // The index must be valid for greenPath. Translation is an offset from the
                    // view's layout position. For example, greenPosition1 5 shifts the view
                    // by the x and y of greenPath.get(5).
                    v.setTranslationX(player.greenPath.get(player.greenPosition1).x);
                    v.setTranslationY(player.greenPath.get(player.greenPosition1).y);
                }
            }
        }
        // This repeats the first block for the second green piece, using greenPosition2 and the
        // tag green_2.
        if (player.greenPosition2 != -1) {
            for (View v : player.pieceViews) {
                if (v.getTag().equals("green_2")) {
                    v.setTag("green_play_2");
                    ImageView image = v.findViewById(R.id.piece_image);
                    image.setTag("green_play_2");
                    v.setTranslationX(player.greenPath.get(player.greenPosition2).x);
                    v.setTranslationY(player.greenPath.get(player.greenPosition2).y);
                }
            }
        }
        if (player.greenPosition3 != -1) {
            for (View v : player.pieceViews) {
                if (v.getTag().equals("green_3")) {
                    v.setTag("green_play_3");
                    ImageView image = v.findViewById(R.id.piece_image);
                    image.setTag("green_play_3");
                    v.setTranslationX(player.greenPath.get(player.greenPosition3).x);
                    v.setTranslationY(player.greenPath.get(player.greenPosition3).y);
                }
            }
        }
        if (player.greenPosition4 != -1) {
            for (View v : player.pieceViews) {
                if (v.getTag().equals("green_4")) {
                    v.setTag("green_play_4");
                    ImageView image = v.findViewById(R.id.piece_image);
                    image.setTag("green_play_4");
                    v.setTranslationX(player.greenPath.get(player.greenPosition4).x);
                    v.setTranslationY(player.greenPath.get(player.greenPosition4).y);
                }
            }
        }
        // Blue pieces index bluePath. Each colour has its own list, so the same index maps to a
        // different offset per colour.
        if (player.bluePosition1 != -1) {
            for (View v : player.pieceViews) {
                if (v.getTag().equals("blue_1")) {
                    v.setTag("blue_play_1");
                    ImageView image = v.findViewById(R.id.piece_image);
                    image.setTag("blue_play_1");
                    v.setTranslationX(player.bluePath.get(player.bluePosition1).x);
                    v.setTranslationY(player.bluePath.get(player.bluePosition1).y);
                }
            }
        }
        if (player.bluePosition2 != -1) {
            for (View v : player.pieceViews) {
                if (v.getTag().equals("blue_2")) {
                    v.setTag("blue_play_2");
                    ImageView image = v.findViewById(R.id.piece_image);
                    image.setTag("blue_play_2");
                    v.setTranslationX(player.bluePath.get(player.bluePosition2).x);
                    v.setTranslationY(player.bluePath.get(player.bluePosition2).y);
                }
            }
        }
        if (player.bluePosition3 != -1) {
            for (View v : player.pieceViews) {
                if (v.getTag().equals("blue_3")) {
                    v.setTag("blue_play_3");
                    ImageView image = v.findViewById(R.id.piece_image);
                    image.setTag("blue_play_3");
                    v.setTranslationX(player.bluePath.get(player.bluePosition3).x);
                    v.setTranslationY(player.bluePath.get(player.bluePosition3).y);
                }
            }
        }
        if (player.bluePosition4 != -1) {
            for (View v : player.pieceViews) {
                if (v.getTag().equals("blue_4")) {
                    v.setTag("blue_play_4");
                    ImageView image = v.findViewById(R.id.piece_image);
                    image.setTag("blue_play_4");
                    v.setTranslationX(player.bluePath.get(player.bluePosition4).x);
                    v.setTranslationY(player.bluePath.get(player.bluePosition4).y);
                }
            }
        }
        // Red pieces index redPath. Only -1 is filtered, so any other value must already be a
        // valid index into that list.
        if (player.redPosition1 != -1) {
            for (View v : player.pieceViews) {
                if (v.getTag().equals("red_1")) {
                    v.setTag("red_play_1");
                    ImageView image = v.findViewById(R.id.piece_image);
                    image.setTag("red_play_1");
                    v.setTranslationX(player.redPath.get(player.redPosition1).x);
                    v.setTranslationY(player.redPath.get(player.redPosition1).y);
                }
            }
        }
        if (player.redPosition2 != -1) {
            for (View v : player.pieceViews) {
                if (v.getTag().equals("red_2")) {
                    v.setTag("red_play_2");
                    ImageView image = v.findViewById(R.id.piece_image);
                    image.setTag("red_play_2");
                    v.setTranslationX(player.redPath.get(player.redPosition2).x);
                    v.setTranslationY(player.redPath.get(player.redPosition2).y);
                }
            }
        }
        if (player.redPosition3 != -1) {
            for (View v : player.pieceViews) {
                if (v.getTag().equals("red_3")) {
                    v.setTag("red_play_3");
                    ImageView image = v.findViewById(R.id.piece_image);
                    image.setTag("red_play_3");
                    v.setTranslationX(player.redPath.get(player.redPosition3).x);
                    v.setTranslationY(player.redPath.get(player.redPosition3).y);
                }
            }
        }
        if (player.redPosition4 != -1) {
            for (View v : player.pieceViews) {
                if (v.getTag().equals("red_4")) {
                    v.setTag("red_play_4");
                    ImageView image = v.findViewById(R.id.piece_image);
                    image.setTag("red_play_4");
                    v.setTranslationX(player.redPath.get(player.redPosition4).x);
                    v.setTranslationY(player.redPath.get(player.redPosition4).y);
                }
            }
        }
        // Orange comes last. An exception in any earlier block skips these blocks and the dismiss,
        // while pieces already handled keep their new tags and offsets.
        if (player.orangePosition1 != -1) {
            for (View v : player.pieceViews) {
                if (v.getTag().equals("orange_1")) {
                    v.setTag("orange_play_1");
                    ImageView image = v.findViewById(R.id.piece_image);
                    image.setTag("orange_play_1");
                    v.setTranslationX(player.orangePath.get(player.orangePosition1).x);
                    v.setTranslationY(player.orangePath.get(player.orangePosition1).y);
                }
            }
        }
        if (player.orangePosition2 != -1) {
            for (View v : player.pieceViews) {
                if (v.getTag().equals("orange_2")) {
                    v.setTag("orange_play_2");
                    ImageView image = v.findViewById(R.id.piece_image);
                    image.setTag("orange_play_2");
                    v.setTranslationX(player.orangePath.get(player.orangePosition2).x);
                    v.setTranslationY(player.orangePath.get(player.orangePosition2).y);
                }
            }
        }
        if (player.orangePosition3 != -1) {
            for (View v : player.pieceViews) {
                if (v.getTag().equals("orange_3")) {
                    v.setTag("orange_play_3");
                    ImageView image = v.findViewById(R.id.piece_image);
                    image.setTag("orange_play_3");
                    v.setTranslationX(player.orangePath.get(player.orangePosition3).x);
                    v.setTranslationY(player.orangePath.get(player.orangePosition3).y);
                }
            }
        }
        if (player.orangePosition4 != -1) {
            for (View v : player.pieceViews) {
                if (v.getTag().equals("orange_4")) {
                    v.setTag("orange_play_4");
                    ImageView image = v.findViewById(R.id.piece_image);
                    image.setTag("orange_play_4");
                    v.setTranslationX(player.orangePath.get(player.orangePosition4).x);
                    v.setTranslationY(player.orangePath.get(player.orangePosition4).y);
                }
            }
        }
        // The dialog is closed even when no stored position was set and nothing moved. This line
        // is reached only if every block above finished without throwing.
        player.progressDialog.dismiss();
    }
}
