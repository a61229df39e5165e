package shared.client.core.listener.index;

import android.view.View;

import com.dorlero.mc_android.activity.tab1View.IndexExclusiveAccountActivity;

/**
 * 专属账户入口（会员）：该业务在本客户端没有画面，提示暂未开放
 */
public final class ExclusiveAccountListener implements View.OnClickListener {
    public final IndexExclusiveAccountActivity activity;

    public ExclusiveAccountListener(IndexExclusiveAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showMessage("该功能暂未开放");
    }
}
