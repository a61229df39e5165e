/*
 * Collects a new bank card (region, bank, card number, holder name) and checks it against the
 * banks this customer may bind. Creation sends getOrgBankBind, and its reply fills arrayData_bank,
 * the supported-bank hint and bankCodeS. A validBankCardNo reply sets bankCode and checks the card
 * by bank id and BIN prefix. A checkTradePwd reply leads to submitBankCard, and the
 * insertReceiveBankCard reply closes the screen. Region and bank choices live in static fields and
 * views that ProvinceListActivity and setRegionFromMap write into, so they outlast this instance.
 */
package com.dorlero.mc_android.activity.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.InputTextWatcher;
import androidx.biometric.PhotoReadyCallback;
import androidx.media.UserSession;

import app.api.CreditRequests;
import app.account.MyBankCardAddClickListener;
import app.net.ApiResponse;
import app.util2.ApiUrls;
import app.util2.ResultCode;
import app.util2.SafeJsonObject;
import app.util2.StringUtils2;
import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;
import ui.TextUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 我的银行卡 添加银行卡
public class MyBankCardAddActivity extends BaseActivity {
	public LinearLayout provLayout = null;
	public LinearLayout cityLayout = null;
	public LinearLayout bankLayout = null;

	public Button submitButton = null;

	public EditText editCardNo = null;
	public EditText editConfirmCardNo = null;
	public EditText editCardUserName = null;

	public ImageView scanImageView = null;

	/**
	 * Static so that other screens can set the text; they point at the views of the most recently
	 * created instance.
	 */
	public static TextView provView = null;
	public static TextView cityView = null;
	public static TextView bankView = null;

	public CreditRequests creditRequests = null;

	/**
	 * These selections are static and shared with ProvinceListActivity, and submitBankCard sends
	 * them.
	 */
	public static String provCode = null; // 开户行所属省份ID
	public static String provName = null; // 开户行所属省份NAME
	public static String cityCode = null; // 开户行所属城市ID
	public static String cityName = null; // 开户行所属城市NAME
	public static String bankCode = null; // 添加银行卡选择的银行ID
	public static String bankName = null; // 添加银行卡选择的银行NAME

	/**
	 * Null until the getOrgBankBind reply arrives.
	 */
	public JSONArray arrayData_bank = null; 	// 动态获取银行
	public String strCardNo = null;

	public String branchBankName = null;
	public final ArrayList<Map> list_items = new ArrayList<Map>();

	/**
	 * Holds the last picked region row; each pick replaces its whole contents.
	 */
	public static final HashMap provMap_City = new HashMap();

	/**
	 * Comma-joined BANKCODEID values built by showSupportedBanks; null until then.
	 */
	public String bankCodeS;

	public String fromWhere = "";

	public PhotoReadyCallback permissionListener;

