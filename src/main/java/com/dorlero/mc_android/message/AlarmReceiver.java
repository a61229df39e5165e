/*
 * Handles each alarm broadcast by starting the background work. On API 26 and above it enqueues
 * the job-based LongRunningService2, and below that it starts the plain LongRunningService
 * directly.
 */
package com.dorlero.mc_android.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        String action=intent.getAction();
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){//android api >= 26

            Intent serviceIntent = new Intent(context, LongRunningService2.class);

            // Work is enqueued here because API 26 and above restricts starting background
            // services with startService.
            LongRunningService2.startWork(context, serviceIntent);

        }
        else {
            Intent i = new Intent(context, LongRunningService.class);
            context.startService(i);
        }

    }
}
