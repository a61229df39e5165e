/*
 * Tests the customer-facing merchant screens under Robolectric: merchant search and pages,
 * favourites, the home tab's sort, kind and filter popups, the second-hand list, house exchange,
 * city choice and the market tab. The static helpers are shared with other test classes. home logs
 * in and builds HomeActivity, open checks an Intent's target and builds that screen, text reads a
 * TextView, and tapText clicks the nearest clickable ancestor of a view showing a text. Backend
 * collections are read under a lock on backend, and some tests rewrite seeded records before
 * opening their screens.
 */
package com.dorlero.mc_android.activity.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.StartTest;
import com.dorlero.mc_android.activity.main.HomeActivity;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Merchants: browse and search, a merchant and its description, favourites. */
@RunWith(RobolectricTestRunner.class)
public class MerchantsTest extends com.dorlero.mc_android.StandInTest {

    public static HomeActivity home() throws Exception {
        // FileProvider keeps its roots in a static cache; each test has its own cache directory
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        // sCache is private, so reflection must lift the access check before reading it.
        cache.setAccessible(true);
        ((java.util.Map) cache.get(null)).clear();
        // StartTest.logIn supplies the logged-in Intent, and the 1000 ms idle lets the first tab's
        // data load.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, StartTest.logIn()).setup().get();
        idle(1000);
        return home;
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) throws InterruptedException {
        // Checks the Intent's target class, since buildActivity would build the requested type
        // whatever the Intent names. A null Intent, when nothing was started, throws here.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle(1500);
        return activity;
    }

    public static String text(Activity a, int id) {
        // Throws ClassCastException if the view is not a TextView, and NullPointerException if the
        // id is not in the layout.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void searchOpensAMerchantItsDescriptionAndFollowsIt() throws Exception {
        HomeActivity home = home();
        // iv_card on the merchant tab opens the merchant list.
        home.merchantFragment.rootView.findViewById(R.id.iv_card).performClick();
        MerchantListActivity list = open(MerchantListActivity.class, shadowOf(home).getNextStartedActivity());
        // switching kinds with no keyword lists the other kind whole, as a cleared search does
        list.findViewById(R.id.tv_screening).performClick();
        idle(1500);
        // After one switch the button offers 切换\n商户 and the other kind is listed in full; the
        // second click switches back before searching.
        assertEquals("切换\n商户", text(list, R.id.switch_button));
        assertFalse(list.dataList.isEmpty());
        list.findViewById(R.id.tv_screening).performClick();
        idle(1500);
        ((SearchView) list.findViewById(R.id.home_searchView)).setQuery("示范", true);
        idle(1500);
        RecyclerView rv = list.findViewById(R.id.id_recycleview);
        // "示范" matches three entries and "餐厅" matches one.
        assertEquals(3, rv.getAdapter().getItemCount());
        ((SearchView) list.findViewById(R.id.home_searchView)).setQuery("餐厅", true);
        idle(1500);
        assertEquals(1, rv.getAdapter().getItemCount());

        // Clicks the first result through the adapter's own listener, with no view involved.
        list.merchantAdapter.itemClickListener.onItemClick(0);
        MerchantInfoActivity info = open(MerchantInfoActivity.class, shadowOf(list).getNextStartedActivity());
        assertEquals("示范餐厅", text(info, R.id.merchant_title));
        assertEquals("+ 关注", text(info, R.id.mMerhantButton));
        info.findViewById(R.id.mMerhantButton).performClick();
        idle(1500);
        assertEquals("已关注", text(info, R.id.mMerhantButton));
        // Following the merchant adds one favourite of type "1" for merchant 2002, the restaurant
        // opened above.
        synchronized (backend) {
            List<JSONObject> favorites = backend.collections().get("favorites");
            assertEquals(1, favorites.size());
            assertEquals("1", favorites.get(0).getString("FAVORITETYPE"));
            assertEquals("2002", favorites.get(0).getString("CUSTPRODUCTID"));
        }

        info.findViewById(R.id.store_hours).performClick();
        MerchantShowDescActivity desc = open(MerchantShowDescActivity.class, shadowOf(info).getNextStartedActivity());
        assertEquals("本店提供中餐和快餐。", text(desc, R.id.tv_desc));

        info.productAdapter.itemClickListener.onItemClick(0);
        MerchantProductDetailActivity product = open(MerchantProductDetailActivity.class, shadowOf(info).getNextStartedActivity());
        assertEquals("北京省北京市东城区示范路3号", text(product, R.id.tv_addr));
        assertEquals("☆收藏", text(product, R.id.btn_favorite));
        product.findViewById(R.id.btn_favorite).performClick();
        idle(1500);
        assertEquals("已收藏", text(product, R.id.btn_favorite));

        ((com.google.android.material.bottomnavigation.BottomNavigationView) home.findViewById(R.id.bottom_nav))
                .setSelectedItemId(R.id.nav_mine);
        idle(1000);
        home.mineFragment.rootView.findViewById(R.id.watch).performClick();
        MyFavoriteMerchantListActivity mine = open(MyFavoriteMerchantListActivity.class, shadowOf(home).getNextStartedActivity());
        assertEquals(1, mine.merchantList.size());
        assertEquals("示范餐厅", ((java.util.Map) mine.merchantList.get(0)).get("CUSTNAME"));
        // a pull down loads the favourites again
        ((com.cjj.MaterialRefreshLayout) mine.findViewById(R.id.refresh_view)).autoRefresh();
        idle(1500);
        // Still one entry after the reload, so the refresh replaces the list rather than appending
        // to it.
        assertEquals(1, mine.merchantList.size());
        home.mineFragment.rootView.findViewById(R.id.collection).performClick();
        MyFavoriteProdListActivity prods = open(MyFavoriteProdListActivity.class, shadowOf(home).getNextStartedActivity());
        assertEquals(1, prods.prodList.size());
        assertEquals("商务午餐", ((java.util.Map) prods.prodList.get(0)).get("PRODNAME"));
        ((com.cjj.MaterialRefreshLayout) prods.findViewById(R.id.refresh_view)).autoRefresh();
        idle(1500);
        assertEquals(1, prods.prodList.size());
    }

