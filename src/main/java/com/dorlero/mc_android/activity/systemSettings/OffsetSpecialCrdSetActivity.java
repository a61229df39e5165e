/*
 * Shows the special-claim transfer settings, loads them from the server on start, and keeps the
 * switch and the five setting rows in sync with each server reply. onCreate binds the views, sends
 * the getSpecialCrdSign query and attaches listeners to the switch and to each row. handleResponse
 * picks a branch by the reply's message name: getSpecialCrdSign fills the screen,
 * setSpecialCrdSign applies an open or close, and checkConfirmPwd follows a successful password
 * check with an open request. openState is read when a setSpecialCrdSign reply arrives, so it must
 * already hold the requested state by then. Values edited on another screen come back through
 * onActivityResult as a TYPE key and a VALUE.
 */
package com.dorlero.mc_android.activity.systemSettings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.api.CreditRequests;
import app.callback.ActivityCallback;
import app.callback.OffsetCrdClickListener;
import app.net.ApiResponse;
import ui.TextUtil;
import app.util2.AppHelper;
import app.util2.JsonUtils;
import app.util2.ResultCode;
import app.util2.SafeJsonObject;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.ConfirmDialog;
import com.dorlero.mc_android.view.SwitchBtt;
import com.dorlero.mc_android.view.TitleBarView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 抵付专用债权受让设置
 */
public class OffsetSpecialCrdSetActivity extends BaseActivity {

    /**
     * 宏定义
     */
    public static final int INITIAL_STATE = 0;

    /**
     * 网络请求
     */
    public CreditRequests request;
    public CreditRequests commonRequest;

    /**
     * 控件
     */
    public SwitchBtt openSwitch;
    public TextView dailyInMaxText;
    public TextView havePurchaseDiscountText;
    public TextView nonPurchaseDiscountText;
    public TextView realizePromiseAmountText;
    public TextView noCashPromiseAmountText;
    /**
     * Dismissed when a checkConfirmPwd reply arrives, whether it succeeds or fails; the null
     * checks allow for a reply that arrives before any dialog was assigned.
     */
    public ConfirmDialog confirmDialog;

