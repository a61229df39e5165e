/*
 * Binds a bank card as step 3 of certification and fills the form from the "param" map in the
 * intent, which it marks with STEP "3". onCreate wires the views and then asks for the org's
 * bank-binding setup; handleResponse picks the branch from the response's message name. The
 * getOrgBankBind reply stores bankList and builds supportedBankIds, and both are later read when a
 * validBankCardNo reply is checked, so that reply is expected first. An authSubmit reply either
 * finishes the screen or starts a copy request, which is resent once on failure before an error is
 * shown.
 */
package com.dorlero.mc_android.activity.regist;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.InputTextWatcher;
import androidx.biometric.PhotoReadyCallback;

import app.api.CreditRequests;
import app.listeners.CertificateBankClickListener;
import app.net.ApiResponse;
import app.util2.ApiUrls;
import app.util2.ResultCode;
import app.util2.SafeJsonObject;
import app.util2.StringUtils2;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.gartania.RegistBusiness;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bank-card binding step of certification. Province, city, bank code, card number and the related
 * text views are static, so they are shared by every instance of this activity. The text views are
 * cleared when the activity that owns them is destroyed.
 */
public class CertificateStep03Activity extends BaseActivity {
	/**
	 * COPYCARD object from the authSubmit result; its INFOID, NEWINFOID and ORGID are sent with
	 * every copy request, including the retry.
	 */
	public JSONObject copyCardInfo = null;
	/**
	 * Failed copy requests so far; set back to 0 when a copy succeeds.
	 */
	public int copyCardRetryCount = 0;
	public static TextView provinceText;
	public static TextView cityText;

	public static String provinceCode;
	public static String provinceName;
	public static String cityCode;
	public static String cityName;
	public static String bankCode;
	public static String bankCardNo;
	public static final HashMap extraParams = new HashMap();

	public LinearLayout provinceLayout = null;
	public LinearLayout cityLayout = null;
	public LinearLayout bankLayout = null;
	public Button submitButton = null;
	public static TextView bankNameText;
	public EditText cardNoEdit = null;
	public EditText branchEdit = null;
	/** The card number typed in cardNoEdit, kept while the card is validated. */
	public String pendingCode = null;
	/** The branch name typed in branchEdit, kept while the card is validated. */
	public String pendingValue = null;
	public EditText nameEdit = null;
	public ImageView cardImage = null;

	public CreditRequests requestClient = null;

	public PhotoReadyCallback helper;

	/**
	 * The dataList array from the getOrgBankBind reply; each entry is read for BANKCODEID,
	 * BANKCARDBIN and BANKNAME.
	 */
	public JSONArray bankList = null;
	/**
	 * Comma-joined BANKCODEID values built by showSupportedBanks, for example "01,05"; null until
	 * that runs.
	 */
	public String supportedBankIds;
	
	public String requestTag = null;
	public String res = null;
	
	/**
	 * Replaced in onCreate by the map passed in under "param".
	 */
	public Map params = new HashMap() ;
	
