/*
 * Implements the ad SDK's initialization-complete listener with an empty callback, so finishing
 * initialization triggers no action in this class.
 */
package app.ludo.listeners;

import com.brateno.ludo_land.SinglePlayer;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class AdInitListener implements OnInitializationCompleteListener {

	public AdInitListener(SinglePlayer singlePlayer) {
	}

	@Override
	public void onInitializationComplete(InitializationStatus init) {
	}
}
