/*
 * Exercises the coupon screens against the shared backend. The tests run in name order and later
 * ones read rows the earlier ones wrote: test d expects two history rows where test a saw one, the
 * extra one being the coupon given in test b. Each screen is opened from the intent its
 * predecessor started. After each tap the looper is idled, then both the shown text and the
 * backend's myCoupons rows are checked, the rows under the backend's lock. The broadcast manager
 * is reset before every test.
 */
package com.dorlero.mc_android.activity.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.StartTest;
import com.dorlero.mc_android.activity.merchant.MerchantsTest;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Coupons: my list, the coupon centre and receiving one, a coupon's detail, the history; a merchant's coupons. */
/* The second test works on the stand-in state the first one leaves. */
@RunWith(RobolectricTestRunner.class)
@org.junit.FixMethodOrder(org.junit.runners.MethodSorters.NAME_ASCENDING)
public class CouponsTest extends com.dorlero.mc_android.StandInTest {

    /** The broadcast manager is static: an earlier test's screens would still hear the coupon broadcasts. */
    @org.junit.Before
    public void freshBroadcastManager() throws Exception {
        // Clears the singleton by reflection, so the next getInstance call builds a new manager
        // and receivers registered by an earlier test's screens are no longer reached.
        java.lang.reflect.Field instance = androidx.localbroadcastmanager.content.LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * The list's adapter counts header views as positions, so the data index is shifted by the
     * header count; position 1 gives the second coupon however many headers there are. Passing
     * null as the convertView makes the adapter build a fresh row.
     */
    static View row(com.dorlero.mc_android.base.activity.BaseListActivity list, int position) {
        return list.listView.getAdapter().getView(position + list.listView.getHeaderViewsCount(), null, list.listView);
    }

    @Test
    public void a_receivingACouponInTheCentreAddsItToMyListAndItsDetailShows() throws Exception {
        StartTest.logIn();
        // The mine tab's coupon item opens this list with a bare intent.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), CouponMyListActivity.class);
        org.robolectric.android.controller.ActivityController<CouponMyListActivity> mineScreen =
                org.robolectric.Robolectric.buildActivity(CouponMyListActivity.class, intent).setup();
        CouponMyListActivity mine = mineScreen.get();
        idle(1500);
        // The header's count line, read by its raw view id, starts at one held coupon.
        assertEquals("当前持有优惠券1张", ((TextView) mine.headerView.findViewById(2131298267)).getText().toString());

        mine.findViewById(R.id.tv_coupon_center).performClick();
        // Paused and stopped as leaving for the centre would, so that restart and resume below
        // bring the count up to date.
        mineScreen.pause().stop();
        CouponMerchantCouponListActivity centre = MerchantsTest.open(CouponMerchantCouponListActivity.class,
                shadowOf(mine).getNextStartedActivity());
        // The centre lists two coupons; the receive button of the second is tapped.
        assertEquals(2, centre.dataList.size());
        TextView receive = row(centre, 1).findViewById(2131296273);
        assertEquals("领取", receive.getText().toString());
        receive.performClick();
        idle(1500);
        assertTrue(StartTest.dialogText().contains("领取成功"));
        // Receiving adds a third myCoupons row at the end, with COUPONSID 7002 and STATE 0.
        synchronized (backend) {
            List<JSONObject> coupons = backend.collections().get("myCoupons");
            assertEquals(3, coupons.size());
            assertEquals("7002", coupons.get(2).getString("COUPONSID"));
            assertEquals("0", coupons.get(2).getString("STATE"));
        }

        mineScreen.restart().resume();
        idle(1500);
        assertEquals("当前持有优惠券2张", ((TextView) mine.headerView.findViewById(2131298267)).getText().toString());
        // The header count plus one is the second data row; its detail must show the merchant and
        // the threshold.
        mine.onItemClick(null, null, mine.listView.getHeaderViewsCount() + 1, 0);
        CouponDetaiInfoActivity detail = MerchantsTest.open(CouponDetaiInfoActivity.class, shadowOf(mine).getNextStartedActivity());
        assertEquals("示范餐厅", ((TextView) detail.findViewById(2131296282)).getText().toString());
        assertEquals("满50元可用", ((TextView) detail.findViewById(2131296373)).getText().toString());

        mine.findViewById(R.id.tv_coupon_history).performClick();
        CouponHistoryListActivity history = MerchantsTest.open(CouponHistoryListActivity.class,
                shadowOf(mine).getNextStartedActivity());
        // The history shows one coupon, CUSTCOUPONID 8002.
        assertEquals(1, history.dataList.size());
        assertEquals("8002", history.dataList.get(0).get("CUSTCOUPONID"));
    }

    /**
     * Gives the first held coupon away. Confirming on the friend page with nobody chosen is
     * refused. The first friend of the second tab is then chosen and a reason typed into the
     * dialog. The backend row must turn to STATE 3, with the friend's CUSTID and the reason.
     */
    @Test
    public void b_aCouponGivenToAFriendIsMarkedGivenAndTheFriendSeesOnlyIt() throws Exception {
        StartTest.logIn();
        CouponMyListActivity mine = MerchantsTest.open(CouponMyListActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), CouponMyListActivity.class));
        mine.onItemClick(null, null, mine.listView.getHeaderViewsCount(), 0);
        CouponDetaiInfoActivity detail = MerchantsTest.open(CouponDetaiInfoActivity.class, shadowOf(mine).getNextStartedActivity());
        assertEquals("转赠", detail.transferButton.getText().toString());
        detail.transferButton.performClick();
        CouponSelectFriendActivity select = MerchantsTest.open(CouponSelectFriendActivity.class, shadowOf(detail).getNextStartedActivity());

