/*
 * Lists verification messages for the status passed in the "status" extra, fetching them through
 * queryFenvaVoMessages with the base class's page. A successful list reply is reshaped by
 * mergeMessageLists into a single dataList and then passed to the one-argument handleResponse.
 * Accept and refuse replies remove the row at selectedPosition and reset it to -1, so that field
 * must hold the acted-on row index before such a reply arrives. The back key returns to
 * HomeActivity instead of the previous screen.
 */
package com.dorlero.mc_android.activity.fenvaVo;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.PauseImageLoadScrollListener;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.main.HomeActivity;
import com.dorlero.mc_android.base.activity.BaseListActivity;
import com.dorlero.mc_android.view.CustomToast;
import com.dorlero.mc_android.view.TitleBarView;

import app.adapter.MultiTypeListAdapter3;
import app.api.CreditRequests;
import app.clicks.ClickDispatcher;
import app.net.ApiResponse;
import app.util2.ResultCode;
import ui.TextUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FenvaVoMessageListActivity extends BaseListActivity{
	public CreditRequests business=null;
	/**
	 * Taken from the "status" extra, with 1 when the extra is absent; the system message list
	 * passes 1 or 2.
	 */
	public int  messageStatus=1;
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		messageStatus=getIntent().getIntExtra("status", 1);
		TitleBarView titleBar = (TitleBarView) findViewById(R.id.root);
		titleBar.setTitle("验证消息");
		titleBar.setBackBtn(new ClickDispatcher(28, this));
		business=new CreditRequests(this, 8);
		listView.setOnScrollListener(new PauseImageLoadScrollListener(2,getImageLoader()));
		loadData();	
	}	
	// Friend invitations get DATATYPE 0 and cluster messages DATATYPE 1; both end up in "dataList"
	public static void mergeMessageLists(JSONObject jsonObject) {	  
        try {
        	JSONObject result=jsonObject.getJSONObject("result");
			// Invitations go first and cluster messages after them. Example: 2 invitations and 1
			// cluster message give a dataList of 3 with DATATYPE 0, 0, 1.
			JSONArray dataArray =new JSONArray();
	        if(!result.isNull("dataList")){
				JSONArray arrayR =result.getJSONArray("dataList");
			    for (int i = 0; i < arrayR.length(); i++) {
			    	JSONObject item=arrayR.getJSONObject(i);
			    	// The tag is written into the reply's own item object, which is then added to
			    	// the new array.
			    	item.put("DATATYPE",0);
			    	dataArray.put(item);
			    } 
	        }        
	        if(!result.isNull("CUSTCLUSTERMSGINFOLIST")){
	        	JSONArray arrayR =result.getJSONArray("CUSTCLUSTERMSGINFOLIST");
	        	for (int i = 0; i < arrayR.length(); i++) {
	        		JSONObject item=arrayR.getJSONObject(i);
	        		item.put("DATATYPE",1);
	        		dataArray.put(item);
			    } 
	        }               
	        // Replaces the original dataList. If "result" is missing, the exception is caught and
	        // the reply is passed on unchanged.
	        result.put("dataList", dataArray); 
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public final void handleResponse(Object data, ResultCode code) {
		try {
			if (data instanceof ApiResponse) {
				ApiResponse ret = (ApiResponse) data;
				JSONObject json = ret.body;
				if (ApiResponse.isStatus1000Or1001(json)) {
					if ("CustFirendBusiness.QueryCustFrientMessageList".equals(ret.message)) {
						mergeMessageLists(json);
						// The reply rewritten above is handed to the one-argument overload.
						handleResponse(ret);
					} else if ("CustFirendBusiness.ACT_AcceptAddFriend".equals(ret.message)){
						android.widget.Toast toastCenter = CustomToast.createToast(0, this, "您已成功加入群");
						toastCenter.show();
						// remove(int) removes by index. If selectedPosition is still -1, this
						// throws, the catch below swallows it, and the list stays as it was.
						dataList.remove(selectedPosition);
						adapter.notifyDataSetChanged();
						// Reset so that a later reply cannot remove a row by a stale index.
						selectedPosition=-1;			
					}else if ("CustFirendBusiness.RefusedFriend".equals(ret.message)){
						dataList.remove(selectedPosition);
						adapter.notifyDataSetChanged();
						selectedPosition=-1;
					}
				}else {
					showMessage(json.getString("msg"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}
	@Override
	public final ArrayAdapter createAdapter() {
		 MultiTypeListAdapter3 ImgTxtLstvAdapter = new MultiTypeListAdapter3(this,
				 0, dataList, 5);
         ImgTxtLstvAdapter.activity = this;
         return ImgTxtLstvAdapter;		
	}
	@Override
	public final void beforeInitView() {
		// Keys registered before the view is built; the list includes DATATYPE, which
		// mergeMessageLists adds.
		fieldNames.add("CLUSTERID");
		fieldNames.add("LINKID");
		TextUtil.addFields(fieldNames, "ID","INVITEDDATE","INVITERCUSTID","INVITEECUSTID");
		TextUtil.addFields(fieldNames, "ISPASS","ISDELETED","INVITERCUSTNAME","INVITERMOBILE");
		TextUtil.addFields(fieldNames, "INVITERCUSTNO","INVITERIDTYPE","INVITERIDNO","INVITEEIDTYPE");
		TextUtil.addFields(fieldNames, "INVITEEIDNO","GROUPID","SHOWNAME","REMARKS");
		TextUtil.addFields(fieldNames, "INVITEDMSG","INVITERISCORP","INVITERORGANIZATIONCODE","INVITECOUNT");
		TextUtil.addFields(fieldNames, "GROUPCOUNT","DATATYPE","CUSTLOGO","MSGCONTENT");
		fieldNames.add("SENDDATE");
		fieldNames.add("INVITERCUSTLOGO");
	}
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		dataList.size();
	}
	public int selectedPosition=-1;
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens HomeActivity with fragmentNum 3 and finishes this screen; super.onKeyDown is
        // still called after that.
        if (keyCode == KeyEvent.KEYCODE_BACK) { 
             Intent intent=new Intent();
			 intent.setClass(FenvaVoMessageListActivity.this, HomeActivity.class);
			 intent.putExtra("fragmentNum", 3);
			 startActivity(intent);
			 finish();	
         }
        return super.onKeyDown(keyCode, event);
	}
	@Override
	public final void loadData() {
		try {
			business.queryFenvaVoMessages(messageStatus,page);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
