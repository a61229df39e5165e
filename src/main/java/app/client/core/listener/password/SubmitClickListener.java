/*
 * Checks the two transfer-password fields of the first-time setup page, stopping at the first
 * empty or mismatched field with a message and focus on it. When both match, it adds the customer
 * id and a hashed password to the page's paramsMap. It then sends that map as JSON through a
 * RegistBusiness.
 */
package app.client.core.listener.password;

import android.view.View;

import androidx.media.UserSession;

import com.dorlero.mc_android.activity.editPassword.TransferPasswordSetFirstActivity;

import app.util2.ApiUrls;
import app.util2.StringUtils2;
import crypto2.CryptoUtil;
import net.gartania.RegistBusiness;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首次设置转让密码：两次输入一致后提交（应答 RegistBussiness.SetTransferPwd）
 */
public final class SubmitClickListener implements View.OnClickListener {
    public final TransferPasswordSetFirstActivity activity;

    public SubmitClickListener(TransferPasswordSetFirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Both values are trimmed first, so "abc " and "abc" count as equal.
        String password = activity.passwordEdit.getText().toString().trim();
        String confirmPassword = activity.confirmPasswordEdit.getText().toString().trim();
        if (StringUtils2.isEmpty(password)) {
            activity.showMessage("请输入转让密码");
            activity.passwordEdit.requestFocus();
            return;
        }
        if (StringUtils2.isEmpty(confirmPassword)) {
            activity.showMessage("请再次输入转让密码");
            activity.confirmPasswordEdit.requestFocus();
            return;
        }
        if (!password.equals(confirmPassword)) {
            activity.showMessage("两次输入的转让密码不一致，请重新输入");
            activity.confirmPasswordEdit.requestFocus();
            return;
        }
        try {
            activity.paramsMap.put("CUSTID", UserSession.getInstance().getCustId());
            // Only the MD5 hex digest of the password goes into TRADEPWD; the plain text is never
            // put in the map.
            activity.paramsMap.put("TRADEPWD", CryptoUtil.md5Hex(password));
            // paramsMap belongs to the page, so these two entries stay in it after the click and
            // are overwritten on the next one.
            JSONObject params = new JSONObject(activity.paramsMap);
            new RegistBusiness(activity, 0).send(params, ApiUrls.lookupCode("URL_SetTransferPwd"),
                    "RegistBussiness.SetTransferPwd", false, false, false, false, false);
        } catch (Exception e) {
            // Any exception from building or sending the request ends in the same generic failure
            // message.
            activity.showMessage("操作失败，请稍后再试!");
        }
    }
}
