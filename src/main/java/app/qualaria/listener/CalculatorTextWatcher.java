/*
 * Recomputes remainingDays when a watched date field changes, by reading the end and back date
 * views, passing them to calcYearRate and showing the result. Only afterTextChanged does work; the
 * before and during callbacks return without acting for any kind.
 */
package app.qualaria.listener;

import android.text.Editable;
import android.text.TextWatcher;

import app.util2.StringUtils2;

import com.dorlero.mc_android.activity.debtQualaria.CreditorCalculatorActivity;

public final class CalculatorTextWatcher implements TextWatcher {
	public final int kind;
	public final CreditorCalculatorActivity activity;

	public CalculatorTextWatcher(CreditorCalculatorActivity activity, int kind) {
		this.kind = kind;
		this.activity = activity;
	}

	private final void ignoreBeforeChange(int start, int count, int after, CharSequence text) {
	}

	private final void ignoreBeforeChangeDefault(int start, int count, int after, CharSequence text) {
	}

	private final void ignoreTextChange(int start, int before, int count, CharSequence text) {
	}

	private final void ignoreTextChangeDefault(int start, int before, int count, CharSequence text) {
	}

	/**
	 * Both branches first store endDateText and startDateText on the activity, and startDateText
	 * is read from backDateView, not startDateView. Any kind other than 0 recalculates even with
	 * an empty back date, so calcYearRate gets empty text there.
	 */
	public void afterTextChanged(Editable editable) {
		switch(this.kind) {
		case 0:
			(this.activity).endDateText = StringUtils2.toText((this.activity).endDateView.getText());
			(this.activity).startDateText = StringUtils2.toText((this.activity).backDateView.getText());
			// Kind 0 skips the recalculation while the back date is empty, leaving the previous
			// remainingDays on screen.
			if (!StringUtils2.isEmpty((this.activity).startDateText)) {
				(this.activity).remainingDays = CreditorCalculatorActivity.calcYearRate((this.activity).endDateText, (this.activity).startDateText);
				(this.activity).remainingDaysView.setText((this.activity).remainingDays);
				return;
			}

			return;
		}

		(this.activity).endDateText = StringUtils2.toText((this.activity).endDateView.getText());
		(this.activity).startDateText = StringUtils2.toText((this.activity).backDateView.getText());
		(this.activity).remainingDays = CreditorCalculatorActivity.calcYearRate((this.activity).endDateText, (this.activity).startDateText);
		(this.activity).remainingDaysView.setText((this.activity).remainingDays);
	}

	public void beforeTextChanged(CharSequence text, int start, int count, int after) {
		switch(this.kind) {
		case 0:
			return;
		}

	}

	public void onTextChanged(CharSequence text, int start, int before, int count) {
		switch(this.kind) {
		case 0:
			return;
		}

	}
}
