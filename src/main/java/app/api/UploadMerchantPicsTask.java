/*
 * Uploads a list of product images for one product id over the header socket and reports the
 * outcome to the owner's activity. isDetail picks the service code and is also passed to the send
 * call. A waiter is registered before sending and the thread blocks until it is signalled. The
 * reply is then checked, status messages are rewritten, and the result is routed as LOGIN_TIMEOUT
 * or SUCCEED. A progress bar is shown first and closed in the finally block.
 */
package app.api;

import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.message.socket.HeaderFileSocketClient;
import com.dorlero.mc_android.message.socket.ReqQuere;

import java.util.List;

import org.json.JSONObject;

import app.net.ApiResponse;
import app.net.RequestState;

import app.util2.ResultCode;
import app.util2.ApiUrls;

public final class UploadMerchantPicsTask implements Runnable {
   /**
    * Passed unchanged to sendUploadProdImg; this class never reads or copies the list.
    */
   public final List images;
   public final boolean isDetail;
   public final RequestSender owner;
   public final int productId;
   /**
    * Used as the ApiResponse message tag on every SUCCEED result, including the error ones; the
    * LOGIN_TIMEOUT path does not use it.
    */
   public final String title;

   public UploadMerchantPicsTask(RequestSender owner, boolean isDetail, int productId, List images, String title) {
      this.owner = owner;
      this.isDetail = isDetail;
      this.productId = productId;
      this.images = images;
      this.title = title;
   }

   @Override
   public void run() {
      String title = this.title;
      BaseActivity activity = this.owner.activity;
      activity.sendHandlerMessage("正在上传商品图片，请稍候...", ResultCode.SHOW_PROGRESS_BAR);

      int serviceId = ApiUrls.lookupCode("URL_uploadMerchantApplyProdPics");
      boolean isDetail = this.isDetail;
      // The detail code replaces the default, so the waiter listens on the same kind of upload
      // that sendUploadProdImg sends.
      if (isDetail) {
         serviceId = ApiUrls.lookupCode("URL_uploadMerchantApplyProdDetailPics");
      }

      RequestSender.successJson("商品图片上传成功");

      try {
         JSONObject response;
         RequestState state = ReqQuere.initAndAddSigner(serviceId, false, false, false);
         if (!HeaderFileSocketClient.getIntance().sendUploadProdImg(isDetail, this.productId, this.images)) {
            // A failed send removes the waiter so none stays registered, and a timeout error takes
            // the place of a reply.
            ReqQuere.removeSigner(state);
            response = RequestSender.errorJson("连接服务器超时,请检查网络是否设置正常");
         } else {
            ReqQuere.waitNotify(state);
            // A waiter that returns not enabled is reported with the same timeout error as a
            // failed send.
            if (!state.enabled) {
               response = RequestSender.errorJson("连接服务器超时,请检查网络是否设置正常");
            } else {
               response = state.extra;
               // A missing status or msg key throws JSONException and ends in the
               // network-unavailable error below.
               String status = response.getString("status");
               String msg = response.getString("msg");
               if ("2001".equals(status) || "2999".equals(status)) {
                  response.put("msg", msg);
               }

               // Only the exact service-link error text under 2002 is swapped for the longer
               // connection-failed message.
               if ("2002".equals(status)) {
                  if ("服务链接错误".equals(msg)) {
                     response.put("msg", "连接服务器失败或服务器暂时无法响应，请稍后再试！");
                  } else {
                     response.put("msg", msg);
                  }
               }
            }
         }

         // Status 2000 is sent as LOGIN_TIMEOUT with msg alone; everything else, including the
         // locally built errors, is sent as SUCCEED tagged with title.
         if (ApiResponse.isStatus2000(response)) {
            activity.sendHandlerMessage(response.get("msg"), ResultCode.LOGIN_TIMEOUT);
         } else {
            ApiResponse apiResponse = new ApiResponse();
            apiResponse.body = response;
            apiResponse.message = title;
            activity.sendHandlerMessage(apiResponse, ResultCode.SUCCEED);
         }
      } catch (Exception e) {
         // Any exception is reported as a SUCCEED message with an error body, so the UI handles it
         // like a reply.
         ApiResponse apiResponse = new ApiResponse();
         apiResponse.body = RequestSender.errorJson("当前网络不可用，请检查您的网络设置");
         apiResponse.message = title;
         activity.sendHandlerMessage(apiResponse, ResultCode.SUCCEED);
      } finally {
         // Runs on every path, so the bar opened at the start is always closed.
         activity.sendHandlerMessage("", ResultCode.CLOSE_PROGRESS_BAR);
      }
   }
}
