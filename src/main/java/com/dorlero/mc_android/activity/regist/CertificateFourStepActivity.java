/*
 * Final registration step, where the user fills in two password pairs under the server's password
 * strategy and submits. onCreate takes params from the intent and marks it as step 4. It parses
 * PWDSTRATEGY2 into pwdStrategy to build the third tip line, and wires space-stripping watchers, a
 * show-password checkbox and a confirm button to shared dispatchers. handleResponse follows the
 * same authSubmit-then-copy flow as the other steps: success without COPYCARD, or a successful
 * copy, finishes the screen, and a failed copy is resent once.
 */
package com.dorlero.mc_android.activity.regist;

import app.creditor.listener.ActionClickListener;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;

import app.clicks.ClickDispatcher;
import app.listeners.SpaceStripWatcher;
import app.net.ApiResponse;
import app.util2.ResultCode;
import app.util2.StringUtils2;

import net.gartania.RegistBusiness;

import toggle.CheckedChangeDispatcher;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CertificateFourStepActivity extends BaseActivity {

    public CheckBox showPwdCheckBox;
    public EditText newPwdInput;
    public EditText confirmPwdInput;
    public EditText tradePwdInput;
    public EditText tradePwdConfirmInput;
    public RegistBusiness service = null;
    public JSONObject copyCardInfo = null;
    /**
     * One dismissal listener shared by every error popup on this screen.
     */
    public final ActionClickListener errorListener = new ActionClickListener(14, this);
    public Map<String, Object> params = new HashMap<String, Object>();

    public int copyCardRetry = 0; // 已提交远程复制任务次数

    /**
     * Stays null when PWDSTRATEGY2 does not parse, and describeStrategy then receives null.
     */
    public JSONObject pwdStrategy = null;

    public boolean isValid = true;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certificate_four_step);

        service = new RegistBusiness(this, 0);
        params = (Map<String, Object>) getIntent().getExtras().getSerializable(
                "param");
        // STEP is written into the map received from the intent, replacing any value left by an
        // earlier step.
        params.put("STEP", "4");
        //将String转为json对象来使用
        try {
            // CertificateActivity stores PWDSTRATEGY2 as a string, so it is parsed back into a
            // JSON object here.
            pwdStrategy = new JSONObject(params.get("PWDSTRATEGY2").toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TitleBarView title = (TitleBarView) findViewById(R.id.titleBar);
        title.setTitle("设置转让密码");

        showPwdCheckBox = (CheckBox) findViewById(R.id.checkbox_show);
        newPwdInput = (EditText) findViewById(R.id.new_password);
        confirmPwdInput = (EditText) findViewById(R.id.confirm_transfer_password);

        // Each of the four inputs gets a SpaceStripWatcher bound to the field it watches.
        newPwdInput.addTextChangedListener(new SpaceStripWatcher(newPwdInput, 0));
        confirmPwdInput.addTextChangedListener(new SpaceStripWatcher(
                confirmPwdInput, 0));

        tradePwdInput = (EditText) findViewById(R.id.transfer_password);
        tradePwdConfirmInput = (EditText) findViewById(R.id.confirm_trade_password);
        tradePwdInput
                .addTextChangedListener(new SpaceStripWatcher(tradePwdInput, 0));
        tradePwdConfirmInput
                .addTextChangedListener(new SpaceStripWatcher(
                        tradePwdConfirmInput, 0));

        TextView tips = (TextView) findViewById(R.id.tips);
        // The strategy description is shown as item 3 of the tips.
        tips.setText("3、" + StringUtils2.describeStrategy(pwdStrategy));

        showPwdCheckBox
                .setOnCheckedChangeListener(new CheckedChangeDispatcher(this, 2));
        findViewById(R.id.confirm).setOnClickListener(
                new ClickDispatcher(5, this));
    }



    @Override
    public final void handleResponse(Object response, ResultCode resultCode) {
        try {
            if (!(response instanceof ApiResponse)) {
                showPopupMessage("请求服务器失败，请稍后再试!", errorListener);
                return;
            }
            ApiResponse apiResponse = (ApiResponse) response;
            JSONObject root = apiResponse.body;

            // On a status failure, a copy failure is retried; anything else shows msg, or a
            // generic text when the body has no msg.
            if (!ApiResponse.isStatus1000Or1001(root)) {
                if ("RegistBussiness.sendCopyCard".equals(apiResponse
                        .message)) {
                    copyCardRetry++;
                    // Same allowance as the other steps: count 1 resends, while count 2 resets to
                    // 0 and reports the copy failure without closing the screen.
                    if (copyCardRetry < 2) {
                        service.sendCopyCard(copyCardInfo.getString("INFOID"),
                                copyCardInfo.getString("NEWINFOID"),
                                copyCardInfo.getString("ORGID"));
                    } else {
                        copyCardRetry = 0;
                        showMessage("证件附件信息复制失败");
                    }
                } else {
                    if (root.has("msg"))
                        showPopupMessage(root.getString("msg"), errorListener);
                    else showPopupMessage("请求服务器失败，请稍后再试!", errorListener);
                }
                return;
            }

            if ("RegistBussiness.authSubmit".equals(apiResponse.message)) {
                JSONObject json0_0 = root.getJSONObject("result");
                // Without a COPYCARD object the step is done and the screen closes straight away.
                if (json0_0.has("COPYCARD")) {
                    copyCardInfo = json0_0.getJSONObject("COPYCARD");
                    service.sendCopyCard(copyCardInfo.getString("INFOID"),
                            copyCardInfo.getString("NEWINFOID"),
                            copyCardInfo.getString("ORGID"));
                } else {
                    finish();
                }

            } else if ("RegistBussiness.sendCopyCard".equals(apiResponse
                    .message)) {
                // The copy succeeded, so the counter is reset and the screen closes.
                copyCardRetry = 0;
                finish();
            }
        } catch (Exception e) {
            // Any exception, such as a missing key in the reply, ends in this one popup.
            showPopupMessage("操作失败，请稍后再试!", errorListener);
        }

    }
}
