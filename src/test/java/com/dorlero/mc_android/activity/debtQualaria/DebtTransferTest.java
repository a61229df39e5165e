package com.dorlero.mc_android.activity.debtQualaria;

import static com.dorlero.mc_android.activity.receivePay.ReceivePayTest.idle;
import static com.dorlero.mc_android.activity.receivePay.ReceivePayTest.listTexts;
import static com.dorlero.mc_android.activity.receivePay.ReceivePayTest.open;
import static com.dorlero.mc_android.activity.receivePay.ReceivePayTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.CreditQualaria.QualariaRecord.QualariaRecordList;
import com.dorlero.mc_android.activity.CreditQualaria.QualariaRecord.TransferSignDetailActivity;
import com.dorlero.mc_android.activity.StartTest;
import com.dorlero.mc_android.activity.main.HomeActivity;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Debt transfer, from the mine tab's menu on. */
@RunWith(RobolectricTestRunner.class)
public class DebtTransferTest extends com.dorlero.mc_android.StandInTest {

    /** Logs in, opens the mine tab and taps the given menu row. */
    static HomeActivity tapMineMenu(int row) throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, StartTest.logIn()).setup().get();
        ((com.google.android.material.bottomnavigation.BottomNavigationView) home.findViewById(R.id.bottom_nav))
                .setSelectedItemId(R.id.nav_mine);
        idle(1000);
        home.pages[4].getView().findViewById(row).performClick();
        return home;
    }

    static List<JSONObject> rows(String collection) {
        synchronized (backend) {
            return backend.collections().get(collection);
        }
    }

    @Test
    public void transferRecordsShowCurrentAndFailedTransfersTheContractAndTheDetail() throws Exception {
        HomeActivity home = tapMineMenu(R.id.sys_menu_btn_34);
        QualariaRecordList records = (QualariaRecordList) open(home, QualariaRecordList.class);
        String shown = listTexts(records);
        assertTrue(shown, shown.contains("C2024000001") && shown.contains("- 3,000.00") && shown.contains("转让")
                && shown.contains("C2024000007") && shown.contains("受让"));
        ((ListView) records.findViewById(R.id.lv_listView)).performItemClick(null, 1, 0);
        ShadowLooper.idleMainLooper();
        assertTrue(StartTest.dialogText().contains("纸质版债权转让合同"));
        ((ListView) records.findViewById(R.id.lv_listView)).performItemClick(null, 2, 0);
        ContractPreviewActivity contract = (ContractPreviewActivity) open(records, ContractPreviewActivity.class);
        assertTrue(contract.findViewById(R.id.contactView).isShown());
        assertTrue(org.robolectric.Shadows.shadowOf(contract.webView).getLastLoadDataWithBaseURL().data.contains("C2024000007"));

        records.findViewById(R.id.title_bar).findViewById(R.id.btn_pop).performClick();
        records.loadingDialog2.listView.performItemClick(null, 1, 0);
        idle(1500);
        shown = listTexts(records);
        assertTrue(shown, shown.contains("C2024000003") && shown.contains("已过期"));
        ((ListView) records.findViewById(R.id.lv_listView)).performItemClick(null, 2, 0);
        TransferSignDetailActivity detail = (TransferSignDetailActivity) open(records, TransferSignDetailActivity.class);
        String text = texts(detail.getWindow().getDecorView());
        assertTrue(text, text.contains("C2024000004") && text.contains("示范物流有限公司（800003）") && text.contains("已过期"));
    }

    @Test
    public void transferQrCodeTakesAnAmountAndAShopFromTheManagedShops() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, StartTest.logIn()).setup().get();
        idle(1000);
        home.pages[0].getView().findViewById(R.id.nav_consume).performClick();
        CrdTranEWMActivity qr = (CrdTranEWMActivity) open(home, CrdTranEWMActivity.class);
        assertEquals("示范商贸有限公司", ((android.widget.TextView) qr.findViewById(R.id.tv_name)).getText().toString());

        qr.nameView.performClick();
        qr.imageLoader2.findViewById(R.id.positiveButton).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(StartTest.dialogText().contains("请输入金额"));
        ((android.widget.EditText) qr.imageLoader2.findViewById(R.id.tvinput)).setText("500");
        qr.imageLoader2.findViewById(R.id.positiveButton).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(qr.amountView.getText().toString().startsWith("500"));
        assertEquals("清除金额", qr.nameView.getText().toString());

        qr.findViewById(R.id.tv_back).performClick();
        PaySceneListActivity shops = (PaySceneListActivity) open(qr, PaySceneListActivity.class);
        String shown = listTexts(shops);
        assertTrue(shown, shown.contains("示范路门店") && shown.contains("东城区门店"));
        shops.findViewById(R.id.add_button).performClick();
        android.app.AlertDialog add = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) add.findViewById(R.id.shop_name)).setText("朝阳区门店");
        add.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle(1500);
        assertEquals("朝阳区门店", rows("payScenes").get(2).getString("SHOP"));
        assertTrue(listTexts(shops).contains("朝阳区门店"));

        ((ListView) shops.findViewById(R.id.lv_listView)).performItemClick(null, 3, 0);
        org.robolectric.shadows.ShadowActivity shadow = org.robolectric.Shadows.shadowOf(shops);
        assertEquals(1, shadow.getResultCode());
        org.robolectric.Shadows.shadowOf(qr).receiveResult(org.robolectric.Shadows.shadowOf(qr).getNextStartedActivityForResult().intent,
                shadow.getResultCode(), shadow.getResultIntent());
        assertEquals("示范商贸有限公司(朝阳区门店)", ((android.widget.TextView) qr.findViewById(R.id.tv_name)).getText().toString());
    }

    /** Nothing in the code opens the transfer menu screen, so the test starts there. */
    @Test
    public void aTransferDemandIsPublishedForACreditChosenFromTheList() throws Exception {
        StartTest.logIn();
        DeptQualariaMainActivity menu = Robolectric.buildActivity(DeptQualariaMainActivity.class).setup().get();
        menu.findViewById(R.id.ll_transfer_demand).performClick();
        PublishCreditTransferDemandActivity demand = (PublishCreditTransferDemandActivity) open(menu, PublishCreditTransferDemandActivity.class);
        demand.findViewById(R.id.btnSubmit).performClick();
        PublishCreditTransferDemandSelectCreditListActivity credits =
                (PublishCreditTransferDemandSelectCreditListActivity) open(demand, PublishCreditTransferDemandSelectCreditListActivity.class);
        String shown = listTexts(credits);
        assertTrue(shown, shown.contains("C2024000021") && shown.contains("C2024000022") && shown.contains("5,000.00"));
        ((ListView) credits.findViewById(R.id.lv_listView)).performItemClick(null, 2, 0);
        PublishCreditTransferDemandActivity chosen = (PublishCreditTransferDemandActivity) open(credits, PublishCreditTransferDemandActivity.class);
        String text = texts(chosen.getWindow().getDecorView());
        assertTrue(text, text.contains("C2024000022") && text.contains("示范物流有限公司") && text.contains("李经理"));
    }

    /** Nothing in the code opens the calculator, so the test starts it. */
    @Test
    public void theCalculatorDiscountsTheAmountByTheRateOverTheRemainingDays() throws Exception {
        StartTest.logIn();
        CreditorCalculatorActivity calc = Robolectric.buildActivity(CreditorCalculatorActivity.class).setup().get();
        calc.prevBtn.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(StartTest.dialogText().contains("请输入债权金额"));

        calc.amountInput.setText("10000");
        calc.rateInput.setText("10");
        java.util.Calendar due = java.util.Calendar.getInstance();
        due.add(java.util.Calendar.DAY_OF_MONTH, 73);
        calc.backDateView.setText(new java.text.SimpleDateFormat("yyyy-MM-dd").format(due.getTime()));
        assertEquals("73", calc.remainingDaysView.getText().toString());
        calc.prevBtn.performClick();
        assertEquals("9,800.00", calc.amountView.getText().toString());
        assertEquals("9,800.00", ((android.widget.TextView) calc.findViewById(R.id.tv_tran_amount1)).getText().toString());

        calc.calculatorBar.rightBtn.performClick();
        assertEquals("10,204.08", ((android.widget.TextView) calc.findViewById(R.id.tv_tran_amount2)).getText().toString());
    }

    static String recyclerTexts(androidx.recyclerview.widget.RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return texts(list);
    }

    @Test
    public void transferableCreditsAreListedFilteredAndOpened() throws Exception {
        HomeActivity home = tapMineMenu(R.id.sys_menu_btn_12);
        SelectCrdListActivity credits = (SelectCrdListActivity) open(home, SelectCrdListActivity.class);
        androidx.recyclerview.widget.RecyclerView list = credits.findViewById(R.id.recyclerView);
        String shown = recyclerTexts(list);
        assertTrue(shown, shown.contains("C2024000021") && shown.contains("有收购约定的债权") && shown.contains("C2024000022"));

        credits.filterSpinner.setSelection(2);
        idle(1500);
        shown = recyclerTexts(list);
        assertTrue(shown, !shown.contains("C2024000021") && shown.contains("无收购约定的债权") && shown.contains("320"));

        list.getChildAt(0).performClick();
        android.content.Intent next = org.robolectric.Shadows.shadowOf(credits).getNextStartedActivity();
        assertEquals("com.dorlero.mc_android.activity.myCreditor.MyHoldedCreditorDetailActivity", next.getComponent().getClassName());
        assertTrue(next.getStringExtra("TRANDATA").contains("C2024000022"));
    }
}
