/*
 * Shows one customer's detail record on a single screen. onCreate sets up the layout and title,
 * hides the setting button, and sends an empty JSON request through a PagedListRequest tagged with
 * the action "CustomerBusiness.queryDetail". The reply arrives in handleResponse. On an accepted
 * status with that action it passes the "result" object to showCustomerData; on any other status
 * it shows the server's "msg" text in a dialog. showCustomerData reveals the main panel, then
 * fills eight label/value rows, using an empty string for any field the server left out.
 */
package com.dorlero.mc_android.activity.customerData;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;

import app.net.ApiResponse;
import core.mobile.base.request.PagedListRequest;
import app.util2.ResultCode;
import util.UrlConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerDataViewActivity extends BaseActivity {

	public PagedListRequest dataPresenter = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The layout is installed before super.onCreate, so any view lookups BaseActivity makes
		// during its own onCreate find this screen's views.
		setContentView(R.layout.customer_data_view);
		super.onCreate(savedInstanceState);
		
		TitleBarView titleBar = (TitleBarView) findViewById(R.id.titleBar);
		titleBar.setTitle("客户资料");
		
		//通过修改可以隐藏系统右侧的设置键
		findViewById(R.id.btnSetting).setVisibility(View.GONE);
		
		dataPresenter = new PagedListRequest(this);
		
		try {
			JSONObject jsonObj = new JSONObject();
			// handleResponse only acts on replies whose server.message equals this same action
			// string, so renaming one means renaming the other.
			dataPresenter.send(jsonObj, UrlConfig.getUrl("URL_CustomerDataDetail"), "CustomerBusiness.queryDetail", false, false, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void handleResponse(Object response, ResultCode mode) {
		try {
			// Responses of any other type are ignored silently, and no error is shown.
			if(response instanceof ApiResponse == false)
			{
				// 返回的网络参数不对
				return;
			}
			final ApiResponse server = (ApiResponse) response;
			final JSONObject resp = server.body;
			// Any status rejected by isStatus1000Or1001 takes the dialog branch below instead.
			if(ApiResponse.isStatus1000Or1001(resp))
			{
				// 请求成功
				String action = server.message;
				if("CustomerBusiness.queryDetail".equals(action))
				{
					// getJSONObject throws if "result" is missing or is not an object. The catch
					// below only prints it, so showCustomerData never runs and the main panel
					// keeps whatever visibility the layout gave it.
					JSONObject result = resp.getJSONObject("result");
					showCustomerData(result);
				}
			}
			else
			{
				// getString throws if the error body has no "msg", and then no dialog appears.
				sendHandlerMessage(resp.getString("msg"), ResultCode.SHOW_DIALOG); 
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void showCustomerData(JSONObject result) {
		try {
			// The main panel is revealed here, before the fields are read, so it becomes visible
			// even if a later step fails.
			findViewById(R.id.main_panel).setVisibility(View.VISIBLE);
			
			//营业部信息
			String orgname = "";
			// isNull is true both for a missing key and for JSON null, so each field falls back to
			// "". For example, {"CUSTNO":null} shows an empty value rather than the text "null".
			if(!result.isNull("ORGNAME")) {
				orgname = result.getString("ORGNAME");
			}
			String custno = "";
			if(!result.isNull("CUSTNO")) {
				custno = result.getString("CUSTNO");
			}
			String opendate = "";
			if(!result.isNull("OPENDATE")) {
				opendate = result.getString("OPENDATE");
			}
			String mobile = "";
			if(!result.isNull("MOBILE")) {
				mobile = result.getString("MOBILE");
			}
			String custname = "";
			if(!result.isNull("CUSTNAME")) {
				custname = result.getString("CUSTNAME");
			}
			String state = "";
			if(!result.isNull("STATE")) {
				state = result.getString("STATE");
			}
			String tel = "";
			if(!result.isNull("TEL")) {
				tel = result.getString("TEL");
			}
			String contactPerson = "";
			if(!result.isNull("CONTACTPERSON")) {
				contactPerson = result.getString("CONTACTPERSON");
			}
			
			// Each row pairs a panel with its own xa-numbered view, and both are switched to
			// visible together.
			findViewById(R.id.panelOrgname).setVisibility(View.VISIBLE);
			findViewById(R.id.xa6_panel).setVisibility(View.VISIBLE);
			
			((TextView) findViewById(R.id.labelOrgname)).setText("所属债权管理公司:");
			((TextView) findViewById(R.id.txtOrgname)).setText(orgname);
			
			findViewById(R.id.panelCustno).setVisibility(View.VISIBLE);
			findViewById(R.id.xa8_panel).setVisibility(View.VISIBLE);
			
			((TextView) findViewById(R.id.labelCustno)).setText("客户号:");
			((TextView) findViewById(R.id.txtCustno)).setText(custno);
			
			findViewById(R.id.panelCustname).setVisibility(View.VISIBLE);
			findViewById(R.id.xa9_panel).setVisibility(View.VISIBLE);
			
			((TextView) findViewById(R.id.labelCustname)).setText("客户名称:");
			((TextView) findViewById(R.id.txtCustname)).setText(custname);
			
			findViewById(R.id.panelState).setVisibility(View.VISIBLE);
			findViewById(R.id.xa10_panel).setVisibility(View.VISIBLE);
			
			((TextView) findViewById(R.id.labelState)).setText("客户状态");
			((TextView) findViewById(R.id.txtState)).setText(state);
			
			findViewById(R.id.panelOpendate).setVisibility(View.VISIBLE);
			findViewById(R.id.xa13_panel).setVisibility(View.VISIBLE);
			
			((TextView) findViewById(R.id.labelOpendate)).setText("开户日期:");
			((TextView) findViewById(R.id.txtOpendate)).setText(opendate);
			
			findViewById(R.id.panelContactperson).setVisibility(View.VISIBLE);
			findViewById(R.id.xa14_panel).setVisibility(View.VISIBLE);
			
			((TextView) findViewById(R.id.labelContactperson)).setText("联系人:");
			((TextView) findViewById(R.id.txtContactperson)).setText(contactPerson);
			
			findViewById(R.id.panelTel).setVisibility(View.VISIBLE);
			findViewById(R.id.xa15_panel).setVisibility(View.VISIBLE);
			
			((TextView) findViewById(R.id.labelTel)).setText("电话:");
			((TextView) findViewById(R.id.txtTel)).setText(tel);
			
			findViewById(R.id.panelMobile).setVisibility(View.VISIBLE);
			findViewById(R.id.xa17_panel).setVisibility(View.VISIBLE);
			
			((TextView) findViewById(R.id.labelMobile)).setText("手机:");
			((TextView) findViewById(R.id.txtMobile)).setText(mobile);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
