package shared.client.core.listener.index;

import android.view.View;

import com.dorlero.mc_android.activity.tab1View.IndexRedEnvelopeActivity;

/**
 * 债权红包入口（未登录或其他身份）：转去登录
 */
public final class RedEnvelopeMemberOtherListener implements View.OnClickListener {
    public final IndexRedEnvelopeActivity activity;

    public RedEnvelopeMemberOtherListener(IndexRedEnvelopeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.gotoLogin();
    }
}
