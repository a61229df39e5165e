/*
 * Drives the main certificate screen. Codes 0 to 3 each open one step screen, passing the
 * activity's shared params map. Any other code acts as the next button. It checks the steps in a
 * fixed order and raises a CertificateDialogClickListener popup for the first step not yet done.
 * When every required step is done, it shows the submit confirmation. The next button is disabled
 * on entry, and the dialog listener decides whether it is enabled again.
 */
package app.listeners;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.regist.CertificateActivity;
import com.dorlero.mc_android.activity.regist.CertificateFirstStepActivity;
import com.dorlero.mc_android.activity.regist.CertificateFourStepActivity;
import com.dorlero.mc_android.activity.regist.CertificateStep02Activity;
import com.dorlero.mc_android.activity.regist.CertificateStep03Activity;

import java.io.Serializable;

public final class CertificateNextClickListener implements View.OnClickListener {
    public final int action;
    public final CertificateActivity activity;

    public CertificateNextClickListener(CertificateActivity source, int target) {
        this.action = target;
        this.activity = source;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            default:
                // The button is disabled before the checks. The popup codes 7, 8 and 9 fall into
                // the dialog listener's default case, and code 0 is handled explicitly. All four
                // re-enable the button on dismiss.
                this.activity.findViewById(R.id.btn_next).setEnabled(false);
                // The checks run in order: ID info, contact address, bank card, transfer password.
                // Only the first missing step is reported.
                if (!this.activity.idInfoDone) {
                    this.activity.showPopupMessage("请上传证件信息", new CertificateDialogClickListener(this.activity, 7));
                    return;
                }
                if (!this.activity.addressDone) {
                    this.activity.showPopupMessage("请填写联系信息", new CertificateDialogClickListener(this.activity, 8));
                    return;
                }
                // A bank card is required only while isExistPublishRule is set.
                if (!this.activity.bankDone && this.activity.isExistPublishRule) {
                    this.activity.showPopupMessage("请绑定银行卡", new CertificateDialogClickListener(this.activity, 9));
                    return;
                }
                if (!this.activity.tradePwdDone) {
                    this.activity.showPopupMessage("请设置转让密码", new CertificateDialogClickListener(this.activity, 0));
                    return;
                }
                // In the confirmation, the confirm button leads to dialog code 1, which fills
                // params and submits. The cancel button leads to code 2, which only re-enables the
                // next button.
                this.activity.showTwoButtonDialog("确认要提交实名认证资料吗？", "提交资料", "确定", "取消", new CertificateDialogClickListener(this.activity, 1), new CertificateDialogClickListener(this.activity, 2));
                return;
            case 0: {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // params is stored under "param" as a Serializable. The cast throws if the map's
                // runtime type does not implement Serializable. Each step screen opens for a
                // result with request code 1.
                bundle.putSerializable("param", (Serializable) this.activity.params);
                intent.putExtras(bundle);
                intent.setClass(this.activity, CertificateFirstStepActivity.class);
                this.activity.startActivityForResult(intent, 1);
                return;
            }
            case 1: {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("param", (Serializable) this.activity.params);
                intent.putExtras(bundle);
                intent.setClass(this.activity, CertificateStep02Activity.class);
                this.activity.startActivityForResult(intent, 1);
                return;
            }
            case 2: {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("param", (Serializable) this.activity.params);
                intent.putExtras(bundle);
                intent.setClass(this.activity, CertificateStep03Activity.class);
                this.activity.startActivityForResult(intent, 1);
                return;
            }
            case 3: {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("param", (Serializable) this.activity.params);
                intent.putExtras(bundle);
                intent.setClass(this.activity, CertificateFourStepActivity.class);
                this.activity.startActivityForResult(intent, 1);
                return;
            }
        }
    }
}
