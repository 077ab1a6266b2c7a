package app.ludo.listeners;

import android.util.Log;

import com.brateno.ludo_land.Main;

/**
 * Handles the reply to the ad-click report.
 */
public class AdClickLogCallback implements k1.e_2 {

    public final Main main;

    public AdClickLogCallback(Main main) {
        this.main = main;
    }

    @Override
    public void a(i1.a_2 anError) {
        Log.d("خطا ثبت کلیک", String.valueOf(anError));
    }

    @Override
    public void b(String response) {
        // Only an exact "OK" stores adsId under "adsidoldclick". Any other reply or error leaves
        // it unchanged.
        if (response.equals("OK")) {
            main.prefsEditor.putString("adsidoldclick", main.adsId);
            main.prefsEditor.apply();
        } else {
            Log.e("error_set_click", "error in saving click");
        }

    }

}
