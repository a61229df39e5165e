/*
 * Shows one incoming friend invitation, parsed from the JSON string in the "data" extra, and fills
 * the name, message, customer number, mobile and logo views from it. The accept and refuse buttons
 * each get a MessageAcceptClickListener built with this activity. The static selectedGroupName and
 * selectedGroupDesc are shared by all instances; onCreate and onRestart both copy them into the
 * group views, so a group set elsewhere shows when this screen returns. After a successful
 * ACT_AcceptAddFriend reply, handleResponse sets two restart flags and then finishes.
 */
package com.dorlero.mc_android.activity.fenvaVo;

import android.os.Bundle;
import android.text.Selection;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.base.activity.BaseListActivity;
import com.dorlero.mc_android.view.TitleBarView;

import app.api.CreditRequests;
import app.fenvavo.click.MessageAcceptClickListener;
import app.net.ApiResponse;
import app.util2.AppHelper;
import app.util2.ResultCode;
import app.util2.StringUtils2;

import org.json.JSONObject;

public class FenvaVoMessageAcceptActivity extends BaseActivity{
	public CreditRequests requester=null;
	public JSONObject inviteData=null;
	/**
	 * Static, so the chosen group outlives this instance; an empty value means none is chosen and
	 * the prompt text is shown instead.
	 */
	public static String  selectedGroupName="";
	public static String  selectedGroupDesc="";
	@SuppressWarnings("deprecation")
	@Override
	public final void onCreate(Bundle savedInstanceState) {	
		setContentView(R.layout.activity_fenvavo_message_accept);
		super.onCreate(savedInstanceState);
		TitleBarView titleBar = (TitleBarView) findViewById(R.id.root);			
		titleBar.setTitle("验证好友");
	    requester=new CreditRequests(this, 8);
		try {	
			String data=getIntent().getStringExtra("data");	
			// A missing or malformed extra throws here and lands in the catch, leaving the views
			// as laid out; the button and group setup after the try still runs.
			inviteData=new JSONObject(data);
			EditText nameEdit=(EditText)findViewById(R.id.editText2);
		    // isNull is true both for an absent key and for a JSON null, so either case skips the
		    // block.
		    if(!inviteData.isNull("INVITERCUSTNAME")){
		    	String name=inviteData.getString("INVITERCUSTNAME");
		    	((TextView)findViewById(R.id.txtName)).setText(name);
		    	((TextView)findViewById(R.id.txtMsg)).setText(name+"请求加你为好友");	
			    // The suffix is added only for a non-empty INVITEDMSG, and it is decoded first.
			    // Example: name "A" with message "hi" gives "A请求加你为好友(hi)".
			    if(!inviteData.isNull("INVITEDMSG")&&inviteData.getString("INVITEDMSG").length()>0){
			    	((TextView)findViewById(R.id.txtMsg)).setText(name+"请求加你为好友("+StringUtils2.decodeText(String.valueOf(inviteData.get("INVITEDMSG")))+")");	
			    }
		    	nameEdit.setText(name);
		    	// Puts the cursor after the prefilled name, so typing appends to it.
		    	Selection.setSelection(nameEdit.getText(), nameEdit.getText().length());
			}	
		    if(!inviteData.isNull("INVITERCUSTNO")){
		    	((TextView)findViewById(R.id.txtCustBh)).setText(inviteData.getString("INVITERCUSTNO"));
			}
		    if(!inviteData.isNull("INVITERMOBILE")){
		    	((TextView)findViewById(R.id.txtCustMobile)).setText(inviteData.getString("INVITERMOBILE"));
			}
		    ImageView img_logo=(ImageView)findViewById(R.id.img_logo);
		    // Also skips a logo stored as the literal text "null", which isNull does not catch.
		    if(!inviteData.isNull("INVITERCUSTLOGO")&&!inviteData.get("INVITERCUSTLOGO").equals("null")){
		    	// The formatted URL is kept as the view tag and read back for the loader call
		    	// below.
		    	img_logo.setTag(AppHelper.formatHttpUrl(inviteData.get("INVITERCUSTLOGO")));
				getImageLoader().displayImage((String) img_logo.getTag(), img_logo, cache);
		    }
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Index 0 picks the friend group and 1 accepts, in the shared listener.
		findViewById(R.id.btnAccess).setOnClickListener(new MessageAcceptClickListener(this,0));
    	findViewById(R.id.btnRefuse).setOnClickListener(new MessageAcceptClickListener(this,1));
    	if(StringUtils2.isEmpty(selectedGroupName)){
    		 ((TextView)findViewById(R.id.btnGroup)).setText("");
    		 ((TextView)findViewById(R.id.btnGroupName)).setText("选择好友分组");		
    	}else{
    		((TextView)findViewById(R.id.btnGroup)).setText(selectedGroupName);
    		 ((TextView)findViewById(R.id.btnGroupName)).setText(selectedGroupDesc);
    	}    
	}
	@Override
	public final void onRestart() {
		super.onRestart();
		// Re-read on restart so that a group picked on another screen shows here.
		if(StringUtils2.isEmpty(selectedGroupName)){
			 ((TextView)findViewById(R.id.btnGroup)).setText("");
			 ((TextView)findViewById(R.id.btnGroupName)).setText("选择好友分组");	
		}else{
			((TextView)findViewById(R.id.btnGroup)).setText(selectedGroupName);
			 ((TextView)findViewById(R.id.btnGroupName)).setText(selectedGroupDesc);
		}   	
	}
	@Override
	public final void handleResponse(Object data, ResultCode code) {
		try {
			if (data instanceof ApiResponse) {
				ApiResponse ret = (ApiResponse) data;
				JSONObject json = ret.body;
				if (ApiResponse.isStatus1000Or1001(json)) {
					if ("CustFirendBusiness.ACT_AcceptAddFriend".equals(ret.message)) {
						// Both flags are set before finish(), so they are already in place when
						// the screens underneath resume.
						BaseListActivity.needRefreshOnRestart=true;
						FenvaVoActivity.restartState=1;
						finish();
					} 
				}else{
					// Any non-success status shows the server's "msg"; a success with another
					// message name is ignored.
					showMessage(json.getString("msg"));
				}	
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
