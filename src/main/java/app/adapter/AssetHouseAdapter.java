/*
 * Binds each map-based row in items into a PropertyViewHolder, and each row is shown either as an
 * asset or as a merchant listing. onCreateViewHolder inflates the row and records the price text's
 * pixel size from the layout. onBindViewHolder restores that size before anything else, because a
 * bid row shrinks the price text and a recycled holder would otherwise keep the smaller size.
 * Image URLs are built from imageRoot plus row fields and loaded through Glide. Prices are divided
 * by 10000 and shown with a 万 suffix. dataType is rewritten on every bind, so after binding it
 * holds the kind of the last row bound.
 */
package app.adapter;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Map;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import ui.TextUtil;
import app.util2.AppHelper;
import app.util2.RoundedCornerTransform;
import app.util2.StringUtils2;

public final class AssetHouseAdapter extends RecyclerView.Adapter {

    /**
     * The activity.
     */
    public BaseActivity                 activity;

    /**
     * The data list.
     */
    public ArrayList    items;

    /**
     * The item click listener from activity.
     */
    public HouseItemClickListener    itemClickListener;

    /**
     * The data type.
     */
    public String                    dataType;

    /**
     * The image address prefix.
     */
    public String                    imageRoot;

    /**
     * The price text size from the row layout, in pixels.
     */
    private float                    priceTextSize;

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so the RecyclerView shows no rows instead of failing.
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        BaseActivity activity = this.activity;
        PropertyViewHolder holder = (PropertyViewHolder) viewHolder;
        // Puts back the layout's original size, undoing the 16 set below for a bid row that this
        // holder may have shown before.
        holder.priceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.priceTextSize);
        // Each element must be a Map, or this cast throws ClassCastException.
        Map<String, String> item = (Map<String, String>) this.items.get(position);

        String picName = StringUtils2.asString(item.get("PICNAME"));

        String imageUrl;
        // The row's kind is chosen by whether TextUtil.containsKey reports ASSET_NAME; every other
        // row is handled as a merchant row.
        if (TextUtil.containsKey(item, "ASSET_NAME")) {
            this.dataType = "asset";
        } else {
            this.dataType = "merchant";
        }

        if ("asset".equals(this.dataType)) {
        	// Asset images use FILE_PATH directly; merchant images use PRODID as a folder, e.g.
        	// root "r/", PRODID "7" and PICNAME "a.jpg" give "r/7/a.jpg" with Android's "/"
        	// separator.
        	imageUrl = imageRoot + StringUtils2.asString(item.get("FILE_PATH"));
        } else {
        	imageUrl = imageRoot + StringUtils2.asString(item.get("PRODID")) + File.separator + picName;
        }
        
        RequestOptions options = new RequestOptions().placeholder(R.drawable.a_default_m);
		// The image is center-cropped first and then given rounded corners, so the corners apply
		// to the cropped bitmap.
		RequestOptions baseOptions = options
        		.transform(new CenterCrop(), new RoundedCornerTransform());

        Glide.with(activity).load(imageUrl).apply(baseOptions).into(holder.image);

        if ("asset".equals(this.dataType)) {
        	holder.nameText.setText(StringUtils2.asString(item.get("ASSET_NAME")));
        	TextView priceUnitView =holder.priceUnitView;
        	TextView priceLabelView = holder.priceLabelView;
        	TextView priceTextView =holder.priceText;
        	TextView tagText =holder.tagText;
        	TextView detailView =holder.infoText;
        	
            // ASSET_TYPE "0" builds the detail line from floor space and build year and shows the
            // price unit and label; every other asset type uses ASSETTYPENAME and DESCRIPTION and
            // hides them.
            if ("0".equals(StringUtils2.asString(item.get("ASSET_TYPE")))) {
                String usetype = StringUtils2.asString(item.get("USETYPENAME"));
                String squareText = StringUtils2.asString(item.get("FLOORSPACE"));
                String detail = "";
                if (StringUtils2.isNotEmpty(squareText)) {
                	detail = "面积 " + AppHelper.formatInteger(squareText) + "m²";
                }
                if (TextUtil.containsKey(item, "BUILTYEAR")) {
                    // The "/" separator is added only when an area part already exists; with no
                    // FLOORSPACE and BUILTYEAR 2005 the line is just "建成年代 2005年".
                    detail = StringUtils2.isNotEmpty(detail) ? detail + "/建成年代 "+ StringUtils2.asString(item.get("BUILTYEAR")) +"年" :  detail + "建成年代 "+ StringUtils2.asString(item.get("BUILTYEAR")) +"年";
                }
                priceUnitView.setVisibility(View.VISIBLE);
                priceLabelView.setVisibility(View.VISIBLE);
                // squareText is reused here to hold the unit price rather than the area.
                squareText = StringUtils2.asString(item.get("UNITPRICE"));

                // An empty price becomes "0" so the BigDecimal constructor gets a number;
                // UNITPRICE must otherwise be numeric text.
                squareText = StringUtils2.isEmpty(squareText)? "0" : squareText;
                // Dividing by 10000 always terminates, so divide never throws; e.g. "1250000"
                // becomes 125 before formatting and gets "万" appended.
                priceTextView.setText(AppHelper.formatAmountWithGrouping(
                        new BigDecimal(squareText).divide(new BigDecimal("10000")))+"万");

                // The tag is hidden explicitly when empty so a recycled holder doesn't keep the
                // previous row's tag.
                if (StringUtils2.isNotEmpty(usetype)) {
                    tagText.setVisibility(View.VISIBLE);
                    tagText.setText(usetype);
                } else {
                    tagText.setVisibility(View.GONE);
                }
                detailView.setText(detail);
            } else {
                // This type has no unit price label, so both the unit and label views are hidden.
                String usetype = StringUtils2.asString(item.get("ASSETTYPENAME"));
                String detail = StringUtils2.asString(item.get("DESCRIPTION"));
                priceUnitView.setVisibility(View.GONE);
                priceLabelView.setVisibility(View.GONE);
                String squareText = StringUtils2.asString(item.get("UNITPRICE"));
                squareText = StringUtils2.isEmpty(squareText) ? "0" : squareText;
                priceTextView.setText(AppHelper.formatAmountWithGrouping(
                        new BigDecimal(squareText).divide(new BigDecimal("10000")))+"万");

                if (StringUtils2.isNotEmpty(usetype)) {
                    tagText.setVisibility(View.VISIBLE);
                    tagText.setText(usetype);
                } else {
                    tagText.setVisibility(View.GONE);
                }
                detailView.setText(detail);
            }
			// Runs after either asset branch and overrides its price: a row with IS_BID "1" shows
			// fixed text at size 16 with unit and label hidden.
			if (TextUtil.matchesValue("IS_BID", "1", item)) {
				priceTextView.setTextSize(16);
				priceTextView.setText("以招拍挂成交价为准");
				priceUnitView.setVisibility(View.GONE);
				priceLabelView.setVisibility(View.GONE);
			}
        	 
        } else {
            // Merchant rows show the neighborhood name and TOTALPRICE instead of the unit price,
            // also scaled to 万.
            holder.nameText.setText(StringUtils2.asString(item.get("NEIGHBORHOODNAME")));
            if (StringUtils2.isNotEmpty(StringUtils2.asString(item.get("USETYPENAME")))) {
                holder.tagText.setVisibility(View.VISIBLE);
                holder.tagText.setText(StringUtils2.asString(item.get("USETYPENAME")));
            } else {
                holder.tagText.setVisibility(View.GONE);
            }

            String totalPrice = StringUtils2.asString(item.get("TOTALPRICE"));
            totalPrice = StringUtils2.isEmpty(totalPrice) ? "0" : totalPrice;
            holder.priceText.setText(AppHelper.formatAmountWithGrouping(
                    new BigDecimal(totalPrice).divide(new BigDecimal("10000")))+"万");

            holder.priceUnitView.setVisibility(View.GONE);
            holder.priceLabelView.setVisibility(View.GONE);

            String district = StringUtils2.asString(item.get("COUNTYNAME"));
            String squareText = StringUtils2.asString(item.get("FLOORSPACE"));
            // Builds district, then "/面积 …m²" if there is an area, then always "/" plus
            // HOUSETYPENAME; district "A", no area and type "B" give "A/B".
            String detail = TextUtil.newBuilder(district)
                    .append(StringUtils2.isNotEmpty(squareText) ? "/"+ "面积 " + AppHelper.formatInteger(squareText) + "m²" : "")
                    .toString();
            detail = detail + "/"+ StringUtils2.asString(item.get("HOUSETYPENAME"));
            holder.infoText.setText(detail);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent for layout params but not attached; the RecyclerView attaches
        // it.
        View itemView = LayoutInflater.from(this.activity).inflate(R.layout.asset_item_b, parent, false);
        PropertyViewHolder holder = new PropertyViewHolder(this, itemView);
        // Every holder comes from the same layout, so each call stores the same base size that
        // onBindViewHolder restores.
        this.priceTextSize = holder.priceText.getTextSize();
        return holder;
    }

    /**
     * Only stores the listener; nothing in this adapter calls it.
     */
    public void setOnRecyclerItemClickListener(HouseItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
