/*
 * Lets the user attach a camera photo or gallery image to a receivable or payable record handed
 * over by an earlier screen, then save or submit the record. onCreate loads the record from intent
 * extras and wires the buttons to DeclareFourthClickListener instances. Camera and gallery access
 * go through EasyPermissions; the chosen file's path goes into filePath or imagePath, uploadTask
 * runs on a worker thread, and the main-thread handler calls showPickedFile, which reads the
 * bytes. handleResponse chains the steps: the save or submit reply stores the new recordId and, if
 * attachFilePath is set, uploads fileBytes. Only after the attachment reply, or straight away when
 * there is no attachment, does it show the closing popup chosen by fromflag and action.
 */
package com.dorlero.mc_android.activity.receivePay;

import android.view.View;
import app.clicks.DeclareFourthClickListener;
import app.clicks.DeclareFourthDialogListener;
import app.magical.MagicalViewTaskRunnable;
import app.api.CreditRequests;
import app.net.ApiResponse;
import app.net.DebtContract;
import app.util2.CommonUtils;
import app.util2.ResultCode;
import app.util2.SafeJsonObject;
import app.util2.StringUtils2;
import ui.TextUtil;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import pub.devrel.easypermissions.EasyPermissions;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.biometric.PhotoReadyCallback;

import androidx.media.UserSession;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.CustomToast;
import com.dorlero.mc_android.view.MenuPopupWindow;
import com.dorlero.mc_android.view.TitleBarView;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AppSettingsDialog;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks;
import pub.devrel.easypermissions.PermissionRequest;

public class ReceivePayDeclareFourthActivity extends BaseActivity implements PermissionCallbacks {
    /**
     * Static, so the value outlives this instance. The camera result path reads it without a null
     * check, so it must already be set by then. showPickedFile prefers it over filePath when it
     * names an existing file.
     */
    public static String imagePath;
    public Uri cameraUri;
    public Dialog cameraDialog;
    public Dialog storageDialog;
    public Uri pickedUri;
    public MenuPopupWindow loadingView = null;
    public String filePath = "";
    public final HashMap extras = new HashMap();
    /**
     * Stays empty until showPickedFile reads the chosen file, and is sent whole as the attachment
     * body.
     */
    public byte[] fileBytes = new byte[0];
    public final ReceivePayDeclareFourthActivity self = this;
    public ImageView previewImage = null;
    /**
     * Must be non-null once onCreate finishes, because onCreate calls setId on it and every
     * response branch reads getFromflag: "1" selects the receivable texts, "2" the payable ones.
     */
    public DebtContract crdRecord = null;
    public CreditRequests uploader = null;
    public String sourcePage = "";
    public Bitmap thumbnail = null;
    public String fromPage = "";
    public String attachFilePath = "";
    /**
     * Empty for a new record. It is filled from the QUERY map when opened from LIST, or from
     * result.ID in a save or submit reply, and later parsed to a number for the attachment upload.
     */
    public String recordId = "";
    public Map queryParams = new HashMap();
    public Button submitButton = null;
    public Button attachButton = null;
    public TextView attachNameView = null;
    public LinearLayout attachContainer = null;
    /**
     * Only compared with "submit" in handleResponse, where it decides whether a save reply leads
     * to the counterparty prompt or a plain saved notice.
     */
    public String action = "";

