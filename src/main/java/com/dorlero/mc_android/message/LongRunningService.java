/*
 * Handles alarm restarts below API 26 as a started service. Each start runs a BackgroundTask with
 * argument 0 on a new thread. It then arms a one-shot wakeup alarm 60 seconds out that fires
 * AlarmReceiver, which starts this service again, so the cycle repeats.
 */
package com.dorlero.mc_android.message;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;

import app.api.RequestSender;
import app.task.BackgroundTask;

public class LongRunningService extends Service {

    public static final int JOB_TYPE = 0;
	public RequestSender baseBusiness;

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // The task gets its own thread because onStartCommand runs on the app's main thread.
        new Thread(new BackgroundTask(0, this)).start();

        // 60秒后再次触发 AlarmReceiver
        AlarmManager manager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // 60 * 1000 = 60000 ms, added to the elapsed-realtime clock, so the alarm is not affected
        // by wall-clock changes.
        int anHour = 60 * 1000; // 60秒
        long triggerAtTime = SystemClock.elapsedRealtime() + anHour;

        Intent i = new Intent(this, AlarmReceiver.class);
        PendingIntent pi=null;
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
            pi=PendingIntent.getBroadcast(this, 0, i, PendingIntent.FLAG_IMMUTABLE);
        }else{
            pi=PendingIntent.getBroadcast(this, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);

        }
        // ELAPSED_REALTIME_WAKEUP wakes the device. Setting an alarm with an equal PendingIntent
        // replaces any one still pending, so only one is ever queued.
        manager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtTime, pi);

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }
}
