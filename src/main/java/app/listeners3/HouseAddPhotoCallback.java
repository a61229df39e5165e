/*
 * Handles taps on photo slots of the house add screen for two activity lists: housePhotos, which
 * gets a trailing empty slot only while under 5 entries, and productPhotos, which uses 30. The
 * mode chosen at construction picks the list, but each method tests its own value: onAdd uses
 * housePhotos for 0, onDelete for anything but 2, onPreview for 3, and productPhotos otherwise.
 * Adding opens an upload menu for an empty slot, deleting drops the entry and the same index in
 * two companion lists and may restore the empty slot, and previewing fills and opens a popup.
 */
package app.listeners3;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import app.listener2.AddClickListener;
import app.listener2.DeleteClickListener;
import app.listener2.OnAddClickListener;
import app.listener2.OnDeleteClickListener;
import app.listener2.OnItemClickListener;
import app.listener2.PhotoViewHolder;
import app.listener2.PicEditViewHolder;
import app.listener2.PreviewClickListener;
import app.net.RecordEntry;
import app.util2.StringUtils2;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.merchant.MerchantApplyProdHouseAddActivity;
import com.dorlero.mc_android.view.MenuPopupWindow;
import ui.TextUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class HouseAddPhotoCallback implements OnAddClickListener, AddClickListener, DeleteClickListener, OnItemClickListener, OnDeleteClickListener, PreviewClickListener {

	public final int mode;

	public final MerchantApplyProdHouseAddActivity activity;

	public HouseAddPhotoCallback(MerchantApplyProdHouseAddActivity activity, int mode) {
		this.mode = mode;
		this.activity = activity;
	}

	@Override
	public void onAdd(int position) {
        // Only an empty slot opens the upload menu: mode 0 returns when TextUtil.hasValue finds
        // PICNAME on the item, and the other branch also returns when URI is non-blank.
        switch (mode) {
            case 0:
                // multiMode is false for housePhotos and true for productPhotos, here and in
                // onDelete, and is written before the early return.
                activity.multiMode = false;
                Map<String, Object> currentItem = (Map<String, Object>) activity.housePhotos.get(position);
                if (TextUtil.hasValue(currentItem, "PICNAME")) {
                    return;
                }
                // Each empty-slot tap builds a new MenuPopupWindow and replaces the reference in
                // menuWindow; it is shown at the bottom centre over the list being edited.
                activity.menuWindow = new MenuPopupWindow(activity, activity.unusedListener, 0);
                activity.menuWindow.showAtLocation(activity.photoRecycler, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                activity.menuWindow.setMessage("上传文件");
                break;
            default:
                activity.multiMode = true;
                Map<String, Object> productItem = (Map<String, Object>) activity.productPhotos.get(position);
                String picName = StringUtils2.asString(productItem.get("PICNAME"));
                String uriStr = StringUtils2.asString(productItem.get("URI"));
                if (StringUtils2.isNotBlank(picName) || StringUtils2.isNotBlank(uriStr)) {
                    return;
                }
                activity.menuWindow = new MenuPopupWindow(activity, activity.unusedListener, 0);
                activity.menuWindow.showAtLocation(activity.extraPhotoRecycler, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                activity.menuWindow.setMessage("上传文件");
                break;
        }
	}

	@Override
	public void onDelete(int position) {
        switch (mode) {
            case 2:
                activity.multiMode = true;
                List<Map<String, Object>> prodPhotos = activity.productPhotos;
                // The same index is removed from productPhotos, unusedList and sheetItems, so the
                // three must stay aligned; HouseImageSelectHandler appends to all three together.
                prodPhotos.remove(position);
                activity.unusedList.remove(position);
                activity.sheetItems.remove(position);
                activity.productPhotoAdapter.notifyItemRemoved(position);
                // A list holding 30 photos has no empty slot, so after a delete the last entry may
                // be a photo. If the holder at the new last index shows its delete button, an
                // empty entry is appended; if that holder is not laid out,
                // findViewHolderForAdapterPosition returns null and no slot is added.
                if (prodPhotos.size() < 30) {
                    PicEditViewHolder holder = (PicEditViewHolder) activity.extraPhotoRecycler.findViewHolderForAdapterPosition(prodPhotos.size() - 1);
                    if (holder != null) {
                        ImageView ivDelete = holder.itemView.findViewById(R.id.btn_photo_delete);
                        if (ivDelete.getVisibility() == View.VISIBLE) {
                            Map<String, Object> photoItem = new HashMap<>();
                            photoItem.put("ID", "");
                            photoItem.put("PICNAME", "");
                            prodPhotos.add(photoItem);
                            activity.productPhotoAdapter.notifyItemInserted(prodPhotos.size() - 1);
                        }
                    }
                }
                break;
            default:
                activity.multiMode = false;
                List<Map<String, Object>> housePhotos = activity.housePhotos;
                housePhotos.remove(position);
                // Same index kept across housePhotos, uploadPhotos and cameraPhotos, matching how
                // PropertyImageSelectHandler appends to them.
                activity.uploadPhotos.remove(position);
                activity.cameraPhotos.remove(position);
                activity.housePhotoAdapter.notifyItemRemoved(position);
                // Example: five photos fill housePhotos with no slot; deleting one leaves 4
                // entries, and if the holder at index 3 shows its delete button an empty entry
                // brings the count back to 5.
                if (housePhotos.size() < 5) {
                    PhotoViewHolder holder = (PhotoViewHolder) activity.photoRecycler.findViewHolderForAdapterPosition(housePhotos.size() - 1);
                    if (holder != null) {
                        ImageView ivDelete = holder.itemView.findViewById(R.id.btn_photo_delete);
                        if (ivDelete.getVisibility() == View.VISIBLE) {
                            Map<String, Object> photoItem = new HashMap<>();
                            photoItem.put("ID", "");
                            photoItem.put("PICNAME", "");
                            housePhotos.add(photoItem);
                            activity.housePhotoAdapter.notifyItemInserted(housePhotos.size() - 1);
                        }
                    }
                }
                break;
        }
	}

	@Override
	public void onPreview(int position) {
        int i;
        switch (mode) {
            case 3:
                Map<String, Object> currentPhotoItem = (Map<String, Object>) activity.housePhotos.get(position);
                String picName = StringUtils2.asString(currentPhotoItem.get("PICNAME"));
                String photoUri = StringUtils2.asString(currentPhotoItem.get("URI"));
                // A slot with neither PICNAME nor URI has nothing to preview.
                if (!StringUtils2.isNotBlank(picName) && !StringUtils2.isNotBlank(photoUri)) {
                    return;
                }
                ArrayList<RecordEntry> photoList = activity.bannerItems;
                List<String> photoUris = activity.cameraPhotos;
                // bannerItems is rebuilt from cameraPhotos only when that list has entries,
                // otherwise the old items stay. Labels count from 1 because i is incremented
                // before the label is built: three photos give 1/3, 2/3 and 3/3.
                if (!photoUris.isEmpty()) {
                    photoList.clear();
                    i = 0;
                    while (i < photoUris.size()) {
                        photoUri = photoUris.get(i++).toString();
                        photoList.add(new RecordEntry(photoUri, i + "/" + photoUris.size()));
                    }
                }
                activity.bannerAdapter.notifyDataSetChanged();
                activity.photoPopup.showAtLocation(activity.photoPopupView, Gravity.BOTTOM, 0, 0);
                // The darker status bar stays until HouseAddClickListener case 0 dismisses the
                // popup and restores it.
                activity.applyStatusBar(R.color.black_75);
                activity.bannerView.setCurrentItem(position + 1).start();
                break;
            default:
                Map<String, Object> currentItem = (Map<String, Object>) activity.productPhotos.get(position);
                String currentPicName = StringUtils2.asString(currentItem.get("PICNAME"));
                String currentUri = StringUtils2.asString(currentItem.get("URI"));
                if (!StringUtils2.isNotBlank(currentPicName) && !StringUtils2.isNotBlank(currentUri)) {
                    return;
                }
                // The sheet adapter is pointed at sheetItems, the path list kept index-aligned
                // with productPhotos, before the popup opens and scrolls to the tapped index.
                activity.sheetAdapter.pictures = activity.sheetItems;
                activity.sheetAdapter.notifyDataSetChanged();
                activity.sheetPopup.showAtLocation(activity.sheetPopupView, Gravity.BOTTOM, 0, 0);
                activity.applyStatusBar(R.color.black_75);
                activity.sheetRecycler.smoothScrollToPosition(position);
                break;
        }
	}

}
