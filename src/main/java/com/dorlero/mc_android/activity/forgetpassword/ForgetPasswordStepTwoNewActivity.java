/*
 * Second step of password recovery: shows the mobile number, asks the server for a verification
 * code as soon as the screen opens, and lets the user request another through
 * GetVerifyCodeListener. handleResponse routes successful replies by their message. A
 * GetYanZhengMa reply goes to onGetCodeResult, which either shows the server's ERRORMSG or greys
 * the get-code button and starts a TimeCount. A CheckVerifyCode reply opens step three, passing on
 * unchanged the MOBILE and CODE extras received from step one.
 */
package com.dorlero.mc_android.activity.forgetpassword;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;

import lib.mc.app.data.address.AddressDataLoader;
import app.core.common.listener.forgetpassword.ForgetPasswordStepTwoNextListener;
import app.core.common.listener.forgetpassword.GetVerifyCodeListener;
import app.net.ApiResponse;
import app.util2.StringUtils2;
import app.util2.ResultCode;
import app.core.common.widget.TimeCount;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPasswordStepTwoNewActivity extends BaseActivity {

    public EditText codeInput = null;                                 // 验证码输入框
    public Button getCodeButton = null;                               // 获取验证码按钮
    public Button nextButton = null;                                  // 下一步按钮
    /**
     * Created in onCreate and used there to request the first verification code.
     */
    public AddressDataLoader codeRequest = null;                      // 验证码请求


    public String mobile = "";                            // 注册手机号
    public String placeholder = "";
    public String verifyCode = "";
    public Boolean isCodeSent = false;                          // 验证码已发送


    // 业务代码
    public String bizType = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgetpassword_step2_new);


        // 接收传过来的值
        Bundle bundle = getIntent().getExtras();
        // Missing extras become empty strings; getExtras() itself must not be null.
        mobile = bundle.getString("MOBILE") != null ? bundle.getString("MOBILE") : "";
        verifyCode = bundle.getString("CODE") != null ? bundle.getString("CODE") : "";

        // 标题
        TitleBarView titleBarView = (TitleBarView) findViewById(R.id.titlebar);
        titleBarView.setTitle("填写验证码");
        codeRequest = new AddressDataLoader(this);

        ((TextView)findViewById(R.id.txt_mobile)).setText(mobile);

        ((TextView)findViewById(R.id.txt_placeholder)).setText(StringUtils2.formatText(getString(R.string.txt_placeholder)));

        codeInput = (EditText) findViewById(R.id.et_verifycode);

        getCodeButton = (Button) findViewById(R.id.btn_getcode);
        nextButton = (Button) findViewById(R.id.btn_next);

        getCodeButton.setOnClickListener(new GetVerifyCodeListener(this));

        findViewById(R.id.btn_submit).setOnClickListener(new ForgetPasswordStepTwoNextListener(this));

        // 发送获取验证码请求

        try {
            // Requested right away with the mobile number, "3" and bizType; the reply comes back
            // with the message "CommonBusiness.GetYanZhengMa".
            codeRequest.requestVerifyCode(mobile, "3", bizType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    @Override
    public void handleResponse(Object no_instence, ResultCode dialogMode) {
        try {
            if (no_instence instanceof ApiResponse) {
                ApiResponse result = (ApiResponse) no_instence;
                JSONObject obj = result.body;

                // 成功的情况
                if (ApiResponse.isStatus1000Or1001(obj)) {
                    if ("CommonBusiness.GetYanZhengMa".equals(result.message)) {
                        onGetCodeResult(result);

                    } else if ("CommonBusiness.CheckVerifyCode".equals(result.message)) {
                        // The result object itself is not used, but getJSONObject throws when
                        // "result" is missing. So the jump to step three happens only for replies
                        // that carry one.
                        obj.getJSONObject("result");
                        Intent intent = new Intent();
                        intent.putExtra("MOBILE", mobile);
                        // CODE is the value received from step one, not the text typed into
                        // codeInput.
                        intent.putExtra("CODE", verifyCode);
                        intent.setClass(this, ForgetPasswordStepThreeNewActivity.class);
                        ForgetPasswordStepTwoNewActivity.this.startActivity(intent);
                    }
                }
                // 失败的情况
                else {
                    sendHandlerMessage(obj.getString("msg"), ResultCode.SHOW_DIALOG);
                }
            }
        } catch (Exception err) {
            err.printStackTrace();
        }

        // The submit button is enabled again after every reply, including failures, exceptions and
        // non-ApiResponse objects.
        findViewById(R.id.btn_submit).setEnabled(true);
    }



    /**
     * 请求获取验证码结果
     *
     * @param result
     * @throws JSONException
     */
    public void onGetCodeResult(ApiResponse result) throws JSONException {
        JSONObject obj = result.body;
        // Throws JSONException when the body has no "result" object. handleResponse catches it,
        // and the submit button is enabled again as usual.
        JSONObject jsonResult = obj.getJSONObject("result");
        // 验证码请求结果
        if ("CommonBusiness.GetYanZhengMa".equals(result.message)) {
            // 发送验证码结果不成功的情况
            if (jsonResult.has("ERRORMSG")) {
                sendHandlerMessage(jsonResult.get("ERRORMSG").toString(), ResultCode.SHOW_DIALOG);

            }

            else {
                // 计时结束前不能再次发送验证码
                Resources res = getBaseContext().getResources();
                res.getDrawable(R.drawable.button_border_dark_shape);
                // The get-code button gets the grey border drawable and opaque grey text (ARGB
                // 0xff999999) so it looks inactive.
                Drawable drawable1 = res.getDrawable(R.drawable.button_gery_border_dark_shape);
                getCodeButton.setBackgroundDrawable(drawable1);
                getCodeButton.setTextColor(0xff999999);

                // A new TimeCount is created on each successful code reply, and it holds
                // references to both buttons.
                TimeCount timeCount = new TimeCount(100000L, 1000L);
                timeCount.codeButton = getCodeButton;
                timeCount.nextButton = nextButton;
                timeCount.start();
            }
        }
    }
}
