/*
 * Dispatches messages on the given looper by ResultCode. Network errors and dialog requests open
 * confirm dialogs, and progress requests drive one shared, reference-counted progress dialog.
 * Every other code goes through push-message checks and is then passed to activity.handleResponse.
 * The activity field must be assigned before messages arrive; otherwise they are dropped. Dialog
 * and counter fields persist between messages, so show and close requests pair up across calls.
 */
package app.ui.message;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.media.UserSession;

import app.qualaria.listener.MultiActionDialogListener;
import app.net.ApiResponse;
import app.task2.TaskDispatcher;
import helper.LogoutClickListener;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

import app.util2.AppHelper;
import app.util2.CommonUtils;
import app.util2.ResultCode;
import app.util2.StringUtils2;

/**
 * 通用消息处理类
 */
public final class ActivityMessageHandler extends Handler {

    /**
     * Target screen, assigned from outside after construction and read on every message.
     */
    public BaseActivity activity;

    public AlertDialog alertDialog;

    /**
     * Number of outstanding SHOW_PROGRESS_BAR requests. The dialog is built at the first request
     * and dismissed when closes bring the count to zero or below, so show, show, close leaves 1
     * and the dialog stays up.
     */
    public int progressCount;
    public Dialog progressDialog;

    public ActivityMessageHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message message) {
        if (activity == null) {
            return;
        }
        // Messages that arrive after finish() are dropped before any dialog is built or
        // handleResponse is called.
        if (activity.isFinishing()) {
            return;
        }
        ResultCode resultCode = ResultCode.fromInteger(message.what);
        switch (resultCode) {
            case ERROR_NETWORK:
            case ERROR_TIMEOUT:
            case ERROR_NO_NETWORK:
                // message.obj must be non-null because it is converted with toString; it is passed
                // along with a fixed network-timeout text.
                alertDialog = CommonUtils.createConfirmDialog(activity, message.obj.toString(), "网络连接超时，请确认您的上网方式是否设置正确！", null, null, null, null, true);
                alertDialog.show();
                break;

            case SHOW_PROGRESS_BAR:
                // Only a request with no outstanding count builds the dialog; later requests just
                // raise the count. A count left negative by extra closes also lands here and is
                // reset to 0 before the increment, so it becomes 1.
                if (progressCount <= 0) {
                    View layoutView = activity.getLayoutInflater()
                            .inflate(R.layout.activity_progressbar, null);
                    Dialog pd = new Dialog(activity, R.style.progressbar_dialog_noborder);
                    pd.setCancelable(false);
                    pd.show();
                    pd.getWindow().setContentView(layoutView);

                    progressDialog = pd;
                    progressDialog.show();
                    progressCount = 0;
                }
                progressCount++;
                break;

            case CLOSE_PROGRESS_BAR:
                // The count is not clamped, so a close with no matching show drives it below zero;
                // the null check covers closes that arrive before any dialog was built.
                progressCount--;
                if (progressCount <= 0 && progressDialog != null) {
                    progressDialog.dismiss();
                }
                break;

            case SHOW_DIALOG:
                alertDialog = CommonUtils.createConfirmDialog(activity, message.obj.toString(), "", null, null, null, null, true);
                alertDialog.show();
                break;

            case LOGIN_TIMEOUT:
                // Here obj is cast to String, so a payload of another type throws;
                // MultiActionDialogListener is given code 2 and this handler.
                alertDialog = CommonUtils.createConfirmDialog(activity, (String) message.obj, "提示", null, null, new MultiActionDialogListener(2, this), null, true);
                alertDialog.show();
                break;

            default:
                Object object = message.obj;
                // Payloads that are not an ApiResponse skip the push checks but still reach
                // handleResponse below.
                if (object instanceof ApiResponse) {

                    ApiResponse response = (ApiResponse) object;
                    String messageBody = response.message;

                    // The logout marker takes no action in this handler; the response is still
                    // forwarded below.
                    if ("LoginBusiness.LoginOut".equals(messageBody)) {
                        //退出登录
                    } else if (StringUtils2.getString(13039).equals(messageBody)) {
                        String htmlMsg = "您的客户号在另一地点登陆，您被迫下线";
                        // Shows a forced-offline popup whose LogoutClickListener is built with the
                        // activity and 0.
                        activity.showPopupMessage(htmlMsg, new LogoutClickListener(activity, 0));
                    } else if (StringUtils2.getString(13228).equals(messageBody)
                            || StringUtils2.getString(13229).equals(messageBody)
                            || StringUtils2.getString(13231).equals(messageBody)
                            || StringUtils2.getString(13232).equals(messageBody)
                            || StringUtils2.getString(13233).equals(messageBody)
                            || StringUtils2.getString(13234).equals(messageBody)
                            || StringUtils2.getString(13235).equals(messageBody)
                            || StringUtils2.getString(13236).equals(messageBody)
                            || StringUtils2.getString(13119).equals(messageBody)
                            || StringUtils2.getString(13115).equals(messageBody)
                            || StringUtils2.getString(13116).equals(messageBody)
                            || StringUtils2.getString(13110).equals(messageBody)) {
                        //获取推送消息
                        byte[] messageBuffer = response.data;
                        // 应用在后台且已登录时才显示通知
                        if (!activity.isAppForeground()) {

                            // Without a customer id in UserSession, no notification is raised and
                            // the badge count stays unchanged.
                            if (!StringUtils2.isBlank(UserSession.getInstance().getCustId())) {

                                try {
                                    // The payload is decoded with the platform default charset; a
                                    // JSONException from malformed data is printed and skips both
                                    // the badge update and the notification.
                                    JSONObject jsonObjectMain = new JSONObject(new String(messageBuffer));
                                    // 消息所属类别
                                    String typename = jsonObjectMain.optString("MSGCLASSNAME");
                                    String typenamecontent = jsonObjectMain.optString("MSGCONTENT");
                                    // The badge count is read from and written back to
                                    // settingsPrefs, so it persists: a stored 4 becomes 5 here,
                                    // and 0 is assumed when the key is missing.
                                    activity.unreadCount = activity.settingsPrefs.getInt("NOTIFICATIONBADGENUM", 0) + 1;

                                    // 本地保存未读消息的数量
                                    SharedPreferences.Editor editor = activity.settingsPrefs.edit();
                                    editor.putInt("NOTIFICATIONBADGENUM", activity.unreadCount);
                                    editor.apply(); // 异步写入

                                    // 在状态栏中显示通知
                                    activity.showMessageNotification(jsonObjectMain, typename, typename);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else if (StringUtils2.getString(13940).equals(messageBody)) {
                        // 自动接收消息的语音播报
                        String msgPendingText = AppHelper.pendingText;
                        // Voice playback is on only when voice_setting is the string "1"; a
                        // missing key defaults to "0", and mode 0 is Context.MODE_PRIVATE.
                        boolean b = activity.getSharedPreferences("DORLERO_MC_ANDROID_SETTING_INFOS", 0).getString("voice_setting", "0").equals("1");
                        if (b) {
                            // 开启语音
                            try {
                                // 获取推送消息
                                byte[] messageBuffer = response.data;
                                String comContent = new String(messageBuffer, StandardCharsets.UTF_8);
                                // 收到推送消息后，触发语音播报
                                JSONObject jsonObjectMain = new JSONObject(comContent);
                                // String.valueOf lets both a numeric 1 and a string "1" match; a
                                // missing AUTOACCEPT key throws JSONException, which is caught
                                // below.
                                String autoAnswer = String.valueOf(jsonObjectMain.get("AUTOACCEPT"));
                                // 判断是有开通了自动接收，并且有语音播报文字
                                if (autoAnswer.equals("1") && jsonObjectMain.has("AMOUNT")) {
                                    String ammount = jsonObjectMain.getString("AMOUNT");
                                    // 无论当前activity是否在前台，都进行语音播报
                                    if (!ammount.isEmpty()) {
                                        // The TaskDispatcher is created lazily and kept on the
                                        // activity, so later messages reuse it.
                                        if (activity.listener == null) activity.listener = new TaskDispatcher(activity);
                                        activity.listener.speak(ammount);
                                    }
                                }

                            } catch (Exception e) {
                                // Any failure in decoding or speaking is printed and only skips
                                // the announcement.
                                e.printStackTrace();
                            }
                        }
                    }
                }
                // Every message on the default path reaches handleResponse with its ResultCode,
                // after the checks above, whether or not those checks acted on it.
                activity.handleResponse(message.obj, resultCode);
                break;
        }

    }
}
