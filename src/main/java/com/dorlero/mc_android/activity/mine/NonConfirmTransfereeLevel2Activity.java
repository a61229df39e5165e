/*
 * Drives a settings page that turns no-confirmation transfer acceptance on or off and holds its
 * per-transaction limit, term and scope. onCreate binds the views and seeds openFlag, srvParam and
 * typeValue from the static launchParams map. It renders them through applyOpenState, fills the
 * shared AppHelper.moneyList if it is empty, and queries the stored term. handleResponse routes
 * server replies by message name, and onActivityResult stores values picked under request codes 0
 * (limit), 1 (term) and 2 (scope). The fields amount, exemptDateValue and typeValue hold the
 * current selection that these paths share.
 */
package com.dorlero.mc_android.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.ConfirmDialog;
import com.dorlero.mc_android.view.SwitchBtt;
import com.dorlero.mc_android.view.TitleBarView;

import app.net.ApiResponse;

import app.credit.transferee.CreditLevelClickListener;

import app.listeners3.MerchantListItemListener;

import app.api.CreditRequests;
import app.api.RequestSender;

import ui.TextUtil;

import app.util2.ApiUrls;
import app.util2.AppHelper;
import app.util2.ResultCode;
import app.util2.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 免确认受让设置页面（二级菜单）
 */
public class NonConfirmTransfereeLevel2Activity extends BaseActivity {

    /**
     * Sends this page's requests. handleResponse tells replies apart by comparing
     * ApiResponse.message with names such as the one passed to sendRequest in onCreate.
     */
    public CreditRequests requester = null;
    /* 是否开通。 */
    public SwitchBtt switchBtn = null;
    /* 限额Layout。 */
    public RelativeLayout amountLayout = null;
    /**
     * Current limit as a string. It holds the server or picked value while open, and
     * applyOpenState sets it to "" for any flag other than "1".
     */
    public String amount = null;
    /* 免确认受让是否开通。 */
    public String openFlag = "";
    /**
     * Limit passed in at launch under SRVPARAM. It is shown only when OPENFLAG is "1".
     */
    public String srvParam = "";
    /* 开通了的Layout。 */
    public LinearLayout openedLayout = null;
    public TextView amountView = null;
    /* 免确认受让的期限。 */
    public String exemptDateValue = "";
    /* 免确认受让的范围。 */
    public String typeValue = "";
    /* 免确认受让的期限Layout。 */
    public RelativeLayout exemptDateLayout = null;
    public TextView exemptDateView = null;
    /* 免确认受让的范围Layout。 */
    public RelativeLayout typeLayout = null;
    public TextView typeView = null;
    /* 设置按钮。 */
    public Button confirmButton = null;
    /* 没有开通的提示。 */
    public TextView closedHintView = null;
    /* 交易密码确认对话框 */
    public ConfirmDialog confirmDialog;
    public CreditRequests secondRequester;

