/*
 * Lets a logged-in user reset the receiving password by SMS. The entered ID number is checked
 * against customer data fetched from the server, then a verification code is sent to the reserved
 * phone, and an accepted code opens EditPasswordActivity. Every server reply arrives in
 * handleResponse and is routed by apiResponse.message, so each request's method name must match a
 * branch there. sentPhone and countDownTimer are set together when a code-send reply succeeds, and
 * submitReset refuses to check a code until that has happened.
 */
package com.dorlero.mc_android.activity.editPassword;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.media.UserSession;

import app.api.CreditRequests;
import app.net.ApiResponse;
import app.password.click.ResetTradePwdByMsgClickListener;
import app.util2.ApiUrls;
import app.util2.ResultCode;
import app.util2.StringUtils2;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.ResendCountDownTimer;
import com.dorlero.mc_android.view.TitleBarView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ui.TextUtil;

public class ResetTradePwdByMsgActivity extends BaseActivity {

    public EditText       etIdNo;
    public EditText       etPhone;
    public EditText       etVerifyCode;
    public TextView       btnGetCode;

    /**
     * custInfoRequest fetches customer data and resetRequest sends and checks SMS codes; replies
     * to both are told apart in handleResponse only by their message name.
     */
    public CreditRequests custInfoRequest = null;
    public CreditRequests resetRequest    = null;
    /**
     * Assigned only when a code-send reply succeeds, so it stays null until then.
     */
    public ResendCountDownTimer countDownTimer = null;

