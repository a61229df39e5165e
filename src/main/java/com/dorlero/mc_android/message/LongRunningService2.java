/*
 * Handles alarm restarts on API 26 and above as the job-based counterpart of LongRunningService.
 * AlarmReceiver enqueues work through startWork. Each handled item starts a BackgroundTask with
 * argument 1 on a new thread and re-arms the same 60-second wakeup alarm to AlarmReceiver, which
 * keeps the cycle going.
 */
package com.dorlero.mc_android.message;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import androidx.core.app.JobIntentService;

import app.api.RequestSender;
import app.task.BackgroundTask;

import java.util.Objects;


public class LongRunningService2 extends JobIntentService {

    public static final int JOB_TYPE = 0;
    public RequestSender baseBusiness;


    /**
     * Convenience method for enqueuing work in to this service.
     */
    public static void startWork(Context context, Intent intent) {
        // JobIntentService needs the same job id, here 1000, for every enqueue on one service
        // class.
        JobIntentService.enqueueWork(context, LongRunningService2.class, 1000, intent);
    }

    @Override
    public final void onHandleWork(Intent intent) {
        Objects.toString(intent);

        new Thread(new BackgroundTask(1, this)).start();

        // 60秒后再次触发 AlarmReceiver
        AlarmManager manager = (AlarmManager) getSystemService(ALARM_SERVICE);
        int anHour = 60 * 1000; // 60秒
        long triggerAtTime = SystemClock.elapsedRealtime() + anHour;

        Intent i = new Intent(this, AlarmReceiver.class);
        PendingIntent pi=null;
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
            pi=PendingIntent.getBroadcast(this, 0, i, PendingIntent.FLAG_IMMUTABLE);
        }else{
            pi=PendingIntent.getBroadcast(this, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);

        }
        // Re-arming on every handled item keeps a single pending alarm, since an equal
        // PendingIntent replaces the previous one.
        manager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtTime, pi);
    }

}
