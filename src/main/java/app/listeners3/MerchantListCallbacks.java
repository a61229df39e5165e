/*
 * Connects the merchant list screen's item taps and search box to that screen's state. A tap opens
 * the merchant info screen for the tapped row. A submitted keyword, or a cleared search box,
 * resets paging to page 1, empties the list and reloads products or merchants according to
 * stateFilter.
 */
package app.listeners3;

import android.content.Intent;

import androidx.appcompat.widget.SearchView;

import com.dorlero.mc_android.activity.merchant.MerchantInfoActivity;
import com.dorlero.mc_android.activity.merchant.MerchantListActivity;

import java.util.Map;

import app.adapter.OnItemClickListener;
import app.util2.StringUtils2;

/**
 * MerchantListCallbacks — MerchantListActivity 的列表项点击与搜索框回调。
 */
public final class MerchantListCallbacks implements OnItemClickListener, SearchView.OnQueryTextListener {

    public final MerchantListActivity activity;

    public MerchantListCallbacks(MerchantListActivity activity) {
        this.activity = activity;
    }

    // ==================== OnItemClickListener（列表项点击回调） ====================

    /**
     * 列表项点击回调，启动“商家信息”页面
     */
    @Override
    public void onItemClick(int position) {
        MerchantListActivity a = activity;
        // Taps at or past dataList's size are ignored, so a position beyond the loaded rows starts
        // nothing.
        if (position >= a.dataList.size()) return;

        // String.valueOf turns a missing key into the text "null" instead of failing.
        String custId = String.valueOf(((Map) a.dataList.get(position)).get("CUSTID"));
        String merchantId = String.valueOf(((Map) a.dataList.get(position)).get("ID"));

        Intent mIntent = new Intent();
        mIntent.setClass(a, MerchantInfoActivity.class);
        mIntent.putExtra("CUSTID", custId);
        mIntent.putExtra("MERCHANTID", merchantId);
        a.startActivity(mIntent);
    }

    // ==================== 搜索框回调 ====================

    /**
     * 输入非空关键字时按关键字重新加载第一页
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        // Blank submissions are ignored; returning false leaves the SearchView's default submit
        // handling in place.
        if (StringUtils2.isNotEmpty(query)) {
            MerchantListActivity a = activity;
            a.keyword = query;
            a.currentPage = 1;
            a.dataList.clear();
            if ("1".equals(a.stateFilter)) {
                a.requestProdList();
            } else {
                a.requestMerchantList();
            }
            a.searchView.clearFocus();
        }
        return false;
    }

    /**
     * 关键字清空时去掉关键字重新加载第一页
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        // Reloads only when the text becomes empty, so typing alone sends no requests; the keyword
        // is reset to empty before the request.
        if (StringUtils2.isEmpty(newText)) {
            MerchantListActivity a = activity;
            a.keyword = "";
            a.currentPage = 1;
            a.dataList.clear();
            if ("1".equals(a.stateFilter)) {
                a.requestProdList();
            } else {
                a.requestMerchantList();
            }
            a.searchView.clearFocus();
        }
        return false;
    }
}
