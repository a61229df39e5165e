package app.listeners3;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.adapter.RegionItemClickListener;
import app.listener2.FavoriteProdClickListener;
import app.listener2.ItemClickListener2;
import app.util2.StringUtils2;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.internal.y_2;
import com.google.android.material.internal.z_2;
import com.dorlero.mc_android.activity.merchant.HouseDetailActivity;
import com.dorlero.mc_android.activity.merchant.MerchantProductDetailActivity;
import com.dorlero.mc_android.activity.merchant.SecondListActivity;
import com.dorlero.mc_android.activity.more.AddressSelectActivity;

import j0.s0_2;
import compat.platform.h_2;
import compat.platform.p_2;

import java.util.ArrayList;
import java.util.Map;

// 分发器
public final class ListenerDispatcher
        implements FavoriteProdClickListener, ItemClickListener2, p_2, y_2, RegionItemClickListener {
    /**
     * kind picks the type target is cast to in onItemClick: 1 expects a SecondListActivity, any
     * other value an AddressSelectActivity. A mismatched target throws ClassCastException at the
     * cast.
     */
    public final int kind;
    /**
     * Each callback casts this to its own type: n to BottomSheetBehavior, perform to
     * SwipeDismissBehavior. An instance only serves the callbacks that match the object it was
     * built with.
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
                // Positions at or past the list size are ignored, so a click that lands after the
                // list shrank does nothing.
                if (position < productList.size()) {
                    Map product = (Map) productList.get(position);
                    String category = StringUtils2.toStr(product.get("CATEGORY"));
                    String prodId = StringUtils2.toStr(product.get("CUSTPRODUCTID"));
                    // Category "2" opens the house detail screen with ISSHOWBTN false. Every other
                    // category, including an empty one, opens the general product detail.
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
                // position must be inside regionList; this path has no size check, so get throws
                // otherwise.
                Map region = (Map) activity.regionList.get(position);
                String level = activity.levelState.level;
                if (level == "1") {
                    // 选择省份，清空市、区
                    activity.provinceId = StringUtils2.toStr(region.get("PROVID"));
                    activity.provinceName = StringUtils2.toStr(region.get("PROVNAME"));
                    ((TextView) activity.popupView.findViewById(2131298180)).setText(activity.provinceName);
                    ((TextView) activity.popupView.findViewById(2131297873)).setText("");
                    ((TextView) activity.popupView.findViewById(2131297903)).setText("");
                    // City and county are cleared on a province pick so values from the previous
                    // province never stay paired with the new one.
                    activity.cityId = "";
                    activity.cityName = "";
                    activity.countyId = "";
                    activity.countyName = "";
                    // Loads level 2 keyed by the chosen province id; level 3 is loaded the same
                    // way from the city id.
                    activity.loadRegions("2", activity.provinceId);
                } else if (level == "2") {
                    // 选择城市，清空区
                    activity.cityId = StringUtils2.toStr(region.get("CITYID"));
                    activity.cityName = StringUtils2.toStr(region.get("CITYNAME"));
                    ((TextView) activity.popupView.findViewById(2131297873)).setText(activity.cityName);
                    ((TextView) activity.popupView.findViewById(2131297903)).setText("");
                    activity.countyId = "";
                    activity.countyName = "";
                    activity.loadRegions("3", activity.cityId);
                } else if (level == "3") {
                    // 选择区县，显示完整地址并关闭弹窗
                    activity.countyId = StringUtils2.toStr(region.get("COUNTYID"));
                    activity.countyName = StringUtils2.toStr(region.get("COUNTYNAME"));
                    ((TextView) activity.popupView.findViewById(2131297903)).setText(activity.countyName);
                    // Names are joined with single spaces, e.g. "A B C". The text is only written
                    // once a county is chosen.
                    activity.addressText.setText(activity.provinceName + " " + activity.cityName + " " + activity.countyName);
                    activity.popupWindow.dismiss();
                    activity.setBackgroundAlpha(1.0F);
                }
                break;
            }
        }
    }

    @Override
    public s0_2 n(View view, s0_2 windowInsets, z_2 initialPadding) {
        BottomSheetBehavior behavior = (BottomSheetBehavior) target;
        behavior.j = windowInsets.a.f().d;
        behavior.H();
        // The same insets object is returned, so consumers further down still receive it.
        return windowInsets;
    }

    @Override
    public boolean perform(View child, h_2 args) {
        SwipeDismissBehavior behavior = (SwipeDismissBehavior) target;
        if (behavior.s(child)) {
            boolean isRtl = child.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
            int direction = behavior.c_4;
            // Moves the child a full width sideways: left for direction 0 under RTL or direction 1
            // under LTR, right otherwise. With width 300 the offset is -300 or 300.
            j0.a0_2.i(child, direction == 0 && isRtl || direction == 1 && !isRtl ? -child.getWidth() : child.getWidth());
            child.setAlpha(0.0F);
            return true;
        }
        // When s(child) rejects the child, nothing is moved or hidden.
        return false;
    }
}
