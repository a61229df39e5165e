package app.listeners3;

import com.dorlero.mc_android.activity.merchant.MerchantApplyProdAddActivity;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.HashMap;

import app.listener2.PhotoAdapter;
import callback.PhotoSelectCallback;
import app.util2.HttpRequest;

/**
 * Receives pictures chosen for the product cover grid. Both action values do the same work,
 * reading the path from field f.
 */
public final class ProdCoverPhotoCallback implements PhotoSelectCallback {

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
                // The list must hold at least the trailing placeholder on entry. If it is empty,
                // remove(size - 1) throws IndexOutOfBoundsException.
                ArrayList arrayList2 = merchantApplyProdAddActivity.prodPicList;
                MerchantApplyProdAddActivity.logSelectedMedia(merchantApplyProdAddActivity, arrayList);
                int size = arrayList.size();
                for (int i2 = 0; i2 < size; i2++) {
                    String str = ((LocalMedia) arrayList.get(i2)).getCutPath();
                    String str2 = MerchantApplyProdAddActivity.imagePath;

                    // Bytes and path are appended together, so selectedProdPicBytes and selectedDetailUris stay
                    // index-aligned. Submit requires selectedProdPicBytes to be non-empty.
                    merchantApplyProdAddActivity.pickedImageBytes = MerchantApplyProdAddActivity.compressBitmap(merchantApplyProdAddActivity, HttpRequest.decodeScaledFile(merchantApplyProdAddActivity, str));
                    merchantApplyProdAddActivity.selectedProdPicBytes.add(merchantApplyProdAddActivity.pickedImageBytes);
                    merchantApplyProdAddActivity.selectedDetailUris.add(str);
                    HashMap hashMap = new HashMap();
                    hashMap.put("ID", "");
                    hashMap.put("PICNAME", "");
                    hashMap.put("URI", str);
                    // the last entry is the "add" placeholder; replace it with the new picture
                    arrayList2.remove(arrayList2.size() - 1);
                    arrayList2.add(hashMap);
                    // A placeholder is kept only below 5 entries. The fifth picture fills the grid
                    // with no add slot: 4 + 1 = 5, which is not < 5.
                    if (arrayList2.size() < 5) {
                        HashMap hashMap2 = new HashMap();
                        hashMap2.put("ID", "");
                        hashMap2.put("PICNAME", "");
                        arrayList2.add(hashMap2);
                    }
                    // The adapter shares the same list and is refreshed once per picture.
                    PhotoAdapter photoAdapter = merchantApplyProdAddActivity.prodPicAdapter;
                    photoAdapter.items = arrayList2;
                    photoAdapter.notifyDataSetChanged();
                }
                return;
            default:
                ArrayList arrayList3 = merchantApplyProdAddActivity.prodPicList;
                MerchantApplyProdAddActivity.logSelectedMedia(merchantApplyProdAddActivity, arrayList);
                int size2 = arrayList.size();
                for (int i3 = 0; i3 < size2; i3++) {
                    String str3 = ((LocalMedia) arrayList.get(i3)).getCutPath();
                    String str4 = MerchantApplyProdAddActivity.imagePath;

                    merchantApplyProdAddActivity.pickedImageBytes = MerchantApplyProdAddActivity.compressBitmap(merchantApplyProdAddActivity, HttpRequest.decodeScaledFile(merchantApplyProdAddActivity, str3));
                    merchantApplyProdAddActivity.selectedProdPicBytes.add(merchantApplyProdAddActivity.pickedImageBytes);
                    merchantApplyProdAddActivity.selectedDetailUris.add(str3);
                    HashMap hashMap3 = new HashMap();
                    hashMap3.put("ID", "");
                    hashMap3.put("PICNAME", "");
                    hashMap3.put("URI", str3);
                    arrayList3.remove(arrayList3.size() - 1);
                    arrayList3.add(hashMap3);
                    if (arrayList3.size() < 5) {
                        HashMap hashMap4 = new HashMap();
                        hashMap4.put("ID", "");
                        hashMap4.put("PICNAME", "");
                        arrayList3.add(hashMap4);
                    }
                    PhotoAdapter photoAdapter2 = merchantApplyProdAddActivity.prodPicAdapter;
                    photoAdapter2.items = arrayList3;
                    photoAdapter2.notifyDataSetChanged();
                }
                return;
        }
    }
}
