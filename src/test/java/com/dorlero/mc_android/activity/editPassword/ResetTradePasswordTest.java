package com.dorlero.mc_android.activity.editPassword;

import static com.dorlero.mc_android.activity.StartTest.dialogText;
import static com.dorlero.mc_android.activity.StartTest.waitForNextScreen;
import static com.dorlero.mc_android.activity.editPassword.ChangePasswordTest.account;
import static com.dorlero.mc_android.activity.editPassword.ChangePasswordTest.idle;
import static com.dorlero.mc_android.activity.editPassword.ChangePasswordTest.openPwdManage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.more.PwdManageActivity;
import com.dorlero.mc_android.activity.reset.ResetpwdAuthedIndexActivtiy;
import com.dorlero.mc_android.activity.reset.ResetpwdNotAuthedStep01Activtiy;
import com.dorlero.mc_android.activity.reset.ResetpwdNotAuthedStep02Activtiy;
import crypto2.CryptoUtil;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import stubs.BackendStandIn;

/** A forgotten receiving password is reset with an SMS code from its change screen's "忘记密码?". */
@RunWith(RobolectricTestRunner.class)
public class ResetTradePasswordTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        ChangePasswordTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        ChangePasswordTest.stopBackend();
    }

    @Test
    public void theReceivingPasswordIsResetWithAnSmsCode() throws Exception {
        PwdManageActivity manage = openPwdManage("13800000000");
        manage.findViewById(R.id.rlForgetPwd).performClick();
        EditPasswordActivity edit = Robolectric.buildActivity(EditPasswordActivity.class,
                waitForNextScreen(manage, 10000)).setup().get();
        assertEquals("3", edit.pwdType);
        edit.findViewById(R.id.ll_rightbtn).getTouchables().get(0).performClick();
        ResetpwdAuthedIndexActivtiy ways = Robolectric.buildActivity(ResetpwdAuthedIndexActivtiy.class,
                shadowOf(edit).getNextStartedActivity()).setup().get();
        ways.findViewById(R.id.rl_login_pwd_item).performClick();
        ResetpwdNotAuthedStep01Activtiy one = Robolectric.buildActivity(ResetpwdNotAuthedStep01Activtiy.class,
                shadowOf(ways).getNextStartedActivity()).setup().get();
        one.mobileInput.setText("13800000000");
        one.createTime = 0; // the screen takes no click in its first half second
        one.findViewById(R.id.btn_reset_notreg_step01_next).performClick();
        idle(1500);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_neg).performClick();
        ResetpwdNotAuthedStep02Activtiy two = Robolectric.buildActivity(ResetpwdNotAuthedStep02Activtiy.class,
                shadowOf(one).getNextStartedActivity()).setup().get();
        idle(1500);
        two.codeInput.setText("12");
        two.findViewById(R.id.btn_reset_notreg_step02_next).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(dialogText().contains("验证码不正确，请重新输入！"));
        Thread.sleep(600);
        String code;
        synchronized (ChangePasswordTest.backend) {
            code = ChangePasswordTest.backend.collections().get("verifyCodes").get(0).getString("CODE");
        }
        two.codeInput.setText(code);
        two.findViewById(R.id.btn_reset_notreg_step02_next).performClick();
        Intent next = waitForNextScreen(two, 10000);
        assertEquals("5", next.getStringExtra("PWDTYPE"));

        EditPasswordActivity reset = Robolectric.buildActivity(EditPasswordActivity.class, next).setup().get();
        reset.etNewPwd.setText("recv88");
        reset.etRNewPwd.setText("recv88");
        reset.findViewById(R.id.loVOK).performClick();
        idle(1500);
        assertEquals(CryptoUtil.md5Hex("recv88").toUpperCase(), account("13800000000").getString("CONFIRMPWD"));
    }
}