    /**
     * Static, so entries put here before the activity starts are read in onCreate. onCreate never
     * clears them, and it reads only keys that are present, leaving field defaults for missing
     * ones.
     */
    public static final HashMap<String, Object> launchParams = new HashMap<String, Object>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_non_confirm_transferee_level2);

        /*** 标题栏 ***/
        TitleBarView titleBarView = (TitleBarView) this.findViewById(R.id.titleBar);
        titleBarView.setTitle("免确认受让");

        requester = new CreditRequests(this, 23);

        openedLayout = (LinearLayout) this.findViewById(R.id.layout_NonConfirmLevel2_hided);
        amountLayout = (RelativeLayout) this.findViewById(R.id.layout_NonConfirm_SelectMoney);
        exemptDateLayout = (RelativeLayout) this.findViewById(R.id.layout_NonConfirm_CrdCodeRang);
        typeLayout = (RelativeLayout) this.findViewById(R.id.rl_exempt_date);

        switchBtn = (SwitchBtt) this.findViewById(R.id.switch_nonconfirm);
        switchBtn.setOnStateChangedListener(switchListener);
        amountView = (TextView) this.findViewById(R.id.text_status);
        closedHintView = (TextView) this.findViewById(R.id.text_tips);
        exemptDateView = (TextView) this.findViewById(R.id.tv_exempt_date);
        typeView = (TextView) this.findViewById(R.id.tv_non_confirm_crd_type);

        // Each key is optional. A missing OPENFLAG keeps openFlag as "", which applyOpenState
        // treats as closed.
        if (launchParams != null) {
            if (launchParams.containsKey("OPENFLAG")) {
                openFlag = StringUtils2.asString(launchParams.get("OPENFLAG"));
            }
            if (launchParams.containsKey("SRVPARAM")) {
                srvParam = StringUtils2.asString(launchParams.get("SRVPARAM"));
            }
            if (launchParams.containsKey("SRVPARAM2")) {
                typeValue = StringUtils2.asString(launchParams.get("SRVPARAM2"));
            }
        }
        // Must run after the views above are bound, because applyOpenState writes to the switch,
        // both layouts and the text views.
        applyOpenState(openFlag, srvParam);

        /** 初始化可选金额列表. */
        ArrayList<String> amountList = AppHelper.moneyList;
        // moneyList is shared through AppHelper, so the defaults are added only while it is empty,
        // and the amount picker page lists the same object. Example: on first launch it becomes
        // 50, 100, 500, 1000, 5000.
        if (amountList.size() == 0) {
            TextUtil.addItems(amountList, "50", "100", "500", "1000");
            amountList.add("5000");
        }

        amountLayout.setOnClickListener(new CreditLevelClickListener(this, 0));
        exemptDateLayout.setOnClickListener(new CreditLevelClickListener(this, 1));
        findViewById(R.id.rl_non_confirm_crd_type).setOnClickListener(
                new CreditLevelClickListener(this, 2));
        typeLayout.setOnClickListener(new CreditLevelClickListener(this, 3));

        // postValue only feeds CUSTID and SRVCODE into requestParams. If put throws a
        // JSONException, the request is skipped and the term text keeps its initial value.
        JSONObject postValue = new JSONObject();
        String custId = androidx.media.UserSession.getInstance().getCustId();
        try {
            postValue.put("CUSTID", custId);
            postValue.put("SRVCODE", "113");
            // 查询免确认受让的期限
            RequestSender sender = requester;
            JSONObject requestParams = new JSONObject();
            requestParams.put("CUSTID", postValue.get("CUSTID"));
            requestParams.put("SRVCODE", postValue.get("SRVCODE"));
            sender.sendRequest(requestParams, ApiUrls.getUrl("URL_getNonConfirmExemptDate"),
                    "SecuritySettingBusiness.getNonConfirmExemptDate", false, false, false, false, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 开通开关的状态变化监听
     */
    public final MerchantListItemListener switchListener = new MerchantListItemListener(4, this);

    @Override
    public final void handleResponse(Object object, ResultCode resultCode) {
        try {
            if (object instanceof ApiResponse) {
                ApiResponse responseData = (ApiResponse) object;
                JSONObject jsonResp = responseData.body;
                // Only bodies accepted by isStatus1000Or1001 reach the per-message branches below.
                // Any exception, such as a missing result object, is printed and the reply is
                // dropped.
                if (ApiResponse.isStatus1000Or1001(jsonResp)) {
                    JSONObject jsonResult = jsonResp.getJSONObject("result");
                    // A query reply marks the service as open, so the flag is forced to "1" and
                    // SRVPARAM becomes the shown limit.
                    if ("SecuritySettingBusiness.queryNonConfirmTransferee".equals(responseData.message)) {
                        applyOpenState("1", String.valueOf(jsonResult.get("SRVPARAM")));
                    }

                    if ("SecuritySettingBusiness.getNonConfirmExemptDate".equals(responseData.message)) {
                        // Here the term is read from result.RESULT, one level deeper than the
                        // result object the other branches read.
                        JSONObject jResult = jsonResp.getJSONObject("result").getJSONObject("RESULT");
                        if (jResult.has("SRVPARAM1")) {
                            String scopeId = jResult.getString("SRVPARAM1");
                            exemptDateValue = scopeId;
                            // Maps the term code to its label; for example, "10" shows 3个月内. A
                            // code not listed still goes into exemptDateValue, but the view keeps
                            // its previous text.
                            switch (scopeId) {
                                case "0":
                                    exemptDateView.setText("不限定");
                                    break;
                                case "1":
                                    exemptDateView.setText("6个月内");
                                    break;
                                case "2":
                                    exemptDateView.setText("1年内");
                                    break;
                                case "3":
                                    exemptDateView.setText("2年内");
                                    break;
                                case "4":
                                    exemptDateView.setText("3年内");
                                    break;
                                case "5":
                                    exemptDateView.setText("5年内");
                                    break;
                                case "6":
                                    exemptDateView.setText("7年内");
                                    break;
                                case "7":
                                    exemptDateView.setText("10年内");
                                    break;
                                case "8":
                                    exemptDateView.setText("1个月内");
                                    break;
                                case "9":
                                    exemptDateView.setText("2个月内");
                                    break;
                                case "10":
                                    exemptDateView.setText("3个月内");
                                    break;
                                case "11":
                                    exemptDateView.setText("4个月内");
                                    break;
                                case "12":
                                    exemptDateView.setText("5个月内");
                                    break;
                            }
                        } else {
                            // A reply without SRVPARAM1 is treated as no term limit, stored as
                            // code "0".
                            exemptDateValue = "0";
                            exemptDateView.setText("不限定");
                        }
                    }

                    // exemptDateValue is set before applyOpenState so that the re-render shows the
                    // new term together with the limit.
                    if ("SecuritySettingBusiness.openSrv".equals(responseData.message)) {
                        exemptDateValue = StringUtils2.asString(jsonResult.get("SRVPARAM1"));
                        applyOpenState("1", String.valueOf(jsonResult.get("SRVPARAM")));
                    }

                    // After closing, applyOpenState("0", "") clears amount, hides the opened
                    // layout and shows the closed hint.
                    if ("SecuritySettingBusiness.close".equals(responseData.message)) {
                        applyOpenState("0", "");
                    }

                    // A passed trade-password check sends the open request with the session's
                    // customer id and name. It then dismisses the password dialog if one was
                    // created.
                    if ("AboutBussiness.checkTradePwd".equals(responseData.message)) {
                        String custId = androidx.media.UserSession.getInstance().getCustId();
                        String custName = androidx.media.UserSession.getInstance().getCustName();
                        String amount = AppHelper.moneyList.get(0);
                        requester.openSrvWithParam(custId, custName, amount);
                        if (confirmDialog != null) {
                            confirmDialog.dismiss();
                        }
                    }
                } else {
                    // Shows the server's msg for any failing reply, whatever its message name.
                    showMessage(jsonResp.getString("msg"));
                    // 交易密码验证错误，按钮解除锁定，可以重新点击
                    if ("AboutBussiness.checkTradePwd".equals(responseData.message)) {
                        confirmButton.setEnabled(true);
                        switchBtn.setOpened(false);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理免确认受让开通状态。
     *
     * @param flag  开通标志，"1"表示已开通
     * @param limit 限额
     */
    public final void applyOpenState(String flag, String limit) {
        // This local openFlag shadows the field of the same name, so the field is left unchanged
        // here.
        boolean openFlag = false;
        if ("1".equals(flag)) {
            openFlag = true;
            TextUtil.setTextWithSuffix(limit, "元/笔", amountView);
            this.amount = limit;
        } else {
            this.amount = "";
        }
        // One boolean drives every visibility change: the switch, openedLayout and the divider
        // follow the open state, and the hint shows only when closed.
        switchBtn.setOpened(openFlag);
        openedLayout.setVisibility(openFlag ? View.VISIBLE : View.GONE);
        findViewById(R.id.line).setVisibility(openFlag ? View.VISIBLE : View.GONE);
        closedHintView.setVisibility(openFlag ? View.GONE : View.VISIBLE);

        // Re-renders labels from the stored codes. A code not listed here, including the initial
        // "", leaves the view's text as it is.
        switch (exemptDateValue) {
            case "0":
                exemptDateView.setText("不限定");
                break;
            case "1":
                exemptDateView.setText("6个月内");
                break;
            case "2":
                exemptDateView.setText("1年内");
                break;
            case "3":
                exemptDateView.setText("2年内");
                break;
            case "4":
                exemptDateView.setText("3年内");
                break;
            case "5":
                exemptDateView.setText("5年内");
                break;
            case "6":
                exemptDateView.setText("7年内");
                break;
            case "7":
                exemptDateView.setText("10年内");
                break;
        }

        switch (typeValue) {
            case "1":
                typeView.setText("仅现金兑付的债权");
                break;
            case "2":
                typeView.setText("仅有收购约定的债权");
                break;
            case "3":
                typeView.setText("不限定");
                break;
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 is the limit, 1 the term and 2 the scope. A result other than RESULT_OK
        // leaves the stored values and views unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        // 限额
        if (requestCode == 0) {
            if (resultCode == Activity.RESULT_OK) {
                Bundle bundle = data.getExtras();
                String money = "";
                // If the extras bundle is missing, money stays "", so both the shown and the
                // stored limit become empty.
                if (bundle != null) {// 截取被选中的金额
                    money = bundle.getString("SELECTMONEY");
                }
                TextUtil.setTextWithSuffix(money, "元/笔", amountView);
                this.amount = money;
            }
        }

        // 期限
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                Bundle bundle = data.getExtras();
                String periodName = "";
                String periodValue = "";
                if (bundle != null) {
                    periodName = bundle.getString("SELECTEXEMPTDATENAME");
                    periodValue = bundle.getString("SELECTEXEMPTDATEVALUE");
                }
                // The label goes only to the view and the code only to exemptDateValue, so later
                // re-renders in applyOpenState rebuild the label from the code.
                exemptDateView.setText(periodName);
                exemptDateValue = periodValue;
            }
        }

        // 范围
        if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                Bundle bundle = data.getExtras();
                String scopeName = "";
                String scopeValue = "";
                if (bundle != null) {
                    scopeName = bundle.getString("SELECTTYPENAME");
                    scopeValue = bundle.getString("SELECTTYPEVALUE");
                }
                // As with the term, the scope label is only displayed and the code is kept in
                // typeValue for applyOpenState.
                typeView.setText(scopeName);
                typeValue = scopeValue;
            }
        }
    }
}
