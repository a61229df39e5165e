/*
 * Opens screens directly with InvestmentTest.open and the extras each one reads, mostly after
 * StartTest.logIn, and checks what they show through the text Mine.texts collects. A click on a
 * list row is followed with Mine.next, which gives the screen that click started as the class
 * asked for. Only the promise test reaches its list from HomeActivity's menu. Even there, the
 * promise screen is opened by hand, with the extras the detail screen put on its intent.
 */
package com.dorlero.mc_android.activity.stockTransfer;

import static com.dorlero.mc_android.activity.more.Mine.next;
import static com.dorlero.mc_android.activity.more.Mine.texts;
import static com.dorlero.mc_android.activity.touZiXinXi.InvestmentTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.CreditorFinance.Finance.CreditorFinancePromiseActivity;
import com.dorlero.mc_android.activity.CreditorFinance.Finance.IWantToFinanceActivity;
import com.dorlero.mc_android.activity.StartTest;
import com.dorlero.mc_android.activity.creditorQuery.CreditorQueryTransferDetailActivity;
import com.dorlero.mc_android.activity.debtQualaria.ContractPreviewActivity;
import com.dorlero.mc_android.activity.main.HomeActivity;
import com.dorlero.mc_android.activity.mine.CustStockTransferRegListActivity;
import com.dorlero.mc_android.activity.more.Mine;
import com.dorlero.mc_android.activity.myCreditor.MyHoldedCreditorDetailActivity;
import com.dorlero.mc_android.activity.myCreditor.MyHoldedCreditorListActivity;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The screens that no place in the app opens, opened with the extras they read: stock transfers by month, transfer registrations, a right's holders, the promise step of financing. */
@RunWith(RobolectricTestRunner.class)
public class StockTransferTest extends com.dorlero.mc_android.StandInTest {

    @Test
    public void theMonthsListOpensAMonthsTransfers() throws Exception {
        StartTest.logIn();
        MonthsStockTransferListActivity months = open(MonthsStockTransferListActivity.class, new Intent());
        idle(1500);
        // After 1500 ms the months list holds three entries, with amounts shown with a thousands
        // comma.
        assertEquals(3, months.dataList.size());
        String shown = texts(months);
        assertTrue(shown, shown.contains("2024-03") && shown.contains("2024-02") && shown.contains("2,500.00"));
        // List position 1 opens the detail list for that month, which holds two transfers.
        months.listView.performItemClick(null, 1, 0);
        MonthStockTransferDetailListActivity march = next(months, MonthStockTransferDetailListActivity.class);
        assertEquals(2, march.dataList.size());
        shown = texts(march);
        assertTrue(shown, shown.contains("C2024000001") && shown.contains("C2024000002") && shown.contains("受让") && shown.contains("10,000.00"));
    }

    @Test
    public void aRegistrationShowsItsContractOrPointsToThePaperOne() throws Exception {
        StartTest.logIn();
        CustStockTransferRegListActivity regs = open(CustStockTransferRegListActivity.class, new Intent());
        idle(1500);
        assertEquals(2, regs.dataList.size());
        String shown = texts(regs);
        assertTrue(shown, shown.contains("C2024000001") && shown.contains("- 3,000.00"));
        // Renders adapter row 1 without the list to read its amount field, + 1,500.00, where the
        // other row shows - 3,000.00.
        android.view.View incoming = regs.adapter.getView(1, null, regs.listView);
        assertEquals("+ 1,500.00", ((android.widget.TextView) incoming.findViewById(R.id.TRANSFERAMOUNT)).getText().toString());
        // List position 1 only brings up a dialog pointing to the paper contract; position 2 opens
        // ContractPreviewActivity, whose web view loads the contract as data.
        regs.listView.performItemClick(null, 1, 0);
        idle(300);
        assertTrue(StartTest.dialogText().contains("纸质版债权转让合同"));
        regs.listView.performItemClick(null, 2, 0);
        idle(1500);
        ContractPreviewActivity contract = next(regs, ContractPreviewActivity.class);
        assertTrue(contract.findViewById(R.id.contactView).isShown());
        assertTrue(shadowOf(contract.webView).getLastLoadDataWithBaseURL().data.contains("C2024000007"));
    }

