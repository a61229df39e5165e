/*
 * Drives the receivables and payables screens end to end under Robolectric. Each test logs in
 * through openMain, taps views, and uses open to check which activity was started and to build it.
 * It then reads the visible text back with texts or listTexts, or checks rows in the backend
 * collections through rows and find, which come from the base class. The helpers newDeclaration,
 * pickCustomer, openRow and clickDialog chain these steps. The tests share backend state and the
 * static fields of ReceivePayDeclareFirstActivity, so a value seen in one test can come from a
 * screen or row another test created.
 */
package com.dorlero.mc_android.activity.receivePay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.StartTest;
import com.dorlero.mc_android.activity.main.HomeActivity;
import com.dorlero.mc_android.view.TitleBarView;
import java.io.File;
import java.io.FileOutputStream;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Receivables and payables, from the mine tab's menu on. */
@RunWith(RobolectricTestRunner.class)
public class ReceivePayTest extends com.dorlero.mc_android.StandInTest {

    /** Logs in, opens the mine tab and taps the receivables menu row. */
    public static ReceivePayMainActivity openMain() throws Exception {
        // Index 4 of pages is taken as the mine tab. Its fragment view must already exist after
        // Mine.home(), or the findViewById call throws.
        HomeActivity home = com.dorlero.mc_android.activity.more.Mine.home();
        home.pages[4].getView().findViewById(R.id.sys_menu_btn_32).performClick();
        // The cast holds because open has already asserted the started class name.
        return (ReceivePayMainActivity) open(home, ReceivePayMainActivity.class);
    }

    /** Builds the screen that from started, checking it is the expected one. */
    public static Activity open(Activity from, Class<? extends Activity> expected) throws Exception {
        // Null means nothing was started within the limit of 5000. The assertion message then
        // names the screen that was expected.
        Intent next = waitForNextScreen(from, 5000);
        assertNotNull("nothing opened " + expected.getSimpleName(), next);
        // Full class names are compared, so a subclass or a same-named class in another package
        // fails here.
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // The activity is built with the started intent itself, so its extras reach the new
        // screen, and setup() takes it through create, start and resume to a visible state.
        Activity screen = Robolectric.buildActivity(expected, next).setup().get();
        // Gives the new screen's posted and background loading time to finish before the caller
        // reads its views.
        idle(1500);
        return screen;
    }

