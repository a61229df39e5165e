/*
 * Sends JSON requests over the socket and hands back the replies. Every asynchronous overload
 * funnels into the eight-argument sendRequest. That method submits a JsonRequestTask to the shared
 * pool and returns at once, and the task reports through the activity's handler. The synchronous
 * sendRequest optionally wraps the params in an encrypted envelope, then blocks in awaitReply.
 * awaitReply pairs a ReqQuere waiter with the send and waits up to 30 seconds. The upload tasks
 * reuse awaitReply with their own send step. Failures come back as ordinary 9999 bodies, so
 * callers branch on status rather than catching exceptions.
 */
package app.api;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.application.SystemApplication;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.message.socket.ReqQuere;
import com.dorlero.mc_android.message.socket.SocketClient;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;
import java.util.function.BooleanSupplier;

import androidx.media.UserSession;
import app.net.RequestState;
import app.util2.ResultCode;
import app.util2.SafeJsonObject;
import crypto2.CryptoUtil;

/**
 * 请求发送：把请求参数发到服务器，等待应答，再把应答交给界面处理
 */
public class RequestSender {
    // 所有请求共用的线程池
    public static final ExecutorService POOL = Executors.newCachedThreadPool();

    /**
     * Every instance shares one cached pool, which grows threads on demand and reuses idle ones.
     */
    public final ExecutorService executor = POOL;
    /**
     * Receives handler messages; it may be null for synchronous calls, which then skip the
     * progress bar.
     */
    public BaseActivity activity;

    public RequestSender() {
    }

