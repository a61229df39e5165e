/*
 * Binds replacement-request rows, each a map of strings, into ReplaceViewHolder for a
 * RecyclerView. The image comes from the static imageRoot plus the row's ID and PICNAME, or a
 * placeholder when there is no picture. STATE picks the title colors, and RESULT is shown as a
 * processing note except for state "1". imageRoot is static, so one value is shared by every
 * instance.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.merchant.HouseReplaceRecycleActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import compat.ColorUtils;
import com.bumptech.glide.request.RequestOptions;
import ui.TextUtil;
import app.util2.StringUtils2;

public final class HouseReplaceAdapter extends RecyclerView.Adapter {

    /**
     * The activity.
     */
    public HouseReplaceRecycleActivity activity;

    /**
     * The data list.
     */
    public ArrayList                   items;

    /**
     * The item click listener.
     */
    public ReplaceActionListener    itemClickListener;

    /**
     * The house image address prefix.
     */
    public static String               imageRoot;

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ReplaceViewHolder holder = (ReplaceViewHolder) viewHolder;
        HouseReplaceRecycleActivity activity = this.activity;
        Map<String, String> item = (Map<String, String>) this.items.get(position);
        String picName = StringUtils2.asString(item.get("PICNAME"));
        // A row without PICNAME clears any pending Glide load on this recycled view before setting
        // the placeholder, so an earlier request can't replace it later.
        if (StringUtils2.isNotEmpty(picName)) {
        	// e.g. root "r/", ID "9" and PICNAME "p.jpg" give "r/9/p.jpg" with Android's "/"
        	// separator.
        	String imageUrl = imageRoot + StringUtils2.asString(item.get("ID")) + File.separator + picName;
        	RequestOptions options = new RequestOptions().placeholder(R.drawable.a_default_m);

        	Glide.with(activity).load(imageUrl).apply(options).into(holder.iconView);
        } else {
        	Glide.with(activity).clear(holder.iconView);
        	holder.iconView.setImageResource(R.drawable.a_default_m);
        }

        // Only states "1", "2" and "3" set text and background colors; each check is independent
        // and at most one can match.
        String stateStr = StringUtils2.asString(item.get("STATE"));
        if ("1".equals(stateStr)) {
            holder.titleView.setTextColor(ColorUtils.getColor(activity, R.color.blue));
            holder.titleView.setBackgroundColor(ColorUtils.getColor(activity, R.color.blue4));
        }
        if ("2".equals(stateStr)) {
            holder.titleView.setTextColor(ColorUtils.getColor(activity, R.color.green_dark));
            holder.titleView.setBackgroundColor(ColorUtils.getColor(activity, R.color.green));
        }
        if ("3".equals(stateStr)) {
            holder.titleView.setTextColor(ColorUtils.getColor(activity, R.color.red));
            holder.titleView.setBackgroundColor(ColorUtils.getColor(activity, R.color.red_light));
        }

        TextView processDescView = holder.detailView;

        TextUtil.bindText(item, "STATENAME", holder.titleView);
        TextUtil.bindText(item, "HOUSENAME", holder.subtitleView);
        TextUtil.bindText(item, "REQINFO", holder.amountView);
        // CREATETIME is written into the status view as plain text.
        holder.statusView.setText(StringUtils2.asString(item.get("CREATETIME")));
        String processDesc = StringUtils2.asString(item.get("RESULT"));
        
        // A note appears only when state is not "1" and RESULT is non-empty, prefixed with
        // "处理说明："; in all other cases the view is hidden.
        if (!"1".equals(stateStr) && StringUtils2.isNotEmpty(processDesc)) {
            
        	processDescView.setVisibility(View.VISIBLE);
        	
        	processDescView.setText("处理说明：" + processDesc);
        	
        } else {
        	processDescView.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent for layout params but not attached; the RecyclerView attaches
        // it.
        View itemView = LayoutInflater.from(this.activity).inflate(R.layout.list_item_eight, parent, false);
        ReplaceViewHolder holder = new ReplaceViewHolder(this, itemView);
        return holder;
    }

    /**
     * Only stores the listener; this adapter never calls it.
     */
    public void setOnRecyclerItemClickListener(ReplaceActionListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

}
