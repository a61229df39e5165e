/*
 * Appends picked images to the activity's productPhotos list and keeps one empty slot at its end
 * while it has fewer than 30 entries. For each LocalMedia it decodes a scaled bitmap from
 * getAvailablePath, compresses it into unusedList, records the path in sheetItems and swaps the
 * trailing slot for an entry whose URI is that path, keeping the three lists index-aligned for
 * HouseAddPhotoCallback.onDelete. Both mode branches run identical steps.
 */
package app.listeners3;

import android.graphics.Bitmap;

import com.dorlero.mc_android.activity.merchant.MerchantApplyProdHouseAddActivity;
import com.luck.picture.lib.entity.LocalMedia;

import callback.PhotoSelectCallback;
import app.util2.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class HouseImageSelectHandler implements PhotoSelectCallback {

	public final int mode;

	public final MerchantApplyProdHouseAddActivity activity;

	public HouseImageSelectHandler(MerchantApplyProdHouseAddActivity activity, int mode) {
		this.mode = mode;
		this.activity = activity;
	}

	@Override
	public final void onSelect(ArrayList selected) {
		// The raw list is cast unchecked; every element must be a LocalMedia or the loop throws
		// ClassCastException.
		ArrayList<LocalMedia> resultList = selected;
		// Despite the name, this is productPhotos.
		List<Map<String, Object>> housePhotoMap = activity.productPhotos;
		MerchantApplyProdHouseAddActivity.processSelectedMedia(activity, resultList);
        switch (mode) {
            case 0:
                for (LocalMedia localMedia : resultList) {
                    String localPath = localMedia.getAvailablePath();
                    Bitmap photoBitmap = HttpRequest.decodeScaledFile(activity, localPath);
                    byte[] byteData = MerchantApplyProdHouseAddActivity.compressBitmap(activity, photoBitmap);
                    activity.unusedList.add(byteData);
                    activity.sheetItems.add(localPath);
                    Map<String, Object> imageInfoMap = new HashMap<>();
                    imageInfoMap.put("ID", "");
                    imageInfoMap.put("PICNAME", "");
                    imageInfoMap.put("URI", localPath);
                    // Precondition: the list is non-empty and ends with the empty slot, which is
                    // dropped before the photo goes in; on an empty list remove(-1) throws.
                    // Example: [p1, slot] becomes [p1, p2, slot] since 2 < 30, while 29 photos
                    // plus the slot become 30 photos and no slot.
                    housePhotoMap.remove(housePhotoMap.size() - 1);
                    housePhotoMap.add(imageInfoMap);
                    if (housePhotoMap.size() < 30) {
                        Map<String, Object> placeholderMap = new HashMap<>();
                        placeholderMap.put("ID", "");
                        placeholderMap.put("PICNAME", "");
                        housePhotoMap.add(placeholderMap);
                    }
                    // Same list reference, refreshed once per selected item.
                    activity.productPhotoAdapter.items = housePhotoMap;
                    activity.productPhotoAdapter.notifyDataSetChanged();
                }
                break;
            default:
                for (LocalMedia localMedia : resultList) {
                    String localPath = localMedia.getAvailablePath();
                    Bitmap photoBitmap = HttpRequest.decodeScaledFile(activity, localPath);
                    byte[] byteData = MerchantApplyProdHouseAddActivity.compressBitmap(activity, photoBitmap);
                    activity.unusedList.add(byteData);
                    activity.sheetItems.add(localPath);
                    Map<String, Object> imageInfoMap = new HashMap<>();
                    imageInfoMap.put("ID", "");
                    imageInfoMap.put("PICNAME", "");
                    imageInfoMap.put("URI", localPath);
                    housePhotoMap.remove(housePhotoMap.size() - 1);
                    housePhotoMap.add(imageInfoMap);
                    if (housePhotoMap.size() < 30) {
                        Map<String, Object> placeholderMap = new HashMap<>();
                        placeholderMap.put("ID", "");
                        placeholderMap.put("PICNAME", "");
                        housePhotoMap.add(placeholderMap);
                    }
                    activity.productPhotoAdapter.items = housePhotoMap;
                    activity.productPhotoAdapter.notifyDataSetChanged();
                }
                break;
        }
	}

}
