package com.dorlero.mc_android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.base.activity.BaseListActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import stubs.BackendStandIn;

/**
 * A test class that talks to the backend stand-in: it runs on 127.0.0.1:9527 for the class's tests.
 * The helpers the test classes share live here.
 */
public abstract class StandInTest {
    protected static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendStandIn.start(9527);
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        backend.stop();
    }

    /** Runs the main looper for about the given time while the socket threads answer. */
    public static void idle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    /** Runs the main looper while the socket threads answer, until the app opens a screen. */
    public static Intent waitForNextScreen(Activity from, long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            idle(100);
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null) {
                return next;
            }
        }
        return null;
    }

    /** Waits until the list activity holds rows. */
    public static void waitForRows(BaseListActivity list, int rows) throws InterruptedException {
        for (int t = 0; t < 80 && list.dataList.size() < rows; t++) {
            idle(100);
        }
        assertTrue("the list got " + list.dataList.size() + " rows", list.dataList.size() >= rows);
    }

    /** The texts of the view and all views in it, a line each. */
    public static String textOf(View view) {
        StringBuilder text = new StringBuilder();
        if (view instanceof TextView) text.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) text.append(textOf(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }

    /** The texts of the latest dialog; empty when none showed. */
    public static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? "" : textOf(dialog.getWindow().getDecorView());
    }

    public static View latestDialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    public static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.custom_toast_message)).getText().toString();
    }

    /** Clicks the first view in the tree whose text is the given one; false when there is none. */
    public static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.hasOnClickListeners()) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Types into a field as a user does: it takes the focus, then gets the text a character at a time. */
    public static void type(TextView field, String text) {
        field.requestFocus();
        for (char c : text.toCharArray()) field.append(String.valueOf(c));
    }

    /** Taps a row of a list. */
    public static void pick(ListView list, int row) {
        list.performItemClick(null, row, row);
    }

    /** Picks a small photo of that name from the album for one side of a document, through the screen's upload menu. */
    public static void pickPhoto(BaseActivity screen, int side, Supplier<PopupWindow> menu, String name) throws Exception {
        screen.findViewById(side).performClick();
        menu.get().getContentView().findViewById(R.id.btn_pick_photo).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        File file = new File(screen.getCachePath(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle(800);
    }

    /** The stand-in's rows of a collection, as they are now. */
    public static List<JSONObject> rows(String collection) {
        synchronized (backend) {
            return new ArrayList<>(backend.collections().get(collection));
        }
    }

    /** The first row of the collection whose field holds the value, or null. */
    public static JSONObject find(String collection, String field, String value) {
        for (JSONObject r : rows(collection)) {
            if (value.equals(r.optString(field))) return r;
        }
        return null;
    }
}
