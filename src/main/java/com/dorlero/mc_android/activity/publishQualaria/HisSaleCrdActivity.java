/*
 * Lists the user's credit sale orders one page at a time, ten rows per page. onCreate sets the
 * title and a back button, then loadData sends querySaleOrderList through a new CreditRequests.
 * The reply comes back through the two-argument handleResponse, which passes on only replies
 * tagged with that request's message. Tapping a row opens HisSaleCrdDetailActivity with the row's
 * order number, credit code and sale number. The back key returns to PublishQualariaMainActivity.
 */
package com.dorlero.mc_android.activity.publishQualaria;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseListActivity;
import com.dorlero.mc_android.view.TitleBarView;

import common.client.app.adapter.SaleOrderAdapter;
import com.dorlero.mc_android.view.BackClickListener;
import app.api.RequestSender;
import app.api.CreditRequests;
import app.net.ApiResponse;
import app.util2.ResultCode;

import java.util.Map;

import org.json.JSONException;

public class HisSaleCrdActivity extends BaseListActivity {
    /**
     * A new loader is created on every loadData call.
     */
    public CreditRequests listLoader = null;
    /**
     * A value of "6" is turned into an empty string before the query is sent.
     */
    public String queryType = "1";

    @Override
    public void handleResponse(Object obj, ResultCode dialogMode) {
        try {
            if ((obj instanceof ApiResponse)) {
                ApiResponse response = (ApiResponse) obj;
                // Replies for any other message are dropped. Any exception in forwarding is caught
                // and printed.
                if ("PublishQualariaBusiness.querySaleOrderList".equals(response.message)) {
                    handleResponse(response);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        TitleBarView titleBar = (TitleBarView) findViewById(R.id.titleBar);
        titleBar.setTitle("债权融资记录");
        titleBar.setLeftButton("返回", new BackClickListener(this));

        loadData();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClass(this, HisSaleCrdDetailActivity.class);
        // List positions are offset by one from dataList, so position 1 reads dataList.get(0).
        // String.valueOf turns a missing key into the text "null".
        intent.putExtra("ORDERNO", String.valueOf((dataList.get(position - 1)).get("ORDERNO")));
        intent.putExtra("CRDCODE", String.valueOf(((Map) dataList.get(position - 1)).get("CRDCODE")));
        // The CRDNUMBER extra carries the row's SALENUMBER value.
        intent.putExtra("CRDNUMBER", String.valueOf((dataList.get(position - 1)).get("SALENUMBER")));
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // KEYCODE_BACK on first press only; held-key repeats fall through. Back opens
        // PublishQualariaMainActivity and finishes this screen.
        if (keyCode == 4 && event.getRepeatCount() == 0) {
            Intent intent = new Intent();
            intent.setClass(this, PublishQualariaMainActivity.class);
            startActivity(intent);
            finish();
            handled = true;
        }

        // Other keys, and repeats of a held back key, go to the default handling.
        return handled || super.onKeyDown(keyCode, event);

    }

    @Override
    public ArrayAdapter<Map<String, Object>> createAdapter() {
        // The divider is removed here because this is where the list view is first configured for
        // the adapter.
        listView.setDivider(null);
        return new SaleOrderAdapter(this, dataList);
    }

    @Override
    public void beforeInitView() {
        // These are the six keys kept for each row. ORDERNO, CRDCODE and SALENUMBER are the ones
        // onItemClick reads.
        columnKeys.add("CRDCODE");
        columnKeys.add("SALENUMBER");
        columnKeys.add("SALEPRICE");
        columnKeys.add("ISSUEDATE");
        columnKeys.add("SALESTATUSNAME");
        columnKeys.add("ORDERNO");
    }

    @Override
    public void loadData() {
        this.listLoader = new CreditRequests(this, 0);
        if ("6".equals(this.queryType)) {
            this.queryType = "";
        }
        try {
            // Requests the current page with a page size of 10. A JSONException from building the
            // request is only printed, and no request is sent.
            this.listLoader.querySaleOrderList(queryType,
                    page,
                    10,
                    true);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }
}
