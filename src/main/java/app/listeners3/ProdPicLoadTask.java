/*
 * Loads saved product pictures into the activity's byte and path lists. Action 0 splits picUrls on
 * commas and, for each URL, appends the bytes from ByteLoader.downloadCached to
 * selectedProdPicBytes and the URL to selectedDetailUris. Any other action does the same with
 * detailPicUrls, putting the bytes in selectedDetailPicBytes and the URLs in detailPicUris, and
 * then gives detailPicUris to albumAdapter. Entries are appended in URL order, in the same lists
 * that the picker callbacks append to.
 */
package app.listeners3;

import com.dorlero.mc_android.activity.merchant.MerchantApplyProdAddActivity;

import java.util.ArrayList;

import app.util2.ByteLoader;
import app.util2.StringUtils2;

public final class ProdPicLoadTask implements Runnable {

    /**
     * 0 loads the product pictures, and any other value loads the detail pictures.
     */
    public final int action;

    public final MerchantApplyProdAddActivity activity;

    public ProdPicLoadTask(MerchantApplyProdAddActivity merchantApplyProdAddActivity, int i) {
        this.action = i;
        this.activity = merchantApplyProdAddActivity;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                // product pictures saved as a comma-separated list
                MerchantApplyProdAddActivity merchantApplyProdAddActivity = this.activity;
                // When StringUtils2.isNotEmpty rejects picUrls, nothing is added.
                if (StringUtils2.isNotEmpty(merchantApplyProdAddActivity.picUrls)) {
                    // String.split drops trailing empty strings, so "a,b," yields two URLs, while
                    // "a,,b" yields an empty middle entry that is still fetched and stored.
                    String[] loadPerson = merchantApplyProdAddActivity.picUrls.split(",");
                    for (int i = 0; i < loadPerson.length; i++) {
                        // pickedImageBytes is overwritten on each pass and ends holding the last
                        // picture's bytes; each byte array and its URL are appended together, so
                        // both lists keep the same order.
                        merchantApplyProdAddActivity.pickedImageBytes = ByteLoader.downloadCached(loadPerson[i]);
                        merchantApplyProdAddActivity.selectedProdPicBytes.add(merchantApplyProdAddActivity.pickedImageBytes);
                        merchantApplyProdAddActivity.selectedDetailUris.add(loadPerson[i]);
                    }
                    return;
                }
                return;
            default:
                // detail pictures saved as a comma-separated list
                MerchantApplyProdAddActivity merchantApplyProdAddActivity2 = this.activity;
                // arrayList is the activity's detailPicUris itself, so each add below grows the
                // activity's list.
                ArrayList arrayList = merchantApplyProdAddActivity2.detailPicUris;
                if (StringUtils2.isNotEmpty(merchantApplyProdAddActivity2.detailPicUrls)) {
                    String[] loadPerson2 = merchantApplyProdAddActivity2.detailPicUrls.split(",");
                    for (int i = 0; i < loadPerson2.length; i++) {
                        merchantApplyProdAddActivity2.pickedImageBytes = ByteLoader.downloadCached(loadPerson2[i]);
                        merchantApplyProdAddActivity2.selectedDetailPicBytes.add(merchantApplyProdAddActivity2.pickedImageBytes);
                        arrayList.add(loadPerson2[i]);
                    }
                }
                // This runs even when the string is empty. The album adapter gets the same list object,
                // so later additions to detailPicUris appear there too.
                merchantApplyProdAddActivity2.albumAdapter.pictures = arrayList;
                return;
        }
    }
}
