/*
 * Serves the home tab's lists through two click entry points. The position-only callback opens a
 * detail screen: kind 1 reads the fragment's product list and opens merchant info, while any other
 * kind reads the body ad list and picks merchant info, house detail or product detail from the
 * item's fields. The view-and-position callback toggles a category tag and keeps the fragment's
 * kindIdList in step with each tag's selected state.
 */
package app.home;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.merchant.HouseDetailActivity;
import com.dorlero.mc_android.activity.merchant.MerchantInfoActivity;
import com.dorlero.mc_android.activity.merchant.MerchantProductDetailActivity;

import app.adapter.OnItemClickCallback;
import app.adapter.OnItemClickListener;
import compat.ColorUtils;
import app.listener2.ItemClickListener;
import app.util2.StringUtils2;

import java.util.ArrayList;
import java.util.Map;

/** 具名 OnItemClickListener (kind 区分回调)。 */
public final class MerchantListListener implements ItemClickListener, OnItemClickListener, OnItemClickCallback {
    public final int kind;
    public final HomeTabFragment fragment;

    public MerchantListListener(HomeTabFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position) {
        switch (kind) {
            case 1: {
                HomeTabFragment fragment = this.fragment;
                // Positions at or beyond the list size are ignored, so a click that arrives after
                // the list has shrunk opens nothing.
                if (position < fragment.productList.size()) {
                    // String.valueOf turns a missing key into the text "null", so a row without
                    // CUSTID still starts the screen with that value.
                    String custId = String.valueOf(((Map) fragment.productList.get(position)).get("CUSTID"));
                    String merchantId = String.valueOf(((Map) fragment.productList.get(position)).get("ID"));
                    Intent intent = new Intent();
                    intent.setClass(fragment.homeActivity, MerchantInfoActivity.class);
                    intent.putExtra("CUSTID", custId);
                    intent.putExtra("MERCHANTID", merchantId);
                    fragment.startActivity(intent);
                }
                break;
            }
            default:
                HomeTabFragment fragment2 = this.fragment;
                if (position < fragment2.bodyAdList.size()) {
                    Map<String, Object> hashMap = (Map<String, Object>) fragment2.bodyAdList.get(position);
                    String category = StringUtils2.asString(hashMap.get("HUNTTYPE"));
                    // HUNTTYPE "1" opens merchant info and "2" opens a product screen; any other
                    // value, for example "3", opens nothing.
                    if ("1".equals(category)) {
                        final Intent intent = new Intent();
                        intent.setClass(fragment2.homeActivity, MerchantInfoActivity.class);
                        // Here the merchant id is taken from CUSTPRODUCTID, not from CUSTID as in
                        // kind 1.
                        intent.putExtra("CUSTID", StringUtils2.asString(hashMap.get("CUSTPRODUCTID")));
                        fragment2.startActivity(intent);
                    }
                    if ("2".equals(category)) {
                        String categoryID = StringUtils2.asString(hashMap.get("CATEGORY"));
                        String productID = StringUtils2.asString(hashMap.get("CUSTPRODUCTID"));
                        // Within HUNTTYPE "2", CATEGORY "2" goes to house detail with ISSHOWBTN
                        // set to false; every other category goes to the general product detail.
                        if ("2".equals(categoryID)) {
                            final Intent intent = new Intent();
                            intent.setClass(fragment2.homeActivity, HouseDetailActivity.class);
                            intent.putExtra("ISSHOWBTN", false);
                            intent.putExtra("PRODID", productID);
                            fragment2.startActivity(intent);
                        } else {
                            Intent intent = new Intent();
                            intent.setClass(fragment2.homeActivity, MerchantProductDetailActivity.class);
                            intent.putExtra("PRODID", productID);
                            fragment2.startActivity(intent);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onItemClick(View itemView, int position) {

        HomeTabFragment fragment = this.fragment;
        ArrayList<String> arrayList = fragment.kindIdList;
        // The caller must pass a position inside kindList, since get throws
        // IndexOutOfBoundsException otherwise.
        Map<String, Object> hashMap = (Map<String, Object>) fragment.kindList.get(position);
        String kindID = StringUtils2.asString(hashMap.get("BASEKINDID"));
        // The view's selected flag decides the direction: a selected tag is removed and restyled
        // as plain, and an unselected one is added and highlighted. Example: tapping a tag whose
        // BASEKINDID is "7" twice adds "7" and then removes it, leaving the list as before.
        if (itemView.isSelected()) {
            // ArrayList.remove(Object) drops only the first matching id and does nothing if the id
            // is absent.
            arrayList.remove(kindID);
            itemView.setSelected(false);
            itemView.setBackground(fragment.homeActivity.getDrawable(R.drawable.conner_10_percent2));
            ((TextView) itemView).setTextColor(ColorUtils.getColor(fragment.homeActivity, R.color.g_black));
        } else {
            arrayList.add(kindID);
            itemView.setSelected(true);
            itemView.setBackground(fragment.homeActivity.getDrawable(R.drawable.corner_btn_left_light_blue));
            ((TextView) itemView).setTextColor(ColorUtils.getColor(fragment.homeActivity, R.color.g_app));
        }
    }
}
