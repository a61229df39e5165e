/*
 * Settings screen for one exempt service, chosen by the FROM extra: the receive type maps to
 * AppHelper.code107 and srvType "3", the transfer type to code106 and srvType "2". onCreate seeds
 * the two shared amount lists if they are empty, then asks business for the open services.
 * handleResponse routes each reply by response.message: a status reply sets the switch and amount
 * through applyExemptOpenSrv and updateOpenState, and openSrv or close replies update them
 * directly. A successful trade- or confirm-password check opens the service with the first amount
 * of the active list. onActivityResult takes a picked RANG back from the amount picker.
 */
package com.dorlero.mc_android.activity.zenlaRixRece;

import net.melsatia.ActivityResultHelper;

import ui.TextUtil;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.CreditRequests;
import app.clicks.ClickDispatcher;
import app.net.ApiResponse;
import app.util2.AppHelper;
import app.util2.ResultCode;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.ConfirmDialog;
import com.dorlero.mc_android.view.SwitchBtt;
import com.dorlero.mc_android.view.TitleBarView;

import zenlarix.ZenlaRixReceDialogListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZenlaRixReceSettingActivity extends BaseActivity {

    public CreditRequests business;
    public CreditRequests confirmBusiness;
    public String fromType;
    /**
     * Attached in onCreate as the switch's state-change listener.
     */
    public final ActivityResultHelper switchListener = new ActivityResultHelper(28, this);
    public RelativeLayout amountLayout;
    public TextView amountText;
    public Button confirmButton = null;
    public String srvType = "";
    /**
     * Amount currently in force: set when the service is open, cleared on a close reply, replaced
     * by a picked range.
     */
    public String amountParam;
    public TextView titleText;
    public SwitchBtt switchBtn;

    /**
     * May be null; it is only dismissed after a successful password check.
     */
    public ConfirmDialog confirmDialog;

    public static final int DEFAULT_VALUE = 0;

    /**
     * Returns "" for any other FROM value; openSrv and applyExemptOpenSrv both rely on this
     * mapping.
     */
    public final String getExemptSrvCode() {
        if (fromType.equals(AppHelper.smallReceiveType)) {
            return AppHelper.code107;
        } else if (fromType.equals(AppHelper.smallTransferType)) {
            return AppHelper.code106;
        }
        return "";
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_small_tran_rece_setting);

        TitleBarView titleBar = (TitleBarView) findViewById(R.id.layout_title);

        amountText = (TextView) findViewById(R.id.amount_range_text);
        amountLayout = (RelativeLayout) findViewById(R.id.amount_range_layout);

        switchBtn = (SwitchBtt) findViewById(R.id.small_tran_rece_switch);
        switchBtn.setOnStateChangedListener(switchListener);

        // The id comes from the com.youth.banner R class, so the layout must contain a view with
        // that id.
        titleText = (TextView) findViewById(com.youth.banner.R.id.title);

        // 判断是小额转账还是小额收款
        fromType = getIntent().getStringExtra("FROM");
        // FROM must be present; with an unknown value the titles stay unset and srvType stays "".
        if (fromType.equals(AppHelper.smallReceiveType)) {
            titleBar.setTitle(R.string.small_tran_rece_repare);
            srvType = "3";
            titleText.setText(R.string.small_tran_rece_repare);

        } else if (fromType.equals(AppHelper.smallTransferType)) {
            titleBar.setTitle(R.string.small_tran_set);
            srvType = "2";
            titleText.setText(R.string.small_tran_set);
        }

        amountLayout.setOnClickListener(new ClickDispatcher(11, this));

        // The lists are shared through AppHelper and seeded only while empty, so SelectMoneyRang
        // and getDefaultRangValue read the same entries; the transfer list gets "10000" appended
        // and the receive list "50000".
        ArrayList amounts = AppHelper.cacheList1;
        if (amounts.size() == 0) {
            TextUtil.fillDefaults(amounts, "500", "1000", "2000", "5000");
            amounts.add("10000");
        }

        ArrayList amounts2 = AppHelper.cacheList2;
        if (amounts2.size() == 0){
            TextUtil.fillDefaults(amounts2, "500", "1000", "5000", "10000");
            amounts2.add("50000");
        }

        // The status request is sent only after both lists are seeded.
        business = new CreditRequests(this, 23);
        try {
            business.getExemptOpenSrv(androidx.media.UserSession.getInstance().getCustId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void handleResponse(Object result, ResultCode resultCode) {
        try {
            if (result instanceof ApiResponse) {
                ApiResponse response = (ApiResponse) result;
                JSONObject resultJson = response.body;
                if (ApiResponse.isStatus1000Or1001(resultJson)) {
                    JSONObject result2 = resultJson.getJSONObject("result");
                    if ("SecuritySettingBusiness.getExemptOpenSrv".equals(response.message)) {
                        applyExemptOpenSrv(result2.getJSONArray("dataList"));
                    }

                    if ("SecuritySettingBusiness.openSrv".equals(response.message)) {
                        // String.valueOf accepts SRVPARAM as a number or a string; if it is
                        // missing, get throws and the catch drops the reply.
                        updateOpenState("1", String.valueOf(result2.get("SRVPARAM")));
                    }
                    if ("SecuritySettingBusiness.close".equals(response.message)) {
                        // updateOpenState leaves amountParam alone when closing, so it is cleared
                        // here.
                        updateOpenState("0", "");
                        amountParam = "";
                    }

                    if ("AboutBussiness.checkTradePwd".equals(response.message)) {
                        amountLayout.setVisibility(View.VISIBLE);
                        findViewById(R.id.bottomLine).setVisibility(View.VISIBLE);
                        String customerId = androidx.media.UserSession.getInstance().getCustId();
                        String custNoCount = androidx.media.UserSession.getInstance().getCustName();
                        // Opening sends the customer id, the session's customer name, this
                        // screen's service code and the first entry of the active amount list.
                        business.openSrv( customerId, custNoCount, getExemptSrvCode(), getDefaultRangValue(DEFAULT_VALUE));
                        if (confirmDialog != null) {
                            confirmDialog.dismiss();
                        }

                    }
                    // Same follow-up as the trade-password check above.
                    if ("CommonBussiness.checkConfirmPwd".equals(response.message)) {
                        amountLayout.setVisibility(View.VISIBLE);
                        findViewById(R.id.bottomLine).setVisibility(View.VISIBLE);
                        String customerId = androidx.media.UserSession.getInstance().getCustId();
                        String custNoCount = androidx.media.UserSession.getInstance().getCustName();
                        business.openSrv( customerId, custNoCount, getExemptSrvCode(), getDefaultRangValue(DEFAULT_VALUE));
                        if (confirmDialog != null) {
                            confirmDialog.dismiss();
                        }
                    }
                } else {
                    // A failed password check shows a popup whose listener carries 0 for the trade
                    // password and 1 for the confirm password; all other failures get a plain
                    // message.
                    if ("AboutBussiness.checkTradePwd".equals(response.message)) {
                        showPopupMessage(resultJson.getString("msg"), new ZenlaRixReceDialogListener(this, 0));
                    } else if ("CommonBussiness.checkConfirmPwd".equals(response.message)) {
                        showPopupMessage(resultJson.getString("msg"), new ZenlaRixReceDialogListener(this, 1));
                    } else {
                        showMessage(resultJson.getString("msg"));
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first entry of the list for fromType, or "" for unknown types; after onCreate
     * each list holds at least the appended amount, so get(0) does not fail.
     */
    public final String getDefaultRangValue(int defaultValue) {
        if (fromType.equals(AppHelper.smallReceiveType)) {
            return (String) AppHelper.cacheList2.get(0);
        } else if (fromType.equals(AppHelper.smallTransferType)) {
            return (String) AppHelper.cacheList1.get(0);
        }
        return "";
    }

    /**
     * 根据免密业务的开通情况设置开关和金额
     */
    public final void applyExemptOpenSrv(JSONArray data) {
        JSONObject jObject;
        String srvCode;
        int i = DEFAULT_VALUE;
        try {
            // Only entries with this screen's service code are applied; if several match, the last
            // one wins.
            while (i < data.length()) {
                jObject = (JSONObject) data.get(i);
                srvCode = (String) jObject.get("SRVCODE");
                if (getExemptSrvCode().equals(srvCode)) {
                    updateOpenState((String) jObject.get("OPENFLAG"), jObject.optString("SRVPARAM"));
                }
                i++;

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void updateOpenState(String opFlag, String param) {
        // Anything but the exact string "1", including null, counts as closed.
        boolean opened = "1".equals(opFlag);
        switchBtn.setOpened(opened);
        amountLayout.setVisibility(opened ? View.VISIBLE : View.GONE);
        findViewById(R.id.bottomLine).setVisibility(opened ? View.VISIBLE : View.GONE);
        // E.g. updateOpenState("1", "2000") turns the switch on, shows the amount row and line,
        // and stores "2000"; when closed, amountParam and the amount text keep their previous
        // values.
        if (opened) {
            amountParam = param;
            TextUtil.setAmountText(param, "元/笔", amountText);
            amountParam = param;
        }
    }


    /**
     * 获取金额范围
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 with result -1 (Activity.RESULT_OK) is the accepted return, such as the
        // RANG result SelectMoneyRang sets; only then is data read.
        if (requestCode == 0 && resultCode == -1) {
            Bundle bundle = data.getExtras();

            String range = bundle.getString("RANG");
           TextUtil.setAmountText(range, "元/笔", amountText);
            // Picking a range only updates the text and amountParam; this method sends no request.
            amountParam = range;

        }
    }
}
