/*
 * On click it sends the user to login through the activity's gotoLogin. It accepts any
 * BaseActivity, so the exclusive-account and red-envelope pages reuse it through subclasses.
 */
package shared.client.core.listener.index;

import android.view.View;

import com.dorlero.mc_android.base.activity.BaseActivity;

/**
 * 债权流转入口（未登录或其他身份）：转去登录
 */
public class CreditTransferSellOtherListener implements View.OnClickListener {
    public final BaseActivity activity;

    public CreditTransferSellOtherListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.gotoLogin();
    }
}
