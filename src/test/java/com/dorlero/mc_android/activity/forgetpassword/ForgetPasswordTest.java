/*
 * Walks the four-screen recovery of the login password against the shared backend. Step one checks
 * the mobile number and asks to confirm an SMS. Step two takes the code the backend recorded. Step
 * three sets the new password and confirms it with the same code, and step four leads back to
 * login. Each screen is built from the intent the previous one started, and the stored code and
 * password hash are read from backend collections under its lock.
 */
package com.dorlero.mc_android.activity.forgetpassword;

import static com.dorlero.mc_android.activity.StartTest.dialogText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.login.LoginActivity;
import com.dorlero.mc_android.view.LoginFormEditText;
import crypto2.CryptoUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Finding the login password again: number, SMS code, new password, done. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordTest extends com.dorlero.mc_android.StandInTest {

    @Test
    public void aNewLoginPasswordIsSetInFourSteps() throws Exception {
        ForgetPasswordStepOneNewActivity one = Robolectric.buildActivity(ForgetPasswordStepOneNewActivity.class).setup().get();
        one.mobileInput.setText("13900000009");
        one.findViewById(R.id.btn_next1).performClick();
        // An unregistered number must be refused first, and idle(1500) gives the lookup time to
        // answer before the dialog text is read.
        idle(1500);
        assertTrue(dialogText().contains("该手机号码未注册"));
        one.mobileInput.setText("13800000000");
        one.findViewById(R.id.btn_next1).performClick();
        idle(1500);
        assertTrue(dialogText().contains("我们将发送验证码短信到这个号码：13800000000"));
        // The click on btn_neg is what starts step two, so the getNextStartedActivity call below
        // depends on it.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_neg).performClick();

        ForgetPasswordStepTwoNewActivity two = Robolectric.buildActivity(ForgetPasswordStepTwoNewActivity.class,
                shadowOf(one).getNextStartedActivity()).setup().get();
        // Opening step two sends the SMS, and the code is taken from the first verifyCodes entry,
        // so this relies on that entry being the code just sent.
        idle(1500);
        String code;
        synchronized (backend) {
            code = backend.collections().get("verifyCodes").get(0).getString("CODE");
        }
        two.codeInput.setText(code);
        two.findViewById(R.id.btn_submit).performClick();
        // waitForNextScreen waits, with a limit of 10000, for step two to start its next activity,
        // and it returns that intent to build step three.
        Intent next = waitForNextScreen(two, 10000);

        ForgetPasswordStepThreeNewActivity three = Robolectric.buildActivity(ForgetPasswordStepThreeNewActivity.class, next).setup().get();
        ((LoginFormEditText) three.findViewById(R.id.new_login_password)).editText.setText("new123");
        ((LoginFormEditText) three.findViewById(R.id.confirm_password)).editText.setText("new123");
        // Submitting without the SMS code must be refused at once, so only the main looper runs
        // before the dialog is checked.
        three.findViewById(R.id.btn_submit).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(dialogText().contains("请输入短信验证码"));
        ((LoginFormEditText) three.findViewById(R.id.verifier)).editText.setText(code);
        three.findViewById(R.id.btn_submit).performClick();
        next = waitForNextScreen(three, 10000);
        assertEquals(ForgetPasswordStepFourActivity.class.getName(), next.getComponent().getClassName());
        synchronized (backend) {
            // The first account's LOGINPWD must be the upper-case hex MD5 of the plain new
            // password, as computed here with CryptoUtil.md5Hex.
            assertEquals(CryptoUtil.md5Hex("new123").toUpperCase(),
                    backend.collections().get("accounts").get(0).getString("LOGINPWD"));
        }

        ForgetPasswordStepFourActivity four = Robolectric.buildActivity(ForgetPasswordStepFourActivity.class, next).setup().get();
        four.findViewById(R.id.findpwd_nextbtn_four).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(four).getNextStartedActivity().getComponent().getClassName());
    }
}
