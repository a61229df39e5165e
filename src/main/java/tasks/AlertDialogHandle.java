/*
 * Uploads one image for the current customer and reports the outcome through the activity's
 * handler messages. run shows a progress bar, Base64-encodes the bytes into a JSON body and passes
 * a send of that body to RequestSender.awaitReply. It then sends either a login-timeout message or
 * an ApiResponse tagged ACT_UPLOADIMG.
 */
package tasks;

import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.message.socket.HeaderFileSocketClient;

import org.json.JSONArray;
import org.json.JSONObject;

import androidx.media.UserSession;
import app.api.RequestSender;
import app.net.ApiResponse;
import app.util2.ApiUrls;
import app.util2.ResultCode;
import crypto2.Base64Codec;

/**
 * 后台上传客户头像 {CUSTID, IMGTYPE, FILES [{FILENAME, DATA (Base64)}]}，应答以ACT_UPLOADIMG交给界面处理
 */
public final class AlertDialogHandle implements Runnable {
    public final RequestSender owner;
    // 上传后的文件名，如 "1001_abc.jpg"
    public final String fileName;
    /**
     * The array is kept as given, not copied, so the caller must not change it before run encodes
     * it.
     */
    public final byte[] fileBytes;
    // 图片类型，头像为1
    public final int imgType;

    public AlertDialogHandle(RequestSender owner, String fileName, byte[] fileBytes, int imgType) {
        this.owner = owner;
        this.fileName = fileName;
        this.fileBytes = fileBytes;
        this.imgType = imgType;
    }

    @Override
    public void run() {
        BaseActivity activity = this.owner.activity;
        activity.sendHandlerMessage("正在上传头像，请稍候...", ResultCode.SHOW_PROGRESS_BAR);
        int serviceId = ApiUrls.lookupCode("URL_UPLOADCUSTIMG");
        try {
            JSONObject file = new JSONObject();
            file.put("FILENAME", this.fileName);
            file.put("DATA", Base64Codec.encode(this.fileBytes));
            JSONArray files = new JSONArray();
            files.put(file);
            JSONObject re = new JSONObject();
            re.put("CUSTID", UserSession.getInstance().getCustId());
            re.put("IMGTYPE", this.imgType);
            re.put("FILES", files);
            JSONObject response = RequestSender.awaitReply(serviceId, false, false,
                    () -> HeaderFileSocketClient.getIntance().sendData(serviceId, re));
            // A status-2000 reply is sent as LOGIN_TIMEOUT with its msg field instead of as a
            // result.
            if (ApiResponse.isStatus2000(response)) {
                activity.sendHandlerMessage(response.get("msg"), ResultCode.LOGIN_TIMEOUT);
            } else {
                ApiResponse apiResponse = new ApiResponse(response);
                apiResponse.message = "ACT_UPLOADIMG";
                activity.sendHandlerMessage(apiResponse, ResultCode.SUCCEED);
            }
        } catch (Exception e) {
            // Any failure, including a JSON error or a failed send, is reported as a network error
            // under the same ACT_UPLOADIMG tag, so the screen handles success and failure in one
            // place.
            ApiResponse apiResponse = new ApiResponse(RequestSender.errorJson("当前网络不可用，请检查您的网络设置"));
            apiResponse.message = "ACT_UPLOADIMG";
            activity.sendHandlerMessage(apiResponse, ResultCode.SUCCEED);
        } finally {
            // This is in finally so that the progress bar opened at the start is closed even after
            // an exception.
            activity.sendHandlerMessage("", ResultCode.CLOSE_PROGRESS_BAR);
        }
    }
}
