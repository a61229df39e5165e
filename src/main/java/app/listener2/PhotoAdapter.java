/*
 * Shows editable photo slots from a list of maps. Each slot draws a remote image from PICNAME, a
 * local image from URI, or an add placeholder when neither is set. PhotoViewHolder attaches
 * PhotoClickListeners that read this adapter's items and callback fields at tap time. A callback
 * set through the setters therefore takes effect on the next tap without a rebind. The items list
 * is kept by reference, so callers that change it must notify the adapter themselves.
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

public final class PhotoAdapter extends RecyclerView.Adapter {
    /**
     * The placeholder and error image apply only to remote PICNAME loads; URI loads get Glide's
     * defaults.
     */
    public final RequestOptions glideOptions = new RequestOptions().placeholder(R.drawable.image_default).error(R.drawable.image_default);

    public final BaseActivity activity;
    public OnAddClickListener addClickListener;
    public String baseUrl;
    public OnDeleteClickListener deleteClickListener;
    public OnItemClickListener itemClickListener;
    /**
     * Each element is cast to Map when bound or tapped, and only the PICNAME, URI and ID keys are
     * read.
     */
    public List items;

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder _holder, int position) {
        PhotoViewHolder holder = (PhotoViewHolder) _holder;
        Map item = (Map) items.get(position);
        String picname = StringUtils2.toSafeString(item.get("PICNAME"));
        String uri = StringUtils2.toSafeString(item.get("URI"));
        // PICNAME takes precedence over URI. For example, ID "7" and PICNAME "a.jpg" load baseUrl
        // + "7" + separator + "a.jpg", so baseUrl needs its own trailing separator.
        if (!picname.isEmpty()) {
            String picUrl = baseUrl + StringUtils2.toSafeString(item.get("ID")) + File.separator + picname;
            Glide.with(activity).load(picUrl).apply(glideOptions).into(holder.photoImage);
            holder.deleteButton.setVisibility(View.VISIBLE);
        } else if (!uri.isEmpty()) {
            Glide.with(activity).load(uri).into(holder.photoImage);
            holder.deleteButton.setVisibility(View.VISIBLE);
        } else {
            // An entry with neither key set is the add slot, so its delete icon is hidden and a
            // tap goes to onAdd.
            holder.photoImage.setImageResource(R.drawable.add);
            holder.deleteButton.setVisibility(View.GONE);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating without a parent means the item layout's root layout attributes are not
        // applied.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.gv_item_pic_edit, null, false);
        return new PhotoViewHolder(this, itemView);
    }

    public PhotoAdapter(BaseActivity activity, ArrayList items, String baseUrl) {
        this.activity = activity;
        this.baseUrl = baseUrl;
        this.items = items;
    }

    public void setOnRecyclerDeleteClickListener(OnDeleteClickListener listener) {
        this.deleteClickListener = listener;
    }

    public void setOnRecyclerAddClickListener(OnAddClickListener listener) {
        this.addClickListener = listener;
    }

    public void setOnRecyclerItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
