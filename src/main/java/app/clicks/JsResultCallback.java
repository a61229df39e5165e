package app.clicks;

import android.util.Log;
import android.webkit.ValueCallback;

/**
 * Receives what a script run by evaluateJavascript returns. The chain page's show() returns
 * nothing the screen needs, so the value is only logged.
 */
public final class JsResultCallback implements ValueCallback<String> {
    @Override
    public void onReceiveValue(String value) {
        Log.d("JsResultCallback", String.valueOf(value));
    }
}
