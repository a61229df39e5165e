/*
 * Fills one item_my_loan_apply row per application map, showing bank, amount, period, creation
 * date and process state, and reuses recycled rows. Its keys are lowercase, unlike the uppercase
 * keys of the organisation list.
 */
package app.client.core.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dorlero.mc_android.R;

import java.util.List;
import java.util.Map;

import app.util2.AppHelper;
import app.util2.StringUtils2;

/**
 * 我的贷款申请行：银行、金额、期限、申请日期、处理状态
 */
public final class MyLoanApplyAdapter extends ArrayAdapter<Map<String, Object>> {
    public static final String ID = "id";
    public static final String BANK_NAME = "bankname";
    public static final String AMOUNT = "amount";
    public static final String CREATE_TIME = "createtime";
    public static final String PROCESS_STATE = "processstate";
    public static final String PERIOD = "period";

    /**
     * Kept so that getView can use this activity's layout inflater.
     */
    public final Activity activity;

    public MyLoanApplyAdapter(Activity activity, List<Map<String, Object>> list) {
        // The resource id 0 is never inflated by ArrayAdapter here, because getView inflates its
        // own layout.
        super(activity, 0, list);
        this.activity = activity;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.item_my_loan_apply, parent, false);
        }
        final Map<String, Object> item = getItem(position);
        setText(convertView, R.id.loan_apply_bank, StringUtils2.nullToEmpty(item.get(BANK_NAME)));
        // The amount is passed raw to AppHelper.formatAmount; the other fields go through
        // nullToEmpty.
        setText(convertView, R.id.loan_apply_amount, AppHelper.formatAmount(item.get(AMOUNT)));
        setText(convertView, R.id.loan_apply_period, StringUtils2.nullToEmpty(item.get(PERIOD)));
        // A 19-character timestamp is cut to its first 10 characters. A value of 10 characters or
        // fewer, including an empty one, is shown unchanged.
        String createTime = StringUtils2.nullToEmpty(item.get(CREATE_TIME));
        // the list shows the date part of "yyyy-MM-dd HH:mm:ss"
        setText(convertView, R.id.loan_apply_time, createTime.length() > 10 ? createTime.substring(0, 10) : createTime);
        setText(convertView, R.id.loan_apply_state, StringUtils2.nullToEmpty(item.get(PROCESS_STATE)));
        return convertView;
    }

    /**
     * Every id passed in must be a TextView in the row layout, or the cast throws
     * ClassCastException.
     */
    private static void setText(View row, int id, String text) {
        ((TextView) row.findViewById(id)).setText(text);
    }
}
