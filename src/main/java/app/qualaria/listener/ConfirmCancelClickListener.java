/*
 * Routes taps on the qualaria cancel screen by the mode fixed at construction. Mode 0 builds an
 * explicit Intent carrying the record ID from the activity's detail JSON and starts
 * ContractPreviewActivity. Any other mode locks cancelText, builds a four-line summary from
 * TextViews on the screen and passes it to showTwoButtonDialog. That dialog's "是" button goes to
 * ConfirmCancelDialogListener mode 0 and its "否" button to mode 1.
 */
package app.qualaria.listener;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.debtQualaria.ContractPreviewActivity;
import com.dorlero.mc_android.activity.debtQualaria.DeptQualariaConfirmCancelActivity;

import app.adapter.MultiTypeListAdapter2;

import org.json.JSONException;

/**
 * Click handler for the qualaria cancel screen: mode 0 opens the contract preview, and every other
 * mode asks for confirmation before cancelling.
 */
public final class ConfirmCancelClickListener implements View.OnClickListener {

    public final int mode;

    public final DeptQualariaConfirmCancelActivity activity;

    /**
     * Both switch branches store the same two values, so any int is accepted; onClick singles out
     * only 0.
     */
    public ConfirmCancelClickListener(DeptQualariaConfirmCancelActivity activity, int mode) {
        switch (mode) {
        case 0:
        case 1:
            this.activity = activity;
            this.mode = mode;
            break;
        default:
            this.mode = mode;
            this.activity = activity;
            break;
        }
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
        case 0:
            // Opens the contract preview for the current sign record
            DeptQualariaConfirmCancelActivity cancelActivity = this.activity;
            int requestCode = DeptQualariaConfirmCancelActivity.DEFAULT_CODE;
            cancelActivity.getClass();
            Intent intent = new Intent();

            try {
                int listMode = MultiTypeListAdapter2.modeOrgList;
                // If detail has no "ID", the preview still opens, only without the SIGNID
                // extra.
                intent.putExtra("SIGNID", this.activity.detail.getString("ID"));
            } catch (JSONException e) {
            }

            intent.setClass(this.activity, ContractPreviewActivity.class);
            this.activity.startActivity(intent);
            break;
        default:
            // Asks for confirmation before cancelling the qualaria
            DeptQualariaConfirmCancelActivity confirmActivity = this.activity;
            // cancelText's enabled state works as a lock: while it is false, further taps fall
            // through and no second dialog is stacked.
            boolean enabled = confirmActivity.cancelText.isEnabled();
            if (enabled) {
                // It stays disabled until the "否" listener (mode 1) enables it again; the "是" path
                // leaves it off.
                this.activity.cancelText.setEnabled(false);
                // The four placeholders take, in order, the texts of crdCode, transAmount,
                // incustNo and incustName; each cast expects that text to be a String.
                String string = String.format("债权代码：%1$s\n出让数额：%2$s 元\n受让人客户号：%3$s\n受让人名称：%4$s",
                        (String) ((TextView) this.activity.findViewById(R.id.crdCode)).getText(),
                        (String) ((TextView) this.activity.findViewById(R.id.transAmount)).getText(),
                        (String) ((TextView) this.activity.findViewById(R.id.incustNo)).getText(),
                        (String) ((TextView) this.activity.findViewById(R.id.incustName)).getText());
                this.activity.showTwoButtonDialog(string, "出让债权取消", "是", "否",
                        new ConfirmCancelDialogListener(this.activity, 0),
                        new ConfirmCancelDialogListener(this.activity, 1));
            }
            break;
        }

    }
}
