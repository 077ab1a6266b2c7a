/*
 * Holds the shared public state that the game's screens inherit: widget references, audio handles,
 * counters, preference handles, ad fields, dice values, flags, settings defaults, board positions
 * and lists of Player and Token objects. loadSettings reads the private preferences file into the
 * settings fields and opens prefsEditor, so it must run before any code uses prefsEditor.
 * setupMusic builds a looping MediaPlayer from musicResId and, once the player is prepared,
 * registers phoneStateListener to follow call states. Both audio paths read musicEnabled, so
 * calling loadSettings before setupMusic lets the stored music setting decide whether playback
 * starts.
 */
package com.brateno.ludo_land;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.rewarded.RewardedAd;

import java.io.IOException;
import java.util.ArrayList;

/**
 * No constructor is declared, so every field keeps its initializer value until loadSettings,
 * setupMusic or subclass code assigns it.
 */
public class BaseActivity extends AppCompatActivity {

    // Widgets
    public ViewPager        viewPager;
    public Button           button1;
    public Button           button2;
    public Button           button3;
    public Button           button4;
    public Button           button5;
    public Button           button6;
    public Button           button7;
    public Button           button8;
    public Button           button9;
    public Button           button10;
    public Button           button11;
    public Button           button12;
    public TextView         titleText;
    public LinearLayout     layout1;
    public LinearLayout     layout2;
    public LinearLayout     layout3;
    public TextView[]       textViews;
    public ProgressDialog   progressDialog;
    public ImageView        imageView1;
    public ImageView        imageView2;
    public ImageView        imageView3;
    public ImageView        imageView4;
    public ImageView        imageView5;
    public ImageView        imageView6;
    public ImageView        imageView7;
    public ImageView        imageView8;
    public ImageView        imageView9;
    public TextView         textView1;
    public TextView         textView2;
    public TextView         textView3;
    public TextView         textView4;
    public TextView         textView5;
    public TextView         textView6;
    public LinearLayout     layout4;
    public LinearLayout     layout5;
    public LinearLayout     layout6;
    public LinearLayout     layout7;
    public LinearLayout     layout8;
    public RelativeLayout   relativeLayout1;
    public RelativeLayout   relativeLayout2;
    public LayoutInflater   layoutInflater;

    // Audio
    public SoundPool        soundPool;
    public int              soundId1;
    public int              soundId2;
    public int              soundId3;
    public int              soundId4;
    public MediaPlayer      musicPlayer;
    public TelephonyManager phoneManager;

    // Counters
    public int              count1;
    public int              count2;
    public int              count3;
    public int              count4;
    public int              count5;
    public int              count6;
    public int              count7;
    public int              count8;
    public int              count9;

    // Shared Prefs
    public SharedPreferences userPrefs;
    public SharedPreferences.Editor prefsEditor;

    // Ads
    public String           adsId;
    public String           oldViewId;
    public String           adsClickId;
    public int              showAdsCode;
    public int              rewardedAdCounter;
    public AdView           adView;
    public RewardedAd       rewardedAd;

    // Game
    public int              dice1;
    public int              dice2;
    public int              dieRoll;
    public int              diceValue;

    // Flags
    public boolean          flag1;
    public boolean          flag2;
    public boolean          flag3;
    public boolean          flag4;
    public boolean          flag5;
    public boolean          flag6;
    public boolean          flag7;
    public boolean          flag8;
    public boolean          flag9;
    public boolean          flag10;
    public boolean          flag11;
    public boolean          flag12;
    public boolean          flag13;
    public boolean          flag14;
    public boolean          flag15;
    public boolean          flag16;
    public boolean          flag17;
    public boolean          flag18;
    public boolean          flag19;
    public boolean          isSaveGameSingle;
    public boolean          isSaveGameMulti;
    public boolean          flag20;
    public boolean          flag21;
    public boolean          flag22;
    public boolean          flag23;
    public boolean          flag24;
    public boolean          flag25;
    public boolean          flag26;
    public boolean          flag27;
    public boolean          flag28;
    public boolean          flag29;
    public boolean          flag30;
    public boolean          flag31;
    public boolean          flag32;
    public boolean          flag33;
    public boolean          flag34;
    public boolean          flag35;
    public boolean          flag36;
    public boolean          flag37;
    public boolean          flag38;
    public boolean          flag39;
    public boolean          flag40;

