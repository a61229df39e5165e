/*
 * Checks the old, new and confirmation password fields of the edit-password page, then sends the
 * change through a CreditRequests bound to that page. The checks run in a fixed order and stop at
 * the first failure, which shows a message and focuses the failing field. The page's passwordType
 * chooses which request is sent.
 */
package app.client.core.listener.password;

import android.view.View;

import com.dorlero.mc_android.activity.editPassword.EditTradePasswordActivity;

import app.api.CreditRequests;
import app.util2.StringUtils2;

import org.json.JSONException;

/**
 * 修改转让密码（PWDTYPE 2）或受让密码（3）：检查三个输入后提交
 */
public final class ConfirmClickListener implements View.OnClickListener {
    public final EditTradePasswordActivity activity;

    public ConfirmClickListener(EditTradePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // All three values are trimmed, so surrounding spaces never count toward the emptiness or
        // equality checks below.
        String oldPassword = activity.oldPasswordEdit.getText().trim();
        String newPassword = activity.newPasswordEdit.getText().trim();
        String confirmPassword = activity.confirmPasswordEdit.getText().trim();
        if (StringUtils2.isEmpty(oldPassword)) {
            activity.showMessage("请输入原密码");
            activity.oldPasswordEdit.getFocus();
            return;
        }
        if (StringUtils2.isEmpty(newPassword)) {
            activity.showMessage("请输入新密码");
            activity.newPasswordEdit.getFocus();
            return;
        }
        // Old and new are compared before the confirmation is read, so a reused password is
        // reported even while the confirmation is still empty.
        if (oldPassword.equals(newPassword)) {
            activity.showMessage("新密码不能与原密码相同");
            activity.newPasswordEdit.getFocus();
            return;
        }
        if (StringUtils2.isEmpty(confirmPassword)) {
            activity.showMessage("请输入确认密码");
            activity.confirmPasswordEdit.getFocus();
            return;
        }
        if (!confirmPassword.equals(newPassword)) {
            activity.showMessage("新密码与确认密码不一致，请重新输入");
            activity.confirmPasswordEdit.getFocus();
            return;
        }
        try {
            CreditRequests requests = new CreditRequests(activity, 0);
            // Only the string "3" selects editConfirmPassword; any other passwordType, including
            // null, goes to editTradePassword.
            if ("3".equals(activity.passwordType)) {
                requests.editConfirmPassword(oldPassword, newPassword, confirmPassword, "");
            } else {
                requests.editTradePassword(oldPassword, newPassword, confirmPassword);
            }
        } catch (JSONException e) {
            // A JSONException while building the request is shown as a generic failure message; no
            // other exception is caught here.
            activity.showMessage("操作失败,请稍后再试!");
        }
    }
}
