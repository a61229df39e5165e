/*
 * Lists the cities of the province whose id arrives in the "PROVID" extra, using
 * BaseListActivity's dataList and fieldNames. refreshCities runs on create and on every restart.
 * Tapping a row copies that row's map into static fields of the screen named by the "source"
 * extra, or into MyBankCardAddActivity, and then closes this screen.
 */
package com.dorlero.mc_android.activity.more;

import ui.TextUtil;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.MapListAdapter;

import app.api.CreditRequests;
import app.net.ApiResponse;
import app.util2.ResultCode;
import app.util2.StringUtils2;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.regist.CertificateStep02Activity;
import com.dorlero.mc_android.activity.regist.CertificateStep03Activity;
import com.dorlero.mc_android.base.activity.BaseListActivity;
import com.dorlero.mc_android.view.TitleBarView;

import java.util.Map;

import org.json.JSONException;

public class CityListActivity extends BaseListActivity {
    public String provinceId = null;
    /**
     * Overwritten in onCreate by the "source" extra, which can be null, so onItemClick checks for
     * null before comparing.
     */
    public String source = "";

    @Override
    public final void onLoaded() {
        reload();
    }

    @Override
    public final ArrayAdapter createAdapter() {
        listView.setDivider(null);
        // Mode 1 of MapListAdapter is used here; CountyListActivity uses mode 2.
        return new MapListAdapter(this,0,dataList,1);
    }

    @Override
    public final void beforeInitView() {
        // These are the keys kept from each city row.
        TextUtil.addFieldNames(fieldNames, "PROVID", "PROVNAME", "CITYID", "CITYNAME");
    }

    @Override
    public final void loadData() {
        try {
            CreditRequests requests = new CreditRequests(this, 0);
            // Identical to refreshCities except that the last argument is false instead of true.
            requests.getRegionList("2", provinceId,false);
        } catch (JSONException e) {

            e.printStackTrace();
        }
    }

    public final void refreshCities() {
        try {
            CreditRequests requests = new CreditRequests(this, 0);
            requests.getRegionList("2", provinceId,true);
        } catch (JSONException e) {

            e.printStackTrace();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TitleBarView titleView = findViewById(R.id.title_top_bar);
        titleView.setTitle("选择城市");
        provinceId = StringUtils2.toSafeString(getIntent().getStringExtra("PROVID"));
        StringUtils2.toSafeString(getIntent().getStringExtra("PROVNAME"));
        source = getIntent().getStringExtra("source");
        refreshCities();
    }

    @Override
    public final void handleResponse(Object data, ResultCode result) {
        try {
            if (data instanceof ApiResponse) {
                ApiResponse ret = (ApiResponse) data;
                // Only city replies are passed to the base class's handleResponse(ApiResponse);
                // all other replies are ignored.
                if ("CommonBusiness.GETCITY".equals(ret.message)) {
                    handleResponse(ret);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // List positions are offset by one from dataList, so position 1 maps to dataList.get(0). A
        // position past the last row returns without closing the screen.
        if (position - 1 >= dataList.size()) {
            return;
        }

        if (source != null && source.equals("CertificateStep02Activity")) {
            Map<String, Object> region = (Map<String, Object>) dataList.get(position - 1);
            // The shared cache is cleared before the row is copied in, so no keys from an earlier
            // pick survive.
            CertificateStep02Activity.addressCache.clear();
            CertificateStep02Activity.addressCache.putAll(region);

            // When a city is chosen, the county code and label are blanked, since a county picked
            // earlier belongs to the old city.
            if(CertificateStep02Activity.addressCache.containsKey("CITYNAME")){
                CertificateStep02Activity.cityCode = String.valueOf(CertificateStep02Activity.addressCache.get("CITYID"));
                CertificateStep02Activity.cityName = String.valueOf(CertificateStep02Activity.addressCache.get("CITYNAME"));

                CertificateStep02Activity.cityText.setText(CertificateStep02Activity.cityName);
                CertificateStep02Activity.countyText.setText("");
                CertificateStep02Activity.countyCode = "";
            }
        } else if (source != null && source.equals("CertificateStep03Activity")) {
            Map<String, Object> region = (Map<String, Object>) dataList.get(position - 1);
            // This branch stores the city but, unlike the branch above, leaves county fields
            // alone.
            CertificateStep03Activity.extraParams.clear();
            CertificateStep03Activity.extraParams.putAll(region);

            if(CertificateStep03Activity.extraParams.containsKey("CITYNAME")){
                CertificateStep03Activity.cityCode = String.valueOf(CertificateStep03Activity.extraParams.get("CITYID"));
                CertificateStep03Activity.cityName = String.valueOf(CertificateStep03Activity.extraParams.get("CITYNAME"));

                CertificateStep03Activity.cityText.setText(CertificateStep03Activity.cityName);
            }
        } else {
            // Any other or missing source, including null, hands the row to MyBankCardAddActivity.
            Map<String, Object> region = (Map<String, Object>) dataList.get(position - 1);
            MyBankCardAddActivity.setRegionFromMap(region);
        }
        // The screen closes after every valid tap, whichever branch ran.
        finish();
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        // Reloads the city list each time the screen comes back into view.
        refreshCities();
    }
}
