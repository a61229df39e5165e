/*
 * Shows a simple product list in which each row gets an image loaded by Glide, the product name,
 * and a price label. The label is built as HTML by the same PRICETYPE rules as ProductCardAdapter.
 * Rows are bound through FriendViewHolder. items, activity and imageBaseUrl are public fields the
 * caller must set before binding, since no constructor assigns them.
 */
package app.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.bumptech.glide.request.RequestOptions;
import app.util2.AppHelper;
import app.util2.StringUtils2;

import java.util.ArrayList;
import java.util.Map;

public final class ProductListAdapter extends RecyclerView.Adapter {

    @Override
    public int getItemCount() {
        // A null items list counts as zero rows, so the list can be attached before data arrives.
        ArrayList arrayList = this.items;
        if (arrayList == null) {
            return 0;
        }
        return arrayList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        FriendViewHolder holder = (FriendViewHolder)viewHolder;
        final Map record = (Map) this.items.get(i);

        RequestOptions options = new RequestOptions()

                .placeholder(R.drawable.default_img3);
        // IMG is appended straight to imageBaseUrl with no ID folder, unlike ProductCardAdapter.
        Glide.with(this.activity).load(this.imageBaseUrl + (record.get("IMG"))).apply(options).into(holder.avatar);

        holder.titleText.setText(StringUtils2.toStr(record.get("PRODNAME")));
        String priceType = StringUtils2.toStr(record.get("PRICETYPE"));
        String strPrice = StringUtils2.toStr(record.get("PRICE"));
        String strPriceMax = StringUtils2.toStr(record.get("PRICEMAX"));


        String strHtml;
        // For example, type 1 with PRICE 1000 and PRICEMAX 2000 gives two ￥ amounts joined by " -
        // ", each passed through formatAmountWithGrouping.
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
            // In type 4, an empty PRICE shows only PRICETYPENAME. PRICE alone shows a
            // starting-price label, and PRICE with PRICEMAX shows a range.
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
                strRangeHtml = strStartHtml;
            }
            if (StringUtils2.isEmpty(strPrice)) {
                strHtml = "<font>" + record.get("PRICETYPENAME") + "" + "</font>";
            } else {
                strHtml = strRangeHtml;
            }

        } else {
            // Any other type, including an empty PRICETYPE, shows the plain formatted PRICE.
            strHtml = "<font><small>￥</small><big>"
                    + AppHelper.formatAmountWithGrouping(strPrice) + "</big></font>";
        }

        holder.subtitleText.setText(Html.fromHtml(strHtml));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated with the parent but not attached to it, so the item root gets
        // layout params from the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_list_simple, parent, false);
        return new FriendViewHolder(this, view);
    }

    /**
     * Only stores the listener; this class does not call it.
     */
    public void setOnRecyclerItemClickListener(MerchantClickListener listener) {
        this.itemClickListener = listener;
    }

    public MerchantClickListener itemClickListener;
    public BaseActivity activity;
    public ArrayList items;
    public String imageBaseUrl;
}
