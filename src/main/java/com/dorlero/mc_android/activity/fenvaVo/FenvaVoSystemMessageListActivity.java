/*
 * Builds a summary list of message sources from a queryAllSystemMsg reply. The rows come in this
 * order: an optional system-count row (MSGSOURCE "4"), an optional verification-count row ("3"),
 * the friend messages ("1"), then the cluster messages ("2"). The "TYPE" extra chooses the title
 * and is sent with the query. onItemClick routes on MSGSOURCE: sources 1 and 2 open
 * FenvaVoChatActivity with a JSON "data" extra, and sources 3 and 4 open
 * FenvaVoMessageListActivity with status 1 or 2. getFriendLogo supplies the chat screen's logo
 * from the first FRIEND entry.
 */
package com.dorlero.mc_android.activity.fenvaVo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.PauseImageLoadScrollListener;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseListActivity;
import com.dorlero.mc_android.view.TitleBarView;

import app.adapter.MultiTypeListAdapter3;
import app.api.CreditRequests;
import app.net.ApiResponse;
import app.util2.ResultCode;
import app.util2.StringUtils2;
import ui.TextUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

public class FenvaVoSystemMessageListActivity extends BaseListActivity{
	public CreditRequests business=null;
	/**
	 * From the "TYPE" extra: "2" gives the friend title, "3" the group title, and anything else,
	 * including null, gives the default title.
	 */
	public String messageType="";
	/**
	 * Expects FRIEND to hold a JSONArray. A missing key, an empty array or a wrong type throws,
	 * and the catch returns "". A missing CUSTLOGO gives "" through optString.
	 */
	public static String  getFriendLogo(Map map){
		try {
			JSONArray jsonArray=(JSONArray)map.get("FRIEND");
			JSONObject item=jsonArray.getJSONObject(0);
			return item.optString("CUSTLOGO");		
		} catch (Exception e) {
			e.printStackTrace();
		}
        return "";
	}
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		messageType=getIntent().getStringExtra("TYPE");		
		TitleBarView titleBar = (TitleBarView) findViewById(R.id.root);
		titleBar.setTitle("2".equals(messageType)?"好友消息":"3".equals(messageType)?"群消息":"我的消息");		
		Executors.newFixedThreadPool(5);
		business=new CreditRequests(this, 0);
		listView.setOnScrollListener(new PauseImageLoadScrollListener(2,getImageLoader()));
		loadData();	
	}
	@Override
	public final void handleResponse(Object data, ResultCode code) {
		try {
			if (data instanceof ApiResponse) {
				ApiResponse ret = (ApiResponse) data;
				JSONObject json = ret.body;
				if (ApiResponse.isStatus1000Or1001(json)) {
					if ("CommonBusiness.queryAllSystemMsg".equals(ret.message)) {						
						JSONObject result=json.getJSONObject("result");		
						JSONArray dataArray =new JSONArray();
						JSONArray arrayR =new JSONArray();
						JSONArray allCustMessage = new JSONArray();
						// Missing counts count as 0, so their summary rows are left out.
						int inviteMsgCount=result.isNull("INVITEMSGCOUNT")?0:result.getInt("INVITEMSGCOUNT");
						int systemCount=result.isNull("SYSTEMMSGCOUNT")?0:result.getInt("SYSTEMMSGCOUNT");
						int noReadCount=result.isNull("INVITEMSGNOREADCOUNT")?0:result.getInt("INVITEMSGNOREADCOUNT");
						// getString throws when TYPE is absent, and the whole reply is dropped in
						// the catch. Because TYPE holds one value, at most one of the two arrays
						// is filled and the other stays empty.
						if("3".equals(result.getString("TYPE"))){					
					        if(!result.isNull("dataList")){
							   arrayR =result.getJSONArray("dataList");
					        }
						}
					    if("2".equals(result.getString("TYPE"))){					
					        if(!result.isNull("dataList")){
							   allCustMessage =result.getJSONArray("dataList");
					        }
						}
					    // Example: systemCount 3 gives a row reading "共有3条系统消息！".
					    if(0!=systemCount){
					       JSONObject jsonObject=new JSONObject();
					       jsonObject.put("MSGSOURCE", "4");
					       jsonObject.put("MSGFROMNAME", "系统消息");
				           jsonObject.put("MSGCONTENT", "共有"+systemCount+"条系统消息！");
				           dataArray.put(jsonObject);
					    }
				        // One summary row for verification messages, after any system row. Example: 5
				        // invites with 2 unread give ALLMSGNUM "5" and MSGCOUNT "2"; MSGCOUNT is
				        // left out when none are unread.
				        if(0!=inviteMsgCount){	
						   JSONObject jsonObject=new JSONObject();
						   jsonObject.put("MSGSOURCE", "3");
						   if(0!=noReadCount){
						      jsonObject.put("MSGCOUNT", String.valueOf(noReadCount));
						   }
						   jsonObject.put("ALLMSGNUM",String.valueOf(inviteMsgCount));
						   jsonObject.put("MSGCONTENT","您有"+inviteMsgCount+"条验证消息");           	              				       
						   jsonObject.put("MSGFROMNAME", "验证消息");
					       dataArray.put(jsonObject);         	    
					    }	
				        for(int i=0;i<allCustMessage.length();i++){	
				        	JSONObject item=allCustMessage.getJSONObject(i);
				        	// Friend message items keep all their fields; only MSGSOURCE is added.
				        	item.put("MSGSOURCE", "1");
				        	dataArray.put(item);
				        }	
				        for(int i=0;i<arrayR.length();i++){
				    	   JSONObject item=arrayR.getJSONObject(i);
				    	   // Cluster items show SHOWNAME as the sender, or "" when it is missing.
				    	   item.put("MSGFROMNAME", item.optString("SHOWNAME"));
				    	   item.put("MSGSOURCE", "2");
				    	   dataArray.put(item);					    	   
				        }				
				        // The built rows replace the reply's dataList before it goes to the
				        // one-argument overload.
				        result.put("dataList", dataArray);
						handleResponse(ret);
					}  					
				}else{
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
				 0, dataList, 6);
         ImgTxtLstvAdapter.activity = this;
         return ImgTxtLstvAdapter;	   
	}

	@Override
	public final void beforeInitView() {
		TextUtil.addFields(fieldNames, "MSGFROM","MESSAGETYPE","RECVCUSTID","ID");
		TextUtil.addFields(fieldNames, "RECEIVETIME","MSGCONTENT","MESSAGETYPENAME","MSGFROMNAME");
		TextUtil.addFields(fieldNames, "RECVCUSTNAME","MSGSOURCE","SENDCUSTLOGO","MSGCOUNT");
		fieldNames.add("SENDCUSTNO");
		fieldNames.add("FRIEND");
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// List positions are offset by one against dataList, so position 1 maps to dataList index
		// 0.
		if(position-1<dataList.size()){
            Map map=(Map) dataList.get(position-1);
            Object source=map.get("MSGSOURCE");
            // Friend rows send MSGFROM as FRIENDCUSTID, while cluster rows below send it as ID.
            // QUERYFROMTYPE repeats the row's source.
            if("1".equals(source)){
            	Intent intent = new Intent();				
                HashMap data = new HashMap();	
                data.put("QUERYFROMTYPE", "1");			    
                data.put("NOTEDIT", "true");
                data.put("CUSTLOGO",getFriendLogo(map));
                data.put("FRIENDCUSTID", map.get("MSGFROM"));
                data.put("SHOWNAME", map.get("MSGFROMNAME"));  
	            // The map is turned into a JSON string for the "data" extra.
	            intent.putExtra("data", StringUtils2.mapToJsonString(data)); 			       				
				intent.setClass(FenvaVoSystemMessageListActivity.this,FenvaVoChatActivity.class);					
			    startActivity(intent);
            }else if("2".equals(source)){
            	Intent intent = new Intent();
                HashMap data = new HashMap();                               	
			    data.put("QUERYFROMTYPE", "2");			    
			    data.put("NOTEDIT", "true");
			    data.put("CUSTLOGO",getFriendLogo(map));
			    data.put("ID", map.get("MSGFROM"));
			    data.put("SHOWNAME", map.get("MSGFROMNAME")); 				
	            intent.putExtra("data", StringUtils2.mapToJsonString(data));          
				intent.setClass(FenvaVoSystemMessageListActivity.this,FenvaVoChatActivity.class);					
			    startActivity(intent);	
			}else if("3".equals(source)){
				Intent intent=new Intent();				
				// The verification summary row opens the message list with status 1, and the
				// system row with status 2.
				intent.putExtra("status",1);
				intent.setClass(FenvaVoSystemMessageListActivity.this, FenvaVoMessageListActivity.class);				
			    startActivity(intent);	
			}else if("4".equals(source)){
				Intent intent=new Intent();
				intent.putExtra("status",2);
				intent.setClass(FenvaVoSystemMessageListActivity.this, FenvaVoMessageListActivity.class);				
			    startActivity(intent);	
			}
		}	
	}
	@Override
	public final void loadData() {
		try {
			business.queryMessageNum(page,messageType);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public final void onRestart() {
		// The flag is set before super.onRestart, so the base class already sees it while it
		// restarts.
		BaseListActivity.needRefreshOnRestart=true;
		super.onRestart();
	}
}