	/**
	 * Copies the city id and name only when the row has CITYNAME. A row without it leaves
	 * cityCode, cityName and the city text as they were. cityView must already have been set by
	 * onCreate, and a missing CITYID becomes the text 'null' through String.valueOf.
	 */
	public static void setRegionFromMap(Map regionDataMap) {
		provMap_City.clear();
		provMap_City.putAll(regionDataMap);

		if (provMap_City.containsKey("CITYNAME")) {

			cityCode = String.valueOf(provMap_City.get("CITYID"));
			cityName = String.valueOf(provMap_City.get("CITYNAME"));
			cityView.setText(cityName);
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bank_card_add);

		Intent intent = getIntent();
		fromWhere = intent.getStringExtra("FROM");

		TitleBarView titleBar = (TitleBarView) findViewById(R.id.title);
		titleBar.setTitle("添加银行卡");

		provLayout = (LinearLayout) findViewById(R.id.prov_layout);
		provView = (TextView) findViewById(R.id.provValue_tV);
		cityLayout = (LinearLayout) findViewById(R.id.city_layout);
		cityView = (TextView) findViewById(R.id.cityValue_tV);

		bankLayout = (LinearLayout) findViewById(R.id.bank_layout);
		bankView = (TextView) findViewById(R.id.bankName_tV);

		submitButton = (Button) findViewById(R.id.submit_Button);

		editCardNo = ((EditText) findViewById(R.id.cardNo_eT));
		editConfirmCardNo = (EditText) findViewById(R.id.confirmCardNo_eT);
		editCardUserName = (EditText) findViewById(R.id.cardUserName_eT);
		// The holder name is prefilled from the session; the getOrgBankBind reply enables editing
		// when NATUREID is '6'.
		String name = UserSession.getInstance().getCustName();
		editCardUserName.setText(name);

		scanImageView = (ImageView) findViewById(R.id.scan_iv);
		ImageView iconView = (ImageView) findViewById(R.id.captureCard);

		//====================================================查询企业银行卡
		try {
			// A JSONException while the parameters are built is swallowed, and no request is sent.
			creditRequests = new CreditRequests(this, 16);
			JSONObject jsonParam = new JSONObject();
			jsonParam.put("CUSTID", UserSession.getInstance().getCustId());
			jsonParam.put("ORGID", UserSession.getInstance().getOrgId());
			jsonParam.put("ISCORP", UserSession.getInstance().getUserType());
			creditRequests.sendRequest(jsonParam, ApiUrls.getUrl("URL_getOrgBankBind"),
					"MyBankCardBusiness.getOrgBankBind", false, false, false, false, false);
		} catch (JSONException e) {
		}

		permissionListener = new PhotoReadyCallback(11, this);

		provLayout.setOnClickListener(new MyBankCardAddClickListener(this, 0));
		cityLayout.setOnClickListener(new MyBankCardAddClickListener(this, 1));
		bankLayout.setOnClickListener(new MyBankCardAddClickListener(this, 2));

		submitButton.setOnClickListener(new MyBankCardAddClickListener(this, 3));
		scanImageView.setOnClickListener(new MyBankCardAddClickListener(this, 4));

		editCardNo.addTextChangedListener(new InputTextWatcher(14, this));
	}

