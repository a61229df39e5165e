/*
 * Collects account details for registration step two and submits them. onCreate takes the "param"
 * map, or opens HomeActivity when it is empty, wires the inputs and buttons, and asks for the
 * login password strategy. That reply is saved to preferences as PWDSTRATEGY, kept in strategyJson
 * and shown as text. fetchK3Data starts the submit chain: its GetK3 reply combines Key1 and Key2,
 * stores the result on the session, and only then sends submitRegistration with params. The
 * regSubmit reply opens RegistSuccessActivity with the same params unless RESULT is "REGIST_FAIL".
 */
package com.dorlero.mc_android.activity.regist;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import app.api.CreditRequests;
import app.listeners.HomeNavigationDialogListener;
import app.listeners.RegistStepTwoClickListener;
import app.listeners.SpaceStripWatcher;
import app.net.ApiResponse;
import app.util2.ApiUrls;
import app.util2.AppHelper;
import app.util2.CommonUtils;
import app.util2.ResultCode;
import app.util2.StringUtils2;
import net.gartania.RegistBusiness;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.main.HomeActivity;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Regist_StepTwoActivity extends BaseActivity {

	public EditText inputOne;
	public EditText inputTwo;
	public CheckBox agreeCheck = null;
	public TextView orgNameText;

	/**
	 * Holds the step-one values and gains ORGID and ORGNAME from onActivityResult; it is passed on
	 * to submitRegistration and the success screen.
	 */
	public Map params = new HashMap() ;

	public CreditRequests requestClient;
	/**
	 * Last password-strategy object received; null until that reply arrives.
	 */
	public JSONObject strategyJson = null;


	@Override
	public final void handleResponse(Object response, ResultCode errorInfo) {
		try {
			if (response instanceof ApiResponse) {
				ApiResponse res = (ApiResponse) response;
				JSONObject body = res.body;

				if (ApiResponse.isStatus1000Or1001(body)) {
					if ("RegistBussiness.regSubmit".equals(res.message)) {
						String result = body.getJSONObject("result").getString("RESULT");
						// Any RESULT other than "REGIST_FAIL" counts as success and passes params
						// on as "param".
						if (!result.equals("REGIST_FAIL")) {
							Intent intent = new Intent();
							Bundle bundle = new Bundle();
							bundle.putSerializable("param", (Serializable) this.params);
							intent.putExtras(bundle);
							intent.setClass(this, RegistSuccessActivity.class);
							this.startActivity(intent);
						}
						else {
							super.showPopupMessage("注册失败,请稍后再试!", new HomeNavigationDialogListener(this, 1));
						}
					}
					else if ("CommonBusiness.GetK3".equals(res.message)) {
						JSONObject result = body.getJSONObject("result");
						// The combined key is put on the session before the registration request
						// is sent.
						String key = StringUtils2.combineKeys(result.getString("Key1"), result.getString("Key2"));
						androidx.media.UserSession.getInstance().a = key;

						new RegistBusiness(this, 0).submitRegistration(params);
					}

					else if ("ResetPasswordBusiness.getLoginPwdStrategy".equals(res.message)) {
						JSONObject  result = body.getJSONObject("result");
						String pwdStrategy = result.toString();
						// The raw strategy JSON is kept in preferences under PWDSTRATEGY.
						settingsPrefs.edit().putString("PWDSTRATEGY", pwdStrategy).apply();
						strategyJson = result;
						TextView textView = (TextView) this.findViewById(R.id.text_view_login_pwd_dialog_content);
						textView.setText(StringUtils2.pwdStrategyText(strategyJson));
					}
				}
				else {
					String msg = body.has("msg") ? body.getString("msg") : "请求服务器失败";
					showMessage(msg);
				}
			}
			else {
				showMessage("请求服务器失败");
			}
		}
		catch (Exception e) {
			// Any exception, including a missing result key, shows the failure popup with listener
			// index 2.
			super.showPopupMessage("注册失败,请稍后再试!", new HomeNavigationDialogListener(this, 2));		
		}
	}

	/**
	 * Sends APPid "2" and the app's version name; the reply arrives as GetK3, and a JSONException
	 * sends nothing.
	 */
	public final void fetchK3Data() {
		try {
			CreditRequests client2 = new CreditRequests(this, 0);
			String netAddress = AppHelper.pendingText;
			String currentVersion = CommonUtils.getVersionName(this);

			JSONObject body = new JSONObject();
			body.put("APPid", "2");
			body.put("AppVers", currentVersion);

			client2.sendRequest(
					body
					, ApiUrls.lookupCode("URL_SynoData")
					, "CommonBusiness.GetK3", false, true, true, false, false);
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 1 answered with result 1 updates the org; data must then carry extras, or
		// getExtras() returns null and the getString calls throw.
		if (requestCode == 1 && resultCode == 1) {
			Bundle b = data.getExtras();
			String regOrgId = b.getString("regOrgId");
			String regOrgName = b.getString("regOrgName");

			params.put("ORGID", regOrgId);
			params.put("ORGNAME", regOrgName);

			orgNameText.setText(regOrgName);
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.regist_step_two);

		Bundle bundle = this.getIntent().getExtras();
		this.params = (Map)bundle.getSerializable("param");
		// An empty map starts HomeActivity, but setup below still runs.
		if (this.params.size() == 0) {
			Intent intent = new Intent();
			intent.setClass(this, HomeActivity.class);
			this.startActivity(intent);
		}
		orgNameText = this.findViewById(R.id.tv_org_name);

		final TitleBarView tv = this.findViewById(R.id.ID_TOP_BAR);
		tv.setTitle("填写开户信息");

		this.inputOne = (EditText) this.findViewById(R.id.ed_00);
		this.inputTwo = (EditText) this.findViewById(R.id.ed_11);
		inputOne.addTextChangedListener(new SpaceStripWatcher(inputOne, 1));
		inputTwo.addTextChangedListener(new SpaceStripWatcher(inputTwo, 1));

		this.agreeCheck = (CheckBox) this.findViewById(R.id.checkbox_agree);

		this.findViewById(R.id.sl_org).setOnClickListener(new RegistStepTwoClickListener(this, 0));
		this.findViewById(R.id.tv_help).setOnClickListener(new RegistStepTwoClickListener(this, 1));
		this.findViewById(R.id.button_agree).setOnClickListener(new RegistStepTwoClickListener(this, 2));
		this.findViewById(R.id.button_next).setOnClickListener(new RegistStepTwoClickListener(this, 3));
		// The client is created only once, with index 22, and reused for the strategy request.
		if (this.requestClient == null) {
			this.requestClient = new CreditRequests(this, 22);
		}

		this.requestClient.sendSimpleRequest(new JSONObject(), ApiUrls.lookupCode("URL_getLoginPwdStrategy"),
				"ResetPasswordBusiness.getLoginPwdStrategy", false, false);
	}

}
