package com.dorlero.mc_android.activity.CreditorFinance;

import static com.dorlero.mc_android.activity.more.Mine.next;
import static com.dorlero.mc_android.activity.more.Mine.texts;
import static com.dorlero.mc_android.activity.receivePay.ReceivePayTest.listTexts;
import static com.dorlero.mc_android.activity.touZiXinXi.InvestmentTest.clickDialogButton;
import static com.dorlero.mc_android.activity.touZiXinXi.InvestmentTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;
import com.dorlero.mc_android.R;
import android.content.Intent;
import com.dorlero.mc_android.activity.CreditorFinance.Finance.CreditorFinanceList;
import com.dorlero.mc_android.activity.CreditorFinance.Finance.CreditorFinanceListDetailActivity;
import com.dorlero.mc_android.activity.CreditorFinance.Finance.IWantToFinanceActivity;
import com.dorlero.mc_android.activity.CreditorFinance.FinanceHistory.CreditorFinanceHistoryList;
import com.dorlero.mc_android.activity.CreditorFinance.FinanceOrder.UnFinishedFinanceOrderListActivity;
import com.dorlero.mc_android.activity.CreditorFinance.Financing.CreditorFinancingBuyListActivity;
import com.dorlero.mc_android.activity.CreditorFinance.Financing.CreditorFinancingDetailActivity;
import com.dorlero.mc_android.activity.CreditorFinance.Financing.CreditorFinancingList;
import com.dorlero.mc_android.activity.financeOrg.FinanceOrgActivity;
import com.dorlero.mc_android.activity.financeOrg.FinanceOrgDetailActivity;
import com.dorlero.mc_android.activity.financeOrg.MyLoanApplyDetailInfoActivity;
import com.dorlero.mc_android.activity.financeOrg.MyLoanApplyListActivity;
import com.dorlero.mc_android.activity.financeOrg.SubmitLoanApplyActivity;
import com.dorlero.mc_android.activity.serviceApply.MyServiceApplyDetailInfoActivity;
import com.dorlero.mc_android.activity.serviceApply.MyServiceApplyListActivity;
import com.dorlero.mc_android.activity.serviceApply.SubmitServiceApplyActivity;
import com.dorlero.mc_android.activity.creditorQuery.CreditorQueryActivity;
import com.dorlero.mc_android.activity.creditorQuery.CreditorQueryDetailActivity;
import com.dorlero.mc_android.activity.tab1View.IndexCreditTransferActivity;
import com.dorlero.mc_android.activity.StartTest;
import com.dorlero.mc_android.activity.main.HomeActivity;
import com.dorlero.mc_android.activity.more.Mine;
import com.dorlero.mc_android.view.TitleBarView;
import com.dorlero.mc_android.activity.myCreditor.MyHoldedCreditorDetailActivity;
import com.dorlero.mc_android.activity.myCreditor.MyHoldedCreditorListActivity;
import com.dorlero.mc_android.activity.myCreditor.CustCapitalAccountActivity;
import com.dorlero.mc_android.activity.myCreditor.MyHistoryProfitDetailActivity;
import com.dorlero.mc_android.activity.myCreditor.MyHistoryProfitListActivity;
import com.dorlero.mc_android.activity.myCreditor.MyHoldProfitDetailActivity;
import com.dorlero.mc_android.activity.myCreditor.MyHoldProfitListActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import java.util.List;
import app.util2.AppHelper;
import app.util2.StringUtils2;
import com.dorlero.mc_android.base.activity.BaseActivity;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

/** Financing creditor rights: realising a held right, the financing lists, loans, service applications, transfers and queries. */
@RunWith(RobolectricTestRunner.class)
public class CreditorFinanceTest extends com.dorlero.mc_android.StandInTest {

