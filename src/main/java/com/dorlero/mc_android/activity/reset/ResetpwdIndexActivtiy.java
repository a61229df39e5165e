/*
 * Entry screen for resetting the login password, offering two layout rows, one for the mobile
 * route and one for the trade-password route. onCreate gives the rows ResetPwdIndexClickListener
 * with states 0 and 1 and immediately requests the login password strategy. handleResponse saves a
 * successful strategy result as a JSON string under PWDSTRATEGY in shared preferences.
 * ResetpwdAuthedIndexStep02Activtiy later reads it from there.
 */
package com.dorlero.mc_android.activity.reset;

import android.os.Bundle;
import android.widget.LinearLayout;

import app.api.CreditRequests;
import app.net.ApiResponse;
import app.resetPwd.listeners.ResetPwdIndexClickListener;
import app.util2.ApiUrls;
import app.util2.AppHelper;
import app.util2.ResultCode;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;

import org.json.JSONObject;

public class ResetpwdIndexActivtiy extends BaseActivity {

    public static final int DEFAULT_STATE = 0x0;//默认状态

    public CreditRequests businessRequest = null;

    public LinearLayout byMobileLayout;

    public LinearLayout byTradePwdLayout;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_resetpwd_index_layout);

        // Resets the idleHandled flag on the idleHandler shared through BaseActivity each time
        // this screen is created.
        BaseActivity.idleHandler.idleHandled = false;

        TitleBarView tb = (TitleBarView) findViewById(R.id.tb_regist_main_title);

        tb.setTitle("重置登录密码");

        byMobileLayout = (LinearLayout) this.findViewById(R.id.ll_reg_by_mobile);

        byTradePwdLayout = (LinearLayout) this.findViewById(R.id.ll_reg_by_trade_pwd);

        byMobileLayout.setOnClickListener(new ResetPwdIndexClickListener(this, DEFAULT_STATE));

        byTradePwdLayout.setOnClickListener(new ResetPwdIndexClickListener(this, 1));

        if (businessRequest == null) {
            businessRequest = new CreditRequests(this, 22);
        }

        JSONObject jsonObject = new JSONObject();

        // The request starts as soon as the screen is created, so the strategy is usually stored
        // before the user reaches a later screen. If a later screen opens before the reply
        // arrives, it reads an older strategy or none.
        businessRequest.c(
                jsonObject,
                ApiUrls.lookupCode("URL_getLoginPwdStrategy"),
                "ResetPasswordBusiness.getLoginPwdStrategy",
                false,
                false
        );
    }

    @Override
    public final void handleResponse(Object response, ResultCode resultCodeType) {

        try {
            if ((response instanceof ApiResponse)) {
                ApiResponse result = (ApiResponse) response;

                JSONObject body = result.body;

                if (ApiResponse.isStatus1000Or1001(body)) {
                    if ("ResetPasswordBusiness.getLoginPwdStrategy".equals(result.message)) {
                        JSONObject jsonObject = body.getJSONObject("result");
                        String settingTag = AppHelper.settingTag;
                        // apply saves asynchronously, but other screens in the same process see
                        // the new value at once through SharedPreferences' in-memory copy.
                        getSharedPreferences("DORLERO_MC_ANDROID_SETTING_INFOS", MODE_PRIVATE).edit()
                                .putString("PWDSTRATEGY", jsonObject.toString()).apply();
                    }
                } else {
                    // getString throws if msg is absent. The catch below then prints the error and
                    // shows nothing.
                    showMessage(body.getString("msg"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
