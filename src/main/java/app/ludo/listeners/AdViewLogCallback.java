/*
 * Handles the server's reply to an ad-view report: a body that equals "OK" exactly stores
 * main.adsId under "adsidoldview" with apply(). A body with extra whitespace, or an error, is only
 * logged.
 */
package app.ludo.listeners;

import android.util.Log;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.brateno.ludo_land.Main;

public class AdViewLogCallback implements StringRequestListener {

    public final Main main;

    public AdViewLogCallback(Main main) {
        this.main = main;
    }

    @Override
    public void onError(ANError anError) {
        Log.d("خطا ثبت ویو", String.valueOf(anError));
    }

    @Override
    public void onResponse(String response) {
        if (response.equals("OK")) {
            main.prefsEditor.putString("adsidoldview", main.adsId);
            main.prefsEditor.apply();
        } else {
            Log.e("error_set_view", "error in saving view");
        }
    }

}
