/*
 * The host for running the app by hand: Robolectric stands in for the phone. It starts the backend
 * stand-in (stubs.BackendStandIn), starts the application from the manifest and the launcher
 * activity (or the activity named by -Dhost.activity), runs the main looper, follows the screens
 * that the app opens, prints the texts of the visible views of the screen it ends on and saves a
 * PNG of it (-Dhost.png, default target/screen.png). It checks nothing: it is no test.
 * Run: see README.md ("Start").
 */
package host;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class AppHost {

    private static stubs.BackendStandIn backend;
    private static stubs.AiStandIn web;

    /** The backend is up before Robolectric creates the application, which connects at once. */
    @BeforeClass
    public static void startBackend() throws Exception {
        backend = stubs.BackendStandIn.start(Integer.getInteger("host.port", 9527));
        // the AI, file and pay server beside it (127.0.0.1:8061)
        web = stubs.AiStandIn.start(8061, backend);
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        web.stop();
        backend.stop();
    }

    @Test
    public void run() throws Exception {
        String name = System.getProperty("host.activity");
        Intent intent = name == null || name.isEmpty()
                ? RuntimeEnvironment.getApplication().getPackageManager()
                        .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName())
                : new Intent().setClassName(RuntimeEnvironment.getApplication(), name);
        java.util.ArrayDeque<Activity> stack = new java.util.ArrayDeque<>();
        Activity activity = start(intent);
        stack.push(activity);
        long seconds = Long.getLong("host.seconds", 8);
        for (long t = 0; t < seconds * 10; t++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            if (next != null && next.getComponent() != null) {
                System.out.println("== opens " + next.getComponent().getClassName());
                activity = start(next);
                stack.push(activity);
            } else if (activity.isFinishing() && stack.size() > 1) {
                // back to the screen below, with the result the finished one set
                Activity done = stack.pop();
                activity = stack.peek();
                shadowOf(activity).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                System.out.println("== back to " + activity.getClass().getName());
            }
        }
        System.out.println("== screen: " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog:");
            root = dialog.getWindow().getDecorView();
            printTexts(root);
        }
        save(root, System.getProperty("host.png", "target/screen.png"));
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return controller.get();
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text != null && text.length() > 0) {
                System.out.println(text);
            } else if (hint != null && hint.length() > 0) {
                System.out.println("(" + hint + ")");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }

    private static void save(View root, String path) throws Exception {
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== saved " + path);
    }
}
