/*
 * Opens the home shortcut screens after logging in and checks where each entry leads. Some entries
 * start another screen, whose intent is read from the Robolectric shadow. Others only show a
 * dialog saying the feature is not open yet.
 */
package com.dorlero.mc_android.activity.tab1View;

import static com.dorlero.mc_android.activity.touZiXinXi.InvestmentTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.CreditorFinance.Finance.CreditorFinanceList;
import com.dorlero.mc_android.activity.StartTest;
import com.dorlero.mc_android.activity.publishQualaria.PublishQualariaMainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home shortcuts: all menus, the credit transfer entry and the exclusive account. */
@RunWith(RobolectricTestRunner.class)
public class HomeShortcutsTest extends com.dorlero.mc_android.StandInTest {

    @Test
    public void theMenusOpenTheirScreensAndUnopenedOnesSaySo() throws Exception {
        StartTest.logIn();
        IndexMenuAllActivity menu = open(IndexMenuAllActivity.class, new Intent());
        menu.findViewById(R.id.publishFundingBtn).performClick();
        // Publishing funding starts its main screen at once, so the next started intent is checked
        // without idling.
        assertEquals(PublishQualariaMainActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        menu.findViewById(R.id.bigCommodityOrderBtn).performClick();
        idle(300);
        // This entry answers with the not-yet-open dialog, which is read after a short idle.
        assertTrue(StartTest.dialogText().contains("该功能暂未开放"));

        menu.findViewById(R.id.sellOrderBtn).performClick();
        UnfinishedOrderListActivity orders = open(UnfinishedOrderListActivity.class, shadowOf(menu).getNextStartedActivity());
        idle(1500);
        // The unfinished-order list loads the logged-in buyer's two seeded orders.
        assertEquals(2, orders.dataList.size());

        menu.findViewById(R.id.exclusiveAccountBtn).performClick();
        IndexExclusiveAccountActivity account = open(IndexExclusiveAccountActivity.class, shadowOf(menu).getNextStartedActivity());
        account.findViewById(R.id.exclusiveAccountEntryBtn).performClick();
        idle(300);
        assertTrue(StartTest.dialogText().contains("该功能暂未开放"));

        // The credit transfer screen is built from an empty intent, with no extras.
        IndexCreditTransferActivity transfer = open(IndexCreditTransferActivity.class, new Intent());
        transfer.findViewById(R.id.creditorTransferSellLayout).performClick();
        assertEquals(CreditorFinanceList.class.getName(), shadowOf(transfer).getNextStartedActivity().getComponent().getClassName());
    }
}
