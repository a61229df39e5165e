/*
 * Holds the title view of one KindAdapter row and keeps that adapter. The title is looked up by
 * com.youth.banner.R.id.title, so the kind_adapter layout must use that id. The whole row's click
 * goes to RecyclerClickListener with code 9.
 */
package app.listener2;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.R;

import app.adapter.RecyclerClickListener;

public final class TitleViewHolder extends RecyclerView.ViewHolder {

    public final KindAdapter adapter;
    public final TextView titleView;

    public TitleViewHolder(KindAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.titleView = itemView.findViewById(R.id.title);
        itemView.setOnClickListener(new RecyclerClickListener(9, this));
    }

}
