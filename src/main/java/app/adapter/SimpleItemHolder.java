/*
 * A RecyclerView holder whose container and three text view fields start null, so whoever creates
 * it must assign them after construction.
 */
package app.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class SimpleItemHolder extends RecyclerView.ViewHolder {

    public SimpleItemHolder(View view) {
        super(view);
    }

    public LinearLayout containerLayout;
    public TextView titleView;
    public TextView subtitleView;
    public TextView detailView;
}
