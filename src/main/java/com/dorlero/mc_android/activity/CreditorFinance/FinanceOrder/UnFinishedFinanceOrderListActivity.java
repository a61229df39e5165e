/*
 * Lists the customer's sale applications that are still in progress, lets the user open one, and
 * reacts to a cancellation reply. loadData sends the session's customer ID and the inherited page
 * number through the request stored in the request field. handleResponse routes a successful list
 * reply to the base list handling and a successful cancel reply to a popup. Tapping a row sends
 * its map as TRANSDATA, with FROM set to this class name, which makes the detail screen show its
 * cancel section.
 */
package com.dorlero.mc_android.activity.CreditorFinance.FinanceOrder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import app.adapter.MultiTypeListAdapter3;
import app.api.CreditRequests;
import app.creditor.listener.ActionClickListener;
import app.creditor.listener.DispatchClickListener;
import app.net.ApiResponse;
import app.util2.ResultCode;

import ui.TextUtil;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.CreditorFinance.Financing.CreditorFinancingDetailActivity;
import com.dorlero.mc_android.base.activity.BaseListActivity;
import com.dorlero.mc_android.view.TitleBarView;

import java.io.Serializable;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 未完成的收购申请列表
 */
public class UnFinishedFinanceOrderListActivity extends BaseListActivity {

    /**
     * Replaced with a new CreditRequests on each loadData call.
     */
    public CreditRequests request = null;

    @Override
    public final ArrayAdapter createAdapter() {
        listView.setDivider(null);
        // The adapter shares the inherited dataList and gets a back-reference to this activity
        // after it is constructed.
        MultiTypeListAdapter3 ma = new MultiTypeListAdapter3(this, 0, dataList, 1);
        ma.activity = this;
        return ma;
    }

    @Override
    public final void beforeInitView() {
        // Thirty-one keys go into fieldNames. CANCANCELSTATE, which the history list lacks, is the
        // value the detail screen reads into cancelState.
        TextUtil.addAll(fieldNames, "CRDORGNAME", "CRDCODE", "SALENUMBER", "RATEDISCOUNT");
        TextUtil.addAll(fieldNames, "SALEPRICE", "CRDID", "DUEDATE", "ISSUEDATE");
        TextUtil.addAll(fieldNames, "ISSUETIME", "ID", "SALESTATUSDESC", "VALIDDATE");
        TextUtil.addAll(fieldNames, "ORDERNO", "ORDERDATE", "CANCANCELSTATE", "TRANSFERINTEREST");
        TextUtil.addAll(fieldNames, "RATE", "FEE", "FEEANDINTEREST", "FEEPAYER");
        TextUtil.addAll(fieldNames, "STTLTYPE", "OPENPART", "MINIBUY", "DEALNUMBER");
        TextUtil.addAll(fieldNames, "DEALNUMBERINTEREST", "CANCELNUMBER", "FROZENNUMBER", "INVESTABLESALENUMBER");
        fieldNames.add("INVESTABLETRANSFERINTEREST");
        fieldNames.add("DISCOUNT");
        fieldNames.add("ADDINFO");
    }

    /**
     * 载入未完成的收购申请列表
     */
    @Override
    public final void loadData() {
        request = new CreditRequests(this, 20);
        try {
            // The customer ID is read from the session singleton at call time, so each reload uses
            // the session's current value.
            String custId = androidx.media.UserSession.getInstance().getCustId();
            JSONObject commitData = new JSONObject();
            commitData.put("CUSTID", custId);
            // The reply to this call is matched in handleResponse under the name
            // queryTransferingOfCreditList, spelled as it stands there.
            request.queryTransferringCreditList(commitData, page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // There is no setContentView here, so this relies on super.onCreate having installed a
        // layout that contains titleBarView1.
        TitleBarView pTitleBar = (TitleBarView) findViewById(R.id.titleBarView1);
        pTitleBar.setTitle("未完成的收购申请");
        applyThemeColor();
        pTitleBar.setActionButton("收购记录", new DispatchClickListener(20, this));
        loadData();
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // As in the history list, position is reduced by one before it indexes dataList.
        final Map commitData = (Map) this.dataList.get(position - 1);
        Intent intent = new Intent();
        intent.setClass(UnFinishedFinanceOrderListActivity.this, CreditorFinancingDetailActivity.class);
        intent.putExtra("FROM", "UnFinishedFinanceOrderListActivity");
        intent.putExtra("TRANSDATA", (Serializable) commitData);
        startActivity(intent);
    }

    @Override
    public final void handleResponse(Object inDTO, ResultCode resultCode) {
        try {
            if ((inDTO instanceof ApiResponse)) {
                ApiResponse aDTO = (ApiResponse) inDTO;
                JSONObject jo = aDTO.body;
                // A failed status shows the server's msg. A passing reply with any other service
                // name is ignored.
                if (ApiResponse.isStatus1000Or1001(jo)) {
                    if ("PublishQualariaBusiness.queryTransferingOfCreditList".equals(aDTO.message)) {
                        handleResponse(aDTO);
                        return;
                    } else if ("PublishQualariaBusiness.cancelTransferingCrd".equals(aDTO.message)) {
                        // A successful cancel reply shows a confirmation popup whose listener is
                        // built from 6 and this activity.
                        showPopupMessage("该债权变现已成功取消", new ActionClickListener(6, this));
                        return;
                    }
                } else {
                    showMessage(jo.getString("msg"));
                    return;
                }
            }
        } catch (Exception e) {
            // Any exception, including a missing msg key from getString, is only printed.
            e.printStackTrace();
        }
    }
}
