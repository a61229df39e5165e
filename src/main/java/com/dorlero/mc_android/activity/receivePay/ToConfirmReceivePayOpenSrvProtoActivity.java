/*
 * Signup screen for the offset service, reached from the detail screen or the declare list.
 * onCreate keeps the extras that belong to whichever screen is named in SOURCE and wires the sign
 * button to ClickDispatcher variant 0. showMsgList opens the service agreement or the customer
 * pledge text. handleResponse shows a success popup with ActionClickListener variant 11 when
 * openCustReceivePaySrv succeeds; on failure it shows msg and re-enables the sign button so the
 * user can retry.
 */
package com.dorlero.mc_android.activity.receivePay;

import app.creditor.listener.ActionClickListener;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;

import app.clicks.ClickDispatcher;

import org.json.JSONObject;

import app.api.CreditRequests;

import app.net.ApiResponse;

import app.util2.ResultCode;

public class ToConfirmReceivePayOpenSrvProtoActivity extends BaseActivity {
    public CreditRequests request = null;
    /**
     * Filled only when SOURCE names the detail screen; otherwise it stays null.
     */
    public String fromFlag = null;
    public String receiveId = null;
    public String sourceActivity = "";
    /**
     * Filled only when SOURCE names ReceivePayDeclareListActivity; otherwise it keeps its initial
     * empty string.
     */
    public String listType = "";
    public String fromPage = "";

    public Button submitButton = null;

    @Override
    public final void handleResponse(Object tag, ResultCode resultCode) {
        try {
            if (tag instanceof ApiResponse) {
                ApiResponse response = (ApiResponse) tag;
                JSONObject json = response.body;

                if (ApiResponse.isStatus1000Or1001(json)) {
                    String function = response.message;

                    // Only the open-service reply produces the popup; other successful function
                    // names are ignored.
                    if ("ReceivePayBusiness.openCustReceivePaySrv".equals(function)) {
                        ActionClickListener actionListener = new ActionClickListener(11, this);
                        showPopupMessage("您已成功开通应收账款债权闭环抵销服务！", actionListener);
                    }
                } else {
                    showMessage(json.getString("msg"));
                    // The sign button is enabled again only on failure, so after a success it
                    // stays as the click handler left it.
                    submitButton.setEnabled(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_to_confirm_receive_pay_open_srv_proto);
        super.onCreate(savedInstanceState);

        sourceActivity = getIntent().getStringExtra("SOURCE");
        // Any other SOURCE, including null, leaves all four context fields at their initial
        // values.
        if ("ToConfirmReceivePayDetailActivity".equals(sourceActivity)) {
            fromFlag = getIntent().getStringExtra("FROMFLAG");//1债权确认 2债务确认
            receiveId = getIntent().getStringExtra("ID");
        }
        if ("ReceivePayDeclareListActivity".equals(sourceActivity)) {
            listType = getIntent().getStringExtra("TYPE");
            fromPage = getIntent().getStringExtra("FROM");
        }

        TitleBarView titleBar = findViewById(R.id.titleBar);
        titleBar.setTitle("签约开通服务");
        titleBar.showBackButton(this, "返回");

        submitButton = findViewById(R.id.signActionButton);
        submitButton.setOnClickListener(new ClickDispatcher(0, this));
    }

    /**
     * Opens ToConfirmReceivePaySrvProtoActivity with TYPE "SrvProtocol" or "CustCommitBook"
     * depending on the tapped view's id; any other id builds an intent but starts nothing. The
     * target screen treats every TYPE except "CustCommitBook" as the service agreement.
     */
    public void showMsgList(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.textServiceProtocol://服务协议
                intent.putExtra("TYPE", "SrvProtocol");
                intent.setClass(this, ToConfirmReceivePaySrvProtoActivity.class);
                startActivity(intent);
                break;
            case R.id.textCustPromiseBook://客户承诺书
                intent.putExtra("TYPE", "CustCommitBook");
                intent.setClass(this, ToConfirmReceivePaySrvProtoActivity.class);
                startActivity(intent);
                break;
        }
    }
}
