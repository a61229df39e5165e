/*
 * Resets the login password using a customer number and trade password. onCreate shows tips built
 * from the stored password strategy, attaches a SpaceStripWatcher to each password field and wires
 * the confirm button to ClickDispatcher 7. handleResponse handles two replies. A GetK3 reply
 * merges Key1 and Key2, stores the result in UserSession's field a, and then calls submitResetPwd.
 * A successful resetLoginPwdByTradePwd reply opens ResetpwdSuccessActivtiy with an empty MOBILE
 * extra.
 */
package com.dorlero.mc_android.activity.reset;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.media.UserSession;

import app.api.CreditRequests;
import app.clicks.ClickDispatcher;
import app.listeners.SpaceStripWatcher;
import app.net.ApiResponse;
import app.util2.ApiUrls;
import app.util2.AppHelper;
import app.util2.ResultCode;
import app.util2.StringUtils2;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;

import org.json.JSONException;
import org.json.JSONObject;

import ui.TextUtil;

public class ResetpwdAuthedIndexStep02Activtiy extends BaseActivity {
    public CreditRequests businessRequest = null;

    public EditText newPwdInput = null;

    public EditText newRePwdInput = null;

    public EditText custNoInput = null;

    public EditText tradePwdInput = null;

    /**
     * Stays null when the stored PWDSTRATEGY value is missing or is not valid JSON. In that case
     * pwdStrategyTips receives null.
     */
    public JSONObject pwdStrategy = null;



    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_resetpwd_authed_index_step02_layout);

        businessRequest = new CreditRequests(this, 22);

        TitleBarView tb = (TitleBarView) findViewById(R.id.tb_regist_main_title);

        tb.setTitle("重置登录密码");

        String settingTag = AppHelper.settingTag;

        // The file name and the PWDSTRATEGY key must match what ResetpwdIndexActivtiy writes when
        // it receives the strategy reply.
        SharedPreferences settings = getSharedPreferences("DORLERO_MC_ANDROID_SETTING_INFOS", MODE_PRIVATE);
        try {
            // The JSONException caught here is printed and the screen carries on with a null
            // strategy.
            pwdStrategy = new JSONObject(settings.getString("PWDSTRATEGY", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        TextView pwdTips = (TextView)findViewById(R.id.tv_rigest_pwd_tips);
        pwdTips.setText(StringUtils2.pwdStrategyTips(pwdStrategy));

        View okBtn = this.findViewById(R.id.btn_reset_notreg_step02_next);

        ClickDispatcher pwdModifyConfirmClickListener = new ClickDispatcher(7, this);

        okBtn.setOnClickListener(pwdModifyConfirmClickListener);

        newPwdInput = (EditText) findViewById(R.id.et_login_pwd);
        newRePwdInput = (EditText) findViewById(R.id.et_repeat_login_pwd);
        tradePwdInput = (EditText) findViewById(R.id.et_trade_pwd);
        custNoInput = (EditText) findViewById(R.id.et_cust_no);

        newPwdInput.addTextChangedListener(new SpaceStripWatcher(newPwdInput, 0x6));
        newRePwdInput.addTextChangedListener(new SpaceStripWatcher(newRePwdInput, 0x6));
        tradePwdInput.addTextChangedListener(new SpaceStripWatcher(tradePwdInput, 0x6));


    }

    @Override
    public final void handleResponse(Object response, ResultCode resultCodeType) {
        try {
            if ((response instanceof ApiResponse)) {
                ApiResponse result = (ApiResponse) response;
                JSONObject body = result.body;
                if (ApiResponse.isStatus1000Or1001(body)) {
                    if ("ResetPasswordBusiness.resetLoginPwdByTradePwd".equals(result.message)) {
                        Intent intent = new Intent();
                        intent.putExtra("MOBILE","");
                        intent.setClass(this, ResetpwdSuccessActivtiy.class);
                        startActivity(intent);
                    }else if ("CommonBusiness.GetK3".equals(result.message)) {
                        JSONObject keyObj = body.getJSONObject("result");
                        // The merged key is stored in the session before submitResetPwd runs, so
                        // the reset request is built only after the key is in place.
                        String k3 = StringUtils2.mergeKeys(keyObj.getString("Key1"), keyObj.getString("Key2"));
                        UserSession.getInstance().a=k3;
                        submitResetPwd();
                    }
                } else {
                    // Failed replies of either kind show the server's msg.
                    showMessage(body.getString("msg"));
                }
            }
        } catch (Exception e) {

        }
    }

    /*
    * 提交通过交易密码重置登录密码的请求
    */
    public final void submitResetPwd() {
        // All four fields are trimmed, so leading and trailing spaces never reach the request.
        try {
            String newPwd = newPwdInput.getText().toString().trim();
            String newRePwd = newRePwdInput.getText().toString().trim();
            String custNo = custNoInput.getText().toString().trim();
            String tradePwd = tradePwdInput.getText().toString().trim();

            JSONObject param =  TextUtil.jsonOf(
                    "CUSTNO", custNo,
                    "TRADEPWD", tradePwd
            );
            param.put("NEWPWD", newPwd);
            param.put("NEWREPWD", newRePwd);
            // The reply comes back to handleResponse under this message name, which then opens the
            // success screen.
            businessRequest.c(
                    param,
                    ApiUrls.lookupCode("URL_resetLoginPwdByTradePwd"),
                    "ResetPasswordBusiness.resetLoginPwdByTradePwd",
                    true,
                    false
            );

        } catch (JSONException e) {
            // Reached only if building the JSON fails. No request is sent in that case.
            e.printStackTrace();
        }
    }

}
