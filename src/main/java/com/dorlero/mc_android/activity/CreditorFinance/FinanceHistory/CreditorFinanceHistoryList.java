/*
 * Shows a paged list of past sale orders and opens the detail screen for a tapped row. onCreate
 * sets the title and calls loadData, which posts a page request. The reply comes back through
 * handleResponse, which passes a successful querySaleOrderList reply to the base list handling.
 * onItemClick sends the tapped row's map as TRANSDATA, with FROM set to this class name, which
 * makes the detail screen show its trade-info section instead of the cancel section.
 */
package com.dorlero.mc_android.activity.CreditorFinance.FinanceHistory;

import ui.TextUtil;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.MapListAdapter;

import app.api.CreditRequests;
import app.api.RequestSender;
import app.net.ApiResponse;
import app.util2.ApiUrls;
import app.util2.ResultCode;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.CreditorFinance.Financing.CreditorFinancingDetailActivity;
import com.dorlero.mc_android.base.activity.BaseListActivity;
import com.dorlero.mc_android.view.TitleBarView;

import java.io.Serializable;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收购记录列表
 */

public class CreditorFinanceHistoryList extends BaseListActivity {

    @Override
    public final ArrayAdapter createAdapter() {
        // Passing null removes the list dividers. The adapter shares the inherited dataList, so it
        // shows whatever entries that list holds.
        listView.setDivider(null);
        return new MapListAdapter(this, 0, dataList, 3);
    }

    @Override
    public final void beforeInitView() {
        // Thirty keys go into fieldNames, in this order. Unlike the list in
        // UnFinishedFinanceOrderListActivity, this one has no CANCANCELSTATE.
        TextUtil.addAll(fieldNames, "CRDORGNAME", "CRDCODE", "SALENUMBER", "RATEDISCOUNT");
        TextUtil.addAll(fieldNames, "SALEPRICE", "CRDID", "DUEDATE", "ISSUEDATE");
        TextUtil.addAll(fieldNames, "ISSUETIME", "ID", "SALESTATUSDESC", "VALIDDATE");
        TextUtil.addAll(fieldNames, "ORDERNO", "ORDERDATE", "TRANSFERINTEREST", "RATE");
        TextUtil.addAll(fieldNames, "FEE", "FEEANDINTEREST", "FEEPAYER", "STTLTYPE");
        TextUtil.addAll(fieldNames, "OPENPART", "MINIBUY", "DEALNUMBER", "DEALNUMBERINTEREST");
        TextUtil.addAll(fieldNames, "CANCELNUMBER", "FROZENNUMBER", "INVESTABLESALENUMBER", "INVESTABLETRANSFERINTEREST");
        fieldNames.add("DISCOUNT");
        fieldNames.add("ADDINFO");
    }

    /**
     * 载入收购记录列表
     */
    @Override
    public final void loadData() {
        RequestSender request = new CreditRequests(this, 20);
        try {
            JSONObject commitData = TextUtil.createJson("HISSALE", "1");
            // Page values are sent as strings: with page 2 the body gets CURRENTPAGE "2" and
            // SHOWCOUNT "10".
            commitData.put("CURRENTPAGE", String.valueOf(page));
            commitData.put("SHOWCOUNT", String.valueOf(10));
            // The service name passed here must match the one compared in handleResponse, or the
            // reply is ignored.
            request.sendRequest(commitData, ApiUrls.getUrl("URL_querySaleOrderList"),
                    "PublishQualariaBusiness.querySaleOrderList", false, false, false, false, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TitleBarView pTitleBar = (TitleBarView) findViewById(R.id.titleBarView1);
        pTitleBar.setTitle("收购记录");
        applyThemeColor();
        loadData();
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // One is subtracted from position, so list position 1 maps to the first entry of dataList.
        final Map commitData = (Map) this.dataList.get(position - 1);
        Intent intent = new Intent();
        intent.putExtra("FROM", "CreditorFinanceHistoryList");
        intent.setClass(CreditorFinanceHistoryList.this, CreditorFinancingDetailActivity.class);
        // The row map is cast to Serializable so it can travel in the intent; the detail screen
        // reads it back under TRANSDATA.
        intent.putExtra("TRANSDATA", (Serializable) commitData);
        startActivity(intent);
    }

    @Override
    public final void handleResponse(Object inDTO, ResultCode resultCode) {
        try {
            if ((inDTO instanceof ApiResponse)) {
                ApiResponse aDTO = (ApiResponse) inDTO;
                JSONObject jo = aDTO.body;

                // A reply that fails the status check shows the server's msg. A reply that passes
                // but carries another service name falls through and is dropped.
                if (ApiResponse.isStatus1000Or1001(jo)) {
                    if ("PublishQualariaBusiness.querySaleOrderList".equals(aDTO.message)) {
                        // Hands off to the one-argument handleResponse from the base class.
                        handleResponse(aDTO);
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
}
