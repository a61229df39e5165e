/*
 * Robolectric tests cover the service row whose SRVCODE is "113" in the backend's "services"
 * collection. They open it with the trade password and set its amount, exempt date, type and
 * credit-code ranges through child pickers. They also check that offers from another customer are
 * auto-accepted only within the saved settings. Each picker writes its own field to the backend
 * itself, while the level-2 screen learns of a choice only when the test passes the picker's
 * result to its onActivityResult. The last test sets OPENFLAG back to "0" because the other tests
 * expect the service to start closed.
 */
package com.dorlero.mc_android.activity.mine;

import static com.dorlero.mc_android.activity.touZiXinXi.InvestmentTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.StartTest;
import com.dorlero.mc_android.activity.more.Mine;
import com.dorlero.mc_android.activity.more.SecuritySettingActivity;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Non-confirm transferees: opening the service with the trade password, picking the transfer type, and the offers it takes. */
@RunWith(RobolectricTestRunner.class)
public class NonConfirmTransfereeTest extends com.dorlero.mc_android.StandInTest {

    /**
     * The row is looked up afresh on each call under the backend lock, so it reflects the latest
     * writes; the result is null when no row has SRVCODE "113".
     */
    private static JSONObject service() {
        synchronized (backend) {
            for (JSONObject row : backend.collections().get("services")) {
                if ("113".equals(row.optString("SRVCODE"))) return row;
            }
            return null;
        }
    }

    /**
     * The switch ends open when the password is accepted and stays closed when the password is
     * refused.
     */
    private static void openWithPassword(NonConfirmTransfereeLevel2Activity level2, String password) throws Exception {
        // a tap closes an open switch; on the closed one it asks for the password
        if (level2.switchBtn.isOpened()) {
            // Closing an open switch first makes the next tap the one that shows the password
            // dialog; the idle waits for the close to finish.
            level2.switchBtn.performClick();
            idle(1000);
        }
        level2.switchBtn.performClick();
        ((EditText) level2.confirmDialog.findViewById(R.id.edittie_pwd)).setText(password);
        level2.confirmButton.performClick();
        // The 2000 ms wait covers the password check and the write that sets OPENFLAG.
        idle(2000);
    }

    @Test
    public void theServiceIsOpenedWithTheTradePasswordAndItsTypeIsPicked() throws Exception {
        StartTest.logIn();
        NonConfirmTransfereeActivity main = open(NonConfirmTransfereeActivity.class, new Intent());
        idle(1500);
        // The first screen shows "关闭" while OPENFLAG is "0".
        assertEquals("关闭", main.statusText.getText().toString());
        main.findViewById(R.id.app1yb).performClick();
        NonConfirmTransfereeLevel2Activity level2 = open(NonConfirmTransfereeLevel2Activity.class, shadowOf(main).getNextStartedActivity());
        idle(1500);

        openWithPassword(level2, "000000");
        // A wrong password shows an error dialog and leaves OPENFLAG at "0".
        assertTrue(StartTest.dialogText().contains("密码错误"));
        assertEquals("0", service().getString("OPENFLAG"));
        openWithPassword(level2, "123456");
        // A successful open sets a default amount of 50, shown as "50元/笔" and stored as SRVPARAM
        // "50".
        assertEquals("50元/笔", level2.amountView.getText().toString());
        assertEquals("1", service().getString("OPENFLAG"));
        assertEquals("50", service().getString("SRVPARAM"));

        // The view with this numeric id starts NonConfirmTransTypeActivity for a result, which the
        // next lines pick up.
        level2.findViewById(2131297456).performClick();
        Intent pick = shadowOf(level2).getNextStartedActivityForResult().intent;
        NonConfirmTransTypeActivity type = open(NonConfirmTransTypeActivity.class, pick);
        // Tapping row 0 saves SRVPARAM2 "2" in the backend before the picker returns RESULT_OK.
        type.listView.performItemClick(null, 0, 0);
        idle(1500);
        assertEquals(Activity.RESULT_OK, shadowOf(type).getResultCode());
        assertEquals("2", service().getString("SRVPARAM2"));
        // The result is passed in by hand with request code 2, the code this screen reads as the
        // type choice.
        level2.onActivityResult(2, Activity.RESULT_OK, shadowOf(type).getResultIntent());
        assertEquals("仅有收购约定的债权", ((TextView) level2.typeView).getText().toString());

        // the open switch closes with a tap, and the first screen shows it closed
        level2.switchBtn.performClick();
        // The tap on the open switch closes it directly, with no password dialog.
        idle(1500);
        assertFalse(level2.switchBtn.isOpened());
        assertEquals("0", service().getString("OPENFLAG"));
        // onRestart makes the first screen read the status again, as it would when the user comes
        // back to it.
        main.onRestart();
        idle(1500);
        assertEquals("关闭", main.statusText.getText().toString());
    }

