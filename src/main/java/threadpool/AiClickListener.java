package threadpool;

import android.util.Log;

/**
 * Uncaught exception handler of the pool threads: a throwable that escapes a task is logged, so a
 * failing task does not take the process down.
 */
public final class AiClickListener implements Thread.UncaughtExceptionHandler {

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        Log.e("ThreadUtils", "Uncaught throwable in " + t.getName(), e);
    }
}
