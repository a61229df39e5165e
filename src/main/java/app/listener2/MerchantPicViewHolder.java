/*
 * Holds the picture and delete icons of one MerchantPicAdapter slot and keeps the adapter that
 * created it. Each icon gets a MerchantApplyClickListener built with this holder and the row view:
 * action 0 for the picture, 1 for the delete icon.
 */
package app.listener2;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import com.dorlero.mc_android.R;

public final class MerchantPicViewHolder extends RecyclerView.ViewHolder {
    public final ImageView picView;
    public final ImageView deleteButton;
    public final MerchantPicAdapter adapter;

    public MerchantPicViewHolder(MerchantPicAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.picView = itemView.findViewById(R.id.iv_img);
        this.deleteButton = itemView.findViewById(R.id.iv_delete);
        this.picView.setOnClickListener(new MerchantApplyClickListener(this, itemView, 0));
        this.deleteButton.setOnClickListener(new MerchantApplyClickListener(this, itemView, 1));
    }
}
