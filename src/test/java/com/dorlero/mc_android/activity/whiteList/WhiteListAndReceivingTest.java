/*
 * Drives the security-settings screens through Robolectric activities and checks both what each
 * screen shows and what ends up in the backend's collections. Each test starts from a logged-in
 * SecuritySettingActivity and follows taps with open(). open() asserts the view can be tapped,
 * clicks it, checks which class the started intent names, builds that screen from the same intent,
 * then idles. Results come back in one of three ways: rebuilding a screen, calling onRestart, or
 * passing a child's result intent to onActivityResult or receiveResult by hand. rows() reads a
 * named backend collection while holding the backend's lock, and the web host is shared by the
 * whole class between startWeb and stopWeb.
 */
package com.dorlero.mc_android.activity.whiteList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.StartTest;
import com.dorlero.mc_android.activity.circulLimitTranRece.BraviBexActivity;
import com.dorlero.mc_android.activity.circulLimitTranRece.BraviBexSettingActivity;
import com.dorlero.mc_android.activity.common.ShowContentFromHtmlActivity;
import com.dorlero.mc_android.activity.dorsaTix.DorsaTixListActivity;
import com.dorlero.mc_android.activity.dorsaTix.DorsaTixSelOrgActivity;
import com.dorlero.mc_android.activity.more.Mine;
import com.dorlero.mc_android.activity.more.SecuritySettingActivity;
import com.dorlero.mc_android.activity.systemSettings.OffsetSpecialCrdSetActivity;
import com.dorlero.mc_android.activity.systemSettings.OffsetSpecialCrdSetEditActivity;
import com.dorlero.mc_android.activity.zenlaRixRece.SelectMoneyRang;
import com.dorlero.mc_android.activity.zenlaRixRece.ZenlaRixReceActivity;
import com.dorlero.mc_android.activity.zenlaRixRece.ZenlaRixReceSettingActivity;
import com.dorlero.mc_android.base.activity.BaseListActivity;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import stubs.AiStandIn;

