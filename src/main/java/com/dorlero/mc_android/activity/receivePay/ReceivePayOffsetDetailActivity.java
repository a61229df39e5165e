/*
 * Shows the detail of one offset record. The record id comes from the launching intent's "ID"
 * extra and is posted to the offset-detail endpoint through CreditRequests. handleResponse only
 * acts on successful replies tagged "ReceivePayBusiness.getOffsetDetail", and a failing status
 * shows the server's "msg" instead. showOffsetDetail turns "OFFSETRECORD" into the offsetInfo map
 * and "dataList" into rows, and gives both to an OffsetRecordAdapter. The title bar's right button
 * is wired to DispatchClickListener with code 27.
 */
package com.dorlero.mc_android.activity.receivePay;

import app.adapter.OffsetRecordAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.api.CreditRequests;
import app.api.RequestSender;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;

import java.util.ArrayList;
import java.util.HashMap;

import app.creditor.listener.DispatchClickListener;

import app.net.ApiResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util2.ApiUrls;
import app.util2.ResultCode;
import app.util2.SafeJsonObject;
import app.util2.StringUtils2;

public class ReceivePayOffsetDetailActivity extends BaseActivity {
    public String offsetId = "";
    public ListView listView = null;
    public TitleBarView titleBar = null;
    public HashMap<String, Object> offsetInfo = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the base class's onCreate runs with
        // re_offset_info already inflated.
        setContentView(R.layout.re_offset_info);
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // If the extra is missing, offsetId becomes null, and JSONObject.put with a null value
        // leaves "ID" out of the request.
        offsetId = intent.getStringExtra("ID");

        titleBar = (TitleBarView) findViewById(R.id.titleBarView);
        titleBar.setTitle("闭环抵销信息");
        titleBar.setRightBtn1("合同下载");

        TextView titleInfo = (TextView) findViewById(R.id.titleInfo);
        titleInfo.setVisibility(View.GONE); // 去掉标题下的说明文字

        listView = (ListView) findViewById(R.id.listView);

        RequestSender sender = new CreditRequests(this, 21);
        try {
            String id = offsetId;
            JSONObject params = new JSONObject();
            params.put("ID", id);
            // The operation name passed here is the same string handleResponse compares
            // ret.message against, so the two must change together.
            sender.sendRequest(params, ApiUrls.get("URL_getOffsetDetail"), "ReceivePayBusiness.getOffsetDetail", false,
                    false, false, true, true);
        } catch (JSONException e) {
            // A JSONException can only come from params.put; in that case no request is sent and
            // the list stays empty.
            e.printStackTrace();
        }

        titleBar.getRightBtn1().setOnClickListener(new DispatchClickListener(27, this));
    }

    @Override
    public final void handleResponse(Object obj, ResultCode code) {
        try {
            if (obj instanceof ApiResponse) {
                ApiResponse ret = (ApiResponse) obj;
                JSONObject resp = ret.body;
                if (ApiResponse.isStatus1000Or1001(resp)) {
                    if ("ReceivePayBusiness.getOffsetDetail".equals(ret.message)) {
                        // The body is cast to SafeJsonObject; a failed cast or a missing key is
                        // caught below and only printed, so the list is left unset.
                        SafeJsonObject result = ((SafeJsonObject) resp).getSafeJsonObject("result");
                        showOffsetDetail(result);
                    }
                } else {
                    showMessage(resp.getString("msg"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 展示抵销记录及关联列表
     */
    public final void showOffsetDetail(SafeJsonObject result) throws JSONException {
        // getJSONObject throws if "OFFSETRECORD" is absent, and that exception propagates to
        // handleResponse's catch.
        JSONObject regBasicJSON = result.getJSONObject("OFFSETRECORD");
        offsetInfo = StringUtils2.toMap(regBasicJSON);

        // 展示备案关联关系列表
        JSONArray relationList = result.getJSONArray("dataList");
        ArrayList<HashMap<String, Object>> relationData = StringUtils2.toList(relationList);
        HashMap<String, Object> info = offsetInfo;
        OffsetRecordAdapter adapter = new OffsetRecordAdapter(this, 0, relationData, 1);
        adapter.collapsed = true;
        adapter.records = null;
        adapter.headerMap = info;
        // collapsed follows whether the relation list is empty, for example true for an empty
        // "dataList" and false for three rows.
        adapter.collapsed = relationData.isEmpty();
        if (relationData.isEmpty()) {
            // 无关联数据时以抵销记录本身作为列表项
            adapter.records = relationData;
            // records and relationData are the same list object, so the adapter sees this added
            // row. With an empty "dataList" the list shows exactly one item, the offset record map
            // itself.
            relationData.add(info);
        } else {
            adapter.records = relationData;
        }
        listView.setAdapter(adapter);
    }
}
