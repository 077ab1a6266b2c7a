/*
 * Drives the game's start screen: a ViewPager of theme pages with arrow buttons and dots, a
 * settings panel with sound, music and help toggles, play buttons that start the single-player or
 * multiplayer screens, and exit and store dialogs with store links and a promo banner.
 * onPageSelected sets themeId from the swiped page and restyles the controls. updateTabBackgrounds
 * applies a saved themeId to the whole screen. Both refresh the six toggle drawable fields that
 * toolsClick reads later, so the two methods must stay in step. onCreate sets up networking, the
 * pager and ads before onResume, which rereads settings, restyles the screen, writes the four
 * preferences back and requests the ad list.
 */
package com.brateno.ludo_land;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.File;
import java.util.concurrent.TimeUnit;

import app.ludo.listeners.AdListCallback;
import app.ludo.listeners.AdViewLogCallback;
import app.ludo.listeners.AppPromoClickListener;
import app.ludo.listeners.ExitDialogClickListener;
import app.ludo.listeners.RateAppClickListener;
import app.ludo.listeners.StoreLinkClickListener;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

/**
 * Fields used here but not declared here (viewPager, adView, prefsEditor, themePageLayouts,
 * textViews, themeId, soundEnabled, musicEnabled, helpShown, storeName, gameName, showAds) are
 * inherited from BaseActivity.
 */
