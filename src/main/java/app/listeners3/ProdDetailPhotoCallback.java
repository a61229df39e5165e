/*
 * Handles pictures picked for the product detail grid. It works the same way as the cover photo
 * callback, but with its own lists: bytes go to selectedDetailPicBytes, paths to detailPicUris,
 * and display entries to detailPicList, which detailPicAdapter shows. It reads each item's
 * available path rather than the cropped one, and it caps the grid at thirty entries instead of
 * five. The decoded bitmap is also stored in the activity's bitmap field, which is overwritten for
 * each item, so after a batch it holds the last picture. Action 0 and the default branch run
 * identical steps.
 */
package app.listeners3;

import com.dorlero.mc_android.activity.merchant.MerchantApplyProdAddActivity;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.HashMap;

import app.listener2.PhotoGridAdapter;
import callback.PhotoSelectCallback;
import app.util2.HttpRequest;

public final class ProdDetailPhotoCallback implements PhotoSelectCallback {

    /**
     * Any value other than 0 takes the default branch, which repeats the action-0 work on the same
     * lists.
     */
    public final int action;

    public final MerchantApplyProdAddActivity activity;

    public ProdDetailPhotoCallback(MerchantApplyProdAddActivity merchantApplyProdAddActivity, int i) {
        this.action = i;
        this.activity = merchantApplyProdAddActivity;
    }

    @Override
    public final void onSelect(ArrayList arrayList) {
        int i = this.action;
        MerchantApplyProdAddActivity merchantApplyProdAddActivity = this.activity;
        switch (i) {
            case 0:
                // detailPicList must already end with the add placeholder, because each pass
                // removes the last element unconditionally.
                ArrayList detailPicList = merchantApplyProdAddActivity.detailPicList;
                MerchantApplyProdAddActivity.logSelectedMedia(merchantApplyProdAddActivity, arrayList);
                int size = arrayList.size();
                for (int index = 0; index < size; index++) {
                    // The available path is used here instead of the cropped path that the cover
                    // callback reads.
                    String path = ((LocalMedia) arrayList.get(index)).getAvailablePath();
                    // Each picture is decoded scaled and then compressed. Bytes and path are
                    // appended together, so selectedDetailPicBytes and detailPicUris stay index-aligned.
                    merchantApplyProdAddActivity.bitmap = HttpRequest.decodeScaledFile(merchantApplyProdAddActivity, path);

                    merchantApplyProdAddActivity.pickedImageBytes = MerchantApplyProdAddActivity.compressBitmap(merchantApplyProdAddActivity, merchantApplyProdAddActivity.bitmap);
                    merchantApplyProdAddActivity.selectedDetailPicBytes.add(merchantApplyProdAddActivity.pickedImageBytes);
                    merchantApplyProdAddActivity.detailPicUris.add(path);
                    HashMap picture = new HashMap();
                    picture.put("ID", "");
                    picture.put("PICNAME", "");
                    picture.put("URI", path);
                    // the last entry is the "add" placeholder; replace it with the new picture
                    detailPicList.remove(detailPicList.size() - 1);
                    detailPicList.add(picture);
                    // Worked example: 29 pictures plus the placeholder gives size 30. A new pick
                    // removes the placeholder (size 29) and adds the picture (size 30); since 30
                    // is not below 30, no placeholder follows, so the grid tops out at thirty
                    // pictures.
                    if (detailPicList.size() < 30) {
                        HashMap placeholder = new HashMap();
                        placeholder.put("ID", "");
                        placeholder.put("PICNAME", "");
                        detailPicList.add(placeholder);
                    }
                    PhotoGridAdapter photoGridAdapter = merchantApplyProdAddActivity.detailPicAdapter;
                    // The adapter is given the activity's own list rather than a copy, and it is
                    // refreshed once per picked item.
                    photoGridAdapter.items = detailPicList;
                    photoGridAdapter.notifyDataSetChanged();
                }
                return;
            default:
                // Same steps as action 0, applied to the same detail lists and adapter.
                ArrayList picList = merchantApplyProdAddActivity.detailPicList;
                MerchantApplyProdAddActivity.logSelectedMedia(merchantApplyProdAddActivity, arrayList);
                int size2 = arrayList.size();
                for (int index = 0; index < size2; index++) {
                    String path = ((LocalMedia) arrayList.get(index)).getAvailablePath();
                    merchantApplyProdAddActivity.bitmap = HttpRequest.decodeScaledFile(merchantApplyProdAddActivity, path);

                    merchantApplyProdAddActivity.pickedImageBytes = MerchantApplyProdAddActivity.compressBitmap(merchantApplyProdAddActivity, merchantApplyProdAddActivity.bitmap);
                    merchantApplyProdAddActivity.selectedDetailPicBytes.add(merchantApplyProdAddActivity.pickedImageBytes);
                    merchantApplyProdAddActivity.detailPicUris.add(path);
                    HashMap picture = new HashMap();
                    picture.put("ID", "");
                    picture.put("PICNAME", "");
                    picture.put("URI", path);
                    picList.remove(picList.size() - 1);
                    picList.add(picture);
                    if (picList.size() < 30) {
                        HashMap placeholder = new HashMap();
                        placeholder.put("ID", "");
                        placeholder.put("PICNAME", "");
                        picList.add(placeholder);
                    }
                    PhotoGridAdapter photoGridAdapter = merchantApplyProdAddActivity.detailPicAdapter;
                    photoGridAdapter.items = picList;
                    photoGridAdapter.notifyDataSetChanged();
                }
                return;
        }
    }
}
