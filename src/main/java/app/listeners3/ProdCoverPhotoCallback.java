/*
 * Folds the pictures picked for the product photo list into the activity's state. For each
 * selected item it takes the cropped path, decodes and compresses the picture, and appends the
 * bytes to selectedProdPicBytes and the path to selectedDetailUris. It then replaces the trailing
 * add placeholder in prodPicList with a picture entry, and re-adds a placeholder while the list
 * holds fewer than five entries. The adapter is pointed at that same list and refreshed after each
 * item. Action 0 and the default branch run identical steps.
 */
package app.listeners3;

import com.dorlero.mc_android.activity.merchant.MerchantApplyProdAddActivity;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.HashMap;

import app.listener2.PhotoAdapter;
import callback.PhotoSelectCallback;
import app.util2.HttpRequest;

public final class ProdCoverPhotoCallback implements PhotoSelectCallback {

    /**
     * Any value other than 0 takes the default branch, which does the same work on the same lists.
     */
    public final int action;

    public final MerchantApplyProdAddActivity activity;

    public ProdCoverPhotoCallback(MerchantApplyProdAddActivity merchantApplyProdAddActivity, int i) {
        this.action = i;
        this.activity = merchantApplyProdAddActivity;
    }

    @Override
    public final void onSelect(ArrayList arrayList) {
        int i = this.action;
        MerchantApplyProdAddActivity merchantApplyProdAddActivity = this.activity;
        switch (i) {
            case 0:
                // prodPicList must already end with a placeholder, because each pass removes the
                // last element unconditionally; an empty list would throw
                // IndexOutOfBoundsException.
                ArrayList prodPicList = merchantApplyProdAddActivity.prodPicList;
                MerchantApplyProdAddActivity.logSelectedMedia(merchantApplyProdAddActivity, arrayList);
                int size = arrayList.size();
                for (int index = 0; index < size; index++) {
                    // The cropped output path is used here, not the original picked file.
                    String path = ((LocalMedia) arrayList.get(index)).getCutPath();

                    // Bytes and path are appended together, so selectedProdPicBytes and selectedDetailUris stay
                    // index-aligned. Submit requires selectedProdPicBytes to be non-empty.
                    merchantApplyProdAddActivity.pickedImageBytes = MerchantApplyProdAddActivity.compressBitmap(merchantApplyProdAddActivity, HttpRequest.decodeScaledFile(merchantApplyProdAddActivity, path));
                    merchantApplyProdAddActivity.selectedProdPicBytes.add(merchantApplyProdAddActivity.pickedImageBytes);
                    merchantApplyProdAddActivity.selectedDetailUris.add(path);
                    // ID and PICNAME are left empty for a locally picked picture. The placeholder
                    // has the same keys but no URI, which is the only difference between the two
                    // kinds of entry.
                    HashMap picture = new HashMap();
                    picture.put("ID", "");
                    picture.put("PICNAME", "");
                    picture.put("URI", path);
                    // the last entry is the "add" placeholder; replace it with the new picture
                    prodPicList.remove(prodPicList.size() - 1);
                    prodPicList.add(picture);
                    // Worked example: one picture plus the placeholder gives size 2; a new pick
                    // removes the placeholder (size 1), adds the picture (size 2), then re-adds a
                    // placeholder (size 3). When adding a picture brings the list to 5, no
                    // placeholder follows, so at most five pictures are shown.
                    if (prodPicList.size() < 5) {
                        HashMap placeholder = new HashMap();
                        placeholder.put("ID", "");
                        placeholder.put("PICNAME", "");
                        prodPicList.add(placeholder);
                    }
                    PhotoAdapter photoAdapter = merchantApplyProdAddActivity.prodPicAdapter;
                    // The adapter's items field is assigned the activity's list itself, so the
                    // adapter and the activity share one list, and notifyDataSetChanged runs once
                    // per picked item.
                    photoAdapter.items = prodPicList;
                    photoAdapter.notifyDataSetChanged();
                }
                return;
            default:
                // Same steps as action 0, on the same prodPicList, byte list and path list.
                ArrayList picList = merchantApplyProdAddActivity.prodPicList;
                MerchantApplyProdAddActivity.logSelectedMedia(merchantApplyProdAddActivity, arrayList);
                int size2 = arrayList.size();
                for (int index = 0; index < size2; index++) {
                    String path = ((LocalMedia) arrayList.get(index)).getCutPath();

                    merchantApplyProdAddActivity.pickedImageBytes = MerchantApplyProdAddActivity.compressBitmap(merchantApplyProdAddActivity, HttpRequest.decodeScaledFile(merchantApplyProdAddActivity, path));
                    merchantApplyProdAddActivity.selectedProdPicBytes.add(merchantApplyProdAddActivity.pickedImageBytes);
                    merchantApplyProdAddActivity.selectedDetailUris.add(path);
                    HashMap picture = new HashMap();
                    picture.put("ID", "");
                    picture.put("PICNAME", "");
                    picture.put("URI", path);
                    picList.remove(picList.size() - 1);
                    picList.add(picture);
                    if (picList.size() < 5) {
                        HashMap placeholder = new HashMap();
                        placeholder.put("ID", "");
                        placeholder.put("PICNAME", "");
                        picList.add(placeholder);
                    }
                    PhotoAdapter photoAdapter = merchantApplyProdAddActivity.prodPicAdapter;
                    photoAdapter.items = picList;
                    photoAdapter.notifyDataSetChanged();
                }
                return;
        }
    }
}
