/*
 * A form screen for adding or editing a house listing under a merchant application. When the
 * launching intent carries PRODID, onCreate asks the server for the house details, and
 * handleResponse passes them to fillHouseDetail to fill the form and the photo list. Photo picking
 * goes through camera and storage permission checks run by EasyPermissions. Its callbacks close
 * the permission dialogs, and its @AfterPermissionGranted re-runs open the picker, where multiMode
 * chooses between a multi-select flow and a cropped single-picture flow. After insertHouse or
 * updateHouse succeeds, any uploadPhotos are uploaded first, then the screen moves on to
 * MerchantAssistantRecycleActivity and closes.
 */
package com.dorlero.mc_android.activity.merchant;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import androidx.recyclerview.widget.LinearLayoutManager;
import pub.devrel.easypermissions.EasyPermissions;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.task.BackgroundTask;

import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;
import com.dorlero.mc_android.view.MenuPopupWindow;
import com.luck.picture.lib.entity.LocalMedia;
import com.youth.banner.Banner;

import app.callback2.ViewCallbackHub;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.adapter.HomeBannerAdapter;
import app.adapter.RecyclerClickListener;

import app.listener2.PhotoGridAdapter;
import app.listener2.PhotoAdapter;

import org.json.JSONObject;

import com.luck.picture.lib.engine.ImageEngine;

import engine.ImageLoaderEngine;

import app.net.ApiResponse;

import pub.devrel.easypermissions.R;

import pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks;
import pub.devrel.easypermissions.PermissionRequest;
import pub.devrel.easypermissions.AfterPermissionGranted;


import app.api.CreditRequests;
import app.api.RequestSender;

import com.luck.picture.lib.utils.PictureFileUtils;
import com.luck.picture.lib.utils.MediaUtils;

import com.luck.picture.lib.entity.MediaExtraInfo;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.style.PictureSelectorStyle;
import engine.ImageCropEngine;
import engine.SandboxTransformEngine;

import com.luck.picture.lib.basic.PictureSelectionModel;
import com.luck.picture.lib.basic.PictureSelectionCameraModel;

import app.listeners3.DatePickerListener;
import app.listeners3.HouseAddClickListener;
import app.listeners3.HouseAddPhotoCallback;
import app.listeners3.HouseImageSelectHandler;
import app.listeners3.LogHelper;
import app.listeners3.PropertyImageSelectHandler;

import app.util2.ApiUrls;
import app.util2.AppHelper;
import app.util2.CommonUtils;
import app.util2.ResultCode;
import app.util2.SafeJsonObject;
import app.util2.StringUtils2;

import app.http.ShareManager;

import app.util.AppUtils;

import com.luck.picture.lib.style.TitleBarStyle;
import com.luck.picture.lib.style.SelectMainStyle;
import com.luck.picture.lib.style.BottomNavBarStyle;

import compat.ColorUtils;

import ui.TextUtil;

import ui.widget.DecimalInputWatcher;

/**
 * An Activity that implements PermissionCallbacks so that EasyPermissions can report grant and
 * denial results back to it. Most state is kept in public fields, which the listener and handler
 * objects can reach because they receive this activity in their constructors.
 */
public class MerchantApplyProdHouseAddActivity extends BaseActivity implements PermissionCallbacks {

    public static String cachedValue;
    /**
     * The second horizontal photo strip, backed by productPhotoAdapter over productPhotos.
     */
    public androidx.recyclerview.widget.RecyclerView extraPhotoRecycler;
    public PhotoGridAdapter productPhotoAdapter;
    public DatePickerDialog datePicker;
    public PictureSelectorStyle selectorBuilder;
    /**
     * The first horizontal photo strip, backed by housePhotoAdapter over housePhotos, which
     * fillHouseDetail rebuilds in edit mode.
     */
    public androidx.recyclerview.widget.RecyclerView photoRecycler;
    /**
     * A full-screen popup inflated in onCreate that holds bannerView. Its close button gets a
     * HouseAddClickListener.
     */
    public PopupWindow photoPopup;
    /**
     * A second full-screen popup that holds sheetRecycler, with sheetAdapter over sheetItems.
     */
    public PopupWindow sheetPopup;
    public View photoPopupView;
    public View sheetPopupView;
    public Banner bannerView;
    public RecyclerView sheetRecycler;
    public com.google.android.material.internal.ExtraPicAdapter sheetAdapter;
    /**
     * Created on the first storage check that finds the permission missing, then reused.
     * onPermissionsGranted and onPermissionsDenied dismiss it when it exists.
     */
    public Dialog storageDialog;
    /**
     * Unlike storageDialog, a new dialog replaces this one on every camera check that finds the
     * permission missing. Only the latest instance is reachable for the permission callbacks to
     * dismiss.
     */
    public Dialog cameraDialog;
    /**
     * Read from the launching intent and passed on as the MERCHANTAPPLYID extra to
     * MerchantAssistantRecycleActivity after a successful save.
     */
    public String merchantApplyId;
    public PhotoAdapter housePhotoAdapter;
    public HomeBannerAdapter bannerAdapter;
    public CreditRequests creditRequests;
    /**
     * The image loader given to the gallery picker in both storage flows, taken from
     * ImageLoaderEngine.INSTANCE in onCreate.
     */
    public ImageEngine imageEngine;
    /**
     * Starts as the PRODID intent extra, and a non-empty value puts onCreate into edit mode. An
     * insertHouse response overwrites it with the server's PRODID before pictures are uploaded.
     */
    public String prodId;
    public SandboxTransformEngine pictureStyle;
    public ImageCropEngine cameraOptions;
    /**
     * Entries are HashMaps with ID and PICNAME keys. An entry with an empty PICNAME is added as a
     * trailing slot in add mode and, in edit mode, when fewer than five pictures come back.
     */
    public final ArrayList housePhotos = new ArrayList();
    public final ArrayList productPhotos = new ArrayList(); // 每个条目是一个 HashMap，包含 ID、PICNAME 字段
    /**
     * Pictures sent after a successful insert or update. When the list is empty, the upload is
     * skipped and the screen moves on at once.
     */
    public final ArrayList uploadPhotos = new ArrayList();
    public final ArrayList unusedList = new ArrayList();
    /**
     * Its size lowers the single-mode gallery limit to 5 minus the entries already here. With 2
     * entries, at most 3 more can be picked.
     */
    public final ArrayList cameraPhotos = new ArrayList();
    /**
     * Its size lowers the multi-mode gallery limit to 30 minus the entries here. With 12 entries,
     * at most 18 more can be picked.
     */
    public final ArrayList sheetItems = new ArrayList();
    public final ArrayList bannerItems = new ArrayList();
    public MenuPopupWindow menuWindow = null;

