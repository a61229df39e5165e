/*
 * Confirms a credit transfer. It checks that a transfer password was typed, writes it and the
 * extra fields into the activity's crdInfo and sends crdInfo through
 * CreditRequests.transferCreditConfirm.
 */
package lib.client.core.activity.cession;

import android.view.View;

import com.dorlero.mc_android.activity.publishQualaria.TransferCrdConfirmActivity;

import app.api.CreditRequests;
import app.util2.AppHelper;
import app.util2.StringUtils2;

import org.json.JSONException;

/**
 * 融资确认：要求输入转让密码，然后提交转让确认（应答 PublishQualariaBusiness.transferCrdConfirm）
 */
public final class TransferCrdConfirmListener implements View.OnClickListener {
    public final TransferCrdConfirmActivity activity;

    public TransferCrdConfirmListener(TransferCrdConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String password = activity.inputEdit.getText();
        // An empty password stops here with a prompt, and crdInfo is left unchanged.
        if (StringUtils2.isEmpty(password)) {
            activity.showMessage("请输入转让密码");
            return;
        }
        // These puts change the activity's own map, so a repeated tap overwrites the same keys.
        activity.crdInfo.put("NOPWD", "2");
        activity.crdInfo.put("TRANSFERPWD", password);
        // RECEIVABLEAMOUNT holds the display-formatted SALEPRICE.
        activity.crdInfo.put("RECEIVABLEAMOUNT", AppHelper.formatAmount(activity.crdInfo.get("SALEPRICE")));
        try {
            new CreditRequests(activity, 0).transferCreditConfirm(activity.crdInfo);
        } catch (JSONException e) {
            // A JSON error is only printed, and the user is not told.
            e.printStackTrace();
        }
    }
}
