/*
 * Drives the merchant assistant screens under Robolectric against a shared backend. Tests read and
 * rewrite its product, productPics and productDetailPics collections while holding a lock on
 * backend. A web host that gets the same backend object is started once for the class and stopped
 * after the last test. Each test reaches its screens through the static helpers: openAssistant
 * logs in afresh and goes through the mine tab, openAddForm opens the add form, and row lays a
 * list out so its rows exist. pickPicture and pick feed a picture from the album straight to the
 * selector's result callback, and MerchantsTest and the house exchange test reuse these helpers.
 */
package com.dorlero.mc_android.activity.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.StartTest;
import com.dorlero.mc_android.activity.main.HomeActivity;
import android.Manifest;
import android.content.Intent;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.RuntimeEnvironment;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The merchant assistant: my products, taking one off the shelf, deleting one, the add form's check. */
@RunWith(RobolectricTestRunner.class)
public class MerchantProductsTest extends com.dorlero.mc_android.StandInTest {
    /** The web host that the picture addresses point at. */
    static stubs.AiStandIn web;

    /**
     * Static because JUnit runs BeforeClass methods without an instance; the host is given the
     * very backend object that the tests lock and read.
     */
    @BeforeClass
    public static void startWeb() throws Exception {
        web = stubs.AiStandIn.start(8061, backend);
    }

    @AfterClass
    public static void stopWeb() {
        web.stop();
    }

