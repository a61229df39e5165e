/*
 * Offers a selectable list of organizations fetched from the server, where each tap flips a row's
 * "isSellect" flag between "true" and "false". onCreate reads the FROM and isfirst intent extras,
 * installs a "完成" title action through ClickDispatcher, and calls loadData. When isfirst is true,
 * the session's own organization is appended to the fetched rows before they reach the inherited
 * single-argument handleResponse. A delete reply triggers submitSelected with the selectedArray
 * field, and an add reply schedules a TaskRunnable one second later on a Handler.
 */
package com.dorlero.mc_android.activity.whiteList;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseListActivity;
import com.dorlero.mc_android.view.TitleBarView;

import app.clicks.ClickDispatcher;

import app.callback2.TaskRunnable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.adapter.OrgSelectAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.net.ApiResponse;
import app.api.CreditRequests;

import app.util2.ApiUrls;
import app.util2.ResultCode;

import androidx.media.UserSession;

public class WhiteListSelOrgActivity extends BaseListActivity {

    public CreditRequests requestManager;
    public boolean isFirst = false;
    public TitleBarView titleBar;
    public View topView = null;
    public String fromPage;
    public JSONArray selectedArray;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_whitelist_sel_org_list;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 请求类实例化
        requestManager = new CreditRequests(this, 23);
        // 获取titleBar
        titleBar = (TitleBarView) findViewById(R.id.title_bar);
        titleBar.setTitle("添加");
        fromPage = this.getIntent().getStringExtra("FROM");
    	// Defaults to false when the extra is absent, so the own organization is added to the list
    	// only when the caller asks for it.
    	isFirst = this.getIntent().getBooleanExtra("isfirst", false);
        // The right button starts hidden, and onItemClick shows it only while at least one row is
        // selected.
        titleBar.getRightBtn1().setVisibility(View.GONE);
        titleBar.setRightAction("完成", new ClickDispatcher(21, this));
        
        topView = getLayoutInflater().inflate(R.layout.activity_whitelist_org, null);
        setTopView(topView);

        loadData();
    }

    @Override
    public final void beforeInitView() {
        // 单位
        ArrayList list = fields;
        list.add("ORGID");
        list.add("ORGNAME");
    }

    @Override
    public final ArrayAdapter createAdapter() {
        // 去除分隔线
        listView.setDivider(null);
        ArrayList list = dataList;
        // 构建自定义列表样式
        OrgSelectAdapter saa = new OrgSelectAdapter(this, 0, list, 1);
        saa.orgs = list;
        return saa;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // The click position is one higher than the dataList index, so position 1 reads
        // dataList.get(0).
        position--;
        Map m = (Map) dataList.get(position);
        // Anything other than the exact string "true", including a missing flag, counts as
        // unselected, so the first tap on a fresh row selects it.
        if ("true".equals(m.get("isSellect"))) {
            m.put("isSellect", "false");
        } else {
            m.put("isSellect", "true");
        }
        List selected = getSelectedItems();
        if (selected.size() == 0) {
            titleBar.getRightBtn1().setVisibility(View.GONE);
        } else {
        	titleBar.getRightBtn1().setVisibility(View.VISIBLE);
        }
        
        // Rows are edited in place, so the adapter only needs to be told to redraw.
        adapter.notifyDataSetChanged();
    }

    /**
     * 获取当前选择的数据
     * 
     * @return
     */
    public final List getSelectedItems() {
        // Builds a fresh list on each call by scanning every row; the entries are the same row
        // maps, so later edits to them also show in the list.
        List selected = new ArrayList();
        for (Object o : dataList) {
            Map m = (Map) o;
            if ("true".equals(m.get("isSellect"))) {
                selected.add(m);
            }
        }
        return selected;
    }

    /**
     * 调用接口得到白名单信息
     */
    @Override
    public final void loadData() {
        try {
            JSONObject sendInfo = new JSONObject();
            sendInfo.put("CUSTID", UserSession.getInstance().getCustId());
            JSONObject params = new JSONObject();
            params.put("CUSTID", sendInfo.get("CUSTID"));
            requestManager.sendRequest(params, ApiUrls.getUrl("URL_getWhiteOrglist"),
                    "SecuritySettingBusiness.getWhiteOrglist", false, false, false, false, false);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void handleResponse(Object result, ResultCode resultCode) {
        try {
            if (result instanceof ApiResponse) {
                ApiResponse response = (ApiResponse) result;
                JSONObject resultJSON = response.body;
                if (ApiResponse.isStatus1000Or1001(resultJSON)) {
                    if ("SecuritySettingBusiness.getWhiteOrglist"
                            .equals(response.message)) {
                    	//首次设置白名单
                    	if(isFirst){
                    		// getJSONArray returns the array held inside the response body, so the
                    		// appended row travels with the response handed on below; for example
                    		// three fetched rows become four, the last being the own organization.
                    		JSONObject o = (JSONObject) resultJSON.get("result");
                            JSONArray rows = o.getJSONArray("dataList");
                            // 构建组织机构数据
                            JSONObject org = new JSONObject();
                            org.put("ORGID", UserSession.getInstance().getOrgId());
                            org.put("ORGNAME", UserSession.getInstance().getOrgName());
                            rows.put(org);
                    		handleResponse(response);
                    	}else{
                    		handleResponse(response);
                    	}                        
                    }
                  //处理添加白名单结果
    				if ("SecuritySettingBusiness.addCrdWhitelist".equals(response.message)) {
    					// The runnable, created with index 1 and this activity, runs after a 1000
    					// ms delay.
    					new Handler().postDelayed(new TaskRunnable(1, this), 1000L);
    				}
    				
    			//处理删除白名单结果
    				if ("SecuritySettingBusiness.delCrdWhitelist".equals(response.message)) {
    					// Whatever selectedArray holds when the delete reply arrives is sent as
    					// the new whitelist.
    					submitSelected(selectedArray);
    					return;
    				}
                } else {
                    showMessage(resultJSON.getString("msg"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	
	public final void submitSelected(JSONArray selectedArray){
		// 提交选中的债权管理服务机构
        JSONObject sendInfo = new JSONObject();
        try {
            // 客户号
            sendInfo.put("CUSTID", UserSession.getInstance().getCustId());
            // 客户操作员
            sendInfo.put("CREATEUSER", UserSession.getInstance().getCustName());
            // The WHITELIST value is the array passed in, sent alongside the customer id and the
            // customer name as CREATEUSER.
            sendInfo.put("WHITELIST", selectedArray);
            requestManager.addCrdWhitelist(sendInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
	}
}
