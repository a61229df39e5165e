package y9;

import android.content.Context;

import com.dorlero.mc_android.application.SystemApplication;

/**
 * The application context the share code reports with: the running application (null before it
 * is created).
 */
public final class AppContext {

    public static Context context = SystemApplication.instance;

    private AppContext() {
    }

    /** The app's package name, or null without a context. */
    public static String packageName() {
        return context == null ? null : context.getPackageName();
    }
}
