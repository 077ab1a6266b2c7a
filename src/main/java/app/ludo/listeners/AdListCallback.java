package app.ludo.listeners;

import android.util.Log;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.brateno.ludo_land.Main;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Takes the ad list. An entry with a message opens the store dialog; any other entry is the banner
 * ad that the exit dialog shows, and its view is reported.
 */
public class AdListCallback implements JSONArrayRequestListener {

    public final Main main;

    public AdListCallback(Main main) {
        this.main = main;
    }

    @Override
    public void onResponse(JSONArray response) {
        for (int i = 0; i < response.length(); i++) {
            JSONObject entry = response.optJSONObject(i);
            if (!entry.optString("message").isEmpty()) {
                main.showStoreDialog(entry.optString("message"), entry.optString("link"));
                continue;
            }
            main.bannerImageUrl = entry.optString("image");
            main.bannerAdId = entry.optString("id");
            main.adsId = main.bannerAdId;
            main.storeType = entry.optString("type");
            main.adTarget = entry.optString("target");
            main.showAds = entry.optString("show");
            main.prefsEditor.putString("showads", main.showAds).apply();
            // A view is reported only for a banner that the exit dialog can show (not "0", not a
            // google build), and once per id: AdViewLogCallback records the id as oldViewId.
            if (!main.showAds.equals("0") && !main.storeName.equals("google") && !main.adsId.equals(main.oldViewId)) {
                Main.reportAdsView(main);
            }
        }
    }

    @Override
    public void onError(ANError anError) {
        Log.d("get_ads", String.valueOf(anError));
    }
}
