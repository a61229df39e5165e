/*
 * Handles clicks on the transaction confirm screen. Kind 0 checks the agreement box and the fee
 * settings before calling verifyCustomer; any other kind opens the contract preview for the buy
 * order held in transData.
 */
package app.touzi.handlers;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.debtQualaria.ContractPreviewActivity;
import com.dorlero.mc_android.activity.touZiXinXi.TransactionConfirmDetailActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.util2.AppHelper;
import app.util2.StringUtils2;

// ==================== TransactionConfirmDetailActivity 监听器 ====================

public final class TransactionClickListener implements View.OnClickListener {

    public final TransactionConfirmDetailActivity activity;
    public final int kind;

    public TransactionClickListener(TransactionConfirmDetailActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        TransactionConfirmDetailActivity activity = this.activity;
        switch (kind) {
            case 0:
                CheckBox cb = (CheckBox) activity
                        .findViewById(R.id.btn_checkbox);
                // Without the agreement tick, only a message is shown and nothing proceeds.
                if (!cb.isChecked()) {
                    // show dialog
                    final String message = activity.getString(R.string.noAgreeTip);
                    activity.showMessage(message);
                } else {
                    // A fee that formats to "0.00" skips the settlement check. With a non-zero
                    // fee, sttlType "1" is refused and any other type continues: fee 0 goes
                    // straight to verifyCustomer, while fee 12.5 with sttlType "1" only shows a
                    // message.
                    if ("0.00".equals(AppHelper.formatAmount(activity.fee))) {
                        TransactionConfirmDetailActivity.verifyCustomer(activity);
                    } else {
                        if ("1".equals(activity.sttlType)) {
                            activity.showMessage("暂不支持线上处理");
                        } else {
                            TransactionConfirmDetailActivity.verifyCustomer(activity);
                        }
                    }
                }
                break;
            default:
                // 查看受让合同
                JSONObject json = new JSONObject();
                try {
                    // BUYORDERID is turned into text by StringUtils2.asString; ISBUILD "0" and the
                    // FORM extra "4" are fixed values sent to the preview.
                    json.put("BUYORDERID",
                            StringUtils2.asString(activity.transData.get("BUYORDERID")));
                    json.put("ISBUILD", "0");
                } catch (JSONException e) {
                    // On a JSONException the preview still opens with the fields put so far.
                    e.printStackTrace();
                }
                Intent intent = new Intent();
                intent.putExtra("data", json.toString());
                intent.putExtra("FORM", "4");
                intent.setClass(activity, ContractPreviewActivity.class);
                activity.startActivity(intent);
                break;
        }
    }
}
