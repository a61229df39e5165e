/*
 * Chooses a b_2 variant by the running Android API level.
 */
package android.support.v4.media;

import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import app.http.HttpRequest;

public final class e_2 {
    /**
     * True when the MediaBrowserCompat tag is loggable at level 3, which is Log.DEBUG.
     */
    public static final boolean b = Log.isLoggable("MediaBrowserCompat", 3);
    public final b_2 a;

    public e_2(Context context, ComponentName componentName, HttpRequest httpRequest) {
        // On API 24, for example, the first test fails and the second picks c_2.
        int i = Build.VERSION.SDK_INT;
        if (i >= 26) {
            this.a = new d_2(context, componentName, httpRequest);
        } else if (i >= 23) {
            this.a = new c_2(context, componentName, httpRequest);
        } else {
            this.a = new b_2(context, componentName, httpRequest);
        }
    }

}
