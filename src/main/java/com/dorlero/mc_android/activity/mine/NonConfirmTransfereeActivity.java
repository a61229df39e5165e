/*
 * Shows whether the no-confirm transferee setting is on and, if it is, its per-transaction limit,
 * next to a sound switch stored on the device. loadData posts the customer id under the message
 * "SecuritySettingBusiness.queryNonConfirmTransferee". handleResponse matches that message, keeps
 * the result as a map and writes either "<limit>元/笔" or "关闭" into the status text. The query runs
 * on creation and again on each restart, so the status is fresh when the user comes back from
 * another screen.
 */
package com.dorlero.mc_android.activity.mine;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.SwitchBtt;
import com.dorlero.mc_android.view.TitleBarView;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import androidx.media.UserSession;

import app.api.CreditRequests;

import app.net.ApiResponse;

import app.listeners3.ActionClickListener;

import app.task2.TaskDispatcher;

import app.util2.AppHelper;
import app.util2.ApiUrls;
import app.util2.StringUtils2;
import app.util2.ResultCode;

public class NonConfirmTransfereeActivity extends BaseActivity {
    public CreditRequests requestHelper;
    public TextView statusText;
    /**
     * Last query result as a map; it stays null until a query succeeds.
     */
    public HashMap resultMap = null;

    @Override
    public final void handleResponse(Object originRequest, ResultCode resultCode) {
        try {
            if (originRequest instanceof ApiResponse) {
                ApiResponse netResponse = (ApiResponse) originRequest;
                JSONObject jsonObj = netResponse.body;
                if (ApiResponse.isStatus1000Or1001(jsonObj)) {
                    // A success reply without a "result" object throws here, and the outer catch
                    // only logs it, so the text stays unchanged.
                    JSONObject result = jsonObj.getJSONObject("result");
                    if ("SecuritySettingBusiness.queryNonConfirmTransferee".equals(netResponse.message)) {
                        this.resultMap = StringUtils2.jsonToMap(result);
                        // optString gives "" for an absent key, so a missing OPENFLAG shows "关闭".
                        // With OPENFLAG "1" and SRVPARAM "500" the text reads "500元/笔".
                        String isOpen = result.optString("OPENFLAG");
                        String limit = result.optString("SRVPARAM");
                        if ("1".equals(isOpen)) {
                            this.statusText.setText(limit + "元/笔");
                        } else {
                            this.statusText.setText("关闭");
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void loadData() {
        JSONObject jsonObject = new JSONObject();
        // A new request helper is built on every load.
        this.requestHelper = new CreditRequests(this, 23);
        String loginId = UserSession.getInstance().getCustId();
        try {
            jsonObject.put("CUSTID", loginId);
            // Only the customer id is sent as request parameter
            JSONObject params = new JSONObject();
            params.put("CUSTID", jsonObject.get("CUSTID"));
            this.requestHelper.sendRequest(params, ApiUrls.lookupCode("URL_getNonConfirm"), "SecuritySettingBusiness.queryNonConfirmTransferee", false, false, false, false, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView((int) R.layout.app1y);
        TitleBarView titleBar = (TitleBarView) findViewById(R.id.tb);
        titleBar.setTitle("免确认受让");
        this.statusText = (TextView) findViewById(R.id.limited);
        String pendingText = AppHelper.pendingText;
        // Mode 0 is MODE_PRIVATE. The same preferences object is also passed to the switch's state
        // listener.
        SharedPreferences settingPrefs = getSharedPreferences("DORLERO_MC_ANDROID_SETTING_INFOS", 0);
        // Defaults to "0", so the switch starts off until a value has been saved.
        String voiceSwitchValue = settingPrefs.getString("voice_setting", "0");
        SwitchBtt soundSwitch = (SwitchBtt) findViewById(R.id.ib1);
        soundSwitch.setOpened("1".equals(voiceSwitchValue));
        soundSwitch.setOnStateChangedListener(new TaskDispatcher(settingPrefs, soundSwitch, 25));
        ((LinearLayout) findViewById(R.id.app1yb)).setOnClickListener(new ActionClickListener(3, this));
        loadData();
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        // Re-queries so that changes made on a later screen show when this one returns to the
        // front.
        loadData();
    }
}
