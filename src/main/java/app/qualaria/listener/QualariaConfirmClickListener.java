/*
 * Handles taps on the transferee's confirmation screen, where the action code picks the branch.
 * Code 0 opens the contract preview using fields from the activity's detail JSON and its fee
 * fields. Code 1 disables cancel and shows a summary dialog whose two listeners either send the
 * refusal or re-enable cancel. Code 2 disables ok and either starts a request or shows a popup
 * whose listener re-enables ok. Any other code shows help text.
 */
package app.qualaria.listener;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.debtQualaria.ContractPreviewActivity;
import com.dorlero.mc_android.activity.debtQualaria.DeptQualariaConfirmActivity;

import app.api.CreditRequests;
import app.util2.StringUtils2;

import org.json.JSONException;

/**
 * 【债权转让】债权转让确认Activity点击事件
 */
public final class QualariaConfirmClickListener implements View.OnClickListener {

    /**
     * Action code chosen at construction: 0, 1 and 2 have their own branches and any other value
     * shows the help message.
     */
    private final int action;
    private final DeptQualariaConfirmActivity activity;

    public QualariaConfirmClickListener(DeptQualariaConfirmActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }


    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0: {
                Intent intent = new Intent();
                try {
                    // getString throws when a key is missing. The exception is only printed, and
                    // the preview still starts with the extras put before the failing key.
                    intent.putExtra("SIGNID", activity.detail.getString("ID"));
                    intent.putExtra("CRDCODE", activity.detail.getString("CRDCODE"));
                    intent.putExtra("ISDIFU", activity.detail.getString("ISDIFU"));
                    intent.putExtra("FEETYPE", activity.STTLTYPE);
                    intent.putExtra("FEE", activity.fee);
                    intent.putExtra("FEEPAYER", activity.FEEPAYER);
                    intent.putExtra("FORM", "2");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                intent.setClass(activity, ContractPreviewActivity.class);
                activity.startActivity(intent);
                break;
            }
            case 1: {
                // Returns at once while cancel is disabled. Cancel stays disabled until a dialog
                // listener action re-enables it.
                if (!activity.cancelButton.isEnabled()) {
                    return;
                }
                activity.cancelButton.setEnabled(false);
                String info = "";
                // The summary combines the debt code from detail with the amount, customer number
                // and customer name read from this screen's text views.
                info += String.format("债权代码：%1$s"
                                + "\n出让数额：%2$s 元" + "\n出让人客户号：%3$s"
                                + "\n出让人名称：%4$s",
                        StringUtils2.getJsonString(activity.detail, "CRDCODE"),
                        (String) ((TextView) activity.findViewById(R.id.transfer_amount_label))
                                .getText(),
                        (String) ((TextView) activity.findViewById(R.id.out_cust_no))
                                .getText(),
                        (String) ((TextView) activity.findViewById(R.id.out_cust_name))
                                .getText())
                        + "\n";
                String notAgreeStr = "不同意受让债权确认";
                String agreeStr = "是";
                String closeStr = "否";
                // Passes one listener with action 9, which falls to the refusal request in
                // QualariaConfirmDialogListener's default branch. The other has action 0, which
                // only re-enables cancel.
                activity.showTwoButtonDialog(
                        info,
                        notAgreeStr,
                        agreeStr,
                        closeStr,
                        new QualariaConfirmDialogListener(activity, 9),
                        new QualariaConfirmDialogListener(activity, 0));
                break;
            }
            case 2: {
                // OK is disabled first. With the box ticked, a CreditRequests with code 23 is
                // stored on the activity and called with the session customer id. Without the
                // tick, a popup appears whose action-7 listener re-enables ok.
                if (activity.okButton.isEnabled()) {
                    activity.okButton.setEnabled(false);
                    CheckBox ch = activity.findViewById(R.id.ln_isreadmgr1);
                    if (ch.isChecked()) {
                        try {
                            activity.creditRequests = new CreditRequests(activity, 23);
                            String custCode = androidx.media.UserSession.getInstance().getCustId();
                            activity.creditRequests.getExemptOpenSrv(custCode);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        activity.showPopupMessage(activity.getString(R.string.AgreeLNInfoMgr), new QualariaConfirmDialogListener(activity, 7));
                    }
                }
                break;
            }
            default: {
                activity.showMessage("对价是您向出让人支付的资金，或抵偿对方所欠您的债务金额，具体以您和对方约定为准。");
                break;
            }
        }

    }
}
