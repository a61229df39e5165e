package com.dorlero.mc_android.activity.regist;

import static com.dorlero.mc_android.activity.StartTest.dialogText;
import static com.dorlero.mc_android.activity.regist.RegistrationTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.TextView;
import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.editPassword.IdTypeListActivity;
import crypto2.CryptoUtil;
import java.util.HashMap;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Real-name certification from the registration success screen: the steps are saved and ticked, an unmet step stops the submit. */
@RunWith(RobolectricTestRunner.class)
public class CertificationTest extends com.dorlero.mc_android.StandInTest {

    static JSONObject row(String collection, String mobile) {
        synchronized (backend) {
            for (JSONObject row : backend.collections().get(collection)) {
                if (mobile.equals(row.optString("MOBILE"))) return row;
            }
        }
        return null;
    }

    /** The hub as the registration success screen opens it for a number. */
    static ActivityController<CertificateActivity> openHub(String mobile) throws Exception {
        HashMap<String, String> registered = new HashMap<>();
        registered.put("PHONENUMBER", mobile);
        registered.put("ORGID", "1001");
        Bundle bundle = new Bundle();
        bundle.putSerializable("param", registered);
        RegistSuccessActivity success = Robolectric.buildActivity(RegistSuccessActivity.class,
                new Intent().putExtras(bundle)).setup().get();
        success.findViewById(R.id.button_certificate).performClick();
        ActivityController<CertificateActivity> hub = Robolectric.buildActivity(CertificateActivity.class,
                shadowOf(success).getNextStartedActivity()).setup();
        idle(1500);
        return hub;
    }

    @Test
    public void theIdentityStepTakesAPickedIdTypeNameAndNumberButTheHubStillAsksForThePictures() throws Exception {
        // The device is on Wi-Fi.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(wifi);
        ActivityController<CertificateActivity> hubController = openHub("13800000001");
        CertificateActivity hub = hubController.get();
        hub.findViewById(R.id.auth_container).performClick();
        CertificateFirstStepActivity identity = Robolectric.buildActivity(CertificateFirstStepActivity.class,
                shadowOf(hub).getNextStartedActivityForResult().intent).setup().get();
        identity.findViewById(R.id.activity_certificate_first_step_hint).performClick();
        Intent pick = shadowOf(identity).getNextStartedActivityForResult().intent;
        IdTypeListActivity types = Robolectric.buildActivity(IdTypeListActivity.class, pick).setup().get();
        idle(1500);
        assertEquals(3, types.dataList.size());
        types.listView.performItemClick(null, 1, 1);
        shadowOf(identity).receiveResult(pick, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        assertEquals("身份证", ((TextView) identity.findViewById(R.id.activity_certificate_first_step_idcard)).getText().toString());
        assertEquals("点击上传身份证正面", identity.tvFrontHint.getText().toString());

        identity.findViewById(R.id.activity_credit_mail_button).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(dialogText().contains("请输入真实姓名"));
        identity.realNameEdit.setText("张三");
        identity.idNoEdit.setText("110105194912310021");
        identity.findViewById(R.id.activity_credit_mail_button).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(dialogText().contains("输入的身份证号不正确"));
        identity.idNoEdit.setText("11010519491231002X");
        identity.findViewById(R.id.activity_credit_mail_button).performClick();
        idle(1500);
        assertTrue(identity.isFinishing());
        JSONObject saved = row("certifications", "13800000001");
        assertEquals("张三", saved.getString("REALNAME"));
        assertEquals("5201", saved.getString("IDTYPE"));

        hubController.pause().stop().restart().start().resume();
        idle(1500);
        assertEquals("未完成", ((TextView) hub.findViewById(R.id.txt_auth)).getText().toString());
        hub.findViewById(R.id.confirm).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(dialogText().contains("请上传证件信息"));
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
