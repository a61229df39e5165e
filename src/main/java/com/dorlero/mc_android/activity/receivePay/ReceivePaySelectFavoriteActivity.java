/*
 * Picker over the user's frequently used customers. loadData asks CreditRequests (code 18) for the
 * base class's current page with 10 rows. handleResponse forwards successful replies tagged
 * "MyCustFavoriteBusiness.queryCustList" to the base handleResponse. A row tap works as in the
 * customer search picker: it closes ReceivePayCustCommonActivity, calls fillCustomer and finishes.
 * The back key reopens ReceivePayCustCommonActivity, and returning to this page reloads it.
 */
package com.dorlero.mc_android.activity.receivePay;

import ui.TextUtil;

import app.adapter.ContactListAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import app.api.CreditRequests;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseListActivity;
import com.dorlero.mc_android.view.TitleBarView;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.Executors;

import app.net.ApiResponse;

import org.json.JSONException;
import org.json.JSONObject;

import app.util2.AppHelper;
import app.util2.ResultCode;

public class ReceivePaySelectFavoriteActivity extends BaseListActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置顶部标题
        TitleBarView titleBar = (TitleBarView) findViewById(R.id.titleBarView);
        Executors.newFixedThreadPool(5);
        titleBar.setTitle("常用客户");
        loadData();
    }

    @Override
    public final void beforeInitView() {
        int typeDefault = ContactListAdapter.TYPE_DEFAULT;
        ArrayList fields = fieldNames;
        TextUtil.addFields(fields, "CUSTID", "CUSTNO", "CUSTNAME", "MOBILE");
        TextUtil.addFields(fields, "ORGID", "ORGNAME", "ISCORP", "REMARK");
        // Besides the eight keys used by the customer search picker, rows here also keep REMARK.
        fields.add("CUSTLOGO");
    }

    @Override
    public final ArrayAdapter createAdapter() {
        listView.setDivider(null);

        // Unlike the other pickers, ContactListAdapter takes no resource id argument.
        ContactListAdapter adapter = new ContactListAdapter(this, data, 2);
        return adapter;
    }

    @Override
    public final void onLoaded() {
        // The list view calls this when a pull-down refresh is released; it reloads from page 1.
        reload();
    }

    @Override
    public final void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // The click position is shifted by one for the list's leading row, and taps past the last
        // data row are ignored below.
        int position = arg2 - 1;

        if (position >= data.size()) return;

        if (ReceivePayCustCommonActivity.instance != null && !ReceivePayCustCommonActivity.instance.isFinishing()) {
            ReceivePayCustCommonActivity.instance.finish();
        }

        ReceivePayDeclareFirstActivity.fillCustomer((Map) data.get(position));
        this.finish();
    }

    @Override
    public final void loadData() {
        try {
            // Code 18 is passed here, while the offset and search pages use 21;
            // queryCommonCustomers builds the request itself.
            CreditRequests sender = new CreditRequests(this, 18);
            int currentPage = page;
            String pendingText = AppHelper.pendingText;
            // The arguments are the current page and a page size of 10.
            sender.queryCommonCustomers(currentPage, 10, true);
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
                if (ApiResponse.isStatus1000Or1001(resp)) {
                    // Replies with any other operation name, and all failing statuses, are ignored
                    // without a message.
                    if ("MyCustFavoriteBusiness.queryCustList".equals(ret.message)) {
                        handleResponse(ret);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // On back, the common-customer screen is started again before this page finishes. The
        // event is still passed to super.onKeyDown afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.setClass(this, ReceivePayCustCommonActivity.class);
            startActivity(intent);

            this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        // Coming back to this page reloads the current page; page itself is not reset here.
        loadData();
    }
}
