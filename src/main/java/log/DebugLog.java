/*
 * Writes debug-level lines to the Android log under the fixed tag mc_android.
 */
package log;

import android.util.Log;


/**
 * 调试日志
 */
public final class DebugLog {
    public static final String TAG = "mc_android";

    public static void print(String message) {
        Log.d(TAG, message);
    }
}
