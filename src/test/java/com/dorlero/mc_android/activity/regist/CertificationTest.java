/*
 * Drives the real-name certification hub through Robolectric: openHub reaches CertificateActivity
 * by way of RegistSuccessActivity, and each step screen is built from the intent the hub starts
 * for result. Pickers and steps are separate activity instances, so a picker's result is handed
 * back with receiveResult. The hub is cycled through pause, stop, restart, start and resume so
 * that it shows the steps saved in the meantime. Saved data is read by MOBILE from the backend's
 * certifications, accounts and uploads collections. Network state for the identity step is set
 * beforehand with onWifi or onNetwork.
 */
package com.dorlero.mc_android.activity.regist;

import static com.dorlero.mc_android.activity.StartTest.dialogText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import com.dorlero.mc_android.activity.more.CityListActivity;
import com.dorlero.mc_android.activity.more.CountyListActivity;
import com.dorlero.mc_android.activity.more.Mine;
import com.dorlero.mc_android.activity.more.ProvinceListActivity;
import com.dorlero.mc_android.activity.more.SelectBankNewListActivity;
import org.robolectric.shadows.ShadowDialog;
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

    /**
     * Uses the inherited find to look up the row of the named collection whose MOBILE field equals
     * mobile; certifications and accounts rows are both read this way here.
     */
    static JSONObject row(String collection, String mobile) {
        return find(collection, "MOBILE", mobile);
    }

    /** The device is on Wi-Fi. */
    public static void onWifi() {
        // Sets TYPE_WIFI with the type name WIFI, so the identity step opens without the
        // mobile-network toast that the second test expects.
        onNetwork(ConnectivityManager.TYPE_WIFI, "WIFI");
    }

    /** A connected network of the type and name given, with no extra info. */
    static void onNetwork(int type, String typeName) {
        // Builds a connected, available NetworkInfo with subtype 0; the factory takes no name, so
        // the type name is written into mTypeName by reflection before the info becomes the active
        // one.
        NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(network, "mTypeName", typeName);
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(network);
    }

    /** The hub as the registration success screen opens it for a number. */
    static ActivityController<CertificateActivity> openHub(String mobile) throws Exception {
        // The registration result travels as a serializable map under "param": PHONENUMBER picks
        // the account whose rows the later checks read, and ORGID is fixed at 1001.
        HashMap<String, String> registered = new HashMap<>();
        registered.put("PHONENUMBER", mobile);
        registered.put("ORGID", "1001");
        Bundle bundle = new Bundle();
        bundle.putSerializable("param", registered);
        // The success screen is fully set up so its certificate button works, and the hub is built
        // from the intent that click started, so it gets exactly the extras the app passes.
        RegistSuccessActivity success = Robolectric.buildActivity(RegistSuccessActivity.class,
                new Intent().putExtras(bundle)).setup().get();
        success.findViewById(R.id.button_certificate).performClick();
        ActivityController<CertificateActivity> hub = Robolectric.buildActivity(CertificateActivity.class,
                shadowOf(success).getNextStartedActivity()).setup();
        // Gives the hub 1500 ms to load its saved steps and params before callers read them or the
        // step labels.
        idle(1500);
        return hub;
    }

    @Test
    public void theIdentityStepTakesAPickedIdTypeNameAndNumberButTheHubStillAsksForThePictures() throws Exception {
        // Wi-Fi first, so the identity step takes the path without a network warning.
        onWifi();
        ActivityController<CertificateActivity> hubController = openHub("13800000001");
        CertificateActivity hub = hubController.get();
        hub.findViewById(R.id.auth_container).performClick();
        // The hub starts each step for result; building the step from that intent gives it the
        // hub's extras.
        CertificateFirstStepActivity identity = Robolectric.buildActivity(CertificateFirstStepActivity.class,
                shadowOf(hub).getNextStartedActivityForResult().intent).setup().get();
        identity.findViewById(R.id.activity_certificate_first_step_hint).performClick();
        Intent pick = shadowOf(identity).getNextStartedActivityForResult().intent;
        IdTypeListActivity types = Robolectric.buildActivity(IdTypeListActivity.class, pick).setup().get();
        // The ID type list loads asynchronously, so it is given time before its three entries are
        // counted.
        idle(1500);
        assertEquals(3, types.dataList.size());
        // Position 1 is picked, and because identity and types are separate controllers, the
        // picker's result code and intent are delivered by hand.
        types.listView.performItemClick(null, 1, 1);
        shadowOf(identity).receiveResult(pick, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        // The picked type's name fills the ID type field and also sets the hint on the front
        // picture slot.
        assertEquals("身份证", ((TextView) identity.findViewById(R.id.activity_certificate_first_step_idcard)).getText().toString());
        assertEquals("点击上传身份证正面", identity.tvFrontHint.getText().toString());

        // Submitting with no name fails in validation, so running the main looper is enough for
        // the dialog; nothing is awaited from the backend.
        identity.findViewById(R.id.activity_credit_mail_button).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(dialogText().contains("请输入真实姓名"));
        identity.realNameEdit.setText("张三");
        // This 18-character number is refused while the same number ending in X passes, so the
        // check is not on length alone.
        identity.idNoEdit.setText("110105194912310021");
        identity.findViewById(R.id.activity_credit_mail_button).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(dialogText().contains("输入的身份证号不正确"));
        identity.idNoEdit.setText("11010519491231002X");
        identity.findViewById(R.id.activity_credit_mail_button).performClick();
        // A valid name and number are sent to the backend, hence the 1500 ms wait; the step
        // finishes and the row holds the name and the picked type's code, even though no pictures
        // were chosen.
        idle(1500);
        assertTrue(identity.isFinishing());
        JSONObject saved = row("certifications", "13800000001");
        assertEquals("张三", saved.getString("REALNAME"));
        assertEquals("5201", saved.getString("IDTYPE"));

        // Cycling the hub makes it read the saved steps again: without pictures the identity row
        // stays not done and confirm still asks for the documents.
        hubController.pause().stop().restart().start().resume();
        idle(1500);
        assertEquals("未完成", ((TextView) hub.findViewById(R.id.txt_auth)).getText().toString());
        hub.findViewById(R.id.confirm).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(dialogText().contains("请上传证件信息"));
    }

    @Test
    public void onAMobileNetworkTheIdentityStepOpensAndSuggestsWifi() throws Exception {
        // A mobile network with no extra info (Robolectric's default one lacks even the type name).
        onNetwork(ConnectivityManager.TYPE_MOBILE, "MOBILE");
        // Same path into the identity step as above; only the active network differs.
        CertificateActivity hub = openHub("13800000001").get();
        hub.findViewById(R.id.auth_container).performClick();
        CertificateFirstStepActivity identity = Robolectric.buildActivity(CertificateFirstStepActivity.class,
                shadowOf(hub).getNextStartedActivityForResult().intent).setup().get();
        // The warning is a toast shown as the step opens, and the step still opens, as its title
        // bar shows.
        assertEquals("正在使用2G/3G，建议使用WIFI", toastText());
        assertTrue(textOf(identity.findViewById(R.id.titlebar)).contains("上传证件信息"));
    }

    @Test
    public void theTransferPasswordStepIsSavedAndTickedAndTheIdentityStepIsAskedFor() throws Exception {
        ActivityController<CertificateActivity> hubController = openHub("13800000001");
        CertificateActivity hub = hubController.get();
        // Once openHub's wait is over, the hub's params hold the customer name loaded for the
        // number.
        assertEquals("示范物资有限公司", hub.params.get("CUSTNAME"));

        // Confirm with no step done is refused with the documents prompt.
        hub.findViewById(R.id.confirm).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(dialogText().contains("请上传证件信息"));

        hub.findViewById(R.id.address_container).performClick();
        CertificateStep02Activity address = Robolectric.buildActivity(CertificateStep02Activity.class,
                shadowOf(hub).getNextStartedActivityForResult().intent).setup().get();
        // The address step will not go on without a province; that step is abandoned and the hub
        // is used again directly.
        address.findViewById(R.id.next).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(dialogText().contains("请选择省份"));

        hub.findViewById(R.id.set_pwd_container).performClick();
        CertificateFourStepActivity pwd = Robolectric.buildActivity(CertificateFourStepActivity.class,
                shadowOf(hub).getNextStartedActivityForResult().intent).setup().get();
        // Mismatched transfer passwords are refused in validation; the matching pair is saved and
        // finishes the step.
        pwd.newPwdInput.setText("trade1");
        pwd.confirmPwdInput.setText("trade2");
        pwd.findViewById(R.id.confirm).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(dialogText().contains("两次输入的转让密码不一致"));
        pwd.confirmPwdInput.setText("trade1");
        pwd.findViewById(R.id.confirm).performClick();
        idle(1500);
        assertTrue(pwd.isFinishing());
        // The account stores the transfer password as the upper-case MD5 hex of the plain text,
        // and the certification row records STEP 4.
        assertEquals(CryptoUtil.md5Hex("trade1").toUpperCase(), row("accounts", "13800000001").getString("TRADEPWD"));
        assertEquals("4", row("certifications", "13800000001").getString("STEP"));

        // After the reread, the password row shows done while the identity row stays not done, so
        // each label follows its own step.
        hubController.pause().stop().restart().start().resume();
        idle(1500);
        assertEquals("已完成", ((TextView) hub.findViewById(R.id.txt_set_pwd)).getText().toString());
        assertEquals("未完成", ((TextView) hub.findViewById(R.id.txt_auth)).getText().toString());
    }

    /** Back on the hub from a step: it reads the saved steps again. */
    static void back(ActivityController<CertificateActivity> hub) throws InterruptedException {
        // Takes the restart path so the hub's resume reloads the steps, then waits 1500 ms for
        // that reload; the two earlier tests spell the same sequence out inline.
        hub.pause().stop().restart().start().resume();
        idle(1500);
    }

    @Test
    public void everyStepFilledInWithBothIdPhotosTheCertificationGoesToAudit() throws Exception {
        onWifi();
        // Storage read permission is granted before any photo is picked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Uses the number 13800000002, whose certification row is the one checked at the end, and
        // whose hub has loaded a publish rule.
        ActivityController<CertificateActivity> hubController = openHub("13800000002");
        CertificateActivity hub = hubController.get();
        assertTrue(hub.isExistPublishRule);

        hub.findViewById(R.id.auth_container).performClick();
        CertificateFirstStepActivity identity = Robolectric.buildActivity(CertificateFirstStepActivity.class,
                shadowOf(hub).getNextStartedActivityForResult().intent).setup().get();
        identity.findViewById(R.id.activity_certificate_first_step_hint).performClick();
        Intent types = shadowOf(identity).getNextStartedActivityForResult().intent;
        IdTypeListActivity list = Robolectric.buildActivity(IdTypeListActivity.class, types).setup().get();
        idle(1500);
        list.listView.performItemClick(null, 1, 1);
        shadowOf(identity).receiveResult(types, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        identity.realNameEdit.setText("李四");
        identity.idNoEdit.setText("11010519491231002X");
        // popupWindow is passed as a supplier, so the field is read when pickPhoto needs it rather
        // than when the call is made; both slots must end up with non-empty bytes.
        pickPhoto(identity, R.id.idcard_front, () -> identity.popupWindow, "front.jpg");
        pickPhoto(identity, R.id.idcard_back, () -> identity.popupWindow, "back.jpg");
        assertTrue(identity.frontImageBytes.length > 0 && identity.backImageBytes.length > 0);
        identity.findViewById(R.id.activity_credit_mail_button).performClick();
        // The submit uploads two pictures as well as the form, so it gets 3000 ms instead of 1500.
        idle(3000);
        assertTrue(identity.isFinishing());
        // Reads uploads under the backend's lock, as the other helpers do, and counts the files
        // named with the idcard_10003_ prefix: one for each picture.
        synchronized (backend) {
            assertEquals(2, backend.collections().get("uploads").stream()
                    .filter(r -> r.optString("FILENAME").startsWith("idcard_10003_")).count());
        }
        // Once the pictures are saved, the identity row reads as done.
        back(hubController);
        assertEquals("已完成", ((TextView) hub.findViewById(R.id.txt_auth)).getText().toString());

        hub.findViewById(R.id.address_container).performClick();
        CertificateStep02Activity address = Robolectric.buildActivity(CertificateStep02Activity.class,
                shadowOf(hub).getNextStartedActivityForResult().intent).setup().get();
        address.findViewById(R.id.input_province).performClick();
        // Each picker opens on a click and Mine.next gives the screen it started; positions
        // province 1, city 1 and county 2 lead to the county shown.
        pick(Mine.next(address, ProvinceListActivity.class).listView, 1);
        address.findViewById(R.id.input_city).performClick();
        pick(Mine.next(address, CityListActivity.class).listView, 1);
        address.findViewById(R.id.input_county).performClick();
        pick(Mine.next(address, CountyListActivity.class).listView, 2);
        assertEquals("西城区", ((TextView) address.findViewById(R.id.text_county)).getText().toString());
        address.detailInput.setText("示范路1号");
        address.findViewById(R.id.next).performClick();
        idle(1500);
        assertTrue(address.isFinishing());
        back(hubController);

        hub.findViewById(R.id.bank_container).performClick();
        CertificateStep03Activity bank = Robolectric.buildActivity(CertificateStep03Activity.class,
                shadowOf(hub).getNextStartedActivityForResult().intent).setup().get();
        idle(1500);
        // After its 1500 ms load, the bank step fills the account name from the identity saved
        // earlier.
        assertEquals("李四", bank.nameEdit.getText().toString());
        bank.cardNoEdit.setText("6222 0000 3333 4444");
        // With a card number typed but no bank chosen, the missing bank is refused first.
        bank.findViewById(R.id.button_step3_next).performClick();
        ShadowLooper.idleMainLooper();
        // dialogText is also passed as the failure message, so a wrong dialog shows up in the
        // report.
        assertTrue(dialogText(), dialogText().contains("请选择开户行"));
        bank.findViewById(R.id.ll_bank).performClick();
        pick(Mine.next(bank, SelectBankNewListActivity.class).listView, 1);
        bank.findViewById(R.id.ll_province).performClick();
        // Bank province position 2 and city position 1; this province is saved as
        // BANKPROVINCENAME, separately from the address province.
        pick(Mine.next(bank, ProvinceListActivity.class).listView, 2);
        bank.findViewById(R.id.ll_city).performClick();
        pick(Mine.next(bank, CityListActivity.class).listView, 1);
        bank.branchEdit.setText("示范路支行");
        bank.findViewById(R.id.button_step3_next).performClick();
        idle(1500);
        assertTrue(bank.isFinishing());
        back(hubController);

        hub.findViewById(R.id.set_pwd_container).performClick();
        CertificateFourStepActivity pwd = Robolectric.buildActivity(CertificateFourStepActivity.class,
                shadowOf(hub).getNextStartedActivityForResult().intent).setup().get();
        pwd.newPwdInput.setText("trade3");
        pwd.confirmPwdInput.setText("trade3");
        // The last step's finish is not asserted; only the hub's four labels are checked after the
        // reread.
        pwd.findViewById(R.id.confirm).performClick();
        idle(1500);
        back(hubController);
        // All four step labels must read done before confirm; the loop variable holds a view id.
        for (int row : new int[]{R.id.txt_auth, R.id.txt_add, R.id.txt_bank, R.id.txt_set_pwd}) {
            assertEquals("已完成", ((TextView) hub.findViewById(row)).getText().toString());
        }
        hub.findViewById(R.id.confirm).performClick();
        // Confirm asks again in a dialog, and here its btn_neg button is the one that submits.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_neg).performClick();
        idle(1500);
        assertTrue(dialogText(), dialogText().contains("实名认证信息已成功提交，请等待审核！"));
        // The submitted row carries audit state 1 and the names picked on the address and bank
        // steps.
        JSONObject saved = row("certifications", "13800000002");
        assertEquals("1", saved.getString("AUDITSTATE"));
        assertEquals("西城区", saved.getString("COUNTYNAME"));
        assertEquals("工商银行", saved.getString("BANKNAME"));
        assertEquals("上海市", saved.getString("BANKPROVINCENAME"));
    }
}
