/*
 * Lists the counties of the city whose id arrives in the "CITYID" extra, requesting region level
 * "3" on create and on every restart. Tapping a row stores the county in
 * CertificateStep02Activity's static fields when "source" names that screen, and otherwise hands
 * the row to MyBankCardAddActivity. Both paths then close the screen. The back key opens either
 * CertificateStep02Activity or HomeActivity, depending on source, before closing.
 */
package com.dorlero.mc_android.activity.more;

import ui.TextUtil;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.MapListAdapter;

import app.api.CreditRequests;
import app.net.ApiResponse;
import app.util2.ResultCode;
import app.util2.StringUtils2;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.main.HomeActivity;
import com.dorlero.mc_android.activity.regist.CertificateStep02Activity;
import com.dorlero.mc_android.base.activity.BaseListActivity;
import com.dorlero.mc_android.view.TitleBarView;

import java.util.Map;

import org.json.JSONException;

public class CountyListActivity extends BaseListActivity {

    /**
     * Replaced in onCreate by the "source" extra and compared in both onItemClick and onKeyDown.
     */
    public String source = "";
    //上一页传入的城市编号
    public String cityId = null;

    @Override
    public final void onLoaded() {
        reload();
    }

    @Override
    public final void beforeInitView() {
        TextUtil.addFieldNames(fieldNames, "CITYID", "CITYNAME", "COUNTYID", "COUNTYNAME");
    }

    @Override
    public final ArrayAdapter createAdapter() {
        listView.setDivider(null);
        // Mode 2 of MapListAdapter is used here, where CityListActivity uses mode 1.
        return new MapListAdapter(this,0,dataList,2);
    }

    @Override
    public final void loadData() {
        try {
            CreditRequests requests = new CreditRequests(this, 0);
            // Identical to refreshCounties except that the last argument is false instead of true.
            requests.getRegionList("3", cityId,false);
        } catch (JSONException e) {

            e.printStackTrace();
        }
    }

    public final void refreshCounties() {
        try {
            CreditRequests requests = new CreditRequests(this, 0);
            requests.getRegionList("3", cityId,true);
        } catch (JSONException e) {

            e.printStackTrace();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TitleBarView titleView = findViewById(R.id.title_top_bar);
        titleView.setTitle("选择区县");
        titleView.setBackButton(this, "返回");
        cityId = StringUtils2.toSafeString(getIntent().getStringExtra("CITYID"));
        source = getIntent().getStringExtra("source");
        refreshCounties();
    }

    @Override
    public final void handleResponse(Object data, ResultCode result) {
        try {
            if (data instanceof ApiResponse) {
                ApiResponse ret = (ApiResponse) data;
                // Only county replies reach the base class's handleResponse(ApiResponse).
                if ("CommonBusiness.ACT_GETCOUNTY".equals(ret.message)) {
                    handleResponse(ret);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // Position 1 maps to dataList.get(0); a position past the end returns without closing the
        // screen.
        if (position - 1 >= dataList.size()) {
            return;
        }

        if (source.equals("CertificateStep02Activity")) {
            Map<String, Object> region = (Map<String, Object>) dataList.get(position - 1);
            // The shared cache is replaced with the county row, and only the county code, name and
            // label change; the city fields keep their values.
            CertificateStep02Activity.addressCache.clear();
            CertificateStep02Activity.addressCache.putAll(region);

            if(CertificateStep02Activity.addressCache.containsKey("COUNTYNAME")){
                CertificateStep02Activity.countyCode = String.valueOf(CertificateStep02Activity.addressCache.get("COUNTYID"));
                CertificateStep02Activity.countyName = String.valueOf(CertificateStep02Activity.addressCache.get("COUNTYNAME"));

                CertificateStep02Activity.countyText.setText(CertificateStep02Activity.countyName);
            }
        } else {
            Map<String, Object> region = (Map<String, Object>) dataList.get(position - 1);
            // Any source other than CertificateStep02Activity hands the row to
            // MyBankCardAddActivity.
            MyBankCardAddActivity.setRegionFromMap(region);
        }
        finish();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back starts a fresh instance of the chosen screen and then finishes this one. The key
        // event is still passed on to super.onKeyDown afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();

            if (source.equals("CertificateStep02Activity")) {
                intent.setClass(this, CertificateStep02Activity.class);
            } else {
                intent.setClass(this, HomeActivity.class);
            }
            startActivity(intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        // Reloads the county list each time the screen comes back into view.
        refreshCounties();
    }
}
