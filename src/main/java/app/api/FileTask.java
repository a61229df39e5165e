/*
 * Does one of two blocking file jobs, chosen by which constructor built the task. The
 * CreditRequests constructor sets mode 0, which uploads two ID-card image byte arrays over the
 * header socket. The PdfBusiness constructor sets mode 1, which sends a JSON request over the PDF
 * socket and returns file bytes. Both paths register a waiter in ReqQuere before sending and block
 * until it is signalled. Upload replies are rewritten and routed by status inside a progress-bar
 * bracket; download bytes go straight back, tagged with fileName.
 */
package app.api;

import android.util.Log;

import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.message.socket.HeaderFileSocketClient;
import com.dorlero.mc_android.message.socket.PdfFileSocketClient;
import com.dorlero.mc_android.message.socket.ReqQuere;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

import app.net.ApiResponse;
import app.net.RequestState;

import net.gartania.PdfBusiness;

import app.util2.ResultCode;
import app.util2.ApiUrls;
import app.util2.AppHelper;

// 이 클래스는 파일 작업에 대해 다루는 클래스임
public final class FileTask implements Runnable {
   //0이면 신분증 이미지 업로드, 그 외에는 PDF 파일 다운로드
   public final int mode;
   /**
    * In the download path run() casts this to PdfBusiness, which holds because only the
    * PdfBusiness constructor sets mode 1.
    */
   public final RequestSender owner;
   //업로드 시에는 전송 인자, 다운로드 시에는 서비스 코드로 쓰임
   public final int requestId;
   //업로드 시에는 첫 번째 이미지 바이트, 다운로드 시에는 요청 JSON
   public final Object payload;
   //업로드 시에는 두 번째 이미지 바이트, 다운로드 시에는 응답에 붙일 메시지 태그
   public final Serializable fileName;

   public FileTask(PdfBusiness owner, JSONObject payload, int requestId, String fileName) {
      this.mode = 1;
      this.owner = owner;
      this.payload = payload;
      this.requestId = requestId;
      this.fileName = fileName;
   }

   public FileTask(CreditRequests owner, int requestId, byte[] payload, byte[] fileName) {
      this.mode = 0;
      this.owner = owner;
      this.requestId = requestId;
      this.payload = payload;
      this.fileName = fileName;
   }

   @Override
   public void run() {
      //0은 업로드, 그 외에는 다운로드 동작을 함
      switch (this.mode) {
         case 0: {
            BaseActivity activity = this.owner.activity;
            // The matching CLOSE_PROGRESS_BAR is sent from the finally block, so the bar closes on
            // success, on a failed send and on any exception.
            activity.sendHandlerMessage("正在身份证文件，请稍候...", ResultCode.SHOW_PROGRESS_BAR);
            int serviceId = ApiUrls.lookupCode("URL_uploadResetPWDIDCardImg");
            RequestSender.successJson("身份证上传成功");
            try {
               JSONObject response;
               // This waiter is keyed by the service code alone with three false flags, not by a
               // sequence number as in the download path.
               RequestState state = ReqQuere.initAndAddSigner(serviceId, false, false, false);
               if (!HeaderFileSocketClient.getIntance()
                     .sendUploadResetPWDIDCardImg(this.requestId, (byte[]) this.payload, (byte[]) this.fileName)) {
                  // When the send reports failure the waiter is removed so no reply is waited for,
                  // and a timeout error takes the place of a reply.
                  ReqQuere.removeSigner(state);
                  response = RequestSender.errorJson("连接服务器超时,请检查网络是否设置正常");
               } else {
                  ReqQuere.waitNotify(state);
                  // A waiter that comes back not enabled gets the same timeout error as a failed
                  // send.
                  if (!state.enabled) {
                     response = RequestSender.errorJson("连接服务器超时,请检查网络是否设置正常");
                  } else {
                     response = state.extra;
                     // Both getString calls throw JSONException when the key is missing, which
                     // lands in the catch block and yields the network-unavailable error.
                     String status = response.getString("status");
                     String msg = response.getString("msg");
                     if ("2001".equals(status) || "2999".equals(status)) {
                        response.put("msg", msg);
                     }

                     // Status 2002 with that exact service-link message gets a longer
                     // connection-failed text; other 2002 messages are kept.
                     if ("2002".equals(status)) {
                        if ("服务链接错误".equals(msg)) {
                           response.put("msg", "连接服务器失败或服务器暂时无法响应，请稍后再试！");
                        } else {
                           response.put("msg", msg);
                        }
                     }
                  }
               }

               // Status-2000 replies go out as LOGIN_TIMEOUT carrying only msg; every other
               // result, including the locally built errors, goes out as SUCCEED under the upload
               // tag.
               if (ApiResponse.isStatus2000(response)) {
                  activity.sendHandlerMessage(response.get("msg"), ResultCode.LOGIN_TIMEOUT);
               } else {
                  ApiResponse apiResponse = new ApiResponse();
                  apiResponse.body = response;
                  apiResponse.message = "ACT_uploadResetPWDIDCardImg";
                  activity.sendHandlerMessage(apiResponse, ResultCode.SUCCEED);
               }
            } catch (Exception e) {
               // Any exception, such as a JSON error or a failed cast of payload, still reaches
               // the UI as a SUCCEED message, so the handler sees it like a normal reply.
               ApiResponse apiResponse = new ApiResponse();
               apiResponse.body = RequestSender.errorJson("当前网络不可用，请检查您的网络设置");
               apiResponse.message = "ACT_uploadResetPWDIDCardImg";
               activity.sendHandlerMessage(apiResponse, ResultCode.SUCCEED);
            } finally {
               activity.sendHandlerMessage("", ResultCode.CLOSE_PROGRESS_BAR);
            }
            return;
         }
         default: {
            JSONObject request = (JSONObject) this.payload;
            BaseActivity activity = ((PdfBusiness) this.owner).activity;
            int seqId = AppHelper.nextSequence();
            // SEQID is written into the caller's own JSONObject, so that object is changed after
            // the call; a put failure is only logged and the request still goes out.
            try {
               request.put("SEQID", seqId);
            } catch (JSONException e) {
               Log.e("TAG", e.getMessage());
            }
            PdfFileSocketClient client = PdfFileSocketClient.getIntance(activity);
            // The body sent is the UTF-8 bytes of the JSON text, which now includes SEQID.
            byte[] bytes = request.toString().getBytes(StandardCharsets.UTF_8);
            int requestId = this.requestId;
            RequestState state = ReqQuere.initAndAddSigner(requestId, seqId);
            // This path has no try block or progress bar, so an exception from getting the client,
            // sending or waiting leaves run() uncaught.
            client.sendData(requestId, bytes);
            // Here requestId is the service code. Together with seqId it keys the waiter.
            ReqQuere.waitNotify(state);
            byte[] fileData = state.data;
            ApiResponse response = new ApiResponse();
            response.body = RequestSender.successJson("文件下载成功");
            response.data = fileData;
            // The cast holds because the PdfBusiness constructor takes fileName as a String.
            response.message = (String) this.fileName;
            activity.sendHandlerMessage(response, ResultCode.SUCCEED);
            return;
         }
      }
   }
}
