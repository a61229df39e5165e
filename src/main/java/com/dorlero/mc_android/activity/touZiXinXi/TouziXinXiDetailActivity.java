/*
 * Shows one listed claim. onCreate stores the page's views in static fields of PictureUtils and
 * fills them from intent extras. When an ID and a user number are present, it also requests the
 * full detail. handleResponse passes the detail reply to bindDetail, which fills the remaining
 * fields from RSPBEAN. bindDetail also sets the buy and action buttons from seller identity, hold
 * limit and order status. A successful cancel reply shows a popup instead. The PictureUtils fields
 * are static and so shared by every instance of this page; onDestroy clears them only while they
 * still point at this instance's views.
 */
package com.dorlero.mc_android.activity.touZiXinXi;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.media.UserSession;

import app.api.CreditRequests;
import app.touzi.handlers.BuyOrderActionListener;
import app.touzi.handlers.TouziDetailClickListener;
import app.touzi.handlers.TouziDetailDialogListener;
import app.net.ApiResponse;
import app.util2.AppHelper;
import app.util2.ResultCode;
import app.util2.SafeJsonObject;
import app.util2.StringUtils2;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;

import org.json.JSONException;
import org.json.JSONObject;

import ui.PictureUtils;

public class TouziXinXiDetailActivity extends BaseActivity {

    public CreditRequests detailBiz = null;
    public static final int DEFAULT_FLAG;
    public String id = null;
    public String mobile = "";
    public String crdCode = null; // 债权代码
    public String canNumber = null; // 可转让数额
    public String yearRate = null; // 年利率
    /**
     * RATE extra. bindDetail uses this value, not a field from the reply, to decide whether the
     * rate and interest-start rows show.
     */
    public String rate = null; // 利率
    public String crdRegDate = null; // 登记日期
    public String planTransMoney = null; // 转让金额
    public String investDay = null; // 投资期限
    /**
     * SELLCUSTNO extra; bindDetail compares it with the current user number to tell the seller
     * from a buyer.
     */
    public String sellCustNo = null; // 卖出方客户编号
    public String sellOrderNo = null;
    public String sellCustId = null;
    public String crdOrgName = null; // 债权机构名称
    public String linkman = "";
    public String interestStartDay = "";
    public String partState = null;
    /**
     * Raw CANNUMBER, kept apart from canNumber, which is formatted for display.
     */
    public String availableNumber = null;
    public String canNumberInterest = null;
    /**
     * ORDERSTATUS extra. An empty value or "1" keeps the buttons usable; any other value makes
     * bindDetail disable and gray them.
     */
    public String orderStatus = null;

    static {
        DEFAULT_FLAG = 0;
    }

    /**
     * One instance, created with argument 2, serves both the image layout and the explain text.
     */
    public final TouziDetailClickListener clickListener = new TouziDetailClickListener(this, 2);