    // Settings
    public int[]            themePageLayouts    = {R.layout.page_nature, R.layout.page_flags, R.layout.page_star, R.layout.page_pride, R.layout.page_animal};
    /**
     * Starts at 4, but loadSettings replaces it with the stored "them" value or, when that key is
     * absent, with 2, so a fresh install ends up with 2 rather than 4.
     */
    public int              themeId             = 4;
    /**
     * Like musicEnabled, read by loadSettings from the preferences file; a fresh install keeps 1
     * here because that is also the fallback.
     */
    public int              soundEnabled        = 1;
    /**
     * Checks elsewhere in this class test only for non-zero, so 1, 2 or any other non-zero value
     * all mean music on.
     */
    public int              musicEnabled        = 1;
    public int              helpShown           = 1;
    public int              moveDelay           = 300;
    public String           showAds             = "0";
    public String           adsFlag             = "0";
    /**
     * loadSettings never changes this value, while oldVersionCode below is replaced by the stored
     * "adsversioncode" or by "0" when that key is absent.
     */
    public String           currentVersionCode  = "12";
    public String           oldVersionCode      = "12";
    public String           oldClickId          = "";
    /**
     * setupMusic sets this to 0.5 before the player uses it, so the 1.0 here never reaches the
     * player through setupMusic.
     */
    public float            musicVolume         = 1.0f;
    public float            soundVolume         = 1.0f;
    public int              diceMoveDelay       = 300;
    public boolean          leftToRight         = true;
    public String           storeName           = "google";
    public String           packageName         = "com.brateno.ludo_land";
    public String           gameName            = "ludo";
    /**
     * setupMusic builds the player from this resource, so a subclass that wants another track must
     * assign it before calling setupMusic.
     */
    public int              musicResId          = R.raw.music_flags;
    /**
     * 1 is blue, 2 red, 3 green, 4 orange. Set when a game starts, advanced by nextTurn or updateTurn,
     * and saved in onPause.
     */
    public int              turn                = 1;

    // Positions and sizes
    public int              positionSingleUser0 = -1;
    public int              positionSingleUser1 = -1;
    public int              positionSingleUser2 = -1;
    public int              positionSingleUser3 = -1;
    public int              singleSetDiceAnimSize = 44;
    public int              diceAnimSize = 44;
    public int              diceMoveAnimSize = 44;
    public int              diceSizeInt = 44;
    public int              calculateBitmap1 = -1;
    public int              calculateBitmap2 = -1;
    public int              calculateBitmap3 = -1;
    public int              calculateBitmap4 = -1;
    public int              bitmap1 = 44;
    public int              bitmap2 = 44;
    public int              bitmap3 = 44;
    public int              bitmap4 = 44;
    public int              iv9 = -1;
    public int              iv10 = -1;
    public int              iv11 = -1;
    public int              iv12 = -1;
    public int              iv13 = -1;
    public int              iv14 = 44;
    public int              iv15 = 44;
    public int              iv16 = 44;
    public int              iv17 = 44;
    public int              iv18 = -1;
    public int              iv19 = -1;
    public int              iv20 = -1;
    public int              iv21 = -1;
    public int              iv22 = 44;
    public int              iv23 = 44;
    public int              iv24 = 44;
    public int              iv25 = 44;

    public int              currentPlayers      = 2;
    public int              forwardCount1       = 0;
    public int              forwardCount2       = 0;
    public int              forwardCount3       = 0;
    public int              forwardCount4       = 0;
    public int              forwardCount5       = 0;
    public ArrayList<Player> players1Array      = new ArrayList<>();
    public ArrayList<Player> players2Array      = new ArrayList<>();
    public ArrayList<Player> players3Array      = new ArrayList<>();
    public ArrayList<Player> players4Array      = new ArrayList<>();
    public ArrayList<Player> players5Array      = new ArrayList<>();
    public ArrayList<Player> players6Array      = new ArrayList<>();
    public ArrayList<Player> players7Array      = new ArrayList<>();

    public ArrayList<Token> tokens1Array       = new ArrayList<>();
    public ArrayList<Token> tokens2Array       = new ArrayList<>();
    public ArrayList<Token> tokens3Array       = new ArrayList<>();
    public ArrayList<Token> tokensAll          = new ArrayList<>();
    public ArrayList<View> viewArray2           = new ArrayList<>();
    public ArrayList<Player> playersAll         = new ArrayList<>();

    public int              dmi2                = 100;
    /**
     * Index i holds "dice_" followed by i + 1, so a one-based value v needs index v - 1; index 6
     * or higher would throw ArrayIndexOutOfBoundsException.
     */
    public String[]         diceNames           = new String[]{"dice_1", "dice_2", "dice_3", "dice_4", "dice_5", "dice_6"};
    /**
     * Eight names whose numbers step by 3, from dice_anim_1 at index 0 to dice_anim_22 at index 7.
     */
    public String[]         diceAnimNames       = new String[] {"dice_anim_1", "dice_anim_4", "dice_anim_7", "dice_anim_10", "dice_anim_13", "dice_anim_16", "dice_anim_19", "dice_anim_22"};

