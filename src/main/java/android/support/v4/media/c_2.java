/*
 * Subclass of b_2 that adds nothing; e_2 picks it on API 23 through 25.
 */
package android.support.v4.media;

import android.content.ComponentName;
import android.content.Context;

import app.http.HttpRequest;

public class c_2 extends b_2 {


    public c_2(Context context, ComponentName componentName, HttpRequest httpRequest) {
        super(context, componentName, httpRequest);
    }



}