    /** Clicks the home tab's entry that shows the text, as a finger on it does. */
    public static void tapText(android.view.View root, String text) {
        // Tries up to five times. Each try lays the root out at 1080×1920 and runs the main looper
        // for 100 ms, because popups and lists that fill in later have no text to find until they
        // are laid out.
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        for (int i = 0; i < 5 && found.isEmpty(); i++) {
            root.getRootView().measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                    android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
            root.getRootView().layout(0, 0, 1080, 1920);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            // findViewsWithText matches views whose text contains the given text, ignoring case.
            root.findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT);
        }
        // If nothing matched after five tries, get(0) throws IndexOutOfBoundsException.
        android.view.View v = found.get(0);
        while (!v.hasOnClickListeners()) v = (android.view.View) v.getParent();
        v.performClick();
    }

    @Test
    public void theHomeKindsOpenAKindsMerchantsAndTheSecondHandList() throws Exception {
        HomeActivity home = home();
        // The 餐饮 kind lists only the restaurant.
        tapText(home.merchantFragment.rootView, "餐饮");
        MerchantKindListActivity kind = open(MerchantKindListActivity.class, shadowOf(home).getNextStartedActivity());
        assertEquals(1, kind.dataList.size());
        assertEquals("示范餐厅", kind.dataList.get(0).get("CUSTNAME"));

        tapText(home.merchantFragment.rootView, "二手专区");
        SecondListActivity second = open(SecondListActivity.class, shadowOf(home).getNextStartedActivity());
        assertEquals(2, second.productList.size());
        assertEquals("二手办公桌", ((java.util.Map) second.productList.get(0)).get("PRODNAME"));
        // the sort tabs carry their words; 筛选 opens the filter popup
        tapText(second.getWindow().getDecorView(), "价格升序");
        // The 价格升序 tab sets the list's order to ascending price.
        assertEquals("A.PRICE ASC", second.sortOrder);
        tapText(second.getWindow().getDecorView(), "筛选");
        assertTrue(second.filterPopup.isShowing());
    }

    @Test
    public void theSecondHandListAndAMerchantsPageLeaveOutWhatIsNotOnShow() throws Exception {
        synchronized (backend) {
            // the customer's own two as second hand: one on show but under review again, one refused and off the shelf
            find("products", "ID", "3011").put("ISSECONDHAND", "1").put("REVIEWSTATE", "1");
            find("products", "ID", "3012").put("ISSECONDHAND", "1");
        }
        HomeActivity home = home();
        tapText(home.merchantFragment.rootView, "二手专区");
        SecondListActivity second = open(SecondListActivity.class, shadowOf(home).getNextStartedActivity());
        // Only these two names, in this order, so neither of the customer's two products appears
        // even though both are now marked second hand.
        assertEquals("[二手办公桌, 二手打印机]", second.productList.stream().map(p -> ((java.util.Map) p).get("PRODNAME")).toList().toString());

        // approved again (and no second hand), the gift card shows on the customer's merchant page; the refused calendar doesn't
        synchronized (backend) {
            find("products", "ID", "3011").put("REVIEWSTATE", "2").put("ISSECONDHAND", "0");
        }
        home.merchantFragment.rootView.findViewById(R.id.iv_card).performClick();
        MerchantListActivity list = open(MerchantListActivity.class, shadowOf(home).getNextStartedActivity());
        ((SearchView) list.findViewById(R.id.home_searchView)).setQuery("商贸", true);
        idle(1500);
        list.merchantAdapter.itemClickListener.onItemClick(0);
        MerchantInfoActivity info = open(MerchantInfoActivity.class, shadowOf(list).getNextStartedActivity());
        assertEquals("[商务礼品卡]", info.productList.stream().map(p -> ((java.util.Map) p).get("PRODNAME")).toList().toString());
    }

    @Test
    public void theHomeSortPopupsNameTheirOrdersAndAnOrderPickedSortsTheList() throws Exception {
        HomeActivity home = home();
        app.home.HomeTabFragment tab = home.merchantFragment;
        tab.rootView.findViewById(R.id.ll_sort).performClick();
        assertTrue(tab.sortPopup.isShowing());
        // The popup's text lists all eight orders, each followed by a newline, in this exact
        // order.
        assertEquals("综合排序\n最近更新\n可变现余额从高到低\n可变现余额从低到高\n非现金余额从高到低\n非现金余额从低到高\n现金兑付余额从高到低\n现金兑付余额从低到高\n",
                textOf(tab.sortView));
        tapText(tab.sortView, "可变现余额从高到低");
        idle(1500);
        assertFalse(tab.sortPopup.isShowing());
        assertEquals("temp.CANREALIZEPROMISEAMOUNT DESC", tab.orderBy);
        // The picked order's label turns red.
        assertEquals(home.getColor(R.color.red), ((TextView) tab.sortView.findViewById(R.id.cash_promise_sort_textview)).getCurrentTextColor());
        assertEquals(3, tab.productList.size());

        // the products (服务) sort by the category popup
        tab.rootView.findViewById(R.id.tv_3).performClick();
        idle(1500);
        tab.rootView.findViewById(R.id.ll_category).performClick();
        assertTrue(tab.categoryPopup.isShowing());
        assertEquals("最新发布\n最新上架\n价格从高到低\n价格从低到高\n", textOf(tab.categoryView));
        tapText(tab.categoryView, "价格从低到高");
        idle(1500);
        assertEquals("A.PRICE ASC", tab.orderBy);
        assertTrue(tab.productList.size() > 2);
    }

    @Test
    public void theKindPopupOfTheFilterStripShowsTheMerchantKindsAndFiltersByOne() throws Exception {
        HomeActivity home = home();
        app.home.HomeTabFragment tab = home.merchantFragment;
        tab.rootView.findViewById(R.id.tv_sure).performClick(); // 确定
        idle(500);
        assertTrue(tab.kindPopup.isShowing());
        RecyclerView kinds = tab.kindView.findViewById(R.id.rv_kind_cate);
        // The kind list holds two entries, and the second, 餐饮, is chosen.
        assertEquals(2, kinds.getChildCount());
        assertEquals("餐饮", ((TextView) kinds.getChildAt(1)).getText().toString());
        assertTrue(textOf(tab.kindView).contains("重置\n确定\n"));
        kinds.getChildAt(1).performClick();
        // Choosing it records kind id 2.
        assertEquals("[2]", tab.kindIdList.toString());
        tapText(tab.kindView, "确定");
        idle(1500);
        assertFalse(tab.kindPopup.isShowing());
    }

    /** Types the text key by key, as a hardware keyboard does. */
    private static void keys(android.widget.EditText field, String text) {
        for (char c : text.toCharArray()) {
            // Only digits and '.' are mapped. For example "12.5" becomes KEYCODE_1, KEYCODE_2,
            // KEYCODE_PERIOD, KEYCODE_5, because KEYCODE_0 + 5 is KEYCODE_5; any other character
            // would give a wrong code.
            int code = c == '.' ? android.view.KeyEvent.KEYCODE_PERIOD : android.view.KeyEvent.KEYCODE_0 + (c - '0');
            field.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, code));
            field.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, code));
        }
    }

    @Test
    public void theFiltersWholeNumberFieldsTakeOnlyDigits() throws Exception {
        HomeActivity home = home();
        app.home.HomeTabFragment tab = home.merchantFragment;
        java.util.List<android.widget.EditText> fields = new java.util.ArrayList<>();
        // The four money fields of the kind popup; fields 0 and 1 are the min and max of the first
        // pair.
        for (int id : new int[] {R.id.product_caxh_promise_min_edittext, R.id.product_caxh_promise_max_edittext,
                R.id.product_caxh_min_edittext, R.id.product_caxh_max_edittext}) {
            fields.add(tab.kindView.findViewById(id));
        }
        fields.add(tab.areaView.findViewById(R.id.product_price_min_edittext));
        fields.add(tab.areaView.findViewById(R.id.product_price_max_edittext));
        tapText(tab.rootView, "二手专区");
        SecondListActivity second = open(SecondListActivity.class, shadowOf(home).getNextStartedActivity());
        fields.add(second.filterView.findViewById(R.id.ev_price_min));
        fields.add(second.filterView.findViewById(R.id.ev_price_max));
        for (android.widget.EditText field : fields) {
            // The input type must be exactly TYPE_CLASS_NUMBER with no decimal flag, so the typed
            // period is dropped and "12.5" ends up as "125".
            assertEquals(android.text.InputType.TYPE_CLASS_NUMBER, field.getInputType());
            keys(field, "12.5");
            assertEquals("125", field.getText().toString());
        }

        // the kind popup's 确定 reads its fields as whole numbers: 125 above 12 is refused
        tab.rootView.findViewById(R.id.tv_sure).performClick();
        idle(300);
        // The min field still holds 125 from typing, and the max is set to 12, so confirming must
        // show the toast and leave the popup open.
        fields.get(1).setText("12");
        tapText(tab.kindView, "确定");
        assertEquals("现金兑付债权可受让余额最低价须小于最高价", toastText());
        assertTrue(tab.kindPopup.isShowing());
    }

    @Test
    public void theHomeTabListsHousesThatCanBeExchanged() throws Exception {
        HomeActivity home = home();
        home.merchantFragment.rootView.findViewById(R.id.nav_pay).performClick();
        HouseRecycleActivity houses = open(HouseRecycleActivity.class, shadowOf(home).getNextStartedActivity());
        // Two seeded houses, both laid out at once, so both rows exist without scrolling.
        assertEquals(2, houses.dataList.size());
        assertEquals("示范小区", ((java.util.Map) houses.dataList.get(0)).get("NEIGHBORHOODNAME"));
        assertEquals(2, ((RecyclerView) houses.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) houses.findViewById(R.id.recyclerView)).getChildCount()); // both on one screen

        // exchange one: the form checks its fields; the neighbourhood comes from the pick list
        tapText(houses.getWindow().getDecorView(), "置换申请");
        HouseReplaceAddActivity replace = open(HouseReplaceAddActivity.class, shadowOf(houses).getNextStartedActivity());
        // The empty form is refused first for the neighbourhood name.
        replace.findViewById(R.id.btn_ok).performClick();
        idle(200);
        assertTrue(StartTest.dialogText().contains("请输入小区名称"));
        replace.findViewById(R.id.ll_neighborhoodname).performClick();
        Intent pickIntent = shadowOf(replace).getNextStartedActivity();
        NeighborhoodSelectActivity pick = open(NeighborhoodSelectActivity.class, pickIntent);
        RecyclerView rows = pick.findViewById(R.id.recyclerView);
        // A measure with spec 0 is UNSPECIFIED, so the list sizes to its content before being laid
        // out at full size, which lets row 1's holder exist.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(replace).receiveResult(pickIntent, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        assertEquals("示范花园", text(replace, R.id.tv_neighborhoodname));
        // Row 1 of the pick list is 示范花园, whose id 3202 is kept on the form and later stored with
        // the application.
        assertEquals("3202", replace.neighborhoodId);
        replace.findViewById(R.id.tv_housetype_1).performClick();
        ((android.widget.EditText) replace.findViewById(R.id.et_floor_space)).setText("96");
        ((android.widget.EditText) replace.findViewById(R.id.et_house_name)).setText("示范花园2号楼301");
        replace.findViewById(R.id.btn_ok).performClick();
        idle(200);
        assertTrue(StartTest.dialogText().contains("请添加附件图片"));
        // a picture of the house, from the album
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        MerchantProductsTest.row(replace.findViewById(R.id.rv_pro_img), 0).findViewById(R.id.img_thumb).performClick();
        // loadingView is the form's picture menu here; the album pick then goes through the same
        // selector callback as the product forms.
        replace.loadingView.getContentView().findViewById(R.id.btn_pick_photo).performClick();
        MerchantProductsTest.pick(replace);
        assertEquals(1, replace.localPicList.size());
        ((android.widget.EditText) replace.findViewById(R.id.et_contactperson)).setText("张三");
        ((android.widget.EditText) replace.findViewById(R.id.et_mobile)).setText("13800000000");
        replace.findViewById(R.id.btn_ok).performClick();
        idle(3000);
        HouseReplaceRecycleActivity submitted = open(HouseReplaceRecycleActivity.class, shadowOf(replace).getNextStartedActivity());
        // One seeded application plus the new one.
        assertEquals(2, submitted.dataList.size());
        synchronized (backend) {
            JSONObject added = backend.collections().get("exchangeHouses").get(1);
            assertEquals("示范花园2号楼301", added.getString("HOUSENAME"));
            assertEquals("3202", added.getString("NEIGHBORHOODID"));
            // Index 1 is the new application, and its picture is linked by the same INFOID.
            assertEquals(added.getString("INFOID"), backend.collections().get("exchangeHousePics").get(0).getString("INFOID"));
        }

        // a house among a merchant's products opens its detail
        home.merchantFragment.rootView.findViewById(R.id.iv_card).performClick();
        MerchantListActivity list = open(MerchantListActivity.class, shadowOf(home).getNextStartedActivity());
        ((SearchView) list.findViewById(R.id.home_searchView)).setQuery("文具", true);
        idle(1500);
        list.merchantAdapter.itemClickListener.onItemClick(0);
        MerchantInfoActivity info = open(MerchantInfoActivity.class, shadowOf(list).getNextStartedActivity());
        int at = 0;
        while (!"2".equals(((java.util.Map) info.productList.get(at)).get("CATEGORY"))) at++;
        info.productAdapter.itemClickListener.onItemClick(at);
        HouseDetailActivity detail = open(HouseDetailActivity.class, shadowOf(info).getNextStartedActivity());
        assertEquals("示范小区", text(detail, R.id.tvHouseDetailTitle));

        // my exchange applications, from the asset tab
        ((com.google.android.material.bottomnavigation.BottomNavigationView) home.findViewById(R.id.bottom_nav))
                .setSelectedItemId(R.id.nav_asset);
        idle(1000);
        home.assetFragment.rootView.findViewById(R.id.iv_warehouse).performClick();
        HouseReplaceRecycleActivity mine = open(HouseReplaceRecycleActivity.class, shadowOf(home).getNextStartedActivity());
        assertEquals(2, mine.dataList.size());
        assertEquals("示范小区1号楼201", ((java.util.Map) mine.dataList.get(0)).get("HOUSENAME"));
        // pulling the list down reloads it: the same two applications, each shown once
        java.lang.reflect.Field pulled = com.scwang.smart.refresh.layout.SmartRefreshLayout.class.getDeclaredField("mRefreshListener");
        pulled.setAccessible(true);
        ((com.scwang.smart.refresh.layout.listener.OnRefreshListener) pulled.get(mine.refreshLayout)).onRefresh(mine.refreshLayout);
        idle(1500);
        // Still two rows, in the same order, so the reload replaces the list without duplicating
        // it.
        assertEquals(2, ((RecyclerView) mine.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals("示范小区1号楼201", ((java.util.Map) mine.dataList.get(0)).get("HOUSENAME"));
        assertEquals("示范花园2号楼301", ((java.util.Map) mine.dataList.get(1)).get("HOUSENAME"));
    }

    @Test
    public void aPickedCityShowsItsMerchantsOnTheMerchantTab() throws Exception {
        // The controller is kept so the screen can be paused and resumed after the city pick.
        org.robolectric.android.controller.ActivityController<HomeActivity> controller =
                Robolectric.buildActivity(HomeActivity.class, StartTest.logIn()).setup();
        HomeActivity home = controller.get();
        idle(1500);
        // Three merchants before the pick; the assertion message prints the list on failure.
        assertEquals(home.merchantFragment.productList.toString(), 3, home.merchantFragment.productList.size());
        home.merchantFragment.rootView.findViewById(R.id.tv_location_refresh).performClick();
        CitySelectListActivity cities = open(CitySelectListActivity.class, shadowOf(home).getNextStartedActivity());
        assertEquals(2, cities.cityItems.size());
        int at = 0;
        while (!"上海".equals(cities.cityItems.get(at).second)) at++;
        RecyclerView list = cities.findViewById(R.id.cityRecycler);
        MerchantProductsTest.row(list, at).performClick();
        // Picking a city finishes the city screen.
        assertTrue(cities.isFinishing());
        // back on the merchant tab
        controller.pause().resume();
        idle(2000);
        assertEquals("上海", text(home, R.id.tv_location));
        assertEquals(1, home.merchantFragment.productList.size());
        assertEquals("海上书店", ((java.util.Map) home.merchantFragment.productList.get(0)).get("CUSTNAME"));
    }

    @Test
    public void aMerchantTileOfTheMarketTabShowsItsProductsAndCouponsAndOpensItsMerchantsPage() throws Exception {
        app.home.MerchantHuntFragment market = null;
        // Both logins must show all three tiles and let the last scroll into view. After the loop,
        // market belongs to 13800000000.
        for (String mobile : new String[] {"13800000001", "13800000000"}) {
            market = com.dorlero.mc_android.activity.asset.AssetTest.homeAt(mobile, R.id.nav_market).discoverFragment;
            market.rootView.findViewById(R.id.find_product_view_filter_table_3).performClick();
            idle(1500);
            // at the default size all three merchants are laid out, and the scroll view scrolls to the last
            assertEquals(3, market.productList.getAdapter().getItemCount());
            assertEquals(market.productList.getAdapter().getItemCount(), market.productList.getChildCount());
            // Scrolls the outer scroll view to the list's bottom so the third tile is on screen.
            market.rootView.findViewById(R.id.merchant_scrollView).scrollTo(0, market.productList.getBottom());
            assertTrue(textOf(market.productList.getChildAt(2)).contains("示范商贸有限公司") && market.productList.getChildAt(2).getGlobalVisibleRect(new android.graphics.Rect()));
        }
        android.view.View tile = market.productList.getChildAt(1);
        assertTrue(textOf(tile), textOf(tile).contains("示范餐厅"));
        TextView coupons = tile.findViewById(R.id.COUNT_TEXT);
        // The restaurant's tile shows the 券 label and lists its two products.
        assertTrue(coupons.isShown() && "券".equals(coupons.getText().toString()));
        assertEquals(2, ((RecyclerView) tile.findViewById(R.id.RECYCLER)).getAdapter().getItemCount());
        tile.performClick();
        MerchantInfoActivity info = open(MerchantInfoActivity.class, shadowOf(market.getActivity()).getNextStartedActivity());
        assertEquals("示范餐厅", text(info, R.id.merchant_title));
        // Tapping the tile opens the restaurant's page with both of its products.
        assertEquals("[商务午餐, 示范花园一室商铺]", info.productList.stream().map(p -> ((java.util.Map) p).get("PRODNAME")).toList().toString());
    }

    @Test
    public void theMerchantShortcutShowsOnlyForAnApprovedApplication() throws Exception {
        // 10002 has applied for no merchant; 10001's application is approved
        for (String mobile : new String[] {"13800000001", "13800000000"}) {
            HomeActivity home = com.dorlero.mc_android.activity.more.Mine.home(mobile);
            idle(500);
            // The mobile number is the failure message; the shortcut must be shown for 13800000000
            // only.
            assertEquals(mobile, "13800000000".equals(mobile), home.mineFragment.rootView.findViewById(R.id.merchantApplyLayout).isShown());
        }
    }
}
