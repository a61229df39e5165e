/*
 * Covers debt transfers from both sides against the shared backend. The transferor picks a credit,
 * fills the transfer form, confirms with a trade password or the code screen, and pays the fee.
 * The transferee accepts or refuses offers from its list, or has one taken at once by auto-accept.
 * Some tests drive the screens, opening each from the intent the previous one started; others call
 * backend.request directly as a given customer to make an offer (15407) or take one (15413),
 * setting up the other side's action. Results are checked in shown text and in backend rows such
 * as holdings, transferInvites and transferSigns.
 */
package com.dorlero.mc_android.activity.debtQualaria;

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
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import stubs.AiStandIn;

/** Debt transfer, from the mine tab's menu on. */
@RunWith(RobolectricTestRunner.class)
public class DebtTransferTest extends com.dorlero.mc_android.StandInTest {
    /** The pay server (pay.shtml) of the fees. */
    static AiStandIn payServer;

    @BeforeClass
    public static void startPayServer() throws Exception {
        // Started once for the whole class on port 8061 with the same backend object the tests
        // read.
        payServer = AiStandIn.start(8061, backend);
    }

    @AfterClass
    public static void stopPayServer() {
        // Stopped after the last test of the class so the port is free again.
        payServer.stop();
    }

    /** Logs in, opens the mine tab and taps the given menu row. */
    static HomeActivity tapMineMenu(int row) throws Exception {
        // pages[4] is the mine tab's fragment, whose view holds the menu rows.
        HomeActivity home = com.dorlero.mc_android.activity.more.Mine.home();
        home.pages[4].getView().findViewById(row).performClick();
        return home;
    }

    /**
     * Row 1 of the records only brings up the paper-contract dialog, while row 2 opens the
     * contract preview. The title bar's menu item 1 then switches to the expired transfers, and
     * row 2 there opens the sign detail with the transferee and the expired state.
     */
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
        // The preview loads its HTML with loadDataWithBaseURL, so the shadow's last loaded data
        // holds the contract text.
        assertTrue(org.robolectric.Shadows.shadowOf(contract.webView).getLastLoadDataWithBaseURL().data.contains("C2024000007"));

