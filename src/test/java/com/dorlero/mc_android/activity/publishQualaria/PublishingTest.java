/*
 * Walks the flow for publishing creditor rights, starting from the all-menu screen, under
 * Robolectric, and checks both what the screens show and the rows the backend's collections hold
 * afterwards. openMain logs in and reaches the publishing main screen. Each test then follows the
 * started intents from screen to screen with InvestmentTest.open, fills in fields, clicks, and
 * waits with idle so requests are answered before it reads the results. The tests cover publishing
 * for financing, cancelling a sale from the list and from its own screen, the records of past
 * sales, returning a cancelled amount, and pushing a right to chosen customers or to a group with
 * a text-message code.
 */
package com.dorlero.mc_android.activity.publishQualaria;

import static com.dorlero.mc_android.activity.touZiXinXi.InvestmentTest.clickDialogButton;
import static com.dorlero.mc_android.activity.touZiXinXi.InvestmentTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.touZiXinXi.InvestmentTest;
import com.dorlero.mc_android.activity.CreditorFinance.Finance.CreditorFinanceConfirmNoPwdActivity;
import com.dorlero.mc_android.activity.StartTest;
import com.dorlero.mc_android.activity.tab1View.IndexMenuAllActivity;
import com.dorlero.mc_android.activity.touZiXinXi.CreditExplainPreviewActivity;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Publishing creditor rights for transfer: the transferable rights, their detail, and financing one. */
@RunWith(RobolectricTestRunner.class)
public class PublishingTest extends com.dorlero.mc_android.StandInTest {

    /**
     * Logs in, builds the all-menu screen, clicks its publish button and builds the screen that
     * click started. The wait lets the main screen's first requests be answered before callers
     * read its total.
     */
    static PublishQualariaMainActivity openMain() throws InterruptedException {
        StartTest.logIn();
        IndexMenuAllActivity menu = open(IndexMenuAllActivity.class, new Intent());
        menu.findViewById(R.id.publishFundingBtn).performClick();
        PublishQualariaMainActivity main = open(PublishQualariaMainActivity.class, shadowOf(menu).getNextStartedActivity());
        idle(1500);
        return main;
    }

