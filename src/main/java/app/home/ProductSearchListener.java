/*
 * Serves MerchantHuntFragment both as the list adapter's item click callback and as its search
 * view's query listener. Clicks open a detail screen for the product at that position. Submitting
 * text or clearing the field resets paging and reloads products with the new keyword.
 */
package app.home;

import android.content.Intent;

import androidx.appcompat.widget.SearchView;

import com.dorlero.mc_android.activity.merchant.HouseDetailActivity;
import com.dorlero.mc_android.activity.merchant.MerchantProductDetailActivity;

import java.util.ArrayList;
import java.util.Map;

import app.adapter.OnItemClickCallback;
import app.util2.StringUtils2;

public final class ProductSearchListener implements OnItemClickCallback, SearchView.OnQueryTextListener {
    public final MerchantHuntFragment fragment;

    public ProductSearchListener(MerchantHuntFragment f) { fragment = f; }

    @Override
    public void onItemClick(int position) {
        MerchantHuntFragment fragment = this.fragment;
        ArrayList list = fragment.products;
        // Guards against a click on a row removed since, for example position 5 after products
        // shrank to 3.
        if (position >= list.size()) {
            return;
        }
        Map map = (Map) list.get(position);
        String category = StringUtils2.toStr(map.get("CATEGORY"));
        String prodId = StringUtils2.toStr(map.get("CUSTPRODUCTID"));
        // Category "2" opens the house detail screen with its button hidden; any other category
        // opens the product detail screen.
        if ("2".equals(category)) {
            Intent intent = new Intent();
            intent.setClass(fragment.getActivity(), HouseDetailActivity.class);
            intent.putExtra("ISSHOWBTN", false);
            intent.putExtra("PRODID", prodId);
            fragment.startActivity(intent);
            return;
        }
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), MerchantProductDetailActivity.class);
        intent.putExtra("PRODID", prodId);
        fragment.startActivity(intent);
    }

    // 搜索内容清空时重新加载全部商品
    @Override
    public boolean onQueryTextChange(String newText) {
        if (StringUtils2.isEmpty(newText)) {
            MerchantHuntFragment fragment = this.fragment;
            fragment.keyword = "";
            fragment.currentPage = 1;
            // Clearing here empties both adapters' shared list until the new first page arrives.
            fragment.products.clear();
            fragment.loadProducts();
        }
        // Returning false leaves the search view's default handling in place.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        if (StringUtils2.isNotEmpty(query)) {
            MerchantHuntFragment fragment = this.fragment;
            fragment.keyword = query;
            fragment.currentPage = 1;
            fragment.products.clear();
            fragment.loadProducts();
        }
        return false;
    }
}
