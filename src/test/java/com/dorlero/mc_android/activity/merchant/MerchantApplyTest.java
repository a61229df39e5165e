package com.dorlero.mc_android.activity.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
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
            backend.collections().get("merchantApplies").clear();
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        HomeActivity home = MerchantsTest.home();
        ((BottomNavigationView) home.findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.nav_mine);
        idle(1500);
        // With no application yet, the mine tab's apply banner opens the answer screen.
        HomeTabFragment2 mine = home.mineFragment;
        new HomeBannerClickListener(mine).OnBannerClick(mine.bannerItems.get(1), 1);
        MerchantApplyAnswerActivity answer = MerchantsTest.open(MerchantApplyAnswerActivity.class, shadowOf(home).getNextStartedActivity());
        answer.findViewById(R.id.an_confirm).performClick();
        MerchantApplyActivity apply = MerchantsTest.open(MerchantApplyActivity.class, shadowOf(answer).getNextStartedActivity());

        apply.basicInfoPage.findViewById(R.id.confirmButton).performClick();
        idle(200);
        // the form comes filled from the customer record; the industry is still to choose
        assertTrue(StartTest.dialogText(), StartTest.dialogText().contains("请选择所属行业"));

        apply.basicInfoPage.findViewById(R.id.kindLayout).performClick();
        GrandCodeListActivity grand = MerchantsTest.open(GrandCodeListActivity.class, shadowOf(apply).getNextStartedActivity());
        assertEquals(2, grand.dataList.size());
        grand.onItemClick(null, null, 2, 0);
        GrandFullCodeListActivity full = MerchantsTest.open(GrandFullCodeListActivity.class, shadowOf(grand).getNextStartedActivity());
        assertEquals(1, full.dataList.size());
        full.onItemClick(null, null, 1, 0);
        assertEquals("H62", MerchantApplyActivity.fullCode);
        assertTrue(MerchantApplyActivity.custTypeView.getText().toString().contains("餐饮业"));
        apply.basicInfoPage.findViewById(R.id.confirmButton).performClick();
        idle(200);
        assertTrue(StartTest.dialogText(), StartTest.dialogText().contains("请选择商户分类"));

        apply.basicInfoPage.findViewById(R.id.dateLayout).performClick();
        CodeMerchantKindListActivity kinds = MerchantsTest.open(CodeMerchantKindListActivity.class, shadowOf(apply).getNextStartedActivity());
        kinds.onItemClick(null, null, 1, 0);
        ((TitleBarView) kinds.findViewById(R.id.title_top_bar)).getRightBtn1().performClick();
        assertEquals("办公用品", MerchantApplyActivity.localKindView.getText().toString());
        apply.basicInfoPage.findViewById(R.id.confirmButton).performClick();
        idle(200);
        assertTrue(StartTest.dialogText(), StartTest.dialogText().contains("请选择商户图片"));

        // the shop photo: picked from the album, then cropped
        apply.shopImageView.performClick();
        apply.loadingHelper.getContentView().findViewById(R.id.btn_pick_photo).performClick();
        Intent pick = shadowOf(apply).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(apply).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo(apply))));
        Intent crop = shadowOf(apply).getNextStartedActivity();
        shadowOf(apply).receiveResult(crop, Activity.RESULT_OK, new Intent());
        assertTrue(apply.imageBytes.length > 0);
        ((EditText) apply.basicInfoPage.findViewById(R.id.hpShowDesc)).setText("经营各类办公用品");
        ((EditText) apply.basicInfoPage.findViewById(R.id.mainProduct)).setText("文具");
        apply.basicInfoPage.findViewById(R.id.confirmButton).performClick();
        assertEquals(1, apply.viewPager.getCurrentItem());
        apply.addButton.performClick();
        apply.confirmButton.performClick();
        idle(200);
        assertTrue(StartTest.dialogText(), StartTest.dialogText().contains("请选择免确认受让债权类型"));
        apply.crdTypeLayout.performClick();
        Intent typeIntent = shadowOf(apply).getNextStartedActivity();
        com.dorlero.mc_android.activity.mine.NonConfirmTransTypeActivity type = MerchantsTest.open(
                com.dorlero.mc_android.activity.mine.NonConfirmTransTypeActivity.class, typeIntent);
        type.listView.performItemClick(null, 1, 1);
        idle(1500);
        shadowOf(apply).receiveResult(typeIntent, shadowOf(type).getResultCode(), shadowOf(type).getResultIntent());
        assertEquals("不限定", apply.crdTypeView.getText().toString());

        apply.confirmButton.performClick();
        idle(3000);
        assertTrue(StartTest.dialogText(), StartTest.dialogText().contains("商户资料已提交"));
        String id;
        synchronized (backend) {
            List<JSONObject> applies = backend.collections().get("merchantApplies");
            assertEquals(1, applies.size());
            assertEquals("H62", applies.get(0).getString("CUSTTYPE"));
            assertEquals("经营各类办公用品", applies.get(0).getString("HPSHOWDESC"));
            id = applies.get(0).getString("ID");
            boolean uploaded = false;
            for (JSONObject u : backend.collections().get("uploads")) uploaded |= u.getString("FILENAME").startsWith("merchant_");
            assertTrue(uploaded);
        }

        // the mine tab now shows the application under review; its banner opens it
        new HomeBannerClickListener(mine).onRefresh();
        idle(1500);
        RecordEntry entry = (RecordEntry) mine.bannerItems.get(1);
        assertEquals("待审核", entry.label);
        new HomeBannerClickListener(mine).OnBannerClick(entry, 1);
        MerchantDetailActivity detail = MerchantsTest.open(MerchantDetailActivity.class, shadowOf(home).getNextStartedActivity());
        assertEquals(id, detail.merchantApplyId);
        assertEquals("示范商贸有限公司", MerchantsTest.text(detail, R.id.m_show_username));
        assertEquals("文具", MerchantsTest.text(detail, R.id.m_main_product));
    }

    @Test
    public void aMerchantRemovesItsDetailPicturesOneByOne() throws Exception {
        synchronized (backend) {
            // 10001's application as seeded (the test above replaces it with a new one)
            List<JSONObject> applies = backend.collections().get("merchantApplies");
            applies.clear();
            applies.add(new JSONObject(new String(java.nio.file.Files.readAllBytes(new File("stubs/seed.json").toPath()), "UTF-8"))
                    .getJSONObject("collections").getJSONArray("merchantApplies").getJSONObject(0));
        }
        MerchantAssistantRecycleActivity assistant = MerchantProductsTest.openAssistant();
        assistant.findViewById(R.id.ma_menu2).performClick();
        MerchantDetailActivity detail = MerchantsTest.open(MerchantDetailActivity.class, shadowOf(assistant).getNextStartedActivity());
        ((TitleBarView) detail.findViewById(R.id.title_bar)).getRightBtn1().performClick();
        MerchantApplyActivity apply = MerchantsTest.open(MerchantApplyActivity.class, shadowOf(detail).getNextStartedActivity());
        for (int t = 0; t < 50 && apply.uploadPicList.size() < 2; t++) idle(100);
        // both pictures fetched from the web host, as the form sends them again
        assertEquals(new File("stubs/files/shop_detail_2.png").length(), ((byte[]) apply.uploadPicList.get(1)).length);
        androidx.recyclerview.widget.RecyclerView row = apply.picRecyclerView;
        assertEquals(3, row.getAdapter().getItemCount());
        for (int left = 1; left >= 0; left--) {
            android.view.View delete = MerchantProductsTest.row(row, 0).findViewById(R.id.iv_delete);
            assertEquals(android.view.View.VISIBLE, delete.getVisibility());
            delete.performClick();
            idle(200);
            // the picture is gone; the others and the add slot stay
            assertEquals(left + 1, row.getAdapter().getItemCount());
            assertEquals(left, apply.extraPicList.size());
        }
        assertEquals(android.view.View.GONE, MerchantProductsTest.row(row, 0).findViewById(R.id.iv_delete).getVisibility());
    }

    /** A small picture in the cache the app's file provider serves, as the album hands it back. */
    static File photo(android.content.Context context) throws Exception {
        File file = new File(context.getExternalCacheDir(), "album_" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