    public final DeclareFourthClickListener clickListener = new DeclareFourthClickListener(this, 0);
    public final PhotoReadyCallback permissionListener = new PhotoReadyCallback(2, this);
    public final DeclareFourthClickListener saveListener = new DeclareFourthClickListener(this, 1);
    /**
     * A new Thread runs it after each successful capture or pick.
     */
    public final MagicalViewTaskRunnable uploadTask = new MagicalViewTaskRunnable(21, this);
    /** Receives the "uploadflag" message that uploadTask sends once the picked file is ready. */
    public final android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper()) {
        @Override
        public void handleMessage(android.os.Message message) {
            // Any other flag value, or a missing one, is ignored. Handling on the main looper
            // keeps the view updates in showPickedFile on the UI thread.
            if ("1".equals(message.getData().getString("uploadflag"))) {
                showPickedFile();
            }
        }
    };

    /**
     * The taken or picked picture becomes the attachment: its bytes go up after the record is
     * saved, its name and a thumbnail are shown. From API 29 the picked file is in imagePath.
     */
    public final void showPickedFile() {
        java.io.File file = new java.io.File(imagePath != null && new java.io.File(imagePath).isFile() ? imagePath : filePath);
        try {
            // The whole file is held in memory. On a read failure the method returns early,
            // leaving attachFilePath and the views as they were, so an earlier attachment, if any,
            // stays in effect.
            this.fileBytes = java.nio.file.Files.readAllBytes(file.toPath());
        } catch (java.io.IOException e) {
            e.printStackTrace();
            return;
        }
        this.attachFilePath = file.getAbsolutePath();
        this.attachNameView.setText(file.getName());
        android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
        // Decodes at a quarter of the width and height, a sixteenth of the pixels. For example,
        // 4000×3000 becomes 1000×750. Only the preview uses this; the upload sends the raw
        // fileBytes.
        options.inSampleSize = 4;
        this.thumbnail = android.graphics.BitmapFactory.decodeFile(this.attachFilePath, options);
        this.previewImage.setImageBitmap(this.thumbnail);
        findViewById(R.id.attach_layout).setVisibility(View.VISIBLE);
        this.attachContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Stores a fresh CreditRequests in uploader and posts the record. handleResponse handles the
     * reply tagged ReceivePayBusiness.saveCrdRecord. A JSONException while building the request is
     * only logged, so nothing is sent and no popup follows.
     */
    public static void sendCrdRecord(ReceivePayDeclareFourthActivity activity) {
        CreditRequests requests = activity.uploader = new CreditRequests(activity, 21);
        try {
            requests.saveCrdRecord(activity.crdRecord);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the user to confirm that the receivable ("1") or payable ("2") data is accurate and
     * that choosing Yes sends it to back-office review. Any other fromflag shows no dialog. No
     * request is sent here; the two listeners passed in handle Yes and No.
     */
    public static void confirmCrdRecord(ReceivePayDeclareFourthActivity activity) {
        activity.uploader = new CreditRequests(activity, 21);
        String receiveMessage = String.format("%1$s\n", "请务必确认该笔应收账款信息准确、真实、有效！点击是之后，进入系统后台审核环节。");
        String payMessage = String.format("%1$s\n", "请务必确认该笔应付账款信息准确、真实、有效！点击是之后，进入系统后台审核环节。");
        if ("1".equals(activity.crdRecord.getFromflag())) {
            activity.showTwoButtonDialog(receiveMessage, "应收账款信息确认", "是", "否", new DeclareFourthDialogListener(activity, 14),
                    new DeclareFourthDialogListener(activity, 15));
        }
        if ("2".equals(activity.crdRecord.getFromflag())) {
            activity.showTwoButtonDialog(payMessage, "应付账款信息确认", "是", "否", new DeclareFourthDialogListener(activity, 0),
                    new DeclareFourthDialogListener(activity, 1));
        }
    }

    /**
     * Static bridge so the listener classes can start the private permission-guarded method.
     */
    public static void requestCamera(ReceivePayDeclareFourthActivity activity) {
        activity.reqCameraPermission();
    }

    public static void requestStorage(ReceivePayDeclareFourthActivity activity) {
        activity.reqStoragePermission();
    }

    /**
     * EasyPermissions calls this method again by itself once request 10003 is fully granted, so
     * the capture resumes without another tap.
     */
    @AfterPermissionGranted(10003)
    private void reqCameraPermission() {
        String[] permissions = {Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, permissions)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // "output" is the MediaStore extra for the capture target, so the full-size photo is
            // written to cameraUri. Request code 1 is matched in onActivityResult.
            intent.putExtra("output", this.cameraUri);
            startActivityForResult(intent, 1);
        } else {
            // A new dialog replaces cameraDialog on each denied attempt. Both permission callbacks
            // dismiss it.
            Dialog createLoadingDialog = CommonUtils.createLoadingDialog(this);
            this.cameraDialog = createLoadingDialog;
            ((TextView) createLoadingDialog.findViewById(R.id.loadingText)).setText(getResources().getString(R.string.requireCamera));
            // The rationale says camera permission is needed or the feature cannot be used. The
            // buttons are "go to settings" and "exit".
            EasyPermissions.requestPermissions(new PermissionRequest.Builder(this, 10003, permissions).setRationale("请先设置允许相机权限，否则功能无法使用").setPositiveButtonText("去设置").setNegativeButtonText("退出").build());
        }
    }

    @AfterPermissionGranted(10001)
    private void reqStoragePermission() {
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, permissions)) {
            // Opens the gallery filtered to images. Request code 2 routes the result to the cursor
            // lookup in onActivityResult.
            Intent intent = new Intent("android.intent.action.PICK");
            intent.setDataAndType(this.cameraUri, "image/*");
            startActivityForResult(intent, 2);
        } else {
            // Unlike the camera dialog, this one is created once and reused on later attempts.
            if (this.storageDialog == null) {
                this.storageDialog = CommonUtils.createLoadingDialog(this);
            }
            ((TextView) this.storageDialog.findViewById(R.id.loadingText)).setText(getResources().getString(R.string.requireKnowStorage));
            EasyPermissions.requestPermissions(new PermissionRequest.Builder(this, 10001, permissions).setRationale("请先设置允许访问相册权限，否则功能无法使用").setPositiveButtonText("去设置").setNegativeButtonText("退出").build());
        }
    }

    @Override
    public final void handleResponse(Object obj, ResultCode resultCode) {
        try {
            if (obj instanceof ApiResponse) {
                ApiResponse apiResponse = (ApiResponse) obj;
                JSONObject apiBodyJson = apiResponse.body;
                // Only statuses 1000 and 1001 count as success. Otherwise the server's msg is
                // shown and both buttons are enabled again so the user can retry.
                if (ApiResponse.isStatus1000Or1001(apiBodyJson)) {
                    if ("ReceivePayBusiness.saveCrdRecord".equals(apiResponse.message)) {
                        // The body is cast to SafeJsonObject. A body of any other type throws
                        // here, and the outer catch only logs it.
                        this.recordId = ((SafeJsonObject) apiBodyJson).getSafeJsonObject("result").optString("ID");
                        if (StringUtils2.isNotEmpty(this.attachFilePath)) {
                            uploadAttachment();
                        } else {
                            if ("1".equals(this.crdRecord.getFromflag())) {
                                if ("submit".equals(this.action)) {
                                    // When action is "submit", the save reply asks the user to
                                    // choose the debtor, or to invite an unregistered debtor to
                                    // join, instead of reporting a plain save.
                                    showPopupMessage("请选择对应的债务人，若在系统中找不到该债务人信息，请您邀请该债务人尽快免费注册成为应收账款债权管理服务机构(国有独资)的会员。", new DeclareFourthDialogListener(this, 2));
                                } else {
                                    showPopupMessage("应收账款信息保存成功", new DeclareFourthDialogListener(this, 3));
                                }
                            }
                            if ("2".equals(this.crdRecord.getFromflag())) {
                                if ("submit".equals(this.action)) {
                                    showPopupMessage("请选择对应的债权人，若在系统中找不到该债权人信息，请您邀请该债权人尽快免费注册成为应收账款债权管理服务机构(国有独资)的会员。", new DeclareFourthDialogListener(this, 4));
                                } else {
                                    showPopupMessage("应付账款信息保存成功", new DeclareFourthDialogListener(this, 5));
                                }
                            }
                        }
                    }
                    // The submit path mirrors the save path: upload the attachment first if one is
                    // set, otherwise report submission for review straight away.
                    if ("ReceivePayBusiness.submitCrdRecord ".equals(apiResponse.message)) {
                        this.recordId = ((SafeJsonObject) apiBodyJson).getSafeJsonObject("result").optString("ID");
                        if (StringUtils2.isNotEmpty(this.attachFilePath)) {
                            submitAttachment();
                        } else {
                            if ("1".equals(this.crdRecord.getFromflag())) {
                                showPopupMessage("应收账款信息提交成功，请耐心等待后台审核。", new DeclareFourthDialogListener(this, 6));
                            }
                            if ("2".equals(this.crdRecord.getFromflag())) {
                                showPopupMessage("应付账款信息提交成功，请耐心等待后台审核。", new DeclareFourthDialogListener(this, 7));
                            }
                        }
                    }
                    // Shows the same texts as the no-attachment save branch, but passes different
                    // listener numbers.
                    if ("ReceivePayBusiness.uploadAttachSave".equals(apiResponse.message)) {
                        if ("1".equals(this.crdRecord.getFromflag())) {
                            if ("submit".equals(this.action)) {
                                showPopupMessage("请选择对应的债务人，若在系统中找不到该债务人信息，请您邀请该债务人尽快免费注册成为应收账款债权管理服务机构(国有独资)的会员。", new DeclareFourthDialogListener(this, 8));
                            } else {
                                showPopupMessage("应收账款信息保存成功", new DeclareFourthDialogListener(this, 9));
                            }
                        }
                        if ("2".equals(this.crdRecord.getFromflag())) {
                            if ("submit".equals(this.action)) {
                                showPopupMessage("请选择对应的债权人，若在系统中找不到该债权人信息，请您邀请该债权人尽快免费注册成为应收账款债权管理服务机构(国有独资)的会员。", new DeclareFourthDialogListener(this, 10));
                            } else {
                                showPopupMessage("应付账款信息保存成功", new DeclareFourthDialogListener(this, 11));
                            }
                        }
                    }
                    // Reached only after an attachment upload that followed a submit. It tells the
                    // user to wait for back-office review.
                    if ("ReceivePayBusiness.uploadAttachSubmit".equals(apiResponse.message)) {
                        if ("1".equals(this.crdRecord.getFromflag())) {
                            showPopupMessage("应收账款信息提交成功，请耐心等待后台审核。", new DeclareFourthDialogListener(this, 12));
                        }
                        if ("2".equals(this.crdRecord.getFromflag())) {
                            showPopupMessage("应付账款信息提交成功，请耐心等待后台审核。", new DeclareFourthDialogListener(this, 13));
                        }
                    }
                } else {
                    showMessage(apiBodyJson.getString("msg"));
                    this.submitButton.setEnabled(true);
                    this.attachButton.setEnabled(true);
                }
            }
        } catch (Exception e) {
            // Any failure, including casts and missing keys, is only logged; the user sees no
            // message.
            e.printStackTrace();
        }
    }

    @Override
    public final void onPermissionsDenied(int requestCode, List list) {
        // Logs the request code and the number of denied permissions.
        Log.d("ReceivePayDeclareFourthActivity", TextUtil.buildWithNumber(requestCode, "onPermissionsDenied:", ":").append(list.size()).toString());
        // Both dialogs are dismissed whichever request was denied.
        Dialog dialog = this.storageDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        Dialog cameraDialog = this.cameraDialog;
        if (cameraDialog != null) {
            cameraDialog.dismiss();
        }
        String str = "";
        // Only the two known request codes set a custom rationale. For any other code, str stays
        // empty and the library's default "ask again" text is used.
        if (requestCode == 10001) {
            CustomToast.createToast(0, this, "已拒绝权限").show();
            str = "请先设置允许访问相册权限，否则功能无法使用";
        } else if (requestCode == 10003) {
            CustomToast.createToast(0, this, "已拒绝权限").show();
            str = "请先设置允许相机权限，否则功能无法使用";
        }
        // After a "don't ask again" denial the system prompt no longer appears, so the user is
        // sent to the app settings screen instead.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, list)) {
            String rationale = TextUtils.isEmpty(str) ? getString(pub.devrel.easypermissions.R.string.rationale_ask_again) : str;
            // These literals are never empty, so the fixed texts always win over the library
            // defaults.
            String title = TextUtils.isEmpty("权限申请") ? getString(pub.devrel.easypermissions.R.string.title_settings_dialog) : "权限申请";
            String positiveText = TextUtils.isEmpty("去设置") ? getString(android.R.string.ok) : "去设置";
            String negativeText = TextUtils.isEmpty("退出") ? getString(android.R.string.cancel) : "退出";
            // 16061 is the EasyPermissions default settings request code. onActivityResult here
            // only passes it on to super.
            new AppSettingsDialog.Builder(this).setThemeResId(R.style.MaterialAlertDialog_MaterialComponents_Title_Icon_CenterStacked).setRationale(rationale).setTitle(title).setPositiveButton(positiveText).setNegativeButton(negativeText).setRequestCode(16061).build().show();
        }
    }

    @Override
    public final void onPermissionsGranted(int requestCode, List<String> perms) {
        // Only dismisses the dialogs. The actual camera or gallery launch is resumed by the
        // @AfterPermissionGranted method.
        Log.i("ReceivePayDeclareFourthActivity", "onPermissionsGranted: ");
        Dialog dialog = this.storageDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        Dialog cameraDialog = this.cameraDialog;
        if (cameraDialog != null) {
            cameraDialog.dismiss();
        }
    }

    /**
     * Sends fileBytes together with the customer id, recordId and fromflag under the
     * uploadAttachSave tag, so the reply goes to the save popup branch.
     */
    public final void uploadAttachment() {
        String l = UserSession.getInstance().getCustId();
        CreditRequests requests = this.uploader = new CreditRequests(this, 21);
        DecimalFormat decimalFormat = StringUtils2.DECIMAL_FORMAT;
        // Values that are not numbers are sent as 0
        long fromflag = 0L;
        long userId = 0L;
        try {
            userId = Long.parseLong(l);
        } catch (Exception e) {
        }
        long recordIdValue = 0L;
        try {
            recordIdValue = Long.parseLong(this.recordId);
        } catch (Exception e) {
        }
        try {
            fromflag = Long.parseLong(this.crdRecord.getFromflag());
        } catch (Exception e) {
        }
        // Narrowing to int wraps values outside the int range; for example, 4294967297 becomes 1.
        requests.uploadAttachRecord((int) userId, (int) recordIdValue, (int) fromflag, "ReceivePayBusiness.uploadAttachSave", this.fileBytes);
    }

    /**
     * Identical to uploadAttachment except for the uploadAttachSubmit tag, which makes the reply
     * show the review-pending popup.
     */
    public final void submitAttachment() {
        String l = UserSession.getInstance().getCustId();
        CreditRequests requests = this.uploader = new CreditRequests(this, 21);
        DecimalFormat decimalFormat = StringUtils2.DECIMAL_FORMAT;
        // Values that are not numbers are sent as 0
        long fromflag = 0L;
        long userId = 0L;
        try {
            userId = Long.parseLong(l);
        } catch (Exception e) {
        }
        long recordIdValue = 0L;
        try {
            recordIdValue = Long.parseLong(this.recordId);
        } catch (Exception e) {
        }
        try {
            fromflag = Long.parseLong(this.crdRecord.getFromflag());
        } catch (Exception e) {
        }
        requests.uploadAttachRecord((int) userId, (int) recordIdValue, (int) fromflag, "ReceivePayBusiness.uploadAttachSubmit", this.fileBytes);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // -1 is RESULT_OK, so cancelled captures or picks change nothing.
        if (resultCode == -1) {
            if (requestCode == 1) {
                this.filePath = imagePath.indexOf("file://") > -1 ? imagePath.replace("file://", "") : imagePath;
                new Thread(this.uploadTask).start();
            } else if (requestCode == 2) {
                Uri data = intent.getData();
                if (data != null) {
                    try {
                        // "_data" is the MediaStore file-path column. A failed lookup is only
                        // logged, leaving filePath unchanged.
                        String[] strArr = {"_data"};
                        try (Cursor query = getContentResolver().query(data, strArr, null, null, null)) {
                            int columnIndexOrThrow = query.getColumnIndexOrThrow(strArr[0]);
                            query.moveToFirst();
                            this.filePath = query.getString(columnIndexOrThrow);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // On API 29 and later, the picked URI is also copied to a file through
                    // uriToFile, and showPickedFile uses that copy first.
                    if (Build.VERSION.SDK_INT >= 29) {
                        imagePath = BaseActivity.uriToFile(data, this).getAbsolutePath();
                    }
                }
                // Runs whether or not the pick returned a URI.
                new Thread(this.uploadTask).start();
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.declare_forth_activity);
        this.previewImage = (ImageView) findViewById(R.id.previewImage);
        Intent intent = getIntent();
        // SOURCE decides which extra holds the record. One of the two names below must match, or
        // crdRecord stays null and setId further down throws.
        this.sourcePage = getIntent().getStringExtra("SOURCE");
        this.fromPage = getIntent().getStringExtra("FROM");
        TitleBarView titleBarView = (TitleBarView) findViewById(R.id.titleBar);
        titleBarView.setTitle("上传附件");
        this.submitButton = (Button) findViewById(R.id.submit_button);
        this.attachButton = (Button) findViewById(R.id.attach_button);
        this.attachNameView = (TextView) findViewById(R.id.attach_name);
        this.attachContainer = (LinearLayout) findViewById(R.id.attachContain);
        if ("ReceivePayDeclareSecondActivity".equals(this.sourcePage)) {
            this.crdRecord = (DebtContract) intent.getSerializableExtra("SECOND_CRD");
        }
        if ("ReceiveDeclareThirdActivity".equals(this.sourcePage)) {
            this.crdRecord = (DebtContract) intent.getSerializableExtra("THIRD_CRD");
        }
        if ("LIST".equals(this.fromPage)) {
            Map map = (Map) intent.getSerializableExtra("QUERY");
            this.queryParams = map;
            // A QUERY map without ID yields the string "null".
            this.recordId = String.valueOf(map.get("ID"));
            // When opened from the list, the stored attachment name is shown, and the attachment
            // area is hidden when there is none.
            String str = this.queryParams.containsKey("ATTACHNAME") ? String.valueOf(this.queryParams.get("ATTACHNAME")) : "";
            this.attachNameView.setText(str);
            if (StringUtils2.isEmpty(str)) {
                findViewById(R.id.attach_layout).setVisibility(View.GONE);
                findViewById(R.id.attachContain).setVisibility(View.GONE);
            } else {
                findViewById(R.id.attach_layout).setVisibility(View.VISIBLE);
                findViewById(R.id.attachContain).setVisibility(View.VISIBLE);
            }
        }
        // Copies recordId onto the record, which is still empty unless the screen was opened from
        // LIST.
        this.crdRecord.setId(this.recordId);
        findViewById(R.id.submit_txt).setOnClickListener(this.saveListener);
        // The behavior of each click is selected by the int passed to DeclareFourthClickListener.
        this.attachContainer.setOnClickListener(new DeclareFourthClickListener(this, 2));
        this.attachButton.setOnClickListener(new DeclareFourthClickListener(this, 3));
        this.submitButton.setOnClickListener(new DeclareFourthClickListener(this, 4));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Bitmap bitmap = this.thumbnail;
        // Recycling frees the preview's pixel memory. The null and isRecycled checks make a second
        // recycle impossible.
        if (bitmap != null && !bitmap.isRecycled()) {
            this.thumbnail.recycle();
            this.thumbnail = null;
        }
        // Only a hint to the runtime; collection is not guaranteed.
        System.gc();
    }

    @Override
    public final void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        super.onRequestPermissionsResult(i, strArr, iArr);
        // Forwarding lets EasyPermissions invoke onPermissionsGranted or onPermissionsDenied and
        // rerun the @AfterPermissionGranted method.
        EasyPermissions.onRequestPermissionsResult(i, strArr, iArr, this);
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        // Enables both buttons again when the user comes back to this screen, for example from a
        // later activity.
        this.submitButton.setEnabled(true);
        this.attachButton.setEnabled(true);
    }
}
