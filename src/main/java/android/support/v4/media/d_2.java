/*
 * Final subclass of c_2 that adds nothing; e_2 picks it on API 26 and up.
 */
package android.support.v4.media;

import android.content.ComponentName;
import android.content.Context;

import app.http.HttpRequest;

public final class d_2 extends c_2 {
    public d_2(Context context, ComponentName componentName, HttpRequest httpRequest) {
        super(context, componentName, httpRequest);
    }
}
