/*
 * Runs a barcode and QR scanner screen that decodes either the live camera preview or an image
 * picked from the gallery. Lifecycle methods bring scanning up and down: onResume builds the
 * helpers and either starts the camera at once or waits for surfaceCreated, which goes through the
 * camera permission check before initCamera opens the driver and computes framingRect. onPause
 * stops the capture handler, its decode thread and the camera in a fixed order. Gallery images are
 * resolved to a file path, decoded with ZXing and passed to dispatchScanResult after a charset
 * repair.
 */
package com.dorlero.mc_android.zbar;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.PowerStatusReceiver;

import com.bumptech.glide.manager.InactivityTimer;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.dorlero.mc_android.R;
import com.dorlero.mc_android.view.CustomToast;

import barcode.DecodeThread;
import camera.CameraManager;
import app.scan.BeepManager;
import app.scan.CaptureHandler;
import app.scan.ScanState;
import app.creditor.listener.ActionClickListener;
import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.PermissionRequest;
import pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks;
import app.focus.AutoFocusManager;
import camera.CameraPreviewCallback;
import com.google.zxing.common.HybridBinarizer;
import scan.CaptureCancelListener;
import scan.CaptureClickListener;
import toggle.TorchToggleListener;
import ui.TextUtil;
import app.util2.CommonUtils;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;

/**
 * Implements the surface callbacks so the camera opens only once a drawing surface exists, and the
 * EasyPermissions callbacks to react to grant or denial.
 */
public class CaptureActivity extends BaseScanActivity implements SurfaceHolder.Callback, PermissionCallbacks {
	private static final String TAG = "CaptureActivity";
	/**
	 * The request codes passed to startActivityForResult; onActivityResult handles both the same
	 * way, by decoding the returned image.
	 */
	public static final int READIMAGE = 1001; // 从相册中获取
	public static final int OTHERSCAN = 1002;
	public CameraManager cameraManager;
	public CaptureActivity activity;
	public CaptureHandler captureHandler;
	public RelativeLayout viewfinderLayout;
	public RelativeLayout previewLayout;
	public TextView hintView;
	public ImageView scanLine;
	public Dialog storagePermissionDialog;
	public Dialog cameraPermissionDialog;
	private final static int REQ_PERMISSION_CAMERA = 10002;
	private final static int REQ_PERMISSION_STORAGE = 10001;

	public SurfaceView surfaceView = null;
	// if the camera is paused
	public boolean wasPaused = false;
	// cropped region for camera preview
	public Rect framingRect = null;

	public Camera camera;
	/**
	 * True between surfaceCreated and surfaceDestroyed; decides whether onResume can open the
	 * camera directly or must wait for the callback.
	 */
	public boolean hasSurface = false;
	public SurfaceHolder surfaceHolder = null;

	public InactivityTimer powerStatusHandler;
	public BeepManager beepManager;
	public ObjectAnimator scanAnimator;

