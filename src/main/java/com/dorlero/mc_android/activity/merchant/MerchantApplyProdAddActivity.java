/*
 * Lets a merchant add or edit one product of a merchant application: its name, new or second-hand
 * state with a degree, a price type with one price or a min/max range, descriptions, up to five
 * product pictures and up to thirty detail pictures. onCreate sets up the PictureSelector style,
 * two horizontal picture lists whose last row is an empty placeholder, and two popups; when a
 * PRODID extra is present it requests the stored product, and handleResponse passes the answer to
 * fillProdInfo. Pictures arrive either through PictureSelector callbacks or through
 * onActivityResult codes 1, 2 and 3 (camera, gallery, system crop), and the flag useCamera picks
 * between the detail-picture flow and the product-picture flow. Server responses form a chain:
 * insert or update, then the product-picture upload, then the detail-picture upload, and only then
 * MerchantAssistantRecycleActivity is opened and this screen finishes.
 */
package com.dorlero.mc_android.activity.merchant;

import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import pub.devrel.easypermissions.EasyPermissions;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.HomeBannerAdapter;
import app.api.CreditRequests;
import app.api.RequestSender;
import app.callback2.ViewCallbackHub;
import compat.ColorUtils;
import engine.ImageLoaderEngine;
import com.luck.picture.lib.engine.ImageEngine;
import engine.ImageCropEngine;
import app.listener2.PhotoAdapter;
import app.listener2.PhotoGridAdapter;
import app.listener2.PhotoViewHolder;
import com.luck.picture.lib.basic.PictureSelectionModel;
import app.listeners3.LogHelper;
import app.listeners3.ProdAddClickListener;
import app.listeners3.ProdAddClickListener2;
import app.listeners3.ProdAddPictureListener;
import app.listeners3.ProdCoverPhotoCallback;
import app.listeners3.ProdDetailPhotoCallback;
import app.listeners3.ProdPicLoadTask;
import com.luck.picture.lib.utils.PictureFileUtils;
import com.luck.picture.lib.utils.MediaUtils;
import app.net.ApiResponse;
import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks;
import pub.devrel.easypermissions.PermissionRequest;
import pub.devrel.easypermissions.helper.PermissionHelper;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.style.TitleBarStyle;
import com.luck.picture.lib.style.SelectMainStyle;
import com.luck.picture.lib.style.BottomNavBarStyle;
import com.luck.picture.lib.style.PictureSelectorStyle;
import com.luck.picture.lib.basic.PictureSelectionCameraModel;
import app.text.StringBuilderUtils;
import engine.SandboxTransformEngine;
import app.util2.ApiUrls;
import app.util2.AppHelper;
import app.util2.ByteLoader;
import app.util2.DialogUtils;
import app.util2.HttpRequest;
import app.util2.ResultCode;
import app.util2.SafeJsonObject;
import app.util2.StringUtils2;

import com.luck.picture.lib.config.PictureMimeType;
import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.CustomToast;
import com.dorlero.mc_android.view.MenuPopupWindow;
import com.dorlero.mc_android.view.TitleBarView;
import com.luck.picture.lib.entity.LocalMedia;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;

import com.luck.picture.lib.entity.MediaExtraInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AppSettingsDialog;

import ui.touch.ScrollableTouchListener;
import ui.widget.DecimalInputWatcher;

public class MerchantApplyProdAddActivity extends BaseActivity implements PermissionCallbacks {
   public static String imagePath;
   /**
    * Taken from the PRODID extra; a non-empty value means edit mode. After an insert it is
    * replaced by the ID the server returns, and uploadPics parses it to a long and then narrows it
    * to int.
    */
   public String prodId;
   public String prodName;
   public String priceText;
   public String merchantApplyId;
   public Banner banner;

   public RecyclerView prodPicRecycler;
   public RecyclerView detailPicRecycler;
   public RecyclerView albumRecycler;

   public MenuPopupWindow priceTypePopup = null;

   public PopupWindow cameraPopup;
   public View cameraPopupView;
   public PopupWindow albumPopup;
   public View albumPopupView;

   public PhotoAdapter prodPicAdapter;
   public PhotoGridAdapter detailPicAdapter;
   public com.google.android.material.internal.ExtraPicAdapter albumAdapter;

   public HomeBannerAdapter bannerAdapter;

   /**
    * Rows of the product-picture list, each a map with ID and PICNAME. The last row, with an empty
    * PICNAME, is the add slot, and no new placeholder is appended once the list holds five rows.
    */
   public final ArrayList prodPicList = new ArrayList<>();
   /**
    * Rows of the detail-picture list, built like prodPicList, with a placeholder kept only while
    * the list is under thirty rows; detailPicAdapter is given this same list object.
    */
   public final ArrayList detailPicList = new ArrayList<>();
   public final ArrayList bannerList = new ArrayList<>();

   public CreditRequests requestHelper;
   /**
    * Last decoded capture; handleCapturedImage recycles it before decoding the next one, so only
    * one such bitmap is held at a time.
    */
   public Bitmap bitmap;

   public TextView newDegreeButton;
   public TextView secondHandButton;
   public TextView priceTypeButton1;
   public TextView priceTypeButton2;
   public TextView priceTypeButton3;
   public TextView priceTypeButton4;
   public Button btnSubmit;

   /**
    * Listener instances are created once per role and told apart by their second constructor
    * argument; onCreate wires them to the adapters and buttons.
    */
   public final ProdAddPictureListener prodPicClickListener = new ProdAddPictureListener(this, 0);

   /**
    * URI of the most recent image. cropImage sets it on API 29+, handleCapturedImage sets it from
    * capturePath, and result code 3 reads the cropped bytes back from it.
    */
   public Uri cropUri;
   /**
    * "0" selects the new-item button and hides the degree rows in fillProdInfo; any other value
    * selects the second-hand button and shows them.
    */
   public String secondHandFlag = "0";
   public String newDegreeId;
   /**
    * Price type "1" to "4"; "4" switches the form to the min/max range fields, every other value
    * uses the single price field.
    */
   public String priceType = "1";
   public String newDegreeName;
   public String degreeDesc;
   /**
    * JPEG bytes of product pictures added through result code 3; when non-empty they are uploaded
    * before the detail pictures.
    */
   public final ArrayList selectedProdPicBytes = new ArrayList<>();
   /**
    * JPEG bytes produced by handleCapturedImage, uploaded last in the response chain.
    */
   public final ArrayList selectedDetailPicBytes = new ArrayList<>();
   /**
    * URIs of product pictures added through result code 3; its size caps the product gallery
    * selection at five minus this count.
    */
   public final ArrayList selectedDetailUris = new ArrayList<>();
   public final ProdAddClickListener2 addPicClickListener = new ProdAddClickListener2(this, 0);

