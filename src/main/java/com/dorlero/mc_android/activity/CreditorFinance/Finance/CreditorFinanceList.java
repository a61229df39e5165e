/*
 * Shows a paged list of credits that can be published for transfer, built on BaseListActivity.
 * beforeInitView registers the row keys, createAdapter binds a MapListAdapter to the inherited
 * dataList, and loadData asks for the current page of ten rows. handleResponse copies the reply's
 * single YEARRATE onto every row and then hands the rewritten reply to the inherited
 * single-argument handleResponse. onCreate adds a header view, reads an optional red packet group
 * and starts the first load. onItemClick turns a list position into a dataList index and opens the
 * detail screen with that row's map and the red packet group.
 */
package com.dorlero.mc_android.activity.CreditorFinance.Finance;

import ui.TextUtil;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;

import androidx.appcompat.app.MapListAdapter;
import androidx.appcompat.widget.ListItemClickListener;

import app.creditor.listener.DispatchClickListener;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseListActivity;
import com.dorlero.mc_android.view.TitleBarView;
import com.dorlero.mc_android.view.DropdownPopup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.api.CreditRequests;
import app.api.RequestSender;

import app.net.ApiResponse;
import app.net.RedPacketGroup;

import app.util2.AppHelper;
import app.util2.ResultCode;
import app.util2.SafeJsonObject;
import app.util2.ApiUrls;

public class CreditorFinanceList extends BaseListActivity {

    public DropdownPopup adapterView;
    public RedPacketGroup sendRpBean;
    public View headerView = null;
    public Button titleRightButton = null;
    public int pageIndex = 0;
    public final String[] tabTitles = {"全部债权", "转让中", "变现记录"};
    public final ListItemClickListener filterListener = new ListItemClickListener(3, this);

    @Override
    public final void handleResponse(Object o, ResultCode resultCode) {
        try {
            if (o instanceof ApiResponse) {
                ApiResponse res = (ApiResponse) o;
                JSONObject annoJson = res.body;
                if (ApiResponse.isStatus1000Or1001(annoJson)) {
                    if ("PublishQualariaBusiness.queryPublishCreditTransferList".equals(res.message)) {
                        // YEARRATE appears once at the top of result rather than in each row,
                        // which is why it is copied into the rows below.
                        SafeJsonObject resultJson = ((SafeJsonObject) annoJson).getSafeJsonObject("result");
                        String yearRate = resultJson.getString("YEARRATE");
                        JSONArray jsonArray = resultJson.getJSONArray("dataList");

                        // copy the shared year rate onto every row
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            jsonObject.put("YEARRATE", yearRate);
                            // GUALIST is read and written back as a string. A row without it
                            // throws JSONException, which ends in the catch below, so the whole
                            // page is never passed on.
                            jsonObject.put("GUALIST", jsonArray.getJSONObject(i).getString("GUALIST"));
                        }
                        // The edited rows are written back into res.body so the inherited handler
                        // receives rows that carry YEARRATE.
                        resultJson.put("dataList", jsonArray);
                        annoJson.put("result", resultJson);
                        res.body = annoJson;

                        // This calls the inherited single-argument overload, not this method.
                        handleResponse(res);
                    }
                }else{
                    showMessage(annoJson.getString("msg"));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final ArrayAdapter createAdapter() {
        // The adapter wraps the inherited dataList directly, so rows added to that list are the
        // rows the adapter shows.
        return new MapListAdapter(this, 0, dataList, 19);
    }

    @Override
    public final void beforeInitView() {
        int adapterMode = MapListAdapter.n;
        // fieldNames is inherited. The 18 keys registered here include YEARRATE and GUALIST, which
        // handleResponse makes sure are on every row.
        ArrayList list = fieldNames;
        TextUtil.addAll(list, "DUEDATE", "AVAILABLENUMBER", "CRDCODE", "HOLDNUMBER");
        TextUtil.addAll(list, "CRDID", "ID", "RESTDAY", "YEARRATE");
        TextUtil.addAll(list, "COSTPRICE", "PROFIT", "TRADESTATE", "PARTSTATE");
        TextUtil.addAll(list, "DISCONTMAX", "TRADEUNIT", "TRADEBASE", "GUALIST");
        list.add("INTEREST");
        list.add("DAYSWITHRATE");
    }

    @Override
    public final void loadData() {
        try {
            RequestSender request = new CreditRequests(this, 20);
            int currentPage = page;
            String defaultValue = AppHelper.defaultValue;
            JSONObject params = new JSONObject();
            // CURRENTPAGE comes from the inherited page counter, and SHOWCOUNT is fixed at 10 rows
            // per request.
            params.put("CURRENTPAGE", String.valueOf(currentPage));
            params.put("SHOWCOUNT", String.valueOf(10));
            // This message string comes back as res.message and must stay identical to the string
            // that handleResponse compares.
            request.send(params, ApiUrls.getUrl("URL_queryTransferableOfCreditList"),
                    "PublishQualariaBusiness.queryPublishCreditTransferList", false, false, false, true, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        headerView = getLayoutInflater().inflate(R.layout.activity_creditor_list_item_header, null);
        // onItemClick treats position 1 as this header and subtracts 2 for data rows.
        listView.addHeaderView(headerView);
        TitleBarView titleBarView = (TitleBarView) findViewById(R.id.titlbar);
        titleBarView.setTitle("债权转让信息发布");
        applyThemeColor();

        listView.setDivider(null);

        titleRightButton = (Button) titleBarView.findViewById(R.id.head_right_btn);
        // The title bar's pop action gets a DispatchClickListener with code 6.
        titleBarView.setPop(new DispatchClickListener(6, this));
        Intent myIntent = getIntent();
        // 获取红包提示内容
        sendRpBean = (RedPacketGroup) myIntent.getSerializableExtra("SENDRPBEAN");

        loadData();
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps are ignored while no rows are loaded.
        if (dataList.size() == 0) {
            return;
        }
        if (position == 1) {
            return;
        }

        // Data rows start at position 2: a tap on position 2 opens dataList[0], and a tap on
        // position 5 opens dataList[3].
        Map transferableCrd = (Map) dataList.get(position - 2);
        Intent myIntent = new Intent();
        myIntent.setClass(this, CreditorFinanceListDetailActivity.class);
        myIntent.putExtra("TRANSFERABLECRD", (Serializable) transferableCrd);
        if (sendRpBean != null) {
            myIntent.putExtra("SENDRPBEAN", sendRpBean);
        }
        startActivity(myIntent);
    }
}
