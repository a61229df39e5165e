/*
 * Displays the user's circulation payment and receipt limits, a ratio and three quota amounts, and
 * opens BraviBexSettingActivity to change one of them. onCreate only binds the eight value
 * TextViews and attaches click listeners. Each onResume sends the getLimitOpenSrv query for the
 * session's customer id, so the values reload whenever the screen comes back to the front.
 * handleResponse routes that reply to applyLimitList, which writes each service's text, then
 * decides which balance lines to show by reading that text back. The TextViews are the only store
 * of the limits: openSettingPage parses them again, so the formats written in applyLimitList and
 * the UNSET marker must stay in step with it.
 */
package com.dorlero.mc_android.activity.circulLimitTranRece;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.api.CreditRequests;

import app.braviBex.listeners.ServiceHotlineClickListener;
import app.braviBex.listeners.ServiceItemClickListener;

import androidx.media.UserSession;

import app.net.ApiResponse;

import app.util2.ApiUrls;
import app.util2.AppHelper;
import app.util2.ResultCode;
import app.util2.SafeJsonObject;
import app.util2.StringUtils2;

/**
 * 流转额度：额度设置界面
 */
public class BraviBexActivity extends BaseActivity {

    /**
     * Replaced with a new CreditRequests on every onResume, so each query goes through a fresh
     * client bound to this activity.
     */
    public CreditRequests webApiClient;
    public static final int DEFAULT_FLAG = 0;
    /**
     * These eight views hold the loaded limits as display text. They are written only by
     * applyLimitList, read back by the visibility checks in handleResponse, and parsed again by
     * openSettingPage, so they must be bound in onCreate before any reply arrives.
     */
    public TextView tvSingleTransfer;
    public TextView tvDayTransfer;
    public TextView tvSingleReceive;
    public TextView tvDayReceive;
    public TextView tvDayReceiveBl;
    public TextView tvRelInsurance;
    public TextView tvOnLineInsurance;
    public TextView tvNonLineInsurance;
    // 未设置
    public final String UNSET = "未设置";

