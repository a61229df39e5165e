/*
 * Shows one sale application's details, built partly from the row map passed in the intent and
 * partly from a detail query. onCreate reads TRANSDATA and FROM and fills the header, amount, fee,
 * deadline and note views from the map. It then picks the cancel or trade-info section by FROM,
 * wires the buttons and sends the detail request. handleResponse hands the detail reply to
 * showDetail, which fills the account and creditor views and shows the rate rows only for a
 * nonzero rate taken from the map. A cancel reply reopens the unfinished-order list and closes
 * this screen.
 */
package com.dorlero.mc_android.activity.CreditorFinance.Financing;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.api.CreditRequests;
import app.net.ApiResponse;
import app.util2.ApiUrls;
import app.util2.AppHelper;
import app.util2.ResultCode;
import app.util2.StringUtils2;

import handler.OnClickHandler;

import ui.TextUtil;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.CreditorFinance.FinanceOrder.UnFinishedFinanceOrderListActivity;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;

import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收购申请信息
 */
public class CreditorFinancingDetailActivity extends BaseActivity {

    public static final int DEFAULT = 0;
    public CreditRequests defaultRequest = null;
    /**
     * detailRequest sends the detail query at the end of onCreate.
     */
    public CreditRequests detailRequest = null;

    public String crdCode = "";  // 债权单号
    public String orderNo = ""; // 融资订单号
    public String saleNumber = ""; //本金
    public String salePrice = "";  // 总价
    public String cancelState = ""; // 支持撤消状态
    /**
     * Starts as null, unlike its neighbours, but onCreate overwrites it from the RATE entry before
     * showDetail, which runs only on a reply, can read it.
     */
    public String rate = null; // 收购利率%
    public String transferInterest = ""; // 转让利息



    /**
     * Holds the FROM extra, a list screen's class name, which selects the cancel or trade-info
     * section.
     */
    public String fromActivity = "";  //来自哪个页面
    /**
     * The tapped list row's map; the seven value fields above are all copied from it in onCreate.
     */
    public Map transData = null; // 传递数据

    /** Shared static view holder; MyLoanApplyDetailInfoActivity points it at its own layout. */
    public static final DetailViews views = new DetailViews();

    /** The text views of a loan apply detail layout. */
    public static final class DetailViews {
        public TextView bankNameView;
        public TextView stateView;
        public TextView processTimeView;
        public TextView processRemarkView;
        public TextView amountView;
        public TextView periodView;
        public TextView contactView;
        public TextView telView;
        public TextView remarkView;
        public TextView createTimeView;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.creditor_financing_detail);
        TitleBarView pTitleBar = (TitleBarView) findViewById(R.id.titleBarView1);
        pTitleBar.setTitle("收购申请信息");

        defaultRequest = new CreditRequests(this, 20);
        detailRequest = new CreditRequests(this, 6);
        // TRANSDATA is the row map put into the intent by the list screens' onItemClick.
        transData = (Map) getIntent().getSerializableExtra("TRANSDATA");
        fromActivity = getIntent().getStringExtra("FROM");
        crdCode = StringUtils2.asString(transData.get("CRDCODE"));
        orderNo = StringUtils2.asString(transData.get("ORDERNO"));
        saleNumber = StringUtils2.asString(transData.get("SALENUMBER"));
        salePrice = StringUtils2.asString(transData.get("SALEPRICE"));
        cancelState = StringUtils2.asString(transData.get("CANCANCELSTATE"));
        rate = StringUtils2.asString(transData.get("RATE"));
        transferInterest = StringUtils2.asString(transData.get("TRANSFERINTEREST"));
        String crdOrgName = StringUtils2.asString(transData.get("CRDORGNAME"));

        ((TextView) findViewById(R.id.tvOrgName)).setText(crdOrgName);
        ((TextView) findViewById(R.id.tvCrdCode)).setText(StringUtils2.asString(transData.get("CRDCODE")));
        ((TextView) findViewById(R.id.tvSaleStatus)).setText(StringUtils2.asString(transData.get("SALESTATUSDESC")));
        ((TextView) findViewById(R.id.tvOrderNo)).setText(StringUtils2.asString(transData.get("ORDERNO")));

        TextView pTextView = (TextView) findViewById(R.id.tv_issuedate);
        TextUtil.setTextFromMap(transData, "ISSUEDATE", pTextView);

