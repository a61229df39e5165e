/*
 * Walks the investment-information flow from the message tab. It covers a quotation list, a
 * quotation's detail, the confirm form with its agreement box and password dialog, and the buyer's
 * unfinished orders. Its static helpers are shared with other tests: open builds and sets up an
 * activity from an intent, find and clickDialogButton locate a button by its text in a view tree,
 * and openFromMessages logs in as a seeded mobile and follows a message row to the screen it
 * starts. Backend state is checked directly, either under the backend's lock or through requests
 * made as a given customer id.
 */
package com.dorlero.mc_android.activity.touZiXinXi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.StartTest;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Investment information: the quotation list, a quotation's detail, and buying it with the password. */
@RunWith(RobolectricTestRunner.class)
public class InvestmentTest extends com.dorlero.mc_android.StandInTest {

    /** Clicks the button of the latest dialog that shows this text. */
    public static void clickDialogButton(String text) {
        // Searches the whole decor view of the latest dialog, so buttons inside custom layouts are
        // found too.
        android.view.View button = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        // A missing button fails with the dialog's text in the message instead of a
        // NullPointerException.
        assertTrue("no button " + text + " in " + StartTest.dialogText(), button != null);
        button.performClick();
    }

    /**
     * Searches depth-first in child order and returns the first Button whose text equals the given
     * text exactly, or null; a Button is a TextView, so the cast holds.
     */
    public static android.view.View find(android.view.View view, String text) {
        if (view instanceof android.widget.Button && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.view.View hit = find(((android.view.ViewGroup) view).getChildAt(i), text);
                if (hit != null) return hit;
            }
        }
        return null;
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume, so its views exist when
        // this returns.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Logs in, opens the message tab and taps the row of this message source; returns the screen it opens. */
    public static <T extends Activity> T openFromMessages(Class<T> type, String source) throws Exception {
        return openFromMessages(type, source, "13800000000");
    }

    /** The same, as the seeded account of this mobile. */
    public static <T extends Activity> T openFromMessages(Class<T> type, String source, String mobile) throws Exception {
        // The intent returned by logging in as this mobile is the one that opens the home screen.
        com.dorlero.mc_android.activity.main.HomeActivity home = open(com.dorlero.mc_android.activity.main.HomeActivity.class, StartTest.logIn(mobile));
        ((com.google.android.material.bottomnavigation.BottomNavigationView) home.findViewById(R.id.bottom_nav))
                .setSelectedItemId(R.id.nav_message);
        // Idles in 100 ms steps until at least three messages have loaded, for at most 50 rounds
        // (5,000 ms in all); having fewer messages after that is not treated as an error here.
        for (int t = 0; t < 50 && home.messageFragment.messageList.size() < 3; t++) idle(100);
        for (int i = 0; i < home.messageFragment.messageList.size(); i++) {
            // Every row whose MSGSOURCE equals the source is clicked; if none matches, nothing is
            // started and next.getComponent() below fails with a NullPointerException.
            if (source.equals(((java.util.Map) home.messageFragment.messageList.get(i)).get("MSGSOURCE"))) {
                home.messageFragment.listView.performItemClick(null, i, 0);
            }
        }
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return open(type, next);
    }