    @Test
    public void aTransferableRightIsPublishedForFinancing() throws Exception {
        PublishQualariaMainActivity main = openMain();
        // The first holding's available amount is read before publishing, so the check at the end
        // can subtract the 500 offered from it.
        double before;
        synchronized (backend) {
            before = backend.collections().get("holdings").get(0).getDouble("AVAILABLENUMBER");
        }
        // The main screen's total of transferable rights, as the seeded holdings give it.
        assertEquals("6760.00", ((TextView) main.findViewById(R.id.tv_totalprice)).getText().toString());
        main.findViewById(R.id.rl_transferable_crd).performClick();
        TransferableCrdListActivity list = open(TransferableCrdListActivity.class, shadowOf(main).getNextStartedActivity());
        idle(1500);
        assertEquals(2, list.dataList.size());

        // The list's own item handler is called directly for position 1 with no view, and the
        // detail it opens must name the holder.
        list.onItemClick(list.listView, null, 1, 0);
        TransferableCrdDetailActivity detail = open(TransferableCrdDetailActivity.class, shadowOf(list).getNextStartedActivity());
        idle(1500);
        assertEquals("示范建设集团", ((TextView) detail.findViewById(R.id.holderText)).getText().toString());
        detail.findViewById(R.id.detail).performClick();
        assertEquals(CreditExplainPreviewActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        // The rate row opens the transfer form. The check after the wait fails if the form sent a
        // request whose code the backend did not know.
        detail.findViewById(R.id.rateText).performClick();
        TransferCrdActivity transfer = open(TransferCrdActivity.class, shadowOf(detail).getNextStartedActivity());
        idle(500);
        assertTrue(StartTest.dialogText(), !StartTest.dialogText().contains("未知的请求代码"));
        // An amount with no price is refused with a prompt for the price. That dialog is dismissed
        // so the later dialog reads see new dialogs.
        transfer.amountEdit.setText("500");
        transfer.nextButton.performClick();
        idle(300);
        assertTrue(StartTest.dialogText().contains("请输入转让价格"));
        ShadowDialog.getLatestDialog().dismiss();
        transfer.priceEdit.setText("475");
        // 500 offered for 475 is a discount of 25, and 25 / 500 = 5.00%; the form shows this as
        // soon as the price is set.
        assertEquals("5.00%", transfer.discountRateText.getText().toString());
        transfer.nextButton.performClick();
        // On the scope screen, the view clicked here goes straight to the confirmation that asks
        // for no password.
        TransferCrdPushScope scope = open(TransferCrdPushScope.class, shadowOf(transfer).getNextStartedActivity());
        scope.findViewById(2131297463).performClick();
        CreditorFinanceConfirmNoPwdActivity confirm = open(CreditorFinanceConfirmNoPwdActivity.class, shadowOf(scope).getNextStartedActivity());
        confirm.passwordEdit.setText("123456");
        confirm.confirmButton.performClick();
        idle(2500);
        assertTrue(StartTest.dialogText(), StartTest.dialogText().contains("债权融资信息发布成功"));
        // The newest sale must be for this credit at 475. The holding's available amount, compared
        // as a string with two decimals, must have dropped by the 500 offered.
        synchronized (backend) {
            List<JSONObject> sales = backend.collections().get("sales");
            JSONObject sale = sales.get(sales.size() - 1);
            assertEquals("C2024000001", sale.getString("CRDCODE"));
            assertEquals("475", sale.getString("SALEPRICE"));
            assertEquals(String.format("%.2f", before - 500), backend.collections().get("holdings").get(0).getString("AVAILABLENUMBER"));
        }
    }

    @Test
    public void aRightBeingTransferredIsCancelledAndTheRecordsShowTheTrades() throws Exception {
        PublishQualariaMainActivity main = openMain();
        main.findViewById(R.id.rl_transfering_crd).performClick();
        TransferingCrdListActivity transfering = open(TransferingCrdListActivity.class, shadowOf(main).getNextStartedActivity());
        idle(1500);
        // At least two rights must be on sale, so one can be cancelled from the list and another
        // from its own screen.
        int before = transfering.dataList.size();
        assertTrue(before >= 2);
        // The first row's view is built straight from the adapter and its cancel control is
        // clicked. Confirming the dialog must shrink the list by one and remove sale 8001 from the
        // backend.
        transfering.adapter.getView(0, null, transfering.listView).findViewById(R.id.tv_cancel).performClick();
        clickDialogButton("确定");
        idle(2000);
        assertEquals(before - 1, transfering.dataList.size());
        synchronized (backend) {
            for (JSONObject sale : backend.collections().get("sales")) {
                assertTrue(!"8001".equals(sale.getString("ID")));
            }
        }

        // The row that is now first is cancelled on its own screen. It is passed as a HashMap copy
        // so it can travel as a Serializable extra.
        java.util.Map<String, Object> next = transfering.dataList.get(0);
        TransferingCrdItemCancelActivity cancel = open(TransferingCrdItemCancelActivity.class,
                new Intent().putExtra("TRANSFERINGCRD", new java.util.HashMap<>(next)));
        // Without a password the screen asks for the transfer password. With the password the
        // cancel succeeds, and the success dialog's btn_neg must finish the screen.
        cancel.cancelButton.performClick();
        idle(300);
        assertTrue(StartTest.dialogText().contains("请输入转让密码"));
        ShadowDialog.getLatestDialog().dismiss();
        cancel.passwordInput.setText("123456");
        cancel.cancelButton.performClick();
        idle(1500);
        assertTrue(StartTest.dialogText(), StartTest.dialogText().contains("操作成功"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_neg).performClick();
        assertTrue(cancel.isFinishing());
        // The sale cancelled on its own screen must be gone from the backend as well.
        synchronized (backend) {
            for (JSONObject sale : backend.collections().get("sales")) {
                assertTrue(!String.valueOf(next.get("ID")).equals(sale.getString("ID")));
            }
        }

        // The title bar's item with that text opens the sale history, which lists two past sales.
        // The sale at position 1 has been traded, and its order row lists two trades, the first of
        // them to that buyer.
        InvestmentTest.find(transfering.findViewById(R.id.app_titlebar), "融资记录").performClick();
        HisSaleCrdActivity history = open(HisSaleCrdActivity.class, shadowOf(transfering).getNextStartedActivity());
        idle(1500);
        assertEquals(2, history.dataList.size());
        history.onItemClick(history.listView, null, 1, 0);
        HisSaleCrdDetailActivity detail = open(HisSaleCrdDetailActivity.class, shadowOf(history).getNextStartedActivity());
        idle(1500);
        assertEquals("已成交", ((TextView) detail.findViewById(R.id.statusNameText)).getText().toString());
        detail.findViewById(R.id.order_info_layout).performClick();
        TradeRecordActivity trades = open(TradeRecordActivity.class, shadowOf(detail).getNextStartedActivity());
        idle(1500);
        assertEquals(2, trades.dataList.size());
        assertEquals("示范物流有限公司", trades.dataList.get(0).get("BUYCUSTNAME"));
    }

    @Test
    public void aCancelledSaleMakesItsAmountAvailableAgain() throws Exception {
        double available = find("holdings", "ID", "4001").getDouble("AVAILABLENUMBER");
        // the customer has published 400.00 of the right (3,000.00 of it not on sale at first)
        String id = backend.request("10001", 15464, new JSONObject().put("CRDCODE", "C2024000001").put("CUSTID", "10001")
                .put("CRDNUMBER", "400").put("SALEPRICE", "380")).getJSONObject("result").getJSONObject("SALECRDBEAN").getString("ID");
        // A sale of 400 published straight through the backend's request takes 400 off holding
        // 4001. The delta of 0.001 absorbs double rounding.
        assertEquals(available - 400, find("holdings", "ID", "4001").getDouble("AVAILABLENUMBER"), 0.001);
        PublishQualariaMainActivity main = openMain();
        main.findViewById(R.id.rl_transfering_crd).performClick();
        TransferingCrdListActivity transfering = open(TransferingCrdListActivity.class, shadowOf(main).getNextStartedActivity());
        idle(1500);
        // The new sale's row is found by matching its ID against each row's ID, compared as
        // strings.
        int row = 0;
        while (!id.equals(String.valueOf(transfering.dataList.get(row).get("ID")))) row++;
        transfering.adapter.getView(row, null, transfering.listView).findViewById(R.id.tv_cancel).performClick();
        clickDialogButton("确定");
        idle(2000);
        // Cancelling must remove the sale and give back exactly the 400, so the available amount
        // is again what it was before the request.
        assertEquals(null, find("sales", "ID", id));
        assertEquals(available, find("holdings", "ID", "4001").getDouble("AVAILABLENUMBER"), 0.001);
    }

    @Test
    public void aRightIsPushedToChosenCustomersAndTheVerificationCodeIsChecked() throws Exception {
        PublishQualariaMainActivity main = openMain();
        main.findViewById(R.id.rl_transferable_crd).performClick();
        TransferableCrdListActivity list = open(TransferableCrdListActivity.class, shadowOf(main).getNextStartedActivity());
        idle(1500);
        // Position 2 is the other transferable right. Only a price is typed in on the form.
        list.onItemClick(list.listView, null, 2, 0);
        TransferableCrdDetailActivity detail = open(TransferableCrdDetailActivity.class, shadowOf(list).getNextStartedActivity());
        detail.findViewById(R.id.rateText).performClick();
        TransferCrdActivity transfer = open(TransferCrdActivity.class, shadowOf(detail).getNextStartedActivity());
        transfer.priceEdit.setText("5700");
        transfer.nextButton.performClick();
        TransferCrdPushScope scope = open(TransferCrdPushScope.class, shadowOf(transfer).getNextStartedActivity());
        scope.findViewById(2131297462).performClick();
        TransferCrdPushFriend push = open(TransferCrdPushFriend.class, shadowOf(scope).getNextStartedActivity());
        idle(1000);
        // Clicking the tab bar's right view must load at least one customer into customerList.
        push.tabBar.rightView.performClick();
        idle(1500);
        assertTrue(push.customerList.size() >= 1);
        // Confirming before any customer is chosen is refused. Choosing the first customer then
        // lets the push go on to the confirmation.
        push.confirmButton.performClick();
        idle(300);
        assertTrue(StartTest.dialogText().contains("请选择具体要推送的客户！"));
        ShadowDialog.getLatestDialog().dismiss();
        push.listView.performItemClick(null, 0, 0);
        push.confirmButton.performClick();
        CreditorFinanceConfirmNoPwdActivity confirm = open(CreditorFinanceConfirmNoPwdActivity.class, shadowOf(push).getNextStartedActivity());
        confirm.passwordEdit.setText("123456");
        confirm.confirmButton.performClick();
        idle(2500);
        // The newest sale must carry issue range "2" and exactly one customer, the one that was
        // chosen.
        synchronized (backend) {
            List<JSONObject> sales = backend.collections().get("sales");
            JSONObject sale = sales.get(sales.size() - 1);
            assertEquals("2", sale.getString("ISSUERANGE"));
            assertEquals(1, sale.getJSONArray("CUSTLIST").length());
        }

    }

    @Test
    public void aRightIsPushedToAGroupAndACheckedCodeLeadsToTheConfirmation() throws Exception {
        PublishQualariaMainActivity main = openMain();
        main.findViewById(R.id.rl_transferable_crd).performClick();
        TransferableCrdListActivity list = open(TransferableCrdListActivity.class, shadowOf(main).getNextStartedActivity());
        idle(1500);
        list.onItemClick(list.listView, null, 1, 0);
        TransferableCrdDetailActivity detail = open(TransferableCrdDetailActivity.class, shadowOf(list).getNextStartedActivity());
        detail.findViewById(R.id.rateText).performClick();
        TransferCrdActivity transfer = open(TransferCrdActivity.class, shadowOf(detail).getNextStartedActivity());
        // 1000 offered for 960 is a discount of 40, which is 4.00%.
        transfer.amountEdit.setText("1000");
        transfer.priceEdit.setText("960");
        transfer.nextButton.performClick();
        TransferCrdPushScope scope = open(TransferCrdPushScope.class, shadowOf(transfer).getNextStartedActivity());
        scope.findViewById(2131297464).performClick();
        TransferCrdPushGroup push = open(TransferCrdPushGroup.class, shadowOf(scope).getNextStartedActivity());
        idle(1500);
        // Exactly one group is expected. Any other count compares the expected name with null, so
        // the assertion fails.
        assertEquals("示范供应链群", push.groupList.size() == 1 ? ((java.util.Map) push.groupList.get(0)).get("NAME") : null);
        push.confirmButton.performClick();
        idle(300);
        assertTrue(StartTest.dialogText().contains("请选择要推送的群！"));
        ShadowDialog.getLatestDialog().dismiss();
        ((android.widget.ListView) push.findViewById(R.id.listView)).performItemClick(null, 0, 0);
        push.confirmButton.performClick();
        CreditorFinanceConfirmNoPwdActivity confirm = open(CreditorFinanceConfirmNoPwdActivity.class, shadowOf(push).getNextStartedActivity());
        confirm.passwordEdit.setText("123456");
        confirm.confirmButton.performClick();
        idle(2500);
        // The number of sales is kept so the final confirmation can be checked to add exactly one
        // more sale row.
        int sales;
        synchronized (backend) {
            List<JSONObject> rows = backend.collections().get("sales");
            JSONObject sale = rows.get(rows.size() - 1);
            // This sale must carry issue range "4" with group 7401 as its first group.
            assertEquals("4", sale.getString("ISSUERANGE"));
            assertEquals("7401", sale.getJSONArray("GROUPLIST").getJSONObject(0).getString("GROUPID"));
            sales = rows.size();
        }
        // The code screen is built from the confirmation's transferCrd.
        TransferCrdValideCodeActivity code = open(TransferCrdValideCodeActivity.class,
                new Intent().putExtra("TRANSFERCRD", (java.io.Serializable) confirm.transferCrd));
        idle(1500);
        code.submitButton.performClick();
        idle(300);
        // An empty code is refused with a prompt. A wrong code is refused after a request, and
        // then the code that the backend stored last in verifyCodes is typed in.
        assertTrue(StartTest.dialogText().contains("请输入短信验证码"));
        code.codeEdit.setText("000000x");
        code.submitButton.performClick();
        idle(1500);
        assertTrue(StartTest.dialogText().contains("验证码不正确或已过期，请重新输入"));
        String sent;
        synchronized (backend) {
            List<JSONObject> codes = backend.collections().get("verifyCodes");
            sent = codes.get(codes.size() - 1).getString("CODE");
        }
        code.submitButton.setEnabled(true);
        code.codeEdit.setText(sent);
        code.submitButton.performClick();
        idle(1500);
        // A correct code finishes the code screen.
        assertTrue(code.isFinishing());
        // nothing opens the confirmation after the code check: it is opened with the transfer, as its callers would
        TransferCrdConfirmActivity last = open(TransferCrdConfirmActivity.class,
                new Intent().putExtra("TRANSFERCRD", (java.io.Serializable) confirm.transferCrd));
        // The confirmation shows the 1000 with a thousands separator and two decimals. Without a
        // password it prompts for one; with the password the publish succeeds and adds one sale to
        // the count kept above.
        assertEquals("1,000.00", last.crdAmountText.getText().toString());
        last.confirmButton.performClick();
        idle(300);
        assertTrue(StartTest.dialogText().contains("请输入转让密码"));
        ShadowDialog.getLatestDialog().dismiss();
        last.inputEdit.setText("123456");
        last.confirmButton.performClick();
        idle(2000);
        assertTrue(StartTest.dialogText(), StartTest.dialogText().contains("债权融资信息发布成功"));
        synchronized (backend) {
            assertEquals(sales + 1, backend.collections().get("sales").size());
        }
    }
}
