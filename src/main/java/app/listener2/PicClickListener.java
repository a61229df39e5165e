/*
 * Handles taps inside one PhotoGridAdapter slot: action 0 is the picture icon, any other value the
 * delete icon. Each branch forwards to a listener on the holder's adapter and does nothing when
 * that listener is null. The position passed on is the holder's current layout position.
 */
package app.listener2;

import android.view.View;

import java.util.Map;

import app.util2.StringUtils2;

public final class PicClickListener implements View.OnClickListener {
    public final int action;

    public final PicEditViewHolder holder;

    public final View view;

    public PicClickListener(PicEditViewHolder holder, View view, int action) {
        this.action = action;
        this.holder = holder;
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                // A slot without picture adds one; otherwise the picture is previewed
                Map map = (Map) this.holder.adapter.items.get(this.holder.getLayoutPosition());
                String picName = StringUtils2.asString(map.get("PICNAME"));
                String uri = StringUtils2.asString(map.get("URI"));
                // A slot counts as filled when either PICNAME or URI is non-empty.
                if (!picName.isEmpty() || !uri.isEmpty()) {
                    if (this.holder.adapter.itemClickListener != null) {
                        this.holder.adapter.itemClickListener.onPreview(this.holder.getLayoutPosition());
                    }
                } else if (this.holder.adapter.addClickListener != null) {
                    this.holder.adapter.addClickListener.onAdd(this.holder.getLayoutPosition());
                }
                break;
            default:
                // Nothing is removed here; the delete listener is told the position and must
                // update the list itself.
                if (this.holder.adapter.deleteClickListener != null) {
                    this.holder.adapter.deleteClickListener.onDelete(this.holder.getLayoutPosition());
                    break;
                }
        }

    }
}
