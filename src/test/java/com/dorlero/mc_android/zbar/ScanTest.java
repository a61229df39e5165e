/*
 * Makes pictures of codes and feeds them to CaptureActivity, then checks which screen the scan
 * opens and what it shows, or the toast or dialog it raises. Pictures are either ZXing-encoded QR
 * images or PNGs of the bitmaps the app's own screens draw. A picture goes in as an album pick
 * answered by hand, or through the CameraStandIn.PICTURE system property followed by firing the
 * preview surface callbacks. Every scanner is opened the user's way, from the home screen's scan
 * popup, with storage read permission granted and the ringer set to vibrate. Scans that depend on
 * backend replies are awaited with waitForNextScreen instead of being read at once.
 */
package com.dorlero.mc_android.zbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import app.util2.CommonUtils;
import app.util2.StringUtils2;
import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.creditorQuery.CreditorQueryDetailActivity;
import com.dorlero.mc_android.activity.StartTest;
import com.dorlero.mc_android.activity.debtQualaria.CrdTranEWMActivity;
import com.dorlero.mc_android.activity.debtQualaria.SelectCrdListActivity;
import com.dorlero.mc_android.activity.fenvaVo.ClusterEWMActivity;
import com.dorlero.mc_android.activity.fenvaVo.FenvaVoAddActivity;
import com.dorlero.mc_android.activity.fenvaVo.FenvaVoAddNextNextActivity;
import com.dorlero.mc_android.activity.fenvaVo.FenvaVoChatActivity;
import com.dorlero.mc_android.activity.info.MyEWMActivity;
import com.dorlero.mc_android.activity.login.LoginActivity;
import com.dorlero.mc_android.activity.login.ScanLoginConfirmActivity;
import com.dorlero.mc_android.activity.main.HomeActivity;
import com.dorlero.mc_android.activity.receivePay.ReceivePayOffsetScanActivity;
import com.dorlero.mc_android.activity.receivePay.ReceivePayTest;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Map;
import javax.imageio.ImageIO;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import stubs.CameraStandIn;

/** Scanning codes from pictures, and reading back the codes the app shows. */
@RunWith(RobolectricTestRunner.class)
public class ScanTest extends com.dorlero.mc_android.StandInTest {

