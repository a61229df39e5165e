/*
 * Drives the forgotten receiving-password reset end to end under Robolectric, building each screen
 * from the intent the previous one started and then checking what the shared backend recorded. The
 * SMS test goes from password management to the edit screen in mode "3", then to the chooser of
 * reset ways and the two SMS steps, and back to the edit screen in mode "5". It reads the real
 * code out of the backend's "verifyCodes" collection. The photo test takes the chooser's other
 * entry and checks the stored application and its front-photo upload.
 */
package com.dorlero.mc_android.activity.editPassword;

import static com.dorlero.mc_android.activity.StartTest.dialogText;
import static com.dorlero.mc_android.activity.editPassword.ChangePasswordTest.account;
import static com.dorlero.mc_android.activity.editPassword.ChangePasswordTest.openPwdManage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.more.PwdManageActivity;
import com.dorlero.mc_android.activity.reset.ResetpwdAuthedIndexActivtiy;
import com.dorlero.mc_android.activity.reset.ResetpwdNotAuthedStep01Activtiy;
import com.dorlero.mc_android.activity.reset.ResetpwdNotAuthedStep02Activtiy;
import crypto2.CryptoUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** A forgotten receiving password is reset from its change screen's "忘记密码?": with an SMS code, or by applying with ID photos. */
@RunWith(RobolectricTestRunner.class)
public class ResetTradePasswordTest extends com.dorlero.mc_android.StandInTest {
    @Test
    public void theReceivingPasswordIsResetWithAnSmsCode() throws Exception {
        // The forget click does not start the next screen at once, so the test waits up to the
        // given time for the intent instead of reading getNextStartedActivity directly.
        PwdManageActivity manage = openPwdManage("13800000000");
        manage.findViewById(R.id.rlForgetPwd).performClick();
        EditPasswordActivity edit = Robolectric.buildActivity(EditPasswordActivity.class,
                waitForNextScreen(manage, 10000)).setup().get();
        // pwdType "3" marks the edit screen as the receiving-password one, and the photo test
        // expects the same value on the reset screen.
        assertEquals("3", edit.pwdType);
        // The forgotten-password link is taken as the first touchable view inside the right-hand
        // button area, so adding a touchable before it in that layout would break this step.
        edit.findViewById(R.id.ll_rightbtn).getTouchables().get(0).performClick();
        ResetpwdAuthedIndexActivtiy ways = Robolectric.buildActivity(ResetpwdAuthedIndexActivtiy.class,
                shadowOf(edit).getNextStartedActivity()).setup().get();
        // This chooser entry leads to the SMS steps here, while the photo test's entry on the same
        // chooser leads to the application screen.
        ways.findViewById(R.id.rl_login_pwd_item).performClick();
        ResetpwdNotAuthedStep01Activtiy one = Robolectric.buildActivity(ResetpwdNotAuthedStep01Activtiy.class,
                shadowOf(ways).getNextStartedActivity()).setup().get();
        one.mobileInput.setText("13800000000");
        one.createTime = 0; // the screen takes no click in its first half second
        one.findViewById(R.id.btn_reset_notreg_step01_next).performClick();
        // Gives the number check time to answer; the dialog it brings up must be dismissed through
        // its negative button before step two is started.
        idle(1500);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_neg).performClick();
        ResetpwdNotAuthedStep02Activtiy two = Robolectric.buildActivity(ResetpwdNotAuthedStep02Activtiy.class,
                shadowOf(one).getNextStartedActivity()).setup().get();
        // Lets step two send its code to the backend before a wrong one is typed.
        idle(1500);
        // "12" never matches a stored code, so the screen must refuse it with the retry prompt.
        two.codeInput.setText("12");
        two.findViewById(R.id.btn_reset_notreg_step02_next).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(dialogText().contains("验证码不正确，请重新输入！"));
        // The pause lets the background request finish writing the code; the backend is locked
        // because other threads write to it, and index 0 holds the only code this test asked for.
        Thread.sleep(600);
        String code;
        synchronized (backend) {
            code = backend.collections().get("verifyCodes").get(0).getString("CODE");
        }
        two.codeInput.setText(code);
        two.findViewById(R.id.btn_reset_notreg_step02_next).performClick();
        Intent next = waitForNextScreen(two, 10000);
        // PWDTYPE "5" opens the edit screen in reset mode, with no old password asked.
        assertEquals("5", next.getStringExtra("PWDTYPE"));

        EditPasswordActivity reset = Robolectric.buildActivity(EditPasswordActivity.class, next).setup().get();
        reset.etNewPwd.setText("recv88");
        reset.etRNewPwd.setText("recv88");
        reset.findViewById(R.id.loVOK).performClick();
        idle(1500);
        // The account keeps the new password as uppercase hex MD5, so the expected value is built
        // with that same encoding.
        assertEquals(CryptoUtil.md5Hex("recv88").toUpperCase(), account("13800000000").getString("CONFIRMPWD"));
    }

    @Test
    public void theReceivingPasswordIsResetByApplyingWithBothIdPhotos() throws Exception {
        // Storage read access is granted up front so picking a photo is not stopped by a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        PwdManageActivity manage = openPwdManage("13800000000");
        manage.findViewById(R.id.rlForgetPwd).performClick();
        EditPasswordActivity edit = Robolectric.buildActivity(EditPasswordActivity.class,
                waitForNextScreen(manage, 10000)).setup().get();
        edit.findViewById(R.id.ll_rightbtn).getTouchables().get(0).performClick();
        ResetpwdAuthedIndexActivtiy ways = Robolectric.buildActivity(ResetpwdAuthedIndexActivtiy.class,
                shadowOf(edit).getNextStartedActivity()).setup().get();
        ways.findViewById(R.id.rl_transfer_pwd_item).performClick();
        ResetTradePwdActivity reset = Robolectric.buildActivity(ResetTradePwdActivity.class,
                shadowOf(ways).getNextStartedActivity()).setup().get();
        assertEquals("3", reset.pwdType);
        // The second field gets the phone number, and submitting before any photo is picked must
        // stop at the front-photo prompt.
        reset.etCardNo.setText("11010519491231002X");
        reset.etRCardNo.setText("13800000000");
        reset.findViewById(R.id.loVOK).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(dialogText().contains("请上传有效证件正面"));

        // The popup is passed as a supplier so the field is read after the pick view is clicked,
        // not when the call is made.
        pickPhoto(reset, R.id.back_common_index_rl, () -> reset.menuPopup, "reset-front.jpg");
        pickPhoto(reset, R.id.back_two_id_bt, () -> reset.menuPopup, "reset-back.jpg");
        reset.findViewById(R.id.loVOK).performClick();
        // Three seconds cover the uploads and the application request; the screen finishing is
        // what shows success.
        idle(3000);
        assertTrue(reset.isFinishing());
        JSONObject apply;
        synchronized (backend) {
            apply = backend.collections().get("resetApplies").get(0);
            assertEquals("11010519491231002X", apply.getString("IDNO"));
            assertEquals("3", apply.getString("PWDTYPE"));
            // The upload's file name is built from the application's ID, which ties the stored
            // front photo to this application.
            String front = "idcard_" + apply.getString("ID") + "_front.jpg";
            assertTrue(backend.collections().get("uploads").stream()
                    .anyMatch(r -> front.equals(r.optString("FILENAME"))));
        }
    }
}
