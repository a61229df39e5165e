/*
 * Picker over the user's friends, used to fill the customer on a receivable declaration. loadData
 * asks CreditRequests (code 8) for the friend list. handleResponse keeps only entries with a
 * non-empty FRIENDCUSTID and ISPASSED equal to "1", wraps them with ApiResponse.fromDataList, and
 * feeds them to the base handleResponse. On a tap, the friend keys of the chosen row are renamed
 * to the customer keys that ReceivePayDeclareFirstActivity.fillCustomer receives, and the page
 * then finishes.
 */
package com.dorlero.mc_android.activity.receivePay;

import ui.TextUtil;

import app.adapter.MultiTypeListAdapter2;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import app.api.CreditRequests;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseListActivity;
import com.dorlero.mc_android.view.TitleBarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.net.ApiResponse;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util2.ResultCode;
import app.util2.StringUtils2;

public class ReceivePaySelectFriendActivity extends BaseListActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置顶部标题
        TitleBarView titleBar = (TitleBarView) findViewById(R.id.titleBarView);
        titleBar.setTitle("我的好友");

        loadData();
    }

    @Override
    public final void beforeInitView() {
        int itemType = MultiTypeListAdapter2.itemType;
        ArrayList fields = fieldNames;
        TextUtil.addFields(fields, "FRIENDCUSTID", "FRIENDCUSTNO", "FRIENDNAME", "MOBILE");
        // Rows keep the friend list's own key names; the renaming to customer keys happens only
        // when a row is tapped.
        TextUtil.addFields(fields, "ORGID", "ORGNAME", "ISCORP", "CUSTLOGO");
    }

    @Override
    public final ArrayAdapter createAdapter() {
        listView.setDivider(null);
        // This adapter is built from the activity and data alone, with no mode or resource
        // argument.
        MultiTypeListAdapter2 adapter = new MultiTypeListAdapter2(this, data);

        return adapter;
    }

    @Override
    public final void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        int position = arg2 - 1;

        // As in the other pickers, index = position - 1, and taps at or beyond data.size() are
        // ignored.
        if (position >= data.size()) return;

        if (ReceivePayCustCommonActivity.instance != null && !ReceivePayCustCommonActivity.instance.isFinishing()) {
            ReceivePayCustCommonActivity.instance.finish();
        }
        // 将好友字段转换为客户字段
        Map customer = (Map) data.get(position);
        // Only seven keys are copied; for example, {FRIENDCUSTID:"7", FRIENDNAME:"A"} becomes
        // {CUSTID:"7", CUSTNAME:"A"}, with null for the other copied keys. CUSTLOGO is not passed
        // on.
        Map<String, Object> result = new HashMap();
        int itemType = MultiTypeListAdapter2.itemType;
        result.put("CUSTID", customer.get("FRIENDCUSTID"));
        result.put("CUSTNO", customer.get("FRIENDCUSTNO"));
        result.put("CUSTNAME", customer.get("FRIENDNAME"));
        result.put("MOBILE", customer.get("MOBILE"));
        result.put("ORGID", customer.get("ORGID"));
        result.put("ORGNAME", customer.get("ORGNAME"));
        result.put("ISCORP", customer.get("ISCORP"));
        ReceivePayDeclareFirstActivity.fillCustomer(result);
        this.finish();
    }

    @Override
    public final void loadData() {
        CreditRequests sender = new CreditRequests(this, 8);
        try {
            // Any exception while sending is only printed, so the list stays as it was.
            sender.queryFenvaVoFriends();
        } catch (Exception e) {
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
                    if ("CustFirendBusiness.QueryCustFirendFriendList".equals(ret.message)) {
                        // The cast requires "result" to be a JSON object; otherwise the catch
                        // below prints the error.
                        JSONObject result = (JSONObject) resp.get("result");
                        // isNull is true for a missing key and for a JSON null; in both cases
                        // nothing is passed on and the list is not updated.
                        if (!result.isNull("FRIENDLIST")) {
                            // 只保留已通过的好友
                            JSONArray friendArray = result.getJSONArray("FRIENDLIST");
                            JSONArray expectArray = new JSONArray(); // 需要的好友
                            // Example: entries {FRIENDCUSTID:"5", ISPASSED:"1"},
                            // {FRIENDCUSTID:"6", ISPASSED:"0"} and {FRIENDCUSTID:"", ISPASSED:"1"}
                            // leave only the first one. optString gives "" for a missing key, so
                            // an entry without ISPASSED is dropped.
                            for (int i = 0; i < friendArray.length(); i++) {
                                String custid = friendArray.getJSONObject(i).optString("FRIENDCUSTID");
                                String ispass = friendArray.getJSONObject(i).optString("ISPASSED");
                                if (StringUtils2.isNotEmpty(custid) && "1".equals(ispass)) {
                                    expectArray.put(friendArray.getJSONObject(i));
                                }
                            }

                            // The filtered array is wrapped as a new response, so the base class
                            // sees only accepted friends. If every entry is dropped, it receives
                            // an empty list.
                            handleResponse(ApiResponse.fromDataList(expectArray));
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
