/*
 * Starts Main through AdServer and checks three things: it reaches RESUMED with the tab layout
 * showing, it asks for the ad list under the store name "google", and the shared request client
 * still has Main's cache and timeouts. AdServer.start builds its client from the one present after
 * Main's create step, so anything Main set there should survive the rebuild.
 */
package com.brateno.ludo_land;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.lifecycle.Lifecycle;

import com.androidnetworking.AndroidNetworking;

import okhttp3.OkHttpClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start command (README): sets Main up and resumes it. */
@RunWith(RobolectricTestRunner.class)
public class MainStartTest {
    @Rule public final AdServer ads = new AdServer();

    @Test
    public void mainSetsUpResumesAndAsksForTheAdList() {
        Main main = ads.start();
        assertEquals(Lifecycle.State.RESUMED, main.getLifecycle().getCurrentState());
        assertEquals(View.VISIBLE, main.findViewById(R.id.layoutTab).getVisibility());
        // AdServer runs each call on the calling thread, so the list request is already recorded
        // in paths when start returns.
        assertTrue(ads.paths.contains("/adv/get_ads_2.php?market_name=google&app_name=ludo"));
        // the request client keeps what Main gave it: a 10 MiB cache "cache_an", 60 s timeouts
        OkHttpClient client = AndroidNetworking.getClient();
        assertEquals("cache_an", client.cache().directory().getName());
        // 10485760 is 10 × 1024 × 1024 bytes.
        assertEquals(10485760, client.cache().maxSize());
        assertEquals(60000, client.connectTimeoutMillis());
        assertEquals(60000, client.readTimeoutMillis());
        assertEquals(60000, client.writeTimeoutMillis());
    }
}
