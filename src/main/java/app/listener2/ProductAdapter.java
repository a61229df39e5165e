/*
 * Binds product maps into rows of image and price. The image comes from baseUrl + ID + "/" +
 * PICNAME, or a default drawable when PICNAME is empty. The price label is shown only when PRICE
 * parses to a positive number. Each row gets a MultiActionClickListener of type 4 that carries the
 * row's map. The items list is held by reference.
 */
package app.listener2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.youth.banner.adapter.MultiActionClickListener;

import com.bumptech.glide.request.RequestOptions;
import app.util2.AppHelper;
import app.util2.StringUtils2;

import java.util.ArrayList;
import java.util.Map;

public final class ProductAdapter extends RecyclerView.Adapter {
    public final BaseActivity activity;
    public final String baseUrl;
    public final ArrayList items;

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder _holder, int position) {
        ProductViewHolder holder = (ProductViewHolder) _holder;
        Map item = (Map) items.get(position);
        String picname = StringUtils2.toSafeString(item.get("PICNAME"));
        if (picname != null && !"".equals(picname)) {
            String picUrl = baseUrl + StringUtils2.toSafeString(item.get("ID")) + "/" + picname;
            // The default image is shown only if the remote load fails; no placeholder is set
            // while it loads.
            Glide.with(activity).load(picUrl).apply(new RequestOptions().error(R.drawable.image_default)).into(holder.imageView);

        } else {
            holder.imageView.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.image_default));
        }
        // A PRICE that is missing, blank or non-numeric fails to parse and leaves 0, which hides
        // the label. For example, "12.5" shows the label while "0" or "abc" hides it.
        double price = 0;
        try {
            price = Double.parseDouble(StringUtils2.toSafeString(item.get("PRICE")));
        } catch (Exception ignored) {
        }
        if (price > 0) {
            holder.priceView.setVisibility(View.VISIBLE);
            // The raw PRICE value, not the parsed double, is passed to the grouping formatter.
            holder.priceView.setText(String.format(activity.getResources().getString(R.string.product_price),
                AppHelper.formatAmountWithGrouping(item.get("PRICE"))));
        } else {
            holder.priceView.setVisibility(View.GONE);
        }
        // A new listener is made on every bind, so it always holds the map of the row currently
        // shown.
        holder.itemView.setOnClickListener(new MultiActionClickListener(this, item, 4));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product, null, false);
        // The views are looked up once here and kept on the holder, so binding does no lookups.
        ProductViewHolder holder = new ProductViewHolder(itemView);
        holder.imageView = itemView.findViewById(R.id.iv_product);
        holder.priceView = itemView.findViewById(R.id.tv_unit_money);
        return holder;
    }

    public ProductAdapter(BaseActivity activity, ArrayList items, String baseUrl) {
        this.activity = activity;
        this.baseUrl = baseUrl;
        this.items = items;
    }
}
