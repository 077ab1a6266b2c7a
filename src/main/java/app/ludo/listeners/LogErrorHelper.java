package app.ludo.listeners;

import android.os.Handler;
import android.util.Log;

public final class LogErrorHelper {
	/**
	 * Mutates sb by appending value then detail, and logs the result at error level under
	 * tag. The new Handler binds to the calling thread's Looper, so that thread must have one
	 * or construction throws.
	 */
	public static Handler logError(StringBuilder sb, int value, String detail, String tag) {
		sb.append(value);
		sb.append(detail);
		Log.e(tag, sb.toString());

		return new Handler();
	}
}
