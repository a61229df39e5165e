/*
 * Appends picked images to the activity's housePhotos list and keeps one empty slot at its end
 * while it has fewer than 5 entries. For each LocalMedia it decodes a scaled bitmap from
 * getCutPath, compresses it into uploadPhotos, records the path in cameraPhotos and swaps the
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

public final class PropertyImageSelectHandler implements PhotoSelectCallback {

	public final int mode;

	public final MerchantApplyProdHouseAddActivity activity;

	public PropertyImageSelectHandler(MerchantApplyProdHouseAddActivity activity, int mode) {
		this.mode = mode;
		this.activity = activity;
	}

	@Override
	public final void onSelect(ArrayList selected) {
		// The raw list is cast unchecked; every element must be a LocalMedia or the loop throws
		// ClassCastException.
		ArrayList<LocalMedia> resultList = selected;
		List<Map<String, Object>> housePhotoMap = activity.housePhotos;
		MerchantApplyProdHouseAddActivity.processSelectedMedia(activity, resultList);
        switch (mode) {
            case 0:
                for (LocalMedia localMedia : resultList) {
                    String localPath = localMedia.getCutPath();
                    Bitmap photoBitmap = HttpRequest.decodeScaledFile(activity, localPath);
                    byte[] byteData = MerchantApplyProdHouseAddActivity.compressBitmap(activity, photoBitmap);
                    // uploadPhotos is the list HouseAddClickListener case 4 requires to be
                    // non-empty before sending, and cameraPhotos feeds the banner preview in
                    // onPreview.
                    activity.uploadPhotos.add(byteData);
                    activity.cameraPhotos.add(localPath);
                    Map<String, Object> imageInfoMap = new HashMap<>();
                    imageInfoMap.put("ID", "");
                    imageInfoMap.put("PICNAME", "");
                    imageInfoMap.put("URI", localPath);
                    // Precondition: the list is non-empty and ends with the empty slot; on an
                    // empty list remove(-1) throws. Example: four photos plus the slot become five
                    // photos and no slot, since 5 is not below 5, while [p1, slot] becomes [p1,
                    // p2, slot].
                    housePhotoMap.remove(housePhotoMap.size() - 1);
                    housePhotoMap.add(imageInfoMap);
                    if (housePhotoMap.size() < 5) {
                        Map<String, Object> placeholderMap = new HashMap<>();
                        placeholderMap.put("ID", "");
                        placeholderMap.put("PICNAME", "");
                        housePhotoMap.add(placeholderMap);
                    }
                    // Same list reference, refreshed once per selected item.
                    activity.housePhotoAdapter.items = housePhotoMap;
                    activity.housePhotoAdapter.notifyDataSetChanged();
                }
                break;
            default:
                for (LocalMedia localMedia : resultList) {
                    String localPath = localMedia.getCutPath();
                    Bitmap photoBitmap = HttpRequest.decodeScaledFile(activity, localPath);
                    byte[] byteData = MerchantApplyProdHouseAddActivity.compressBitmap(activity, photoBitmap);
                    activity.uploadPhotos.add(byteData);
                    activity.cameraPhotos.add(localPath);
                    Map<String, Object> imageInfoMap = new HashMap<>();
                    imageInfoMap.put("ID", "");
                    imageInfoMap.put("PICNAME", "");
                    imageInfoMap.put("URI", localPath);
                    housePhotoMap.remove(housePhotoMap.size() - 1);
                    housePhotoMap.add(imageInfoMap);
                    if (housePhotoMap.size() < 5) {
                        Map<String, Object> placeholderMap = new HashMap<>();
                        placeholderMap.put("ID", "");
                        placeholderMap.put("PICNAME", "");
                        housePhotoMap.add(placeholderMap);
                    }
                    activity.housePhotoAdapter.items = housePhotoMap;
                    activity.housePhotoAdapter.notifyDataSetChanged();
                }
                break;
        }
	}

}
