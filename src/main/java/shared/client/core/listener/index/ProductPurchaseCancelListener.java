package shared.client.core.listener.index;

import android.view.View;

import com.dorlero.mc_android.activity.tab1View.IndexMenuAllActivity;

/**
 * 菜单“产品购买撤销”：该业务在本客户端没有画面，提示暂未开放
 */
public final class ProductPurchaseCancelListener implements View.OnClickListener {
    public final IndexMenuAllActivity activity;

    public ProductPurchaseCancelListener(IndexMenuAllActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showMessage("该功能暂未开放");
    }
}