    /**
     * Walks the tree depth first, adding one line per visible TextView, which includes buttons and
     * edit texts. Only the view's own visibility is checked, so a visible TextView inside a hidden
     * parent is still collected.
     */
    public static String texts(View view) {
        StringBuilder text = new StringBuilder();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) text.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) text.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }

    public static String listTexts(Activity screen) {
        return listTexts(screen, R.id.lv_listView);
    }

    /**
     * Each row view is built fresh through the adapter's getView with no view to reuse, so rows
     * scrolled off screen are included too. Positions whose item is null are skipped.
     */
    public static String listTexts(Activity screen, int listId) {
        ListView list = screen.findViewById(listId);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item != null) text.append(texts(list.getAdapter().getView(i, null, list)));
        }
        return text.toString();
    }

    @Test
    public void chainDebtAssetsAreListedAddedAndShown() throws Exception {
        ReceivePayMainActivity main = openMain();
        main.findViewById(R.id.chain_debt_assets).performClick();
        ChainDebtAssetsListActivity list = (ChainDebtAssetsListActivity) open(main, ChainDebtAssetsListActivity.class);
        String shown = listTexts(list);
        // All three expected entries must appear together, and the assertion message prints
        // everything the list showed.
        assertTrue(shown, shown.contains("办公楼一层商铺") && shown.contains("货运车辆两台") && shown.contains("面议"));

        ((TitleBarView) list.findViewById(R.id.titlebar)).getRightBtn1().performClick();
        DebtAssetsAddActivity add = (DebtAssetsAddActivity) open(list, DebtAssetsAddActivity.class);
        // An empty form is rejected with a dialog asking for the asset name, and the add screen
        // stays open.
        add.submitButton.performClick();
        // Running the main looper once is enough here because the validation dialog is shown
        // synchronously from the click.
        ShadowLooper.idleMainLooper();
        assertTrue(StartTest.dialogText().contains("请输入资产名称"));
        add.assetNameEdit.setText("仓库设备");
        add.descriptionEdit.setText("叉车三台");
        add.priceEdit.setText("60000");
        add.submitButton.performClick();
        idle(1500);
        // A finishing add screen is the sign that the submit succeeded.
        assertTrue(add.isFinishing());
        // Three rows existed before, so the new asset is the fourth and is appended last, at index
        // 3.
        assertEquals(4, rows("debtAssets").size());
        assertEquals("仓库设备", rows("debtAssets").get(3).getString("ASSETNAME"));

        // The list screen is not rebuilt when the add screen finishes, so it is reloaded by hand
        // before the new row can be tapped.
        list.loadData();
        idle(1500);
        // Row position 3 is expected to show the newly added asset.
        DebtAssetsDetailActivity detail = openRow(list, 3, DebtAssetsDetailActivity.class);
        String text = texts(detail.getWindow().getDecorView());
        assertTrue(text, text.contains("仓库设备") && text.contains("叉车三台"));
    }

    /** Taps the row of a list screen and builds the screen it opens. */
    static <T extends Activity> T openRow(Activity list, int row, Class<T> type) throws Exception {
        ((ListView) list.findViewById(R.id.lv_listView)).performItemClick(null, row, 0);
        // The performItemClick call passes a null view and an id of 0, so the list's listener must
        // work from the position alone.
        return type.cast(open(list, type));
    }

    /** A new declaration's first step, from the declaration list's add button. */
    static ReceivePayDeclareFirstActivity newDeclaration(ReceivePayMainActivity main) throws Exception {
        // The add button sits on the declaration list's title bar, so a new declaration always
        // passes through that list first.
        main.findViewById(R.id.tv_receivables_declare).performClick();
        ReceivePayDeclareListActivity list = (ReceivePayDeclareListActivity) open(main, ReceivePayDeclareListActivity.class);
        ((TitleBarView) list.findViewById(R.id.include_top)).getRightBtn1().performClick();
        return (ReceivePayDeclareFirstActivity) open(list, ReceivePayDeclareFirstActivity.class);
    }

    /** The customer picker, opened from the first step's customer number. */
    static ReceivePayCustCommonActivity pickCustomer(Activity first) throws Exception {
        // custNoEdit is static, so the click reaches whichever first-step screen was built last.
        // The argument only serves as the screen whose started intent is read.
        ReceivePayDeclareFirstActivity.custNoEdit.performClick();
        return (ReceivePayCustCommonActivity) open(first, ReceivePayCustCommonActivity.class);
    }

    static void assertHasRoom(Activity screen, View view) {
        // The view is passed as the message, so a failure names the view that Mine.reachable
        // rejected.
        assertTrue(view + " has no room", com.dorlero.mc_android.activity.more.Mine.reachable(screen, view));
    }

    /** Taps the latest dialog's button that shows the given word. */
    static void clickDialog(String word) {
        // The return value of clickButton is dropped, so a word no button shows leaves the dialog
        // open, and only a later assertion notices.
        clickButton(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), word);
        ShadowLooper.idleMainLooper();
    }

    static boolean clickButton(View view, String word) {
        // The text must equal the word exactly and the button must be shown. performClick returns
        // false when no listener ran, and the search then goes on to later views.
        if (view instanceof android.widget.Button && word.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Stops at the first descendant that was clicked, so only one button is pressed
                // even if several show the word.
                if (clickButton(((ViewGroup) view).getChildAt(i), word)) return true;
            }
        }
        return false;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void payablesOthersDeclaredAreAgreedToOrRefused() throws Exception {
        ReceivePayMainActivity main = openMain();
        // The badge count of payables to confirm is 2, matching the two rows the list shows next.
        assertEquals("2", ((TextView) main.findViewById(R.id.tv_payables_count)).getText().toString());
        main.findViewById(R.id.to_confirm_payables).performClick();
        ToConfirmReceivePayListActivity list = (ToConfirmReceivePayListActivity) open(main, ToConfirmReceivePayListActivity.class);
        String shown = listTexts(list);
        assertTrue(shown, shown.contains("示范建材有限公司") && shown.contains("示范物流有限公司") && shown.contains("待确认"));

        ToConfirmReceivePayDetailActivity detail = openRow(list, 1, ToConfirmReceivePayDetailActivity.class);
        String text = texts(detail.getWindow().getDecorView());
        assertTrue(text, text.contains("瓷砖采购合同") && text.contains("HT-2024-003"));
        // not signed up for the service yet: its agreement is read and signed first
        detail.agreeButton.performClick();
        ToConfirmReceivePayOpenSrvProtoActivity sign = (ToConfirmReceivePayOpenSrvProtoActivity) open(detail, ToConfirmReceivePayOpenSrvProtoActivity.class);
        sign.findViewById(R.id.textServiceProtocol).performClick();
        ToConfirmReceivePaySrvProtoActivity protocol = (ToConfirmReceivePaySrvProtoActivity) open(sign, ToConfirmReceivePaySrvProtoActivity.class);
        // The protocol page is loaded with loadDataWithBaseURL, so its HTML can be read back from
        // the shadow web view.
        assertTrue(shadowOf(protocol.webView).getLastLoadDataWithBaseURL().data.contains("闭环抵销服务协议"));
        // Submitting on the signing screen is what records the service for the customer.
        sign.submitButton.performClick();
        idle(1500);
        assertTrue(StartTest.dialogText().contains("您已成功开通应收账款债权闭环抵销服务"));
        clickDialog("确定");
        // After the success dialog is confirmed, the signing screen starts the detail screen
        // again, now for a signed-up customer.
        detail = (ToConfirmReceivePayDetailActivity) open(sign, ToConfirmReceivePayDetailActivity.class);
        // The service row is stored under customer 10001, the logged-in customer.
        assertEquals("10001", rows("receivePaySrvs").get(0).getString("CUSTID"));
        detail.agreeButton.performClick();
        idle(1500);
        // The agreement asks for confirmation first, and the yes button sends it.
        clickDialog("是");
        idle(1500);
        // Agreeing moves record 8003 to state 4.
        assertEquals("4", find("receivePays", "ID", "8003").getString("BIZSTATE"));
        ToConfirmReceivePayListActivity after = (ToConfirmReceivePayListActivity) open(detail, ToConfirmReceivePayListActivity.class);
        shown = listTexts(after);
        // The agreed record drops off the to-confirm list while the other record stays.
        assertTrue(shown, !shown.contains("示范建材有限公司") && shown.contains("示范物流有限公司"));

        // With one record left, row 1 is now record 8004.
        detail = openRow(after, 1, ToConfirmReceivePayDetailActivity.class);
        detail.refuseButton.performClick();
        ToConfirmReceivePayRefuseActivity refuse = (ToConfirmReceivePayRefuseActivity) open(detail, ToConfirmReceivePayRefuseActivity.class);
        ((EditText) refuse.findViewById(R.id.confirmRemarkX)).setText("金额与对账单不符");
        refuse.findViewById(R.id.confirmButtonX).performClick();
        ShadowLooper.idleMainLooper();
        clickDialog("确定");
        idle(1500);
        // Refusing moves record 8004 to state 5 and stores the remark typed on the refuse screen.
        assertEquals("5", find("receivePays", "ID", "8004").getString("BIZSTATE"));
        assertEquals("金额与对账单不符", find("receivePays", "ID", "8004").getString("CONFIRMREMARK"));

        // receivables that debtors declared as their payables: one is agreed to, part of it for offsetting
        main.findViewById(R.id.to_confirm_receivables).performClick();
        ToConfirmReceivePayListActivity receivables = (ToConfirmReceivePayListActivity) open(main, ToConfirmReceivePayListActivity.class);
        shown = listTexts(receivables);
        assertTrue(shown, shown.contains("示范能源有限公司") && shown.contains("示范物流有限公司"));
        detail = openRow(receivables, 1, ToConfirmReceivePayDetailActivity.class);
        // Both buttons must fit on the small screen set by the qualifiers.
        assertHasRoom(detail, detail.agreeButton);
        assertHasRoom(detail, detail.refuseButton);
        detail.agreeButton.performClick();
        ToConfirmReceiveAgreeActivity agree = (ToConfirmReceiveAgreeActivity) open(detail, ToConfirmReceiveAgreeActivity.class);
        // With the only use unchecked, the confirm is rejected with a dialog asking for at least
        // one use.
        agree.agreementCheckBox.setChecked(false);
        agree.confirmButton.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(StartTest.dialogText().contains("请至少选择一种申报用途"));
        agree.agreementCheckBox.setChecked(true);
        // An offset amount of 20000 is entered. It is later saved as OFFSETAMOUNT, with ISOFFSET
        // set to 1.
        agree.inputEdit.setText("20000");
        agree.confirmButton.performClick();
        ShadowLooper.idleMainLooper();
        clickDialog("是");
        idle(1500);
        assertEquals("4", find("receivePays", "ID", "8005").getString("BIZSTATE"));
        assertEquals("1", find("receivePays", "ID", "8005").getString("ISOFFSET"));
        assertEquals(20000, find("receivePays", "ID", "8005").getInt("OFFSETAMOUNT"));
    }

    @Test
    public void ownDeclarationsAreListedAndOpened() throws Exception {
        ReceivePayMainActivity main = openMain();
        main.findViewById(R.id.tv_receivables_declare).performClick();
        ReceivePayDeclareListActivity list = (ReceivePayDeclareListActivity) open(main, ReceivePayDeclareListActivity.class);
        String shown = listTexts(list);
        // The list must not show that amount, while both counterparties do appear.
        assertTrue(shown, shown.contains("示范建材有限公司") && shown.contains("示范物流有限公司") && !shown.contains("18,000"));
        assertTrue(shown, shown.contains("草稿") && shown.contains("待确认"));

        // A row that is not a draft opens the read-only detail screen.
        ReceivePayDeclareDetailActivity detail = openRow(list, 2, ReceivePayDeclareDetailActivity.class);
        String text = texts(detail.getWindow().getDecorView());
        assertTrue(text, text.contains("示范物流有限公司") && text.contains("运输服务合同") && text.contains("HT-2024-002")
                && text.contains("二月运费"));

        // The draft row opens the first declaration step, filled from the draft, instead of a
        // detail screen.
        ReceivePayDeclareFirstActivity draft = openRow(list, 1, ReceivePayDeclareFirstActivity.class);
        assertEquals("示范建材有限公司", ReceivePayDeclareFirstActivity.custNameEdit.getText().toString());
        // the draft's debtor mobile, not the creditor's
        assertEquals("13800000003", ReceivePayDeclareFirstActivity.mobileEdit.getText().toString());
    }

    @Test
    public void offsetsAreListedAndTheOnesToConfirmLeadToTheirContract() throws Exception {
        ReceivePayMainActivity main = openMain();
        // The badge counts one offset to confirm, matching the single row of the confirm list
        // below.
        assertEquals("1", ((TextView) main.findViewById(R.id.tv_offset_count)).getText().toString());
        main.findViewById(R.id.offset_records).performClick();
        ReceivePayOffsetListActivity list = (ReceivePayOffsetListActivity) open(main, ReceivePayOffsetListActivity.class);
        String shown = listTexts(list);
        assertTrue(shown, shown.contains("DX2024000001") && shown.contains("DX2024000002"));
        ReceivePayOffsetDetailActivity detail = openRow(list, 1, ReceivePayOffsetDetailActivity.class);
        // The offset detail lists its items in a view with its own id, so the list id is given
        // explicitly.
        shown = listTexts(detail, R.id.listView);
        assertTrue(shown, shown.contains("12,000.00") && shown.contains("C2024000011") && shown.contains("服务费"));

        main.findViewById(R.id.to_confirm_offset).performClick();
        ReceivePayOffsetConfirmListActivity confirms = (ReceivePayOffsetConfirmListActivity) open(main, ReceivePayOffsetConfirmListActivity.class);
        shown = listTexts(confirms);
        // 9302's signing deadline is after today
        assertTrue(shown, shown.contains("DX2024000002") && !shown.contains("DX2024000001") && shown.contains("2027-04-30"));
        ReceivePayOffsetConfirmDetailActivity confirm = openRow(confirms, 1, ReceivePayOffsetConfirmDetailActivity.class);
        // The confirm detail likewise lists its items under R.id.rp_list_view.
        shown = listTexts(confirm, R.id.rp_list_view);
        assertTrue(shown, shown.contains("示范物流有限公司") && shown.contains("仓储费"));
        // The confirm detail keeps the registration id of the offset opened from row 1.
        assertEquals("9402", confirm.offsetRegId);
        confirm.titleBar.getRightBtn1().performClick();
        ReceivePayOffsetListContractActivity contracts = (ReceivePayOffsetListContractActivity) open(confirm, ReceivePayOffsetListContractActivity.class);
        contracts.coop_contract_layout.performClick();
        // The contract detail is only checked as the started intent and is never built.
        assertEquals(ReceivePayContractDetailActivity.class.getName(),
                shadowOf(contracts).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aReceivableIsDeclaredInFourStepsWithACustomerPickedFromTheDirectory() throws Exception {
        ReceivePayMainActivity main = openMain();
        ReceivePayDeclareFirstActivity first = newDeclaration(main);

        ReceivePayCustCommonActivity pick = pickCustomer(first);
        // The search button of the customer picker opens the directory search.
        pick.findViewById(R.id.btn_seacherCustName).performClick();
        ReceivePaySelectCustActivity customers = (ReceivePaySelectCustActivity) open(pick, ReceivePaySelectCustActivity.class);
        // Passing true submits the query, so the list is filtered only after the idle that
        // follows.
        customers.searchView.setQuery("示范建材有限公司", true);
        idle(1500);
        String shown = listTexts(customers);
        assertTrue(shown, shown.contains("示范建材有限公司") && !shown.contains("示范物资有限公司"));
        ((ListView) customers.findViewById(R.id.lv_listView)).performItemClick(null, 1, 0);
        assertEquals("80000004", ReceivePayDeclareFirstActivity.custNoEdit.getText().toString());
        first.confirmButton.performClick();
        ReceivePayDeclareSecondActivity second = (ReceivePayDeclareSecondActivity) open(first, ReceivePayDeclareSecondActivity.class);
        assertHasRoom(second, second.submitButton);
        // the uses step, which no screen opens here: built with the declaration so far
        ReceiveDeclareThirdActivity third = Robolectric.buildActivity(ReceiveDeclareThirdActivity.class,
                new Intent().putExtra("SECOND_CRD", second.firstDeclare)).setup().get();
        for (View field : new View[] {third.transferAmountEdit.editText, third.transferRemarkEdit, third.offsetAmountEdit.editText,
                third.offsetRemarkEdit, third.confirmButton}) assertHasRoom(third, field);

        second.submitButton.performClick();
        ShadowLooper.idleMainLooper();
        // A submit without an amount is rejected with a dialog asking for a valid amount.
        assertTrue(StartTest.dialogText().contains("请输入有效的债权数额"));
        second.amountEdit.setText("25000");
        second.dueDateEdit.setText("2024-12-31");
        second.date1Edit.setText("2024-05-01");
        second.contractNo1Edit.setText("HT-2024-030");
        second.contractName1Edit.setText("钢材采购合同");
        second.descriptionEdit.setText("五月货款");
        second.submitButton.performClick();
        ReceivePayDeclareFourthActivity fourth = (ReceivePayDeclareFourthActivity) open(second, ReceivePayDeclareFourthActivity.class);
        // the delivery note, photographed earlier, is attached from the album
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        fourth.findViewById(R.id.submit_txt).performClick();
        // The photo chooser's buttons live in the loading view's content view, not in the activity
        // layout.
        fourth.loadingView.contentView.findViewById(R.id.btn_pick_photo).performClick();
        Intent album = shadowOf(fourth).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, album.getAction());
        // A real 40 by 30 PNG is written to the screen's cache path, so the returned Uri points at
        // a file that can be read.
        File photo = new File(fourth.getCachePath(), "delivery-note.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picked file is delivered as if the album had returned it with RESULT_OK.
        shadowOf(fourth).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        idle(1000);
        assertEquals("delivery-note.png", fourth.attachNameView.getText().toString());
        fourth.submitButton.performClick();
        ShadowLooper.idleMainLooper();
        clickDialog("是");
        idle(1500);
        assertTrue(StartTest.dialogText().contains("应收账款信息提交成功"));
        JSONObject saved = rows("receivePays").get(rows("receivePays").size() - 1);
        // Customer number 80000004 maps to customer id 10004. The debtor mobile is taken from that
        // customer.
        assertEquals("10004 13800000003", saved.getString("DEBTORCUSTID") + " " + saved.getString("DEBTORMOBILE"));
        assertEquals("10001", saved.getString("CREDITORCUSTID"));
        assertEquals("钢材采购合同", saved.getString("CONTRACTNAME"));
        // A submitted declaration is stored in state 3.
        assertEquals("3", saved.getString("BIZSTATE"));
        // The attachment is saved under a name built from the row's ID with a .jpg ending, even
        // though the picked file was a PNG.
        assertEquals("attach_" + saved.getString("ID") + ".jpg", saved.getString("ATTACHNAME"));
    }

    @Test
    public void theCounterpartyIsPickedFromTheCommonCustomersOrTheFriends() throws Exception {
        ReceivePayMainActivity main = openMain();
        ReceivePayDeclareFirstActivity first = newDeclaration(main);

        ReceivePayCustCommonActivity pick = pickCustomer(first);
        pick.findViewById(R.id.btn_selectFriend).performClick();
        ReceivePaySelectFriendActivity friends = (ReceivePaySelectFriendActivity) open(pick, ReceivePaySelectFriendActivity.class);
        String shown = listTexts(friends);
        assertTrue(shown, shown.contains("示范物资有限公司"));
        ((ListView) friends.findViewById(R.id.lv_listView)).performItemClick(null, 1, 0);
        assertEquals("示范物资有限公司", ReceivePayDeclareFirstActivity.custNameEdit.getText().toString());
        assertEquals("80000002", ReceivePayDeclareFirstActivity.custNoEdit.getText().toString());
        assertEquals("10002", ReceivePayDeclareFirstActivity.selectedCustomer.get("CUSTID"));

        pick = pickCustomer(first);
        pick.findViewById(R.id.btn_selectCommonCust).performClick();
        ReceivePaySelectFavoriteActivity favorites = (ReceivePaySelectFavoriteActivity) open(pick, ReceivePaySelectFavoriteActivity.class);
        shown = listTexts(favorites);
        assertTrue(shown, shown.contains("示范物流有限公司") && shown.contains("示范能源有限公司"));
        ((ListView) favorites.findViewById(R.id.lv_listView)).performItemClick(null, 2, 0);
        assertTrue(favorites.isFinishing() && pick.isFinishing());
        assertEquals("示范能源有限公司", ReceivePayDeclareFirstActivity.custNameEdit.getText().toString());
        assertEquals("80000005", ReceivePayDeclareFirstActivity.custNoEdit.getText().toString());
        // the favourite is the customer itself (id and mobile): the declaration goes on to its amounts
        assertEquals("13800000004", ReceivePayDeclareFirstActivity.mobileEdit.getText().toString());
        first.confirmButton.performClick();
        ReceivePayDeclareSecondActivity second = (ReceivePayDeclareSecondActivity) open(first, ReceivePayDeclareSecondActivity.class);
        // The declaration handed to the second step carries the favourite's customer id and
        // mobile.
        assertEquals("10005 13800000004", second.firstDeclare.getDebtorcustid() + " " + second.firstDeclare.getDebtormobile());
    }

    @Test
    public void theDebtChainLeadsToADebtorsPublishedAssets() throws Exception {
        ReceivePayMainActivity main = openMain();
        main.findViewById(R.id.index_message).performClick();
        ChainActivity chain = (ChainActivity) open(main, ChainActivity.class);
        // the chain page has loaded in the web view
        shadowOf(chain.webView).getWebViewClient().onPageFinished(chain.webView, "file:///android_asset/chain/chain.html");
        idle(1500);
        // the submitted and agreed debts the customer is party to (other tests of the class add some)
        assertTrue(chain.recyclerView.getAdapter().getItemCount() >= 3);
        // The first child exists only because setup made the screen visible and laid out the
        // recycler view.
        View link = chain.recyclerView.getChildAt(0);
        String shown = texts(link);
        assertTrue(shown, shown.contains("示范商贸有限公司") && shown.contains("示范物流有限公司"));
        // Tapping a link's transfer area opens the published assets of that link's debtor.
        link.findViewById(R.id.trans_container).performClick();
        ChainDebtAssetsListActivity assets = (ChainDebtAssetsListActivity) open(chain, ChainDebtAssetsListActivity.class);
        shown = listTexts(assets);
        // Only that debtor's assets are listed, not the asset seeded in the first test.
        assertTrue(shown, shown.contains("冷链仓库一座") && !shown.contains("办公楼一层商铺"));
    }
}
