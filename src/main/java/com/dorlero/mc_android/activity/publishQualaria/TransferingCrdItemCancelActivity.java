/*
 * Cancel screen for a credit that is being transferred. onCreate reads the TRANSFERINGCRD map and
 * fills the read-only fields: code, due date, sale quantity, price, and issue date and time. The
 * cancel button goes to DispatchClickListener with code 22; the password field is public so that
 * listener can reach it. handleResponse shows the server's msg in a popup when the cancel
 * succeeds, and as a plain message for any failed status.
 */
package com.dorlero.mc_android.activity.publishQualaria;

import app.creditor.listener.ActionClickListener;

import android.os.Bundle;
import android.widget.Button;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.LoginFormEditText;
import com.dorlero.mc_android.view.RunText;
import com.dorlero.mc_android.view.TitleBarView;

import app.creditor.listener.DispatchClickListener;

import java.util.Map;

import org.json.JSONObject;

import app.net.ApiResponse;

import app.util2.AppHelper;
import app.util2.StringUtils2;
import app.util2.ResultCode;

/**
 * 发行的债权取消融资界面
 */
public class TransferingCrdItemCancelActivity extends BaseActivity {
    //转让债券的属性
	public Map transferingCrdInfo =null;
    //转让债券的编号
	public RunText crdCodeText =null;
    //转让债券的到期日
	public RunText dueDateText =null;
    //转让债券的转让份数
	public RunText saleNumberText =null;
    //转让债券的转让单价
	public RunText salePriceText =null;
    //转让债券的发行时间
	public RunText issueDateText =null;
    //取消操作按钮
	public Button cancelButton=null;
    //登录密码框
	public LoginFormEditText passwordInput =null;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.activity_transfering_crd_item_cancel);
		TitleBarView tv=(TitleBarView) this.findViewById(R.id.titleBar);
		tv.setTitle("取消融资");
		tv.setBackButton(this, "返回");

		// 选中债券的属性
		transferingCrdInfo = (Map)this.getIntent().getSerializableExtra("TRANSFERINGCRD") ;

		crdCodeText =(RunText) this.findViewById(R.id.crdcode);
		dueDateText =(RunText) this.findViewById(R.id.backbuydate);
		saleNumberText =(RunText) this.findViewById(R.id.salenumber);
		salePriceText =(RunText) this.findViewById(R.id.saleprice);
		issueDateText =(RunText) this.findViewById(R.id.issue);
		
		cancelButton =(Button) this.findViewById(R.id.btn_ok);
		passwordInput =(LoginFormEditText) this.findViewById(R.id.tradePwd);
		
		// Text fields are formatted with toDisplayString and numbers with AppHelper.formatNumber.
		crdCodeText.setText(StringUtils2.toDisplayString(transferingCrdInfo
				.get("CRDCODE")));
		dueDateText.setText(StringUtils2.toDisplayString(transferingCrdInfo.get("DUEDATE")));
		saleNumberText.setText(AppHelper.formatNumber(transferingCrdInfo
				.get("SALENUMBER")));
		salePriceText.setText(AppHelper.formatNumber(transferingCrdInfo.get("SALEPRICE")));
		// Issue date and issue time are joined with a single space into one line.
		issueDateText.setText(StringUtils2.toDisplayString((transferingCrdInfo
				.get("ISSUEDATE")))+" "+StringUtils2.toDisplayString((transferingCrdInfo
						.get("ISSUETIME"))));
		
		cancelButton.setOnClickListener(new DispatchClickListener(22, this));
	}

	@Override
	public final void handleResponse(Object object, ResultCode returnResultCode)
	{
		// 非响应对象不处理
		if (object == null || ! (object instanceof ApiResponse))
        {
			return ;
		}
		
		try 
		{
        	ApiResponse res = (ApiResponse)object ;
        	JSONObject resJsonResult = res.body ;
        	
	    	if(ApiResponse.isStatus1000Or1001(resJsonResult))
	    	{
	    		// 取消融资
	    		if ("PublishQualariaBusiness.cancelTransferingCrd".equals(res.message))
	    		{
	    			// getString throws if msg is missing; the catch below swallows that, so
	    			// nothing is shown.
	    			String resultMsg = resJsonResult.getString("msg");
                        this.showPopupMessage(resultMsg, new ActionClickListener(8, this));
	    		}
	    	}
            else
            {
            	// This branch runs for any failed reply, not just the cancel call.
            	this.showMessage(resJsonResult.getString("msg"));
            }
		}
		catch (Exception e) 
		{
			// 忽略异常
		}
	}
	
}