    /**
     * onCreate loads no data. Values come from the request in onResume, which also runs on first
     * display, so the views exist before any response is handled.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bravi_bex);

        // ========== 标题栏 ==========
        TitleBarView titleBarView = findViewById(R.id.titleBar);
        titleBarView.setTitle(R.string.title_bravi_bex);

        // 单笔付款TextView
        tvSingleTransfer = (TextView) findViewById(R.id.singletransferstatu);
        // 日付款TextView

        tvDayTransfer = (TextView) findViewById(R.id.daytransferstatu);

        // 单笔收款TextView
        tvSingleReceive = (TextView) findViewById(R.id.singlereceiverstatu);
        // 日收款TextView
        tvDayReceive = (TextView) findViewById(R.id.dayreceiverstatu);
        // 比例TextView
        tvDayReceiveBl = (TextView) findViewById(R.id.tv_defaultDiscountStatus);
        // 现金类额度TextView
        tvRelInsurance = (TextView) findViewById(R.id.tv_cash_crd_in_max_amount);
        // 可变现类额度TextView
        tvOnLineInsurance = (TextView) findViewById(R.id.tv_realize_promise_amount);
        // 非现金类额度TextView
        tvNonLineInsurance = (TextView) findViewById(R.id.tv_no_cash_promise_amount);

        // 单笔付款
        LinearLayout llSingleTransfer = (LinearLayout) findViewById(R.id.rv_singletransfer);
        // The four limit rows share ServiceItemClickListener, told apart by index: 0 single
        // payment, 1 daily payment, 2 single receipt, 3 daily receipt.
        llSingleTransfer.setOnClickListener(new ServiceItemClickListener(this, 0));
        // 日累计付款
        LinearLayout llDayTransfer = (LinearLayout) findViewById(R.id.rv_daytransfer);
        llDayTransfer.setOnClickListener(new ServiceItemClickListener(this, 1));
        // 单笔收款
        LinearLayout llSingleReceive = (LinearLayout) findViewById(R.id.rv_singlereceiver);
        llSingleReceive.setOnClickListener(new ServiceItemClickListener(this, 2));
        // 日累计收款
        LinearLayout llDayReceive = (LinearLayout) findViewById(R.id.rv_dayreceiver);
        llDayReceive.setOnClickListener(new ServiceItemClickListener(this, 3));
        // 比例设置
        LinearLayout llZfcgInsurance = (LinearLayout) findViewById(R.id.ll_defaultDiscount);
        // The ratio row and the three quota rows use ServiceHotlineClickListener with indexes 0
        // for ratio, 1 cash, 2 realizable and 3 non-cash.
        llZfcgInsurance.setOnClickListener(new ServiceHotlineClickListener(this, 0));
        // 现金类额度
        LinearLayout llRelInsurance = (LinearLayout) findViewById(R.id.ll_cash_crd_in_max_amount);
        // The cash quota row shows only when the stored HasCashCrd flag is exactly "1". A missing
        // key reads as "" and hides it.
        if ("1".equals(settingsPrefs.getString("HasCashCrd", ""))) {
            llRelInsurance.setVisibility(View.VISIBLE);
        } else {
            llRelInsurance.setVisibility(View.GONE);
        }
        // The listener is attached even when the row is hidden. A GONE view receives no taps, so
        // it only matters when the flag is "1".
        llRelInsurance.setOnClickListener(new ServiceHotlineClickListener(this, 1));
        // 可变现类额度
        LinearLayout llOnLineInsurance = (LinearLayout) findViewById(R.id.ll_realize_promise_amount);
        llOnLineInsurance.setOnClickListener(new ServiceHotlineClickListener(this, 2));
        // 非现金类额度
        LinearLayout llNonLineInsurance = (LinearLayout) findViewById(R.id.ll_no_cash_promise_amount);
        llNonLineInsurance.setOnClickListener(new ServiceHotlineClickListener(this, 3));
    }

    @Override
    public final void onResume() {
        // Each resume builds a new client and re-sends the query, so limits changed elsewhere show
        // up when the user comes back.
        super.onResume();
        // 初始化返回接口对象
        webApiClient = new CreditRequests(this, 23);
        String custId = UserSession.getInstance().getCustId();
        try {
            // 返回流转限额开启项信息查询接口
            JSONObject params = new JSONObject();
            params.put("CUSTID", custId);
            // The message id passed here is the same string handleResponse compares against to
            // route the reply.
            webApiClient.sendRequest(params, ApiUrls.getUrl("URL_getLimitOpenSrv"),
                    "SecuritySettingBusiness.getLimitOpenSrv", false, false, false, false, false);
        } catch (JSONException e) {
            // A JSONException from building the params is printed, and no request is sent, so the
            // views keep their previous text.
            e.printStackTrace();
        }

    }

    /**
     * 接口返回作成
     */
    @Override
    public final void handleResponse(Object responseMessage, ResultCode responseCode) {
        try {
            // 接口返回信息处理
            if (responseMessage instanceof ApiResponse) {
                JSONObject jsonBody = ((ApiResponse) responseMessage).body;
                // message identifies which request this reply answers. Only getLimitOpenSrv is
                // handled, and other ids are ignored after the status check.
                String messageId = ((ApiResponse) responseMessage).message;
                if (ApiResponse.isStatus1000Or1001(jsonBody)) {

                    // 取得所有返回值
                    SafeJsonObject result = ((SafeJsonObject) jsonBody).getSafeJsonObject("result");

                    // 返回流转限额开启项信息查询接口
                    if ("SecuritySettingBusiness.getLimitOpenSrv".equals(messageId)) {

                        // JSON数组类型实体
                        JSONArray resultArray = result.getJSONArray("dataList");
                        // The limit list must be applied first, because the visibility checks
                        // further down read the texts it writes.
                        applyLimitList(resultArray);

                        // 现金类金额
                        String xjAmount = result.getString("CANCASHPROMISEAMOUNT");
                        // 可变现金额
                        String xwAmount = result.getString("CANREALIZEPROMISEAMOUNT");
                        // 非现金类金额
                        String fxjAmount = result.getString("CANNONCASHPROMISEAMOUNT");

                        // Each balance line gets the "online transferable balance" text when its
                        // amount is non-empty, and is hidden otherwise.
                        if (StringUtils2.isNotEmpty(xjAmount)) {
                            TextView tvXjAmount = (TextView) findViewById(R.id.tv_cash_accept_amount);
                            tvXjAmount.setText("网上可受让余额：" + AppHelper.formatAmount(xjAmount) + " 元");
                        } else {
                            TextView tvXjAmount = (TextView) findViewById(R.id.tv_cash_accept_amount);
                            tvXjAmount.setVisibility(View.GONE);
                        }
                        if (StringUtils2.isNotEmpty(xwAmount)) {
                            TextView tvXwAmount = (TextView) findViewById(R.id.tv_realize_accept_amount);
                            tvXwAmount.setText("网上可受让余额：" + AppHelper.formatAmount(xwAmount) + " 元");

                        } else {
                            TextView tvXwAmount = (TextView) findViewById(R.id.tv_realize_accept_amount);
                            tvXwAmount.setVisibility(View.GONE);
                        }
                        if (StringUtils2.isNotEmpty(fxjAmount)) {
                            TextView tvFxjAmount = (TextView) findViewById(R.id.tv_accept_amount);
                            tvFxjAmount.setText("网上可受让余额：" + AppHelper.formatAmount(fxjAmount) + " 元");
                        } else {
                            TextView tvFxjAmount = (TextView) findViewById(R.id.tv_accept_amount);
                            tvFxjAmount.setVisibility(View.GONE);
                        }
                        // These checks run after the amount checks and decide the final
                        // visibility, so it depends on the quota text alone. UNSET or exactly
                        // "0.00元" hides the line, and anything else shows it. Because
                        // applyLimitList appends 元 to SRVPARAM, a parameter of "0.00" gives
                        // "0.00元" and hides the line, but "0" gives "0元" and shows it.
                        if (UNSET.equals(tvRelInsurance.getText().toString().trim()) || "0.00元".equals(tvRelInsurance.getText().toString().trim())) {
                            TextView tvXjAmount = (TextView) findViewById(R.id.tv_cash_accept_amount);
                            tvXjAmount.setVisibility(View.GONE);
                        } else {
                            TextView tvXjAmount = (TextView) findViewById(R.id.tv_cash_accept_amount);
                            tvXjAmount.setVisibility(View.VISIBLE);
                        }
                        // Same rule for the realizable quota and its balance line.
                        if (UNSET.equals(tvOnLineInsurance.getText().toString().trim()) || "0.00元".equals(tvOnLineInsurance.getText().toString().trim())) {
                            TextView tvXwAmount = (TextView) findViewById(R.id.tv_realize_accept_amount);
                            tvXwAmount.setVisibility(View.GONE);
                        } else {
                            TextView tvXwAmount = (TextView) findViewById(R.id.tv_realize_accept_amount);
                            tvXwAmount.setVisibility(View.VISIBLE);
                        }
                        // Same rule for the non-cash quota and its balance line.
                        if (UNSET.equals(tvNonLineInsurance.getText().toString().trim()) || "0.00元".equals(tvNonLineInsurance.getText().toString().trim())) {
                            TextView tvFxjAmount = (TextView) findViewById(R.id.tv_accept_amount);
                            tvFxjAmount.setVisibility(View.GONE);
                        } else {
                            TextView tvFxjAmount = (TextView) findViewById(R.id.tv_accept_amount);
                            tvFxjAmount.setVisibility(View.VISIBLE);
                        }
                    }

                } else {
                    // A failed status shows the server's msg, and the views keep their earlier
                    // texts.
                    showMessage(jsonBody.getString("msg"));
                }
            }
        } catch (Exception e) {
            // Any exception, including a missing result field or a failed cast, is printed and
            // dropped, leaving the screen partly updated.
            e.printStackTrace();
        }
    }

