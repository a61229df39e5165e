/*
 * Last step of setting a new mobile login password: the user types the new password twice plus a
 * verification code, and the screen submits them through business. onCreate reads the reset code,
 * mobile number, mobile count and customer-number list from the launching intent. It also shows a
 * password tip built from a strategy stored in shared preferences, and hides the backup-mobile
 * verification row when no mobile count was passed. handleResponse drives two success replies: a
 * GetK3 reply stores a combined key on the shared UserSession and then calls submitNewPassword. A
 * setMobileLoginPassword reply opens ResetpwdSuccessActivtiy with the mobile number.
 */
package com.dorlero.mc_android.activity.reset;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.ListItemClickListener;

import app.api.CreditRequests;
import app.clicks.ActivityClickListener;
import app.clicks.ClickDispatcher;
import app.listeners.SpaceStripWatcher;
import app.net.ApiResponse;
import app.util2.AppHelper;
import app.util2.ResultCode;
import app.util2.StringUtils2;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.ItemPopup;
import com.dorlero.mc_android.view.TitleBarView;

import crypto2.CryptoUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetpwdNotAuthedStep03Activtiy extends BaseActivity {

    /**
     * Created in onCreate; submitNewPassword sends the new password through it.
     */
    public CreditRequests business = null;
    public EditText newPwdInput = null;
    public EditText confirmPwdInput = null;
    public EditText verifyCodeInput = null;
    /**
     * From the MOBILE extra; sent with the new password and forwarded to the success screen.
     */
    public String mobile = null;
    /**
     * Reset code from the CODE extra, sent unchanged with the new password.
     */
    public String code = null;
    public String mobileCount = "";

    public static final int DEFAULT_CODE = 0;

    public String placeholder = "";

    /**
     * Parsed from the PWDSTRATEGY preference; stays null when that value cannot be parsed.
     */
    public JSONObject pwdStrategy = null;

    /**
     * One more than the size of custNoList, e.g. a list of 2 entries gives 3.
     */
    public int custNoCount = 0;
    public List custNoList = new ArrayList();

    public ItemPopup dialog;

    @Override
    public final void handleResponse(Object result, ResultCode code) {
        try {
            if (result instanceof ApiResponse) {
                ApiResponse response = (ApiResponse) result;
                JSONObject resultJson = response.body;
                // Only a status accepted by ApiResponse.isStatus1000Or1001 counts as success; any
                // other reply shows its msg field. Results that are not an ApiResponse are
                // ignored, and any exception, including a missing msg, is caught here with no
                // further action.
                if (ApiResponse.isStatus1000Or1001(resultJson)) {

                    // Success replies are told apart by response.message; only these two messages
                    // are acted on.
                    if ("ResetPasswordBusiness.setMobileLoginPassword"
                            .equals(response.message)) {

                        Intent intent = new Intent();
                        intent.putExtra(
                                "MOBILE",
                                ResetpwdNotAuthedStep03Activtiy.this.mobile);
                        intent.setClass(this,
                                ResetpwdSuccessActivtiy.class);
                        startActivity(intent);
                    }else  if ("CommonBusiness.GetK3"
                            .equals(response.message)) {
                        // 取得K3后再提交新密码
                        JSONObject result1 = resultJson
                                .getJSONObject("result");
                        // Key1 and Key2 of the result object are joined by
                        // StringUtils2.combineK3Key; if either is missing, getString throws
                        // JSONException, the outer catch absorbs it and no password is submitted.
                        String k3Key = StringUtils2.combineK3Key(
                                result1.getString("Key1"),
                                result1.getString("Key2"));
                        // The key is placed on the shared UserSession instance before
                        // submitNewPassword runs.
                        androidx.media.UserSession.getInstance().a = k3Key;
                        submitNewPassword();
                    }
                } else {
                    showMessage(resultJson.getString("msg"));
                }
            }
        } catch (Exception e) {
        }
    }

    public final ListItemClickListener listener3 =
            new ListItemClickListener(10, ResetpwdNotAuthedStep03Activtiy.this);

    public final void submitNewPassword() {
        try {

            // The password texts are read untrimmed; only the verification code is trimmed.
            String newPwd = this.newPwdInput.getText().toString();
            String confirmPwd = this.confirmPwdInput.getText().toString();
            String verifyCode = this.verifyCodeInput.getText().toString()
                    .trim();

            // Both password entries pass through CryptoUtil.md5Hex before sending; argument order
            // is mobile, new-password digest, confirmation digest, reset code, verification code.
            this.business.setMobileLoginPassword(this.mobile, CryptoUtil.md5Hex(newPwd), CryptoUtil.md5Hex(confirmPwd), this.code, verifyCode);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pwd_authed_step_03);


        this.verifyCodeInput = (EditText) findViewById(R.id.custno);

        String pendingText = AppHelper.pendingText;

        SharedPreferences settings = getSharedPreferences(
                "DORLERO_MC_ANDROID_SETTING_INFOS", 0);

        try {
            // When the preference is absent the empty default cannot be parsed by org.json, so the
            // exception is printed and pwdStrategy stays null when formatStrategy receives it.
            this.pwdStrategy = new JSONObject(settings.getString("PWDSTRATEGY", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        TextView pwdTipText = (TextView) findViewById(R.id.tv_pwdTip);
        pwdTipText.setText(StringUtils2.formatStrategy(this.pwdStrategy));

        this.code = getIntent().getStringExtra("CODE");
        this.mobile = getIntent().getStringExtra("MOBILE");
        this.mobileCount = getIntent().getStringExtra("MOBILECOUNT");
        this.custNoList = ((List) getIntent().getSerializableExtra("CUSTNOLIST"));
        // CUSTNOLIST must be in the intent: getSerializableExtra returns null when it is absent,
        // and size() would then throw.
        this.custNoCount = (this.custNoList.size() + 1);

        // With no mobile count, both the divider and the verification-code container are hidden.
        if (StringUtils2.isEmpty(this.mobileCount)) {
            findViewById(R.id.divdier_backup_mobile).setVisibility(View.GONE);
            findViewById(R.id.reset_verify_container).setVisibility(View.GONE);
        }

        TitleBarView titleBarView = (TitleBarView) findViewById(R.id.titleBar);
        titleBarView.setTitle("设置登录密码");

        this.business = new CreditRequests(this, 22);

        findViewById(R.id.btn_ok).setOnClickListener(
                new ClickDispatcher(9, this));

        this.newPwdInput = (EditText) findViewById(R.id.NEW_PASSWORD);
        this.confirmPwdInput = ((EditText) findViewById(R.id.NEW_REPASSWORD));

        this.newPwdInput.addTextChangedListener(new SpaceStripWatcher(this.newPwdInput, 6));
        this.confirmPwdInput.addTextChangedListener(new SpaceStripWatcher(this.confirmPwdInput, 6));

        findViewById(R.id.verifyCode_image).setOnClickListener(new ActivityClickListener(6, ResetpwdNotAuthedStep03Activtiy.this));
    }
}
