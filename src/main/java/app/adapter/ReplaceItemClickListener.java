/*
 * Handles clicks on a house-replace row by action code. Actions 0, 2 and any other code open the
 * detail for the row's layout position. Action 1 stores that position as selected and asks the
 * user to confirm deleting the entry. The target comes from the holder's adapter, and each branch
 * ends without effect when that listener is null.
 */
package app.adapter;

import android.view.View;

import com.dorlero.mc_android.activity.merchant.HouseReplaceRecycleActivity;

import app.dialogclick.ConfirmClickListener;
import app.util2.StringUtils2;

import java.util.Map;

public final class ReplaceItemClickListener implements View.OnClickListener {

    public final int action;
    public final ReplaceViewHolder holder;

    public ReplaceItemClickListener(ReplaceViewHolder replaceViewHolder,
                                    int action) {
        this.action = action;
        this.holder = replaceViewHolder;
    }

    @Override
    public final void onClick(View view) {
        ReplaceViewHolder holder;
        ReplaceActionListener listener;
        int position;
        switch (this.action) {
            case 0:
                holder = this.holder;
                // The adapter's listener must be a HouseReplaceRecycleActivity, because each
                // branch casts it to that class.
                listener = holder.adapter.itemClickListener;
                if (listener != null) {
                    position = holder.getLayoutPosition();
                    ((HouseReplaceRecycleActivity) listener).openDetail(position);
                }
                break;
            case 1:
                holder = this.holder;
                listener = holder.adapter.itemClickListener;
                if (listener != null) {
                    position = this.holder.getLayoutPosition();
                    HouseReplaceRecycleActivity replaceListActivity = (HouseReplaceRecycleActivity)listener;
                    // selectedPosition is set before the lookup so the activity can later tell
                    // which entry the confirmation was for.
                    replaceListActivity.selectedPosition = position;
                    Map dataMap = (Map) replaceListActivity.dataList.get(replaceListActivity.selectedPosition);
                    // The message quotes HOUSENAME, and ConfirmClickListener receives the row map
                    // with kind 4.
                    replaceListActivity.showConfirmDialog(
                            "您确认删除“" + StringUtils2.toText(dataMap.get("HOUSENAME")) + "”该置换申请吗？"
                            ,new ConfirmClickListener(replaceListActivity, dataMap, 4));
                }
                break;
            case 2:
            default:
                holder = this.holder;
                listener = holder.adapter.itemClickListener;
                if (listener != null) {
                    position = holder.getLayoutPosition();
                    ((HouseReplaceRecycleActivity) listener).openDetail(position);
                    break;
                }
        }
    }
}
