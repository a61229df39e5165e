/*
 * Confirms a web login from a scanned code. After logging in, the confirm screen is built with a
 * UUID extra and its button is clicked. The test then waits for the screen to finish and checks
 * that the backend holds exactly one scanLogins record. That record's MD5 must equal the screen's
 * own md5 of 10001 followed by the UUID.
 */
package com.dorlero.mc_android.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.StartTest;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Confirming a login that the web page's QR code asked for, after scanning it. */
@RunWith(RobolectricTestRunner.class)
public class ScanLoginTest extends com.dorlero.mc_android.StandInTest {

    @Test
    public void confirmingSendsTheSignedCodeAndClosesTheScreen() throws Exception {
        StartTest.logIn();
        Intent scanned = new Intent().putExtra("UUID", "web-login-7");
        ScanLoginConfirmActivity confirm = Robolectric.buildActivity(ScanLoginConfirmActivity.class, scanned).setup().get();
        confirm.findViewById(R.id.btn_scan_confirm_login).performClick();
        // Polls up to 50 times: each round sleeps 100 ms so the background request can reply, then
        // runs the main looper so a posted finish can take effect.
        for (int t = 0; t < 50 && !confirm.isFinishing(); t++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue("the screen stays open after the confirmation", confirm.isFinishing());
        synchronized (backend) {
            List<JSONObject> logins = backend.collections().get("scanLogins");
            assertEquals(1, logins.size());
            // The hashed string is 10001 joined directly to web-login-7, with no separator.
            assertEquals(ScanLoginConfirmActivity.md5("10001web-login-7"), logins.get(0).getString("MD5"));
        }
    }
}
