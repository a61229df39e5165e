/*
 * Contract download page for one offset registration. It reads the registration id from the
 * "OFFSETREGID" extra and the customer id from UserSession into public fields, then attaches
 * OffsetContractClickListener to the contract panel with mode 0 and to the download panel with
 * mode 1. Both listeners receive this activity, and its fields are filled before they are
 * attached.
 */
package com.dorlero.mc_android.activity.receivePay;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.media.UserSession;

import app.clicks.OffsetContractClickListener;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;

public class ReceivePayOffsetListContractActivity extends BaseActivity {
    public String offsetRegId = "";
    public String custId = "";
    public LinearLayout coop_contract_layout = null;
    public LinearLayout coop_down_layout = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the panels can be found right after it.
        setContentView(R.layout.re_offset_list_contract);
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        intent.getStringExtra("ID");
        offsetRegId = intent.getStringExtra("OFFSETREGID");

        TitleBarView titleBar = (TitleBarView) findViewById(R.id.titleBarView);
        titleBar.setTitle("合同下载");

        coop_contract_layout = (LinearLayout) this.findViewById(R.id.panel_contract);
        coop_down_layout = (LinearLayout) this.findViewById(R.id.panel_download);

        // The customer id is read once at creation, not when a panel is tapped.
        custId = UserSession.getInstance().getCustId();

        coop_contract_layout.setOnClickListener(new OffsetContractClickListener(this, 0));
        coop_down_layout.setOnClickListener(new OffsetContractClickListener(this, 1));
    }
}
