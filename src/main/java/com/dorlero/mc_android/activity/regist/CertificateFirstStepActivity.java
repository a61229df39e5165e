/*
 * Collects an identity document's type, number, holder name and front and back photos for one
 * registration step, then submits them to the server. onCreate takes the form map passed in the
 * launching intent and, in edit mode, fills the fields from it. It also shows any photos already
 * stored on the server, and asks for the file server address when the session has none. The camera
 * or gallery is opened only after a runtime permission check; onActivityResult records the photo's
 * file path and starts a worker runnable on it. A submit goes through checkIdCardImages and
 * submitInfo, then handleResponse chains the server replies: auth submit leads to
 * submitCertificate's image upload, and the upload reply leads to handleIdCardImages, which cleans
 * up and finishes. formData is the map these steps share, reading and writing it in turn.
 */
package com.dorlero.mc_android.activity.regist;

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
import android.view.Gravity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.InputTextWatcher;
import androidx.biometric.PhotoReadyCallback;

import app.api.CreditRequests;
import app.dialogclick.DispatchTask;
import app.listeners.CertificateFirstStepClickListener;
import app.listeners.CertificateFirstStepDialogListener;
import app.magical.MagicalViewTaskRunnable;
import app.net.ApiResponse;
import app.util2.ApiUrls;
import app.util2.AppHelper;
import app.util2.ResultCode;
import app.util2.CommonUtils;
import app.util2.HttpRequest;
import app.util2.SafeJsonObject;
import app.util2.StringUtils2;
import com.bumptech.glide.signature.ObjectKey;
import com.bumptech.glide.request.RequestOptions;
import net.gartania.RegistBusiness;
import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks;
import pub.devrel.easypermissions.PermissionRequest;
import ui.TextUtil;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.message.socket.HeaderFileSocketClient;
import com.dorlero.mc_android.view.CustomToast;
import com.dorlero.mc_android.view.MenuPopupWindow;
import com.dorlero.mc_android.view.TitleBarView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AppSettingsDialog;

/**
 * 上传证件信息
 */
