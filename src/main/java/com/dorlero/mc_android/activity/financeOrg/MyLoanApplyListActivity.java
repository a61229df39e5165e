/*
 * Lists the signed-in customer's loan applications page by page, built on BaseListActivity.
 * onCreate sets up the list and loads the first page. loadData posts CUSTID from UserSession
 * together with the current page and AppConstants.PAGE_SIZE. handleResponse passes replies tagged
 * FinanceOrgBusiness.getMyLoanApplyList to the one-argument handleResponse overload. A tap opens
 * MyLoanApplyDetailInfoActivity with the row's ID as applyId.
 */
package com.dorlero.mc_android.activity.financeOrg;

import com.dorlero.mc_android.R;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.dorlero.mc_android.base.activity.BaseListActivity;
import com.dorlero.mc_android.view.TitleBarView;

import app.client.core.adapter.MyLoanApplyAdapter;
import app.client.core.business.HttpRequester;
import app.net.ApiResponse;
import androidx.media.UserSession;
import shared.client.core.util.AppConstants;
import app.util2.StringUtils2;
import app.util2.ResultCode;
import util.UrlConfig;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 我的贷款申请列表
 * </p>
 */
public class MyLoanApplyListActivity extends BaseListActivity {

    /**
     * 从后台获取数据
     */
    public HttpRequester listRequester = null;

    /**
     * 处理后台HttpRequester返回的请求
     */
    @Override
    public void handleResponse(Object resultObj, ResultCode mode) {
        ApiResponse response;
        try {
            if (resultObj instanceof ApiResponse) {
                response = (ApiResponse) resultObj;
                // Other message names are ignored, and any exception is ignored after being
                // printed.
                if ("FinanceOrgBusiness.getMyLoanApplyList".equals(response.message)) {
                    handleResponse(response);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置BaseListAtivity中listView
        this.initView();
        //获取titleBar
        TitleBarView view = (TitleBarView) findViewById(R.id.titleBar);
        view.setTitle("我的贷款申请");
        //加载listView
        this.loadData();
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // dataList is one behind the list position, so position 1 reads entry 0.
        Map<String, Object> map = (Map<String, Object>) this.dataList.get(position - 1);
        // String.valueOf turns the stored ID into text. An empty ID ends the tap without opening
        // anything.
        String applyId = String.valueOf(map.get(MyLoanApplyAdapter.ID));
        if (StringUtils2.isEmpty(applyId)) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, MyLoanApplyDetailInfoActivity.class);
        intent.putExtra("applyId", applyId);
        this.startActivity(intent);
    }

    @Override
    public ArrayAdapter<Map<String, Object>> createAdapter() {
        listView.setDivider(null);
        return new MyLoanApplyAdapter(this, dataList);
    }

    @Override
    public void beforeInitView() {
        // ID is among these keys alongside the displayed ones, and onItemClick reads it back from
        // the row map.
        fieldNames.add(MyLoanApplyAdapter.BANK_NAME);
        fieldNames.add(MyLoanApplyAdapter.AMOUNT);
        fieldNames.add(MyLoanApplyAdapter.CREATE_TIME);
        fieldNames.add(MyLoanApplyAdapter.PROCESS_STATE);
        fieldNames.add(MyLoanApplyAdapter.PERIOD);
        fieldNames.add(MyLoanApplyAdapter.ID);
    }

    @Override
    public void loadData() {
        // A new requester is made for each load. This class calls loadData only from onCreate and
        // adds no onStart reload.
        this.listRequester = new HttpRequester(this);
        try {
            String custId = UserSession.getInstance().getCustId();
            JSONObject params = new JSONObject();
            // CURRENTPAGE and SHOWCOUNT carry the page number and the page size. If building these
            // parameters throws, sendRequest is skipped and the exception is printed.
            params.put("CUSTID", custId);
            params.put("CURRENTPAGE", this.page);
            params.put("SHOWCOUNT", AppConstants.PAGE_SIZE);
            this.listRequester.sendRequest(params, UrlConfig.getUrl("URL_getMyLoanApplyList"),
                    "FinanceOrgBusiness.getMyLoanApplyList", false, false, false, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
