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

import androidx.appcompat.widget.s1;
import androidx.biometric.h_2;
import androidx.biometric.l_2;
import androidx.fragment.app.c1_2;

import picadapter.PicListAdapter;

import com.bumptech.glide.manager.d_2;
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
import com.nostra13.universalimageloader.core.f_2;
import com.nostra13.universalimageloader.core.g_2;
import com.nostra13.universalimageloader.core.j_2;

import pdfrender.PageRenderHandler;
import pdfrender.PdfState;

import pdfpart.RenderedPart;

import pdferror.PageRenderException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.concurrent.Executors;

import picture.fragments.FriendListView;
import picture.fragments.PictureSelectorFragment;

import org.json.JSONObject;

import region.RegionSelectActivity;

import auth.AuthEvent;

import app.util2.ResultCode;

import logging.Logger2;

import app.callbacks.SharedListener;

import app.net.ApiResponse;

import app.api.RequestSender;

import app.util2.ApiUrls;

import app.util2.AppHelper;

import app.util2.SafeJsonObject;

import net.gartania.RegistBusiness;

import net.melsatia.ActivityResultHelper;

import threadpool.ThreadTask;

import update.download.DownloadCompleteHandler;

import image.loader.QueueOrder;

import picutil.PictureUtils;

import ui.TextUtil;

import sdklog.SdkLogger;

import proxy.InvocationHandler;

import font.TypefaceCallback;

import consumer.ValueConsumer;

import executor.ExecutorThreadFactory;

import recreate.RecreationCallbacks;
import recreate.RecreationHelper;

import drag.DragHelper;

/**
 * Runnable that performs one of several small deferred actions, selected by {@link #action}.
 */
public final class DispatchTask implements Runnable {
    /**
     * Selects the branch in run(). Values 0 to 28 have their own case. Any other value, including
     * the 29 set by the SwipeDismissBehavior constructor, takes the default branch.
     */
    public final int action;
    public final Object param;
    public final Object owner;

    /**
     * The first argument becomes owner and the second becomes param. The four-argument constructor
     * swaps this order.
     */
    public DispatchTask(Object obj, Object obj2, int i) {
        this.action = i;
        this.owner = obj;
        this.param = obj2;
    }