        // 融资金额 = 本金 + 利息
        double my_saleNumber = 0d;
        // A blank or non-numeric value is caught and leaves 0. For example, SALENUMBER 1000 with
        // TRANSFERINTEREST 25.5 gives 1025.5, while an empty TRANSFERINTEREST gives just 1000.
        try {
            my_saleNumber = Double.parseDouble(saleNumber);
        } catch (Exception ex) {
        }
        double my_transferInterest = 0d;
        try {
            my_transferInterest = Double.parseDouble(transferInterest);
        } catch (Exception ex) {
        }

        // The sum passes through StringUtils2.formatNumber and then AppHelper.formatAmount; the
        // total price row instead shows SALEPRICE as received, formatted only by formatAmount.
        double financeNumber = my_saleNumber + my_transferInterest;
        ((TextView) findViewById(R.id.tv_finance_price)).setText(AppHelper.formatAmount(StringUtils2.formatNumber(Double.valueOf(financeNumber))));
        ((TextView) findViewById(R.id.tv_finance_total_price)).setText(AppHelper.formatAmount(salePrice));

        // 费用 - 费用承担方为1时由受让方承担
        String feeAndInterest = StringUtils2.asString(transData.get("FEEANDINTEREST"));
        String feePayer = StringUtils2.asString(transData.get("FEEPAYER"));
        // StringUtils.isNotEmpty treats both null and "" as empty, and in that case the whole fee
        // row is hidden.
        if (StringUtils.isNotEmpty(feeAndInterest)) {
            findViewById(R.id.layout_fee).setVisibility(View.VISIBLE);
            // The amount is formatted before the payer note is appended, so the note stays outside
            // the formatted number.
            feeAndInterest = AppHelper.formatAmount(feeAndInterest);
            if ("1".equals(feePayer)) {
                feeAndInterest = TextUtil.concat(feeAndInterest, "（由受让方承担）");
            }
            ((TextView) findViewById(R.id.tv_fee)).setText(feeAndInterest);
        } else {
            findViewById(R.id.layout_fee).setVisibility(View.GONE);
        }

        // 截止日期
        TextView ptv = (TextView) findViewById(R.id.tvValidDate);
        TextUtil.setTextFromMap(transData, "VALIDDATE", ptv);

        // 融资说明
        if (TextUtil.hasValue(transData, "ADDINFO")) {
            findViewById(R.id.tableRowAdditionalInfo).setVisibility(View.VISIBLE);
            ptv = (TextView) findViewById(R.id.tvAdditionalInfo);
            TextUtil.setTextFromMap(transData, "ADDINFO", ptv);
        } else {
            findViewById(R.id.tableRowAdditionalInfo).setVisibility(View.GONE);
        }

        // 来自UnFinishedFinanceOrderListActivity时显示取消区域，否则显示受让信息区域
        if ("UnFinishedFinanceOrderListActivity".equals(fromActivity)) {
            // Only an exact match on UnFinishedFinanceOrderListActivity shows the cancel section.
            // FROM from the history list, or a null FROM, shows the trade-info section.
            findViewById(R.id.layout_cancel_finance).setVisibility(View.VISIBLE);
            findViewById(R.id.layout_finance_info).setVisibility(View.GONE);
        } else {
            findViewById(R.id.layout_cancel_finance).setVisibility(View.GONE);
            findViewById(R.id.layout_finance_info).setVisibility(View.VISIBLE);
        }

        // 按钮点击
        findViewById(R.id.btnProtocol).setOnClickListener(new OnClickHandler(this, 1));
        // Listeners are attached whether or not their section is visible; a view set to GONE
        // receives no clicks.
        findViewById(R.id.layout_finance_info).setOnClickListener(new OnClickHandler(this, 2));
        findViewById(R.id.btnCancel).setOnClickListener(new OnClickHandler(this, 0));

