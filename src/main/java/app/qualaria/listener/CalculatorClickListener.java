/*
 * Dispatches taps on the creditor calculator screen by kind, reading and writing the activity's
 * fields directly. Kinds 0 and 6 and any other value open the date picker for the start, back and
 * end date views. Kind 1 opens the rate-type dropdown. Kinds 2 and 3 switch between the two
 * calculation modes and recalculate, kind 4 only recalculates, and kind 5 clears the results.
 */
package app.qualaria.listener;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.debtQualaria.CreditorCalculatorActivity;
import com.dorlero.mc_android.view.DropdownPopup;

public final class CalculatorClickListener implements View.OnClickListener {
	public final int kind;
	public final CreditorCalculatorActivity activity;

	public CalculatorClickListener(CreditorCalculatorActivity activity, int kind) {
		this.kind = kind;
		this.activity = activity;
	}

	public final void onClick(View view) {
		switch(this.kind) {
		case 0:
			CreditorCalculatorActivity.showDatePicker(this.activity, (this.activity).startDateView);
			return;
		case 1:
			// The popup is stored on the activity, built from selectedRateIndex and the rateType
			// items, and its item clicks go to the activity's rateTypeCallback.
			Button anchor = (this.activity).btn;
			((this.activity).dropdownPopup = new DropdownPopup(this.activity, (this.activity).selectedRateIndex, R.dimen.dropdown_popup_width)).addItems((this.activity).rateType);
			(this.activity).dropdownPopup.setOnItemClickListener((this.activity).rateTypeCallback);
			(this.activity).dropdownPopup.showBelow(anchor);
			return;
		// Left mode sets the left-mode labels and shows only the left result block. It sets flag
		// to true before calcButton runs, so the calculation follows this mode.
		case 2:
			(this.activity).calculatorBar.setLeftSelect(true);
			(this.activity).rateDescView.setText("变现金额");
			(this.activity).remarkView.setText("根据债权金额计算变现金额");
			(this.activity).amountLabel.setText("债权数额");
			((TextView) this.activity.findViewById(R.id.tv_cashDay_label)).setText("变现日");
			this.activity.findViewById(R.id.ll_l_result).setVisibility(View.VISIBLE);
			this.activity.findViewById(R.id.ll_r_result).setVisibility(View.GONE);
			// flag2 hides both interest rows, and when it is false they are shown, so switching
			// modes never overrides that choice.
			if ((this.activity).flag2) {
				this.activity.findViewById(R.id.ll_interest).setVisibility(View.GONE);
				this.activity.findViewById(R.id.ll_crdAmount_interest).setVisibility(View.GONE);
			} else {
				this.activity.findViewById(R.id.ll_interest).setVisibility(View.VISIBLE);
				this.activity.findViewById(R.id.ll_crdAmount_interest).setVisibility(View.VISIBLE);
			}

			(this.activity).flag = true;
			CreditorCalculatorActivity.calcButton(this.activity);
			return;
		// Right mode mirrors kind 2. The left block and its interest rows are hidden, the right
		// block is shown, its own interest rows follow flag2, and flag becomes false before
		// calcButton.
		case 3:
			(this.activity).calculatorBar.setLeftSelect(false);
			(this.activity).rateDescView.setText("债权数额");
			(this.activity).remarkView.setText("根据抵付金额计算债权数额");
			(this.activity).amountLabel.setText("抵付金额");
			((TextView) this.activity.findViewById(R.id.tv_cashDay_label)).setText("抵付日");
			this.activity.findViewById(R.id.ll_interest).setVisibility(View.GONE);
			this.activity.findViewById(R.id.ll_crdAmount_interest).setVisibility(View.GONE);
			this.activity.findViewById(R.id.ll_l_result).setVisibility(View.GONE);
			this.activity.findViewById(R.id.ll_r_result).setVisibility(View.VISIBLE);
			if ((this.activity).flag2) {
				this.activity.findViewById(R.id.ll_r_result_interest).setVisibility(View.GONE);
				this.activity.findViewById(R.id.ll_r_result_crdAmount_interest).setVisibility(View.GONE);
			} else {
				this.activity.findViewById(R.id.ll_r_result_interest).setVisibility(View.VISIBLE);
				this.activity.findViewById(R.id.ll_r_result_crdAmount_interest).setVisibility(View.VISIBLE);
			}

			(this.activity).flag = false;
			CreditorCalculatorActivity.calcButton(this.activity);
			return;
		// Recalculates with the current mode and inputs without touching any labels.
		case 4:
			CreditorCalculatorActivity.calcButton(this.activity);
			return;
		// Clears the results to zero without recalculating. interestAmount is kept as the text
		// "0.00".
		case 5:
			(this.activity).amountView.setText("0.00");
			(this.activity).deductionView.setText("");
			(this.activity).interestView.setText("0.00");
			(this.activity).interestAmount = "0.00";
			return;
		case 6:
			CreditorCalculatorActivity.showDatePicker(this.activity, (this.activity).backDateView);
			return;
		}

		CreditorCalculatorActivity.showDatePicker(this.activity, (this.activity).endDateView);
	}
}
