/*
 * Handles the verification-code step of a credit transfer whose details come from the static
 * transferInfo map, filled before launch. onCreate wires the send and confirm buttons and at once
 * requests a code through checkStockCustInfo. handleResponse branches on the reply's message name:
 * a sent code starts a 100-second countdown, and a CheckVerifyCode success opens a
 * transfer-password dialog. The CreditTransferCheckStockCustInfoByNo reply dismisses that dialog
 * and calls doTransfer, which sends creditProtocolTransfer. Its success opens
 * DeptQualariaSuccActivity with the returned IDs and the serialized map, then finishes. Failures
 * show a toast or a popup, each popup with its own ValideCodeDialogListener variant.
 */
package com.dorlero.mc_android.activity.common;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.media.UserSession;

import app.api.CreditRequests;
import app.listener.DialogClickListener;
import app.net.ApiResponse;
import app.util2.ResultCode;
import app.util2.SafeJsonObject;
import app.util2.StringUtils2;

import codeverify.ValideCodeClickListener;
import codeverify.ValideCodeDialogListener;

import com.google.android.material.datepicker.TradePwdDialogBuilder;
import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.debtQualaria.DeptQualariaSuccActivity;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.CodeCountDownTimer;
import com.dorlero.mc_android.view.ConfirmDialog;
import com.dorlero.mc_android.view.TitleBarView;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ValideCodeActivity extends BaseActivity  {

    // 验证码输入框
    public EditText codeInput = null;

    // 验证码按钮显示
    public Button sendCodeButton = null;
    public Button countdownText = null;

    /**
     * Replaced by a new timer each time a code is sent successfully.
     */
    public CodeCountDownTimer codeCountDownTimer;
    //转让信息
    public static final HashMap transferInfo = new HashMap();
    //获取验证码
    public CreditRequests checkBusiness = null;

    public CreditRequests transferBusiness=null;

    public String phoneNumber = "";

    /**
     * Static flag passed with every code request in checkStockCustInfo.
     */
    public static String sourceFlag = "";

    /**
     * String.valueOf turns a missing "FROM" entry into the text "null".
     */
    public String fromValue = null;

    /**
     * Holds the transfer confirm dialog so the later check reply can dismiss it.
     */
    public ConfirmDialog dialog;

    public Button confirmButton = null;

    public Button causeButton = null;


    @Override
    public final void handleResponse(Object payload, ResultCode resultCode) {
        try {
            if (payload instanceof ApiResponse) {
                ApiResponse apiResponse = (ApiResponse) payload;

                JSONObject body = apiResponse.body;
                // 成功
                if (ApiResponse.isStatus1000Or1001(body)) {

                    // The body is expected to be a SafeJsonObject; any other type throws here and
                    // is caught below.
                    SafeJsonObject result = ((SafeJsonObject) body).getSafeJsonObject("result");

                    if ("CommonBusiness.GetYanZhengMa".equals(apiResponse.message)) {
                        handleSendCode(apiResponse);
                    } else if ("CommonBusiness.CheckVerifyCode".equals(apiResponse.message)) {
                        // 弹出对话框
                        showTransferConfirm();
                    } else if ("DeptQualariaBusiness.CreditTransferCheckStockCustInfoByNo".equals(apiResponse.message)) {
                        if(dialog!=null){
                            dialog.dismiss();
                        }
                        Boolean isAuthed = ApiResponse.isStatus1000Or1001(body);
                        // 效验是否授权
                        doTransfer(isAuthed);
                    }else if("DeptQualariaBusiness.creditProtocolTransfer".equals(apiResponse.message)){
                        Intent intent = new Intent();
                        // The whole transfer map travels to the success screen as a JSON string
                        // under "DATA".
                        String strDataMap = StringUtils2.toJsonString(transferInfo);
                        // String.valueOf turns missing ID or INCUSTID values into the text "null",
                        // while getString throws when AUTOACCEPT is missing.
                        intent.putExtra("SIGNID", String.valueOf(result.get("ID")));
                        intent.putExtra("INCUSTID", String.valueOf(result.get("INCUSTID")));
                        intent.putExtra("AUTOACCEPT", result.getString("AUTOACCEPT"));
                        intent.putExtra("DATA", strDataMap);
                        intent.setClass(ValideCodeActivity.this, DeptQualariaSuccActivity.class);
                        startActivity(intent);
                        // Finishing removes this screen, so going back from the success screen
                        // skips the code step.
                        finish();
                    }else if ("DeptQualariaBusiness.insertDealRecord".equals(apiResponse.message)) {
                        showPopupMessage("债权转让提交成功",new ValideCodeDialogListener(ValideCodeActivity.this,2));
                    }
                } else {
                    if ("CommonBusiness.CheckVerifyCode".equals(apiResponse.message)) {
                        // A wrong or expired code is reported in a popup rather than a toast.
                        showPopupMessage("验证码不正确或已过期，请重新输入",new ValideCodeDialogListener(ValideCodeActivity.this,3));
                    } else if ("DeptQualariaBusiness.creditProtocolTransfer".equals(apiResponse.message)) {
                        // Only subCode "1500" gets a popup; any other transfer failure shows its
                        // msg as a toast.
                        if("1500".equals(body.getString("subCode"))){
                            showPopupMessage(body.getString("msg"),new ValideCodeDialogListener(ValideCodeActivity.this,4));
                        }else {
                            showMessage(body.getString("msg"));
                        }
                    } else if ("DeptQualariaBusiness.CreditTransferCheckStockCustInfoByNo".equals(apiResponse.message)) {
                        showPopupMessage(body.getString("msg"),new ValideCodeDialogListener(ValideCodeActivity.this,5));
                    } else if ("DeptQualariaBusiness.creditProtocolTransfer".equals(apiResponse.message)) {
                        showPopupMessage(body.getString("msg"),new ValideCodeDialogListener(ValideCodeActivity.this,6));
                    }else if ("DeptQualariaBusiness.insertDealRecord".equals(apiResponse.message)) {
                        showPopupMessage(body.getString("msg"),new ValideCodeDialogListener(ValideCodeActivity.this,0));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 弹出对话框，提示债权转让
     */
    public final void showTransferConfirm() {
        // toString throws on any missing key; since this runs from handleResponse, the catch there
        // stops the dialog from showing.
        HashMap dataMap = ValideCodeActivity.transferInfo;
        String crdCode = dataMap.get("CRDCODE").toString();
        String custId = UserSession.getInstance().getCustId();
        String loginName = UserSession.getInstance().getUserNo();
        String ticket = UserSession.getInstance().getCustName();
        String transferAmount = dataMap.get("TRANSFERAMOUNT")
                .toString();
        String inCustNo = dataMap.get("INCUSTNO").toString();
        String inCustName = dataMap.get("INCUSTNAME").toString();
        String price=dataMap.get("PRICE").toString();
        String isDifu = dataMap.get("ISDIFU").toString();
        // For example, amount 1000, name A and number 001 give "确认将 1000元 债权转让给A(001) ？".
        String msg = "确认将 " + transferAmount + "元 债权转让给" + inCustName + "(" + inCustNo + ") ？";
        TradePwdDialogBuilder builder = new TradePwdDialogBuilder(ValideCodeActivity.this, 1);
        // 设置对话框提示文本和确认取消按钮
        builder.message = msg;
        builder.prompt = "请输入转让密码";
        DialogClickListener listener = new DialogClickListener(this, builder, 3);
        builder.confirmText = "转让"; // 确定按钮
        builder.confirmListener = listener;
        ValideCodeDialogListener cancelListener = new ValideCodeDialogListener(ValideCodeActivity.this,1);
        builder.cancelText = "取消"; // 取消按钮
        builder.cancelListener = cancelListener;
        // Stored in the field so the CreditTransferCheckStockCustInfoByNo reply can dismiss it.
        dialog = builder.create();
        dialog.show();
        // 获取确认按钮
        causeButton = (Button) dialog.findViewById(R.id.btn_right);
    }

    /**
     * 债权转让
     */
    public final void doTransfer(Boolean isAuthed) {
        // A false value only shows a toast, and no transfer request is sent.
        if (!isAuthed) {
            showMessage("验证错误");
        } else {
            HashMap dataMap = ValideCodeActivity.transferInfo;
            // String.valueOf turns missing keys into "null", toString throws on missing keys
            // outside the try below, and nullToEmpty gives empty strings for the optional order,
            // scene and shop keys.
            String crdCode = String.valueOf(dataMap.get("CRDCODE"));
            String custId = UserSession.getInstance().getCustId();
            String loginName = UserSession.getInstance().getUserNo();
            String transferAmount = String.valueOf(dataMap.get("TRANSFERAMOUNT"));
            String inCustNo = String.valueOf(dataMap.get("INCUSTNO"));
            String tfMsg = String.valueOf(dataMap.get("TRANSFERORMSG"));
            String inCustName = String.valueOf(dataMap.get("INCUSTNAME"));
            String ticket = UserSession.getInstance().getCustName();
            String crdId = String.valueOf(dataMap.get("CRDID"));
            String buyDate = String.valueOf(dataMap.get("BACKBUYDATE"));
            String orgName = String.valueOf(dataMap.get("ORGNAME"));
            String price=dataMap.get("PRICE").toString();
            String isDifu = dataMap.get("ISDIFU").toString();
            String feeType = dataMap.get("FEETYPE").toString();
            String fee = dataMap.get("FEE").toString();
            String crdFeeNoInterest =dataMap.get("CRDFEENOINTEREST").toString();
            String ordId = StringUtils2.nullToEmpty(dataMap.get("ORDERID"));
            String sceneId = StringUtils2.nullToEmpty(dataMap.get("SCENEID"));
            String shop = StringUtils2.nullToEmpty(dataMap.get("SHOP"));
            String feeCounter = String.valueOf(dataMap.get("FEEPAYER"));
            String jkje = String.valueOf(dataMap.get("STTLTYPECOUNT"));
            // Only exceptions raised while sending the request are turned into the "转让失败!" toast.
            try {
                transferBusiness.creditProtocolTransfer(crdCode, custId, loginName,
                        transferAmount, inCustNo, tfMsg, inCustName, ticket, crdId,
                        buyDate, orgName,price,isDifu,feeType,StringUtils2.nullToEmpty(fee),
                        crdFeeNoInterest,ordId,sceneId,shop,feeCounter,jkje);
            } catch (Exception e) {
                showMessage("转让失败!");
            }
        }
    }

    public final void handleSendCode(ApiResponse apiResponse) throws JSONException {
        JSONObject result = apiResponse.body.getJSONObject("result");
        // An ERRORMSG inside a successful result is still treated as an error, and no countdown
        // starts.
        if ("CommonBusiness.GetYanZhengMa".equals(apiResponse.message)) {
            if (result.has("ERRORMSG")) {
                String errorMsg = result.get("ERRORMSG").toString();
                showMessage(errorMsg);
            } else {
                Resources res = getBaseContext().getResources();
                Drawable rightSelected = res.getDrawable(R.drawable.corners_bg_gray);
                Drawable leftUnselected = res.getDrawable(R.drawable.sendcode_third);
                // The send button is greyed out before the countdown takes it over.
                sendCodeButton.setBackgroundDrawable(leftUnselected);
                sendCodeButton.setTextColor(Color.parseColor("#999999"));
                // 100 * 1000 ms is a 100-second countdown.
                codeCountDownTimer = new CodeCountDownTimer(100 * 1000);
                // The timer gets both the send button and the countdown button, so it can drive
                // them during the countdown.
                codeCountDownTimer.getCodeButton = sendCodeButton;
                codeCountDownTimer.countdownText = countdownText;
                codeCountDownTimer.start();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_valide_credit);
        super.onCreate(savedInstanceState);
        TitleBarView titleBarView = (TitleBarView) findViewById(R.id.title_bar_view);
        titleBarView.setTitle("填写验证码");

        // Two request objects with different tags; their replies are told apart by message name in
        // handleResponse.
        checkBusiness = new CreditRequests(this, 0);
        transferBusiness = new CreditRequests(this, 11);
        // 电话号码
        phoneNumber = UserSession.getInstance().getMobile();
        TextView phoneText = (TextView) findViewById(R.id.tv_phone_number);
        phoneText.setText(phoneNumber);

        TextView localAreaText = (TextView) findViewById(R.id.tv_local_area);
        localAreaText.setText(Html.fromHtml(getString(R.string.txt_local_area)));

        this.codeInput = (EditText) findViewById(R.id.et_vcode);

        // 获取验证码按钮
        this.sendCodeButton = (Button) findViewById(R.id.btn_send_proof_code);
        // 获取显示倒计时按钮
        this.countdownText = (Button) findViewById(R.id.btn_code_count_down);


        this.confirmButton = (Button) findViewById(R.id.btn_confirm);

        fromValue = String.valueOf(transferInfo.get("FROM"));

        //点击获取验证码按钮
        sendCodeButton.setOnClickListener(new ValideCodeClickListener(this,0));
        //点击下一步按钮
        findViewById(R.id.btn_confirm).setOnClickListener(new ValideCodeClickListener(this,1));

        // A code is requested as soon as the screen opens, without a button press.
        checkStockCustInfo();
    }


    /**
     * Despite its name, this sends the verification code request for the session phone, using
     * sourceFlag, the transfer amount and CRDCODE.
     */
    public final void checkStockCustInfo() {

        // 获取验证码
        HashMap dataMap = ValideCodeActivity.transferInfo;
        // Both keys must be present in transferInfo, since toString throws when one is missing.
        String crdCode = dataMap.get("CRDCODE").toString();
        String transferAmount = dataMap.get("TRANSFERAMOUNT")
                .toString();
        try {
            checkBusiness.sendCrdVerifyCode(phoneNumber,
                    sourceFlag, transferAmount, crdCode);
        } catch (JSONException e) {
            // A JSONException while building the request is only printed, so no code is sent and
            // the countdown does not start.
            e.printStackTrace();
        }
    }
}
