/*
 * A plain holder whose image and price views ProductAdapter assigns right after creating the row.
 */
package app.listener2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ProductViewHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;
    public TextView priceView;

    public ProductViewHolder(View itemView) {
        super(itemView);
    }
}
