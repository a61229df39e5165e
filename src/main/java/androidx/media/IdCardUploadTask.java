/*
 * Uploads both ID card images over the file socket and reports through the activity's handler. The
 * progress bar opens first and is closed in every case, after the result message has been queued.
 * A normal reply reaches the screen as an ApiResponse tagged ACT_UPLOADIMG with SUCCEED. A
 * status-2000 reply sends only its msg with LOGIN_TIMEOUT. An exception turns into a 9999 error
 * body with the same tag, so the screen handles it like any other reply.
 */
package androidx.media;

import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.message.socket.HeaderFileSocketClient;

import net.gartania.RegistBusiness;

import org.json.JSONObject;

import app.api.RequestSender;
import app.net.ApiResponse;
import app.util2.ApiUrls;
import app.util2.ResultCode;

/**
 * 注册认证：后台上传身份证正反面图片，应答以ACT_UPLOADIMG交给界面处理
 */
public final class IdCardUploadTask implements Runnable {
    /**
     * Gives the activity whose handler gets every message; it must not be null.
     */
    public final RegistBusiness owner;
    // 认证信息ID
    public final int infoId;
    // 机构ID
    public final int orgId;
    public final byte[] frontImg;
    public final byte[] backImg;

    public IdCardUploadTask(RegistBusiness owner, int infoId, int orgId, byte[] frontImg, byte[] backImg) {
        this.owner = owner;
        this.infoId = infoId;
        this.orgId = orgId;
        this.frontImg = frontImg;
        this.backImg = backImg;
    }

    @Override
    public void run() {
        BaseActivity activity = this.owner.activity;
        activity.sendHandlerMessage("正在上传身份证文件，请稍候...", ResultCode.SHOW_PROGRESS_BAR);
        // The service code looked up by name is the code the reply waiter is registered under.
        int serviceId = ApiUrls.lookupCode("URL_UPLOADIDCARD");
        try {
            // A failed send or a reply that never comes returns a 9999 body rather than throwing,
            // so it takes the else branch.
            JSONObject response = RequestSender.awaitReply(serviceId, false, false,
                    () -> HeaderFileSocketClient.getIntance().sendUploadIdCard(this.infoId, this.orgId,
                            this.frontImg, this.backImg));
            if (ApiResponse.isStatus2000(response)) {
                // The server's msg is sent instead of a tagged response, so this reply never
                // reaches the ACT_UPLOADIMG handling.
                activity.sendHandlerMessage(response.get("msg"), ResultCode.LOGIN_TIMEOUT);
            } else {
                ApiResponse apiResponse = new ApiResponse();
                apiResponse.body = response;
                apiResponse.message = "ACT_UPLOADIMG";
                activity.sendHandlerMessage(apiResponse, ResultCode.SUCCEED);
            }
        } catch (Exception e) {
            ApiResponse apiResponse = new ApiResponse();
            apiResponse.body = RequestSender.errorJson("当前网络不可用，请检查您的网络设置");
            apiResponse.message = "ACT_UPLOADIMG";
            activity.sendHandlerMessage(apiResponse, ResultCode.SUCCEED);
        } finally {
            // Runs after the success, 2000 or error message, so the bar closes only once the
            // result has been queued.
            activity.sendHandlerMessage("", ResultCode.CLOSE_PROGRESS_BAR);
        }
    }
}
