package notifychannel;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/**
 * API 26 helpers for the channel of the update download's notifications: a quiet one, without
 * lights or vibration (callers check the API level first).
 */
public final class NotificationChannelHelper {

    /** The channel id the download service's notifications are built with. */
    public static final String CHANNEL_ID = "xupdate_channel_id";
    public static final String CHANNEL_NAME = "xupdate_channel_name";

    private NotificationChannelHelper() {
    }

    public static NotificationChannel createChannel() {
        return new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
    }

    public static void configureLights(NotificationChannel channel) {
        channel.enableLights(false);
    }

    public static void configureVibration(NotificationChannel channel) {
        channel.enableVibration(false);
    }
}
