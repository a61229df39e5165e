/*
 * Decides what to do once a share image has been fetched. On success it stores the local path in
 * the share parameters. Otherwise it still launches the share if either image source was given,
 * and it fails only when both are empty. All inputs are captured once in the constructor;
 * handleImageResult reads them and hands activity, parameters and callback to
 * ShareLauncher.launchShare.
 */
package app.share;

import net.melsatia.CallResult;
import net.melsatia.JsonCallback;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import app.http.ShareManager;

import log.SdkLogger;

public final class QQShareRequest {

    public final Bundle params;
    public final ShareLauncher sharer;
    public final Activity activity;
    public final String imageUrl;
    public final JsonCallback listener;
    public final String localImagePath;

    public final int shareType;

    /**
     * The last argument becomes shareType, and no value is checked here.
     */
    public QQShareRequest(
            ShareLauncher sharer,
            Bundle params,
            String imageUrl,
            String localImagePath,
            JsonCallback callback,
            Activity activity,
            int i) {
        this.shareType = i;
        this.sharer = sharer;
        this.params = params;
        this.imageUrl = imageUrl;
        this.localImagePath = localImagePath;
        this.listener = callback;
        this.activity = activity;
    }

    /**
     * A result of 0 means success, and any other value counts as failure of the image step.
     * Example: result 3 with imageUrl "" and localImagePath null gives the failure path, while
     * result 3 with a non-empty imageUrl still launches without imageLocalUrl.
     */
    public final void handleImageResult(int result, String localUrl) {
        boolean isEmpty = false;
        // Case 0 and every other shareType run the same steps.
        switch (this.shareType) {
            case 0:
                ShareLauncher sharer = this.sharer;
                Activity activity = this.activity;
                JsonCallback listener = this.listener;
                Bundle params = this.params;
                if (result == 0) {
                    // Writes into the Bundle given to the constructor, so the caller's object
                    // gains the imageLocalUrl key.
                    params.putString("imageLocalUrl", localUrl);
                } else {
                    isEmpty = TextUtils.isEmpty(this.imageUrl) && TextUtils.isEmpty(this.localImagePath);
                }
                if (!isEmpty) {
                    sharer.launchShare(activity, params, listener);
                    return;
                }
                // The error log is written only when a callback exists, but the report below runs
                // either way.
                if (listener != null) {
                     CallResult sharedUiv = new CallResult(-6, "获取分享图片失败!");
                      listener.onFailure(sharedUiv);
                      SdkLogger.error("openSDK_LOG.QQShare", "shareToMobileQQ -- error: ".concat("获取分享图片失败!"));
                }

                 ShareManager.getInstance();
                 // Sends the failure to ShareManager with a timestamp from elapsedRealtime, which
                 // does not jump when the wall clock changes.
                 ShareManager.report(1, "YOUR_QQ_APP_ID", String.valueOf(0), Long.valueOf(SystemClock.elapsedRealtime()), "获取分享图片失败!");
                return;
            default:
                ShareLauncher sharer7 = this.sharer;
                Activity activity7 = this.activity;
                JsonCallback listener7 = this.listener;
                Bundle params7 = this.params;
                if (result == 0) {
                    params7.putString("imageLocalUrl", localUrl);
                } else {
                    isEmpty = TextUtils.isEmpty(this.imageUrl) && TextUtils.isEmpty(this.localImagePath);
                }
                if (!isEmpty) {
                    sharer7.launchShare(activity7, params7, listener7);
                    return;
                }
                if (listener7 != null) {
                    CallResult sharedUiv7 = new CallResult(-6, "获取分享图片失败!");
                    listener7.onFailure(sharedUiv7);
                    SdkLogger.error("openSDK_LOG.QQShare", "shareToMobileQQ -- error: ".concat("获取分享图片失败!"));
                }
                ShareManager.getInstance();
                ShareManager.report(1, "YOUR_QQ_APP_ID", String.valueOf(0), Long.valueOf(SystemClock.elapsedRealtime()), "获取分享图片失败!");
                return;
        }
    }
}
