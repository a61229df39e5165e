/*
 * Routes taps from a PhotoViewHolder to the PhotoAdapter's callbacks. Type 0, the delete icon,
 * calls onDelete. Any other type checks the item at the holder's current position: an empty slot
 * calls onAdd, and one with PICNAME or URI calls onPreview. A null callback makes the tap do
 * nothing.
 */
package app.listener2;

import android.view.View;

import app.util2.StringUtils2;

import java.util.Map;

public final class PhotoClickListener implements View.OnClickListener {
    public final PhotoViewHolder holder;
    public final View view;
    public final int clickType;

    @Override
    public final void onClick(View v) {
        switch (clickType) {
            case 0:
                if (holder.adapter.deleteClickListener != null) {
                    holder.adapter.deleteClickListener.onDelete(holder.getLayoutPosition());
                    return;
                }
                return;
            default:
                // The position is read at tap time, not at bind time, so item moves after binding
                // still resolve correctly.
                int position = holder.getLayoutPosition();
                Map item = (Map) holder.adapter.items.get(position);
                String picname = StringUtils2.toSafeString(item.get("PICNAME"));
                String uri = StringUtils2.toSafeString(item.get("URI"));
                if (picname.isEmpty() && uri.isEmpty()) {
                    if (holder.adapter.addClickListener != null) {
                        holder.adapter.addClickListener.onAdd(holder.getLayoutPosition());
                    }
                } else if (holder.adapter.itemClickListener != null) {
                    holder.adapter.itemClickListener.onPreview(holder.getLayoutPosition());
                }
        }
    }

    public PhotoClickListener(PhotoViewHolder holder, View view, int clickType) {
        this.clickType = clickType;
        this.holder = holder;
        this.view = view;
    }
}
