package shared.client.core.listener.index;

import android.view.View;

import com.dorlero.mc_android.activity.tab1View.IndexCreditTransferActivity;

/**
 * 债权流转入口（未登录或其他身份）：转去登录
 */
public final class CreditTransferSellOtherListener implements View.OnClickListener {
    public final IndexCreditTransferActivity activity;

    public CreditTransferSellOtherListener(IndexCreditTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.gotoLogin();
    }
}
