/*
 * Final input step of password recovery: the user types the new password twice plus a verification
 * code, and ForgetPasswordSubmitListener handles the submit button. The reset itself is sent only
 * from handleResponse, after a successful "CommonBusiness.GetK3" reply. That branch builds a key
 * from Key1 and Key2, stores it on UserSession, then calls setMobileLoginPassword with MD5 hex
 * digests of both passwords. A successful setMobileLoginPassword reply then opens step four with
 * the mobile number.
 */
package com.dorlero.mc_android.activity.forgetpassword;

import android.content.Intent;
import android.os.Bundle;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.LoginFormEditText;
import com.dorlero.mc_android.view.TitleBarView;

import app.core.common.business.ForgetPasswordBusiness;
import app.core.common.component.watcher.InputTextWatcher;
import crypto2.CryptoUtil;
import app.core.common.listener.forgetpassword.ForgetPasswordSubmitListener;
import app.net.ApiResponse;
import androidx.media.UserSession;
import app.util2.StringUtils2;
import app.util2.ResultCode;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPasswordStepThreeNewActivity extends BaseActivity {
    /**
     * Created once in onCreate and reused for the reset request sent from handleResponse.
     */
    public ForgetPasswordBusiness resetRequest = null;                 // 重置密码请求
    public LoginFormEditText newPasswordInput = null;                 // 设置新的登录密码
    public LoginFormEditText confirmPasswordInput = null;     // 密码第二个输入框
    public LoginFormEditText verifyCodeInput = null;
    public String mobile = null;
    /**
     * CODE and MOBILE from the previous step, each replaced by an empty string when absent. The
     * Intent must carry extras, because the Bundle is used unchecked.
     */
    public String verifyCode = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgetpassword_step_three);


        // 接收传过来的值
        Bundle bundle = getIntent().getExtras();
        verifyCode = bundle.getString("CODE") != null ? bundle.getString("CODE") : "";
        mobile = bundle.getString("MOBILE") != null ? bundle.getString("MOBILE") : "";

        resetRequest = new ForgetPasswordBusiness(this);

        // 标题
        TitleBarView titleBarView = (TitleBarView) findViewById(R.id.titlebar);
        titleBarView.setTitle("设置登录密码");

        findViewById(R.id.btn_submit).setOnClickListener(new ForgetPasswordSubmitListener(this));

        newPasswordInput = (LoginFormEditText) findViewById(R.id.new_login_password);
        confirmPasswordInput = (LoginFormEditText) findViewById(R.id.confirm_password);
        verifyCodeInput = (LoginFormEditText) findViewById(R.id.verifier);

        newPasswordInput.editText.addTextChangedListener(new InputTextWatcher(newPasswordInput.getEditText()));
        confirmPasswordInput.editText.addTextChangedListener(new InputTextWatcher(confirmPasswordInput.getEditText()));
    }

    @Override
    public void handleResponse(Object no_instence, ResultCode dialogMode) {
        try {
            if (!(no_instence instanceof ApiResponse)) {
                return;
            }

            ApiResponse result = (ApiResponse) no_instence;
            JSONObject obj = result.body;

            // 成功的情况
            if (ApiResponse.isStatus1000Or1001(obj)) {
                if ("ForgetPasswordBusiness.setMobileLoginPassword".equals(result.message)) {
                    // 设置成功，进入完成画面
                    Intent intent = new Intent();
                    // putExtra stores MOBILE in the Intent's extras, where step four reads it back
                    // through getExtras().
                    intent.putExtra("MOBILE", mobile);
                    intent.setClass(this, ForgetPasswordStepFourActivity.class);
                    ForgetPasswordStepThreeNewActivity.this.startActivity(intent);

                } else if ("CommonBusiness.GetK3".equals(result.message)) {
                    JSONObject resultObject = obj.getJSONObject("result");
                    // 设置Session
                    String sessionKey = StringUtils2.buildKey(resultObject.getString("Key1"), resultObject.getString("Key2"));
                    // Stored on the UserSession singleton before the reset request below is built.
                    UserSession.getInstance().a = sessionKey;
                    try {
                        // 登录密码
                        String loginpassword = newPasswordInput.getText();
                        // 确认登录密码
                        String confirmLoginPassword = confirmPasswordInput.getText();
                        // 验证码
                        String verifier = verifyCodeInput.getText().trim();

                        // 发送设置密码请求
                        resetRequest.setMobileLoginPassword(mobile,
                                CryptoUtil.md5Hex(loginpassword),
                                CryptoUtil.md5Hex(confirmLoginPassword),
                                verifyCode, verifier );
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
            // 失败的情况
            else {
                // A missing "msg" throws here, and the empty catch below drops that and any other
                // exception without showing anything.
                sendHandlerMessage(obj.getString("msg"), ResultCode.SHOW_DIALOG);
            }
        } catch (Exception err) {
        }
    }
}
