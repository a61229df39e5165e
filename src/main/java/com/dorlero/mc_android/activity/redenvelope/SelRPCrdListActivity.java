/*
 * Lets the user pick a credit to send a red packet from. loadData requests the current page of
 * eligible credits through RedPacketBusiness, and the reply tagged GETRECRDLIST goes to the
 * inherited one-argument handleResponse. Tapping a row hands that row back as JSON through
 * setResult, so a caller receives it in onActivityResult.
 */
package com.dorlero.mc_android.activity.redenvelope;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.MapListAdapter;
import androidx.media.UserSession;

import app.net.ApiResponse;
import app.util2.AppHelper;
import app.util2.JsonUtils;
import app.util2.ResultCode;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseListActivity;
import com.dorlero.mc_android.view.RPTitleBar;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.gartania.RedPacketBusiness;

import org.json.JSONException;
import org.json.JSONObject;

import util.ListUtils;

/**
 * 选择债权的列表
 */
public class SelRPCrdListActivity extends BaseListActivity {
    @Override
    public final int getLayoutId() {
        return R.layout.activity_sel_r_p_crd_list;
    }

    @Override
    public final ArrayAdapter createAdapter() {
        listView.setDivider(null);
        return new MapListAdapter(this, 0, dataList, 20);
    }

    @Override
    public final void beforeInitView() {
        int n = MapListAdapter.n;
        
        ArrayList list = this.columnKeys;
        ListUtils.addKeys(list, "CRDCODE", "AVAILABLENUMBER", "DUEDATE", "CRDID");
        list.add("CRDORGID");
        list.add("CRDORGNAME");  
    }
    
    @Override
    public final void loadData() {
        try {
            RedPacketBusiness business = new RedPacketBusiness(this);
            int pageNum = page;
            String pageSize = AppHelper.pendingText;
            // Only the inherited page number is sent; a JSONException from building the request is
            // logged.
            business.getRedPacketCrdList(pageNum);
        }  catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void handleResponse(Object target, ResultCode status) {
        try {
            if (!(target instanceof ApiResponse)) {
                return;
            }
            ApiResponse apiResponse = (ApiResponse) target;
            JSONObject body = apiResponse.body;
            // A failed status shows the server's msg; a reply with any other tag is ignored.
            if (!ApiResponse.isStatus1000Or1001(body)) {
                String message = body.getString("msg");
                showMessage(message);
                return;
            }
            if ("RedPacketBussiness.GETRECRDLIST".equals(apiResponse.message)) {
                // 获得数据集合
                handleResponse(apiResponse);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RPTitleBar titleBar = (RPTitleBar)  findViewById(R.id.title_bar);
        titleBar.setTitle( "可发红包的债权");
        ExecutorService executor = Executors.newFixedThreadPool(5);
        String custId = UserSession.getInstance().getCustId();
        String linkMan = UserSession.getInstance().getUserNo();
        String custName = UserSession.getInstance().getCustName();
        String custLogo = UserSession.getInstance().getCustLogo();

        applyStatusBar( R.color.action_bar_color_new);

        // Loading starts as soon as the title and status bar are set.
        loadData();
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is reduced by one before indexing dataList, which assumes one row ahead of the
        // data rows in the list view.
        Map<String, String> map = (Map) dataList.get(position - 1);
        Bundle bundle = new Bundle();
        bundle.putString("data", JsonUtils.mapToJson(map));
        // The launching intent itself is returned, so its original extras come back along with
        // "data"; finish then closes the picker.
        setResult(Activity.RESULT_OK, getIntent().putExtras(bundle));
        finish();
    }
}
