/*
 * Static one-line wrappers around notification, content query and job scheduling calls of the
 * Android SDK, most returning the builder they change so calls can be chained.
 */
package app.home;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobWorkItem;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

public abstract class NotificationHelper {
    public static Notification.Builder setSettingsTextNull(Notification.Builder notificationBuilder) {
        return notificationBuilder.setSettingsText(null);
    }

    /**
     * The channel has high importance but takes effect only once registered with a
     * NotificationManager.
     */
    public static NotificationChannel createNotificationChannel() {
        return new NotificationChannel("dorlero001", "示例", NotificationManager.IMPORTANCE_HIGH);
    }

    /**
     * Uses the Bundle-argument query overload with no cancellation signal.
     */
    public static Cursor queryContent(ContentResolver contentResolver, Uri uri, String[] strArr, Bundle queryArgs) {
        return contentResolver.query(uri, strArr, queryArgs, null);
    }

    public static Notification.Builder createNotificationBuilder(Service service, String channelId) {
        return new Notification.Builder(service, channelId);
    }

    public static Notification.Builder setTimeoutNone(Notification.Builder notificationBuilder) {
        return notificationBuilder.setTimeoutAfter(0);
    }

    public static Notification.Builder setShortcutNull(Notification.Builder notificationBuilder) {
        return notificationBuilder.setShortcutId(null);
    }

    public static Notification.Builder setBadgeIconNone(Notification.Builder notificationBuilder) {
        // Type 0 is Notification.BADGE_ICON_NONE.
        return notificationBuilder.setBadgeIconType(0);
    }

    public static void setGroupAlertSilent(Notification.Builder notification) {
        // GROUP_ALERT_SUMMARY lets only the group summary alert, so child notifications in the
        // group stay silent.
        notification.setGroupAlertBehavior(Notification.GROUP_ALERT_SUMMARY);
    }

    /**
     * Queues the work item for the job described by jobInfo, creating the job if it is not already
     * pending.
     */
    public static void enqueueJobWork(JobScheduler jobScheduler, JobInfo jobInfo, JobWorkItem jobWorkItem) {
        jobScheduler.enqueue(jobInfo, jobWorkItem);
    }

    public static JobWorkItem createJobWorkItem(Intent intent) {
        return new JobWorkItem(intent);
    }
}
