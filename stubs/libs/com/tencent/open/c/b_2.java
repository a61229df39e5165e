/* Stand-in for an outside library that no package registry serves (the QQ open SDK, com.tencent.open): its web view, under the name the app calls it by. */
package com.tencent.open.c;

import android.content.Context;
import android.webkit.WebView;

/** The web view the SDK's authorisation dialog shows its page in. */
public class b_2 extends WebView {
    public b_2(Context context) {
        super(context);
    }
}
