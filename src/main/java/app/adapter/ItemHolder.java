package app.adapter;

import android.view.View;
import android.widget.TextView;

/**
 * A plain holder of row views and dividers. Every field stays null until the owner assigns it.
 */
public final class ItemHolder {

    public TextView titleText;
    public TextView valueText;
    public TextView subtitleText;
    public TextView detailText;
    public View     topDivider;
    public View     bottomDivider;
    public View     footerView;
}
