package app.listeners3;

import android.view.View;
import android.widget.TextView;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.merchant.MerchantListActivity;

import java.util.ArrayList;

/**
 * MerchantListClickListener — MerchantListActivity 的两个点击处理（返回 / 切换
 * 商品-商户）。
 */
public final class MerchantListClickListener implements View.OnClickListener {

    public final int action;
    public final MerchantListActivity activity;

    public MerchantListClickListener(MerchantListActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: { // 返回
                MerchantListActivity a = activity;
                a.finish();
                // This runs after finish() so that the closing transition uses these animations.
                a.overridePendingTransition(R.anim.hold, R.anim.push_right_out);
                break;
            }

            default: { // switch_button
                MerchantListActivity a = activity;
                ArrayList list = a.dataList;
                // stateFilter toggles between "1" and "2", and any value other than "1" becomes
                // "1". The list is always cleared, paging reset and the other kind requested with
                // the keyword as it stands, empty included, as search and refresh do.
                if ("1".equals(a.stateFilter)) {
                    a.stateFilter = "2";
                    ((TextView) a.findViewById(R.id.switch_button)).setText("切换\n商户");
                    list.clear();
                    a.currentPage = 1;
                    a.requestMerchantList();
                } else {
                    a.stateFilter = "1";
                    ((TextView) a.findViewById(R.id.switch_button)).setText("切换\n商品");
                    list.clear();
                    a.currentPage = 1;
                    a.requestProdList();
                }
                break;
            }
        }
    }
}
