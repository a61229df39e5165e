/*
 * Recomputes the discount display of IWantToFinanceActivity after a watched field changes. With
 * index 0, it reads the amount and price fields and shows the price as a percentage of either
 * amount plus accrued interest or amount alone. It also updates the rate text and shows a reminder
 * when that percentage is below 50. Any other index only calls refreshFees, and only
 * afterTextChanged does any work.
 */
package app.listener;

import android.text.Editable;
import android.text.TextWatcher;

import android.view.View;
import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.CreditorFinance.Finance.IWantToFinanceActivity;
import com.dorlero.mc_android.base.activity.BaseActivity;

import app.util2.StringUtils2;
import ui.TextUtil;

public final class FinanceTextWatcher implements TextWatcher {
    /**
     * 0 selects the discount recalculation; every other value selects the fee refresh.
     */
    public final int index;
    public final IWantToFinanceActivity activity;

    public FinanceTextWatcher(IWantToFinanceActivity iWantToFinanceActivity, int i) {
        this.index = i;
        this.activity = iWantToFinanceActivity;
    }

    private final void onInputStart(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void onInputEnd(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void onInputCount(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void onInputReplace(int i, int i2, int i3, CharSequence charSequence) {
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        switch (this.index) {
            case 0:
                IWantToFinanceActivity iWantToFinanceActivity = this.activity;
                // Commas and surrounding spaces are stripped, so "1,000 " becomes "1000". The
                // cleaned amount is stored on the activity, while the price stays local.
                iWantToFinanceActivity.transferAmount = iWantToFinanceActivity.amountEdit.getText().toString().trim().replace(",", "");
                String transferPrice = this.activity.priceEdit.getText().toString().trim().replace(",", "");
                // If either value fails isValidAmount, the detail row is hidden and the hint and
                // rate text are reset instead of computed.
                if (!StringUtils2.isValidAmount(this.activity.transferAmount) || !StringUtils2.isValidAmount(transferPrice)) {
                    this.activity.findViewById(R.id.layout_item2).setVisibility(View.GONE);
                    this.activity.discountHintText.setText("");
                    this.activity.rateText.setText("0.0000%");
                    return;
                }
                this.activity.findViewById(R.id.layout_item2).setVisibility(View.VISIBLE);
                // A value that does not parse counts as 0. With an amount of 0, the double
                // division below gives Infinity or NaN instead of throwing.
                double amount = 0.0d;
                try {
                    amount = Double.parseDouble(this.activity.transferAmount);
                } catch (Exception e) {
                    // unparsable input counts as zero
                }
                double price = 0.0d;
                try {
                    price = Double.parseDouble(transferPrice);
                } catch (Exception e) {
                    // unparsable input counts as zero
                }
                // A non-empty rate other than 0.00 puts accrued interest into the base. For
                // example, price 900, amount 1000 and interest 200 give 900 / 1200 * 100 = 75, so
                // the reminder stays hidden.
                if (!this.activity.rate.isEmpty() && !"0.00".equals(this.activity.rate)) {
                    double principalRate = (price / (amount + StringUtils2.toDouble(this.activity.accruedInterest))) * 100.0d;
                    this.activity.discountHintText.setText("*按债权本息的" + StringUtils2.formatNumber(Double.valueOf(principalRate)) + "%转让");
                    String rateWithSum = BaseActivity.calcRateWithSum(this.activity.transferAmount, transferPrice, this.activity.accruedInterest);
                    TextUtil.setRateText(rateWithSum, "%", this.activity.rateText);
                    if (principalRate < 50.0d) {
                        this.activity.findViewById(R.id.tv_financing_reminder).setVisibility(View.VISIBLE);
                        return;
                    } else {
                        this.activity.findViewById(R.id.tv_financing_reminder).setVisibility(View.GONE);
                        return;
                    }
                }
                // Without interest, the ratio is price over amount: price 400 and amount 1000 give
                // 40, which is below 50, so the reminder is shown.
                double amountRate = (price / amount) * 100.0d;
                this.activity.discountHintText.setText("*按债权数额的" + StringUtils2.formatNumber(Double.valueOf(amountRate)) + "%转让");
                String changeRate = BaseActivity.calcChangeRate(this.activity.transferAmount, transferPrice);
                TextUtil.setRateText(changeRate, "%", this.activity.rateText);
                if (amountRate < 50.0d) {
                    this.activity.findViewById(R.id.tv_financing_reminder).setVisibility(View.VISIBLE);
                    return;
                } else {
                    this.activity.findViewById(R.id.tv_financing_reminder).setVisibility(View.GONE);
                    return;
                }
            default:
                // Any index other than 0 leaves the discount fields alone and asks the activity to
                // recalculate fees.
                int defaultFlag = IWantToFinanceActivity.DEFAULT_FLAG;
                this.activity.refreshFees();
                return;
        }
    }

    /**
     * The switch has no cases, so nothing happens before a change for any index.
     */
    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        switch (this.index) {
        }
    }

    /**
     * Likewise does nothing during a change; all work happens in afterTextChanged.
     */
    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        switch (this.index) {
        }
    }
}
