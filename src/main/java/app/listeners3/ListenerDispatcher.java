/*
 * Routes item taps for two screens by kind. Kind 1 opens the detail page for a product in
 * SecondListActivity. Any other kind drives the three-step province, city and county picker of
 * AddressSelectActivity. The picker keeps its choices in fields of the activity, and each step
 * clears the lower levels and loads the next level's regions. The address therefore builds up one
 * tap at a time until the county step closes the popup.
 */
package app.listeners3;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.adapter.RegionItemClickListener;
import app.listener2.FavoriteProdClickListener;
import app.listener2.ProdGridItemClickListener;
import app.util2.StringUtils2;
import com.dorlero.mc_android.R;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.dorlero.mc_android.activity.merchant.HouseDetailActivity;
import com.dorlero.mc_android.activity.merchant.MerchantProductDetailActivity;
import com.dorlero.mc_android.activity.merchant.SecondListActivity;
import com.dorlero.mc_android.activity.more.AddressSelectActivity;


import java.util.ArrayList;
import java.util.Map;

// 分发器
public final class ListenerDispatcher
        implements FavoriteProdClickListener, ProdGridItemClickListener, RegionItemClickListener {
    /**
     * 1 selects the product branch; every other value selects the region picker, so target must
     * then be an AddressSelectActivity.
     */
    public final int kind;
    /**
     * The activity that onItemClick casts to the type kind selects.
     */
    public final Object target;

    public ListenerDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onItemClick(int position) {
        switch (kind) {
            case 1: {
                SecondListActivity activity = (SecondListActivity) target;
                ArrayList productList = activity.productList;
                // Positions at or past the list size are ignored, so such a tap opens nothing.
                if (position < productList.size()) {
                    Map product = (Map) productList.get(position);
                    String category = StringUtils2.toStr(product.get("CATEGORY"));
                    String prodId = StringUtils2.toStr(product.get("CUSTPRODUCTID"));
                    // CATEGORY "2" opens the house detail screen with ISSHOWBTN false; any other
                    // category opens the merchant product detail screen. Both receive
                    // CUSTPRODUCTID under the PRODID key.
                    if ("2".equals(category)) {
                        Intent intent = new Intent();
                        intent.setClass(activity, HouseDetailActivity.class);
                        intent.putExtra("ISSHOWBTN", false);
                        intent.putExtra("PRODID", prodId);
                        activity.startActivity(intent);
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(activity, MerchantProductDetailActivity.class);
                        intent.putExtra("PRODID", prodId);
                        activity.startActivity(intent);
                    }
                }
                break;
            }
            default: {
                AddressSelectActivity activity = (AddressSelectActivity) target;
                // position must be inside items; this path has no size check, so get throws
                // otherwise.
                Map region = (Map) activity.items.get(position);
                // The adapter's level tells which step the list shows; a value other than the
                // three handled here leaves every field untouched.
                String level = activity.addressAdapter.level;
                if (level == "1") {
                    // 选择省份，清空市、区
                    activity.provinceId = StringUtils2.toStr(region.get("PROVID"));
                    activity.provinceName = StringUtils2.toStr(region.get("PROVNAME"));
                    ((TextView) activity.popupContentView.findViewById(R.id.tv_provname)).setText(activity.provinceName);
                    ((TextView) activity.popupContentView.findViewById(R.id.tv_cityname)).setText("");
                    ((TextView) activity.popupContentView.findViewById(R.id.tv_countyname)).setText("");
                    // City and county are cleared before level 2 loads so a choice made under an
                    // earlier province does not stay attached to the new one.
                    activity.cityId = "";
                    activity.cityName = "";
                    activity.countyId = "";
                    activity.countyName = "";
                    activity.loadRegion("2", activity.provinceId);
                } else if (level == "2") {
                    // 选择城市，清空区
                    activity.cityId = StringUtils2.toStr(region.get("CITYID"));
                    activity.cityName = StringUtils2.toStr(region.get("CITYNAME"));
                    ((TextView) activity.popupContentView.findViewById(R.id.tv_cityname)).setText(activity.cityName);
                    ((TextView) activity.popupContentView.findViewById(R.id.tv_countyname)).setText("");
                    activity.countyId = "";
                    activity.countyName = "";
                    // Level 3 regions are requested by the chosen city id, as level 2 was by the
                    // province id.
                    activity.loadRegion("3", activity.cityId);
                } else if (level == "3") {
                    // 选择区县，显示完整地址并关闭弹窗
                    activity.countyId = StringUtils2.toStr(region.get("COUNTYID"));
                    activity.countyName = StringUtils2.toStr(region.get("COUNTYNAME"));
                    ((TextView) activity.popupContentView.findViewById(R.id.tv_countyname)).setText(activity.countyName);
                    // Joins the three names with single spaces; province A, city B and county C
                    // give "A B C".
                    activity.regionTextView.setText(activity.provinceName + " " + activity.cityName + " " + activity.countyName);
                    activity.popupWindow.dismiss();
                    // Sets the window alpha back to 1.0 once the popup is dismissed.
                    activity.setWindowAlpha(1.0F);
                }
                break;
            }
        }
    }
}
