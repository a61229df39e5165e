package app.listener2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.RecyclerClickListener;

/**
 * Grid cell holder for ProdGridAdapter. Unlike FavoriteProdViewHolder it keeps newDegreeView and
 * has no seller view. A click goes to RecyclerClickListener with action 11.
 */
public final class ProdGridViewHolder extends RecyclerView.ViewHolder {
    public final ImageView imageView;
    public final TextView productNameView;
    public final TextView secondHandBadge;
    public final TextView priceView;
    public final TextView pushInfoView;
    public final TextView newDegreeView;
    public final ProdGridAdapter adapter;

    public ProdGridViewHolder(ProdGridAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.imageView = itemView.findViewById(2131296870);

        this.productNameView = itemView.findViewById(2131298322);
        this.secondHandBadge = itemView.findViewById(2131298222);
        this.priceView = itemView.findViewById(2131298155);
        this.pushInfoView = itemView.findViewById(2131298184);
        this.newDegreeView = itemView.findViewById(2131298098);
        itemView.setOnClickListener(new RecyclerClickListener(11, this));
    }
}
