/*
 * Verification-code screen shared by several flows, which one chosen by the TYPE extra. onCreate
 * reads MOBILE, CODE, MOBILECOUNT, CUSTNOLIST and TYPE, wires the send and next buttons to
 * ResetPwdStep02ClickListener states 0 and 1, and requests an SMS code at once. After a successful
 * code send, handleResponse starts a countdown. After CheckVerifyCode it branches on verifyType:
 * "3" opens ResetpwdNotAuthedStep03Activtiy, "5" opens EditPasswordActivity, and "6" calls
 * cancelAccountR1. A successful CancelAccountR1 reply ends in a popup.
 */
package com.dorlero.mc_android.activity.reset;

import app.dialogclick.ActionClickListener;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.api.CreditRequests;
import app.net.ApiResponse;
import app.resetPwd.listeners.ResetPwdStep02ClickListener;
import app.util2.ResultCode;
import app.util2.StringUtils2;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.editPassword.EditPasswordActivity;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.CodeCountDownTimer;
import com.dorlero.mc_android.view.TitleBarView;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetpwdNotAuthedStep02Activtiy extends BaseActivity {
    public static final int DEFAULT_STATE = 0x0;//默认状态
    /**
     * In this file accountRequest is used only for cancelAccountR1, while smsRequest sends the
     * code.
     */
    public CreditRequests accountRequest;
    public String verifyType = "";//验证码的类型

    public EditText codeInput = null;

    public Button sendCodeButton = null;

    public Button resendButton = null;
    // Request
    public CreditRequests smsRequest = null;
    // Intent携带的数据
    public String mobile = "";
    public String verifyCode = "";
    public Boolean agreed = false;

    public String mobileCount = "";
    /**
     * Taken from the CUSTNOLIST extra and passed on unchanged to step 03.
     */
    public List custNoList = new ArrayList<>();

    public final String bizType = "";//短信验证码类型
    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_get_code_layout);

        mobile = getIntent().getStringExtra("MOBILE");

        verifyCode = getIntent().getStringExtra("CODE");

        mobileCount = getIntent().getStringExtra("MOBILECOUNT");
        // getSerializableExtra returns null when the extra is absent, and the null is then passed
        // on as it is.
        custNoList = (List) getIntent().getSerializableExtra("CUSTNOLIST");
        verifyType = getIntent().getStringExtra("TYPE");

        accountRequest = new CreditRequests(this, 13);
        TitleBarView tb = (TitleBarView) findViewById(R.id.tb_regist_main_title);

        tb.setTitle("填写验证码");

        smsRequest = new CreditRequests(this, 0);

        TextView mobileText = (TextView) findViewById(R.id.tv_get_code_mobile_value);

        mobileText.setText(mobile);

        TextView codeHintText = (TextView) findViewById(R.id.tv_get_code_hint);
        DecimalFormat decimalFormat = StringUtils2.decimalFormat;
        codeHintText.setText(Html.fromHtml(getString(R.string.get_code_hint)));

        codeInput = (EditText) findViewById(R.id.et_code);

        sendCodeButton = (Button) findViewById(R.id.btn_send_code);

        resendButton = (Button) findViewById(R.id.btn_resend_code);

        sendCodeButton.setOnClickListener(new ResetPwdStep02ClickListener(this, DEFAULT_STATE));

        View nextBtn = this.findViewById(R.id.btn_reset_notreg_step02_next);

        ResetPwdStep02ClickListener nextClickListener = new ResetPwdStep02ClickListener(this, 1);

        nextBtn.setOnClickListener(nextClickListener);

        // send verifyCode
        try {
            // The code is requested as soon as the screen opens, and handleSendCode handles the
            // reply. A JSONException is printed and no code is sent.
            smsRequest.sendVerifyCode(mobile, verifyType,bizType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理服务器返回数据
     */
    @Override
    public final void handleResponse(Object response, ResultCode resultCodeType) {

        try {
            if ((response instanceof ApiResponse)) {
                ApiResponse result = (ApiResponse) response;
                JSONObject body = result.body;
                if (ApiResponse.isStatus1000Or1001(body)) {
                    if ("CommonBusiness.GetYanZhengMa".equals(result.message)) {
                        // 获取短信验证码
                        this.handleSendCode(result);
                    }else if ("CommonBusiness.CheckVerifyCode".equals(result.message)) {
                        if ("3".equals(verifyType)) {
                            Intent intent = new Intent();
                            intent.putExtra("MOBILE", mobile);
                            // verifyCode is the field set from the CODE extra in onCreate, not the
                            // text in codeInput.
                            intent.putExtra("CODE", verifyCode);
                            intent.putExtra("MOBILECOUNT", mobileCount);
                            intent.putExtra("CUSTNOLIST", (Serializable) custNoList);
                            intent.setClass(this, ResetpwdNotAuthedStep03Activtiy.class);
                            startActivity(intent);
                        } else if ("5".equals(verifyType)) {
                            Intent intent = new Intent();
                            intent.setClass(this, EditPasswordActivity.class);
                            // PWDTYPE "5" is the only extra given to EditPasswordActivity. The
                            // mobile number and code are not passed on.
                            intent.putExtra("PWDTYPE", "5");
                            startActivity(intent);
                        } else if ("6".equals(verifyType)) {
                            accountRequest.cancelAccountR1();
                        }
                    }else if ("LoginBusiness.CancelAccountR1".equals(result.message)) {
                        // This ActionClickListener comes from app.dialogclick, unlike the one from
                        // app.creditor.listener used for the failed code send below.
                        showPopupMessage("账户销户成功", new ActionClickListener(3, this));
                    }
                } else {
                    if ("CommonBusiness.GetYanZhengMa".equals(result.message)) {
                        // 获取短信验证码
                        showPopupMessage(body.getString("msg"), new app.creditor.listener.ActionClickListener(19, this));
                    }else {
                        showMessage(body.getString("msg"));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after every response, including exceptions and non-ApiResponse objects, so the next
        // button always ends up enabled.
        View nextBtn = this.findViewById(R.id.btn_reset_notreg_step02_next);
        nextBtn.setEnabled(true);
    }

    /**
     * 处理获取验证码结果，成功时开始倒计时
     *
     * @param result
     * @throws JSONException
     */
    public final void handleSendCode(ApiResponse result) throws JSONException {
        // getJSONObject throws if result is absent. The exception reaches handleResponse's catch,
        // and no countdown starts.
        JSONObject jo = result.body.getJSONObject("result");
        if ("CommonBusiness.GetYanZhengMa".equals(result.message)) {
            // An ERRORMSG inside result is shown instead of starting the countdown, even though
            // the status was accepted as success.
            if (jo.has("ERRORMSG")) {
                showMessage(jo.get("ERRORMSG").toString());
            } else {

                CodeCountDownTimer timer = new CodeCountDownTimer(100000L);

                // Both buttons are attached to the timer before start() is called.
                timer.getCodeButton = sendCodeButton;
                timer.countdownText = resendButton;

                timer.start();
            }
        }
    }
}