   /**
    * URIs of detail pictures, checked against the limit of thirty and handed to albumAdapter in
    * onCreate.
    */
   public final ArrayList detailPicUris = new ArrayList<>();
   public ImageEngine fileLoader;
   public final ProdAddPictureListener prodPicItemClickListener = new ProdAddPictureListener(this, 1);
   /**
    * Sandbox file engine passed to PictureSelector in both detail-picture flows.
    */
   public SandboxTransformEngine permissionHelper;
   /**
    * Crop engine passed to PictureSelector in both product-picture flows.
    */
   public ImageCropEngine uploadCallback;
   public PictureSelectorStyle selectorStyle;
   /**
    * True routes the permission flows to detail pictures (no crop, ProdDetailPhotoCallback) and
    * result code 1 to handleCapturedImage; false routes them to product pictures with cropping
    * (ProdCoverPhotoCallback).
    */
   public boolean useCamera = true;
   public final ProdAddPictureListener prodPicDeleteListener = new ProdAddPictureListener(this, 2);
   /**
    * Null until fillProdInfo stores the PICURL value, so the adapter is built in onCreate with a
    * null base URL and receives the real one later.
    */
   public String picBaseUrl = null;
   /**
    * Comma-separated full picture URLs built by fillProdInfo before prodPicUploadTask is started
    * on a new thread.
    */
   public String picUrls = null;
   public final ProdAddPictureListener prodPicAddListener = new ProdAddPictureListener(this, 3);
   public final ProdAddClickListener2 priceTypeClickListener = new ProdAddClickListener2(this, 1);
   public final ProdAddClickListener2 degreeClickListener = new ProdAddClickListener2(this, 2);
   /**
    * Runnable started on a separate thread by fillProdInfo once picUrls is complete;
    * detailPicUploadTask plays the same part for detailPicUrls.
    */
   public final ProdPicLoadTask prodPicUploadTask = new ProdPicLoadTask(this, 0);
   public final ProdAddPictureListener detailPicAddListener = new ProdAddPictureListener(this, 4);
   public final ProdAddPictureListener detailPicDeleteListener = new ProdAddPictureListener(this, 5);
   public String detailPicBaseUrl = null;
   public String detailPicUrls = null;
   public final ProdPicLoadTask detailPicUploadTask = new ProdPicLoadTask(this, 1);

   public Dialog storagePermissionDialog;
   public Dialog cameraPermissionDialog;
   public String capturePath;
   /**
    * Bytes of the most recently encoded or cropped image; an empty array until the first picture
    * is handled.
    */
   public byte[] pickedImageBytes = new byte[0];

   /**
    * Walks a list of LocalMedia items, filling in missing dimensions, then logs each item's name,
    * paths, flags, sizes and duration. Every element is cast to LocalMedia, so any other element
    * type throws ClassCastException. The dimension probe writes back into the media objects, so
    * callers see the updated width and height afterwards.
    */
   public static void logSelectedMedia(MerchantApplyProdAddActivity activity, ArrayList list) {
      int size = list.size();
      int i = 0;
      while (i < size) {
         Object item = list.get(i);
         i++;
         LocalMedia media = (LocalMedia) item;
         // Only items with a zero width or height are probed: images through the image-size
         // reader, videos through the video-size reader; other MIME types keep their zero values.
         if (media.getWidth() == 0 || media.getHeight() == 0) {
            if (PictureMimeType.isHasImage(media.getMimeType())) {
               MediaExtraInfo info = MediaUtils.getImageSize(activity, media.getPath());
               media.setWidth(info.getWidth());
               media.setHeight(info.getHeight());
            } else if (PictureMimeType.isHasVideo(media.getMimeType())) {
               MediaExtraInfo info = MediaUtils.getVideoSize(activity, media.getPath());
               media.setWidth(info.getWidth());
               media.setHeight(info.getHeight());
            }
         }
         Log.i("MerchantApplyProdAddActivity",
               LogHelper.appendAndLog(new StringBuilder("\u6587\u4ef6\u540d: "), media.getFileName(), "MerchantApplyProdAddActivity",
               "\u662f\u5426\u538b\u7f29:").append(media.isCompressed()).toString());
         Log.i("MerchantApplyProdAddActivity",
               LogHelper.appendAndLog(LogHelper.appendAndLog(LogHelper.appendAndLog(new StringBuilder("\u538b\u7f29:"), media.getCompressPath(), "MerchantApplyProdAddActivity",
               "\u521d\u59cb\u8def\u5f84:"), media.getPath(), "MerchantApplyProdAddActivity", "\u7edd\u5bf9\u8def\u5f84:"),
               media.getRealPath(), "MerchantApplyProdAddActivity", "\u662f\u5426\u88c1\u526a:").append(media.isCut()).toString());
         Log.i("MerchantApplyProdAddActivity",
               LogHelper.appendAndLog(new StringBuilder("\u88c1\u526a\u8def\u5f84:"), media.getCutPath(), "MerchantApplyProdAddActivity",
               "\u662f\u5426\u5f00\u542f\u539f\u56fe:").append(media.isOriginal()).toString());
         Log.i("MerchantApplyProdAddActivity",
               LogHelper.appendAndLog(LogHelper.appendAndLog(LogHelper.appendAndLog(LogHelper.appendAndLog(new StringBuilder("\u539f\u56fe\u8def\u5f84:"), media.getOriginalPath(),
               "MerchantApplyProdAddActivity", "\u6c99\u76d2\u8def\u5f84:"), media.getSandboxPath(),
               "MerchantApplyProdAddActivity", "\u6c34\u5370\u8def\u5f84:"), media.getWatermarkPath(),
               "MerchantApplyProdAddActivity", "\u89c6\u9891\u7f29\u7565\u56fe:"), media.getVideoThumbnailPath(),
               "MerchantApplyProdAddActivity", "\u539f\u59cb\u5bbd\u9ad8: ").append(media.getWidth()).append("x")
               .append(media.getHeight()).toString());
         Log.i("MerchantApplyProdAddActivity", "\u88c1\u526a\u5bbd\u9ad8: " + media.getCropImageWidth() + "x" + media.getCropImageHeight());
         Log.i("MerchantApplyProdAddActivity", "\u6587\u4ef6\u5927\u5c0f: " + PictureFileUtils.formatAccurateUnitFileSize(media.getSize()));
         Log.i("MerchantApplyProdAddActivity", "\u6587\u4ef6\u65f6\u957f: " + media.getDuration());
      }
   }

