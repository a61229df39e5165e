/*
 * Handles button presses on LoginActivity dialogs, choosing the behaviour by the action code fixed
 * at construction rather than by which button was pressed. The branches show the bind dialog,
 * clear the password and open EditPasswordActivity, query friends silently, retry login with
 * forceLogin set, continue after login, or rebind the device.
 */
package login.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import com.dorlero.mc_android.activity.editPassword.EditPasswordActivity;
import com.dorlero.mc_android.activity.login.LoginActivity;

import org.json.JSONException;

/**
 * LoginActivity 中各对话框按钮的点击监听，按 action 区分处理。
 */
public final class LoginDialogClickListener implements DialogInterface.OnClickListener {
    public final LoginActivity activity;
    /**
     * The pressed button index passed to onClick is ignored, so every button given this listener
     * does the same thing.
     */
    public final int action;

    public LoginDialogClickListener(LoginActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        LoginActivity act = this.activity;
        switch (this.action) {
            case 0:
                act.showBindDialog();
                return;
            case 1:
                // 清空密码并跳转到修改密码页面
                act.pwdEditText.setText("");
                Intent intent = new Intent();
                intent.setClass(act, EditPasswordActivity.class);
                intent.putExtra("PWDTYPE", "1");
                act.startActivity(intent);
                return;
            case 2:
                try {
                    act.friendRequests.queryFenvaVoFriendsSilently();
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
            case 3:
                act.showBindDialog();
                return;
            case 4:
                // The flag is set before attemptLogin, so that call already sees the forced mode.
                act.forceLogin = true;
                act.attemptLogin();
                return;
            case 5:
                String friendDataKey = LoginActivity.fenvaVoDataKey2;
                act.navigateAfterLogin();
                return;
            // Negative action values also reach this branch.
            default:
                // Every action above 5 ends up here and uses the bind dialog view kept by the activity.
                act.reBindDevice(act.bindDialogView);
                return;
        }
    }
}
