/*
 * Shows a paged list of houses that can be exchanged, ten per request, filtered by the city,
 * county and organisation saved in settingsPrefs. onInitView starts over from page 1 with an empty
 * list, and onLoadData asks for the next page. Both go through loadHouseList, whose reply comes
 * back to handleResponse. That handler stores the image base path in HouseAdapter's static
 * imageBaseDir and then passes the reply to the inherited list handling. Tapping a row or the
 * title-bar button opens HouseReplaceAddActivity.
 */
package com.dorlero.mc_android.activity.merchant;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.HouseAdapter;
import app.api.CreditRequests;
import app.net.ApiResponse;
import common.RoleHelper;
import app.util2.ApiUrls;
import app.util2.ResultCode;
import app.util2.StringUtils2;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseRecycleListActivity;
import com.dorlero.mc_android.view.TitleBarView;

import java.util.HashMap;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class HouseRecycleActivity extends BaseRecycleListActivity {
    public CreditRequests requestClient = null;
    public HouseAdapter houseAdapter = null;

    @Override
    public final int getLayoutId() {
        return R.layout.merchant_house_list;
    }

    @Override
    public final RecyclerView.Adapter createAdapter() {
        houseAdapter = new HouseAdapter();
        houseAdapter.activity = this;
        // The adapter is handed the dataList object itself, so rows added by the response handling
        // and the clear in onInitView show up in the adapter without copying.
        houseAdapter.items = dataList;
        return houseAdapter;
    }

    @Override
    public final void onLoadData() {
        // page is advanced before the request, so the body carries the number of the next page.
        page += 1;
        loadHouseList();
    }

    @Override
    public final void onInitView() {
        dataList.clear();
        page = 1;
        loadHouseList();
    }

    public final void loadHouseList(){
        int url = ApiUrls.getUrl("URL_getHouseList");
        JSONObject jo = new JSONObject();
        try {
            String cityName = settingsPrefs.getString("CurrentCityName", "");
            String countyName = settingsPrefs.getString("CurrentCountyName", "");
            String orgName = settingsPrefs.getString("CurrentOrgName", "");
            // The city falls back to the fixed default only when all three saved values are empty.
            // For example, city "", county "" and org "X" keeps city "" and sends only the org
            // filter.
            cityName = StringUtils2.isEmpty(cityName + countyName + orgName) ? "北京" : cityName;
            jo.put("CITYNAME", cityName);
            jo.put("COUNTYNAME", countyName);
            jo.put("ORGNAME", orgName);
            jo.put("CURRENTPAGE", page);
            jo.put("SHOWCOUNT", 10);
            // The tag "MerchantBusiness.getHouseList" returns as re.message, which is how
            // handleResponse recognises this reply.
            requestClient.sendRequest(jo,  url, "MerchantBusiness.getHouseList", false, false, false, false, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState){
        // houseAdapter is dereferenced below, so super.onCreate must already have built it through
        // createAdapter.
        super.onCreate(savedInstanceState);
        requestClient = new CreditRequests(this, 14);
        TitleBarView titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle("可置换的房源");
        // Users with role "R2" get a right button that opens HouseReplaceAddActivity with no
        // extras; all other users get the inherited updateListener.
        if(RoleHelper.hasRole("R2")){
            titleBar.setRightButton("置换申请", v -> {
                Intent intent = new Intent(this, HouseReplaceAddActivity.class);
                startActivity(intent);
            });
        }else {
            titleBar.setRightButton("置换申请", updateListener);
        }

        //item点击事件
        houseAdapter.setOnRecyclerItemClickListener((itemView, position) -> {
            // A tap at or past the end of dataList is ignored. Otherwise the row map's "ID"
            // becomes the HOUSEID extra, and String.valueOf turns a missing ID into the text
            // "null".
            if(position >= dataList.size()){
                return;
            }
            HashMap dp = (HashMap)dataList.get(position);
            String hyId = String.valueOf(dp.get("ID"));
            Intent intent = new Intent();
            intent.setClass(this, HouseReplaceAddActivity.class);
            intent.putExtra("HOUSEID", hyId);
            startActivity(intent);
        });
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        Drawable drawable = getDrawable(R.drawable.divider_recycleview_gray);
        // Fails at once with a NullPointerException if the divider drawable can't be loaded,
        // instead of handing null to setDrawable.
        Objects.requireNonNull(drawable);
        divider.setDrawable(drawable);
        recyclerView.addItemDecoration(divider);

        loadHouseList();
    }

    @Override
    public final void handleResponse(Object response, ResultCode rcode) {
        try {
            if(response instanceof ApiResponse){
                ApiResponse re = (ApiResponse) response;
                JSONObject re_jo = re.body;
                // Any status other than 1000 or 1001 shows the server's "msg" and returns, leaving
                // the list as it was.
                if(!ApiResponse.isStatus1000Or1001(re_jo)){
                    showMessage(re_jo.getString("msg"));
                    return;
                }
                if("MerchantBusiness.getHouseList".equals(re.message)){
                    JSONObject result = re_jo.getJSONObject("result");
                    // imageBaseDir is static, so this value is shared by every HouseAdapter
                    // instance and stays set after this activity ends.
                    HouseAdapter.imageBaseDir = result.getString("PRODPICURL");
                    handleResponse(re);
                }
            }
        } catch (Exception e) {
            // A missing "msg", "result" or "PRODPICURL" key raises a JSONException, which lands
            // here and is only printed.
            e.printStackTrace();
        }
    }
}
