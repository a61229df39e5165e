/*
 * Shows product records as cards in a RecyclerView. onCreateViewHolder inflates item_list_2 and
 * builds a ProductCardHolder. onBindViewHolder loads the product image through Glide, sets the
 * badges and name, and renders a price label built as small HTML through Html.fromHtml. items is
 * the list given to the constructor, and a null list counts as zero rows.
 */
package app.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import app.clicks.ActivityClickListener;
import com.bumptech.glide.request.RequestOptions;
import app.listener2.ItemClickListener;
import ui.TextUtil;
import app.util2.AppHelper;
import app.util2.StringUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ProductCardAdapter extends RecyclerView.Adapter {

    /**
     * This prefix is joined directly to the image path, so it must carry its own trailing
     * separator.
     */
    public String imageBaseUrl;

    public ProductCardAdapter(BaseActivity activity, ArrayList items, String imageBaseUrl) {
        this.activity = activity;
        this.items = items;
        this.imageBaseUrl = imageBaseUrl;
    }

    @Override
    public int getItemCount() {
        List list = this.items;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ProductCardHolder holder = (ProductCardHolder) viewHolder;
        final Map record = (Map) this.items.get(position);
        /* 设置图片，加载时显示占位图 */
        RequestOptions options = new RequestOptions()

                .placeholder(R.drawable.default_img3);

        // with an ID the image sits in a sub folder named after it
        RequestBuilder requestBuilder;
        // For example, ID 42 and IMG a.jpg give imageBaseUrl + "42/a.jpg", while without an ID the
        // result is imageBaseUrl + "a.jpg".
        if (TextUtil.hasValue(record, "ID")) {
            requestBuilder = Glide.with(this.activity).load(
                    this.imageBaseUrl + StringUtils2.toStr(record.get("ID")) + "/" + record
                            .get("IMG")).apply(options);
        } else {
            requestBuilder =  Glide.with(this.activity).load(
                    this.imageBaseUrl + record.get("IMG")).apply(options);
        }
        ImageView photo = holder.productImage;
        View ershouTag = holder.secondHandBadge;
        TextView degreeNameView = holder.degreeNameView;
        TextView pushInfoView = holder.pushInfoView;
        // Calling into starts the asynchronous load into this holder's image view, and Glide
        // replaces any request left on that view from the row's previous binding.
        requestBuilder.into(photo);

        // Each optional view is hidden when its value is absent, so a recycled card does not show
        // values from the previous product.
        if (StringUtils2.isNotEmpty(StringUtils2.toStr(record.get("PUSHINFO")))) {
            pushInfoView.setVisibility(View.VISIBLE);
            pushInfoView.setText(StringUtils2.toStr(record.get("PUSHINFO")));
        } else {
            pushInfoView.setVisibility(View.GONE);
        }

        if (TextUtil.hasValue(record, "NEWDEGREENAME")) {
            degreeNameView.setVisibility(View.VISIBLE);
            degreeNameView.setText(StringUtils2.toStr(record.get("NEWDEGREENAME")));
        } else {
            degreeNameView.setVisibility(View.GONE);
        }

        // The second-hand badge shows only when TextUtil.valueEquals reports ISSECONDHAND as "1".
        if (TextUtil.valueEquals("ISSECONDHAND", "1", record)) {
            ershouTag.setVisibility(View.VISIBLE);
        } else {
            ershouTag.setVisibility(View.GONE);
        }
        /* 商品名称和价格*/

        holder.productName.setText(StringUtils2.toStr(record.get("PRODNAME")));
        // PRICETYPE picks the price format. Type 1 is a plain price or a PRICE to PRICEMAX range.
        // Types 2 and 3 put PRICETYPENAME before the price. Type 4 covers name only, starting
        // price or range. Anything else falls back to a plain price.
        String priceType = StringUtils2.toStr(record.get("PRICETYPE"));
        String strPrice = StringUtils2.toStr(record.get("PRICE"));
        String strPriceMax = StringUtils2.toStr(record.get("PRICEMAX"));


        String strHtml;
        if ("1".equals(priceType)) {
            if (StringUtils2.isNotEmpty(strPriceMax)) {
                strHtml = "<font><small>￥</small><big>"
                        + AppHelper.formatAmountWithGrouping(strPrice) + "</big></font>"
                        + " - "
                        + "<font><small>￥</small><big>"
                        + AppHelper.formatAmountWithGrouping(strPriceMax) + "</big></font>";
            } else {
                strHtml = "<font><small>￥</small><big>"
                        + AppHelper.formatAmountWithGrouping(strPrice) + "</big></font>";
            }
        } else if ("2".equals(priceType) || "3".equals(priceType)) {
            strHtml = "<font>" + record.get("PRICETYPENAME") + "" + "</font>&nbsp;"
                    + "<font><small>￥</small><big>"
                    + AppHelper.formatAmountWithGrouping(strPrice) + "</big></font>";
        } else if ("4".equals(priceType)) {
            String strStartHtml = "";
            String strRangeHtml = "";
            // In type 4, an empty PRICE gives only the type name. PRICE alone gives the name, the
            // starting-price text and the amount. PRICE with PRICEMAX gives the name and a range.
            if (StringUtils2.isNotEmpty(strPrice) && StringUtils2.isEmpty(strPriceMax)) {
                strStartHtml = "<font>" + record.get("PRICETYPENAME") + "，起步</font>"
                        + "<font><small>￥</small><big>"
                        + AppHelper.formatAmountWithGrouping(strPrice) + "</big></font>";
            }
            if (StringUtils2.isNotEmpty(strPrice) && StringUtils2.isNotEmpty(strPriceMax)) {
                strRangeHtml = "<font>" + record.get("PRICETYPENAME") + "" + "</font>&nbsp;"
                        + "<font><small>￥</small><big>"
                        + AppHelper.formatAmountWithGrouping(strPrice) + "</big></font>"
                        + " - "
                        + "<font><small>￥</small><big>"
                        + AppHelper.formatAmountWithGrouping(strPriceMax) + "</big></font>";

            } else {
                // This branch runs when PRICEMAX or PRICE is empty. If PRICE is empty,
                // strStartHtml is still "", but the check below replaces the result anyway.
                strRangeHtml = strStartHtml;
            }
            if (StringUtils2.isEmpty(strPrice)) {
                strHtml = "<font>" + record.get("PRICETYPENAME") + "" + "</font>";
            } else {
                strHtml = strRangeHtml;
            }

        } else {
            strHtml = "<font><small>￥</small><big>"
                    + AppHelper.formatAmountWithGrouping(strPrice) + "</big></font>";
        }

        // Html.fromHtml turns the small and big tags into spans, so the currency sign renders
        // small and the amount large.
        holder.priceLabel.setText(Html.fromHtml(strHtml));

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.activity).inflate(R.layout.item_list_2, parent, false);
        view.setOnClickListener(new ActivityClickListener(11, this));
        return new ProductCardHolder(this, view);
    }

    public void setOnItemClickListener(ItemClickListener listener) {
    }

    public void setOnRecyclerItemClickListener(OnItemClickCallback listener) {
        // Only stores the listener; this class does not call it.
        this.itemClickListener = listener;
    }

    public final BaseActivity activity;
    public OnItemClickCallback itemClickListener;
    /**
     * Rows shown. getItemCount treats a null list as empty.
     */
    public List items;
}