	/**
	 * One map per supported bank with BANKNAME and ID keys, added by showSupportedBanks.
	 */
	public final ArrayList<HashMap> bankItems = new ArrayList<HashMap>();
    @Override
    public final void handleResponse(Object response, ResultCode errorInfo) {
        // Any exception from a missing key or a wrong type is printed and the reply is dropped.
        try {
        	if (response instanceof ApiResponse) {
            	ApiResponse res = (ApiResponse) response;
            	JSONObject body = res.body;
                // Statuses 1000 and 1001 are both treated as success.
                if (ApiResponse.isStatus1000Or1001(body)) {
                    SafeJsonObject safeBody = (SafeJsonObject) body;
                    SafeJsonObject result = safeBody.getSafeJsonObject("result");
                    
                    if ("MyBankCardBusiness.validBankCardNo".equals(res.message)) {
                    	// An empty CODEBANKID means the card's bank was not recognised, so the tip
                    	// is shown and the bank name is cleared.
                    	bankCode = StringUtils2.toStringValue(result.opt("CODEBANKID"));
                        if(StringUtils2.isEmpty(bankCode)) {
                            findViewById(R.id.tv_card_tips).setVisibility(View.VISIBLE);
                            bankNameText.setText("");
                        }else {
                            bankNameText.setText(StringUtils2.toStringValue(result.opt("BANKNAME")));
                            // Example: with supportedBankIds "01,05" and bankCode "03" the tip and
                            // the not-supported message appear; with no list yet only the tip
                            // appears.
                            if(!StringUtils2.isNotEmpty(supportedBankIds)) {
                                findViewById(R.id.tv_card_tips).setVisibility(View.VISIBLE);
                            }else if(!java.util.Arrays.asList(supportedBankIds.split(",")).contains(bankCode)) {
                                findViewById(R.id.tv_card_tips).setVisibility(View.VISIBLE);
                                showMessage("该卡暂时不支持绑定，请换卡绑定");
                            }else {
                                findViewById(R.id.tv_card_tips).setVisibility(View.GONE);
                            }

                            // Apart from the id check above, the card number must also match a BIN
                            // prefix of its bank, or the message is shown.
                            if(!isCardSupported(bankCode, cardNoEdit.getText().toString().trim())) {
                                showMessage("该卡暂时不支持绑定，请换卡绑定");
                            }
                        }
                    }
                    
                    if ("RegistBussiness.authSubmit".equals(res.message)) {
                        // With COPYCARD the screen stays open until the copy reply arrives;
                        // without it the screen closes now.
                        if (result.has("COPYCARD")) {
                            copyCardInfo = result.getJSONObject("COPYCARD");
                            new RegistBusiness(this, 0).sendCopyCard(this.copyCardInfo.getString("INFOID"),
                                    this.copyCardInfo.getString("NEWINFOID"), this.copyCardInfo.getString("ORGID"));
                        }
                        else {
                            finish();
                        }
                        
                    }
                    
                    if ("RegistBussiness.sendCopyCard".equals(res.message)) {
                        copyCardRetryCount = 0;
                        finish();
                    }
                    
                    if ("MyBankCardBusiness.getOrgBankBind".equals(res.message)) {
                        String code = result.getString("NATUREID");
                        // NATUREID "6" makes the name field editable and puts the caret after the
                        // text.
                        if(code.equals("6")) {
                            nameEdit.setEnabled(true);
                            nameEdit.setSelection(nameEdit.getText().length());
                        }

                        bankList = result.getJSONArray("dataList");
                        showSupportedBanks(bankList);
                    }
                } else {
                    // First failure: the count becomes 1, which is below 2, so the copy is resent;
                    // second failure: the count is 2 and the error is shown.
                    if ("RegistBussiness.sendCopyCard".equals(res.message)) {
                        ++copyCardRetryCount;
                        if (copyCardRetryCount < 2) {
                            new RegistBusiness(this, 0).sendCopyCard(this.copyCardInfo.getString("INFOID"),
                                    this.copyCardInfo.getString("NEWINFOID"), this.copyCardInfo.getString("ORGID"));
                        }
                        else {
                            showMessage("证件附件信息复制失败");
                        }
                    }
                    else {
                        // getString throws when "msg" is missing; the catch below then swallows
                        // it.
                        String msg = body.getString("msg");
                        showMessage(msg);
                    }
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty bankList accepts any card. Otherwise only entries whose BANKCODEID equals bankCode
     * count, and the card passes if it starts with a piece of BANKCARDBIN split on the full-width
     * comma. Example: BIN "622，623" accepts "6225…" and rejects "6011…". A bank that is not in the
     * list, or a JSONException, gives false. An empty BANKCARDBIN splits into one empty prefix, so
     * it accepts any number for that bank.
     */
    public final boolean isCardSupported(String bankCode, String cardNo) {
        try {
            if (bankList.length() == 0) return true;
            for (int i = 0; i < bankList.length(); i++) {
                JSONObject b = bankList.getJSONObject(i);
                String resId = b.getString("BANKCODEID");
                String binStr = b.getString("BANKCARDBIN");
                String[] bins = binStr.split("，");
                if (resId.equals(bankCode)) {
                    if (bins.length == 0) return true;
                    for (String bin : bins)
                        if (cardNo.startsWith(bin)) return true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

	/**
	 * Builds one hint line, for example "支持绑定：A （前缀为622）、B 的借记卡". Names are joined with "、", and
	 * the prefix note appears only when BANKCARDBIN is non-empty. An empty array hides the hint.
	 */
	public final void showSupportedBanks(JSONArray bankList) {
		try {
			if (bankList.length() > 0) {
				String text = "支持绑定：";
				for (int i = 0; i < bankList.length(); i++) {
					JSONObject b = bankList.getJSONObject(i);
					String bankName = b.getString("BANKNAME");
					String bankbin = b.getString("BANKCARDBIN");

					text += bankName;
					if (bankbin.length() > 0) {
						text += " （前缀为"+ bankbin + "）";
					}
					
					if (i + 1 < bankList.length())
						text += "、";
					HashMap itemMap = new HashMap();
					itemMap.put("BANKNAME", b.get("BANKNAME"));
					itemMap.put("ID", b.get("BANKCODEID"));
					bankItems.add(itemMap);

					// The first id starts the string and later ids are added after a comma, for
					// example "01" and then "01,05".
					if (StringUtils2.isEmpty(supportedBankIds)) {
						supportedBankIds = StringUtils2.toStringValue(b.get("BANKCODEID"));
					} else {
						supportedBankIds += "," + b.get("BANKCODEID");
					}
				}

				// User type "1" gets the settlement-account wording; every other type gets the
				// debit-card wording.
				if ("1".equals(androidx.media.UserSession.getInstance().getUserType())) {
					text += " 的结算账户";
				} else {
					text += " 的借记卡";
				}

				findViewById(R.id.text_view_hint).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.text_view_hint)).setText(text);
			} else {
				findViewById(R.id.text_view_hint).setVisibility(View.GONE);
			}
		} catch (Throwable throwable) {
			// Lets checked JSONExceptions escape unwrapped through this method, which declares no
			// exception.
			throw sneakyThrow(throwable);
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.certificate_step3);
		final TitleBarView tv = this.findViewById(R.id.ID_TOP_BAR);
        tv.setTitle("绑定银行卡");
		requestClient = new CreditRequests(this, 16);

		provinceLayout = (LinearLayout) findViewById(R.id.ll_province);
		provinceText = (TextView) findViewById(R.id.text_view_province);
		cityLayout = (LinearLayout) findViewById(R.id.ll_city);
		cityText = (TextView) findViewById(R.id.text_view_city);
		bankLayout = (LinearLayout) findViewById(R.id.ll_bank);
		bankNameText = (TextView) findViewById(R.id.text_view_bank);
		submitButton = (Button) findViewById(R.id.button_step3_next);
		cardNoEdit = (EditText) findViewById(R.id.et_card_no);
		branchEdit = (EditText) findViewById(R.id.et_bank_branch);
		nameEdit = (EditText) findViewById(R.id.et_name);
		ImageView cardBackImage = (ImageView) findViewById(R.id.iv_clear_card_no);
		String realName = androidx.media.UserSession.getInstance().getCustName();
		nameEdit.setText(realName);
		cardImage = (ImageView) findViewById(R.id.iv_id_card);

		Bundle bundle = this.getIntent().getExtras();
		// The intent must carry a "param" map, or the put below throws.
		params = (Map) bundle.getSerializable("param");
		params.put("STEP", "3");

		// The caret goes to the end only when a branch name was filled in.
		branchEdit.setText(params.get("BANKBRANCHNAME") != null ? params.get("BANKBRANCHNAME").toString() : "");
		if (params.get("BANKBRANCHNAME") != null 
				&& !"".equals(params.get("BANKBRANCHNAME").toString())) {
			branchEdit.setSelection(params.get("BANKBRANCHNAME").toString().length());
		}
		cardNoEdit.setText(params.get("BANKACCOUNTNO") != null ? params.get("BANKACCOUNTNO").toString() : "");
		cardNoEdit.setSelection(cardNoEdit.getText().length());
		// bankCode falls back to "" when BANKID is absent, which keeps the static from an earlier
		// instance from carrying over.
		bankCode = params.get("BANKID") != null ? params.get("BANKID").toString() : "";
		if (params.get("BANKNAME") != null 
				&& !"".equals(params.get("BANKNAME").toString())) {
			bankNameText.setText(params.get("BANKNAME").toString());
		}
		// REALNAME, or "" when absent, replaces the session name set a few lines above.
		nameEdit.setText(params.get("REALNAME") != null ? params.get("REALNAME").toString() : "");

		// When EDITFLAG is "true", all four province and city keys must be present, because
		// toString on a missing one throws.
		if ("true".equals(params.get("EDITFLAG") != null ? params.get("EDITFLAG").toString() : "")) {
			provinceCode = params.get("BANKPROVINCE").toString();
			provinceName = params.get("BANKPROVINCENAME").toString();
			cityCode = params.get("BANKCITY").toString();
			cityName = params.get("BANKCITYNAME").toString();
			provinceText.setText(provinceName);
			cityText.setText(cityName);
		}

		helper = new PhotoReadyCallback(4, this);

		// Each view gets the same listener type with its own index, 0 to 4, which tells the clicks
		// apart.
		provinceLayout.setOnClickListener(new CertificateBankClickListener(this, 0));
		cityLayout.setOnClickListener(new CertificateBankClickListener(this, 1));
		bankLayout.setOnClickListener(new CertificateBankClickListener(this, 2));
		submitButton.setOnClickListener(new CertificateBankClickListener(this, 3));
		cardImage.setOnClickListener(new CertificateBankClickListener(this, 4));
		cardNoEdit.addTextChangedListener(new InputTextWatcher(6, this));
		
		try {
			JSONObject body = new JSONObject();
            
		    // Without a customer id in the session, the ids come from params and ISCORP is "0";
		    // otherwise everything comes from the session.
		    if(StringUtils2.isEmpty(androidx.media.UserSession.getInstance().getCustId())) {
		        body.put("CUSTID", params.get("INFOID")!=null ? params.get("INFOID").toString():"");
		        body.put("ORGID",  params.get("ORGID")!=null ? params.get("ORGID").toString():"");
	            body.put("ISCORP",  "0");
		    }else {
		        body.put("CUSTID", androidx.media.UserSession.getInstance().getCustId());
	            body.put("ORGID",  androidx.media.UserSession.getInstance().getOrgId());
	            body.put("ISCORP", androidx.media.UserSession.getInstance().getUserType());
		    }
			
	        // The reply comes back to handleResponse as "MyBankCardBusiness.getOrgBankBind". If
	        // building the body throws, nothing is sent.
	        requestClient.sendRequest(body,
	                ApiUrls.lookupCode("URL_getOrgBankBind")
	                ,"MyBankCardBusiness.getOrgBankBind", false, false, false, false, false);
		} catch (JSONException e) {
			
		}
	}

	@Override
	public void onDestroy() {
		// A static is cleared only while it still points at this instance's view, so a newer
		// instance that already replaced it in its onCreate keeps its own.
		if (provinceText == findViewById(R.id.text_view_province)) provinceText = null;
		if (cityText == findViewById(R.id.text_view_city)) cityText = null;
		if (bankNameText == findViewById(R.id.text_view_bank)) bankNameText = null;
		super.onDestroy();
	}

	// Rethrows any throwable, checked or not, without wrapping it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
