/*
 * Drives the verification-code step of a transfer from start to finish. The test logs in and fills
 * the static transferInfo map and sourceFlag, which the screen reads when it opens. Building the
 * screen shows the phone number and asks the backend to send a code, which the test reads back
 * from the verifyCodes rows. Three confirm taps follow (empty, wrong, right), and each is judged
 * by its dialog text.
 */
package com.dorlero.mc_android.activity.common;

import static com.dorlero.mc_android.activity.StartTest.dialogText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.StartTest;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The verification code step of a large transfer: the code goes to the user's phone, a wrong one is refused. */
@RunWith(RobolectricTestRunner.class)
public class ValideCodeTest extends com.dorlero.mc_android.StandInTest {

    @Test
    public void theCodeSentToThePhoneLetsTheTransferGoOnAndAWrongOneIsRefused() throws Exception {
        StartTest.logIn();
        // What the transfer confirmation puts in before it opens the screen.
        ValideCodeActivity.transferInfo.clear();
        // The map is static and was cleared just above, so an earlier test's entries can't leak
        // in. The amount, customer number and name put here come back in the final confirmation
        // sentence.
        ValideCodeActivity.transferInfo.put("CRDCODE", "C0001");
        ValideCodeActivity.transferInfo.put("TRANSFERAMOUNT", "60000");
        ValideCodeActivity.transferInfo.put("INCUSTNO", "80000002");
        ValideCodeActivity.transferInfo.put("INCUSTNAME", "示范物资有限公司");
        ValideCodeActivity.transferInfo.put("PRICE", "1");
        ValideCodeActivity.transferInfo.put("ISDIFU", "0");
        ValideCodeActivity.sourceFlag = "1";
        ValideCodeActivity screen = Robolectric.buildActivity(ValideCodeActivity.class).setup().get();
        assertEquals("13800000000", ((TextView) screen.findViewById(R.id.tv_phone_number)).getText().toString());
        // Gives the send request time to reach the backend before its row is read.
        idle(1500);
        String code;
        synchronized (backend) {
            JSONObject sent = backend.collections().get("verifyCodes").get(0);
            assertEquals("13800000000", sent.getString("MOBILE"));
            code = sent.getString("CODE");
        }

        screen.findViewById(R.id.btn_confirm).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(dialogText().contains("请输入短信验证码"));

        // Picks a six-digit code that always differs from the one sent: "111111" when the sent
        // code is "000000", otherwise "000000".
        screen.codeInput.setText(code.equals("000000") ? "111111" : "000000");
        screen.findViewById(R.id.btn_confirm).performClick();
        idle(1500);
        assertTrue(dialogText().contains("验证码不正确或已过期，请重新输入"));

        // Turned back on so the third tap is handled whatever state the refused attempt left the
        // button in.
        screen.confirmButton.setEnabled(true);
        screen.codeInput.setText(code);
        screen.findViewById(R.id.btn_confirm).performClick();
        idle(1500);
        // The sentence is built from the map above: 60000 from TRANSFERAMOUNT, then the INCUSTNAME
        // with 80000002 from INCUSTNO in brackets.
        assertTrue(dialogText(), dialogText().contains("确认将 60000元 债权转让给示范物资有限公司(80000002) ？"));
    }
}