        records.findViewById(R.id.title_bar).findViewById(R.id.btn_pop).performClick();
        records.loadingDialog2.listView.performItemClick(null, 1, 0);
        idle(1500);
        shown = listTexts(records);
        assertTrue(shown, shown.contains("C2024000003") && shown.contains("已过期"));
        ((ListView) records.findViewById(R.id.lv_listView)).performItemClick(null, 2, 0);
        TransferSignDetailActivity detail = (TransferSignDetailActivity) open(records, TransferSignDetailActivity.class);
        String text = texts(detail.getWindow().getDecorView());
        assertTrue(text, text.contains("C2024000004") && text.contains("示范物流有限公司（80000003）") && text.contains("已过期"));
    }

    /**
     * Tapping the name opens the amount dialog: an empty amount is refused and 500 is accepted,
     * after which the name entry reads "清除金额". The back entry opens the shops list, where a new
     * shop is added and picked. Its result is handed back to the QR screen, whose title then
     * carries the shop.
     */
    @Test
    public void transferQrCodeTakesAnAmountAndAShopFromTheManagedShops() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, StartTest.logIn()).setup().get();
        idle(1000);
        // pages[0] is the first tab; its consume entry opens the transfer QR screen.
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
        // The added shop becomes the third payScenes row, after the two already listed.
        assertEquals("朝阳区门店", rows("payScenes").get(2).getString("SHOP"));
        assertTrue(listTexts(shops).contains("朝阳区门店"));

        ((ListView) shops.findViewById(R.id.lv_listView)).performItemClick(null, 3, 0);
        // Picking position 3, the new shop, sets the result code 1 and a result intent on the
        // shops screen.
        org.robolectric.shadows.ShadowActivity shadow = org.robolectric.Shadows.shadowOf(shops);
        assertEquals(1, shadow.getResultCode());
        // The result is delivered by hand, paired with the intent the QR screen started for it, as
        // the system would on return.
        org.robolectric.Shadows.shadowOf(qr).receiveResult(org.robolectric.Shadows.shadowOf(qr).getNextStartedActivityForResult().intent,
                shadow.getResultCode(), shadow.getResultIntent());
        assertEquals("示范商贸有限公司(朝阳区门店)", ((android.widget.TextView) qr.findViewById(R.id.tv_name)).getText().toString());
    }

    /** Nothing in the code opens the transfer menu screen, so the test starts there. */
    @Test
    public void aTransferDemandIsPublishedForACreditChosenFromTheList() throws Exception {
        StartTest.logIn();
        // Built directly after logging in; submit on the empty demand form opens the credit
        // picker.
        DeptQualariaMainActivity menu = Robolectric.buildActivity(DeptQualariaMainActivity.class).setup().get();
        menu.findViewById(R.id.ll_transfer_demand).performClick();
        PublishCreditTransferDemandActivity demand = (PublishCreditTransferDemandActivity) open(menu, PublishCreditTransferDemandActivity.class);
        demand.findViewById(R.id.btnSubmit).performClick();
        PublishCreditTransferDemandSelectCreditListActivity credits =
                (PublishCreditTransferDemandSelectCreditListActivity) open(demand, PublishCreditTransferDemandSelectCreditListActivity.class);
        String shown = listTexts(credits);
        assertTrue(shown, shown.contains("C2024000021") && shown.contains("C2024000022") && shown.contains("5,000.00"));
        ((ListView) credits.findViewById(R.id.lv_listView)).performItemClick(null, 2, 0);
        // Position 2 is C2024000022; choosing it opens the demand form filled with that credit,
        // its debtor and the contact.
        PublishCreditTransferDemandActivity chosen = (PublishCreditTransferDemandActivity) open(credits, PublishCreditTransferDemandActivity.class);
        String text = texts(chosen.getWindow().getDecorView());
        assertTrue(text, text.contains("C2024000022") && text.contains("示范物流有限公司") && text.contains("李经理"));
    }

    /** Nothing in the code opens the transfer menu screen, so the test starts there. */
    @Test
    public void theTransferHistoryListsTheUsersTransfersOut() throws Exception {
        StartTest.logIn();
        DeptQualariaMainActivity menu = Robolectric.buildActivity(DeptQualariaMainActivity.class).setup().get();
        // The history holds only transfers out: C2024000001 with its transferee, amount and date,
        // but not C2024000007, which the records list shows as received.
        menu.findViewById(R.id.ll_debt_cession_record).performClick();
        DebtCrssionHistoryListActivity history = (DebtCrssionHistoryListActivity) open(menu, DebtCrssionHistoryListActivity.class);
        String shown = listTexts(history);
        assertTrue(shown, shown.contains("C2024000001") && shown.contains("示范建材有限公司") && shown.contains("3,000.00")
                && shown.contains("2024-03-10") && !shown.contains("C2024000007"));
    }

    /** Nothing in the code opens the calculator, so the test starts it. */
    @Test
    public void theCalculatorDiscountsTheAmountByTheRateOverTheRemainingDays() throws Exception {
        // An empty amount is refused first. With 10,000 at 10% and a due date 73 days ahead,
        // 73/365 is 0.2, so the discount is 10,000 × 10% × 0.2 = 200 and the shown amount is
        // 9,800.00. The right-hand button gives the reverse figure, 10,000 / 0.98 = 10,204.08, the
        // amount that leaves 10,000 after the same discount.
        StartTest.logIn();
        CreditorCalculatorActivity calc = Robolectric.buildActivity(CreditorCalculatorActivity.class).setup().get();
        calc.prevBtn.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(StartTest.dialogText().contains("请输入债权金额"));

        calc.amountInput.setText("10000");
        calc.rateInput.setText("10");
        java.util.Calendar due = java.util.Calendar.getInstance();
        due.add(java.util.Calendar.DAY_OF_MONTH, 73);
        // Setting only the date text makes the screen count the remaining days, 73 here since the
        // due date is today plus 73.
        calc.backDateView.setText(new java.text.SimpleDateFormat("yyyy-MM-dd").format(due.getTime()));
        assertEquals("73", calc.remainingDaysView.getText().toString());
        calc.prevBtn.performClick();
        assertEquals("9,800.00", calc.amountView.getText().toString());
        assertEquals("9,800.00", ((android.widget.TextView) calc.findViewById(R.id.tv_tran_amount1)).getText().toString());

        calc.calculatorBar.rightBtn.performClick();
        assertEquals("10,204.08", ((android.widget.TextView) calc.findViewById(R.id.tv_tran_amount2)).getText().toString());
    }

    /**
     * Measuring and laying out in a 1080 by 4000 area makes the RecyclerView bind its visible
     * rows. Without a layout pass it has no child views, so its text would be empty and
     * getChildAt(0) would be null.
     */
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

        // Filter position 2 keeps only the credits without a purchase agreement. The expected
        // remaining days are counted from today to 2029-03-31 at run time, so the check holds on
        // any day.
        credits.filterSpinner.setSelection(2);
        idle(1500);
        shown = recyclerTexts(list);
        assertTrue(shown, !shown.contains("C2024000021") && shown.contains("无收购约定的债权")
                && shown.contains(String.valueOf(java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.now(), java.time.LocalDate.parse("2029-03-31")))));

        // After filtering, the first row is C2024000022, and its detail is started with TRANDATA
        // carrying it.
        list.getChildAt(0).performClick();
        android.content.Intent next = org.robolectric.Shadows.shadowOf(credits).getNextStartedActivity();
        assertEquals("com.dorlero.mc_android.activity.myCreditor.MyHoldedCreditorDetailActivity", next.getComponent().getClassName());
        assertTrue(next.getStringExtra("TRANDATA").contains("C2024000022"));
        // 债权详情: the interest of the 8,000.00 held, 3.65% from 2024-02-05 until today, as a holding's (836.80 on 2026-12-17)
        Activity detail = Robolectric.buildActivity(com.dorlero.mc_android.activity.myCreditor.MyHoldedCreditorDetailActivity.class, next).setup().get();
        idle(1500);
        // The expectation uses the app's own calcInterestAmount on 8,000 at 3.65% from 2024-02-05
        // to today, formatted with formatAmount.
        String interest = com.dorlero.mc_android.base.activity.BaseActivity.calcInterestAmount("8000", "3.65", "2024-02-05", app.util2.StringUtils2.today());
        shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains(app.util2.AppHelper.formatAmount(interest) + " 元（含税）"));
    }

    /**
     * Logged in as the customer of phone 13800000003, neither of the first customer's credits is
     * listed. Offering 700 of C2024000021 directly as 10004 through request 15407 is refused with
     * the insufficient-balance message.
     */
    @Test
    public void anotherCustomerNeitherListsNorOffersTheTransferableRightsOfTheFirst() throws Exception {
        HomeActivity home = com.dorlero.mc_android.activity.more.Mine.home("13800000003");
        home.pages[4].getView().findViewById(R.id.sys_menu_btn_12).performClick();
        SelectCrdListActivity credits = (SelectCrdListActivity) open(home, SelectCrdListActivity.class);
        String shown = recyclerTexts(credits.findViewById(R.id.recyclerView));
        assertTrue(shown, !shown.contains("C2024000021") && !shown.contains("C2024000022"));
        JSONObject refused = backend.request("10004", 15407, new JSONObject().put("CRDCODE", "C2024000021").put("TRANSFERAMOUNT", "700")
                .put("INCUSTNO", "80000003").put("ORGID", "1001"));
        assertEquals("可转让的债权余额不足", refused.getString("msg"));
    }

    /** The mine tab's balance of the logged-in customer. */
    static double balance(HomeActivity home) {
        // The balance text is parsed as a plain double, so it must carry no thousands separators;
        // text that doesn't parse throws NumberFormatException.
        return Double.parseDouble(((android.widget.TextView) home.pages[4].getView().findViewById(R.id.mySumText)).getText().toString());
    }

    /**
     * Customer 10001 offers 2,000 of its 10,000 of C2024000001 at 1,900 to 80000002, and 10002
     * takes the offer with password 222222. The balance must fall by 2,000 plus the offer's
     * interest, within 0.011 for rounding. The remaining 8,000 show a cost of 7,600.00, at 9,500 /
     * 10,000 = 0.95 per unit, and 10002's new holding is 2,000.00 in number and amount.
     */
    @Test
    public void aHoldingTransferredOutLeavesTheBalanceAndHoldProfitsAndReachesTheTransferee() throws Exception {
        double before = balance(com.dorlero.mc_android.activity.more.Mine.home());
        // 2,000.00 of the 10,000.00 held of C2024000001 (cost 9,500.00, 5% a year) go to 10002, which takes them
        JSONObject offer = backend.request("10001", 15407, new JSONObject().put("CRDCODE", "C2024000001").put("TRANSFERAMOUNT", "2000")
                .put("PRICE", "1900").put("INCUSTNO", "80000002").put("ORGID", "1001")).getJSONObject("result");
        // the offer carries the interest of the 2,000.00 as the transfer form counts it (the accept screen shows it)
        String interest = com.dorlero.mc_android.base.activity.BaseActivity.calcInterestAmount("2000", "5.0000", "2024-01-02", app.util2.StringUtils2.today());
        assertEquals(interest, offer.getString("TRANSFERINTEREST"));
        backend.request("10002", 15413, new JSONObject().put("ID", offer.getString("ID")).put("ACCESSPWD", crypto2.CryptoUtil.md5Hex("222222")));
        HomeActivity home = com.dorlero.mc_android.activity.more.Mine.home();
        assertEquals(before - 2000 - Double.parseDouble(interest), balance(home), 0.011);
        String shown = listTexts(com.dorlero.mc_android.activity.more.Mine.open(home, R.id.sys_menu_btn_39,
                com.dorlero.mc_android.activity.myCreditor.MyHoldProfitListActivity.class));
        assertTrue(shown, shown.contains("C2024000001\n8,000.00\n7,600.00"));
        JSONObject taken = rows("holdings").get(rows("holdings").size() - 1);
        assertEquals("10002 2000.00 2000.00", taken.getString("CUSTID") + " " + taken.getString("HOLDNUMBER") + " " + taken.getString("HOLDAMOUNT"));
    }

    /** 10001 offers an amount of its transferable C2024000021 for a price to a customer, who takes it with its receiving password. */
    static void takeC2024000021(String custId, String amount, String price, String pwd) throws Exception {
        // INCUSTNO is built from the fifth character of the customer id: for 10005 that is '5',
        // giving 80000005. The taker then sends the offer's ID from the result, with the password
        // as its md5Hex.
        JSONObject offer = backend.request("10001", 15407, new JSONObject().put("CRDCODE", "C2024000021").put("TRANSFERAMOUNT", amount)
                .put("PRICE", price).put("INCUSTNO", "8000000" + custId.charAt(4)).put("ORGID", "1001")).getJSONObject("result");
        backend.request(custId, 15413, new JSONObject().put("ID", offer.getString("ID")).put("ACCESSPWD", crypto2.CryptoUtil.md5Hex(pwd)));
    }

    /**
     * 10005 takes 5,000 at 4,900. Logged in by phone 13800000004, its profit list shows the right
     * at that amount and price, and the detail shows the repayment way and the 2028-12-31 end.
     */
    @Test
    public void aTransfereeHoldsTheRightAtWhatItPaidWithTheRightsTerms() throws Exception {
        takeC2024000021("10005", "5000", "4900", "555555");
        com.dorlero.mc_android.activity.myCreditor.MyHoldProfitListActivity list = com.dorlero.mc_android.activity.more.Mine.open(
                com.dorlero.mc_android.activity.more.Mine.home("13800000004"), R.id.sys_menu_btn_39, com.dorlero.mc_android.activity.myCreditor.MyHoldProfitListActivity.class);
        assertTrue(listTexts(list), listTexts(list).contains("C2024000021\n5,000.00\n4,900.00"));
        list.onItemClick(list.listView, null, 1, 0);
        String shown = com.dorlero.mc_android.activity.more.Mine.texts(com.dorlero.mc_android.activity.more.Mine.next(list,
                com.dorlero.mc_android.activity.myCreditor.MyHoldProfitDetailActivity.class));
        assertTrue(shown, shown.contains("到期一次还本付息") && shown.contains("2028-12-31"));
    }

    /**
     * Two takes of 1,000 at 950 must merge into one row of 2,000.00 at 1,900.00; indexOf equal to
     * lastIndexOf proves the code appears only once.
     */
    @Test
    public void aTransfereeHoldsEachRightInOneRow() throws Exception {
        takeC2024000021("10003", "1000", "950", "333333");
        takeC2024000021("10003", "1000", "950", "333333");
        String shown = listTexts(com.dorlero.mc_android.activity.more.Mine.open(com.dorlero.mc_android.activity.more.Mine.home("13800000002"),
                R.id.sys_menu_btn_39, com.dorlero.mc_android.activity.myCreditor.MyHoldProfitListActivity.class));
        assertTrue(shown, shown.contains("C2024000021\n2,000.00\n1,900.00") && shown.indexOf("C2024000021") == shown.lastIndexOf("C2024000021"));
    }

    /** The password dialog the transfer screens open, typed into and confirmed. */
    static void typePassword(String password) {
        // Takes the newest dialog, so it must be called once the password dialog is open and
        // before any other dialog shows.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) dialog.findViewById(R.id.edittie_pwd)).setText(password);
        dialog.findViewById(R.id.positiveButton).performClick();
    }

    /**
     * Transfers 5,000 of C2024000021 to 80000002 through every step. The steps are the detail's
     * interest, the form's estimate and gain popup, and the agreement check. Then come the
     * confirmation, a wrong then a right trade password, the fee popup's channel fees, and the
     * transferee's take with its own password.
     */
    @Test
    public void aCreditIsTransferredOutWithTheTradePassword() throws Exception {
        // Read before anything else, so that the drop of exactly 5,000 can be checked once the
        // offer exists.
        double free = rows("transferDemands").get(0).getDouble("CANUSEDMONEY");
        HomeActivity home = tapMineMenu(R.id.sys_menu_btn_12);
        SelectCrdListActivity credits = (SelectCrdListActivity) open(home, SelectCrdListActivity.class);
        androidx.recyclerview.widget.RecyclerView list = credits.findViewById(R.id.recyclerView);
        recyclerTexts(list);
        list.getChildAt(0).performClick();
        Activity detail = open(credits, com.dorlero.mc_android.activity.myCreditor.MyHoldedCreditorDetailActivity.class);
        // 债权详情: the interest of what is held, 4.35% from 2024-01-05 until today, as a holding's (2,567.10 on 2026-12-17 for 20,000.00)
        String owed = com.dorlero.mc_android.base.activity.BaseActivity.calcInterestAmount(rows("transferDemands").get(0).getString("HOLDAMOUNT"),
                "4.35", "2024-01-05", app.util2.StringUtils2.today());
        String shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains(app.util2.AppHelper.formatAmount(owed) + " 元（含税）"));
        detail.findViewById(R.id.ll_listContent).performClick();
        DeptQualariaActivity transfer = (DeptQualariaActivity) open(detail, DeptQualariaActivity.class);
        assertTrue(texts(transfer.getWindow().getDecorView()).contains("C2024000021"));
        // The title bar's right icon opens the agreement page, which must load
        // R.string.url_zqcessionproto.
        transfer.findViewById(R.id.titleBarView).findViewById(R.id.rightIcon).performClick();
        WebviewActivity page = Robolectric.buildActivity(WebviewActivity.class,
                org.robolectric.Shadows.shadowOf(transfer).getNextStartedActivity()).setup().get();
        assertEquals(transfer.getString(R.string.url_zqcessionproto), org.robolectric.Shadows.shadowOf(page.webView).getLastLoadedUrl());
        // The transferee fields are static on DeptQualariaActivity, so they are reached through
        // the class rather than the instance.
        type(DeptQualariaActivity.custNoEdit, "80000002");
        type(DeptQualariaActivity.custNameEdit, "示范物资有限公司");
        // the estimate: interest at the right's rate (4.35%) from its interest start day, as the amount is typed
        type(transfer.amountEdit, "5000");
        // The expected estimate is 5,000 × (4.35/365) × days / 100, with days from 2024-01-05 to
        // today; for 365 days it would be 217.50. %.2f rounds the result to two places as the
        // screen shows it.
        long days = java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.of(2024, 1, 5), java.time.LocalDate.now());
        String interest = String.format("%.2f", new java.math.BigDecimal(5000).multiply(new java.math.BigDecimal(4.35 / 365))
                .multiply(new java.math.BigDecimal(days)).divide(new java.math.BigDecimal(100)));
        assertEquals(interest, transfer.interestView.getText().toString());
        // The price starts empty and is then typed as 4,800.
        assertEquals("", transfer.priceEdit.getText().toString());
        type(transfer.priceEdit, "4800");
        // 收益测算: what the transferee gains, the amount with its interest less the price
        transfer.findViewById(R.id.allForPrice).performClick();
        assertEquals(String.format("%.2f", 200 + Double.parseDouble(interest)),
                ((android.widget.TextView) transfer.popupWindow.getContentView().findViewById(R.id.tv_interest)).getText().toString());
        transfer.popupWindow.dismiss();
        transfer.submitButton.performClick();
        ShadowLooper.idleMainLooper();
        // Without the agreement ticked, submit only shows the please-agree message and opens
        // nothing.
        assertTrue(StartTest.dialogText(), StartTest.dialogText().contains(transfer.getString(R.string.info_pleaseAgreeProtocol)));
        transfer.checkBox.setChecked(true);
        transfer.submitButton.performClick();

        TransOutConfirmActivity confirm = (TransOutConfirmActivity) open(transfer, TransOutConfirmActivity.class);
        String text = texts(confirm.getWindow().getDecorView());
        // The confirmation shows the transferee, the 5,000.00 amount and a fee of 5.00.
        assertTrue(text, text.contains("示范物资有限公司") && text.contains("5,000.00") && text.contains("5.00"));
        confirm.confirmButton.performClick();
        idle(1500);
        // the password dialog is wider than half the screen: its sentence takes a few lines
        android.widget.TextView sentence = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.msg);
        // Requiring a width over half the screen and at most three lines guards against a narrow
        // dialog in which the sentence wraps into many lines.
        assertTrue(sentence.getWidth() + " px, " + sentence.getLineCount() + " lines",
                sentence.getWidth() * 2 > confirm.getResources().getDisplayMetrics().widthPixels && sentence.getLineCount() <= 3);
        // 654321 is refused with the wrong-password message; confirm is tapped again for a new
        // dialog, where 123456 succeeds and opens the success screen.
        typePassword("654321");
        idle(1500);
        assertTrue(StartTest.dialogText(), StartTest.dialogText().contains("密码错误"));
        confirm.confirmButton.performClick();
        idle(1500);
        typePassword("123456");
        DeptQualariaSuccActivity done = (DeptQualariaSuccActivity) open(confirm, DeptQualariaSuccActivity.class);
        text = texts(done.getWindow().getDecorView());
        assertTrue(text, text.contains("C2024000021") && text.contains("5000.00元") && text.contains("80000002") && text.contains("5.00"));
        // The newest transferInvites row is the offer: to 10002, at STATEVALUE 0.
        JSONObject offer = rows("transferInvites").get(rows("transferInvites").size() - 1);
        assertEquals("10002", offer.getString("INCUSTID"));
        assertEquals("0", offer.getString("STATEVALUE"));
        assertEquals(free - 5000, rows("transferDemands").get(0).getDouble("CANUSEDMONEY"), 0.001);

        done.findViewById(R.id.wechat_submit_button_default).performClick();
        idle(1500);
        android.widget.TextView fee = done.payPopupView.findViewById(R.id.tv_ylFee);
        android.widget.TextView total = done.payPopupView.findViewById(R.id.tv_totalFee);
        // The default channel adds 0.10 to the 5.00 fee for 5.10; the third channel adds 0.05 for
        // 5.05, which the pay button also shows.
        assertEquals("0.10 ￥5.10", fee.getText() + " " + total.getText());
        assertEquals("关闭 微信支付 支付宝 云闪付", ((android.widget.TextView) done.payPopupView.findViewById(R.id.text_right_upslip)).getText() + " "
                + done.channelRadio1.getText() + " " + done.channelRadio2.getText() + " " + done.channelRadio3.getText());
        done.channelRadio3.performClick();
        assertEquals("0.05 ￥5.05 云闪付支付：5.05元", fee.getText() + " " + total.getText() + " " + done.wechatPayButton.getText());

        // the transferee takes the offer with its own receiving password: none, or the transferor's, is refused
        for (String wrong : new String[] {"", "123456"}) {
            JSONObject refused = backend.request("10002", 15413, new JSONObject().put("ID", offer.getString("ID")).put("ACCESSPWD", crypto2.CryptoUtil.md5Hex(wrong)));
            assertEquals("受让密码错误", refused.getString("msg"));
        }
        // Both the empty password and the transferor's 123456 were refused just above. 10002's own
        // 222222 takes the offer, and the newest holdings row becomes 10002's 5,000.00 of
        // C2024000021.
        backend.request("10002", 15413, new JSONObject().put("ID", offer.getString("ID")).put("ACCESSPWD", crypto2.CryptoUtil.md5Hex("222222")));
        JSONObject taken = rows("holdings").get(rows("holdings").size() - 1);
        assertEquals("10002 C2024000021 5000.00", taken.getString("CUSTID") + " " + taken.getString("CRDCODE") + " " + taken.getString("HOLDNUMBER"));
    }

    /**
     * For 10004 the confirm tap leads to the code screen rather than straight to the password
     * dialog; waitForNextScreen is given 3000 as its limit.
     */
    @Test
    public void aCustomerWithoutASingleLimitTransfersOutThroughTheCodeScreen() throws Exception {
        // 10004 has no SINGLEMAX: 2,000.00 of its C2024000105 (6,000.00 free beside quotation 5004) go out through the code screen
        Activity held = com.dorlero.mc_android.activity.more.Mine.open(com.dorlero.mc_android.activity.more.Mine.home("13800000003"),
                R.id.sys_menu_btn_10, com.dorlero.mc_android.activity.myCreditor.MyHoldedCreditorListActivity.class);
        recyclerTexts(held.findViewById(R.id.recyclerView));
        ((androidx.recyclerview.widget.RecyclerView) held.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        Activity detail = open(held, com.dorlero.mc_android.activity.myCreditor.MyHoldedCreditorDetailActivity.class);
        detail.findViewById(R.id.ll_listContent).performClick();
        DeptQualariaActivity transfer = (DeptQualariaActivity) open(detail, DeptQualariaActivity.class);
        type(DeptQualariaActivity.custNoEdit, "80000002");
        type(DeptQualariaActivity.custNameEdit, "示范物资有限公司");
        type(transfer.amountEdit, "2000");
        type(transfer.priceEdit, "1960");
        transfer.checkBox.setChecked(true);
        transfer.submitButton.performClick();
        TransOutConfirmActivity confirm = (TransOutConfirmActivity) open(transfer, TransOutConfirmActivity.class);
        confirm.confirmButton.performClick();
        com.dorlero.mc_android.activity.common.ValideCodeActivity code = com.dorlero.mc_android.activity.touZiXinXi.InvestmentTest.open(
                com.dorlero.mc_android.activity.common.ValideCodeActivity.class, waitForNextScreen(confirm, 3000));
        // Each pass types the code from the first verifyCodes row and confirms it. The first
        // pass's password 654321 is refused and its dialog closed with btn_neg, so the second pass
        // starts again from the code and succeeds with 444444.
        for (String password : new String[] {"654321", "444444"}) {
            idle(1500);
            code.codeInput.setText(rows("verifyCodes").get(0).getString("CODE"));
            code.confirmButton.performClick();
            idle(1500);
            typePassword(password);
            idle(1500);
            if (password.equals("654321")) {
                assertTrue(StartTest.dialogText(), StartTest.dialogText().contains("密码错误"));
                org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_neg).performClick();
            }
        }
        DeptQualariaSuccActivity done = (DeptQualariaSuccActivity) open(code, DeptQualariaSuccActivity.class);
        assertTrue(texts(done.getWindow().getDecorView()), texts(done.getWindow().getDecorView()).contains("C2024000105"));
        assertEquals("4000.00", find("holdings", "ID", "4105").getString("CANUSEDMONEY"));
    }

    /** Another customer transfers part of a holding to the logged-in customer (80000001). */
    static JSONObject transferFrom(String custId, String crdCode, String amount) throws Exception {
        // Defaults to organisation 1001, with the fee paid by the transferor.
        return transferFrom(custId, crdCode, amount, "1001", "0");
    }

    /** The same, for a credit of the given organisation, the fee paid by the transferor (0) or the transferee (1). */
    static JSONObject transferFrom(String custId, String crdCode, String amount, String orgId, String feePayer) throws Exception {
        // The offer goes to 80000001 at a price equal to the amount, with FEE 0 and STTLTYPE 1.
        // The whole response of request 15407 is returned.
        JSONObject offer = new JSONObject().put("CRDCODE", crdCode).put("TRANSFERAMOUNT", amount).put("PRICE", amount)
                .put("INCUSTNO", "80000001").put("INCUSTNAME", "示范商贸有限公司").put("ORGID", orgId)
                .put("ISDIFU", "0").put("STTLTYPE", "1").put("FEE", "0").put("FEEPAYER", feePayer);
        return backend.request(custId, 15407, offer);
    }

    /**
     * A 3,000 offer of C2024000102 is already waiting, and 10002 adds a 2,000 offer of
     * C2024000103. The row at adapter position 1 is accepted once the agreement is ticked: 654321
     * is refused and 123456 takes it. The invites then drop by one, a 3,000.00 holding appears for
     * 10001, and holdings row 3 loses 3,000. The other offer is then refused, dropping the invites
     * again and bringing holdings row 4 back to its free amount.
     */
    @Test
    public void theTransfereeTakesOneOfferWithThePasswordAndRefusesTheOther() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, StartTest.logIn()).setup().get();
        idle(1000);
        home.pages[0].getView().findViewById(R.id.nav_consume).performClick();
        CrdTranEWMActivity qr = (CrdTranEWMActivity) open(home, CrdTranEWMActivity.class);
        // Read before the offer is made, so the refusal below can be checked to bring this row
        // back to this value.
        String free = rows("holdings").get(4).getString("AVAILABLENUMBER");
        transferFrom("10002", "C2024000103", "2000");
        // Counted after the new offer, so both drops below are measured from all open offers.
        int open = rows("transferInvites").size();
        QualariaTransfereeConfirmListActivity offers = (QualariaTransfereeConfirmListActivity) open(qr, QualariaTransfereeConfirmListActivity.class);
        String shown = listTexts(offers);
        assertTrue(shown, shown.contains("C2024000102") && shown.contains("3,000.00") && shown.contains("C2024000103") && shown.contains("2,000.00"));

        ListView list = offers.findViewById(R.id.lv_listView);
        double held = rows("holdings").get(3).getDouble("HOLDNUMBER");
        list.getAdapter().getView(1, null, list).findViewById(R.id.tv_transferee_confirm).performClick();
        DeptQualariaConfirmActivity confirm = (DeptQualariaConfirmActivity) open(offers, DeptQualariaConfirmActivity.class);
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("示范物流有限公司"));
        confirm.okButton.performClick();
        ShadowLooper.idleMainLooper();
        // Tapping ok unticked only shows the agreement notice, which is closed with btn_neg;
        // ticking the box then enables ok.
        assertTrue(StartTest.dialogText(), StartTest.dialogText().contains(confirm.getString(R.string.AgreeLNInfoMgr)));
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_neg).performClick();
        ((android.widget.CheckBox) confirm.findViewById(R.id.ln_isreadmgr1)).setChecked(true);
        assertTrue(confirm.okButton.isEnabled());
        confirm.okButton.performClick();
        idle(1500);
        typePassword("654321");
        idle(1500);
        assertTrue(StartTest.dialogText(), StartTest.dialogText().contains("受让密码错误"));
        confirm.okButton.performClick();
        idle(1500);
        typePassword("123456");
        idle(1500);
        assertTrue(StartTest.dialogText(), StartTest.dialogText().contains("债权受让成功"));
        assertEquals(open - 1, rows("transferInvites").size());
        JSONObject taken = rows("holdings").get(rows("holdings").size() - 1);
        assertEquals("10001", taken.getString("CUSTID"));
        assertEquals("C2024000102", taken.getString("CRDCODE"));
        assertEquals("3000.00", taken.getString("AVAILABLENUMBER"));
        assertEquals(held - 3000, rows("holdings").get(3).getDouble("HOLDNUMBER"), 0.001);

        // reload brings the list up to date, so position 1 now holds the remaining offer, 2,000
        // from 80000002.
        offers.reload();
        idle(1500);
        list.getAdapter().getView(1, null, list).findViewById(R.id.tv_transferee_confirm).performClick();
        DeptQualariaConfirmActivity refuse = (DeptQualariaConfirmActivity) open(offers, DeptQualariaConfirmActivity.class);
        refuse.cancelButton.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(StartTest.dialogText(), StartTest.dialogText().contains("2,000.00") && StartTest.dialogText().contains("80000002"));
        com.dorlero.mc_android.activity.touZiXinXi.InvestmentTest.clickDialogButton("是");
        idle(1500);
        assertTrue(StartTest.dialogText(), StartTest.dialogText().contains("受让债权已成功取消"));
        assertEquals(open - 2, rows("transferInvites").size());
        assertEquals("受让方拒绝", rows("transferSigns").get(rows("transferSigns").size() - 1).getString("STATE"));
        assertEquals(free, rows("holdings").get(4).getString("AVAILABLENUMBER"));

        // the taken offer's registration, the newest transfer record, opens this transfer's contract
        QualariaRecordList records = (QualariaRecordList) open(tapMineMenu(R.id.sys_menu_btn_34), QualariaRecordList.class);
        ((ListView) records.findViewById(R.id.lv_listView)).performItemClick(null, records.dataList.size(), 0);
        ContractPreviewActivity contract = (ContractPreviewActivity) open(records, ContractPreviewActivity.class);
        assertTrue(org.robolectric.Shadows.shadowOf(contract.webView).getLastLoadDataWithBaseURL().data.contains("C2024000102"));
    }

    /** The customer's auto-accept (免确认受让) is switched on in the stand-in for 1,000 and the code, as its own settings screens do. */
    @Test
    public void anOfferToACustomerWithAutoAcceptIsTakenAtOnceAndShown() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, StartTest.logIn()).setup().get();
        idle(1000);
        synchronized (backend) {
            // Changed under the lock: services row 0 is opened with 1000 as its parameter, and
            // nonConfirmCodes row 1 gets C2024000103 as its ENDCRDCODE.
            rows("services").get(0).put("OPENFLAG", "1").put("SRVPARAM", "1000");
            rows("nonConfirmCodes").get(1).put("ENDCRDCODE", "C2024000103");
        }
        home.pages[0].getView().findViewById(R.id.nav_consume).performClick();
        CrdTranEWMActivity qr = (CrdTranEWMActivity) open(home, CrdTranEWMActivity.class);
        // The finally turns OPENFLAG back off even if the offer throws, so later tests see
        // auto-accept switched off.
        try {
            transferFrom("10002", "C2024000103", "1000");
        } finally {
            synchronized (backend) {
                rows("services").get(0).put("OPENFLAG", "0");
            }
        }
        // The success screen comes from the intent the open QR screen started. It must show
        // 1,000.00 and the transferor, and the newest holding is 10001's 1,000.00.
        AutoAcceptSuccActivity done = (AutoAcceptSuccActivity) open(qr, AutoAcceptSuccActivity.class);
        String text = texts(done.getWindow().getDecorView());
        assertTrue(text, text.contains("1,000.00") && text.contains("示范物资有限公司") && text.contains("80000002"));
        JSONObject taken = rows("holdings").get(rows("holdings").size() - 1);
        assertEquals("10001", taken.getString("CUSTID"));
        assertEquals("1000.00", taken.getString("HOLDNUMBER"));
        // OK leads to the held-credits list.
        done.findViewById(R.id.okButton).performClick();
        assertEquals(com.dorlero.mc_android.activity.myCreditor.MyHoldedCreditorListActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(done).getNextStartedActivity().getComponent().getClassName());
    }

    /** The row of the offer list that shows the given credit. */
    static android.view.View offerRow(ListView list, String crdCode) {
        // Matches each adapter item's CRDCODE rather than a position, so headers and list order
        // don't matter; items that aren't maps are skipped. On failure the message lists the
        // screen's texts, taking the list's context as the activity.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof java.util.Map && crdCode.equals(((java.util.Map) item).get("CRDCODE"))) return list.getAdapter().getView(i, null, list);
        }
        throw new AssertionError("no offer of " + crdCode + " in " + listTexts((Activity) list.getContext()));
    }

    /**
     * Returns null when no invite carries the credit, which the cancellation test asserts once the
     * offer is refused.
     */
    static JSONObject offerOf(String crdCode) {
        for (JSONObject offer : rows("transferInvites")) {
            if (crdCode.equals(offer.optString("CRDCODE"))) return offer;
        }
        return null;
    }

    @Test
    public void anAlipayCodeOpensFromTheOfferListShowingNowAndNotFromOneClosedBefore() throws Exception {
        StartTest.logIn();
        // A first screen is built and finished, so the pay helper of the second screen runs while
        // a closed one also exists.
        Robolectric.buildActivity(QualariaTransfereeConfirmListActivity.class).setup().get().finish();
        QualariaTransfereeConfirmListActivity offers = Robolectric.buildActivity(QualariaTransfereeConfirmListActivity.class).setup().get();
        android.content.pm.PackageInfo alipay = new android.content.pm.PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        // The package is installed in the shadow package manager before startPay; the intent
        // startPay then starts must carry the payload's qrCode link.
        org.robolectric.Shadows.shadowOf(offers.getPackageManager()).installPackage(alipay);
        app.pay.PayLauncher request = new app.pay.PayLauncher();
        request.payType = "02";
        request.payload = "{\"qrCode\":\"https://qr.example/abc123\"}";
        offers.payHelper.startPay(request);
        android.content.Intent opened = org.robolectric.Shadows.shadowOf(offers).getNextStartedActivity();
        assertTrue(opened.getDataString(), opened.getDataString().contains("abc123"));
        // the screen that launched it is the one showing, not the one closed before
        org.junit.Assert.assertSame(offers, app.pay.PayLauncher.activity);
    }

    /** The transferee pays this organisation's fee: accepted, the offer waits for it; left unpaid, the transferee cancels it from the list. */
    @Test
    public void anAcceptedOfferWhoseFeeIsLeftUnpaidIsCancelledFromTheList() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, StartTest.logIn()).setup().get();
        idle(1000);
        home.pages[0].getView().findViewById(R.id.nav_consume).performClick();
        CrdTranEWMActivity qr = (CrdTranEWMActivity) open(home, CrdTranEWMActivity.class);
        // The holding of C2024000103 is found by CRDCODE rather than by index. Its AVAILABLENUMBER
        // before the offer is kept to check the 5,000 reserved and later returned.
        JSONObject held = rows("holdings").stream().filter(h -> "C2024000103".equals(h.optString("CRDCODE"))).findFirst().get();
        double free = held.getDouble("AVAILABLENUMBER");
        transferFrom("10002", "C2024000103", "5000", "1002", "1");
        QualariaTransfereeConfirmListActivity offers = (QualariaTransfereeConfirmListActivity) open(qr, QualariaTransfereeConfirmListActivity.class);
        ListView list = offers.findViewById(R.id.lv_listView);
        offerRow(list, "C2024000103").findViewById(R.id.tv_transferee_confirm).performClick();
        DeptQualariaConfirmActivity confirm = (DeptQualariaConfirmActivity) open(offers, DeptQualariaConfirmActivity.class);
        // Organisation 1002's fee on the 5,000 is 50.00, paid here by the transferee because
        // FEEPAYER is 1.
        assertEquals("50.00", ((android.widget.TextView) confirm.findViewById(R.id.tv_fee)).getText().toString());
        ((android.widget.CheckBox) confirm.findViewById(R.id.ln_isreadmgr1)).setChecked(true);
        confirm.okButton.performClick();
        idle(1500);
        typePassword("123456");
        idle(1500);
        assertTrue(StartTest.dialogText(), StartTest.dialogText().contains("请您支付服务费"));
        // After acceptance the offer waits at STATEVALUE 6, the message asks for the fee, and
        // 5,000 is taken from the free amount.
        assertEquals("6", offerOf("C2024000103").getString("STATEVALUE"));
        assertEquals(free - 5000, held.getDouble("AVAILABLENUMBER"), 0.001);

        // The title bar's menu item 1 switches the list to the offers awaiting the fee; the row is
        // then found again by its credit.
        offers.findViewById(R.id.TitleBarView).findViewById(R.id.btn_pop).performClick();
        offers.pullRefresh.listView.performItemClick(null, 1, 0);
        idle(1500);
        android.view.View row = offerRow(list, "C2024000103");
        assertTrue(texts(row), texts(row).contains("待受让人支付服务费"));
        row.findViewById(R.id.tv_transferee_take_service_price).performClick();
        idle(1500);
        assertTrue(offers.payPopup.isShowing());
        android.widget.TextView fee = offers.payPopupView.findViewById(R.id.tv_ylFee);
        android.widget.TextView total = offers.payPopupView.findViewById(R.id.tv_totalFee);
        // The default channel adds 0.30 to the 50.00 fee for 50.30. The third channel, behind
        // alipayRadio whose text is checked below, adds 0.25 for 50.25.
        assertEquals("0.30 ￥50.30", fee.getText() + " " + total.getText());
        offers.alipayRadio.performClick();
        assertTrue(fee.isShown());
        assertEquals("0.25 ￥50.25 云闪付支付：50.25元", fee.getText() + " " + total.getText() + " " + offers.payButton.getText());
        assertEquals("云闪付", offers.alipayRadio.getText().toString());
        // paid through UnionPay: the signed order gets its trade number, the plugin answers unpaid (cancel)
        offers.payButton.performClick();
        idle(1500);
        // The pay plugin is started for a result with the order's TN as paydata. The order is
        // stored as 5025, which is 50.25 × 100, with STATE 0, and the pay button stays disabled
        // while the plugin runs.
        android.content.Intent plugin = org.robolectric.Shadows.shadowOf(offers).getNextStartedActivityForResult().intent;
        JSONObject order = rows("payOrders").get(0);
        assertEquals("5025 0", order.getString("TOTALAMOUNT") + " " + order.getString("STATE"));
        assertEquals(order.getString("TN"), plugin.getStringExtra("paydata"));
        assertTrue(!offers.payButton.isEnabled());
        // The plugin's activity is built from a copy of the intent, and its result is fed back to
        // the offers screen as the system would. The popup must show again with the button
        // enabled, and the offer must still be at STATEVALUE 6.
        Activity pay = Robolectric.buildActivity(com.unionpay.uppay.PayActivity.class, new android.content.Intent(plugin)).setup().get();
        org.robolectric.Shadows.shadowOf(offers).receiveResult(plugin, org.robolectric.Shadows.shadowOf(pay).getResultCode(),
                org.robolectric.Shadows.shadowOf(pay).getResultIntent());
        assertTrue(offers.payPopup.isShowing() && offers.payButton.isEnabled());
        assertEquals("6", offerOf("C2024000103").getString("STATEVALUE"));
        // WeChat isn't installed here: the code's own message
        offers.wechatRadio.performClick();
        offers.payButton.performClick();
        idle(1500);
        assertTrue(StartTest.dialogText(), StartTest.dialogText().contains("请先安装微信"));
        // The dialog is dismissed and the popup closed before refusing, so the next dialogText
        // read is the refusal's question.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        offers.payPopupView.findViewById(R.id.closeImage).performClick();

        // Refusing and confirming with "是" removes the invite and records the transferee's
        // cancellation in transferSigns. It also returns the 5,000 to the free amount and drops
        // the credit from the list.
        row.findViewById(R.id.tv_transferee_refuse).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(StartTest.dialogText(), StartTest.dialogText().contains("您确认要取消该债权转让吗"));
        com.dorlero.mc_android.activity.touZiXinXi.InvestmentTest.clickDialogButton("是");
        idle(1500);
        assertEquals(null, offerOf("C2024000103"));
        assertEquals("受让方撤销", rows("transferSigns").get(rows("transferSigns").size() - 1).getString("STATE"));
        assertEquals(free, held.getDouble("AVAILABLENUMBER"), 0.001);
        assertTrue(!listTexts(offers).contains("C2024000103"));
    }
}
