/*
 * Handles the server's reply to an ad-click report: a body equal to "OK" stores the current
 * main.adsId under "adsidoldclick" with apply(). Any other body, or a network error, is only
 * logged.
 */
package app.ludo.listeners;

import android.util.Log;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.brateno.ludo_land.Main;

public class AdClickLogCallback implements StringRequestListener {

    public final Main main;

    public AdClickLogCallback(Main main) {
        this.main = main;
    }

    @Override
    public void onError(ANError anError) {
        Log.d("خطا ثبت کلیک", String.valueOf(anError));
    }

    @Override
    public void onResponse(String response) {
        if (response.equals("OK")) {
            main.prefsEditor.putString("adsidoldclick", main.adsId);
            main.prefsEditor.apply();
        } else {
            Log.e("error_set_click", "error in saving click");
        }

    }

}