    /** A photo of a code, as another phone or a printout shows it. */
    static File picture(String text) throws Exception {
        // A null text leaves the whole 300 by 300 picture white, with no code, for the case where
        // nothing is found.
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        BitMatrix code = text == null ? null
                : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300, Map.of(EncodeHintType.CHARACTER_SET, "utf-8"));
        for (int y = 0; y < 300; y++) {
            // The matrix is encoded at the image's own 300 by 300 size, so each pixel reads its
            // module directly: set modules are black (0) and all others white.
            for (int x = 0; x < 300; x++) image.setRGB(x, y, code != null && code.get(x, y) ? 0 : 0xffffff);
        }
        // PNG is lossless, so module edges reach the decoder unchanged.
        File file = File.createTempFile("photo", ".png");
        ImageIO.write(image, "png", file);
        return file;
    }

    /** Saves a code bitmap that a screen of the app shows. */
    static File saved(Bitmap bitmap) throws Exception {
        File file = File.createTempFile("screen", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG ignores the quality value; the file holds the screen's bitmap pixel for pixel.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The scanner, opened from the home tab's scan popup as the user does. */
    static CaptureActivity openScanner() throws Exception {
        // The login's result intent is what the home screen is built from.
        return openScanner(StartTest.logIn());
    }

    static CaptureActivity openScanner(Intent loggedIn) throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, loggedIn).setup().get();
        idle(500);
        // The nav_done button opens the scan popup; its tv_scanToAll row starts the scanner.
        home.merchantFragment.rootView.findViewById(R.id.nav_done).performClick();
        home.getScanPopup().getContentView().findViewById(R.id.tv_scanToAll).performClick();
        Intent scan = shadowOf(home).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // Read permission lets the album pick open the picture file.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The phone is on vibrate: the scanner plays no beep (the host has no media player).
        ((android.media.AudioManager) home.getSystemService(android.content.Context.AUDIO_SERVICE))
                .setRingerMode(android.media.AudioManager.RINGER_MODE_VIBRATE);
        return Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
    }

    /** Picks the picture from the album on the scanner. */
    static void pick(CaptureActivity scanner, File picture) {
        scanner.findViewById(R.id.iv_read_from_photo).performClick();
        // The album itself never runs. The pick intent is checked for ACTION_PICK and answered
        // directly with the file's Uri, as if a photo had been chosen.
        Intent album = shadowOf(scanner).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, album.getAction());
        shadowOf(scanner).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    @Test
    public void aPictureFromTheAlbumLeadsToWhatItsCodeNames() throws Exception {
        CaptureActivity scanner = openScanner();
        pick(scanner, picture(null));
        assertEquals("未发现二维码/条形码", toastText());

        // A TYPE 1 code carrying a customer number opens the add-friend confirmation showing that
        // customer's name.
        pick(scanner, picture("{\"TYPE\":\"1\",\"CUSTNO\":\"80000005\",\"CUSTNAME\":\"示范能源有限公司\"}"));
        Intent next = shadowOf(scanner).getNextStartedActivity();
        assertEquals(FenvaVoAddNextNextActivity.class.getName(), next.getComponent().getClassName());
        FenvaVoAddNextNextActivity add = Robolectric.buildActivity(FenvaVoAddNextNextActivity.class, next).setup().get();
        assertEquals("示范能源有限公司", ((TextView) add.findViewById(R.id.custName)).getText().toString());

        // the code a web page shows for logging in there
        pick(scanner, picture("{\"TYPE\":\"3\",\"UUID\":\"web-login-9\"}"));
        next = shadowOf(scanner).getNextStartedActivity();
        assertEquals(ScanLoginConfirmActivity.class.getName(), next.getComponent().getClassName());
        // The code's UUID is passed on as an extra for the login confirmation.
        assertEquals("web-login-9", next.getStringExtra("UUID"));

        // a web link is shown, to be opened elsewhere
        pick(scanner, picture("https://www.example.org/notice/7"));
        // Running the main looper lets the dialog with the link appear before its text is read.
        ShadowLooper.idleMainLooper();
        String shown = StartTest.dialogText();
        assertTrue(shown, shown.contains("https://www.example.org/notice/7"));

        // a voucher's printed code names the right and its first creditor
        pick(scanner, picture("债权代码:C2024000002\n初始债权人:示范商贸有限公司"));
        // next() waits because this screen only opens after the decoded code is looked up.
        CreditorQueryDetailActivity voucher = Robolectric.buildActivity(CreditorQueryDetailActivity.class, next(scanner)).setup().get();
        idle(1500);
        // The debtor's name comes from the backend record for that code, not from the picture.
        assertEquals("示范物流有限公司", ((TextView) voucher.findViewById(R.id.debtor_name)).getText().toString());
        // the same code under another creditor is no registered right
        pick(scanner, picture("债权代码:C2024000002\n初始债权人:示范能源有限公司"));
        Robolectric.buildActivity(CreditorQueryDetailActivity.class, next(scanner)).setup();
        idle(1500);
        // The code exists, but not under the creditor named in this picture, so the lookup fails
        // with a dialog.
        assertTrue(StartTest.dialogText().contains("系统中不存在该债权代码"));
    }

    @Test
    public void theGroupCodeAndMyCardReadBackByScanning() throws Exception {
        CaptureActivity scanner = openScanner();
        // My own card, as the app draws it, is refused with the code's message.
        pick(scanner, saved(CommonUtils.createQrCode(500, 500, StringUtils2.getQrText())));
        ShadowLooper.idleMainLooper();
        assertTrue(StartTest.dialogText().contains("不能出让债权给自己"));

        // A group's code, as another member's phone shows it, joins the group and opens its chat.
        Intent shown = new Intent().putExtra("data", "{\"ID\":\"7402\",\"NAME\":\"示范物流群\",\"MEMBERS\":[]}");
        // The group code screen draws its code from the data extra; group ID 7402 is what the
        // membership check looks for.
        ClusterEWMActivity code = Robolectric.buildActivity(ClusterEWMActivity.class, shown).setup().get();
        // The bitmap is taken from the ImageView's drawable, so the scanner sees exactly the
        // pixels the screen shows.
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) code.findViewById(R.id.cluster_qrcode)).getDrawable()).getBitmap();
        pick(scanner, saved(bitmap));
        // Joining the group goes through the backend before the chat opens, hence the wait of up
        // to 5000 ms.
        Intent chat = waitForNextScreen(scanner, 5000);
        assertNotNull("joining the group opened no chat", chat);
        assertEquals(FenvaVoChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("示范物流群", new JSONObject(chat.getStringExtra("data")).getString("NAME"));
        // True once any clusterUsers row pairs group 7402 with customer 10001; the rows are read
        // under the backend's lock.
        boolean joined = false;
        synchronized (backend) {
            for (JSONObject member : backend.collections().get("clusterUsers")) {
                joined |= "7402".equals(member.optString("CLUSTERID")) && "10001".equals(member.optString("CUSTID"));
            }
        }
        assertTrue("the stand-in has the user in no group", joined);
    }

    /** The next screen the scanner opens, waiting for the decoding and the stand-in. */
    static Intent next(Activity scanner) throws Exception {
        // Null if nothing has started within 5000 ms, which the assert turns into a clear failure.
        Intent next = waitForNextScreen(scanner, 5000);
        assertNotNull("the scan opened nothing", next);
        return next;
    }

    @Test
    public void theCameraReadsAnOffsetCodeAndItsDebtsAreShown() throws Exception {
        CaptureActivity scanner = openScanner();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The user holds the printed offset code up to the camera.
        System.setProperty(CameraStandIn.PICTURE, picture("抵销编号:DX2024000001\n客户号:80000001\n抵销金额:12000.00").getPath());
        // The phone gives the preview its surface, and the camera starts.
        for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf(scanner.surfaceView).getFakeSurfaceHolder().getCallbacks())) {
            callback.surfaceCreated(scanner.surfaceView.getHolder());
        }
        Intent next = next(scanner);
        assertEquals(ReceivePayOffsetScanActivity.class.getName(), next.getComponent().getClassName());
        // The scanner closes itself once it hands off to the offset screen.
        assertTrue(scanner.isFinishing());
        ReceivePayOffsetScanActivity offset = Robolectric.buildActivity(ReceivePayOffsetScanActivity.class, next).setup().get();
        idle(1500);
        String shown = ReceivePayTest.listTexts(offset);
        assertTrue(shown, shown.contains("DX2024000001") && shown.contains("货款") && shown.contains("C2024000012"));

        // A code whose customer number is not the offset's customer's.
        CaptureActivity again = openScanner();
        pick(again, picture("抵销编号:DX2024000001\n客户号:80000003\n抵销金额:12000.00"));
        offset = Robolectric.buildActivity(ReceivePayOffsetScanActivity.class, next(again)).setup().get();
        idle(1500);
        // A customer number that doesn't match the offset raises a toast, and the offset screen
        // closes itself.
        assertEquals("客户号与抵销编号不符合", toastText());
        assertTrue(offset.isFinishing());
    }

    /** The picture of the code that an ImageView of a screen shows. */
    static File shown(ImageView view) throws Exception {
        // Polls up to 150 times at 100 ms each, about 15 seconds, because the code image can be
        // set only after a reply. If the drawable is still null after that, the cast below fails.
        for (int t = 0; t < 150 && view.getDrawable() == null; t++) idle(100);
        return saved(((BitmapDrawable) view.getDrawable()).getBitmap());
    }

    /** The camera sees the picture once the phone gives the preview its surface. */
    static void aim(CaptureActivity scanner, File picture) {
        // The permission and the picture path are set before the callbacks fire, because
        // surfaceCreated is what starts the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        System.setProperty(CameraStandIn.PICTURE, picture.getPath());
        for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf(scanner.surfaceView).getFakeSurfaceHolder().getCallbacks())) {
            callback.surfaceCreated(scanner.surfaceView.getHolder());
        }
    }

    @Test
    public void myTransferCodeAndMyCardReadBackOnAnotherPhone() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, StartTest.logIn()).setup().get();
        idle(500);
        home.merchantFragment.rootView.findViewById(R.id.nav_done).performClick();
        // The tv_scanToreceiver row opens the first user's transfer-code screen.
        home.getScanPopup().getContentView().findViewById(R.id.tv_scanToreceiver).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        CrdTranEWMActivity transfer = Robolectric.buildActivity(CrdTranEWMActivity.class, next).setup().get();
        File transferCode = shown(transfer.qrImageView);
        home.merchantFragment.rootView.findViewById(R.id.nav_done).performClick();
        // The popup is opened again, and its rl_pop_erweima_add row leads to the add-friend
        // screen. That screen's addFriend_custNo row shows the user's own card.
        home.getScanPopup().getContentView().findViewById(R.id.rl_pop_erweima_add).performClick();
        FenvaVoAddActivity add = Robolectric.buildActivity(FenvaVoAddActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        add.findViewById(R.id.addFriend_custNo).performClick();
        MyEWMActivity card = Robolectric.buildActivity(MyEWMActivity.class, shadowOf(add).getNextStartedActivity()).setup().get();
        File myCard = shown(card.qrImageView);

        // The customer 示范能源 logs in on another phone and scans both codes.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.loginPhoneEditText)).setText("13800000004");
        ((EditText) login.findViewById(R.id.loginPwdEditText)).setText("123456");
        ((CheckBox) login.findViewById(R.id.cb_personal_agreement)).setChecked(true);
        login.findViewById(R.id.loginBtn).performClick();
        // Login waits up to 15000 ms, and the returned intent is used to build each of the second
        // user's scanners.
        Intent loggedIn = waitForNextScreen(login, 15000);
        CaptureActivity scanner = openScanner(loggedIn);
        aim(scanner, transferCode);
        next = next(scanner);
        assertEquals(SelectCrdListActivity.class.getName(), next.getComponent().getClassName());
        // The scan fills SelectCrdListActivity's static customer fields with the first user's
        // number and name from the transfer code.
        assertEquals("80000001", SelectCrdListActivity.custNo);
        assertEquals("示范商贸有限公司", SelectCrdListActivity.custName);

        scanner = openScanner(loggedIn);
        // The card goes in through the album rather than the camera, so the result can be read at
        // once.
        pick(scanner, myCard);
        next = shadowOf(scanner).getNextStartedActivity();
        assertEquals(FenvaVoAddNextNextActivity.class.getName(), next.getComponent().getClassName());
        FenvaVoAddNextNextActivity friend = Robolectric.buildActivity(FenvaVoAddNextNextActivity.class, next).setup().get();
        // The add-friend confirmation names the first user's company, read from the card.
        assertEquals("示范商贸有限公司", ((TextView) friend.findViewById(R.id.custName)).getText().toString());
    }
}
