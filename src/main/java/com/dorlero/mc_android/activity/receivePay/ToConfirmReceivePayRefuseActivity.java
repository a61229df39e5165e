/*
 * Refusal screen where the user enters a remark and submits a refusal of the record. onCreate
 * reads CONFIRMTYPE, ID and the two amounts, binds three views into static OrderScreenViews slots,
 * and attaches RefuseActivityRef variant 1 to the confirm button and variant 0 to the other. On a
 * successful update, handleResponse opens the list with a TYPE taken from confirmType, finishes
 * the detail screen through its static instance, and then finishes itself.
 */
package com.dorlero.mc_android.activity.receivePay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bumptech.glide.OrderScreenViews;
import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;

import app.clicks.RefuseActivityRef;

import org.json.JSONObject;

import app.api.CreditRequests;

import app.net.ApiResponse;

import app.util2.ResultCode;

public class ToConfirmReceivePayRefuseActivity extends BaseActivity {
    /**
     * Kept as a field so the same listener instance is attached in onCreate.
     */
    public final RefuseActivityRef submitListener = new RefuseActivityRef(this, 1);
    public CreditRequests request = null;
    public String receiveId = null;
    /**
     * Both amounts arrive as null from the detail screen's refuse path.
     */
    public String transferAmount = null;
    public String offsetAmount = null;
    public String confirmType = null;

    @Override
    public final void handleResponse(Object tag, ResultCode resultCode) {
        try {
            if (tag instanceof ApiResponse) {
                ApiResponse response = (ApiResponse) tag;
                JSONObject json = response.body;

                if (ApiResponse.isStatus1000Or1001(json)) {
                    String function = response.message;

                    if ("ReceivePayBusiness.updateToConfirmReceivePay".equals(function)) {
                        Intent intent = new Intent();
                        // CONFIRMTYPE "1" reopens the list with TYPE "1", and any other value,
                        // including null, uses "2". For example, refusing from the debtor side
                        // (fromFlag "2") arrives as "1" and lands on list TYPE "1".
                        if ("1".equals(confirmType)) {
                            intent.putExtra("TYPE", "1");
                        } else {
                            intent.putExtra("TYPE", "2");
                        }
                        intent.setClass(this, ToConfirmReceivePayListActivity.class);
                        startActivity(intent);

                        // Finishes the detail screen so that going back does not return to a
                        // record that has already been refused; the null and isFinishing checks
                        // cover the case where it is already gone.
                        Activity activity = ToConfirmReceivePayDetailActivity.instance;
                        if (activity != null && !activity.isFinishing()) {
                            activity.finish();
                        }
                        finish();
                    }
                } else {
                    // A failed status shows msg and leaves the confirm button as it is; onRestart
                    // is the only place that re-enables it.
                    showMessage(json.getString("msg"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_to_confirm_receive_pay_refuse_confirm);
        super.onCreate(savedInstanceState);

        confirmType = getIntent().getStringExtra("CONFIRMTYPE");
        receiveId = getIntent().getStringExtra("ID");
        transferAmount = getIntent().getStringExtra("TRANSFERAMOUNT");
        offsetAmount = getIntent().getStringExtra("OFFSETAMOUNT");

        TitleBarView titleBar = (TitleBarView) findViewById(R.id.titleBar);
        titleBar.setTitle("拒绝确认");

        // These slots are static, so a later refusal screen overwrites them; onDestroy clears them
        // only if they still hold this screen's views.
        OrderScreenViews.m = findViewById(R.id.confirmRemarkX);
        OrderScreenViews.l = findViewById(R.id.confirmButtonX);
        OrderScreenViews.n = findViewById(R.id.refuseButtonX);

        OrderScreenViews.l.setOnClickListener(submitListener);

        OrderScreenViews.n.setOnClickListener(new RefuseActivityRef(this, 0));
    }

    @Override
    public final void onRestart() {
        super.onRestart();

        // Re-enables the confirm button whenever the screen returns to view.
        OrderScreenViews.l.setEnabled(true);
    }

    @Override
    public void onDestroy() {
        // Compares by identity with this activity's own confirm button, so destroying an older
        // refusal screen leaves a newer one's slots untouched.
        if (OrderScreenViews.l == findViewById(R.id.confirmButtonX)) {
            OrderScreenViews.m = null;
            OrderScreenViews.l = null;
            OrderScreenViews.n = null;
        }
        super.onDestroy();
    }
}
