/*
 * Covers the home search, the lookup by creditor code or offset number, and the assistant screen.
 * These run against the shared backend and an AiStandIn server started on port 8061 for the whole
 * class. search types a query and presses Enter, and the tests then read the adapter's three
 * section counts, the no-data view, the dialog texts and the intents each screen starts. An offset
 * number is followed through its customer-number dialog to the proof screen. A question sent to
 * the assistant is checked both in the reply row and in the backend's log.
 */
package com.dorlero.mc_android.activity.homeSearch;

import static com.dorlero.mc_android.activity.touZiXinXi.InvestmentTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.StartTest;
import com.dorlero.mc_android.activity.find.CrdSearchActivity;
import com.dorlero.mc_android.activity.main.AiListActivity;
import com.dorlero.mc_android.activity.main.HomeActivity;
import com.dorlero.mc_android.activity.creditorQuery.CreditorQueryDetailActivity;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import stubs.AiStandIn;

/** Searching from home, and looking a creditor right up by its code. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest extends com.dorlero.mc_android.StandInTest {
    /**
     * Shared by every test here; it is started once before them and stopped once after.
     */
    private static AiStandIn ai;

    @BeforeClass
    public static void startAi() throws Exception {
        ai = AiStandIn.start(8061, backend);
    }

    @AfterClass
    public static void stopAi() throws Exception {
        ai.stop();
    }

    /**
     * Only an ACTION_DOWN Enter event is dispatched, with no key-up, so the search must fire on
     * the down event; idle(1500) then gives the results time to arrive.
     */
    private static void search(HomeSearchRecyclerActivity home, String text) throws InterruptedException {
        home.searchEdit.setText(text);
        home.searchEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        idle(1500);
    }

    @Test
    public void homeSearchFindsRightsAndShopsAndACodeLeadsToItsRight() throws Exception {
        StartTest.logIn();
        HomeSearchRecyclerActivity home = open(HomeSearchRecyclerActivity.class, new Intent());
        search(home, "示范");
        // The adapter keeps a count for each of its three sections, and the query must yield at
        // least two hits in the first and third sections.
        assertTrue(home.adapter.firstCount >= 2);
        assertTrue(home.adapter.thirdCount >= 2);
        // items must hold exactly the rows of the three sections, so no extra rows may be added
        // between them.
        assertEquals(home.adapter.firstCount + home.adapter.secondCount + home.adapter.thirdCount, home.adapter.items.size());
        search(home, "没有这个词");
        // A query with no hits must show rly_nodata instead of results.
        assertEquals(View.VISIBLE, home.findViewById(R.id.rly_nodata).getVisibility());

        CrdSearchActivity crd = open(CrdSearchActivity.class, new Intent());
        crd.btnSearch.performClick();
        idle(300);
        // An empty code is refused by a dialog before any lookup, and the dialog is dismissed
        // before the next search.
        assertTrue(StartTest.dialogText().contains("请输入债权代码/抵销证明编号"));
        ShadowDialog.getLatestDialog().dismiss();
        ((EditText) crd.findViewById(R.id.crdCode)).setText("C2099999999");
        crd.btnSearch.performClick();
        idle(1500);
        // A well-formed but unknown code gives the not-found dialog.
        assertTrue(StartTest.dialogText().contains("系统中不存在该债权代码/抵销证明编号"));
        ((EditText) crd.findViewById(R.id.crdCode)).setText("C2024000001");
        crd.btnSearch.performClick();
        idle(1500);
        Intent next = shadowOf(crd).getNextStartedActivity();
        // A known code opens CreditorQueryDetailActivity directly and passes the code as the
        // creCode extra.
        assertEquals(CreditorQueryDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("C2024000001", next.getStringExtra("creCode"));
        // the voucher asks for the right by its code alone (the search names no creditor)
        CreditorQueryDetailActivity voucher = open(CreditorQueryDetailActivity.class, next);
        idle(1500);
        // The debtor name and the date are joined with a space so that one assertion checks both
        // fields.
        assertEquals("示范建设集团 2028-12-31", ((TextView) voucher.findViewById(R.id.debtor_name)).getText() + " " + ((TextView) voucher.findViewById(R.id.bb_date_text)).getText());
    }

    @Test
    public void anOffsetNumberAsksForItsCustomerNumberAndOpensItsProof() throws Exception {
        HomeActivity home = com.dorlero.mc_android.activity.more.Mine.home();
        // pages[4] is the fifth home page, and its sys_menu_btn_35 entry opens the code search.
        home.pages[4].getView().findViewById(R.id.sys_menu_btn_35).performClick();
        CrdSearchActivity crd = open(CrdSearchActivity.class, shadowOf(home).getNextStartedActivity());
        type(crd.findViewById(R.id.crdCode), "DX2024000002");
        crd.btnSearch.performClick();
        idle(1500);
        // A number starting with DX opens a dialog asking for the customer number before any
        // screen opens.
        assertTrue(StartTest.dialogText(), StartTest.dialogText().contains("输入抵销凭证客户号"));
        // The customer-number field is looked up inside inputDialog by its numeric id.
        EditText custNo = crd.inputDialog.findViewById(2131298318);
        type(custNo, "800001");
        crd.inputDialog.findViewById(R.id.positiveButton).performClick();
        idle(300);
        // A wrong customer number is refused with a retry message while the dialog stays open, so
        // the same field is reused.
        assertTrue(StartTest.dialogText(), StartTest.dialogText().contains("客户号不正确，请重新输入"));
        // The field is cleared so that only the correct number is in it when it is typed next.
        custNo.setText("");
        type(custNo, "80000001");
        crd.inputDialog.findViewById(R.id.positiveButton).performClick();
        com.dorlero.mc_android.activity.receivePay.ReceivePayOffsetScanActivity proof =
                open(com.dorlero.mc_android.activity.receivePay.ReceivePayOffsetScanActivity.class, shadowOf(crd).getNextStartedActivity());
        idle(1500);
        String shown = com.dorlero.mc_android.activity.receivePay.ReceivePayTest.listTexts(proof);
        // The proof screen's list texts must contain the offset number, its creditor code and the
        // fee item.
        assertTrue(shown, shown.contains("DX2024000002") && shown.contains("C2024000014") && shown.contains("仓储费"));
    }

    @Test
    public void theAiButtonOnHomeOpensTheAssistantWhichAnswersAQuestion() throws Exception {
        // The home screen is built from the intent StartTest.logIn returns, then idled before the
        // AI button is clicked.
        HomeActivity home = open(HomeActivity.class, StartTest.logIn());
        idle(1000);
        home.findViewById(R.id.iv_aiButton).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(AiListActivity.class.getName(), next.getComponent().getClassName());
        AiListActivity assistant = open(AiListActivity.class, next);
        assistant.sendIv.performClick();
        // Sending while the field is empty must add no row.
        assertEquals(0, assistant.dataList.size());
        assistant.editText.setText("什么是特约商户？");
        assistant.sendIv.performClick();
        idle(3000);
        // One question yields two rows: the question, and at index 1 the answer from the AI
        // server. The backend's first aiLogs entry must also end with the question.
        assertEquals(2, assistant.dataList.size());
        assertEquals("特约商户是接受以债权凭证（合同）支付货款的商户，可在首页商户列表中查看。",
                ((java.util.Map) assistant.dataList.get(1)).get("CONTENT"));
        synchronized (backend) {
            assertTrue(backend.collections().get("aiLogs").get(0).getString("SUMMARY").endsWith("什么是特约商户？"));
        }
    }
}