    // Phone number the last verification code was sent to.
    public String sentPhone    = "";
    /**
     * After the ID number matches, this chooses between checking the entered code (true) and
     * sending a new one (false); it starts as false.
     */
    public boolean codeVerified = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_trade_pwd_by_msg);

        custInfoRequest = new CreditRequests(this, 13);
        resetRequest    = new CreditRequests(this, 0);

        TitleBarView titlebarView = (TitleBarView) findViewById(R.id.titlebar_view);
        titlebarView.setTitle("重置受让密码");

        TextView tvCompanyName = (TextView) findViewById(R.id.tv_companyName);
        TextView tvAccount     = (TextView) findViewById(R.id.tv_account);
        etIdNo                 = (EditText) findViewById(R.id.et_idNo);
        etPhone                = (EditText) findViewById(R.id.et_phone);
        etVerifyCode           = (EditText) findViewById(R.id.et_verifyCode);
        btnGetCode             = (TextView) findViewById(R.id.btn_getCode);

        tvCompanyName.setText(UserSession.getInstance().getUserNo());
        tvAccount.setText(UserSession.getInstance().getCustName());

        btnGetCode.setOnClickListener(new ResetTradePwdByMsgClickListener(this, 0));
        findViewById(R.id.btn_ok).setOnClickListener(new ResetTradePwdByMsgClickListener(this, 1));
    }

    /**
     * Checks stop at the first failure and focus the offending field. The phone must equal
     * UserSession.getInstance().getMobile() exactly as a string, so format checks alone are not enough.
     */
    public static boolean checkInput(ResetTradePwdByMsgActivity activity) {
        String idNo = TextUtil.textOf(activity.etIdNo);
        String phone = TextUtil.textOf(activity.etPhone);
        if (StringUtils2.isEmpty(idNo)) {
            activity.showMessage("请输入证件号码");
            activity.etIdNo.requestFocus();
            return false;
        }
        if (StringUtils2.isEmpty(phone)) {
            activity.showMessage("请输入手机号码");
            activity.etPhone.requestFocus();
            return false;
        }
        if (!StringUtils2.isValidPhone(phone)) {
            activity.showMessage("请输入正确的手机号码");
            activity.etPhone.requestFocus();
            return false;
        }
        if (!UserSession.getInstance().getMobile().equals(phone)) {
            activity.showMessage("您输入的手机号与系统预留的信息不一致");
            activity.etPhone.requestFocus();
            return false;
        }
        return true;
    }

    public final void requestCustInfo() {
        try {
            JSONObject params = new JSONObject();
            params.put("CUSTID", UserSession.getInstance().getCustId());
            // This method name is the string handleResponse matches to route the reply to the
            // ID-number check.
            custInfoRequest.sendRequest(params, ApiUrls.getUrl("URL_getCustInfo"), "LoginBusiness.getCustInfo",
                    false, false, false, false, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void submitReset() {
        String newPhone = TextUtil.textOf(etPhone);
        String code     = TextUtil.textOf(etVerifyCode);

        // sentPhone is set only by a successful code-send reply, so an empty value means no code
        // has been sent yet.
        if (StringUtils2.isEmpty(sentPhone)) {
            showMessage("请先获取短信验证码");
            return;
        }
        // If a code went to one number and the field now holds another, the user must request a
        // new code; textOf here is compared with the trimmed value stored at send time.
        if (!newPhone.equals(sentPhone)) {
            showMessage("手机号码已改变，请重新获取验证码");
            return;
        }
        if (StringUtils2.isEmpty(code)) {
            showMessage("请输入短信验证码");
            return;
        }
        // Codes shorter than four characters, such as 123, are rejected locally without a server
        // call.
        if (code.length() < 4) {
            showMessage("短信验证码不正确或已过期，请重新输入");
            return;
        }
        try {
            // The reply returns as CommonBusiness.CheckVerifyCode and is handled in
            // handleResponse.
            resetRequest.checkVerifyCode(code, newPhone);
        } catch (JSONException e) {
            showMessage("验证码校验失败");
        }
    }

    @Override
    public final void handleResponse(Object response, ResultCode resultCode) {
        try {
            // Replies of any other type are dropped without a message.
            if (!(response instanceof ApiResponse)) {
                return;
            }
            ApiResponse apiResponse = (ApiResponse) response;
            JSONObject body = apiResponse.body;
            // When this check is false, the else branch shows the body's msg instead.
            if (ApiResponse.isStatus1000Or1001(body)) {
                if ("CommonBusiness.GetYanZhengMa".equals(apiResponse.message)) {
                    JSONObject obj = body.getJSONObject("result");
                    // A result carrying ERRORMSG is shown and no countdown starts, so sentPhone
                    // keeps its previous value.
                    if (obj.has("ERRORMSG")) {
                        showMessage(obj.get("ERRORMSG").toString());
                        return;
                    }
                    // A null millisInFuture falls back to 100000 ms, and the timer gets one extra
                    // second, so a server value of 60000 yields a 61000 ms countdown.
                    long ms = obj.isNull("millisInFuture") ? 100000L : Long.parseLong(obj.get("millisInFuture").toString());
                    // Recording the number here lets submitReset detect that the phone field
                    // changed after the code was sent.
                    sentPhone = etPhone.getText().toString().trim();
                    countDownTimer = new ResendCountDownTimer(ms + 1000L);
                    countDownTimer.sendCodeButton = btnGetCode;
                    countDownTimer.start();
                    return;
                }
                if ("CommonBusiness.CheckVerifyCode".equals(apiResponse.message)) {
                    Intent intent = new Intent();
                    intent.setClass(this, EditPasswordActivity.class);
                    // Reached only after the server accepts the code, this is the sole path in
                    // this class to EditPasswordActivity.
                    intent.putExtra("PWDTYPE", "5");
                    startActivity(intent);
                    return;
                }
                if ("LoginBusiness.getCustInfo".equals(apiResponse.message)) {
                    JSONObject object = body.getJSONObject("result");
                    // A missing dataList becomes an empty array, but get(0) on an empty array
                    // throws, and the outer catch only prints the trace.
                    JSONArray array = object.isNull("dataList") ? new JSONArray() : object.getJSONArray("dataList");
                    JSONObject item = (JSONObject) array.get(0);
                    String idNo = etIdNo.getText().toString().trim();
                    String custType = UserSession.getInstance().getUserType();

                    // Type 0 compares against IDNO, type 1 accepts any of three registration
                    // codes, and any other type does nothing.
                    if ("0".equals(custType)) {
                        // A missing IDNO key is treated as an empty expected value.
                        String expect = item.has("IDNO") ? item.getString("IDNO") : "";
                        if (idNo.equals(expect)) {
                            if (codeVerified) {
                                submitReset();
                            } else {
                                resetRequest.sendVerifyCode(etPhone.getText().toString().trim(), "5", "");
                            }
                        } else {
                            showMessage("您输入的证件号码与系统预留的信息不一致");
                            etIdNo.requestFocus();
                        }
                    } else if ("1".equals(custType)) {
                        // getString throws when a key is absent, but || stops at the first match,
                        // so a match on UNITEDCODE never reads the other two keys.
                        if (idNo.equals(item.getString("UNITEDCODE"))
                                || idNo.equals(item.getString("ORGANIZATIONCODE"))
                                || idNo.equals(item.getString("BUSINESSLICENCE"))) {
                            if (codeVerified) {
                                submitReset();
                            } else {
                                resetRequest.sendVerifyCode(etPhone.getText().toString().trim(), "5", "");
                            }
                        } else {
                            showMessage("您输入的证件号码与系统预留的信息不一致");
                            etIdNo.requestFocus();
                        }
                    }
                    return;
                }
            } else {
                // countDownTimer is assigned together with sentPhone, and submitReset checks a
                // code only after sentPhone is set, so on that path the timer exists here.
                if ("CommonBusiness.CheckVerifyCode".equals(apiResponse.message)) {
                    countDownTimer.onFinish();
                }
                showMessage(body.getString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