   /**
    * Encodes the bitmap as JPEG at a quality chosen from its full-quality size and returns the
    * bytes, or null if encoding throws. Trace: a 3000 KB encoding at 100 falls in the over-2048
    * band, so it is re-encoded at 30; one of 250 KB stays at 100. The size bands are checked from
    * the largest down, so the first matching band wins.
    */
   public static byte[] compressBitmap(MerchantApplyProdAddActivity activity, Bitmap bitmap) {
      try {
         ByteArrayOutputStream stream = new ByteArrayOutputStream();
         Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
         int quality = 100;
         // This first encoding only measures the size; its bytes are discarded by the reset below.
         bitmap.compress(format, 100, stream);
         // pick a JPEG quality from the size in KB of the full-quality image
         int sizeKb = stream.toByteArray().length / 1024;
         if (sizeKb > 4096) {
            quality = 10;
         } else if (sizeKb > 2048) {
            quality = 30;
         } else if (sizeKb > 500) {
            quality = 50;
         } else if (sizeKb > 300) {
            quality = 70;
         }
         // Without the reset the second encoding would be appended after the first one in the same
         // stream.
         stream.reset();
         bitmap.compress(format, quality, stream);
         // If the result is still over 500 KB and the quality picked above was higher than 50, it
         // is re-encoded at 50.
         if (quality > 50 && stream.toByteArray().length / 1024 > 500) {
            stream.reset();
            bitmap.compress(format, 50, stream);
         }
         return stream.toByteArray();
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   /**
    * Static bridge that lets other classes start the private camera permission flow on a given
    * activity.
    */
   public static void startCameraPermissionRequest(MerchantApplyProdAddActivity activity) {
      activity.reqCameraPermission();
   }

   /**
    * Static bridge into the private storage permission flow.
    */
   public static void startStoragePermissionRequest(MerchantApplyProdAddActivity activity) {
      activity.reqStoragePermission();
   }

   /**
    * Returns a rotated copy and recycles the input, so callers must replace their reference with
    * the result and never touch the original bitmap again.
    */
   public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
      Matrix matrix = new Matrix();
      matrix.postRotate(degrees);
      Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
      bitmap.recycle();
      return rotated;
   }

   /**
    * EasyPermissions calls this method again when every permission of request 10003 is granted, so
    * the granted branch runs on that second call as well.
    */
   @AfterPermissionGranted(10003)
   private void reqCameraPermission() {
      String[] perms = {"android.permission.CAMERA"};
      if (EasyPermissions.hasPermissions(this, perms)) {
         // With useCamera true the camera result becomes a detail picture through the sandbox
         // engine; otherwise the shot is cropped and handled as a product picture.
         if (this.useCamera) {
            PictureSelector callbackHub = PictureSelector.create(this);
            PictureSelectionCameraModel builder = callbackHub.openCamera(SelectMimeType.ofImage());
            builder.setSandboxFileEngine(this.permissionHelper);
            builder.forResult(new ProdDetailPhotoCallback(this, 0));
            return;
         }
         PictureSelector callbackHub = PictureSelector.create(this);
         PictureSelectionCameraModel builder = callbackHub.openCamera(SelectMimeType.ofImage());
         ImageCropEngine callback = this.uploadCallback;
         builder.setCropEngine(callback);
         builder.forResult(new ProdCoverPhotoCallback(this, 0));
         return;
      }
      ((TextView) (this.cameraPermissionDialog = DialogUtils.createPermissionDialog(this)).findViewById(R.id.tip))
            .setText(this.getResources().getString(R.string.permission_camera_tip));
      PermissionHelper helper = PermissionHelper.newInstance(this);
      // Asks for the camera permission under code 10003 with a rationale and two button labels;
      // the outcome arrives through onRequestPermissionsResult.
      EasyPermissions.requestPermissions(new PermissionRequest.Builder(this, 10003, perms)
            .setRationale("请先设置允许相机权限，否则功能无法使用")
            .setPositiveButtonText("去设置").setNegativeButtonText("退出").build());
   }

   /**
    * Storage counterpart of reqCameraPermission, rerun by EasyPermissions once request 10001 is
    * granted.
    */
   @AfterPermissionGranted(10001)
   private void reqStoragePermission() {
      String[] perms = {"android.permission.READ_EXTERNAL_STORAGE"};
      if (EasyPermissions.hasPermissions(this, perms)) {
         if (this.useCamera) {
            PictureSelector callbackHub = PictureSelector.create(this);
            PictureSelectionModel builder = callbackHub.openGallery(SelectMimeType.ofImage());
            PictureSelectorStyle style = this.selectorStyle;
            PictureSelectionModel config = builder;
            // The style is applied only when it exists; onCreate always creates it, so it is null
            // only if this runs before onCreate.
            if (style != null) {
               config.setSelectorUIStyle(style);
            }
            builder.setSandboxFileEngine(this.permissionHelper);
            config.setImageEngine(this.fileLoader);
            // Caps the selection at what is left of thirty detail pictures, e.g. twenty-six held
            // leaves four.
            builder.setMaxSelectNum(30 - this.detailPicUris.size());
            builder.forResult(new ProdDetailPhotoCallback(this, 1));
            return;
         }
         PictureSelector callbackHub = PictureSelector.create(this);
         PictureSelectionModel builder = callbackHub.openGallery(SelectMimeType.ofImage());
         PictureSelectorStyle style = this.selectorStyle;
         PictureSelectionModel config = builder;
         if (style != null) {
            config.setSelectorUIStyle(style);
         }
         config.setImageEngine(this.fileLoader);
         // Caps the product selection at five minus the product URIs already held, e.g. two held
         // leaves three.
         builder.setMaxSelectNum(5 - this.selectedDetailUris.size());
         config.setCropEngine(this.uploadCallback);
         builder.forResult(new ProdCoverPhotoCallback(this, 1));
         return;
      }
      // Unlike the camera dialog, this one is created once and reused on later calls.
      if (this.storagePermissionDialog == null) {
         this.storagePermissionDialog = DialogUtils.createPermissionDialog(this);
      }
      ((TextView) this.storagePermissionDialog.findViewById(R.id.tip)).setText(this.getResources().getString(R.string.permission_storage_tip));
      PermissionHelper helper = PermissionHelper.newInstance(this);
      EasyPermissions.requestPermissions(new PermissionRequest.Builder(this, 10001, perms)
            .setRationale("请先设置允许访问相册权限，否则功能无法使用")
            .setPositiveButtonText("去设置").setNegativeButtonText("退出").build());
   }

   @Override
   public final void handleResponse(Object result, ResultCode resultCode) {
      try {
         if (result instanceof ApiResponse) {
            ApiResponse res = (ApiResponse) result;
            JSONObject jsonResult = res.body;
            if (ApiResponse.isStatus1000Or1001(jsonResult)) {
               SafeJsonObject jsonObj = (SafeJsonObject) jsonResult;
               boolean isInsertMerchantApplyProd = "MerchantBusiness.insertMerchantApplyProd".equals(res.message);
               ArrayList list = this.selectedDetailPicBytes;
               ArrayList prodPicBytes = this.selectedProdPicBytes;
               if (isInsertMerchantApplyProd) {
                  // The new ID is stored so both uploads and the next screen refer to the created
                  // product.
                  this.prodId = jsonObj.getSafeJsonObject("result").getString("ID");
                  // Product pictures go first; detail pictures wait for the
                  // uploadMerchantApplyProdPics response.
                  if (!prodPicBytes.isEmpty()) {
                     this.uploadPics(Boolean.FALSE, this.prodId, prodPicBytes);
                     return;
                  }

                  // With no product pictures, detail pictures are uploaded straight away.
                  if (!list.isEmpty()) {
                     this.uploadPics(Boolean.TRUE, this.prodId, list);
                     return;
                  }

                  // With no pictures of either kind there is nothing to upload, so the screen
                  // moves on directly.
                  Intent intent = new Intent();
                  intent.setClass(this, MerchantAssistantRecycleActivity.class);
                  intent.putExtra("MERCHANTAPPLYID", this.merchantApplyId);
                  this.startActivity(intent);
                  this.finish();
               } else if ("MerchantBusiness.updateMerchantApplyProd".equals(res.message)) {
                  if (!prodPicBytes.isEmpty()) {
                     this.uploadPics(Boolean.FALSE, this.prodId, prodPicBytes);
                     return;
                  }

                  // Unlike insert, update sends the detail upload even when no detail bytes are
                  // pending, so this path always ends through the detail-upload response.
                  this.uploadPics(Boolean.TRUE, this.prodId, list);
               } else if ("MerchantBusiness.uploadMerchantApplyProdPics".equals(res.message)) {
                  // Product pictures are done; the detail upload follows whatever its list holds.
                  this.uploadPics(Boolean.TRUE, this.prodId, list);
               } else if ("MerchantBusiness.uploadMerchantApplyProdDetailPics".equals(res.message)) {
                  // Last step of the chain: open the merchant's product list for the same
                  // application and close this screen.
                  Intent intent = new Intent();
                  intent.setClass(this, MerchantAssistantRecycleActivity.class);
                  intent.putExtra("MERCHANTAPPLYID", this.merchantApplyId);
                  this.startActivity(intent);
                  this.finish();
               } else if ("MerchantBusiness.getMerchantApplyProdDetail".equals(res.message)) {
                  this.fillProdInfo(jsonObj.getSafeJsonObject("result"));
               }
            } else {
               // Non-success responses show the server message and stop the chain.
               this.showMessage(jsonResult.getString("msg"));
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   @Override
   public final void onPermissionsGranted(int requestCode, List grantedPermissions) {
      Log.i("MerchantApplyProdAddActivity", "onPermissionsGranted: ");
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
   public final void onPermissionsDenied(int requestCode, List deniedPermissions) {
      Log.d("MerchantApplyProdAddActivity",
            StringBuilderUtils.build(requestCode, "onPermissionsDenied:", ":").append(deniedPermissions.size()).toString());
      Dialog dialog = this.storagePermissionDialog;
      if (dialog != null) {
         dialog.dismiss();
      }

      Dialog cameraDialog = this.cameraPermissionDialog;
      if (cameraDialog != null) {
         cameraDialog.dismiss();
      }

      // Unknown request codes get an empty rationale, which makes the settings dialog fall back to
      // the library's own ask-again text.
      String rationale;
      switch (requestCode) {
         case 10001:
            CustomToast.createToast(0, this, "已拒绝权限").show();
            rationale = "请先设置允许访问相册权限，否则功能无法使用";
            break;
         case 10003:
            CustomToast.createToast(0, this, "已拒绝权限").show();
            rationale = "请先设置允许相机权限，否则功能无法使用";
            break;
         default:
            rationale = "";
      }

      // Each label check tests a non-empty literal, so the literals are always the ones used; only
      // the rationale can fall back to a library string.
      if (EasyPermissions.somePermissionPermanentlyDenied(this, deniedPermissions)) {
         String message = TextUtils.isEmpty(rationale)
               ? this.getString(pub.devrel.easypermissions.R.string.rationale_ask_again) : rationale;
         String title = TextUtils.isEmpty("权限申请")
               ? this.getString(pub.devrel.easypermissions.R.string.title_settings_dialog) : "权限申请";
         String positiveButton = TextUtils.isEmpty("去设置") ? this.getString(android.R.string.ok) : "去设置";
         String negativeButton = TextUtils.isEmpty("退出") ? this.getString(android.R.string.cancel) : "退出";
         new AppSettingsDialog.Builder(this).setThemeResId(R.style.EasyPermissionsThemen).setRationale(message).setTitle(title).setPositiveButton(positiveButton).setNegativeButton(negativeButton).setRequestCode(16061).build().show();
      }
   }

   /**
    * Launches the system crop activity for a square 600 by 600 JPEG under request code 3. On API
    * 29+ the image is copied to a file and wrapped in a FileProvider URI that serves as both input
    * and output, so the crop overwrites that copy and result code 3 reads it back from cropUri.
    * Below API 29 the output goes to the file at imagePath, which must already be set.
    */
   public final void cropImage(Uri fileUri) {
      Objects.toString(fileUri);
      Intent intent = new Intent("com.android.camera.action.CROP");
      int sdkInt = Build.VERSION.SDK_INT;
      // From API 24 content URIs are used, so the crop app needs read and write grants on them.
      if (sdkInt >= 24) {
         intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
      }

      intent.putExtra("crop", "true");
      intent.putExtra("aspectX", 1);
      intent.putExtra("aspectY", 1);
      intent.putExtra("outputX", 600);
      intent.putExtra("outputY", 600);
      intent.putExtra("scale", true);
      if (sdkInt >= 29) {
         File imageFile = BaseActivity.uriToFile(fileUri, this);
         this.cropUri = FileProvider.getUriForFile(this, this.getPackageName() + ".fileprovider", imageFile);
         intent.setDataAndType(this.cropUri, "image/*");
         intent.putExtra("output", this.cropUri);
      } else {
         intent.setDataAndType(fileUri, "image/*");
         intent.putExtra("output", Uri.fromFile(new File(imagePath)));
      }

      // With return-data false the result is delivered only through the output URI, not as a
      // bitmap in the result intent.
      intent.putExtra("return-data", false);
      intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
      intent.putExtra("noFaceDetection", true);
      this.startActivityForResult(intent, 3);
   }

   /**
    * Fills the form from a product-detail response: text fields, the new/second-hand choice, the
    * price type with its price fields, and both picture lists with their base URLs. Both lists are
    * cleared and rebuilt from PRODPIC and PRODDETAILPIC, and a picture load task is started on a
    * new thread for each. A JSONException stops filling at that point and is printed; other
    * exceptions reach handleResponse's catch.
    */
   public final void fillProdInfo(SafeJsonObject response) {
      ArrayList detailList = this.detailPicList;
      ArrayList prodList = this.prodPicList;

      try {
         JSONObject prodInfoObj = response.getJSONObject("PRODINFO");
         String baseUrl = this.picBaseUrl = response.getString("PICURL");
         // Adapters build image addresses from their own baseUrl, which was null when they were
         // created in onCreate.
         this.prodPicAdapter.baseUrl = baseUrl;
         String detailBaseUrl = this.detailPicBaseUrl = response.getString("DETAILPICURL");
         this.detailPicAdapter.baseUrl = detailBaseUrl;
         HashMap prodInfo = StringUtils2.toMap(prodInfoObj);
         ((EditText) this.findViewById(R.id.et_prod_name)).setText(StringUtils2.asString(prodInfo.get("PRODNAME")));
         this.secondHandFlag = StringUtils2.asString(prodInfo.get("ISSECONDHAND"));
         this.newDegreeId = StringUtils2.asString(prodInfo.get("NEWDEGREE"));
         this.newDegreeName = StringUtils2.asString(prodInfo.get("NEWDEGREENAME"));
         this.degreeDesc = StringUtils2.asString(prodInfo.get("DEGREEDESC"));
         // Only the matching button is highlighted here; the other buttons keep whatever look they
         // already had.
         if ("0".equals(this.secondHandFlag)) {
            this.newDegreeButton.setBackgroundResource(2131231080);
            this.newDegreeButton.setTextColor(ColorUtils.getColor(this, R.color.merchant_tab_selected));
            this.findViewById(R.id.ll_degreedesc).setVisibility(View.GONE);
            this.findViewById(R.id.ll_second_hand).setVisibility(View.GONE);
         } else {
            this.secondHandButton.setBackgroundResource(2131231080);
            this.secondHandButton.setTextColor(ColorUtils.getColor(this, R.color.merchant_tab_selected));
            this.findViewById(R.id.ll_degreedesc).setVisibility(View.VISIBLE);
            this.findViewById(R.id.ll_second_hand).setVisibility(View.VISIBLE);
            if (StringUtils2.isNotEmpty(this.newDegreeName)) {
               ((TextView) this.findViewById(R.id.tv_degree_name)).setText(this.newDegreeName);
            }

            if (StringUtils2.isNotEmpty(this.degreeDesc)) {
               ((EditText) this.findViewById(R.id.et_degreedesc)).setText(this.degreeDesc);
            }
         }

         this.priceType = StringUtils2.asString(prodInfo.get("PRICETYPE"));
         if ("1".equals(this.priceType)) {
            this.priceTypeButton1.setBackgroundResource(2131231080);
            this.priceTypeButton1.setTextColor(ColorUtils.getColor(this, R.color.merchant_tab_selected));
         } else if ("2".equals(this.priceType)) {
            this.priceTypeButton2.setBackgroundResource(2131231080);
            this.priceTypeButton2.setTextColor(ColorUtils.getColor(this, R.color.merchant_tab_selected));
         } else if ("3".equals(this.priceType)) {
            this.priceTypeButton3.setBackgroundResource(2131231080);
            this.priceTypeButton3.setTextColor(ColorUtils.getColor(this, R.color.merchant_tab_selected));
         } else if ("4".equals(this.priceType)) {
            this.priceTypeButton4.setBackgroundResource(2131231080);
            this.priceTypeButton4.setTextColor(ColorUtils.getColor(this, R.color.merchant_tab_selected));
         }

         // For type "4" PRICE fills the minimum field and PRICEMAX the maximum; other types show
         // PRICE in the single field.
         this.priceText = AppHelper.formatAmountNoGrouping(prodInfo.get("PRICE"));
         if ("4".equals(this.priceType)) {
            this.findViewById(R.id.menu_price_single).setVisibility(View.GONE);
            this.findViewById(R.id.menu_price_limit).setVisibility(View.VISIBLE);
            String priceMax = AppHelper.formatAmountNoGrouping(prodInfo.get("PRICEMAX"));
            if (StringUtils2.isNotEmpty(this.priceText)) {
               ((EditText) this.findViewById(R.id.et_price_min)).setText(this.priceText);
            } else {
               ((EditText) this.findViewById(R.id.et_price_min)).setText("");
            }

            if (StringUtils2.isNotEmpty(priceMax)) {
               ((EditText) this.findViewById(R.id.et_price_max)).setText(priceMax);
            } else {
               ((EditText) this.findViewById(R.id.et_price_max)).setText("");
            }
         } else {
            this.findViewById(R.id.menu_price_single).setVisibility(View.VISIBLE);
            this.findViewById(R.id.menu_price_limit).setVisibility(View.GONE);
            ((EditText) this.findViewById(R.id.et_price)).setText(this.priceText);
         }

         ((EditText) this.findViewById(R.id.et_price_desc)).setText(StringUtils2.asString(prodInfo.get("PRICEDESC")));
         String prodDesc = StringUtils2.asString(prodInfo.get("PRODDESC"));
         ((EditText) this.findViewById(R.id.et_proddesc)).setText(prodDesc);
         // Rows are rebuilt only from entries with a non-empty PICNAME.
         prodList.clear();
         JSONArray prodPicArr = response.getJSONArray("PRODPIC");

         for (int i = 0; i < prodPicArr.length(); ++i) {
            String picurl = prodPicArr.getJSONObject(i).getString("PICNAME");
            HashMap prodPicDetailMap = new HashMap<>();
            if (StringUtils2.isNotEmpty(picurl)) {
               prodPicDetailMap.put("ID", this.prodId);
               prodPicDetailMap.put("PICNAME", picurl);
               prodList.add(prodPicDetailMap);
               // Each full URL is base, product ID, separator and name, e.g. base B, ID 12 and
               // name a.jpg give B12/a.jpg, joined to earlier ones with commas.
               if (StringUtils2.isEmpty(this.picUrls)) {
                  this.picUrls = this.picBaseUrl + StringUtils2.asString(prodPicDetailMap.get("ID")) + File.separator + picurl;
               } else {
                  this.picUrls = this.picUrls + "," + this.picBaseUrl + StringUtils2.asString(prodPicDetailMap.get("ID")) + File.separator + picurl;
               }
            }
         }

         // Started after picUrls is complete and before the placeholder row is appended.
         new Thread(this.prodPicUploadTask).start();
         // The limit compares the server array length, empty names included, so five returned
         // entries leave no add slot.
         if (prodPicArr.length() < 5) {
            HashMap prodPicMap = new HashMap<>();
            prodPicMap.put("ID", this.prodId);
            prodPicMap.put("PICNAME", "");
            prodList.add(prodPicMap);
         }

         this.prodPicAdapter.notifyDataSetChanged();
         detailList.clear();
         JSONArray detailPicArr = response.getJSONArray("PRODDETAILPIC");

         for (int i = 0; i < detailPicArr.length(); ++i) {
            String picurl = detailPicArr.getJSONObject(i).getString("PICNAME");
            HashMap detailProdPicMap = new HashMap<>();
            if (StringUtils2.isNotEmpty(picurl)) {
               detailProdPicMap.put("ID", this.prodId);
               detailProdPicMap.put("PICNAME", picurl);
               detailList.add(detailProdPicMap);
               if (StringUtils2.isEmpty(this.detailPicUrls)) {
                  this.detailPicUrls = this.detailPicBaseUrl + StringUtils2.asString(detailProdPicMap.get("ID")) + File.separator + picurl;
               } else {
                  this.detailPicUrls = this.detailPicUrls + "," + this.detailPicBaseUrl + StringUtils2.asString(detailProdPicMap.get("ID")) + File.separator + picurl;
               }
            }
         }

         new Thread(this.detailPicUploadTask).start();
         // Same rule as for product pictures, with a limit of thirty detail rows.
         if (detailPicArr.length() < 30) {
            HashMap detailProdPicMap = new HashMap<>();
            detailProdPicMap.put("ID", this.prodId);
            detailProdPicMap.put("PICNAME", "");
            detailList.add(detailProdPicMap);
         }

         this.detailPicAdapter.notifyDataSetChanged();
      } catch (JSONException e) {
         e.printStackTrace();
      }
   }

   /**
    * Turns the image at capturePath into a detail picture: builds cropUri, decodes a scaled
    * bitmap, rotates it upright from its EXIF orientation, encodes it to JPEG of at most about 800
    * KB, and adds the bytes, the URI and a list row. On API 29+ the bitmap and EXIF are read from
    * imagePath, so imagePath must point to the same image. Any failure, such as an empty list, is
    * printed and leaves the lists as they were at that point.
    */
   public final void handleCapturedImage() {
      ArrayList list = this.detailPicList;

      try {
         int sdkInt = Build.VERSION.SDK_INT;
         // From API 24 a FileProvider content URI is used; older versions use a plain file URI
         // built from the path.
         if (sdkInt >= 24) {
            File file = new File(this.capturePath);
            this.cropUri = FileProvider.getUriForFile(this, this.getPackageName() + ".fileprovider", file);
         } else {
            this.cropUri = Uri.parse("file://" + this.capturePath);
         }

         if (this.cropUri != null) {
            Bitmap oldBitmap = this.bitmap;
            if (oldBitmap != null && !oldBitmap.isRecycled()) {
               this.bitmap.recycle();
            }

            ExifInterface exifInterface;
            if (sdkInt >= 29) {
               this.bitmap = HttpRequest.decodeScaledFile(this, imagePath);
               exifInterface = new ExifInterface(imagePath);
            } else {
               this.bitmap = HttpRequest.decodeScaledFile(this, this.capturePath);
               exifInterface = new ExifInterface(this.capturePath);
            }

            // Orientation 3 is turned 180 degrees, 6 by 90 and 8 by 270; 1 and any other value
            // leave the bitmap as decoded.
            int orientation = exifInterface.getAttributeInt("Orientation", 1);
            switch (orientation) {
               case 3:
                  this.bitmap = rotateBitmap(this.bitmap, 180);
                  break;
               case 6:
                  this.bitmap = rotateBitmap(this.bitmap, 90);
                  break;
               case 8:
                  this.bitmap = rotateBitmap(this.bitmap, 270);
                  break;
            }

            Bitmap source = this.bitmap;
            byte[] bytes;
            try {
               ByteArrayOutputStream stream = new ByteArrayOutputStream();
               Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
               int quality = 100;
               source.compress(format, 100, stream);
               // lower the quality in steps of 10 until the image is at most 800 KB
               while (stream.toByteArray().length / 1024 > 800 && quality > 0) {
                  stream.reset();
                  // The loop also stops at quality 0, so the result can stay above 800 KB.
                  quality -= 10;
                  source.compress(Bitmap.CompressFormat.JPEG, quality, stream);
               }
               bytes = stream.toByteArray();
            } catch (Exception e) {
               e.printStackTrace();
               bytes = null;
            }

            // The bytes are null here if encoding threw, and then nothing is added.
            if (bytes == null) {
               return;
            }

            this.pickedImageBytes = bytes;
            this.selectedDetailPicBytes.add(bytes);
            this.detailPicUris.add(this.cropUri);
            HashMap prodPicDetailMap = new HashMap<>();
            prodPicDetailMap.put("ID", "");
            prodPicDetailMap.put("PICNAME", "");
            prodPicDetailMap.put("URI", this.cropUri.toString());
            // The last row is taken to be the placeholder and is replaced by the new picture's
            // row.
            list.remove(list.size() - 1);
            list.add(prodPicDetailMap);
            // Trace: a placeholder plus twenty-eight pictures is 29 rows; after the swap it is
            // still 29, so a placeholder is appended to make 30. With twenty-nine pictures the
            // swap gives 30 rows and no placeholder follows.
            if (list.size() < 30) {
               HashMap placeholderMap = new HashMap<>();
               placeholderMap.put("ID", "");
               placeholderMap.put("PICNAME", "");
               list.add(placeholderMap);
            }

            PhotoGridAdapter adapter = this.detailPicAdapter;
            // The adapter is given the same list object it already shows before being told to
            // redraw.
            adapter.items = list;
            adapter.notifyDataSetChanged();
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Resolves a gallery URI to a file path through the "_data" column, then hands it to
    * handleCapturedImage. On API 29+ the image is copied to a file and that path becomes both
    * imagePath and capturePath, since handleCapturedImage decodes from imagePath there. A null
    * cursor or missing column throws and is printed; the cursor is always closed in finally.
    */
   public final void handleGalleryImage(Uri galleryUri) {
      Objects.toString(galleryUri);
      Cursor cursor = null;

      try {
         String[] proj = new String[]{"_data"};
         cursor = this.getContentResolver().query(galleryUri, proj, (String) null, (String[]) null, (String) null);
         int columnIndex = cursor.getColumnIndexOrThrow("_data");
         cursor.moveToFirst();
         this.capturePath = cursor.getString(columnIndex);
         if (Build.VERSION.SDK_INT >= 29) {
            imagePath = BaseActivity.uriToFile(galleryUri, this).getAbsolutePath();
            this.capturePath = imagePath.indexOf("file://") > -1 ? imagePath.replace("file://", "") : imagePath;
         }

         this.handleCapturedImage();
      } catch (Exception e) {
         e.printStackTrace();
      } finally {
         if (cursor != null) {
            cursor.close();
         }
      }
   }

   /**
    * Sends the picture bytes in picList to one of two upload endpoints for the given product: TRUE
    * picks the detail-picture endpoint, FALSE the product-picture endpoint. A null or non-numeric
    * ID leaves the value at 0, and the cast to int keeps only the low 32 bits of larger IDs. The
    * response arrives later in handleResponse, which carries on with the chain.
    */
   public final void uploadPics(Boolean isAddPicHeight, String prodId, ArrayList picList) {
      RequestSender requestSender = this.requestHelper;
      DecimalFormat decimalFormat = StringUtils2.decimalFormat;

      long prodIdValue = 0L;
      try {
         prodIdValue = Long.parseLong(prodId);
      } catch (Exception e) {
      }

      int prodIdInt = (int) prodIdValue;
      if (isAddPicHeight) {
         requestSender.sendUpload(isAddPicHeight, prodIdInt, "MerchantBusiness.uploadMerchantApplyProdDetailPics", picList);
      } else {
         requestSender.sendUpload(isAddPicHeight, prodIdInt, "MerchantBusiness.uploadMerchantApplyProdPics", picList);
      }
   }

   @Override
   public final void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      if (resultCode != RESULT_OK) {
         Log.d("MerchantApplyProdAddActivity", "requestCode = " + requestCode);
         Log.d("MerchantApplyProdAddActivity", "resultCode = " + resultCode);
         Log.d("MerchantApplyProdAddActivity", "data = " + data);
         return;
      }

      if (requestCode == 1) {
         if (this.useCamera) {
            this.capturePath = imagePath.indexOf("file://") > -1 ? imagePath.replace("file://", "") : imagePath;
            this.handleCapturedImage();
            return;
         }
         // Camera result in the product flow: the shot at cropUri is sent to the crop step first.
         this.cropImage(this.cropUri);
      } else if (requestCode == 2) {
         if (!this.useCamera) {
            this.cropImage(data.getData());
            return;
         }

         // Multi-select results come through ClipData; a single pick arrives as getData.
         ClipData clipData = data.getClipData();
         if (clipData == null) {
            this.handleGalleryImage(data.getData());
            return;
         }

         int count = clipData.getItemCount();
         // The whole batch is rejected if it would pass thirty, e.g. twenty-five held plus six
         // picked makes thirty-one, so none is added.
         if (this.detailPicUris.size() + count > 30) {
            this.showMessage("最多只能上传30张商品详情图片");
            return;
         }

         for (int i = 0; i < clipData.getItemCount(); ++i) {
            this.handleGalleryImage(clipData.getItemAt(i).getUri());
         }
      } else if (requestCode == 3) {
         // On API 29+ the crop wrote into cropUri; below that it wrote into the file at imagePath,
         // and cropUri is rebuilt from that path.
         if (Build.VERSION.SDK_INT >= 29) {
            this.pickedImageBytes = ByteLoader.readUri(this.cropUri, this);
         } else {
            this.pickedImageBytes = ByteLoader.readFile(imagePath.replace("file://", ""));
            this.cropUri = Uri.fromFile(new File(imagePath.replace("file://", "")));
         }

         if (this.cropUri != null) {
            // The bytes are queued for upload before the holder lookup, so they are kept even when
            // the last row's holder is null and the row is not updated.
            this.selectedProdPicBytes.add(this.pickedImageBytes);
            RecyclerView recycler = this.prodPicRecycler;
            ArrayList list = this.prodPicList;
            RecyclerView.ViewHolder holder = (PhotoViewHolder) recycler.findViewHolderForAdapterPosition(list.size() - 1);
            if (holder != null) {
               ImageView ivThumb = (ImageView) holder.itemView.findViewById(R.id.iv_img);
               ImageView ivDelete = (ImageView) holder.itemView.findViewById(R.id.iv_delete);
               com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(this);
               Uri uri = this.cropUri;
               requestManager.as(Drawable.class).load(uri).into(ivThumb);
               this.selectedDetailUris.add(this.cropUri);
               HashMap prodPicDetailMap = new HashMap<>();
               prodPicDetailMap.put("ID", "");
               prodPicDetailMap.put("PICNAME", "temp");
               // The placeholder row is swapped for a row whose PICNAME is "temp" rather than
               // empty.
               list.set(list.size() - 1, prodPicDetailMap);
               ivDelete.setVisibility(View.VISIBLE);
               // A new placeholder is added only while the list holds fewer than five rows, and
               // only that inserted position is announced to the adapter.
               if (list.size() < 5) {
                  HashMap placeholderMap = new HashMap<>();
                  placeholderMap.put("ID", "");
                  placeholderMap.put("PICNAME", "");
                  list.add(placeholderMap);
                  this.prodPicAdapter.notifyItemInserted(list.size() - 1);
               }
            }
         }
      } else if (requestCode == 10001) {
         // Result of the degree selection screen: the chosen name is shown and its value stored as
         // newDegreeId; with no extras both become empty strings.
         Bundle bundle = data.getExtras();
         String selectdatevaluename = "";
         String selectdatevalue;
         if (bundle != null) {
            selectdatevaluename = bundle.getString("SELECTEXEMPTDATENAME");
            selectdatevalue = bundle.getString("SELECTEXEMPTDATEVALUE");
         } else {
            selectdatevalue = "";
         }
         ((TextView) this.findViewById(R.id.tv_degree_name)).setText(selectdatevaluename);
         this.newDegreeId = selectdatevalue;
      }
   }

   @Override
   public final void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      this.setContentView(R.layout.activity_merchant_apply_prod_add);
      TitleBarView titleBar = (TitleBarView) this.findViewById(R.id.titleBar);
      this.requestHelper = new CreditRequests(this, 14);
      this.fileLoader = ImageLoaderEngine.INSTANCE;
      this.permissionHelper = new SandboxTransformEngine();
      this.uploadCallback = new ImageCropEngine();
      this.selectorStyle = new PictureSelectorStyle();
      // Style for the picker's main list and preview; the numeric arguments are resource ids
      // passed as literal ints.
      SelectMainStyle options = new SelectMainStyle();
      options.setSelectNumberStyle(true);
      options.setPreviewDisplaySelectGallery(true);
      options.setSelectBackground(2131231512);
      options.setPreviewSelectBackground(2131231550);
      options.setSelectNormalBackgroundResources(2131231556);
      options.setSelectNormalTextColor(ColorUtils.getColor(this, R.color.ps_confirm_text));
      options.setSelectNormalText(2131755638);
      options.setAdapterPreviewGalleryBackgroundResource(2131231551);
      options.setAdapterPreviewGalleryItemSize(com.luck.picture.lib.utils.DensityUtil.dip2px(this, 52.0F));
      options.setPreviewSelectText(2131755630);
      options.setPreviewSelectTextSize(14);
      options.setPreviewSelectTextColor(ColorUtils.getColor(this, R.color.ps_select_text));
      options.setPreviewSelectMarginRight(com.luck.picture.lib.utils.DensityUtil.dip2px(this, 6.0F));
      options.setSelectBackgroundResources(2131231555);
      options.setSelectText(2131755639);
      options.setSelectTextColor(ColorUtils.getColor(this, R.color.ps_select_text));
      options.setMainListBackgroundColor(ColorUtils.getColor(this, R.color.ps_status_bar));
      options.setCompleteSelectRelativeTop(true);
      options.setPreviewSelectRelativeBottom(true);
      TitleBarStyle buttonStyle = new TitleBarStyle();
      buttonStyle.setHideCancelButton(true);
      buttonStyle.setTitleAlbumBackgroundResource(2131231498);
      buttonStyle.setTitleDrawableRightResource(2131231528);
      buttonStyle.setPreviewTitleLeftBackResource(2131231531);
      BottomNavBarStyle titleStyle = new BottomNavBarStyle();
      titleStyle.setBottomPreviewNarBarBackgroundColor(ColorUtils.getColor(this, R.color.ps_title_bg));
      titleStyle.setBottomPreviewNormalText(R.string.ps_title_album);
      titleStyle.setBottomPreviewNormalTextColor(ColorUtils.getColor(this, R.color.ps_title_text));
      titleStyle.setBottomPreviewNormalTextSize(16);
      titleStyle.setCompleteCountTips(false);
      titleStyle.setBottomPreviewSelectText(R.string.ps_edit);
      titleStyle.setBottomPreviewSelectTextColor(ColorUtils.getColor(this, R.color.ps_select_text));
      PictureSelectorStyle style = this.selectorStyle;
      style.setTitleBarStyle(buttonStyle);
      style.setBottomBarStyle(titleStyle);
      style.setSelectMainStyle(options);
      this.prodId = this.getIntent().getStringExtra("PRODID");
      this.merchantApplyId = this.getIntent().getStringExtra("MERCHANTAPPLYID");
      this.prodPicRecycler = (RecyclerView) this.findViewById(R.id.rv_pro_img);
      this.detailPicRecycler = (RecyclerView) this.findViewById(R.id.rv_pro_img2);
      LinearLayoutManager manager = new LinearLayoutManager(this);
      manager.setOrientation(LinearLayoutManager.HORIZONTAL);
      LinearLayoutManager manager1 = new LinearLayoutManager(this);
      manager1.setOrientation(LinearLayoutManager.HORIZONTAL);
      this.prodPicRecycler.setLayoutManager(manager);
      this.detailPicRecycler.setLayoutManager(manager1);
      // A non-empty PRODID means edit mode: the stored product is requested and the answer is
      // handled by handleResponse.
      boolean isEdit = StringUtils2.isNotEmpty(this.prodId);
      ArrayList detailList = this.detailPicList;
      ArrayList prodList = this.prodPicList;
      if (isEdit) {
         titleBar.setTitle("修改商品");
         JSONObject params = new JSONObject();
         try {
            params.put("PRODID", this.prodId);
            RequestSender requestSender = this.requestHelper;
            HashMap paramMap = StringUtils2.toMap(params);
            requestSender.sendRequest(new JSONObject(paramMap), ApiUrls.get("URL_getMerchantApplyProdDetail"),
                  "MerchantBusiness.getMerchantApplyProdDetail", false, false, false, false, false);
         } catch (JSONException e) {
            e.printStackTrace();
         }
      } else {
         titleBar.setTitle("添加商品");
         // The same placeholder map object is placed in both lists, so each list starts with
         // exactly one add slot.
         HashMap placeholderMap = new HashMap<>();
         placeholderMap.put("ID", "");
         placeholderMap.put("PICNAME", "");
         prodList.add(placeholderMap);
         detailList.add(placeholderMap);
      }

      // picBaseUrl is still null here in both modes; fillProdInfo sets the adapter's baseUrl once
      // the detail arrives.
      String baseUrl = this.picBaseUrl;
      (this.prodPicAdapter = new PhotoAdapter(this, prodList, baseUrl)).setOnRecyclerItemClickListener(this.prodPicItemClickListener);
      this.prodPicAdapter.setOnRecyclerAddClickListener(this.prodPicAddListener);
      this.prodPicAdapter.setOnRecyclerDeleteClickListener(this.prodPicDeleteListener);
      this.prodPicRecycler.setAdapter(this.prodPicAdapter);
      String detailBaseUrl = this.detailPicBaseUrl;
      (this.detailPicAdapter = new PhotoGridAdapter(this, detailList, detailBaseUrl)).setOnRecyclerItemClickListener(this.prodPicClickListener);
      this.detailPicAdapter.setOnRecyclerAddClickListener(this.detailPicAddListener);
      this.detailPicAdapter.setOnRecyclerDeleteClickListener(this.detailPicDeleteListener);
      this.detailPicRecycler.setAdapter(this.detailPicAdapter);
      this.newDegreeButton = (TextView) this.findViewById(R.id.tv_issecondhand_0);
      this.secondHandButton = (TextView) this.findViewById(R.id.tv_issecondhand_1);
      this.priceTypeButton1 = (TextView) this.findViewById(R.id.tv_price_type_1);
      this.priceTypeButton2 = (TextView) this.findViewById(R.id.tv_price_type_2);
      this.priceTypeButton3 = (TextView) this.findViewById(R.id.tv_price_type_3);
      this.priceTypeButton4 = (TextView) this.findViewById(R.id.tv_price_type_4);
      this.btnSubmit = (Button) this.findViewById(R.id.btn_ok);
      // In add mode the defaults of secondHandFlag "0" and priceType "1" are shown as selected.
      if (StringUtils2.isEmpty(this.prodId)) {
         this.newDegreeButton.setBackgroundResource(2131231080);
         this.newDegreeButton.setTextColor(ColorUtils.getColor(this, R.color.merchant_tab_selected));
         this.priceTypeButton1.setBackgroundResource(2131231080);
         this.priceTypeButton1.setTextColor(ColorUtils.getColor(this, R.color.merchant_tab_selected));
      }

      // The two new/second-hand buttons share one listener instance and the four price-type
      // buttons share another.
      View newDegreeView = this.newDegreeButton;
      ProdAddClickListener2 secondHandListener = this.priceTypeClickListener;
      newDegreeView.setOnClickListener(secondHandListener);
      this.secondHandButton.setOnClickListener(secondHandListener);
      View priceTypeView1 = this.priceTypeButton1;
      ProdAddClickListener2 priceListener = this.degreeClickListener;
      priceTypeView1.setOnClickListener(priceListener);
      this.priceTypeButton2.setOnClickListener(priceListener);
      this.priceTypeButton3.setOnClickListener(priceListener);
      this.priceTypeButton4.setOnClickListener(priceListener);
      TextView priceView = (EditText) this.findViewById(R.id.et_price);
      EditText priceEdit = (EditText) this.findViewById(R.id.et_price);
      // Each of the three price fields gets its own DecimalInputWatcher built with 12.
      priceView.addTextChangedListener(new DecimalInputWatcher(12));
      TextView priceMinView = (EditText) this.findViewById(R.id.et_price_min);
      EditText priceMinEdit = (EditText) this.findViewById(R.id.et_price_min);
      priceMinView.addTextChangedListener(new DecimalInputWatcher(12));
      TextView priceMaxView = (EditText) this.findViewById(R.id.et_price_max);
      EditText priceMaxEdit = (EditText) this.findViewById(R.id.et_price_max);
      priceMaxView.addTextChangedListener(new DecimalInputWatcher(12));
      View prodDescView = (EditText) this.findViewById(R.id.et_proddesc);
      // The description field gets a touch listener that is given the view itself.
      prodDescView.setOnTouchListener(new ScrollableTouchListener(2, prodDescView));
      this.findViewById(R.id.ll_newdegree_select).setOnClickListener(new ProdAddClickListener2(this, 3));
      this.btnSubmit.setOnClickListener(new ProdAddClickListener2(this, 4));
      // Full-screen popup, -1 being MATCH_PARENT, holding a banner of bannerList images and a
      // close button.
      this.cameraPopupView = LayoutInflater.from(this).inflate(R.layout.activity_house_replace_add_2, null);
      View previewView = this.cameraPopupView;
      (this.cameraPopup = new PopupWindow(previewView, -1, -1)).setSoftInputMode(32);
      this.cameraPopup.setOutsideTouchable(true);
      this.cameraPopup.setFocusable(true);
      // A transparent background drawable is set so the popup has a background without covering
      // the screen.
      this.cameraPopup.setBackgroundDrawable(new ColorDrawable(0));
      this.cameraPopup.setAnimationStyle(R.style.AnimBottom);
      this.banner = (Banner) this.cameraPopupView.findViewById(R.id.banner);
      ArrayList banners = this.bannerList;
      this.bannerAdapter = new HomeBannerAdapter(this, banners, 2);
      // The banner is tied to this activity's lifecycle, does not auto-loop and uses a rectangle
      // indicator.
      this.banner.addBannerLifecycleObserver(this).setAdapter(this.bannerAdapter).isAutoLoop(false).setIndicator(new RectangleIndicator(this));
      this.cameraPopupView.findViewById(R.id.iv_close).setOnClickListener(new ProdAddClickListener(this, 1));
      // Second full-screen popup, listing detail picture URIs vertically.
      this.albumPopupView = LayoutInflater.from(this).inflate(R.layout.activity_merchant_apply_prod_add_2, null);
      View albumView = this.albumPopupView;
      (this.albumPopup = new PopupWindow(albumView, -1, -1)).setSoftInputMode(32);
      this.albumPopup.setOutsideTouchable(true);
      this.albumPopup.setFocusable(true);
      this.albumPopup.setBackgroundDrawable(new ColorDrawable(0));
      this.albumPopup.setAnimationStyle(R.style.AnimBottom);
      this.albumRecycler = (RecyclerView) this.albumPopupView.findViewById(R.id.rv_detail_list);
      LinearLayoutManager manager2 = new LinearLayoutManager(this);
      manager2.setOrientation(LinearLayoutManager.VERTICAL);
      this.albumRecycler.setLayoutManager(manager2);
      ArrayList uris = this.detailPicUris;
      // The album adapter receives detailPicUris itself, so pictures added later appear after the
      // adapter is refreshed.
      com.google.android.material.internal.ExtraPicAdapter adapter = this.albumAdapter = new com.google.android.material.internal.ExtraPicAdapter(this, uris);
      this.albumRecycler.setAdapter(adapter);
      this.albumPopupView.findViewById(R.id.iv_close).setOnClickListener(new ProdAddClickListener(this, 0));
   }

   @Override
   public final void onDestroy() {
      // Releases the banner created in onCreate; banner is set there on every creation, so it is
      // never null here.
      super.onDestroy();
      this.banner.destroy();
   }

   @Override
   public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
   }
}
