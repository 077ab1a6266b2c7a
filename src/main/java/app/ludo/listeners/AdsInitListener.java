/*
 * Receives the ads SDK initialization-complete callback and ignores it. The MultiPlayer given to
 * the constructor is not kept.
 */
package app.ludo.listeners;

import com.brateno.ludo_land.MultiPlayer;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class AdsInitListener implements OnInitializationCompleteListener {

    public AdsInitListener(MultiPlayer player) {
    }

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
    }

}
