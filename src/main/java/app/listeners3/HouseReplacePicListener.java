/*
 * Handles the picture grid of HouseReplaceAddActivity: deleting a photo, previewing photos in a
 * banner popup, and opening the upload menu from the add slot. The activity keeps picItems,
 * localPicList and selectedMedia as parallel lists indexed by grid position. picItems may end with
 * a placeholder entry with an empty PICNAME that stands for the add button.
 */
package app.listeners3;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import app.listener2.OnAddClickListener;
import app.listener2.OnDeleteClickListener;
import app.listener2.OnItemClickListener;
import app.listener2.PhotoViewHolder;
import app.net.RecordEntry;
import app.util2.StringUtils2;
import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.merchant.HouseReplaceAddActivity;
import com.dorlero.mc_android.view.MenuPopupWindow;
import ui.TextUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class HouseReplacePicListener implements OnDeleteClickListener, OnItemClickListener, OnAddClickListener {
    public final HouseReplaceAddActivity activity;

    public HouseReplacePicListener(HouseReplaceAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDelete(int position) {
        HouseReplaceAddActivity activity = this.activity;
        // All three lists are trimmed at the same position so their indices stay aligned; removing
        // from only one would pair later photos with the wrong file.
        activity.picItems.remove(position);
        activity.localPicList.remove(position);
        activity.selectedMedia.remove(position);
        activity.picAdapter.notifyItemRemoved(position);
        // 检查+号按钮是否需要显示
        if (activity.picItems.size() < 5) {
            // An add entry is appended only when the list doesn't already end with one.
            int last = activity.picItems.size() - 1;
            // Example: with five photos, deleting one leaves four photo entries, so a placeholder
            // is appended; with four photos plus a placeholder, deleting a photo leaves the
            // placeholder last and nothing is added.
            if (last < 0 || !TextUtil.isEmptyValue(activity.picItems.get(last), "PICNAME")
                    || !TextUtil.isEmptyValue(activity.picItems.get(last), "URI")) {
                Map<String, Object> addMap = new HashMap<>();
                addMap.put("ID", "");  // 标识为加号按钮
                addMap.put("PICNAME", "");
                activity.picItems.add(addMap);
                activity.picAdapter.notifyItemInserted(activity.picItems.size() - 1);
            }
        }
    }

    @Override
    public void onPreview(int position) {
        HouseReplaceAddActivity activity = this.activity;
        Map<String, Object> picMap = (Map<String, Object>) activity.picItems.get(position);
        String picName = StringUtils2.toStr(picMap.get("PICNAME"));
        String tempUri = StringUtils2.toStr(picMap.get("URI"));
        // Tapping the placeholder, which has neither PICNAME nor URI, opens no preview.
        if (!StringUtils2.isNotEmpty(picName) && !StringUtils2.isNotEmpty(tempUri)) {
            return;
        }

        ArrayList<RecordEntry> bannerItems = activity.bannerItems;
        ArrayList<?> selectedMedia = activity.selectedMedia;
        // Captions count from 1, so three media give 1/3, 2/3 and 3/3; with no selected media the
        // banner keeps its earlier items.
        if (!selectedMedia.isEmpty()) {
            bannerItems.clear();
            for (int i = 0; i < selectedMedia.size(); i++) {
                String url = selectedMedia.get(i).toString();
                bannerItems.add(new RecordEntry(url, (i + 1) + "/" + selectedMedia.size()));
            }
        }
        activity.previewAdapter.notifyDataSetChanged();
        activity.bannerPopup.showAtLocation(activity.popupView,
                Gravity.BOTTOM, 0, 0);
        activity.applyStatusBar(R.color.text);
        // The banner is given position plus one, so tapping the first picture passes 1.
        activity.previewBanner.setCurrentItem(position + 1).start();
    }

    @Override
    public void onAdd(int position) {
        HouseReplaceAddActivity activity = this.activity;
        // Only an entry with an empty PICNAME, the placeholder, opens the menu; taps on real
        // photos stop here.
        if (!TextUtil.isEmptyValue(activity.picItems.get(position), "PICNAME")) {
            return;
        }

        // A new MenuPopupWindow is built on every tap and replaces whatever loadingView held, with
        // the activity's resultTask passed in.
        activity.loadingView = new MenuPopupWindow(activity, activity.resultTask, 0);
        activity.loadingView.showAtLocation(activity.picRecyclerView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        activity.loadingView.setMessage("上传文件");
    }
}