    /**
     * On status 1000 or 1001, a detail reply is bound and a cancel reply shows a popup; any other
     * successful message is ignored. On other statuses the server's msg is shown. Exceptions are
     * printed and swallowed.
     */
    @Override
    public final void handleResponse(Object api, ResultCode result) {
        try {
            if (api instanceof ApiResponse) {
                ApiResponse apiResponse = (ApiResponse) api;
                JSONObject json = apiResponse.body;
                if (ApiResponse.isStatus1000Or1001(json)) {
                    SafeJsonObject body = (SafeJsonObject) json;
                    SafeJsonObject resultBody = body.getSafeJsonObject("result");
                    if ("TouziXinXiBusiness.getTouZiCrdDetail".equals(apiResponse.message)) {
                        bindDetail(resultBody);
                    }
                    if ("PublishQualariaBusiness.cancelTransferingCrd".equals(apiResponse.message)) {
                        showPopupMessage("债权发布已成功取消",
                                new TouziDetailDialogListener(this, 1));
                        return;
                    }
                    return;
                }
                String msg = json.getString("msg");
                showMessage(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs after the detail reply, so it relies on onCreate having set the PictureUtils views and
     * the intent fields it reads: rate, sellCustNo, orderStatus and mobile. Any exception stops
     * binding where it occurred and is printed.
     */
    public final void bindDetail(SafeJsonObject result) {
        // 绑定债权详情数据
        try {
            // Claim fields come from RSPBEAN, while the hold-limit flag is read from the result
            // node itself.
            JSONObject json = result.getJSONObject("RSPBEAN");
            this.interestStartDay = json.optString("INTERESTSTARTDAY");
            // 利率为空或为零时不展示利率与利息起点日期
            if (StringUtils2.isEmpty(rate) || "0.0000".equals(rate)) {
                PictureUtils.rateLayout.setVisibility(View.GONE);
                findViewById(R.id.touzi_xinxi_detail_txt_interestStartDay_layout).setVisibility(View.GONE);
                ((TextView) findViewById(R.id.interestStartDay_date)).setText("");
                findViewById(R.id.touzi_xinxi_detail_mi_hu).setVisibility(View.GONE);
            } else {
                PictureUtils.rateLayout.setVisibility(View.VISIBLE);
                PictureUtils.rateText.setText(AppHelper.formatAmount(rate) + " %");

                findViewById(R.id.touzi_xinxi_detail_txt_interestStartDay_layout).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.interestStartDay_date)).setText(interestStartDay);
                findViewById(R.id.touzi_xinxi_detail_mi_hu).setVisibility(View.VISIBLE);
            }

            ((TextView) findViewById(R.id.activity_touZi_xinXi_detail_textview_crd_code))
                    .setText(StringUtils2.optString(json, "BIZTYPENAME"));


            // Values are read through StringUtils2.optString rather than directly from the JSON
            // object.
            PictureUtils.creditorText.setText(StringUtils2.optString(json, "CREDITOR"));
            PictureUtils.debitorText.setText(StringUtils2.optString(json, "DEBITOR"));

            PictureUtils.contractText.setText(StringUtils2.optString(json, "CONTRACT"));

            PictureUtils.registerDateText.setText(StringUtils2.optString(json, "REGISTERDATE"));
            PictureUtils.buyBackDateText.setText(StringUtils2.optString(json, "BUYBACKDATE"));

            partState = StringUtils2.optString(json, "PARTSTATE");

            // 卖出方本人查看时隐藏购买按钮
            if( UserSession.getInstance().getUserNo().equals(sellCustNo)){
                // Runs only when UserSession.getInstance().getUserNo() equals SELLCUSTNO. The action layout then replaces
                // the buy button.
                findViewById(R.id.activity_touZi_xinXi_confirm_confirm_button).setVisibility(View.GONE);
                findViewById(R.id.activity_touzi_xinxi_detail_action_layout_dialog).setVisibility(View.VISIBLE);
            }

            // 超出持有数量限制时按钮置灰
            String limitCount = result.getString("ISOVERLIMITHOLDCOUNT");
            // The hold-limit flag only grays the buy button, which stays clickable; the same flag
            // is handed to its BuyOrderActionListener below.
            if ("1".equals(limitCount)) {
                findViewById(R.id.activity_touZi_xinXi_confirm_confirm_button).setBackgroundResource(R.drawable.gray);
            }

            // 订单状态不为 1 时禁用按钮
            if (!orderStatus.equals("1") && !orderStatus.isEmpty()) {
                findViewById(R.id.activity_touZi_xinXi_confirm_confirm_button).setEnabled(false);
                findViewById(R.id.activity_touzi_xinxi_detail_action_layout_dialog).setEnabled(false);
                findViewById(R.id.activity_touzi_xinxi_detail_action_layout_dialog).setBackground(getResources().getDrawable(R.drawable.gray));
                findViewById(R.id.activity_touZi_xinXi_confirm_confirm_button).setBackground(getResources().getDrawable(R.drawable.gray));
            }
            // callLayout and callView are the same view. The listener receives the activity, the
            // contact mobile and that view through its fields.
            View callLayout = findViewById(R.id.activity_touzi_xinxi_detail_call_layout);
            String callMobile = StringUtils2.nullToEmpty(mobile);
            View callView = findViewById(R.id.activity_touzi_xinxi_detail_call_layout);
            BuyOrderActionListener callListener = new BuyOrderActionListener(2);
            callListener.activity = this;
            callListener.text = callMobile;
            callListener.view = callView;
            callLayout.setOnClickListener(callListener);
            // The buy listener receives the hold-limit flag and the whole RSPBEAN object.
            findViewById(R.id.activity_touZi_xinXi_confirm_confirm_button).setOnClickListener(
                    new BuyOrderActionListener(this, limitCount, json));
            findViewById(R.id.activity_touzi_xinxi_detail_action_layout_dialog).setOnClickListener(
                    new TouziDetailClickListener(this, 1));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Views are stored into PictureUtils before anything reads them, so both bindDetail and
     * onDestroy can find them. Each extra is either passed through nullToEmpty or formatted with
     * formatAmount for display.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_touzi_xinxi_detail);
        TitleBarView title = (TitleBarView) findViewById(R.id.view_titlebar);
        title.setTitle("债权转让信息");
        title.setLeftButton(R.drawable.back, new TouziDetailClickListener(this, 0));

        PictureUtils.crdCodeText = ((TextView) findViewById(R.id.activity_touZi_xinXi_confirm_code_text));
        PictureUtils.canNumberText = ((TextView) findViewById(R.id.activity_touZi_xinXi_detail_textview_CanNumber));
        PictureUtils.investDayText = ((TextView) findViewById(R.id.activity_touZi_xinXi_detail_textview_investDay));
        PictureUtils.planTransMoneyText = ((TextView) findViewById(R.id.activity_touZi_xinXi_detail_textview_PlanTransMoney));
        PictureUtils.creditorText = ((TextView) findViewById(R.id.activity_touzi_xinxi_detail_credit_tv));
        PictureUtils.debitorText = ((TextView) findViewById(R.id.activity_touzi_xinxi_detail_debitor_tv));
        PictureUtils.contractText = ((TextView) findViewById(R.id.activity_touzi_xinxi_detail_contract_tv));
        PictureUtils.registerDateText = ((TextView) findViewById(R.id.activity_touzi_xinxi_detail_registerday_tv));
        PictureUtils.buyBackDateText = ((TextView) findViewById(R.id.activity_touzi_xinxi_detail_buyback_tv));

        PictureUtils.rateLayout = ((LinearLayout) findViewById(R.id.activity_touZi_xinXi_confirm_top_nianli_layout));
        PictureUtils.rateText = ((TextView) findViewById(R.id.activity_touZi_xinXi_confirm_ben_inof_textview));

        PictureUtils.orgNameText = ((TextView) findViewById(R.id.activity_touZi_xinXi_detail_textview_OrgName));
        PictureUtils.linkmanText = ((TextView) findViewById(R.id.activity_touZi_xinXi_detail_textview_linkmen));
        PictureUtils.mobileText = ((TextView) findViewById(R.id.activity_touZi_xinXi_detail_textview_phone_number));
        PictureUtils.imageLayout = findViewById(R.id.activity_touzi_xinxi_list_image_layout);
        PictureUtils.imageLayout.setOnClickListener(clickListener);
        findViewById(R.id.explain_tv).setOnClickListener(clickListener);

        detailBiz = new CreditRequests(this, 20);

        id = StringUtils2.nullToEmpty(getIntent().getStringExtra("ID"));
        crdCode = StringUtils2.nullToEmpty(getIntent().getStringExtra("CRDCODE"));

        String can = getIntent().getStringExtra("CANNUMBER");
        canNumber = AppHelper.formatAmount(can);

        yearRate = getIntent().getStringExtra("YEARRATE");
        yearRate = StringUtils2.nullToEmpty(yearRate);
        rate = getIntent().getStringExtra("RATE");
        rate = StringUtils2.nullToEmpty(rate);
        canNumberInterest  = getIntent().getStringExtra("CANNUMBERINTEREST");
        canNumberInterest  = StringUtils2.nullToEmpty(canNumberInterest );


        crdRegDate = getIntent().getStringExtra("CRDREGDATE");
        crdRegDate = StringUtils2.nullToEmpty(crdRegDate);

        planTransMoney = getIntent().getStringExtra("PLANTRANSMONEY");
        planTransMoney = AppHelper.formatAmount(planTransMoney);

        investDay = getIntent().getStringExtra("INVESTDAY");
        investDay = StringUtils2.nullToEmpty(investDay);

        sellOrderNo = StringUtils2.nullToEmpty(getIntent().getStringExtra("SELLORDERNO"));
        sellCustId = StringUtils2.nullToEmpty(getIntent().getStringExtra("SELLCUSTID"));
        sellCustNo = StringUtils2.nullToEmpty(getIntent().getStringExtra("SELLCUSTNO"));
        linkman = StringUtils2.nullToEmpty(getIntent().getStringExtra("LINKMAN"));
        mobile  = StringUtils2.nullToEmpty(getIntent().getStringExtra("MOBILE"));


        availableNumber = StringUtils2.nullToEmpty(getIntent().getStringExtra("CANNUMBER"));
        StringUtils2.nullToEmpty(getIntent().getStringExtra("CANNUMBERANDINTEREST"));
        orderStatus = StringUtils2.nullToEmpty(getIntent().getStringExtra("ORDERSTATUS"));

        PictureUtils.crdCodeText.setText(crdCode); // 顶部债权代码
        PictureUtils.canNumberText.setText(canNumber); // 顶部可用数额
        PictureUtils.investDayText.setText(investDay); // 顶部投资期限天数
        PictureUtils.planTransMoneyText.setText(planTransMoney); // 顶部转让金额
        ((TextView) findViewById(R.id.activity_touZi_xinXi_detail_textview_interest_many))
                .setText(AppHelper.formatAmount(canNumberInterest));
        ((TextView) findViewById(R.id.activity_touZi_xinXi_detail_textview_amount_interest))
                .setText(AppHelper.formatAmount(getIntent().getStringExtra("CANNUMBERANDINTEREST")));
        crdOrgName = StringUtils2.nullToEmpty(getIntent().getStringExtra("CRDORGNAME"));
        PictureUtils.orgNameText.setText(crdOrgName);

        // The e-code image uses INVISIBLE rather than GONE, so it keeps its space in the layout
        // when hidden.
        if (crdOrgName.contains("应收账款债权管理有限公司")) {
            findViewById(R.id.activity_touzi_xinxi_detail_ecode_image).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.activity_touzi_xinxi_detail_ecode_image).setVisibility(View.INVISIBLE);
        }

        PictureUtils.linkmanText.setText(linkman);
        PictureUtils.mobileText.setText(mobile);

        // No detail request is sent without an ID or when UserSession.getInstance().getUserNo() is empty. The page then
        // shows intent data only.
        if (StringUtils2.isEmpty(id) || StringUtils2.isEmpty(UserSession.getInstance().getUserNo())) {
            return;
        }
        CreditRequests biz = new CreditRequests(this, 24);
        try {
            biz.queryTouziCreditDetail(crdCode, sellCustId);
            return;
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
    }

    /**
     * The identity check matters because the PictureUtils fields are static. If another detail
     * page created later has overwritten them, they are left for that page. Otherwise every
     * reference to this page's views is dropped, so the static fields no longer hold views of a
     * destroyed activity.
     */
    @Override
    public void onDestroy() {
        // 仅当共享视图仍属于本页面时才清空
        if (PictureUtils.crdCodeText == findViewById(R.id.activity_touZi_xinXi_confirm_code_text)) {
            PictureUtils.crdCodeText = null;
            PictureUtils.canNumberText = null;
            PictureUtils.investDayText = null;
            PictureUtils.planTransMoneyText = null;
            PictureUtils.creditorText = null;
            PictureUtils.debitorText = null;
            PictureUtils.contractText = null;
            PictureUtils.registerDateText = null;
            PictureUtils.buyBackDateText = null;
            PictureUtils.rateLayout = null;
            PictureUtils.rateText = null;
            PictureUtils.orgNameText = null;
            PictureUtils.linkmanText = null;
            PictureUtils.mobileText = null;
            PictureUtils.imageLayout = null;
        }
        super.onDestroy();
    }
}
