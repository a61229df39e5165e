/*
 * Shows a full-screen dialog whose only content is webView, which loads the constructor's url once
 * onCreate runs. The constructor keeps the activity through a weak reference and packs the url
 * into a TaskDispatcher held as shareParams. onCreate uses the inherited bridge as the chrome
 * client and registers an SdkJsInterface in the inherited jsContext before loading. The view is
 * left invisible once loading starts.
 */
package web.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.ref.WeakReference;

import auth.AuthEvent;
import app.task2.TaskDispatcher;
import app.clicks.WebViewClientImpl;

public final class WebAuthDialog extends BaseWebDialog {
    /**
     * One static params instance is shared by every dialog's webView; each onCreate assigns it
     * after loading begins.
     */
    public static final FrameLayout.LayoutParams MATCH_PARENT_PARAMS = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    public static WeakReference sharedActivityRef;
    public final WeakReference activityRef;
    public final String url;
    public final TaskDispatcher shareParams;

    public FrameLayout container;
    public static Toast toast = null;
    public com.tencent.open.c.b_2 webView;

    public WebAuthDialog(Activity activity, String url, AuthEvent requestParams) {
        super(activity);
        // Held weakly, so the dialog does not by itself keep the activity alive.
        this.activityRef = new WeakReference<>(activity);
        this.url = url;
        TaskDispatcher dispatcher = new TaskDispatcher(18, false);
        WeakReference<Activity> activityWeakReference = new WeakReference<>(activity);
        dispatcher.target = "";
        // The url travels as the dispatcher's payload.
        dispatcher.payload = url;

        shareParams = dispatcher;
        Looper looper = activity.getMainLooper();
        android.support.v4.media.WebAuthDialogHandler handler = new android.support.v4.media.WebAuthDialogHandler(this, shareParams, looper);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this comes ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        Context context = (Context) activityRef.get();
        TextView textView = new TextView(context);
        textView.setText("test");
        // This one params object is given to both webView and container, so the centred gravity
        // set on it below applies to both.
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(-1, -1);
        webView = new com.tencent.open.c.b_2((Context) activityRef.get());
        webView.setLayoutParams(frameParams);
        container = new FrameLayout((Context) activityRef.get());
        frameParams.gravity = Gravity.CENTER;
        container.setLayoutParams(frameParams);
        container.addView(webView);
        setContentView(container);

        this.webView.setVerticalScrollBarEnabled(false);
        this.webView.setHorizontalScrollBarEnabled(false);
        this.webView.setWebViewClient(new WebViewClientImpl(1, this));
        this.webView.setWebChromeClient(bridge);
        this.webView.clearFormData();

        WebSettings ws = this.webView.getSettings();
        // Without settings the method stops here, so the JavaScript interface is never registered
        // and the url is never loaded.
        if (ws == null) {
            return;
        }
        ws.setSavePassword(false);
        ws.setSaveFormData(false);
        ws.setCacheMode(WebSettings.LOAD_DEFAULT);
        ws.setNeedInitialFocus(false);
        ws.setBuiltInZoomControls(true);
        ws.setSupportZoom(true);
        ws.setRenderPriority(WebSettings.RenderPriority.HIGH);
        ws.setJavaScriptEnabled(true);
        // The database path is set only while the activity is still reachable; it uses the
        // application context's private databases directory.
        if (activityRef.get() != null) {
            ws.setDatabaseEnabled(true);
            ws.setDatabasePath(((Context) activityRef.get()).getApplicationContext().getDir("databases", 0).getPath());
        }

        ws.setDomStorageEnabled(true);
        // jsContext exists only because super.onCreate ran above; the interface is registered as
        // sdk_js_if before the page loads.
        jsContext.objects.put("sdk_js_if", new SdkJsInterface());
        this.webView.loadUrl(this.url);
        // Once loading has started, the view switches to the shared match-parent params and is
        // hidden.
        this.webView.setLayoutParams(MATCH_PARENT_PARAMS);
        this.webView.setVisibility(View.INVISIBLE);
        this.webView.getSettings().setSavePassword(false);
    }

}
