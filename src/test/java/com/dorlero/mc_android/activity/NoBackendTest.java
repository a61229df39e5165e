/*
 * Checks the message a user sees when the splash screen's version check cannot reach a server. The
 * agreement flag is stored first, the splash is started, and the test polls until a toast appears
 * and then reads its custom message view.
 */
package com.dorlero.mc_android.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;
import com.dorlero.mc_android.R;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** With no backend to reach, the version check shows the code's own message. */
@RunWith(RobolectricTestRunner.class)
public class NoBackendTest {
    @Test
    public void aFailedConnectionShowsTheCodesOwnMessage() throws Exception {
        // Mode 0 is Context.MODE_PRIVATE, and commit() writes synchronously, so the flag is in
        // place before the activity below is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("DORLERO_MC_ANDROID_SETTING_INFOS", 0)
                .edit().putString("isread_private_procal", "1").commit();
        Robolectric.buildActivity(Splash.class).setup();
        // Polls up to 100 rounds, about ten seconds, advancing the main looper 100 ms after each
        // real sleep so that replies from other threads can post to it; the loop stops at the
        // first toast.
        for (int t = 0; t < 100 && ShadowToast.getLatestToast() == null; t++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        TextView message = ShadowToast.getLatestToast().getView().findViewById(R.id.custom_toast_message);
        assertEquals("连接服务器超时,请检查网络是否设置正常", message.getText().toString());
    }
}
