/*
 * Fills a date field from a date picker: the chosen year, month and day are joined into a
 * dash-separated string and set on one of several text fields, chosen by kind. The listener keeps
 * the activity it was built with. Kind decides both which field gets the text and which activity
 * class that object is cast to, so the two must agree when the listener is created.
 */
package app.clicks;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import com.dorlero.mc_android.activity.CreditorFinance.Finance.IWantToFinanceActivity;
import com.dorlero.mc_android.activity.receivePay.ReceivePayDeclareSecondActivity;
import com.dorlero.mc_android.base.activity.BaseActivity;

import ui.TextUtil;

public final  class DateSetListener implements DatePickerDialog.OnDateSetListener {
  public final int kind;

  /**
   * Kinds 0 to 4 need a ReceivePayDeclareSecondActivity and any other value needs an
   * IWantToFinanceActivity. A mismatch shows up only as a ClassCastException when a date is set.
   */
  public DateSetListener(BaseActivity activity, int i) {
    this.kind = i;
    this.activity = activity;
  }

  @Override
  public final void onDateSet(DatePicker view, int year, int month, int dayOfMonth){

    // Writes the picked date as yyyy-MM-dd; month from the picker is zero-based
    switch (this.kind) {
      // Month and day values below 10 go through TextUtil.prepend with "0", and larger ones are
      // appended as plain numbers. For a picker month of 2 and day 5, month + 1 = 3 and day 5 both
      // take the prepend branch, while a picker month of 10 gives 11, which is appended as is.
      case 0 : {
        ((ReceivePayDeclareSecondActivity) this.activity).dueDateEdit.setText(new StringBuffer().append(year).append("-").append((month + 1) < 10 ? TextUtil.prepend(month + 1, "0") : month + 1).append("-").append((dayOfMonth < 10) ? TextUtil.prepend(dayOfMonth, "0") : Integer.valueOf(dayOfMonth)));
        break;
      }

      case 1 : {
        ((ReceivePayDeclareSecondActivity) this.activity).date1Edit.setText(new StringBuffer().append(year).append("-").append((month + 1) < 10 ? TextUtil.prepend(month + 1, "0") : month + 1).append("-").append((dayOfMonth < 10) ? TextUtil.prepend(dayOfMonth, "0") : Integer.valueOf(dayOfMonth)));
        break;
      }

      case 2 : {
        ((ReceivePayDeclareSecondActivity) this.activity).date2Edit.setText(new StringBuffer().append(year).append("-").append((month + 1) < 10 ? TextUtil.prepend(month + 1, "0") : month + 1).append("-").append((dayOfMonth < 10) ? TextUtil.prepend(dayOfMonth, "0") : Integer.valueOf(dayOfMonth)));
        break;
      }

      case 3 : {
        ((ReceivePayDeclareSecondActivity) this.activity).date3Edit.setText(new StringBuffer().append(year).append("-").append((month + 1) < 10 ? TextUtil.prepend(month + 1, "0") : month + 1).append("-").append((dayOfMonth < 10) ? TextUtil.prepend(dayOfMonth, "0") : Integer.valueOf(dayOfMonth)));
        break;
      }

      case 4 : {
        ((ReceivePayDeclareSecondActivity) this.activity).date4Edit.setText(new StringBuffer().append(year).append("-").append((month + 1) < 10 ? TextUtil.prepend(month + 1, "0") : month + 1).append("-").append((dayOfMonth < 10) ? TextUtil.prepend(dayOfMonth, "0") : Integer.valueOf(dayOfMonth)));
        break;
      }

      // Every kind outside 0 to 4, including negative values, writes into
      // IWantToFinanceActivity.dateEdit.
      default : {
        ((IWantToFinanceActivity) this.activity).dateEdit.setText(new StringBuffer().append(year).append("-").append((month + 1) < 10 ? TextUtil.prepend(month + 1, "0") : month + 1).append("-").append((dayOfMonth < 10) ? TextUtil.prepend(dayOfMonth, "0") : Integer.valueOf(dayOfMonth)));
        break;
      }


    }
  }

  public final BaseActivity activity;

}
