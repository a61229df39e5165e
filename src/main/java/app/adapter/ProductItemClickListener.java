/*
 * Handles taps on a product row, with the action code fixed at construction. Each case reads the
 * owner adapter's clickListener and does nothing when it is null. Otherwise the case casts it to
 * MerchantAssistantRecycleActivity, checks the holder's layout position against the activity's
 * dataList, and stores that position in selectedPosition. Code 0 asks to confirm deletion, 1 and 2
 * store selectedProd and ask to confirm going online or offline, 3 opens an edit screen, and any
 * other code opens a detail screen. Which screen cases 3 and default open depends on the row's
 * CATEGORY.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import com.dorlero.mc_android.activity.merchant.HouseDetailActivity;
import com.dorlero.mc_android.activity.merchant.MerchantApplyProdAddActivity;
import com.dorlero.mc_android.activity.merchant.MerchantApplyProdHouseAddActivity;
import com.dorlero.mc_android.activity.merchant.MerchantAssistantRecycleActivity;
import com.dorlero.mc_android.activity.merchant.MerchantProductDetailActivity;

import java.util.ArrayList;
import java.util.Map;

import app.listener.DialogClickListener;
import app.listeners3.MerchantRecycleDialogListener;
import ui.TextUtil;
import app.util2.StringUtils2;

public final class ProductItemClickListener implements View.OnClickListener {

    /**
     * 对应的所属的Holder对象.
     */
    public final MerchantProductViewHolder holder;

    /**
     * Action code chosen by MerchantProductViewHolder: 0 to 3 for its buttons, 4 for the row.
     */
    public final int action;

    public ProductItemClickListener(MerchantProductViewHolder holder, int action) {
        this.action = action;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        switch (this.action) {
            case 0:
                MerchantProductViewHolder holderx = this.holder;
                // The listener must be a MerchantAssistantRecycleActivity, since every case casts
                // it; any other type throws ClassCastException.
                ProductActionCallback listener = holderx.owner.clickListener;
                if (listener != null) {
                    // getLayoutPosition returns -1 for a holder that isn't laid out, and the
                    // bounds check below skips that case as well.
                    int rowIndex = holderx.getLayoutPosition();
                    MerchantAssistantRecycleActivity activity = (MerchantAssistantRecycleActivity) listener;
                    ArrayList<Map<String, String>> dataList = activity.dataList;
                    // A position outside the activity's list is ignored, so no dialog or
                    // screen opens.
                    if (rowIndex >= 0 && rowIndex < dataList.size()) {
                        activity.selectedPosition = rowIndex; // 缓存列表位置
                        Map<String, String> prod = dataList.get(rowIndex);
                        // Deletion hands the row map straight to DialogClickListener with code 15
                        // and doesn't set selectedProd.
                        activity.showConfirmDialog("您确认删除该商品吗？",
                                new DialogClickListener(activity, prod, 15));
                    }
                }
                break;
            case 1:
                holderx = this.holder;
                listener = holderx.owner.clickListener;
                if (listener != null) {
                    int rowIndex = holderx.getLayoutPosition();
                    MerchantAssistantRecycleActivity activity = (MerchantAssistantRecycleActivity) listener;
                    ArrayList<Map<String, String>> dataList = activity.dataList;
                    if (rowIndex >= 0 && rowIndex < dataList.size()) {
                        activity.selectedPosition = rowIndex; // 缓存列表位置
                        // Unlike deletion, the row goes into selectedProd, where the dialog
                        // listener built with code 0 can find it.
                        activity.selectedProd = dataList.get(rowIndex);
                        activity.showConfirmDialog("您确认上架该商品吗？", new MerchantRecycleDialogListener(activity, 0));
                    }
                }
                break;
            case 2:
                holderx = this.holder;
                listener = holderx.owner.clickListener;
                if (listener != null) {
                    int rowIndex = holderx.getLayoutPosition();
                    MerchantAssistantRecycleActivity activity = (MerchantAssistantRecycleActivity) listener;
                    ArrayList<Map<String, String>> dataList = activity.dataList;
                    if (rowIndex >= 0 && rowIndex < dataList.size()) {
                        activity.selectedPosition = rowIndex; // 缓存列表位置
                        // Same as going online, but the dialog listener is built with code 1.
                        activity.selectedProd = dataList.get(rowIndex);
                        activity.showConfirmDialog("您确认下架该商品吗？", new MerchantRecycleDialogListener(activity, 1));
                    }
                }
                break;
            case 3:
                holderx = this.holder;
                listener = holderx.owner.clickListener;
                if (listener != null) {
                    int rowIndex = holderx.getLayoutPosition();
                    MerchantAssistantRecycleActivity activity = (MerchantAssistantRecycleActivity) listener;
                    ArrayList<Map<String, String>> dataList = activity.dataList;
                    if (rowIndex >= 0 && rowIndex < dataList.size()) {
                        activity.selectedPosition = rowIndex; // 缓存列表位置
                        Map<String, String> prod = dataList.get(rowIndex);
                        // CATEGORY "1" opens MerchantApplyProdAddActivity with the product and
                        // merchant-apply ids; any other category, including a missing one, opens
                        // the house edit screen with only PRODID.
                        if (TextUtil.matchesValue("CATEGORY", "1", prod)) {
                            Intent act2Intent = new Intent();
                            act2Intent.setClass(activity, MerchantApplyProdAddActivity.class);
                            act2Intent.putExtra("PRODID", StringUtils2.asString(prod.get("ID")));
                            act2Intent.putExtra("MERCHANTAPPLYID", activity.merchantApplyId);
                            activity.startActivity(act2Intent);
                        } else {
                            Intent act2Intent = new Intent();
                            act2Intent.setClass(activity, MerchantApplyProdHouseAddActivity.class);
                            act2Intent.putExtra("PRODID", StringUtils2.asString(prod.get("ID")));
                            activity.startActivity(act2Intent);
                        }
                    }
                }
                break;
            // Reached by the row's code 4 and by any code above 3.
            default:
                holderx = this.holder;
                listener = holderx.owner.clickListener;
                if (listener != null) {
                    int rowIndex = holderx.getLayoutPosition();
                    MerchantAssistantRecycleActivity activity = (MerchantAssistantRecycleActivity) listener;
                    ArrayList<Map<String, String>> dataList = activity.dataList;
                    if (rowIndex >= 0 && rowIndex < dataList.size()) {
                        activity.selectedPosition = rowIndex; // 缓存列表位置
                        Map<String, String> prod = dataList.get(rowIndex);
                        String category = StringUtils2.asString(prod.get("CATEGORY"));
                        String prodId = StringUtils2.asString(prod.get("ID"));
                        if ("2".equals(category)) { // 地产的产品详情页
                            Intent act2Intent = new Intent();
                            act2Intent.setClass(activity, HouseDetailActivity.class);
                            // The house detail screen is opened with ISSHOWBTN set to false.
                            act2Intent.putExtra("ISSHOWBTN", false);
                            act2Intent.putExtra("PRODID", prodId);
                            activity.startActivity(act2Intent);
                        } else { // 其他产品的详情页
                            Intent act2Intent = new Intent();
                            act2Intent.setClass(activity, MerchantProductDetailActivity.class);
                            act2Intent.putExtra("PRODID", prodId);
                            activity.startActivity(act2Intent);
                        }
                    }
                }
                break;
        }
    }
}
