/*
 * Loads and shows the contact details. onCreate issues the queryContractUs request, and the reply
 * arrives in handleResponse, which passes its result object to fillContractInfo to fill five text
 * views. If the body fails the status check, its msg is shown instead. Any exception while reading
 * the reply is printed and leaves the text views unchanged.
 */
package com.dorlero.mc_android.activity.about;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.CreditRequests;

import app.net.ApiResponse;

import app.util2.AppHelper;
import app.util2.ResultCode;

/**
 * Class ContractUsActivity.java
 * Description: 联系我们
 *
 */
public class ContractUsActivity extends BaseActivity {

  @Override
  public final void handleResponse(Object response, ResultCode code) {
    // Only an ApiResponse whose status passes and whose message is AboutBussiness.queryContractUs
    // fills the screen; a passing status with another message is ignored.
    try {
      if (response instanceof ApiResponse) {
        ApiResponse resp = (ApiResponse) response;
        JSONObject body = resp.body;
        if (ApiResponse.isStatus1000Or1001(body)) {
          if ("AboutBussiness.queryContractUs".equals(resp.message)) {
            // If the result key is missing, a JSONException is thrown here, and the catch below
            // only prints it.
            fillContractInfo(body.getJSONObject("result"));
            return;
          }
        } else {
          // getString throws when msg is absent, and that exception ends up in the same catch.
          showMessage(body.getString("msg"));
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Null or missing ORGNAME, TEL, ADDRESS and FAX show as empty text. A missing WEBSITE key counts
   * as empty. An empty value falls back to
   * a fixed site.
   */
  public final void fillContractInfo(final JSONObject jsonObject) {
    try {
      // isNull is true both for an absent key and for a JSON null, so getString is reached only
      // for values that are present and not null.
      String ORGNAME = jsonObject.isNull("ORGNAME") ? "" : jsonObject
          .getString("ORGNAME");
      String TEL = jsonObject.isNull("TEL") ? "" : jsonObject.getString("TEL");
      String ADDRESS = jsonObject.isNull("ADDRESS") ? "" : jsonObject
          .getString("ADDRESS");
      String FAX = jsonObject.isNull("FAX") ? "" : jsonObject.getString("FAX");
      String WEBSITE = jsonObject.optString("WEBSITE", "");
      if ("".equals(WEBSITE)) {
        String baseUrl = AppHelper.baseUrl;
        WEBSITE = "http://www.company.example";
      }

      // 机构名称
      TextView tvName = findViewById(R.id.tv_contract_us_org_name);
      tvName.setText(ORGNAME);
      // 网址
      TextView tvWebsite = findViewById(R.id.tv_contract_us_website);
      tvWebsite.setText(WEBSITE);
      // 电话
      TextView tvTel = findViewById(R.id.tv_contract_us_tel);
      tvTel.setText(TEL);
      // 传真
      TextView tvFax = findViewById(R.id.tv_contract_us_fax);
      tvFax.setText(FAX);
      // 地址
      TextView tvAddress = findViewById(R.id.tv_contract_us_address);
      tvAddress.setText(ADDRESS);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_contract_us);

    // 标题
    TitleBarView titleView = findViewById(R.id.title_contract_us);
    titleView.setTitle(getString(R.string.title_contact_us));

    // 初始化http请求
    CreditRequests apiRequests = new CreditRequests(this, 1);
    apiRequests.queryContractUs();
  }

  @Override
  public final boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back finishes this screen, and the key event is still passed on to super.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      this.finish();
    }
    return super.onKeyDown(keyCode, event);
  }
}
