/*
 * Runs one action, chosen by type, when a button of a BaseActivity dialog is pressed. Which button
 * was pressed is ignored.
 */
package helper;

import android.content.DialogInterface;

import com.dorlero.mc_android.base.activity.BaseActivity;

/**
 * BaseActivity的对话框按钮：0 被迫下线，重新登录；1 退出系统；2 企业客户提示；3、5 去实名认证；4 审核中提示
 */
public final class LogoutClickListener implements DialogInterface.OnClickListener {
    public final BaseActivity activity;
    public final int type;

    public LogoutClickListener(BaseActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Types 3 and 5, and any other unlisted value, fall to default and open certification.
        // Types 2 and 4 only show a message, and 0 and 1 leave through logout or exit.
        switch (this.type) {
            case 0:
                this.activity.logoutAndGotoLogin();
                return;
            case 1:
                this.activity.exitApp();
                return;
            case 2:
                this.activity.showMessage("手机版暂不支持企业客户实名认证，您可登录示例网进行实名认证！");
                return;
            case 4:
                this.activity.showMessage("您提交的实名认证正在审核中，请耐心等待！");
                return;
            default:
                BaseActivity.openCertificate(this.activity);
                return;
        }
    }
}
