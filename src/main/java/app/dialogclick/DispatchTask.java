/*
 * Runs one of several deferred actions chosen by an integer code, using an owner object and a
 * parameter object whose types depend on that code. run() casts both fields to the types its
 * branch expects, then acts: it picks the screen to open after the splash screen, finishes a
 * thread task, fetches image bytes over the socket client, upper-cases typed ID text, forwards a
 * downloaded file, sends a copy-card request with progress-bar messages, or delivers a result to a
 * helper. The casts are unchecked, so a caller must pair each code with matching objects or run()
 * throws ClassCastException.
 */
package app.dialogclick;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.InputTextWatcher;


import com.cjj.MaterialRefreshLayout;
import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.dorlero.mc_android.activity.Splash;
import com.dorlero.mc_android.activity.main.HomeActivity;
import com.dorlero.mc_android.activity.regist.CertificateFirstStepActivity;
import com.dorlero.mc_android.activity.systemSettings.FingerPrintLockActivity;
import com.dorlero.mc_android.message.socket.HeaderFileSocketClient;
import com.dorlero.mc_android.message.socket.ReqQuere;
import com.luck.picture.lib.magical.MagicalView;




import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.concurrent.Executors;


import org.json.JSONObject;



import app.util2.ResultCode;


import app.callbacks.SharedListener;

import app.net.ApiResponse;
import app.net.RequestState;

import app.api.RequestSender;

import app.util2.ApiUrls;

import app.util2.AppHelper;

import app.util2.SafeJsonObject;

import net.gartania.RegistBusiness;

import net.melsatia.ActivityResultHelper;

import threadpool.ThreadTask;

import update.download.DownloadCompleteHandler;

import image.loader.QueueOrder;


import ui.TextUtil;








/**
 * Runnable that performs one of several small deferred actions, selected by {@link #action}.
 */
public final class DispatchTask implements Runnable {
    /**
     * Selects the branch in run(). Values 0, 11, 12, 15, 16, 18, 22 and 25 have their own case;
     * any other value does nothing.
     */
    public final int action;
    /**
     * Payload whose type depends on action: Throwable for 12, String for 15 and 16, File for 18,
     * JSONObject for 22, ActivityResultHelper for 25, and the splash activity to finish for 0.
     */
    public final Object param;
    /**
     * Object the action works on, except in case 25, where it is the argument handed to the helper
     * held in param.
     */
    public final Object owner;

    /**
     * Owner comes first here, while the four-argument constructor takes param first.
     */
    public DispatchTask(Object owner, Object param, int action) {
        this.action = action;
        this.owner = owner;
        this.param = param;
    }

    @Override
    public final void run() {
        int action = this.action;
        switch (action) {
            case 0:
                Splash splash = (Splash) this.owner;
                Activity activity = (Splash) this.param;
                Intent intent = new Intent();
                // Home is chosen unless fingerprint is both supported and locked on; for example,
                // supported but lock off still opens HomeActivity.
                if (!splash.isFingerprintSupported() || !splash.isFingerprintLockOn()) {
                    intent.setClass(activity, HomeActivity.class);
                } else {
                    intent.setClass(activity, FingerPrintLockActivity.class);
                }
                splash.startActivity(intent);
                // The activity held in param is finished after the launch, so going back does not
                // return to it.
                activity.finish();
                return;
            case 11:
                ThreadTask threadTask = (ThreadTask) this.owner;
                // onSuccess runs before unregister. The failure case below only logs before
                // calling unregister, so unregister runs on both paths.
                threadTask.onSuccess(this.param);
                threadTask.unregister();
                return;
            case 12:
                ThreadTask threadTask2 = (ThreadTask) this.owner;
                Throwable error = (Throwable) this.param;
                Log.e("ThreadUtils", "onFail: ", error);
                // The error is only logged under the "ThreadUtils" tag; no callback on the task is
                // told of the failure.
                threadTask2.unregister();
                return;
            case 15:
                CertificateFirstStepActivity certificateFirstStepActivity = (CertificateFirstStepActivity) this.owner;
                Executors.newFixedThreadPool(5);
                String imageId = (String) this.param;
                int serviceId = ApiUrls.lookupCode("URL_DOWNCUSTIMG");
                // The sequence number pairs this request with its reply: its waiter is queued
                // before the request goes out.
                int sequence = AppHelper.nextSequence();
                RequestState waiter = ReqQuere.initAndAddSigner(serviceId, sequence);
                HeaderFileSocketClient.getIntance().sendDownCustImgId(2, imageId, sequence);
                ReqQuere.waitNotify(waiter);
                // waiter.data is read only after waitNotify returns for the same waiter that was
                // queued, and it is stored on the activity as is, with no null check.
                certificateFirstStepActivity.loadedImageBytes = waiter.data;
                return;
            case 16:
                InputTextWatcher listener = (InputTextWatcher) this.owner;
                TextView idNoEdit = ((CertificateFirstStepActivity) listener.target).idNoEdit;
                String idNo = (String) this.param;
                idNoEdit.setText(idNo.toUpperCase());
                ((CertificateFirstStepActivity) listener.target).idNoEdit.setSelection(idNo.length());
                return;
            case 18:
                ((DownloadCompleteHandler) this.owner).onFileDownloaded((File) this.param);
                return;
            case 22:
                RegistBusiness registBusiness = (RegistBusiness) this.owner;
                JSONObject request = (JSONObject) this.param;
                // The progress bar opens before any network work; the finally block below closes
                // it on every exit from this case.
                registBusiness.activity.sendHandlerMessage("正在复制证件，请稍候...", ResultCode.SHOW_PROGRESS_BAR);
                // Starts as the success body and is replaced by an error body only when
                // sendCopyCard returns false.
                SafeJsonObject success = RequestSender.successJson("复制证件成功");
                try {
                    // getString throws if a key is missing, which sends control to the catch block
                    // and its generic failure body.
                    String infoId = request.getString("INFOID");
                    String newInfoId = request.getString("NEWINFOID");
                    String orgId = request.getString("ORGID");
                    if (!HeaderFileSocketClient.getIntance().sendCopyCard(infoId, newInfoId, orgId)) {
                        success = RequestSender.errorJson("连接服务器超时,请检查网络是否设置正常");
                    }
                    ApiResponse apiResponse = new ApiResponse();
                    apiResponse.body = success;
                    apiResponse.message = "RegistBussiness.sendCopyCard";
                    // The message code is SUCCEED even for failures. Success or failure travels
                    // inside apiResponse.body.
                    registBusiness.activity.sendHandlerMessage(apiResponse, ResultCode.SUCCEED);
                    return;
                } catch (Exception unused) {
                    ApiResponse apiResponse2 = new ApiResponse();
                    apiResponse2.body = RequestSender.errorJson("操作失败！");
                    apiResponse2.message = "RegistBussiness.sendCopyCard";
                    registBusiness.activity.sendHandlerMessage(apiResponse2, ResultCode.SUCCEED);
                    return;
                } finally {
                    // This runs after either return above, so the close message always follows the
                    // result message.
                    registBusiness.activity.sendHandlerMessage("", ResultCode.CLOSE_PROGRESS_BAR);
                }
            case 25:
                ((ActivityResultHelper) this.param).onResult(this.owner);
                return;
        }
    }

    // The extra flag only selects the argument order: the first object becomes the parameter.
    public DispatchTask(Object param, Object owner, int action, boolean flag) {
        this.action = action;
        this.param = param;
        this.owner = owner;
    }
}