    @Test
    public void aQuotationIsBoughtWithTheConfirmPassword() throws Exception {
        TouziXinXiListActivity list = openFromMessages(TouziXinXiListActivity.class, "11");
        idle(1500);
        // Source 11 lists four rows for the seeded buyer; the second row carries right
        // C2024000101.
        assertEquals(4, list.dataList.size());
        assertEquals("C2024000101", list.dataList.get(1).get("CRDCODE"));

        // onItemClick is called directly; here position 2 opens the transfer detail, while
        // position 1 opens a purchase-intent quotation.
        list.onItemClick(list.listView, null, 2, 0);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(TouziXinXiDetailActivity.class.getName(), next.getComponent().getClassName());
        TouziXinXiDetailActivity detail = open(TouziXinXiDetailActivity.class, next);
        idle(1500);
        assertEquals("示范建设集团", ((TextView) detail.findViewById(R.id.activity_touzi_xinxi_detail_debitor_tv)).getText().toString());

        detail.findViewById(R.id.activity_touZi_xinXi_confirm_confirm_button).performClick();
        next = shadowOf(detail).getNextStartedActivity();
        assertEquals(TouziXinXiConfirmActivity.class.getName(), next.getComponent().getClassName());
        TouziXinXiConfirmActivity confirm = open(TouziXinXiConfirmActivity.class, next);
        idle(1000);
        ((EditText) confirm.findViewById(R.id.activity_touZi_xinXi_confirm_amount_text)).setText("5000");
        confirm.findViewById(R.id.activity_touZi_xinXi_confirm_confirm_button).performClick();
        idle(300);
        // Without the agreement box checked, confirming shows the no-agreement tip instead of the
        // password dialog.
        assertTrue(StartTest.dialogText(), StartTest.dialogText().contains(confirm.getString(R.string.noAgreeTip)));
        ShadowDialog.getLatestDialog().dismiss();

        ((CheckBox) confirm.findViewById(R.id.btn_checkbox)).setChecked(true);
        confirm.confirmButton.setEnabled(true);
        confirm.findViewById(R.id.activity_touZi_xinXi_confirm_confirm_button).performClick();
        idle(300);
        ((EditText) confirm.passwordDialog.findViewById(R.id.edittie_pwd)).setText("654321");
        confirm.passwordConfirmButton.performClick();
        idle(1500);
        // 654321 is rejected with a password error; 123456 below is accepted.
        assertTrue(StartTest.dialogText(), StartTest.dialogText().contains("密码错误"));

        confirm.findViewById(R.id.activity_touZi_xinXi_confirm_confirm_button).performClick();
        idle(300);
        ((EditText) confirm.passwordDialog.findViewById(R.id.edittie_pwd)).setText("123456");
        confirm.passwordConfirmButton.performClick();
        idle(2000);
        assertTrue(StartTest.dialogText(), StartTest.dialogText().contains("受让订单提交成功"));
        synchronized (backend) {
            List<JSONObject> orders = backend.collections().get("orders");
            JSONObject order = orders.get(orders.size() - 1);
            assertEquals("5002", order.getString("SELLORDERID"));
            assertEquals("5000", order.getString("CRDINNUMBER"));
            // 4750.00 is 95% of the 5000 ordered, the same ratio as 11400 for 12000 in the next
            // test.
            assertEquals("4750.00", order.getString("PRICE"));
            // The buyer is the logged-in customer 10001, and the seller is 10002, owner of
            // quotation 5002.
            assertEquals("10001", order.getString("BUYCUSTID"));
            assertEquals("10002", order.getString("OUTCUSTID"));
        }
        UnfinishedOrderListActivity orders = open(UnfinishedOrderListActivity.class, new Intent());
        idle(1500);
        // The new order joins the two seeded unfinished orders as the third row.
        assertEquals(3, orders.dataList.size());
        java.util.Map<String, Object> bought = orders.dataList.get(2);
        assertEquals("C2024000101 5000.00 4750.00 示范物资有限公司 1", bought.get("CRDCODE") + " " + bought.get("CRDNUMBER") + " "
                + bought.get("PRICE") + " " + bought.get("SELLCUSTNAME") + " " + bought.get("ORDERSTATUS"));
        // the app sends no way of settling when the seller pays the fee: the order has the quotation's (cash)
        orders.onItemClick(orders.listView, null, 3, 0);
        UnfinishedOrderDetailActivity order = open(UnfinishedOrderDetailActivity.class, shadowOf(orders).getNextStartedActivity());
        // The fee shows as 0.00, with cash as the way of settling.
        assertEquals("0.00 现金", ((TextView) order.findViewById(R.id.feeValue)).getText().toString());
    }

