/*
 * Covers the order screens on both sides of a deal. As buyer, an unfinished order is cancelled
 * from its detail and then shows up, cancelled, in the history. As seller, deals from the message
 * tab are confirmed after ticking the agreement box and entering the trade password, or, for a
 * seller without a single limit, after a verification code. Results are read both from the screens
 * and from the backend, and some deals are set up or finished by calling the backend directly as
 * another customer id.
 */
package com.dorlero.mc_android.activity.touZiXinXi;

import static com.dorlero.mc_android.activity.touZiXinXi.InvestmentTest.clickDialogButton;
import static com.dorlero.mc_android.activity.touZiXinXi.InvestmentTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import app.util2.AppHelper;
import app.util2.StringUtils2;
import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.StartTest;
import com.dorlero.mc_android.base.activity.BaseActivity;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Orders: the unfinished and history orders of the buyer, and the deals the seller confirms. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest extends com.dorlero.mc_android.StandInTest {

    /** 利息 of an amount of C2024000001 (5% a year from 2024-01-02) until today, as the transfer form counts it. */
    static String interestOf(String amount) {
        // The interest is computed from today's date instead of being a fixed figure, so the
        // expected value holds on whatever day the test runs.
        return AppHelper.formatAmount(BaseActivity.calcInterestAmount(amount, "5.0000", "2024-01-02", StringUtils2.today()));
    }

    @Test
    public void anUnfinishedOrderIsCancelledAndTheHistoryShowsItsDetail() throws Exception {
        TouziXinXiListActivity quotations = InvestmentTest.openFromMessages(TouziXinXiListActivity.class, "11");
        idle(1000);
        quotations.titleBar.findViewById(R.id.btn_pop).performClick();
        // The first item of the title bar's pop-up menu opens the unfinished orders.
        quotations.listHelper.listView.performItemClick(null, 0, 0);
        Intent next = shadowOf(quotations).getNextStartedActivity();
        UnfinishedOrderListActivity unfinished = open(UnfinishedOrderListActivity.class, next);
        idle(1500);
        assertEquals(2, unfinished.dataList.size());

        unfinished.onItemClick(unfinished.listView, null, 1, 0);
        UnfinishedOrderDetailActivity detail = open(UnfinishedOrderDetailActivity.class, shadowOf(unfinished).getNextStartedActivity());
        idle(1500);
        assertEquals("示范供应链有限公司 2028-03-10", ((TextView) detail.findViewById(R.id.company)).getText() + " " + ((TextView) detail.findViewById(R.id.payDueDate)).getText());
        detail.findViewById(R.id.cancel).performClick();
        // Cancelling asks for confirmation first; the dialog's 确定 button goes ahead.
        clickDialogButton("确定");
        idle(1500);
        assertTrue(StartTest.dialogText().contains("订单取消成功"));
        synchronized (backend) {
            for (JSONObject order : backend.collections().get("orders")) {
                // No order with number B2024000201 is left among the backend's orders.
                assertTrue(!"B2024000201".equals(order.getString("ORDERNO")));
            }
        }

        InvestmentTest.find(unfinished.titleBar, "受让记录").performClick();
        HistoryOrderListActivity history = open(HistoryOrderListActivity.class, shadowOf(unfinished).getNextStartedActivity());
        idle(1500);
        // The cancelled order is now the third row of the history, with its status shown as 已取消.
        assertEquals(3, history.dataList.size());
        assertEquals("B2024000201", history.dataList.get(2).get("ORDERNO"));
        assertEquals("已取消", history.dataList.get(2).get("ORDERSTATUS"));
        history.onItemClick(history.listView, null, 2, 0);
        HistoryOrderDetailActivity done = open(HistoryOrderDetailActivity.class, shadowOf(history).getNextStartedActivity());
        idle(1500);
        // Position 2 opens B2024000102, not the cancelled order at dataList index 2, so click
        // positions and dataList indexes do not line up one to one.
        assertEquals("B2024000102", ((TextView) done.findViewById(R.id.tvOrderNo)).getText().toString());
    }

    @Test
    public void theSellerConfirmsADealWithTheTradePassword() throws Exception {
        TransactionConfirmListActivity deals = InvestmentTest.openFromMessages(TransactionConfirmListActivity.class, "14");
        idle(1500);
        assertEquals(2, deals.dataList.size());
        deals.onItemClick(deals.listView, null, 1, 0);
        TransactionConfirmDetailActivity detail = open(TransactionConfirmDetailActivity.class, shadowOf(deals).getNextStartedActivity());
        // Read without idling, the detail already shows the buyer and the right's expiry date.
        assertEquals("示范物流有限公司 2028-12-31", ((TextView) detail.findViewById(R.id.tvBuyCustName)).getText() + " " + ((TextView) detail.findViewById(R.id.CRDEXPIREDATE)).getText());
        assertEquals(interestOf("3000"), ((TextView) detail.findViewById(R.id.NORMALINTEREST)).getText().toString());
        // The total is the 3,000 amount plus its interest, formatted the same way as the interest.
        assertEquals(AppHelper.formatAmount(3000 + Double.parseDouble(interestOf("3000"))), ((TextView) detail.findViewById(R.id.CANNUMBERANDINTEREST)).getText().toString());

        detail.findViewById(R.id.btSendMoney).performClick();
        idle(300);
        // As on the buying side, the send button first asks for the agreement box to be ticked.
        assertTrue(StartTest.dialogText().contains(detail.getString(R.string.noAgreeTip)));
        ((CheckBox) detail.findViewById(R.id.btn_checkbox)).setChecked(true);
        detail.findViewById(R.id.btSendMoney).performClick();
        idle(1500);
        ((EditText) detail.dialog.findViewById(R.id.edittie_pwd)).setText("123456");
        detail.dialogButton.performClick();
        idle(1500);
        assertTrue(StartTest.dialogText(), StartTest.dialogText().contains("债权转让提交成功"));
        synchronized (backend) {
            List<JSONObject> records = backend.collections().get("deals");
            // The newest deal record belongs to buyer order 7101, the one just confirmed.
            assertEquals("7101", records.get(records.size() - 1).getString("BUYORDERID"));
        }
        // the deal leaves the seller's list and goes to the buyer's history
        deals = InvestmentTest.openFromMessages(TransactionConfirmListActivity.class, "14");
        idle(1500);
        // Only the other deal remains for this seller: the 2,000 order whose interest is checked
        // next.
        assertEquals(1, deals.dataList.size());
        deals.onItemClick(deals.listView, null, 1, 0);
        detail = open(TransactionConfirmDetailActivity.class, shadowOf(deals).getNextStartedActivity());
        assertEquals(interestOf("2000"), ((TextView) detail.findViewById(R.id.NORMALINTEREST)).getText().toString());
        assertEquals("成交", find("orderHistory", "ORDERNO", "B2024000301").getString("ORDERSTATUS"));
        // the other order (7102, 2,000.00) takes the rest of sale 8001, which leaves the sales
        backend.request("10001", 15408, new JSONObject().put("BUYORDERID", "7102").put("FEE", "0"));
        assertEquals(null, find("sales", "ID", "8001"));
    }

    @Test
    public void anotherSellersConfirmedDealMovesTheAmountToTheBuyer() throws Exception {
        // 10003 orders 2,000.00 of 10002's quotation (its right C2024000101; 10002 holds 20,000.00 and 10,000.00)
        backend.request("10003", 15277, new JSONObject().put("SELLORDERID", "5002").put("CRDINNUMBER", "2000").put("PRICE", "1900"));
        TransactionConfirmListActivity deals = InvestmentTest.openFromMessages(TransactionConfirmListActivity.class, "14", "13800000001");
        idle(1500);
        deals.onItemClick(deals.listView, null, 1, 0);
        String seeded = com.dorlero.mc_android.activity.more.Mine.texts(open(TransactionConfirmDetailActivity.class, shadowOf(deals).getNextStartedActivity()));
        // Row 1 is a seeded deal; its detail names both companies and the number 80000001.
        assertTrue(seeded, seeded.contains("示范物资有限公司") && seeded.contains("示范商贸有限公司") && seeded.contains("80000001"));
        deals.onItemClick(deals.listView, null, 2, 0);
        TransactionConfirmDetailActivity detail = open(TransactionConfirmDetailActivity.class, shadowOf(deals).getNextStartedActivity());
        ((CheckBox) detail.findViewById(R.id.btn_checkbox)).setChecked(true);
        detail.findViewById(R.id.btSendMoney).performClick();
        idle(1500);
        // The password dialog names the buyer and its customer number.
        assertTrue(StartTest.dialogText(), StartTest.dialogText().contains("债权转让给示范物流有限公司(80000003)"));
        ((EditText) detail.dialog.findViewById(R.id.edittie_pwd)).setText("222222");
        detail.dialogButton.performClick();
        idle(1500);
        assertTrue(StartTest.dialogText(), StartTest.dialogText().contains("债权转让提交成功"));
        com.dorlero.mc_android.activity.main.HomeActivity home = com.dorlero.mc_android.activity.more.Mine.home("13800000001");
        // The fifth home page's total is the 20,000 + 10,000 held before, less the 2,000
        // transferred.
        assertEquals("28000.00", ((TextView) home.pages[4].getView().findViewById(R.id.mySumText)).getText().toString());
        // The buyer 10003 now holds 2,000.00 of C2024000101.
        assertTrue(rows("holdings").stream().anyMatch(h -> "10003 C2024000101 2000.00".equals(h.optString("CUSTID") + " " + h.optString("CRDCODE") + " " + h.optString("HOLDNUMBER"))));
    }

    @Test
    public void aSellerWithoutASingleLimitConfirmsADealThroughTheCodeScreen() throws Exception {
        // 10003 has no SINGLEMAX, so its deal (10001's order 7002 of all 8,000, free once its offer 9301 is withdrawn) goes to the code screen
        backend.request("10003", 15416, new JSONObject().put("ID", "9301"));
        TransactionConfirmListActivity deals = InvestmentTest.openFromMessages(TransactionConfirmListActivity.class, "14", "13800000002");
        idle(1500);
        deals.onItemClick(deals.listView, null, 1, 0);
        TransactionConfirmDetailActivity detail = open(TransactionConfirmDetailActivity.class, shadowOf(deals).getNextStartedActivity());
        ((CheckBox) detail.findViewById(R.id.btn_checkbox)).setChecked(true);
        detail.findViewById(R.id.btSendMoney).performClick();
        // waitForNextScreen, given 3000, supplies the intent of the screen that detail starts, the
        // verification-code screen.
        com.dorlero.mc_android.activity.common.ValideCodeActivity code = open(com.dorlero.mc_android.activity.common.ValideCodeActivity.class, waitForNextScreen(detail, 3000));
        idle(1500);
        // The code is taken from the backend's first stored verification code.
        code.codeInput.setText(rows("verifyCodes").get(0).getString("CODE"));
        code.confirmButton.performClick();
        idle(1500);
        assertTrue(StartTest.dialogText(), StartTest.dialogText().contains("债权转让给示范商贸有限公司(80000001)"));
        // An empty password is sent first, then 333333; only the state after both is checked.
        for (String password : new String[] {"", "333333"}) {
            ((EditText) code.dialog.findViewById(R.id.edittie_pwd)).setText(password);
            code.dialog.findViewById(R.id.positiveButton).performClick();
            idle(1500);
        }
        assertTrue(StartTest.dialogText(), StartTest.dialogText().contains("债权转让提交成功"));
        // The buyer's history now shows order B2024000202 as 成交.
        assertEquals("成交", find("orderHistory", "ORDERNO", "B2024000202").getString("ORDERSTATUS"));
        // all of C2024000102 sold, it leaves 10003's 我的债权
        String held = com.dorlero.mc_android.activity.more.Mine.texts(com.dorlero.mc_android.activity.more.Mine.open(
                com.dorlero.mc_android.activity.more.Mine.home("13800000002"), R.id.sys_menu_btn_10, com.dorlero.mc_android.activity.myCreditor.MyHoldedCreditorListActivity.class));
        // C2024000104 stays in the held list, while C2024000102, now sold in full, is gone.
        assertTrue(held, held.contains("C2024000104") && !held.contains("C2024000102"));
    }
}
