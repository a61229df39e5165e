package app.listeners3;

import com.dorlero.mc_android.activity.merchant.MerchantApplyProdAddActivity;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.HashMap;

import app.listener2.PhotoGridAdapter;
import callback.PhotoSelectCallback;
import app.util2.HttpRequest;

/**
 * Receives pictures chosen for the detail grid. Both action values do the same work.
 */
public final class ProdDetailPhotoCallback implements PhotoSelectCallback {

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
                // The grid list must hold at least the trailing placeholder on entry. If it is
                // empty, remove(size - 1) throws IndexOutOfBoundsException.
                ArrayList arrayList2 = merchantApplyProdAddActivity.detailPicList;
                MerchantApplyProdAddActivity.logSelectedMedia(merchantApplyProdAddActivity, arrayList);
                int size = arrayList.size();
                for (int i2 = 0; i2 < size; i2++) {
                    String path = ((LocalMedia) arrayList.get(i2)).getAvailablePath();
                    String str = MerchantApplyProdAddActivity.imagePath;
                    // Each picture is decoded scaled and then compressed. Bytes and path are
                    // appended together, so selectedDetailPicBytes and detailPicUris stay index-aligned.
                    merchantApplyProdAddActivity.bitmap = HttpRequest.decodeScaledFile(merchantApplyProdAddActivity, path);

                    merchantApplyProdAddActivity.pickedImageBytes = MerchantApplyProdAddActivity.compressBitmap(merchantApplyProdAddActivity, merchantApplyProdAddActivity.bitmap);
                    merchantApplyProdAddActivity.selectedDetailPicBytes.add(merchantApplyProdAddActivity.pickedImageBytes);
                    merchantApplyProdAddActivity.detailPicUris.add(path);
                    HashMap hashMap = new HashMap();
                    hashMap.put("ID", "");
                    hashMap.put("PICNAME", "");
                    hashMap.put("URI", path);
                    // the last entry is the "add" placeholder; replace it with the new picture
                    arrayList2.remove(arrayList2.size() - 1);
                    arrayList2.add(hashMap);
                    // A new placeholder is added only while the grid has fewer than 30 entries.
                    // Adding the 30th picture leaves 30 entries with no add slot, e.g. 29 + 1 =
                    // 30, which is not < 30.
                    if (arrayList2.size() < 30) {
                        HashMap hashMap2 = new HashMap();
                        hashMap2.put("ID", "");
                        hashMap2.put("PICNAME", "");
                        arrayList2.add(hashMap2);
                    }
                    // The adapter shares the same list and is refreshed once per picture.
                    PhotoGridAdapter photoGridAdapter = merchantApplyProdAddActivity.detailPicAdapter;
                    photoGridAdapter.items = arrayList2;
                    photoGridAdapter.notifyDataSetChanged();
                }
                return;
            default:
                ArrayList arrayList3 = merchantApplyProdAddActivity.detailPicList;
                MerchantApplyProdAddActivity.logSelectedMedia(merchantApplyProdAddActivity, arrayList);
                int size2 = arrayList.size();
                for (int i3 = 0; i3 < size2; i3++) {
                    String path2 = ((LocalMedia) arrayList.get(i3)).getAvailablePath();
                    String str2 = MerchantApplyProdAddActivity.imagePath;
                    merchantApplyProdAddActivity.bitmap = HttpRequest.decodeScaledFile(merchantApplyProdAddActivity, path2);

                    merchantApplyProdAddActivity.pickedImageBytes = MerchantApplyProdAddActivity.compressBitmap(merchantApplyProdAddActivity, merchantApplyProdAddActivity.bitmap);
                    merchantApplyProdAddActivity.selectedDetailPicBytes.add(merchantApplyProdAddActivity.pickedImageBytes);
                    merchantApplyProdAddActivity.detailPicUris.add(path2);
                    HashMap hashMap3 = new HashMap();
                    hashMap3.put("ID", "");
                    hashMap3.put("PICNAME", "");
                    hashMap3.put("URI", path2);
                    arrayList3.remove(arrayList3.size() - 1);
                    arrayList3.add(hashMap3);
                    if (arrayList3.size() < 30) {
                        HashMap hashMap4 = new HashMap();
                        hashMap4.put("ID", "");
                        hashMap4.put("PICNAME", "");
                        arrayList3.add(hashMap4);
                    }
                    PhotoGridAdapter photoGridAdapter2 = merchantApplyProdAddActivity.detailPicAdapter;
                    photoGridAdapter2.items = arrayList3;
                    photoGridAdapter2.notifyDataSetChanged();
                }
                return;
        }
    }
}
