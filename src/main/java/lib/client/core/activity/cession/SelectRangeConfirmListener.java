/*
 * Confirms the chosen publish range. It records the range as ISPUBLIC in the screen's static
 * publishParams. Ranges 2 and 4 copy those params into the friend chooser or the cluster chooser
 * and open it. Any other range clears the friend and group targets and asks for the trade
 * password. askTradePassword is static and takes any BaseActivity and RequestSender, so a screen
 * supplies its own sender and receives the check's response.
 */
package lib.client.core.activity.cession;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import androidx.media.UserSession;

import com.dorlero.mc_android.activity.publishQualaria.PublishQualariaChooseClusterListActivity;
import com.dorlero.mc_android.activity.publishQualaria.PublishQualariaChooseThePushFriendListActivity;
import com.dorlero.mc_android.activity.publishQualaria.PublishQualariaSelectPublishRangeActivity;
import com.dorlero.mc_android.base.activity.BaseActivity;

import app.api.RequestSender;
import app.util2.ApiUrls;
import app.util2.StringUtils2;
import crypto2.CryptoUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送范围确认：范围 1（公开）与 3 直接校验交易密码后发布，2 去选择好友，4 去选择群
 */
public final class SelectRangeConfirmListener implements View.OnClickListener {
    public final PublishQualariaSelectPublishRangeActivity activity;

    public SelectRangeConfirmListener(PublishQualariaSelectPublishRangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // selectedRange is a string code, so the comparisons below use equals: "2" and "4" open a
        // chooser, and any other value, null included, goes to the password step.
        String range = activity.selectedRange;
        // ISPUBLIC is written before the branch so the copied maps in either chooser already carry
        // the range.
        PublishQualariaSelectPublishRangeActivity.publishParams.put("ISPUBLIC", range);
        Intent intent = new Intent();
        if ("2".equals(range)) {
            // putAll copies every current entry into the chooser's static map. Keys already there
            // are replaced, and other keys already in that map stay.
            PublishQualariaChooseThePushFriendListActivity.transferParams.putAll(
                    PublishQualariaSelectPublishRangeActivity.publishParams);
            intent.setClass(activity, PublishQualariaChooseThePushFriendListActivity.class);
            activity.startActivity(intent);
            // Returning here skips the password step. The chooser screen carries the publish on
            // from this point.
            return;
        }
        if ("4".equals(range)) {
            PublishQualariaChooseClusterListActivity.selectedParams.putAll(
                    PublishQualariaSelectPublishRangeActivity.publishParams);
            intent.setClass(activity, PublishQualariaChooseClusterListActivity.class);
            activity.startActivity(intent);
            return;
        }
        // publishParams is static and outlives this screen. An earlier pass through range 2 or 4
        // may have left targets in it, so both fields are reset to "" before a publish with no
        // targets.
        PublishQualariaSelectPublishRangeActivity.publishParams.put("PUBLISHCUSTNO", "");
        PublishQualariaSelectPublishRangeActivity.publishParams.put("ARRGROUPID", "");
        askTradePassword(activity, activity.publishBusiness);
    }

    /**
     * Asks for the trade password and sends the check that comes before a publish; the screen's
     * handleResponse publishes when "PublishQualariaBusiness.checkTrandePwdBeforePublishQualaria"
     * succeeds.
     */
    public static void askTradePassword(final BaseActivity activity, final RequestSender sender) {
        // The field is created per call and captured by the button handler, which reads its text
        // when the user confirms.
        final EditText passwordInput = new EditText(activity);
        // Password variation masks the typed characters in the dialog.
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordInput.setHint("交易密码");
        new AlertDialog.Builder(activity)
                .setTitle("请输入交易密码")
                .setView(passwordInput)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Read only when the positive button is tapped, not as the user types.
                        String password = passwordInput.getText().toString();
                        if (StringUtils2.isEmpty(password)) {
                            activity.showMessage("请输入交易密码");
                            // The dialog still closes after this handler returns. The user has to
                            // start the confirm again to get a new dialog.
                            return;
                        }
                        try {
                            JSONObject params = new JSONObject();
                            // The body carries only the customer id from the session and the
                            // password digest.
                            params.put("CUSTID", UserSession.getInstance().getCustId());
                            // The server gets the hex string from CryptoUtil.md5Hex of the
                            // password, never the typed text.
                            params.put("TRADEPWD", CryptoUtil.md5Hex(password));
                            // The tag string is what the sender's screen matches in its response
                            // handling to carry on with the publish.
                            sender.sendRequest(params, ApiUrls.getUrl("URL_checkTrandePwdBeforePublishQualaria"),
                                    "PublishQualariaBusiness.checkTrandePwdBeforePublishQualaria",
                                    false, false, false, false, true);
                        } catch (JSONException e) {
                            // A JSON error is only printed. No request is sent and the user sees
                            // no message.
                            e.printStackTrace();
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
