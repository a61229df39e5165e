/*
 * Lists creditor items shared by a friend and opens the detail screen for a tapped item. onCreate
 * parses the "data" intent extra into custInfo, seeds creditorList from its SELLORDERLIST, and
 * fills the header with name, avatar, customer number and mobile. Depending on two flags, it then
 * asks CreditorPresenter for circle credit data, cluster credit data, or both. handleResponse
 * appends each reply's dataList to the same creditorList and calls notifyDataSetChanged on
 * listAdapter. openCreditorDetail adds the friend's name, mobile and logo to the chosen item and
 * starts FenvaVoCreditorDetailActivity with that item as JSON.
 */
package com.dorlero.mc_android.activity.fenvaVo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;

import lib.app.common.ui.listener.CreditorItemClickListener;
import lib.app.common.adapter.CreditorListAdapter;
import app.net.ApiResponse;
import lib.app.common.business.CreditorPresenter;
import shared.client.core.util.AppConstants;
import app.util2.StringUtils2;
import app.util2.ResultCode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 好友分享的债权列表
 */
public class FenvaVoCreditorListActivity extends BaseActivity
{
	public CreditorPresenter		presenter	= null;
	public ArrayAdapter<Map<String, Object>>	listAdapter	= null;
	public TitleBarView			titleBar	= null;
	/**
	 * Holds the seed items first, followed by the results of each credit query in the order the
	 * replies arrive.
	 */
	public List<Map<String, Object>>		creditorList = new ArrayList<Map<String, Object>>();
	public Map<String, Object>			custInfo = new HashMap<String, Object>();
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Without this extra, custInfo stays an empty map. The screen still builds, but no query
		// is sent and the header fields show whatever AppConstants.toText gives for null.
		String data = getIntent().getStringExtra("data");
		