    public String houseType = ""; // 户型
    public String unusedText = "";
    public String toward = ""; // 朝向
    public String elevator = ""; // 电梯
    public String ownership = ""; // 产权
    public String useType = ""; // 使用性质
    public String buildingType = ""; // 建筑类型
    public String decoration = ""; // 装修
    /**
     * One listener instance is attached to all 35 option views in onCreate.
     */
    public final HouseAddClickListener typeClickListener = new HouseAddClickListener(this, 5);

    public String neighborhoodId = "";
    public final HouseAddPhotoCallback housePhotoClickListener = new HouseAddPhotoCallback(this, 3);
    /**
     * Chooses the picker flow in reqCameraPermission and reqStoragePermission. True uses the
     * sandbox engine and HouseImageSelectHandler; false uses the crop engine and
     * PropertyImageSelectHandler.
     */
    public boolean multiMode = true;
    public final HouseAddPhotoCallback housePhotoDeleteListener = new HouseAddPhotoCallback(this, 4);
    /**
     * The base address from PRODPICURL in the detail response. fillHouseDetail also copies it into
     * housePhotoAdapter.baseUrl.
     */
    public String prodPicUrl = null;
    /**
     * A comma-joined list of full picture addresses. fillHouseDetail appends to it without
     * clearing it first.
     */
    public String picUrls = null;
    /**
     * Started on a new Thread by fillHouseDetail once picUrls has been built.
     */
    public final BackgroundTask imageUrlRunnable = new BackgroundTask(7, this);
    public final HouseAddPhotoCallback productPhotoClickListener = new HouseAddPhotoCallback(this, 5);
    public final RecyclerClickListener unusedListener = new RecyclerClickListener(27, this);
    public final HouseAddPhotoCallback housePhotoAddListener = new HouseAddPhotoCallback(this, 0);
    public final HouseAddPhotoCallback productPhotoAddListener = new HouseAddPhotoCallback(this, 1);
    public final HouseAddPhotoCallback productPhotoDeleteListener = new HouseAddPhotoCallback(this, 2);
    public final DatePickerListener dateSetListener = new DatePickerListener(this, 1);

    private static final java.lang.String TAG = "MerchantApplyProdHouseAddActivity";

    /**
     * Today's date, taken in onCreate and used as the opening date of datePicker. The month
     * follows Calendar and counts from zero, so January is 0.
     */
    public int year = 0;
    public int month = 0;
    public int day = 0;

    /**
     * Fills in missing sizes on picked media and logs each item's paths and sizes. A width or
     * height of 0 counts as unknown. Image types are measured with getImageSize, video types with
     * getVideoSize, and other types are left unchanged. The LocalMedia objects are changed in
     * place, so the caller's list holds the new sizes afterwards. Every element must be a
     * LocalMedia or the cast throws.
     */
    public static void processSelectedMedia(MerchantApplyProdHouseAddActivity activity, ArrayList list) {
        for (Object item : list) {
            LocalMedia media = (LocalMedia) item;
            // 宽高未知时读取实际尺寸
            if (media.getWidth() == 0 || media.getHeight() == 0) {
                if (com.luck.picture.lib.config.PictureMimeType.isHasImage(media.getMimeType())) {
                    MediaExtraInfo info = MediaUtils.getImageSize(activity, media.getPath());
                    media.setWidth(info.getWidth());
                    media.setHeight(info.getHeight());
                } else if (com.luck.picture.lib.config.PictureMimeType.isHasVideo(media.getMimeType())) {
                    MediaExtraInfo info = MediaUtils.getVideoSize(activity, media.getPath());
                    media.setWidth(info.getWidth());
                    media.setHeight(info.getHeight());
                }
            }
            // Logs the file name and compression state, then the path variants with the original
            // size, then the crop size, the formatted file size and the duration.
            Log.i(TAG, LogHelper.appendAndLog(new StringBuilder("文件名: "), media.getFileName(), TAG, "是否压缩:")
                    .append(media.isCompressed()).toString());
            Log.i(TAG, LogHelper.appendAndLog(LogHelper.appendAndLog(LogHelper.appendAndLog(
                    new StringBuilder("压缩:"), media.getCompressPath(), TAG, "初始路径:"), media.getPath(), TAG, "绝对路径:"),
                    media.getRealPath(), TAG, "是否裁剪:").append(media.isCut()).toString());
            Log.i(TAG, LogHelper.appendAndLog(new StringBuilder("裁剪路径:"), media.getCutPath(), TAG, "是否开启原图:")
                    .append(media.isOriginal()).toString());
            Log.i(TAG, LogHelper.appendAndLog(LogHelper.appendAndLog(LogHelper.appendAndLog(LogHelper.appendAndLog(
                    new StringBuilder("原图路径:"), media.getOriginalPath(), TAG, "沙盒路径:"), media.getSandboxPath(), TAG, "水印路径:"),
                    media.getWatermarkPath(), TAG, "视频缩略图:"), media.getVideoThumbnailPath(), TAG, "原始宽高: ")
                    .append(media.getWidth()).append("x").append(media.getHeight()).toString());
            Log.i(TAG, "裁剪宽高: " + media.getCropImageWidth() + "x" + media.getCropImageHeight());
            Log.i(TAG, "文件大小: " + PictureFileUtils.formatAccurateUnitFileSize(media.getSize()));
            Log.i(TAG, "文件时长: " + media.getDuration());
        }
    }

