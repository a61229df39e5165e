package androidx.activity;

import app.api.RequestSender;
import app.net.ApiResponse;
import app.util2.ApiUrls;
import app.util2.ResultCode;

import com.dorlero.mc_android.message.socket.HeaderFileSocketClient;

import crypto2.Base64Codec;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Uploads the pictures of a merchant screen over the file socket, on the request sender's
 * executor. kind 4 sends the merchant application's shop photo (data is its bytes), under the
 * name that its form gives it as hpImg (<userPhone>_<custId>_<id>.jpg), kind 5
 * the pictures of an exchange house (data is a list of picture bytes or file paths); id is the
 * record the pictures belong to. The screen gets the outcome as an ApiResponse named after the
 * upload, sent as SUCCEED either way, with the progress bar shown meanwhile.
 */
public final class MerchantPictureUploadTask implements Runnable {
    public final RequestSender sender;
    public final int id;
    public final Object data;
    public final int kind;

    public MerchantPictureUploadTask(RequestSender sender, int id, Object data, int kind) {
        this.sender = sender;
        this.id = id;
        this.data = data;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 4) {
            upload(sender, "URL_uploadMerchantApplyPic", "MerchantBusiness.uploadMerchantApplyPic",
                    "ID", id, Collections.singletonList(data),
                    androidx.media.UserSession.getInstance().getOrgId() + "_" + androidx.media.UserSession.getInstance().getCustId() + "_" + id + ".jpg");
        } else {
            upload(sender, "URL_uploadExchangeHousePics", "MerchantBusiness.uploadExchangeHousePics",
                    "INFOID", id, (List) data, "house_" + id + "_%d.jpg");
        }
    }

    /**
     * Sends {idKey: id, FILES: [{FILENAME, DATA}]} under urlKey and reports to the sender's screen
     * as tag. Each picture is its bytes or a local file path; picture i is named nameFormat with i.
     */
    public static void upload(RequestSender sender, String urlKey, String tag, String idKey, int id,
                              List pictures, String nameFormat) {
        sender.activity.sendHandlerMessage("正在上传图片，请稍候...", ResultCode.SHOW_PROGRESS_BAR);
        ApiResponse response = new ApiResponse();
        response.message = tag;
        try {
            JSONArray files = new JSONArray();
            for (int i = 0; i < pictures.size(); i++) {
                Object picture = pictures.get(i);
                byte[] bytes = picture instanceof byte[] ? (byte[]) picture : readFile(String.valueOf(picture));
                JSONObject file = new JSONObject();
                file.put("FILENAME", String.format(nameFormat, i));
                file.put("DATA", Base64Codec.encode(bytes));
                files.put(file);
            }
            JSONObject params = new JSONObject();
            params.put(idKey, id);
            params.put("FILES", files);
            boolean sent = HeaderFileSocketClient.getIntance().sendData(ApiUrls.lookupCode(urlKey), params);
            response.body = sent ? RequestSender.successJson("上传成功")
                    : RequestSender.errorJson("连接服务器超时,请检查网络是否设置正常");
        } catch (Exception e) {
            e.printStackTrace();
            response.body = RequestSender.errorJson("图片上传失败！");
        } finally {
            sender.activity.sendHandlerMessage("", ResultCode.CLOSE_PROGRESS_BAR);
        }
        sender.activity.sendHandlerMessage(response, ResultCode.SUCCEED);
    }

    private static byte[] readFile(String path) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = new FileInputStream(path)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return out.toByteArray();
    }
}