    /**
     * 设置页遍历
     */
    public final void applyLimitList(JSONArray resultArray) {
        try {
            // Rows are handled in order, and each SRVCODE is tested against every branch, so an
            // unknown code changes nothing and a repeated code keeps the last row's value. SRVCODE
            // and OPENFLAG are read with get, so a row missing either throws JSONException, and
            // the catch below ends the loop with later rows unapplied. A non-string value throws
            // ClassCastException instead, which only the caller's catch handles.
            for (int i = 0; i < resultArray.length(); i++) {
                JSONObject productTitle = (JSONObject) resultArray.get(i);

                // SRVCODE
                String srvCode = (String) productTitle.get("SRVCODE");
                // OPENFLAG
                String openFlag = (String) productTitle.get("OPENFLAG");
                // SRVPARAM
                String srvParam = StringUtils2.toStringSafe(productTitle.optString("SRVPARAM"));

                // 单笔付款
                if (AppHelper.code109.equals(srvCode)) {
                    // OPENFLAG "1" shows the parameter with its unit, e.g. SRVPARAM "5000" becomes
                    // "5000元/笔". Any other flag shows UNSET. optString gives "" for a missing
                    // SRVPARAM, so an open row without it shows just the unit.
                    if ("1".equals(openFlag)) {
                        tvSingleTransfer.setText(srvParam + "元/笔");
                    } else {
                        tvSingleTransfer.setText(UNSET);
                    }
                }
                // 日累计付款
                if (AppHelper.code110.equals(srvCode)) {
                    if ("1".equals(openFlag)) {
                        tvDayTransfer.setText(srvParam + "元/日");
                    } else {
                        tvDayTransfer.setText(UNSET);
                    }
                }
                // 单笔收款
                if (AppHelper.code111.equals(srvCode)) {
                    if ("1".equals(openFlag)) {
                        tvSingleReceive.setText(srvParam + "元/笔");
                    } else {
                        tvSingleReceive.setText(UNSET);
                    }
                }
                // 日累计收款
                if (AppHelper.code112.equals(srvCode)) {
                    if ("1".equals(openFlag)) {
                        tvDayReceive.setText(srvParam + "元/日");
                    } else {
                        tvDayReceive.setText(UNSET);
                    }
                }
                // 比率
                if (AppHelper.code116.equals(srvCode)) {
                    if ("1".equals(openFlag)) {
                        // The ratio is shown with "%" rather than 元, e.g. "80" becomes "80%".
                        tvDayReceiveBl.setText(srvParam + "%");
                    } else {
                        tvDayReceiveBl.setText(UNSET);
                    }
                }
                // 现金类额度
                if ("117".equals(srvCode)) {
                    // Codes 117 to 119 are compared as literals, and their amounts carry a bare 元
                    // suffix, e.g. "20000" becomes "20000元".
                    if ("1".equals(openFlag)) {
                        tvRelInsurance.setText(srvParam + "元");
                    } else {
                        tvRelInsurance.setText(UNSET);
                    }
                }
                // 可变现类额度
                if ("118".equals(srvCode)) {
                    if ("1".equals(openFlag)) {
                        tvOnLineInsurance.setText(srvParam + "元");
                    } else {
                        tvOnLineInsurance.setText(UNSET);
                    }
                }
                // 非现金类额度
                if ("119".equals(srvCode)) {
                    if ("1".equals(openFlag)) {
                        tvNonLineInsurance.setText(srvParam + "元");
                    } else {
                        tvNonLineInsurance.setText(UNSET);
                    }
                }
            }
        } catch (JSONException e) {
            // A malformed row stops the loop here. Views for rows not yet reached keep their
            // previous text.
            e.printStackTrace();
        }
    }