	@Override
	public final void handleResponse(Object response, ResultCode resultCode) {
		try {
			if (response instanceof ApiResponse) {
				JSONObject resp = ((ApiResponse) response).body;
				// Bodies passing isStatus1000Or1001 are dispatched by message; any other body
				// shows the server's msg.
				if (ApiResponse.isStatus1000Or1001(resp)) {
					JSONObject result = ((SafeJsonObject) resp)
							.getSafeJsonObject("result");

					if ("AboutBussiness.checkTradePwd"
							.equals(((ApiResponse) response).message)) {
						submitBankCard();
					}

					if ("MyBankCardBusiness.insertReceiveBankCard"
							.equals(((ApiResponse) response).message)) {

						// When launched from IWantToFinanceActivity, the card number, holder and
						// bank name go back to the caller as the result. A null or any other FROM
						// just closes the screen.
						if ("IWantToFinanceActivity".equals(fromWhere)) {
							Intent intent = new Intent();
							intent.putExtra("BANKACCOUNTNO", strCardNo);
							intent.putExtra("BANKACCOUNTNAME", UserSession.getInstance().getCustName());
							intent.putExtra("BANKNAME", bankName);
							setResult(RESULT_OK, intent);
							finish();
						} else {
							finish();
						}
					}

					if ("MyBankCardBusiness.validBankCardNo"
							.equals(((ApiResponse) response).message)) {
						// An empty CODEBANKID means the number was not recognised: bankCode
						// becomes empty, the arrow shows and the bank name is cleared.
						String bankCodeId = null;
						bankCodeId = StringUtils2.asString(result.opt("CODEBANKID"));
						bankCode = bankCodeId;

						if (StringUtils2.isEmpty(bankCodeId)) { // 卡号无效
							findViewById(R.id.iv_list_item_right).setVisibility(View.VISIBLE);
							bankView.setText("");
						} else {
							bankView.setText(StringUtils2.asString(result.opt("BANKNAME")));

							if (StringUtils2.isNotEmpty(bankCodeS)) {
								// Wrapping both sides in commas forces a whole-id match. With
								// bankCodeS '01,102' and id '1', ',01,102,' does not contain
								// ',1,', so '1' is not accepted.
								if (("," + bankCodeS + ",").contains("," + bankCodeId + ",")) {
									findViewById(R.id.iv_list_item_right).setVisibility(View.GONE);
								} else {
									findViewById(R.id.iv_list_item_right).setVisibility(View.VISIBLE);
									showMessage("该卡暂时不支持绑定，请换卡绑定");
								}
							} else {
								findViewById(R.id.iv_list_item_right).setVisibility(View.VISIBLE);
							}

							// Apart from bankCodeS, the card number is also checked against its
							// bank's BIN prefixes.
							boolean supported = isBankCardSupported(bankCode, editCardNo.getText().toString().trim());
							if (!supported) {
								showMessage("该卡暂时不支持绑定，请换卡绑定");
							}
						}
					}

					//====================================================查询企业银行卡
					if ("MyBankCardBusiness.getOrgBankBind".equals(((ApiResponse) response).message)) {
						// NATUREID '6' makes the name editable and puts the cursor after the
						// prefilled text; a missing NATUREID throws, and dataList is then not
						// read.
						if(result.getString("NATUREID").equals("6")){
							editCardUserName.setEnabled(true);
							editCardUserName.setSelection(editCardUserName.getText().length());
						}

						arrayData_bank = result.getJSONArray("dataList");
						showSupportedBanks(arrayData_bank);
					}
				} else {
					showMessage(resp.getString("msg"));
				}
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public final boolean isBankCardSupported(String codeBankId, String cardNo) {
		try {
			// Null means the bind list has not arrived, so no card passes; an empty list means
			// there is no restriction.
			if (arrayData_bank == null) {
				return false;
			}
			if (arrayData_bank.length() == 0) {
				return true;
			}
			for (int i = 0; i < arrayData_bank.length(); ++i) {
				JSONObject json = arrayData_bank.getJSONObject(i);

				String codeBankIdJson = json.getString("BANKCODEID");
				String cardBin = json.getString("BANKCARDBIN");

				// Prefixes are split on the full-width comma. For example, BIN '622848，622700' and
				// card '6227001234' match on the second prefix. An empty BIN splits to one empty
				// string, which every card starts with, so any card of that bank passes.
				final String[] bankCardBins = cardBin.split("，");

				if (codeBankIdJson.equals(codeBankId)) {
					if (bankCardBins.length == 0) {
						return true;
					}

					for (String cardPerfix : bankCardBins) {
						if (cardNo.startsWith(cardPerfix)) {
							return true;
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}

	public final void submitBankCard() {
		try {
			// Uses the static bank and region fields together with strCardNo and branchBankName as
			// they stand when this runs.
			creditRequests = new CreditRequests(this, 16);
			creditRequests.insertReceiveBankCard(bankCode, bankName,
					strCardNo, branchBankName, provCode, provName,
					cityCode, cityName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * With bank A (BIN '622') followed by bank B (no BIN), the hint becomes '支持绑定：A （前缀为622）、B'
	 * plus the account-type suffix. Each call appends to list_items and bankCodeS and clears
	 * neither.
	 */
	public final void showSupportedBanks(JSONArray array) throws JSONException {
		if (array.length() > 0) {
			String msg = "支持绑定：";
			for (int i = 0; i < array.length(); ++i) {
				JSONObject m = array.getJSONObject(i);
				msg = TextUtil.newBuilder(msg).append(m.getString("BANKNAME")).toString();
				String bankCardBin = m.getString("BANKCARDBIN");
				if (bankCardBin.length() > 0) {
					msg = msg + " （前缀为" + bankCardBin;
				}

				if (i + 1 < array.length()) {
					msg = TextUtil.concat(msg, bankCardBin.length() > 0 ? "）、" : "、");
				} else {
					msg = TextUtil.concat(msg, bankCardBin.length() > 0 ? "）" : "");
				}

				Map map = new HashMap();
				map.put("BANKNAME", m.get("BANKNAME"));
				map.put("ID", m.get("BANKCODEID"));
				list_items.add(map);

				if(StringUtils2.isEmpty(bankCodeS)){
					bankCodeS = StringUtils2.asString(m.get("BANKCODEID"));
				}else{
					bankCodeS = bankCodeS + "," + m.get("BANKCODEID");
				}
			}

			// User type '1' gets the settlement-account wording; every other type gets the
			// debit-card wording.
			if ("1".equals(UserSession.getInstance().getUserType())) {
				msg = TextUtil.concat(msg, " 的结算账户");
			} else {
				msg = TextUtil.concat(msg, " 的借记卡");
			}

			findViewById(R.id.support_bank_tv).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.support_bank_tv)).setText(msg);
		} else {
			findViewById(R.id.support_bank_tv).setVisibility(View.GONE);
		}
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Only provCode is cleared on back; the other static choices carry over to the next
			// instance.
			provCode = null;

			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
