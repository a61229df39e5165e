package shared.client.core.listener.index;

import android.view.View;

import com.dorlero.mc_android.activity.tab1View.IndexExclusiveAccountActivity;

/**
 * 专属账户入口（未登录或其他身份）：转去登录
 */
public final class ExclusiveAccountOtherListener implements View.OnClickListener {
    public final IndexExclusiveAccountActivity activity;

    public ExclusiveAccountOtherListener(IndexExclusiveAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.gotoLogin();
    }
}