    /**
     * 设置页打开
     */
    public final void openSettingPage(String servCode) {
        // FROM carries the service code itself. The first test calls servCode.equals, so a null
        // code throws, and a code matching no branch starts the settings screen with FROM alone.
        Intent intent = new Intent();
        // FROM
        intent.putExtra("FROM", servCode);
        // 单笔付款
        if (servCode.equals(AppHelper.singleTransferType)) {
            // 日累计付款
            intent.putExtra("DAYTRANSFERSTATU", StringUtils.substringBefore("" + tvDayTransfer.getText(), "元"));
            // OPENFLAG
            String openFlag = "1";
            // The flag comes from the row's own text: exactly UNSET gives "0", anything else "1".
            // Unlike handleResponse, this comparison uses the untrimmed text.
            if (UNSET.equals(tvSingleTransfer.getText().toString())) {
                openFlag = "0";
            }
            // The partner limit sent above is stripped with substringBefore too. When it reads
            // UNSET, which contains no 元, substringBefore returns the whole text, so the setting
            // screen receives the UNSET marker itself.
            intent.putExtra("OPENFLAG", openFlag);
            // SRVPARAM
            String param = "";
            if (!"0".equals(openFlag)) {
                // SRVPARAM is the text before the first 元, e.g. "5000元/笔" gives "5000". It stays
                // empty when the row is UNSET.
                param = StringUtils.substringBefore("" + tvSingleTransfer.getText(), "元");
            }
            intent.putExtra("SRVPARAM", param);
        } else if (servCode.equals(AppHelper.dayTransferType)) {
            // 单笔付款
            intent.putExtra("SINGLETRANSFERSTATU", StringUtils.substringBefore("" + tvSingleTransfer.getText(), "元"));
            // OPENFLAG
            String openFlag = "1";
            // The daily-payment branch mirrors the single one. It sends the single limit as
            // SINGLETRANSFERSTATU and derives OPENFLAG and SRVPARAM from tvDayTransfer.
            if (UNSET.equals(tvDayTransfer.getText().toString())) {
                openFlag = "0";
            }
            intent.putExtra("OPENFLAG", openFlag);
            // SRVPARAM
            String param = "";
            if (!"0".equals(openFlag)) {
                param = StringUtils.substringBefore("" + tvDayTransfer.getText(), "元");
            }
            intent.putExtra("SRVPARAM", param);
        } else if (servCode.equals(AppHelper.dayReceiverType)) {
            // 单笔收款
            intent.putExtra("SINGLERECEIVERSTATU", StringUtils.substringBefore("" + tvSingleReceive.getText(), "元"));
            // OPENFLAG
            String openFlag = "1";
            // The daily-receipt code reads tvDayReceive for its own flag and sends the
            // single-receipt text as its partner; the single-receipt branch below does the
            // reverse.
            if (UNSET.equals(tvDayReceive.getText().toString())) {
                openFlag = "0";
            }
            intent.putExtra("OPENFLAG", openFlag);
            // SRVPARAM
            String param = "";
            if (!"0".equals(openFlag)) {
                param = StringUtils.substringBefore("" + tvDayReceive.getText(), "元");
            }
            intent.putExtra("SRVPARAM", param);
        } else if (servCode.equals(AppHelper.singleReceiverType)) {
            // 日累计收款
            intent.putExtra("DAYRECEIVERSTATU", StringUtils.substringBefore("" + tvDayReceive.getText(), "元"));
            // OPENFLAG
            String openFlag = "1";
            if (UNSET.equals(tvSingleReceive.getText().toString())) {
                openFlag = "0";
            }
            intent.putExtra("OPENFLAG", openFlag);
            // SRVPARAM
            String param = "";
            if (!"0".equals(openFlag)) {
                param = StringUtils.substringBefore("" + tvSingleReceive.getText(), "元");
            }
            intent.putExtra("SRVPARAM", param);
        } else if ("117".equals(servCode)) {
            // OPENFLAG
            String openFlag = "1";
            // The three quota codes send no partner value, only their own flag and the amount
            // before 元, e.g. "20000元" gives "20000".
            if (UNSET.equals(tvRelInsurance.getText().toString())) {
                openFlag = "0";
            }
            intent.putExtra("OPENFLAG", openFlag);
            // SRVPARAM
            String param = "";
            if (!"0".equals(openFlag)) {
                param = StringUtils.substringBefore("" + tvRelInsurance.getText(), "元");
            }
            intent.putExtra("SRVPARAM", param);
        } else if ("118".equals(servCode)) {
            // OPENFLAG
            String openFlag = "1";
            if (UNSET.equals(tvOnLineInsurance.getText().toString())) {
                openFlag = "0";
            }
            intent.putExtra("OPENFLAG", openFlag);
            // SRVPARAM
            String param = "";
            if (!"0".equals(openFlag)) {
                param = StringUtils.substringBefore("" + tvOnLineInsurance.getText(), "元");
            }
            intent.putExtra("SRVPARAM", param);
        } else if ("119".equals(servCode)) {
            // OPENFLAG
            String openFlag = "1";
            if (UNSET.equals(tvNonLineInsurance.getText().toString())) {
                openFlag = "0";
            }
            intent.putExtra("OPENFLAG", openFlag);
            // SRVPARAM
            String param = "";
            if (!"0".equals(openFlag)) {
                param = StringUtils.substringBefore("" + tvNonLineInsurance.getText(), "元");
            }
            intent.putExtra("SRVPARAM", param);
        }
        // No result is requested. The values here are refreshed by the query in onResume when this
        // activity comes back, not by a returned result.
        intent.setClass(this, BraviBexSettingActivity.class);
        startActivity(intent);
    }
}