public class Main extends BaseActivity {
    /**
     * Every button is bound in onCreate. The setting, sound, music, help and close buttons take
     * theme-specific backgrounds from onPageSelected, and the play and names buttons take theirs
     * only from updateTabBackgrounds.
     */
    public Button leftButton, rightButton, closeButton, playOnlineButton, playWithFriendsButton, playerNamesButton, settingButton, soundButton, musicButton, helpButton;
    /**
     * settingsLayout is the panel that the player-names button opens and that close, setting or
     * back hides. dotsLayout holds the page dots that updateDots rebuilds. tabLayout takes the
     * theme's tab bar background.
     */
    public LinearLayout settingsLayout, tabLayout, dotsLayout;
    /**
     * Set only by onPageSelected, to the name string of the selected theme page.
     */
    public TextView themeNameText;
    // The toggle drawables of the current theme: music on/off, sound off/on, help off/on.
    public int musicOnBackground, musicOffBackground, soundOffBackground, soundOnBackground, helpOffBackground, helpOnBackground;
    // appVersionCode is the app's version code; the rest come from the ad list (AdListCallback).
    public String appVersionCode = "", bannerImageUrl = "", bannerAdId = "", storeType = "", adTarget = "";
    /**
     * Each page is inflated fresh from themePageLayouts whenever ViewPager asks for it and removed
     * when ViewPager drops it, so this adapter keeps no page views of its own.
     */
    public class PageAdapter extends PagerAdapter {
        /**
         * The page count is the number of theme pages, so the dots and the arrow-button limits all
         * follow that array's length.
         */
        @Override
        public int getCount() {
            return Main.this.themePageLayouts.length;
        }
        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key object, so matching a view
            // to its key is a plain identity check.
            return view == object;
        }
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // attachToRoot is false so that inflate returns the page view, which is then added by
            // hand and returned as the key. With true it would return the container instead.
            View page = getLayoutInflater().inflate(Main.this.themePageLayouts[position], container, false);
            container.addView(page);
            return page;
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The key object is the view returned by instantiateItem, so the cast always holds.
            container.removeView((View) object);
        }
    }
    /**
     * Reports a view of the ad whose id is in bannerAdId. The response is read as a plain string and
     * passed to AdViewLogCallback.
     */
    public static void reportAdsView(Main main) {
        ANRequest.GetRequestBuilder requestBuilder = AndroidNetworking.get("https://ads.example/adv/set_ads_view.php");
        requestBuilder.addQueryParameter("ItemsID", main.bannerAdId);
        // The tag names this request inside AndroidNetworking, so it can be cancelled or tracked
        // by that tag.
        requestBuilder.setTag("setAds_view_php");
        ANRequest request = requestBuilder.build();
        AdViewLogCallback callback = new AdViewLogCallback(main);
        request.getAsString(callback);
    }
    /**
     * Opens the store details page for packageName in the app fixed by setPackage, but only when
     * storeName equals the literal compared here. For any other storeName it returns without doing
     * anything.
     */
    public static void openBazaarPage(Main main, String packageName) {
        if (!main.storeName.equals("\u0628\u0627\u0632\u0627\u0631")) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The store's own URI scheme carries the package id. setPackage makes the intent go only
        // to that one app.
        intent.setData(Uri.parse("bazaar://details?id=" + packageName));
        intent.setPackage("com.farsitel.bazaar");
        main.startActivity(intent);
    }
    @Override
    public void onBackPressed() {
        // Back first closes an open settings panel and stops there. Only a later back, with the
        // panel gone, builds and shows the exit dialog.
        if (this.settingsLayout.getVisibility() == View.VISIBLE) {
            this.settingsLayout.setVisibility(View.GONE);
            return;
        }
        Dialog exitDialog = new Dialog(this);
        // Cancelable, so the back key dismisses the exit dialog without any button.
        exitDialog.setCancelable(true);
        // FEATURE_NO_TITLE must be requested before setContentView; requesting it afterwards throws.
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exitDialog.setContentView(R.layout.fragment_exit);
        // A transparent window background lets the layout draw its own shape without the default
        // dialog frame behind it.
        exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        exitDialog.show();
        Button appNameButton = exitDialog.findViewById(R.id.btn_app_name);
        Button rateButton = exitDialog.findViewById(R.id.btn_rate);
        ImageView banner = exitDialog.findViewById(R.id.banner);
        ImageView appImage1 = exitDialog.findViewById(R.id.imgApp1);
        ImageView appImage2 = exitDialog.findViewById(R.id.imgApp2);
        ImageView appImage3 = exitDialog.findViewById(R.id.imgApp3);
        ConstraintLayout promoLayout = exitDialog.findViewById(R.id.layoutAppPromo);
        // The promo row is hidden here and nothing in this method shows it again, so the three
        // image listeners fire only if the row is made visible elsewhere.
        promoLayout.setVisibility(View.GONE);
        AppPromoClickListener promoClickListener = new AppPromoClickListener(this);
        appImage1.setOnClickListener(promoClickListener);
        appImage2.setOnClickListener(promoClickListener);
        appImage3.setOnClickListener(promoClickListener);
        // The rate button's listener receives the dialog as well as the activity.
        rateButton.setOnClickListener(new ExitDialogClickListener(this, exitDialog));
        // Any showAds value other than "0" shows the banner, and storeName "google" then hides it
        // whatever showAds says. Example: showAds "1" with storeName "google" ends GONE. With
        // showAds "0" the banner keeps the layout's own visibility.
        if (!this.showAds.equals("0")) {
            banner.setVisibility(View.VISIBLE);
        }
        if (this.storeName.equals("google")) {
            banner.setVisibility(View.GONE);
        }
        // Load the promo banner image into the dialog's image view
        Glide.with(this).load(this.bannerImageUrl).into(banner);
        PackageManager packageManager = getPackageManager();
        // The same PackageManager instance goes to both listeners.
        banner.setOnClickListener(new StoreLinkClickListener(this, packageManager));
        appNameButton.setOnClickListener(new RateAppClickListener(this, packageManager));
    }
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The content view must be set before every findViewById below; without it each lookup
        // returns null.
        setContentView(R.layout.activity_main);
        // Hides the status bar for this activity's window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.viewPager = (ViewPager) findViewById(R.id.viewPager);
        this.leftButton = findViewById(R.id.btnLeft);
        this.settingButton = findViewById(R.id.btnSetting);
        this.soundButton = findViewById(R.id.btnSound);
        this.musicButton = findViewById(R.id.btnMusic);
        this.helpButton = findViewById(R.id.btnHelp);
        this.rightButton = findViewById(R.id.btnRight);
        this.closeButton = findViewById(R.id.btnClose);
        this.playOnlineButton = findViewById(R.id.btnPlayOnline);
        this.playWithFriendsButton = findViewById(R.id.btnPlayWithFriends);
        this.playerNamesButton = findViewById(R.id.btnSetNamePlayer);
        this.dotsLayout = findViewById(R.id.bottomMenu);
        this.settingsLayout = findViewById(R.id.layoutSetting);
        this.tabLayout = findViewById(R.id.layoutTab);
        this.themeNameText = findViewById(R.id.txtThemeName);
        // The networking cache and client use the application context, which outlives this
        // activity.
        Context context = getApplicationContext();
        // Networking client with a 10 MB cache and 60 second timeouts
        OkHttpClient defaultClient = new OkHttpClient();
        OkHttpClient.Builder clientBuilder = defaultClient.newBuilder();
        // The cache lives in the cache_an folder under the app's cache directory, which the system
        // may clear when space runs low.
        clientBuilder.cache(new Cache(new File(context.getCacheDir(), "cache_an"), 10485760));
        clientBuilder.connectTimeout(60L, TimeUnit.SECONDS);
        clientBuilder.readTimeout(60L, TimeUnit.SECONDS);
        clientBuilder.writeTimeout(60L, TimeUnit.SECONDS);
        // This must run before any AndroidNetworking request. onResume and reportAdsView both
        // depend on it, and the lifecycle runs onCreate first.
        AndroidNetworking.initialize(context, clientBuilder.build());
        // loadSettings runs here before the adapter is attached and again on every resume.
        loadSettings();
        // Attaching the adapter shows page 0. The page listener is added only at the end of
        // onCreate, so this first page fires no onPageSelected; the styling comes from
        // updateTabBackgrounds in onResume.
        this.viewPager.setAdapter(new PageAdapter());
        // A page's alpha falls with its distance from the centre: 1 − |position|. Example: a page
        // half-swiped to position 0.5 gets alpha 0.5, and a page at −1 or 1 is fully transparent.
        this.viewPager.setPageTransformer(true, (page, position) -> page.setAlpha(1 - Math.abs(position)));
        // Draws the dots with the first one active, to match the pager starting on page 0.
        updateDots(0);
        // The completion callback is empty, and the banner request below does not wait for
        // initialization to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        this.adView = findViewById(R.id.adViewW);
        // Size and unit id are both set in code before loadAd is called.
        this.adView.setAdSize(AdSize.BANNER);
        this.adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        AdRequest adRequest = new AdRequest.Builder().build();
        this.adView.loadAd(adRequest);
        // Moves forward one page while a next page exists. At the last page a click only disables
        // the arrow. Example with five pages: at item 3, 3+1=4 < 5 moves to 4; a click at item 4
        // finds 5 not below 5 and disables the right arrow.
        this.rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // enabled stays true whenever the page moves, so a successful step also re-enables
                // the right arrow.
                boolean enabled = true;
                if (Main.this.viewPager.getCurrentItem() + 1 < Main.this.themePageLayouts.length) {
                    Main.this.viewPager.setCurrentItem(Main.this.viewPager.getCurrentItem() + 1);
                } else {
                    enabled = false;
                }
                Main.this.rightButton.setEnabled(enabled);
            }
        });
        // Mirrors the right arrow: steps back while the current item is above 0, otherwise
        // disables itself.
        this.leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Main.this.viewPager.getCurrentItem() > 0) {
                    Main.this.viewPager.setCurrentItem(Main.this.viewPager.getCurrentItem() - 1);
                    Main.this.leftButton.setEnabled(true);
                    return;
                }
                Main.this.leftButton.setEnabled(false);
            }
        });
        // Only onPageSelected does any work. It restyles the toggles for the new page and sets
        // themeId, but leaves the tab bar and the play buttons alone.
        ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Dots are redrawn first, so they follow the swipe even for positions that no
                // theme branch below handles.
                Main.this.updateDots(position);
                // Arrow states: the last page disables right and enables left, any middle page
                // enables both, and page 0 changes neither. Example with one page: 0 == 1 − 1, so
                // right is disabled and left is enabled.
                if (position == Main.this.themePageLayouts.length - 1) {
                    Main.this.rightButton.setEnabled(false);
                    Main.this.leftButton.setEnabled(true);
                } else if (position > 0) {
                    Main.this.leftButton.setEnabled(true);
                    Main.this.rightButton.setEnabled(true);
                }
                // Each branch sets the theme name and sets themeId to the position, so themeId
                // equals the page index for pages 0 to 4. Higher positions change neither themeId
                // nor any drawable.
                if (position == 0) {
                    Main.this.themeNameText.setText(Main.this.getResources().getString(R.string.theme_nature));
                    Main.this.themeId = 0;
                    Main.this.settingButton.setBackgroundResource(R.drawable.button_menu_nature);
                    // soundEnabled, musicEnabled and helpShown count as off only when they are 0.
                    // Any other value picks the on drawable.
                    if (Main.this.soundEnabled == 0) {
                        Main.this.soundButton.setBackgroundResource(R.drawable.sound_off_nature);
                    } else {
                        Main.this.soundButton.setBackgroundResource(R.drawable.sound_on_nature);
                    }
                    if (Main.this.musicEnabled == 0) {
                        Main.this.musicButton.setBackgroundResource(R.drawable.music_off_nature);
                    } else {
                        Main.this.musicButton.setBackgroundResource(R.drawable.music_on_nature);
                    }
                    if (Main.this.helpShown == 0) {
                        Main.this.helpButton.setBackgroundResource(R.drawable.help_off_nature);
                    } else {
                        Main.this.helpButton.setBackgroundResource(R.drawable.help_on_nature);
                    }
                    Main.this.closeButton.setBackgroundResource(R.drawable.button_close_nature);
                    // These six fields hold the drawables toolsClick applies when a toggle flips,
                    // so they must match the branches above. For page 0, musicEnabled == 0 shows
                    // R.drawable.music_off_nature, the value stored in musicOffBackground. toolsClick uses that value when music
                    // goes back to 0.
                    Main.this.musicOnBackground = R.drawable.music_on_nature;
                    Main.this.musicOffBackground = R.drawable.music_off_nature;
                    Main.this.soundOffBackground = R.drawable.sound_off_nature;
                    Main.this.soundOnBackground = R.drawable.sound_on_nature;
                    Main.this.helpOffBackground = R.drawable.help_off_nature;
                    Main.this.helpOnBackground = R.drawable.help_on_nature;
                } else if (position == 1) {
                    Main.this.themeNameText.setText(Main.this.getResources().getString(R.string.theme_flags));
                    Main.this.themeId = 1;
                    Main.this.settingButton.setBackgroundResource(R.drawable.button_menu_flags);
                    if (Main.this.soundEnabled == 0) {
                        Main.this.soundButton.setBackgroundResource(R.drawable.sound_off_flags);
                    } else {
                        Main.this.soundButton.setBackgroundResource(R.drawable.sound_on_flags);
                    }
                    if (Main.this.musicEnabled == 0) {
                        Main.this.musicButton.setBackgroundResource(R.drawable.music_off_flags);
                    } else {
                        Main.this.musicButton.setBackgroundResource(R.drawable.music_on_flags);
                    }
                    if (Main.this.helpShown == 0) {
                        Main.this.helpButton.setBackgroundResource(R.drawable.help_off_flags);
                    } else {
                        Main.this.helpButton.setBackgroundResource(R.drawable.help_on_flags);
                    }
                    Main.this.closeButton.setBackgroundResource(R.drawable.button_close_flags);
                    Main.this.musicOnBackground = R.drawable.music_on_flags;
                    Main.this.musicOffBackground = R.drawable.music_off_flags;
                    Main.this.soundOffBackground = R.drawable.sound_off_flags;
                    Main.this.soundOnBackground = R.drawable.sound_on_flags;
                    Main.this.helpOffBackground = R.drawable.help_off_flags;
                    Main.this.helpOnBackground = R.drawable.help_on_flags;
                } else if (position == 2) {
                    // The theme name string comes from the string resource labelThemeStar.
                    Main.this.themeNameText.setText(Main.this.getResources().getString(R.string.labelThemeStar));
                    Main.this.themeId = 2;
                    Main.this.settingButton.setBackgroundResource(R.drawable.button_menu_star);
                    if (Main.this.soundEnabled == 0) {
                        Main.this.soundButton.setBackgroundResource(R.drawable.sound_off_star);
                    } else {
                        Main.this.soundButton.setBackgroundResource(R.drawable.sound_on_star);
                    }
                    if (Main.this.musicEnabled == 0) {
                        Main.this.musicButton.setBackgroundResource(R.drawable.music_off_star);
                    } else {
                        Main.this.musicButton.setBackgroundResource(R.drawable.music_on_star);
                    }
                    if (Main.this.helpShown == 0) {
                        Main.this.helpButton.setBackgroundResource(R.drawable.help_off_star);
                    } else {
                        Main.this.helpButton.setBackgroundResource(R.drawable.help_on_star);
                    }
                    Main.this.closeButton.setBackgroundResource(R.drawable.button_close_star);
                    Main.this.musicOnBackground = R.drawable.music_on_star;
                    Main.this.musicOffBackground = R.drawable.music_off_star;
                    Main.this.soundOffBackground = R.drawable.sound_off_star;
                    Main.this.soundOnBackground = R.drawable.sound_on_star;
                    Main.this.helpOffBackground = R.drawable.help_off_star;
                    Main.this.helpOnBackground = R.drawable.help_on_star;
                } else if (position == 3) {
                    Main.this.themeNameText.setText(Main.this.getResources().getString(R.string.theme_pridebackground));
                    Main.this.themeId = 3;
                    Main.this.settingButton.setBackgroundResource(R.drawable.button_menu_pride);
                    if (Main.this.soundEnabled == 0) {
                        Main.this.soundButton.setBackgroundResource(R.drawable.sound_off_pride);
                    } else {
                        Main.this.soundButton.setBackgroundResource(R.drawable.sound_on_pride);
                    }
                    if (Main.this.musicEnabled == 0) {
                        Main.this.musicButton.setBackgroundResource(R.drawable.music_off_pride);
                    } else {
                        Main.this.musicButton.setBackgroundResource(R.drawable.music_on_pride);
                    }
                    if (Main.this.helpShown == 0) {
                        Main.this.helpButton.setBackgroundResource(R.drawable.help_off_pride);
                    } else {
                        Main.this.helpButton.setBackgroundResource(R.drawable.help_on_pride);
                    }
                    Main.this.closeButton.setBackgroundResource(R.drawable.button_close_pride);
                    Main.this.musicOnBackground = R.drawable.music_on_pride;
                    Main.this.musicOffBackground = R.drawable.music_off_pride;
                    Main.this.soundOffBackground = R.drawable.sound_off_pride;
                    Main.this.soundOnBackground = R.drawable.sound_on_pride;
                    Main.this.helpOffBackground = R.drawable.help_off_pride;
                    Main.this.helpOnBackground = R.drawable.help_on_pride;
                } else if (position == 4) {
                    // Page 4 has its own name string but uses the flags drawables for every
                    // control, so its six toggle fields match those of page 1.
                    Main.this.themeNameText.setText(Main.this.getResources().getString(R.string.theme_animal));
                    Main.this.themeId = 4;
                    Main.this.settingButton.setBackgroundResource(R.drawable.button_menu_flags);
                    if (Main.this.soundEnabled == 0) {
                        Main.this.soundButton.setBackgroundResource(R.drawable.sound_off_flags);
                    } else {
                        Main.this.soundButton.setBackgroundResource(R.drawable.sound_on_flags);
                    }
                    if (Main.this.musicEnabled == 0) {
                        Main.this.musicButton.setBackgroundResource(R.drawable.music_off_flags);
                    } else {
                        Main.this.musicButton.setBackgroundResource(R.drawable.music_on_flags);
                    }
                    if (Main.this.helpShown == 0) {
                        Main.this.helpButton.setBackgroundResource(R.drawable.help_off_flags);
                    } else {
                        Main.this.helpButton.setBackgroundResource(R.drawable.help_on_flags);
                    }
                    Main.this.closeButton.setBackgroundResource(R.drawable.button_close_flags);
                    Main.this.musicOnBackground = R.drawable.music_on_flags;
                    Main.this.musicOffBackground = R.drawable.music_off_flags;
                    Main.this.soundOffBackground = R.drawable.sound_off_flags;
                    Main.this.soundOnBackground = R.drawable.sound_on_flags;
                    Main.this.helpOffBackground = R.drawable.help_off_flags;
                    Main.this.helpOnBackground = R.drawable.help_on_flags;
                }
            }
        };
        // Registered last, after the arrow listeners, so the initial page shown by setAdapter
        // triggers nothing.
        this.viewPager.addOnPageChangeListener(pageChangeListener);
    }
    @Override
    public void onResume() {
        super.onResume();
        Context context = getApplicationContext();
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // From API 28 the long version code is read; older devices use the int versionCode
            // field. If the package lookup fails, appVersionCode keeps its previous value.
            this.appVersionCode = String.valueOf(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? packageInfo.getLongVersionCode() : packageInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup is only printed. The rest of onResume still runs, with
            // appVersionCode unchanged.
            e.printStackTrace();
        }
        // Writes the device's ANDROID_ID to the log at error level, under the tag android_id, on
        // every resume.
        Log.e("android_id", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        // loadSettings runs before updateTabBackgrounds, which reads themeId and the three toggle
        // fields to choose the page and the drawables.
        loadSettings();
        // updateTabBackgrounds may move the pager with setCurrentItem. When the page changes this
        // fires onPageSelected, which sets themeId to the same value and restyles the toggles a
        // second time with the same drawables.
        updateTabBackgrounds();
        // The four fields are written back under the keys them, sound, music and help, the same
        // keys btnClick and toolsClick use. Each apply() is a separate asynchronous write.
        this.prefsEditor.putInt("them", this.themeId).apply();
        this.prefsEditor.putInt("sound", this.soundEnabled).apply();
        this.prefsEditor.putInt("music", this.musicEnabled).apply();
        this.prefsEditor.putInt("help", this.helpShown).apply();
        // The ad list is requested on every resume, keyed by store and game name. The response is
        // parsed as a JSON array and handed to AdListCallback.
        ANRequest.GetRequestBuilder requestBuilder = AndroidNetworking.get("https://ads.example/adv/get_ads_2.php");
        requestBuilder.addQueryParameter("market_name", this.storeName);
        requestBuilder.addQueryParameter("app_name", this.gameName);
        requestBuilder.setTag("Get_ads");
        ANRequest request = requestBuilder.build();
        AdListCallback callback = new AdListCallback(this);
        // The request is asynchronous, so onResume returns before the list arrives. The callback
        // receives this activity.
        request.getAsJSONArray(callback);
    }
    /**
     * Dispatches the main-screen buttons by view id. Only the two play buttons reach
     * startActivity; every other case returns inside the switch.
     */
    public void btnClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.btnClose:
                // Closing the panel saves themeId under them and restyles for it. A theme picked
                // by swiping therefore reaches the tab bar and the play buttons only here or on
                // resume.
                this.settingsLayout.setVisibility(View.GONE);
                this.prefsEditor.putInt("them", this.themeId).apply();
                updateTabBackgrounds();
                return;
            case R.id.btnSetNamePlayer:
                // Opens the settings panel. btnClose, the setting button in toolsClick and back
                // each close it again.
                this.settingsLayout.setVisibility(View.VISIBLE);
                return;
            case R.id.btnPlayOnline:
                // Both play buttons start a new activity on top of this one. Neither finishes
                // Main.
                intent = new Intent(this, SinglePlayer.class);
                break;
            case R.id.btnPlayWithFriends:
                intent = new Intent(this, MultiPlayer.class);
                break;
            // Unknown view ids do nothing.
            default:
                return;
        }
        startActivity(intent);
    }
    /**
     * Flips one of the three settings between 0 and 1, stores it, and swaps the button to the
     * theme's on or off drawable from the fields set by onPageSelected or updateTabBackgrounds,
     * then shows a toast. The setting button only hides the panel.
     */
    public void toolsClick(View view) {
        switch (view.getId()) {
            case R.id.btnSetting:
                this.settingsLayout.setVisibility(View.GONE);
                return;
            case R.id.btnHelp:
                // Only 0 counts as off, so any other stored value is treated as on and flips to 0.
                // Example: helpShown 0 becomes 1, the pref help becomes 1, and the button shows
                // helpOnBackground.
                if (this.helpShown == 0) {
                    this.helpShown = 1;
                    this.prefsEditor.putInt("help", 1).apply();
                    this.helpButton.setBackgroundResource(this.helpOnBackground);
                    Toast.makeText(this, getResources().getString(R.string.help_on), Toast.LENGTH_SHORT).show();
                    return;
                }
                this.helpShown = 0;
                this.prefsEditor.putInt("help", 0).apply();
                this.helpButton.setBackgroundResource(this.helpOffBackground);
                Toast.makeText(this, getResources().getString(R.string.help_off), Toast.LENGTH_SHORT).show();
                return;
            case R.id.btnMusic:
                // Same flip as help: 0 becomes 1 with musicOnBackground, and any other value
                // becomes 0 with musicOffBackground.
                if (this.musicEnabled == 0) {
                    this.musicEnabled = 1;
                    this.prefsEditor.putInt("music", 1).apply();
                    this.musicButton.setBackgroundResource(this.musicOnBackground);
                    Toast.makeText(this, getResources().getString(R.string.music_on), Toast.LENGTH_SHORT).show();
                    return;
                }
                this.musicEnabled = 0;
                this.prefsEditor.putInt("music", 0).apply();
                this.musicButton.setBackgroundResource(this.musicOffBackground);
                Toast.makeText(this, getResources().getString(R.string.music_off), Toast.LENGTH_SHORT).show();
                return;
            case R.id.btnSound:
                // Same flip for sound, using soundOnBackground and soundOffBackground from the
                // current theme.
                if (this.soundEnabled == 0) {
                    this.soundEnabled = 1;
                    this.prefsEditor.putInt("sound", 1).apply();
                    this.soundButton.setBackgroundResource(this.soundOnBackground);
                    Toast.makeText(this, getResources().getString(R.string.sound_on), Toast.LENGTH_SHORT).show();
                    return;
                }
                this.soundEnabled = 0;
                this.prefsEditor.putInt("sound", 0).apply();
                this.soundButton.setBackgroundResource(this.soundOffBackground);
                Toast.makeText(this, getResources().getString(R.string.sound_off), Toast.LENGTH_SHORT).show();
                return;
            default:
                return;
        }
    }
    /**
     * Rebuilds every dot on each call instead of recoloring: a new TextView array sized to the
     * page count, each dot a bullet at 35 sp in the first inactive color, then the dot at position
     * takes the first active color. Only index 0 of each color array is read. position must be
     * below the page count; with zero pages nothing is highlighted.
     */
    @SuppressLint({"ResourceAsColor"})
    public final void updateDots(int position) {
        this.textViews = new TextView[this.themePageLayouts.length];
        int[] activeColors = getResources().getIntArray(R.array.array_dot_active);
        int[] inactiveColors = getResources().getIntArray(R.array.array_dot_inactive);
        // Old dots are removed first, so repeated calls never stack extra dots in the layout.
        this.dotsLayout.removeAllViews();
        int index = 0;
        while (index < this.textViews.length) {
            this.textViews[index] = new TextView(this);
            // The HTML entity &#8226; is the bullet character, and Html.fromHtml turns it into
            // that character.
            this.textViews[index].setText(Html.fromHtml("&#8226;"));
            this.textViews[index].setTextSize(35);
            this.textViews[index].setTextColor(inactiveColors[0]);
            this.dotsLayout.addView(this.textViews[index]);
            index++;
        }
        // Guards the highlight step only for an empty array. A position at or beyond the page
        // count still throws ArrayIndexOutOfBoundsException.
        if (this.textViews.length > 0) {
            this.textViews[position].setTextColor(activeColors[0]);
        }
    }
    /**
     * Applies the saved theme to the whole screen. It moves the pager to page themeId, sets the
     * tab bar, play, names, setting and toggle backgrounds, and refreshes the six toggle fields.
     * Unlike onPageSelected it styles the tab bar and the three main buttons, but not
     * themeNameText or closeButton. A themeId outside 0 to 4 changes nothing.
     */
    public final void updateTabBackgrounds() {
        int theme = this.themeId;
        // The nesting tests 0 first, then 1, then 2, 3 and 4 inside the inner else.
        if (theme != 0) {
            if (theme != 1) {
                if (theme == 2) {
                    this.viewPager.setCurrentItem(2);
                    this.tabLayout.setBackgroundResource(R.drawable.tab_bar_star);
                    this.playOnlineButton.setBackgroundResource(R.drawable.play_online_star);
                    this.playWithFriendsButton.setBackgroundResource(R.drawable.play_friends_star);
                    this.playerNamesButton.setBackgroundResource(R.drawable.player_names_star);
                    this.settingButton.setBackgroundResource(R.drawable.button_menu_star);
                    if (this.soundEnabled == 0) {
                        this.soundButton.setBackgroundResource(R.drawable.sound_off_star);
                    } else {
                        this.soundButton.setBackgroundResource(R.drawable.sound_on_star);
                    }
                    if (this.musicEnabled == 0) {
                        this.musicButton.setBackgroundResource(R.drawable.music_off_star);
                    } else {
                        this.musicButton.setBackgroundResource(R.drawable.music_on_star);
                    }
                    if (this.helpShown == 0) {
                        this.helpButton.setBackgroundResource(R.drawable.help_off_star);
                    } else {
                        this.helpButton.setBackgroundResource(R.drawable.help_on_star);
                    }
                    this.musicOnBackground = R.drawable.music_on_star;
                    this.musicOffBackground = R.drawable.music_off_star;
                    this.soundOffBackground = R.drawable.sound_off_star;
                    this.soundOnBackground = R.drawable.sound_on_star;
                    this.helpOffBackground = R.drawable.help_off_star;
                    this.helpOnBackground = R.drawable.help_on_star;
                } else if (theme == 3) {
                    this.viewPager.setCurrentItem(3);
                    this.tabLayout.setBackgroundResource(R.drawable.tab_bar_pride);
                    this.playOnlineButton.setBackgroundResource(R.drawable.play_online_pride);
                    this.playWithFriendsButton.setBackgroundResource(R.drawable.play_friends_pride);
                    this.playerNamesButton.setBackgroundResource(R.drawable.player_names_pride);
                    this.settingButton.setBackgroundResource(R.drawable.button_menu_pride);
                    if (this.soundEnabled == 0) {
                        this.soundButton.setBackgroundResource(R.drawable.sound_off_pride);
                    } else {
                        this.soundButton.setBackgroundResource(R.drawable.sound_on_pride);
                    }
                    if (this.musicEnabled == 0) {
                        this.musicButton.setBackgroundResource(R.drawable.music_off_pride);
                    } else {
                        this.musicButton.setBackgroundResource(R.drawable.music_on_pride);
                    }
                    if (this.helpShown == 0) {
                        this.helpButton.setBackgroundResource(R.drawable.help_off_pride);
                    } else {
                        this.helpButton.setBackgroundResource(R.drawable.help_on_pride);
                    }
                    this.musicOnBackground = R.drawable.music_on_pride;
                    this.musicOffBackground = R.drawable.music_off_pride;
                    this.soundOffBackground = R.drawable.sound_off_pride;
                    this.soundOnBackground = R.drawable.sound_on_pride;
                    this.helpOffBackground = R.drawable.help_off_pride;
                    this.helpOnBackground = R.drawable.help_on_pride;
                } else if (theme == 4) {
                    this.viewPager.setCurrentItem(4);
                    // Resource id 0 removes the tab bar's background, so theme 4 shows no tab bar
                    // image.
                    this.tabLayout.setBackgroundResource(0);
                    // Theme 4 styles the main buttons and toggles with the flags drawables, the
                    // same set that theme 1 uses below.
                    this.playOnlineButton.setBackgroundResource(R.drawable.play_online_flags);
                    this.playWithFriendsButton.setBackgroundResource(R.drawable.play_friends_flags);
                    this.playerNamesButton.setBackgroundResource(R.drawable.player_names_flags);
                    this.settingButton.setBackgroundResource(R.drawable.button_menu_flags);
                    if (this.soundEnabled == 0) {
                        this.soundButton.setBackgroundResource(R.drawable.sound_off_flags);
                    } else {
                        this.soundButton.setBackgroundResource(R.drawable.sound_on_flags);
                    }
                    if (this.helpShown == 0) {
                        this.helpButton.setBackgroundResource(R.drawable.help_off_flags);
                    } else {
                        this.helpButton.setBackgroundResource(R.drawable.help_on_flags);
                    }
                    if (this.musicEnabled == 0) {
                        this.musicButton.setBackgroundResource(R.drawable.music_off_flags);
                    } else {
                        this.musicButton.setBackgroundResource(R.drawable.music_on_flags);
                    }
                    this.musicOnBackground = R.drawable.music_on_flags;
                    this.musicOffBackground = R.drawable.music_off_flags;
                    this.soundOffBackground = R.drawable.sound_off_flags;
                    this.soundOnBackground = R.drawable.sound_on_flags;
                    this.helpOffBackground = R.drawable.help_off_flags;
                    this.helpOnBackground = R.drawable.help_on_flags;
                }
            } else {
                // Theme 1 checks help before music, unlike themes 2 and 3. The order does not
                // change the result because each button is set independently.
                this.viewPager.setCurrentItem(1);
                this.tabLayout.setBackgroundResource(R.drawable.tab_bar_flags);
                this.playOnlineButton.setBackgroundResource(R.drawable.play_online_flags);
                this.playWithFriendsButton.setBackgroundResource(R.drawable.play_friends_flags);
                this.playerNamesButton.setBackgroundResource(R.drawable.player_names_flags);
                this.settingButton.setBackgroundResource(R.drawable.button_menu_flags);
                if (this.soundEnabled == 0) {
                    this.soundButton.setBackgroundResource(R.drawable.sound_off_flags);
                } else {
                    this.soundButton.setBackgroundResource(R.drawable.sound_on_flags);
                }
                if (this.helpShown == 0) {
                    this.helpButton.setBackgroundResource(R.drawable.help_off_flags);
                } else {
                    this.helpButton.setBackgroundResource(R.drawable.help_on_flags);
                }
                if (this.musicEnabled == 0) {
                    this.musicButton.setBackgroundResource(R.drawable.music_off_flags);
                } else {
                    this.musicButton.setBackgroundResource(R.drawable.music_on_flags);
                }
                this.musicOnBackground = R.drawable.music_on_flags;
                this.musicOffBackground = R.drawable.music_off_flags;
                this.soundOffBackground = R.drawable.sound_off_flags;
                this.soundOnBackground = R.drawable.sound_on_flags;
                this.helpOffBackground = R.drawable.help_off_flags;
                this.helpOnBackground = R.drawable.help_on_flags;
            }
        } else {
            this.viewPager.setCurrentItem(0);
            this.tabLayout.setBackgroundResource(R.drawable.tab_bar_nature);
            this.playOnlineButton.setBackgroundResource(R.drawable.play_online_nature);
            this.playWithFriendsButton.setBackgroundResource(R.drawable.play_friends_nature);
            this.playerNamesButton.setBackgroundResource(R.drawable.player_names_nature);
            this.settingButton.setBackgroundResource(R.drawable.button_menu_nature);
            if (this.soundEnabled == 0) {
                this.soundButton.setBackgroundResource(R.drawable.sound_off_nature);
            } else {
                this.soundButton.setBackgroundResource(R.drawable.sound_on_nature);
            }
            if (this.helpShown == 0) {
                this.helpButton.setBackgroundResource(R.drawable.help_off_nature);
            } else {
                this.helpButton.setBackgroundResource(R.drawable.help_on_nature);
            }
            if (this.musicEnabled == 0) {
                this.musicButton.setBackgroundResource(R.drawable.music_off_nature);
            } else {
                this.musicButton.setBackgroundResource(R.drawable.music_on_nature);
            }
            this.musicOnBackground = R.drawable.music_on_nature;
            this.musicOffBackground = R.drawable.music_off_nature;
            this.soundOffBackground = R.drawable.sound_off_nature;
            this.soundOnBackground = R.drawable.sound_on_nature;
            this.helpOffBackground = R.drawable.help_off_nature;
            this.helpOnBackground = R.drawable.help_on_nature;
        }
    }
    /**
     * Returns true when getPackageInfo finds the package. NameNotFoundException, the only case
     * caught, maps to false.
     */
    public boolean isPackageInstalled(String packageName, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
    /**
     * Reuses the exit dialog layout as a message box: the banner and promo row are hidden, the
     * message text is shown, the rate button is relabelled back, and the app-name button opens
     * link. setCancelable(false) means only the dialog's two buttons close it.
     */
    public void showStoreDialog(String msg,String link) {
        Dialog storeDialog = new Dialog(this);
        storeDialog.setCancelable(false);
        storeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        storeDialog.setContentView(R.layout.fragment_exit);
        storeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        storeDialog.show();
        Button openButton = storeDialog.findViewById(R.id.btn_app_name);
        Button backButton = storeDialog.findViewById(R.id.btn_rate);
        TextView messageView = storeDialog.findViewById(R.id.missing_nickname);
        ImageView banner = storeDialog.findViewById(R.id.banner);
        ConstraintLayout promoLayout = storeDialog.findViewById(R.id.layoutAppPromo);
        // The float overload of setTextSize takes sp, so the message is 18 sp.
        messageView.setTextSize(18.0f);
        messageView.setTextColor(getResources().getColor(R.color.white));
        banner.setVisibility(View.GONE);
        promoLayout.setVisibility(View.GONE);
        backButton.setText(getString(R.string.back));
        openButton.setVisibility(View.VISIBLE);
        openButton.setText(getString(R.string.rate_app_msg));
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(msg);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // storeDialog is effectively final, which lets these anonymous listeners capture
                // it.
                storeDialog.dismiss();
            }
        });
        openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PackageManager packageManager = Main.this.getPackageManager();
                // A link containing http anywhere is opened as a web URI. Any other link is
                // treated as a package id for the store named by storeName. Example: a bare id
                // such as a.b.c takes the store branches.
                if (!link.contains("http")) {
                    // storeName is compared with fixed literals. Each matching store branch opens
                    // its page only if that store's package is installed, and otherwise shows a
                    // toast with a fixed message.
                    if (Main.this.storeName.equals("\u0628\u0627\u0632\u0627\u0631")) {
                        if (Main.this.isPackageInstalled("com.farsitel.bazaar", packageManager)) {
                            Intent bazaarIntent = new Intent(Intent.ACTION_VIEW);
                            bazaarIntent.setData(Uri.parse("bazaar://details?id=" + link));
                            bazaarIntent.setPackage("com.farsitel.bazaar");
                            Main.this.startActivity(bazaarIntent);
                        } else {
                            Toast.makeText(Main.this, "\u0644\u0637\u0641\u0627 \u0627\u0628\u062a\u062f\u0627 \u0628\u0627\u0632\u0627\u0631 \u0631\u0627 \u0646\u0635\u0628 \u06a9\u0646\u06cc\u062f", Toast.LENGTH_SHORT).show();
                        }
                    } else if (Main.this.storeName.equals("\u0645\u0627\u06cc\u06a9\u062a")) {
                        if (Main.this.isPackageInstalled("ir.mservices.market", packageManager)) {
                            // This intent sets no target package, so the system resolves it by the
                            // URI scheme alone.
                            String myketUrl = "myket://download/" + link;
                            Intent myketIntent = new Intent();
                            myketIntent.setAction(Intent.ACTION_VIEW);
                            myketIntent.setData(Uri.parse(myketUrl));
                            Main.this.startActivity(myketIntent);
                        } else {
                            Toast.makeText(Main.this, "\u0644\u0637\u0641\u0627 \u0627\u0628\u062a\u062f\u0627 \u0645\u0627\u06cc\u06a9\u062a \u0631\u0627 \u0646\u0635\u0628 \u06a9\u0646\u06cc\u062f", Toast.LENGTH_SHORT).show();
                        }
                    }
                    // This is a separate if, not part of the chain above. The two literals above
                    // are non-ASCII and differ from google, so at most one store branch runs, and
                    // an unmatched storeName opens nothing.
                    if (Main.this.storeName.equals("google")) {
                        Intent rateIntent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + link));
                        // setFlags below replaces every flag that addFlags sets here, so the
                        // intent starts with FLAG_ACTIVITY_NEW_TASK alone.
                        rateIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        try {
                            rateIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            Main.this.startActivity(rateIntent);
                        } catch (ActivityNotFoundException e) {
                            Main.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                                    "https://play.google.com/store/apps/details?id=" + Main.this.getPackageName())));
                        }
                    }
                } else {
                    Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                    Main.this.startActivity(webIntent);
                }
                // The dialog is dismissed after every path, including when nothing was opened or
                // only a toast was shown.
                storeDialog.dismiss();
            }
        });
    }
}