    /**
     * Encodes a bitmap as JPEG and picks the final quality from the size of a first encode at full
     * quality. Any exception, including a null bitmap, is printed and null is returned, so callers
     * must handle a null result.
     */
    public static byte[] compressBitmap(MerchantApplyProdHouseAddActivity activity, Bitmap image) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            // The size is in whole kilobytes, and integer division drops the remainder, so 300.9
            // KB counts as 300.
            int compressKb = baos.toByteArray().length / 1024;
            // Tiers by first-pass size: above 4096 KB gives 10, above 2048 gives 30, above 500
            // gives 50, above 300 gives 70, and 300 or less keeps 100. For example, a 350 KB first
            // pass is re-encoded at 70 and a 1000 KB pass at 50.
            int quality = 100;
            if (compressKb > 4096) {
                quality = 10;
            } else if (compressKb > 2048) {
                quality = 30;
            } else if (compressKb > 500) {
                quality = 50;
            } else if (compressKb > 300) {
                quality = 70;
            }
            // Drops the first-pass bytes so that the stream holds only the tiered encode.
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            // After the tiered pass, a quality above 50 that still gives more than 500 whole KB is
            // encoded once more at 50. Because of the integer division, 500.9 KB counts as 500 and
            // is left as it is.
            if (quality > 50 && baos.toByteArray().length / 1024 > 500) {
                baos.reset();
                image.compress(Bitmap.CompressFormat.JPEG, 50, baos);
            }
            return baos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A static entry point through which code holding this activity can start the private camera
     * check.
     */
    public static void requestCameraPermissionFor(MerchantApplyProdHouseAddActivity activity) {
        activity.reqCameraPermission();
    }

    /**
     * A static entry point through which code holding this activity can start the private storage
     * check.
     */
    public static void requestStoragePermissionFor(MerchantApplyProdHouseAddActivity activity) {
        activity.reqStoragePermission();
    }

    /**
     * EasyPermissions calls this method again by itself once every permission asked for under
     * request code 10003 is granted. The picker therefore opens after the user accepts, with no
     * further tap.
     */
    @AfterPermissionGranted(10003)
    private void reqCameraPermission() {
        String[] strArr = {"android.permission.CAMERA"};
        if (EasyPermissions.hasPermissions(this, strArr)) {
            // Multi mode saves the shot through the sandbox engine. The other branch crops it with
            // cameraOptions first. Each branch returns, so the permission request below runs only
            // when CAMERA is missing.
            if (this.multiMode) {
                PictureSelector listenerHolder = PictureSelector.create(this);
                PictureSelectionCameraModel picker = listenerHolder.openCamera(SelectMimeType.ofImage());
                picker.setSandboxFileEngine(pictureStyle);
                picker.forResult(new HouseImageSelectHandler(this, 0));
                return;
            }
            PictureSelector listenerHolder = PictureSelector.create(this);
            PictureSelectionCameraModel picker = listenerHolder.openCamera(SelectMimeType.ofImage());
            ImageCropEngine options = cameraOptions;
            picker.setCropEngine(options);
            picker.forResult(new PropertyImageSelectHandler(this, 0));
            return;
        }
        // Sets the tip text on the new dialog before the system request is made. Both permission
        // callbacks dismiss it afterwards.
        this.cameraDialog = CommonUtils.createPermissionDialog(this);
        ((TextView) cameraDialog.findViewById(com.dorlero.mc_android.R.id.tip)).setText(getResources().getString(com.dorlero.mc_android.R.string.permission_camera_tip));
        // The rationale and button texts set up the library's explanation prompt. Request code
        // 10003 links the result back to this method through its annotation.
        EasyPermissions.requestPermissions(new PermissionRequest.Builder(this, 10003, strArr).setRationale("请先设置允许相机权限，否则功能无法使用").setPositiveButtonText("去设置").setNegativeButtonText("退出").build());
    }

    /**
     * The same flow as reqCameraPermission, but for READ_EXTERNAL_STORAGE under request code
     * 10001, and opening the gallery instead of the camera.
     */
    @AfterPermissionGranted(10001)
    private void reqStoragePermission() {
        String[] strArr = {"android.permission.READ_EXTERNAL_STORAGE"};
        if (EasyPermissions.hasPermissions(this, strArr)) {
            if (this.multiMode) {
                PictureSelector listenerHolder = PictureSelector.create(this);
                PictureSelectionModel builder = listenerHolder.openGallery(SelectMimeType.ofImage());
                PictureSelectorStyle selectorBuilder_ = selectorBuilder;
                PictureSelectionModel config = builder;
                // The custom gallery style is applied only when selectorBuilder is not null.
                // onCreate builds it.
                if (selectorBuilder_ != null) {
                    config.setSelectorUIStyle(selectorBuilder_);
                }
                builder.setSandboxFileEngine(pictureStyle);
                config.setImageEngine(imageEngine);
                // The remaining capacity out of 30, which shrinks as sheetItems grows. With 12
                // items the limit is 18, and with 30 or more it drops to 0 or below.
                builder.setMaxSelectNum(30 - sheetItems.size());
                builder.forResult(new HouseImageSelectHandler(this, 1));
                return;
            }
            PictureSelector listenerHolder = PictureSelector.create(this);
            PictureSelectionModel builder = listenerHolder.openGallery(SelectMimeType.ofImage());
            PictureSelectorStyle selectorBuilder_ = selectorBuilder;
            PictureSelectionModel config = builder;
            if (selectorBuilder_ != null) {
                config.setSelectorUIStyle(selectorBuilder_);
            }
            config.setImageEngine(imageEngine);
            // The remaining capacity out of 5, based on cameraPhotos. This single-picture flow
            // also turns on cropping through cameraOptions.
            builder.setMaxSelectNum(5 - cameraPhotos.size());
            config.setCropEngine(cameraOptions);
            builder.forResult(new PropertyImageSelectHandler(this, 1));
            return;
        }
        // Reused across checks, unlike cameraDialog, so repeated storage checks do not build a new
        // dialog each time.
        if (this.storageDialog == null) {
            this.storageDialog = CommonUtils.createPermissionDialog(this);
        }
        ((TextView) storageDialog.findViewById(com.dorlero.mc_android.R.id.tip)).setText(getResources().getString(com.dorlero.mc_android.R.string.permission_storage_tip));
        EasyPermissions.requestPermissions(new PermissionRequest.Builder(this, 10001, strArr).setRationale("请先设置允许访问相册权限，否则功能无法使用").setPositiveButtonText("去设置").setNegativeButtonText("退出").build());
    }

