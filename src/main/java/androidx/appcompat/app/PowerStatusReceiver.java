package androidx.appcompat.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bumptech.glide.manager.InactivityTimer;

/**
 * Battery receiver of the scan screen's inactivity timer (kind 2): while the device is plugged
 * in the countdown is stopped, on battery it starts again.
 */
public final class PowerStatusReceiver extends BroadcastReceiver {
    public final int kind;
    public final InactivityTimer timer;

    public PowerStatusReceiver(int kind, InactivityTimer timer) {
        this.kind = kind;
        this.timer = timer;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
            return;
        }
        // "plugged" is 0 on battery and a power source code while charging.
        boolean onBattery = intent.getIntExtra("plugged", -1) <= 0;
        if (onBattery) {
            timer.l();
        } else {
            timer.cancel();
        }
    }
}
