/*
 * Runs one blocking file download over the header socket and posts the received bytes to the
 * owner's activity. The mode picks the request: 0 sends the attachment download, any other value
 * sends the contract download. Each branch looks up a service code and takes a fresh sequence
 * number. It registers a waiter under that pair, sends, and blocks in waitNotify until the reply
 * arrives. It then wraps state.data in an ApiResponse with a success body and a tag naming the
 * call, sent with ResultCode.SUCCEED.
 */
package app.api;

import com.dorlero.mc_android.message.socket.HeaderFileSocketClient;
import com.dorlero.mc_android.message.socket.ReqQuere;

import app.net.ApiResponse;
import app.net.RequestState;

import app.util2.ResultCode;
import app.util2.ApiUrls;
import app.util2.AppHelper;

public final class DownloadTask implements Runnable {
    public final String fileUrl;
    public final String localPath;
    public final String serviceKey;
    public final RequestSender owner;
    public final int mode;

    public DownloadTask(CreditRequests owner, String fileUrl, String localPath, String serviceKey, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.fileUrl = fileUrl;
        this.localPath = localPath;
        this.serviceKey = serviceKey;
    }
    @Override
    public final void run() {
        // Only 0 selects the attachment branch; every other value, negative ones included, falls
        // to the contract branch.
        switch (this.mode) {
            case 0: {
                RequestSender sender = owner;
                int sendUploadProdImg = ApiUrls.lookupCode("URL_DownOffsetAttach");
                int nextSequence = AppHelper.nextSequence();
                // The waiter, keyed by the code and sequence, is queued before the request goes out,
                // so it gets this request's reply.
                RequestState state = ReqQuere.initAndAddSigner(sendUploadProdImg, nextSequence);
                HeaderFileSocketClient.getIntance().sendDownOffsetAttach(
                        this.fileUrl, this.localPath, this.serviceKey, nextSequence);
                // The reply bytes are read from state only after waitNotify returns, so this
                // thread stays blocked for the whole round trip.
                ReqQuere.waitNotify(state);
                byte[] pollDownLoadData = state.data;
                ApiResponse data = new ApiResponse();
                // Both branches use the same success body, so callers tell the two downloads apart
                // only by the message tag set below.
                data.body = RequestSender.successJson("文件下载成功");
                data.data = pollDownLoadData;
                java.lang.String simpleName = "CommonBussiness.downLoadOffsetAttach";
                data.message = simpleName;

                sender.activity.sendHandlerMessage(data, ResultCode.SUCCEED);
            }
            return;
            default: {
                RequestSender sender = owner;
                int sendUploadCode = ApiUrls.lookupCode("URL_DownOffsetContract");
                int nextSequence = AppHelper.nextSequence();
                // The waiter is registered before the send, as in the attachment branch, so that
                // the reply finds it.
                RequestState state2 = ReqQuere.initAndAddSigner(sendUploadCode, nextSequence);
                HeaderFileSocketClient.getIntance().sendDownOffsetContract(
                        this.fileUrl,
                        this.localPath,
                        this.serviceKey,
                        nextSequence);
                ReqQuere.waitNotify(state2);
                byte[] data2 = state2.data;
                ApiResponse response2 = new ApiResponse();
                response2.body = RequestSender.successJson("文件下载成功");
                response2.data = data2;
                String simpleName2 = "CommonBussiness.downloadContract";
                response2.message = simpleName2;

                sender.activity.sendHandlerMessage(response2, ResultCode.SUCCEED);
            }
            return;
        }
    }
}
