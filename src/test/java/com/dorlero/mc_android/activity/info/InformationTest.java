/*
 * Checks the personal information screen reached from the mine tab. The account, its organisation
 * and the address are read from the screen's texts, and the auth-status icon opens the QR code
 * card. For the avatar, the test answers the album pick and crop intents itself through the shadow
 * activity. It then reads the newest entry of the backend's uploads collection to check what was
 * sent.
 */
package com.dorlero.mc_android.activity.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.main.HomeActivity;
import com.dorlero.mc_android.activity.more.Mine;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** My information from the mine tab, my QR code card from it, and a new avatar. */
@RunWith(RobolectricTestRunner.class)
public class InformationTest extends com.dorlero.mc_android.StandInTest {

    @Test
    public void myInformationShowsTheAccountAndItsOrganisationAndOpensMyQrCode() throws Exception {
        HomeActivity home = Mine.home();
        MyInformationActivity info = Mine.open(home, R.id.sys_menu_btn_15, MyInformationActivity.class);
        String shown = Mine.texts(info);
        assertTrue(shown, shown.contains("示范商贸有限公司") && shown.contains("80000001") && shown.contains("13800000000"));
        assertTrue(shown, shown.contains("示范交易中心") && shown.contains("010-00000000") && shown.contains("已认证"));
        // tv_address is compared as one whole string, so the way its region and street parts are
        // joined must match exactly.
        assertEquals("北京市省北京市东城区示范路1号", ((android.widget.TextView) info.findViewById(R.id.tv_address)).getText().toString());

        info.findViewById(R.id.iv_more_auth_status).performClick();
        MyEWMActivity qr = Mine.next(info, MyEWMActivity.class);
        assertTrue(Mine.texts(qr).contains("我的二维码"));
    }

    @Test
    public void anAvatarPickedFromTheAlbumIsCroppedAndUploaded() throws Exception {
        HomeActivity home = Mine.home();
        MyInformationActivity info = Mine.open(home, R.id.sys_menu_btn_15, MyInformationActivity.class);
        // Granted before the avatar click because the pick reads a file from external storage.
        shadowOf(info.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        info.findViewById(R.id.ll_avatar).performClick();
        info.statusView.getContentView().findViewById(R.id.btn_pick_photo).performClick();
        // The pick is started for a result, and the test delivers that result itself below.
        ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        File photo = new File(info.getExternalCacheDir(), "album.jpg");
        // Writes a seven-byte file that starts with the JPEG start marker FF D8 and ends with the
        // end marker FF D9; the upload must report a SIZE of 7.
        Files.write(photo.toPath(), new byte[] {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ShadowActivity.IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The crop returns RESULT_OK with no data intent, and idle(1500) gives the upload that
        // follows time to reach the backend.
        shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, null);
        idle(1500);

        synchronized (backend) {
            List<JSONObject> uploads = backend.collections().get("uploads");
            // The last entry is taken because the uploads collection may already hold earlier
            // files.
            JSONObject avatar = uploads.get(uploads.size() - 1);
            assertEquals("10001", avatar.getString("CUSTID"));
            assertEquals(7, avatar.getInt("SIZE"));
            assertTrue(avatar.getString("FILENAME").endsWith(".jpg"));
        }
    }
}