    // Pauses the music while the phone rings and resumes it when the line is idle
    public PhoneStateListener phoneStateListener = new PhoneStateListener(){
        @Override
        public void onCallStateChanged(int state, String phoneNumber) {
            // Only ringing and idle are handled. Off-hook matches no case, so music paused on
            // ringing stays paused through the call and restarts only when the line returns to
            // idle.
            switch (state){
                case TelephonyManager.CALL_STATE_RINGING:
                    // Any exception from the player, such as IllegalStateException from a player
                    // that has been released, is swallowed so the callback never throws.
                    try {
                        if (musicPlayer.isPlaying()) {
                            musicPlayer.pause();
                        }
                    } catch (Exception ex){
                    }
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    // Restart the paused/stopped playback
                    try {
                        // Idle starts playback whenever the player is not playing and music is on,
                        // not only after this listener paused it; with musicEnabled at 0 the music
                        // stays silent.
                        if (!musicPlayer.isPlaying() && musicEnabled != 0) {
                            musicPlayer.start();
                        }
                    } catch (Exception ex){
                    }
                    break;
            }
        }
    };


    // Functions
    public void loadSettings(){
        // MODE_PRIVATE limits the file to this app; every key below is read from this one file.
        userPrefs           = getSharedPreferences("ludo_UserData", MODE_PRIVATE);
        themeId             = userPrefs.getInt("them", 2);
        soundEnabled        = userPrefs.getInt("sound", 1);
        // The fallback is 2, not 1. Every check tests musicEnabled != 0, so any non-zero value means
        // on.
        musicEnabled        = userPrefs.getInt("music", 2);
        helpShown           = userPrefs.getInt("help", 1);
        // "-1" is the fallback when no earlier view id has been stored.
        oldViewId           = userPrefs.getString("adsidoldview", "-1");
        userPrefs.getString("adsidoldclick", "-1");
        oldVersionCode      = userPrefs.getString("adsversioncode", "0");
        showAds             = userPrefs.getString("showads", "0");
        // Both saved-game flags read false when nothing has been stored under their keys.
        isSaveGameSingle    = userPrefs.getBoolean("isSaveGame_singlePlayer", false);
        isSaveGameMulti     = userPrefs.getBoolean("isSaveGame_multiPlayer", false);
        // Until this line runs, prefsEditor is null, so any code writing settings through it
        // depends on loadSettings having been called first.
        prefsEditor         = userPrefs.edit();
    }
// Music
    public void setupMusic(){
        // Overwrites musicVolume on every call, so the volume applied in onPrepared is 0.5.
        this.musicVolume = 0.5f;
        this.musicPlayer            = MediaPlayer.create(this, musicResId);
        this.musicPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        this.musicPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Listen to call states
                phoneManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
                // The call-state listener is registered only inside onPrepared, so
                // phoneStateListener does not react to calls until the player has been prepared.
                phoneManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

                // Set volume between 0 and 1
                musicPlayer.setVolume(musicVolume, musicVolume);

                // Looping keeps the track repeating until it is paused by the call listener or by
                // other code.
                musicPlayer.setLooping(true);

                // Play sound if setting is ON
                if (musicEnabled != 0) {
                    mp.start();
                }

                try {
                    musicPlayer.prepare();
                } catch (IllegalStateException ex) {
                    ex.printStackTrace();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }

            }
        });

    }

    // Class: Token
    public class Token{
        public int x;
        public int y;
        public int state;

        /**
         * Token is a non-static inner class, so it can only be created with an enclosing
         * BaseActivity instance, and each token keeps a reference to that activity.
         */
        public Token(int x, int y, int state) {
            this.x = x;
            this.y = y;
            this.state = state;
        }

        public int getState() {
            return state;
        }

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }

        /**
         * state is the only field given a setter; x and y are changed only by writing the public
         * fields directly.
         */
        public void setState(int state) {
            this.state = state;
        }
    }

    // Class: Player
    public class Player {
        public int              x;
        public int              y;
        public String           name;
        public String           imageName;

        /**
         * Like Token, Player is an inner class tied to its activity instance, and it has no
         * setters, so changes go through the public fields.
         */
        public Player(int x, int y, String name, String imageName){
            this.x              = x;
            this.y              = y;
            this.name           = name;
            this.imageName      = imageName;
        }

        public String getImageName() {
            return imageName;
        }

        public String getName(){
            return name;
        }

        public int getX(){
            return x;
        }

        public int getY(){
            return y;
        }
    }

}
