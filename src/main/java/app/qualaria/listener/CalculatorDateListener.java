package app.qualaria.listener;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import app.util2.StringUtils2;

import com.dorlero.mc_android.activity.debtQualaria.CreditorCalculatorActivity;

import ui.TextUtil;

public final class CalculatorDateListener implements DatePickerDialog.OnDateSetListener {
	public final CreditorCalculatorActivity activity;
	public final TextView target;

	public CalculatorDateListener(CreditorCalculatorActivity activity, TextView target) {
		this.activity = activity;
		this.target = target;
	}

	/**
	 * These two fields hold the padded month and day. Month index 0 becomes "01" and day 7 becomes
	 * "07", which gives year-MM-dd.
	 */
	public final void onDateSet(DatePicker picker, int year, int month, int day) {
		String date;
		// month is zero-based
		if (month + 1 <= 9) {
			(this.activity).pendingRate = "0" + (month + 1);
		} else {
			(this.activity).pendingRate = String.valueOf(month + 1);
		}

		if (day <= 9) {
			(this.activity).pendingAmount = TextUtil.padLeft(day, "0");
		} else {
			(this.activity).pendingAmount = String.valueOf(day);
		}

		date = year + "-" + (this.activity).pendingRate + "-" + (this.activity).pendingAmount;
		// The target is matched by id against three date views. A target that matches none of them
		// changes no field.
		int id = this.activity.findViewById(2131297972).getId();
		View target = this.target;
		if (id == target.getId()) {
			(this.activity).startDate.setText(date);
		}

		if (this.activity.findViewById(2131297861).getId() == target.getId()) {
			(this.activity).endDate.setText(date);
		}

		if (this.activity.findViewById(2131297783).getId() == target.getId()) {
			(this.activity).dueDate.setText(date);
		}

		// In compact mode the year rate is recomputed only when both dates are set. A failure
		// there keeps the previous rate, and interest is recalculated either way.
		if ((this.activity).isCompact) {
			String start = StringUtils2.toText((this.activity).startDate.getText());
			String end = StringUtils2.toText((this.activity).endDate.getText());
			if (StringUtils2.isNotEmpty(start) && StringUtils2.isNotEmpty(end)) {
				try {
					String rate = (this.activity).yearRate = CreditorCalculatorActivity.calcYearRate(end, start);
					(this.activity).yearRateView.setText(rate);
				}
				catch (Exception e) {
				}
			}

			String interest = (this.activity).calcInterestAmount();
			(this.activity).interestView.setText(interest);
		}
	}
}