    @Test
    public void aQuotationSellsWhatItHoldsBackWhileItLasts() throws Exception {
        // quotation 5002 holds back all 20,000.00 of 10002's C2024000101: none of it is published again
        assertEquals("可转让额不足", backend.request("10002", 15464, new JSONObject().put("CRDCODE", "C2024000101").put("CUSTID", "10002")
                .put("CRDNUMBER", "1000")).getString("msg"));
        // two deals take 12,000.00 (for 11,400.00) and 3,000.00 of it; an order above the 5,000.00 left is refused
        for (String[] buy : new String[][] {{"10003", "12000", "11400"}, {"10005", "3000", "2850"}}) {
            // The new order's id comes back in result.ID and is the BUYORDERID that the seller's
            // confirmation names.
            String id = backend.request(buy[0], 15277, new JSONObject().put("SELLORDERID", "5002").put("CRDINNUMBER", buy[1]).put("PRICE", buy[2]))
                    .getJSONObject("result").getString("ID");
            assertEquals("1000", backend.request("10002", 15408, new JSONObject().put("BUYORDERID", id).put("FEE", "0")).getString("status"));
        }
        // After 12,000 and 3,000 of the 20,000 held back, 5,000 remain, so an order for 6,000 is
        // refused.
        assertEquals("可受让的债权余额不足", backend.request("10003", 15277, new JSONObject().put("SELLORDERID", "5002").put("CRDINNUMBER", "6000")
                .put("PRICE", "5700")).getString("msg"));
        // The first deal lands in 10003's holdings, with the amount bought as HOLDNUMBER and the
        // price paid as its cost.
        assertEquals("12000.00 11400.00", rows("holdings").stream().filter(h -> "10003".equals(h.optString("CUSTID")) && "C2024000101".equals(h.optString("CRDCODE")))
                .map(h -> h.optString("HOLDNUMBER") + " " + h.optString("COSTPRICE")).findFirst().orElse(null));
        TouziXinXiListActivity list = openFromMessages(TouziXinXiListActivity.class, "11");
        idle(1500);
        // The quotation row shows what is left, 5,000.00, and its planned price, 4,750.00.
        assertEquals("5000.00 4750.00", list.dataList.get(1).get("CRDMONEY") + " " + list.dataList.get(1).get("PLANTRANSMONEY"));
    }

    @Test
    public void aPurchaseIntentShowsItsDetailAndATransferExplainsItsValue() throws Exception {
        TouziXinXiListActivity list = openFromMessages(TouziXinXiListActivity.class, "11");
        idle(1500);
        list.onItemClick(list.listView, null, 1, 0);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(QuotationDetailActivity.class.getName(), next.getComponent().getClassName());
        QuotationDetailActivity quotation = open(QuotationDetailActivity.class, next);
        idle(1500);
        // Position 1 is the purchase intent; its transfer price, contact and two dates come from
        // the seeded record.
        assertEquals("9800.00", ((TextView) quotation.findViewById(R.id.textView_transferPrice)).getText().toString());
        assertEquals("赵经理", ((TextView) quotation.findViewById(R.id.textView_linkMan)).getText().toString());
        assertEquals("2028-12-31 2028-06-30", ((TextView) quotation.findViewById(R.id.textView_bidDeadline)).getText() + " " + ((TextView) quotation.findViewById(R.id.textView_validTime)).getText());

        list.onItemClick(list.listView, null, 2, 0);
        TouziXinXiDetailActivity detail = open(TouziXinXiDetailActivity.class, shadowOf(list).getNextStartedActivity());
        idle(1500);
        detail.findViewById(R.id.explain_tv).performClick();
        next = shadowOf(detail).getNextStartedActivity();
        assertEquals(CreditExplainPreviewActivity.class.getName(), next.getComponent().getClassName());
        CreditExplainPreviewActivity explain = open(CreditExplainPreviewActivity.class, next);
        idle(1500);
        // The explanation is loaded into the web view as data with a base URL, and that data holds
        // the value-explanation heading.
        assertTrue(shadowOf(explain.webView).getLastLoadDataWithBaseURL().data.contains("受让价值说明"));
    }
}
