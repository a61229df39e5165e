/*
 * Binds product Maps into grid cells inflated from prod_grid_adapter for any BaseActivity. Each
 * cell loads baseUrl + ID + "/" + IMG with a placeholder, and shows optional push text, a
 * NEWDEGREENAME label and a second-hand badge. It renders a price chosen by PRICETYPE as HTML.
 * Cells are ProdGridViewHolder instances, which send the row click through RecyclerClickListener.
 * A null items list shows no cells.
 */
package app.listener2;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ui.TextUtil;
import app.util2.AppHelper;
import app.util2.StringUtils2;

public final class ProdGridAdapter extends RecyclerView.Adapter {
    public final BaseActivity activity;
    /**
     * Every element must be a Map, because it is cast without checking.
     */
    public List items;
    public String baseUrl;
    public ProdGridItemClickListener itemClickListener;

    public ProdGridAdapter(BaseActivity activity, ArrayList items, String baseUrl) {
        this.activity = activity;
        this.baseUrl = baseUrl;
        this.items = items;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.activity).inflate(R.layout.prod_grid_adapter, parent, false);
        return new ProdGridViewHolder(this, view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ProdGridViewHolder vh = (ProdGridViewHolder) viewHolder;
        Map o = (Map) this.items.get(position);
        // A new options object is built on each bind, and its placeholder shows until the image
        // finishes loading.
        RequestOptions imageReq = new RequestOptions().placeholder(2131231619);

        // For baseUrl B, ID 3 and IMG p.png the URL is B + "3/p.png"; a missing key becomes the
        // text "null".
        String img = baseUrl + o.get("ID") + "/" + o.get("IMG");
        Glide.with(activity).load(img).apply(imageReq).into(vh.imageView);

        String pushInfo = StringUtils2.asString(o.get("PUSHINFO"));
        // Both branches set visibility because a recycled cell keeps its previous item's state.
        if (StringUtils2.isNotEmpty(pushInfo)) {
            vh.pushInfoView.setVisibility(View.VISIBLE);
            vh.pushInfoView.setText(StringUtils2.asString(o.get("PUSHINFO")));
        } else {
            vh.pushInfoView.setVisibility(View.GONE);
        }

        // The label is shown only when TextUtil.hasValue reports NEWDEGREENAME for this map.
        if (TextUtil.hasValue(o, "NEWDEGREENAME")) {
            vh.newDegreeView.setVisibility(View.VISIBLE);
            vh.newDegreeView.setText(StringUtils2.asString(o.get("NEWDEGREENAME")));
        } else {
            vh.newDegreeView.setVisibility(View.GONE);
        }

        if (TextUtil.valueEquals("ISSECONDHAND", "1", o)) {
            vh.secondHandBadge.setVisibility(View.VISIBLE);
        } else {
            vh.secondHandBadge.setVisibility(View.GONE);
        }

        vh.productNameView.setText(StringUtils2.asString(o.get("PRODNAME")));
        String priceType = StringUtils2.asString(o.get("PRICETYPE"));
        String price = StringUtils2.asString(o.get("PRICE"));
        String priceMax = StringUtils2.asString(o.get("PRICEMAX"));
        String priceText = "";

        // Type "1" shows one amount, or a "min - max" range when PRICEMAX is non-empty; both
        // amounts go through formatAmountWithGrouping.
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
            priceText = "<font><small>￥</small><big>" + AppHelper.formatAmountWithGrouping(price) + "</big></font>";
        }

        // Html.fromHtml turns small and big into relative sizes, so the ￥ sign is drawn smaller
        // than the number.
        vh.priceView.setText(Html.fromHtml(priceText));
    }

    @Override
    public final int getItemCount() {
        // A null list counts as zero cells.
        return this.items == null ? 0 : this.items.size();
    }

    public void setOnRecyclerItemClickListener(ProdGridItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


}
