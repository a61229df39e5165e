/*
 * Takes a new user from LoginActivity through RegistActivity, Regist_StepTwoActivity and
 * RegistSuccessActivity and back to logging in, building each screen from the intent the previous
 * one started. codeSentTo reads the SMS code back from the backend's verifyCodes rows, and the new
 * account is found in accounts by MOBILE. The organisation picker's result is delivered to step
 * two with receiveResult. Validation refusals only run the main looper, while backend calls are
 * awaited with idle or waitForNextScreen.
 */
package com.dorlero.mc_android.activity.regist;

import static com.dorlero.mc_android.activity.StartTest.dialogText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.login.LoginActivity;
import com.dorlero.mc_android.view.ValideCodeBar;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** A new user registers from the login screen: phone and SMS code, password and organisation, success. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest extends com.dorlero.mc_android.StandInTest {

    /** The code the stand-in sent to a number. */
    static String codeSentTo(String mobile) {
        // Scans verifyCodes under the backend's lock and returns the CODE of the first row whose
        // MOBILE matches, or null when no code went to that number.
        synchronized (backend) {
            for (JSONObject row : backend.collections().get("verifyCodes")) {
                if (mobile.equals(row.optString("MOBILE"))) return row.optString("CODE");
            }
        }
        return null;
    }

    @Test
    public void aNewUserRegistersWithAVerifiedNumberAndAnOrganisation() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.loginRegisterBtn).performClick();
        // The register button must open RegistActivity, and its intent is reused to build that
        // screen.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(RegistActivity.class.getName(), next.getComponent().getClassName());

        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class, next).setup().get();
        ValideCodeBar bar = regist.findViewById(R.id.vcb_verify_code);
        // Typing the number and clicking the bar's timer asks for a code; after 1500 ms the code
        // can be read from the backend.
        bar.phoneEdit.setText("13900000001");
        bar.findViewById(R.id.timer_num).performClick();
        idle(1500);
        String code = codeSentTo("13900000001");
        // Next with the code field empty is refused in validation.
        regist.findViewById(R.id.button_next).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(dialogText().contains("请输入短信验证码"));

        // Picks a code sure to differ from the one sent: if 000000 was sent, 111111 is typed,
        // otherwise 000000; a null code would throw here and fail the test.
        bar.codeEdit.setText(code.equals("000000") ? "111111" : "000000");
        regist.findViewById(R.id.button_next).performClick();
        idle(1500);
        assertTrue(dialogText().contains("验证码错误"));

        // A fresh code is requested and read again, so the correct attempt uses whatever the
        // backend now holds for the number.
        bar.findViewById(R.id.timer_num).performClick();
        idle(1500);
        bar.codeEdit.setText(codeSentTo("13900000001"));
        regist.findViewById(R.id.button_next).performClick();
        // A correct code leads to Regist_StepTwoActivity, waited for up to 10000 ms.
        next = waitForNextScreen(regist, 10000);
        assertEquals(Regist_StepTwoActivity.class.getName(), next.getComponent().getClassName());

        Regist_StepTwoActivity two = Robolectric.buildActivity(Regist_StepTwoActivity.class, next).setup().get();
        idle(1000);
        // The password rule is shown before anything is typed; abc123 has six characters with both
        // letters and digits, so it meets the rule.
        assertEquals("密码为6-20位，须同时包含字母和数字",
                ((TextView) two.findViewById(R.id.text_view_login_pwd_dialog_content)).getText().toString());
        two.inputOne.setText("abc123");
        two.inputTwo.setText("abc123");
        two.findViewById(R.id.sl_org).performClick();
        Intent pick = shadowOf(two).getNextStartedActivity();
        SelectOrgActivity orgs = Robolectric.buildActivity(SelectOrgActivity.class, pick).setup().get();
        idle(1500);
        ListView list = orgs.findViewById(R.id.lv_select_org_list);
        // Four organisations are listed; position 3 gives the name shown and the ORGID 1002 saved
        // on the account.
        assertEquals(4, list.getAdapter().getCount());
        list.performItemClick(null, 3, 3);
        shadowOf(two).receiveResult(pick, shadowOf(orgs).getResultCode(), shadowOf(orgs).getResultIntent());
        assertEquals("华东债权服务中心", two.orgNameText.getText().toString());

        two.findViewById(R.id.button_next).performClick();
        ShadowLooper.idleMainLooper();
        // Without the agreement box ticked, the step is refused.
        assertTrue(dialogText().contains("请勾选“我同意《平台服务协议》及《隐私政策》”"));
        ((CheckBox) two.findViewById(R.id.checkbox_agree)).setChecked(true);
        two.findViewById(R.id.button_next).performClick();
        next = waitForNextScreen(two, 10000);
        assertEquals(RegistSuccessActivity.class.getName(), next.getComponent().getClassName());
        // Keeps the last accounts row for the number; if there is none, account stays null and the
        // ORGID check throws.
        JSONObject account = null;
        synchronized (backend) {
            for (JSONObject row : backend.collections().get("accounts")) {
                if ("13900000001".equals(row.optString("MOBILE"))) account = row;
            }
        }
        assertEquals("1002", account.getString("ORGID"));

        RegistSuccessActivity success = Robolectric.buildActivity(RegistSuccessActivity.class, next).setup().get();
        // The success screen's login button returns to LoginActivity with the new number under
        // phonenumber.
        success.findViewById(R.id.button_login).performClick();
        Intent toLogin = shadowOf(success).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        assertEquals("13900000001", toLogin.getStringExtra("phonenumber"));

        // The new account logs in with the password it was given.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        ((EditText) again.findViewById(R.id.loginPhoneEditText)).setText("13900000001");
        ((EditText) again.findViewById(R.id.loginPwdEditText)).setText("abc123");
        ((CheckBox) again.findViewById(R.id.cb_personal_agreement)).setChecked(true);
        // The login screen also needs its agreement box; a next screen within 15000 ms shows the
        // new credentials were accepted.
        again.findViewById(R.id.loginBtn).performClick();
        assertTrue(waitForNextScreen(again, 15000) != null);
    }
}
