/*
 * Uploads one attachment of a payment declaration record over the file socket on a pool thread and
 * passes the result to the activity's handler under the caller's tag. The flow matches the ID card
 * upload. Progress shows first and always closes last. A 2000 status sends only the server msg
 * with LOGIN_TIMEOUT. Every other reply, or a 9999 network error body built from an exception,
 * arrives as an ApiResponse with SUCCEED.
 */
package app.api;

import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.message.socket.HeaderFileSocketClient;

import org.json.JSONObject;

import app.net.ApiResponse;
import app.util2.ApiUrls;
import app.util2.ResultCode;

/**
 * 后台上传收付款申报记录的附件，应答以调用方给出的tag交给界面处理
 */
public final class AttachUploadTask implements Runnable {
    /**
     * Its activity gets every message and must be set.
     */
    public final RequestSender owner;
    public final int custId;
    public final int recordId;
    public final int fromFlag;
    /**
     * The tag lets the screen match this upload's reply in its SUCCEED handling.
     */
    public final String tag;
    public final byte[] fileBytes;

    public AttachUploadTask(RequestSender owner, int custId, int recordId, int fromFlag, String tag,
                            byte[] fileBytes) {
        this.owner = owner;
        this.custId = custId;
        this.recordId = recordId;
        this.fromFlag = fromFlag;
        this.tag = tag;
        this.fileBytes = fileBytes;
    }

    @Override
    public void run() {
        BaseActivity activity = this.owner.activity;
        activity.sendHandlerMessage("正在上传附件，请稍候...", ResultCode.SHOW_PROGRESS_BAR);
        int serviceId = ApiUrls.lookupCode("URL_UPLOADATTACH");
        try {
            JSONObject response = RequestSender.awaitReply(serviceId, false, false,
                    () -> HeaderFileSocketClient.getIntance().sendUploadAttach(this.custId, this.recordId,
                            this.fromFlag, this.fileBytes));
            if (ApiResponse.isStatus2000(response)) {
                activity.sendHandlerMessage(response.get("msg"), ResultCode.LOGIN_TIMEOUT);
            } else {
                // The reply JSON is given to the constructor as the response body; message carries
                // the tag.
                ApiResponse apiResponse = new ApiResponse(response);
                apiResponse.message = this.tag;
                activity.sendHandlerMessage(apiResponse, ResultCode.SUCCEED);
            }
        } catch (Exception e) {
            ApiResponse apiResponse = new ApiResponse(RequestSender.errorJson("当前网络不可用，请检查您的网络设置"));
            apiResponse.message = this.tag;
            activity.sendHandlerMessage(apiResponse, ResultCode.SUCCEED);
        } finally {
            activity.sendHandlerMessage("", ResultCode.CLOSE_PROGRESS_BAR);
        }
    }
}
