/*
 * Shows the signed-in customer's profile page: account details, contact-office info, certification
 * state and avatar, and lets the user replace the avatar. onCreate fills fields from the
 * UserSession singleton and fires a contact query; handleResponse routes each ApiResponse by its
 * message name, so the contact reply triggers an auth-info fetch whose reply feeds showAuthStatus.
 * The avatar path runs gallery (request 7) or camera (request 1), then cropImage (request 3), then
 * an upload on the presenter's executor whose ACT_UPLOADIMG reply refreshes the image. The static
 * fields photoUri, cropOutputPath, logoFileName, customerId and userAccount carry state between
 * these asynchronous steps.
 */
package com.dorlero.mc_android.activity.info;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import pub.devrel.easypermissions.EasyPermissions;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.media.UserSession;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.regist.CertificateActivity;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.CustomToast;
import com.dorlero.mc_android.view.MenuPopupWindow;
import com.dorlero.mc_android.view.TitleBarView;

import tasks.AlertDialogHandle;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import app.adapter.MultiTypeListAdapter3;
import app.api.CreditRequests;
import app.api.RequestSender;
import app.net.ApiResponse;
import app.profile.ProfileActionListener;

import net.gartania.RegistBusiness;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AppSettingsDialog;

import pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks;
import pub.devrel.easypermissions.PermissionRequest;
import pub.devrel.easypermissions.AfterPermissionGranted;

import app.util2.AppHelper;
import app.util2.ByteLoader;
import app.util2.CommonUtils;
import app.util2.ResultCode;
import app.util2.StringUtils2;

public class MyInformationActivity extends BaseActivity implements PermissionCallbacks {
    /**
     * Shared between camera capture, cropImage and the request-3 upload; on API 29 and up
     * cropImage replaces it with a FileProvider URI that is both crop input and output.
     */
    public static Uri photoUri;

    public final ProfileActionListener storageClickListener;
    public final ProfileActionListener photoClickListener;
    public final ProfileActionListener certificateListener;
    public String mobile;
    public String custNo;
    public String realName;
    public Dialog storageDialog;
    public Dialog cameraDialog;

    /**
     * Static, so the values set in onCreate outlive this instance and are shared by every
     * instance; userAccount and customerId together form the uploaded file name.
     */
    public static String userAccount;
    public static String customerId;
    public static String logoFileName;
    public static String cropOutputPath;

    public ImageView avatarView;
    public ImageView warningIcon;
    public LinearLayout authLayout;
    public MenuPopupWindow statusView;

    public RegistBusiness presenter;
    public TextView authStatusView;
    public TextView unionPayStatusView;

    /**
     * Listeners are built here, before onCreate attaches them to views; each gets this activity
     * and its own tag (0, 3 or 4).
     */
    public MyInformationActivity() {
        certificateListener = new ProfileActionListener(this, 0);
        storageClickListener = new ProfileActionListener(this, 3);
        photoClickListener = new ProfileActionListener(this, 4);
    }