    @Test
    public void aRegisteredRightsHoldersAreListed() throws Exception {
        StartTest.logIn();
        // The holders screen reads the right's code and creditor name from the intent, and two
        // holders come back.
        Intent intent = new Intent().putExtra("CRDCODE", "C2024000001").putExtra("CREDITORCUSTNAME", "示范商贸有限公司");
        CreditorQueryTransferDetailActivity holders = open(CreditorQueryTransferDetailActivity.class, intent);
        idle(1500);
        assertEquals(2, holders.dataList.size());
        String shown = texts(holders);
        assertTrue(shown, shown.contains("示范建材有限公司") && shown.contains("受让持有") && shown.contains("3000.00"));
    }

    @Test
    public void thePromiseOfAHeldRightLeadsToFinancingIt() throws Exception {
        HomeActivity home = Mine.home();
        // sys_menu_btn_10 opens the held rights list; Mine.layout comes before getChildAt, since a
        // RecyclerView that has not laid out has no child rows.
        MyHoldedCreditorListActivity list = Mine.open(home, R.id.sys_menu_btn_10, MyHoldedCreditorListActivity.class);
        idle(1500);
        Mine.layout(list);
        ((RecyclerView) list.findViewById(R.id.recyclerView)).getChildAt(1).performClick();
        MyHoldedCreditorDetailActivity detail = next(list, MyHoldedCreditorDetailActivity.class);
        detail.findViewById(R.id.btn_change).performClick();
        // The intent the change button started is not built; its extras are copied onto an intent
        // for CreditorFinancePromiseActivity, which is opened instead.
        Intent held = shadowOf(detail).getNextStartedActivity();
        CreditorFinancePromiseActivity promise = open(CreditorFinancePromiseActivity.class,
                new Intent(detail, CreditorFinancePromiseActivity.class).putExtras(held));
        String shown = texts(promise);
        assertTrue(shown, shown.contains("该债权由示范物流有限公司承诺受让") && shown.contains("到期前按债权本息的95%收购本债权。"));
        // Confirm on a realisable right opens IWantToFinanceActivity with the same right under
        // TRANSFERABLECRD.
        promise.findViewById(R.id.btn_confirm).performClick();
        IWantToFinanceActivity finance = next(promise, IWantToFinanceActivity.class);
        assertEquals("C2024000002", ((Map) finance.getIntent().getSerializableExtra("TRANSFERABLECRD")).get("CRDCODE"));
    }

    @Test
    public void aPromiseNotYetRealisableShowsTheNextOpenDayAndStays() throws Exception {
        StartTest.logIn();
        // A hand-made held right with ISCANREALIZABLE set to 0: the screen shows the next open day
        // and holds REALIZABLEMSG back until confirm, which shows it in a dialog and starts no
        // screen.
        java.util.HashMap<String, String> held = new java.util.HashMap<>();
        held.put("CRDCODE", "C2024000002");
        held.put("GUACUSTNAME", "示范物流有限公司");
        held.put("ISCANREALIZABLE", "0");
        held.put("REALIZABLEMSG", "未到变现开放日");
        held.put("NEXTDEALOPENDATE", "2024-06-01");
        CreditorFinancePromiseActivity promise = open(CreditorFinancePromiseActivity.class, new Intent().putExtra("TRANSFERABLECRD", held));
        String shown = texts(promise);
        assertTrue(shown, shown.contains("下一次变现开放日为2024-06-01") && !shown.contains("未到变现开放日"));
        promise.findViewById(R.id.btn_confirm).performClick();
        idle(300);
        assertTrue(StartTest.dialogText().contains("未到变现开放日"));
        assertEquals(null, shadowOf(promise).getNextStartedActivity());
    }
}
