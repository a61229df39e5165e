/*
 * Runs the merchant application flow against the shared backend, with an AiStandIn server on port
 * 8061 that serves the merchant pictures. The first test starts with no application: banner,
 * answer screen, then a form needing industry, kind, shop photo and detail picture, then claim
 * type and submit. It checks the stored record and the served photo. The other two tests start
 * from the seeded application and cover resubmission and deleting detail pictures.
 * MerchantApplyActivity keeps some state in static fields, so it is reset before the form runs.
 */
package com.dorlero.mc_android.activity.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.home.HomeBannerClickListener;
import app.home.HomeTabFragment2;
import app.net.RecordEntry;
import com.dorlero.mc_android.activity.main.HomeActivity;
import com.dorlero.mc_android.activity.more.CodeMerchantKindListActivity;
import com.dorlero.mc_android.view.TitleBarView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import org.json.JSONObject;
import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.StartTest;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Applying to become a merchant: the mine tab's banner, the form with the shop photo, the submitted application. */
@RunWith(RobolectricTestRunner.class)
public class MerchantApplyTest extends com.dorlero.mc_android.StandInTest {
    /**
     * One server for the class, started before the tests and stopped after them.
     */
    private static stubs.AiStandIn web;

    @BeforeClass
    public static void startWeb() throws Exception {
        // the web host serves the merchant pictures
        web = stubs.AiStandIn.start(8061, backend);
    }

    @AfterClass
    public static void stopWeb() {
        web.stop();
    }

