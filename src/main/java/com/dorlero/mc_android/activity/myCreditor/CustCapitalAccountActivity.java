/*
 * Shows the service-fee account balance as a paged list. onCreate builds one CreditRequests and
 * asks for a page of balances. The getCapitalBalanceList reply comes back through handleResponse,
 * which passes it to the base class and then checks dataList. onInitView restarts from page 1 with
 * an emptied dataList, and onLoadData moves on to the next page. Both go through loadData, so the
 * shared page field decides which page each request asks for.
 */
package com.dorlero.mc_android.activity.myCreditor;

import app.creditor.listener.ActionClickListener;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseRecycleListActivity;
import com.dorlero.mc_android.view.TitleBarView;

import app.adapter.MultiTypeListAdapter;
import app.api.CreditRequests;
import app.net.ApiResponse;
import app.util2.ResultCode;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @描述：服务费账户余额
 */
public class CustCapitalAccountActivity extends BaseRecycleListActivity {

    /**
     * loadData calls through this reference, so onCreate creates it before making its own loadData
     * call.
     */
    public CreditRequests requester = null;

    @Override
    public final void handleResponse(final Object tag, final ResultCode rc) {
        try {
            if (!(tag instanceof ApiResponse)) return;
            ApiResponse response = (ApiResponse) tag;
            JSONObject json = response.body;
            if (ApiResponse.isStatus1000Or1001(json)) {
                if ("MyCreditorBusiness.getCapitalBalanceList".equals(response.message)) {
                    handleResponse(response);
                    // This check runs after the base handleResponse has taken the reply, so it
                    // sees whatever that call left in dataList; an empty list brings up a popup
                    // saying the prepaid service-fee feature is not opened.
                    if (dataList.isEmpty()) {
                        showPopupMessage("您尚未开通服务费预付功能。",
                                new ActionClickListener(0, CustCapitalAccountActivity.this));
                    }
                }
            } else {
                // A body without a msg key throws here, and the catch only prints the error.
                showMessage(json.getString("msg"));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public final RecyclerView.Adapter createAdapter() {

        MultiTypeListAdapter adapter = new MultiTypeListAdapter(4);
        adapter.activity = CustCapitalAccountActivity.this;
        adapter.data = dataList;
        return adapter;
    }

    @Override
    public final void onLoadData() {
        page += 1;
        loadData();
    }

    @Override
    public final void onInitView() {
        dataList.clear();
        page = 1;
        loadData();
    }

    public final void loadData() {
        try {
            requester.getCapitalBalanceList(page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requester = new CreditRequests(this, 17);
        TitleBarView titlebar = findViewById(R.id.titlebar);
        titlebar.setTitle("服务费账户余额");

        loadData();

    }
}
