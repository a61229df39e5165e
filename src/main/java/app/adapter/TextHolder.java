package app.adapter;

import android.widget.TextView;

/**
 * A plain holder of row views with no constructor logic. Every field stays null until its owner
 * assigns it.
 */
public final class TextHolder {

    public TextView titleText;
    public TextView valueText;
    public TextView statusText;
    public TextView subtitleText;
    public TextView extraText;
    public TextView detailText;
}
