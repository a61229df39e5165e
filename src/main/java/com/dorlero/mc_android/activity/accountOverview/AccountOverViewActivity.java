/*
 * Fetches the account balance summary and displays it. onCreate sends one request with an empty
 * JSON body to the "URL_AccoutOverviewDetail" address, tagged
 * "AccountOverViewBusiness.queryDetail". The reply arrives in handleResponse, which passes its
 * "result" object to showBalances only when the status is 1000 or 1001 and the tag matches; other
 * statuses show the server "msg" in a dialog. showBalances reveals the balance block, reads nine
 * string fields and writes each one into a TextView while setting the fixed row labels.
 */
package com.dorlero.mc_android.activity.accountOverview;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;

import app.net.ApiResponse;
import lib.common.core.business.AccountBusiness;
import shared.client.core.util.AppConstants;
import app.util2.ResultCode;
import util.UrlConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：余额查询
 */
public class AccountOverViewActivity extends BaseActivity {

    /**
     * Created once in onCreate; it sends the request and its reply comes back to this activity's
     * handleResponse.
     */
    public AccountBusiness accountBusiness = null;

    // <editor-fold defaultstate="collapsed" desc="生命周期方法">
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set first so the findViewById lookups that follow can find their views.
        setContentView(R.layout.activity_account_overview);
        super.onCreate(savedInstanceState);
        TitleBarView titleBar = (TitleBarView) findViewById(R.id.titleBar);
        titleBar.setTitle("余额查询");

        accountBusiness = new AccountBusiness(AccountOverViewActivity.this);
        try {
            JSONObject jsonObj = new JSONObject();
            // Errors raised while building or sending the request are printed and not shown to the
            // user.
            accountBusiness.sendRequest(jsonObj, UrlConfig.getUrl("URL_AccoutOverviewDetail"), "AccountOverViewBusiness.queryDetail", true, false, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // </editor-fold>

    @Override
    public void handleResponse(Object sender, ResultCode mode) {
        try {
            if (sender instanceof ApiResponse) {
                ApiResponse result = (ApiResponse) sender;
                JSONObject jsonObj = result.body;

                // The status check comes first, so a failed reply never reaches showBalances even
                // when its tag matches.
                if (ApiResponse.isStatus1000Or1001(jsonObj)) {

                    if ("AccountOverViewBusiness.queryDetail".equals(result.message)) {
                        // 显示资金核算信息
                        showBalances(jsonObj.getJSONObject("result"));
                    }

                } else {
                    sendHandlerMessage(
                            jsonObj.getString("msg"),
                            ResultCode.SHOW_DIALOG);
                }

            }
        } catch (Exception e) {
            // Any exception here, including a failed reply that has no "msg" field, is only
            // printed and nothing is shown to the user.
            e.printStackTrace();
        }
    }

    /**
     * 显示账户余额
     *
     * @param jsonObj
     */
    public final void showBalances(JSONObject jsonObj) {
        try {
            // The block is made visible before any field is read. If a key is missing, getString
            // throws, the catch below prints it, and none of the amounts below are set.
            findViewById(R.id.llBalances).setVisibility(
                    View.VISIBLE);
            // Trace each key through its local variable to its view: APPROVEDBALANCE ends in
            // tvAvailableBalance2, TRANSFEREDBALANCE in tvFrozenAmount, and MYPAYEDBALANCE in
            // tvUseableMoney.
            String repurchaseBalance = jsonObj.getString("APPROVEDBALANCE");
            String depositFrozenAmount = jsonObj.getString("TRANSFEREDBALANCE");
            String depositAvailableBalance = jsonObj.getString("REPURCHASEBALANCE");
            String myHoldedBalance = jsonObj.getString("DEPOSITFROZENAMOUNT");
            String myHoldedFrozenAmount = jsonObj.getString("DEPOSITAVAILABLEBALANCE");
            String myHoldedAvailableAmount = jsonObj.getString("MYHOLDEDBALANCE");
            String myPayedBalanceFreeze = jsonObj.getString("MYHOLDEDFROZENAMOUNT");
            String myPayedBalance = jsonObj.getString("MYHOLDEDAVAILABLEAMOUNT");
            // All nine keys must be present, because getString throws JSONException on a missing
            // key before any view below is updated.
            String debtRetentionAmount = jsonObj.getString("MYPAYEDBALANCE");

            ((TextView) findViewById(R.id.tvTitle2)).setText("核准余额:");
            // Each amount is written through AppConstants.setAmountText with this activity as
            // context. The labels beside the amounts are fixed strings set in this method, not
            // values from the reply.
            AppConstants.setAmountText(
                    AccountOverViewActivity.this,
                    (TextView) findViewById(R.id.tvAvailableBalance2),
                    repurchaseBalance);
            AppConstants.setAmountText(
                    AccountOverViewActivity.this,
                    (TextView) findViewById(R.id.tvFrozenAmount),
                    depositFrozenAmount);
            ((TextView) findViewById(R.id.tvTitle3)).setText("可流转数额:");
            AppConstants.setAmountText(
                    AccountOverViewActivity.this,
                    (TextView) findViewById(R.id.tvGrzhuyongyuer),
                    depositAvailableBalance);
            ((TextView) findViewById(R.id.tvTitle4)).setText("待回购余额:");
            AppConstants.setAmountText(
                    AccountOverViewActivity.this,
                    (TextView) findViewById(R.id.tvFundsInvested),
                    myHoldedBalance);
            ((TextView) findViewById(R.id.tvTitle5)).setText("保证金冻结金额:");
            AppConstants.setAmountText(
                    AccountOverViewActivity.this,
                    (TextView) findViewById(R.id.tvDebtRetentionAmount),
                    myHoldedFrozenAmount);
            ((TextView) findViewById(R.id.tvTitle6)).setText("保证金可用余额:");
            AppConstants.setAmountText(
                    AccountOverViewActivity.this,
                    (TextView) findViewById(R.id.tvAvailableBalance3),
                    myHoldedAvailableAmount);
            ((TextView) findViewById(R.id.tvTitle7)).setText("持有数额:");
            AppConstants.setAmountText(
                    AccountOverViewActivity.this,
                    (TextView) findViewById(R.id.tvInvestedAmount),
                    myPayedBalanceFreeze);
            ((TextView) findViewById(R.id.tvTitle8)).setText("冻结数额:");
            AppConstants.setAmountText(
                    AccountOverViewActivity.this,
                    (TextView) findViewById(R.id.tvInvestedMoneyCount),
                    myPayedBalance);
            ((TextView) findViewById(R.id.tvTitle9)).setText("可用余额:");
            AppConstants.setAmountText(
                    AccountOverViewActivity.this,
                    (TextView) findViewById(R.id.tvUseableMoney),
                    debtRetentionAmount);
            ((TextView) findViewById(R.id.tvTitle10)).setText("应付账款金额:");

        } catch (JSONException e) {
            // A missing key is caught and printed here, so handleResponse never sees this
            // exception.
            e.printStackTrace();
        }
    }

}
