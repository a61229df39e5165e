package util;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.dorlero.mc_android.application.SystemApplication;

import java.io.File;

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

    /** The app's label as the launcher shows it ("" when it can't be read). */
    public static String appName(Context context) {
        try {
            return String.valueOf(context.getPackageManager().getApplicationLabel(context.getApplicationInfo()));
        } catch (Exception e) {
            return "";
        }
    }

    /** The last path segment of url, without query or fragment ("" for an empty url). */
    public static String fileNameFromUrl(String url) {
        if (url == null || url.length() == 0) {
            return "";
        }
        String path = url;
        int cut = path.indexOf('?');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        cut = path.indexOf('#');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * The directory updates are saved in by default: the app's external cache "xupdate" folder, or
     * the internal cache one when there is no external storage; null before the application exists.
     */
    public static String defaultDir() {
        Context context = SystemApplication.instance;
        if (context == null) {
            return null;
        }
        File base = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            base = context.getExternalCacheDir();
        }
        if (base == null) {
            base = context.getCacheDir();
        }
        return new File(base, "xupdate").getPath();
    }

    public static void logInfo(String message) {
        Log.i(TAG, String.valueOf(message));
    }
}
