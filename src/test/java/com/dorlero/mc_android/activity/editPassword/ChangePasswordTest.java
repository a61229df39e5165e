/*
 * Tests drive the password screens through Robolectric against the backend set up by the base
 * class. Each test logs in a seeded number with the password 123456 and opens password management
 * from security settings. It then builds EditPasswordActivity from the intent that a row click
 * starts and submits the form. Finally it checks the dialog text or the stored account's hash,
 * which is the uppercase MD5 hex of the password. One test clears an account's transfer password
 * to reach the first-setup path, and another calls backend requests directly.
 */
package com.dorlero.mc_android.activity.editPassword;

import static com.dorlero.mc_android.activity.StartTest.dialogText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.login.LoginActivity;
import com.dorlero.mc_android.activity.more.PwdManageActivity;
import com.dorlero.mc_android.activity.more.SecuritySettingActivity;
import crypto2.CryptoUtil;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Password management: change the login and transfer passwords, and set a first transfer password. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest extends com.dorlero.mc_android.StandInTest {
    /**
     * Returns the account record matched on MOBILE in the accounts data; the tests read LOGINPWD,
     * TRADEPWD and CONFIRMPWD from it, and one test removes a field from it.
     */
    public static JSONObject account(String mobile) {
        return find("accounts", "MOBILE", mobile);
    }

    /** Logs the number in and opens password management from the security settings. */
    public static PwdManageActivity openPwdManage(String mobile) throws Exception {
        // Each seeded number here is logged in with 123456, with the agreement box ticked before
        // the login button is clicked.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.loginPhoneEditText)).setText(mobile);
        ((EditText) login.findViewById(R.id.loginPwdEditText)).setText("123456");
        ((CheckBox) login.findViewById(R.id.cb_personal_agreement)).setChecked(true);
        login.findViewById(R.id.loginBtn).performClick();
        // Security settings is built only after the login screen has moved on to its next screen.
        waitForNextScreen(login, 15000);
        SecuritySettingActivity security = Robolectric.buildActivity(SecuritySettingActivity.class).setup().get();
        idle(500);
        // The row is clicked by its raw numeric id, and the activity it starts is read back from
        // the shadow on the next line.
        security.findViewById(2131297186).performClick();
        // Building from the started intent passes on whatever extras security settings put on it.
        return Robolectric.buildActivity(PwdManageActivity.class, shadowOf(security).getNextStartedActivity()).setup().get();
    }

    /**
     * Fills current, new and repeated password, then taps confirm; callers idle the looper or wait
     * afterwards before checking the dialog or the stored hash.
     */
    static void fill(EditPasswordActivity edit, String current, String next, String again) {
        edit.etCurrentPwd.setText(current);
        edit.etNewPwd.setText(next);
        edit.etRNewPwd.setText(again);
        edit.findViewById(R.id.loVOK).performClick();
    }

    @Test
    public void theLoginTransferAndReceivingPasswordsAreChanged() throws Exception {
        PwdManageActivity manage = openPwdManage("13800000000");
        manage.findViewById(R.id.rlEditPwd).performClick();
        EditPasswordActivity edit = Robolectric.buildActivity(EditPasswordActivity.class,
                shadowOf(manage).getNextStartedActivity()).setup().get();
        // Three submissions in turn: empty current password, wrong one (111111), then the right
        // one; only the last should change LOGINPWD.
        fill(edit, "", "abc123", "abc123");
        ShadowLooper.idleMainLooper();
        assertTrue(dialogText().contains("请输入当前密码"));
        fill(edit, "111111", "abc123", "abc123");
        idle(1500);
        assertTrue(dialogText().contains("原密码错误"));
        fill(edit, "123456", "abc123", "abc123");
        idle(1500);
        // For example, abc123 must be stored as the uppercased md5Hex of abc123.
        assertEquals(CryptoUtil.md5Hex("abc123").toUpperCase(), account("13800000000").getString("LOGINPWD"));

        manage.findViewById(R.id.rlResetPwd).performClick();
        Intent next = waitForNextScreen(manage, 10000);
        // Type 2 is the change of an existing transfer password; the last test gets type 4 from
        // the same row when no TRADEPWD exists.
        assertEquals("2", next.getStringExtra("PWDTYPE"));
        edit = Robolectric.buildActivity(EditPasswordActivity.class, next).setup().get();
        // The new and repeated entries differ (trade9 vs trade8), so the form should stop with the
        // mismatch dialog.
        fill(edit, "123456", "trade9", "trade8");
        ShadowLooper.idleMainLooper();
        assertTrue(dialogText().contains("新密码与确认新密码不一致，请重新输入"));
        fill(edit, "123456", "trade9", "trade9");
        idle(1500);
        // Both sides are uppercased, so the check does not depend on the case in which TRADEPWD is
        // stored.
        assertEquals(CryptoUtil.md5Hex("trade9").toUpperCase(), account("13800000000").getString("TRADEPWD").toUpperCase());

        // the receiving password is checked against itself, not the login password (abc123 by now)
        manage.findViewById(R.id.rlForgetPwd).performClick();
        next = waitForNextScreen(manage, 10000);
        assertEquals("3", next.getStringExtra("PWDTYPE"));
        edit = Robolectric.buildActivity(EditPasswordActivity.class, next).setup().get();
        fill(edit, "abc123", "recv77", "recv77");
        idle(1500);
        assertTrue(dialogText().contains("原密码错误"));
        // The failed attempt must leave CONFIRMPWD at the seeded 123456 hash, so a rejected
        // submission writes nothing.
        assertEquals(CryptoUtil.md5Hex("123456").toUpperCase(), account("13800000000").getString("CONFIRMPWD"));
        fill(edit, "123456", "recv77", "recv77");
        idle(1500);
        assertEquals(CryptoUtil.md5Hex("recv77").toUpperCase(), account("13800000000").getString("CONFIRMPWD"));
    }

    @Test
    public void anotherSeededCustomerChangesItsReceivingPassword() throws Exception {
        PwdManageActivity manage = openPwdManage("13800000002");
        manage.findViewById(R.id.rlForgetPwd).performClick();
        EditPasswordActivity edit = Robolectric.buildActivity(EditPasswordActivity.class, waitForNextScreen(manage, 10000)).setup().get();
        // This account's receiving password starts as 333333.
        fill(edit, "333333", "recv33", "recv33");
        idle(1500);
        assertEquals(CryptoUtil.md5Hex("recv33").toUpperCase(), account("13800000002").getString("CONFIRMPWD"));
    }

    @Test
    public void anOfferIsTakenWithTheReceivingPasswordSetNotTheTradePassword() throws Exception {
        PwdManageActivity manage = openPwdManage("13800000003");
        manage.findViewById(R.id.rlForgetPwd).performClick();
        fill(Robolectric.buildActivity(EditPasswordActivity.class, waitForNextScreen(manage, 10000)).setup().get(), "444444", "recv44", "recv44");
        idle(1500);
        // Creates a transfer offer of 100 on a card to customer 80000004 and keeps the returned
        // offer ID.
        String offer = backend.request("10001", 15407, new JSONObject().put("CRDCODE", "C2024000021").put("TRANSFERAMOUNT", "100")
                .put("INCUSTNO", "80000004").put("ORGID", "1001")).getJSONObject("result").getString("ID");
        // The offer is taken first with 444444, which must fail with the wrong-password message,
        // then with the new recv44, which must succeed.
        for (String[] pwd : new String[][] {{"444444", "受让密码错误"}, {"recv44", "操作成功"}}) {
            assertEquals(pwd[1], backend.request("10004", 15413, new JSONObject().put("ID", offer).put("ACCESSPWD", CryptoUtil.md5Hex(pwd[0]))).optString("msg"));
        }
    }

    @Test
    public void aUserWithoutATransferPasswordSetsTheFirstOne() throws Exception {
        // The removal holds the backend's monitor, so it does not interleave with other code
        // synchronising on that object.
        synchronized (backend) {
            account("13800000001").remove("TRADEPWD");
        }
        PwdManageActivity manage = openPwdManage("13800000001");
        manage.findViewById(R.id.rlResetPwd).performClick();
        Intent next = waitForNextScreen(manage, 10000);
        assertEquals("4", next.getStringExtra("PWDTYPE"));
        EditPasswordActivity edit = Robolectric.buildActivity(EditPasswordActivity.class, next).setup().get();
        // With no transfer password set, the current field is left empty and the set must still
        // succeed.
        fill(edit, "", "first1", "first1");
        idle(1500);
        assertTrue(dialogText().contains("转让密码设置成功"));
        assertEquals(CryptoUtil.md5Hex("first1").toUpperCase(), account("13800000001").getString("TRADEPWD").toUpperCase());
    }
}
