/*
 * Shows one purchase-intent quotation. onCreate reads the ID extra and, when it is not blank,
 * requests the quotation detail with TYPE "transferprice". handleResponse passes a successful
 * reply carrying the matching tag to showQuotationDetail, which copies fields of the result's
 * DETAIL object into text views. On a failure status it shows the server's msg. With a blank ID no
 * request is sent, and the screen shows only its title.
 */
package com.dorlero.mc_android.activity.touZiXinXi;

import android.os.Bundle;
import android.widget.TextView;

import app.api.CreditRequests;
import app.net.ApiResponse;
import app.util2.ApiUrls;
import app.util2.ResultCode;
import app.util2.SafeJsonObject;
import app.util2.StringUtils2;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * Description: 收卖价报价详情界面
 * </p>
 */

public class QuotationDetailActivity extends BaseActivity {
  public String quotationId = null;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    setContentView(R.layout.activity_bid_detail);// 设置内容
    super.onCreate(savedInstanceState);
    TitleBarView titleBarView = (TitleBarView) findViewById(R.id.titlebar);
    titleBarView.setTitle("债权收购意向信息");
    // A missing extra becomes "", so the blank check below covers both null and empty IDs.
    quotationId = StringUtils2.nullToEmpty(getIntent().getStringExtra("ID"));
    if (StringUtils2.isBlank(quotationId)) {// 如果购买意向id为空，表明一些必要信息不足以查询意向单详情。
      return;
    }
    CreditRequests creditBusiness = new CreditRequests(this, 24);
    try {
      JSONObject params = new JSONObject();
      params.put("ID", quotationId);
      // TYPE is always "transferprice" for this screen, and ID is the only value that varies.
      params.put("TYPE", "transferprice");
      creditBusiness.send(params, ApiUrls.lookupCode("URL_queryQuotationDetail"),
        "TouziXinXiBusiness.queryQuotationDetail", false, false, false, false, false);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  @Override
  public final void handleResponse(Object obj, ResultCode code) {
    try {
      if (obj instanceof ApiResponse) {
        ApiResponse resp = (ApiResponse) obj;
        JSONObject body = resp.body;
        if (ApiResponse.isStatus1000Or1001(body)) {
          // The cast needs resp.body to be a SafeJsonObject at run time. Otherwise the exception
          // is caught below and no view is filled.
          SafeJsonObject result = ((SafeJsonObject) body).getSafeJsonObject("result");

          if ("TouziXinXiBusiness.queryQuotationDetail".equals(resp.message)) {
            showQuotationDetail(result);
          }
        } else {
          // On a non-success status, the server's msg is shown through showMessage and the detail
          // views stay empty.
          String message = body.getString("msg");
          showMessage(message);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Each view re-reads DETAIL from the result and takes one key through getSafeString. If DETAIL
   * is missing, the first line throws and the catch leaves every view unset.
   */
  public final void showQuotationDetail(SafeJsonObject result) {
    try {
      ((TextView) findViewById(R.id.textView_transferPrice)).setText(StringUtils2.getSafeString(result.getJSONObject("DETAIL"), "PRICEORG"));
      ((TextView) findViewById(R.id.tvCreditOrgName)).setText(StringUtils2.getSafeString(result.getJSONObject("DETAIL"), "CRDORGNAME"));
      ((TextView) findViewById(R.id.textView_bidDeadline)).setText(StringUtils2.getSafeString(result.getJSONObject("DETAIL"), "BACKBUYDATE"));
      ((TextView) findViewById(R.id.textView_bidRate)).setText(StringUtils2.getSafeString(result.getJSONObject("DETAIL"), "BUYPRICERATE"));
      ((TextView) findViewById(R.id.textView_remark)).setText(StringUtils2.getSafeString(result.getJSONObject("DETAIL"), "REMARK"));
      ((TextView) findViewById(R.id.textView_validTime)).setText(StringUtils2.getSafeString(result.getJSONObject("DETAIL"), "EXPIRETIME"));
      ((TextView) findViewById(R.id.textView_linkMan)).setText(StringUtils2.getSafeString(result.getJSONObject("DETAIL"), "LINKMAN"));
      ((TextView) findViewById(R.id.textView_mobile)).setText(StringUtils2.getSafeString(result.getJSONObject("DETAIL"), "MOBILE"));
      ((TextView) findViewById(R.id.textView_createTime)).setText(StringUtils2.getSafeString(result.getJSONObject("DETAIL"), "CREATETIME"));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
