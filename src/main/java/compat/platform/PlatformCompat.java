/*
 * Static wrappers that each forward to a single newer platform or library method: notification
 * builder options, saving styleable attribute data on a CoordinatorLayout, copying a stream and
 * turning on TLS session tickets.
 */
package compat.platform;

import android.app.Notification;
import android.content.Context;
import android.content.res.TypedArray;
import android.net.ssl.SSLSockets;
import android.os.FileUtils;
import android.util.AttributeSet;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.net.ssl.SSLSocket;

public abstract class PlatformCompat {
    public static void clearBubbleMetadata(Notification.Builder builder) {
        builder.setBubbleMetadata(null);
    }

    public static void setAllowSystemContextualActions(Notification.Builder builder, boolean allow) {
        builder.setAllowSystemGeneratedContextualActions(allow);
    }

    /**
     * Passes 0 as the default style attribute and defaultAttr as the default style resource;
     * saveStyleableAttributesOffset puts them the other way round.
     */
    public static void saveStyleableAttributes(CoordinatorLayout coordinatorLayout, Context context, int[] styleable, AttributeSet styleAttrs, TypedArray a, int defaultAttr) {
        coordinatorLayout.saveAttributeDataForStyleable(context, styleable, styleAttrs, a, 0, defaultAttr);
    }

    public static void copyStream(InputStream in, FileOutputStream out) throws IOException {
        FileUtils.copy(in, out);
    }

    public static void enableSessionTickets(SSLSocket socket) {
        SSLSockets.setUseSessionTickets(socket, true);
    }

    public static void saveStyleableAttributesOffset(CoordinatorLayout coordinatorLayout, Context context, int[] styleable, AttributeSet styleAttrs, TypedArray a, int defaultAttr) {
        coordinatorLayout.saveAttributeDataForStyleable(context, styleable, styleAttrs, a, defaultAttr, 0);
    }
}
