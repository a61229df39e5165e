/*
 * Handles taps on one picture slot of a merchant application, with clickType choosing the action:
 * 0 for the slot itself, any other value for its delete control. Both paths reach the
 * MerchantApplyActivity by casting the adapter's listener to MerchantApplyListener, then work
 * directly on the activity's lists, adapters and views. Tapping an empty slot opens a bottom menu
 * popup. Tapping a filled slot opens the extra-picture popup when the activity's entry lacks
 * PICNAME or URI. Delete removes the entry from three index-aligned lists and may append a fresh
 * empty slot.
 */
package app.listener2;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.google.android.material.internal.ExtraPicAdapter;
import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.merchant.MerchantApplyActivity;
import com.dorlero.mc_android.view.MenuPopupWindow;

import app.listeners3.MerchantApplyListener;
import app.util2.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class MerchantApplyClickListener implements View.OnClickListener {
    public final MerchantPicViewHolder holder;
    public final View view;
    /**
     * 0 selects the slot-tap branch; every other value falls to the delete branch.
     */
    public final int clickType;

    @Override
    public final void onClick(View v) {
        switch (clickType) {
            case 0: {
                MerchantPicViewHolder holder = this.holder;
                // The position is read at tap time, so the slot still maps to the right entry
                // after earlier inserts or removals.
                int position = holder.getLayoutPosition();
                MerchantPicAdapter adapter = holder.adapter;
                Map item = (Map) adapter.items.get(position);
                String picname = StringUtils2.toSafeString(item.get("PICNAME"));
                String uri = StringUtils2.toSafeString(item.get("URI"));
                // An entry with neither PICNAME nor URI is an empty add slot; any other entry
                // counts as filled.
                if (picname.isEmpty() && uri.isEmpty()) {
                    MerchantAddClickListener addListener = adapter.addListener;
                    if (addListener != null) {
                        int i = holder.getLayoutPosition();
                        MerchantApplyActivity activity = ((MerchantApplyListener) addListener).activity;
                        activity.permissionFlag = true;
                        Map map = (Map) activity.picList.get(i);
                        String picName = StringUtils2.toSafeString(map.get("PICNAME"));
                        String uriPath = StringUtils2.toSafeString(map.get("URI"));
                        // Emptiness is checked again on the activity's picList at the same index,
                        // so the popup opens only if both fields are empty there as well.
                        if (StringUtils2.isEmpty(picName) && StringUtils2.isEmpty(uriPath)) {
                            (activity.loadingHelper = new MenuPopupWindow(activity, activity.pageChangeListener, 0))
                                .showAtLocation(activity.picRecyclerView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                            // The message is set after showing, on the instance that was just
                            // stored in loadingHelper.
                            activity.loadingHelper.setMessage("上传商户详细图片");
                        }
                    }
                } else {
                    MerchantItemClickListener itemListener = adapter.itemClickListener;
                    if (itemListener != null) {
                        int layoutPosition = holder.getLayoutPosition();
                        MerchantApplyActivity activity = ((MerchantApplyListener) itemListener).activity;
                        Map pic = (Map) activity.picList.get(layoutPosition);
                        String picName2 = StringUtils2.toSafeString(pic.get("PICNAME"));
                        String uriPath2 = StringUtils2.toSafeString(pic.get("URI"));
                        // The outer check already ensured the adapter entry has at least one field
                        // set; with both fields set here, the tap does nothing.
                        if (StringUtils2.isEmpty(picName2) || StringUtils2.isEmpty(uriPath2)) {
                            ExtraPicAdapter extraAdapter = activity.extraPicAdapter;
                            // The extra-picture adapter is pointed at the activity's extraPicList
                            // before the refresh, so the popup shows that list.
                            extraAdapter.pictures = activity.extraPicList;
                            extraAdapter.notifyDataSetChanged();
                            activity.popupWindow.showAtLocation(activity.popupView, Gravity.BOTTOM, 0, 0);
                            activity.applyStatusBar(R.color.trans);
                            // The tapped slot is scrolled into view behind the popup.
                            activity.picRecyclerView.smoothScrollToPosition(layoutPosition);
                        }
                    }
                }
                return;
            }
            default: {
                MerchantPicViewHolder holder = this.holder;
                MerchantDeleteClickListener deleteListener = holder.adapter.deleteListener;
                if (deleteListener != null) {
                    int position = holder.getLayoutPosition();
                    MerchantApplyActivity activity = ((MerchantApplyListener) deleteListener).activity;
                    activity.permissionFlag = true;
                    ArrayList al = activity.picList;
                    // The same index is removed from picList, uploadPicList and extraPicList, so
                    // these three lists must stay index-aligned.
                    al.remove(position);
                    activity.uploadPicList.remove(position);
                    activity.extraPicList.remove(position);
                    activity.picAdapter.notifyItemRemoved(position);
                    // 30 is the slot cap. For example, deleting one of 30 pictures leaves 29; if
                    // the last holder shows iv_delete, an empty map is appended, bringing the
                    // count back to 30.
                    if (al.size() < 30) {
                        // Append an empty slot again when the last shown item is a real picture
                        MerchantPicViewHolder previousViewHolder = (MerchantPicViewHolder) activity.picRecyclerView.findViewHolderForAdapterPosition(al.size() - 1);
                        // If the last position has no laid-out holder, the lookup returns null and
                        // no slot is appended.
                        if (previousViewHolder != null && ((ImageView) previousViewHolder.itemView.findViewById(R.id.iv_delete)).getVisibility() == View.VISIBLE) {
                            HashMap map = new HashMap();
                            // The new slot has an empty ID and PICNAME and no URI key, and it is
                            // added to picList alone.
                            map.put("ID", "");
                            map.put("PICNAME", "");
                            al.add(map);
                            activity.picAdapter.notifyItemInserted(al.size() - 1);
                        }
                    }
                }
                return;
            }
        }
    }

    public MerchantApplyClickListener(MerchantPicViewHolder holder, View view, int clickType) {
        this.clickType = clickType;
        this.holder = holder;
        this.view = view;
    }
}
