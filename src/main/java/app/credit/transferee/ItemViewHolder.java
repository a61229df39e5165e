/*
 * Holds the views of one list row, including the swipe menu that row-button listeners close after
 * each click.
 */
package app.credit.transferee;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlero.mc_android.view.SwipeMenuViewGroup;

public final class ItemViewHolder {
    public TextView titleView;
    public TextView amountView;
    public TextView statusView;
    public TextView dateView;
    public SwipeMenuViewGroup swipeMenu;
    public RelativeLayout contentLayout;
}
