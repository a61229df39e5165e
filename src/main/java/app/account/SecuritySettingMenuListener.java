/*
 * Handles the menu rows of the security-setting screen. One onClick switches on the mode fixed at
 * construction. Every mode except 2 builds an explicit Intent with no extras and starts the target
 * from the security-setting screen without finishing it, so Back returns here.
 */
package app.account;

import android.content.Intent;
import android.view.View;

import com.dorlero.mc_android.activity.circulLimitTranRece.BraviBexActivity;
import com.dorlero.mc_android.activity.mine.NonConfirmTransfereeActivity;
import com.dorlero.mc_android.activity.more.PwdManageActivity;
import com.dorlero.mc_android.activity.more.SecurityCenterActivity;
import com.dorlero.mc_android.activity.more.SecuritySettingActivity;
import com.dorlero.mc_android.activity.zenlaRixRece.ZenlaRixReceActivity;
import com.dorlero.mc_android.activity.whiteList.WhiteListActivity;
import com.dorlero.mc_android.base.activity.BaseActivity;

/**
 * Menu handler for the security-setting screen. Mode 0 opens NonConfirmTransferee, 1 WhiteList, 2
 * the transfer-password dialog, 3 SecurityCenter, 4 PwdManage, 5 ZenlaRixRece, and any other mode
 * BraviBex.
 */
public final class SecuritySettingMenuListener implements View.OnClickListener {

    public final SecuritySettingActivity activity;
    public final int mode;

    public SecuritySettingMenuListener(SecuritySettingActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        SecuritySettingMenuListener listener = this;
        // Each case returns on its own, so exactly one target opens per tap.
        switch (listener.mode) {
            case 0:
                Intent nonConfirmIntent = new Intent();
                // Only Context and startActivity are needed, so the activity is held as a
                // BaseActivity here.
                BaseActivity baseActivity = listener.activity;
                nonConfirmIntent.setClass(baseActivity, NonConfirmTransfereeActivity.class);
                baseActivity.startActivity(nonConfirmIntent);
                return;
            case 1:
                Intent whiteListIntent = new Intent();
                BaseActivity baseActivity2 = listener.activity;
                whiteListIntent.setClass(baseActivity2, WhiteListActivity.class);
                baseActivity2.startActivity(whiteListIntent);
                return;
            case 2:
                SecuritySettingActivity settingActivity = listener.activity;
                // Mode 2 is the only one that stays on this screen. It records action "1"
                // first, then shows the transfer-password dialog.
                settingActivity.action = "1";
                // showTransferPwdDialog receives the same instance whose action was just set.
                SecuritySettingActivity.showTransferPwdDialog(settingActivity);
                return;
            case 3:
                Intent securityIntent = new Intent();
                // Like the other launching branches, this one passes no extras; the target screen
                // starts with an empty Intent apart from its class.
                BaseActivity baseActivity3 = listener.activity;
                securityIntent.setClass(baseActivity3, SecurityCenterActivity.class);
                baseActivity3.startActivity(securityIntent);
                return;
            case 4:
                Intent pwdIntent = new Intent();
                BaseActivity baseActivity4 = listener.activity;
                pwdIntent.setClass(baseActivity4, PwdManageActivity.class);
                baseActivity4.startActivity(pwdIntent);
                return;
            case 5:
                Intent zenlaRixIntent = new Intent();
                BaseActivity baseActivity5 = listener.activity;
                zenlaRixIntent.setClass(baseActivity5, ZenlaRixReceActivity.class);
                baseActivity5.startActivity(zenlaRixIntent);
                return;
            default:
                // Any mode outside 0 to 5, including negative values, ends up here. A new menu row
                // therefore needs its own case above this default.
                Intent circularLimitIntent = new Intent();
                BaseActivity baseActivity6 = listener.activity;
                circularLimitIntent.setClass(baseActivity6, BraviBexActivity.class);
                baseActivity6.startActivity(circularLimitIntent);
        }
    }
}
