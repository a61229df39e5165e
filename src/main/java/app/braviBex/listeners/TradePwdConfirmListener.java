/*
 * Handles the confirm button of a trade password dialog. It reads the typed password, rejects an
 * empty one with a message, and otherwise sends a check request through a new CreditRequests
 * stored on the settings activity. The activity's submit button doubles as a lock, so a second
 * confirm is ignored while the button is disabled. The constructor flag picks between
 * checkTradePwd and a JSON request built here.
 */
package app.braviBex.listeners;

import android.content.DialogInterface;

import androidx.media.UserSession;

import app.api.CreditRequests;
import app.util2.ApiUrls;

import com.google.android.material.datepicker.TradePwdDialogBuilder;
import com.dorlero.mc_android.activity.circulLimitTranRece.BraviBexSettingActivity;

import crypto2.CryptoUtil;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public final class TradePwdConfirmListener implements DialogInterface.OnClickListener {
    public final BraviBexSettingActivity activity;
    public final TradePwdDialogBuilder passwordInput;
    public final String passwordLabel;
    /**
     * True passes the raw password to checkTradePwd. False builds the request body here, with the
     * password hashed by CryptoUtil.md5Hex.
     */
    public final boolean directVerify;

    public TradePwdConfirmListener(BraviBexSettingActivity activity, TradePwdDialogBuilder passwordInput,
                                   String passwordLabel, boolean directVerify) {
        this.activity = activity;
        this.passwordInput = passwordInput;
        this.passwordLabel = passwordLabel;
        this.directVerify = directVerify;
    }


    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        String tradePwd = this.passwordInput.getPassword();
        if (StringUtils.isEmpty(tradePwd)) {
            this.activity.showMessage("请输入" + this.passwordLabel + "密码");
        } else if (this.activity.submitButton.isEnabled()) {
            // Disabled before the request so that repeated taps do nothing. Within this listener,
            // only the JSONException path below turns it back on.
            this.activity.submitButton.setEnabled(false);

            try {
                String custId = UserSession.getInstance().getCustId();
                // Each confirmed attempt replaces any earlier CreditRequests held by the activity.
                this.activity.secondaryBusiness = new CreditRequests(this.activity, 3);
                if (this.directVerify) {
                    this.activity.secondaryBusiness.checkTradePwd(custId, tradePwd);
                } else {
                    JSONObject data = new JSONObject();
                    data.put("CUSTID", custId);
                    data.put("TRADEPWD", CryptoUtil.md5Hex(tradePwd));
                    data.put("SMSCODE", "-1");
                    this.activity.secondaryBusiness.sendRequest(data, ApiUrls.lookupCode("URL_CHECKTRADEPWD"), "AboutBussiness.checkTradePwd", false, false, false, false, false);
                }
            } catch (JSONException e) {
                this.activity.submitButton.setEnabled(true);
                e.printStackTrace();
            }

        }
    }

}
