/*
 * Shows the trade records for one order in a RecyclerView. onCreate reads ORDERNO from the
 * launching intent and sets up the list with an empty JSONArray, so the adapter has data before
 * any reply arrives; it then requests the records. handleResponse passes the result object of a
 * successful queryTradeRecord reply to showTradeRecords. showTradeRecords either fills the list or
 * shows a message view when the total is zero.
 */
package com.dorlero.mc_android.activity.CreditorFinance.Financing;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.MultiTypeListAdapter;
import app.api.CreditRequests;
import app.net.ApiResponse;
import app.util2.ResultCode;
import app.util2.SafeJsonObject;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 受让信息
 */
public class CreditorFinancingBuyListActivity extends BaseActivity {

    public CreditRequests request = null;
    /**
     * The adapter and recyclerView are kept in fields so showTradeRecords can swap the data and
     * toggle visibility when the reply arrives.
     */
    public MultiTypeListAdapter adapter = null;
    public RecyclerView recyclerView = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.creditor_financing_trade_list);
        TitleBarView pTitleBar = (TitleBarView) findViewById(R.id.titleBarView1);
        pTitleBar.setTitle("受让信息");
        request = new CreditRequests(this, 20);
        this.recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        this.recyclerView.setLayoutManager(manager);
        MultiTypeListAdapter listAdapter = new MultiTypeListAdapter(3);
        // The activity reference is cleared and then set two lines later, so it ends up pointing
        // at this activity; data starts as an empty array.
        listAdapter.activity = null;
        listAdapter.data = new JSONArray();
        listAdapter.activity = this;
        this.adapter = listAdapter;
        recyclerView.setAdapter(listAdapter);
        try {
            // A missing ORDERNO extra yields null, which is passed to queryTradeRecord as it is.
            String orderNo = getIntent().getStringExtra("ORDERNO");
            request.queryTradeRecord(orderNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void handleResponse(Object inDTO, ResultCode resultCode) {
        try {
            if ((inDTO instanceof ApiResponse)) {
                ApiResponse aDTO = (ApiResponse) inDTO;
                JSONObject jo = aDTO.body;
                if (ApiResponse.isStatus1000Or1001(jo)) {
                    if ("PublishQualariaBusiness.queryTradeRecord".equals(aDTO.message)) {
                        // The body is cast to SafeJsonObject; if it is some other JSONObject type,
                        // the ClassCastException is caught below and only printed.
                        showTradeRecords(((SafeJsonObject) jo).getSafeJsonObject("result"));
                        return;
                    }
                } else {
                    showMessage(jo.getString("msg"));
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示受让信息结果
     */
    public final void showTradeRecords(SafeJsonObject jo) throws JSONException {
        // PAGEINFO.total decides the view: with total 0 the list is hidden and tvMessage is shown,
        // and with total 5 the list shows dataList. A missing key throws JSONException up to
        // handleResponse, where it is printed.
        int total = jo.getJSONObject("PAGEINFO").getInt("total");
        if (total > 0) {
            this.recyclerView.setVisibility(View.VISIBLE);
            findViewById(R.id.tvMessage).setVisibility(View.GONE);
            JSONArray data = jo.getJSONArray("dataList");
            // The whole array is replaced, not appended, before the adapter is notified.
            this.adapter.data = data;
            this.adapter.notifyDataSetChanged();
        } else {
            this.recyclerView.setVisibility(View.GONE);
            findViewById(R.id.tvMessage).setVisibility(View.VISIBLE);
        }
    }
}