    @Test
    public void theAmountTheExemptDateAndACreditRangeAreSet() throws Exception {
        StartTest.logIn();
        NonConfirmTransfereeActivity main = open(NonConfirmTransfereeActivity.class, new Intent());
        idle(1500);
        main.findViewById(R.id.app1yb).performClick();
        NonConfirmTransfereeLevel2Activity level2 = open(NonConfirmTransfereeLevel2Activity.class, shadowOf(main).getNextStartedActivity());
        idle(1500);
        openWithPassword(level2, "123456");

        level2.findViewById(R.id.layout_NonConfirm_SelectMoney).performClick();
        NonConfirmTransfereeSelectMoneyRang money = open(NonConfirmTransfereeSelectMoneyRang.class,
                shadowOf(level2).getNextStartedActivityForResult().intent);
        // Position 2 of the amount list stores 500.
        money.listView.performItemClick(null, 2, 0);
        idle(1500);
        assertEquals("500", service().getString("SRVPARAM"));
        // Request code 0 carries the amount result; code 1 below carries the exempt date and code
        // 2 the type.
        level2.onActivityResult(0, Activity.RESULT_OK, shadowOf(money).getResultIntent());
        assertEquals("500元/笔", level2.amountView.getText().toString());

        level2.findViewById(R.id.rl_exempt_date).performClick();
        NonConfirmTransExemptDateActivity date = open(NonConfirmTransExemptDateActivity.class,
                shadowOf(level2).getNextStartedActivityForResult().intent);
        // Position 7 of the date list stores SRVPARAM1 "2" and is shown as "1年内".
        date.listView.performItemClick(null, 7, 0);
        idle(1500);
        assertEquals("2", service().getString("SRVPARAM1"));
        level2.onActivityResult(1, Activity.RESULT_OK, shadowOf(date).getResultIntent());
        assertEquals("1年内", level2.exemptDateView.getText().toString());

        level2.findViewById(R.id.layout_NonConfirm_CrdCodeRang).performClick();
        // The credit-range screen is started normally rather than for a result, and it begins with
        // two ranges.
        NonConfirmTransfereeCreditRangActivity rang = open(NonConfirmTransfereeCreditRangActivity.class, shadowOf(level2).getNextStartedActivity());
        idle(1500);
        assertEquals(2, rang.dataList.size());
        // Adding a range asks for the trade password first; once that passes, the range dialog
        // opens.
        rang.addButton.performClick();
        ((EditText) rang.passwordDialog.findViewById(R.id.edittie_pwd)).setText("123456");
        rang.passwordConfirmButton.performClick();
        idle(1500);
        // Confirming with an empty start code is refused with a prompt for a valid credit code.
        rang.dialogConfirmButton.performClick();
        idle(300);
        assertTrue(StartTest.dialogText(), StartTest.dialogText().contains("输入有效的债权代码"));
        // Only the start code is entered, and the stored ENDCRDCODE equals it, so a range given
        // one code ends at that same code.
        rang.startCodeInput.setText("C2024000201");
        rang.dialogConfirmButton.performClick();
        idle(3000);
        // Two ranges plus the new one make 3, and the new row sits at index 2 in
        // "nonConfirmCodes".
        assertEquals(3, rang.dataList.size());
        synchronized (backend) {
            java.util.List<JSONObject> codes = backend.collections().get("nonConfirmCodes");
            assertEquals("C2024000201", codes.get(2).getString("ENDCRDCODE"));
        }
    }

