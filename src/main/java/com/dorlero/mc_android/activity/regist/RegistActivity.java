/*
 * Verifies a phone number before registration and then sends the user to step two. onCreate sets
 * up the code bar and reads "source" and "MOBILE" from the intent. handleResponse links the
 * requests in order: when the code check succeeds, a phone-exists check is sent, and its RESULT
 * goes to handlePhoneStatus. That method either asks for confirmation or goes on to
 * Regist_StepTwoActivity with registerParams. The back key chooses its target from source.
 */
package com.dorlero.mc_android.activity.regist;

import app.api.RequestSender;
import app.creditor.listener.ActionClickListener;
import app.listeners.RegistDialogClickListener;
import app.listeners.RegistVerifyClickListener;
import app.net.ApiResponse;
import app.util2.ApiUrls;
import app.util2.ResultCode;
import net.gartania.RegistBusiness;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ImageView;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.login.LoginActivity;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;
import com.dorlero.mc_android.view.ValideCodeBar;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistActivity extends BaseActivity {

    public ValideCodeBar codeBar = null;
    public ImageView titleBack = null;
    public static final int resultCode = 0;

    /**
     * Set from the "source" intent extra and compared only in onKeyDown.
     */
    public String source = "";
    /**
     * Passed to step two as "param"; goToStepTwo adds PHONENUMBER to it.
     */
    public final HashMap registerParams = new HashMap();

    @Override
    public final void handleResponse(Object response, ResultCode errorInfo) {
        try {
            if (response instanceof ApiResponse) {
                ApiResponse res = (ApiResponse) response;
                JSONObject body = res.body;
                if (ApiResponse.isStatus1000Or1001(body)) {
                    // Code-request replies go straight to the code bar.
                    if ("CommonBusiness.GetYanZhengMa".equals(res.message)) {
                        codeBar.onCodeResponse(res);
                    }
                    else if("RegistBussiness.checkPhoneExist".equals(res.message)) {
                        handlePhoneStatus(body.getJSONObject("result").getString("RESULT"));
                    }
                    else if ("CommonBusiness.CheckVerifyCode".equals(res.message)) {
                        String mobile = codeBar.getMobileNum().trim();
                        RequestSender sender = new RegistBusiness(this, 0);
                        try {
                            JSONObject requestBody = new JSONObject();
                            requestBody.put("MOBILE", mobile);
                            sender.sendSimpleRequest(requestBody, ApiUrls.lookupCode("URL_RegCheckPhoneExist"),
                                    "RegistBussiness.checkPhoneExist", false, false);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }else {
                    if ("CommonBusiness.CheckVerifyCode".equals(res.message)) {
                        // A failed code check runs the timer's finish handling at once, ending the
                        // countdown early.
                        codeBar.timer.onFinish();
                    }
                    // A body without "msg" gets a generic server-failure text.
                    String msg = body.has("msg") ? body.getString("msg") : "请求服务器失败";
                    showMessage(msg);
                }
            } else {
                showMessage("请求服务器失败");
            }
        } catch (Exception e) {
            // Parsing errors, such as a missing result or RESULT, end in a popup whose listener
            // has index 15.
            e.printStackTrace();
            showPopupMessage("请求失败,请稍后再试!", new ActionClickListener(15, this));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.regist);

        // Clears the shared idle handler's flag each time this screen is created.
        BaseActivity.idleHandler.idleHandled = false;

        final TitleBarView tv = this.findViewById(R.id.ID_TOP_BAR);
        tv.setTitle("验证手机号");
        titleBack = (ImageView) tv.findViewById(R.id.iv_close);

        EditText mobEditText = (EditText) findViewById(R.id.et_input_mobile);
        codeBar = (ValideCodeBar) findViewById(R.id.vcb_verify_code);
        codeBar.setShowMobile(true);
        codeBar.init();
        codeBar.setType("0");

        // When the extra is absent, source becomes null.
        this.source = getIntent().getStringExtra("source");
        mobEditText.setText(getIntent().getStringExtra("MOBILE"));

        titleBack.setOnClickListener(new RegistVerifyClickListener(this, 0));
        this.findViewById(R.id.button_next).setOnClickListener(new RegistVerifyClickListener(this, 1));
    }

    /**
     * RESULT "0", "2" and "3" each open a confirm dialog with its own listener index, 0, 1 or 2,
     * and no cancel callback. Any other value, null included, for example "1", goes straight to
     * step two.
     */
    public final void handlePhoneStatus(String status) {
        if ("0".equals(status)) {
            showDialogWithCallback(
                    "您输入的手机号已经被注册，是否继续使用该手机号注册其他会员？"
                    , "继续", "取消",
                    new RegistDialogClickListener(this,  0), null);
        } else if ("2".equals(status)) {
            showDialogWithCallback(
                    "手机号已被其他债权账户绑定，是否继续使用该手机号注册其他会员？"
                    , "继续", "取消",
                    new RegistDialogClickListener(this, 1), null);
        } else if ("3".equals(status)) {
            showDialogWithCallback(
                    "该手机号码已被注册，但实名认证未完成，是否登录继续实名认证？"
                    , "继续", "取消",
                    new RegistDialogClickListener(this, 2), null);
        } else {
            goToStepTwo();
        }
    }

    public final void goToStepTwo() {
        Intent intent = new Intent();
        // The trimmed number from the code bar is stored as PHONENUMBER, overwriting any earlier
        // value if this runs again.
        String mobile = codeBar.getMobileNum().trim();
        this.registerParams.put("PHONENUMBER", mobile);

        Bundle bundle = new Bundle();
        bundle.putSerializable("param", this.registerParams);
        intent.putExtras(bundle);
        intent.setClass(this, Regist_StepTwoActivity.class);
        this.startActivity(intent);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back from LoginActivity or ForgetPasswordStepOneNewActivity reopens the login screen;
        // from MainActivity it only finishes. Every case finishes before the key is passed to
        // super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            if (this.source.equals("MainActivity")) {
            } else if (this.source.equals("LoginActivity")) {
                intent.setClass(this, LoginActivity.class);
                this.startActivity(intent);
            }
            if (this.source.equals("ForgetPasswordStepOneNewActivity")) {
                intent.setClass(this, LoginActivity.class);
                this.startActivity(intent);
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

}
