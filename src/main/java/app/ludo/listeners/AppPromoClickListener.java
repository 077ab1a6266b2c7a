/*
 * Routes a click on one of three promo views, matched by view id, to Main.openBazaarPage with a
 * fixed package name for that view. A view with any other id does nothing. The switch needs the
 * R.id values to be compile-time constants.
 */
package app.ludo.listeners;

import android.view.View;

import com.brateno.ludo_land.Main;
import com.brateno.ludo_land.R;

public class AppPromoClickListener implements View.OnClickListener {

    public final Main main;

    public AppPromoClickListener(Main main) {
        this.main = main;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.appBestQuotes:
                Main.openBazaarPage(main, "com.example.bestquotes");
                break;
            case R.id.appMyPiano:
                Main.openBazaarPage(main, "com.example.mypiano");
                break;
            case R.id.appAnimalWorld:
                Main.openBazaarPage(main, "com.farad.entertainment.kids_animal");
                break;
            default:
                return;
        }
    }

}
