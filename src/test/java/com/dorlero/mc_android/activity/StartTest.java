/*
 * Drives the app's start through Robolectric. On a fresh start the splash opens the agreement
 * screen, and accepting there stores a preference flag and finishes with RESULT_OK. The test feeds
 * that result back to the splash, so its version check can go on to the home screen. Login goes
 * through the real form fields and button, and the static logIn and dialogText helpers are reused
 * by other test classes. The home tests switch bottom-navigation tabs, check which fragment of
 * home.pages is showing, and read the mine and message tabs' views.
 */
package com.dorlero.mc_android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import androidx.media.UserSession;
import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.login.LoginActivity;
import com.dorlero.mc_android.activity.main.HomeActivity;
import com.dorlero.mc_android.activity.systemSettings.PrivateProtocalActivity;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The program's start, as a new user goes: agreement, version check, login, home. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends com.dorlero.mc_android.StandInTest {

    /** Logs the stand-in account in through the login screen, as a user does; returns the intent of the screen it opens. */
    public static Intent logIn() throws InterruptedException {
        return logIn("13800000000");
    }

    /** The same, for the seeded account of this mobile (each has the login password 123456). */
    public static Intent logIn(String mobile) throws InterruptedException {
        // setup() takes the activity through create, start and resume, so its views exist before
        // the fields are filled and the checkbox is ticked.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.loginPhoneEditText)).setText(mobile);
        ((EditText) login.findViewById(R.id.loginPwdEditText)).setText("123456");
        ((CheckBox) login.findViewById(R.id.cb_personal_agreement)).setChecked(true);
        login.findViewById(R.id.loginBtn).performClick();
        // The wait is bounded at 15000 ms; callers assert the result is not null, so a login that
        // opens nothing fails there.
        return waitForNextScreen(login, 15000);
    }

    /**
     * Returns the text textOf collects from the latest dialog's decor view, or an empty string
     * when no dialog has been shown, so callers can use contains() without a null check.
     */
    public static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? "" : textOf(dialog.getWindow().getDecorView());
    }

    @Test
    public void firstStartShowsTheAgreementAndAcceptingItGoesOnPastTheVersionCheck() throws Exception {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // getNextStartedActivity takes the splash's first start request; with no agreement flag
        // stored, it must be the agreement screen.
        Intent agreement = shadowOf(splash).getNextStartedActivity();
        assertEquals(PrivateProtocalActivity.class.getName(), agreement.getComponent().getClassName());

        PrivateProtocalActivity protocol = Robolectric.buildActivity(PrivateProtocalActivity.class, agreement).setup().get();
        // The agree button is reached through the latest dialog's window, because that dialog
        // holds it rather than the activity's own layout.
        ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.agree).performClick();
        assertEquals("1", protocol.prefs.getString("isread_private_procal", ""));
        assertEquals(Activity.RESULT_OK, shadowOf(protocol).getResultCode());

        // receiveResult delivers onActivityResult to the splash as if the agreement screen had
        // finished with RESULT_OK; this is what lets the version check go on.
        shadowOf(splash).receiveResult(agreement, Activity.RESULT_OK, new Intent());
        Intent next = waitForNextScreen(splash, 10000);
        assertNotNull("the version check never let the splash go on", next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theStandInAccountLogsInAndAnEmptyPasswordIsRefused() throws Exception {
        // The first tap has the phone number and the ticked box but no password, so a refusal
        // dialog is expected after one looper pass.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.loginPhoneEditText)).setText("13800000000");
        ((CheckBox) login.findViewById(R.id.cb_personal_agreement)).setChecked(true);
        login.findViewById(R.id.loginBtn).performClick();
        // Runs the work the click posted before the latest dialog is read.
        ShadowLooper.idleMainLooper();
        assertTrue(dialogText().contains("请输入密码后再登录"));

        ((EditText) login.findViewById(R.id.loginPwdEditText)).setText("123456");
        login.findViewById(R.id.loginBtn).performClick();
        Intent next = waitForNextScreen(login, 15000);
        assertNotNull("login never opened the next screen", next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // After a successful login, the session singleton holds the customer id 10001.
        assertEquals("10001", UserSession.getInstance().getCustId());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        com.google.android.material.bottomnavigation.BottomNavigationView nav = home.findViewById(R.id.bottom_nav);
        int[] tabs = {R.id.nav_home, R.id.nav_market, R.id.nav_message, R.id.nav_asset, R.id.nav_mine};
        // Each tab is selected in turn and given about one second of sleeps and looper advances,
        // so its fragment transaction and data replies can finish; index i of tabs matches
        // home.pages[i].
        for (int i = 0; i < tabs.length; i++) {
            nav.setSelectedItemId(tabs[i]);
            for (int t = 0; t < 10; t++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            }
            assertTrue("tab " + i + " shows no fragment", home.pages[i].isAdded() && !home.pages[i].isHidden());
        }
        // pages[4] is the mine tab. Its labels come from the logged-in account, and its bank-card
        // entry must start MyBankCardActivity.
        View mine = home.pages[4].getView();
        assertEquals("示范商贸有限公司", ((TextView) mine.findViewById(R.id.homeUserNameView)).getText().toString());
        assertEquals("关注商户 0", ((TextView) mine.findViewById(R.id.watch)).getText().toString());
        mine.findViewById(R.id.sys_menu_btn_24).performClick();
        assertEquals(com.dorlero.mc_android.activity.more.MyBankCardActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theMessageTabListsItsRowsAndTheBadgeCountsTheUnreadMessages() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, logIn()).setup().get();
        com.google.android.material.bottomnavigation.BottomNavigationView nav = home.findViewById(R.id.bottom_nav);
        nav.setSelectedItemId(R.id.nav_message);
        // The list may still be null right after the tab is selected, so the loop waits up to
        // about three seconds for it to exist and have rows.
        for (int t = 0; t < 30 && (home.messageFragment.listView == null || home.messageFragment.listView.getCount() == 0); t++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        // One unread message, four quotations and two deals to confirm; their rows follow the two fixed ones.
        assertEquals(7, home.badgeView.getBadgeNumber());
        assertEquals(4, home.messageFragment.listView.getAdapter().getCount());
    }
}