/** White list, directed tickets, exempt amounts, circulation limits and special offset settings, opened from the security settings. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class WhiteListAndReceivingTest extends com.dorlero.mc_android.StandInTest {
    /**
     * Shared by every test in the class: set once in startWeb and stopped once in stopWeb.
     */
    static AiStandIn web;

    /** The web host serves the directed tickets' authorisation templates. */
    @BeforeClass
    public static void startWeb() throws Exception {
        // The fixed port 8061 is used, and the host is given the same inherited backend object
        // that rows() and find() read.
        web = AiStandIn.start(8061, backend);
    }

    @AfterClass
    public static void stopWeb() {
        web.stop();
    }

    /** Builds the screen that a click on the view opened. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Activity from, View clicked, Class<T> type) throws Exception {
        // A null view skips the tap, so open() can also pick up a screen that some earlier code
        // already started.
        if (clicked != null) {
            // If Mine.reachable rejects the view, the failure message names the view's resource
            // entry, so it is clear which row could not be tapped.
            assertTrue("a user can tap " + from.getResources().getResourceEntryName(clicked.getId()), Mine.reachable(from, clicked));
            clicked.performClick();
        }
        // getNextStartedActivity takes the intent off the shadow's queue, so two opens from the
        // same screen each see their own start. It returns null if the click started nothing, and
        // the next line then fails.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        // Building from the click's own intent passes its extras to the new screen, and setup()
        // runs it through create, start and resume.
        T screen = Robolectric.buildActivity(type, next).setup().get();
        // Gives the requests the new screen sent during its lifecycle time to answer before the
        // caller asserts on it.
        idle(1500);
        return screen;
    }

    /**
     * Logs in first so the settings screen is built inside a session. Unlike fromMine(), the
     * screen is built directly rather than reached through the Mine menu.
     */
    static SecuritySettingActivity settings() throws Exception {
        StartTest.logIn();
        return Robolectric.buildActivity(SecuritySettingActivity.class).setup().get();
    }

    /**
     * Maps each dataList row to its ORGID in list order, so tests compare both which organisations
     * a picker offers and their order with List.of.
     */
    static List<Object> orgIds(BaseListActivity picker) {
        return picker.dataList.stream().map(org -> org.get("ORGID")).collect(Collectors.toList());
    }

    /**
     * Copies one field per row while synchronized on backend, so the result is a snapshot that
     * later writes can't change. optString yields an empty string for a row without the field.
     */
    List<String> rows(String collection, String field) {
        List<String> values = new ArrayList<>();
        synchronized (backend) {
            for (JSONObject row : backend.collections().get(collection)) values.add(row.optString(field));
        }
        return values;
    }

    @Test
    public void whiteListIsSwitchedOnTakesOrganisationsAndItsRule() throws Exception {
        SecuritySettingActivity settings = settings();
        WhiteListActivity whiteList = open(settings, settings.findViewById(2131297025), WhiteListActivity.class);
        // While the switch is off, the section holding the rule and count rows is hidden.
        assertEquals(View.GONE, whiteList.whitelistSection.getVisibility());

        // Switching on saves exactly one whitelist row, the own organisation 1001, and the labels
        // show the own-organisation rule and a count of 1.
        whiteList.switchBtn.performClick();
        idle(1500);
        assertEquals("仅限同债权管理服务机构", whiteList.ruleLabel.getText().toString());
        assertEquals("1个", whiteList.countLabel.getText().toString());
        assertEquals(List.of("1001"), rows("whitelist", "ORGID"));

        // the rule "specified organisations" goes on to choose them
        WhiteListRuleActivity rule = open(whiteList, whiteList.orgRow, WhiteListRuleActivity.class);
        WhiteListSelOrgActivity select = open(rule, rule.ruleRow, WhiteListSelOrgActivity.class);
        ListView list = select.listView;
        // the organisations and the own one, which the picker adds itself, once
        assertEquals(List.of("1002", "1003", "1001"), orgIds(select));
        // no finish button (it would empty the list) until an organisation is chosen
        assertEquals(View.GONE, select.titleBar.getRightBtn1().getVisibility());
        // Item positions are one ahead of dataList: positions 1 and 2 select entries 0 and 1,
        // which are 1002 and 1003, as the rows check below confirms.
        list.performItemClick(null, 1, 0);
        assertEquals(View.VISIBLE, select.titleBar.getRightBtn1().getVisibility());
        list.performItemClick(null, 2, 0);
        select.titleBar.getRightBtn1().performClick();
        idle(2500);
        // 1001 is dropped: choosing specified organisations replaces the own-organisation row
        // instead of adding to it.
        assertEquals(List.of("1002", "1003"), rows("whitelist", "ORGID"));
        assertTrue(select.isFinishing());

        // A fresh instance is built so that the rule and count labels come from a reload of the
        // backend, not from the old screen's state.
        whiteList = Robolectric.buildActivity(WhiteListActivity.class).setup().get();
        idle(1500);
        assertEquals("仅指定的债权管理服务机构", whiteList.ruleLabel.getText().toString());
        assertEquals("2个", whiteList.countLabel.getText().toString());

        // the organisation list deletes one in edit mode
        WhiteListOrgActivity orgs = open(whiteList, whiteList.ruleRow, WhiteListOrgActivity.class);
        assertEquals(2, orgs.dataList.size());
        // The right title button switches the list into edit mode. The delete button on each row
        // only acts in that mode.
        orgs.titleBar.getRightBtn1().performClick();
        // A null convertView makes the adapter build row 0 fresh, so the row reflects edit mode.
        View row = orgs.adapter.getView(0, null, orgs.listView);
        assertEquals("华东债权服务中心", ((TextView) row.findViewById(R.id.orgname)).getText().toString());
        row.findViewById(R.id.btn_delete).performClick();
        idle(1500);
        // Row 0 was 1002, so deleting it leaves 1003.
        assertEquals(List.of("1003"), rows("whitelist", "ORGID"));
        assertEquals(1, orgs.dataList.size());
        // adding offers only what isn't on the list; the picker closes and the list shows the new row
        select = open(orgs, orgs.addButton, WhiteListSelOrgActivity.class);
        // Only 1002 is offered. 1003 is already on the list, and the own 1001 is not offered on
        // this path, unlike the first pick.
        assertEquals(List.of("1002"), orgIds(select));
        select.listView.performItemClick(null, 1, 0);
        select.titleBar.getRightBtn1().performClick();
        idle(2500);
        assertTrue(select.isFinishing());
        // Calling onRestart by hand stands for coming back to the list, which reloads it. The
        // count goes back to two.
        orgs.onRestart();
        idle(1500);
        assertEquals(2, orgs.dataList.size());

        // back to the own-organisation rule
        rule = open(whiteList, whiteList.orgRow, WhiteListRuleActivity.class);
        rule.orgRow.performClick();
        // The rule screen's result is passed back by hand. Passing rule's own starting intent lets
        // the shadow match the result to the request that opened it.
        shadowOf(whiteList).receiveResult(rule.getIntent(), shadowOf(rule).getResultCode(), shadowOf(rule).getResultIntent());
        idle(2000);
        // The own-organisation rule again replaces the specified rows with the single 1001 row.
        assertEquals(List.of("1001"), rows("whitelist", "ORGID"));
        assertEquals("仅限同债权管理服务机构", whiteList.ruleLabel.getText().toString());
    }

    /**
     * Reaches the settings the way a user does, from the Mine home screen's menu button.
     */
    static SecuritySettingActivity fromMine() throws Exception {
        return Mine.open(Mine.home(), R.id.sys_menu_btn_28, SecuritySettingActivity.class);
    }

    @Test
    public void theExemptAmountOpensWithThePasswordAndKeepsTheAmountPicked() throws Exception {
        SecuritySettingActivity settings = fromMine();
        ZenlaRixReceActivity exempt = open(settings, settings.findViewById(R.id.rl_smllnopwd), ZenlaRixReceActivity.class);
        ZenlaRixReceSettingActivity transfer = open(exempt, exempt.findViewById(R.id.small_remit_layout), ZenlaRixReceSettingActivity.class);
        // no amount row before the service is opened
        assertFalse(transfer.amountLayout.isShown());
        transfer.switchBtn.performClick();
        transfer.confirmButton.performClick();
        idle(300);
        // The first confirm, made without a password, raises a separate dialog over the confirm
        // dialog. dialogText reads that prompt asking for the transfer password.
        assertNotSame(transfer.confirmDialog, ShadowDialog.getLatestDialog());
        assertTrue(dialogText().contains("请输入转让密码"));
        ((EditText) transfer.confirmDialog.findViewById(R.id.edittie_pwd)).setText("123456");
        // With the password entered, the second confirm saves, and the amount shows the default of
        // 500 per transaction.
        transfer.confirmButton.performClick();
        idle(2000);
        assertEquals("500元/笔", transfer.amountText.getText().toString());

        SelectMoneyRang amounts = open(transfer, transfer.amountLayout, SelectMoneyRang.class);
        // Item position 2 of the range list is the choice that the next asserts read back as 2000.
        amounts.rangList.performItemClick(null, 2, 2);
        idle(1500);
        // The result is delivered by hand with request code 0; the assert after it shows the
        // amount is taken from the result intent.
        transfer.onActivityResult(0, Activity.RESULT_OK, shadowOf(amounts).getResultIntent());
        assertEquals("2000元/笔", transfer.amountText.getText().toString());
        // Service 106 is stored as opened (flag 1) with its parameter 2000.
        assertEquals(List.of("1", "2000"), List.of(find("services", "SRVCODE", "106").getString("OPENFLAG"),
                find("services", "SRVCODE", "106").getString("SRVPARAM")));
        // Reopening the exempt screen shows the saved amount on its first row, so the summary
        // reads the backend and not the screen that set it.
        exempt = open(settings, settings.findViewById(R.id.rl_smllnopwd), ZenlaRixReceActivity.class);
        assertEquals("2000元/笔", exempt.firstSrvText.getText().toString());
    }

    @Test
    public void theExemptSettingShowsTheSavedStateEachTimeItOpens() throws Exception {
        // Seeds service 107 as already open at 1000 for customer 10001, under the backend's lock,
        // before any screen loads it.
        synchronized (backend) {
            backend.collections().get("services").add(new JSONObject().put("CUSTID", "10001").put("SRVCODE", "107").put("OPENFLAG", "1").put("SRVPARAM", "1000"));
        }
        SecuritySettingActivity settings = fromMine();
        // Five rounds give the overlapping requests several chances to mix up their replies.
        for (int i = 0; i < 5; i++) {
            // the list asks twice (onCreate, onResume) and its row, tapped at once, a third time: each reply reaches its own request
            settings.findViewById(R.id.rl_smllnopwd).performClick();
            // No idle runs between building the screen and tapping its row, so the row's request
            // overlaps the list's own two requests.
            ZenlaRixReceActivity exempt = Robolectric.buildActivity(ZenlaRixReceActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
            ZenlaRixReceSettingActivity receive = open(exempt, exempt.findViewById(R.id.small_receive_layout), ZenlaRixReceSettingActivity.class);
            // Service 107's saved parameter is what the second row and the receive setting both
            // show.
            assertEquals("1000元/笔", exempt.secondSrvText.getText().toString());
            assertTrue(receive.switchBtn.isOpened());
            assertEquals("1000元/笔", receive.amountText.getText().toString());
        }
    }

    /** Opens the limit of the row with the amount and the trade password. */
    static void setLimit(BraviBexActivity limits, int row, String amount) throws Exception {
        // Each call opens a new setting screen for the given row, so the two limits in the test
        // are set independently.
        BraviBexSettingActivity limit = open(limits, limits.findViewById(row), BraviBexSettingActivity.class);
        limit.switchButton.performClick();
        // The action button stays disabled until an amount is entered.
        assertFalse(limit.actionButton.isEnabled());
        limit.valueInput.setText(amount);
        // The action button only opens the password dialog; the positive button below is what
        // saves.
        limit.actionButton.performClick();
        ((EditText) limit.dialog.findViewById(R.id.edittie_pwd)).setText("123456");
        limit.dialog.findViewById(R.id.positiveButton).performClick();
        idle(2000);
        assertTrue(limit.switchButton.isOpened());
    }

    @Test
    public void circulationLimitsOpenWithTheirAmountAndShowAgain() throws Exception {
        SecuritySettingActivity settings = fromMine();
        BraviBexActivity limits = open(settings, settings.findViewById(R.id.rl_circulquota), BraviBexActivity.class);
        setLimit(limits, R.id.rv_singletransfer, "5000");
        setLimit(limits, R.id.rv_dayreceiver, "20000");
        // Service 109 holds the single-transfer limit. The entered 5000 is stored with two
        // decimals, as 5000.00.
        assertEquals("5000.00", find("services", "SRVCODE", "109").getString("SRVPARAM"));
        limits = open(settings, settings.findViewById(R.id.rl_circulquota), BraviBexActivity.class);
        // The same formatting is shown on reopening, with a per-transaction suffix on one row and
        // a per-day suffix on the other.
        assertEquals("5000.00元/笔", limits.tvSingleTransfer.getText().toString());
        assertEquals("20000.00元/日", limits.tvDayReceive.getText().toString());
    }

    @Test
    public void directedTicketsAuthoriseTheOrganisationsPicked() throws Exception {
        SecuritySettingActivity settings = fromMine();
        DorsaTixListActivity tickets = open(settings, settings.findViewById(R.id.ll_dorsatix), DorsaTixListActivity.class);
        DorsaTixSelOrgActivity add = open(tickets, tickets.addButton, DorsaTixSelOrgActivity.class);
        // The own organisation 1001 is not offered, only 1002 and 1003.
        assertEquals(List.of("1002", "1003"), orgIds(add));
        // Position 2 is the tap that the rows check below shows saving 1002.
        add.listView.performItemClick(null, 2, 0);
        idle(1000);
        add.findViewById(R.id.btn_add_org).performClick();
        idle(2500);
        // the authorisation document names the organisation, and its template is saved with the row
        assertEquals(ShowContentFromHtmlActivity.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ShowContentFromHtmlActivity.contentParams.get("HPSHOWDESC").toString().contains("受托机构：华东债权服务中心"));
        assertEquals(List.of("1002"), rows("dorsaTix", "ORGID"));
        assertTrue(rows("dorsaTix", "AGREEMENT").get(0).contains("${ORGNAME}"));
        assertTrue(add.isFinishing());
        // onRestart reloads the list, so the header count shows one authorised organisation.
        tickets.onRestart();
        idle(1500);
        assertEquals("已授权共享的债权管理服务机构 1 个", ((TextView) tickets.headerView.findViewById(R.id.user_auth_count)).getText().toString());
        // A second add offers only 1003, because 1002 is already authorised.
        assertEquals(List.of("1003"), orgIds(open(tickets, tickets.addButton, DorsaTixSelOrgActivity.class)));
    }

    /** Edits one special offset setting from its row and hands the result back. */
    static void editOffset(OffsetSpecialCrdSetActivity offset, int row, String value) throws Exception {
        OffsetSpecialCrdSetEditActivity edit = open(offset, offset.findViewById(row), OffsetSpecialCrdSetEditActivity.class);
        edit.amountInput.setText(value);
        edit.findViewById(R.id.save_offset_special_crd_button).performClick();
        idle(1500);
        assertTrue(edit.isFinishing());
        // The edit screen's result is delivered by hand with request code 1, so the offset screen
        // updates its rows without being rebuilt.
        offset.onActivityResult(1, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
    }

    @Test
    public void specialOffsetSettingsAreSavedAndShownAgain() throws Exception {
        SecuritySettingActivity settings = fromMine();
        OffsetSpecialCrdSetActivity offset = open(settings, settings.findViewById(R.id.rl_OffsetSpecialCrdSet), OffsetSpecialCrdSetActivity.class);
        // Turning on the switch opens a confirm dialog that asks for the trade password.
        offset.openSwitch.performClick();
        ((EditText) offset.confirmDialog.findViewById(R.id.edittie_pwd)).setText("123456");
        offset.confirmButton.performClick();
        idle(2000);
        assertTrue(offset.openSwitch.isOpened());
        OffsetSpecialCrdSetEditActivity empty = open(offset, offset.findViewById(R.id.daily_in_max_layout), OffsetSpecialCrdSetEditActivity.class);
        // Saving with no amount raises a prompt for the daily limit, and the edit screen is not
        // closed.
        empty.findViewById(R.id.save_offset_special_crd_button).performClick();
        idle(300);
        assertTrue(dialogText().contains("请输入单日限额"));
        editOffset(offset, R.id.daily_in_max_layout, "50000");
        editOffset(offset, R.id.have_purchase_discount_layout, "57");
        // The entered percentage is stored as a fraction: 57 becomes 0.57.
        assertEquals("0.57", find("specialCrdSigns", "CUSTID", "10001").getString("HAVEPURCHASEDISCOUNT"));

        offset = open(settings, settings.findViewById(R.id.rl_OffsetSpecialCrdSet), OffsetSpecialCrdSetActivity.class);
        assertTrue(offset.openSwitch.isOpened());
        // The daily limit is shown with thousands separators and two decimals: 50000 becomes
        // 50,000.00.
        assertEquals("50,000.00元", offset.dailyInMaxText.getText().toString());
        // The stored 0.57 is shown again as 57%.
        assertEquals("按债权金额的57%计算", offset.havePurchaseDiscountText.getText().toString());
    }
}
