package app.ludo.listeners;

import android.os.Handler;
import android.util.Log;

public final class LogErrorHelper {
	/**
	 * Mutates sb by appending numb then detail, and logs the result at error level under tag
	 * "from". The new Handler binds to the calling thread's Looper, so that thread must have one
	 * or construction throws.
	 */
	public static Handler logError(StringBuilder sb, int numb, String detail, String from) {
		sb.append(numb);
		sb.append(detail);
		Log.e(from, sb.toString());

		return new Handler();
	}
}
