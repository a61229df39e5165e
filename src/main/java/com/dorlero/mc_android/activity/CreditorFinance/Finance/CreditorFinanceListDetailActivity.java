/*
 * Shows the details of one transferable credit and decides whether it can be published now.
 * onCreate stores its views in static fields of FinanceHoldDeclareViews, reads the TRANSFERABLECRD
 * map, shows code, holding and remaining days, and enables the publish button only when something
 * is available, days remain and the trade state allows it. It then requests the financing detail.
 * handleResponse sends the detail reply to fillDetail, which fills the remaining views and adds
 * the returned fields to the same map. onDestroy clears the static views only if they still belong
 * to this screen. The map and the static views are the state all of these methods share, and
 * clickListener serves both the detail link and the publish button.
 */
package com.dorlero.mc_android.activity.CreditorFinance.Finance;

import ui.TextUtil;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.support.v4.media.session.FinanceHoldDeclareViews;

import app.listener.FinanceViewClickListener;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.CreditRequests;

import app.net.ApiResponse;
import app.net.RedPacketGroup;

import app.util2.ApiUrls;
import app.util2.AppHelper;
import app.util2.ResultCode;
import app.util2.SafeJsonObject;
import app.util2.StringUtils2;

public class CreditorFinanceListDetailActivity extends BaseActivity {

    public static final HashMap cache2 = new HashMap<>();
    public RedPacketGroup sendRpBean;
    public CreditRequests detailRequest = null;
    /**
     * One listener in mode 1, attached to both the detail link and, when publishing is allowed,
     * the publish button.
     */
    public final FinanceViewClickListener clickListener = new FinanceViewClickListener(this, 1);
    public String creditCode = null;
    public String holdNumber = null;
    public String restDay = null;
    public String availableNumber = null;
    public String tradeState = null;
    /**
     * Read from the row's ID and sent as SID in the detail request.
     */
    public String creditId = "";
    /**
     * Arrives from the list screen. onCreate adds CANUSEDMONEY, and fillDetail adds ORGNAME,
     * BIZTYPE, INTERESTSTARTDAY, REGISTERDATE, RATE and ORGID.
     */
    public Map transferableCrd = null;

