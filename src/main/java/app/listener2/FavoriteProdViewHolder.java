package app.listener2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.RecyclerClickListener;

/**
 * Row holder for a favourite product. Views are looked up once at creation so that binding only
 * sets content. A click on the row goes to RecyclerClickListener with action 10.
 */
public final class FavoriteProdViewHolder extends RecyclerView.ViewHolder {

    public final ImageView imageView;
    public final TextView secondHandBadge;
    public final TextView priceView;
    public final TextView pushInfoView;
    public final TextView sellerView;
    public final TextView productNameView;
    public final FavoriteProdAdapter adapter;

    public FavoriteProdViewHolder(FavoriteProdAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.imageView = itemView.findViewById(2131296870);
        this.secondHandBadge = itemView.findViewById(2131298222);
        this.priceView = itemView.findViewById(2131298155);
        this.pushInfoView = itemView.findViewById(2131298184);
        TextView newDegreeView = itemView.findViewById(2131298098);
        this.sellerView = itemView.findViewById(2131298079);
        this.productNameView = itemView.findViewById(2131298174);
        itemView.setOnClickListener(new RecyclerClickListener(10, this));
    }

}
