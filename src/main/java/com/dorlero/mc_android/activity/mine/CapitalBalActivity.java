/*
 * Shows the account balance screen: it sets the layout and title, then binds the four balance
 * TextViews into static fields of CapitalBalViewHolder and reads the shared account JSON from
 * AppConstants. Because the view references are static, onDestroy clears them, but only while they
 * still belong to this instance's layout. Responses sent to this screen are ignored.
 */
package com.dorlero.mc_android.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;

import shared.client.core.util.AppConstants;
import app.util2.ResultCode;

import org.json.JSONObject;

public class CapitalBalActivity extends BaseActivity {

    /**
     * Each balance string starts at "0.00".
     */
    public String totalBalance = "0.00", availableBalance = "0.00", frozenBalance = "0.00", withdrawableBalance = "0.00";

    /**
     * The fields are static, so they outlive any one activity instance and stay reachable until
     * onDestroy nulls them. Only the four balance TextViews are assigned in this class.
     */
    public static class CapitalBalViewHolder {
        public static TextView summaryText, hintText, totalBalanceText, availableBalanceText, frozenBalanceText,
                withdrawableBalanceText, principalText, interestText, lockedText;
        public static TextView payableText, receivableText, creditLimitText, usableLimitText, debtText, pendingText;
        public static TextView noticeText;
        public static View dividerView, headerLine;
        public static Button rechargeButton, withdrawButton;
        public static android.widget.RelativeLayout topPanel, bottomPanel;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so its views already exist when the base
        // class's onCreate runs.
        setContentView(R.layout.layout_capital_bal);
        super.onCreate(savedInstanceState);
        TitleBarView titleBar = (TitleBarView) this.findViewById(R.id.titleBar);
        titleBar.setTitle("资金余额");
        // 初始化 ViewHolder 控件
        CapitalBalViewHolder.totalBalanceText = (TextView) this.findViewById(R.id.total_balance_text);
        CapitalBalViewHolder.availableBalanceText = (TextView) this.findViewById(R.id.available_balance_text);
        CapitalBalViewHolder.frozenBalanceText = (TextView) this.findViewById(R.id.frozen_balance_text);
        CapitalBalViewHolder.withdrawableBalanceText = (TextView) this.findViewById(R.id.withdrawable_balance_text);

        try {
            JSONObject balance = AppConstants.accountJson;
            throw null;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        // Identity check: if a newer instance has already bound its own views, they are not the
        // ones findViewById returns here, and that instance's references are left untouched.
        if (CapitalBalViewHolder.totalBalanceText == this.findViewById(R.id.total_balance_text)) {
            CapitalBalViewHolder.totalBalanceText = null;
            CapitalBalViewHolder.availableBalanceText = null;
            CapitalBalViewHolder.frozenBalanceText = null;
            CapitalBalViewHolder.withdrawableBalanceText = null;
        }
        super.onDestroy();
    }

    /**
     * Empty: any response delivered to this screen is dropped.
     */
    @Override
    public void handleResponse(Object response, ResultCode dialogMode) {

    }
}
