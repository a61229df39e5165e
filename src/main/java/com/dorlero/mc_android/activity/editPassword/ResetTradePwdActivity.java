/*
 * Collects a password-reset application with two ID card photos, taken by camera or picked from
 * the gallery behind EasyPermissions runtime checks. onCreate sets the title and field state from
 * "PWDTYPE" and attaches click listeners. The permission methods launch the camera (request 1) or
 * the picker (request 5). onActivityResult stores the chosen path in the static imageFilePath and
 * runs uploadTask on a new thread. When the server accepts "LoginBusiness.resetTradePwdApply",
 * onResetApplied sends both image byte arrays through imageUploader; the upload reply then closes
 * the screen with a toast.
 */
package com.dorlero.mc_android.activity.editPassword;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import pub.devrel.easypermissions.EasyPermissions;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.biometric.PhotoReadyCallback;
import androidx.media.UserSession;

import app.net.ApiResponse;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.CustomToast;
import com.dorlero.mc_android.view.MenuPopupWindow;
import com.dorlero.mc_android.view.TitleBarView;


import java.io.ByteArrayOutputStream;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

import app.api.CreditRequests;
import app.api.FileTask;
import app.api.RequestSender;

import org.json.JSONObject;

import app.password.click.ResetTradePwdClickListener;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks;
import pub.devrel.easypermissions.PermissionRequest;

import pub.devrel.easypermissions.AppSettingsDialog;

import app.callback2.TaskRunnable;

import app.util2.CommonUtils;
import app.util2.ResultCode;
import app.util2.StringUtils2;

public class ResetTradePwdActivity extends BaseActivity implements PermissionCallbacks {
    static {
        new HashMap<>();
    }

    public String cardNo;
    public Uri cameraOutputUri;
    public ImageView ivFront = null;
    public ImageView ivBack = null;
    public String pwdType = "";
    public String imageSource = "";
    /**
     * Both image arrays start empty; onResetApplied uploads only when neither is empty.
     */
    public byte[] qgbfImgData = new byte[0];
    public byte[] zjzmImgData = new byte[0];
    public EditText etPassword = null;
    public EditText etRPassword = null;
    public EditText etCardNo = null;
    public EditText etRCardNo = null;
    /**
     * Static, so its value is shared by every instance; onActivityResult sets it just before
     * uploadTask starts.
     */
    public static String imageFilePath = null;
    public final HashMap extraParams = new HashMap();
    public String resetToken = null;
    public String resetTicket = null;
    public Dialog storagePermissionDialog = null;
    public Dialog cameraPermissionDialog = null;
    public String pwdStrategyId = "0";
    /**
     * Started on a fresh Thread after each camera or gallery result.
     */
    public final TaskRunnable uploadTask = new TaskRunnable(11, this);
    public final ResetTradePwdActivity activityRef = this;
    public CreditRequests requestHelper = null;
    public CreditRequests imageUploader = null;
    /**
     * Read as the camera photo path when request 1 returns; for gallery picks on API 29 and later
     * it is overwritten with the path of the file from BaseActivity.uriToFile.
     */
    public String imagePathCache = null;
    public Uri pickedUri = null;
    public MenuPopupWindow menuPopup = null;
    public final ResetTradePwdClickListener frontClickListener = new ResetTradePwdClickListener(this, 1);
    public final ResetTradePwdClickListener backClickListener = new ResetTradePwdClickListener(this, 2);
    public Bitmap frontBitmap = null;
    public Bitmap backBitmap = null;
    public final PhotoReadyCallback permissionCallback = new PhotoReadyCallback(5, this);

    // Lowers the JPEG quality in steps of 10 until the image is at most 50 KB.
    public static byte[] compressBitmap(ResetTradePwdActivity activity, Bitmap bitmap) {
        ByteArrayOutputStream baos;
        int quality = 100;
        try {
            baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            // The size check uses integer kilobytes, so 52223 bytes gives 50 and is accepted.
            // Quality steps from 100 down to 0, and the loop stops after the quality-0 attempt
            // even if the image is still larger.
            while (baos.toByteArray().length / 1024 > 50 && quality > 0) {
                baos.reset();
                quality -= 10;
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            }
            return baos.toByteArray();
        } catch (Exception e) {
            // Any exception yields null instead of bytes, so callers get either the JPEG data or
            // null.
            return null;
        }
    }

