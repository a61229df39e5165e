/*
 * Builds notifications on the app's message channel: createBuilder registers the channel with the
 * notification manager and returns a Notification.Builder bound to the channel's id.
 * NotificationChannel needs API 26 or later.
 */
package notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

/**
 * API 26起通知需要通知渠道：创建渠道并返回用它的Builder
 */
public final class NotificationCompatHelper {
    /**
     * Notifications and the user's channel settings are tied to this id, so changing it creates a
     * separate channel.
     */
    public static final String CHANNEL_ID = "mc_android_message";
    public static final String CHANNEL_NAME = "消息通知";

    public static Notification.Builder createBuilder(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
        // Registering an id that already exists adds no second channel, so each call can register
        // it again.
        manager.createNotificationChannel(channel);
        return new Notification.Builder(context, CHANNEL_ID);
    }
}
