/*
 * Lets the user change or set one of several passwords, chosen by the "PWDTYPE" intent extra, and
 * shows what the server answered. onCreate loads the password-strategy JSON from shared
 * preferences. It then adapts the title, hints, visible rows and the optional title-bar button to
 * the type, and attaches the OK listener and space-stripping watchers to the three fields.
 * Submitting is left to EditPasswordClickListener instances, which receive this activity.
 * handleResponse then reacts to the reply: on success it opens a dialog chosen by the API message
 * name, and on failure it refocuses the current-password field and shows the server's message.
 */
package com.dorlero.mc_android.activity.editPassword;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.net.ApiResponse;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;

import app.listeners.SpaceStripWatcher;

import app.api.CreditRequests;

import org.json.JSONException;
import org.json.JSONObject;

import app.password.click.EditPasswordClickListener;
import app.password.click.EditPasswordDialogListener;

import app.util2.AppHelper;
import app.util2.ResultCode;
import app.util2.StringUtils2;

public class EditPasswordActivity extends BaseActivity {
    public EditText etCurrentPwd = null;
    public EditText etNewPwd = null;
    public EditText etRNewPwd = null;
    /**
     * Replaced in onCreate by the intent extra; "1" to "5" each select a layout branch, and any
     * other value keeps the layout's own texts.
     */
    public String pwdType = "0";
    /**
     * Source of the tip text under the fields; if a stored string cannot be parsed the exception
     * is only logged and the field keeps its previous value, null at first.
     */
    public JSONObject pwdStrategyJson = null;
    public CreditRequests requestHelper = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_password);
        // The value is read but not used.
        String str = AppHelper.pendingText;
        // Mode 0 is Context.MODE_PRIVATE; both strategy entries are read from this one preferences
        // file.
        SharedPreferences pref = getSharedPreferences("DORLERO_MC_ANDROID_SETTING_INFOS", 0);
        this.pwdType = getIntent().getStringExtra("PWDTYPE");
        this.requestHelper = new CreditRequests(this, 13);
        this.etCurrentPwd = (EditText) findViewById(R.id.etCurrentPwd);
        this.etNewPwd = (EditText) findViewById(R.id.etNewPwd);
        this.etRNewPwd = (EditText) findViewById(R.id.etRNewPwd);
        TitleBarView loVTitleLayout = (TitleBarView) findViewById(R.id.loVTitleLayout);
        try {
            // Default strategy for every type; type "1" replaces it just below with the
            // "PWDSTRATEGY" entry.
            this.pwdStrategyJson = new JSONObject(pref.getString("PWDSTRATEGY2", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only types "2" and "3" add a title-bar button, built with listener mode 0 and 1
        // respectively; types "4" and "5" instead hide the loVOldPsw and loVConfirm layouts and
        // relabel what remains.
        if (this.pwdType.equals("1")) {
            try {
                this.pwdStrategyJson = new JSONObject(pref.getString("PWDSTRATEGY", ""));
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
            loVTitleLayout.setTitle("\u4fee\u6539\u767b\u5f55\u5bc6\u7801");
            this.etCurrentPwd.setHint("\u8f93\u5165\u5f53\u524d\u767b\u5f55\u5bc6\u7801");
            this.etNewPwd.setHint("\u8f93\u5165\u65b0\u767b\u5f55\u5bc6\u7801");
        } else if (this.pwdType.equals("2")) {
            loVTitleLayout.setTitle("\u4fee\u6539\u8f6c\u8ba9\u5bc6\u7801");
            this.etCurrentPwd.setHint("\u8f93\u5165\u5f53\u524d\u8f6c\u8ba9\u5bc6\u7801");
            this.etNewPwd.setHint("\u8f93\u5165\u65b0\u8f6c\u8ba9\u5bc6\u7801");
            loVTitleLayout.setRightButton("\u5fd8\u8bb0\u5bc6\u7801?", new EditPasswordClickListener(this, 0));
        } else if (this.pwdType.equals("3")) {
            loVTitleLayout.setTitle("\u4fee\u6539\u53d7\u8ba9\u5bc6\u7801");
            this.etCurrentPwd.setHint("\u8f93\u5165\u5f53\u524d\u53d7\u8ba9\u5bc6\u7801");
            this.etNewPwd.setHint("\u8f93\u5165\u65b0\u53d7\u8ba9\u5bc6\u7801");
            loVTitleLayout.setRightButton("\u5fd8\u8bb0\u5bc6\u7801?", new EditPasswordClickListener(this, 1));
        } else if (this.pwdType.equals("4")) {
            loVTitleLayout.setTitle("\u8bbe\u7f6e\u8f6c\u8ba9\u5bc6\u7801");
            findViewById(R.id.loVOldPsw).setVisibility(View.GONE);
            findViewById(R.id.loVConfirm).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.tvTipNew)).setText("\u8f6c\u8ba9\u5bc6\u7801");
            this.etNewPwd.setHint("\u8f93\u5165\u8f6c\u8ba9\u5bc6\u7801");
            ((TextView) findViewById(R.id.tvTipR)).setText("\u786e\u8ba4\u8f6c\u8ba9\u5bc6\u7801");
            this.etRNewPwd.setHint("\u8f93\u5165\u786e\u8ba4\u8f6c\u8ba9\u5bc6\u7801");
        } else if (this.pwdType.equals("5")) {
            loVTitleLayout.setTitle("\u91cd\u7f6e\u53d7\u8ba9\u5bc6\u7801");
            findViewById(R.id.loVOldPsw).setVisibility(View.GONE);
            findViewById(R.id.loVConfirm).setVisibility(View.GONE);
            this.etNewPwd.setHint("\u8f93\u5165\u65b0\u7684\u53d7\u8ba9\u5bc6\u7801");
            this.etRNewPwd.setHint("\u518d\u6b21\u8f93\u5165\u65b0\u7684\u53d7\u8ba9\u5bc6\u7801");
        }
        ((TextView) findViewById(R.id.tvTips)).setText(StringUtils2.getPwdStrategyTips(this.pwdStrategyJson));
        // The OK button gets mode 2 of the same listener class used for the title-bar button.
        findViewById(R.id.loVOK).setOnClickListener(new EditPasswordClickListener(this, 2));
        EditText currentPwdEdit = this.etCurrentPwd;
        // Every field gets a watcher bound to itself, including fields inside rows hidden for
        // types "4" and "5".
        currentPwdEdit.addTextChangedListener(new SpaceStripWatcher(currentPwdEdit, 6));
        EditText newPwdEdit = this.etNewPwd;
        newPwdEdit.addTextChangedListener(new SpaceStripWatcher(newPwdEdit, 6));
        EditText repeatPwdEdit = this.etRNewPwd;
        repeatPwdEdit.addTextChangedListener(new SpaceStripWatcher(repeatPwdEdit, 6));
    }

    @Override
    public final void handleResponse(Object structure, ResultCode resultCode) {
        try {
            if (structure instanceof ApiResponse) {
                ApiResponse api = (ApiResponse) structure;
                JSONObject response = api.body;
                if (ApiResponse.isStatus1000Or1001(response)) {
                    // The message string names the API call that produced the reply. Both
                    // login-password calls share dialog mode 0, the trade call uses 1, the confirm
                    // call 2, and setting the transfer password uses 3 with a fixed text instead
                    // of the server's "msg".
                    if ("LoginBusiness.EditPassword".equals(api.message) || "LoginBusiness.r1EditPassword".equals(api.message)) {
                        showPopupMessage(response.getString("msg"), new EditPasswordDialogListener(this, 0));
                    }
                    if ("LoginBusiness.EditTradePassword".equals(api.message)) {
                        showPopupMessage(response.getString("msg"), new EditPasswordDialogListener(this, 1));
                    }
                    if ("LoginBusiness.EditConfirmPassword".equals(api.message)) {
                        showPopupMessage(response.getString("msg"), new EditPasswordDialogListener(this, 2));
                    }
                    if ("RegistBussiness.SetTransferPwd".equals(api.message)) {
                        showPopupMessage("\u8f6c\u8ba9\u5bc6\u7801\u8bbe\u7f6e\u6210\u529f", new EditPasswordDialogListener(this, 3));
                    }
                } else {
                    // On failure focus goes back to the current-password field before the server's
                    // text is shown.
                    this.etCurrentPwd.requestFocus();
                    showMessage(response.getString("msg"));
                }
            }
        } catch (Exception e) {
            // Any exception here, such as a reply without a "msg" key, replaces the server text
            // with this fixed message.
            e.printStackTrace();
            showMessage("\u65e0\u6cd5\u786e\u8ba4\u4fee\u6539\u7ed3\u679c\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
        }
    }
}
