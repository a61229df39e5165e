/*
 * Checks the home, market and asset tabs of HomeActivity after logging in through Mine.home and
 * selecting a bottom-navigation item. allRowsReached is the shared layout check: every adapter
 * item has a laid-out child, no row is taller than its content needs, and scrolling to the page's
 * end brings the last row on screen. To get lists longer than the screen, some tests add copies of
 * existing products to the backend's products collection while holding its lock. The asset test
 * removes its copies afterwards, while the market test's copies, added in its first pass, are what
 * its second pass counts.
 */
package com.dorlero.mc_android.activity.asset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import app.home.HouseTabFragment;
import app.home.MerchantHuntFragment;
import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.main.HomeActivity;
import com.dorlero.mc_android.activity.more.Mine;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.dorlero.mc_android.activity.merchant.HouseReplaceAddActivity;
import com.dorlero.mc_android.activity.merchant.HouseReplaceRecycleActivity;
import com.dorlero.mc_android.view.MyScrollView;
import com.dorlero.mc_android.view.TitleBarView;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The asset tab's assets open the house detail or the other-asset detail by their type; the flow intro leads to applying. */
@RunWith(RobolectricTestRunner.class)
public class AssetTest extends com.dorlero.mc_android.StandInTest {

    /** Logs in and shows the home's tab of this item, with its first replies. */
    private static HomeActivity homeAt(int item) throws InterruptedException {
        return homeAt("13800000000", item);
    }

    /** The same, as the seeded account of this mobile. */
    public static HomeActivity homeAt(String mobile, int item) throws InterruptedException {
        HomeActivity home = Mine.home(mobile);
        ((BottomNavigationView) home.findViewById(R.id.bottom_nav)).setSelectedItemId(item);
        // Gives the tab's server replies two seconds of looper time before the caller reads its
        // views.
        idle(2000);
        return home;
    }

    private static void tapRow(HomeActivity home, HouseTabFragment tab, int row) {
        // Layout must run first, because getChildAt only covers rows the RecyclerView has laid
        // out.
        Mine.layout(home);
        RecyclerView list = tab.recyclerView;
        assertTrue("rows laid out: " + list.getChildCount(), list.getChildCount() > row);
        list.getChildAt(row).performClick();
    }

