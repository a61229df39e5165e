/*
 * Handles clicks on the dialogs built by RealNameFragment.checkUserRoleR1State, choosing by the
 * index fixed at construction. Indexes 0 and 2 only show a message through the host activity,
 * which must be a BaseActivity. Index 1 and every other value open the certificate screen.
 */
package app.home;

import android.content.DialogInterface;

import com.dorlero.mc_android.base.activity.BaseActivity;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int index;
    public final RealNameFragment fragment;

    public DialogClickListener(RealNameFragment realNameFragment, int index) {
        this.index = index;
        this.fragment = realNameFragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (index) {
            case 0:
                ((BaseActivity) fragment.getActivity())
                        .showMessage("手机版暂不支持企业客户实名认证，您可登录示例网进行实名认证！");
                return;
            case 1:
                RealNameFragment.openCertificate(fragment);
                return;
            case 2:
                ((BaseActivity) fragment.getActivity())
                        .showMessage("您提交的实名认证正在审核中，请耐心等待！");
                return;
            // Reached by index 3, which the rejected-check dialog uses.
            default:
                RealNameFragment.openCertificate(fragment);
                return;
        }
    }
}
