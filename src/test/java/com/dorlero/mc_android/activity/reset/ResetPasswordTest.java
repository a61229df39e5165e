/*
 * Covers both ways of resetting the login password. chooseWay goes from LoginActivity through the
 * reset index and the chosen authed index, and returns the intent of the item clicked, from which
 * each test builds its screen. The SMS way enters a number, confirms it, types the code read from
 * verifyCodes and sets a new password. The other way enters a customer number, transfer password
 * and new password on one screen. Both end on ResetpwdSuccessActivtiy, and loginPwd then checks
 * the stored hash.
 */
package com.dorlero.mc_android.activity.reset;

import static com.dorlero.mc_android.activity.StartTest.dialogText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.login.LoginActivity;
import crypto2.CryptoUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Resetting the login password from the login screen: by SMS code, and by customer number and transfer password. */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest extends com.dorlero.mc_android.StandInTest {

    /**
     * Reads LOGINPWD of the first accounts row under the backend's lock, so both tests rely on the
     * reset account being that first row.
     */
    static String loginPwd() {
        synchronized (backend) {
            return backend.collections().get("accounts").get(0).optString("LOGINPWD");
        }
    }

    /** From the login screen's "忘记密码" to the way chosen (0 by SMS, 1 by transfer password), then the item. */
    static Intent chooseWay(int way, int item) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.loginFindPwdBtn).performClick();
        ResetpwdIndexActivtiy index = Robolectric.buildActivity(ResetpwdIndexActivtiy.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        // The index gets 1000 ms to load; way 0 then clicks ll_reg_by_mobile, and any other value
        // clicks ll_reg_by_trade_pwd.
        idle(1000);
        index.findViewById(way == 0 ? R.id.ll_reg_by_mobile : R.id.ll_reg_by_trade_pwd).performClick();
        ResetpwdAuthedIndexActivtiy authed = Robolectric.buildActivity(ResetpwdAuthedIndexActivtiy.class,
                shadowOf(index).getNextStartedActivity()).setup().get();
        authed.findViewById(item).performClick();
        // Returns the intent the authed index started for item, and the caller builds the matching
        // step from it.
        return shadowOf(authed).getNextStartedActivity();
    }

    @Test
    public void aUserWhoForgotThePasswordSetsANewOneWithAnSmsCode() throws Exception {
        ResetpwdNotAuthedStep01Activtiy one = Robolectric.buildActivity(ResetpwdNotAuthedStep01Activtiy.class,
                chooseWay(0, R.id.rl_login_pwd_item)).setup().get();
        one.createTime = 0; // the screen takes no click in its first half second
        // Next with an empty number is refused, and createTime is cleared again before the second
        // click.
        one.findViewById(R.id.btn_reset_notreg_step01_next).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(dialogText().contains("请输入手机号码"));
        one.mobileInput.setText("13800000000");
        one.createTime = 0;
        one.findViewById(R.id.btn_reset_notreg_step01_next).performClick();
        idle(1500);
        // A valid number brings up a dialog naming it; its btn_neg button sends the code and
        // starts step two.
        assertTrue(dialogText().contains("我们将发送验证码短信到这个号码：13800000000"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_neg).performClick();

        ResetpwdNotAuthedStep02Activtiy two = Robolectric.buildActivity(ResetpwdNotAuthedStep02Activtiy.class,
                shadowOf(one).getNextStartedActivity()).setup().get();
        idle(1500);
        String code;
        synchronized (backend) {
            // Takes the CODE of the first verifyCodes row, read under the lock after step two's
            // 1500 ms wait.
            code = backend.collections().get("verifyCodes").get(0).getString("CODE");
        }
        two.codeInput.setText(code);
        two.findViewById(R.id.btn_reset_notreg_step02_next).performClick();
        Intent next = waitForNextScreen(two, 10000);

        ResetpwdNotAuthedStep03Activtiy three = Robolectric.buildActivity(ResetpwdNotAuthedStep03Activtiy.class, next).setup().get();
        // abc123 against abc124 is refused in validation, after which the matching pair is
        // submitted.
        three.newPwdInput.setText("abc123");
        three.confirmPwdInput.setText("abc124");
        three.findViewById(R.id.btn_ok).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(dialogText().contains("两次输入的密码不一致"));
        three.confirmPwdInput.setText("abc123");
        three.findViewById(R.id.btn_ok).performClick();
        next = waitForNextScreen(three, 10000);
        assertEquals(ResetpwdSuccessActivtiy.class.getName(), next.getComponent().getClassName());
        // The new password is stored as the upper-case MD5 hex of abc123.
        assertEquals(CryptoUtil.md5Hex("abc123").toUpperCase(), loginPwd());
    }

    @Test
    public void anAuthenticatedUserResetsItWithTheCustomerNumberAndTransferPassword() throws Exception {
        ResetpwdAuthedIndexStep02Activtiy step = Robolectric.buildActivity(ResetpwdAuthedIndexStep02Activtiy.class,
                chooseWay(1, R.id.rl_trade_pwd_item)).setup().get();
        ((EditText) step.findViewById(R.id.et_cust_no)).setText("80000001");
        // A customer number with no transfer password is refused without waiting on the backend.
        step.findViewById(R.id.btn_reset_notreg_step02_next).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(dialogText().contains("请输入转让密码"));
        // 654321 reaches the backend and comes back as a wrong number or password after 2000 ms;
        // 123456 then succeeds.
        step.tradePwdInput.setText("654321");
        step.newPwdInput.setText("xyz789");
        step.newRePwdInput.setText("xyz789");
        step.findViewById(R.id.btn_reset_notreg_step02_next).performClick();
        idle(2000);
        assertTrue(dialogText().contains("客户号或密码错误"));

        step.tradePwdInput.setText("123456");
        step.findViewById(R.id.btn_reset_notreg_step02_next).performClick();
        Intent next = waitForNextScreen(step, 10000);
        assertEquals(ResetpwdSuccessActivtiy.class.getName(), next.getComponent().getClassName());
        // The new password xyz789 is stored as upper-case MD5 hex.
        assertEquals(CryptoUtil.md5Hex("xyz789").toUpperCase(), loginPwd());
    }
}
