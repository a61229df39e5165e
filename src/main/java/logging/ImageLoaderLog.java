package logging;

import android.util.Log;

/**
 * The image loader's log line: a priority of android.util.Log (3 debug, 4 info, 5 warn, 6 error),
 * an optional throwable and a message, written under one tag.
 */
public final class ImageLoaderLog {

    public static final String TAG = "ImageLoader";

    private ImageLoaderLog() {
    }

    public static void log(int priority, Throwable t, String message) {
        String text = message;
        if (t != null) {
            String trace = Log.getStackTraceString(t);
            text = message == null ? trace : message + "\n" + trace;
        }
        if (text == null) {
            return;
        }
        Log.println(priority, TAG, text);
    }
}
