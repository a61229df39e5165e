package com.bumptech.glide.manager;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.util.Log;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Closes the scan screen after five minutes without activity, unless the device is charging. a
 * says whether the battery receiver c is registered with the activity b; the screen registers it
 * in onResume and calls l() on every activity, m() in onPause and d() in onDestroy.
 */
public final class InactivityTimer {
    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    public boolean a;
    public Object b;
    public Object c;
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();
    private ScheduledFuture<?> pending;

    /** Restarts the countdown. */
    public synchronized void l() {
        cancel();
        if (timer.isShutdown()) {
            return;
        }
        final Activity activity = (Activity) b;
        pending = timer.schedule(new Runnable() {
            @Override
            public void run() {
                Log.i("r", "Finishing activity due to inactivity");
                activity.finish();
            }
        }, INACTIVITY_DELAY_MS, TimeUnit.MILLISECONDS);
    }

    /** Stops the countdown and unregisters the battery receiver. */
    public synchronized void m() {
        cancel();
        if (a) {
            ((Activity) b).unregisterReceiver((BroadcastReceiver) c);
            a = false;
        } else {
            Log.w("r", "PowerStatusReceiver was never registered?");
        }
    }

    /** Stops the countdown for good. */
    public synchronized void d() {
        cancel();
        timer.shutdownNow();
    }

    /** Stops the countdown; the battery receiver calls this while the device is charging. */
    public synchronized void cancel() {
        if (pending != null) {
            pending.cancel(true);
            pending = null;
        }
    }
}
