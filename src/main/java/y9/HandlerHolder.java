package y9;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * The background thread ("SDK_SUB") the share reports run on, and its handler; both null until
 * the first report starts them.
 */
public final class HandlerHolder {
    public static HandlerThread thread;
    public static Handler handler;

    private HandlerHolder() {
    }
}
