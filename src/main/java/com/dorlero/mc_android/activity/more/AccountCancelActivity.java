/*
 * Shows the signed-in user's name and number from UserSession and wires two on-screen controls to
 * AccountCancelClickListener, told apart by its int argument. Server replies arrive in
 * handleResponse and are routed by the reply's message name. A passed trade-password check starts
 * the account cancel request through cancelAccountRequest, and a successful cancel shows a
 * confirmation popup. Failed replies show the server's "msg" text.
 */
package com.dorlero.mc_android.activity.more;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.media.UserSession;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.ConfirmDialog;
import com.dorlero.mc_android.view.TitleBarView;

import org.json.JSONObject;

import app.account.AccountCancelClickListener;
import app.account.AccountCancelDialogListener;
import app.api.CreditRequests;
import app.net.ApiResponse;
import app.util2.ResultCode;
import app.util2.SafeJsonObject;

public class AccountCancelActivity extends BaseActivity {
    public Button confirmButton = null;
    public static final int DEFAULT_MODE = 0;
    public CreditRequests accountRequests;
    /**
     * May be null when a reply arrives, so handleResponse checks it before dismissing.
     */
    public ConfirmDialog progressDialog;
    public CreditRequests cancelAccountRequest;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_account);
        TitleBarView titleView = findViewById(R.id.title_top_bar);
        titleView.setTitle("注销账号");

        // Used by handleResponse once a trade-password check passes, so it must exist before any
        // reply is handled.
        cancelAccountRequest = new CreditRequests(this, 13);

        accountRequests = new CreditRequests(this, 3);

        TextView displayName = findViewById(R.id.displayName);
        displayName.setText(UserSession.getInstance().getCustName());
        TextView formatPhone = findViewById(R.id.phone);
        formatPhone.setText(UserSession.getInstance().getUserNo());

        // Both controls use the same listener class; the second argument (0 here, 1 below) selects
        // its behaviour.
        findViewById(R.id.cancel_account).setOnClickListener(new AccountCancelClickListener(this,0));

        findViewById(R.id.cancel_cancel_account).setOnClickListener(new AccountCancelClickListener(this,1));
    }

    @Override
    public final void handleResponse(Object data, ResultCode result) {
        try {
            if (data instanceof ApiResponse) {
                ApiResponse ret = (ApiResponse) data;
                JSONObject body = ret.body;
                String message = ret.message;

                // A status of 1000 or 1001 counts as success; every other status falls to the else
                // branch, which shows the server's "msg".
                if (ApiResponse.isStatus1000Or1001(body)) {
                    SafeJsonObject bodyConvert = (SafeJsonObject) body;
                    bodyConvert.getSafeJsonObject("result");
                    //交易密码校验结果
                    if ("AboutBussiness.checkTradePwd".equals(message)) {
                        // The outer test also accepts 1001, but only a status of exactly "1000"
                        // starts the cancel. With status 1001 the progress dialog is still
                        // dismissed and nothing more happens.
                        if (String.valueOf(bodyConvert.opt("status")).equals("1000")) {
                            //校验通过，注销账号
                            cancelAccountRequest.cancelAccount();
                        }

                        if(progressDialog != null) {
                            progressDialog.dismiss();
                        }

                    } else if ("LoginBusiness.CancelAccount".equals(message)) {
                        showPopupMessage("您的债权账号已成功注销", new AccountCancelDialogListener(this,0));
                    }
                } else {
                    // A failed password check gets a popup with listener mode 1, while any other
                    // failed reply gets a plain message. getString throws if "msg" is absent, and
                    // the catch below absorbs that.
                    if ("AboutBussiness.checkTradePwd".equals(message)) {
                        showPopupMessage(body.getString("msg"), new AccountCancelDialogListener(this,1));
                    } else {
                        showMessage(body.getString("msg"));
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, including a failed cast to SafeJsonObject, is printed and the reply
            // is dropped without notice to the user.
            e.printStackTrace();
        }
    }
}
