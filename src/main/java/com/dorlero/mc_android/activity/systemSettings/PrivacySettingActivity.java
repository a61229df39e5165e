/*
 * Loads the signed-in customer's four privacy switches from the server and saves each change as
 * soon as it is made. onCreate posts the get request, and a successful reply goes through
 * applyPrivacySettings. That method sets every toggle from the result and only then attaches the
 * shared checkedChangeListener, so filling in the server values does not trigger saves. From then
 * on, each toggle change posts one PROPERTYID and PROPERTYVALUE pair. If the get fails, the
 * listeners are still attached and the server message is shown; pressing back opens HomeActivity
 * and closes this page.
 */
package com.dorlero.mc_android.activity.systemSettings;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.main.HomeActivity;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;

import app.net.ApiResponse;
import core.mobile.base.request.PrivacyRequest;
import app.util2.StringUtils2;
import app.util2.ResultCode;
import util.UrlConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人隐私设置
 */
public class PrivacySettingActivity extends BaseActivity {
	/**
	 * One request object serves both the initial get and every later save.
	 */
	public PrivacyRequest request = null;

	public ToggleButton friendValidateToggle;
	public ToggleButton findByMobileToggle;
	public ToggleButton findByCustNoToggle;
	public ToggleButton openMobileToggle;

	/**
	 * A single listener serves all four toggles and tells them apart by view id.
	 */
	public CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

			String propertyValue = "0";

			if (isChecked) {
				propertyValue = "1";
			}

			// Any id not matched below falls back to FriendValidate; for example, switching
			// FindByMobile on posts PROPERTYID FindByMobile with PROPERTYVALUE 1.
			String propertyId = "FriendValidate";
			switch (buttonView.getId()) {
				case R.id.FindByCustNo:
					propertyId = "FindByCustNo";
					break;
				case R.id.FindByMobile:
					propertyId = "FindByMobile";
					break;
				case R.id.OpenMobile:
					propertyId = "OpenMobile";
					break;

				case R.id.FriendValidate:
				default:
					propertyId = "FriendValidate";
					break;
			}

			try {
				JSONObject params = new JSONObject();
				params.put("PROPERTYID", propertyId);
				params.put("PROPERTYVALUE", propertyValue);
				// Each change is posted immediately; a successful save reply carries the
				// saveCustPrivacySetInfo tag, and handleResponse takes no action on it.
				request.post(params, UrlConfig.getUrl("URL_saveCustPrivacySetInfo"),
						"PrivacySettingBussiness.saveCustPrivacySetInfo", false, false, false);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_privacy_setting);

		// 标题栏设置
		TitleBarView titleBar = (TitleBarView) findViewById(R.id.title_bar);
		titleBar.setTitle("\u9690\u79c1\u8bbe\u7f6e");
		titleBar.setBackButton("\u8fd4\u56de", this);

		request = new PrivacyRequest(this);

		friendValidateToggle = (ToggleButton) findViewById(R.id.FriendValidate);
		findByMobileToggle = (ToggleButton) findViewById(R.id.FindByMobile);
		findByCustNoToggle = (ToggleButton) findViewById(R.id.FindByCustNo);
		openMobileToggle = (ToggleButton) findViewById(R.id.OpenMobile);