    @Override
    public final void run() {
        int action = this.action;
        switch (action) {
            case 0:
                Splash splash = (Splash) this.owner;
                Activity activity = (Splash) this.param;
                Intent intent = new Intent();
                // The fingerprint lock screen opens only when fingerprint is supported and the
                // lock is on. In every other case the home screen opens.
                if (!splash.isFingerprintSupported() || !splash.isFingerprintLockOn()) {
                    intent.setClass(activity, HomeActivity.class);
                } else {
                    intent.setClass(activity, FingerPrintLockActivity.class);
                }
                splash.startActivity(intent);
                // Finishing the param activity removes it from the back stack, so Back does not
                // return to it.
                activity.finish();
                return;
            case 1:
                ((androidx.biometric.b_2) this.owner).a.Y.M((AuthEvent) this.param);
                return;
            case 2:
                ((h_2) this.owner).b.onCancel((DialogInterface) this.param);
                return;
            case 3:
                ((l_2) ((InvocationHandler) this.owner).delegate).W.M((AuthEvent) this.param);
                return;
            case 4:
                ArrayList awaitingOperations = (ArrayList) this.param;
                c1_2 operation = (c1_2) this.owner;
                // The operation runs only while it is still in the awaiting list. Removing it
                // first means a second task for the same entry does nothing, so the state is
                // applied at most once.
                if (awaitingOperations.contains(operation)) {
                    awaitingOperations.remove(operation);
                    View fragmentView = operation.c.F;
                    operation.a.applyState(fragmentView);
                    return;
                }
                return;
            case 5:
                RegionSelectActivity regionSelect = RegionSelectActivity.getInstance();
                PicListAdapter.prepare();
                regionSelect.ready.set(true);
                d_2 waiter = (d_2) this.owner;
                waiter.b.b = true;
                View waitedView = waiter.a;
                // Removes the draw listener passed as param, so this wait fires only once.
                waitedView.getViewTreeObserver().removeOnDrawListener((d_2) this.param);
                waiter.b.a.clear();
                return;
            case 6:
                boolean popupShowing = ((AutoCompleteTextView) this.param).isPopupShowing();
                com.google.android.material.textfield.h_2 dropdownHelper = (com.google.android.material.textfield.h_2) this.owner;
                ((com.google.android.material.textfield.l_2) dropdownHelper.b).g(popupShowing);
                ((com.google.android.material.textfield.l_2) dropdownHelper.b).i = popupShowing;
                return;
            case 7:
                g_2 engine = (g_2) this.owner;
                j_2 loadTask = (j_2) this.param;
                // Whether the file exists for loadTask.j decides the executor: tasks with a cached
                // file go to engine.c, all others to engine.b.
                boolean cached = engine.a.j.f(loadTask.j).exists();
                f_2 config = engine.a;
                boolean presetExecutor = config.d;
                QueueOrder queueOrder = config.h;
                int priority = config.g;
                int poolSize = config.f;
                // A shut-down executor is replaced with a fresh one from the config's pool size,
                // priority and queue order. This happens only when config.d (for b) or config.e
                // (for c) is false.
                if (!presetExecutor && engine.b.isShutdown()) {
                    engine.b = com.nostra13.universalimageloader.core.DefaultConfigurationFactory.createExecutor(poolSize, priority, queueOrder);
                }
                if (!config.e && engine.c.isShutdown()) {
                    engine.c = com.nostra13.universalimageloader.core.DefaultConfigurationFactory.createExecutor(poolSize, priority, queueOrder);
                }
                if (cached) {
                    engine.c.execute(loadTask);
                    return;
                } else {
                    engine.b.execute(loadTask);
                    return;
                }
            case 8:
                MaterialRefreshLayout materialRefreshLayout = (MaterialRefreshLayout) this.owner;
                materialRefreshLayout.j.addView((View) this.param);
                return;
            case 9:
                PageRenderHandler renderHandler = (PageRenderHandler) this.owner;
                PDFView pdfView = renderHandler.pdfView;
                RenderedPart part = (RenderedPart) this.param;
                // Only the first part after LOADED moves the state to SHOWN. Any other state is
                // left alone.
                if (pdfView.t == PdfState.LOADED) {
                    pdfView.t = PdfState.SHOWN;
                }
                if (part.thumbnail) {
                    androidx.media.b_2 cache = pdfView.e;
                    // The thumbnail list holds at most 6 parts. When it is full, the oldest part
                    // is removed and its bitmap recycled before the new part is added. All of this
                    // happens under the list's own lock.
                    synchronized (cache.a) {
                        if (((ArrayList) cache.a).size() >= 6) {
                            ((RenderedPart) ((ArrayList) cache.a).remove(0)).bitmap.recycle();
                        }
                        ((ArrayList) cache.a).add(part);
                    }
                } else {
                    pdfView.e.d(part);
                }
                pdfView.invalidate();
                return;
            case 10:
                PageRenderException renderError = (PageRenderException) this.param;
                Log.e("PDFView", "Cannot open page ".concat(String.valueOf(renderError.getPage())), renderError.getCause());
                return;
            case 11:
                ThreadTask threadTask = (ThreadTask) this.owner;
                // onSuccess runs before onComplete. The failure case below only logs before
                // calling onComplete, so onComplete runs on both paths.
                threadTask.onSuccess(this.param);
                threadTask.onComplete();
                return;
            case 12:
                ThreadTask threadTask2 = (ThreadTask) this.owner;
                Throwable error = (Throwable) this.param;
                Log.e("ThreadUtils", "onFail: ", error);
                threadTask2.onComplete();
                return;
            case 13:
                InvocationHandler invocationHandler = (InvocationHandler) this.param;
                Typeface typeface = (Typeface) this.owner;
                TypefaceCallback typefaceCallback = (TypefaceCallback) invocationHandler.delegate;
                // With no callback delegate, the typeface is dropped.
                if (typefaceCallback != null) {
                    typefaceCallback.onTypefaceReady(typeface);
                    return;
                }
                return;
            case 14:
                ((ValueConsumer) this.param).accept(this.owner);
                return;
            case 15:
                CertificateFirstStepActivity certificateFirstStepActivity = (CertificateFirstStepActivity) this.owner;
                Executors.newFixedThreadPool(5);
                String imageId = (String) this.param;
                int serviceId = ApiUrls.lookupCode("URL_DOWNCUSTIMG");
                // The sequence number pairs this request with its reply. The wait and the poll
                // both use the same serviceId and sequence.
                int sequence = AppHelper.nextSequence();
                HeaderFileSocketClient.getIntance().sendDownCustImgId(2, imageId, sequence);
                ReqQuere.waitDownLoadNotify(serviceId, sequence);
                certificateFirstStepActivity.loadedImageBytes = ReqQuere.pollSignerByServiceId(serviceId, sequence).payload;
                return;
            case 16:
                s1 listener = (s1) this.owner;
                TextView idNoEdit = ((CertificateFirstStepActivity) listener.b).idNoEdit;
                String idNo = (String) this.param;
                idNoEdit.setText(idNo.toUpperCase());
                ((CertificateFirstStepActivity) listener.b).idNoEdit.setSelection(idNo.length());
                return;
            case 17:
                Object context = this.param;
                SharedListener.getInstance();
                // Duration 0 is Toast.LENGTH_SHORT. The application context is used, not the
                // passed context itself.
                Toast.makeText(((Context) context).getApplicationContext(), (String) this.owner, 0).show();
                PictureUtils.lastToastText = (String) this.owner;
                return;
            case 18:
                ((DownloadCompleteHandler) this.owner).onFileDownloaded((File) this.param);
                return;
            case 19:
                ExecutorThreadFactory threadFactory = (ExecutorThreadFactory) this.owner;
                if (threadFactory.preventNetwork) {
                    // Set before running the task. With penaltyDeath, any network access detected
                    // on this thread ends the process.
                    StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyDeath().build());
                }
                try {
                    ((Runnable) this.param).run();
                    return;
                } catch (Throwable throwable) {
                    // Level 6 is Log.ERROR. Throwables from the task are caught here and never
                    // leave the thread, whether or not they are logged.
                    if (Log.isLoggable("GlideExecutor", 6)) {
                        Log.e("GlideExecutor", "Request threw uncaught throwable", throwable);
                    }
                    return;
                }
            case 20:
                ((FriendListView) this.owner).onSelectResult((ArrayList) this.param);
                return;
            case 21:
                MagicalView magicalView = ((PictureSelectorFragment) this.owner).magicalView;
                int[] position = (int[]) this.param;
                // param must hold at least two ints: the first and second are passed to k.
                magicalView.k(position[0], position[1]);
                return;
            case 22:
                RegistBusiness registBusiness = (RegistBusiness) this.owner;
                JSONObject request = (JSONObject) this.param;
                // The progress bar shown here is closed in the finally block on every path,
                // including exceptions.
                registBusiness.activity.sendHandlerMessage("正在复制证件，请稍候...", ResultCode.SHOW_PROGRESS_BAR);
                SafeJsonObject success = RequestSender.successJson("复制证件成功");
                try {
                    String string = request.getString("INFOID");
                    String string2 = request.getString("NEWINFOID");
                    String string3 = request.getString("ORGID");
                    // A false return becomes a timeout failure result. A missing INFOID, NEWINFOID
                    // or ORGID key throws and leads to the generic failure below.
                    if (!HeaderFileSocketClient.getIntance().sendCopyCard(string, string2, string3)) {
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
                    registBusiness.activity.sendHandlerMessage("", ResultCode.CLOSE_PROGRESS_BAR);
                }
            case 23:
                Handler handler = (androidx.biometric.i_2) this.owner;
                String imagePath = (String) this.param;
                Bitmap scaledBitmap;
                // decode the image scaled down so that its long side is at most 140 pixels
                if (!TextUtils.isEmpty(imagePath)) {
                    BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
                    boundsOptions.inJustDecodeBounds = true;
                    try {
                        BitmapFactory.decodeFile(imagePath, boundsOptions);
                    } catch (OutOfMemoryError e2) {
                        e2.printStackTrace();
                    }
                    int width = boundsOptions.outWidth;
                    int height = boundsOptions.outHeight;
                    // outWidth and outHeight are -1 when the bounds could not be read. Such files
                    // give a null bitmap and the failure message.
                    if (!boundsOptions.mCancel && width != -1 && height != -1) {
                        int longSide = width > height ? width : height;
                        boundsOptions.inPreferredConfig = Bitmap.Config.RGB_565;
                        if (longSide > 140) {
                            // sample size aiming at about 140 * 140 pixels
                            int ratio = (int) Math.ceil(Math.sqrt((double) width * height / 19600));
                            int sampleSize;
                            if (ratio <= 8) {
                                // Finds the smallest power of two that is at least ratio. A ratio
                                // of 7 gives 1, 2, 4, then stops at 8.
                                for (sampleSize = 1; sampleSize < ratio; sampleSize <<= 1) {
                                }
                            } else {
                                // Above 8, ratio is rounded up to a multiple of 8. A ratio of 25
                                // gives (25 + 7) / 8 * 8 = 32.
                                sampleSize = (ratio + 7) / 8 * 8;
                            }
                            boundsOptions.inSampleSize = sampleSize;
                        }
                        boundsOptions.inJustDecodeBounds = false;
                        try {
                            scaledBitmap = BitmapFactory.decodeFile(imagePath, boundsOptions);
                        } catch (OutOfMemoryError e2) {
                            e2.printStackTrace();
                            scaledBitmap = null;
                        }
                        if (scaledBitmap != null) {
                            // After a full decode, outWidth and outHeight give the sampled size. A
                            // matrix scale is applied only when sampling left the long side above
                            // 140. For 300 x 100: ratio 2, sampled to 150 x 50, then scaled by 140
                            // / 150 to about 140 x 47.
                            int decodedWidth = boundsOptions.outWidth;
                            int decodedHeight = boundsOptions.outHeight;
                            if ((decodedWidth <= decodedHeight ? decodedHeight : decodedWidth) > 140) {
                                Matrix matrix = new Matrix();
                                int bitmapWidth = scaledBitmap.getWidth();
                                int bitmapHeight = scaledBitmap.getHeight();
                                float scale = (float) 140 / (bitmapWidth <= bitmapHeight ? bitmapHeight : bitmapWidth);
                                matrix.postScale(scale, scale);
                                scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(),
                                        scaledBitmap.getHeight(), matrix, true);
                            }
                        } else {
                            scaledBitmap = null;
                        }
                    } else {
                        scaledBitmap = null;
                    }
                } else {
                    scaledBitmap = null;
                }
                if (scaledBitmap != null) {
                    // The bounds pass below reads the original file, not the scaled bitmap. The
                    // scaled bitmap is written out only when either original side exceeds 140.
                    // Otherwise the original path is reported as it is.
                    String tempDir = Environment.getExternalStorageDirectory() + "/tmp/";
                    String buildName = TextUtil.buildName("share2qq_temp", Logger2.fileNameOf(imagePath), ".jpg");
                    boolean outOfBound = false;
                    if (!TextUtils.isEmpty(imagePath)) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        try {
                            BitmapFactory.decodeFile(imagePath, options);
                        } catch (OutOfMemoryError e2) {
                            e2.printStackTrace();
                        }
                        int outWidth = options.outWidth;
                        int outHeight = options.outHeight;
                        if (!options.mCancel && outWidth != -1 && outHeight != -1) {
                            int longSide = outWidth > outHeight ? outWidth : outHeight;
                            int shortSide = outWidth >= outHeight ? outHeight : outWidth;
                            SdkLogger.d("openSDK_LOG.AsynScaleCompressImage", "longSide=" + longSide + "shortSide=" + shortSide);
                            options.inPreferredConfig = Bitmap.Config.RGB_565;
                            if (longSide > 140 || shortSide > 140) {
                                outOfBound = true;
                            }
                        }
                    }
                    if (!outOfBound) {
                        SdkLogger.d("openSDK_LOG.AsynScaleCompressImage", "not out of bound,not compress!");
                    } else {
                        SdkLogger.d("openSDK_LOG.AsynScaleCompressImage", "out of bound,compress!");
                        File dir = new File(tempDir);
                        if (!dir.exists()) {
                            dir.mkdirs();
                        }
                        // The target name is built from the source file name. An existing file
                        // with that name is deleted first, so an older copy is replaced.
                        imagePath = new StringBuffer(tempDir).append(buildName).toString();
                        File destFile = new File(imagePath);
                        if (destFile.exists()) {
                            destFile.delete();
                        }
                        try {
                            FileOutputStream stream = new FileOutputStream(destFile);
                            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
                            stream.flush();
                            stream.close();
                            scaledBitmap.recycle();
                        } catch (FileNotFoundException e2) {
                            e2.printStackTrace();
                            // A failed write nulls the path, which turns into message 102.
                            imagePath = null;
                        } catch (IOException e2) {
                            e2.printStackTrace();
                            imagePath = null;
                        }
                    }
                    SdkLogger.d("openSDK_LOG.AsynScaleCompressImage", "-->destFilePath: ".concat(String.valueOf(imagePath)));
                    if (imagePath != null) {
                        // Message 101 carries the result path in obj. Message 102 with arg1 3
                        // covers every failure: empty path, unreadable or undecodable file, and
                        // write errors.
                        Message doneMessage = handler.obtainMessage(101);
                        doneMessage.obj = imagePath;
                        handler.sendMessage(doneMessage);
                        return;
                    }
                }
                Message failMessage = handler.obtainMessage(102);
                failMessage.arg1 = 3;
                handler.sendMessage(failMessage);
                return;
            case 24:
                ((ActivityResultHelper) this.param).onError((Exception) this.owner);
                return;
            case 25:
                ((ActivityResultHelper) this.param).onResult(this.owner);
                return;
            case 26:
                ((RecreationCallbacks) this.param).currentActivity = this.owner;
                return;
            case 27:
                ((Application) this.param).unregisterActivityLifecycleCallbacks((RecreationCallbacks) this.owner);
                return;
            case 28:
                Object stopTarget = this.owner;
                Object receiver = this.param;
                try {
                    // Uses performStopWithReason when it is set and falls back to performStop
                    // otherwise. In both calls the flag is Boolean.FALSE.
                    Method method = RecreationHelper.performStopWithReason;
                    if (method != null) {
                        method.invoke(receiver, stopTarget, Boolean.FALSE, "AppCompat recreation");
                        return;
                    } else {
                        RecreationHelper.performStop.invoke(receiver, stopTarget, Boolean.FALSE);
                        return;
                    }
                } catch (RuntimeException e) {
                    // Only an exact RuntimeException whose message starts with "Unable to stop" is
                    // rethrown. Subclasses and other messages are swallowed, and any other
                    // Throwable is only logged.
                    if (e.getClass() == RuntimeException.class && e.getMessage() != null && e.getMessage().startsWith("Unable to stop")) {
                        throw e;
                    }
                    return;
                } catch (Throwable t) {
                    Log.e("ActivityRecreator", "Exception while invoking performStopActivity", t);
                    return;
                }
            default:
                DragHelper dragHelper = ((SwipeDismissBehavior) this.owner).a;
                // The task reposts itself on the view's animation timing for as long as settling
                // continues. It stops when the helper is null or continueSettling returns false.
                if (dragHelper != null && dragHelper.continueSettling()) {
                    View view = (View) this.param;
                    view.postOnAnimation(this);
                    return;
                }
                return;
        }
    }

    // The extra flag only selects the argument order: the first object becomes the parameter.
    public DispatchTask(Object obj, Object obj2, int i, boolean z) {
        this.action = i;
        this.param = obj;
        this.owner = obj2;
    }

    /**
     * Always action 4. The controller argument is not stored.
     */
    public DispatchTask(androidx.fragment.app.j_2 controller, ArrayList awaitingOperations, c1_2 operation) {
        this.action = 4;
        this.param = awaitingOperations;
        this.owner = operation;
    }

    /**
     * Always action 24: the exception becomes owner and the callback becomes param. The call
     * argument is not stored.
     */
    public DispatchTask(Exception exception, okhttp3.Call call, ActivityResultHelper callback) {
        this.action = 24;
        this.param = callback;
        this.owner = exception;
    }

    /**
     * Action 29 has no case of its own, so it runs the default branch. The boolean is not used.
     */
    public DispatchTask(SwipeDismissBehavior behavior, View view, boolean z) {
        this.action = 29;
        this.owner = behavior;
        this.param = view;
    }
}
