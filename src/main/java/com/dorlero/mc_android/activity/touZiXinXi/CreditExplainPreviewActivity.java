/*
 * Shows an HTML page in a WebView for one of two kinds of content, chosen by the TYPE field of the
 * JSON text passed in the "data" intent extra. When TYPE is "1", the whole JSON is sent as a
 * credit explanation request. Otherwise CRDCODE, AMOUNT and OUTCUSTID are handed to PdfBusiness to
 * generate an electronic contract. Both paths end in handleResponse, which picks the HTML field by
 * the reply's message tag and renders it, or renders the server's msg on failure. onRestart
 * repeats the same load, so the page is fetched again whenever the activity comes back to the
 * foreground.
 */
package com.dorlero.mc_android.activity.touZiXinXi;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.api.CreditRequests;
import app.net.ApiResponse;
import app.util2.ApiUrls;
import app.util2.CommonUtils;
import app.util2.ResultCode;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;

import net.gartania.PdfBusiness;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class CreditExplainPreviewActivity extends BaseActivity {
  public PdfBusiness pdfBusiness = null;
  public WebView webView = null;
  /**
   * Raw JSON text from the "data" extra, kept so loadCreditExplain can build a new JSONObject from
   * it on every load.
   */
  public String dataStr = "";
  public JSONObject dataObj = null;
  /**
   * Stays "" if parsing the data throws, and "" selects the contract branch, since only "1"
   * selects the credit explanation.
   */
  public String type = "";

  /** {@inheritDoc} */
  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_credit_explain_preview);

    dataStr = getIntent().getStringExtra("data");

    TitleBarView titleBarView = (TitleBarView) findViewById(R.id.titlebar);
    try {
      dataObj = new JSONObject(dataStr);
      type = dataObj.getString("TYPE");
      if ("1".equals(type)) {
        titleBarView.setTitle("债权详情");
      } else {
        titleBarView.setTitle("电子凭证（合同）");
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }

    webView = findViewById(R.id.webView);
    WebSettings webSettings = webView.getSettings();
    // Wide viewport plus overview mode lays the page out at its declared width and then zooms out
    // so it fits the screen.
    webSettings.setUseWideViewPort(true);
    webSettings.setLoadWithOverviewMode(true);
    CommonUtils.setupWebView(webView, this);

    if ("1".equals(type)) {
      loadCreditExplain();
    } else {
      loadInvestmentDetail();
    }
  }

  @Override
  public final void onRestart() {
    super.onRestart();
    if ("1".equals(type)) {
      loadCreditExplain();
    } else {
      loadInvestmentDetail();
    }
  }

  public final void loadCreditExplain() {
    CreditRequests creditBusiness = new CreditRequests(this, 24);
    try {
      // The whole data object is the request body. handleResponse recognises the reply by this
      // same tag string in resp.message.
      creditBusiness.send(new JSONObject(dataStr),
        ApiUrls.lookupCode("URL_creditExplainReview"),
        "TouziXinXiBusiness.creditExplainReview", false, false, false, false, false);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  public final void loadInvestmentDetail() {
    // A new PdfBusiness is made on every call, so each restart issues a fresh contract request.
    pdfBusiness = new PdfBusiness(this);
    try {
      String crdCode = dataObj.getString("CRDCODE");
      // AMOUNT is read into orderId and is passed as the third argument of
      // generateElectronicContract.
      String orderId = dataObj.getString("AMOUNT");
      String custId = dataObj.getString("OUTCUSTID");
      // When OUTCUSTID is empty, the id from UserSession.getInstance().getCustId() is used in its place. Both calls pass the
      // arguments in the order (crdCode, custId, orderId).
      if (StringUtils.isEmpty(custId)) {
        custId = androidx.media.UserSession.getInstance().getCustId();
        pdfBusiness.generateElectronicContract(crdCode, custId, orderId);
      } else {
        pdfBusiness.generateElectronicContract(crdCode, custId, orderId);
      }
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
        // On a success status, the HTML key depends on which request replied: MYHTML for the
        // credit explanation, HTMLSTR for the contract.
        if (ApiResponse.isStatus1000Or1001(body)) {
          JSONObject result = body.getJSONObject("result");
          if ("TouziXinXiBusiness.creditExplainReview".equals(resp.message)) {
            String html = result.getString("MYHTML");
            CommonUtils.loadTextAsHtml(webView, html);
          }
          if ("PdfViewerBusiness.generateFileName".equals(resp.message)) {
            String html = result.getString("HTMLSTR");
            CommonUtils.loadTextAsHtml(webView, html);
          }
        } else {
          // On any other status, the server's msg text is rendered in the WebView in place of the
          // page.
          String errorMessage = body.getString("msg");
          CommonUtils.loadHtmlContent(webView, errorMessage);
        }
        // This is reached after both success and failure. If reading a field above throws, the
        // catch skips these two lines, so the prompt layout stays visible.
        findViewById(R.id.layoutMainBody).setVisibility(View.VISIBLE);
        findViewById(R.id.layoutPrompt).setVisibility(View.GONE);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

}
