/*
 * Runs the startup screen. On a normal launch it either asks for the app version at once or first
 * opens the privacy agreement screen and waits for its result. The version reply can show an
 * optional update dialog or a forced update dialog, or it moves on after the splash delay; an
 * error reply or an unreadable reply also moves on. goNextAfterDelay posts a DispatchTask timed
 * against startTime2, the moment the activity object was built.
 */
package com.dorlero.mc_android.activity;

import app.dialogclick.ActionClickListener;
import app.dialogclick.ConfirmClickListener;
import app.dialogclick.DispatchTask;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import app.api.CreditRequests;
import app.net.ApiResponse;
import app.util2.AppHelper;
import app.util2.CommonUtils;
import app.util2.ResultCode;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.systemSettings.PrivateProtocalActivity;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.CustomToast;

import org.json.JSONException;
import org.json.JSONObject;

public class Splash extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;
    public CreditRequests requestHelper = null;
    /**
     * This is captured when the activity instance is created, before onCreate, so the delay counts
     * from construction.
     */
    public final long startTime2 = System.currentTimeMillis();
    /** APPSTATE 3: the update is forced, so a failed download doesn't go on. */
    public boolean forcedUpdate;

    /**
     * requestHelper is made on the first call and reused, so a later call after the agreement
     * screen returns sends through the same object.
     */
    public final void checkNetworkAndLoad() {

        try {
            if (this.requestHelper == null) {
                this.requestHelper = new CreditRequests(this, DEFAULT_VALUE);
            }

            CreditRequests request = this.requestHelper;
            String pending = AppHelper.pendingText;
            request.getMobileVersion(CommonUtils.updateappversion(this));
        } catch (JSONException e) {
            this.showMessage("当前网络不可用，请检查您的网络设置");
            e.printStackTrace();
        }

    }

    /**
     * Example: a reply 1200 ms after startTime2 gives a delay of 1800 ms; a reply after 3000 ms
     * gives a negative delay, which Handler runs without waiting.
     */
    public final void goNextAfterDelay() {
        // keep the splash screen visible for at least three seconds in total
        long delay = this.startTime2 + 3000L - System.currentTimeMillis();
        (new Handler()).postDelayed(new DispatchTask(this, this, DEFAULT_VALUE), delay);
    }

    @Override
    public final void handleResponse(Object res, ResultCode status) {
        super.handleResponse(res, status);

        try {
            if (res instanceof ApiResponse) {
                ApiResponse response = (ApiResponse) res;
                JSONObject json = response.body;
                // An error reply shows its msg in a toast, then blocks the calling thread for one
                // second before scheduling. That second counts against the three-second total,
                // because delay is computed after it.
                if (!ApiResponse.isStatus1000Or1001(json)) {
                    CustomToast.createToast(DEFAULT_VALUE, this, json.getString("msg")).show();
                    Thread.sleep(1000L);
                    this.goNextAfterDelay();
                    return;
                }

                if ("CommonBusiness.GetMobileVersion".equals(response.message)) {
                    JSONObject result = json.getJSONObject("result");
                    int appState = result.getInt("APPSTATE");
                    // APPSTATE 2 offers the update with its APPDES text and the FILEADDR address,
                    // and APPSTATE 3 passes APPURL to a confirm dialog whose only given button
                    // text is "更新". In both cases nothing here moves on, so continuing is left to
                    // the dialog listeners; any other state goes on after the delay.
                    if (2 == appState) {
                        String description = result.getString("APPDES");
                        String fileAddress = result.getString("FILEADDR");
                        this.showDialogWithCallback(description, "更新", "以后再说", new ConfirmClickListener(this, fileAddress, DEFAULT_VALUE), new ActionClickListener(DEFAULT_VALUE, this));
                    } else if (3 == appState) {
                        String appUrl = result.getString("APPURL");
                        this.forcedUpdate = true;
                        CommonUtils.createConfirmDialog(this, "发现新版本，请立即更新", null, "更新", null, new ConfirmClickListener(this, appUrl, DEFAULT_VALUE), null, true).show();
                    } else {
                        this.goNextAfterDelay();
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            // A version reply that can't be read doesn't block startup either.
            this.goNextAfterDelay();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 101 is the agreement screen started in onCreate. Only result -1 goes on to
        // the version check, so any other result leaves the splash screen where it is.
        if (requestCode == 101 && resultCode == -1) {
            this.checkNetworkAndLoad();
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.splash);
        this.applyStatusBar(DEFAULT_VALUE);
        int flags = this.getIntent().getFlags();
        // A launch whose intent flags include the bit 4194304 closes straight away and starts
        // nothing.
        if ((flags & 4194304) != 0) {
            this.finish();
        } else {
            TextView versionView = (TextView) this.findViewById(R.id.versionDesc);
            String text = this.getResources().getString(R.string.splash_version);
            versionView.setText(text);
            SharedPreferences prefs = this.settingsPrefs;
            text = AppHelper.pendingText;
            // Any value other than "1", including a missing key, opens PrivateProtocalActivity
            // instead of checking the version.
            String readFlag = prefs.getString("isread_private_procal", "");
            if ("1".equals(readFlag)) {
                this.checkNetworkAndLoad();
            } else {
                Intent intent = new Intent();
                intent.setClass(this, PrivateProtocalActivity.class);
                this.startActivityForResult(intent, 101);
            }

        }
    }
}
