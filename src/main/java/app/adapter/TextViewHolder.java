/*
 * Plain holder of five TextViews for one row; fields start null.
 */
package app.adapter;

import android.widget.TextView;

public final class TextViewHolder {
    public TextView titleView;

    public TextView amountView;

    public TextView valueView;

    public TextView subtitleView;

    public TextView statusView;
}
