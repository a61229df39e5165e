package com.dorlero.mc_android.activity.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.StartTest;
import com.dorlero.mc_android.activity.main.HomeActivity;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The merchant assistant: my products, taking one off the shelf, deleting one, the add form's check. */
@RunWith(RobolectricTestRunner.class)
public class MerchantProductsTest extends com.dorlero.mc_android.StandInTest {

    static android.view.View row(RecyclerView list, int position) {
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void confirm() throws InterruptedException {
        MerchantsTest.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        MerchantsTest.idle(1500);
    }

    @Test
    public void theAssistantListsMyProductsAndTakesOffAndDeletesThem() throws Exception {
        HomeActivity home = MerchantsTest.home();
        ((com.google.android.material.bottomnavigation.BottomNavigationView) home.findViewById(R.id.bottom_nav))
                .setSelectedItemId(R.id.nav_mine);
        MerchantsTest.idle(1500);
        home.mineFragment.rootView.findViewById(R.id.merchantApplyLayout).performClick();
        MerchantAssistantRecycleActivity assistant = MerchantsTest.open(MerchantAssistantRecycleActivity.class,
                shadowOf(home).getNextStartedActivity());
        assertEquals("示范商贸有限公司", MerchantsTest.text(assistant, R.id.ma_shop_name));
        assertEquals(2, assistant.dataList.size());

        RecyclerView list = assistant.findViewById(R.id.recyclerView);
        row(list, 0).findViewById(R.id.ONLINE_BUTTON).performClick();
        assertTrue(StartTest.dialogText().contains("您确认下架该商品吗？"));
        confirm();
        assertEquals("未上架", ((java.util.Map) assistant.dataList.get(0)).get("SHOWSTATENAME"));

        row(list, 1).findViewById(R.id.EDIT_BUTTON).performClick();
        assertTrue(StartTest.dialogText().contains("您确认删除该商品吗？"));
        confirm();
        assertEquals(1, assistant.dataList.size());
        synchronized (backend) {
            List<JSONObject> products = backend.collections().get("products");
            JSONObject mine = null;
            for (JSONObject p : products) {
                assertTrue(!"3012".equals(p.getString("ID")));
                if ("3011".equals(p.getString("ID"))) mine = p;
            }
            assertEquals("0", mine.getString("SHOWSTATE"));
        }

        assistant.findViewById(R.id.ma_menu1).performClick();
        MerchantApplyProdAddActivity add = MerchantsTest.open(MerchantApplyProdAddActivity.class, shadowOf(assistant).getNextStartedActivity());
        add.btnSubmit.performClick();
        MerchantsTest.idle(200);
        assertTrue(StartTest.dialogText().contains("请输入商品名称"));
        ((EditText) add.findViewById(R.id.editTextProdName)).setText("商务笔记本");
        add.btnSubmit.performClick();
        MerchantsTest.idle(200);
        assertTrue(StartTest.dialogText().contains("请上传商品图片"));
    }
}
