/*
 * Drives MultiPlayer under Robolectric through its seat dialog, dice, pieces, captures, win
 * dialog, saving and resuming, music and sound, and the rewarded-ad and leave dialogs. Rolls are
 * random, so tests set diceValue before tapping a piece. A move ticks on a java.util.Timer thread,
 * so arrive polls the main looper until the piece's index reaches its target. resume writes a
 * whole saved game into ludo_UserData under the keys MultiPlayer reads, then accepts the restore
 * offer. The main looper is idled after every click so posted work has run before the asserts.
 */
package com.brateno.ludo_land;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** The pass-and-play screen, driven through its dialogs, the dice, the pieces and the tool bar. */
@RunWith(RobolectricTestRunner.class)
public class MultiPlayerTest {
    /**
     * Index c runs 0 to 3 in this order for both the saved keys and ENTRY. The turn values in
     * these tests follow the same order: 1 blue, 2 red, 3 green, 4 orange.
     */
    private static final String[] COLOURS = {"blue", "red", "green", "orange"};
    /** Track cell where each colour enters, as setupBoard lays the track out. */
    private static final int[] ENTRY = {32, 2, 12, 22};

    private SharedPreferences prefs;
    private ActivityController<MultiPlayer> controller;

    @Before
    public void setUp() {
        // Every media source reports a 1000 ms duration and no preparation delay, so music
        // prepares without waiting.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // As on a device, prepare() on a started player throws (setupMusic calls it in onPrepared);
        // silently allowed, it would prepare and start again forever.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> new Handler(Looper.getMainLooper()).postAtFrontOfQueue(
                () -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE)));
        // The file MultiPlayer saves games and settings in; tests seed and read it directly.
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("ludo_UserData", Context.MODE_PRIVATE);
    }

    private MultiPlayer open() {
        // setup() runs create through resume and visible, and idle(0) then runs what was posted at
        // time zero, such as the first dialog.
        controller = Robolectric.buildActivity(MultiPlayer.class).setup();
        idle(0);
        return controller.get();
    }

    private static void idle(long ms) {
        // Advances the paused main looper's clock by ms and runs every task due within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static Dialog dialog() {
        // The most recently shown dialog; tests read it right after the click that opens it.
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static void click(View view) {
        // performClick returns true only when a click listener ran, so the assert catches a view
        // with none. idle(0) then runs what the click posted.
        assertTrue(view.performClick());
        idle(0);
    }

    private static int drawableId(ImageView view) {
        // The resource id the drawable was created from, read through its shadow; dice faces are
        // checked this way.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static int backgroundId(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /** Opens the screen and starts a game: blue and green start on, each id toggles a seat. */
    private MultiPlayer play(int... toggles) {
        // After the seat toggles, buttonOk starts the game. With no toggles blue moves first,
        // which the tap tests rely on.
        MultiPlayer a = open();
        Dialog setup = dialog();
        for (int id : toggles) {
            click(setup.findViewById(id));
        }
        click(setup.findViewById(R.id.buttonOk));
        return a;
    }

    private static View root(MultiPlayer a, String tag) {
        // Finds a piece by its root view's tag, such as "blue_1" or "blue_play_1", and throws when
        // none matches.
        for (View v : a.tokenViews) {
            if (v.getTag().equals(tag)) {
                return v;
            }
        }
        throw new AssertionError("no piece " + tag);
    }

    /** The dice shows value (rolls are random) and the player taps the piece. */
    private static void tap(MultiPlayer a, int value, String tag) {
        // diceValue is set directly, then the piece's inner image, which takes the tap, is
        // clicked.
        a.diceValue = value;
        click(root(a, tag).findViewById(R.id.imageViewToken));
    }

    /** A move ticks on a java.util.Timer thread: run each tick as it comes until the piece is there, then the follow-up. */
    private static void arrive(MultiPlayer a, BooleanSupplier there) throws InterruptedException {
        // Gives the timer thread up to 20 s. Each pass sleeps 1 ms and runs what the ticks posted.
        // Once the piece is there, four moveDelay periods are idled so the follow-up work has run.
        long end = System.currentTimeMillis() + 20000;
        while (!there.getAsBoolean()) {
            assertTrue("the move did not arrive", System.currentTimeMillis() < end);
            Thread.sleep(1);
            ShadowLooper.idleMainLooper();
        }
        idle(a.moveDelay * 4);
    }

    /** Saves a game in which each "colour_n@index" piece stands at that index of its path, opens the screen and resumes it. */
    private MultiPlayer resume(int turn, String... pieces) {
        // isSaveGame_multiPlayer makes open offer the restore, and turn_multi sets whose move it
        // is.
        SharedPreferences.Editor e = prefs.edit().putBoolean("isSaveGame_multiPlayer", true).putInt("turn_multi", turn);
        // Forty shared track cells, each "null" unless a piece stands there.
        String[] track = new String[40];
        Arrays.fill(track, "null");
        for (int c = 0; c < 4; c++) {
            // Each colour's own path has 44 cells, indices 0 to 43, and '1' marks an occupied one.
            char[] path = new char[44];
            Arrays.fill(path, '0');
            int count = 0;
            for (String piece : pieces) {
                String[] p = piece.split("[_@]");
                if (p[0].equals(COLOURS[c])) {
                    // For "blue_1@42", p is {"blue", "1", "42"}, the key is "blue_1_multi", home
                    // is 42 and remain_cell is 43 - 42 = 1.
                    int at = Integer.parseInt(p[2]);
                    String key = p[0] + "_" + p[1] + "_multi";
                    e.putInt("home_" + key, at).putInt("remain_cell_" + key, 43 - at).putBoolean("isPlaying_" + key, true);
                    path[at] = '1';
                    count++;
                    // Only indices below 40 lie on the shared track. Green at 10 maps to (10 + 12)
                    // % 40 = 22, and blue at 3 maps to (3 + 32) % 40 = 35.
                    if (at < 40) {
                        track[(at + ENTRY[c]) % 40] = p[0] + "_play_" + p[1];
                    }
                }
            }
            // Gives keys such as isPlayingBlue_multi. A colour with no pieces listed is saved as
            // not playing, with a count of 0.
            String colour = Character.toUpperCase(COLOURS[c].charAt(0)) + COLOURS[c].substring(1);
            e.putBoolean("isPlaying" + colour + "_multi", count > 0).putInt("number_of_" + COLOURS[c] + "_multi", count)
                    .putString("str_path_" + COLOURS[c] + "_multi", String.join("-", new String(path).split("")) + "-");
        }
        // commit finishes the write before open, so the activity reads the whole save.
        e.putString("str_xy_list_multi", String.join("-", track) + "-").commit();
        MultiPlayer a = open();
        // Accepts the restore offer. idle(2000) gives the restore time to finish before the pieces
        // are read.
        click(dialog().findViewById(R.id.buttonOk));
        idle(2000);
        return a;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as drawn
    public void setupTakesTwoToFourPlayersAndTheirNames() {
        MultiPlayer a = open();
        // Turning blue off leaves green alone, so OK is refused with a toast and the dialog stays
        // open.
        Dialog setup = dialog();
        assertTrue(setup.isShowing());
        click(setup.findViewById(R.id.togglePlayer1));
        click(setup.findViewById(R.id.buttonOk));
        assertEquals(a.getString(R.string.not_choose_player), ShadowToast.getTextOfLatestToast());
        assertTrue(setup.isShowing());

        // A seat's name field is enabled only after its toggle is turned on.
        assertFalse(setup.findViewById(R.id.editTextPlayer3).isEnabled());
        click(setup.findViewById(R.id.togglePlayer3));
        click(setup.findViewById(R.id.togglePlayer4));
        ((EditText) setup.findViewById(R.id.editTextPlayer3)).setText("Ann");
        assertEquals(R.drawable.chair_three_selected, backgroundId(setup.findViewById(R.id.buttonChairThree)));
        assertEquals(a.getString(R.string.multi_three), text(setup, R.id.buttonChairThree));
        // Three seats of four pieces give 12 piece views, and turn 3, green's, comes first. The
        // name typed for seat 3 appears on red's panel.
        click(setup.findViewById(R.id.buttonOk));
        assertFalse(setup.isShowing());
        assertEquals(12, a.tokenViews.size());
        assertEquals(3, a.turn);
        assertEquals("Ann", a.redPlayerName.getText().toString());
        // the right-hand name panel leaves the name room on the board
        assertTrue(a.redPlayerLayout.getTranslationX() + a.redPlayerName.getPaint().measureText("Ann") <= a.boardWidth);
        assertEquals(a.getString(R.string.player_2), a.greenPlayerName.getText().toString());
        assertEquals(View.INVISIBLE, a.bluePlayerLayout.getVisibility());
        assertEquals(View.VISIBLE, a.redPlayerLayout.getVisibility());
    }

    @Test
    public void theDiceAnimatesThenSettlesOnAFace() {
        MultiPlayer a = play();
        // At 40 ms the dice is disabled and shows its first animation frame. After 280 ms more,
        // its face is the dice_<n> drawable for diceValue.
        click(a.diceImage);
        idle(40);
        assertFalse(a.diceImage.isEnabled());
        assertEquals(R.drawable.dice_anim_1, drawableId(a.diceImage));
        idle(280);
        assertTrue(a.diceValue >= 1 && a.diceValue <= 6);
        assertEquals(a.getResources().getIdentifier("dice_" + a.diceValue, "drawable", a.getPackageName()), drawableId(a.diceImage));
    }

    @Test
    public void aPieceEntersOnASixAndMovesByTheRoll() throws Exception {
        MultiPlayer a = play();
        // A 5 leaves blue_1 home at -1. A 6 places it at path index 0 with 43 cells left, on track
        // 32, blue's entry.
        tap(a, 5, "blue_1");
        assertEquals(-1, a.homeBlue1);
        tap(a, 6, "blue_1");
        assertEquals(0, a.homeBlue1);
        assertEquals(43, a.remainCellBlue1);
        assertEquals("blue_play_1", a.trackCells.get(32).imageName);
        // A second 6 for blue_2 finds blue's own piece on the entry cell, so the panel shows
        // blocked and blue_2 stays home.
        tap(a, 6, "blue_2");
        assertEquals(a.getString(R.string.blocked), a.bluePlayerName.getText().toString());
        assertEquals(-1, a.homeBlue2);

        // Three steps reach path index 3, which is track (3 + 32) % 40 = 35. The entry cell goes
        // back to "null", the path state moves from 0 to 3, and turn 3 follows because the roll
        // was not a 6.
        tap(a, 3, "blue_play_1");
        arrive(a, () -> a.homeBlue1 == 3);
        assertEquals(40, a.remainCellBlue1);
        assertEquals(0, a.bluePath.get(0).state);
        assertEquals(1, a.bluePath.get(3).state);
        assertEquals("null", a.trackCells.get(32).imageName);
        assertEquals("blue_play_1", a.trackCells.get(35).imageName);
        View blue1 = root(a, "blue_play_1");
        assertEquals(a.bluePath.get(3).x, blue1.getTranslationX(), 0.5f);
        assertEquals(a.bluePath.get(3).y, blue1.getTranslationY(), 0.5f);
        assertEquals(3, a.turn);
    }

    @Test
    public void movesPastTheEndOntoOwnPiecesOrOutOfTurnAreRefused() {
        // Blue_1 at 42 plus 2 would pass 43, the last index, so it is not_ready. Blue_2 at 40 plus
        // 2 lands on blue_1, so it is blocked. Red moving on turn 1 is not_ready on red's panel.
        // No piece moves and the turn stays 1.
        MultiPlayer a = resume(1, "blue_1@42", "blue_2@40", "red_2@5");
        tap(a, 2, "blue_play_1");
        assertEquals(a.getString(R.string.not_ready), a.bluePlayerName.getText().toString());
        tap(a, 2, "blue_play_2");
        assertEquals(a.getString(R.string.blocked), a.bluePlayerName.getText().toString());
        tap(a, 2, "red_play_2");
        assertEquals(a.getString(R.string.not_ready), a.redPlayerName.getText().toString());
        assertEquals(42, a.homeBlue1);
        assertEquals(40, a.homeBlue2);
        assertEquals(5, a.homeRed2);
        assertEquals(1, a.turn);
    }

    @Test
    public void landingOnAnotherColourSendsItHome() throws Exception {
        // green path 10 is track 22, orange's entry cell
        MultiPlayer a = resume(3, "green_4@4", "green_2@9", "orange_1@0", "orange_2@1");
        // Six steps take green from 4 to path 10, track 22, where orange_1 sits at its path 0.
        // Orange_1 goes home with home -1 and 44 cells left. The 6 keeps turn 3 and re-enables the
        // dice.
        tap(a, 6, "green_play_4");
        arrive(a, () -> a.homeGreen4 == 10);
        assertEquals(-1, a.homeOrange1);
        assertEquals(44, a.remainCellOrange1);
        assertEquals("green_play_4", a.trackCells.get(22).imageName);
        View orange1 = root(a, "orange_play_1");
        assertEquals("orange_1", orange1.findViewById(R.id.imageViewToken).getTag());
        // Orange's home slot is 20 px in from the left and two cells plus 20 px above boardBottom.
        // The inner image's tag goes back to "orange_1" while the root keeps its play tag.
        assertEquals(20, orange1.getTranslationX(), 0.5f);
        assertEquals(a.boardBottom - 2 * a.cellSize - 20, orange1.getTranslationY(), 0.5f);
        assertEquals(3, a.turn);
        assertTrue(a.diceImage.isEnabled());

        // Two steps take green from 9 to path 11, track 23, where orange_2 sits at its path 1.
        // With both orange pieces home, numberOfOrange is 0, orange stops playing, and turn 4
        // follows the 2.
        tap(a, 2, "green_play_2");
        arrive(a, () -> a.homeGreen2 == 11);
        assertEquals("orange_2", root(a, "orange_play_2").findViewById(R.id.imageViewToken).getTag());
        assertEquals(0, a.numberOfOrange);
        assertFalse(a.gameStartOrange);
        assertEquals("green_play_2", a.trackCells.get(23).imageName);
        assertEquals(4, a.turn);
    }

    @Test
    public void theTurnPassesClockwiseAndStaysAfterASix() {
        MultiPlayer a = play(R.id.togglePlayer3);
        // diceNames is cut to "dice_1". With every piece still home, each roll passes the turn:
        // blue 1 to red 2, then green 3, then back to 1, with no toast.
        a.diceNames = new String[] {"dice_1"};
        int[] turns = new int[3];
        for (int i = 0; i < 3; i++) {
            assertTrue(a.diceImage.isEnabled());
            click(a.diceImage);
            idle(2000);
            turns[i] = a.turn;
        }
        assertArrayEquals(new int[] {2, 3, 1}, turns);
        assertNull(ShadowToast.getLatestToast());
        // A 6 brings blue_1 out at index 0 and keeps turn 1 with the dice enabled.
        tap(a, 6, "blue_1");
        assertEquals(0, a.homeBlue1);
        assertEquals(1, a.turn);
        assertTrue(a.diceImage.isEnabled());
    }

    @Test
    public void aColourWithAllFourPiecesHomeWins() throws Exception {
        // Blue has three pieces at 41 to 43 and blue_4 at 39. A 1 takes blue_4 to 40, and the win
        // dialog names player 1.
        MultiPlayer a = resume(1, "blue_1@41", "blue_2@42", "blue_3@43", "blue_4@39", "green_1@3");
        tap(a, 1, "blue_play_4");
        arrive(a, () -> a.homeBlue4 == 40);
        Dialog win = dialog();
        assertTrue(win.isShowing());
        assertEquals(a.getString(R.string.player_1) + " " + a.getString(R.string.announce_won_game),
                text(win, R.id.textViewEndGameAnnounceTitle));
        click(win.findViewById(R.id.buttonEndGame));
        assertTrue(a.isFinishing());
        // buttonEndGame finishes the activity, and after destroy the saved flag reads false, so
        // the next open offers no restore.
        controller.pause().stop().destroy();
        assertFalse(prefs.getBoolean("isSaveGame_multiPlayer", true));
    }

    @Test
    public void leavingMidGameSavesItAndTheNextStartOffersToResume() {
        MultiPlayer a = play();
        // One piece is brought out, then destroy leaves a saved game.
        tap(a, 6, "blue_1");
        controller.pause().stop().destroy();

        // The reopened screen offers a restore. Accepting rebuilds blue_1 at path 0 on track 32,
        // with a blue count of 1.
        MultiPlayer b = open();
        Dialog offer = dialog();
        assertEquals(b.getString(R.string.restore_game), text(offer, R.id.textViewMessage));
        click(offer.findViewById(R.id.buttonOk));
        idle(2000);
        assertFalse(b.progressDialog.isShowing());
        View blue1 = root(b, "blue_play_1");
        assertEquals(0, b.homeBlue1);
        assertEquals(b.bluePath.get(0).x, blue1.getTranslationX(), 0.5f);
        assertEquals(1, b.bluePath.get(0).state);
        assertEquals("blue_play_1", b.trackCells.get(32).imageName);
        assertEquals(1, b.numberOfBlue);
        controller.pause().stop().destroy();

        open();
        // Cancelling the offer leads to the seat setup dialog instead.
        click(dialog().findViewById(R.id.buttonCancel));
        assertTrue(dialog().isShowing());
        assertTrue(dialog().findViewById(R.id.togglePlayer1) != null);
    }

    @Test
    public void musicAndSoundTogglesAreSavedAndTheThemeIsApplied() {
        // Theme 0 gives the nature variants on the panels and buttons.
        prefs.edit().putInt("them", 0).commit();
        MultiPlayer a = play();
        assertEquals(R.drawable.dice_panel_nature, backgroundId(a.diceLayout));
        assertEquals(a.getColor(R.color.text_nature), a.bluePlayerName.getCurrentTextColor());
        // Music plays from the start, which relies on the MediaInfo provider set in setUp.
        assertTrue(a.musicPlayer.isPlaying());
        click(a.musicButton);
        assertEquals(0, prefs.getInt("music", 1));
        assertEquals(R.drawable.music_off_nature, backgroundId(a.musicButton));
        assertEquals(a.getString(R.string.music_off), ShadowToast.getTextOfLatestToast());
        assertFalse(a.musicPlayer.isPlaying());
        click(a.soundButton);
        assertEquals(0, prefs.getInt("sound", 1));
        assertEquals(R.drawable.sound_off_nature, backgroundId(a.soundButton));
        assertEquals(a.getString(R.string.sound_off), ShadowToast.getTextOfLatestToast());
        // Turning sound off sets soundVolume to 0.
        assertEquals(0f, a.soundVolume, 0f);
        controller.pause().stop().destroy();

        // The new screen reads both saved 0s, so music stays silent until it is toggled back on.
        MultiPlayer b = open();
        assertEquals(R.drawable.music_off_nature, backgroundId(b.musicButton));
        assertEquals(R.drawable.sound_off_nature, backgroundId(b.soundButton));
        assertFalse(b.musicPlayer.isPlaying());
        click(b.musicButton);
        assertEquals(1, prefs.getInt("music", 0));
        assertEquals(R.drawable.music_on_nature, backgroundId(b.musicButton));
        assertEquals(b.getString(R.string.music_on), ShadowToast.getTextOfLatestToast());
        assertTrue(b.musicPlayer.isPlaying());
    }

    @Test
    public void theRewardedAdGrantsAChanceAndLeavingAsksFirst() {
        // With showads at "1", the screen holds the ad view and the rewarded flow.
        prefs.edit().putString("showads", "1").commit();
        MultiPlayer a = play();
        assertSame(a.findViewById(R.id.adView), a.adView);
        // The first buttonSettings click grants one extra chance, saved as extra_chance and shown
        // on scoreLabel. With rewardedAd then null, a second click only shows a wait toast.
        click(a.buttonSettings);
        assertEquals(1, a.extraChance);
        assertEquals(1, prefs.getInt("extra_chance", 0));
        assertEquals(a.getString(R.string.dialog_score) + " : 1", a.scoreLabel.getText().toString());
        assertNull(a.rewardedAd);
        click(a.buttonSettings);
        assertEquals(a.getString(R.string.ads_load_please_wait), ShadowToast.getTextOfLatestToast());

        // menuButton and back both ask with end_game_text: cancel closes the dialog, and OK
        // finishes the activity.
        click(a.menuButton);
        Dialog ask = dialog();
        assertEquals(a.getString(R.string.end_game_text), text(ask, R.id.textViewTitle));
        click(ask.findViewById(R.id.buttonCancel));
        assertFalse(ask.isShowing());
        a.onBackPressed();
        idle(0);
        ask = dialog();
        assertEquals(a.getString(R.string.end_game_text), text(ask, R.id.textViewTitle));
        assertFalse(a.isFinishing());
        click(ask.findViewById(R.id.buttonOk));
        assertTrue(a.isFinishing());
        controller.pause().stop().destroy();
        // The extra chance is read back from preferences by a new screen.
        assertEquals(1, open().extraChance);
    }
}
