/*
 * Caches the views of one favourite-product row so FavoriteProdAdapter can bind them without
 * repeated lookups. It keeps a reference to the adapter that created it. It also hands the whole
 * row to RecyclerClickListener with action code 10.
 */
package app.listener2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.RecyclerClickListener;
import com.dorlero.mc_android.R;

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
        this.imageView = itemView.findViewById(R.id.image);
        this.secondHandBadge = itemView.findViewById(R.id.tv_second);
        this.priceView = itemView.findViewById(R.id.tv_price);
        this.pushInfoView = itemView.findViewById(R.id.tv_pushInfo);
        TextView newDegreeView = itemView.findViewById(R.id.tv_newDegree);
        this.sellerView = itemView.findViewById(R.id.tv_merchantname);
        this.productNameView = itemView.findViewById(R.id.tv_prodname);
        // Every row click goes to RecyclerClickListener with code 10 and this holder.
        // ProdGridViewHolder passes 11 and TitleViewHolder passes 9.
        itemView.setOnClickListener(new RecyclerClickListener(10, this));
    }

}
