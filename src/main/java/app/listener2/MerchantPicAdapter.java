package app.listener2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.merchant.MerchantApplyActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ui.TextUtil;
import app.util2.StringUtils2;

/**
 * Drives the picture grid of MerchantApplyActivity, where each Map describes one slot. A slot with
 * PICNAME shows a server picture under baseUrl and ID. Otherwise a slot with URI shows a local
 * image. Otherwise the slot shows a fixed image resource and hides its delete icon.
 * MerchantPicViewHolder attaches click handlers to each slot's icons, and the three listener
 * fields are filled through the setters. setItems and setBaseUrl only replace references, so
 * callers must notify the adapter themselves.
 */
public final class MerchantPicAdapter extends RecyclerView.Adapter {
    /**
     * One options object is shared by every server-picture load, and its placeholder shows until
     * the image arrives.
     */
    public final RequestOptions glideOptions = new RequestOptions()
            .placeholder(2131231619);

    public final MerchantApplyActivity activity;
    /**
     * Must be non-null whenever the RecyclerView asks for a count, since getItemCount reads its
     * size directly.
     */
    public List items;
    public String baseUrl;
    public MerchantAddClickListener addListener;
    public MerchantDeleteClickListener deleteListener;
    public MerchantItemClickListener itemClickListener;

    public MerchantPicAdapter(MerchantApplyActivity activity, ArrayList items, String baseUrl) {
        this.activity = activity;
        this.baseUrl = baseUrl;
        this.items = items;
    }

    /**
     * Does not refresh the RecyclerView; a notify call must follow.
     */
    public final void setItems(List list) {
        this.items = list;
    }

    public final void setBaseUrl(String mBaseUrl) {
        this.baseUrl = mBaseUrl;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.merchant_pic_adapter, (ViewGroup) null, false);
        return new MerchantPicViewHolder(this, view);
    }


    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MerchantPicViewHolder viewHolder = (MerchantPicViewHolder) holder;
        Map map = (Map) this.items.get(position);
        String picName = StringUtils2.asString(map.get("PICNAME"));
        String uri = StringUtils2.asString(map.get("URI"));
        // PICNAME wins over URI, so a slot holding both shows the server copy.
        if (!picName.isEmpty()) {
            // baseUrl + ID, File.separator and PICNAME are joined through TextUtil.appendAndBuild;
            // File.separator is "/" on Android.
            String picUrl = TextUtil.appendAndBuild(new StringBuilder().append(this.baseUrl).append(StringUtils2.asString(map.get("ID"))), File.separator, picName);
            Glide.with(activity).load(picUrl).apply(glideOptions).into(viewHolder.picView);
            viewHolder.deleteButton.setVisibility(View.VISIBLE);
        } else {
            if (!uri.isEmpty()) {
                // A local URI loads without the shared placeholder options.
                Glide.with(activity).load(uri).into(viewHolder.picView);
                viewHolder.deleteButton.setVisibility(View.VISIBLE);
            } else {
                // Empty slot: show the "add" image and hide the delete button
                viewHolder.picView.setImageResource(2131231373);
                viewHolder.deleteButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    public void setOnRecyclerAddClickListener(MerchantAddClickListener mAddListener) {
        this.addListener = mAddListener;
    }

    public void setOnRecyclerDeleteClickListener(MerchantDeleteClickListener mDeleteListener) {
        this.deleteListener = mDeleteListener;
    }

    public void setOnRecyclerItemClickListener(MerchantItemClickListener mItemClickListener) {
        this.itemClickListener = mItemClickListener;
    }
}