    /**
     * These static helpers let other classes reach the private permission methods through an
     * activity reference.
     */
    public static void requestCameraPermission(ResetTradePwdActivity activity) {
        activity.reqCameraPermission();
    }

    public static void requestStoragePermission(ResetTradePwdActivity activity) {
        activity.reqStoragePermission();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reset_trade_pwd);
        this.pwdType = getIntent().getStringExtra("PWDTYPE");
        this.requestHelper = new CreditRequests(this, 13);
        this.imageUploader = new CreditRequests(this, 0);
        this.etPassword = (EditText) findViewById(R.id.etPassword);
        this.etRPassword = (EditText) findViewById(R.id.etRPassword);
        this.etCardNo = (EditText) findViewById(R.id.etCardNo);
        this.etRCardNo = (EditText) findViewById(R.id.etRCardNo);
        this.ivFront = (ImageView) findViewById(R.id.ivFront);
        this.ivBack = (ImageView) findViewById(R.id.ivBack);
        TitleBarView loVTitleLayout = (TitleBarView) findViewById(R.id.loVTitleLayout);
        // Only type "1" enables the fields; types "2" and "3" are handled below, and other values
        // leave the layout state unchanged.
        if (this.pwdType.equals("1")) {
            loVTitleLayout.setTitle("\u91cd\u7f6e\u767b\u5f55\u5bc6\u7801");
            this.etPassword.setEnabled(true);
            this.etRPassword.setEnabled(true);
        }
        // Types "2" and "3" prefill both fields and pwdStrategyId from UserSession.getInstance() and lock the
        // fields.
        if (this.pwdType.equals("2")) {
            loVTitleLayout.setTitle("\u91cd\u7f6e\u8f6c\u8ba9\u5bc6\u7801");
            this.etPassword.setText(UserSession.getInstance().getUserNo());
            this.etRPassword.setText(UserSession.getInstance().getCustName());
            this.pwdStrategyId = UserSession.getInstance().getUserType();
            this.etPassword.setEnabled(false);
            this.etRPassword.setEnabled(false);
        }
        if (this.pwdType.equals("3")) {
            loVTitleLayout.setTitle("\u91cd\u7f6e\u53d7\u8ba9\u5bc6\u7801");
            this.etPassword.setText(UserSession.getInstance().getUserNo());
            this.etRPassword.setText(UserSession.getInstance().getCustName());
            this.pwdStrategyId = UserSession.getInstance().getUserType();
            this.etPassword.setEnabled(false);
            this.etRPassword.setEnabled(false);
        }
        // Both image areas share frontClickListener, and the OK button gets mode 0 of the same
        // listener class.
        findViewById(R.id.back_common_index_rl).setOnClickListener(this.frontClickListener);
        findViewById(R.id.back_two_id_bt).setOnClickListener(this.frontClickListener);
        findViewById(R.id.loVOK).setOnClickListener(new ResetTradePwdClickListener(this, 0));
    }

    /**
     * EasyPermissions calls an annotated method again after the permission with that request code
     * is granted, so the granted branch then opens the picker.
     */
    @AfterPermissionGranted(10001)
    private void reqStoragePermission() {
        String[] mPerms = {"android.permission.READ_EXTERNAL_STORAGE"};
        if (EasyPermissions.hasPermissions(this, mPerms)) {
            Intent intent = new Intent("android.intent.action.PICK");
            intent.setDataAndType(this.cameraOutputUri, "image/*");
            // The picked image comes back to onActivityResult as request code 5.
            startActivityForResult(intent, 5);
            return;
        }
        // One loading dialog is created lazily and reused; only its tip text is set here, and the
        // permission callbacks dismiss it.
        if (this.storagePermissionDialog == null) {
            this.storagePermissionDialog = CommonUtils.createLoadingDialog(this);
        }
        TextView textView = (TextView) this.storagePermissionDialog.findViewById(R.id.tipTextView);
        String str = getResources().getString(R.string.storagePermission);
        textView.setText(str);
        // Request code 10001 must match the @AfterPermissionGranted value for the library to
        // re-run this method.
        PermissionRequest request = new PermissionRequest.Builder(this, 10001, mPerms)
                .setRationale("\u8bf7\u5148\u8bbe\u7f6e\u5141\u8bb8\u8bbf\u95ee\u76f8\u518c\u6743\u9650\uff0c\u5426\u5219\u529f\u80fd\u65e0\u6cd5\u4f7f\u7528")
                .setPositiveButtonText("\u53bb\u8bbe\u7f6e").setNegativeButtonText("\u9000\u51fa").build();
        EasyPermissions.requestPermissions(request);
    }

    @AfterPermissionGranted(10003)
    private void reqCameraPermission() {
        String[] mPerms = {"android.permission.CAMERA"};
        if (EasyPermissions.hasPermissions(this, mPerms)) {
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            // "output" is MediaStore.EXTRA_OUTPUT, telling the camera app where to write the
            // photo; the result returns as request code 1.
            intent.putExtra("output", this.cameraOutputUri);
            startActivityForResult(intent, 1);
            return;
        }
        // Unlike the storage path, a new dialog is made on every call and replaces the field.
        Dialog dialog = CommonUtils.createLoadingDialog(this);
        this.cameraPermissionDialog = dialog;
        TextView textView = (TextView) dialog.findViewById(R.id.tipTextView);
        String str = getResources().getString(R.string.cameraPermission);
        textView.setText(str);
        PermissionRequest request = new PermissionRequest.Builder(this, 10003, mPerms)
                .setRationale("\u8bf7\u5148\u8bbe\u7f6e\u5141\u8bb8\u76f8\u673a\u6743\u9650\uff0c\u5426\u5219\u529f\u80fd\u65e0\u6cd5\u4f7f\u7528")
                .setPositiveButtonText("\u53bb\u8bbe\u7f6e").setNegativeButtonText("\u9000\u51fa").build();
        EasyPermissions.requestPermissions(request);
    }

    @Override
    public final void onPermissionsGranted(int requestCode, List<String> perms) {
        Log.i("ResetTradePwdActivity", "onPermissionsGranted: ");
        Dialog dialog = this.storagePermissionDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        Dialog cameraDialog = this.cameraPermissionDialog;
        if (cameraDialog != null) {
            cameraDialog.dismiss();
        }
    }

    @Override
    public final void onPermissionsDenied(int requestCode, List perms) {
        Log.d("ResetTradePwdActivity", "onPermissionsDenied:" + requestCode + ":" + perms.size());
        Dialog dialog = this.storagePermissionDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        Dialog cameraDialog = this.cameraPermissionDialog;
        if (cameraDialog != null) {
            cameraDialog.dismiss();
        }
        // The reason text is picked by request code: 10001 for the gallery and 10003 for the
        // camera. Any other code shows no toast and keeps an empty reason.
        String mPermssionReason = "";
        if (requestCode != 10001) {
            if (requestCode == 10003) {
                CustomToast.createToast(0, this, "\u5df2\u62d2\u7edd\u6743\u9650").show();
                mPermssionReason = "\u8bf7\u5148\u8bbe\u7f6e\u5141\u8bb8\u76f8\u673a\u6743\u9650\uff0c\u5426\u5219\u529f\u80fd\u65e0\u6cd5\u4f7f\u7528";
            }
        } else {
            CustomToast.createToast(0, this, "\u5df2\u62d2\u7edd\u6743\u9650").show();
            mPermssionReason = "\u8bf7\u5148\u8bbe\u7f6e\u5141\u8bb8\u8bbf\u95ee\u76f8\u518c\u6743\u9650\uff0c\u5426\u5219\u529f\u80fd\u65e0\u6cd5\u4f7f\u7528";
        }
        // The settings dialog appears only when a permission was denied permanently; an empty
        // reason falls back to the library's own string.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            if (TextUtils.isEmpty(mPermssionReason)) {
                mPermssionReason = getString(pub.devrel.easypermissions.R.string.rationale_ask_again);
            }
            String title = "\u6743\u9650\u7533\u8bf7";
            if (TextUtils.isEmpty("\u6743\u9650\u7533\u8bf7")) {
                title = getString(pub.devrel.easypermissions.R.string.title_settings_dialog);
            }
            String positiveText = "\u53bb\u8bbe\u7f6e";
            if (TextUtils.isEmpty("\u53bb\u8bbe\u7f6e")) {
                positiveText = getString(android.R.string.ok);
            }
            String negativeText = "\u9000\u51fa";
            if (TextUtils.isEmpty("\u9000\u51fa")) {
                negativeText = getString(android.R.string.cancel);
            }
            new AppSettingsDialog.Builder(this).setThemeResId(R.style.EasyPermissionsThemen).setRationale(mPermssionReason).setTitle(title).setPositiveButton(positiveText).setNegativeButton(negativeText).setRequestCode(16061).build().show();
        }
    }

    @Override
    public final void handleResponse(Object structure, ResultCode resultCode) {
        try {
            if (structure instanceof ApiResponse) {
                ApiResponse api = (ApiResponse) structure;
                JSONObject response = api.body;
                if (ApiResponse.isStatus1000Or1001(response)) {
                    if ("LoginBusiness.resetTradePwdApply".equals(api.message)) {
                        // A successful application returns its "ID" under "result", which starts
                        // the image upload step.
                        onResetApplied(response.getJSONObject("result").getString("ID"));
                    }
                    if ("ACT_uploadResetPWDIDCardImg".equals(api.message)) {
                        // The screen finishes first; the toast is still built with this activity
                        // as its context.
                        finish();
                        CustomToast.createToast(0, this, "\u63d0\u4ea4\u6210\u529f\uff0c\u60a8\u7684\u7533\u8bf7\u5df2\u53d7\u7406").show();
                    }
                } else {
                    showMessage(response.getString("msg"));
                }
            }
        } catch (Exception e) {
        }
    }

    // Uploads both ID card images for the application, or reports success at once when either is missing.
    public final void onResetApplied(String applyId) {
        CreditRequests creditRequests = this.imageUploader;
        DecimalFormat format = StringUtils2.decimalFormat;
        // An unparsable ID leaves 0; the int cast keeps the low 32 bits, so 4294967297 becomes 1.
        long parsedId = 0L;
        try {
            parsedId = Long.parseLong(applyId);
        } catch (Exception e) {
        }
        int applyNo = (int) parsedId;
        byte[] frontImg = this.qgbfImgData;
        byte[] backImg = this.zjzmImgData;
        if (frontImg.length > 0 && backImg.length > 0) {
            // Both images go in one FileTask queued on imageUploader's executor, tagged with the
            // numeric application ID.
            creditRequests.executor.submit(new FileTask(creditRequests, applyNo, frontImg, backImg));
        } else {
            ApiResponse apiResp = new ApiResponse();
            apiResp.body = RequestSender.toBody("");
            apiResp.message = "ACT_uploadResetPWDIDCardImg";
            creditRequests.activity.sendHandlerMessage(apiResp, ResultCode.SUCCEED);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so EasyPermissions can call onPermissionsGranted or
        // onPermissionsDenied and the annotated methods.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; cancelled or failed camera and picker results are ignored.
        if (resultCode == -1) {
            if (requestCode == 1) {
                String str = this.imagePathCache;
                if (str.indexOf("file://") > -1) {
                    str = str.replace("file://", "");
                }
                imageFilePath = str;
                this.imageSource = "take";
                new Thread(this.uploadTask).start();
            } else if (requestCode == 5) {
                Uri selectedImage = data.getData();
                if (selectedImage != null) {
                    Cursor cursor = null;
                    try {
                        // "_data" is the MediaStore column holding a file path; if the query fails
                        // the error is logged and imageFilePath keeps its previous value.
                        String[] filePathColumn = {"_data"};
                        cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                        int columnIndex = cursor.getColumnIndexOrThrow("_data");
                        cursor.moveToFirst();
                        imageFilePath = cursor.getString(columnIndex);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                    // On API 29 and later the uriToFile path goes into imagePathCache, while
                    // imageFilePath keeps the value from the cursor.
                    if (Build.VERSION.SDK_INT >= 29) {
                        String imageFilePath2 = BaseActivity.uriToFile(selectedImage, this).getAbsolutePath();
                        this.imagePathCache = imageFilePath2;
                    }
                }
                // uploadTask is started even when the Intent carried no Uri, working with whatever
                // imageFilePath already holds.
                this.imageSource = "choose";
                new Thread(this.uploadTask).start();
            }
        }
    }
}
