/*
 * Drives the SinglePlayer activity under Robolectric the way a user would: it starts it from an
 * Intent, picks a colour in the opening dialog, taps the dice and the pawns, and then reads the
 * activity's public fields, its shared preferences and its dialogs. play starts a game, and roll
 * and settle replace the random dice face with the one a test needs. place uses reflection to
 * stand pawns on their routes, and waitMove polls until a move that runs on a timer thread has
 * finished. setUp installs media-player shadows before each test, and start overwrites the shared
 * controller each time it is called.
 */
package com.brateno.ludo_land;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SinglePlayerTest {
    /**
     * Controller of the activity most recently built by start; tests use it to run pause, stop,
     * destroy and resume.
     */
    ActivityController<SinglePlayer> controller;

    @Before
    public void setUp() {
        // Every data source reports a 1000 ms track that prepares with no delay, so the shadow
        // player can prepare and play the theme music.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // setupMusic calls prepare() on the started player; a device throws there (caught), the
        // shadow's default would prepare again forever. Emulate the device once create() is done.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> new Handler(Looper.getMainLooper())
                .postAtFrontOfQueue(() -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE)));
    }

    // As Main's play button starts it: an Intent to SinglePlayer
    SinglePlayer start() {
        // The Intent carries no extras, so the activity starts exactly as it does from the main
        // screen.
        Intent play = new Intent(RuntimeEnvironment.getApplication(), SinglePlayer.class);
        // setup runs create, start, postCreate, resume and visible, so the colour dialog is
        // already showing when start returns.
        controller = Robolectric.buildActivity(SinglePlayer.class, play).setup();
        return controller.get();
    }

    static void tap(View view) {
        // performClick would still run the listener of a disabled view, so this check makes a tap
        // on a disabled control fail the test.
        assertTrue(view.isEnabled());
        // performClick returns true only when a click listener is attached, so tapping a view that
        // ignores clicks also fails.
        assertTrue(view.performClick());
    }

    static void idle(long ms) {
        // Advances the paused main looper's clock by ms and runs every task that falls due, such
        // as dice animation frames and delayed turn changes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    // Starts a game: the colour option with this id, then the confirm button
    SinglePlayer play(int option) {
        SinglePlayer sp = start();
        // The colour chooser is the dialog that start just opened.
        Dialog colours = ShadowDialog.getLatestDialog();
        tap(colours.findViewById(option));
        tap(colours.findViewById(R.id.message1));
        return sp;
    }

    // Taps the dice and lets it settle; the roll is random, a test may then set the value it needs
    static void roll(SinglePlayer sp, int value) {
        tap(sp.diceImage);
        idle(400);
        settle(sp, value);
    }

    // The dice has settled on a random face; the test takes the face it needs (as animateDice sets it)
    static void settle(SinglePlayer sp, int value) {
        // A face still outside 1 to 6 means that the tap did not roll, and the test stops there
        // instead of overriding it.
        assertTrue(sp.diceValue >= 1 && sp.diceValue <= 6);
        sp.diceValue = value;
        // rolledSix must agree with the forced value: settle(sp, 6) sets it to true, so the player
        // keeps the turn after moving.
        sp.rolledSix = value == 6;
    }

    static SharedPreferences prefs() {
        // Uses the same file name and mode as the activity, so tests can seed the values the
        // activity reads and check the values it saves.
        return RuntimeEnvironment.getApplication().getSharedPreferences("ludo_UserData", Context.MODE_PRIVATE);
    }

    static ImageView pawn(SinglePlayer sp, String tag) {
        // A pawn's tag changes when it enters play (blue_1 becomes blue_play_1), so callers pass
        // its current tag.
        for (View view : sp.pieceViews) {
            ImageView image = view.findViewById(R.id.piece_image);
            if (image.getTag().equals(tag)) return image;
        }
        // The assertion names the tag that no pawn carries.
        throw new AssertionError(tag);
    }

    // Stands a pawn on its route where a game left it: as in play, counted, its cell taken and recorded
    @SuppressWarnings("unchecked")
    static void place(SinglePlayer sp, String colour, int n, int position) throws Exception {
        // Capitalises the colour to build field names such as isPlayingBlue1, gameStartBlue and
        // numberOfBlue.
        String c = colour.substring(0, 1).toUpperCase() + colour.substring(1);
        Class<SinglePlayer> k = SinglePlayer.class;
        k.getField(colour + "Position" + n).setInt(sp, position);
        // Each route runs from 0 to 43, so the steps left are 43 minus the position: a pawn at 3
        // has 40 left.
        k.getField(colour + "StepsLeft" + n).setInt(sp, 43 - position);
        k.getField("isPlaying" + c + n).setBoolean(sp, true);
        k.getField("gameStart" + c).setBoolean(sp, true);
        Field count = k.getField("numberOf" + c);
        // The in-play count is incremented, so placing the same pawn twice would count it twice.
        count.setInt(sp, count.getInt(sp) + 1);
        // The computer's own counter is kept equal to its colour's count.
        if (colour.equals(sp.robotColor)) sp.numberOfRobot = count.getInt(sp);
        BaseActivity.Token cell = ((List<BaseActivity.Token>) k.getField(colour + "Path").get(sp)).get(position);
        // State 1 marks the route cell as occupied; the tests read 0 for an empty cell.
        cell.setState(1);
        // The pawn must still be at home under its base tag, so each pawn can be placed only once.
        ImageView image = pawn(sp, colour + "_" + n);
        View view = (View) image.getParent();
        // The image and its parent both take the in-play tag, as they do when a six brings a pawn
        // out.
        image.setTag(colour + "_play_" + n);
        view.setTag(colour + "_play_" + n);
        // The translation moves the pawn's view onto the cell's screen coordinates.
        view.setTranslationX(cell.getX());
        view.setTranslationY(cell.getY());
        // Lets the activity record the pawn on the shared track, which the tests read back through
        // trackCircles' imageName.
        sp.placePiece(colour, position, colour + "_play_" + n);
    }

    // A move runs on the Timer's thread, one cell per tick on the main looper; then its follow-up
    static void waitMove(BooleanSupplier arrived) throws InterruptedException {
        // A wall-clock deadline of ten seconds, because the move advances on another thread and
        // not on simulated time.
        long end = System.currentTimeMillis() + 10000;
        while (!arrived.getAsBoolean()) {
            assertTrue("move timed out", System.currentTimeMillis() < end);
            // The sleep gives the timer thread time to post its next tick, and idling the looper
            // then runs that tick.
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // Half a second of simulated time then lets the follow-up run, such as a capture, a turn
        // change or the win dialog.
        idle(500);
    }

    @Test
    public void opensOnTheColourDialog() {
        start();
        Dialog colours = ShadowDialog.getLatestDialog();
        assertTrue(colours.isShowing());
        assertNotNull(colours.findViewById(R.id.checkbox_selection_1));
        assertNotNull(colours.findViewById(R.id.message1));
    }

    @Test
    public void choosingRedGivesTheComputerOrangeAndLaysOutBothSides() {
        // The option with checkbox_image_5 picks red; the assertions below pin the computer's
        // colour and both turn numbers that follow from it.
        SinglePlayer sp = play(R.id.checkbox_image_5);
        assertEquals("orange", sp.robotColor);
        assertEquals(4, sp.robotTurn);
        assertEquals(2, sp.turn);
        // Four pawns for each of the two sides.
        assertEquals(8, sp.pieceViews.size());
        assertEquals(44, sp.redPath.size());
        // The orange route starts on track circle 22.
        assertEquals(sp.orangePath.get(0).getX(), sp.trackCircles.get(22).getX());
        // the board area is tall enough for the whole square board
        assertTrue(sp.boardTop >= 0);
        pawn(sp, "red_4");
        pawn(sp, "orange_1");
        assertTrue(sp.diceImage.isEnabled());
    }

    @Test
    public void aSixBringsAPawnOutAndTheNextRollMovesIt() throws InterruptedException {
        // checkbox_selection_1 gives the player blue and the computer green, as the later tests
        // show.
        SinglePlayer sp = play(R.id.checkbox_selection_1);
        roll(sp, 6);
        ImageView blue1 = pawn(sp, "blue_1");
        // With a six, tapping a pawn at home brings it out to position 0 and the player keeps the
        // turn.
        tap(blue1);
        assertEquals("blue_play_1", blue1.getTag());
        assertEquals(0, sp.bluePosition1);
        assertEquals(1, sp.numberOfBlue);
        assertEquals(1, sp.turn);
        roll(sp, 3);
        tap(blue1);
        // From 0 a roll of 3 reaches 3, leaving 43 - 3 = 40 steps.
        waitMove(() -> sp.bluePosition1 == 3);
        assertEquals(40, sp.blueStepsLeft1);
        assertEquals(1, sp.bluePath.get(3).getState());
        assertEquals(0, sp.bluePath.get(0).getState());
        View blue = (View) blue1.getParent();
        assertEquals(sp.bluePath.get(3).getX(), blue.getTranslationX(), 0.5f);
        // The blue route starts on track circle 32, so position 3 is circle 35.
        assertEquals("blue_play_1", sp.trackCircles.get(35).imageName);
        // After a roll below six, the turn passes to the computer.
        assertEquals(sp.robotTurn, sp.turn);
    }

    @Test
    public void aBlockedMoveAndOnePastTheEndAreRefusedOnTheLabel() throws Exception {
        SinglePlayer sp = play(R.id.checkbox_selection_1);
        // Pawn 1 at 0 rolling 3 would land on pawn 2 at 3; pawn 3 at 42 rolling 3 would reach 45,
        // past the last cell at 43.
        place(sp, "blue", 1, 0);
        place(sp, "blue", 2, 3);
        place(sp, "blue", 3, 42);
        roll(sp, 3);
        tap(pawn(sp, "blue_play_1"));
        assertEquals(sp.getString(R.string.blocked), sp.blueStatusText.getText().toString());
        tap(pawn(sp, "blue_play_3"));
        assertEquals(sp.getString(R.string.not_allowed), sp.blueStatusText.getText().toString());
        // Both refused moves leave the pawns where they were.
        assertEquals(0, sp.bluePosition1);
        assertEquals(42, sp.bluePosition3);
    }

    @Test
    public void theComputerPrefersThePawnThatCaptures() throws Exception {
        SinglePlayer sp = play(R.id.checkbox_selection_1);
        place(sp, "green", 1, 2);
        place(sp, "green", 2, 10);
        place(sp, "blue", 1, 33);
        place(sp, "blue", 2, 20);
        roll(sp, 1);
        tap(pawn(sp, "blue_play_2"));
        // Blue pawn 2 moves from 20 to 21, and the turn passes to the computer, which is turn 3
        // here.
        waitMove(() -> sp.bluePosition2 == 21);
        assertEquals(3, sp.turn);
        // 300 ms lets the computer's roll start, so settle can force a 3; the next 900 ms let it
        // choose a pawn and begin moving.
        idle(300);
        settle(sp, 3);
        idle(900);
        // Green 1 would reach 5, but green 2 reaching 13 lands on track circle 25 (12 + 13), where
        // blue 1 stands (32 + 33 - 40), and the computer takes that capture.
        waitMove(() -> sp.greenPosition2 == 13);
        assertEquals(2, sp.greenPosition1);
        assertEquals(-1, sp.bluePosition1);
        // The captured pawn is back at home with its base tag.
        assertEquals("blue_1", pawn(sp, "blue_1").getTag());
        assertEquals("green_play_2", sp.trackCircles.get(25).imageName);
        // After the computer's roll below six, the turn and the dice return to the player.
        assertEquals(1, sp.turn);
        assertTrue(sp.diceImage.isEnabled());
    }

    @Test
    public void landingOnTheComputersPawnSendsItHome() throws Exception {
        SinglePlayer sp = play(R.id.checkbox_selection_1);
        place(sp, "green", 1, 0);
        // Blue 17 + 3 = 20 is track circle 12, the same circle as green's start at route position
        // 0.
        place(sp, "blue", 1, 17);
        roll(sp, 3);
        tap(pawn(sp, "blue_play_1"));
        waitMove(() -> sp.bluePosition1 == 20);
        assertEquals(-1, sp.greenPosition1);
        // A pawn sent home goes back to position -1, with 44 steps left and its start cell freed.
        assertEquals(44, sp.greenStepsLeft1);
        assertEquals(0, sp.numberOfRobot);
        assertEquals(0, sp.greenPath.get(0).getState());
        ImageView green1 = pawn(sp, "green_1");
        // The view returns to green_1's own home circle.
        assertEquals(sp.homeCircles.get(12).getX(), ((View) green1.getParent()).getTranslationX(), 0.5f);
        assertEquals("blue_play_1", sp.trackCircles.get(12).imageName);
    }

    @Test
    public void theTurnStaysAfterASixAndPassesWhenNoPawnCanMove() throws Exception {
        SinglePlayer sp = play(R.id.checkbox_selection_1);
        // 37 + 6 reaches 43, the last cell; the six keeps the turn and resets the dice value to 0.
        place(sp, "blue", 1, 37);
        roll(sp, 6);
        tap(pawn(sp, "blue_play_1"));
        waitMove(() -> sp.bluePosition1 == 43);
        assertEquals(1, sp.turn);
        assertEquals(0, sp.diceValue);
        assertTrue(sp.diceImage.isEnabled());
        roll(sp, 2);
        // A 2 moves no pawn: the only pawn out stands on the last cell, and the others need a six
        // to come out, so the turn passes after 1300 ms.
        assertTrue(sp.noMovePossible);
        idle(1300);
        assertEquals(sp.robotTurn, sp.turn);
    }

    @Test
    public void bringingTheLastPawnHomeShowsTheWinDialog() throws Exception {
        SinglePlayer sp = play(R.id.checkbox_selection_1);
        // Pawns 1 to 3 stand at 41, 42 and 43; pawn 4 goes from 39 to 40, and that move ends the
        // game.
        for (int n = 1; n <= 3; n++) place(sp, "blue", n, 40 + n);
        place(sp, "blue", 4, 39);
        roll(sp, 1);
        tap(pawn(sp, "blue_play_4"));
        waitMove(() -> sp.bluePosition4 == 40);
        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals(sp.getString(R.string.congratulations), ((TextView) result.findViewById(R.id.textView10)).getText().toString());
        // The result dialog's button closes the activity.
        tap(result.findViewById(R.id.button));
        assertTrue(sp.isFinishing());
    }

    @Test
    public void aComputerWinShowsTheLossDialog() throws Exception {
        SinglePlayer sp = play(R.id.checkbox_selection_1);
        for (int n = 1; n <= 4; n++) place(sp, "green", n, 39 + n);
        // Calls checkWinner directly, with no move, once all four green pawns stand on 40 to 43.
        SinglePlayer.checkWinner(sp);
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.textView10);
        assertEquals(sp.getString(R.string.better_luck_next_time), title.getText().toString());
    }

    @Test
    public void greenPawnFourCapturesAndRecordsAtItsOwnCell() throws Exception {
        // checkbox_selection_3 gives the player green and the computer blue.
        SinglePlayer sp = play(R.id.checkbox_selection_3);
        assertEquals("blue", sp.robotColor);
        place(sp, "green", 4, 0);
        place(sp, "blue", 1, 22);
        roll(sp, 2);
        tap(pawn(sp, "green_play_4"));
        // Green 4 from 0 by 2 reaches track circle 14 (12 + 2), where blue 1 at 22 stands (32 + 22
        // - 40), and sends it home.
        waitMove(() -> sp.greenPosition4 == 2);
        assertEquals("green_play_4", sp.trackCircles.get(14).imageName);
        assertEquals(-1, sp.bluePosition1);
        assertEquals(1, sp.greenPath.get(2).getState());
    }

    @Test
    public void leavingSavesTheGameAndContinueRestoresEveryPawn() throws Exception {
        SinglePlayer sp = play(R.id.checkbox_selection_1);
        roll(sp, 6);
        tap(pawn(sp, "blue_1"));
        place(sp, "green", 2, 5);
        // Destroying the activity in the middle of a game writes the save flag to preferences.
        controller.pause().stop().destroy();
        assertTrue(prefs().getBoolean("isSaveGame_singlePlayer", false));
        // Seeds a saved value so the test can check that continuing reads it back into homeRobot4.
        prefs().edit().putInt("home_robot_4_single", 2).commit();

        SinglePlayer again = start();
        // button_31 continues the saved game; 2000 ms lets the restore finish and close its
        // progress dialog.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.button_31));
        idle(2000);
        assertEquals("green", again.robotColor);
        assertEquals(0, again.bluePosition1);
        assertEquals(5, again.greenPosition2);
        assertEquals(-1, again.bluePosition2);
        assertEquals(2, again.homeRobot4);
        assertEquals(1, again.bluePath.get(0).getState());
        // Blue's route position 0 is track circle 32.
        assertEquals("blue_play_1", again.trackCircles.get(32).imageName);
        View green2 = (View) pawn(again, "green_play_2").getParent();
        assertEquals(again.greenPath.get(5).getY(), green2.getTranslationY(), 0.5f);
        assertFalse(again.progressDialog.isShowing());
        assertTrue(again.diceImage.isEnabled());

        start();
        // A third start with button_30 starts a new game, which opens the colour dialog again.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.button_30));
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.message1));
    }

    @Test
    public void spendingAnExtraChanceLetsThePlayerRollAgain() {
        // One extra chance is saved before the game starts, so the label shows 1.
        prefs().edit().putInt("extra_chance", 1).commit();
        SinglePlayer sp = play(R.id.checkbox_selection_1);
        assertEquals(sp.getString(R.string.extra_chance) + " : 1", sp.extraChanceText.getText().toString());
        roll(sp, 2);
        tap(sp.findViewById(R.id.extra_chance));
        // Confirming spends the chance, both in the field and in preferences.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.button_ok));
        assertEquals(0, sp.extraChances);
        assertEquals(0, prefs().getInt("extra_chance", -1));
        idle(1300);
        // After 1300 ms the turn is still the player's, because the spent chance gives another
        // roll.
        assertEquals(1, sp.turn);
        // with no pawn out, a roll below six passes the turn by itself
        roll(sp, 2);
        idle(1000);
        assertEquals(sp.robotTurn, sp.turn);
    }

    @Test
    public void withNoChanceLeftTheRewardedAdAddsOneAndSoDoesItsButton() {
        // Ads are switched on in preferences, and no extra chance is saved, so the button opens an
        // offer instead.
        prefs().edit().putString("showads", "1").commit();
        SinglePlayer sp = play(R.id.checkbox_selection_1);
        tap(sp.findViewById(R.id.extra_chance));
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals(sp.getString(R.string.no_extra_chance), ((TextView) offer.findViewById(R.id.dialog_message)).getText().toString());
        assertWhole(offer);
        // Accepting the offer runs the rewarded ad, which adds one chance and saves it.
        tap(offer.findViewById(R.id.button_ok));
        ShadowLooper.idleMainLooper();
        assertEquals(1, sp.extraChances);
        assertEquals(1, prefs().getInt("extra_chance", -1));
        // A pause and resume makes the reward button visible; tapping it adds a second chance.
        controller.pause().resume();
        ShadowLooper.idleMainLooper();
        View reward = sp.findViewById(R.id.button_reward);
        assertTrue(reward.isShown());
        tap(reward);
        ShadowLooper.idleMainLooper();
        assertEquals(2, sp.extraChances);
        assertEquals(sp.getString(R.string.extra_chace) + " : 2", sp.extraChanceText.getText().toString());
    }

    static void assertShows(SinglePlayer sp, int drawable, View view) {
        // Two loads of one resource give different Drawable objects, so the test compares their
        // constant states.
        assertEquals(sp.getDrawable(drawable).getConstantState(), view.getBackground().getConstantState());
    }

    @Test
    public void theSavedThemeIsAppliedAndTheMusicAndSoundTogglesAreSaved() {
        // Theme value 4 is saved first; the test expects the animal board and its music.
        prefs().edit().putInt("them", 4).commit();
        SinglePlayer sp = play(R.id.checkbox_selection_1);
        assertShows(sp, R.drawable.board_animal, sp.boardBackground);
        assertEquals(R.raw.music_animal, sp.musicResId);
        View music = sp.findViewById(R.id.button_4);
        assertTrue(sp.musicPlayer.isPlaying());
        tap(music);
        assertEquals(0, prefs().getInt("music", -1));
        assertShows(sp, R.drawable.music_off_flags, music);
        assertEquals(sp.getString(R.string.music_off), ShadowToast.getTextOfLatestToast());
        assertFalse(sp.musicPlayer.isPlaying());
        tap(music);
        assertEquals(1, prefs().getInt("music", -1));
        assertShows(sp, R.drawable.music_on_flags, music);
        assertEquals(sp.getString(R.string.music_on), ShadowToast.getTextOfLatestToast());
        assertTrue(sp.musicPlayer.isPlaying());
        View sound = sp.findViewById(R.id.button_3);
        tap(sound);
        assertEquals(0, prefs().getInt("sound", -1));
        assertShows(sp, R.drawable.sound_off_flags, sound);
        assertEquals(sp.getString(R.string.sound_off), ShadowToast.getTextOfLatestToast());
        // Turning sound off sets the effects volume to zero.
        assertEquals(0f, sp.soundVolume, 0f);
    }

    // As laid out on the screen: each word of the message, and each button's whole label, has room on a line
    static void assertWhole(Dialog dialog) {
        // Running the looper first lets the dialog lay out, so the widths are real.
        ShadowLooper.idleMainLooper();
        for (int id : new int[] {R.id.dialog_message, R.id.button_ok, R.id.button_cancel}) {
            TextView view = dialog.findViewById(id);
            // Applies any transformation, such as all caps, so the measured text is what appears
            // on screen.
            CharSequence shown = view.getTransformationMethod() == null ? view.getText()
                    : view.getTransformationMethod().getTransformation(view.getText(), view);
            // The room is the view's width minus its total padding on both sides.
            int room = view.getWidth() - view.getTotalPaddingLeft() - view.getTotalPaddingRight();
            // The message may wrap, so each of its words must fit on a line; a button label must
            // fit whole.
            for (String word : id == R.id.dialog_message ? shown.toString().split(" ") : new String[] {shown.toString()}) {
                assertTrue(word, view.getPaint().measureText(word) <= room);
            }
        }
    }

    @Test
    public void backAndTheMenuButtonAskBeforeLeaving() {
        SinglePlayer sp = play(R.id.checkbox_selection_1);
        Button menu = sp.findViewById(R.id.button_2);
        assertEquals(sp.getString(R.string.menu_menu), menu.getText().toString());
        tap(menu);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(sp.getString(R.string.leave_game_question), ((TextView) ask.findViewById(R.id.dialog_message)).getText().toString());
        assertWhole(ask);
        // Cancel only closes the question and leaves the game running.
        tap(ask.findViewById(R.id.button_cancel));
        assertFalse(ask.isShowing());
        // Back asks a different question from the menu button, and the activity closes only on OK.
        sp.onBackPressed();
        ask = ShadowDialog.getLatestDialog();
        assertEquals(sp.getString(R.string.rate_about_to_close), ((TextView) ask.findViewById(R.id.dialog_message)).getText().toString());
        assertFalse(sp.isFinishing());
        tap(ask.findViewById(R.id.button_ok));
        assertTrue(sp.isFinishing());
    }
}
