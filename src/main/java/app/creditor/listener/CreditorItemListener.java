/*
 * Routes list-row taps and pull-to-refresh callbacks to one of several screens. The int mode fixed
 * at construction picks the screen, and the untyped target is cast to the type that mode implies.
 * A row tap adds a few keys to the tapped row's map, encodes the whole map into one TRANDATA extra
 * and opens the creditor detail screen. A refresh either re-requests ad info or resets paging and
 * reloads products. A target that does not match its mode fails with ClassCastException on the
 * first callback.
 */
package app.creditor.listener;

import android.content.Intent;

import com.dorlero.mc_android.activity.debtQualaria.SelectCrdListActivity;
import com.dorlero.mc_android.activity.myCreditor.MyHoldedCreditorDetailActivity;
import com.dorlero.mc_android.activity.myCreditor.MyHoldedCreditorListActivity;

import java.util.ArrayList;
import java.util.Map;

import app.adapter.OnItemSelectListener;
import app.adapter.QualariaRecordListener;
import app.adapter.AiClickListener;
import app.adapter.RefreshListener;
import app.callback.ReloadCallback;

import app.home.MerchantHuntFragment;
import app.home.HomeTabFragment;

import app.util2.StringUtils2;

public final class CreditorItemListener implements OnItemSelectListener, QualariaRecordListener, AiClickListener,
        ReloadCallback, RefreshListener {
    /**
     * onItemSelected treats 0 as the held-creditor list and every other value as the credit-select
     * list. onRefresh treats 4 as the home tab and every other value as the merchant fragment.
     */
    public final int mode;
    /**
     * Only cast inside each callback, so a wrong pairing with mode shows up at click time, not at
     * construction.
     */
    public final Object target;

    public CreditorItemListener(int t, Object target) {
        mode = t;
        this.target = target;
    }

    @Override
    public void onItemSelected(int i) {
        switch (mode) {
            case 0: {
                MyHoldedCreditorListActivity activity = (MyHoldedCreditorListActivity) target;
                ArrayList<Map<String, Object>> dataList = activity.dataList;
                // An index at or past the end of the list is ignored silently. A negative index
                // still reaches get and throws IndexOutOfBoundsException.
                if (i < dataList.size()) {
                    Map<String, Object> selectedItem = dataList.get(i);
                    // Writes into the row held in the activity's list, so SURPLUSDAYS stays on
                    // that row after the detail screen opens.
                    selectedItem.put("SURPLUSDAYS", StringUtils2.normalizeValue(selectedItem.get("REMAININGDAYS")));
                    Intent intent = new Intent();
                    intent.setClass(activity, MyHoldedCreditorDetailActivity.class);
                    intent.putExtra("FROM", "MyHoldedCreditorListActivity");
                    // The whole row, including the key added above, travels as one encoded string,
                    // so any key put into the map before this line reaches the detail screen.
                    intent.putExtra("TRANDATA", StringUtils2.encodeMap(selectedItem));
                    activity.startActivity(intent);
                }
                break;
            }
            default: {
                SelectCrdListActivity selectCrdListActivity = (SelectCrdListActivity) target;
                ArrayList<Map<String, Object>> listItems = selectCrdListActivity.dataList;
                if (i < listItems.size()) {
                    Map<String, Object> dataItem = listItems.get(i);
                    dataItem.put("SURPLUSDAYS", StringUtils2.normalizeValue(dataItem.get("REMAININGDAYS")));
                    // custNo and custName are read as static fields of SelectCrdListActivity,
                    // while sceneId and price come from this instance.
                    dataItem.put("INCUSTNO", SelectCrdListActivity.custNo);
                    dataItem.put("INCUSTNAME", SelectCrdListActivity.custName);
                    dataItem.put("SCENEID", selectCrdListActivity.sceneId);
                    dataItem.put("SCANPRICE", selectCrdListActivity.price);

                    Intent intent = new Intent();
                    intent.putExtra("FROM", "SelectCrdListActivity");
                    intent.putExtra("TRANDATA", StringUtils2.encodeMap(dataItem));
                    intent.setClass(selectCrdListActivity, MyHoldedCreditorDetailActivity.class);
                    selectCrdListActivity.startActivity(intent);
                }
                break;
            }
        }
    }

    @Override
    public void onRefresh() {
        switch (mode) {
            case 4:
                ((HomeTabFragment) target).requestAdInfo();
                break;
            default:
                MerchantHuntFragment fragment = (MerchantHuntFragment) target;
                // The page is reset and the old items are cleared before loading, so the reload
                // starts from page 1 and does not append to stale rows.
                fragment.currentPage = 1;
                fragment.products.clear();
                fragment.loadProducts();
                break;
        }
    }
}
