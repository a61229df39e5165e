/*
 * Lists the current customer's house-exchange applications, fetched in one request keyed by
 * customer ID. loadReplaceList sends the request. handleResponse stores the image root in
 * HouseReplaceAdapter's static imageRoot and hands the rows to the inherited list handling. It
 * also applies a finished delete by dropping the row at selectedPosition. openDetail opens one
 * row's application by its ID, the add button opens HouseReplaceAddActivity with no extras, and
 * the title button opens AssetIntroActivity.
 */
package com.dorlero.mc_android.activity.merchant;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.HouseReplaceAdapter;
import app.adapter.ReplaceActionListener;
import app.api.CreditRequests;
import app.net.ApiResponse;
import app.util2.ApiUrls;
import app.util2.ResultCode;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.asset.AssetIntroActivity;
import com.dorlero.mc_android.base.activity.BaseRecycleListActivity;
import com.dorlero.mc_android.view.TitleBarView;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HouseReplaceRecycleActivity extends BaseRecycleListActivity implements ReplaceActionListener {
    public static final int DEFAULT_POSITION = 0;
    public CreditRequests requestClient = null;
    public HouseReplaceAdapter replaceAdapter = null;
    /**
     * Index of the row a delete applies to. handleResponse reads it when the deleteExchangeHouse
     * reply arrives, so it must still name that row at that moment.
     */
    public int selectedPosition;

    @Override
    public final int getLayoutId() {
        return R.layout.merchant_house_replace_list;
    }

    @Override
    public final RecyclerView.Adapter createAdapter() {
        replaceAdapter = new HouseReplaceAdapter();
        replaceAdapter.activity = this;
        // The adapter holds dataList itself, so removing from dataList in handleResponse changes
        // what the adapter shows.
        replaceAdapter.items = dataList;
        return replaceAdapter;
    }

    @Override
    public final void onLoadData() {
        page = 1;
        loadReplaceList();
    }

    @Override
    public final void onInitView() {
        dataList.clear();
        page = 1;
        loadReplaceList();
    }

    public final void openDetail(int position){
        // Positions at or past dataList.size() are ignored. Otherwise the row's "ID" is sent as
        // the INFOID extra, to the same screen HouseRecycleActivity opens with HOUSEID.
        if(position >= dataList.size()){
            return;
        }
        Map dp = (Map)dataList.get(position);
        String hyId = String.valueOf(dp.get("ID"));
        Intent intent = new Intent();
        intent.setClass(this, HouseReplaceAddActivity.class);
        intent.putExtra("INFOID", hyId);
        startActivity(intent);
    }
    public final void loadReplaceList(){
        int url = ApiUrls.getUrl("URL_getExchangeHouseList");
        JSONObject jo = new JSONObject();
        try {
            // The body carries only CUSTID, with no page or count, so onLoadData reloads the whole
            // list from the first page instead of appending a further page.
            jo.put("CUSTID", androidx.media.UserSession.getInstance().getCustId());
            requestClient.sendRequest(jo,  url, "MerchantBusiness.getExchangeHouseList", false, false, false, false, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        requestClient = new CreditRequests(this, 14);
        TitleBarView titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle("我的资产盘活申请");
        titleBar.setRightButton("盘活流程",v -> {
            Intent intent = new Intent(this, AssetIntroActivity.class);
            startActivity(intent);
        });
        // The activity is the adapter's ReplaceActionListener, so row actions call back into this
        // class.
        replaceAdapter.setOnRecyclerItemClickListener(this);
        View newButton = findViewById(R.id.replace_add);
        newButton.setOnClickListener(v -> {
            Intent intent = new Intent(this, HouseReplaceAddActivity.class);
            startActivity(intent);
        });
        loadReplaceList();
    }

    @Override
    public final void handleResponse(Object response, ResultCode rcode) {
        try {
            if(response instanceof ApiResponse){
                ApiResponse re = (ApiResponse) response;
                JSONObject re_jo = re.body;
                // A failed status shows the message and returns before either branch, so a failed
                // delete leaves its row in place.
                if(!ApiResponse.isStatus1000Or1001(re_jo)){
                    showMessage(re_jo.getString("msg"));
                    return;
                }
                if("MerchantBusiness.getExchangeHouseList".equals(re.message)){
                    JSONObject result = re_jo.getJSONObject("result");
                    HouseReplaceAdapter.imageRoot = result.getString("REPLACEPICURL");
                    handleResponse(re);
                }
                if("MerchantBusiness.deleteExchangeHouse".equals(re.message)){
                    // The row is removed first and notifyItemRemoved gets the same index, so the
                    // adapter animates exactly one row out. An index outside dataList throws
                    // IndexOutOfBoundsException, which the catch below prints.
                    dataList.remove(selectedPosition);
                    replaceAdapter.notifyItemRemoved(selectedPosition);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
