/*
 * First step of password recovery: the user enters a mobile number, and
 * ForgetPasswordStepOneNextListener handles the next button. On a successful
 * checkRegisterOrAuthenticateByMobile reply, handleResponse asks the user to confirm the number in
 * a two-button dialog. Only the confirm button calls goToStepTwo, which opens step two with the
 * number and verifyCode.
 */
package com.dorlero.mc_android.activity.forgetpassword;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;

import app.core.common.business.ForgetPasswordBusiness;
import app.core.common.listener.forgetpassword.ForgetPasswordStepOneNextListener;
import app.net.ApiResponse;
import app.util2.ResultCode;

import java.util.Date;

import org.json.JSONObject;

public class ForgetPasswordStepOneNewActivity extends BaseActivity {
    public EditText mobileInput = null;                               // 手机号输入框
    public ForgetPasswordBusiness verifyRequest = null;             // 验证手机号码请求
    public String verifyCode = null;

    /**
     * Time in milliseconds at which this activity object was created.
     */
    public long startTime = new Date().getTime();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgetpassword_step1_new);

        // 标题
        TitleBarView titleBarView = (TitleBarView) findViewById(R.id.titlebar);
        mobileInput = (EditText) findViewById(R.id.et_mobile);

        titleBarView.setTitle("找回登录密码");

        findViewById(R.id.btn_next1).setOnClickListener(new ForgetPasswordStepOneNextListener(this));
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
                // Other successful replies are ignored. The cancel button gets no listener, so
                // only confirming leads on to step two.
                if ("ForgetPasswordBusiness.checkRegisterOrAuthenticateByMobile".equals(result.message)) {
                    // 确认手机号码后进入下一画面
                    showTwoButtonDialog("我们将发送验证码短信到这个号码：" + mobileInput.getText().toString().trim(),
                            "确认手机号码",
                            "确定",
                            "取消",
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(
                                        DialogInterface dialogInterface,
                                        int i) {
                                    goToStepTwo(ForgetPasswordStepOneNewActivity.this);

                                }
                            }, null);
                }
            }
            // 失败的情况
            else {
                // If "msg" is missing, getString throws and the catch below only prints the stack
                // trace, so no dialog appears.
                sendHandlerMessage(obj.getString("msg"), ResultCode.SHOW_DIALOG);
            }
        } catch (Exception err) {
            err.printStackTrace();

        }
    }


    /**
     * 执行下一画面
     */
    public static void goToStepTwo(ForgetPasswordStepOneNewActivity activity) {

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The number is read from the input again and trimmed, as in the dialog text, so step two
        // gets what the user confirmed unless the field changed meanwhile.
        bundle.putString("MOBILE", activity.mobileInput
                .getText().toString().trim());
        // CODE carries verifyCode as it stands on this activity, which is null unless something
        // assigned it.
        bundle.putString("CODE", activity.verifyCode);
        intent.putExtras(bundle);
        intent.setClass(activity,
                ForgetPasswordStepTwoNewActivity.class);
        activity.startActivity(intent);
    }
}
