package compat;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.graphics.Color;

/**
 * API 26 helpers for the push notification channel "dorlero001" (made by
 * NotificationHelper.createNotificationChannel): callers check the API level first.
 */
public final class ChannelHelper {

    /** The id of the push notification channel. */
    public static final String CHANNEL_ID = "dorlero001";

    private ChannelHelper() {
    }

    /** The push channel if it is already registered, else null. */
    public static NotificationChannel findChannel(NotificationManager manager) {
        return manager.getNotificationChannel(CHANNEL_ID);
    }

    /** Push messages show a badge on the launcher icon. */
    public static void prepareChannel(NotificationChannel channel) {
        channel.setShowBadge(true);
    }

    /** The text the system settings show for the channel. */
    public static void describeChannel(NotificationChannel channel) {
        channel.setDescription("消息推送");
    }

    public static void enableChannelLights(NotificationChannel channel) {
        channel.enableLights(true);
    }

    public static void setChannelLightColor(NotificationChannel channel) {
        channel.setLightColor(Color.RED);
    }

    public static void enableChannelVibration(NotificationChannel channel) {
        channel.enableVibration(true);
    }
}
