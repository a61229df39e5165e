package com.google.android.material.internal;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.merchant.MerchantApplyActivity;

import java.util.List;

/**
 * The picture list of the merchant screens' "more pictures" popup: one row per picture (a URL, a
 * local path or a Uri in pictures) with a delete button. Deleting drops the picture from
 * pictures, and on MerchantApplyActivity also its bytes from uploadPicList, which runs parallel
 * to pictures there. The screens point pictures at their list and call notifyDataSetChanged when
 * it changes.
 */
public final class ExtraPicAdapter extends RecyclerView.Adapter<ExtraPicAdapter.PicHolder> {
    public final Activity activity;
    public List pictures;

    public ExtraPicAdapter(Activity activity, List pictures) {
        this.activity = activity;
        this.pictures = pictures;
    }

    @Override
    public int getItemCount() {
        return pictures == null ? 0 : pictures.size();
    }

    @Override
    public PicHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(activity).inflate(R.layout.merchant_pic_adapter, parent, false);
        return new PicHolder(row);
    }

    @Override
    public void onBindViewHolder(final PicHolder holder, int position) {
        Glide.with(activity).load(pictures.get(position)).into(holder.image);
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int index = holder.getAdapterPosition();
                if (index < 0 || index >= pictures.size()) {
                    return;
                }
                pictures.remove(index);
                if (activity instanceof MerchantApplyActivity) {
                    List bytes = ((MerchantApplyActivity) activity).uploadPicList;
                    if (index < bytes.size()) {
                        bytes.remove(index);
                    }
                }
                notifyItemRemoved(index);
            }
        });
    }

    /** One picture row: the picture and its delete button. */
    public static final class PicHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final View delete;

        public PicHolder(View row) {
            super(row);
            image = (ImageView) row.findViewById(R.id.iv_img);
            delete = row.findViewById(R.id.iv_delete);
        }
    }
}
