/*
 * Handles messages for a WebAuthDialog and a TaskDispatcher on the thread of the looper given to
 * the constructor. Each message's obj is a JSON string. Message 1 passes the parsed object to the
 * dispatcher's onSuccess, or reports a parse failure. Message 3 shows a toast, and message 5
 * shows, updates or dismisses a progress dialog, both using the dialog's host context. The toast
 * and the progress dialog sit in static fields of WebAuthDialog, so every handler instance shares
 * them.
 */
package android.support.v4.media;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.SystemClock;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.util.Log;
import android.widget.Toast;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

import app.http.HttpRequest;
import app.task2.TaskDispatcher;
import log.SdkLogger;
import ui.TextUtil;
import util.WebJsonParser;
import web.dialog.WebAuthDialog;

/**
 * Handler of a WebAuthDialog's messages for a TaskDispatcher; a is always 1.
 */
public final class WebAuthDialogHandler extends Handler {
    /**
     * Holds the TaskDispatcher; handleMessage casts it back to that type.
     */
    public final Object b;
    /**
     * Holds the WebAuthDialog whose activityRef supplies the context for toasts and progress
     * dialogs.
     */
    public Object c;
    public final int a;

    public WebAuthDialogHandler(WebAuthDialog dialog, TaskDispatcher dispatcher, Looper looper) {
        // handleMessage runs on the thread that owns this looper.
        super(looper);
        this.a = 1;
        this.c = dialog;
        this.b = dispatcher;
    }


    @Override
    public final void handleMessage(Message message) {
        // The only branch is default, so every value of a reaches the message switch.
        switch (this.a) {
            default:

                TaskDispatcher dispatcher = (TaskDispatcher) this.b;
                // A null or cleared reference makes messages 3 and 5 do nothing.
                Reference weakReference3 = ((WebAuthDialog) this.c).activityRef;
                SdkLogger.debug("openSDK_LOG.TDialog", "--handleMessage--msg.WHAT = " + message.what);
                String data;
                switch (message.what) {
                    case 1:
                        // obj must be a String holding JSON; any other type throws
                        // ClassCastException here.
                        data = (String) message.obj;

                        dispatcher.getClass();
                        try {
                            // lets the JSONException handler below compile
                            if (false) {
                                throw (JSONException) null;
                            }
                            dispatcher.onSuccess(WebJsonParser.parseJson(data));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // On a parse failure, the fixed error text is combined with the
                            // dispatcher's payload and reported with code -4, under the target
                            // name with _H5 appended.
                            String buildErrorMsg1 = TextUtil.withValue("\u670d\u52a1\u5668\u8fd4\u56de\u6570\u636e\u683c\u5f0f\u6709\u8bef!", (String) dispatcher.payload);
                            HttpRequest.getInstance().report(TextUtil.concat(new StringBuilder(), (String) dispatcher.target, "_H5"), SystemClock.elapsedRealtime(), 0L, 0L, -4, buildErrorMsg1);
                        }
                        return;
                    case 2:
                        dispatcher.getClass();
                        return;
                    case 3:
                        // With no live context, no toast is made and obj is never read.
                        if (weakReference3 == null || weakReference3.get() == null) {
                            return;
                        }
                        Context context = (Context) weakReference3.get();
                        data = (String) message.obj;
                        try {
                            JSONObject parseJson = WebJsonParser.parseJson(data);
                            // getInt and getString throw JSONException for a missing key; the
                            // catch below swallows it, so nothing is shown. Type values other than
                            // 0 and 1 are ignored.
                            int i = parseJson.getInt("type");
                            String msg = parseJson.getString("msg");
                            if (i == 0) {
                                // One static Toast is reused: the first message creates it, and
                                // later ones only change its text and duration before showing it
                                // again.
                                Toast toast = WebAuthDialog.toast;
                                if (toast == null) {
                                    WebAuthDialog.toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
                                } else {
                                    toast.setView(toast.getView());
                                    WebAuthDialog.toast.setText(msg);
                                    WebAuthDialog.toast.setDuration(Toast.LENGTH_SHORT);
                                }
                                WebAuthDialog.toast.show();
                            } else if (i == 1) {
                                // Type 1 reuses the toast the same way as type 0, with the long
                                // duration.
                                int duration = Toast.LENGTH_LONG;
                                Toast toast = WebAuthDialog.toast;
                                if (toast == null) {
                                    WebAuthDialog.toast = Toast.makeText(context, msg, duration);
                                } else {
                                    toast.setView(toast.getView());
                                    WebAuthDialog.toast.setText(msg);
                                    WebAuthDialog.toast.setDuration(duration);
                                }
                                WebAuthDialog.toast.show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return;
                    case 5:
                        if (weakReference3 != null && weakReference3.get() != null) {
                            Context dialogContext = (Context) weakReference3.get();
                            data = (String) message.obj;
                            // If either value is null, nothing is parsed and control falls through
                            // to default, which returns.
                            if (!(dialogContext == null || data == null)) {
                                try {
                                    JSONObject parseJson = WebJsonParser.parseJson(data);
                                    // Action 1 shows or updates the progress message, action 0
                                    // hides it, and any other value does nothing.
                                    int action = parseJson.getInt("action");
                                    String string = parseJson.getString("msg");
                                    if (action == 1) {
                                        // While the shared weak reference still holds a dialog, a
                                        // second action 1 only changes its message and reshows it
                                        // if hidden, rather than creating another.
                                        if (WebAuthDialog.sharedActivityRef != null && WebAuthDialog.sharedActivityRef.get() != null) {
                                            ((ProgressDialog) WebAuthDialog.sharedActivityRef.get()).setMessage(string);
                                            if (!((ProgressDialog) WebAuthDialog.sharedActivityRef.get()).isShowing()) {
                                                ((ProgressDialog) WebAuthDialog.sharedActivityRef.get()).show();
                                            }
                                        } else {
                                            ProgressDialog progressDialog = new ProgressDialog(dialogContext);
                                            progressDialog.setMessage(string);
                                            // Only a weak reference is kept, so once the dialog is
                                            // collected the next action 1 builds a new one.
                                            WebAuthDialog.sharedActivityRef = new WeakReference(progressDialog);
                                            progressDialog.show();
                                        }
                                    } else if (action == 0 && WebAuthDialog.sharedActivityRef != null && WebAuthDialog.sharedActivityRef.get() != null && ((ProgressDialog) WebAuthDialog.sharedActivityRef.get()).isShowing()) {
                                        ((ProgressDialog) WebAuthDialog.sharedActivityRef.get()).dismiss();
                                        // Clearing the reference makes the next action 1 create a
                                        // fresh dialog; a dialog that is not showing is left
                                        // referenced.
                                        WebAuthDialog.sharedActivityRef = null;
                                    }
                                    return;
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    return;
                                }
                            }
                        }
                    // Unknown what values end here, as does message 5 without a live context or
                    // data.
                    default:
                        return;
                }
        }
    }
}