    /**
     * 成员变量
     */
    public String openState = "0";              // 状态：1为开启
    public Button confirmButton = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.offset_special_crd);

        TitleBarView title = (TitleBarView) findViewById(R.id.title_bar);
        title.setTitle("抵付专用债权受让设置");

        request = new CreditRequests(this, 23);
        commonRequest = new CreditRequests(this, 3);
        // The five text views bound below must exist before the query goes out, because its reply
        // writes into all of them.
        openSwitch = (SwitchBtt) findViewById(R.id.open_offset_special_crd);
        dailyInMaxText = (TextView) findViewById(R.id.daily_in_max);
        havePurchaseDiscountText = (TextView) findViewById(R.id.have_purchase_discount);
        nonPurchaseDiscountText = (TextView) findViewById(R.id.non_purchase_discount);
        realizePromiseAmountText = (TextView) findViewById(R.id.realize_promise_amount);
        noCashPromiseAmountText = (TextView) findViewById(R.id.no_cash_promise_amount);

        // 请求查询抵付专用债权设置信息
        try {
            // A JSONException while building the query is only printed, so the screen stays at its
            // layout defaults with the switch untouched.
            request.getSpecialCrdSign();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        openSwitch.setOnStateChangedListener(new ActivityCallback(2, this));
        // The five rows get listeners numbered 0 to 4 in screen order: daily limit, the two
        // discounts, then the two promise amounts.
        findViewById(R.id.daily_in_max_layout).setOnClickListener(new OffsetCrdClickListener(this, 0));
        findViewById(R.id.have_purchase_discount_layout).setOnClickListener(new OffsetCrdClickListener(this, 1));
        findViewById(R.id.non_purchase_discount_layout).setOnClickListener(new OffsetCrdClickListener(this, 2));
        findViewById(R.id.realize_promise_amount_layout).setOnClickListener(new OffsetCrdClickListener(this, 3));
        findViewById(R.id.no_cash_promise_amount_layout).setOnClickListener(new OffsetCrdClickListener(this, 4));
    }

    @Override
    public final void handleResponse(Object obj, ResultCode code) {
        try {
            if (obj instanceof ApiResponse) {
                ApiResponse response1 = (ApiResponse) obj;
                JSONObject json1 = response1.body;
                // The three message checks below are separate ifs, not else-ifs, so one reply can
                // only ever match the single operation named in its message.
                if (ApiResponse.isStatus1000Or1001(json1)) {
                    SafeJsonObject resultJson = ((SafeJsonObject) json1).getSafeJsonObject("result");
                    if ("SecuritySettingBusiness.getSpecialCrdSign".equals(response1.message)) {
                        SafeJsonObject specialCrdSignJsonObj = resultJson.getSafeJsonObject("SPECIALCRDSIGN");
                        // The state comes from the data, not from a flag: a SPECIALCRDSIGN object
                        // in the result means enabled, and its absence means disabled.
                        if (specialCrdSignJsonObj != null) {
                            // 已开启
                            openSwitch.setOpened(true);
                            findViewById(R.id.realize_promise_amount_layout).setVisibility(View.VISIBLE);
                            findViewById(R.id.no_cash_promise_amount_layout).setVisibility(View.VISIBLE);

                            String dayMax = AppHelper.formatAmount(specialCrdSignJsonObj.getString("DAILYINMAX"));
                            String purchaseDiscount = AppHelper.formatAmount(specialCrdSignJsonObj.getString("HAVEPURCHASEDISCOUNT"));
                            String nonPurchaseDiscount = AppHelper.formatAmount(specialCrdSignJsonObj.getString("NONPURCHASEDISCOUNT"));
                            // A zero limit or discount that formats to "0.00" leaves the row's
                            // layout text in place, so zero reads as not set rather than as 0.00元
                            // or 0%.
                            if (!"0.00".equals(dayMax)) {
                                dailyInMaxText.setText(dayMax + "元");
                            }
                            if (!"0.00".equals(purchaseDiscount)) {
                                // Discounts arrive as fractions and are shown as whole percents.
                                // For example 0.85 * 100 gives 85, shown as "按债权金额的85%计算", rounded to
                                // the nearest whole percent.
                                havePurchaseDiscountText.setText("按债权金额的" + Math.round(JsonUtils.toDecimal(purchaseDiscount).doubleValue() * 100) + "%计算");
                            }
                            if (!"0.00".equals(nonPurchaseDiscount)) {
                                nonPurchaseDiscountText.setText("按债权金额的" + Math.round(JsonUtils.toDecimal(nonPurchaseDiscount).doubleValue() * 100) + "%计算");
                            }

                            String realizePromiseAmount = specialCrdSignJsonObj.getString("REALIZEPROMISEAMOUNT");
                            String noCashPromiseAmount = specialCrdSignJsonObj.getString("NOCASHPROMISEAMOUNT");
                            String canRealizeAmount = specialCrdSignJsonObj.getString("CANREALIZEPROMISEAMOUNT");
                            String canNonCashAmount = specialCrdSignJsonObj.getString("CANNONCASHPROMISEAMOUNT");
                            // The promise amounts are only checked for emptiness, not for zero, so
                            // a zero amount is still shown as 0.00元.
                            if (JsonUtils.isNotEmpty(realizePromiseAmount)) {
                                realizePromiseAmountText.setText(AppHelper.formatAmount(realizePromiseAmount) + "元");
                            }
                            if (JsonUtils.isNotEmpty(noCashPromiseAmount)) {
                                noCashPromiseAmountText.setText(AppHelper.formatAmount(noCashPromiseAmount) + "元");
                            }
                            // Each available-balance line is shown only when its field is present
                            // and hidden otherwise, so no stale balance from an earlier reply
                            // stays on screen.
                            if (JsonUtils.isNotEmpty(canRealizeAmount)) {
                                ((TextView) findViewById(R.id.can_realize_promise_amount))
                                        .setText("可受让余额：" + AppHelper.formatAmount(canRealizeAmount) + "元");
                                findViewById(R.id.can_realize_promise_amount).setVisibility(View.VISIBLE);
                            } else {
                                findViewById(R.id.can_realize_promise_amount).setVisibility(View.GONE);
                            }
                            if (JsonUtils.isNotEmpty(canNonCashAmount)) {
                                ((TextView) findViewById(R.id.can_no_cash_promise_amount))
                                        .setText("可受让余额：" + AppHelper.formatAmount(canNonCashAmount) + "元");
                                findViewById(R.id.can_no_cash_promise_amount).setVisibility(View.VISIBLE);
                            } else {
                                findViewById(R.id.can_no_cash_promise_amount).setVisibility(View.GONE);
                            }
                        } else {
                            // 未开启
                            openSwitch.setOpened(false);
                            // When disabled, only the two promise rows are hidden; the limit and
                            // discount rows stay visible with whatever text they already hold.
                            findViewById(R.id.realize_promise_amount_layout).setVisibility(View.GONE);
                            findViewById(R.id.no_cash_promise_amount_layout).setVisibility(View.GONE);
                        }
                    }
                    if ("SecuritySettingBusiness.setSpecialCrdSign".equals(response1.message)) {
                        SafeJsonObject specialCrdSignJsonObj = resultJson.getSafeJsonObject("SPECIALCRDSIGN");
                        // This branch follows the state that was requested (openState), not the
                        // reply, and reads SPECIALCRDSIGN only to refresh the promise amounts.
                        if ("1".equals(openState)) {
                            openSwitch.setOpened(true);
                            findViewById(R.id.realize_promise_amount_layout).setVisibility(View.VISIBLE);
                            findViewById(R.id.no_cash_promise_amount_layout).setVisibility(View.VISIBLE);

                            if (specialCrdSignJsonObj != null) {
                                String realizePromiseAmount = specialCrdSignJsonObj.getString("REALIZEPROMISEAMOUNT");
                                String noCashPromiseAmount = specialCrdSignJsonObj.getString("NOCASHPROMISEAMOUNT");
                                String canRealizeAmount = specialCrdSignJsonObj.getString("CANREALIZEPROMISEAMOUNT");
                                String canNonCashAmount = specialCrdSignJsonObj.getString("CANNONCASHPROMISEAMOUNT");
                                // Same present-only rule as in the query branch: an empty amount
                                // leaves the row's previous text.
                                if (JsonUtils.isNotEmpty(realizePromiseAmount)) {
                                    realizePromiseAmountText.setText(AppHelper.formatAmount(realizePromiseAmount) + "元");
                                }
                                if (JsonUtils.isNotEmpty(noCashPromiseAmount)) {
                                    noCashPromiseAmountText.setText(AppHelper.formatAmount(noCashPromiseAmount) + "元");
                                }
                                if (JsonUtils.isNotEmpty(canRealizeAmount)) {
                                    ((TextView) findViewById(R.id.can_realize_promise_amount))
                                            .setText("可受让余额：" + AppHelper.formatAmount(canRealizeAmount) + "元");
                                } else {
                                    findViewById(R.id.can_realize_promise_amount).setVisibility(View.GONE);
                                }
                                if (JsonUtils.isNotEmpty(canNonCashAmount)) {
                                    ((TextView) findViewById(R.id.can_no_cash_promise_amount))
                                            .setText("可受让余额：" + AppHelper.formatAmount(canNonCashAmount) + "元");
                                } else {
                                    findViewById(R.id.can_no_cash_promise_amount).setVisibility(View.GONE);
                                }
                            }
                        } else {
                            // Closing resets the three always-visible rows to 未设置, so reopening
                            // starts from unset values until a new query or edit fills them.
                            openSwitch.setOpened(false);
                            findViewById(R.id.realize_promise_amount_layout).setVisibility(View.GONE);
                            findViewById(R.id.no_cash_promise_amount_layout).setVisibility(View.GONE);
                            dailyInMaxText.setText("未设置");
                            havePurchaseDiscountText.setText("未设置");
                            nonPurchaseDiscountText.setText("未设置");
                        }
                    }
                    // A passed password check always leads to an open request with "1"; the dialog
                    // is dismissed after the request has been sent.
                    if ("CommonBussiness.checkConfirmPwd".equals(response1.message)) {
                        // 密码验证通过
                        requestSpecialCrdOpen("1");
                        if (confirmDialog != null) {
                            confirmDialog.dismiss();
                        }
                    }
                } else {
                    // A failed set request returns the switch to the state it was moving away
                    // from.
                    if ("SecuritySettingBusiness.setSpecialCrdSign".equals(response1.message)) {
                        openSwitch.setOpened(!"1".equals(openState));
                    }
                    if ("CommonBussiness.checkConfirmPwd".equals(response1.message)) {
                        if (confirmDialog != null) {
                            confirmDialog.dismiss();
                        }
                        // A failed password check always forces the switch off, whatever openState
                        // holds.
                        openSwitch.setOpened(false);
                    }
                    // The server's msg is shown for every failed reply, including a failed query,
                    // which changes nothing else on screen.
                    showMessage(json1.getString("msg"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开启/关闭抵付专用债权开放的请求
     *
     * @param opened 为"1"则开启
     */
    public final void requestSpecialCrdOpen(String opened) {
        // The body carries only the OPEN flag. The setSpecialCrdSign reply is handled in
        // handleResponse, which goes by openState, not by this argument.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("OPEN", opened);
            request.setSpecialCrdSign(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1 with RESULT_OK is handled; a cancelled edit changes nothing, and
        // data is assumed non-null on success.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            String type = data.getStringExtra("TYPE");
            // The value is formatted once and then shown according to TYPE; a TYPE that matches
            // none of the five keys is ignored.
            String value = AppHelper.formatAmount(data.getStringExtra("VALUE"));
            if ("DAILYINMAX".equals(type)) {
                TextUtil.setTextWithSuffix(value, "元", dailyInMaxText);
            } else if ("HAVEPURCHASEDISCOUNT".equals(type)) {
                // Discounts are stored as fractions and shown as rounded whole percents, the same
                // way the query reply shows them: a formatted value of 0.90 gives 按债权金额的90%计算.
                havePurchaseDiscountText.setText("按债权金额的" +
                        Math.round(JsonUtils.toDecimal(value).doubleValue() * 100) + "%计算");
            } else if ("NONPURCHASEDISCOUNT".equals(type)) {
                nonPurchaseDiscountText.setText("按债权金额的" +
                        Math.round(JsonUtils.toDecimal(value).doubleValue() * 100) + "%计算");
            } else if ("REALIZEPROMISEAMOUNT".equals(type)) {
                TextUtil.setTextWithSuffix(value, "元", realizePromiseAmountText);
            } else if ("NOCASHPROMISEAMOUNT".equals(type)) {
                TextUtil.setTextWithSuffix(value, "元", noCashPromiseAmountText);
            }
        }
    }
}
