/*
 * Customer search picker used while filling in a receivable declaration. A search bar is placed
 * above the list, and its query text events go to ActivityCallbacks with code 18. loadData sends
 * whatever keyword holds, plus the base class's current page, to the customer-list endpoint. A
 * successful reply with rows goes to the base handleResponse, and an empty "dataList" shows the
 * empty view instead. Tapping a row closes the open ReceivePayCustCommonActivity, if any, hands
 * the row map to ReceivePayDeclareFirstActivity.fillCustomer, and finishes. onCreate itself starts
 * no load.
 */
package com.dorlero.mc_android.activity.receivePay;

import ui.TextUtil;

import app.adapter.MultiTypeListAdapter3;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.SearchView;

import app.api.CreditRequests;
import app.api.RequestSender;

import app.listeners2.ActivityCallbacks;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseListActivity;
import com.dorlero.mc_android.view.TitleBarView;

import java.util.ArrayList;
import java.util.Map;

import app.net.ApiResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util2.ApiUrls;
import app.util2.AppHelper;
import app.util2.ResultCode;
import app.util2.SafeJsonObject;

public class ReceivePaySelectCustActivity extends BaseListActivity {
    public SearchView searchView = null;
    public View searchBarView = null;
    public String keyword = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置顶部标题
        TitleBarView titleBar = (TitleBarView) findViewById(R.id.titleBarView);
        titleBar.setTitle("查找客户");

        searchBarView = getLayoutInflater().inflate(R.layout.re_search_bar, null);
        // setTopView receives the inflated bar, and the SearchView is then looked up inside that
        // bar, not in the activity layout.
        setTopView(searchBarView);

        searchView = (SearchView) searchBarView.findViewById(R.id.searchView);
        searchView.setQueryHint("输入客户名称");
        searchView.onActionViewExpanded(); // 当展开无输入内容的时候，没有关闭的图标
        // The search listener is attached before clearFocus, which stops the field from taking
        // focus when the page opens.
        searchView.setOnQueryTextListener(new ActivityCallbacks(18, this));
        searchView.clearFocus(); // 不获取焦点
    }

    @Override
    public final void beforeInitView() {
        boolean adapterEnabled = MultiTypeListAdapter3.hideAddButton;
        ArrayList fields = fieldNames;
        // These eight keys are the ones each row map carries into fillCustomer when a row is
        // tapped.
        TextUtil.addFields(fields, "CUSTID", "CUSTNO", "CUSTNAME", "MOBILE");
        TextUtil.addFields(fields, "ORGID", "ORGNAME", "ISCORP", "CUSTLOGO");
    }

    @Override
    public final ArrayAdapter createAdapter() {
        listView.setDivider(null);

        MultiTypeListAdapter3 adapter = new MultiTypeListAdapter3(this, 0, data, 12);
        // The adapter is given this activity through its public field after construction.
        adapter.activity = this;

        return adapter;
    }

    @Override
    public final void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // The tap position is shifted by one, so a tap at position 3 selects data index 2.
        int position = arg2 - 1;

        // A tap past the data rows is ignored; for example, with 10 rows, a tap at position 11
        // gives index 10 and returns.
        if (position >= data.size()) return;

        // ReceivePayCustCommonActivity is reached through its static instance and is finished only
        // if it exists and is not already finishing.
        if (ReceivePayCustCommonActivity.instance != null && !ReceivePayCustCommonActivity.instance.isFinishing()) {
            ReceivePayCustCommonActivity.instance.finish();
        }

        // fillCustomer is static, so the row reaches the declaration page without an intent
        // result.
        ReceivePayDeclareFirstActivity.fillCustomer((Map) data.get(position));
        this.finish();
    }

    @Override
    public final void loadData() {
        try {
            RequestSender sender = new CreditRequests(this, 21);
            // keyword starts as the empty string, so a load before any query sends an empty
            // CUSTNAME.
            String custName = this.keyword;
            int currentPage = page;
            String pendingText = AppHelper.pendingText;
            JSONObject params = new JSONObject();
            params.put("CUSTNAME", custName);
            params.put("CURRENTPAGE", currentPage);
            params.put("SHOWCOUNT", 10);
            sender.sendRequest(params, ApiUrls.get("URL_selectCustList"), "ReceivePayBusiness.selectCustList", false,
                    false, false, false, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void handleResponse(Object obj, ResultCode code) {
        try {
            if (obj instanceof ApiResponse) {
                ApiResponse ret = (ApiResponse) obj;
                JSONObject resp = ret.body;
                // Unlike the offset pages, a failing status shows no message here.
                if (ApiResponse.isStatus1000Or1001(resp)) {
                    if ("ReceivePayBusiness.selectCustList".equals(ret.message)) {
                        JSONObject result = ((SafeJsonObject) resp).getSafeJsonObject("result");
                        JSONArray custList = result.getJSONArray("dataList");
                        // For an empty result, the base handleResponse is skipped, so data is not
                        // updated by this reply.
                        if (custList.length() == 0) {
                            showEmptyView(true);
                        } else {
                            handleResponse(ret);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
