/*
 * Wraps a framework MediaBrowser for a service component, wiring itself into the supplied
 * HttpRequest.
 */
package android.support.v4.media;

import android.content.ComponentName;
import android.content.Context;
import android.media.browse.MediaBrowser;
import android.os.Bundle;
import android.os.Messenger;
import android.support.v4.media.session.MediaSessionCompat;

import app.http.HttpRequest;
import androidx.collection.ArrayMap;
import service.BinderWrapper;

public class b_2 {

    public final a_2 d = new a_2(this);
    public final ArrayMap e = new ArrayMap();
    public MediaSessionCompat.Token h;
    public final Context a;
    public Messenger g;
    public final MediaBrowser b;
    public final Bundle c;
    public BinderWrapper f;

    public b_2(Context context, ComponentName componentName, HttpRequest httpRequest) {
        this.a = context;
        Bundle bundle = new Bundle();
        this.c = bundle;
        // The framework browser receives these hints through the bundle passed on the next lines.
        bundle.putInt("extra_client_version", 1);


        // The request is linked back to this object before its callback is handed to the
        // MediaBrowser.
        httpRequest.impl = this;
        this.b = new MediaBrowser(context, componentName, (f_2) httpRequest.callback, bundle);
    }


}
