/*
 * Receives the date picked in the calculator's dialog and formats it as year-month-day with a
 * two-digit month and day. It writes the result to whichever of the three date views the listener
 * was built for. When flag2 is set, it then recomputes remainingDays from the back and end dates
 * and refreshes the interest text.
 */
package app.qualaria.listener;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import app.util2.StringUtils2;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.debtQualaria.CreditorCalculatorActivity;

import ui.TextUtil;

public final class CalculatorDateListener implements DatePickerDialog.OnDateSetListener {
	public final CreditorCalculatorActivity activity;
	public final TextView target;

	public CalculatorDateListener(CreditorCalculatorActivity activity, TextView target) {
		this.activity = activity;
		this.target = target;
	}

	public final void onDateSet(DatePicker picker, int year, int month, int day) {
		String date;
		// month is zero-based
		if (month + 1 <= 9) {
			(this.activity).crdRate = "0" + (month + 1);
		} else {
			(this.activity).crdRate = String.valueOf(month + 1);
		}

		if (day <= 9) {
			(this.activity).crdAmount = TextUtil.padLeft(day, "0");
		} else {
			(this.activity).crdAmount = String.valueOf(day);
		}

		// crdRate holds the month and crdAmount the day, both set above. For example, month 2
		// gives "03" and month 10 gives "11".
		date = year + "-" + (this.activity).crdRate + "-" + (this.activity).crdAmount;
		int id = this.activity.findViewById(R.id.tv_dueDay).getId();
		View target = this.target;
		// The target is matched by view id against the three date views, and the matching view
		// field is written. A target with none of those ids gets no text.
		if (id == target.getId()) {
			(this.activity).backDateView.setText(date);
		}

		if (this.activity.findViewById(R.id.tv_cashDay).getId() == target.getId()) {
			(this.activity).endDateView.setText(date);
		}

		if (this.activity.findViewById(R.id.tv_CreateTime).getId() == target.getId()) {
			(this.activity).startDateView.setText(date);
		}

		if ((this.activity).flag2) {
			String start = StringUtils2.toText((this.activity).backDateView.getText());
			String end = StringUtils2.toText((this.activity).endDateView.getText());
			if (StringUtils2.isNotEmpty(start) && StringUtils2.isNotEmpty(end)) {
				// If calcYearRate throws, the exception is dropped and remainingDays keeps its
				// previous value; the interest below is still recomputed.
				try {
					String rate = (this.activity).remainingDays = CreditorCalculatorActivity.calcYearRate(end, start);
					(this.activity).remainingDaysView.setText(rate);
				}
				catch (Exception e) {
				}
			}

			String interest = (this.activity).calcInterestAmount();
			(this.activity).interestView.setText(interest);
		}
	}
}
