/*
 * Runs the pull-to-refresh action of four list screens, with the kind given at construction
 * deciding which activity the shared reference is cast to. Each branch resets that screen's paging
 * to page 1 and empties its backing list before asking for new data. It then posts a
 * MagicalViewTaskRunnable with code 20 onto the refresh layout, so the runnable runs from that
 * view's message queue after the current work. The two favourite screens share requestFavorites,
 * which builds a fixed first-page query for the current user.
 */
package app.listeners3;

import android.view.View;

import com.cjj.MaterialRefreshLayout;
import com.dorlero.mc_android.activity.merchant.MerchantListActivity;
import com.dorlero.mc_android.activity.merchant.MyFavoriteMerchantListActivity;
import com.dorlero.mc_android.activity.merchant.MyFavoriteProdListActivity;
import com.dorlero.mc_android.activity.merchant.SecondListActivity;
import com.dorlero.mc_android.base.activity.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

import androidx.media.UserSession;
import app.api.CreditRequests;
import app.magical.MagicalViewTaskRunnable;
import refresh.RefreshTask;

/**
 * 列表刷新任务处理器 — 数据列表页面通用刷新回调的处理体.
 */
public final class ListRefreshTask extends RefreshTask {

    /**
     * 0 is the merchant list, 1 favourite merchants, 2 favourite products and any other value the
     * second list; a kind that does not match the activity's class throws ClassCastException on
     * refresh.
     */
    public final int kind;
    public final BaseActivity activity;
    public final MaterialRefreshLayout layout;

    public ListRefreshTask(BaseActivity activity, MaterialRefreshLayout layout, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public final void refreshList() {
        switch (kind) {
            case 0: { // MerchantListActivity
                MerchantListActivity a = (MerchantListActivity) activity;
                a.currentPage = 1;
                a.dataList.clear();
                // The merchant list reloads whichever kind it shows: stateFilter "1" reloads
                // products and any other value reloads merchants.
                if ("1".equals(a.stateFilter)) {
                    a.requestProdList();
                } else {
                    a.requestMerchantList();
                }
                View container = layout;
                container.post(new MagicalViewTaskRunnable(20, container));
                break;
            }

            // The two favourite branches ask again for page 1, as their screens' onCreate does.
            case 1: { // MyFavoriteMerchantListActivity
                MyFavoriteMerchantListActivity a = (MyFavoriteMerchantListActivity) activity;
                a.currentPage = 1;
                a.merchantList.clear();
                requestFavorites(a.requestHelper);
                View container = layout;
                container.post(new MagicalViewTaskRunnable(20, container));
                break;
            }

            case 2: { // MyFavoriteProdListActivity
                MyFavoriteProdListActivity a = (MyFavoriteProdListActivity) activity;
                a.currentPage = 1;
                a.prodList.clear();
                requestFavorites(a.requestHelper);
                View container = layout;
                container.post(new MagicalViewTaskRunnable(20, container));
                break;
            }

            default: { // SecondListActivity
                SecondListActivity a = (SecondListActivity) activity;
                a.currentPage = 1;
                a.productList.clear();
                a.requestProducts();
                View container = layout;
                container.post(new MagicalViewTaskRunnable(20, container));
                break;
            }
        }
    }

    public static void requestFavorites(CreditRequests requestHelper) {
        try {
            JSONObject postData = new JSONObject();
            // The body is always page 1 with 10 rows for the session's customer, whichever
            // favourite screen called it.
            postData.put("CURRENTPAGE", 1);
            postData.put("SHOWCOUNT", 10);
            postData.put("CUSTID", UserSession.getInstance().getCustId());
            requestHelper.getMerchantFavorites(postData, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