    public RequestSender(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * 固定密钥（未登录时加密请求用）
     */
    public static String fixedKey() {
        // A key read from a string resource, so the same for every install, for requests sent
        // before a session key exists.
        return SystemApplication.getInstance().getString(R.string.socket_des_key);
    }

    /**
     * 生成应答体 {"status":status,"msg":msg}
     */
    public static SafeJsonObject toBody(String status, String msg) {
        // If a put throws, the body is still returned with whatever keys were set.
        SafeJsonObject body = new SafeJsonObject();
        try {
            body.put("status", status);
            body.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body;
    }

    /**
     * 成功的应答体
     */
    public static SafeJsonObject toBody(String msg) {
        // Status "1000" marks success and errorJson's "9999" marks failure, as in
        // {"status":"9999","msg":...}.
        return successJson(msg);
    }

    public static SafeJsonObject successJson(String msg) {
        return toBody("1000", msg);
    }

    public static SafeJsonObject errorJson(String msg) {
        return toBody("9999", msg);
    }

    /**
     * 异步请求：在线程池中发送，应答通过activity.sendHandlerMessage返回
     */
    public void sendRequest(JSONObject params, int code, String tag, boolean cacheable, boolean encrypted,
                            boolean fixedKey, boolean silent, boolean showProgress) {
        // Returns at once; the sending and the reply delivery happen in the task on a pool thread.
        this.executor.submit(new JsonRequestTask(this, showProgress, params, code, cacheable, encrypted,
                fixedKey, silent, tag));
    }

    public void sendRequest(JSONObject params, int code, String tag, boolean cacheable, boolean encrypted,
                            boolean fixedKey, boolean showProgress) {
        // Fills silent with false.
        sendRequest(params, code, tag, cacheable, encrypted, fixedKey, false, showProgress);
    }

    public void send(JSONObject params, int code, String tag, boolean cacheable, boolean encrypted,
                     boolean fixedKey, boolean silent, boolean showProgress) {
        sendRequest(params, code, tag, cacheable, encrypted, fixedKey, silent, showProgress);
    }

    /**
     * 不显示进度条的请求
     */
    public void sendRequest(JSONObject params, int code, String tag, boolean cacheable, boolean encrypted,
                            boolean fixedKey) {
        // Not silent and without a progress bar.
        sendRequest(params, code, tag, cacheable, encrypted, fixedKey, false, false);
    }

    public void send(JSONObject params, int code, String tag, boolean cacheable, boolean encrypted,
                     boolean fixedKey) {
        sendRequest(params, code, tag, cacheable, encrypted, fixedKey);
    }

    public void send(JSONObject params, int code, String tag, boolean cacheable, boolean encrypted,
                     boolean fixedKey, boolean showProgress) {
        sendRequest(params, code, tag, cacheable, encrypted, fixedKey, showProgress);
    }

    public void postRequest(JSONObject params, int code, String tag, boolean cacheable, boolean encrypted,
                            boolean fixedKey, boolean showProgress) {
        sendRequest(params, code, tag, cacheable, encrypted, fixedKey, showProgress);
    }

    /**
     * 只指定是否加密、是否用固定密钥的请求，显示进度条
     */
    public void sendSimpleRequest(JSONObject params, int code, String tag, boolean encrypted, boolean fixedKey) {
        // Never cacheable and never silent, and always shows progress.
        sendRequest(params, code, tag, false, encrypted, fixedKey, false, true);
    }

    public void sendRequest(JSONObject params, int code, String tag, boolean encrypted, boolean fixedKey) {
        sendSimpleRequest(params, code, tag, encrypted, fixedKey);
    }

    public void request(JSONObject params, int code, String tag, boolean cacheable, boolean encrypted,
                        boolean fixedKey, boolean silent, boolean showProgress) {
        sendRequest(params, code, tag, cacheable, encrypted, fixedKey, silent, showProgress);
    }

    public void c(JSONObject params, int code, String tag, boolean encrypted, boolean fixedKey) {
        sendSimpleRequest(params, code, tag, encrypted, fixedKey);
    }

    public void postRequest(JSONObject params, int code, String tag, boolean cacheable, boolean encrypted,
                            boolean fixedKey, boolean silent, boolean showProgress) {
        sendRequest(params, code, tag, cacheable, encrypted, fixedKey, silent, showProgress);
    }

    public void postRequest(JSONObject params, int code, String tag, boolean encrypted, boolean fixedKey) {
        sendSimpleRequest(params, code, tag, encrypted, fixedKey);
    }

    public void sendRequestWithOptions(JSONObject params, int code, String tag, boolean cacheable, boolean encrypted,
                                       boolean fixedKey, boolean silent, boolean showProgress) {
        sendRequest(params, code, tag, cacheable, encrypted, fixedKey, silent, showProgress);
    }

    public void sendRequestWithOptions(JSONObject params, int code, String tag, boolean cacheable, boolean encrypted,
                                       boolean fixedKey, boolean showProgress) {
        sendRequest(params, code, tag, cacheable, encrypted, fixedKey, showProgress);
    }

    /**
     * 上传商品图片（isDetail: 详情图片）
     */
    public void uploadPictures(boolean isDetail, int productId, String tag, java.util.ArrayList images) {
        // Picture uploads run on the same pool as plain requests.
        this.executor.submit(new UploadMerchantPicsTask(this, isDetail, productId, images, tag));
    }

    public void sendUpload(Boolean isDetail, int productId, String tag, java.util.ArrayList images) {
        // Unboxing means a null isDetail throws NullPointerException here.
        uploadPictures(isDetail.booleanValue(), productId, tag, images);
    }

    /**
     * 同步请求：发送并等待应答，返回应答JSON；发送失败或超时返回失败JSON
     */
    public JSONObject sendRequest(JSONObject params, int code, boolean cacheable, boolean encrypted,
                                  boolean fixedKey, boolean silent, boolean showProgress) {
        // With no activity, nothing is shown and the request still goes out.
        if (showProgress && this.activity != null) {
            this.activity.sendHandlerMessage("", ResultCode.SHOW_PROGRESS_BAR);
        }
        String payload;
        try {
            if (encrypted) {
                // A fixed-key request uses the resource key; otherwise the session key in
                // UserSession.a is cast to String, and a non-String value throws into the catch
                // below.
                String key = fixedKey ? fixedKey() : (String) UserSession.getInstance().a;
                JSONObject data = new JSONObject();
                // Envelope example: {"ENCRYPTED":"1","FIXEDKEY":"0","data":<DES text of params>};
                // FIXEDKEY tells which of the two keys was used.
                data.put("ENCRYPTED", "1");
                data.put("FIXEDKEY", fixedKey ? "1" : "0");
                data.put("data", CryptoUtil.desEncrypt(params.toString(), key));
                payload = data.toString();
            } else {
                payload = params.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while building the payload returns a 9999 body without sending anything.
            return errorJson("请求数据加密失败");
        }
        // payload is assigned in branches, so an effectively final copy is needed for the lambda.
        final String packet = payload;
        return awaitReply(code, encrypted, fixedKey, () -> SocketClient.getIntance().sendMsg(code, packet));
    }

    /**
     * Queues the waiter for code before send runs, so a fast reply can't arrive unclaimed, then
     * waits for the reply: its JSON, or the timeout message when sending fails or none comes.
     */
    public static JSONObject awaitReply(int code, boolean encrypted, boolean fixedKey, BooleanSupplier send) {
        RequestState signer = ReqQuere.initAndAddSigner(code, false, encrypted, fixedKey);
        // The send and the enabled check run while holding the signer's lock; wait releases that
        // lock while waiting and takes it back before returning.
        synchronized (signer) {
            if (!send.getAsBoolean()) {
                // A failed send drops its waiter at once, so it is not left queued.
                ReqQuere.removeSigner(signer);
                return errorJson("连接服务器超时,请检查网络是否设置正常");
            }
            try {
                // If enabled is already set, the method does not wait.
                if (!signer.enabled) {
                    // Waits at most 30 000 ms and returns earlier when notified; an interrupt is
                    // only logged and falls through to the same reply check.
                    signer.wait(30 * 1000);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // The waiter is removed whether a reply came or not.
        ReqQuere.removeSigner(signer);
        // No reply stored within the wait gives the same timeout body as a failed send.
        if (signer.extra == null) {
            return errorJson("连接服务器超时,请检查网络是否设置正常");
        }
        return signer.extra;
    }

    /**
     * 同步请求（后台服务的心跳等在自己的线程里调用）
     */
    public JSONObject send(JSONObject params, int code, boolean cacheable, boolean encrypted,
                           boolean fixedKey, boolean silent, boolean showProgress) {
        // Same as the synchronous sendRequest.
        return sendRequest(params, code, cacheable, encrypted, fixedKey, silent, showProgress);
    }

    /**
     * 同步请求（BunHandler用）
     */
    public JSONObject request(JSONObject params, int code, boolean cacheable, boolean encrypted,
                              boolean fixedKey, boolean silent, boolean showProgress) {
        // Same as the synchronous sendRequest.
        return sendRequest(params, code, cacheable, encrypted, fixedKey, silent, showProgress);
    }
}