	/**
	 * Gives code outside this class a way into the private storage permission flow, which ends by
	 * opening the image picker.
	 */
	public static void requestStoragePermission(CaptureActivity activity) {
		activity.reqStoragePermission();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 显示屏幕常亮
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_qr_scan);
		activity = this;
		findViewById(R.id.qr_back_click).setOnClickListener(new CaptureClickListener(this, 0));
		hintView = (TextView) findViewById(R.id.qr_hint_view);
		scanLine = (ImageView) findViewById(R.id.qr_scan_line);
		ImageView ivFlashLight = (ImageView) findViewById(R.id.iv_flash_light);
		ToggleButton tgbFlashLight = (ToggleButton) findViewById(R.id.tgb_flash_light);
		tgbFlashLight.setOnCheckedChangeListener(new TorchToggleListener(this, 1));
		findViewById(R.id.iv_read_from_photo).setOnClickListener(new CaptureClickListener(this, 1));
		surfaceView = (SurfaceView) findViewById(R.id.qr_capture_preview);
		previewLayout = (RelativeLayout) findViewById(R.id.preview_layout);
		viewfinderLayout = (RelativeLayout) findViewById(R.id.viewfinder_layout);
		// The scan line moves from its current offset down 170dp, for example 510 px at density 3,
		// over 4 seconds, then jumps back and repeats forever.
		float transitionY = scanLine.getTranslationY();
		int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 170, getResources().getDisplayMetrics());
		scanAnimator = ObjectAnimator.ofFloat(this.scanLine, "translationY", transitionY, height);
		scanAnimator.setDuration(4000L);
		scanAnimator.setInterpolator(new LinearInterpolator());
		scanAnimator.setRepeatCount(ValueAnimator.INFINITE);
		scanAnimator.setRepeatMode(ValueAnimator.RESTART);
	}

	/**
	 * EasyPermissions calls this method again once the camera permission is granted, so the
	 * granted branch is how the camera opens after a first-time request; it uses the holder stored
	 * in surfaceCreated.
	 */
	@AfterPermissionGranted(REQ_PERMISSION_CAMERA)
	private void reqCameraPermission() {
		String[] perms = {Manifest.permission.CAMERA};
		boolean result = pub.devrel.easypermissions.EasyPermissions.hasPermissions(this, perms);
		if (result) {
			initCamera(surfaceHolder);
		} else {
			// A fresh dialog is made on every denied check, unlike the storage dialog, which is
			// reused; onPermissionsGranted or onPermissionsDenied dismisses it.
			cameraPermissionDialog = CommonUtils.createLoadingDialog(this);
			((TextView) cameraPermissionDialog.findViewById(R.id.loadingText))
				.setText(getResources().getString(R.string.access_camera));
			PermissionRequest rationale = new PermissionRequest.Builder(this, REQ_PERMISSION_CAMERA, perms)
					.setRationale("请先设置允许相机权限，否则功能无法使用").setPositiveButtonText("去设置").setNegativeButtonText("退出").build();
			pub.devrel.easypermissions.EasyPermissions.requestPermissions(rationale);
		}
	}

	/**
	 * Re-run by EasyPermissions after the read-storage grant, so a successful grant goes straight
	 * on to the gallery picker.
	 */
	@AfterPermissionGranted(REQ_PERMISSION_STORAGE)
	private void reqStoragePermission() {
		// 设置权限
		String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE};
		boolean result = pub.devrel.easypermissions.EasyPermissions.hasPermissions(this, perms);
		if (result) {
			// ACTION_PICK limited to images; the chosen image returns to onActivityResult under
			// READIMAGE.
			Intent innerIntent = new Intent(Intent.ACTION_PICK);
			innerIntent.setType("image/*");
			startActivityForResult(innerIntent, READIMAGE);
		} else {
			if(storagePermissionDialog == null)
				storagePermissionDialog = CommonUtils.createLoadingDialog(this);
			((TextView) storagePermissionDialog.findViewById(R.id.loadingText))
				.setText(getResources().getString(R.string.access_camera));
			PermissionRequest rationale = new PermissionRequest.Builder(this, REQ_PERMISSION_STORAGE, perms)
					.setRationale("请先设置允许访问相册权限，否则功能无法使用").setPositiveButtonText("去设置").setNegativeButtonText("退出").build();
			pub.devrel.easypermissions.EasyPermissions.requestPermissions(rationale);
		}
	}

	@Override
	public final void onPermissionsGranted(int requestCode, List<String> perms) {
		Log.i(TAG, "onPermissionsGranted: ");
		if(storagePermissionDialog != null)
			storagePermissionDialog.dismiss();
		if(cameraPermissionDialog != null)
			cameraPermissionDialog.dismiss();
	}

	@Override
	public final void onPermissionsDenied(int requestCode, List list) {
		String rationale;
		Log.d(TAG, TextUtil.buildLogMessage(requestCode, "onPermissionsDenied:", ":").append(list.size()).toString());
		if(storagePermissionDialog != null)
			storagePermissionDialog.dismiss();
		if(cameraPermissionDialog != null)
			cameraPermissionDialog.dismiss();
		// Request codes other than the two shown leave the rationale empty, so the settings dialog
		// below falls back to the library's ask-again text.
		switch (requestCode) {
			case REQ_PERMISSION_CAMERA: CustomToast.createToast(0, this, "已拒绝权限").show(); rationale = "请先设置允许相机权限，否则功能无法使用"; break;
			case REQ_PERMISSION_STORAGE: CustomToast.createToast(0, this, "已拒绝权限").show(); rationale = "请先设置允许访问相册权限，否则功能无法使用"; break;
			default:  rationale = ""; break;
		}
		// When the user has ticked "don't ask again", the system prompt will not appear again, so
		// the only route left is the app settings screen.
		if (pub.devrel.easypermissions.EasyPermissions.somePermissionPermanentlyDenied(this, list)) {
			if (TextUtils.isEmpty(rationale)) {
				rationale = getString(pub.devrel.easypermissions.R.string.rationale_ask_again);
			}
			// The literal title and button texts are non-empty, so they are always used rather
			// than the library defaults.
			String title = TextUtils.isEmpty("权限申请") ? getString(pub.devrel.easypermissions.R.string.title_settings_dialog) : "权限申请";
			String positiveText = TextUtils.isEmpty("去设置") ? getString(android.R.string.ok) : "去设置";
			String negativeText = TextUtils.isEmpty("退出") ? getString(android.R.string.cancel) : "退出";
			new AppSettingsDialog.Builder(this).setThemeResId(R.style.EasyPermissionsThemen).setRationale(rationale).setTitle(title).setPositiveButton(positiveText).setNegativeButton(negativeText).setRequestCode(16061).build().show();
		}
	}

	@Override
	public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Forwards the raw result so EasyPermissions can call onPermissionsGranted or
		// onPermissionsDenied and run the annotated methods.
		pub.devrel.easypermissions.EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}

	/**
	 * Reads the "_data" column of the first row matching the query, or returns null when the
	 * cursor is null or empty; the finally block closes the cursor on every path, including when
	 * the column is missing.
	 */
	public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
		Cursor cursor = null;
		String[] projection = new String[]{"_data"};
		String path;
		try {
			cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
			if (cursor == null || !cursor.moveToFirst()) {
				return null;
			}
			path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
			return path;
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
	}

	public final String getPathFromUri(CaptureActivity activity, Uri uri) {
		// Document URIs from the storage access framework carry a provider-specific id that must
		// be turned back into a path; any authority or id not matched below falls through to null.
		if (DocumentsContract.isDocumentUri(activity, uri)) {
			if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
				// An id such as "primary:DCIM/a.jpg" splits into volume "primary" and the path
				// under external storage; other volumes are not resolved.
				String[] split2 = DocumentsContract.getDocumentId(uri).split(":");
				if ("primary".equalsIgnoreCase(split2[0])) {
					return Environment.getExternalStorageDirectory() + File.separator + split2[1];
				}
			} else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
				// Downloads ids are parsed as numbers, so a non-numeric id throws
				// NumberFormatException.
				return getDataColumn(activity, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(DocumentsContract.getDocumentId(uri))), null, null);
			} else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
				// An id such as "image:42" picks the images table and queries _id=42; a type other
				// than image, video or audio leaves the URI null.
				String[] split3 = DocumentsContract.getDocumentId(uri).split(":");
				String str = split3[0];
				Uri contentUri = "image".equals(str) ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : "video".equals(str) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : "audio".equals(str) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI : null;
				return getDataColumn(activity, contentUri, "_id=?", new String[]{split3[1]});
			}
		} else if ("content".equalsIgnoreCase(uri.getScheme())) {
			// Photos-app URIs take their last path segment as the path; other content URIs are
			// queried directly for their data column.
			return "com.google.android.apps.photos.content".equals(uri.getAuthority()) ? uri.getLastPathSegment() : getDataColumn(activity, uri, null, null);
		} else if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		return null;
	}

	/**
	 * Returns null for an empty path, for a file that is not a decodable image, or when no barcode
	 * is found; decode errors are only printed.
	 */
	public static Result decodeBarcodeFile(String str) {
		Result result = null;
		if (!TextUtils.isEmpty(str)) {
			Hashtable hashtable = new Hashtable();
			hashtable.put(DecodeHintType.CHARACTER_SET, "utf-8");
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = false;
			// Height divided by 200, clamped to at least 1; a fresh Options has an outHeight of 0,
			// so the image decodes at full size.
			options.inSampleSize = (int) (options.outHeight / 200.0f);
			if (options.inSampleSize <= 0) {
				options.inSampleSize = 1;
			}
			Bitmap decodeFile = BitmapFactory.decodeFile(str, options);
			// the file could not be decoded as an image
			if (decodeFile == null) {
				return null;
			}
			int width = decodeFile.getWidth();
			int height = decodeFile.getHeight();
			// The ARGB pixels are copied row by row, with stride equal to the width, into the
			// array that RGBLuminanceSource reads.
			int[] iArr = new int[(width * height)];
			decodeFile.getPixels(iArr, 0, decodeFile.getWidth(), 0, 0, decodeFile.getWidth(), decodeFile.getHeight());
			RGBLuminanceSource luminanceSource = new RGBLuminanceSource(decodeFile.getWidth(), decodeFile.getHeight(), iArr);
			BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(luminanceSource));
			Reader barcodeReader = new MultiFormatReader();
			try {
				// MultiFormatReader tries all the formats it supports; the hint makes byte content
				// be read as UTF-8.
				result = barcodeReader.decode(binaryBitmap, hashtable);
			} catch (NotFoundException e) {
				e.printStackTrace();
			} catch (ChecksumException e) {
				e.printStackTrace();
			} catch (FormatException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
		String pathFromUri;
		Result barcodeResult;
		super.onActivityResult(requestCode, resultCode, intent);
		// -1 is RESULT_OK, so cancelling the picker leaves the screen unchanged; a successful
		// result must carry data, since intent.getData() is read without a null check.
		if (requestCode == OTHERSCAN && resultCode == -1) {
			pathFromUri = getPathFromUri(this.activity, intent.getData());
			barcodeResult = decodeBarcodeFile(pathFromUri);
			if (barcodeResult == null) {
				CustomToast.createToast(1, this.activity, "未发现二维码/条形码").show();
			} else {
				// Decoded text is charset-repaired before being handed to the inherited
				// dispatchScanResult.
				dispatchScanResult(fixChineseEncoding(barcodeResult.getText()));
			}
		}
		if (requestCode == READIMAGE && resultCode == -1) {
			pathFromUri = getPathFromUri(this.activity, intent.getData());
			barcodeResult = decodeBarcodeFile(pathFromUri);
			if (barcodeResult == null) {
				CustomToast.createToast(1, this.activity, "未发现二维码/条形码").show();
			} else {
				dispatchScanResult(fixChineseEncoding(barcodeResult.getText()));
			}
		}
	}

	/**
	 * Text that fits ISO-8859-1 is treated as mis-decoded bytes: it is turned back into those
	 * bytes and read again as GB2312. Plain ASCII such as "abc" comes back unchanged; text already
	 * outside Latin-1 is returned as is.
	 */
	public static String fixChineseEncoding(String originalStr) {
		try {
			Charset chinese = StandardCharsets.ISO_8859_1;
			CharsetEncoder encoder = chinese.newEncoder();
			if (encoder.canEncode(originalStr)) {
				byte[] bytes = originalStr.getBytes(chinese);
				originalStr = new String(bytes, "GB2312");
			}
			return originalStr;
		} catch (UnsupportedEncodingException e){
			e.printStackTrace();
			// An unavailable GB2312 charset yields an empty string rather than the input.
			return "";
		}
	}

	@Override
	public final void onResume() {
		super.onResume();

		// The fields a, b and c are set by hand here; a starts false and is later used as the
		// registered-once flag.
		InactivityTimer powerStatusHandler = new InactivityTimer();
		powerStatusHandler.b = this;
		powerStatusHandler.c = new PowerStatusReceiver(2, powerStatusHandler);
		powerStatusHandler.a = false;
		powerStatusHandler.l();
		this.powerStatusHandler = powerStatusHandler;
		beepManager = new BeepManager(this);
		if (wasPaused) {
			scanAnimator.resume();
			wasPaused = false;
		} else {
			scanAnimator.start();
		}
		// A new CameraManager is made on every resume because onPause closes the driver of the
		// previous one.
		cameraManager = new CameraManager(getApplication());

		captureHandler = null;
		// Clearing captureHandler first makes initCamera build a new handler for the new camera
		// manager.
		if (hasSurface) {
			// The activity was paused but not stopped, so the surface still exists. Therefore
			// surfaceCreated() won't be called, so init the camera here.
			initCamera(surfaceView.getHolder());
		} else {
			// Install the callback and wait for surfaceCreated() to init the camera.
			surfaceView.getHolder().addCallback(this);
		}
		// register the battery state receiver once
		synchronized (powerStatusHandler) {
			// Registers the battery broadcast receiver only while the flag is false, then sets it,
			// so a second pass logs a warning instead of registering twice.
			if (powerStatusHandler.a) {
				Log.w("r", "PowerStatusReceiver was already registered?");
			} else {
				((CaptureActivity) powerStatusHandler.b)
						.registerReceiver((PowerStatusReceiver) powerStatusHandler.c, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
				powerStatusHandler.a = true;
			}
			powerStatusHandler.l();
		}
	}

	@Override
	public final void onDestroy() {
		// Runs before the animator is ended and super.onDestroy is called; it assumes onResume has
		// already created this helper.
		powerStatusHandler.d();
		Animator animator = scanAnimator;
		if (animator != null) {
			animator.end();
		}
		super.onDestroy();
	}

	@Override
	public final void onPause() {
		CaptureHandler handler = this.captureHandler;
		if (handler != null) {
			// stop decoding and the preview, then shut the decode thread down
			handler.state = ScanState.DONE;
			CameraManager manager = handler.cameraManager;
			// Held on the manager lock so autofocus and preview stop as one step relative to other
			// users of the manager.
			synchronized (manager) {
				AutoFocusManager autoFocusManager = (AutoFocusManager) manager.autoFocusManager;
				if (autoFocusManager != null) {
					autoFocusManager.stop();
					manager.autoFocusManager = null;
				}
				Camera previewCamera = (Camera) manager.camera;
				if (previewCamera != null && manager.previewing) {
					previewCamera.stopPreview();
					CameraPreviewCallback previewCallback = (CameraPreviewCallback) manager.previewCallback;
					// Clearing the callback's handler and message id stops any further preview
					// frames from being posted for decoding.
					previewCallback.handler = null;
					previewCallback.message = 0;
					manager.previewing = false;
				}
			}
			DecodeThread decodeThread = handler.decodeThread;
			try {
				// Waits until the decode thread has created its handler; sending quit earlier
				// would target a handler that does not yet exist.
				decodeThread.handlerInitLatch.await();
			} catch (InterruptedException e) {
				// keep shutting down
			}
			Message.obtain(decodeThread.handler, R.id.quit).sendToTarget();
			try {
				// Waits at most 500 ms for the decode thread to exit, so onPause cannot block for
				// long.
				handler.decodeThread.join(500L);
			} catch (InterruptedException e) {
				// keep shutting down
			}
			// Drops results already queued by the decode thread so none arrive after the handler
			// is discarded.
			handler.removeMessages(R.id.decode_succeeded);
			handler.removeMessages(R.id.decode_failed);
			this.captureHandler = null;
		}
		powerStatusHandler.m();
		beepManager.close();
		cameraManager.closeDriver();
		// If no surface exists, onResume registered this class as callback, so it is removed to
		// avoid a late surfaceCreated on a paused activity.
		if (!hasSurface) {
			surfaceView.getHolder().removeCallback(this);
		}
		// Paused rather than ended, and flagged, so onResume resumes the same animation.
		this.scanAnimator.pause();
		wasPaused = true;
		super.onPause();
	}

	/**
	 * Requires a non-null holder; it opens the camera, creates the capture handler if needed and
	 * computes framingRect, in that order, because the rectangle reads the resolution the manager
	 * learns when the driver opens.
	 */
	public final void initCamera(SurfaceHolder surfaceHolder) {
		if (surfaceHolder == null) {
			throw new IllegalStateException("No SurfaceHolder provided");
		}

		CameraManager manager = this.cameraManager;
		boolean isOpen;
		synchronized (manager) {
			// The camera check happens under the manager lock; a second call, such as a late
			// surface callback after onResume already opened it, returns without change.
			isOpen = manager.camera != null;
		}
		if (isOpen) {
			Log.w("CaptureActivity", "initCamera() while already open -- late SurfaceView callback?");
			return;
		}

		try {
			cameraManager.openDriver(surfaceHolder);
			if (captureHandler == null) {
				captureHandler = new CaptureHandler(this, cameraManager);
			}
			calculateFramingRect();
		} catch (IOException e) {
			Log.w("CaptureActivity", e);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getString(R.string.app_name));
			builder.setMessage("相机无法启动，请开启相机权限");
			builder.setPositiveButton("确定", new ActionClickListener(13, this));
			builder.setOnCancelListener(new CaptureCancelListener(this));
			builder.show();
		} catch (RuntimeException e) {
			Log.w("CaptureActivity", "Unexpected error initializing camera", e);
		}
	}

	/**
	 * Scales the viewfinder's window position and size from layout pixels into the camera's
	 * landscape resolution, swapping axes: x uses screenResolution.y and y uses
	 * screenResolution.x.
	 */
	public final void calculateFramingRect() {
		Point screenResolution = this.cameraManager.configManager.screenResolution;
		int screenHeight = screenResolution.y; // 横屏 高度
		int screenWidth = screenResolution.x; // 横屏 宽度
		int[] previewPos = new int[2];
		this.viewfinderLayout.getLocationInWindow(previewPos);
		int statusBarHeight = 0;
		int finalLeft = previewPos[0];
		int viewFinderTop = previewPos[1];

		try {
			// Reads the platform's hidden status_bar_height dimension by reflection; on any
			// failure the height stays 0 and the top offset is left uncorrected.
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			Field field = c.getField("status_bar_height");
			int x = Integer.parseInt(field.get(obj).toString());
			statusBarHeight = getResources().getDimensionPixelSize(x); // 获取状态栏高度
		} catch (Exception ie) {
			ie.printStackTrace();
		}
		int previewViewFinderTop = viewFinderTop - statusBarHeight;
		int viewFinderWidth = this.viewfinderLayout.getWidth();
		int viewFinderHeight = this.viewfinderLayout.getHeight();
		int layoutWidth = this.previewLayout.getWidth();
		int layoutHeight = this.previewLayout.getHeight();
		// Example: a 720x1280 layout, resolution (1920,1080), viewfinder at (140,400) with a 60 px
		// status bar gives left 140*1080/720=210 and top 340*1920/1280=510.
		finalLeft = finalLeft * screenHeight / layoutWidth;
		previewViewFinderTop = previewViewFinderTop * screenWidth / layoutHeight;
		viewFinderWidth = viewFinderWidth * screenHeight / layoutWidth;
		viewFinderHeight = viewFinderHeight * screenWidth / layoutHeight;
		this.framingRect = new Rect(finalLeft, previewViewFinderTop, finalLeft + viewFinderWidth, previewViewFinderTop + viewFinderHeight);
	}

	@Override
	public final void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
	}

	@Override
	public final void surfaceCreated(SurfaceHolder surfaceHolder) {
		if (surfaceHolder == null) {
			Log.e(TAG, "*** WARNING *** surfaceCreated() gave us a null surface!");
		}
		// Only the first creation triggers the permission check, which opens the camera once the
		// permission is held.
		if (!hasSurface) {
			hasSurface = true;
			this.surfaceHolder = surfaceHolder;
			reqCameraPermission();
		}
	}

	@Override
	public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
		// Makes the next onResume wait for surfaceCreated instead of opening the camera on a
		// surface that is gone.
		this.hasSurface = false;
	}
}
