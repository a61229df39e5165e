/*
 * Receives the date picked in a date dialog and writes only its year, as text, into the built-year
 * label of one of two screens chosen by the action code; month and day are dropped.
 */
package app.listeners3;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.merchant.HouseReplaceAddActivity;
import com.dorlero.mc_android.activity.merchant.MerchantApplyProdHouseAddActivity;
import com.dorlero.mc_android.base.activity.BaseActivity;

/**
 * DatePickerListener — HouseReplaceAddActivity 与 MerchantApplyProdHouseAddActivity
 * 的日期选择回调，只把所选年份写入建成年份。
 */
public final class DatePickerListener implements DatePickerDialog.OnDateSetListener {

    public final int action;
    public final BaseActivity activity;

    public DatePickerListener(BaseActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // Action 0 casts the activity to HouseReplaceAddActivity and any other value to
        // MerchantApplyProdHouseAddActivity, so the action must match the activity passed in or
        // the cast throws ClassCastException.
        switch (action) {
            case 0: // HouseReplaceAddActivity
                ((TextView) ((HouseReplaceAddActivity) activity).findViewById(R.id.built_year)).setText(new StringBuffer().append(year));
                break;

            default: // MerchantApplyProdHouseAddActivity
                ((TextView) ((MerchantApplyProdHouseAddActivity) activity).findViewById(R.id.tv_builtyear)).setText(new StringBuffer().append(year));
                break;
        }
    }
}