		if(data !=null)
		{
			try 
			{
				// If the JSON fails to parse, custInfo also stays empty, with the same result.
				custInfo=StringUtils2.toMap(new JSONObject(data));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		setContentView(R.layout.cust_friend_creditor_list);
		
		super.onCreate(savedInstanceState);
		
		presenter = new CreditorPresenter(this);
		
		titleBar = (TitleBarView) findViewById(R.id.titleBar);
		titleBar.setTitle("好友分享的债权");
		titleBar.getRightBtn1().setVisibility(View.GONE);
		
		final ListView listView = (ListView) findViewById(R.id.listView);
		this.listAdapter = new CreditorListAdapter(this, creditorList);
		listView.setAdapter(this.listAdapter);
		listView.setOnItemClickListener(new CreditorItemClickListener(this));
		try 
		{
			// String.valueOf turns a missing key into the four-character text "null", and that
			// text is what the presenter would receive.
			String friendCustId = String.valueOf(custInfo.get("FRIENDCUSTID"));
			String custId = String.valueOf(custInfo.get("CUSTID"));
			String clusterId = String.valueOf(custInfo.get("CLUSTERID"));
			
			if(this.custInfo.get("SELLORDERLIST")!=null)
			{
				// This assumes StringUtils2.toMap keeps nested arrays as JSONArray. Any other type
				// throws ClassCastException here.
				JSONArray jsonArray = (JSONArray)this.custInfo.get("SELLORDERLIST");
				this.creditorList.addAll(StringUtils2.toMapList(jsonArray));
			}
			// SHOWNAME takes priority, and CUSTNAME is used only when SHOWNAME is empty or absent.
			if(!StringUtils2.isEmpty((String)this.custInfo.get("SHOWNAME")))
			{
				((TextView) findViewById(R.id.username)).setText(AppConstants.toText(this.custInfo.get("SHOWNAME")));
			}
			else
			{
				((TextView) findViewById(R.id.username)).setText(AppConstants.toText(this.custInfo.get("CUSTNAME")));
			}
			ImageView userLogo = ((ImageView) findViewById(R.id.avatar));
			if(!StringUtils2.isEmpty((String)this.custInfo.get("CUSTLOGO")))
			{
				// The image URL is stored as the view's tag and read back from there for the
				// loader. displayOptions is inherited from BaseActivity.
				userLogo.setTag(AppConstants.toImageUrl(this.custInfo.get("CUSTLOGO")));
				getImageLoader().displayImage((String)userLogo.getTag(),userLogo,displayOptions);
			}
			else
			{
				userLogo.setBackgroundDrawable(getResources().getDrawable(R.drawable.defc_1));
			}
			((TextView) findViewById(R.id.custNo)).setText(AppConstants.toText(this.custInfo.get("CUSTNO")));
			((TextView) findViewById(R.id.mobile)).setText(AppConstants.toText(this.custInfo.get("CUSTMOBILE")));
			
			// Only the String "true" passes this equals check, so a Boolean true object in the map
			// would not start the query.
			if("true".equals(this.custInfo.get("ISQUERYCIRCLECRDINFO")))
			{
				presenter.queryCircleCredit(friendCustId);
			}
			// This check is independent of the one above, so both queries can run and both sets of
			// results are appended to the list.
			if("true".equals(this.custInfo.get("ISQUERYCLUSTERCRDINFO")))
			{
				presenter.queryClusterCredit(custId, clusterId);
			}	
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		// Refreshes the list so the seeded SELLORDERLIST items appear without waiting for any
		// reply.
		listAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void handleResponse(Object response, ResultCode mode)
	{
		try
		{
			if(response instanceof ApiResponse == false)
			{
				return;
			}
			final ApiResponse server = (ApiResponse) response;
			final JSONObject resp = server.body;
			if(ApiResponse.isStatus1000Or1001(resp))
			{
				// 请求成功
				String action = server.message;
				// The action text, spelled exactly as written here, must match what the server
				// sends back.
				if("CustFirendBusiness.CIRCLECRDINFO".equals(action)) 
				{
					// If "result" is null or missing, nothing is added.
					if (!resp.isNull("result"))
					{
						// 成功
						JSONObject result = resp.getJSONObject("result");
						// getJSONArray throws if "dataList" is missing. The outer catch then skips
						// the append for that reply.
						JSONArray logList = result.getJSONArray("dataList");
						List<Map<String, Object>> listTemp = StringUtils2
								.toList(logList);
						
						// Items are appended and never replaced or checked for duplicates, so an
						// item returned by both queries shows twice.
						this.creditorList.addAll(listTemp);
						listAdapter.notifyDataSetChanged();
					}
				}
				if("CustFirendBusiness.CLUSTERCRDINFO".equals(action)) 
				{
					if (!resp.isNull("result"))
					{
						// 成功
						JSONObject result = resp.getJSONObject("result");
						JSONArray logList = result.getJSONArray("dataList");
						List<Map<String, Object>> listTemp = StringUtils2
								.toList(logList);
						
						this.creditorList.addAll(listTemp);
						listAdapter.notifyDataSetChanged();
					}
				}
				
			}
			else
			{
				sendHandlerMessage(resp.getString("msg"), ResultCode.SHOW_DIALOG);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void openCreditorDetail(int position) 
	{
		// Positions at or beyond the current list size are ignored.
		if(position>=this.creditorList.size()){return;}
		
		Map<String,Object> item = this.creditorList.get(position);
		// The item is changed in place, so the copied friend fields stay on that map inside
		// creditorList after the detail screen is opened.
		item.put("CUSTNAME",	this.custInfo.get("CUSTNAME"));
		item.put("CUSTMOBILE", this.custInfo.get("CUSTMOBILE"));
		item.put("CUSTLOGO",	this.custInfo.get("CUSTLOGO"));
		item.put("TITLE", "债权详情");
		Intent intent = new Intent();
		intent.putExtra("data", StringUtils2.toJson(item));
		intent.setClass(this, FenvaVoCreditorDetailActivity.class);
		startActivity(intent);
	}
}
