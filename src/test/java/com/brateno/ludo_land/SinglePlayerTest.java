package com.brateno.ludo_land;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class SinglePlayerTest {

    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // setupMusic calls prepare() on the started player; a device throws there (caught), the
        // shadow's default would prepare again forever. Emulate the device once create() is done.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> new Handler(Looper.getMainLooper())
                .postAtFrontOfQueue(() -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE)));
    }

    // As Main's play button starts it: an Intent to SinglePlayer, no saved game
    private SinglePlayer start() {
        Intent play = new Intent(RuntimeEnvironment.getApplication(), SinglePlayer.class);
        return Robolectric.buildActivity(SinglePlayer.class, play).setup().get();
    }

    @Test
    public void opensOnTheColourDialog() {
        start();
        Dialog colours = ShadowDialog.getLatestDialog();
        assertTrue(colours.isShowing());
        assertNotNull(colours.findViewById(R.id.checkbox_selection_1));
        assertNotNull(colours.findViewById(R.id.message1));
    }
}
