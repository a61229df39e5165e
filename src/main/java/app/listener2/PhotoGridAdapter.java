/*
 * Shows editable photo slots with PicEditViewHolder rows, binding each map from PICNAME as a
 * remote image under baseUrl and ID, from URI as a local image, or as an add slot when both are
 * empty. The holder reads this adapter's items and callback fields, so setter changes apply on the
 * next interaction. The items list is held by reference, and callers that change it must notify
 * the adapter.
 */
package app.listener2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;

import com.bumptech.glide.request.RequestOptions;
import app.util2.StringUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class PhotoGridAdapter extends RecyclerView.Adapter {
    /**
     * Placeholder and error drawables are used only for the PICNAME path.
     */
    public final RequestOptions glideOptions = new RequestOptions().placeholder(R.drawable.image_default).error(R.drawable.image_default);

    public final BaseActivity activity;
    public AddClickListener addClickListener;
    public String baseUrl;
    public DeleteClickListener deleteClickListener;
    public PreviewClickListener itemClickListener;
    /**
     * Elements are cast to Map; only the PICNAME, URI and ID keys are read.
     */
    public List items;

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder _holder, int position) {
        PicEditViewHolder holder = (PicEditViewHolder) _holder;
        Map item = (Map) items.get(position);
        String picname = StringUtils2.toSafeString(item.get("PICNAME"));
        String uri = StringUtils2.toSafeString(item.get("URI"));
        // PICNAME wins over URI. For example, ID "12" and PICNAME "b.png" give baseUrl + "12" +
        // separator + "b.png".
        if (!picname.isEmpty()) {
            String picUrl = baseUrl + StringUtils2.toSafeString(item.get("ID")) + File.separator + picname;
            Glide.with(activity).load(picUrl).apply(glideOptions).into(holder.picView);
            holder.deleteButton.setVisibility(View.VISIBLE);
        } else if (!uri.isEmpty()) {
            Glide.with(activity).load(uri).into(holder.picView);
            holder.deleteButton.setVisibility(View.VISIBLE);
        } else {
            // With no PICNAME and no URI the slot shows a fixed resource and hides its delete
            // icon.
            holder.picView.setImageResource(2131231373);
            holder.deleteButton.setVisibility(View.GONE);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent, so its root layout attributes are not applied.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.gv_item_pic_edit, null, false);
        return new PicEditViewHolder(this, itemView);
    }

    public PhotoGridAdapter(BaseActivity activity, ArrayList items2, String baseUrl2) {
        this.activity = activity;
        this.baseUrl = baseUrl2;
        this.items = items2;
    }

    public void setOnRecyclerDeleteClickListener(DeleteClickListener listener) {
        this.deleteClickListener = listener;
    }

    public void setOnRecyclerAddClickListener(AddClickListener listener) {
        this.addClickListener = listener;
    }

    public void setOnRecyclerItemClickListener(PreviewClickListener listener) {
        this.itemClickListener = listener;
    }
}
