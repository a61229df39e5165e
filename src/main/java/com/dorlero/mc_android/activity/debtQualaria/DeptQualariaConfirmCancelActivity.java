/*
 * Shows a pending outgoing debt transfer from the DATA extra so the transferor can cancel it.
 * onCreate fills in the recipient, the amount and the expiry date, and wires the back and cancel
 * labels to ConfirmCancelClickListener modes 0 and 1. handleResponse shows a popup with
 * ConfirmCancelDialogListener mode 2 for a successful UndoInviteTransferSign reply. It shows a
 * popup of the server message with mode 3 for any failed reply.
 */
package com.dorlero.mc_android.activity.debtQualaria;

import android.os.Bundle;
import android.widget.TextView;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;

import app.adapter.MultiTypeListAdapter2;

import org.json.JSONException;
import org.json.JSONObject;

import app.qualaria.listener.ConfirmCancelClickListener;
import app.qualaria.listener.ConfirmCancelDialogListener;

import app.api.CreditRequests;

import app.net.ApiResponse;

import app.util2.AppHelper;
import app.util2.StringUtils2;
import app.util2.ResultCode;

public class DeptQualariaConfirmCancelActivity extends BaseActivity {
    public CreditRequests creditRequests = null;
    /**
     * Starts as an empty object and keeps it if parsing the DATA extra throws a JSONException.
     */
    public JSONObject detail;
    public TextView cancelText = null;
    public static final int DEFAULT_CODE = 0;

    @Override
    public final void onCreate(Bundle savedInstance) {
        setContentView(R.layout.activity_dept_qualaria_confirm_cancel);
        super.onCreate(savedInstance);
        detail = new JSONObject();
        creditRequests = new CreditRequests(DeptQualariaConfirmCancelActivity.this, 11);

        TitleBarView titleBarView = (TitleBarView) this.findViewById(R.id.title_bar_view);

        titleBarView.setTitle("取消出让债权");
        // 设置返回按钮；
        final TextView backText = (TextView) this.findViewById(R.id.left_back_label);
        // 取消按钮
        cancelText = (TextView) this.findViewById(R.id.cancel_text);
        // Mode 0 handles the back label and mode 1 the cancel label inside the shared listener.
        backText.setOnClickListener(new ConfirmCancelClickListener(DeptQualariaConfirmCancelActivity.this, 0));
        cancelText.setOnClickListener(new ConfirmCancelClickListener(DeptQualariaConfirmCancelActivity.this, 1));

        // A missing TRANSFERAMOUNT throws before the amount and expiry date are filled, leaving
        // those labels as laid out.
        try {
            String data = getIntent().getStringExtra("DATA");
            detail = new JSONObject(data);
            TextView idTitle = (TextView) this.findViewById(R.id.crd_id);
            int adapterMode = MultiTypeListAdapter2.listMode;
            String crdCode = StringUtils2.getValue(detail, "CRDCODE");
            idTitle.setText("" + crdCode + "");
            TextView inCustNoLabel = (TextView) this.findViewById(R.id.in_cust_name);
            inCustNoLabel.setText(StringUtils2.getValue(detail, "INCUSTNAME"));
            ((TextView) this.findViewById(R.id.in_cust_no)).setText(StringUtils2.getValue(detail, "INCUSTNO"));
            TextView transferOrMsg = (TextView) this.findViewById(R.id.transfer_or_msg);
            transferOrMsg.setText(StringUtils2.getValue(detail, "TRANSFERORMSG"));
            String transferAmount = detail.getString("TRANSFERAMOUNT");
            TextView transferAmountLabel = (TextView) this
                    .findViewById(R.id.transfer_amount_label);
            transferAmountLabel.setText(AppHelper.formatAmount(transferAmount));
            // The expiry value is read as text and shown through formatDate.
            String expireTime = (String) StringUtils2.getValue(detail, "EXPIRETIME");
            ((TextView) this.findViewById(R.id.finish_date)).setText(StringUtils2.formatDate(expireTime));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public final void handleResponse(Object response, ResultCode resultCode) {
        try {
            if (response instanceof ApiResponse) {
                // 业务请求
                JSONObject res = ((ApiResponse) response).body;

                // 各类请求逻辑：
                if (ApiResponse.isStatus1000Or1001(res)) {

                    if ("DeptQualariaBusiness.UndoInviteTransferSign".equals(((ApiResponse) response).message)) {

                        ConfirmCancelDialogListener listener = new ConfirmCancelDialogListener(
                                DeptQualariaConfirmCancelActivity.this, 2);
                        showPopupMessage("出让债权已成功取消", listener);
                    }
                } else {

                    // Every failed reply, whatever its message name, shows the server message with
                    // listener mode 3.
                    ConfirmCancelDialogListener listener = new ConfirmCancelDialogListener(
                            DeptQualariaConfirmCancelActivity.this, 3);
                    showPopupMessage(res.getString("msg"), listener);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
