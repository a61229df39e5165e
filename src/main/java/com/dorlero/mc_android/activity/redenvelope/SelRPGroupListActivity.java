/*
 * Lets the user pick a group to send a red packet to. loadData asks clusterLoader for the group
 * list. handleResponse removes groups whose CLUSTERFRIENDCOUNT is "1" from the reply body in
 * place, then passes the reply to the inherited one-argument handleResponse. Tapping a row returns
 * it to the caller as JSON, as the credit picker does.
 */
package com.dorlero.mc_android.activity.redenvelope;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.MapListAdapter;

import app.net.ApiResponse;
import app.util2.JsonUtils;
import app.util2.ResultCode;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseListActivity;
import com.dorlero.mc_android.view.RPTitleBar;

import java.util.ArrayList;
import java.util.Map;

import app.api.CreditRequests;

import org.json.JSONArray;
import org.json.JSONObject;

import util.ListUtils;

/**
 * 选择群的列表
 */
public class SelRPGroupListActivity extends BaseListActivity {
    /**
     * Created in onCreate before loadData runs; loadData dereferences it, so loadData must not be
     * called earlier.
     */
    public CreditRequests clusterLoader = null;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_sel_r_p_crd_list;
    }

    @Override
    public final ArrayAdapter createAdapter() {
        listView.setDivider(null);
        return new MapListAdapter(this, 0, dataList, 21);
    }

    @Override
    public final void beforeInitView() {
        int n = MapListAdapter.n;

        ArrayList list = this.columnKeys;
        ListUtils.addKeys(list, "CLUSTERFRIENDCOUNT", "ID", "NAME", "REMARK");
        list.add("TYPE");
        list.add("CREATECUSTID");
    }

    @Override
    public final void loadData() {
        this.clusterLoader.queryClusterList();
    }

    @Override
    public final void handleResponse(Object target, ResultCode status) {
        try {
            if (!(target instanceof ApiResponse)) {
                return;
            }
            ApiResponse apiResponse = (ApiResponse) target;
            JSONObject body = apiResponse.body;
            if (!ApiResponse.isStatus1000Or1001(body)) {
                String message = body.getString("msg");
                showMessage(message);
                return;
            }
            JSONObject response = body;
            if ("CustFirendBusiness.QueryCluserList".equals(apiResponse.message)) {
                JSONObject result = (JSONObject) response.get("result");
                // This local dataList is the reply's JSONArray and hides the inherited dataList
                // field.
                JSONArray dataList = (JSONArray) result.get("dataList");
                // An empty reply returns before reaching the list handler, whereas a list emptied
                // by the filter below is still passed on.
                if (dataList.length() <= 0) {
                    return;
                }

                //剔除个人的信息
                for (int i = dataList.length() - 1; i >= 0; i--) {
                    JSONObject jsonObject = dataList.getJSONObject(i);
                    // A row without CLUSTERFRIENDCOUNT throws, and the catch drops the whole
                    // reply.
                    String number = jsonObject.getString("CLUSTERFRIENDCOUNT");
                    if (number.equals("1")) {
                        dataList.remove(i);
                    }
                }

                // 获得数据集合
                handleResponse(apiResponse);
                apiResponse.body.put("status", "1000");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RPTitleBar titleBar = (RPTitleBar)  findViewById(R.id.title_bar);
        titleBar.setTitle( "发红包的群");
        
        clusterLoader = new CreditRequests(this , 8 ) ;
        
        applyStatusBar( R.color.action_bar_color_new);
        
        loadData(); 
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Same return path as the credit picker: the row map goes back as JSON under "data" on the
        // launching intent with RESULT_OK.
        Map<String, String> map = (Map) dataList.get(position - 1);
        Bundle bundle = new Bundle();
        bundle.putString("data", JsonUtils.mapToJson(map));
        setResult(Activity.RESULT_OK, getIntent().putExtras(bundle));
        finish();

    }
}
