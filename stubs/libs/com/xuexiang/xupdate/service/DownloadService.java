/* Stand-in for an outside library that no package registry serves (XUpdate, com.xuexiang.xupdate): only the members this app calls, under the names the app calls them by. */
package com.xuexiang.xupdate.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import androidx.core.app.NotificationCompat;
import com.xuexiang.xupdate._XUpdate;
import java.io.File;

/** The service an update is downloaded in; it shows the progress and the finished download as notifications. */
public class DownloadService extends Service {
    /** Id of the download notification. */
    public static final int NOTIFY_ID = 1000;
    /** Number of downloads running. */
    public static int c;
    public NotificationManager a;
    /** Builds the download notification. */
    public NotificationCompat.Builder b;

    @Override
    public void onCreate() {
        super.onCreate();
        a = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        b = new NotificationCompat.Builder(this, "xupdate_channel_id")
                .setSmallIcon(getApplicationInfo().icon)
                .setContentTitle(getApplicationInfo().loadLabel(getPackageManager()));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Shows the finished download as a notification; tapping it installs the APK. */
    public static void a(DownloadService service, File file) {
        Intent install = _XUpdate.getInstallIntent(service, file);
        NotificationCompat.Builder builder = service.b != null ? service.b
                : new NotificationCompat.Builder(service, "xupdate_channel_id").setSmallIcon(service.getApplicationInfo().icon);
        builder.setContentText("download complete").setProgress(0, 0, false).setAutoCancel(true);
        if (install != null) {
            builder.setContentIntent(PendingIntent.getActivity(service, 0, install, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        if (service.a != null) {
            service.a.notify(NOTIFY_ID, builder.build());
        }
    }

    /** A new progress notification for a download that starts now (ongoing, at 0 %). */
    public NotificationCompat.Builder b() {
        return new NotificationCompat.Builder(this, "xupdate_channel_id")
                .setSmallIcon(getApplicationInfo().icon)
                .setContentTitle(getApplicationInfo().loadLabel(getPackageManager()))
                .setContentText("download started")
                .setProgress(100, 0, false)
                .setOngoing(true)
                .setWhen(System.currentTimeMillis());
    }
}
