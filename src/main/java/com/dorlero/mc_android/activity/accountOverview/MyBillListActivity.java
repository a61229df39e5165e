/*
 * Shows the account's money movements as an expandable list of three groups, each with summary
 * values and its bill entries. loadBillList sends the request tagged
 * "AccountOverViewBusiness.queryMyBillList", and handleResponse routes that reply to showBillList.
 * showBillList builds the group and child data and installs a new BillListAdapter. loadBillList
 * runs both on create and on pull-to-refresh, and onRefresh stores the RefreshableView so
 * handleResponse can end the refresh after success or failure.
 */
package com.dorlero.mc_android.activity.accountOverview;

import android.os.Bundle;
import android.view.View;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.RefreshableView;
import com.dorlero.mc_android.view.TitleBarView;

import lib.common.core.listener.account.BillChildClickListener;
import lib.common.core.adapter.BillListAdapter;
import app.net.ApiResponse;
import lib.common.core.business.AccountBusiness;
import app.util2.StringUtils2;
import app.util2.ResultCode;
import util.UrlConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 说明:账户变动明细
 */
public class MyBillListActivity extends BaseActivity {

    /**
     * Replaced on every loadBillList call.
     */
    public AccountBusiness accountBusiness = null;
    public ExpandableListView billListView = null;

    // <editor-fold defaultstate="collapsed" desc="生命周期方法">
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.account_mybillinfo);
        super.onCreate(savedInstanceState);
        TitleBarView titleBar = (TitleBarView) findViewById(R.id.titleBar);
        titleBar.setTitle("变动明细");

        billListView = (ExpandableListView) findViewById(R.id.billList);
        // Taps on individual bill entries are handled by BillChildClickListener.
        billListView.setOnChildClickListener(new BillChildClickListener(this));

        loadBillList();
    }
    // </editor-fold>

    @Override
    public void handleResponse(Object sender, ResultCode mode) {
        try {
            if (sender instanceof ApiResponse) {
                ApiResponse resp = (ApiResponse) sender;
                // The success flag is not checked here. A failed response without "result" throws
                // in showBillList and is reported in the catch block below.
                if ("AccountOverViewBusiness.queryMyBillList".equals(resp.message)) {
                    showBillList(resp);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "加载失败", Toast.LENGTH_SHORT).show();
            // On failure the content is shown and the loading mask hidden, the same end state as a
            // successful showBillList, while the list keeps whatever adapter it already had.
            findViewById(R.id.mainView).setVisibility(View.VISIBLE);
            findViewById(R.id.llLoadingMask).setVisibility(View.GONE);
        }

        // This runs after the try block on every call, so the refresh also ends after a failed
        // load.
        if (refreshableView != null) {
            // 结束下拉刷新
            refreshableView.finishRefreshing();
        }
    }

    // <editor-fold defaultstate="collapsed" desc="账户变动明细">
    @Override
    public void onRefresh(RefreshableView view) {
        // Kept so handleResponse can end the refresh once the reply arrives.
        refreshableView = view;
        loadBillList();

    }

    public void showBillList(ApiResponse result) throws JSONException {
        JSONObject resultInfo = result.body.getJSONObject("result");
        List<List<Map<String, String>>> dataListChild = new ArrayList<List<Map<String, String>>>();
        List<Map<String, String>> dataListGroup = new ArrayList<Map<String, String>>();

        // Groups are numbered 0 to 2 and read from keys with that number as a suffix. For example,
        // i = 1 reads INMONEY1, OUTMONEY1, EXPIREMONEY1, CURRENTMONTHVALUE1 and BILLLIST1. All
        // four summary keys must exist, or getString throws.
        for (int i = 0; i < 3; i++) {
            Map<String, String> billGroup = new HashMap<String, String>();
            billGroup.put("INMONEY", resultInfo.getString("INMONEY" + i));
            billGroup.put("OUTMONEY", resultInfo.getString("OUTMONEY" + i));
            billGroup.put("EXPIREMONEY", resultInfo.getString("EXPIREMONEY" + i));
            billGroup.put("CURRENTMONTHVALUE", resultInfo.getString("CURRENTMONTHVALUE" + i));
            dataListGroup.add(billGroup);

            // A missing or null BILLLIST entry gets a one-item list holding an empty map, so each
            // group still has a child list at the same index as its group.
            if (!resultInfo.isNull("BILLLIST" + i)) {
                List<Map<String, String>> billList = StringUtils2.jsonArrayToList(resultInfo
                        .getJSONArray("BILLLIST" + i));
                dataListChild.add(billList);
            } else {

                List<Map<String, String>> emptyBillList = new ArrayList<Map<String, String>>();
                Map<String, String> emptyBillChild = new HashMap<String, String>();
                emptyBillList.add(emptyBillChild);
                dataListChild.add(emptyBillList);
            }
        }

        BaseExpandableListAdapter adapter = new BillListAdapter(this, dataListGroup,
                dataListChild);
        // A new adapter is set on each load, so new data replaces the old instead of being
        // appended.
        billListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // The content is shown only after the adapter is set. If parsing fails, handleResponse
        // hides the loading mask.
        findViewById(R.id.mainView).setVisibility(View.VISIBLE);
        findViewById(R.id.llLoadingMask).setVisibility(View.GONE);
    }

    public void loadBillList() {
        try {
            accountBusiness = new AccountBusiness(MyBillListActivity.this);
            JSONObject param = new JSONObject();
            // Errors while building or sending the request are only printed, and no refresh is
            // ended here.
            accountBusiness.sendRequestWithOptions(param, UrlConfig.getUrl("URL_queryMyBillList"), "AccountOverViewBusiness.queryMyBillList", false, false, false, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // </editor-fold>
}