        ((com.dorlero.mc_android.view.TitleBarView) select.findViewById(R.id.titleBarView)).findViewById(R.id.right_button).performClick();
        idle(200);
        assertTrue(StartTest.dialogText().contains("请选择一个用户进行转赠"));

        select.viewSwitchBar.rightView.performClick();
        assertTrue(select.friendList2.size() > 0);
        // The friend's CUSTID as the list holds it is what FRIENDCUSTID must equal. The account
        // found by CUSTNAME gives the id the direct backend request below runs under.
        Object friend = ((java.util.Map) select.friendList2.get(0)).get("CUSTID");
        String friendId = find("accounts", "CUSTNAME", (String) ((java.util.Map) select.friendList2.get(0)).get("CUSTNAME")).getString("CUSTID");
        // Only the list's click listener is reached here, so the view argument can be null.
        select.friendListView.performItemClick(null, 0, 0);
        ((com.dorlero.mc_android.view.TitleBarView) select.findViewById(R.id.titleBarView)).findViewById(R.id.right_button).performClick();
        android.app.Dialog reason = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) reason.findViewById(R.id.etContent)).setText("送给你用");
        reason.findViewById(R.id.confirm).performClick();
        idle(1500);
        synchronized (backend) {
            JSONObject given = backend.collections().get("myCoupons").get(0);
            assertEquals("3", given.getString("STATE"));
            assertEquals(friend, given.getString("FRIENDCUSTID"));
            assertEquals("送给你用", given.getString("REMARK"));
        }
        // the friend's own list holds the coupon given, and none of the giver's
        JSONObject theirs = backend.request(friendId, 15304, new JSONObject().put("STATE", "0")).getJSONObject("result");
        // Asked directly as the friend, with request 15304 and STATE 0, the friend's list must
        // hold exactly one coupon, 7001.
        assertEquals(1, theirs.getJSONArray("dataList").length());
        assertEquals("7001", theirs.getJSONArray("dataList").getJSONObject(0).getString("COUPONSID"));
    }

    /**
     * Reaches a merchant through the home page's card entry and the search, then opens its only
     * grid coupon and receives it twice. The second tap must be refused and must leave the number
     * of myCoupons rows unchanged.
     */
    @Test
    public void c_aMerchantsCouponIsReceivedFromItsDetailButNotTwice() throws Exception {
        com.dorlero.mc_android.activity.main.HomeActivity home = MerchantsTest.home();
        home.merchantFragment.rootView.findViewById(R.id.iv_card).performClick();
        com.dorlero.mc_android.activity.merchant.MerchantListActivity list = MerchantsTest.open(
                com.dorlero.mc_android.activity.merchant.MerchantListActivity.class, shadowOf(home).getNextStartedActivity());
        ((androidx.appcompat.widget.SearchView) list.findViewById(R.id.home_searchView)).setQuery("文具", true);
        idle(1500);
        // The adapter's click listener is called directly with index 0, the first search result.
        list.merchantAdapter.itemClickListener.onItemClick(0);
        org.robolectric.android.controller.ActivityController<com.dorlero.mc_android.activity.merchant.MerchantInfoActivity> infoScreen =
                org.robolectric.Robolectric.buildActivity(com.dorlero.mc_android.activity.merchant.MerchantInfoActivity.class,
                        shadowOf(list).getNextStartedActivity()).setup();
        idle(1500);
        com.dorlero.mc_android.activity.merchant.MerchantInfoActivity info = infoScreen.get();
        assertEquals(View.VISIBLE, info.findViewById(R.id.coupon_layout).getVisibility());
        assertEquals(1, info.couponGrid.getAdapter().getCount());
        View coupon = info.couponGrid.getAdapter().getView(0, null, info.couponGrid);
        assertEquals("满100.00使用", ((TextView) coupon.findViewById(2131298082)).getText().toString());

        coupon.findViewById(2131296270).performClick();
        // The merchant screen is paused before the detail opens, as leaving it would.
        infoScreen.pause();
        CouponDetaiInfoActivity detail = MerchantsTest.open(CouponDetaiInfoActivity.class, shadowOf(info).getNextStartedActivity());
        assertEquals("示范文具店", ((TextView) detail.findViewById(2131296282)).getText().toString());
        TextView receive = detail.findViewById(2131296273);
        assertEquals("领取", receive.getText().toString());
        // Counted under the lock before receiving; the new row must land at exactly this index.
        int before;
        synchronized (backend) {
            before = backend.collections().get("myCoupons").size();
        }
        receive.performClick();
        idle(1500);
        assertTrue(StartTest.dialogText().contains("领取成功"));
        synchronized (backend) {
            List<JSONObject> coupons = backend.collections().get("myCoupons");
            assertEquals(before + 1, coupons.size());
            assertEquals("7001", coupons.get(before).getString("COUPONSID"));
            assertEquals("10001", coupons.get(before).getString("OWNERCUSTID"));
        }
        receive.performClick();
        idle(1500);
        assertTrue(StartTest.dialogText().contains("您已领取过该优惠券"));
        // rows reads the same collection; after the refused second tap the count is still before +
        // 1.
        assertEquals(before + 1, rows("myCoupons").size());
    }

    /**
     * Relies on tests a and b. The history holds two rows, the given coupon (STATE 3) ahead of the
     * used one (STATE 1). Then, logged in by phone 13800000001, the title bar's rule entry shows
     * the per-customer claim limit of one.
     */
    @Test
    public void d_theHistoryHoldsTheUsedAndTheGivenCouponAndAnotherCustomersListShowsTheClaimLimit() throws Exception {
        StartTest.logIn();
        CouponMyListActivity mine = MerchantsTest.open(CouponMyListActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), CouponMyListActivity.class));
        mine.findViewById(R.id.tv_coupon_history).performClick();
        CouponHistoryListActivity history = MerchantsTest.open(CouponHistoryListActivity.class, shadowOf(mine).getNextStartedActivity());
        assertEquals(2, history.dataList.size());
        assertEquals("3", history.dataList.get(0).get("STATE"));
        assertEquals("1", history.dataList.get(1).get("STATE"));

        StartTest.logIn("13800000001");
        CouponMyListActivity theirs = MerchantsTest.open(CouponMyListActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), CouponMyListActivity.class));
        assertTrue(clickText(theirs.titleBar, "规则"));
        assertTrue(StartTest.dialogText().contains("不超过1张"));
    }
}