    /** Mine tab, held rights, the right with a buy-back promise, realise it. */
    static IWantToFinanceActivity openFinance() throws Exception {
        // The held-rights list is reached from the Mine tab's menu entry, then given fifteen 100
        // ms looper steps to fill before its rows are counted.
        HomeActivity home = Mine.home();
        MyHoldedCreditorListActivity list = Mine.open(home, R.id.sys_menu_btn_10, MyHoldedCreditorListActivity.class);
        idle(1500);
        Mine.layout(list);
        // Two rights are seeded for this customer; child 1 of the recycler view, the second of
        // them, is the one whose detail carries the code and buy-back text asserted below.
        assertEquals(2, list.dataList.size());
        ((RecyclerView) list.findViewById(R.id.recyclerView)).getChildAt(1).performClick();
        MyHoldedCreditorDetailActivity detail = next(list, MyHoldedCreditorDetailActivity.class);
        String shown = texts(detail);
        assertTrue(shown, shown.contains("C2024000002") && shown.contains("本债权约定由示范物流有限公司开展收购"));
        // btn_change on the right's detail is the entry to the realising form; next hands back the
        // screen that tap started.
        detail.findViewById(R.id.btn_change).performClick();
        return next(detail, IWantToFinanceActivity.class);
    }

    @Test
    public void aHeldRightIsRealisedWithTheTransferPassword() throws Exception {
        IWantToFinanceActivity finance = openFinance();
        // Setting 2000 makes the form fill 1900.00, and the next test's 3000 gives 2850.00, so the
        // price follows the typed amount at 95 hundredths of it.
        finance.amountEdit.setText("2000");
        assertEquals("1900.00", finance.priceEdit.getText().toString());
        // The first tap is made with the agreement box unticked and must stop at the agreement
        // prompt, before any password step.
        finance.nextButton.performClick();
        idle(300);
        assertTrue(StartTest.dialogText().contains("请先阅读并同意协议"));
        ShadowDialog.getLatestDialog().dismiss();
        ((CheckBox) finance.findViewById(R.id.rgzrdq_check)).setChecked(true);
        // The wait after ticking the box lets the looper settle before nextButton is tapped again,
        // now past the agreement check.
        idle(1000);
        finance.nextButton.performClick();
        idle(1500);
        ((EditText) finance.passwordDialog.findViewById(R.id.edittie_pwd)).setText("654321");
        // A wrong password brings the password-error dialog while leaving the form usable, so the
        // same nextButton reopens the password dialog for a second try.
        finance.confirmButton.performClick();
        idle(1500);
        assertTrue(StartTest.dialogText().contains("密码错误"));
        ShadowDialog.getLatestDialog().dismiss();
        idle(1000);
        finance.nextButton.performClick();
        idle(1500);
        ((EditText) finance.passwordDialog.findViewById(R.id.edittie_pwd)).setText("123456");
        finance.confirmButton.performClick();
        idle(2500);
        assertTrue(StartTest.dialogText().contains("债权融资信息发布成功"));
        synchronized (backend) {
            List<JSONObject> sales = backend.collections().get("sales");
            JSONObject sale = sales.get(sales.size() - 1);
            assertEquals("C2024000002", sale.getString("CRDCODE"));
            assertEquals("1900.00", sale.getString("SALEPRICE"));
        }
    }

    @Test
    public void anAmountWithinTheOpenedExemptServiceIsRealisedWithoutPassword() throws Exception {
        // An opened service row of code 106 for customer 10001 with a 5,000.00 parameter; the 3000
        // realised below stays under it and goes through with no password dialog.
        JSONObject exempt = new JSONObject().put("CUSTID", "10001").put("SRVCODE", "106").put("OPENFLAG", "1").put("SRVPARAM", "5,000.00");
        synchronized (backend) {
            backend.collections().get("services").add(exempt);
        }
        IWantToFinanceActivity finance = openFinance();
        // 7000 is refused first with the prompt that the amount exceeds what can be transferred,
        // so the service row is never reached for it.
        finance.amountEdit.setText("7000");
        ((CheckBox) finance.findViewById(R.id.rgzrdq_check)).setChecked(true);
        idle(1000);
        finance.nextButton.performClick();
        idle(300);
        assertTrue(StartTest.dialogText().contains("转让数额不能大于可转让数额"));
        ShadowDialog.getLatestDialog().dismiss();
        // 3000 worked through the same fill as before gives 2850.00.
        finance.amountEdit.setText("3000");
        assertEquals("2850.00", finance.priceEdit.getText().toString());
        idle(1000);
        finance.nextButton.performClick();
        idle(2500);
        // passwordDialog is still null after the publish, which shows the password step was
        // skipped for this amount rather than shown and passed.
        assertTrue(finance.passwordDialog == null);
        assertTrue(StartTest.dialogText().contains("债权融资信息发布成功"));
        synchronized (backend) {
            List<JSONObject> sales = backend.collections().get("sales");
            JSONObject sale = sales.get(sales.size() - 1);
            assertEquals("3000", sale.getString("CRDNUMBER"));
            // The stored sale lists customer 10003 as the first entry of its CUSTLIST, next to the
            // 3000 it sells.
            assertEquals("10003", sale.getJSONArray("CUSTLIST").getJSONObject(0).getString("CUSTID"));
            // Taking the added service row back out restores the seed, so later tests still meet
            // the password step.
            backend.collections().get("services").remove(exempt);
        }
    }