		// 获取登录用户的当前隐私设置
		try {
			JSONObject params = new JSONObject();
			request.post(params, UrlConfig.getUrl("URL_getCustPrivacySetInfo"),
					"PrivacySettingBussiness.getCustPrivacySetInfo", false, false, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void handleResponse(Object object, ResultCode dialogMode) {
		try {
			if (object instanceof ApiResponse) {
				ApiResponse response = (ApiResponse) object;
				JSONObject jo = response.body;
				if (ApiResponse.isStatus1000Or1001(jo)) {
					String threadId = response.message;
					// Only the get reply needs handling on success; successful saves need no
					// action.
					if ("PrivacySettingBussiness.getCustPrivacySetInfo".equals(threadId)) {
						applyPrivacySettings(response);
					}
				}  else {
					// After a failed get, the listeners are attached anyway, so the toggles can
					// still save from whatever state the layout gave them.
					if ("PrivacySettingBussiness.getCustPrivacySetInfo".equals(response.message)) {
						friendValidateToggle.setOnCheckedChangeListener(checkedChangeListener);
						findByMobileToggle.setOnCheckedChangeListener(checkedChangeListener);
						findByCustNoToggle.setOnCheckedChangeListener(checkedChangeListener);
						openMobileToggle.setOnCheckedChangeListener(checkedChangeListener);
					}
					// The server's msg is shown for any failed reply, whether from the get or from
					// a save.
					sendHandlerMessage(jo.getString("msg"),
							ResultCode.SHOW_DIALOG);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A toggle is checked only when its value is exactly "1"; null, empty, "-" or any other value
	 * leaves it unchecked. For example, FINDBYMOBILE "1" with OPENMOBILE "-" checks the
	 * mobile-search toggle and clears the open-mobile one.
	 */
	public void applyPrivacySettings(ApiResponse response) {
		String friendValidateSetting = "";
		String findByMobileSetting = "";
		String findByCustNoSetting = "";
		String openMobileSetting = "";

		try {
			JSONObject jo = response.body;
			JSONObject result = jo.getJSONObject("result");

			friendValidateSetting = (result.isNull("FRIENDVALIDATE") ? "" : result
					.getString("FRIENDVALIDATE"));
			findByMobileSetting = (result.isNull("FINDBYMOBILE") ? "" : result
					.getString("FINDBYMOBILE"));
			findByCustNoSetting = (result.isNull("FINDBYCUSTNO") ? "" : result
					.getString("FINDBYCUSTNO"));
			openMobileSetting = (result.isNull("OPENMOBILE") ? "" : result
					.getString("OPENMOBILE"));

			if (!StringUtils2.isNotEmpty(friendValidateSetting)
					|| "-".equals(friendValidateSetting)) {
				friendValidateToggle.setChecked(false);
			} else {
				if ("1".equals(friendValidateSetting)) {
					friendValidateToggle.setChecked(true);
				} else {
					friendValidateToggle.setChecked(false);
				}
			}

			if (!StringUtils2.isNotEmpty(findByMobileSetting) || "-".equals(findByMobileSetting)) {
				findByMobileToggle.setChecked(false);
			} else {
				if ("1".equals(findByMobileSetting)) {
					findByMobileToggle.setChecked(true);
				} else {
					findByMobileToggle.setChecked(false);
				}
			}

			if (!StringUtils2.isNotEmpty(findByCustNoSetting) || "-".equals(findByCustNoSetting)) {
				findByCustNoToggle.setChecked(false);
			} else {
				if ("1".equals(findByCustNoSetting)) {
					findByCustNoToggle.setChecked(true);
				} else {
					findByCustNoToggle.setChecked(false);
				}
			}

			if (!StringUtils2.isNotEmpty(openMobileSetting) || "-".equals(openMobileSetting)) {
				openMobileToggle.setChecked(false);
			} else {
				if ("1".equals(openMobileSetting)) {
					openMobileToggle.setChecked(true);
				} else {
					openMobileToggle.setChecked(false);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Listeners go on after the setChecked calls, even when reading the result threw, because
		// setChecked on a toggle that already had a listener would post a save for each loaded
		// value.
		friendValidateToggle.setOnCheckedChangeListener(checkedChangeListener);
		findByMobileToggle.setOnCheckedChangeListener(checkedChangeListener);
		findByCustNoToggle.setOnCheckedChangeListener(checkedChangeListener);
		openMobileToggle.setOnCheckedChangeListener(checkedChangeListener);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 如果是返回键,直接返回到首页
		if(keyCode == KeyEvent.KEYCODE_BACK){   
			// Back starts HomeActivity and finishes this page, then still passes the key to the
			// superclass and returns its result.
			Intent intent  = new Intent();
			intent.setClass(this, HomeActivity.class);
			startActivity(  intent );
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