    /**
     * Robolectric runs no real layout pass, so this measures and lays the list out at exactly
     * 1080×1920 to make RecyclerView bind its visible view holders.
     * findViewHolderForAdapterPosition returns null for a position that does not fit in that
     * height, and the call then fails with a NullPointerException.
     */
    static android.view.View row(RecyclerView list, int position) {
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Taps the button labelled 确定 in the most recently shown dialog, then idles 1500 ms so the
     * confirmed request can come back and update the list.
     */
    static void confirm() throws InterruptedException {
        MerchantsTest.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        idle(1500);
    }

    @Test
    public void theAssistantListsMyProductsAndTakesOffAndDeletesThem() throws Exception {
        // the second product, approved for a while: 上架 and 下架 on its row change that row alone
        synchronized (backend) { find("products", "ID", "3012").put("REVIEWSTATE", "2"); }
        // The saved state of 3012 only shows up in a newly opened assistant, because that screen
        // builds its list when it opens.
        RecyclerView rows = openAssistant().findViewById(R.id.recyclerView);
        // Kept so each action on row 1 can be checked to leave row 0 unchanged.
        String first = textOf(row(rows, 0));
        // Going by the assertions, DELETE_BUTTON puts the product on the shelf and ONLINE_BUTTON
        // takes it off. The loop presses them in that order, so round 0 expects 已上架 and round 1
        // expects 未上架.
        int[] buttons = {R.id.DELETE_BUTTON, R.id.ONLINE_BUTTON};
        for (int i = 0; i < 2; i++) {
            row(rows, 1).findViewById(buttons[i]).performClick();
            confirm();
            assertEquals(first, textOf(row(rows, 0)));
            assertTrue(textOf(row(rows, 1)).startsWith(i == 0 ? "已上架" : "未上架"));
        }
        // The state is changed before reopening so the new assistant's list is built from the
        // updated record.
        synchronized (backend) { find("products", "ID", "3012").put("REVIEWSTATE", "3"); }
        MerchantAssistantRecycleActivity assistant = openAssistant();
        assertEquals("示范商贸有限公司", MerchantsTest.text(assistant, R.id.ma_shop_name));
        // the two seeded products (and one the other test may have added)
        int count = assistant.dataList.size();
        // The count is reused after the delete, which must remove exactly one entry.
        assertTrue(count >= 2);

        RecyclerView list = assistant.findViewById(R.id.recyclerView);
        // ONLINE_BUTTON on row 0 asks to take the product off the shelf. After confirming, the
        // list's own entry 0 must read 未上架 without the screen being reopened.
        row(list, 0).findViewById(R.id.ONLINE_BUTTON).performClick();
        assertTrue(StartTest.dialogText().contains("您确认下架该商品吗？"));
        confirm();
        assertEquals("未上架", ((java.util.Map) assistant.dataList.get(0)).get("SHOWSTATENAME"));

        // Here EDIT_BUTTON is the one that asks to delete, going by its dialog.
        row(list, 1).findViewById(R.id.EDIT_BUTTON).performClick();
        assertTrue(StartTest.dialogText().contains("您确认删除该商品吗？"));
        confirm();
        assertEquals(count - 1, assistant.dataList.size());
        // The backend check assumes row 0 is 3011 and row 1 is 3012. 3012 must be gone, and 3011,
        // taken off the shelf, must have SHOWSTATE "0". If 3011 is missing, mine stays null and
        // getString throws.
        synchronized (backend) {
            List<JSONObject> products = backend.collections().get("products");
            JSONObject mine = null;
            for (JSONObject p : products) {
                assertTrue(!"3012".equals(p.getString("ID")));
                if ("3011".equals(p.getString("ID"))) mine = p;
            }
            assertEquals("0", mine.getString("SHOWSTATE"));
        }

        // The add form checks its fields in a fixed order: the name is refused first, and once the
        // name is filled the picture is refused.
        MerchantApplyProdAddActivity add = openAddForm(assistant);
        submitRefused(add.btnSubmit, "请输入商品名称");
        ((EditText) add.findViewById(R.id.et_prod_name)).setText("商务笔记本");
        submitRefused(add.btnSubmit, "请上传商品图片");
    }

    @Test
    public void myProductShowsTheShopsAddressAndName() throws Exception {
        MerchantAssistantRecycleActivity assistant = openAssistant();
        row(assistant.findViewById(R.id.recyclerView), 0).performClick();
        // open also asserts that the captured Intent targets the detail screen, so a tap that
        // leads elsewhere fails there.
        MerchantProductDetailActivity detail = MerchantsTest.open(MerchantProductDetailActivity.class, shadowOf(assistant).getNextStartedActivity());
        assertEquals("商务礼品卡", MerchantsTest.text(detail, R.id.tv_prodname));
        assertEquals("示范商贸有限公司", MerchantsTest.text(detail, R.id.tv_shop_name));
        assertEquals("北京省北京市东城区示范路6号", MerchantsTest.text(detail, R.id.tv_addr));
        assertEquals("13800000000", MerchantsTest.text(detail, R.id.tv_mobile));
    }

    /**
     * Saves the same product twenty times in a row. Each save must leave the form and return to
     * the assistant, and the picture the form loaded from its address must be sent again each
     * time.
     */
    @Test
    public void anEditedProductSendsItsPictureAgainAndTheFormCloses() throws Exception {
        MerchantAssistantRecycleActivity assistant = openAssistant();
        // twenty saves in a row, each closing the form
        for (int save = 1; save <= 20; save++) {
            row(assistant.findViewById(R.id.recyclerView), 0).findViewById(R.id.CHANGEPRICE_BUTTON).performClick();
            // Built without open, which would add a fixed 1500 ms idle; the loop below polls for
            // the loaded picture instead.
            MerchantApplyProdAddActivity edit = Robolectric.buildActivity(MerchantApplyProdAddActivity.class, shadowOf(assistant).getNextStartedActivity()).setup().get();
            // Waits up to 50 × 100 ms = 5 s for the form to fetch the existing picture's bytes,
            // since submitting earlier would send no picture.
            for (int t = 0; t < 50 && edit.selectedProdPicBytes.isEmpty(); t++) idle(100);
            assertEquals("商务礼品卡", MerchantsTest.text(edit, R.id.et_prod_name));
            // The missing description is only checked in the first round, before any description
            // has been saved.
            if (save == 1) submitRefused(edit.btnSubmit, "请输入商品介绍");
            ((EditText) edit.findViewById(R.id.et_proddesc)).setText("面值500元的礼品卡");
            edit.btnSubmit.performClick();
            // waitForNextScreen gives null when no new screen starts within 10000 ms, and the
            // assertion then names the round that failed.
            Intent next = waitForNextScreen(edit, 10000);
            assertTrue("save " + save + " left the form open", next != null);
            // The Intent the form started becomes the assistant for the next round, and its list
            // is polled for up to 5 s because row(…, 0) needs an entry.
            assistant = Robolectric.buildActivity(MerchantAssistantRecycleActivity.class, next).setup().get();
            for (int t = 0; t < 50 && assistant.dataList.isEmpty(); t++) idle(100);
        }
        // the picture the form fetched from its address is the product's one picture again
        assertEquals(new java.io.File("stubs/files/sample.png").length(), find("productPics", "PRODID", "3011").getLong("SIZE"));
        assertEquals("面值500元的礼品卡", find("products", "ID", "3011").getString("PRODDESC"));
    }

    /** The merchant assistant, from the mine tab after login. */
    static MerchantAssistantRecycleActivity openAssistant() throws Exception {
        // Each call goes through a new login and a new HomeActivity, so the assistant and its list
        // are built from the backend as it stands now.
        HomeActivity home = MerchantsTest.home();
        ((com.google.android.material.bottomnavigation.BottomNavigationView) home.findViewById(R.id.bottom_nav))
                .setSelectedItemId(R.id.nav_mine);
        // Lets the mine fragment attach and build its rootView before the layout inside it is
        // clicked.
        idle(1500);
        home.mineFragment.rootView.findViewById(R.id.merchantApplyLayout).performClick();
        return MerchantsTest.open(MerchantAssistantRecycleActivity.class, shadowOf(home).getNextStartedActivity());
    }

    /** The 市场 tab after login, its products loaded. */
    static app.home.MerchantHuntFragment market() throws Exception {
        HomeActivity home = MerchantsTest.home();
        ((com.google.android.material.bottomnavigation.BottomNavigationView) home.findViewById(R.id.bottom_nav))
                .setSelectedItemId(R.id.nav_market);
        // Allows 2000 ms for the market tab's product request to return before discoverFragment is
        // handed back.
        idle(2000);
        return home.discoverFragment;
    }

    static MerchantApplyProdAddActivity openAddForm(MerchantAssistantRecycleActivity assistant) throws Exception {
        assistant.findViewById(R.id.ma_menu1).performClick();
        return MerchantsTest.open(MerchantApplyProdAddActivity.class, shadowOf(assistant).getNextStartedActivity());
    }

    /** Submits the form, which refuses with the message. */
    static void submitRefused(android.view.View submit, String message) throws InterruptedException {
        submit.performClick();
        // 200 ms lets the refusal dialog appear; the assertion shows the actual dialog text if the
        // expected message is not in it.
        idle(200);
        assertTrue(StartTest.dialogText(), StartTest.dialogText().contains(message));
    }

    /** Taps a picture's place and picks a picture from the album through the form's menu. */
    static void pickPicture(android.view.View place, java.util.function.Supplier<android.widget.PopupWindow> menu) throws Exception {
        // The popup is taken from a Supplier because the tap creates or shows it, so the field can
        // only be read after the tap.
        place.performClick();
        menu.get().getContentView().findViewById(R.id.btn_pick_photo).performClick();
        pick(place.getContext());
    }

    /** The picture selector hands back the picture the user picked (cropped for a cover). */
    static void pick(android.content.Context context) throws Exception {
        // its screen, when its double-click guard (on the test clock, which each test starts again) let it open
        shadowOf((android.app.Activity) context).getNextStartedActivity();
        // path, real path and cut path all point at the same file, so the form finds the picture
        // whichever of the three it reads.
        String path = MerchantApplyTest.photo(context).getAbsolutePath();
        LocalMedia media = new LocalMedia();
        media.setPath(path);
        media.setRealPath(path);
        media.setCutPath(path);
        media.setMimeType("image/png");
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // Calls the listener that the last selector open stored in the shared config, standing in
        // for the selector screen finishing with this list.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(picked);
    }

    @Test
    public void aProductIsAddedWithItsPhotosAndGradeAndThenEdited() throws Exception {
        // Without the storage permission the album entry would not open the selector.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MerchantAssistantRecycleActivity assistant = openAssistant();
        MerchantApplyProdAddActivity add = openAddForm(assistant);
        ((EditText) add.findViewById(R.id.et_prod_name)).setText("二手打印机");

        // a cover and a detail picture, each from the album
        pickPicture(row(add.prodPicRecycler, 0).findViewById(R.id.img_thumb), () -> add.priceTypePopup);
        idle(1000); // the selector ignores a second open within its double-click time
        // The detail picture goes through the same priceTypePopup menu as the cover.
        pickPicture(row(add.detailPicRecycler, 0).findViewById(R.id.iv_img), () -> add.priceTypePopup);
        assertEquals(1, add.selectedProdPicBytes.size());
        assertEquals(1, add.selectedDetailPicBytes.size());

        // second hand needs its grade
        add.findViewById(R.id.tv_issecondhand_1).performClick();
        // Choosing second hand (tv_issecondhand_1) makes a grade required, so the form now refuses
        // for that before it asks for a price.
        submitRefused(add.btnSubmit, "请选择新旧程度");
        add.findViewById(R.id.ll_newdegree_select).performClick();
        Intent gradeIntent = shadowOf(add).getNextStartedActivity();
        SelectProdNewDegreeActivity grade = MerchantsTest.open(SelectProdNewDegreeActivity.class, gradeIntent);
        // Item 1 of the grade list is 九成新, and it is stored as NEWDEGREE "2" below.
        grade.listView.performItemClick(null, 1, 1);
        // The grade screen was built on its own, so its result is handed back to the form by hand
        // with receiveResult.
        shadowOf(add).receiveResult(gradeIntent, shadowOf(grade).getResultCode(), shadowOf(grade).getResultIntent());
        assertEquals("九成新", MerchantsTest.text(add, R.id.tv_degree_name));
        submitRefused(add.btnSubmit, "请输入价格");
        ((EditText) add.findViewById(R.id.et_price)).setText("800");
        ((EditText) add.findViewById(R.id.et_proddesc)).setText("九成新激光打印机");
        add.btnSubmit.performClick();
        idle(3000);
        // The save is expected to return to the assistant, which open asserts.
        MerchantAssistantRecycleActivity back = MerchantsTest.open(MerchantAssistantRecycleActivity.class, shadowOf(add).getNextStartedActivity());
        String id;
        synchronized (backend) {
            JSONObject added = null;
            // The new record is found by its name. If no record has that name, added stays null
            // and the next line throws.
            for (JSONObject p : backend.collections().get("products")) if ("二手打印机".equals(p.optString("PRODNAME"))) added = p;
            assertEquals("1", added.getString("ISSECONDHAND"));
            assertEquals("2", added.getString("NEWDEGREE"));
            assertEquals("10001", added.getString("CUSTID"));
            assertEquals("示范商贸有限公司", added.getString("CUSTNAME"));
            id = added.getString("ID");
            assertTrue(find("productPics", "PRODID", id) != null);
            // The first detail picture in the backend must belong to the new product.
            assertEquals(id, backend.collections().get("productDetailPics").get(0).getString("PRODID"));
        }

        // edit it: the form comes filled, a new price is kept
        int at = 0;
        while (!id.equals(((java.util.Map) back.dataList.get(at)).get("ID"))) at++;
        // Looks up the new product's index in the reopened list, because the seeded products come
        // first and the other tests may add more.
        row(back.findViewById(R.id.recyclerView), at).findViewById(R.id.CHANGEPRICE_BUTTON).performClick();
        MerchantApplyProdAddActivity edit = MerchantsTest.open(MerchantApplyProdAddActivity.class, shadowOf(back).getNextStartedActivity());
        assertEquals("二手打印机", MerchantsTest.text(edit, R.id.et_prod_name));
        assertEquals("九成新激光打印机", MerchantsTest.text(edit, R.id.et_proddesc));
        assertEquals("九成新", MerchantsTest.text(edit, R.id.tv_degree_name));
        // The edit form holds two entries in its picture list for this product, which has one
        // cover and one detail picture.
        assertEquals(2, edit.prodPicList.size());
        ((EditText) edit.findViewById(R.id.et_price)).setText("750");
        edit.btnSubmit.performClick();
        idle(3000);
        MerchantsTest.open(MerchantAssistantRecycleActivity.class, shadowOf(edit).getNextStartedActivity());
        synchronized (backend) {
            // Only the price changed, from 800 to 750, and the stored record must now hold "750".
            for (JSONObject p : backend.collections().get("products")) if (id.equals(p.optString("ID"))) assertEquals("750", p.getString("PRICE"));
        }
    }

    @Test
    public void aMerchantOfTheHousingPlatformAddsAHouseWithItsPhotoWhichShowsOnceApprovedAndOnTheShelf() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MerchantAssistantRecycleActivity assistant = openAssistant();
        // The house entry only appears for this merchant, and the test depends on it being
        // visible.
        assertEquals(android.view.View.VISIBLE, assistant.findViewById(R.id.ma_menu_house).getVisibility());
        assistant.findViewById(R.id.ma_menu_house).performClick();
        MerchantApplyProdHouseAddActivity add = MerchantsTest.open(MerchantApplyProdHouseAddActivity.class, shadowOf(assistant).getNextStartedActivity());

        add.findViewById(R.id.ll_neighborhoodname).performClick();
        Intent pickIntent = shadowOf(add).getNextStartedActivity();
        NeighborhoodSelectActivity pick = MerchantsTest.open(NeighborhoodSelectActivity.class, pickIntent);
        row(pick.findViewById(R.id.recyclerView), 0).performClick();
        // The neighbourhood screen's result is passed back by hand with RESULT_OK.
        shadowOf(add).receiveResult(pickIntent, android.app.Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        assertEquals("示范小区", MerchantsTest.text(add, R.id.tv_neighborhoodname));
        // The house form checks the photo first, then the type, then the floor space.
        submitRefused(add.findViewById(R.id.btn_ok), "请上传房源图片");

        idle(1000); // past the previous test's last open, within the selector's double-click time
        pickPicture(row(add.photoRecycler, 0).findViewById(R.id.img_thumb), () -> add.menuWindow);
        assertEquals(1, add.uploadPhotos.size());
        ((EditText) add.findViewById(R.id.et_housename)).setText("示范小区3号楼502");
        submitRefused(add.findViewById(R.id.btn_ok), "请选择房型");
        // tv_housetype_3 and tv_toward_2 are stored as HOUSETYPE "3" and TOWARD "2".
        add.findViewById(R.id.tv_housetype_3).performClick();
        add.findViewById(R.id.tv_toward_2).performClick();
        ((EditText) add.findViewById(R.id.et_unitprice)).setText("20000");
        submitRefused(add.findViewById(R.id.btn_ok), "请输入建筑面积");
        ((EditText) add.findViewById(R.id.et_floorspace)).setText("90");
        add.findViewById(R.id.btn_ok).performClick();
        idle(3000);
        MerchantsTest.open(MerchantAssistantRecycleActivity.class, shadowOf(add).getNextStartedActivity());
        JSONObject house = null;
        synchronized (backend) {
            for (JSONObject p : backend.collections().get("products")) if ("示范小区3号楼502".equals(p.optString("HOUSENAME"))) house = p;
            assertEquals("2", house.getString("CATEGORY"));
            assertEquals("3", house.getString("HOUSETYPE"));
            assertEquals("2", house.getString("TOWARD"));
            assertEquals("3201", house.getString("NEIGHBORHOODID"));
            // The total is the unit price times the floor space: 20000 × 90 = 1800000, stored with
            // two decimals.
            assertEquals("1800000.00", house.getString("TOTALPRICE"));
            boolean pictured = false;
            // The house counts as pictured if any productPics entry has its ID.
            for (JSONObject pic : backend.collections().get("productPics")) pictured |= house.getString("ID").equals(pic.getString("PRODID"));
            assertTrue(pictured);
        }
        String id = house.getString("ID");
        // Before approval the market tab must not list the house under any CUSTPRODUCTID.
        assertTrue(market().products.stream().noneMatch(p -> id.equals(((java.util.Map) p).get("CUSTPRODUCTID"))));
        // the platform approves it, the merchant puts it on the shelf
        synchronized (backend) {
            // Approval is made by editing the record directly, under the backend lock.
            house.put("REVIEWSTATE", "2").put("REVIEWSTATENAME", "审核通过");
        }
        assistant = openAssistant();
        int at = 0;
        while (!id.equals(((java.util.Map) assistant.dataList.get(at)).get("ID"))) at++;
        // The row shows the same total as ￥1,800,000, with digit grouping and no decimals.
        assertEquals("￥1,800,000", ((android.widget.TextView) row(assistant.findViewById(R.id.recyclerView), at).findViewById(R.id.AREA_TEXT)).getText().toString());
        // For this house too, DELETE_BUTTON asks to put the product on the shelf (上架).
        row(assistant.findViewById(R.id.recyclerView), at).findViewById(R.id.DELETE_BUTTON).performClick();
        assertTrue(StartTest.dialogText().contains("您确认上架该商品吗？"));
        confirm();
        // A newly opened assistant is assumed to keep the same order, so index at still points to
        // the house.
        assertEquals("已上架", ((java.util.Map) openAssistant().dataList.get(at)).get("SHOWSTATENAME"));

        // the market tab shows it once, under its seller's name, and opens its detail
        app.home.MerchantHuntFragment market = market();
        // The house must be listed exactly once, matched by its product ID.
        List<Object> shown = market.products.stream().filter(p -> id.equals(((java.util.Map) p).get("CUSTPRODUCTID"))).toList();
        assertEquals(1, shown.size());
        assertEquals("示范商贸有限公司", ((java.util.Map) shown.get(0)).get("CUSTNAME"));
        // Calls the adapter's click listener directly with the house's index in the market list.
        market.listAdapter.itemClickListener.onItemClick(market.products.indexOf(shown.get(0)));
        HouseDetailActivity detail = MerchantsTest.open(HouseDetailActivity.class, shadowOf(market.getActivity()).getNextStartedActivity());
        assertEquals("示范小区", MerchantsTest.text(detail, R.id.tvHouseDetailTitle));
        assertEquals("北京北京市东城区示范路10号", MerchantsTest.text(detail, R.id.tvHouseDetailProvince));

        // the home page's house list: the seeded houses and this one, in 万 with their district
        HomeActivity home = MerchantsTest.home();
        // nav_pay on the merchant tab opens the house list.
        home.merchantFragment.rootView.findViewById(R.id.nav_pay).performClick();
        HouseRecycleActivity houses = MerchantsTest.open(HouseRecycleActivity.class, shadowOf(home).getNextStartedActivity());
        RecyclerView list = houses.findViewById(R.id.recyclerView);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < houses.dataList.size(); i++) {
            // Each position is scrolled to and idled, so its row is laid out before the list's
            // text is read; rows off screen have no views.
            list.scrollToPosition(i);
            idle(200);
            rows.append(textOf(list));
        }
        // The third expected row is the new house: 1800000 shows as 180万, 90 m², and HOUSETYPE 3
        // as 三室, with an empty kind line.
        assertTrue(rows.toString(), rows.indexOf("示范小区\n住宅\n300万\n东城区/面积89m²/两室一厅") >= 0 && rows.indexOf("示范花园\n商铺\n180万\n西城区/面积45m²/一室") >= 0
                && rows.indexOf("示范小区\n\n180万\n东城区/面积90m²/三室") >= 0);
    }
}