    @Override
    public final void handleResponse(Object o, ResultCode resultCode) {
        try {
            if (o instanceof ApiResponse) {
                ApiResponse res = (ApiResponse) o;
                JSONObject annoJson = res.body;
                if (ApiResponse.isStatus1000Or1001(annoJson)) {
                    SafeJsonObject resultJson = (SafeJsonObject) annoJson;
                    // Both message names lead to fillDetail. The detail request sent in onCreate
                    // uses the second name.
                    if ("MyCreditorBusiness.queryCrdDetail".equals(res.message)) {
                        fillDetail(resultJson.getSafeJsonObject("result"));
                    }
                    if ("CreditorFinanceBusiness.queryCreditorFinancingDetail".equals(res.message)) {
                        fillDetail(annoJson.getJSONObject("result"));
                    }
                }else {
                    showMessage(annoJson.getString("msg"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the detail views from RSPBEAN and copies MANAGERCOMPANY (as ORGNAME), BIZTYPE,
     * INTERESTSTARTDAY, REGISTERDATE, RATE and ORGID into transferableCrd. The map only carries
     * these after this response is handled.
     * An exception stops the remaining writes, but values already set are kept.
     */
    public final void fillDetail(JSONObject result) {
        String managerCompany;
        try {
            // A reply without RSPBEAN throws here and is caught below, so no view or map entry is
            // updated.
            JSONObject RSPBEAN = result.getJSONObject("RSPBEAN");
            managerCompany = StringUtils2.jsonString(result.getJSONObject("RSPBEAN"), "MANAGERCOMPANY");
            FinanceHoldDeclareViews.financeCreditorText.setText(StringUtils2.jsonString(result.getJSONObject("RSPBEAN"), "CREDITOR"));
            FinanceHoldDeclareViews.financeDebtorText.setText(StringUtils2.jsonString(result.getJSONObject("RSPBEAN"), "DEBITOR"));
            FinanceHoldDeclareViews.financeContractText.setText(StringUtils2.jsonString(result.getJSONObject("RSPBEAN"), "CONTRACT"));
            FinanceHoldDeclareViews.financeRegisterDateText.setText(StringUtils2.jsonString(result.getJSONObject("RSPBEAN"), "REGISTERDATE"));
            FinanceHoldDeclareViews.financeBuybackDateText.setText(StringUtils2.jsonString(result.getJSONObject("RSPBEAN"), "BUYBACKDATE"));
            FinanceHoldDeclareViews.financeManagerCompanyText.setText(managerCompany);
            transferableCrd.put("ORGNAME", managerCompany);
            // The tag view is shown only when the manager company name contains that text, and is
            // hidden otherwise.
            if (managerCompany.contains("债权管理")) {
                FinanceHoldDeclareViews.financeManagerTagView.setVisibility(View.VISIBLE);
            } else {
                FinanceHoldDeclareViews.financeManagerTagView.setVisibility(View.GONE);
            }
            String bizType = RSPBEAN.optString("BIZTYPE");
            String rate = RSPBEAN.optString("RATE");
            // The rate, interest start day and interest rows are made visible only when RATE is
            // non-empty; otherwise they keep the visibility set in the layout.
            if (StringUtils2.isNotEmpty(rate)) {
                String interest = RSPBEAN.optString("INTEREST");
                FinanceHoldDeclareViews.financeRateLayout.setVisibility(View.VISIBLE);
                View v = findViewById(R.id.intearchDayLayout);
                v.setVisibility(View.VISIBLE);
                FinanceHoldDeclareViews.financeInterestLayout.setVisibility(View.VISIBLE);
                FinanceHoldDeclareViews.financeRateText.setText(StringUtils2.formatDecimal(rate) + "%");
                TextView intearchDay = (TextView) findViewById(R.id.intearchDay);
                intearchDay.setText(RSPBEAN.optString("INTERESTSTARTDAY"));
                FinanceHoldDeclareViews.financeInterestText.setText(StringUtils2.formatDecimal(interest) + "元（含税）");
            }
            transferableCrd.put("BIZTYPE", bizType);
            transferableCrd.put("INTERESTSTARTDAY", RSPBEAN.optString("INTERESTSTARTDAY"));
            transferableCrd.put("REGISTERDATE", StringUtils2.jsonString(result.getJSONObject("RSPBEAN"), "REGISTERDATE"));

            transferableCrd.put("RATE",StringUtils2.jsonString(result.getJSONObject("RSPBEAN"), "RATE"));
            // CRDORGID is stored as ORGID. This is the last write and uses get, so when the key is
            // missing the exception comes after all other entries have been stored.
            transferableCrd.put("ORGID", RSPBEAN.get("CRDORGID"));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Called when the activity is first created.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_creditor_list_detail);
        super.onCreate(savedInstanceState);
        TitleBarView titleBarView = (TitleBarView) findViewById(R.id.titlbar);
        titleBarView.setTitle("应收账款债权详情");
        titleBarView.setRightIcon(R.drawable.icon_superscripts, new FinanceViewClickListener(this, 0));
        // the detail views are held in static fields of FinanceHoldDeclareViews
        FinanceHoldDeclareViews.financeCrdCodeText = (TextView) findViewById(R.id.crdCodeText);
        FinanceHoldDeclareViews.financeRestDayText = (TextView) findViewById(R.id.restDayText);
        FinanceHoldDeclareViews.financeHoldNumberText = (TextView) findViewById(R.id.holdNumberText);
        FinanceHoldDeclareViews.financeCreditorText = (TextView) findViewById(R.id.creditorText);
        FinanceHoldDeclareViews.financeDebtorText = (TextView) findViewById(R.id.debitorText);
        FinanceHoldDeclareViews.financeContractText = (TextView) findViewById(R.id.contractText);
        FinanceHoldDeclareViews.financeRegisterDateText = (TextView) findViewById(R.id.registerDateText);
        FinanceHoldDeclareViews.financeBuybackDateText = (TextView) findViewById(R.id.buybackDateText);
        FinanceHoldDeclareViews.financeManagerCompanyText = (TextView) findViewById(R.id.managerCompanyText);
        FinanceHoldDeclareViews.financeManagerTagView = (TextView) findViewById(R.id.managerTagView);
        FinanceHoldDeclareViews.financeNextButton = (TextView) findViewById(R.id.btn_next);
        FinanceHoldDeclareViews.financeDetailLink = findViewById(R.id.detailLink);
        FinanceHoldDeclareViews.financeRateLayout = (LinearLayout) findViewById(R.id.rateLayout);
        FinanceHoldDeclareViews.financeInterestLayout = (LinearLayout) findViewById(R.id.interestLayout);
        FinanceHoldDeclareViews.financeRateText = (TextView) findViewById(R.id.rateText);
        FinanceHoldDeclareViews.financeInterestText = (TextView) findViewById(R.id.interestText);
        FinanceHoldDeclareViews.financeDetailLink.setOnClickListener(clickListener);
        Intent myIntent = getIntent();
        transferableCrd = (Map) myIntent.getSerializableExtra("TRANSFERABLECRD");
        // These values come from the list row and are shown at once, before the detail reply
        // arrives.
        creditId = StringUtils2.toStr(transferableCrd.get("ID"));
        creditCode = StringUtils2.toStr(transferableCrd.get("CRDCODE"));
        holdNumber = AppHelper.formatAmount(StringUtils2.toStr(transferableCrd.get("HOLDNUMBER")));
        restDay = StringUtils2.toStr(transferableCrd.get("RESTDAY"));
        // When isValueEqual reports AVAILABLENUMBER as "", the value becomes "0", so the
        // parseDouble below gets a number.
        availableNumber = TextUtil.isValueEqual("AVAILABLENUMBER", "", transferableCrd) ? "0" : StringUtils2.toStr(transferableCrd.get("AVAILABLENUMBER"));
        // the publish form reads the available amount as CANUSEDMONEY
        transferableCrd.put("CANUSEDMONEY", availableNumber);
        tradeState = StringUtils2.toStr(transferableCrd.get("TRADESTATE"));
        // 获取红包提示内容
        sendRpBean = (RedPacketGroup) myIntent.getSerializableExtra("SENDRPBEAN");
        FinanceHoldDeclareViews.financeCrdCodeText.setText(creditCode);
        FinanceHoldDeclareViews.financeHoldNumberText.setText(holdNumber);
        FinanceHoldDeclareViews.financeRestDayText.setText(restDay);
        // day defaults to 1, so an empty value or "长期有效" counts as time remaining. Any other value
        // is parsed as an integer, and a non-numeric text throws NumberFormatException out of
        // onCreate.
        int day = 1;
        if (StringUtils2.isNotEmpty(restDay)) {
            if (!"长期有效".equals(restDay)) {
                day = Integer.parseInt(restDay);
            }
        }
        // A remaining day count of zero or less is shown as "--". For example, restDay "0" gives
        // day 0, which both shows "--" and disables publishing.
        if (day <= 0) {
            FinanceHoldDeclareViews.financeRestDayText.setText("--");
        }
        // Publishing needs an available amount above zero and day above zero. For example,
        // available "0" or restDay "-3" lead to the disabled branch.
        if (Double.parseDouble(availableNumber) > 0 && day > 0) {
            // Only trade states "1" and "2" enable the button. Any other state keeps the same
            // label but removes the listener so taps do nothing.
            if ("1".equals(tradeState) || "2".equals(tradeState)) {
                FinanceHoldDeclareViews.financeNextButton.setEnabled(true);
                FinanceHoldDeclareViews.financeNextButton.setBackgroundResource(R.drawable.buttonshape);
                FinanceHoldDeclareViews.financeNextButton.setOnClickListener(clickListener);
                FinanceHoldDeclareViews.financeNextButton.setText("立即发布");
                FinanceHoldDeclareViews.financeNextButton.setTextColor(getResources().getColor(R.color.white));

            } else {
                FinanceHoldDeclareViews.financeNextButton.setEnabled(false);
                FinanceHoldDeclareViews.financeNextButton.setOnClickListener(null);
                FinanceHoldDeclareViews.financeNextButton.setText("立即发布");
            }
        } else {
            FinanceHoldDeclareViews.financeNextButton.setEnabled(false);
            FinanceHoldDeclareViews.financeNextButton.setOnClickListener(null);
            FinanceHoldDeclareViews.financeNextButton.setText("立即发布");
        }

        JSONObject params = new JSONObject();
        // The reply comes back to handleResponse under the message name passed below.
        detailRequest = new CreditRequests(this, 6);
        try {
            params.put("CRDCODE", creditCode);
            params.put("SID", creditId);
            detailRequest.send(params, ApiUrls.getUrl("URL_queryCreditorFinancingDetail"),
                    "CreditorFinanceBusiness.queryCreditorFinancingDetail", false, false, false, false, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // release the static detail views only if they still belong to this screen
        if (FinanceHoldDeclareViews.financeCrdCodeText == findViewById(R.id.crdCodeText)) {
            FinanceHoldDeclareViews.financeCrdCodeText = null;
            FinanceHoldDeclareViews.financeRestDayText = null;
            FinanceHoldDeclareViews.financeHoldNumberText = null;
            FinanceHoldDeclareViews.financeCreditorText = null;
            FinanceHoldDeclareViews.financeDebtorText = null;
            FinanceHoldDeclareViews.financeContractText = null;
            FinanceHoldDeclareViews.financeRegisterDateText = null;
            FinanceHoldDeclareViews.financeBuybackDateText = null;
            FinanceHoldDeclareViews.financeManagerCompanyText = null;
            FinanceHoldDeclareViews.financeManagerTagView = null;
            FinanceHoldDeclareViews.financeNextButton = null;
            FinanceHoldDeclareViews.financeDetailLink = null;
            FinanceHoldDeclareViews.financeRateLayout = null;
            FinanceHoldDeclareViews.financeInterestLayout = null;
            FinanceHoldDeclareViews.financeRateText = null;
            FinanceHoldDeclareViews.financeInterestText = null;
        }
        super.onDestroy();
    }

}
