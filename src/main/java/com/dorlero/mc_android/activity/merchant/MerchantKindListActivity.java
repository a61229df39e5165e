/*
 * Lists merchants of one kind a page at a time and opens a merchant's detail screen on tap.
 * onCreate reads the city, county and organisation filters from settingsPrefs and the kind id and
 * title from the Intent, then calls loadData, which sends a queryMerchantList request for the
 * current page. A successful reply publishes its picture base URLs through static fields of
 * MultiTypeListAdapter3, then the inherited handleResponse is called with the reply.
 */
package com.dorlero.mc_android.activity.merchant;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import app.adapter.MultiTypeListAdapter3;
import app.api.CreditRequests;
import app.qualaria.listener.MultiActionDialogListener;
import app.net.ApiResponse;
import app.util2.AppHelper;
import app.util2.ResultCode;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseListActivity;
import com.dorlero.mc_android.view.TitleBarView;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import ui.TextUtil;

public class MerchantKindListActivity extends BaseListActivity {
    /**
     * Static, so it is shared by every instance; onCreate and each loadData call replace it.
     */
    public static CreditRequests request;
    /**
     * These filters are read once in onCreate from settingsPrefs, so later changes to the
     * preferences are not seen by this instance.
     */
    public String currentCityName = "";
    public String currentCountyName = "";
    public String orgName = "";
    /**
     * KINDID from the launching Intent, sent unchanged in every page request.
     */
    public String kindId = "";

    @Override
    public final int getLayoutId() {
        return R.layout.activity_merchant_kind_list;
    }

    @Override
    public final void beforeInitView() {
        boolean hideAddButton = MultiTypeListAdapter3.hideAddButton;

        // Adds the reply keys, in this order, to the inherited fieldNames list; the last two are
        // added one by one.
        ArrayList fieldNames = this.fieldNames;
        TextUtil.addFields(fieldNames, "ID", "CUSTID", "CUSTNAME", "CUSTNO");
        TextUtil.addFields(fieldNames, "CUSTTYPE", "CUSTTYPENAME", "CUSTBIGTYPENAME", "ADDR");
        TextUtil.addFields(fieldNames, "PROVINCENAME", "CITYNAME", "COUNTYNAME", "CONTACTPERSON");
        TextUtil.addFields(fieldNames, "TEL", "MOBILE", "OPENDATE", "CONTENT");
        TextUtil.addFields(fieldNames, "HPIMG", "COUPONLIST", "PRODLIST", "POINTSCORE");
        TextUtil.addFields(fieldNames, "REALIZEPROMISEAMOUNT", "NOCASHPROMISEAMOUNT", "CANREALIZEPROMISEAMOUNT", "CANNONCASHPROMISEAMOUNT");
        this.fieldNames.add("CANCASHPROMISEAMOUNT");
        this.fieldNames.add("ISALLDF");

    }

    @Override
    public final ArrayAdapter createAdapter() {
        // 分隔线
        this.listView.setDivider(null);
        // The adapter gets this activity and the shared dataList, so its rows follow whatever is
        // put in dataList.
        MultiTypeListAdapter3 multiTypeListAdapter3 = new MultiTypeListAdapter3(this, 0, this.dataList, 8);
        multiTypeListAdapter3.activity = this;
        return multiTypeListAdapter3;
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        applyThemeColor();

        this.currentCityName = this.settingsPrefs.getString("CurrentCityName", "");
        this.currentCountyName = this.settingsPrefs.getString("CurrentCountyName", "");
        this.orgName = this.settingsPrefs.getString("CurrentOrgName", "");

        request = new CreditRequests(this, 14);

        kindId = getIntent().getStringExtra("KINDID");

        String title = getIntent().getStringExtra("TITLE");
        TitleBarView titleBarView = findViewById(R.id.titlebar_view);
        titleBarView.setTitle(title);

        // The first page is requested as soon as the screen is built.
        loadData();
    }

    @Override
    public final void loadData() {
        JSONObject params = new JSONObject();
        try {
            // A new CreditRequests replaces the static one on every call.
            request = new CreditRequests(this, 14);

            params.put("CUSTNAME", "");
            // Uses the inherited page counter with 10 rows per page. The name, grade code and
            // province filters are sent blank, and the city, county, organisation and kind filters
            // come from the fields.
            params.put("CURRENTPAGE", this.page);
            String pendingText = AppHelper.pendingText;
            params.put("SHOWCOUNT", 10); // 10 items per page
            params.put("GRANDCODE", "");
            params.put("PROVID", "");
            params.put("CITYNAME", this.currentCityName);
            params.put("COUNTYNAME", this.currentCountyName);
            params.put("ORGNAME", this.orgName);
            params.put("KINDID", this.kindId);

            request.queryMerchantList(params, "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // List positions are offset by one from the data list
        if (position - 1 >= this.dataList.size()) {
            return;
        } else {
            Map map = (Map) this.dataList.get(position - 1);
            boolean hideAddButton = MultiTypeListAdapter3.hideAddButton;
            String merchantId = String.valueOf(map.get("ID"));
            String custId = String.valueOf(((Map) this.dataList.get(position - 1)).get("CUSTID"));
            Intent intent = new Intent();
            intent.setClass(this, MerchantInfoActivity.class);
            // The row's ID goes out as both ID and MERCHANTID. MerchantInfoActivity requires
            // MERCHANTID and queries by CUSTID.
            intent.putExtra("ID", merchantId);
            intent.putExtra("CUSTID", custId);
            intent.putExtra("MERCHANTID", merchantId);
            this.startActivity(intent);
        }
    }

    @Override
    public final void handleResponse(Object response, ResultCode resultCode) {

        try {
            if (response instanceof ApiResponse) {
                ApiResponse apiResponse = (ApiResponse) response;
                JSONObject param = apiResponse.body;
                if (ApiResponse.isStatus1000Or1001(param)) {

                    if ("MerchantBusiness.queryMerchantList".equals(apiResponse.message)) {
                        JSONObject result = param.getJSONObject("result");
                        // Stored in static fields, so every MultiTypeListAdapter3 uses the base
                        // URLs of the latest reply. They are set before the inherited handler is
                        // called.
                        MultiTypeListAdapter3.imageBaseUrl = result.getString("SHOPPICURL");
                        MultiTypeListAdapter3.listFlag = result.getString("PRODPICURL");
                        // Successful replies with any other message are not passed on here.
                        this.handleResponse(apiResponse);
                    }
                } else {
                    String msg = param.getString("msg");
                    // A rejected status shows the reply's msg in a popup with a
                    // MultiActionDialogListener; exceptions are only printed.
                    this.showPopupMessage(msg, new MultiActionDialogListener(4, this));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
