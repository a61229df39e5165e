/*
 * Sends a request from a built LoginActivity through CreditRequests and checks that the reply
 * reaches the screen as a prompt dialog mentioning login.
 */
package com.dorlero.mc_android.base.activity;

import static org.junit.Assert.assertTrue;

import app.api.CreditRequests;
import com.dorlero.mc_android.activity.StartTest;
import com.dorlero.mc_android.activity.login.LoginActivity;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** A screen's request through CreditRequests and RequestSender, and the answers its handler gets. */
@RunWith(RobolectricTestRunner.class)
public class RequestPathTest extends com.dorlero.mc_android.StandInTest {

    @Test
    public void status2000ReachesTheScreenAsLoginTimeout() throws Exception {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The reply arrives on another thread, so the dialog does not exist yet when this returns.
        new CreditRequests(screen, 0).queryUnreadMessages();
        String shown = "";
        // Polls up to 100 times, sleeping 100 ms and running the main looper each time, about ten
        // seconds in all. It stops as soon as the dialog text contains the prompt title.
        for (int t = 0; t < 100 && !shown.contains("提示"); t++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            shown = StartTest.dialogText();
        }
        // The text that was shown is the failure message, so a different dialog can be seen in the
        // report.
        assertTrue(shown, shown.contains("提示") && shown.contains("登录"));
    }
}
