/*
 * Sets and clears the gesture lock through its screens. Password management leads to the gesture
 * settings, whose switch opens the edit screen, where a pattern must be drawn twice. The settings
 * then reopen with the switch on, and switching it off starts the lock screen for a result. The
 * draw helper turns a string of cell digits into synthetic touch events on the lock view, and the
 * saved preferences are read back to check the on/off state and the stored pattern.
 */
package com.dorlero.mc_android.activity.systemSettings;

import static com.dorlero.mc_android.activity.editPassword.ChangePasswordTest.openPwdManage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.more.PwdManageActivity;
import com.dorlero.mc_android.view.GuestureLockView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The gesture lock is set by drawing a pattern twice and is switched off again with that pattern. */
@RunWith(RobolectricTestRunner.class)
public class GestureLockTest extends com.dorlero.mc_android.StandInTest {
    /** Draws through the cells (1 to 9, row by row) as a finger would. */
    static void draw(GuestureLockView lock, String cells) {
        // Each digit maps to the centre of its grid cell: for "6", index 5 sits in column 5 % 3 =
        // 2 and row 5 / 3 = 1, so x = 2.5 cellSize and y = 1.5 cellSize.
        View line = lock.drawView;
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length(); i++) {
            int cell = cells.charAt(i) - '1';
            float x = (cell % 3) * lock.cellSize + lock.cellSize / 2f;
            float y = (cell / 3) * lock.cellSize + lock.cellSize / 2f;
            // The first point starts the gesture with ACTION_DOWN, and every later point extends
            // it with ACTION_MOVE; all events share one timestamp.
            line.dispatchTouchEvent(MotionEvent.obtain(now, now, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            if (i == cells.length() - 1) {
                // ACTION_UP at the last point ends the gesture, so a one-digit string gives DOWN
                // followed by UP.
                line.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aPatternDrawnTwiceSetsTheLockAndTheSamePatternSwitchesItOff() throws Exception {
        PwdManageActivity manage = openPwdManage("13800000000");
        manage.findViewById(R.id.rlEditTradePwd).performClick();
        GesturePwdActivity settings = Robolectric.buildActivity(GesturePwdActivity.class,
                shadowOf(manage).getNextStartedActivity()).setup().get();
        assertFalse(settings.gestureSwitch.isOpened());
        settings.gestureSwitch.performClick();

        GesturePwdEditActivity edit = Robolectric.buildActivity(GesturePwdEditActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        assertEquals("请绘制手势密码", edit.tipText.getText().toString());
        draw(edit.lockView, "123");
        // Three cells are refused with a tip asking for at least four points; the next five-cell
        // drawing is taken as the first entry.
        assertEquals("最少链接4个点, 请重新输入", edit.tipText.getText().toString());
        draw(edit.lockView, "12369");
        assertEquals("请再次输入手势密码", edit.tipText.getText().toString());
        draw(edit.lockView, "12369");
        assertTrue(edit.isFinishing());
        SharedPreferences prefs = edit.getSharedPreferences("GestureLockPwd", 0);
        assertEquals("1", prefs.getString("OPEN_STATE_10001", ""));
        // The pattern is stored as its digit string, under a key that holds the customer id.
        assertEquals("12369", prefs.getString("HD_10001", ""));

        settings = Robolectric.buildActivity(GesturePwdActivity.class, shadowOf(edit).getNextStartedActivity()).setup().get();
        assertTrue(settings.gestureSwitch.isOpened());
        settings.gestureSwitch.performClick();
        // Switching off does not change the state directly; it starts the lock screen for a
        // result.
        Intent toLock = shadowOf(settings).getNextStartedActivityForResult().intent;
        GesturePwdLockActivity lock = Robolectric.buildActivity(GesturePwdLockActivity.class, toLock).setup().get();
        draw(lock.lockView, "14789");
        // A wrong pattern is counted, and the tip shows the tries left, which is 4 after one miss.
        assertEquals("密码不正确，还可以输入4次", lock.tipView.getText().toString());
        draw(lock.lockView, "12369");
        assertEquals(1702, shadowOf(lock).getResultCode());
        // Robolectric does not deliver activity results by itself, so the lock screen's result is
        // handed back to the settings screen here, which then turns the switch off.
        shadowOf(settings).receiveResult(toLock, 1702, shadowOf(lock).getResultIntent());
        assertFalse(settings.gestureSwitch.isOpened());
        assertEquals("0", prefs.getString("OPEN_STATE_10001", ""));
    }
}