    /**
     * User type "1" gets a message and no navigation; any other type opens CertificateActivity
     * with the session mobile and EDITFLAG "true".
     */
    public static void startCertificate(MyInformationActivity activity) {
        if ("1".equals(UserSession.getInstance().getUserType())) {
            activity.showMessage("手机版暂不支持企业客户实名认证，您可登录示例网站完成实名认证！");
            return;
        }
        Intent intent = new Intent();
        Bundle extraData = new Bundle();
        extraData.putString("MOBILE", UserSession.getInstance().getMobile());
        extraData.putString("EDITFLAG", "true");
        intent.putExtras(extraData);
        intent.setClass(activity, CertificateActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Static entry points that only delegate to the private permission checks.
     */
    public static void onCameraClick(MyInformationActivity activity) {
        activity.reqCameraPermission();
    }

    public static void onStorageClick(MyInformationActivity activity) {
        activity.reqStoragePermission();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_information);

        // The presenter both fetches auth info and owns the executor used for avatar uploads in
        // onActivityResult.
        presenter = new RegistBusiness(this, 0);

        userAccount = UserSession.getInstance().getCustId();
        customerId = UserSession.getInstance().getOrgId();
        logoFileName = UserSession.getInstance().getCustLogo();

        avatarView = findViewById(R.id.my_customer_image);
        warningIcon = findViewById(R.id.my_information_reminder_image);

        // Both image caches are cleared before loading because the logo name stays fixed per
        // customer (customerId_userAccount.jpg), so a cached copy could hide a replaced image.
        if (StringUtils2.isNotEmpty(logoFileName)) {
            getImageLoader().clearMemoryCache();
            getImageLoader().clearDiskCache();
            getImageLoader().displayImage(AppHelper.formatHttpUrl(logoFileName), avatarView, cache);
        }

        String phoneNo = UserSession.getInstance().getMobile();
        String customerNo = UserSession.getInstance().getCustName();
        String customerSign = UserSession.getInstance().getUserNo();
        mobile = UserSession.getInstance().getMobile();

        ((TextView) findViewById(R.id.my_customer_no)).setText(
                "".equals(customerNo) ? "--" : customerNo
        );
        ((TextView) findViewById(R.id.my_customer_sign)).setText(
                "".equals(customerSign) ? "审核通过后系统自动分配" : customerSign
        );
        ((TextView) findViewById(R.id.my_customer_phone)).setText(phoneNo);
        ((TitleBarView) findViewById(R.id.my_information_title)).setTitle("我的资料");

        findViewById(R.id.ll_bank).setOnClickListener(storageClickListener);
        findViewById(R.id.ll_avatar).setOnClickListener(photoClickListener);

        // Stays empty when the session JSON is null, lacks the key, or getString throws, so the
        // label then reads "not opened"; only the value "1" reads "opened".
        String pmccStatus = "";
        unionPayStatusView = findViewById(R.id.tv_union_pay_st);
        UserSession userSession = UserSession.getInstance();
        JSONObject memberObject = (JSONObject) userSession.d;
        if (memberObject != null && memberObject.has("CHINAUNIONPAYACCOUNT")) {
            try {
                pmccStatus = ((JSONObject) userSession.d).getString("CHINAUNIONPAYACCOUNT");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        unionPayStatusView.setText("1".equals(pmccStatus) ? "已开通" : "未开通");
        // Starts the response chain: its reply, handled in handleResponse, leads to the auth-info
        // fetch.
        new CreditRequests(this, 1).queryContractUs();
    }

    /**
     * After EasyPermissions reports the grant for code 10003 it calls this method again, so the
     * else branch then launches the camera without a second tap.
     */
    @AfterPermissionGranted(10003)
    private void reqCameraPermission() {
        String[] perms = {"android.permission.CAMERA"};
        if (!EasyPermissions.hasPermissions(this, perms)) {
            // A new dialog is created on every denied attempt and replaces the field;
            // onPermissionsGranted and onPermissionsDenied dismiss whichever dialog the fields
            // hold.
            cameraDialog = CommonUtils.createLoadingDialog(this);
            ((TextView) cameraDialog.findViewById(R.id.tv_loading)).setText(getResources()
                    .getString(R.string.camera_permission));
            EasyPermissions.requestPermissions(new PermissionRequest.Builder(this, 10003, perms)
                    .setRationale("请先设置允许相机权限，否则功能无法使用")
                    .setPositiveButtonText("去设置").setNegativeButtonText("退出").build());
        } else {
            Intent openCameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
            // The capture is written to photoUri, which onActivityResult then hands to cropImage
            // for request 1.
            openCameraIntent.putExtra("output", photoUri);
            startActivityForResult(openCameraIntent, 1);
        }
    }

    /**
     * Same flow as the camera check under code 10001, except the dialog is reused once created;
     * with permission it opens the gallery picker under request 7.
     */
    @AfterPermissionGranted(10001)
    private void reqStoragePermission() {
        String[] perms = {"android.permission.READ_EXTERNAL_STORAGE"};
        if (!EasyPermissions.hasPermissions(this, perms)) {
            if (storageDialog == null) {
                storageDialog = CommonUtils.createLoadingDialog(this);
            }
            ((TextView) storageDialog.findViewById(R.id.tv_loading)).setText(getResources()
                    .getString(R.string.storage_permission));
            EasyPermissions.requestPermissions(new PermissionRequest.Builder(this, 10001, perms)
                    .setRationale("请先设置允许访问相册权限，否则功能无法使用")
                    .setPositiveButtonText("去设置").setNegativeButtonText("退出").build());
        } else {
            Intent intent = new Intent("android.intent.action.PICK", null);// 相册
            intent.setType("image/*");
            startActivityForResult(intent, 7);
        }
    }

    @Override
    public final void handleResponse(Object result, ResultCode code) {
        try {
            if (result instanceof ApiResponse) {
                ApiResponse apiResponse = (ApiResponse) result;
                JSONObject response = apiResponse.body;
                // Only bodies accepted by isStatus1000Or1001 are dispatched by message; other
                // bodies show their "msg", except getAuthInfo failures, which stay silent.
                if (ApiResponse.isStatus1000Or1001(response)) {
                    if ("AboutBussiness.queryContractUs".equals(apiResponse.message)) {
                        JSONObject resultObj = response.getJSONObject("result");
                        showContractInfo(resultObj);
                        String permission = AppHelper.pendingText;
                        // Role R2 is shown as certified at once with listener tag 5; every other
                        // role gets updateListener on the arrow and an auth-info fetch, whose
                        // reply reaches showAuthStatus.
                        if (!"R2".equals(UserSession.getInstance().getRoleType())) {
                            findViewById(R.id.iv_more_auth_status)
                                    .setOnClickListener(updateListener);

                            try {
                                presenter.fetchAuthInfo(mobile);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            authStatusView = findViewById(R.id.tv_auth_status);
                            authStatusView.setText("已认证");
                            findViewById(R.id.iv_more_auth_status)
                                    .setOnClickListener(new ProfileActionListener(MyInformationActivity.this, 5));
                        }

                    }

                    if ("RegistBussiness.getAuthInfo"
                            .equals(apiResponse.message)) {
                        JSONObject result1 = response.getJSONObject("result");
                        showAuthStatus(result1);
                    } else if ("ACT_DOWNLOADCUSTIMG"
                            .equals(apiResponse.message)) {
                    } else if ("ACT_UPLOADIMG".equals(apiResponse.message)) {
                        // STATUS 0 means the upload failed and the old avatar stays; any other
                        // value reloads it.
                        JSONObject objs = response.getJSONObject("result");
                        int status = objs.getInt("STATUS");
                        if (status == 0) {
                            showMessage("头像上传失败");
                        } else {
                            // A first upload has no logo name yet, so the server-side name is
                            // built the same way as in onActivityResult, e.g. orgId "A1" and
                            // custId "42" give "A1_42.jpg", and stored in both the session JSON
                            // and the static field so later screens and the reload below see it.
                            if (StringUtils2.isEmpty(logoFileName)) {
                                UserSession userSession = UserSession.getInstance();
                                String name = customerId + "_" +
                                        userAccount + ".jpg";
                                try {
                                    ((JSONObject) userSession.d).put("CUSTLOGO", name);
                                } catch (JSONException ignored) {
                                }
                                logoFileName = customerId + "_" + userAccount + ".jpg";
                            }

                            // Caches are cleared because the new image keeps the old URL.
                            getImageLoader().clearMemoryCache();
                            getImageLoader().clearDiskCache();
                            getImageLoader().displayImage(AppHelper.formatHttpUrl(logoFileName), avatarView, cache);
                        }

                    }
                } else if (!"RegistBussiness.getAuthInfo".equals(apiResponse.message)) {
                    showMessage(response.getString("msg"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps role and AUDITSTATE to the status label; any exception, e.g. a missing AUDITSTATE,
     * leaves the label unchanged.
     */
    public final void showAuthStatus(JSONObject response) {
        try {
            String auditState = response.getString("AUDITSTATE");
            authStatusView = findViewById(R.id.tv_auth_status);
            authLayout = findViewById(R.id.ll_auth);
            String phase = AppHelper.pendingText;
            String authStatusText;
            // R2 reads certified; other roles apart from R1 read under review.
            if ("R2".equals(UserSession.getInstance().getRoleType())) {
                authStatusText = "已认证";
            } else if ("R1".equals(UserSession.getInstance().getRoleType())) {
                findViewById(R.id.ll_avatar).setOnClickListener(updateListener);
                // An empty state means never submitted: the warning icon is shown and the auth row
                // opens listener tag 1; states 6 to 9 mean rejected and use tag 2.
                if ("".equals(auditState)) {
                    authStatusText = "未认证";
                    warningIcon.setVisibility(View.VISIBLE);
                    authLayout.setOnClickListener(new ProfileActionListener(this, 1));
                } else if ("6".equals(auditState) || "7".equals(auditState) || "8".equals(auditState) || "9".equals(auditState)) {
                    authStatusText = "认证审核未通过";
                    warningIcon.setVisibility(View.VISIBLE);
                    authLayout.setOnClickListener(new ProfileActionListener(this, 2));
                } else if ("0".equals(auditState) || "1".equals(auditState) || "2".equals(auditState) || "3".equals(auditState) || "4".equals(auditState)) {
                    authStatusText = "认证审核中";
                } else if ("5".equals(auditState)) {
                    authStatusText = authStatusView.getText().toString();
                    custNo = response.getString("CUSTNO");
                    realName = response.getString("REALNAME");
                    ((TextView) findViewById(R.id.my_customer_sign)).setText(custNo);
                    UserSession.getInstance().c = response.getString("CUSTID");
                    UserSession custNoSession = UserSession.getInstance();
                    String custNoValue = custNo;
                    JSONObject custNoInfo = (JSONObject) custNoSession.d;
                    if (custNoInfo != null) {
                        try {
                            custNoInfo.put("CUSTNO", custNoValue);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    UserSession custNameSession = UserSession.getInstance();
                    String custNameValue = realName;
                    JSONObject custNameInfo = (JSONObject) custNameSession.d;
                    if (custNameInfo != null) {
                        try {
                            custNameInfo.put("CUSTNAME", custNameValue);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // Unknown states such as "10" fall back to under review.
                    authStatusText = "认证审核中";
                }
            } else {
                authStatusText = "认证审核中";
            }
            authStatusView.setText(authStatusText);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null ORGNAME or TEL show as empty text rather than the string "null".
     */
    public final void showContractInfo(JSONObject jsondata) {
        String companyName;
        String phone;

        try {
            HashMap map = StringUtils2.toMap(jsondata);
            if (jsondata.isNull("ORGNAME")) {
                companyName = "";
            } else {
                companyName = jsondata.getString("ORGNAME");
            }

            if (jsondata.isNull("TEL")) {
                phone = "";
            } else {
                phone = jsondata.getString("TEL");
            }

            ((TextView) findViewById(R.id.tv_company)).setText(companyName);
            ((TextView) findViewById(R.id.tv_telphone)).setText(phone);

            boolean advanceState = MultiTypeListAdapter3.hideAddButton;
            // The four parts are first joined only to test for emptiness; if any is present they
            // are formatted with province and city suffixes, e.g. "X", "Y", "Z", "W" give
            // "X省Y市ZW".
            String address = StringUtils2.asString(map.get("PROVINCENAME")) +
                    StringUtils2.asString(map.get("CITYNAME")) +
                    StringUtils2.asString(map.get("COUNTYNAME")) +
                    StringUtils2.asString(map.get("ADDR"));

            if (StringUtils2.isEmpty(address)) {
                ((TextView) findViewById(R.id.tv_address)).setText(
                        AppHelper.displayOrDash(address)
                );
            } else {
                ((TextView) findViewById(R.id.tv_address)).setText(
                        String.format("%s省%s市%s%s",
                                StringUtils2.asString(map.get("PROVINCENAME")),
                                StringUtils2.asString(map.get("CITYNAME")),
                                StringUtils2.asString(map.get("COUNTYNAME")),
                                StringUtils2.asString(map.get("ADDR"))));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens MyEWMActivity with an explicit intent; the View argument is not read.
     */
    public void goToMyEWMPage(View view) {
        Intent intent = new Intent();
        intent.setClass(
                MyInformationActivity.this,
                MyEWMActivity.class
        );
        startActivity(intent);
    }

    @Override
    public final void onActivityResult(int i, int n, Intent intent) {
        Uri uri;
        super.onActivityResult(i, n, intent);
        // -1 is Activity.RESULT_OK, so cancelled pickers, camera or crop only log their codes and
        // return before any cropping or upload.
        if (n != -1) {
            Log.d("MyInformationActivity", "requestCode = "+i);
            Log.d("MyInformationActivity", "resultCode = "+n);
            Log.d("MyInformationActivity", "data = "+intent);
            return;
        }

        // 7: picked from gallery, 1: taken with camera, 3/5: cropped image ready for upload
        switch (i) {
            // Gallery results carry the picked URI in the intent; camera results do not, so
            // request 1 crops the photoUri given to the camera.
            case 7:
                uri = intent.getData();
                cropImage(uri);
                break;

            case 1:
                cropImage(photoUri);
                break;
            // Request 3 comes from cropImage; 5 takes the same path. The crop is uploaded unless
            // the session's saved-instance flag is "1".
            case 3: case 5:
                if (!"1".equals(UserSession.getInstance().getSaveInstanceState())) {
                    // On API 29 and up the cropped image was written to photoUri, so it is read
                    // through the content resolver; the break stops the file-path read below.
                    if (Build.VERSION.SDK_INT >= 29){
                        RequestSender sender = presenter;
                        String name = customerId + "_" + userAccount + ".jpg";
                        byte[] bytes = ByteLoader.readUri(photoUri, this);
                        sender.executor.submit(new AlertDialogHandle(sender, name, bytes, 1));
                        break;
                    }

                    // Older versions read the crop from the plain file path given as crop output.
                    String path = cropOutputPath.replace("file://", "");
                    RequestSender sender = presenter;
                    String name = customerId + "_" + userAccount + ".jpg";
                    byte[] bytes = ByteLoader.readFile(path);
                    sender.executor.submit(new AlertDialogHandle(sender, name, bytes, 1));
                }
        }
    }

    /**
     * Asks a crop activity for a square 200x200 JPEG written to a target, not returned as data,
     * and answers with request 3.
     */
    public final void cropImage(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        // From Android N, other apps may read or write only the URIs they are granted, so the crop
        // activity gets both grants.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra("scale", true);
        // On API 29 and up the source is turned into a File and wrapped in a FileProvider URI
        // under authority package name plus ".fileprovider"; that URI replaces photoUri and serves
        // as input and output, which is where the request-3 handler reads it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            File file = uriToFile(uri, this);
            photoUri = FileProvider.getUriForFile(this,
                    getPackageName() + ".fileprovider", file);
            intent.setDataAndType(photoUri, "image/*");
            intent.putExtra("output", photoUri);
        } else {
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("output", Uri.fromFile(new File(cropOutputPath)));
        }
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);

        startActivityForResult(intent, 3);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode,
                                                 String[] permissions,
                                                 int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // EasyPermissions dispatches the result to onPermissionsGranted or onPermissionsDenied
        // and, when every permission is granted, reruns the method annotated with that request
        // code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public final void onPermissionsGranted(int requestCode, List<String> perms) {
        Log.i("MyInformationActivity", "onPermissionsGranted: ");
        if (storageDialog != null)
            storageDialog.dismiss();
        if (cameraDialog != null)
            cameraDialog.dismiss();
    }

    @Override
    public final void onPermissionsDenied(final int requestCode,
                                          List perms) {

        Log.d("MyInformationActivity", "onPermissionsDenied:" + requestCode + ":" + perms.size());

        if (storageDialog != null)
            storageDialog.dismiss();
        if (cameraDialog != null)
            cameraDialog.dismiss();


        // Only codes 10003 (camera) and 10001 (storage) show a denial toast and set a rationale;
        // other codes keep the empty string, which later selects the library's default text.
        String rationaleStr = "";
        switch (requestCode) {
            case 10003:
                CustomToast.createToast(0, this, "已拒绝权限").show();
                rationaleStr = "请先设置允许相机权限，否则功能无法使用";
                break;
            case 10001:
                CustomToast.createToast(0, this, "已拒绝权限").show();
                rationaleStr = "请先设置允许访问相册权限，否则功能无法使用";
                break;

            default:
                break;
        }

        // Check whether the user denied any permissions and
        // checked "NEVER ASK AGAIN." This will display a dialog directing
        // them to enable the permission in app settings.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            String rationaleAgainStr = null, title = null, positiveBtn = null, nagBtn = null;
            if (TextUtils.isEmpty(rationaleStr)) {
                rationaleAgainStr = getString(pub.devrel.easypermissions.R.string.rationale_ask_again);
            } else {
                rationaleAgainStr = rationaleStr;
            }
            // The literals are not empty, so the custom title and button labels are used and the
            // library defaults are not reached.
            title = TextUtils.isEmpty("权限申请") ? getString(pub.devrel.easypermissions.R.string.title_settings_dialog) : "权限申请";
            positiveBtn = TextUtils.isEmpty("去设置") ? getString(android.R.string.ok) : "去设置";
            nagBtn = TextUtils.isEmpty("退出") ? getString(android.R.string.cancel) : "退出";

            // Request code 16061 identifies the return from the system settings screen.
            new AppSettingsDialog.Builder(this).setThemeResId(R.style.Theme_Transparent)
                    .setRationale(rationaleAgainStr)
                    .setTitle(title)
                    .setPositiveButton(positiveBtn)
                    .setNegativeButton(nagBtn)
                    .setRequestCode(16061).build().show();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Asks the runtime for a collection after teardown; the runtime may ignore the request.
        System.gc();
    }
}