    @Override
    public final void handleResponse(Object response, ResultCode resultCode) {
        try {
            if (response instanceof ApiResponse) {
                ApiResponse apiResponse = (ApiResponse) response;
                JSONObject response1 = apiResponse.body;
                // A failing status shows the server's msg text and stops, so no upload or
                // navigation happens.
                if (!ApiResponse.isStatus1000Or1001(response1)) {
                    showMessage(response1.getString("msg"));
                    return;
                }
                SafeJsonObject response2 = (SafeJsonObject) response1;
                // In the insert case, the new PRODID must be stored before uploading because the
                // pictures are sent with that id.
                if ("MerchantBusiness.insertHouse".equals(apiResponse.message)) {
                    SafeJsonObject resultObj = response2.getSafeJsonObject("result");
                    this.prodId = resultObj.getString("PRODID");
                    ArrayList arrayList = uploadPhotos;
                    if (arrayList.isEmpty()) {
                        Intent intent = new Intent();
                        // With nothing to upload, the screen goes straight to
                        // MerchantAssistantRecycleActivity and finishes, so Back does not return
                        // to the form.
                        intent.setClass(this, MerchantAssistantRecycleActivity.class);
                        intent.putExtra("MERCHANTAPPLYID", merchantApplyId);
                        startActivity(intent);
                        finish();
                        return;
                    }
                    RequestSender requestSender = creditRequests;
                    String prodId = this.prodId;
                    // A PRODID that cannot be parsed leaves the id at 0. The long is then narrowed
                    // to int for the upload call.
                    long id = 0L;
                    try {
                        id = Long.parseLong(prodId);
                    } catch (Exception e) {
                        // keeps 0 when the id is not a number
                    }
                    // Sent under the name handled by the uploadMerchantApplyProdPics branch below,
                    // which does the final navigation.
                    requestSender.uploadPictures(false, (int) id, "MerchantBusiness.uploadMerchantApplyProdPics", uploadPhotos);
                } else if ("MerchantBusiness.updateHouse".equals(apiResponse.message)) {
                    ArrayList arrayList = uploadPhotos;
                    if (!arrayList.isEmpty()) {
                        RequestSender requestSender = creditRequests;
                        String prodId = this.prodId;
                        long id = 0L;
                        try {
                            id = Long.parseLong(prodId);
                        } catch (Exception e) {
                            // keeps 0 when the id is not a number
                        }
                        requestSender.uploadPictures(false, (int) id, "MerchantBusiness.uploadMerchantApplyProdPics", uploadPhotos);
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(this, MerchantAssistantRecycleActivity.class);
                        intent.putExtra("MERCHANTAPPLYID", merchantApplyId);
                        startActivity(intent);
                        finish();
                    }
                } else if ("MerchantBusiness.uploadMerchantApplyProdPics".equals(apiResponse.message)) {
                    Intent intent = new Intent();
                    intent.setClass(this, MerchantAssistantRecycleActivity.class);
                    intent.putExtra("MERCHANTAPPLYID", merchantApplyId);
                    startActivity(intent);
                    finish();
                } else if ("MerchantBusiness.getHouseDetail".equals(apiResponse.message)) {
                    SafeJsonObject resultObj = response2.getSafeJsonObject("result");
                    fillHouseDetail(resultObj);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onPermissionsGranted(int requestCode, List<String> perms) {
        android.util.Log.i(TAG, "onPermissionsGranted: ");
        if (storageDialog != null) {
            storageDialog.dismiss();
        }
        if (cameraDialog != null) {
            cameraDialog.dismiss();
        }
    }

    @Override
    public final void onPermissionsDenied(int requestCode, List list) {
        android.util.Log.d(TAG, TextUtil.buildWithNumber(requestCode, "onPermissionsDenied:", ":").append(list.size()).toString());
        if (storageDialog != null) {
            storageDialog.dismiss();
        }
        if (cameraDialog != null) {
            cameraDialog.dismiss();
        }
        String str = "";
        if (requestCode != 10001) {
            if (requestCode == 10003) {
                str = "请先设置允许相机权限，否则功能无法使用";
                com.dorlero.mc_android.view.CustomToast.createToast(0, this, "已拒绝权限").show();
            }
        } else {
            str = "请先设置允许访问相册权限，否则功能无法使用";
            com.dorlero.mc_android.view.CustomToast.createToast(0, this, "已拒绝权限").show();
        }
        // The settings dialog appears only when the user has permanently denied a permission. An
        // empty rationale falls back to the library's ask-again string, and request code 16061
        // tags the dialog's result.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, list)) {
            String rationale = str;
            if (TextUtils.isEmpty(str)) {
                rationale = getString(R.string.rationale_ask_again);
            }
            String title = "权限申请";
            if (TextUtils.isEmpty("权限申请")) {
                title = getString(R.string.title_settings_dialog);
            }
            String positiveText = "去设置";
            if (TextUtils.isEmpty("去设置")) {
                positiveText = getString(android.R.string.ok);
            }
            String negativeText = "退出";
            if (TextUtils.isEmpty("退出")) {
                negativeText = getString(android.R.string.cancel);
            }
            new pub.devrel.easypermissions.AppSettingsDialog.Builder(this).setThemeResId(com.dorlero.mc_android.R.style.EasyPermissionsThemen).setRationale(rationale).setTitle(title).setPositiveButton(positiveText).setNegativeButton(negativeText).setRequestCode(16061).build().show();
        }
    }

    /**
     * Fills the edit form from a getHouseDetail result. It rebuilds housePhotos from dataList,
     * builds picUrls and starts imageUrlRunnable, then sets each text field and the selected state
     * of each option group. A JSONException stops the fill part way, and fields set before the
     * failure keep their new values.
     */
    public final void fillHouseDetail(SafeJsonObject jsonObject) {
        try {
            org.json.JSONObject o = jsonObject.getJSONObject("PRODINFO");
            prodPicUrl = jsonObject.getString("PRODPICURL");
            // The adapter was created in onCreate while prodPicUrl was still null, so its base
            // address is set here.
            housePhotoAdapter.baseUrl = this.prodPicUrl;
            HashMap infoMap = StringUtils2.toMap(o);
            ArrayList arrayList = housePhotos;
            // Cleared so that a reload replaces the old entries instead of adding to them.
            arrayList.clear();
            org.json.JSONArray dataList = jsonObject.getJSONArray("dataList");
            for (int i = 0; i < dataList.length(); i++) {
                org.json.JSONObject item = dataList.getJSONObject(i);
                String picName = item.getString("PICNAME");
                HashMap photoItem = new HashMap();
                // Items with an empty PICNAME are skipped and add neither a list entry nor an
                // address.
                if (StringUtils2.isNotEmpty(picName)) {
                    photoItem.put("ID", prodId);
                    photoItem.put("PICNAME", picName);
                    arrayList.add(photoItem);
                    // Each address is base plus ID plus the path separator plus PICNAME, joined by
                    // commas. With base P/, id 7 and names a.jpg and b.jpg, the result is
                    // P/7/a.jpg,P/7/b.jpg. The ID comes from prodId, so it must already be set.
                    if (StringUtils2.isEmpty(picUrls)) {
                        String baseUrl = prodPicUrl;
                        String url = StringUtils2.asString(photoItem.get("ID"));
                        picUrls = baseUrl + url + File.separator + picName;
                    } else {
                        String previousUrls = picUrls;
                        String baseUrl = prodPicUrl;
                        String url = StringUtils2.asString(photoItem.get("ID"));
                        picUrls = previousUrls + "," + baseUrl + url + File.separator + picName;
                    }
                }
            }
            // Started only after the loop, so picUrls holds every address when the task starts.
            new Thread(imageUrlRunnable).start();
            // One empty slot is added when fewer than five items come back. The count uses
            // dataList's length, so an item skipped for an empty name still counts. Three items
            // give three entries plus the slot, and five give no slot.
            if (dataList.length() < 5) {
                HashMap emptyItem = new HashMap();
                emptyItem.put("ID", prodId);
                emptyItem.put("PICNAME", "");
                arrayList.add(emptyItem);
            }
            housePhotoAdapter.notifyDataSetChanged();
            // Kept in a field so that a later neighborhood pick in onActivityResult can replace
            // it.
            neighborhoodId = StringUtils2.asString(infoMap.get("NEIGHBORHOODID"));
            ((TextView) findViewById(com.dorlero.mc_android.R.id.tv_neighborhoodname)).setText(StringUtils2.asString(infoMap.get("NEIGHBORHOODNAME")));
            ((EditText) findViewById(com.dorlero.mc_android.R.id.et_housename)).setText(StringUtils2.asString(infoMap.get("HOUSENAME")));
            // Each option group below stores the server code and selects only the view whose
            // suffix equals that code. A code with no matching view leaves the whole group
            // unselected. For example, HOUSETYPE "3" selects tv_housetype_3 alone.
            houseType = StringUtils2.asString(infoMap.get("HOUSETYPE"));
            String houseTypeCode = houseType;
            findViewById(com.dorlero.mc_android.R.id.tv_housetype_1).setSelected("1".equals(houseTypeCode));
            findViewById(com.dorlero.mc_android.R.id.tv_housetype_2).setSelected("2".equals(houseTypeCode));
            findViewById(com.dorlero.mc_android.R.id.tv_housetype_3).setSelected("3".equals(houseTypeCode));
            findViewById(com.dorlero.mc_android.R.id.tv_housetype_4).setSelected("4".equals(houseTypeCode));
            findViewById(com.dorlero.mc_android.R.id.tv_housetype_5).setSelected("5".equals(houseTypeCode));
            findViewById(com.dorlero.mc_android.R.id.tv_housetype_6).setSelected("6".equals(houseTypeCode));
            ((EditText) findViewById(com.dorlero.mc_android.R.id.et_unitprice)).setText(AppHelper.formatDecimal(infoMap.get("UNITPRICE")));
            ((EditText) findViewById(com.dorlero.mc_android.R.id.et_floorspace)).setText(AppHelper.formatDecimal(infoMap.get("FLOORSPACE")));
            ((EditText) findViewById(com.dorlero.mc_android.R.id.et_internalspace)).setText(AppHelper.formatValue(infoMap.get("INTERNALSPACE")));
            ((EditText) findViewById(com.dorlero.mc_android.R.id.et_floor)).setText(AppHelper.formatValue(infoMap.get("FLOOR")));
            ((EditText) findViewById(com.dorlero.mc_android.R.id.et_totalfloor)).setText(AppHelper.formatValue(infoMap.get("TOTALFLOOR")));
            ((TextView) findViewById(com.dorlero.mc_android.R.id.tv_builtyear)).setText(StringUtils2.asString(infoMap.get("BUILTYEAR")));
            toward = StringUtils2.asString(infoMap.get("TOWARD"));
            String towardCode = toward;
            findViewById(com.dorlero.mc_android.R.id.tv_toward_1).setSelected("1".equals(towardCode));
            findViewById(com.dorlero.mc_android.R.id.tv_toward_2).setSelected("2".equals(towardCode));
            findViewById(com.dorlero.mc_android.R.id.tv_toward_3).setSelected("3".equals(towardCode));
            findViewById(com.dorlero.mc_android.R.id.tv_toward_4).setSelected("4".equals(towardCode));
            findViewById(com.dorlero.mc_android.R.id.tv_toward_5).setSelected("5".equals(towardCode));
            findViewById(com.dorlero.mc_android.R.id.tv_toward_6).setSelected("6".equals(towardCode));
            findViewById(com.dorlero.mc_android.R.id.tv_toward_7).setSelected("7".equals(towardCode));
            findViewById(com.dorlero.mc_android.R.id.tv_toward_8).setSelected("8".equals(towardCode));
            elevator = StringUtils2.asString(infoMap.get("ELEVATOR"));
            String elevatorCode = elevator;
            // The elevator codes start at 0 rather than 1.
            findViewById(com.dorlero.mc_android.R.id.tv_elevator_0).setSelected("0".equals(elevatorCode));
            findViewById(com.dorlero.mc_android.R.id.tv_elevator_1).setSelected("1".equals(elevatorCode));
            ownership = StringUtils2.asString(infoMap.get("OWNERSHIP"));
            String ownershipCode = ownership;
            findViewById(com.dorlero.mc_android.R.id.tv_ownership_1).setSelected("1".equals(ownershipCode));
            findViewById(com.dorlero.mc_android.R.id.tv_ownership_2).setSelected("2".equals(ownershipCode));
            findViewById(com.dorlero.mc_android.R.id.tv_ownership_3).setSelected("3".equals(ownershipCode));
            findViewById(com.dorlero.mc_android.R.id.tv_ownership_4).setSelected("4".equals(ownershipCode));
            useType = StringUtils2.asString(infoMap.get("USETYPE"));
            String useTypeCode = useType;
            findViewById(com.dorlero.mc_android.R.id.tv_usetype_1).setSelected("1".equals(useTypeCode));
            findViewById(com.dorlero.mc_android.R.id.tv_usetype_2).setSelected("2".equals(useTypeCode));
            findViewById(com.dorlero.mc_android.R.id.tv_usetype_3).setSelected("3".equals(useTypeCode));
            findViewById(com.dorlero.mc_android.R.id.tv_usetype_4).setSelected("4".equals(useTypeCode));
            findViewById(com.dorlero.mc_android.R.id.tv_usetype_5).setSelected("5".equals(useTypeCode));
            findViewById(com.dorlero.mc_android.R.id.tv_usetype_6).setSelected("6".equals(useTypeCode));
            findViewById(com.dorlero.mc_android.R.id.tv_usetype_7).setSelected("7".equals(useTypeCode));
            buildingType = StringUtils2.asString(infoMap.get("BUILDINGTYPE"));
            String buildingTypeCode = buildingType;
            findViewById(com.dorlero.mc_android.R.id.tv_buildingtype_1).setSelected("1".equals(buildingTypeCode));
            findViewById(com.dorlero.mc_android.R.id.tv_buildingtype_2).setSelected("2".equals(buildingTypeCode));
            findViewById(com.dorlero.mc_android.R.id.tv_buildingtype_3).setSelected("3".equals(buildingTypeCode));
            findViewById(com.dorlero.mc_android.R.id.tv_buildingtype_4).setSelected("4".equals(buildingTypeCode));
            findViewById(com.dorlero.mc_android.R.id.tv_buildingtype_5).setSelected("5".equals(buildingTypeCode));
            decoration = StringUtils2.asString(infoMap.get("DECORATION"));
            String decorationCode = decoration;
            findViewById(com.dorlero.mc_android.R.id.tv_decoration_1).setSelected("1".equals(decorationCode));
            findViewById(com.dorlero.mc_android.R.id.tv_decoration_2).setSelected("2".equals(decorationCode));
            findViewById(com.dorlero.mc_android.R.id.tv_decoration_3).setSelected("3".equals(decorationCode));
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == -1) {
            if (requestCode == 10001) {
                String name = "";
                String id = "";
                android.os.Bundle extras = data.getExtras();
                if (extras != null) {
                    name = extras.getString("NEIGHBORHOODNAME");
                    id = extras.getString("NEIGHBORHOODID");
                }
                ((TextView) findViewById(com.dorlero.mc_android.R.id.tv_neighborhoodname)).setText(name);
                neighborhoodId = id;
                return;
            }
            return;
        }
        android.util.Log.d(TAG, "requestCode = " + requestCode);
        android.util.Log.d(TAG, "resultCode = " + resultCode);
        android.util.Log.d(TAG, "data = " + data);
    }

    @Override
    public final void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.dorlero.mc_android.R.layout.activity_merchant_apply_prod_house_add);

        TitleBarView titleBarView = findViewById(com.dorlero.mc_android.R.id.titleBar);

        creditRequests = new CreditRequests(this, 14);
        imageEngine = ImageLoaderEngine.INSTANCE;
        pictureStyle = new SandboxTransformEngine();
        cameraOptions = new ImageCropEngine();

        // The main, title-bar and bottom-bar style parts below are built separately and attached
        // at the end. Only the gallery flows apply the finished style.
        selectorBuilder = new PictureSelectorStyle();

        SelectMainStyle selectorStyle = new SelectMainStyle();
        selectorStyle.setSelectNumberStyle(true);
        selectorStyle.setPreviewDisplaySelectGallery(true);
        selectorStyle.setSelectBackground(2131231512);
        selectorStyle.setPreviewSelectBackground(2131231550);
        selectorStyle.setSelectNormalBackgroundResources(2131231556);
        selectorStyle.setSelectNormalTextColor(ColorUtils.getColor(this, com.dorlero.mc_android.R.color.ps_confirm_text));
        selectorStyle.setSelectNormalText(2131755638);
        selectorStyle.setAdapterPreviewGalleryBackgroundResource(2131231551);
        selectorStyle.setAdapterPreviewGalleryItemSize(com.luck.picture.lib.utils.DensityUtil.dip2px(this, 52.0F));
        selectorStyle.setPreviewSelectText(2131755630);
        selectorStyle.setPreviewSelectTextSize(14);
        selectorStyle.setPreviewSelectTextColor(ColorUtils.getColor(this, com.dorlero.mc_android.R.color.ps_select_text));
        selectorStyle.setPreviewSelectMarginRight(com.luck.picture.lib.utils.DensityUtil.dip2px(this, 6.0F));
        selectorStyle.setSelectBackgroundResources(2131231555);
        selectorStyle.setSelectText(2131755639);
        selectorStyle.setSelectTextColor(ColorUtils.getColor(this, com.dorlero.mc_android.R.color.ps_select_text));
        selectorStyle.setMainListBackgroundColor(ColorUtils.getColor(this, com.dorlero.mc_android.R.color.ps_status_bar));
        selectorStyle.setCompleteSelectRelativeTop(true);
        selectorStyle.setPreviewSelectRelativeBottom(true);

        TitleBarStyle cropStyle = new TitleBarStyle();
        cropStyle.setHideCancelButton(true);
        cropStyle.setTitleAlbumBackgroundResource(2131231498);
        cropStyle.setTitleDrawableRightResource(2131231528);
        cropStyle.setPreviewTitleLeftBackResource(2131231531);
        BottomNavBarStyle previewStyle = new BottomNavBarStyle();
        previewStyle.setBottomPreviewNarBarBackgroundColor(ColorUtils.getColor(this, com.dorlero.mc_android.R.color.ps_title_bg));
        previewStyle.setBottomPreviewNormalText(com.dorlero.mc_android.R.string.ps_title_album);
        previewStyle.setBottomPreviewNormalTextColor(ColorUtils.getColor(this, com.dorlero.mc_android.R.color.ps_title_text));
        previewStyle.setBottomPreviewNormalTextSize(16);
        previewStyle.setCompleteCountTips(false);
        previewStyle.setBottomPreviewSelectText(com.dorlero.mc_android.R.string.ps_edit);
        previewStyle.setBottomPreviewSelectTextColor(ColorUtils.getColor(this, com.dorlero.mc_android.R.color.ps_select_text));

        selectorBuilder.setTitleBarStyle(cropStyle);
        selectorBuilder.setBottomBarStyle(previewStyle);
        selectorBuilder.setSelectMainStyle(selectorStyle);

        Intent intent = getIntent();
        prodId = intent.getStringExtra("PRODID");
        merchantApplyId = intent.getStringExtra("MERCHANTAPPLYID");

        photoRecycler = findViewById(com.dorlero.mc_android.R.id.rv_pro_img);
        extraPhotoRecycler = findViewById(com.dorlero.mc_android.R.id.rv_pro_img2);
        androidx.recyclerview.widget.LinearLayoutManager layoutManager1 = new androidx.recyclerview.widget.LinearLayoutManager(this);
        // Both photo strips scroll horizontally, each with its own layout manager, because a
        // RecyclerView cannot share one.
        layoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        androidx.recyclerview.widget.LinearLayoutManager layoutManager2 = new androidx.recyclerview.widget.LinearLayoutManager(this);
        layoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        photoRecycler.setLayoutManager(layoutManager1);
        extraPhotoRecycler.setLayoutManager(layoutManager2);

        HashMap map;
        // Edit mode asks the server for the house details and leaves the photo lists empty here.
        // handleResponse fills them through fillHouseDetail.
        if (StringUtils2.isNotEmpty(prodId)) {
            titleBarView.setTitle("修改房源");
            org.json.JSONObject params = new org.json.JSONObject();
            try {
                params.put("PRODID", prodId);
                RequestSender requestSender = creditRequests;
                requestSender.sendRequest(params, ApiUrls.getUrl("URL_getHouseDetail"), "MerchantBusiness.getHouseDetail", false, false, false, false, false);
            } catch (org.json.JSONException e) {
                e.printStackTrace();
            }
        } else {
            titleBarView.setTitle("添加房源");
            // Add mode seeds both lists with one entry whose ID and PICNAME are empty. The same
            // map object goes into both lists, so a change to it through one list shows in the
            // other.
            map = new HashMap();
            map.put("ID", "");
            map.put("PICNAME", "");
            housePhotos.add(map);
            productPhotos.add(map);
        }

        // prodPicUrl is still null at this point. fillHouseDetail sets the real base later.
        housePhotoAdapter = new PhotoAdapter(this, housePhotos, prodPicUrl);
        housePhotoAdapter.setOnRecyclerItemClickListener(housePhotoClickListener);
        housePhotoAdapter.setOnRecyclerAddClickListener(housePhotoAddListener);
        housePhotoAdapter.setOnRecyclerDeleteClickListener(housePhotoDeleteListener);
        photoRecycler.setAdapter(housePhotoAdapter);

        productPhotoAdapter = new PhotoGridAdapter(this, productPhotos, null);
        productPhotoAdapter.setOnRecyclerItemClickListener(productPhotoClickListener);
        productPhotoAdapter.setOnRecyclerAddClickListener(productPhotoAddListener);
        productPhotoAdapter.setOnRecyclerDeleteClickListener(productPhotoDeleteListener);
        extraPhotoRecycler.setAdapter(productPhotoAdapter);

        java.util.Calendar calendar = java.util.Calendar.getInstance();
        // Field 1 is Calendar.YEAR.
        year = calendar.get(1);
        month = calendar.get(java.util.Calendar.MONTH);
        day = calendar.get(java.util.Calendar.DAY_OF_MONTH);
        int pickerYear = year;
        int pickerMonth = month;
        int pickerDay = day;
        // dateSetListener receives the picked date, and the dialog opens on today's date.
        datePicker = new android.app.DatePickerDialog(this, 3, dateSetListener, pickerYear, pickerMonth, pickerDay);

        // All 35 option views below share the single typeClickListener instance.
        findViewById(com.dorlero.mc_android.R.id.tv_housetype_1).setOnClickListener(typeClickListener);
        findViewById(com.dorlero.mc_android.R.id.tv_housetype_2).setOnClickListener(typeClickListener);
        findViewById(com.dorlero.mc_android.R.id.tv_housetype_3).setOnClickListener(typeClickListener);
        findViewById(com.dorlero.mc_android.R.id.tv_housetype_4).setOnClickListener(typeClickListener);
        findViewById(com.dorlero.mc_android.R.id.tv_housetype_5).setOnClickListener(typeClickListener);
        findViewById(com.dorlero.mc_android.R.id.tv_housetype_6).setOnClickListener(typeClickListener);
        findViewById(com.dorlero.mc_android.R.id.tv_toward_1).setOnClickListener(typeClickListener);
        findViewById(com.dorlero.mc_android.R.id.tv_toward_2).setOnClickListener(typeClickListener);
        findViewById(com.dorlero.mc_android.R.id.tv_toward_3).setOnClickListener(typeClickListener);
        findViewById(com.dorlero.mc_android.R.id.tv_toward_4).setOnClickListener(typeClickListener);
        findViewById(com.dorlero.mc_android.R.id.tv_toward_5).setOnClickListener(typeClickListener);
        findViewById(com.dorlero.mc_android.R.id.tv_toward_6).setOnClickListener(typeClickListener);
        findViewById(com.dorlero.mc_android.R.id.tv_toward_7).setOnClickListener(typeClickListener);
        findViewById(com.dorlero.mc_android.R.id.tv_toward_8).setOnClickListener(typeClickListener);
        findViewById(com.dorlero.mc_android.R.id.tv_elevator_0).setOnClickListener(typeClickListener);
        findViewById(com.dorlero.mc_android.R.id.tv_elevator_1).setOnClickListener(typeClickListener);
        findViewById(com.dorlero.mc_android.R.id.tv_ownership_1).setOnClickListener(typeClickListener);
        findViewById(com.dorlero.mc_android.R.id.tv_ownership_2).setOnClickListener(typeClickListener);
        findViewById(com.dorlero.mc_android.R.id.tv_ownership_3).setOnClickListener(typeClickListener);
        findViewById(com.dorlero.mc_android.R.id.tv_ownership_4).setOnClickListener(typeClickListener);
        findViewById(com.dorlero.mc_android.R.id.tv_usetype_1).setOnClickListener(typeClickListener);
        findViewById(com.dorlero.mc_android.R.id.tv_usetype_2).setOnClickListener(typeClickListener);
        findViewById(com.dorlero.mc_android.R.id.tv_usetype_3).setOnClickListener(typeClickListener);
        findViewById(com.dorlero.mc_android.R.id.tv_usetype_4).setOnClickListener(typeClickListener);
        findViewById(com.dorlero.mc_android.R.id.tv_usetype_5).setOnClickListener(typeClickListener);
        findViewById(com.dorlero.mc_android.R.id.tv_usetype_6).setOnClickListener(typeClickListener);
        findViewById(com.dorlero.mc_android.R.id.tv_usetype_7).setOnClickListener(typeClickListener);
        findViewById(com.dorlero.mc_android.R.id.tv_buildingtype_1).setOnClickListener(typeClickListener);
        findViewById(com.dorlero.mc_android.R.id.tv_buildingtype_2).setOnClickListener(typeClickListener);
        findViewById(com.dorlero.mc_android.R.id.tv_buildingtype_3).setOnClickListener(typeClickListener);
        findViewById(com.dorlero.mc_android.R.id.tv_buildingtype_4).setOnClickListener(typeClickListener);
        findViewById(com.dorlero.mc_android.R.id.tv_buildingtype_5).setOnClickListener(typeClickListener);
        findViewById(com.dorlero.mc_android.R.id.tv_decoration_1).setOnClickListener(typeClickListener);
        findViewById(com.dorlero.mc_android.R.id.tv_decoration_2).setOnClickListener(typeClickListener);
        findViewById(com.dorlero.mc_android.R.id.tv_decoration_3).setOnClickListener(typeClickListener);

        EditText unitPriceTV = (EditText) findViewById(com.dorlero.mc_android.R.id.et_unitprice);
        EditText unitPricePostfixTV = (EditText) findViewById(com.dorlero.mc_android.R.id.et_price);
        // Unit price, floor space and internal space each get their own DecimalInputWatcher
        // instance.
        unitPriceTV.addTextChangedListener(new DecimalInputWatcher(12));

        EditText floorSpaceTV = (EditText) findViewById(com.dorlero.mc_android.R.id.et_floorspace);
        EditText floorSpacePostfixTV = (EditText) findViewById(com.dorlero.mc_android.R.id.et_price_min);
        floorSpaceTV.addTextChangedListener(new DecimalInputWatcher(12));

        EditText internalSpaceTV = (EditText) findViewById(com.dorlero.mc_android.R.id.et_internalspace);
        EditText internalSpacePostfixTV = (EditText) findViewById(com.dorlero.mc_android.R.id.et_price_max);
        internalSpaceTV.addTextChangedListener(new DecimalInputWatcher(12));

        // The neighborhood row, the built-year row and the confirm button each get their own
        // HouseAddClickListener, built with a different code.
        findViewById(com.dorlero.mc_android.R.id.ll_neighborhoodname).setOnClickListener(new HouseAddClickListener(this, 2));
        findViewById(com.dorlero.mc_android.R.id.ll_builtyear).setOnClickListener(new HouseAddClickListener(this, 3));
        findViewById(com.dorlero.mc_android.R.id.btn_ok).setOnClickListener(new HouseAddClickListener(this, 4));

        // Inflated without a parent, so the PopupWindow supplies the full-screen size.
        photoPopupView = LayoutInflater.from(this).inflate(com.dorlero.mc_android.R.layout.activity_house_replace_add_2, null);
        photoPopup = new PopupWindow(photoPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        photoPopup.setSoftInputMode(32);
        photoPopup.setOutsideTouchable(true);
        photoPopup.setFocusable(true);
        // A background drawable is set because PopupWindow needs one on some platform releases for
        // outside touches to close it.
        photoPopup.setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(android.graphics.Color.TRANSPARENT));
        photoPopup.setAnimationStyle(com.dorlero.mc_android.R.style.AnimBottom);
        bannerView = photoPopupView.findViewById(com.dorlero.mc_android.R.id.banner);
        bannerAdapter = new HomeBannerAdapter(this, bannerItems, 2);

        // Registering this activity as a lifecycle observer ties the banner to the activity's
        // lifecycle. With auto loop off, the pages do not advance on their own.
        bannerView.addBannerLifecycleObserver(this)
                .setAdapter(bannerAdapter)
                .isAutoLoop(false)
                .setIndicator(new com.youth.banner.indicator.RectangleIndicator(this)); // 指示点样式

        photoPopupView.findViewById(com.dorlero.mc_android.R.id.iv_close).setOnClickListener(new HouseAddClickListener(this, 0));

        // The second popup is set up like the first, but holds a vertical list over sheetItems.
        sheetPopupView = LayoutInflater.from(this).inflate(com.dorlero.mc_android.R.layout.activity_merchant_apply_prod_add_2, null);
        sheetPopup = new PopupWindow(sheetPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        sheetPopup.setSoftInputMode(32);
        sheetPopup.setOutsideTouchable(true);
        sheetPopup.setFocusable(true);
        sheetPopup.setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(android.graphics.Color.TRANSPARENT));
        sheetPopup.setAnimationStyle(com.dorlero.mc_android.R.style.AnimBottom);
        sheetRecycler = sheetPopupView.findViewById(com.dorlero.mc_android.R.id.rv_detail_list);
        androidx.recyclerview.widget.LinearLayoutManager layoutManager = new androidx.recyclerview.widget.LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        sheetRecycler.setLayoutManager(layoutManager);
        sheetAdapter = new com.google.android.material.internal.ExtraPicAdapter(this, sheetItems);
        sheetRecycler.setAdapter(sheetAdapter);

        sheetPopupView.findViewById(com.dorlero.mc_android.R.id.iv_close).setOnClickListener(new HouseAddClickListener(this, 1));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Releases the banner when the screen is destroyed, after the superclass has run its own
        // teardown.
        bannerView.destroy();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
