package com.dorlero.mc_android.activity.more;

import static com.dorlero.mc_android.StandInTest.idle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.StartTest;
import com.dorlero.mc_android.activity.main.HomeActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import org.robolectric.Robolectric;

/** For the account area's tests: logs in, opens the mine tab and its menu rows, reads screens. */
public final class Mine {
    private Mine() {
    }

    /** Logs in and shows the mine tab. */
    public static HomeActivity home() throws InterruptedException {
        return home("13800000000");
    }

    /** The same, as the seeded account of this mobile. */
    public static HomeActivity home(String mobile) throws InterruptedException {
        Intent next = StartTest.logIn(mobile);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        ((BottomNavigationView) home.findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.nav_mine);
        idle(1000);
        return home;
    }

    /** Clicks a row of the mine tab and builds the screen it opens. */
    public static <T extends Activity> T open(HomeActivity home, int row, Class<T> type) throws InterruptedException {
        home.pages[4].getView().findViewById(row).performClick();
        return next(home, type);
    }

    /** Builds the screen that from started, and lets its first requests be answered. */
    public static <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getName() + ", got " + intent);
        }
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        idle(1500);
        return screen;
    }

    /** Lays the screen out at a phone's size, as a frame would, so lists make their rows. */
    public static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** Lays the screen out at a phone's size and tells whether a user can tap the view: shown, with room, and whole on
     *  the screen once the scroll views around it have scrolled to it. */
    public static boolean reachable(Activity activity, View view) {
        layout(activity);
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            return false;
        }
        view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
        android.graphics.Rect shown = new android.graphics.Rect();
        return view.getGlobalVisibleRect(shown) && shown.height() == view.getHeight() && shown.bottom <= 1920;
    }

    /** The texts of the rows that a list shows whole on a phone's first screen. */
    public static String firstScreen(Activity activity, android.widget.ListView list) {
        layout(activity);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.getTop() >= 0 && row.getBottom() <= list.getHeight()) shown.append(com.dorlero.mc_android.StandInTest.textOf(row));
        }
        return shown.toString();
    }

    /** The visible texts of a screen, one a line. */
    public static String texts(Activity activity) {
        layout(activity);
        StringBuilder text = new StringBuilder();
        collect(activity.getWindow().getDecorView(), text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
