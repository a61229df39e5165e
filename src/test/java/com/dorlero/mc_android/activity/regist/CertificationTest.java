package com.dorlero.mc_android.activity.regist;

import static com.dorlero.mc_android.activity.StartTest.dialogText;
import static com.dorlero.mc_android.activity.regist.RegistrationTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import com.dorlero.mc_android.R;
import crypto2.CryptoUtil;
import java.util.HashMap;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import stubs.BackendStandIn;

/** Real-name certification from the registration success screen: the steps are saved and ticked, an unmet step stops the submit. */
@RunWith(RobolectricTestRunner.class)
public class CertificationTest {
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendStandIn.start(9527);
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        backend.stop();
    }

    static JSONObject row(String collection, String mobile) {
        synchronized (backend) {
            for (JSONObject row : backend.collections().get(collection)) {
                if (mobile.equals(row.optString("MOBILE"))) return row;
            }
        }
        return null;
    }

    @Test
    public void theTransferPasswordStepIsSavedAndTickedAndTheIdentityStepIsAskedFor() throws Exception {
        // What the registration's second step hands the success screen.
        HashMap<String, String> registered = new HashMap<>();
        registered.put("PHONENUMBER", "13800000001");
        registered.put("ORGID", "1001");
        Bundle bundle = new Bundle();
        bundle.putSerializable("param", registered);
        RegistSuccessActivity success = Robolectric.buildActivity(RegistSuccessActivity.class,
                new Intent().putExtras(bundle)).setup().get();
        success.findViewById(R.id.button_certificate).performClick();
        Intent toHub = shadowOf(success).getNextStartedActivity();
        ActivityController<CertificateActivity> hubController = Robolectric.buildActivity(CertificateActivity.class, toHub).setup();
        CertificateActivity hub = hubController.get();
        idle(1500);
        assertEquals("示范物资有限公司", hub.params.get("CUSTNAME"));

        hub.findViewById(R.id.confirm).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(dialogText().contains("请上传证件信息"));

        hub.findViewById(R.id.address_container).performClick();
        CertificateStep02Activity address = Robolectric.buildActivity(CertificateStep02Activity.class,
                shadowOf(hub).getNextStartedActivityForResult().intent).setup().get();
        address.findViewById(R.id.next).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(dialogText().contains("请选择省份"));

        hub.findViewById(R.id.set_pwd_container).performClick();
        CertificateFourStepActivity pwd = Robolectric.buildActivity(CertificateFourStepActivity.class,
                shadowOf(hub).getNextStartedActivityForResult().intent).setup().get();
        pwd.newPwdInput.setText("trade1");
        pwd.confirmPwdInput.setText("trade2");
        pwd.findViewById(R.id.confirm).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(dialogText().contains("两次输入的转让密码不一致"));
        pwd.confirmPwdInput.setText("trade1");
        pwd.findViewById(R.id.confirm).performClick();
        idle(1500);
        assertTrue(pwd.isFinishing());
        assertEquals(CryptoUtil.md5Hex("trade1").toUpperCase(), row("accounts", "13800000001").getString("TRADEPWD"));
        assertEquals("4", row("certifications", "13800000001").getString("STEP"));

        hubController.pause().stop().restart().start().resume();
        idle(1500);
        assertEquals("已完成", ((TextView) hub.findViewById(R.id.txt_set_pwd)).getText().toString());
        assertEquals("未完成", ((TextView) hub.findViewById(R.id.txt_auth)).getText().toString());
    }
}
