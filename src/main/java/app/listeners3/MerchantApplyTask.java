/*
 * A Runnable that loads picture bytes into MerchantApplyActivity, chosen by kind. Kind 0 downloads
 * the shop image into imageBytes. Any other value rebuilds the upload and extra picture lists from
 * the comma-separated picUrls.
 */
package app.listeners3;

import android.util.Log;

import app.util2.ByteLoader;
import app.util2.StringUtils2;
import com.dorlero.mc_android.activity.merchant.MerchantApplyActivity;

import java.util.ArrayList;

public final class MerchantApplyTask implements Runnable {
    public final int kind;
    public final MerchantApplyActivity activity;

    public MerchantApplyTask(MerchantApplyActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                try {
                    activity.imageBytes = ByteLoader.downloadCached(activity.shopImageUrl);
                } catch (Exception error) {
                    Log.e("TAG", error.getMessage());
                    // 出错时清空图片数据
                    activity.imageBytes = null;
                }
                break;
            }
            default:
                MerchantApplyActivity activity = this.activity;
                ArrayList<byte[]> uploadPicList = activity.uploadPicList;
                ArrayList<String> extraPicList = activity.extraPicList;
                try {
                    // Both lists are cleared first so a second run does not append duplicates.
                    // They then grow together, so entry i of uploadPicList holds the bytes for the
                    // URL at entry i of extraPicList; picUrls "a,b" leaves two entries in each.
                    uploadPicList.clear();
                    extraPicList.clear();
                    if (StringUtils2.isNotEmpty(activity.picUrls)) {
                        String[] array = activity.picUrls.split(",");
                        for (int i = 0; i < array.length; i++) {
                            byte[] bytes = ByteLoader.downloadCached(array[i]);
                            uploadPicList.add(bytes);
                            extraPicList.add(array[i]);
                        }
                    }
                    // 即使列表为空也设置给适配器
                    activity.extraPicAdapter.pictures = extraPicList;
                } catch (Exception error) {
                    // An exception partway through keeps the entries loaded so far and skips
                    // handing the list to the adapter.
                    Log.e("TAG", error.getMessage());
                }
                break;
        }
    }
}
