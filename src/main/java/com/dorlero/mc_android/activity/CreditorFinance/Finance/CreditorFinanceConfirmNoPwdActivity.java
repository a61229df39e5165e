/*
 * Lets the user confirm publishing a credit transfer. onCreate reads the TRANSFERCRD map from the
 * intent, shows its code, due date, credit amount and sale price, hides the password row when
 * NOPWD is "1", and gives the confirm button a DispatchClickListener with code 5. submitTransfer
 * completes the map with the password mode, the password and the receivable amount, disables the
 * button and sends the map through CreditRequests. handleResponse reacts to two replies: a trade
 * password check with status "1000" triggers submitTransfer, and a transfer confirm reply opens a
 * popup built from the returned order number. A failed reply re-enables the button and shows the
 * server message. The transferCrd map is the state these methods share, so onCreate must fill it
 * before either of the others runs.
 */
package com.dorlero.mc_android.activity.CreditorFinance.Finance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import app.listener.ActionDialogClickListener;

import app.creditor.listener.DispatchClickListener;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.LoginFormEditText;
import com.dorlero.mc_android.view.RunText;
import com.dorlero.mc_android.view.TitleBarView;

import androidx.media.UserSession;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.CreditRequests;

import app.net.ApiResponse;

import app.util2.AppHelper;
import app.util2.ResultCode;
import app.util2.SafeJsonObject;
import app.util2.StringUtils2;

public class CreditorFinanceConfirmNoPwdActivity extends BaseActivity {

    /**
     * Taken from the intent in onCreate and sent whole as the request parameters; submitTransfer
     * writes NOPWD, TRANSFERPWD and RECEIVABLEAMOUNT into it before sending.
     */
    public Map transferCrd = null;
    public RunText codeText = null;
    public RunText dueDateText = null;
    public RunText creditAmountText = null;
    public RunText salePriceText = null;
    public Button confirmButton = null;
    public LoginFormEditText passwordEdit = null;
    public LinearLayout passwordLayout = null;

    @Override
    public final void handleResponse(Object response, ResultCode resultCode) {
        try {
            if (response instanceof ApiResponse) {
                ApiResponse apiResponse = (ApiResponse) response;
                JSONObject apiMessage = apiResponse.body;
                // Statuses 1000 and 1001 count as success; any other status takes the else branch,
                // which undoes the button lock set in submitTransfer so the user can try again.
                if (ApiResponse.isStatus1000Or1001(apiMessage)) {
                    SafeJsonObject resultJson = (SafeJsonObject) apiMessage;
                    // The confirm reply must carry result.SALECRDBEAN.ORDERNO. A missing key
                    // throws, the exception is dropped in the catch below, no popup appears and
                    // the confirm button stays disabled.
                    if ("PublishQualariaBusiness.transferCrdConfirm".equals(apiResponse.message)) {
                        String orderNo = resultJson.getJSONObject("result").getJSONObject("SALECRDBEAN").getString("ORDERNO");
                        String isSale = UserSession.getInstance().getCustId();
                        showPopupMessage(apiMessage.getString("msg"), new ActionDialogClickListener(this, orderNo, isSale, 0));
                    }
                    // Only status "1000" starts the real submission here; a 1001 reply to the
                    // password check does nothing further.
                    if ("AboutBussiness.checkTradePwd".equals(apiResponse.message) && String.valueOf(resultJson.opt("status")).equals("1000") ) {
                        submitTransfer();
                        return;
                    }
                } else {
                    confirmButton.setEnabled(true);
                    showMessage(apiMessage.getString("msg"));
                }

            }
        } catch (Exception e) {
            // errors in the response are ignored
        }
    }

    /**
     * With NOPWD already "1" no password is asked for. Otherwise an empty password shows a prompt,
     * focuses the field, re-enables the button and returns without sending. A non-empty password
     * sets NOPWD to "2" and stores it as TRANSFERPWD. A JSONException from the send is only
     * printed, and the button then stays disabled.
     */
    public final void submitTransfer() {
        if (transferCrd.containsKey("NOPWD") && "1".equals(transferCrd.get("NOPWD").toString())) {
            transferCrd.put("NOPWD", "1");
        } else {
            String tradePwd = passwordEdit.getText();
            if (StringUtils2.isEmpty(tradePwd)) {
                showMessage("请输入转让密码");
                passwordEdit.getFocus();
                if (!confirmButton.isEnabled()) {
                    confirmButton.setEnabled(true);
                }
                return;
            }
            transferCrd.put("NOPWD", "2");
            transferCrd.put("TRANSFERPWD", tradePwd);
        }
        // The button is locked while the request is in flight so a second tap cannot send a
        // duplicate; handleResponse unlocks it only on a failed status.
        if (confirmButton.isEnabled()) {
            confirmButton.setEnabled(false);
        }
        // RECEIVABLEAMOUNT gets the sale price in the same formatAmount form that onCreate shows
        // in salePriceText.
        String saleprice = AppHelper.formatAmount(transferCrd.get("SALEPRICE"));
        transferCrd.put("RECEIVABLEAMOUNT", saleprice);
        CreditRequests creditRequests = new CreditRequests(this, 20);
        try {
            creditRequests.transferCreditConfirm(transferCrd);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creditor_confirm_no_pwd);

        TitleBarView titleBarView = (TitleBarView) findViewById(R.id.titlbar);
        titleBarView.setTitle("债权转让信息发布确认");

        Intent myIntent = getIntent();
        // getSerializableExtra returns null when the extra is absent, and then the get calls below
        // throw a NullPointerException.
        transferCrd = (Map) myIntent.getSerializableExtra("TRANSFERCRD");

        codeText = (RunText) findViewById(R.id.placeCodeText);
        dueDateText = (RunText) findViewById(R.id.dueDateText);
        creditAmountText = (RunText) findViewById(R.id.creditAmountText);
        salePriceText = (RunText) findViewById(R.id.salePriceText);
        confirmButton = (Button) findViewById(R.id.confirmButton);
        passwordEdit = (LoginFormEditText) findViewById(R.id.password);
        codeText.setText(StringUtils2.toStr(transferCrd.get("CRDCODE")));
        dueDateText.setText(StringUtils2.toStr(transferCrd.get("DUEDATE")));
        creditAmountText.setText(AppHelper.formatAmount(transferCrd.get("CRDAMOUNT")));
        salePriceText.setText(AppHelper.formatAmount(transferCrd.get("SALEPRICE")));
        passwordLayout = (LinearLayout) findViewById(R.id.passwordLayout);
        // This is the same NOPWD test that submitTransfer uses, so the password row is hidden
        // exactly when submission skips the password.
        if (transferCrd.containsKey("NOPWD") && "1".equals(transferCrd.get("NOPWD").toString())) {
            passwordLayout.setVisibility(View.GONE);
        }
        confirmButton.setOnClickListener(new DispatchClickListener(5, this));
    }
}
