package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlero.mc_android.R;

import app.clicks.ActivityClickListener;

/**
 * Represents property list item.
 */
public final class PropertyViewHolder extends RecyclerView.ViewHolder {

    /**
     * The parent container.
     */
    public final AssetHouseAdapter adapter;

    /**
     * The image of property list item.
     */
    public final ImageView image;

    /**
     * The property name of property list item.
     */
    public final TextView        nameText;

    /**
     * The property tag of property list item.
     */
    public final TextView        tagText;

    /**
     * The property price of property list item.
     */
    public final TextView        priceText;

    /**
     * The unit of the {@link #priceText}.
     */
    public final TextView        priceUnitView;

    /**
     * The label of the {@link #priceText}.
     */
    public final TextView        priceLabelView;

    /**
     * The property detail of property list item.
     */
    public final TextView        infoText;

    /**
     * Creates an instance of {@link PropertyViewHolder}.
     * 
     * @param adapter The parent {@link AssetHouseAdapter}
     * @param view    The view of list item.
     */
    public PropertyViewHolder(AssetHouseAdapter adapter, View view) {
        // Each view is looked up once, when the holder is created, so binding never searches the
        // layout again. The ids must exist in the layout passed in; AssetHouseAdapter passes
        // asset_item_b.
        super(view);
        this.adapter = adapter;
        this.image = (ImageView) view.findViewById(R.id.IMAGE);
        this.nameText = (TextView) view.findViewById(R.id.NAME_TEXT);
        this.tagText = (TextView) view.findViewById(R.id.TAG_TEXT);
        this.priceText = (TextView) view.findViewById(R.id.PRICE_TEXT);
        this.priceUnitView = (TextView) view.findViewById(R.id.PRICEUNIT_TEXT);
        this.priceLabelView = (TextView) view.findViewById(R.id.PRICELABEL_TEXT);
        this.infoText = (TextView) view.findViewById(R.id.INFO_TEXT);
        // The whole row is the click target. The listener gets this holder rather than a fixed
        // position, because one holder is rebound to many rows as the list scrolls.
        view.setOnClickListener(new ActivityClickListener(9, this));
    }
}