public class CertificateFirstStepActivity extends BaseActivity implements
        PermissionCallbacks {
    public final CertificateFirstStepActivity self = this;
    /**
     * Static, so every instance shares it; onActivityResult stores the local file path of the
     * latest taken or picked photo here just before it starts imageProcessor.
     */
    public static String photoFilePath;
    /**
     * Replaced in onCreate by the "param" map from the intent. Besides form keys such as IDTYPE,
     * INFOID and ORGID, it maps a photo's path to its source: handleIdCardImages looks up
     * formData.get(path) and expects "take" or "choose".
     */
    public Map formData = new HashMap<>();
    public ImageView frontImageView;
    public ImageView backImageView;
    public RegistBusiness registService = null;
    public String idType = null;
    /**
     * Starts empty rather than null, so submitCertificate's length > 0 checks read "no new front
     * image" without a null test; backImageBytes below follows the same rule.
     */
    public byte[] frontImageBytes = new byte[0];
    public byte[] backImageBytes = new byte[0];
    /**
     * Case 1 of onActivityResult calls indexOf on this, so it must be set before a camera result
     * arrives; on Android 10 and later a gallery pick also overwrites it with the file made from
     * the returned Uri.
     */
    public String photoPath;
    public Bitmap frontBitmap;
    public Bitmap backBitmap;

    public TextView submitButton;
    public EditText idNoEdit;
    public EditText realNameEdit;

    public Uri photoUri;  //拍摄的照片写入这个uri

    /** "1" front, "2" back: the side the next picked photo is for. */
    public String uploadSide = "1";
    public String imageSource = "";  //判断是用那种方式选择图片的，take 是拍摄的,choose 是选择的
    public Dialog storageDialog;
    public Dialog cameraDialog;
    public final MagicalViewTaskRunnable imageProcessor = new MagicalViewTaskRunnable(
            25, this);// 处理所选图片的任务

    /**
     * Filled from COPYCARD.NEWINFOID in the auth-submit reply; when it is non-empty,
     * submitCertificate uploads under this id instead of formData's INFOID.
     */
    public String newInfoId = null;

    public androidx.media.UserSession sessionData;
    /**
     * loadImage reads this after its loader thread has finished; while it stays null, neither
     * image view is changed.
     */
    public byte[] loadedImageBytes = null;

    public final PhotoReadyCallback callbackTask = new PhotoReadyCallback(3, this);
    /** Receives the "uploadflag" message sent once a picked photo is ready; callbackTask reads it. */
    public final android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper(), callbackTask);

    /**
     * Created lazily in onCreate, and only when the session has no file server address yet.
     */
    public CreditRequests fileServerRequester;
    public String uploadUrl;

    /**
     * Dismissed in onDestroy when it is non-null.
     */
    public MenuPopupWindow popupWindow;

    @Override
    public final void onDestroy() {

        // Each bitmap is recycled only if it has not been recycled already, then set to null so
        // that later code sees null instead of a recycled bitmap.
        super.onDestroy();
        if (this.frontBitmap != null && !this.frontBitmap.isRecycled()) {
            this.frontBitmap.recycle();
            this.frontBitmap = null;
        }
        if (this.backBitmap != null && !this.backBitmap.isRecycled()) {
            this.backBitmap.recycle();
            this.backBitmap = null;
        }
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        System.gc();
    }

    /**
     * 图片压缩
     */
    public static byte[] compressBitmap(CertificateFirstStepActivity self, Bitmap image) {

        // Encodes as JPEG starting at quality 100 and lowers the quality by 10 until the output is
        // at most 50 KB or the quality reaches 0, so compress runs 11 times at most. The test uses
        // integer division, so output up to 52223 bytes counts as 50 KB. Example: 120 KB at 100,
        // 80 KB at 90, 45 KB at 80 stops the loop and returns the quality-80 bytes. Any exception
        // returns null.
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            int options = 100;
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
            while (baos.toByteArray().length / 1024 > 50 && options > 0) { // 循环判断如果压缩后图片是否大于50kb,大于继续压缩
                baos.reset(); // 重置baos即清空baos
                options -= 10; // 每次都减少10
                image.compress(Bitmap.CompressFormat.JPEG, options, baos); // 这里压缩options%，把压缩后的数据存放到baos中
            }
            return baos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * A static bridge, because reqCameraPermission is private and callers outside the class need a
     * way to start the camera flow.
     */
    public static void requestCameraPermission(CertificateFirstStepActivity activity) {
        activity.reqCameraPermission();
    }

    /**
     * A static bridge that starts the private gallery flow, the same way as
     * requestCameraPermission.
     */
    public static void requestStoragePermission(CertificateFirstStepActivity activity) {
        activity.reqStoragePermission();
    }

    // 当前上传的是哪种证件标识：5201为身份证，5202为护照，5203为军官证，5204为港澳通行证，5205为台胞证，其它为有效证件
    public String selectedCardType;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certificate_first_step);
        frontImageView = (ImageView) findViewById(R.id.activity_certificate_stand_front);
        backImageView = (ImageView) findViewById(R.id.activity_certificate_stand_back);
        sessionData = androidx.media.UserSession.getInstance();
        String networkType = CommonUtils.getActiveNetworkType(this);
        // Any answer other than "wifi", including no network at all, shows the mobile-data hint in
        // the centre of the screen.
        if (!"wifi".equals(networkType)) {
            toast = CustomToast.createToast(1, this, "正在使用2G/3G，建议使用WIFI");
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
        // The launching intent must carry a serializable map under "param", or this line fails;
        // STEP is then set to "1" on that same map.
        formData = (Map) getIntent().getExtras().getSerializable("param");
        formData.put("STEP", "1");
        ((TitleBarView) findViewById(R.id.titlebar)).setTitle("上传证件信息");

        registService = new RegistBusiness(this, 0);
        tvFrontHint = (TextView) findViewById(R.id.activity_certifate_first_step_front_hint);
        tvBackHint = (TextView) findViewById(R.id.activity_certifate_first_step_back_hint);

        submitButton = (TextView) findViewById(R.id.activity_credit_mail_button);
        idNoEdit = (EditText) findViewById(R.id.certificate_number);
        realNameEdit = (EditText) findViewById(R.id.certificate_real_name);
        // This watcher is added once here and again in onActivityResult whenever type 5201 is
        // chosen.
        idNoEdit.addTextChangedListener(new InputTextWatcher(5, this));
        submitButton.setOnClickListener(new CertificateFirstStepClickListener(this, 2));
        // The front and back areas share one listener; photoClickListener is a field initialiser,
        // so it already exists when onCreate runs.
        findViewById(R.id.idcard_front).setOnClickListener(photoClickListener);

        findViewById(R.id.idcard_back).setOnClickListener(photoClickListener);
        findViewById(R.id.activity_certificate_first_step_hint).setOnClickListener(new CertificateFirstStepClickListener(this, 3));

        // Holds "" when EDITFLAG is missing, so the later isEditMode.equals calls never run on
        // null; only the exact text "true" turns on edit mode.
        isEditMode = formData.get("EDITFLAG") != null ? formData.get("EDITFLAG").toString() : "";
        if ("true".equals(isEditMode)) {
            realNameEdit.setText(StringUtils2.nullToEmpty(formData.get("REALNAME")));
            // Moves the cursor to the end of the pre-filled name, and only when REALNAME has a
            // value.
            if(TextUtil.hasValue(formData,"REALNAME")){
                realNameEdit.setSelection((StringUtils2.nullToEmpty(formData.get("REALNAME")).length()));
            }
            TextView tvIdcardType = (TextView) findViewById(R.id.activity_certificate_first_step_idcard);
            TextUtil.bindText(formData, "IDTYPENAME", tvIdcardType);
            idType = (StringUtils2.nullToEmpty(formData.get("IDTYPE")));
            idNoEdit.setText(StringUtils2.nullToEmpty(formData.get("IDNO")));
            // Keeps the ID number exactly as it was pre-filled, before the user edits it.
            originalIdNo = StringUtils2.nullToEmpty(formData.get("IDNO"));
        }
        // Runs even outside edit mode, seeding lastIdType and selectedCardType from IDTYPE; idType
        // itself is set from the form only in edit mode.
        if (formData.get("IDTYPE") != null && !"".equals(formData.get("IDTYPE").toString())) {

            lastIdType = formData.get("IDTYPE").toString();
            selectedCardType = formData.get("IDTYPE").toString();
        }
        String infoId = StringUtils2.nullToEmpty(formData.get("INFOID"));
        String managerCode = StringUtils2.nullToEmpty(formData.get("MANAGERCOMPCODE"));
        String idCardFrontInternal = StringUtils2.nullToEmpty(formData.get("IDCARDFRONTINTERNAL"));
        if (idCardFrontInternal.length() > 0) {
            // The stored image path is built from the manager code, a fixed segment, the info id
            // and the file name; for example "A1", "77" and "f.jpg" give
            // "A1/3560/35600001/77/f.jpg".
            loadImage(managerCode + "/3560/35600001/" + infoId + "/" + idCardFrontInternal, true);
        }

        String IDCARDBACKINTERNAL = StringUtils2.nullToEmpty(formData.get("IDCARDBACKINTERNAL"));
        if (IDCARDBACKINTERNAL.length() > 0) {
            loadImage(managerCode + "/3560/35600001/" + infoId + "/" + IDCARDBACKINTERNAL, false);
        }
        // The file server address is requested only when sessionData.getLogoServerAddr() is empty. The reply is
        // handled in handleResponse under "CommonBusiness.getFileServerAddr".
        if (StringUtils2.isEmpty(sessionData.getLogoServerAddr())) {
            if (this.fileServerRequester == null) {
                this.fileServerRequester = new CreditRequests(this, 0);
            }
            this.fileServerRequester.send(new JSONObject(),
                    ApiUrls.lookupCode("URL_FILESERVERADDR"), "CommonBusiness.getFileServerAddr", false,
                    false, false, false, false);
        }

    }

    public final void loadImage(final String path, final boolean isFront) {
        // The thread is joined at once, so the calling thread waits for the load; in onCreate the
        // front image finishes loading before the back one starts, and both use the same
        // loadedImageBytes field.
        Thread mLoadImageThread = new Thread(new DispatchTask(this, path, 15));
        mLoadImageThread.start();
        try {
            mLoadImageThread.join();
        } catch (InterruptedException e) {
            // If the wait is interrupted, the code still goes on and reads whatever
            // loadedImageBytes holds at that moment.
            e.printStackTrace();
        }

        if (loadedImageBytes != null) {
            // 签名使用时间戳，每次请求都不走缓存
            RequestOptions options = new RequestOptions().
                    placeholder(2131231617).
                    signature(new ObjectKey(String.valueOf(System.currentTimeMillis())));
            // The same bytes go to the front or back view depending on the caller's flag.
            if (isFront) {
                com.bumptech.glide.Glide.with(this).load(loadedImageBytes).apply(options).into(frontImageView);
            } else {
                com.bumptech.glide.Glide.with(this).load(loadedImageBytes).apply(options).into(backImageView);
            }
        }
    }

    public final void handleIdCardImages() {
        // The copy request below is reached only when a new front or back path is missing, the
        // form is in "insert" mode and both earlier uploads are recorded. Whichever branch runs,
        // the method ends with finish().
        if (formData.get("idcartfront") == null || "".equals(formData.get("idcartfront").toString())//身份证正面
                || formData.get("idcartback") == null || "".equals(formData.get("idcartback").toString())) {//身份证反面
            if ((formData.get("MODEFYTYPE") != null && "insert".equals(formData.get("MODEFYTYPE").toString())
                    && formData.get("IDCARDFRONTUPLOADED") != null//身份证正面上传过
                    && !"".equals(formData.get("IDCARDFRONTUPLOADED").toString())//身份证正面不为空
                    && formData.get("IDCARDBACKUPLOADED") != null//身份证反面上传过
                    && !"".equals(formData.get("IDCARDBACKUPLOADED").toString()))) {//身份证反面不为空
                try {
                    // The full URL is the server base plus the URL_CopyFile entry; a malformed
                    // address throws and lands in the catch below.
                    String urlAddr = AppHelper.serverUrl + ApiUrls.urlMap.get("URL_CopyFile");
                    HttpRequest hr = new HttpRequest();
                    hr.params = new HashMap<>();
                    hr.url = new URL(urlAddr);
                    // custId comes from the form's ID, and ORGID is sent twice, once as ORGID and
                    // once as MANAGERCOMPCODE.
                    hr.addParam("custId", StringUtils2.nullToEmpty(formData.get("ID")));
                    hr.addParam("orgId", StringUtils2.nullToEmpty(formData.get("ORGID")));
                    hr.addParam("OLDPID", StringUtils2.nullToEmpty(formData.get("OLDPID")));

                    hr.addParam("FILETYPE", "CHANGEIDCARD");
                    hr.addParam("MANAGERCOMPCODE", StringUtils2.nullToEmpty(formData.get("ORGID")));
                    hr.addParam("ORGID", StringUtils2.nullToEmpty(formData.get("ORGID")));

                    hr.openPost();
                    // 始终以空指针异常结束，由下方 catch 处理
                    throw null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // 删除拍摄产生的临时图片
            if (!(formData.get("idcartfront") == null || "".equals(formData.get("idcartfront").toString()))) {//身份证正面
                String status = "";
                // The path itself is the lookup key, and its value says how the photo was
                // obtained. Only "take" files, the ones the camera wrote, are deleted; files
                // picked from the gallery stay on disk.
                if (!(formData.get(formData.get("idcartfront").toString()) == null)) {
                    status = formData.get(formData.get("idcartfront").toString()).toString();
                }
                if ("take".equals(status)) {
                    File delImage = new File(formData.get("idcartfront").toString());
                    if (delImage.exists()) {
                        delImage = new File(formData.get("idcartfront").toString());
                        delImage.delete();
                    }
                }
            }
            // The back image gets the same cleanup as the front: its file is deleted only when its
            // status is "take" and the file still exists.
            if (!(formData.get("idcartback") == null || "".equals(formData.get("idcartback").toString()))) {
                String statusBack = "";
                if (!(formData.get(formData.get("idcartback").toString()) == null)) {
                    statusBack = formData.get(formData.get("idcartback").toString()).toString();
                }
                if ("take".equals(statusBack)) {
                    File delImageBack = new File(formData.get("idcartback").toString());
                    if (delImageBack.exists()) {
                        delImageBack = new File(formData.get("idcartback").toString());
                        delImageBack.delete();
                    }
                }
            }
        }

        finish();
    }

    public final void checkIdCardImages() {
        // In edit mode, submitInfo runs directly only when there are no new front or back paths
        // and both upload flags are non-empty. In that case toString is called on the two upload
        // flags, so both keys must exist in formData. Example: a new front path but no back path
        // shows the back-side hint.
        if (isEditMode.equals("true")) {
            if (!(formData.get("idcartfront") == null || "".equals(formData.get("idcartfront").toString()))
                    || !(formData.get("idcartback") == null || "".equals(formData.get("idcartback").toString()))
                    || "".equals(formData.get("IDCARDFRONTUPLOADED").toString())
                    || "".equals(formData.get("IDCARDBACKUPLOADED").toString())) {
                if (StringUtils2.isEmpty(StringUtils2.nullToEmpty(formData.get("idcartfront")))) {
                    showPopupMessage(getUploadHint("1"), new CertificateFirstStepDialogListener(this, 10));

                } else if (StringUtils2.isEmpty(StringUtils2.nullToEmpty(formData.get("idcartback")))) {
                    showPopupMessage(getUploadHint("2"), new CertificateFirstStepDialogListener(this, 0));

                } else {
                    submitInfo();
                }
            } else {
                submitInfo();
            }
        } else {
            // A new registration needs both new photo paths. The missing front is reported before
            // the missing back, and the dialog listener codes differ from the ones used in edit
            // mode.
            if (StringUtils2.isEmpty(StringUtils2.nullToEmpty(formData.get("idcartfront")))) {
                showPopupMessage(getUploadHint("1"), new CertificateFirstStepDialogListener(this, 1));

            } else if (StringUtils2.isEmpty(StringUtils2.nullToEmpty(formData.get("idcartback")))) {
                showPopupMessage(getUploadHint("2"), new CertificateFirstStepDialogListener(this, 2));
            } else {
                submitInfo();
            }
        }
    }

    /**
     * "1" asks for the front, "2" for the back, and any other value gives the type's general photo
     * hint. For 5202, 5203, 5205 and unknown types the "2" branch is empty and falls through to
     * the final return. Example: idType "5202" with "2" gives the inner-page hint, which matches
     * the back label set in onActivityResult.
     */
    public final String getUploadHint(String str) {
        if ("5201".equals(idType)) { //身份证
            if ("1".equals(str)) {
                return "请上传身份证正面";
            } else if ("2".equals(str)) {
                return "请上传身份证反面";
            } else {
                return "请上传身份证照片";
            }
        } else if ("5202".equals(idType)) { //护照
            if ("1".equals(str)) {
                return "请上传护照正面";
            } else if ("2".equals(str)) {

            } else {
                return "请上传护照照片";
            }
        } else if ("5203".equals(idType)) { //军官证
            if ("1".equals(str)) {
                return "请上传军官证正面";
            } else if ("2".equals(str)) {

            } else {
                return "请上传军官证照片";
            }
        } else if ("5204".equals(idType)) { //港澳通行证
            if ("1".equals(str)) {
                return "请上传港澳通行证正面";
            } else if ("2".equals(str)) {
                return "请上传港澳通行证反面";
            } else {
                return "请上传港澳通行证照片";
            }
        } else if ("5205".equals(idType)) { //台胞证
            if ("1".equals(str)) {
                return "请上传台胞证正面";
            } else if ("2".equals(str)) {

            } else {
                return "请上传台胞证照片";
            }
        } else {
            if ("1".equals(str)) {
                return "请上传有效证件正面";
            } else if ("2".equals(str)) {

            } else {
                return "请上传有效证件照片";
            }
        }
        return "请上传内页照片";
    }

    public final void submitInfo() {
        // The chosen type, the shown type name and MANAGERCOMPCODE (copied from ORGID) are written
        // into formData before submitAuth sends it. The reply returns to handleResponse as
        // "RegistBussiness.authSubmit".
        formData.put("IDTYPE", idType);
        formData.put("IDTYPENAME", ((TextView) findViewById(R.id.activity_certificate_first_step_idcard)).getText().toString().trim());
        formData.put("MANAGERCOMPCODE", formData.get("ORGID"));
        try {
            registService.submitAuth(formData);
        } catch (JSONException exception) {
            showMessage("操作失败,请稍后再试!");
        }

    }

    public final void submitCertificate() {
        // String.valueOf turns a missing key into "null", which fails to parse and leaves 0. An
        // org id of 0 then falls back to ORGID. Example: "12345" parses to 12345. The casts to int
        // keep only the low 32 bits of the long.
        String compCode = String.valueOf(formData.get("MANAGERCOMPCODE"));
        long infoIdValue = 0L;
        long compCodeValue = 0L;
        try {
            compCodeValue = Long.parseLong(compCode);
        } catch (Exception e) {
            // 非数字时按0处理
        }
        int orgId = (int) compCodeValue;
        if (orgId == 0) {
            String orgIdText = (String) formData.get("ORGID");
            long orgIdValue = 0L;
            try {
                orgIdValue = Long.parseLong(orgIdText);
            } catch (Exception e) {
                // 非数字时按0处理
            }
            orgId = (int) orgIdValue;
        }
        String infoId = String.valueOf(formData.get("INFOID"));
        if (StringUtils2.isNotEmpty(newInfoId)) {
            infoId = newInfoId;
        }
        // In edit mode, the upload runs only when both new images are present; otherwise
        // handleIdCardImages runs at once and the activity finishes. Outside edit mode, the upload
        // sends whatever bytes are held. The upload reply comes back as "ACT_UPLOADIMG".
        if (isEditMode.equals("true")) {
            if (frontImageBytes.length > 0 && backImageBytes.length > 0) {
                try {
                    infoIdValue = Long.parseLong(infoId);
                } catch (Exception e) {
                    // 非数字时按0处理
                }
                registService.uploadImage((int) infoIdValue, orgId, frontImageBytes, backImageBytes);
            } else {
                handleIdCardImages();
            }
        } else {
            try {
                infoIdValue = Long.parseLong(infoId);
            } catch (Exception e) {
                // 非数字时按0处理
            }
            registService.uploadImage((int) infoIdValue, orgId, frontImageBytes, backImageBytes);
        }
    }

    /**
     * EasyPermissions calls this method again after request 10001 is granted, so that call goes
     * straight to the gallery picker with request code 5.
     */
    @AfterPermissionGranted(10001)
    private void reqStoragePermission() {//获取权限

        String[] requiredPermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this,
                requiredPermissions)) {
            Intent intent = new Intent("android.intent.action.PICK");
            intent.setDataAndType(photoUri,
                    "image/*");
            startActivityForResult(intent, 5);
        } else {
            // storageDialog is created once and reused, while cameraDialog is created anew on each
            // request; the permission callbacks dismiss both.
            if (null == storageDialog) {
                storageDialog = CommonUtils.createLoadingDialog(this);
            }
            TextView textView = (TextView) storageDialog.findViewById(R.id.tipTextView);
            textView.setText(getResources().getString(R.string.permission_storage_tip));
            EasyPermissions.requestPermissions(new PermissionRequest.Builder(this, 10001, requiredPermissions)
                    .setRationale("请先设置允许访问相册权限，否则功能无法使用")
                    .setPositiveButtonText("去设置").setNegativeButtonText("退出").build());
        }
    }

    /**
     * Called again by EasyPermissions after request 10003 is granted; the camera writes to
     * photoUri, but case 1 of onActivityResult reads photoPath, so the two must point to the same
     * file.
     */
    @AfterPermissionGranted(10003)
    private void reqCameraPermission() {//获取相机权限


        String[] requiredPermissions = new String[]{Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this,
                requiredPermissions)) {
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            intent.putExtra("output", photoUri);//指定写入sdcard中某路径的文件
            startActivityForResult(intent, 1);//跳转至系统相机
        } else {
            cameraDialog = CommonUtils.createLoadingDialog(this);
            TextView textView = (TextView) cameraDialog.findViewById(R.id.tipTextView);
            textView.setText(getResources().getString(R.string.permission_camera_tip));
            EasyPermissions.requestPermissions(new PermissionRequest.Builder(this, 10003, requiredPermissions)
                    .setRationale("请先设置允许相机权限，否则功能无法使用")
                    .setPositiveButtonText("去设置").setNegativeButtonText("退出").build());
        }


    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so no processing thread starts and the earlier
        // photoFilePath stays as it was.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 1:

                if (photoPath.indexOf("file://") > -1) {
                    photoFilePath = photoPath.replace("file://", "");
                } else {
                    photoFilePath = photoPath;
                }
                imageSource = "take";
                new Thread(imageProcessor).start();
                break;

            case 5:

                Uri uri = data.getData();

                if (null != uri) {
                    try {

                        // Reads the file path from the DATA column of the picked image. If the
                        // query throws, the stack trace is printed and photoFilePath keeps its
                        // earlier value.
                        String[] proj = {MediaStore.Images.Media.DATA};
                        Cursor cursor = this
                                .getContentResolver()
                                .query(uri, proj, null, null,
                                        null);
                        int column_index = cursor
                                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        cursor.moveToFirst();
                        photoFilePath = cursor
                                .getString(column_index); // 获取的照片路径(文件路径)
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                        // Android 10 及以上通过 Uri 取得文件路径
                        photoPath = uriToFile(uri, this).getAbsolutePath();

                    }
                }
                // imageSource is set before the thread starts, so imageProcessor sees the source
                // that matches this result.
                imageSource = "choose";
                new Thread(imageProcessor).start();
                break;

            default:
                break;
        }

        // This switch is separate from the first one: codes 1 and 5 never match 9001, so a result
        // is handled by only one of the two.
        switch (requestCode) {
            // 选择证件类型返回
            case 9001:
                try {
                    String busi_info = data.getStringExtra("data");

                    // Only a reply that has DICTNAME updates the type and hints. An empty reply
                    // resets both hints to the generic wording but leaves idType unchanged.
                    if (StringUtils2.isNotEmpty(busi_info)) {
                        JSONObject jsonObject = new SafeJsonObject(busi_info);
                        if (jsonObject.has("DICTNAME")) {
                            String id = String.valueOf(jsonObject.get("ID"));
                            String dictName = String.valueOf(jsonObject.get("DICTNAME"));
                            idType = id;
                            ((TextView) findViewById(R.id.activity_certificate_first_step_idcard)).setText(dictName);
                            if ("5201".equals(id)) {
                                tvFrontHint.setText("点击上传身份证正面");
                                tvBackHint.setText("点击上传身份证反面");
                                selectedCardType = "5201";
                                idNoEdit.addTextChangedListener(new InputTextWatcher(5, this));
                            } else if ("5202".equals(id)) {
                                tvFrontHint.setText("点击上传护照正面");
                                tvBackHint.setText("点击上传内页照片");
                                selectedCardType = "5202";
                            } else if ("5203".equals(id)) {
                                tvFrontHint.setText("点击上传军官证正面");
                                tvBackHint.setText("点击上传内页照片");
                                selectedCardType = "5203";
                            } else if ("5204".equals(id)) {
                                tvFrontHint.setText("点击上传港澳通行证正面");
                                tvBackHint.setText("点击上传港澳通行证反面");
                                selectedCardType = "5204";
                            } else if ("5205".equals(id)) {
                                tvFrontHint.setText("点击上传台胞证正面");
                                tvBackHint.setText("点击上传内页照片");
                                selectedCardType = "5205";
                            } else {
                                tvFrontHint.setText("点击上传有效证件正面");
                                tvBackHint.setText("点击上传内页照片");
                                selectedCardType = "";
                            }
                        }
                    } else {
                        tvFrontHint.setText("点击上传证件正面");
                        tvBackHint.setText("点击上传证件反面");
                        selectedCardType = "";
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:

        }
    }

    /**
     * Defaults to "-1" and is replaced in onCreate whenever the form has a non-empty IDTYPE.
     */
    public String lastIdType = "-1";

    public Uri tempUri;
    public TextView tvFrontHint = null;
    public TextView tvBackHint = null;

    /**
     * 判断是新增模式还是编辑模式
     */
    public String isEditMode;

    public String originalIdNo;

    /**
     * Shared by every failure popup in handleResponse.
     */
    public final CertificateFirstStepDialogListener dismissListener = new CertificateFirstStepDialogListener(this, 9);


    @Override
    public final void handleResponse(Object response, ResultCode resp) {

        CertificateFirstStepDialogListener listener = dismissListener;

        try {
            // Anything other than an ApiResponse counts as a failed request.
            if (!(response instanceof ApiResponse)) {
                showPopupMessage("请求服务器失败，请稍后再试!", listener);
                return;
            }

            ApiResponse result = (ApiResponse) response;
            JSONObject json = result.body;

            if (ApiResponse.isStatus1000Or1001(json)) {
                // A successful auth submit always goes on to submitCertificate. If the reply has
                // COPYCARD, the new info id is saved first and the copy notice goes out over the
                // socket, so the upload uses the new id.
                if ("RegistBussiness.authSubmit".equals(result.message)) {
                    JSONObject collMap = json.getJSONObject("result");
                    if (collMap.has("COPYCARD")) {
                        JSONObject copyCardJson = collMap.getJSONObject("COPYCARD");
                        newInfoId = copyCardJson.getString("NEWINFOID");
                        HeaderFileSocketClient.getIntance().sendCopyCard(copyCardJson.getString("INFOID"),
                                copyCardJson.getString("NEWINFOID"), copyCardJson.getString("ORGID"));
                    }
                    this.submitCertificate();
                } else if ("ACT_UPLOADIMG".equals(result.message)) {
                    this.handleIdCardImages();
                } else if ("CommonBusiness.getFileServerAddr".equals(result.message)) {
                    // The address and port go into the session's JSON, which is created if it is
                    // missing; both variables refer to the same sessionData object, so the second
                    // null check finds the JSON the first one made.
                    JSONObject routerMap = json.getJSONObject("result");
                    androidx.media.UserSession session = this.sessionData;
                    String serverAddr = routerMap.getString("LOGOSVRADDR");
                    if (session.d == null) {
                        session.d = new JSONObject();
                    }
                    try {
                        ((JSONObject) session.d).put("LOGOSVRADDR", serverAddr);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    androidx.media.UserSession portSession = this.sessionData;
                    String serverPort = routerMap.getString("LOGOSVRPORT");
                    if (portSession.d == null) {
                        portSession.d = new JSONObject();
                    }
                    try {
                        ((JSONObject) portSession.d).put("LOGOSVRPORT", serverPort);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // A failed auth submit calls setEnabled(true) on the submit button so it can be
                // pressed again. If that reply has no "msg", getString throws and the outer catch
                // shows the general failure popup.
                if ("RegistBussiness.authSubmit".equals(result.message)) {
                    submitButton.setEnabled(true);
                    showMessage(json.getString("msg"));
                } else {
                    if (json.has("msg")) {
                        showMessage(json.getString("msg"));
                    } else {
                        showPopupMessage("请求服务器失败，请稍后再试!", listener);
                    }
                }
            }
        } catch (Exception e) {
            showPopupMessage("操作失败，请稍后再试!", listener);
        }
    }

    public final CertificateFirstStepClickListener secondaryClickListener = new CertificateFirstStepClickListener(this, 0);
    public final CertificateFirstStepClickListener photoClickListener = new CertificateFirstStepClickListener(this, 1);

    /**
     * 当权限申请成功时调用。
     */
    @Override
    public final void onPermissionsGranted(int requestCode, List<String> perms) {
        Log.i("CertificateFirstStepActivity", "onPermissionsGranted: ");
        // Both dialogs are dismissed whatever the request code was; the picker or camera is
        // reopened by the annotated method, not here.
        if (storageDialog != null) {
            storageDialog.dismiss();
        }

        if (cameraDialog != null) {
            cameraDialog.dismiss();
        }

    }

    /**
     * 权限申请被拒绝时调用。
     */
    @Override
    public final void onPermissionsDenied(int requestCode, List perms) {

        Log.d("CertificateFirstStepActivity", "onPermissionsDenied:" + requestCode + ":" + perms.size());
        if (storageDialog != null) {
            storageDialog.dismiss();
        }

        if (cameraDialog != null) {
            cameraDialog.dismiss();
        }
        // Only 10001 and 10003 get a custom rationale; for any other code it stays empty and the
        // library's default ask-again text is used.
        String rationale = "";
        switch (requestCode) {
            case 10001://拒绝读取相册权限
                CustomToast.createToast(0, this, "已拒绝权限").show();
                rationale = "请先设置允许访问相册权限，否则功能无法使用";
                break;
            case 10003://拒绝相机权限
                CustomToast.createToast(0, this, "已拒绝权限").show();
                rationale = "请先设置允许相机权限，否则功能无法使用";
                break;
            default:
                break;

        }

        // Only when the user has denied permanently (do not ask again) is the settings dialog
        // shown, since asking again cannot work.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            String name = rationale;
            if (TextUtils.isEmpty(rationale)) {
                name = getString(pub.devrel.easypermissions.R.string.rationale_ask_again);
            }
            String title = "权限申请";
            if (TextUtils.isEmpty("权限申请")) {
                title = getString(pub.devrel.easypermissions.R.string.title_settings_dialog);
            }
            String positive = "去设置";
            if (TextUtils.isEmpty("去设置")) {
                positive = getString(android.R.string.ok);
            }
            String negative = "退出";
            if (TextUtils.isEmpty("退出")) {
                negative = getString(android.R.string.cancel);
            }
            new AppSettingsDialog.Builder(this).setThemeResId(R.style.EasyPermissionsThemen).setRationale(name).setTitle(title).setPositiveButton(positive).setNegativeButton(negative).setRequestCode(16061).build().show();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied and re-runs the matching method annotated with
        // AfterPermissionGranted.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

}