        JSONObject jo = new JSONObject();
        try {
            jo.put("CRDCODE", crdCode);
            // The query sends CRDCODE and the row's ID. Its service name must match the one
            // handleResponse checks before calling showDetail.
            jo.put("ID", StringUtils2.asString(transData.get("ID")));
            detailRequest.sendRequest(jo, ApiUrls.getUrl("URL_queryCreditorFinancingDetail"),
                    "CreditorFinanceBusiness.queryCreditorFinancingDetail", false, false, false, false, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示债权详情
     */
    public final void showDetail(JSONObject resJO) {
        try {
            // getJSONObject throws if RSPBEAN is absent, which skips every view update and only
            // prints the error; the optString reads below give "" for missing keys.
            JSONObject rspBean = resJO.getJSONObject("RSPBEAN");
            String creditor = rspBean.optString("CREDITOR");
            String debitor = rspBean.optString("DEBITOR");
            String contract = rspBean.optString("CONTRACT");
            String registerdate = rspBean.optString("REGISTERDATE");
            String buybackdate = rspBean.optString("BUYBACKDATE");
            // 账户信息
            ((TextView) findViewById(R.id.tv_account_name)).setText(StringUtils2.optJsonString(rspBean, "BANKACCOUNTNAME"));
            ((TextView) findViewById(R.id.tv_account_no)).setText(StringUtils2.optJsonString(rspBean, "BANKACCOUNTNO"));
            ((TextView) findViewById(R.id.tv_bank_name)).setText(StringUtils2.optJsonString(rspBean, "BANKNAME"));
            ((TextView) findViewById(R.id.tv_business_type)).setText(rspBean.optString("BIZTYPENAME"));
            // 债权信息
            ((TextView) findViewById(R.id.tvCreditor)).setText(creditor);
            ((TextView) findViewById(R.id.tvDebitor)).setText(debitor);
            ((TextView) findViewById(R.id.tvContractNo)).setText(contract);
            ((TextView) findViewById(R.id.tvIssueDate)).setText(registerdate);
            ((TextView) findViewById(R.id.tvMatureDate)).setText(buybackdate);

            // 收购利率%（利率为空或为0时隐藏）
            if (!StringUtils2.isEmpty(rate) && !"0.0000".equals(rate)) {
                // rate comes from the intent map, not from this reply. The test is a string match:
                // an empty rate, or exactly 0.0000, hides the three rows.
                findViewById(R.id.tableRowRate).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tv_rate)).setText(AppHelper.formatAmount(rate)+" %");
                // 起息日期
                findViewById(R.id.tableRowDate).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tv_begin_date)).setText(rspBean.optString("INTERESTSTARTDAY"));
                // 利息支付方式
                findViewById(R.id.tableRowInterestPayment).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tv_payment)).setText(rspBean.optString("INTERESTSETTLEMODENAME"));
            } else {
                // The texts are blanked as well as hidden, so nothing from an earlier reply stays
                // in these views.
                findViewById(R.id.tableRowRate).setVisibility(View.GONE);
                ((TextView) findViewById(R.id.tv_rate)).setText("");
                // 起息日期
                findViewById(R.id.tableRowDate).setVisibility(View.GONE);
                ((TextView) findViewById(R.id.tv_begin_date)).setText("");
                // 利息支付方式
                findViewById(R.id.tableRowInterestPayment).setVisibility(View.GONE);
                ((TextView) findViewById(R.id.tv_payment)).setText("");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void handleResponse(Object inDTO, ResultCode resultCode) {
        try {
            if ((inDTO instanceof ApiResponse)) {
                ApiResponse aDTO = (ApiResponse) inDTO;
                JSONObject jo = aDTO.body;
                if (ApiResponse.isStatus1000Or1001(jo)) {
                    if ("CreditorFinanceBusiness.queryCreditorFinancingDetail".equals(aDTO.message)) {
                        showDetail(jo.getJSONObject("result"));
                    }
                    // The two service names are checked in turn, with no else between them. A
                    // detail reply is shown and then reaches this test, which it cannot match.
                    if ("PublishQualariaBusiness.cancelTransferingCrd".equals(aDTO.message)) {
                        // A fresh unfinished-order list is started, so its onCreate reloads the
                        // data, and this screen is finished, so Back does not return here.
                        // overridePendingTransition comes right after finish to set the transition
                        // animation.
                        Intent intent = new Intent(CreditorFinancingDetailActivity.this, UnFinishedFinanceOrderListActivity.class);
                        startActivity(intent);
                        finish();
                        overridePendingTransition(R.anim.activity_open, R.anim.activity_close);
                        return;
                    }
                } else {
                    // Any failed status shows the server's msg; a missing msg key throws and is
                    // printed below.
                    showMessage(jo.getString("msg"));
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