    /** Every row of the list is laid out, none taller than what it shows, and scrolling the page to its end brings the last on screen. */
    public static void allRowsReached(RecyclerView list, MyScrollView scroll) {
        // A child count equal to the item count means a view exists for every item, not only for
        // those that fit the screen.
        assertEquals(list.getAdapter().getItemCount(), list.getChildCount());
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            int height = row.getHeight();
            // Re-measuring at the same width with an unspecified height gives the height the row's
            // content needs. A row laid out at 1920 px whose content needs 300 px fails here.
            row.measure(View.MeasureSpec.makeMeasureSpec(row.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            assertTrue(i + ": " + height + " > " + row.getMeasuredHeight(), height <= row.getMeasuredHeight());
        }
        // Scrolls by the full height of the scroll view's first child, so the view is moved to its
        // end.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        // getGlobalVisibleRect returns true only when some part of the view is visible on screen.
        assertTrue(list.getChildAt(list.getChildCount() - 1).getGlobalVisibleRect(new Rect()));
    }

    @Test
    public void theHomeTabLaysOutEveryMerchantAndInProductModeEveryProductAsTallAsItsContent() throws Exception {
        app.home.HomeTabFragment tab = homeAt(R.id.nav_home).merchantFragment;
        // This account's home tab is expected to list three merchants.
        assertEquals(3, tab.mainRecycler.getAdapter().getItemCount());
        allRowsReached(tab.mainRecycler, tab.scrollView);
        // a merchant's row holds what it shows, no screen of blank
        assertTrue(tab.mainRecycler.getChildAt(0).getHeight() < tab.scrollView.getHeight());
        assertEquals(tab.adAdapter.getItemCount(), tab.adRecycler.getChildCount());
        tab.rootView.findViewById(R.id.tv_3).performClick(); // 服务: the products
        idle(1500);
        // Comparing the adapter by identity checks that the list switched to the product adapter,
        // not merely that its count changed.
        assertTrue(tab.mainRecycler.getAdapter() == tab.productAdapter && tab.productAdapter.getItemCount() > 2);
        allRowsReached(tab.mainRecycler, tab.scrollView);
    }

    @Test
    public void assetsOfTheAssetTabOpenTheirDetailAndTheIntroLeadsToApplying() throws Exception {
        HomeActivity home = homeAt(R.id.nav_asset);
        HouseTabFragment tab = (HouseTabFragment) home.pages[3];
        assertTrue(String.valueOf(tab.houseItems), tab.houseItems.size() >= 2);
        allRowsReached(tab.recyclerView, tab.scrollView);

        // Row 0 is a house and row 1 another type of asset, so each tap must open a different
        // detail activity.
        tapRow(home, tab, 0);
        AssetDetailActivity house = Mine.next(home, AssetDetailActivity.class);
        String shown = Mine.texts(house);
        assertTrue(shown, shown.contains("示范小区3号楼201室") && shown.contains("北京市市辖区东城区示范路10号"));

        tapRow(home, tab, 1);
        AssetOtherDetailActivity other = Mine.next(home, AssetOtherDetailActivity.class);
        shown = Mine.texts(other);
        assertTrue(shown, shown.contains("办公设备一批") && shown.contains("示范设备公司"));

        home.assetFragment.rootView.findViewById(R.id.iv_warehouse).performClick();
        HouseReplaceRecycleActivity mine = Mine.next(home, HouseReplaceRecycleActivity.class);
        ((TitleBarView) mine.findViewById(R.id.title_bar)).getRightBtn1().performClick();
        AssetIntroActivity intro = Mine.next(mine, AssetIntroActivity.class);
        assertTrue(Mine.texts(intro).contains("盘活流程"));
        intro.findViewById(R.id.btn_apply).performClick();
        Mine.next(intro, HouseReplaceAddActivity.class);

        // 10001 puts six houses on show, more than the screen holds
        for (int i = 1; i <= 6; i++) {
            synchronized (backend) {
                // Copies product 3101 through toString, so the stored original is untouched, and
                // gives the copies ids 3311 to 3316 owned by customer 10001.
                backend.collections().get("products").add(new JSONObject(find("products", "ID", "3101").toString()).put("ID", "331" + i).put("CUSTPRODUCTID", "331" + i).put("CUSTID", "10001"));
            }
        }
        tab = (HouseTabFragment) homeAt(R.id.nav_asset).pages[3];
        // The list must be taller than its scroll view, so allRowsReached has to scroll to reach
        // the last row.
        assertTrue(tab.recyclerView.getHeight() > tab.scrollView.getHeight());
        allRowsReached(tab.recyclerView, tab.scrollView);
        synchronized (backend) {
            // The copies are removed so that later tests see the products without them.
            backend.collections().get("products").removeIf(p -> p.optString("ID").startsWith("331"));
        }
    }

    @Test
    public void theAssetTabTheDiscoverTabAndTheCapitalAccountShowTheirListsNotTheRefreshLibrarysWarning() throws Exception {
        HomeActivity home = Mine.home();
        // On the mine tab, this layout opens the customer's capital account screen.
        home.pages[4].getView().findViewById(R.id.showMerchantLayout).performClick();
        String shown = Mine.texts(Mine.next(home, com.dorlero.mc_android.activity.myCreditor.CustCapitalAccountActivity.class));
        ((BottomNavigationView) home.findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.nav_market);
        idle(2000);
        shown += Mine.texts(home);
        ((BottomNavigationView) home.findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.nav_asset);
        idle(2000);
        shown += Mine.texts(home);
        assertTrue(shown, shown.contains("示范交易中心") && shown.contains("示范小区3号楼201室"));
        // Finding the library's name in the text would mean its warning was shown in place of a
        // list.
        assertTrue(shown, !shown.contains("SmartRefreshLayout"));
    }

    @Test
    public void theMarketTabLaysOutAllItsProductsAlsoWhenAMerchantPutsMoreOnShowThanTheScreenHolds() throws Exception {
        // Both accounts run the same checks. The first sees 7 products and the second 10, because
        // the first pass adds three copies at its end.
        for (String mobile : new String[] {"13800000000", "13800000001"}) {
            MerchantHuntFragment market = (MerchantHuntFragment) homeAt(mobile, R.id.nav_market).pages[1];
            RecyclerView list = market.productList;
            assertEquals(mobile.equals("13800000000") ? 7 : 10, list.getAdapter().getItemCount());
            assertEquals(list.getAdapter().getItemCount(), list.getChildCount());
            assertTrue(textOf(list.getChildAt(0)), textOf(list.getChildAt(0)).contains("办公用品套装"));
            String tabs = textOf(market.rootView.findViewById(R.id.find_product_view_filter_table_row));
            assertTrue(tabs, tabs.contains("商品") && tabs.contains("商户"));
            MyScrollView scroll = market.rootView.findViewById(R.id.merchant_scrollView);
            // The market list must be taller than its scroll view, so reaching its last row needs
            // scrolling.
            assertTrue(list.getHeight() + " " + scroll.getHeight(), list.getHeight() > scroll.getHeight());
            scroll.scrollTo(0, list.getBottom());
            // After scrolling to the list's bottom, the last row must be visible and headContainer
            // must still be shown.
            assertTrue(list.getChildAt(list.getChildCount() - 1).getGlobalVisibleRect(new Rect()) && market.headContainer.isShown());
            // then 10001 puts three more of its gift cards on show
            for (int i = 1; i <= 3 && mobile.equals("13800000000"); i++) {
                synchronized (backend) {
                    // Copies product 3011 as products 3021 to 3023, each with a matching
                    // CUSTPRODUCTID.
                    backend.collections().get("products").add(new JSONObject(find("products", "ID", "3011").toString()).put("ID", "302" + i).put("CUSTPRODUCTID", "302" + i));
                }
            }
        }
    }

    @Test
    public void aSearchOfTheMarketTabNarrowsItsListAndANameThatMatchesNothingShowsNoData() throws Exception {
        HomeActivity home = homeAt(R.id.nav_market);
        MerchantHuntFragment market = (MerchantHuntFragment) home.pages[1];
        // The full count is taken before searching, so the narrowed list can be compared against
        // it.
        int all = market.products.size();
        // Passing true submits the query as well as setting its text.
        market.searchView.setQuery("二手打印机", true);
        idle(1500);
        assertTrue(all + " " + market.products, all > 1 && market.products.size() == 1 && market.products.toString().contains("二手打印机"));
        market.searchView.setQuery("无此商品", true);
        idle(1500);
        // A query that matches nothing must show the no-data image and hide the product list.
        assertTrue(market.rootView.findViewById(R.id.noDataImageGrid).isShown() && !market.productList.isShown());
    }

    @Test
    public void aHeadTileOfTheMarketTabShowsItsProductsNameAndPriceAndOpensIt() throws Exception {
        HomeActivity home = homeAt(R.id.nav_home);
        // Layout is forced so that the ad list's first child exists before it is read.
        Mine.layout(home);
        String ad = textOf(((app.home.HomeTabFragment) home.pages[0]).adRecycler.getChildAt(0));
        assertTrue(ad, ad.contains("办公用品套装") && ad.contains("￥199"));
        ((BottomNavigationView) home.findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.nav_market);
        idle(2000);
        Mine.layout(home);
        android.view.View tile = ((MerchantHuntFragment) home.pages[1]).headRecyclerView.getChildAt(0);
        assertTrue(textOf(tile), textOf(tile).contains("办公用品套装") && textOf(tile).contains("￥199"));
        tile.performClick();
        String shown = Mine.texts(Mine.next(home, com.dorlero.mc_android.activity.merchant.MerchantProductDetailActivity.class));
        assertTrue(shown, shown.contains("办公用品套装"));
    }
}
