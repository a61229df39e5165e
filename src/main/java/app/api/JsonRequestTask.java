/*
 * Runs one JSON request through owner.sendRequest on the current thread and posts the result to
 * the owner's activity. Status-2000 replies go out as LOGIN_TIMEOUT with their msg; all others go
 * out as an ApiResponse tagged successTag under SUCCEED. When showProgress is set, a
 * CLOSE_PROGRESS_BAR message follows on every way out of run().
 */
package app.api;

import com.dorlero.mc_android.base.activity.BaseActivity;

import org.json.JSONObject;

import app.net.ApiResponse;

import app.util2.ResultCode;

public final class JsonRequestTask implements Runnable {
    public final RequestSender owner;
    public final boolean showProgress;
    public final JSONObject params;
    public final int requestCode;
    public final boolean cacheable;
    public final boolean encrypted;
    public final boolean retry;
    public final boolean silent;
    public final String successTag;

    public JsonRequestTask(RequestSender owner, boolean showProgress, JSONObject params, int requestCode, boolean cacheable, boolean encrypted, boolean retry, boolean silent, String successTag) {
        this.owner = owner;
        this.showProgress = showProgress;
        this.params = params;
        this.requestCode = requestCode;
        this.cacheable = cacheable;
        this.encrypted = encrypted;
        this.retry = retry;
        this.silent = silent;
        this.successTag = successTag;
    }

    @Override
    public void run() {
        RequestSender owner = this.owner;
        BaseActivity activity = owner.activity;
        boolean showProgress = this.showProgress;
        String str = "";
        try {
            try {
                // All options, showProgress included, are passed through to sendRequest; this
                // class never shows the bar itself, it only closes it.
                JSONObject params = owner.sendRequest(
                                this.params,
                                this.requestCode,
                                this.cacheable,
                                this.encrypted,
                                this.retry,
                                this.silent,
                                showProgress
                );
                if (app.net.ApiResponse.isStatus2000(params)) {
                    activity.sendHandlerMessage(
                            params.get("msg"),
                            ResultCode.LOGIN_TIMEOUT
                    );
                } else {
                    app.net.ApiResponse apiResponse = new app.net.ApiResponse();
                    apiResponse.body = params;
                    apiResponse.message = this.successTag;
                    activity.sendHandlerMessage(apiResponse, ResultCode.SUCCEED);
                }
                // The early return happens only when there is no bar; with a bar, control falls
                // through to the close below.
                if (!showProgress) return;
            } catch (Exception ex) {
                // Exceptions are printed and swallowed, so no result message is posted for them;
                // only the bar close still follows.
                ex.printStackTrace();
            }
        } catch (Throwable t) {
            // This runs only for Throwables that are not Exceptions, since the inner catch takes
            // every Exception; it closes the bar and then rethrows.
            if (showProgress) {
                activity.sendHandlerMessage(str, ResultCode.CLOSE_PROGRESS_BAR);
            }
            throw t;
        }
        if (showProgress) {
            activity.sendHandlerMessage(str, ResultCode.CLOSE_PROGRESS_BAR);
        }
    }
}
