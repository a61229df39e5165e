package app.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row views of an offset record, found once when the row is inflated and kept in its tag. Every
 * field stays null until the adapter assigns it.
 */
public final class OffsetRecordHolder {

    public TextView tvOffsetNo;
    public TextView tvOffsetAmount;
    public TextView tvContractNo;
    public TextView tvSignDate;
    public TextView tvAccountName;
    public TextView tvAccountNameTo;
    public TextView tvRemark;
    public TextView tvDebtType;
    public TextView tvDueDate;
    public LinearLayout ll_item_top_temple;
    public LinearLayout ll_item_top_detail;
    public LinearLayout ll_item_detail;
}
