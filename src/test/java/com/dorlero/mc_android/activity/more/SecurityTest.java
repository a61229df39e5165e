/*
 * Drives the security settings screen, reached from the mine tab, under Robolectric and checks
 * both the screens and the rows the backend holds afterwards. One test lays the settings screen
 * out at a phone's size, checks that its last three menu rows can be scrolled to, and checks that
 * each one starts its own screen. The other test flips the two login switches and reads the
 * matching service flags back through openFlag. It then walks from settings through the security
 * center to account cancellation, and on through its confirm and password dialogs. Each step waits
 * with idle so the screens' requests are answered before the next assertion.
 */
package com.dorlero.mc_android.activity.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.StartTest;
import com.dorlero.mc_android.activity.about.AboutUsActivity;
import com.dorlero.mc_android.activity.custFavorite.MyCustFavoriteActivity;
import com.dorlero.mc_android.activity.main.HomeActivity;
import com.dorlero.mc_android.view.SwitchBtt;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Security settings: the service switches, and cancelling the account behind the transfer password. */
@RunWith(RobolectricTestRunner.class)
public class SecurityTest extends com.dorlero.mc_android.StandInTest {

    /**
     * Returns the OPENFLAG of the first service row whose SRVCODE matches, or null when no row has
     * that code, so a comparison with "1" or "0" then fails instead of throwing. The collection is
     * read while holding backend's lock, as the account check at the end of the second test also
     * does.
     */
    private static String openFlag(String srvCode) {
        synchronized (backend) {
            for (JSONObject row : backend.collections().get("services")) {
                if (srvCode.equals(row.optString("SRVCODE"))) return row.optString("OPENFLAG");
            }
        }
        return null;
    }

    /**
     * The qualifiers give a 360 by 640 dp screen at xxhdpi, which is 3 pixels per dp, so 1080 by
     * 1920 pixels. That is the size Mine.layout measures to, so reachable judges the rows against
     * the screen the test really runs on.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theLastRowsAreReachedByScrollingAndOpenTheirScreens() throws Exception {
        SecuritySettingActivity settings = Mine.open(Mine.home(), R.id.sys_menu_btn_28, SecuritySettingActivity.class);
        // Rows and screens are paired by index: each row must be reachable, and its click must
        // start the screen at the same index.
        int[] rows = {R.id.sys_menu_btn_24, R.id.sys_menu_btn_16, R.id.sys_menu_btn_38};
        Class<?>[] screens = {MyBankCardActivity.class, MyCustFavoriteActivity.class, AboutUsActivity.class};
        for (int i = 0; i < rows.length; i++) {
            assertTrue(Mine.reachable(settings, settings.findViewById(rows[i])));
            settings.findViewById(rows[i]).performClick();
            // getNextStartedActivity takes the intent off Robolectric's queue, so each pass sees
            // only what its own click started.
            assertEquals(screens[i].getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void switchesOpenAndCloseServicesAndTheAccountIsCancelledWithTheTransferPassword() throws Exception {
        HomeActivity home = Mine.home();
        SecuritySettingActivity settings = Mine.open(home, R.id.sys_menu_btn_28, SecuritySettingActivity.class);
        SwitchBtt phoneLogin = settings.findViewById(R.id.cbxPhoneLogin);
        SwitchBtt appLogin = settings.findViewById(R.id.cbxAppLogin);
        // The seeded account starts with phone login open and app login closed.
        assertTrue(phoneLogin.isOpened());
        assertFalse(appLogin.isOpened());

        // Each switch click sends a request, and the wait lets it be answered. Both the switch and
        // its service's flag must then have changed: app login opens service 104 to "1", and phone
        // login closes 101 to "0".
        appLogin.performClick();
        idle(1000);
        assertTrue(appLogin.isOpened());
        assertEquals("1", openFlag("104"));
        phoneLogin.performClick();
        idle(1000);
        assertFalse(phoneLogin.isOpened());
        assertEquals("0", openFlag("101"));

        // The rlPwdManage row of settings opens the security center, and the center's row with the
        // same id opens account cancellation.
        settings.findViewById(R.id.rlPwdManage).performClick();
        SecurityCenterActivity center = Mine.next(settings, SecurityCenterActivity.class);
        center.findViewById(R.id.rlPwdManage).performClick();
        AccountCancelActivity cancel = Mine.next(center, AccountCancelActivity.class);
        assertTrue(Mine.texts(cancel).contains("示范商贸有限公司"));
        // Cancelling first asks for confirmation through btn_pos and then shows a password dialog.
        // Confirming that dialog while it is empty only prompts for the transfer password, and the
        // test reuses the same dialog object for the wrong password.
        cancel.findViewById(R.id.cancel_account).performClick();
        idle(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        idle(300);
        Dialog password = ShadowDialog.getLatestDialog();
        password.findViewById(R.id.positiveButton).performClick();
        idle(800);
        assertTrue(StartTest.dialogText().contains("请输入转让密码"));

        ((EditText) password.findViewById(R.id.edittie_pwd)).setText("654321");
        idle(600);
        password.findViewById(R.id.positiveButton).performClick();
        idle(1500);
        assertTrue(StartTest.dialogText().contains("密码错误"));

        // After the wrong password the flow starts again from the cancel button, so fresh confirm
        // and password dialogs are taken from ShadowDialog.
        cancel.findViewById(R.id.cancel_account).performClick();
        idle(600);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        idle(300);
        password = ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(R.id.edittie_pwd)).setText("123456");
        password.findViewById(R.id.positiveButton).performClick();
        idle(2000);
        assertTrue(StartTest.dialogText().contains("您的债权账号已成功注销"));
        // With the right transfer password the account of customer 10001 must be gone from the
        // backend's accounts.
        synchronized (backend) {
            assertTrue(backend.collections().get("accounts").stream().noneMatch(a -> "10001".equals(a.optString("CUSTID"))));
        }
    }
}
