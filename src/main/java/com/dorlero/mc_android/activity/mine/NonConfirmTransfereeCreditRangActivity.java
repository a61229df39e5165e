/*
 * Lists the user's no-confirm credit-code ranges and guards changes to them with a trade-password
 * check. The base list class drives loading: loadData queries the ranges by customer id, and the
 * reply is passed on to the base class's one-argument handler. The title button toggles an edit
 * mode, and the add button and dialog buttons report through click listeners. The password dialog,
 * the range dialog and their confirm buttons are kept in fields, so handleResponse can dismiss the
 * dialogs on success or re-enable the buttons on failure. A successful password check either
 * enters edit mode or opens the range dialog, depending on mode.
 */
package com.dorlero.mc_android.activity.mine;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.listener.DialogClickListener;

import com.google.android.material.datepicker.TradePwdDialogBuilder;
import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseListActivity;
import com.dorlero.mc_android.view.TitleBarView;
import com.dorlero.mc_android.view.ConfirmDialog;

import app.clicks.CancelClickListener;

import java.util.HashMap;
import java.util.Map;

import app.adapter.RecordAdapter;

import org.json.JSONException;
import org.json.JSONObject;

import androidx.media.UserSession;

import app.api.CreditRequests;

import app.net.ApiResponse;

import app.util2.AppHelper;
import app.util2.ApiUrls;
import app.util2.StringUtils2;
import app.util2.ResultCode;

import app.callback2.TaskRunnable;

import app.credit.transferee.CreditRangClickListener;

public class NonConfirmTransfereeCreditRangActivity extends BaseListActivity {
    public static final int defaultCode = 0;
    public CreditRequests requestHelper;
    public CreditRequests passwordRequestHelper;
    public EditText startCodeInput;
    public EditText endCodeInput;
    public ConfirmDialog passwordDialog;
    /**
     * Confirm button of the range dialog; it is set each time showEditDialog builds a dialog.
     */
    public Button dialogConfirmButton = null;
    /**
     * Set when the range dialog opens with a non-empty record.
     */
    public boolean hasInitialData = false;
    public boolean isEditMode = false;
    public Button addButton = null;
    public AlertDialog rangDialog = null;
    /**
     * Record handed to the range dialog when a password check succeeds outside "PageEdit" mode.
     * The same map instance is kept for the activity's whole life.
     */
    public final HashMap selectedData = new HashMap();
    public TitleBarView titleBar = null;
    /**
     * "PageEdit" makes a successful password check enter edit mode; any other value makes it open
     * the range dialog instead.
     */
    public String mode = "PageEdit";
    public Button passwordConfirmButton = null;

    /** The list with its add button under it. */
    @Override
    public final int getLayoutId() {
        return R.layout.h7_non_confirm_crd_rang;
    }

    @Override
    public final ArrayAdapter createAdapter() {
        return new RecordAdapter(this, this, dataList);
    }

    @Override
    public final void beforeInitView() {
        this.fieldNames.add("ID");
        this.fieldNames.add("STARTCRDCODE");
        this.fieldNames.add("ENDCRDCODE");
    }

