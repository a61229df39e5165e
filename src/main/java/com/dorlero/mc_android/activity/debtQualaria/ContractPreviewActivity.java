/*
 * Displays a contract as HTML in a WebView. The "FORM" extra picks the title and decides which
 * request loadContract sends. handleResponse then loads the returned HTML, or the server's error
 * message, and swaps the loading view for the content view. Because onRestart calls loadContract
 * again, the contract is requested anew each time the user returns to this screen.
 */
package com.dorlero.mc_android.activity.debtQualaria;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import app.net.ApiResponse;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;

import java.util.HashMap;

import app.api.CreditRequests;

import org.json.JSONException;
import org.json.JSONObject;

import app.util2.ApiUrls;
import app.util2.CommonUtils;
import app.util2.ResultCode;
import app.util2.StringUtils2;

public class ContractPreviewActivity extends BaseActivity
{

  /**
   * Created in onCreate before the first loadContract call, which depends on it.
   */
  public CreditRequests requestHelper;

  public String mode = "";
  public WebView webView;
  @Override
  public final void onCreate(android.os.Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.mc_register_contract_preview_activity);

    TitleBarView titleBarView=findViewById(R.id.TitleBarView);

    // A missing extra leaves mode null, which takes the default title and the last branch in
    // loadContract.
    mode=getIntent().getStringExtra("FORM");
    if ("1".equals(mode)) {
      titleBarView.setTitle("债权转让电子合同");

    } else if ("3".equals(mode)) {
      titleBarView.setTitle("意向协议预览");

    } else {
      titleBarView.setTitle("合同预览");
    }

    webView=findViewById(R.id.aboutWebView);
    CommonUtils.setupWebView(webView,this);
    requestHelper = new CreditRequests(this, 11);
    loadContract();

  }


  public final void loadContract() {
    String data = getIntent().getStringExtra("data");
    String mSign =  getIntent().getStringExtra("ID");
    String signId =  getIntent().getStringExtra("SIGNID");
    String contactType =  getIntent().getStringExtra("CONTACTTYPE");
    String crdCode =  getIntent().getStringExtra("CRDCODE");
    String isDifu =  getIntent().getStringExtra("ISDIFU");
    String tregId = getIntent().getStringExtra("TREGID");

    try {
      // Modes 1 and 2 pass individual extras to dedicated request methods, and modes 3 and 4 post
      // the "data" JSON unchanged to different endpoints. Any other mode posts "data" only when it
      // is non-empty, adding the customer id; with empty data nothing is sent and the loading view
      // stays.
      if ("1".equals(mode)){
        requestHelper.queryContractView(mSign, signId, contactType, tregId);

      }
      else if ("2".equals(mode)){
        String feeType=getIntent().getStringExtra("FEETYPE");
        String fee=getIntent().getStringExtra("FEE");
        String feePayer=getIntent().getStringExtra("FEEPAYER");

       requestHelper.getContract(signId, crdCode, isDifu, feeType, fee, feePayer);


      }
      else if ("3".equals(mode)) {//投资意向预览
        // Malformed JSON in "data" throws here and is caught below, so no request goes out and the
        // loading view remains visible.
        JSONObject jsonObjectRequest = new JSONObject(data);
        HashMap urls = ApiUrls.urlMap;
        requestHelper.postRequest(jsonObjectRequest,ApiUrls.lookupCode("URL_ContractReviewFinacing"),"DeptQualariaBusiness.contractReview",false,false,false,false,false);
      }
      else if("4".equals(mode))//预览转让合同
      {
      JSONObject jsonObjectRequest = new JSONObject(data);
      requestHelper.postRequest(jsonObjectRequest,ApiUrls.lookupCode("URL_getTransactionContract"),"DeptQualariaBusiness.getTransactionContract",false,false,false,false,false);
      }
      else if (!StringUtils2.isEmpty(data))
      {
        JSONObject jsonObjectRequest = new JSONObject(data);
        // Puts the logged-in customer's id under OUTCUSTID, replacing any value already present in
        // data.
        jsonObjectRequest.put("OUTCUSTID", androidx.media.UserSession.getInstance().getCustId());
        HashMap urls = ApiUrls.urlMap;
        requestHelper.postRequest(jsonObjectRequest,ApiUrls.lookupCode("URL_ContractReview"),"DeptQualariaBusiness.contractReview",false,false,false,false,false);
      }

    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  @Override
  public final void onRestart()
  {
    super.onRestart();
    this.loadContract();
  }



  @Override
  public final void handleResponse(Object object, ResultCode resultCode)
  {
    try
    {
      if (object instanceof ApiResponse)
      {
        ApiResponse response = (ApiResponse)object;
        JSONObject json=response.body;
        if (ApiResponse.isStatus1000Or1001(json))
        {
          JSONObject resultObject= json.getJSONObject("result");
          String html;
          // Only the transaction-contract reply carries its HTML in RESULT; every other reply tag,
          // including both contractReview requests and the helper-method requests, is read from
          // MYHTML.
          if ("DeptQualariaBusiness.getTransactionContract".equals(response.message))
          {
            html = resultObject.getString("RESULT");
            CommonUtils.loadTextAsHtml(webView,html);
          }
          else {
             html = resultObject.getString("MYHTML");
            CommonUtils.loadTextAsHtml(webView,html);
          }


        }
        else
        {
          // Error text is loaded through loadHtmlContent, not through loadTextAsHtml, which is
          // used for contract bodies.
          String html = json.getString("msg");
          CommonUtils.loadHtmlContent(webView,html);
        }
        // Reached for every ApiResponse, success or failure, unless a missing key threw above; in
        // that case the loading view stays.
        findViewById(R.id.contactView).setVisibility(View.VISIBLE);
        findViewById(R.id.loadingView).setVisibility(View.GONE);
      }
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }
}
