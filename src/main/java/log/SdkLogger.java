package log;

import android.util.Log;

/**
 * Log lines of the share and web-dialog code, each under the tag its caller names.
 */
public final class SdkLogger {

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
