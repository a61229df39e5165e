/*
 * Lets the user pick an account bank from a list. If the intent carries a non-empty BANKDATA list,
 * that list is shown without pull-to-refresh or a search bar. Otherwise a search bar is added, and
 * pages are fetched through RegistBusiness with the current search text. Replies tagged
 * "RegistBussiness.getCodeBankListPage" go to the base handleResponse overload. Picking a row
 * copies its map into static fields of CertificateStep03Activity (when source names it) or of
 * MyBankCardAddActivity, updates that screen's bank text, and closes this screen.
 */
package com.dorlero.mc_android.activity.more;

import ui.TextUtil;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.MapListAdapter;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.regist.CertificateStep03Activity;
import com.dorlero.mc_android.base.activity.BaseListActivity;
import com.dorlero.mc_android.view.SearchBarMerchantView;
import com.dorlero.mc_android.view.TitleBarView;

import app.adapter.BaseListAdapter;
import app.fenvavo.click.EnterKeyListener;
import app.listeners3.ActionClickListener;
import app.net.ApiResponse;
import app.util2.ResultCode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.gartania.RegistBusiness;

import org.json.JSONException;

/**
 * 选择开户行列表
 * 
 */
public class SelectBankNewListActivity extends BaseListActivity {

    public RegistBusiness bankRequest = null;
    public String searchText = "";
    public List bankList;
    public SearchBarMerchantView searchBar = null;
    /**
     * Read from the "source" intent extra; a null or different value routes the selection to
     * MyBankCardAddActivity.
     */
    public String source = "";

    @Override
    public final void handleResponse(Object requestSender, ResultCode resultCode) {
        try {
            if (requestSender instanceof ApiResponse) {
                ApiResponse response = (ApiResponse) requestSender;
                // Only bank-list page replies are handled; they go to the one-argument
                // handleResponse inherited from the base list.
                if ("RegistBussiness.getCodeBankListPage".equals(response.message)) {
                    handleResponse(response);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TitleBarView titleBar = this.findViewById(R.id.titleBar);
        titleBar.setTitle("选择开户行");

        bankRequest = new RegistBusiness(this, 0);

        source = getIntent().getStringExtra("source");

        // In the preloaded case the early return skips creating the search bar and loadData, so
        // searchBar stays null.
        bankList = (List) getIntent().getSerializableExtra("BANKDATA");
        if (bankList != null && bankList.size() > 0) {
            listView.setPullRefreshEnable(false);

            dataList.addAll(bankList);
            adapter.notifyDataSetChanged();
            return;
        }
        searchBar = new SearchBarMerchantView(this);
        setTopView(searchBar);
        searchBar.findViewById(R.id.etSearchMerchant).setOnKeyListener(new EnterKeyListener(4, SelectBankNewListActivity.this));
        searchBar.findViewById(R.id.ivSearchCleaner).setOnClickListener(new ActionClickListener(9, this));
        // Masks uiMode to its night bits; only night mode switches the search bar background to
        // divider_light.
        if ((this.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES) {
            searchBar.setActivityDefaultBgColor(R.color.divider_light);
        }
        loadData();
    }

    @Override
    public final ArrayAdapter createAdapter() {
        listView.setDivider(null);
        return new MapListAdapter(this, 0, dataList, 13);
    }

    @Override
    public final void beforeInitView() {
        int n = MapListAdapter.n;
        // Adds five row keys to fieldNames before the view is built, for use by the base list.
        TextUtil.addAll(fieldNames, "ID", "BANKFULLNAME", "BANKNAME", "ACCOUNTTYPE");
        fieldNames.add("SUPPORTTRANSFER");
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // dataList is indexed by position - 1. A position past the end returns without changing
        // anything or finishing.
        if (position - 1 >= dataList.size()) {
            return;
        }
        if (source != null && source.equals("CertificateStep03Activity")) {
            Map map = (Map) dataList.get(position - 1);
            HashMap extraParams = CertificateStep03Activity.extraParams;
            // Clearing first means no key from an earlier selection survives in the shared map.
            extraParams.clear();
            extraParams.putAll(map);
            int mode = BaseListAdapter.MODE_SELECT;
            // The map is always copied, but the code, name and text view are updated only when the
            // row has BANKNAME. The ID goes to bankCode and BANKNAME goes to bankCardNo.
            if (extraParams.containsKey("BANKNAME")) {
                CertificateStep03Activity.bankCode = String.valueOf(extraParams.get("ID"));
                CertificateStep03Activity.bankCardNo = String.valueOf(extraParams.get("BANKNAME"));
                CertificateStep03Activity.bankNameText.setText(CertificateStep03Activity.bankCardNo);
            }
        }else {
            Map map = (Map) dataList.get(position - 1);
            HashMap selectedRegion = MyBankCardAddActivity.provMap_City;
            selectedRegion.clear();
            selectedRegion.putAll(map);
            int mode = BaseListAdapter.MODE_SELECT;
            if (selectedRegion.containsKey("BANKNAME")) {
                MyBankCardAddActivity.bankCode = String.valueOf(selectedRegion.get("ID"));
                MyBankCardAddActivity.bankName = String.valueOf(selectedRegion.get("BANKNAME"));
                MyBankCardAddActivity.bankView.setText(MyBankCardAddActivity.bankName);
            }
        }
        // Every selection that passes the position check closes the list.
        finish();
    }

    @Override
    public final void loadData() {
        try {
            // Reads the search text on each call, so every page request uses the latest query.
            searchText = searchBar.getSeachText();
            bankRequest.queryBankList(page, searchText);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onLoaded() {
        // With a preloaded list a refresh does nothing. Otherwise the list is cleared, page resets
        // to 1 and the first page is fetched again.
        if (bankList != null && bankList.size() != 0) {
            return;
        }
        dataList.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        loadData();
    }
}
