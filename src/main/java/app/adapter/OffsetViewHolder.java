package app.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row views of an offset info row: the offset header and the detail block under it.
 */
public final class OffsetViewHolder {

    public TextView offsetNoView;
    public TextView typeView;
    public TextView finishTimeView;
    public TextView amountView;
    public TextView contractNoView;
    public TextView crdCodeView;
    public TextView creditorView;
    public TextView debtorView;
    public TextView summaryView;
    public TextView dueDateView;
    public LinearLayout detailLayout;
}