    /** An offer as customer 10002 makes it to 10001; "1" when 10001's auto-accept took it. */
    private static String offer(String crdCode, String amount) throws Exception {
        // getJSONObject throws when the reply has no "result" object, which fails the calling
        // test.
        return backend.request("10002", 15407, new JSONObject().put("CRDCODE", crdCode).put("TRANSFERAMOUNT", amount)
                .put("INCUSTNO", "80000001").put("ORGID", "1001")).getJSONObject("result").getString("AUTOACCEPT");
    }

    @Test
    public void autoAcceptTakesOnlyOffersWithinTheSavedLimitAndType() throws Exception {
        // This test reaches the service through the security settings menu, where the other tests
        // open the screens directly.
        SecuritySettingActivity settings = Mine.open(Mine.home(), R.id.sys_menu_btn_28, SecuritySettingActivity.class);
        settings.findViewById(R.id.layout_NonConfirm).performClick();
        NonConfirmTransfereeActivity main = Mine.next(settings, NonConfirmTransfereeActivity.class);
        main.findViewById(R.id.app1yb).performClick();
        NonConfirmTransfereeLevel2Activity level2 = Mine.next(main, NonConfirmTransfereeLevel2Activity.class);
        openWithPassword(level2, "123456");
        level2.findViewById(R.id.layout_NonConfirm_SelectMoney).performClick();
        // Position 3 of the amount list sets the limit to 1000, which is checked below.
        open(NonConfirmTransfereeSelectMoneyRang.class, shadowOf(level2).getNextStartedActivityForResult().intent).listView.performItemClick(null, 3, 0);
        idle(1500);
        level2.findViewById(2131297456).performClick();
        open(NonConfirmTransTypeActivity.class, shadowOf(level2).getNextStartedActivityForResult().intent).listView.performItemClick(null, 0, 0);
        idle(1500);
        // With a limit of 1000 and type "2", only offers up to 1000 on codes with a purchase
        // agreement qualify.
        assertEquals(List.of("1000", "2"), List.of(service().getString("SRVPARAM"), service().getString("SRVPARAM2")));

        // C2024000021 has a purchase agreement (CRDPAYTYPE 2), C2024000001 not; both in the saved code ranges.
        // 10002 offers only what it holds: it takes 5,000.00 of 10001's C2024000021 and 500.00 of its C2024000001 first
        for (String code : new String[] {"C2024000021", "C2024000001"}) {
            // Each of 10001's offers returns the new invite's ID, and 10002 accepts that ID using
            // its access password hashed with md5Hex.
            String first = backend.request("10001", 15407, new JSONObject().put("CRDCODE", code).put("TRANSFERAMOUNT", code.endsWith("21") ? "5000" : "500")
                    .put("INCUSTNO", "80000002").put("ORGID", "1001")).getJSONObject("result").getString("ID");
            backend.request("10002", 15413, new JSONObject().put("ID", first).put("ACCESSPWD", crypto2.CryptoUtil.md5Hex("222222")));
        }
        // An offer of 800 is within the 1000 limit and on a purchase-agreement code, so it is
        // accepted automatically.
        assertEquals("1", offer("C2024000021", "800"));
        // An offer of 2600 exceeds the 1000 limit, so it is not auto-accepted even though 10002
        // holds 5000 of this code.
        assertEquals("0", offer("C2024000021", "2600"));
        // An offer of 500 is within the limit, but C2024000001 has no purchase agreement, so type
        // "2" refuses it.
        assertEquals("0", offer("C2024000001", "500"));
        // The accepted 800 invite no longer appears in transferInvites, while the refused 2600
        // invite remains with STATEVALUE "0".
        assertEquals(null, find("transferInvites", "TRANSFERAMOUNT", "800"));
        assertEquals("0", find("transferInvites", "TRANSFERAMOUNT", "2600").getString("STATEVALUE"));
        synchronized (backend) {
            service().put("OPENFLAG", "0"); // the other tests start from the closed service
        }
    }
}
