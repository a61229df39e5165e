/*
 * Adds, edits or deletes one credit-code range made of a start code and an end code. If the
 * launching intent carries a "TRANSDATA" map, the screen is in edit mode: the fields are filled
 * from that map, its ID is kept and a delete button appears in the title bar. Otherwise it is a
 * blank add form. Button taps go to CreditEditClickListener with codes 0, 1 and 2, and the server
 * reply comes back through handleResponse. After a successful add, delete or edit, the screen
 * flags the list screen for refresh, opens NonConfirmTransfereeCreditRangActivity and closes
 * itself.
 */
package com.dorlero.mc_android.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.base.activity.BaseListActivity;
import com.dorlero.mc_android.view.TitleBarView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.api.CreditRequests;

import app.net.ApiResponse;

import app.util2.ResultCode;
import app.util2.StringUtils2;

import app.credit.transferee.CreditEditClickListener;

public class NonConfirmTransfereeCreditEditActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;
    public EditText startCodeInput;
    public EditText endCodeInput;
    public Button saveButton = null;
    /**
     * The record being edited. onCreate replaces it with the intent extra, so it is null when no
     * "TRANSDATA" was passed.
     */
    public Map transData = new HashMap();
    public boolean isEditMode = false;
    /**
     * ID of the edited record; it stays "" in add mode.
     */
    public String recordId = "";
    public CreditRequests requestHelper;

    @Override
    public final void handleResponse(Object response, ResultCode resultCode) {
        try {
            if (response instanceof ApiResponse) {
                ApiResponse apiResponse = (ApiResponse) response;
                JSONObject jsonObject = apiResponse.body;
                if (ApiResponse.isStatus1000Or1001(jsonObject)) {
                    if ("SecuritySettingBusiness.addNonConfirmTransfereeCrdCode".equals(apiResponse.message)) {
                        // Only the add path re-enables the save button; every success path then
                        // finishes the screen.
                        this.saveButton.setEnabled(true);
                        // Static flag on the list base class, raised so the list reloads when it
                        // is shown again.
                        BaseListActivity.needRefreshOnRestart = true;
                        Intent intent = new Intent();
                        intent.setClass(this, NonConfirmTransfereeCreditRangActivity.class);
                        startActivity(intent);
                        finish();
                    }
                    if ("SecuritySettingBusiness.delNonConfirmTransfereeCrdCode".equals(apiResponse.message)) {
                        BaseListActivity.needRefreshOnRestart = true;
                        Intent rangIntent = new Intent();
                        rangIntent.setClass(this, NonConfirmTransfereeCreditRangActivity.class);
                        startActivity(rangIntent);
                        finish();
                    }
                    if ("SecuritySettingBusiness.editNonConfirmTransfereeCrdCode".equals(apiResponse.message)) {
                        BaseListActivity.needRefreshOnRestart = true;
                        Intent rangIntent = new Intent();
                        rangIntent.setClass(this, NonConfirmTransfereeCreditRangActivity.class);
                        startActivity(rangIntent);
                        finish();
                        return;
                    }
                    // Successful replies to any other message are ignored.
                    return;
                }
                // Reached for any status other than 1000/1001: the save button is enabled again so
                // the user can retry, and the server's message is shown.
                this.saveButton.setEnabled(true);
                showMessage(jsonObject.getString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView((int) R.layout.app1z);
        TitleBarView titleBarView = (TitleBarView) findViewById(R.id.tb);
        titleBarView.setTitle("免确认债权代码范围");
        // getSerializableExtra returns null when the extra is absent, and that null selects add
        // mode below.
        this.transData = (Map) getIntent().getSerializableExtra("TRANSDATA");
        this.startCodeInput = (EditText) findViewById(R.id.code1);
        this.endCodeInput = (EditText) findViewById(R.id.code2);
        this.saveButton = (Button) findViewById(R.id.brt);
        Map map = this.transData;
        if (map != null) {
            this.isEditMode = true;
            titleBarView.setRightBtn1("删除");
            titleBarView.getRightBtn1().setTextSize(18.0f);
            titleBarView.getRightBtn1().setOnClickListener(new CreditEditClickListener(this, 0));
            Map transData = this.transData;
            if (transData != null) {
                this.recordId = StringUtils2.toStr(transData.get("ID"));
                this.startCodeInput.setText(StringUtils2.toStr(this.transData.get("STARTCRDCODE")));
                this.endCodeInput.setText(StringUtils2.toStr(this.transData.get("ENDCRDCODE")));
            }
        } else {
            this.isEditMode = false;
            titleBarView.hideRightBtn1();
        }
        this.saveButton.setOnClickListener(new CreditEditClickListener(this, 1));
        findViewById(R.id.backbtn).setOnClickListener(new CreditEditClickListener(this, 2));
    }
}