    @Test
    public void aNewApplicantFillsTheFormWithItsShopPhotoAndSeesTheApplication() throws Exception {
        synchronized (backend) {
            // Emptying merchantApplies makes the mine banner offer the apply entry, and removing
            // uploads leaves only this test's files for the lookup further down.
            backend.collections().get("merchantApplies").clear();
            backend.collections().remove("uploads");
        }
        // as at the program's start (the statics outlive another test's form)
        MerchantApplyActivity.fullCode = "";
        MerchantApplyActivity.localKindIds = null;
        // Granted on the application so the album pick for the shop photo can read the file.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        HomeActivity home = MerchantsTest.home();
        ((BottomNavigationView) home.findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.nav_mine);
        idle(1500);
        // With no application yet, the mine tab's apply banner opens the answer screen.
        HomeTabFragment2 mine = home.mineFragment;
        // bannerItems index 1 is the application banner; the listener's click is called directly
        // instead of tapping a view.
        new HomeBannerClickListener(mine).OnBannerClick(mine.bannerItems.get(1), 1);
        MerchantApplyAnswerActivity answer = MerchantsTest.open(MerchantApplyAnswerActivity.class, shadowOf(home).getNextStartedActivity());
        answer.findViewById(R.id.an_confirm).performClick();
        MerchantApplyActivity apply = MerchantsTest.open(MerchantApplyActivity.class, shadowOf(answer).getNextStartedActivity());

        // Each confirm with a field missing shows a dialog naming the first missing field, so the
        // fields are filled in the order those dialogs ask for them.
        apply.basicInfoPage.findViewById(R.id.confirmButton).performClick();
        idle(200);
        // the form comes filled from the customer record; the industry is still to choose
        assertTrue(StartTest.dialogText(), StartTest.dialogText().contains("请选择所属行业"));

        chooseIndustry(apply);
        apply.basicInfoPage.findViewById(R.id.confirmButton).performClick();
        idle(200);
        assertTrue(StartTest.dialogText(), StartTest.dialogText().contains("请选择商户分类"));

        apply.basicInfoPage.findViewById(R.id.dateLayout).performClick();
        CodeMerchantKindListActivity kinds = MerchantsTest.open(CodeMerchantKindListActivity.class, shadowOf(apply).getNextStartedActivity());
        // Row position 1 is chosen, and the title bar's right button returns it; the chosen name
        // then shows in the static localKindView.
        kinds.onItemClick(null, null, 1, 0);
        ((TitleBarView) kinds.findViewById(R.id.title_top_bar)).getRightBtn1().performClick();
        assertEquals("办公用品", MerchantApplyActivity.localKindView.getText().toString());
        apply.basicInfoPage.findViewById(R.id.confirmButton).performClick();
        idle(200);
        assertTrue(StartTest.dialogText(), StartTest.dialogText().contains("请选择商户图片"));

        // the shop photo: picked from the album, then cropped
        apply.shopImageView.performClick();
        // The photo menu is the content view of loadingHelper, and its pick button starts the
        // album intent.
        apply.loadingHelper.getContentView().findViewById(R.id.btn_pick_photo).performClick();
        Intent pick = shadowOf(apply).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The pick result is a file uri written by photo; the form then starts a crop, which is
        // answered with an empty intent, after which imageBytes must hold the picture.
        shadowOf(apply).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo(apply))));
        Intent crop = shadowOf(apply).getNextStartedActivity();
        shadowOf(apply).receiveResult(crop, Activity.RESULT_OK, new Intent());
        assertTrue(apply.imageBytes.length > 0);
        ((EditText) apply.basicInfoPage.findViewById(R.id.hpShowDesc)).setText("经营各类办公用品");
        ((EditText) apply.basicInfoPage.findViewById(R.id.mainProduct)).setText("文具");
        // a detail picture: the add slot's menu picks it from the album; it joins the row before the add slot
        RecyclerView pics = apply.picRecyclerView;
        // Row 0 is the add slot at first; once the picture joins, row 0 is the picture with its
        // delete icon and row 1 is the add slot without one.
        MerchantProductsTest.pickPicture(MerchantProductsTest.row(pics, 0).findViewById(R.id.iv_img), () -> apply.loadingHelper);
        assertEquals("上传商户详细图片", ((TextView) apply.loadingHelper.getContentView().findViewById(R.id.eid_message_textview)).getText().toString());
        idle(500);
        assertEquals(2, pics.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, MerchantProductsTest.row(pics, 0).findViewById(R.id.iv_delete).getVisibility());
        assertEquals(View.GONE, MerchantProductsTest.row(pics, 1).findViewById(R.id.iv_delete).getVisibility());
        // the picture opens its preview, which confirmPhoto closes
        MerchantProductsTest.row(pics, 0).findViewById(R.id.iv_img).performClick();
        assertTrue(apply.popupWindow.isShowing());
        apply.popupView.findViewById(R.id.confirmPhoto).performClick();
        assertFalse(apply.popupWindow.isShowing());
        apply.basicInfoPage.findViewById(R.id.confirmButton).performClick();
        // With every basic field set, confirm moves the view pager to its second page, index 1.
        assertEquals(1, apply.viewPager.getCurrentItem());
        apply.addButton.performClick();
        apply.confirmButton.performClick();
        idle(200);
        // The first submit on the second page must still be refused until a claim type is chosen.
        assertTrue(StartTest.dialogText(), StartTest.dialogText().contains("请选择免确认受让债权类型"));
        chooseClaimType(apply);

        apply.confirmButton.performClick();
        idle(3000);
        assertTrue(StartTest.dialogText(), StartTest.dialogText().contains("商户申请已提交"));
        String id;
        synchronized (backend) {
            List<JSONObject> applies = backend.collections().get("merchantApplies");
            // Exactly one application is stored, with CUSTTYPE H62 from the industry choice and
            // the description typed above; its ID is kept so it can be compared with the detail
            // screen.
            assertEquals(1, applies.size());
            assertEquals("H62", applies.get(0).getString("CUSTTYPE"));
            assertEquals("经营各类办公用品", applies.get(0).getString("HPSHOWDESC"));
            id = applies.get(0).getString("ID");
            // the detail picture went up with the shop photo (15013)
            assertTrue(find("uploads", "FILENAME", "merchant_detail_10001_0.jpg") != null);
        }

        // the mine tab now shows the application under review; its banner opens it
        new HomeBannerClickListener(mine).onRefresh();
        idle(1500);
        // After the refresh, banner 1 is a RecordEntry whose label marks the pending review.
        RecordEntry entry = (RecordEntry) mine.bannerItems.get(1);
        assertEquals("待审核", entry.label);
        new HomeBannerClickListener(mine).OnBannerClick(entry, 1);
        MerchantDetailActivity detail = MerchantsTest.open(MerchantDetailActivity.class, shadowOf(home).getNextStartedActivity());
        assertEquals(id, detail.merchantApplyId);
        assertEquals("示范商贸有限公司", MerchantsTest.text(detail, R.id.m_show_username));
        assertEquals("文具", MerchantsTest.text(detail, R.id.m_main_product));
        // its region is the customer's, and the web host serves its shop photo under the name it holds
        assertEquals("北京省北京市东城区示范路6号", MerchantsTest.text(detail, R.id.m_address));
        // The picture url is shopPicUrl followed by the stored HPIMG name; the server must answer
        // 200 with as many bytes as the form uploaded.
        java.net.HttpURLConnection shop = (java.net.HttpURLConnection) new java.net.URL(detail.shopPicUrl + detail.merchantDetail.get("HPIMG")).openConnection();
        assertEquals(200, shop.getResponseCode());
        assertEquals(apply.imageBytes.length, shop.getInputStream().readAllBytes().length);
    }

    @Test
    public void aMerchantsResubmissionIsTheApplicationShownNext() throws Exception {
        // Starts from the seeded application so this test does not depend on the first one having
        // run.
        seededApplication();
        HomeActivity home = MerchantsTest.home();
        ((BottomNavigationView) home.findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.nav_mine);
        idle(1500);
        // merchantApplyLayout opens the merchant assistant, its ma_menu2 opens the detail, and the
        // detail's right title button opens the form for resubmission.
        home.mineFragment.rootView.findViewById(R.id.merchantApplyLayout).performClick();
        MerchantAssistantRecycleActivity assistant = MerchantsTest.open(MerchantAssistantRecycleActivity.class, shadowOf(home).getNextStartedActivity());
        assistant.findViewById(R.id.ma_menu2).performClick();
        MerchantDetailActivity detail = MerchantsTest.open(MerchantDetailActivity.class, shadowOf(assistant).getNextStartedActivity());
        ((TitleBarView) detail.findViewById(R.id.title_bar)).getRightBtn1().performClick();
        MerchantApplyActivity apply = MerchantsTest.open(MerchantApplyActivity.class, shadowOf(detail).getNextStartedActivity());
        // Waits up to 50 rounds of idle(100) for the form to load the existing shop photo before
        // anything is changed.
        for (int t = 0; t < 50 && apply.imageBytes == null; t++) idle(100);
        ((EditText) apply.basicInfoPage.findViewById(R.id.custAliasName)).setText("示范商贸");
        // Only the alias changes, but the industry and claim type are chosen again before
        // submitting.
        chooseIndustry(apply);
        chooseClaimType(apply);
        apply.confirmButton.performClick();
        idle(3000);
        assertTrue(StartTest.dialogText(), StartTest.dialogText().contains("商户申请已提交"));

        // the newest application is the one 我的 and 商户信息 show, and it can't be edited while pending
        new HomeBannerClickListener(home.mineFragment).onRefresh();
        idle(1500);
        assertEquals("待审核", ((RecordEntry) home.mineFragment.bannerItems.get(1)).label);
        assistant.findViewById(R.id.ma_menu2).performClick();
        detail = MerchantsTest.open(MerchantDetailActivity.class, shadowOf(assistant).getNextStartedActivity());
        // The detail now shows the new alias, and trying to edit it again is refused with the
        // pending-review dialog.
        assertEquals("示范商贸", MerchantsTest.text(detail, R.id.m_show_username));
        ((TitleBarView) detail.findViewById(R.id.title_bar)).getRightBtn1().performClick();
        idle(200);
        assertTrue(StartTest.dialogText(), StartTest.dialogText().contains("当前有申请待审核不能再提交申请"));
    }

    @Test
    public void aMerchantRemovesItsDetailPicturesOneByOne() throws Exception {
        seededApplication();
        MerchantAssistantRecycleActivity assistant = MerchantProductsTest.openAssistant();
        assistant.findViewById(R.id.ma_menu2).performClick();
        MerchantDetailActivity detail = MerchantsTest.open(MerchantDetailActivity.class, shadowOf(assistant).getNextStartedActivity());
        ((TitleBarView) detail.findViewById(R.id.title_bar)).getRightBtn1().performClick();
        MerchantApplyActivity apply = MerchantsTest.open(MerchantApplyActivity.class, shadowOf(detail).getNextStartedActivity());
        // Waits until both detail pictures have been fetched into uploadPicList.
        for (int t = 0; t < 50 && apply.uploadPicList.size() < 2; t++) idle(100);
        // both pictures fetched from the web host, as the form sends them again
        assertEquals(new File("stubs/files/shop_detail_2.png").length(), ((byte[]) apply.uploadPicList.get(1)).length);
        androidx.recyclerview.widget.RecyclerView row = apply.picRecyclerView;
        // Two pictures plus the add slot make three rows.
        assertEquals(3, row.getAdapter().getItemCount());
        // Deletes row 0 twice; after each deletion the row count is the pictures left plus the add
        // slot, 2 and then 1, while extraPicList holds 1 and then 0.
        for (int left = 1; left >= 0; left--) {
            android.view.View delete = MerchantProductsTest.row(row, 0).findViewById(R.id.iv_delete);
            assertEquals(android.view.View.VISIBLE, delete.getVisibility());
            delete.performClick();
            idle(200);
            // the picture is gone; the others and the add slot stay
            assertEquals(left + 1, row.getAdapter().getItemCount());
            assertEquals(left, apply.extraPicList.size());
        }
        // With no pictures left, row 0 is the add slot, which shows no delete icon.
        assertEquals(android.view.View.GONE, MerchantProductsTest.row(row, 0).findViewById(R.id.iv_delete).getVisibility());
    }

    /** 10001's application as seeded (the other tests replace it or add to it). */
    static void seededApplication() throws Exception {
        // Replaces the whole list with the first merchantApplies entry of stubs/seed.json, read as
        // UTF-8, while holding the backend lock.
        synchronized (backend) {
            List<JSONObject> applies = backend.collections().get("merchantApplies");
            applies.clear();
            applies.add(new JSONObject(new String(java.nio.file.Files.readAllBytes(new File("stubs/seed.json").toPath()), "UTF-8"))
                    .getJSONObject("collections").getJSONArray("merchantApplies").getJSONObject(0));
        }
    }

    /** 所属行业: 餐饮业 (H62), its only trade. */
    static void chooseIndustry(MerchantApplyActivity apply) throws Exception {
        apply.basicInfoPage.findViewById(R.id.kindLayout).performClick();
        GrandCodeListActivity grand = MerchantsTest.open(GrandCodeListActivity.class, shadowOf(apply).getNextStartedActivity());
        // The grand list has two rows and the click uses position 2; the full list has one row and
        // the click uses position 1, which must set the static fullCode to H62.
        assertEquals(2, grand.dataList.size());
        grand.onItemClick(null, null, 2, 0);
        GrandFullCodeListActivity full = MerchantsTest.open(GrandFullCodeListActivity.class, shadowOf(grand).getNextStartedActivity());
        assertEquals(1, full.dataList.size());
        full.onItemClick(null, null, 1, 0);
        assertEquals("H62", MerchantApplyActivity.fullCode);
        assertTrue(MerchantApplyActivity.custTypeView.getText().toString().contains("餐饮业"));
    }

    /** 免确认受让债权类型: 不限定. */
    static void chooseClaimType(MerchantApplyActivity apply) throws Exception {
        apply.crdTypeLayout.performClick();
        Intent typeIntent = shadowOf(apply).getNextStartedActivity();
        com.dorlero.mc_android.activity.mine.NonConfirmTransTypeActivity type = MerchantsTest.open(
                com.dorlero.mc_android.activity.mine.NonConfirmTransTypeActivity.class, typeIntent);
        type.listView.performItemClick(null, 1, 1);
        idle(1500);
        // The type screen is built on its own, so its result code and intent are handed back to
        // apply through receiveResult with the intent that started it.
        shadowOf(apply).receiveResult(typeIntent, shadowOf(type).getResultCode(), shadowOf(type).getResultIntent());
        assertEquals("不限定", apply.crdTypeView.getText().toString());
    }

    /** A small picture in the cache the app's file provider serves, as the album hands it back. */
    static File photo(android.content.Context context) throws Exception {
        // The nanoTime suffix gives each call its own file name.
        File file = new File(context.getExternalCacheDir(), "album_" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An 8 by 8 ARGB bitmap compressed to PNG at quality 100 gives a small, valid image
            // file.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
