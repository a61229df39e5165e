/*
 * Paged list of offset records for the customer held in UserSession, built on BaseListActivity's
 * shared data, page and fieldNames state. loadData posts CUSTID, CURRENTPAGE and a page size to
 * the offset-list endpoint. handleResponse forwards successful replies tagged
 * "ReceivePayBusiness.getOffsetList" to the base class's handleResponse(ApiResponse) and shows
 * "msg" on failure. Tapping a row opens ReceivePayOffsetDetailActivity with that row's ID.
 */
package com.dorlero.mc_android.activity.receivePay;

import ui.TextUtil;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.MapListAdapter;
import androidx.media.UserSession;

import app.api.CreditRequests;
import app.api.RequestSender;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseListActivity;
import com.dorlero.mc_android.view.TitleBarView;

import java.util.Map;

import app.net.ApiResponse;

import org.json.JSONException;
import org.json.JSONObject;

import app.util2.ApiUrls;
import app.util2.AppHelper;
import app.util2.ResultCode;

public class ReceivePayOffsetListActivity extends BaseListActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyThemeColor();

        TitleBarView titleBar = (TitleBarView) findViewById(R.id.titleBarView);
        titleBar.setTitle("抵销记录");

        loadData();
    }

    @Override
    public final void beforeInitView() {
        int itemMode = MapListAdapter.n;
        // These keys are registered in fieldNames before the view is built, and onItemClick reads
        // the ID key from each row.
        TextUtil.addFields(fieldNames, "OFFSETAMOUNT", "ID", "OFFSETNO", "FINISHTIME");
    }

    @Override
    public final ArrayAdapter createAdapter() {
        listView.setDivider(null);
        return new MapListAdapter(this, 0, data, 12);
    }

    @Override
    public final void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        // 跳转详情
        Map item = (Map) data.get(position - 1);
        int itemMode = MapListAdapter.n;
        // String.valueOf turns a missing ID into the text "null", which is then sent to the detail
        // page as its id.
        String offsetId = String.valueOf(item.get("ID"));
        Intent intent = new Intent();
        intent.putExtra("ID", offsetId);
        intent.setClass(this, ReceivePayOffsetDetailActivity.class);
        startActivity(intent);
    }

    @Override
    public final void loadData() {
        // CUSTID is whatever UserSession.getInstance().getCustId() returns at the moment of loading.
        String custId = UserSession.getInstance().getCustId();
        RequestSender sender = new CreditRequests(this, 21);
        try {
            // page comes from BaseListActivity, so each call requests whichever page the base
            // class is currently on.
            int currentPage = page;
            String pendingText = AppHelper.pendingText;
            JSONObject params = new JSONObject();
            params.put("CUSTID", custId);
            params.put("CURRENTPAGE", currentPage);
            // SHOWCOUNT fixes the page size at 10 rows per request.
            params.put("SHOWCOUNT", 10);
            sender.sendRequest(params, ApiUrls.get("URL_getOffsetList"), "ReceivePayBusiness.getOffsetList", false,
                    false, false, true, true);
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
                    if ("ReceivePayBusiness.getOffsetList".equals(ret.message)) {
                        // The base class's overload receives the whole ApiResponse and handles the
                        // rows and paging for this list.
                        handleResponse(ret);
                    }
                } else {
                    // getString throws if "msg" is missing; the catch below only prints it.
                    showMessage(resp.getString("msg"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
