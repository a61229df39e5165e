/*
 * Opens one of four follow-up screens from the level-2 transferee screen, picked by the int given
 * at construction. Action 0 opens the amount-range picker with the current amount. Action 1 opens
 * the credit-range screen. Action 2 opens the transaction-type picker. Any other action opens the
 * exemption-date picker. Three of these use startActivityForResult. Their request codes are 0 for
 * amount, 2 for type and 1 for exemption date, and Android hands that same code back to the
 * activity's onActivityResult so it can tell which picker replied. The type and date pickers
 * receive the current label and value as a JSON string, so they can show what is already chosen.
 */
package app.credit.transferee;

import android.content.Intent;
import android.view.View;

import com.dorlero.mc_android.activity.mine.NonConfirmTransExemptDateActivity;
import com.dorlero.mc_android.activity.mine.NonConfirmTransTypeActivity;
import com.dorlero.mc_android.activity.mine.NonConfirmTransfereeCreditRangActivity;
import com.dorlero.mc_android.activity.mine.NonConfirmTransfereeLevel2Activity;
import com.dorlero.mc_android.activity.mine.NonConfirmTransfereeSelectMoneyRang;

import org.json.JSONException;
import org.json.JSONObject;

public final class CreditLevelClickListener implements View.OnClickListener {
    public final int action;
    public final NonConfirmTransfereeLevel2Activity activity;

    public CreditLevelClickListener(NonConfirmTransfereeLevel2Activity activity, int i) {
        this.action = i;
        this.activity = activity;
    }
    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                // This local shadows the field of the same name. It refers to the same activity
                // and is used only in this branch.
                NonConfirmTransfereeLevel2Activity activity = this.activity;
                Intent intent = new Intent();
                intent.putExtra("CURRENTMONEY", activity.amount);
                intent.setClass(activity, NonConfirmTransfereeSelectMoneyRang.class);
                activity.startActivityForResult(intent, 0);
                return;
            case 1:
                // Started without a request code, so no result comes back to this activity from
                // the credit-range screen.
                Intent creditRangIntent = new Intent();
                creditRangIntent.setClass(this.activity, NonConfirmTransfereeCreditRangActivity.class);
                this.activity.startActivity(creditRangIntent);
                return;
            case 2:
                Intent transTypeIntent = new Intent();
                JSONObject typeParam = new JSONObject();
                // If a put fails, the intent still carries whatever was added, down to an empty
                // object "{}".
                try {
                    typeParam.put("SRVPARAM2NAME", this.activity.typeView.getText().toString().trim());
                    typeParam.put("SRVPARAM2VALUE", this.activity.typeValue);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // JSONObject itself cannot be put in an Intent, so it is passed as its string form
                // for the picker to parse.
                transTypeIntent.putExtra("SRVPARAM2", typeParam.toString());
                transTypeIntent.setClass(this.activity, NonConfirmTransTypeActivity.class);
                this.activity.startActivityForResult(transTypeIntent, 2);
                return;
            // Covers every action other than 0, 1 and 2.
            default:
                Intent exemptDateIntent = new Intent();
                JSONObject exemptDateParam = new JSONObject();
                try {
                    exemptDateParam.put("SRVPARAM1NAME", this.activity.exemptDateView.getText().toString().trim());
                    exemptDateParam.put("SRVPARAM1VALUE", this.activity.exemptDateValue);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                exemptDateIntent.putExtra("SRVPARAM1", exemptDateParam.toString());
                exemptDateIntent.setClass(this.activity, NonConfirmTransExemptDateActivity.class);
                // The exemption-date picker uses request code 1, even though its action comes
                // after type's code 2.
                this.activity.startActivityForResult(exemptDateIntent, 1);
                return;
        }
    }
}
