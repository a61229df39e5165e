/*
 * Checks fingerprint unlock end to end under Robolectric. The shadowed biometric manager is told
 * the device can authenticate, password management is opened for a seeded mobile, and its
 * fingerprint row starts the fingerprint screen. There the switch turns on directly and its state
 * is saved. Turning it off waits for the authentication callback: a failed reading leaves it on,
 * and a successful one turns it off and saves the off state.
 */
package com.dorlero.mc_android.activity.systemSettings;

import static com.dorlero.mc_android.activity.editPassword.ChangePasswordTest.openPwdManage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.biometrics.BiometricManager;
import android.view.View;
import app.callback.FingerPrintCallback;
import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.more.PwdManageActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowLooper;

/** Fingerprint unlock is switched on from password management, and off again with a recognised finger. */
@RunWith(RobolectricTestRunner.class)
public class FingerPrintTest extends com.dorlero.mc_android.StandInTest {
    @Test
    public void fingerprintUnlockIsSwitchedOnAndOff() throws Exception {
        // The device has a sensor with a finger enrolled.
        ((ShadowBiometricManager) Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(BiometricManager.class)))
                .setCanAuthenticate(true);
        PwdManageActivity manage = openPwdManage("13800000000");
        // The row is visible because the biometric manager above reports that authentication is
        // possible.
        assertEquals(View.VISIBLE, manage.findViewById(R.id.layoutFingerPrint).getVisibility());
        manage.findViewById(R.id.layoutFingerPrint).performClick();
        // The row click only records the started intent; building the activity from that intent
        // with setup() runs it from create through resume.
        FingerPrintActivity finger = Robolectric.buildActivity(FingerPrintActivity.class,
                shadowOf(manage).getNextStartedActivity()).setup().get();
        assertFalse(finger.fingerSwitch.isOpened());

        finger.fingerSwitch.performClick();
        assertTrue(finger.fingerSwitch.isOpened());
        // The saved flag's key ends in the logged-in customer id, which is 10001 for this mobile;
        // "1" means on.
        assertEquals("1", finger.preferences.getString("OPEN_STATE_FINGER_10001", ""));

        finger.fingerSwitch.performClick();
        // Runs the tasks the second click posted on the main looper before the callbacks are fed
        // in.
        ShadowLooper.idleMainLooper();
        // The sensor does not know the finger: the switch stays on.
        new FingerPrintCallback(finger, 0).onAuthenticationFailed();
        assertTrue(finger.fingerSwitch.isOpened());
        // The sensor recognises it.
        new FingerPrintCallback(finger, 0).onAuthenticationSucceeded(null);
        assertFalse(finger.fingerSwitch.isOpened());
        assertEquals("0", finger.preferences.getString("OPEN_STATE_FINGER_10001", ""));
    }
}
