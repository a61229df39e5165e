/*
 * Exercises the splash screen's update path against a local HTTP server on port 8061, started once
 * for the class and stopped after it. Each test first edits the backend's settings inside a block
 * synchronized on backend, the object the server is started with. It then starts the splash,
 * answers the agreement request with RESULT_OK and waits for the version dialog. updateOffered
 * does that waiting, and updateTaken also sets the optional-update settings and taps btn_neg. The
 * tests then check the installer intent, the progress dialog, the saved file, the toasts, and
 * whether the start goes on to home.
 */
package com.dorlero.mc_android.activity;

import static com.dorlero.mc_android.activity.StartTest.dialogText;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import app.util2.CommonUtils;
import com.dorlero.mc_android.activity.main.HomeActivity;
import com.dorlero.mc_android.R;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import stubs.AiStandIn;

/** The version check at start: a newer version is offered, its package downloaded with its progress and handed to the installer. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest extends com.dorlero.mc_android.StandInTest {
    static AiStandIn web;

    @BeforeClass
    public static void startWeb() throws Exception {
        web = AiStandIn.start(8061, backend);
    }

    @AfterClass
    public static void stopWeb() {
        web.stop();
    }

    @Test
    public void aNewerVersionIsDownloadedWithItsProgressAndHandedToTheInstaller() throws Exception {
        Splash splash = updateTaken("app-update.apk");
        Intent install = waitForNextScreen(splash, 10000);
        assertNotNull("the download never reached the installer", install);
        // The intent handed on carries the Android package MIME type, which is how the installer
        // is asked for.
        assertEquals("application/vnd.android.package-archive", install.getType());
        // the download dialog showed the progress up to the whole package, then closed
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getShownDialogs().stream()
                .filter(dialog -> dialog instanceof ProgressDialog).findFirst().orElse(null);
        assertNotNull(progress);
        assertEquals(100, progress.getProgress());
        assertNull(CommonUtils.progressDialog);
        File saved = new File(splash.getCachePath(), "app-update.apk");
        // The saved file must match the served package in stubs/files byte for byte, so a
        // truncated or altered download fails here.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/files/app-update.apk")), Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void aPackageThatCantBeDownloadedShowsTheMessageAndTheStartGoesOnUnlessTheUpdateIsForced() throws Exception {
        // This package name is expected to fail to download, which with an optional update must
        // still let the start reach home.
        Splash splash = updateTaken("missing.apk");
        Intent next = waitForNextScreen(splash, 10000);
        assertNotNull("the start didn't go on", next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("更新文件下载失败", toastText());
        assertNull(CommonUtils.progressDialog);

        synchronized (backend) {
            // APPSTATE 3 brings up the forced-update dialog, which is found by its own words
            // below.
            backend.settings().put("APPSTATE", "3").put("APPURL", "http://127.0.0.1:8061/download/missing.apk");
        }
        Splash forced = updateOffered("请立即更新");
        // Toasts are cleared so that toastText reads the failure of this second download, not the
        // first one.
        ShadowToast.reset();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_neg).performClick();
        // Waiting 5000 ms and expecting no next screen checks that the splash stays put once a
        // forced download fails.
        assertNull("a forced update went on without the new version", waitForNextScreen(forced, 5000));
        assertEquals("更新文件下载失败", toastText());
    }

    @Test
    public void aVersionReplyWithoutItsStateStillLetsTheStartGoOn() throws Exception {
        synchronized (backend) {
            // An empty APPSTATE makes the version reply carry no state; the splash must still go
            // on to home.
            backend.settings().put("APPSTATE", "");
        }
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        shadowOf(splash).receiveResult(shadowOf(splash).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
        Intent next = waitForNextScreen(splash, 10000);
        assertNotNull("the start stayed on the splash", next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    }

    /** An optional update of the package of that name is offered at start, and taken (更新). */
    static Splash updateTaken(String packageName) throws Exception {
        synchronized (backend) {
            // APPSTATE 2 is the optional update; FILEADDR points the download at the server
            // started in startWeb, with the package name appended.
            backend.settings().put("APPSTATE", "2").put("APPDES", "发现新版本：修复已知问题")
                    .put("FILEADDR", "http://127.0.0.1:8061/download/" + packageName);
        }
        // The optional dialog is recognised by its decline words, and then btn_neg is tapped to
        // take the update.
        Splash splash = updateOffered("以后再说");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_neg).performClick();
        return splash;
    }

    /** Starts the app past the agreement and waits for the version check's dialog. */
    static Splash updateOffered(String dialogWords) throws Exception {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        shadowOf(splash).receiveResult(shadowOf(splash).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
        // Polls up to 100 rounds of a 100 ms sleep plus a looper advance, about ten seconds. On
        // timeout, the assert below reports the dialog's full text.
        for (int t = 0; t < 100 && !dialogText().contains(dialogWords); t++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(dialogText(), dialogText().contains(dialogWords));
        return splash;
    }
}
