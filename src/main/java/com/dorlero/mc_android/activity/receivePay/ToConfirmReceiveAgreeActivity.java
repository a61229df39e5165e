/*
 * Agreement form for confirming a receivable. It holds a read-only fixed amount, an editable input
 * amount, two checkboxes and a confirm button. A click on the button goes to DispatchClickListener
 * with code 28, and checkbox changes go to CheckChangeListener with modes 0 and 1. A successful
 * reply tagged "ReceivePayBusiness.updateToConfirmReceivePay" opens
 * ToConfirmReceivePayListActivity with TYPE "1", closes the open
 * ToConfirmReceivePayDetailActivity, and finishes this page. setEditEnabled toggles whether an
 * EditText can be edited, and onRestart turns the confirm button back on.
 */
package com.dorlero.mc_android.activity.receivePay;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import app.api.CreditRequests;

import app.clicks.CheckChangeListener;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.LoginFormEditText;
import com.dorlero.mc_android.view.TitleBarView;

import app.creditor.listener.DispatchClickListener;

import app.net.ApiResponse;

import org.json.JSONObject;

import app.util2.ResultCode;

import ui.widget.DecimalInputWatcher;

public class ToConfirmReceiveAgreeActivity extends BaseActivity {
    /**
     * The listener is built during field initialisation with this activity, and it is attached to
     * the confirm button in onCreate.
     */
    public final DispatchClickListener submitListener = new DispatchClickListener(28, this);
    public CreditRequests requestSender = null;

    public String requestType = null;

    public CheckBox confirmCheckBox = null;
    public CheckBox agreementCheckBox = null;
    public EditText fixedEdit = null;
    public EditText inputEdit = null;
    public LoginFormEditText fixedField = null;
    public LoginFormEditText inputField = null;
    public Button confirmButton = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.re_confirm_receive_agree);
        super.onCreate(savedInstanceState);

        TitleBarView titleBar = (TitleBarView) findViewById(R.id.titleBarView);
        titleBar.setTitle("同意确认");

        confirmCheckBox = (CheckBox) findViewById(R.id.cb1);
        agreementCheckBox = (CheckBox) findViewById(R.id.cb2);
        fixedField = (LoginFormEditText) findViewById(R.id.editFixedAmount);
        inputField = (LoginFormEditText) findViewById(R.id.editInputAmount);
        fixedEdit = (EditText) findViewById(R.id.tv_toConfirmAmount);
        inputEdit = (EditText) findViewById(R.id.tv_toConfirmAmount2);

        // The initial states are set before the check listeners are attached below, so
        // setChecked(true) here does not reach CheckChangeListener.
        agreementCheckBox.setChecked(true);
        inputField.setEnable(Boolean.TRUE);
        inputEdit.setFocusableInTouchMode(true);
        inputEdit.setFocusable(true);
        fixedField.setEnable(Boolean.FALSE);
        fixedEdit.setFocusableInTouchMode(false);
        fixedEdit.setFocusable(false);

        confirmButton = (Button) findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(submitListener);

        fixedField.getEditText();
        // Both amount fields get a DecimalInputWatcher(10) on their inner editText, including the
        // fixed field that cannot be focused, so programmatic text changes also pass through a
        // watcher.
        fixedField.editText.addTextChangedListener(new DecimalInputWatcher(10));
        inputField.getEditText();
        inputField.editText.addTextChangedListener(new DecimalInputWatcher(10));

        confirmCheckBox.setOnCheckedChangeListener(new CheckChangeListener(this, 0));
        agreementCheckBox.setOnCheckedChangeListener(new CheckChangeListener(this, 1));
    }

    @Override
    public final void handleResponse(Object obj, ResultCode code) {
        try {
            if (obj instanceof ApiResponse) {
                ApiResponse ret = (ApiResponse) obj;
                JSONObject resp = ret.body;
                if (ApiResponse.isStatus1000Or1001(resp)) {
                    if ("ReceivePayBusiness.updateToConfirmReceivePay".equals(ret.message)) {
                        Intent intent = new Intent();
                        // The list page is opened with TYPE "1".
                        intent.putExtra("TYPE", "1");
                        intent.setClass(this, ToConfirmReceivePayListActivity.class);
                        startActivity(intent);

                        // 关闭详情页面
                        if (ToConfirmReceivePayDetailActivity.instance != null && !ToConfirmReceivePayDetailActivity.instance.isFinishing()) {
                            ToConfirmReceivePayDetailActivity.instance.finish();
                        }
                        // This page finishes after the list page is started and the detail page is
                        // closed.
                        finish();
                    }
                } else {
                    // A failing status shows the server's "msg" and the form stays open.
                    String errorMsg = resp.getString("msg");
                    showMessage(errorMsg);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When isAble is false, the field stops taking focus and its text is cleared; when true, it
     * becomes focusable and keeps its text. isAble is unboxed, so it must not be null, and page is
     * not read.
     */
    public static void setEditEnabled(ToConfirmReceiveAgreeActivity page, Boolean isAble, EditText editText) {
        editText.setFocusableInTouchMode(isAble);
        editText.setFocusable(isAble.booleanValue());
        if (!isAble) editText.setText("");
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        // Returning to this page turns the confirm button back on, whatever state it was left in.
        confirmButton.setEnabled(true);
    }
}
