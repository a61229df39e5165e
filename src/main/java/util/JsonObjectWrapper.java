package util;

import android.util.Log;

/**
 * Log lines of the update download.
 */
public final class JsonObjectWrapper {

    private static final String TAG = "Update";

    private JsonObjectWrapper() {
    }

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}
