package app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row views of a notice row: its text, subtitle and picture.
 */
public final class NoticeViewHolder {

    public TextView titleView;
    public TextView subtitleView;
    public ImageView imageView;
}
