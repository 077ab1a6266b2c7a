/*
 * Drives Main's menu under Robolectric while AdServer answers the network. It covers the theme
 * pager and arrows, the sound, music and help toggles, the two play buttons, back with the exit
 * dialog, and the ad list's banner and store dialog. Each test sets the ludo_UserData preferences
 * or the AdServer fields before start, because Main reads them and requests the ad list while it
 * starts. The helpers read drawable resource ids from shadows, pop started intents, and register
 * packages so Main finds a store app installed.
 */
package com.brateno.ludo_land;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The menu's jobs, as a user does them, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {
    /**
     * A JUnit rule: before() starts a fresh mock server for each test and after() shuts it down
     * and tears down Glide. Every test therefore begins with an empty paths list and the default
     * adList and report.
     */
    @Rule public final AdServer ads = new AdServer();

    /**
     * Store names compared with Main.storeName. Tests set them through ads.store before start, or
     * directly on main after it.
     */
    static final String BAZAAR = "\u0628\u0627\u0632\u0627\u0631";
    static final String MYKET = "\u0645\u0627\u06cc\u06a9\u062a";

    /**
     * The same preferences file Main reads and writes, so tests can seed values before start and
     * read back what Main saved.
     */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("ludo_UserData", Context.MODE_PRIVATE);
    }

    /**
     * The four keys are committed, a synchronous write, before the activity is built, so Main's
     * create step reads them.
     */
    Main start(int theme, int sound, int music, int help) {
        prefs().edit().putInt("them", theme).putInt("sound", sound).putInt("music", music).putInt("help", help).commit();
        return ads.start();
    }

    /**
     * Returns the resource id the background drawable was created from, as the Robolectric shadow
     * records it; this needs a drawable inflated from a resource.
     */
    static int bg(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /**
     * Each call takes one intent off Robolectric's started list. It returns the class name for an
     * explicit intent, otherwise the data URI, or null when nothing was started.
     */
    static String nextStarted(Main main) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        return intent == null ? null : intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getDataString();
    }

    /**
     * Registers a package with the shadow package manager, so Main's check for an installed store
     * app finds it.
     */
    static void install(Main main, String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(main.getPackageManager()).installPackage(info);
    }

    /** A finger drag across the view, from fromX to toX (fractions of its width). */
    static void swipe(View view, float fromX, float toX) {
        // All events share downTime t, and their event times run 10 ms apart up to t + 60, so the
        // pager sees one continuous drag.
        long t = SystemClock.uptimeMillis();
        float w = view.getWidth(), y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX * w, y, 0));
        // Five evenly spaced moves. For fromX 0.2 and toX 0.9, x goes to 0.34, 0.48, 0.62, 0.76
        // and 0.9 of the width.
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, (fromX + (toX - fromX) * i / 5) * w, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, toX * w, y, 0));
        // Runs the main looper so the pager settles before the caller asserts.
        AdServer.idle();
    }

    /**
     * Polls at most 1000 times, 10 ms apart, which is about 10 s. Each pass idles the looper so
     * work posted back from Glide's loading can land. The test fails if done is still false at the
     * end.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            AdServer.idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void startShowsTheSavedThemeOnThePagerTheTabsAndTheButtons() {
        // Theme 3 with sound 0, music 1 and help 0: each button's drawable must join its on or off
        // state with the pride variant.
        Main main = start(3, 0, 1, 0);
        assertEquals(3, main.viewPager.getCurrentItem());
        assertEquals(main.getString(R.string.theme_pridebackground), main.themeNameText.getText().toString());
        assertEquals(R.drawable.tab_bar_pride, bg(main.tabLayout));
        assertEquals(R.drawable.play_online_pride, bg(main.playOnlineButton));
        assertEquals(R.drawable.play_friends_pride, bg(main.playWithFriendsButton));
        assertEquals(R.drawable.sound_off_pride, bg(main.soundButton));
        assertEquals(R.drawable.music_on_pride, bg(main.musicButton));
        assertEquals(R.drawable.help_off_pride, bg(main.helpButton));
        assertEquals(R.drawable.button_close_pride, bg(main.closeButton));
    }

    @Test
    public void arrowsAndSwipesMoveThroughTheThemesAndClosingTheSettingsSavesTheChoice() {
        Main main = start(0, 1, 1, 1);
        // The colour that the selected page's dot text takes.
        int active = main.getResources().getIntArray(R.array.array_dot_active)[0];
        // This button opens the settings layout that holds the theme pager.
        main.playerNamesButton.performClick();
        AdServer.idle();
        assertEquals(View.VISIBLE, main.settingsLayout.getVisibility());
        // On page 0 a left click leaves the item at 0 and disables the left arrow.
        main.leftButton.performClick();
        assertFalse(main.leftButton.isEnabled());
        assertEquals(0, main.viewPager.getCurrentItem());
        // Five clicks from page 0 end on page 4, the last one, where the right arrow is disabled.
        for (int i = 0; i < 5; i++) {
            main.rightButton.performClick();
        }
        assertEquals(4, main.viewPager.getCurrentItem());
        assertFalse(main.rightButton.isEnabled());
        assertEquals(main.getString(R.string.theme_animal), main.themeNameText.getText().toString());
        assertEquals(active, main.textViews[4].getCurrentTextColor());
        // A rightward drag goes back one page, from 4 to 3. It re-enables the right arrow and
        // moves the active colour from text 4 to text 3.
        swipe(main.viewPager, 0.2f, 0.9f);
        assertEquals(3, main.viewPager.getCurrentItem());
        assertTrue(main.rightButton.isEnabled());
        assertEquals(main.getString(R.string.theme_pridebackground), main.themeNameText.getText().toString());
        assertEquals(active, main.textViews[3].getCurrentTextColor());
        assertFalse(active == main.textViews[4].getCurrentTextColor());
        // Closing the settings hides them, saves the page shown as "them", and reapplies that
        // theme to the tab bar.
        main.closeButton.performClick();
        assertEquals(View.GONE, main.settingsLayout.getVisibility());
        assertEquals(3, prefs().getInt("them", -1));
        assertEquals(R.drawable.tab_bar_pride, bg(main.tabLayout));
    }

    /**
     * Clicks once, then checks that the saved 0 or 1, the button's drawable and the latest toast
     * text all agree.
     */
    void toggle(Main main, Button button, String key, int value, int drawable, int toast) {
        button.performClick();
        assertEquals(value, prefs().getInt(key, -1));
        assertEquals(drawable, bg(button));
        assertEquals(main.getString(toast), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void soundMusicAndHelpFlipAreSavedAndTheirIconAndToastAgree() {
        // Theme 2 gives the star variants. Each setting starts at 1 and is clicked twice, so it
        // goes to 0 and back to 1.
        Main main = start(2, 1, 1, 1);
        toggle(main, main.soundButton, "sound", 0, R.drawable.sound_off_star, R.string.sound_off);
        toggle(main, main.soundButton, "sound", 1, R.drawable.sound_on_star, R.string.sound_on);
        toggle(main, main.musicButton, "music", 0, R.drawable.music_off_star, R.string.music_off);
        toggle(main, main.musicButton, "music", 1, R.drawable.music_on_star, R.string.music_on);
        toggle(main, main.helpButton, "help", 0, R.drawable.help_off_star, R.string.help_off);
        toggle(main, main.helpButton, "help", 1, R.drawable.help_on_star, R.string.help_on);
    }

    @Test
    public void theTwoPlayButtonsStartTheGames() {
        // Each button starts an explicit intent, and nextStarted returns its class name.
        Main main = ads.start();
        main.playOnlineButton.performClick();
        assertEquals(SinglePlayer.class.getName(), nextStarted(main));
        main.playWithFriendsButton.performClick();
        assertEquals(MultiPlayer.class.getName(), nextStarted(main));
    }

    @Test
    public void backClosesTheSettingsFirstThenTheExitDialogRatesOrExits() {
        // storeName is changed after start, so the exit dialog uses this store while the ad list
        // request at start used Main's own.
        Main main = ads.start();
        main.storeName = MYKET;
        main.playerNamesButton.performClick();
        // With the settings open, the first back only hides them and shows no dialog.
        main.onBackPressed();
        assertEquals(View.GONE, main.settingsLayout.getVisibility());
        assertNull(ShadowDialog.getLatestDialog());
        // The second back opens the exit dialog.
        main.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        // Without the store's app installed, btn_app_name only shows a toast and starts nothing.
        exit.findViewById(R.id.btn_app_name).performClick();
        assertEquals("\u0644\u0637\u0641\u0627 \u0627\u0628\u062a\u062f\u0627 \u0645\u0627\u06cc\u06a9\u062a \u0631\u0627 \u0646\u0635\u0628 \u06a9\u0646\u06cc\u062f",
                ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(main));
        // Once the store app's package is installed, the same button starts the store's comment
        // URI for this app's package.
        install(main, "ir.mservices.market");
        exit.findViewById(R.id.btn_app_name).performClick();
        assertEquals("myket://comment?id=com.brateno.ludo_land", nextStarted(main));
        // btn_rate closes the dialog and finishes Main.
        exit.findViewById(R.id.btn_rate).performClick();
        assertFalse(exit.isShowing());
        assertTrue(main.isFinishing());
    }

    @Test
    public void theAdListReachesTheBannerWhoseClickOpensItsTargetAndIsReported() throws Exception {
        // Two entries. The first has no message, so it becomes banner 17, whose image is served by
        // the mock server. The second has a message, so it opens the store dialog.
        ads.adList = "[{\"id\":\"17\",\"image\":\"" + ads.server.url("/banner.png") + "\",\"type\":\"2\","
                + "\"target\":\"https://example.com/game\",\"show\":\"1\"},"
                + "{\"message\":\"A new version is out\",\"link\":\"https://example.com/new\"}]";
        // Outside "google" the banner can show, so AdListCallback reports the view of id 17.
        ads.store = BAZAAR;
        Main main = ads.start();
        // The report reply is "OK", and id 17 is saved as adsidoldview; the ERR test below shows
        // another reply saves nothing.
        assertTrue(ads.paths.contains("/adv/set_ads_view.php?ItemsID=17"));
        assertEquals("17", prefs().getString("adsidoldview", null));
        // The store dialog comes from the second entry, after the first entry's report, so it is
        // the latest dialog.
        Dialog store = ShadowDialog.getLatestDialog();
        assertEquals("A new version is out", ((TextView) store.findViewById(R.id.missing_nickname)).getText().toString());
        // btn_app_name opens the entry's link and closes the store dialog.
        store.findViewById(R.id.btn_app_name).performClick();
        assertEquals("https://example.com/new", nextStarted(main));
        assertFalse(store.isShowing());
        // Back on the menu now opens the exit dialog with the banner visible.
        main.onBackPressed();
        ImageView banner = ShadowDialog.getLatestDialog().findViewById(R.id.banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // Glide loads the image off the main thread, so await polls until the drawable is set.
        await(() -> banner.getDrawable() != null);
        assertTrue(ads.paths.contains("/banner.png"));
        // Type 2 opens the target as a web link. The click is reported and its id saved as
        // adsidoldclick.
        banner.performClick();
        AdServer.idle();
        assertEquals("https://example.com/game", nextStarted(main));
        assertTrue(ads.paths.contains("/adv/set_ads_click.php?ItemsID=17"));
        assertEquals("17", prefs().getString("adsidoldclick", null));
        // a recorded view is not reported again, nor one of a banner that can't show
        ads.controller.pause().resume();
        AdServer.idle();
        // The next entry has show "0", so its view is not reported either, and paths still holds
        // exactly one view report.
        ads.adList = "[{\"id\":\"18\",\"image\":\"\",\"type\":\"2\",\"target\":\"https://example.com\",\"show\":\"0\"}]";
        ads.controller.pause().resume();
        AdServer.idle();
        assertEquals(1, ads.paths.stream().filter(p -> p.startsWith("/adv/set_ads_view.php")).count());
    }

    @Test
    public void aStoreLinkWithoutItsStoreAppOnlyToastsAndRepliesOtherThanOkAreNotSaved() {
        // A type 1 target is a package name passed to the store app. Report "ERR" leaves both
        // adsidoldview and adsidoldclick unsaved.
        ads.adList = "[{\"id\":\"5\",\"image\":\"\",\"type\":\"1\",\"target\":\"com.example.game\",\"show\":\"1\"}]";
        ads.report = "ERR";
        ads.store = BAZAAR;
        Main main = ads.start();
        assertTrue(ads.paths.contains("/adv/set_ads_view.php?ItemsID=5"));
        main.onBackPressed();
        View banner = ShadowDialog.getLatestDialog().findViewById(R.id.banner);
        // Without the store app the click only shows a toast, but the click report still goes out.
        banner.performClick();
        assertEquals("\u0644\u0637\u0641\u0627 \u0627\u0628\u062a\u062f\u0627 \u0628\u0627\u0632\u0627\u0631 \u0631\u0627 \u0646\u0635\u0628 \u06a9\u0646\u06cc\u062f",
                ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(main));
        assertTrue(ads.paths.contains("/adv/set_ads_click.php?ItemsID=5"));
        // Once the package is installed, the intent carries the store's details URI and is
        // addressed to the store app's package.
        install(main, "com.farsitel.bazaar");
        banner.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("bazaar://details?id=com.example.game", intent.getDataString());
        assertEquals("com.farsitel.bazaar", intent.getPackage());
        assertNull(prefs().getString("adsidoldview", null));
        assertNull(prefs().getString("adsidoldclick", null));
    }

    @Test
    public void aWebTargetThatNoAppCanOpenIsStillReported() {
        ads.adList = "[{\"id\":\"6\",\"image\":\"\",\"type\":\"2\",\"target\":\"\",\"show\":\"1\"}]";
        ads.store = BAZAAR;
        Main main = ads.start();
        // With checkActivities(true), starting an intent that no activity resolves throws; this
        // banner has an empty target, and its click report is still expected.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        main.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.banner).performClick();
        AdServer.idle();
        assertTrue(ads.paths.contains("/adv/set_ads_click.php?ItemsID=6"));
    }

    @Test
    public void aFailedAdListLeavesTheBannerHiddenAndReportsNothing() {
        // The list request gets a 500 reply.
        ads.adListCode = 500;
        Main main = ads.start();
        main.storeName = BAZAAR;
        main.onBackPressed();
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.banner).getVisibility());
        // The list request is the only one made: no view report and no image fetch.
        assertEquals(1, ads.paths.size());
    }

    @Test
    public void onTheGoogleStoreTheBannerStaysHiddenAndRateOpensTheMarketPage() {
        // With Main's own store, "google", a show of "1" still leaves the banner hidden and sends
        // no view report, matching AdListCallback's storeName check.
        ads.adList = "[{\"id\":\"5\",\"image\":\"\",\"type\":\"2\",\"target\":\"https://example.com\",\"show\":\"1\"}]";
        Main main = ads.start();
        main.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, exit.findViewById(R.id.banner).getVisibility());
        assertFalse(ads.paths.stream().anyMatch(p -> p.startsWith("/adv/set_ads_view.php")));
        // On "google" the rate button starts the market details URI, and FLAG_ACTIVITY_NEW_TASK is
        // its only flag.
        exit.findViewById(R.id.btn_app_name).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("market://details?id=com.brateno.ludo_land", intent.getDataString());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags());
    }

    @Test
    public void theStoreDialogHandsAPackageToTheStoreAppAndBackClosesIt() {
        // showStoreDialog is called directly. With the store app installed, a package-name link
        // opens that app's details page for the package.
        Main main = ads.start();
        main.storeName = BAZAAR;
        install(main, "com.farsitel.bazaar");
        main.showStoreDialog("Try our new game", "com.example.game");
        Dialog store = ShadowDialog.getLatestDialog();
        store.findViewById(R.id.btn_app_name).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("bazaar://details?id=com.example.game", intent.getDataString());
        assertEquals("com.farsitel.bazaar", intent.getPackage());
        // A second store dialog: btn_rate closes it and starts nothing.
        main.showStoreDialog("Try our new game", "com.example.game");
        store = ShadowDialog.getLatestDialog();
        store.findViewById(R.id.btn_rate).performClick();
        assertFalse(store.isShowing());
        assertNull(nextStarted(main));
    }
}
