/*
 * Lists the groups a credit transfer can be pushed to. onCreate binds groupList to a
 * MapListAdapter and requests the group list. The matching reply goes through handleResponse to
 * loadGroupList, which copies dataList into groupList and notifies the adapter. Item clicks and
 * the confirm button go to external listeners with codes 6 and 21.
 */
package com.dorlero.mc_android.activity.publishQualaria;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.app.MapListAdapter;
import androidx.appcompat.widget.ListItemClickListener;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;

import app.creditor.listener.DispatchClickListener;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

import app.api.CreditRequests;

import app.net.ApiResponse;

import app.util2.StringUtils2;
import app.util2.ResultCode;

/**
 * 发行债权自动推送设置推送群
 */
public class TransferCrdPushGroup extends BaseActivity {
	/**
	 * The adapter keeps this reference, so loadGroupList refills the list in place.
	 */
	public final ArrayList groupList = new ArrayList();//列表dataList
	public ArrayList groupData= null;
	public Button confirmButton=null;
	public Map transferCrdInfo =null;
	public MapListAdapter groupAdapter= null;//开通的群adapter

	@Override
	public final void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.transfer_crd_push_group);
		TitleBarView titleBarView =findViewById(R.id.titleBar);
		titleBarView.setTitle("选择推送的群");
		confirmButton=findViewById(R.id.btn_next);
		transferCrdInfo=(Map) getIntent().getSerializableExtra("TRANSFERCRD");
		ListView listView=findViewById(R.id.listView);
		groupAdapter= new MapListAdapter(this, 0, groupList, 18);
		listView.setAdapter(groupAdapter);
        listView.setOnItemClickListener(new ListItemClickListener(6,this));

		//查询所有已开通的群
		CreditRequests business = new CreditRequests(this, 8);
		// The reply arrives later in handleResponse, which matches the message
		// CustFirendBusiness.QueryCluserList.
		business.queryClusterList();
		confirmButton.setOnClickListener(new DispatchClickListener(21,this));
	}

	@Override
	public final void handleResponse(Object o, ResultCode resCode) {
		try {
			if (o instanceof ApiResponse){
				ApiResponse response=(ApiResponse)o;
				JSONObject result=response.body;
				if ("CustFirendBusiness.QueryCluserList".equals(response.message)){
					loadGroupList(result);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 已开通群列表数据处理
	 *
	 */
	public final void loadGroupList(JSONObject responceObject) {
		try {
			JSONObject result = responceObject.getJSONObject("result");
			groupData = StringUtils2.jsonArrayToList(result.getJSONArray("dataList"));
		} catch (Exception exception) {
			exception.printStackTrace();
		}
        // If groupData is still null because the first parse failed, size() throws and the
        // exception is caught, which leaves groupList empty. A later failed parse reuses the
        // earlier groupData.
        try {
            groupList.clear();
            int i;
            for (i = 0; i < groupData.size(); i++){
                groupList.add((Map) groupData.get(i));
            }

		} catch (Exception exception) {
			exception.printStackTrace();
		}
		// Runs even when the copy failed, so the view always shows the current contents of
		// groupList.
		groupAdapter.notifyDataSetChanged();
	}

}