    @Override
    public final void loadData() {
        this.requestHelper = new CreditRequests(this, 23);
        JSONObject jsonObject = new JSONObject();
        String formattedLoginId = UserSession.getInstance().getCustId();
        try {
            jsonObject.put("CUSTID", formattedLoginId);
            // Only the customer id is sent as request parameter
            JSONObject params = new JSONObject();
            params.put("CUSTID", jsonObject.get("CUSTID"));
            this.requestHelper.sendRequest(params, ApiUrls.lookupCode("URL_getNonConfirmCrdCode"), "SecuritySettingBusiness.queryNonConfirmTransfereeCrdCode", false, false, false, false, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Flips isEditMode and relabels the title button to offer the opposite action. Entering edit
     * mode detaches the row click listener. Leaving it restores this activity as the listener,
     * empties the shared AppHelper.cacheList4 and reloads, so the "yes" marker added after a
     * password check lasts only while edit mode is on.
     */
    public final void toggleEditMode() {
        boolean oldEditMode = this.isEditMode;
        this.isEditMode = !oldEditMode;
        if (!oldEditMode) {
            this.titleBar.changeRightBtn1Text("取消");
            this.listView.setOnItemClickListener((AdapterView.OnItemClickListener) null);
            return;
        }
        this.titleBar.changeRightBtn1Text("编辑");
        this.listView.setOnItemClickListener(this);
        AppHelper.cacheList4.clear();
        reload();
    }

    /**
     * Static helper that stores the created dialog and its positive button on the given activity.
     * The button is looked up after show() and kept, so the failure path in handleResponse can
     * re-enable it after a rejected password.
     */
    public static void showPasswordDialog(NonConfirmTransfereeCreditRangActivity activity) {
        TradePwdDialogBuilder dialogHelper = new TradePwdDialogBuilder(activity, 1);
        dialogHelper.message = "";
        dialogHelper.prompt = "请输入受让密码";
        DialogClickListener confirmListener = new DialogClickListener(activity, dialogHelper, 16);
        dialogHelper.confirmText = "确定";
        dialogHelper.confirmListener = confirmListener;
        CancelClickListener cancelListener = new CancelClickListener(4);
        dialogHelper.cancelText = "取消";
        dialogHelper.cancelListener = cancelListener;
        activity.passwordDialog = dialogHelper.create();
        activity.passwordDialog.show();
        activity.passwordConfirmButton = (Button) activity.passwordDialog.findViewById(R.id.positiveButton);
    }

    public final void showEditDialog(Map data) {
        // Each call builds a new dialog and overwrites rangDialog, startCodeInput, endCodeInput
        // and dialogConfirmButton, so those fields always refer to the most recent dialog.
        this.rangDialog = new AlertDialog.Builder(this, R.style.dialog1).create();
        View dialogView = View.inflate(this, R.layout.r1s, null);
        // Zero spacing on all four sides lets the inflated layout fill the dialog.
        this.rangDialog.setView(dialogView, 0, 0, 0, 0);
        this.startCodeInput = (EditText) dialogView.findViewById(R.id.code1);
        this.endCodeInput = (EditText) dialogView.findViewById(R.id.code2);
        this.dialogConfirmButton = (Button) dialogView.findViewById(R.id.brt);
        Button cancelButton = (Button) dialogView.findViewById(R.id.axt);
        // A null or empty map opens blank inputs for a new range.
        if (data != null && data.size() > 0) {
            this.hasInitialData = true;
            StringUtils2.toStr(data.get("ID"));
            this.startCodeInput.setText(StringUtils2.toStr(data.get("STARTCRDCODE")));
            this.endCodeInput.setText(StringUtils2.toStr(data.get("ENDCRDCODE")));
        }
        this.dialogConfirmButton.setOnClickListener(new com.dorlero.mc_android.view.ActionClickListener(this, data, 15));
        cancelButton.setOnClickListener(new CreditRangClickListener(this, 3));
        this.rangDialog.show();
    }

    @Override
    public final void handleResponse(Object response, ResultCode resultCode) {
        try {
            if (response instanceof ApiResponse) {
                ApiResponse apiResponse = (ApiResponse) response;
                JSONObject jsonObject = apiResponse.body;
                if (ApiResponse.isStatus1000Or1001(jsonObject)) {
                    if ("SecuritySettingBusiness.addNonConfirmTransfereeCrdCode".equals(apiResponse.message)) {
                        Dialog dialog = this.rangDialog;
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        // After an add succeeds, the dialog closes and a TaskRunnable with code 24
                        // runs on this activity one second later, on the current thread's looper.
                        new Handler().postDelayed(new TaskRunnable(24, this), 1000L);
                    }
                    if ("SecuritySettingBusiness.delNonConfirmTransfereeCrdCode".equals(apiResponse.message)) {
                        // After a delete, the list is re-queried straight away.
                        loadData();
                    }
                    if ("SecuritySettingBusiness.editNonConfirmTransfereeCrdCode".equals(apiResponse.message)) {
                        Dialog rangDialog = this.rangDialog;
                        if (rangDialog != null) {
                            rangDialog.dismiss();
                        }
                        new Handler().postDelayed(new TaskRunnable(24, this), 1000L);
                    }
                    if ("AboutBussiness.checkTradePwd".equals(apiResponse.message)) {
                        if ("PageEdit".equals(this.mode)) {
                            // Puts "yes" at the front of the shared cacheList4 before reloading,
                            // then enters edit mode. Because isEditMode was false beforehand,
                            // toggleEditMode only relabels the button and detaches row clicks, so
                            // the marker stays.
                            AppHelper.cacheList4.add(0, "yes");
                            reload();
                            toggleEditMode();
                        } else {
                            showEditDialog(this.selectedData);
                        }
                        // The password dialog is dismissed after either branch.
                        Dialog passwordDialog = this.passwordDialog;
                        if (passwordDialog != null) {
                            passwordDialog.dismiss();
                        }
                    }
                    if ("SecuritySettingBusiness.queryNonConfirmTransfereeCrdCode".equals(apiResponse.message)) {
                        // Calls the one-argument handleResponse of the base list class, not this
                        // override, so there is no recursion.
                        handleResponse(apiResponse);
                        return;
                    }
                    return;
                }
                // Failure path for any status other than 1000/1001. Whichever dialog has been
                // created gets its confirm button enabled again so the user can retry, because
                // both fields keep their last value after dismissal.
                if (this.passwordDialog != null) {
                    this.passwordConfirmButton.setEnabled(true);
                }
                if (this.rangDialog != null) {
                    this.dialogConfirmButton.setEnabled(true);
                }
                showMessage(jsonObject.getString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.titleBar = (TitleBarView) findViewById(R.id.tb);
        TitleBarView titleBarView = this.titleBar;
        titleBarView.setTitle("免确认债权");
        titleBarView.setRightBtn1("编辑");
        titleBarView.getRightBtn1().setTextSize(18.0f);
        titleBarView.getRightBtn1().setOnClickListener(new CreditRangClickListener(this, 0));
        // Empties the shared list on entry, so no "yes" marker from an earlier visit is present at
        // the start.
        AppHelper.cacheList4.clear();
        ((LinearLayout) findViewById(R.id.addlayout)).setVisibility(View.VISIBLE);
        this.addButton = (Button) findViewById(R.id.app2s);
        this.addButton.setText("增加免确认的债权");
        this.addButton.setOnClickListener(new CreditRangClickListener(this, 2));
        findViewById(R.id.backbtn).setOnClickListener(new CreditRangClickListener(this, 1));
        loadData();
    }

    /**
     * Row taps do nothing here, because the body is empty.
     */
    @Override
    public final void onItemClick(AdapterView adapterView, View view, int itemIndex, long itemId) {
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        // Reloads when the user returns from the add/edit screen, which also sets the base class's
        // refresh flag.
        loadData();
    }
}