    /** The interest of 4001's 10,000.00 (5% a year from 2024-01-02), counted as the transfer form counts it. */
    static String interest4001() {
        // Calls the app's own interest routine on principal 10000 at 5.0000 from the holding's
        // start to today, so every expected figure built from it moves with the day the test runs
        // and keeps the screen's rounding.
        return BaseActivity.calcInterestAmount("10000", "5.0000", "2024-01-02", StringUtils2.today());
    }

    @Test
    public void theMineTabsBalanceIsWhatTheCustomerHoldsWithInterestAndCash() throws Exception {
        // The wait lets the Mine page load both holdings, the interest and the cash before the
        // balance is read.
        HomeActivity home = Mine.home();
        idle(1500);
        // 10,000.00 and 6,000.00 held, the interest on the first, 45,600.50 cash
        assertEquals(String.format("%.2f", 16000 + Double.parseDouble(interest4001()) + 45600.50), ((TextView) home.pages[4].getView().findViewById(R.id.mySumText)).getText().toString());
        // The held list splits that balance: its principal line is the grouped 16,000.00 of both
        // holdings, and its interest line is the figure for 4001 formatted by AppHelper.
        MyHoldedCreditorListActivity held = Mine.open(home, R.id.sys_menu_btn_10, MyHoldedCreditorListActivity.class);
        assertEquals("16,000.00", ((TextView) held.findViewById(R.id.tv_principal_amount)).getText().toString());
        assertEquals(AppHelper.formatAmount(interest4001()), ((TextView) held.findViewById(R.id.tv_interest_amount)).getText().toString());
        // 4001's detail: its 兑付日期, after today
        Mine.layout(held);
        ((RecyclerView) held.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        // Child 0 is right 4001; its detail shows the due date on tv_buyback_date, one later than
        // today.
        assertEquals("2028-12-31", ((TextView) next(held, MyHoldedCreditorDetailActivity.class).findViewById(R.id.tv_buyback_date)).getText().toString());
    }

    @Test
    public void anotherCustomersBalanceAndHoldProfitsShowItsOwnHoldings() throws Exception {
        // 10002 holds 20,000.00 (cost 19,000.00) and 10,000.00 (cost 9,700.00), without interest or cash
        HomeActivity home = Mine.home("13800000001");
        // 20,000.00 + 10,000.00 gives 30000.00, with no interest or cash added and written without
        // grouping as on the first customer's tab.
        assertEquals("30000.00", ((TextView) home.pages[4].getView().findViewById(R.id.mySumText)).getText().toString());
        // Each hold-profit row reads amount, cost, due date and profit: 20,000.00 − 19,000.00 =
        // 1000.00 and 10,000.00 − 9,700.00 = 300.00.
        String shown = listTexts(Mine.open(home, R.id.sys_menu_btn_39, MyHoldProfitListActivity.class));
        assertTrue(shown, shown.contains("20,000.00\n19,000.00\n2028-10-31\n1000.00") && shown.contains("10,000.00\n9,700.00\n2028-11-30\n300.00"));
        // 我的债权 shows each right's days left until its due date (2028-10-31, 2028-11-30)
        long left = java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.now(), java.time.LocalDate.parse("2028-10-31"));
        // left is counted in days from today with java.time, and the second right falls due 30
        // days after the first, hence left + 30 in the second row.
        shown = texts(Mine.open(home, R.id.sys_menu_btn_10, MyHoldedCreditorListActivity.class));
        assertTrue(shown, shown.contains("20,000.00\n剩余天数：\n" + left + "\n") && shown.contains("10,000.00\n剩余天数：\n" + (left + 30) + "\n"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theHoldProfitsShowEachRightsCostInterestAndProfit() throws Exception {
        // The qualifiers on this test give a 360 × 640 dp screen, so firstScreen checks what fits
        // on one phone screen.
        MyHoldProfitListActivity list = Mine.open(Mine.home(), R.id.sys_menu_btn_39, MyHoldProfitListActivity.class);
        assertEquals(2, list.dataList.size());
        // on a phone's first screen both rights show in the list
        String firstScreen = Mine.firstScreen(list, list.listView);
        // Both codes must appear on that first screen without scrolling, not merely be present
        // somewhere in dataList.
        assertTrue(firstScreen, firstScreen.contains("C2024000001") && firstScreen.contains("C2024000002"));
        assertTrue(listTexts(list), listTexts(list).contains("2028-12-31") && listTexts(list).contains("2027-09-30"));
        // Position 1 opens right 4001: 10,000.00 held against a 9,500.00 cost gives 500 plus the
        // interest as profit, the total the assert rebuilds with formatMoney.
        list.onItemClick(list.listView, null, 1, 0);
        String shown = texts(next(list, MyHoldProfitDetailActivity.class));
        assertTrue(shown, shown.contains("9,500.00") && shown.contains(AppHelper.formatAmount(interest4001()) + " 元（含税）") && shown.contains("2024-01-02") && shown.contains("2028-12-31")
                && shown.contains(StringUtils2.formatMoney(500 + Double.parseDouble(interest4001())) + " 元") && shown.contains("应收账款") && !shown.contains("null"));
        // Position 2 opens the 6,000.00 right: against its 5,800.00 cost that leaves 200.00
        // profit, with no interest term in it.
        list.onItemClick(list.listView, null, 2, 0);
        shown = texts(next(list, MyHoldProfitDetailActivity.class));
        assertTrue(shown, shown.contains("5,800.00") && shown.contains("200.00 元") && !shown.contains("null"));
    }

    @Test
    public void theHistoryProfitsFollowTheRightsSold() throws Exception {
        MyHoldProfitListActivity hold = Mine.open(Mine.home(), R.id.sys_menu_btn_39, MyHoldProfitListActivity.class);
        ((TitleBarView) hold.findViewById(R.id.titlebar)).getRightBtn1().performClick();
        MyHistoryProfitListActivity history = next(hold, MyHistoryProfitListActivity.class);
        // Two sold rights are seeded, and the header's sumProfit adds their profits to 63.33.
        assertEquals(2, history.dataList.size());
        assertEquals("63.33", ((TextView) history.headerView.findViewById(R.id.sumProfit)).getText().toString());
        // the customer confirms a buyer's deal for 3,000.00 of the first right at 2,900.00
        backend.request("10001", 15408, new JSONObject().put("BUYORDERID", "7101").put("FEE", "0"));
        ((TitleBarView) hold.findViewById(R.id.titlebar)).getRightBtn1().performClick();
        // The history screen is opened anew from the hold list's title button, not refreshed, so
        // it reloads the sales that include the new deal.
        history = next(hold, MyHistoryProfitListActivity.class);
        // The deal adds 50.00 to the sum, taking 63.33 to 113.33.
        assertEquals("113.33", ((TextView) history.headerView.findViewById(R.id.sumProfit)).getText().toString());
        history.onItemClick(history.listView, null, 1, 0);
        String shown = texts(next(history, MyHistoryProfitDetailActivity.class));
        // The detail of the first history row shows right C2024000001 with 5700.00, 5800.00 and a
        // profit of 100.00.
        assertTrue(shown, shown.contains("C2024000001") && shown.contains("5700.00") && shown.contains("5800.00") && shown.contains("100.00 元"));
        synchronized (backend) {
            // the deal moved 3,000.00 of the right to the buyer: the other tests read what the seed holds
            find("holdings", "ID", "4001").put("HOLDNUMBER", "10000.00").put("HOLDAMOUNT", "10000.00");
        }
    }

    @Test
    public void theCapitalAccountListsTheServiceFeeAccounts() throws Exception {
        HomeActivity home = Mine.home();
        idle(1500);
        // showMerchantLayout is the Mine page's entry to the capital account and must be visible
        // for this customer before it is tapped.
        View entry = home.pages[4].getView().findViewById(R.id.showMerchantLayout);
        assertEquals(View.VISIBLE, entry.getVisibility());
        entry.performClick();
        String shown = texts(next(home, CustCapitalAccountActivity.class));
        // The account screen lists the service-fee balance and its 3,000.00 next to the trading
        // centre's name.
        assertTrue(shown, shown.contains("服务费账户余额") && shown.contains("示范交易中心") && shown.contains("3,000.00"));
    }

    @Test
    public void aTransferableRightIsPublishedFromItsDetailInTheTransferList() throws Exception {
        StartTest.logIn();
        IndexCreditTransferActivity transfer = open(IndexCreditTransferActivity.class, new Intent());
        // creditorTransferSellLayout on the credit-transfer screen opens the list of rights that
        // can be published.
        transfer.findViewById(R.id.creditorTransferSellLayout).performClick();
        CreditorFinanceList list = next(transfer, CreditorFinanceList.class);
        assertEquals(2, list.dataList.size());
        // The first row carries GUALIST as the text of an empty JSON array, not as a missing
        // field.
        assertEquals("[]", list.dataList.get(0).get("GUALIST"));
        // Position 2 opens right 4001, whose detail shows the interest formatted by formatDecimal
        // and followed by 元.
        list.onItemClick(list.listView, null, 2, 0);
        CreditorFinanceListDetailActivity detail = next(list, CreditorFinanceListDetailActivity.class);
        String shown = texts(detail);
        assertTrue(shown, shown.contains("C2024000001") && shown.contains("示范建设集团") && shown.contains(StringUtils2.formatDecimal(interest4001()) + "元"));
        // 立即发布 opens the publishing form with the right and its organisation
        detail.findViewById(R.id.btn_next).performClick();
        IWantToFinanceActivity form = next(detail, IWantToFinanceActivity.class);
        shown = texts(form);
        assertTrue(shown, shown.contains("债权代码：C2024000001") && shown.contains("示范交易中心") && shown.contains("3,000.00"));
        form.amountEdit.setText("2000");
        // Here the price is typed by hand after the amount, so 1900 replaces the figure the form
        // filled from 2000.
        form.priceEdit.setText("1900");
        ((CheckBox) form.findViewById(R.id.rgzrdq_check)).setChecked(true);
        idle(1000);
        form.nextButton.performClick();
        idle(300);
        // no card yet: the dialog opens the add-card screen, which hands the new card back
        assertTrue(StartTest.dialogText().contains("请先绑定银行卡"));
        // btn_neg on the bind-card dialog starts another screen; receiveResult then answers that
        // started intent with RESULT_OK, as that screen would after a card is added.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_neg).performClick();
        // The returned intent carries the card's account number, account name and bank name as
        // extras.
        Intent card = new Intent().putExtra("BANKACCOUNTNO", "6217000033334444").putExtra("BANKACCOUNTNAME", "示范商贸有限公司").putExtra("BANKNAME", "建设银行");
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), android.app.Activity.RESULT_OK, card);
        idle(1000);
        form.nextButton.performClick();
        idle(1500);
        ((EditText) form.passwordDialog.findViewById(R.id.edittie_pwd)).setText("123456");
        form.confirmButton.performClick();
        idle(2500);
        assertTrue(StartTest.dialogText(), StartTest.dialogText().contains("债权融资信息发布成功"));
        assertEquals("1000.00", find("holdings", "ID", "4001").getString("AVAILABLENUMBER"));
        List<JSONObject> sales = rows("sales");
        backend.request("10001", 15468, new JSONObject().put("CANCELSALEID", sales.get(sales.size() - 1).getString("ID")).put("CUSTID", "10001"));
    }

    @Test
    public void anotherCustomerPublishesFromItsOwnHoldings() throws Exception {
        // Logs in as the second customer, so the list shows that customer's own holdings.
        StartTest.logIn("13800000001");
        IndexCreditTransferActivity transfer = open(IndexCreditTransferActivity.class, new Intent());
        transfer.findViewById(R.id.creditorTransferSellLayout).performClick();
        CreditorFinanceList list = next(transfer, CreditorFinanceList.class);
        // Position 3 opens right C2024000103, and its publish button is enabled for this customer.
        list.onItemClick(list.listView, null, 3, 0);
        CreditorFinanceListDetailActivity detail = next(list, CreditorFinanceListDetailActivity.class);
        assertTrue(texts(detail), texts(detail).contains("C2024000103") && detail.findViewById(R.id.btn_next).isEnabled());
    }

    /** Home's credit transfer entry opens the transfer list; its title menu opens the filter's screens. */
    static CreditorFinanceList openTransferList() throws Exception {
        StartTest.logIn();
        IndexCreditTransferActivity transfer = open(IndexCreditTransferActivity.class, new Intent());
        transfer.findViewById(R.id.creditorTransferSellLayout).performClick();
        CreditorFinanceList list = next(transfer, CreditorFinanceList.class);
        // btn_pop inside titlbar opens the title menu; the tests that follow call its
        // filterListener directly with positions 1 and 2.
        list.findViewById(R.id.titlbar).findViewById(R.id.btn_pop).performClick();
        return list;
    }

    @Test
    public void rightsBeingFinancedAreListedWithTheirDetail() throws Exception {
        CreditorFinanceList main = openTransferList();
        // Filter position 1 opens the list of rights being financed, two of them in the seed.
        main.filterListener.onItemClick(null, null, 1, 0);
        CreditorFinancingList list = next(main, CreditorFinancingList.class);
        assertEquals(2, list.dataList.size());
        list.onItemClick(list.listView, null, 2, 0);
        CreditorFinancingDetailActivity detail = next(list, CreditorFinancingDetailActivity.class);
        String shown = texts(detail);
        assertTrue(shown, shown.contains("C2024000001") && shown.contains("1,960.00") && shown.contains("示范建设集团") && shown.contains("2028-06-30"));
        // The cancel-application text is absent on this detail, while the unfinished-order test
        // below expects it on the same detail screen.
        assertTrue(shown, !shown.contains("取消收购申请"));
    }

    @Test
    public void theFinanceHistoryShowsAnOrdersBuyers() throws Exception {
        CreditorFinanceList main = openTransferList();
        // Filter position 2 opens the finance history.
        main.filterListener.onItemClick(null, null, 2, 0);
        CreditorFinanceHistoryList history = next(main, CreditorFinanceHistoryList.class);
        assertEquals(2, history.dataList.size());
        history.onItemClick(history.listView, null, 1, 0);
        CreditorFinancingDetailActivity detail = next(history, CreditorFinancingDetailActivity.class);
        assertTrue(texts(detail).contains("S2024000101"));
        // layout_finance_info on the order's detail opens the list of its buyers.
        detail.findViewById(R.id.layout_finance_info).performClick();
        CreditorFinancingBuyListActivity buyers = next(detail, CreditorFinancingBuyListActivity.class);
        assertEquals(2, buyers.adapter.getItemCount());
        // RecyclerView creates its row views only in layout, so measuring and a 1080 × 2000 layout
        // make both buyers' rows exist before texts reads them.
        buyers.recyclerView.measure(0, 0);
        buyers.recyclerView.layout(0, 0, 1080, 2000);
        String shown = texts(buyers);
        assertTrue(shown, shown.contains("示范物流有限公司") && shown.contains("示范建材有限公司"));
        assertTrue(shown, shown.contains("13800000003") && shown.contains("2024-02-06 11:00:00") && shown.contains("B2024000402"));
    }

    @Test
    public void anUnfinishedFinanceOrderIsCancelled() throws Exception {
        StartTest.logIn();
        UnFinishedFinanceOrderListActivity orders = open(UnFinishedFinanceOrderListActivity.class, new Intent());
        idle(1500);
        assertEquals(2, orders.dataList.size());
        orders.onItemClick(orders.listView, null, 1, 0);
        CreditorFinancingDetailActivity detail = next(orders, CreditorFinancingDetailActivity.class);
        // Reached from the unfinished orders, the detail offers the cancel-application text.
        assertTrue(texts(detail).contains("取消收购申请"));
        detail.findViewById(R.id.btnCancel).performClick();
        idle(300);
        // btnCancel first asks for confirmation; clickDialogButton taps the dialog's confirm
        // button.
        clickDialogButton("确定");
        idle(1500);
        // After the cancel, the screen started next is the unfinished-order list again.
        next(detail, UnFinishedFinanceOrderListActivity.class);
        synchronized (backend) {
            for (JSONObject sale : backend.collections().get("sales")) {
                assertTrue(!"8001".equals(sale.getString("ID")));
            }
        }
        // With that sale gone, holding 4001 reads 8000.00 available.
        assertEquals("8000.00", find("holdings", "ID", "4001").getString("AVAILABLENUMBER"));
    }

    @Test
    public void aLoanIsAppliedForAtAFinanceOrganisation() throws Exception {
        StartTest.logIn();
        FinanceOrgActivity orgs = open(FinanceOrgActivity.class, new Intent());
        idle(1500);
        assertEquals(2, orgs.dataList.size());
        // rightButton on changeViewBar narrows the two organisations to one, the small-loan
        // company checked below.
        orgs.changeViewBar.rightButton.performClick();
        idle(1500);
        assertEquals(1, orgs.dataList.size());
        assertEquals("示范小额贷款公司", orgs.dataList.get(0).get("ORGNAME"));
        orgs.onItemClick(orgs.listView, null, 1, 0);
        FinanceOrgDetailActivity org = next(orgs, FinanceOrgDetailActivity.class);
        assertTrue(texts(org).contains("北京市朝阳区示范大道3号"));
        org.applyButton.performClick();
        SubmitLoanApplyActivity apply = next(org, SubmitLoanApplyActivity.class);
        // Submitting the form empty is stopped by the prompt to enter a loan amount.
        apply.submitButton.performClick();
        idle(300);
        assertTrue(StartTest.dialogText().contains("请输入贷款金额"));
        ShadowDialog.getLatestDialog().dismiss();
        apply.amountInput.setText("80000");
        apply.remarkInput.setText("设备采购");
        // A tap on the title bar's 提交 before the reply comes back saves no second application:
        // the first submit disables both buttons, and a disabled button takes no tap.
        int before = rows("loanApplies").size();
        apply.submitButton.performClick();
        if (apply.titleSubmitButton.isEnabled()) apply.titleSubmitButton.performClick();
        idle(1500);
        assertTrue(StartTest.dialogText(), StartTest.dialogText().contains("操作成功"));
        // The count grows by exactly one, whichever of the two taps the screen took.
        assertEquals("applications saved", before + 1, rows("loanApplies").size());
        synchronized (backend) {
            List<JSONObject> applies = backend.collections().get("loanApplies");
            JSONObject last = applies.get(applies.size() - 1);
            assertEquals("80000", last.getString("amount"));
            assertEquals("示范小额贷款公司", last.getString("bankname"));
        }

        // orgs is still the earlier list screen; its my-applications button opens a list of three,
        // the new application among them.
        orgs.myLoanApplyButton.performClick();
        MyLoanApplyListActivity mine = next(orgs, MyLoanApplyListActivity.class);
        assertEquals(3, mine.dataList.size());
        mine.onItemClick(mine.listView, null, 1, 0);
        MyLoanApplyDetailInfoActivity detail = next(mine, MyLoanApplyDetailInfoActivity.class);
        String shown = texts(detail);
        assertTrue(shown, shown.contains("示范银行北京分行") && shown.contains("资料齐全，审核中"));
    }

    @Test
    public void myServiceApplicationsAreListedWithTheirDetail() throws Exception {
        StartTest.logIn();
        MyServiceApplyListActivity list = open(MyServiceApplyListActivity.class, new Intent());
        idle(1500);
        assertEquals(2, list.dataList.size());
        list.onItemClick(list.listView, null, 2, 0);
        MyServiceApplyDetailInfoActivity detail = next(list, MyServiceApplyDetailInfoActivity.class);
        String shown = texts(detail);
        assertTrue(shown, shown.contains("12,000.00") && shown.contains("示范物流有限公司") && shown.contains("债权确认"));
        list.addButton.performClick();
        next(list, SubmitServiceApplyActivity.class);
    }

    @Test
    public void aServiceApplicationIsSubmittedFromTheTitleBarAndListed() throws Exception {
        StartTest.logIn();
        // A controller is kept so the list can be paused and stopped while the form is on top,
        // then restarted as on a user's return to it.
        ActivityController<MyServiceApplyListActivity> screen = Robolectric.buildActivity(MyServiceApplyListActivity.class, new Intent()).setup();
        MyServiceApplyListActivity list = screen.get();
        idle(1500);
        list.addButton.performClick();
        screen.pause().stop();
        SubmitServiceApplyActivity form = next(list, SubmitServiceApplyActivity.class);
        form.debtorNameInput.setText("示范能源有限公司");
        Button submit = ((TitleBarView) form.findViewById(R.id.app_titlebar)).getRightBtn1();
        assertEquals("提交", submit.getText().toString());
        submit.performClick();
        idle(1500);
        assertTrue(StartTest.dialogText(), StartTest.dialogText().contains("申请信息不完整"));
        // The incomplete-application dialog leaves focus on the amount input's inner editText, the
        // field still missing.
        assertTrue(form.amountInput.editText.hasFocus());
        ShadowDialog.getLatestDialog().dismiss();
        form.amountInput.setText("45000");
        form.dueDateEdit.setText("2025-01-31");
        submit.performClick();
        idle(1500);
        assertTrue(StartTest.dialogText(), StartTest.dialogText().contains("操作成功"));
        // btn_neg on the success dialog finishes the form.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_neg).performClick();
        assertTrue(form.isFinishing());
        // Restarting the list reloads it, so it now holds three rows with the new application
        // last, at index 2.
        screen.restart().start().resume();
        idle(1500);
        assertEquals(3, list.dataList.size());
        assertEquals("示范能源有限公司", list.dataList.get(2).get("DEBTORNAME"));
        list.onItemClick(list.listView, null, 3, 0);
        String shown = texts(next(list, MyServiceApplyDetailInfoActivity.class));
        assertTrue(shown, shown.contains("45,000.00") && shown.contains("2025-01-31"));
    }

    @Test
    public void aRightIsLookedUpByItsCodeAndCreditor() throws Exception {
        StartTest.logIn();
        CreditorQueryActivity query = open(CreditorQueryActivity.class, new Intent());
        query.codeEditText.setText("C2024000002");
        // A code alone is refused with the prompt for the creditor's name, and no screen opens.
        query.findViewById(R.id.button_query).performClick();
        idle(300);
        assertTrue(StartTest.dialogText().contains("请输入债权人名称"));
        ShadowDialog.getLatestDialog().dismiss();
        query.nameEditText.setText("示范商贸有限公司");
        query.findViewById(R.id.button_query).performClick();
        idle(1500);
        // With both fields set, the query opens the detail for the matching right.
        CreditorQueryDetailActivity detail = next(query, CreditorQueryDetailActivity.class);
        String shown = texts(detail);
        assertTrue(shown, shown.contains("示范物流有限公司") && shown.contains("HT-2024-0002"));
    }

    @Test
    public void anUnregisteredRightIsReportedAsNotInTheSystem() throws Exception {
        StartTest.logIn();
        CreditorQueryActivity query = open(CreditorQueryActivity.class, new Intent());
        query.codeEditText.setText("C2099999999");
        query.nameEditText.setText("示范商贸有限公司");
        query.findViewById(R.id.button_query).performClick();
        idle(1500);
        // An unknown code brings no record-missing dialog; the query still starts the detail
        // screen.
        assertTrue(StartTest.dialogText(), !StartTest.dialogText().contains("记录不存在"));
        Intent intent = shadowOf(query).getNextStartedActivity();
        // The detail is handed jsonData holding an empty JSON object.
        assertEquals("{}", intent.getStringExtra("jsonData"));
        // The detail is built through a controller from that intent so its whole lifecycle runs;
        // after the pause-to-resume cycle it reports the code as not in the system.
        ActivityController<CreditorQueryDetailActivity> screen = Robolectric.buildActivity(CreditorQueryDetailActivity.class, intent).setup();
        screen.pause().stop().restart().start().resume();
        idle(1500);
        assertTrue(StartTest.dialogText(), StartTest.dialogText().contains("系统中不存在该债权代码/抵销证明编号"));
        // btn_neg on that dialog finishes the detail.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_neg).performClick();
        assertTrue(screen.get().isFinishing());
    }
}
