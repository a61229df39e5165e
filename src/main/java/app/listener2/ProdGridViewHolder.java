/*
 * Caches the views of one ProdGridAdapter cell so binding needs no further lookups. It keeps a
 * reference to the adapter that created it. It hands the whole cell to RecyclerClickListener with
 * action code 11.
 */
package app.listener2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.RecyclerClickListener;
import com.dorlero.mc_android.R;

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
        this.imageView = itemView.findViewById(R.id.image);

        this.productNameView = itemView.findViewById(R.id.txtProductTitle);
        this.secondHandBadge = itemView.findViewById(R.id.tv_second);
        this.priceView = itemView.findViewById(R.id.tv_price);
        this.pushInfoView = itemView.findViewById(R.id.tv_pushInfo);
        this.newDegreeView = itemView.findViewById(R.id.tv_newDegree);
        // The row click goes to RecyclerClickListener together with code 11 and this holder.
        itemView.setOnClickListener(new RecyclerClickListener(11, this));
    }
}
