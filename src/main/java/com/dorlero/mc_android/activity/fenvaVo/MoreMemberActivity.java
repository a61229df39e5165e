/*
 * Shows every member of a cluster as a logo grid. Cluster details come in the "data" extra as
 * JSON, are turned into a map, and give the title (NAME), the ID and the CLUSTERFRIENDCOUNT that
 * loadClusterMembers sends with the query. The add button opens the invite screen for request 110;
 * the COUNT it returns is added to the stored member count and the grid reloads. Tapping a member
 * logo copies two keys into that member's JSON and opens FenvaVoInfoActivity with it.
 */
package com.dorlero.mc_android.activity.fenvaVo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;

import java.util.HashMap;

import app.api.CreditRequests;
import app.net.ApiResponse;
import app.util2.CommonUtils;
import app.util2.ResultCode;
import app.util2.StringUtils2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoreMemberActivity extends BaseActivity implements View.OnClickListener{
	public CreditRequests requester=null;
	/**
	 * Holds the last successful member reply, or {} before one arrives; it is passed whole to the
	 * invite screen.
	 */
	public JSONObject clusterData=new JSONObject();
	/**
	 * Stays empty if the extra is missing or cannot be parsed. The title then reads "null", and
	 * loadClusterMembers throws inside its catch, so no request is sent.
	 */
	public HashMap clusterInfo=new HashMap();
	public TitleBarView titleBar;
	public LinearLayout memberContainer;
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_member);	
		String data=getIntent().getStringExtra("data");
		if(data!=null){
		   try {
			   JSONObject json=new JSONObject(data);
			   clusterInfo=StringUtils2.jsonToMap(json);
		   } catch (JSONException e) {
			   e.printStackTrace();
		   }
		}
        requester= new CreditRequests(this, 8);
        titleBar=(TitleBarView)findViewById(R.id.root);
        memberContainer=(LinearLayout)findViewById(R.id.scrollItemContainer);
        titleBar.setTitle(String.valueOf(clusterInfo.get("NAME")));
        loadClusterMembers();
	}	
	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode==RESULT_OK){
		    if(requestCode==110){
			   // A missing COUNT counts as 0. Example: a stored count "12" and COUNT 3 give 15,
			   // which is stored as an Integer.
			   int  tmp=data.getIntExtra("COUNT", 0);
			   clusterInfo.put("CLUSTERFRIENDCOUNT", Integer.parseInt(clusterInfo.get("CLUSTERFRIENDCOUNT").toString())+tmp);
		       loadClusterMembers();
		    }
		} 
	}
	public final void loadClusterMembers(){
	   try {
		  // The count is parsed from toString(), so both the original String and a stored Integer
		  // work. The request gets 1, that count and the cluster ID.
		  requester.queryClusterUsers(1,Integer.parseInt(clusterInfo.get("CLUSTERFRIENDCOUNT").toString()),String.valueOf(clusterInfo.get("ID")));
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
				if ("CustFirendBusiness.QueryCluserUserList".equals(ret.message)&&!json.isNull("result")) {
					// The whole reply is kept for the invite screen before the grid is filled.
					clusterData=json;
					JSONObject result=json.getJSONObject("result");					
					if(result!=null){
					   JSONArray dataList=result.getJSONArray("dataList");
					   if(dataList!=null){
					      // This activity is passed in, and it handles iv_logo clicks in onClick.
					      CommonUtils.fillLogoGrid(dataList,memberContainer,this);
					   }
					}	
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
	public void onClick(View v) {
		 switch (v.getId()) {
		   case R.id.action_add:		
			   Intent inviteIntent=new Intent();
			   inviteIntent.setClass(this, FenvaVoClusterYqUsersActivity.class);
			   inviteIntent.putExtra("Key1",clusterInfo.get("ID").toString());
			   inviteIntent.putExtra("data", clusterData.toString());
			   // 110 is the request code that onActivityResult checks.
			   startActivityForResult(inviteIntent, 110);
		   break;
	       case R.id.iv_logo:
	    	     JSONObject order=(JSONObject)v.getTag();
	    	     // A logo view without a tag does nothing.
	    	     if(order==null){
	    	        break;
	    	     }
	    	     try {
	    	    	// The keys are added to the tag object itself, so they stay on it for later
	    	    	// taps.
	    	    	if(order.has("CUSTMOBILE")){
	    		       order.put("MOBILE", order.get("CUSTMOBILE"));
	    		    }
	    		    if(order.has("CUSTNO")){
	    			   order.put("FRIENDCUSTNO", order.get("CUSTNO"));
	    		    }
	    	     } catch (JSONException e) {
				    e.printStackTrace();
		         }
	    	    Intent intent = new Intent();
	            intent.putExtra("data", order.toString());       			       				
	            intent.setClass(MoreMemberActivity.this, FenvaVoInfoActivity.class);					
		        startActivity(intent);
		   break;
        }	
	}
}
