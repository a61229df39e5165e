/*
 * Logs in, opens the bill list and the account overview directly, and reads their views after
 * idling for the server replies. In the expandable list, group views are months and child views
 * are their entries. The test builds these rows straight from the adapter to read their texts,
 * then expands a month and clicks one entry at its flat position to check the creditor-right
 * screen it opens.
 */
package com.dorlero.mc_android.activity.accountOverview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;
import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.StartTest;
import com.dorlero.mc_android.activity.common.ShowCrdInfoActivity;
import com.dorlero.mc_android.activity.more.Mine;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My bill list: the latest months with what came in, went out and expired, and their entries; the account overview. */
@RunWith(RobolectricTestRunner.class)
public class BillTest extends com.dorlero.mc_android.StandInTest {

    /**
     * Assumes the id names a TextView inside the given row; any other view type fails the cast.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theMonthsSumTheirEntriesAndAnEntryOpensItsCreditorRight() throws Exception {
        StartTest.logIn();
        MyBillListActivity bills = Robolectric.buildActivity(MyBillListActivity.class).setup().get();
        // The list fills from server replies, so the looper is advanced for 1500 ms before the
        // adapter is read.
        idle(1500);
        ExpandableListAdapter adapter = bills.billListView.getExpandableListAdapter();
        // Passing null as convertView makes the adapter build a fresh row, which can be read
        // without the list being laid out.
        View march = adapter.getGroupView(0, false, null, bills.billListView);
        assertEquals("2024-03", text(march, R.id.bill_group_month));
        assertEquals("10,000.00", text(march, R.id.bill_group_in));
        assertEquals("2,500.00", text(march, R.id.bill_group_out));
        View february = adapter.getGroupView(1, false, null, bills.billListView);
        assertEquals("800.00", text(february, R.id.bill_group_expire));
        assertEquals(2, adapter.getChildrenCount(0));
        View entry = adapter.getChildView(0, 1, false, null, bills.billListView);
        assertEquals("C2024000002", text(entry, R.id.transfer_detail_code));

        bills.billListView.expandGroup(0);
        // A click needs the flat position. With group 0 expanded, its header is at 0 and its two
        // children at 1 and 2, so child 1 is at flat position 2.
        int at = bills.billListView.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 1));
        bills.billListView.performItemClick(entry, at, 0);
        ShowCrdInfoActivity right = Mine.next(bills, ShowCrdInfoActivity.class);
        String shown = Mine.texts(right);
        assertTrue(shown, shown.contains("示范物流有限公司") && shown.contains("示范商贸有限公司"));
    }

    @Test
    public void theAccountOverviewShowsTheAccountsBalances() throws Exception {
        StartTest.logIn();
        AccountOverViewActivity overview = Robolectric.buildActivity(AccountOverViewActivity.class).setup().get();
        idle(1500);
        // Amounts are shown with thousands separators and two decimals.
        assertEquals("500,000.00", ((TextView) overview.findViewById(R.id.tvAvailableBalance2)).getText().toString());
        assertEquals("45,600.50", ((TextView) overview.findViewById(R.id.tvUseableMoney)).getText().toString());
        assertTrue(Mine.texts(overview).contains("保证金可用余额"));
    }
}
