/*
 * Handles the product area of the home tab. A tap on a product row opens house detail or product
 * detail, depending on the row's CATEGORY. A tap on a product type tag toggles it in prodTypeList.
 * Scroll updates show or hide the filter panel and load the next page once the bottom is reached.
 */
package app.home;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.main.HomeActivity;
import com.dorlero.mc_android.activity.merchant.HouseDetailActivity;
import com.dorlero.mc_android.activity.merchant.MerchantProductDetailActivity;
import com.dorlero.mc_android.view.IndexCallback;

import compat.ColorUtils;
import app.listener2.ItemClickListener;
import app.listener2.ProdGridItemClickListener;
import app.util2.StringUtils2;

import java.util.ArrayList;
import java.util.Map;

/** 具名回调 (商品列表、筛选标签与滚动)。 */
public final class ProductListListener implements IndexCallback, ItemClickListener, ProdGridItemClickListener {
    public final HomeTabFragment fragment;

    public ProductListListener(HomeTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int i) {
        HomeTabFragment fragment = this.fragment;
        // Out-of-range positions return early, so a click on a row that is no longer in
        // productList does nothing.
        if (i >= fragment.productList.size()) return;
        Map<String, Object> map = (Map<String, Object>) fragment.productList.get(i);
        String categoryID = StringUtils2.asString(map.get("CATEGORY"));
        String productID = StringUtils2.asString(map.get("CUSTPRODUCTID"));
        // CATEGORY "2" opens house detail with ISSHOWBTN set to false; any other value opens
        // product detail with the same PRODID.
        if ("2".equals(categoryID)) {
            final Intent intent = new Intent();
            intent.setClass(fragment.homeActivity, HouseDetailActivity.class);
            intent.putExtra("ISSHOWBTN", false);
            intent.putExtra("PRODID", productID);
            fragment.startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.setClass(fragment.homeActivity, MerchantProductDetailActivity.class);
            intent.putExtra("PRODID", productID);
            fragment.startActivity(intent);
        }
    }

    @Override
    public void onItemClick(View itemView, int position) {

        HomeTabFragment fragment = this.fragment;
        ArrayList<String> arrayList = fragment.prodTypeList;
        // The position must index areaList; the PRODTYPE values read from it are what prodTypeList
        // collects.
        Map<String, Object> hashMap = (Map<String, Object>) fragment.areaList.get(position);
        String label = StringUtils2.asString(hashMap.get("PRODTYPE"));
        // As with the kind tags, the view's selected flag picks add or remove, and remove drops
        // only the first equal entry.
        if (itemView.isSelected()) {
            arrayList.remove(label);
            itemView.setSelected(false);
            itemView.setBackground(fragment.homeActivity.getDrawable(R.drawable.conner_10_percent2));
            ((TextView) itemView).setTextColor(ColorUtils.getColor(fragment.homeActivity, R.color.g_black));
        } else {
            arrayList.add(label);
            itemView.setSelected(true);
            itemView.setBackground(fragment.homeActivity.getDrawable(R.drawable.corner_btn_left_light_blue));
            ((TextView) itemView).setTextColor(ColorUtils.getColor(fragment.homeActivity, R.color.g_app));
        }
    }

    /** 滚动位置回调 */
    @Override
    public void onIndexChanged(int scrollY) {
        HomeTabFragment fragment = this.fragment;
        // The filter panel appears only once the scroll passes the full height of the city
        // merchant layout. For a height of 300, scrollY 301 shows it and scrollY 300 hides it.
        if (scrollY > fragment.rootView.findViewById(R.id.city_merch_layout).getHeight()) {
            fragment.filterPanel.setVisibility(View.VISIBLE);
        } else {
            fragment.filterPanel.setVisibility(View.GONE);
        }
        // Loading more needs both the bottom reached and hasMore set. Clearing hasMore right after
        // the request stops further scroll callbacks at the bottom from repeating it until
        // something sets hasMore true again.
        if (fragment.scrollView.isAtBottom() && fragment.hasMore) {
            Log.i("devlog", "加载更多");
            fragment.currentPage++;
            // kindMode "1" calls requestKinds; any other value, null included, calls
            // requestProducts.
            if ("1".equals(fragment.kindMode)) {
                fragment.requestKinds();
            } else {
                fragment.requestProducts();
            }
            fragment.hasMore = false;
        }

        View titleView = com.bumptech.glide.DetailScreenViews.y();
        if (titleView != null) {
            HomeActivity homeActivity = this.fragment.homeActivity;
            // The loaded flag on the activity limits the shift to once per activity instance, and
            // it happens only when the returned view is non-null.
            if (!homeActivity.loaded) {
                HomeActivity.shiftViewTowardEdge(homeActivity, titleView);
                homeActivity.loaded = true;
            }
        }
    }
}
