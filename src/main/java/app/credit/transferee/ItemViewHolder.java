package app.credit.transferee;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlero.mc_android.view.SwipeMenuViewGroup;

/**
 * Views of one range-list row. Row actions close swipeMenu after they run.
 */
public final class ItemViewHolder {
    public TextView firstText;
    public TextView secondText;
    public TextView thirdText;
    public TextView fourthText;
    public SwipeMenuViewGroup swipeMenu;
    public RelativeLayout contentLayout;
}
