/*
 * Looks up the card's image and text views once when a card is created. It also keeps the owning
 * ProductCardAdapter, so code given this holder can reach the adapter.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlero.mc_android.R;

public final class ProductCardHolder extends RecyclerView.ViewHolder {

    public ProductCardHolder(ProductCardAdapter owner, View view) {
        super(view);
        this.owner = owner;

        this.productImage = view.findViewById(R.id.item_list_2_photo);
        this.productName = view.findViewById(R.id.item_list_2_productname);
        this.secondHandBadge = view.findViewById(R.id.item_list_2_ershoutag);
        this.priceLabel = view.findViewById(R.id.tv_price);
        this.pushInfoView = view.findViewById(R.id.item_list_2_pushInfo);
        this.degreeNameView = view.findViewById(R.id.item_list_2_degreeName);

        // ProductCardAdapter.onCreateViewHolder sets a listener on this same view just before. A
        // View keeps one click listener, so this one replaces it.
        view.setOnClickListener(new RecyclerClickListener(4, this));
    }

    public final ProductCardAdapter owner;
    public final ImageView productImage;
    public final TextView productName, secondHandBadge, priceLabel, pushInfoView, degreeNameView;
}
