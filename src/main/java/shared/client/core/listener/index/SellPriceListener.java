package shared.client.core.listener.index;

import android.view.View;

import com.dorlero.mc_android.activity.tab1View.IndexMenuAllActivity;

/**
 * 菜单“卖出报价”：该业务在本客户端没有画面，提示暂未开放
 */
public final class SellPriceListener implements View.OnClickListener {
    public final IndexMenuAllActivity activity;

    public SellPriceListener(IndexMenuAllActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showMessage("该功能暂未开放");
    }
}
