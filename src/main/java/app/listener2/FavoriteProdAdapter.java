/*
 * Binds favourite products, one Map of server fields per row, into rows inflated from
 * favorite_prod_adapter for MyFavoriteProdListActivity. Each row loads its image from baseUrl, ID
 * and IMG with rounded corners, and shows or hides push text and a second-hand badge. It fills in
 * the product and seller names. The price cell is HTML chosen by PRICETYPE and rendered through
 * Html.fromHtml. items, activity and baseUrl are public fields assigned from outside; while items
 * is null the list shows no rows.
 */
package app.listener2;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.merchant.MyFavoriteProdListActivity;

import java.util.ArrayList;
import java.util.Map;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import ui.TextUtil;
import app.util2.AppHelper;
import app.util2.StringUtils2;

public final class FavoriteProdAdapter extends RecyclerView.Adapter {
    /**
     * Every element must be a Map, because onBindViewHolder casts it without checking.
     */
    public ArrayList items;
    public MyFavoriteProdListActivity activity;
    /**
     * The ID is appended straight onto this prefix, and only "/" separates ID from IMG.
     */
    public String baseUrl;

    public FavoriteProdClickListener itemClickListener;

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(this.activity).inflate(R.layout.favorite_prod_adapter, parent, false);
        return new FavoriteProdViewHolder(this, itemView);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FavoriteProdViewHolder vh = (FavoriteProdViewHolder) holder;
        {
            Map o = (Map) this.items.get(position);
            // For baseUrl B, ID 7 and IMG a.jpg the URL is B + "7/a.jpg". A missing key becomes
            // the text "null" in the URL.
            String img = baseUrl + o.get("ID") + "/" + o.get("IMG");
            // RoundedCorners(50) rounds the decoded image with a 50-pixel corner radius.
            Glide.with(activity).load(img).apply(new RequestOptions().transform(new RoundedCorners(50))).into(vh.imageView);


            String pushInfo = StringUtils2.asString(o.get("PUSHINFO"));
            // Visibility is set on both branches because a recycled row still carries the state of
            // the item it showed before.
            if (StringUtils2.isNotEmpty(pushInfo)) {
                vh.pushInfoView.setVisibility(View.VISIBLE);
                vh.pushInfoView.setText(StringUtils2.asString(o.get("PUSHINFO")));
            } else {
                vh.pushInfoView.setVisibility(View.GONE);
            }

            // The badge appears only when TextUtil.valueEquals reports ISSECONDHAND as "1"; every
            // other row hides it.
            if (TextUtil.valueEquals("ISSECONDHAND", "1", o)) {
                vh.secondHandBadge.setVisibility(View.VISIBLE);
            } else {
                vh.secondHandBadge.setVisibility(View.GONE);
            }

            TextUtil.setTextFromMap(o, "PRODNAME", vh.productNameView);
            vh.sellerView.setText(StringUtils2.asString(o.get("CUSTNAME")));
            String priceType = StringUtils2.asString(o.get("PRICETYPE"));
            String price = StringUtils2.asString(o.get("PRICE"));
            String priceMax = StringUtils2.asString(o.get("PRICEMAX"));
            // Stays empty only if a PRICETYPE "4" row matches none of its three checks.
            String priceText = "";


            // Type "1" shows a single amount, or a range when PRICEMAX is present. For example,
            // PRICE 1200 and PRICEMAX 1500 give ￥ + formatted 1200 + " - " + ￥ + formatted 1500.
            if ("1".equals(priceType)) {
                if (StringUtils2.isNotEmpty(priceMax)) {
                    priceText = "<font><small>￥</small><big>" + AppHelper.formatAmountWithGrouping(price) + "</big></font> - <font><small>￥</small><big>" + AppHelper.formatAmountWithGrouping(priceMax) + "</big></font>";
                } else {
                    priceText = "<font><small>￥</small><big>" + AppHelper.formatAmountWithGrouping(price) + "</big></font>";
                }
            } else if ("2".equals(priceType) || "3".equals(priceType)) {
                priceText = "<font>" + o.get("PRICETYPENAME") + "</font>&nbsp;<font><small>￥</small><big>" + AppHelper.formatAmountWithGrouping(price) + "</big></font>";
            } else if ("4".equals(priceType)) {
                if (StringUtils2.isNotEmpty(price) && StringUtils2.isEmpty(priceMax)) {
                    priceText = "<font>" + o.get("PRICETYPENAME") + "，起步</font><font><small>￥</small><big>" + AppHelper.formatAmountWithGrouping(price) + "</big></font>";
                }

                if (StringUtils2.isNotEmpty(price) && StringUtils2.isNotEmpty(priceMax)) {
                    priceText = "<font>" + o.get("PRICETYPENAME") + "</font>&nbsp;<font><small>￥</small><big>" + AppHelper.formatAmountWithGrouping(price) + "</big></font> - <font><small>￥</small><big>" + AppHelper.formatAmountWithGrouping(priceMax) + "</big></font>";
                }

                if (StringUtils2.isEmpty(price)) {
                    priceText = "<font>" + o.get("PRICETYPENAME") + "</font>";
                }
            } else {
                // An unknown or missing PRICETYPE falls back to a single amount.
                priceText = "<font><small>￥</small><big>" + AppHelper.formatAmountWithGrouping(price) + "</big></font>";
            }

            // Html.fromHtml maps small and big to relative sizes, so the ￥ sign is drawn smaller
            // than the amount.
            vh.priceView.setText(Html.fromHtml(priceText));
        }
    }

    @Override
    public final int getItemCount() {
        // A null list is reported as zero rows rather than failing.
        return this.items == null ? 0 : this.items.size();
    }

    public void setOnRecyclerItemClickListener(FavoriteProdClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


}
