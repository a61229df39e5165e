/*
 * Looks up a receivable certificate (contract) by offset number and customer number, passed as the
 * "OFFSETNO" and "CUSTNO" extras, and shows it in a list that does not page. loadData posts both
 * values to the scan-info endpoint. handleResponse checks the result: if "OFFSETREGINFO" or
 * "dataList" is absent, it shows a toast and closes the page. Otherwise it builds a
 * MultiTypeListAdapter2 with the registration info as host and the relation rows as data, and
 * stores it in the base class's adapter field.
 */
package com.dorlero.mc_android.activity.receivePay;

import app.adapter.MultiTypeListAdapter2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.api.CreditRequests;
import app.api.RequestSender;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseListActivity;
import com.dorlero.mc_android.view.CustomToast;
import com.dorlero.mc_android.view.TitleBarView;

import java.util.ArrayList;
import java.util.HashMap;

import app.net.ApiResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util2.ApiUrls;
import app.util2.ResultCode;
import app.util2.SafeJsonObject;
import app.util2.StringUtils2;

public class ReceivePayOffsetScanActivity extends BaseListActivity {
    public String offsetNo = "";
    public String custNo = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyThemeColor();

        Intent intent = getIntent();
        offsetNo = intent.getStringExtra("OFFSETNO");
        custNo = intent.getStringExtra("CUSTNO");

        TitleBarView titleBar = (TitleBarView) findViewById(R.id.titleBarView);
        titleBar.setTitle("债权凭证(合同)");

        // The panel is inflated with no parent and added as a footer before any adapter is set,
        // which happens only in handleResponse.
        View topView = getLayoutInflater().inflate(R.layout.re_offset_scan_panel, null);
        listView.addFooterView(topView);

        // With pull-to-load and pull-to-refresh both off, loadData in this class runs only from
        // onCreate.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);

        loadData();
    }

    @Override
    public final void loadData() {
        RequestSender sender = new CreditRequests(this, 21);
        try {
            String no = offsetNo;
            String cust = custNo;
            JSONObject params = new JSONObject();
            params.put("OFFSETNO", no);
            params.put("CUSTNO", cust);
            sender.sendRequest(params, ApiUrls.get("URL_getOffsetScanInfo"), "ReceivePayBusiness.getOffsetScanInfo",
                    false, false, false, true, true);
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
                    if ("ReceivePayBusiness.getOffsetScanInfo".equals(ret.message)) {
                        // As on the other pages, the body must be a SafeJsonObject; otherwise the
                        // cast throws and the catch below only prints it.
                        JSONObject result = ((SafeJsonObject) resp).getSafeJsonObject("result");
                        // The checks run in order, so a result that has "dataList" but no
                        // "OFFSETREGINFO" gets the not-found toast, not the mismatch toast.
                        if (!result.has("OFFSETREGINFO")) {
                            CustomToast.createToast(0, this, "该应收账款债权凭证（合同）不存在").show();

                            // finish is followed by return so no adapter is built for an
                            // incomplete result.
                            finish();
                            return;
                        } else if (!result.has("dataList")) {
                            CustomToast.createToast(0, this, "客户号与抵销编号不符合").show();

                            finish();
                            return;
                        }

                        // 备案基本信息
                        JSONObject regBasicJSON = result.getJSONObject("OFFSETREGINFO");
                        HashMap<String, Object> regInfo = StringUtils2.toMap(regBasicJSON);

                        // 展示备案关联关系列表
                        JSONArray relationList = result.getJSONArray("dataList");
                        ArrayList<HashMap<String, Object>> relationData = StringUtils2.toList(relationList);

                        MultiTypeListAdapter2 scanAdapter = new MultiTypeListAdapter2(this, 0, relationData, 3);
                        // host carries the single registration record and data carries the
                        // relation rows; the constructor also receives the same list.
                        scanAdapter.host = regInfo;
                        scanAdapter.data = relationData;
                        // Assigning to the base class's adapter field keeps BaseListActivity
                        // pointing at the adapter that is actually shown.
                        adapter = scanAdapter;
                        listView.setAdapter(scanAdapter);
                    }
                } else {
                    // A failing status shows the server's "msg" and the page stays open with no
                    // list.
                    showMessage(resp.getString("msg"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
