/*
 * Runs a form for creating or editing a property application: text fields, single-choice tags
 * stored as string codes, a horizontal photo strip of up to five slots, a neighborhood picked on
 * another screen, and a full-screen banner popup for previewing. A non-empty INFOID extra switches
 * to edit mode, which requests the saved detail and lets fillHouseDetail fill the fields, the
 * codes and picItems. Submission replies come back through handleResponse in a fixed chain: insert
 * or update, then uploadPictures when localPicList holds files, then HouseReplaceRecycleActivity
 * opens and this screen finishes. Camera and gallery access go through EasyPermissions;
 * PictureSelector opens only once the permission is held.
 */
package com.dorlero.mc_android.activity.merchant;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.BaseBundle;
import android.os.Bundle;
import pub.devrel.easypermissions.EasyPermissions;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.HomeBannerAdapter;
import app.adapter.RecyclerClickListener;
import app.callback2.ViewCallbackHub;

import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.CustomToast;
import com.dorlero.mc_android.view.MenuPopupWindow;
import com.dorlero.mc_android.view.TitleBarView;
import com.luck.picture.lib.entity.LocalMedia;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;

import compat.ColorUtils;
import com.luck.picture.lib.basic.PictureSelectionModel;
import engine.ImageLoaderEngine;
import com.luck.picture.lib.engine.ImageEngine;
import pub.devrel.easypermissions.helper.PermissionHelper;
import app.listeners3.DatePickerListener;
import app.listeners3.HouseReplaceAddClickListener;
import app.listeners3.HouseReplacePicListener;
import com.luck.picture.lib.entity.MediaExtraInfo;

import app.api.CreditRequests;
import app.api.RequestSender;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks;
import pub.devrel.easypermissions.PermissionRequest;
import pub.devrel.easypermissions.AfterPermissionGranted;

import app.listener2.PhotoAdapter;

import com.luck.picture.lib.utils.PictureFileUtils;
import com.luck.picture.lib.utils.MediaUtils;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.R;

import app.net.ApiResponse;
import app.callback.ActivityCallback;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.basic.PictureSelectionCameraModel;
import com.luck.picture.lib.style.PictureSelectorStyle;
import engine.ImageCropEngine;
import app.http.ShareManager;
import ui.TextUtil;
import com.luck.picture.lib.style.TitleBarStyle;
import com.luck.picture.lib.style.SelectMainStyle;
import com.luck.picture.lib.style.BottomNavBarStyle;
import app.task.BackgroundTask;

import app.util2.ApiUrls;
import app.util2.CommonUtils;
import util.NumberFormatUtils;
import app.util2.ResultCode;
import app.util2.SafeJsonObject;
import app.util2.StringUtils2;

import ui.widget.DecimalInputWatcher;

/**
 * Fields are public and the listener objects receive this activity, so form state may be changed
 * from those listener classes as well as from the methods here.
 */
public class HouseReplaceAddActivity extends BaseActivity implements PermissionCallbacks {
    /**
     * Lists the entries of picItems; its baseUrl is replaced by fillHouseDetail once the detail
     * response supplies the picture base address.
     */
    public PhotoAdapter picAdapter;
    /**
     * Read from the INFOID extra; non-empty means edit mode. After an insert it is overwritten
     * with the id the server returns, and uploadPictures parses it as a number.
     */
    public String infoId;
    // 缓存列表数据的列表
    public final ArrayList picItems = new ArrayList();
    // 待上传的图片
    public final ArrayList localPicList = new ArrayList();
    // 已选图片
    public final ArrayList selectedMedia = new ArrayList();
    // 选择日期
    public int year = 0;
    // 选择日期
    public int month = 0;
    // 选择日期
    public int day = 0;
    // 图片预览
    public PopupWindow bannerPopup;
    /**
     * Lives inside popupView and is destroyed in onDestroy.
     */
    public Banner previewBanner;
    public View popupView;
    public HomeBannerAdapter previewAdapter;
    public MenuPopupWindow loadingView = null;
    // base Url
    public String replacePicUrl;
    // 图片列表
    public RecyclerView picRecyclerView;
    /**
     * Created by reqCameraPermission only while camera permission is missing; both permission
     * callbacks dismiss it.
     */
    public Dialog cameraDialog;
    /**
     * Created at most once, on the first missing-storage request, then reused by later requests.
     */
    public Dialog storageDialog;
    // MediaEngine
    public ImageCropEngine mediaEngine;
    // 图片选择器样式
    public PictureSelectorStyle userSession;
    // 图片加载器
    public ImageEngine imageEngine;
    //类别
    public String houseType = "";
    // 朝向
    public String toward = "";
    // 电梯
    public String elevator = "";
    // 权属
    public String ownership = "";
    // 用途
    public String useType = "";
    // 建筑形式
    public String buildingType = "";
    // 装修程度
    public String decoration = "";
    // 小区信息
    public String neighborhoodId = "";
    public static String tempTag;
    /**
     * Sends every request made here; uploadPictures also uses it as a RequestSender, reading its
     * executor and activity fields.
     */
    public CreditRequests httpRequester;
    // 图片路径
    public String picUrls = null;

    /**
     * Builds the picture-selector style, decides between add and edit mode, then wires the
     * adapter, date picker, tag listeners and preview popup. picAdapter is created after the mode
     * branch, so in edit mode it starts with an empty picItems and a null base address until
     * fillHouseDetail runs.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.dorlero.mc_android.R.layout.activity_house_replace_add);
        TitleBarView mTitleBar = this.findViewById(com.dorlero.mc_android.R.id.titleBar);
        // 初始化
        httpRequester = new CreditRequests(this, 14);
        // A shared singleton engine, later given to the gallery selector.
        imageEngine = ImageLoaderEngine.INSTANCE;
        mediaEngine = new ImageCropEngine();
        // 图片选择器样式
        userSession = new PictureSelectorStyle();
        // 创建并配置 MediaOptions (主题设置)
        SelectMainStyle mediaOptions = new SelectMainStyle();
        // Main selector style; it only takes effect once attached to userSession below.
        mediaOptions.setSelectNumberStyle(true);
        mediaOptions.setPreviewDisplaySelectGallery(true);
        mediaOptions.setSelectBackground(2131231512);
        mediaOptions.setPreviewSelectBackground(2131231550);
        mediaOptions.setSelectNormalBackgroundResources(2131231556);
        mediaOptions.setSelectNormalTextColor(ColorUtils.getColor(this, com.dorlero.mc_android.R.color.ps_confirm_text));
        mediaOptions.setSelectNormalText(2131755638);
        mediaOptions.setAdapterPreviewGalleryBackgroundResource(2131231551);
        mediaOptions.setAdapterPreviewGalleryItemSize(com.luck.picture.lib.utils.DensityUtil.dip2px(this, 52.0F));
        mediaOptions.setPreviewSelectText(2131755630);
        mediaOptions.setPreviewSelectTextSize(14);
        mediaOptions.setPreviewSelectTextColor(ColorUtils.getColor(this, com.dorlero.mc_android.R.color.ps_select_text));
        mediaOptions.setPreviewSelectMarginRight(com.luck.picture.lib.utils.DensityUtil.dip2px(this, 6.0F));
        mediaOptions.setSelectBackgroundResources(2131231555);
        mediaOptions.setSelectText(2131755639);
        mediaOptions.setSelectTextColor(ColorUtils.getColor(this, com.dorlero.mc_android.R.color.ps_select_text));
        mediaOptions.setMainListBackgroundColor(ColorUtils.getColor(this, com.dorlero.mc_android.R.color.ps_status_bar));
        mediaOptions.setCompleteSelectRelativeTop(true);
        mediaOptions.setPreviewSelectRelativeBottom(true);
        // 创建并配置 ImageOptions (图片预览)
        TitleBarStyle imageOptions = new TitleBarStyle();
        // This TitleBarStyle is what userSession receives as its title bar.
        imageOptions.setHideCancelButton(true);
        imageOptions.setTitleAlbumBackgroundResource(2131231498);
        imageOptions.setTitleDrawableRightResource(2131231528);
        imageOptions.setPreviewTitleLeftBackResource(2131231531);
        // 创建并配置 TitleOptions (标题栏)
        BottomNavBarStyle titleOptions = new BottomNavBarStyle();
        // This BottomNavBarStyle is what userSession receives as its bottom bar.
        titleOptions.setBottomPreviewNarBarBackgroundColor(ColorUtils.getColor(this, com.dorlero.mc_android.R.color.ps_title_bg));
        titleOptions.setBottomPreviewNormalText(com.dorlero.mc_android.R.string.ps_title_album);
        titleOptions.setBottomPreviewNormalTextColor(ColorUtils.getColor(this, com.dorlero.mc_android.R.color.ps_title_text));
        titleOptions.setBottomPreviewNormalTextSize(16);
        titleOptions.setCompleteCountTips(false);
        titleOptions.setBottomPreviewSelectText(com.dorlero.mc_android.R.string.ps_edit);
        titleOptions.setBottomPreviewSelectTextColor(ColorUtils.getColor(this, com.dorlero.mc_android.R.color.ps_select_text));
        // 将构建好的对象设置给选择器样式
        userSession.setTitleBarStyle(imageOptions);
        userSession.setBottomBarStyle(titleOptions);
        userSession.setSelectMainStyle(mediaOptions);

        // 获取INFOID
        infoId = this.getIntent().getStringExtra("INFOID");
        // Photos scroll sideways, one row of thumbnails.
        picRecyclerView = this.findViewById(com.dorlero.mc_android.R.id.rv_pro_img);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        picRecyclerView.setLayoutManager(linearLayoutManager);
        // A non-empty INFOID means an existing record: the title changes and the saved detail is
        // fetched.
        if (StringUtils2.isNotEmpty(infoId)) {
            mTitleBar.setTitle("编辑盘活申请信息");
            //查询数据
            JSONObject postData = new JSONObject();
            try {
                // handleResponse sends a reply whose message equals this same method string to
                // fillHouseDetail, which fills the form.
                postData.put("INFOID", infoId);
                httpRequester.request(postData, ApiUrls.lookupCode("URL_getExchangeHouseDetail"),
                        "MerchantBusiness.getExchangeHouseDetail", false, false, false, false, false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // New record: requirement text comes from the REQINFO extra, contact name and mobile
            // from the current user session.
            mTitleBar.setTitle("资产盘活申请");
            ((EditText) this.findViewById(com.dorlero.mc_android.R.id.et_reqinfo)).setText(this.getIntent().getStringExtra("REQINFO"));
            ((EditText) this.findViewById(com.dorlero.mc_android.R.id.et_contactperson)).setText(androidx.media.UserSession.getInstance().getCustName());
            ((EditText) this.findViewById(com.dorlero.mc_android.R.id.et_mobile)).setText(androidx.media.UserSession.getInstance().getMobile());
            // A single entry with empty ID and PICNAME gives the adapter one item before any photo
            // exists; fillHouseDetail appends the same shape when fewer than five pictures are
            // listed.
            HashMap param = new HashMap();
            param.put("ID", "");
            param.put("PICNAME", "");
            picItems.add(param);
        }
        // 填充图片适配器
        picAdapter = new PhotoAdapter(this, picItems, this.replacePicUrl);
        // All three picture listeners are constructed identically with this activity; the only
        // difference in this class is which adapter setter receives each.
        picAdapter.setOnRecyclerItemClickListener(this.itemClickListener);
        picAdapter.setOnRecyclerAddClickListener(this.addClickListener);
        picAdapter.setOnRecyclerDeleteClickListener(this.deleteListener);
        picRecyclerView.setAdapter(picAdapter);
        // 日期
        Calendar calendar = Calendar.getInstance();
        // Instance field initialisers run when the object is built, whatever their position in the
        // source, so dateListener and the other listener fields already exist when onCreate reads
        // them.
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, as DatePickerDialog expects; on 15 March this stores 2,
        // and the dialog opens on March.
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        datePicker = new DatePickerDialog(this, AlertDialog.THEME_HOLO_LIGHT, dateListener, year, month, day);
        // Every tag view for type, orientation, elevator, ownership, use, building form and
        // decoration shares one listener, so the tapped view is all that tells the choices apart.
        this.findViewById(com.dorlero.mc_android.R.id.tv_housetype_1).setOnClickListener(this.typeClickListener);
        this.findViewById(com.dorlero.mc_android.R.id.tv_housetype_2).setOnClickListener(this.typeClickListener);
        this.findViewById(com.dorlero.mc_android.R.id.tv_housetype_3).setOnClickListener(this.typeClickListener);
        this.findViewById(com.dorlero.mc_android.R.id.tv_housetype_4).setOnClickListener(this.typeClickListener);
        this.findViewById(com.dorlero.mc_android.R.id.tv_housetype_5).setOnClickListener(this.typeClickListener);
        this.findViewById(com.dorlero.mc_android.R.id.tv_housetype_6).setOnClickListener(this.typeClickListener);
        this.findViewById(com.dorlero.mc_android.R.id.tv_toward_1).setOnClickListener(this.typeClickListener);
        this.findViewById(com.dorlero.mc_android.R.id.tv_toward_2).setOnClickListener(this.typeClickListener);
        this.findViewById(com.dorlero.mc_android.R.id.tv_toward_3).setOnClickListener(this.typeClickListener);
        this.findViewById(com.dorlero.mc_android.R.id.tv_toward_4).setOnClickListener(this.typeClickListener);
        this.findViewById(com.dorlero.mc_android.R.id.tv_toward_5).setOnClickListener(this.typeClickListener);
        this.findViewById(com.dorlero.mc_android.R.id.tv_toward_6).setOnClickListener(this.typeClickListener);
        this.findViewById(com.dorlero.mc_android.R.id.tv_toward_7).setOnClickListener(this.typeClickListener);
        this.findViewById(com.dorlero.mc_android.R.id.tv_toward_8).setOnClickListener(this.typeClickListener);
        this.findViewById(com.dorlero.mc_android.R.id.tv_elevator_0).setOnClickListener(this.typeClickListener);
        this.findViewById(com.dorlero.mc_android.R.id.tv_elevator_1).setOnClickListener(this.typeClickListener);
        this.findViewById(com.dorlero.mc_android.R.id.tv_ownership_1).setOnClickListener(this.typeClickListener);
        this.findViewById(com.dorlero.mc_android.R.id.tv_ownership_2).setOnClickListener(this.typeClickListener);
        this.findViewById(com.dorlero.mc_android.R.id.tv_ownership_3).setOnClickListener(this.typeClickListener);
        this.findViewById(com.dorlero.mc_android.R.id.tv_ownership_4).setOnClickListener(this.typeClickListener);
        this.findViewById(com.dorlero.mc_android.R.id.tv_usetype_1).setOnClickListener(this.typeClickListener);
        this.findViewById(com.dorlero.mc_android.R.id.tv_usetype_2).setOnClickListener(this.typeClickListener);
        this.findViewById(com.dorlero.mc_android.R.id.tv_usetype_3).setOnClickListener(this.typeClickListener);
        this.findViewById(com.dorlero.mc_android.R.id.tv_usetype_4).setOnClickListener(this.typeClickListener);
        this.findViewById(com.dorlero.mc_android.R.id.tv_usetype_5).setOnClickListener(this.typeClickListener);
        this.findViewById(com.dorlero.mc_android.R.id.tv_usetype_6).setOnClickListener(this.typeClickListener);
        this.findViewById(com.dorlero.mc_android.R.id.tv_usetype_7).setOnClickListener(this.typeClickListener);
        this.findViewById(com.dorlero.mc_android.R.id.tv_buildingtype_1).setOnClickListener(this.typeClickListener);
        this.findViewById(com.dorlero.mc_android.R.id.tv_buildingtype_2).setOnClickListener(this.typeClickListener);
        this.findViewById(com.dorlero.mc_android.R.id.tv_buildingtype_3).setOnClickListener(this.typeClickListener);
        this.findViewById(com.dorlero.mc_android.R.id.tv_buildingtype_4).setOnClickListener(this.typeClickListener);
        this.findViewById(com.dorlero.mc_android.R.id.tv_buildingtype_5).setOnClickListener(this.typeClickListener);
        this.findViewById(com.dorlero.mc_android.R.id.tv_decoration_1).setOnClickListener(this.typeClickListener);
        this.findViewById(com.dorlero.mc_android.R.id.tv_decoration_2).setOnClickListener(this.typeClickListener);
        this.findViewById(com.dorlero.mc_android.R.id.tv_decoration_3).setOnClickListener(this.typeClickListener);
        // Only the floor-space and internal-space fields get a DecimalInputWatcher, each built
        // with 12.
        EditText floorArea = this.findViewById(com.dorlero.mc_android.R.id.et_floorspace);
        EditText usableArea = this.findViewById(com.dorlero.mc_android.R.id.et_price_min);
        floorArea.addTextChangedListener(new DecimalInputWatcher(12));
        EditText floorArea2 = this.findViewById(com.dorlero.mc_android.R.id.et_internalspace);
        EditText usableArea2 = this.findViewById(com.dorlero.mc_android.R.id.et_price_max);
        floorArea2.addTextChangedListener(new DecimalInputWatcher(12));
        // The neighborhood chosen on another screen comes back through onActivityResult with
        // request code 10001.
        this.findViewById(com.dorlero.mc_android.R.id.ll_neighborhoodname).setOnClickListener(new HouseReplaceAddClickListener(this, 3));
        this.findViewById(com.dorlero.mc_android.R.id.ll_builtyear).setOnClickListener(new HouseReplaceAddClickListener(this, 4));
        this.findViewById(com.dorlero.mc_android.R.id.btn_ok).setOnClickListener(new HouseReplaceAddClickListener(this, 0));
        // 预览弹窗
        popupView = LayoutInflater.from(this).inflate(com.dorlero.mc_android.R.layout.activity_house_replace_add_2, null);// 填充布局
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the preview popup fills the screen in both
        // directions.
        bannerPopup = new PopupWindow(popupView, -1, -1);
        bannerPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        bannerPopup.setOutsideTouchable(true);
        bannerPopup.setFocusable(true);
        // Color 0 is fully transparent, so only the inflated layout is visible behind the banner.
        bannerPopup.setBackgroundDrawable(new ColorDrawable(0));
        bannerPopup.setAnimationStyle(com.dorlero.mc_android.R.style.AnimBottom); // 设置动画
        previewBanner = popupView.findViewById(com.dorlero.mc_android.R.id.banner);
        // Reads the bannerItems list given here, so the preview shows whatever that list holds
        // when the adapter is refreshed.
        previewAdapter = new HomeBannerAdapter(this, bannerItems, 2);
        // The lifecycle observer ties the banner to this activity; auto-loop is off so images
        // change only on swipe.
        previewBanner.addBannerLifecycleObserver(this).setAdapter(previewAdapter).isAutoLoop(false)
                .setIndicator(new RectangleIndicator(this));
        // The close icon inside the popup gets its own listener instance.
        popupView.findViewById(com.dorlero.mc_android.R.id.iv_close).setOnClickListener(new HouseReplaceAddClickListener(this, 1));
    }

    /**
     * 补全媒体宽高并输出日志
     */
    public static void logMediaInfo(HouseReplaceAddActivity activity, ArrayList mediaList) {
        // Each element must be a LocalMedia, or the cast throws. Missing width or height is read
        // from the file and written back onto the same object, so callers see corrected sizes;
        // files that are neither image nor video keep zero.
        for (Object m : mediaList) {
            LocalMedia media = (LocalMedia) m;
            if (media.getWidth() == 0 || media.getHeight() == 0) {
                if (com.luck.picture.lib.config.PictureMimeType.isHasImage(media.getMimeType())) {
                    MediaExtraInfo imageExtraInfo = MediaUtils.getImageSize(activity, media.getPath());
                    media.setWidth(imageExtraInfo.getWidth());
                    media.setHeight(imageExtraInfo.getHeight());
                } else if (com.luck.picture.lib.config.PictureMimeType.isHasVideo(media.getMimeType())) {
                    MediaExtraInfo videoExtraInfo = MediaUtils.getVideoSize(activity, media.getPath());
                    media.setWidth(videoExtraInfo.getWidth());
                    media.setHeight(videoExtraInfo.getHeight());
                }
            }
            // Everything below only logs, one line per attribute, under the activity's tag.
            Log.i("HouseReplaceAddActivity", "文件名: " + media.getFileName());
            Log.i("HouseReplaceAddActivity", "是否压缩:" + media.isCompressed());
            Log.i("HouseReplaceAddActivity", "压缩:" + media.getCompressPath());
            Log.i("HouseReplaceAddActivity", "初始路径:" + media.getPath());
            Log.i("HouseReplaceAddActivity", "绝对路径:" + media.getRealPath());
            Log.i("HouseReplaceAddActivity", "是否裁剪:" + media.isCut());
            Log.i("HouseReplaceAddActivity", "裁剪路径:" + media.getCutPath());
            Log.i("HouseReplaceAddActivity", "是否开启原图:" + media.isOriginal());
            Log.i("HouseReplaceAddActivity", "原图路径:" + media.getOriginalPath());
            Log.i("HouseReplaceAddActivity", "沙盒路径:" + media.getSandboxPath());
            Log.i("HouseReplaceAddActivity", "水印路径:" + media.getWatermarkPath());
            Log.i("HouseReplaceAddActivity", "视频缩略图:" + media.getVideoThumbnailPath());
            Log.i("HouseReplaceAddActivity", "原始宽高: " + media.getWidth() + "x" + media.getHeight());
            Log.i("HouseReplaceAddActivity", "裁剪宽高: " + media.getCropImageWidth() + "x" + media.getCropImageHeight());
            // The byte count is shown with a size unit rather than raw bytes.
            Log.i("HouseReplaceAddActivity", "文件大小: " + PictureFileUtils.formatAccurateUnitFileSize(media.getSize()));
            Log.i("HouseReplaceAddActivity", "文件时长: " + media.getDuration());
        }
    }

    /**
     * 压缩图片
     */
    public static byte[] compressBitmap(HouseReplaceAddActivity activity, Bitmap bitmap) {
        // Encodes once at quality 100 to measure, picks a lower quality by size, re-encodes, and
        // drops to 50 if a quality above 50 still gives over 500 KB. Any exception, a null bitmap
        // included, returns null, so callers must accept a null array.
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // 先压缩质量
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            int quality = 100;
            byte[] av = baos.toByteArray();
            // Sizes are whole kilobytes by integer division: 4,194,305 bytes gives 4096, which is
            // not above 4096, so that image lands in the over-2048 tier and gets quality 30. Under
            // 301 KB keeps 100.
            if (av.length / 1024 > 4096) {
                quality = 10;
            } else if (av.length / 1024 > 2048) {
                quality = 30;
            } else if (av.length / 1024 > 500) {
                quality = 50;
            } else if (av.length / 1024 > 300) {
                quality = 70;
            }
            // 压缩图片质量
            baos.reset(); // 清空baos
            // The stream was emptied first, so the result holds only this encoding and not the
            // measuring pass.
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos); // 质量

            // 如果质量压缩后还是超过500KB，进一步降低质量
            if (quality > 50 && baos.toByteArray().length / 1024 > 500) {
                // Reached only from quality 70 or 100; the stream is cleared again so the array
                // returned below holds a single JPEG.
                baos.reset(); // 清空baos
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos); // 进一步减少质量
            }
            // Returns the last encoding written, from the second or the third pass.
            return baos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Public static entry so other classes can reach the private permission method.
     */
    public static void requestCamera(HouseReplaceAddActivity activity) {
        activity.reqCameraPermission();
    }

    /**
     * Same bridge for the gallery path.
     */
    public static void requestStorage(HouseReplaceAddActivity activity) {
        activity.reqStoragePermission();
    }

    @Override
    public final void onDestroy() {
        // The banner is destroyed after the base class tears down.
        super.onDestroy();
        previewBanner.destroy();
    }

    // 轮播图
    public final ArrayList bannerItems = new ArrayList();
    // 日期选择器
    public DatePickerDialog datePicker;
    // 添加
    public final HouseReplacePicListener addClickListener = new HouseReplacePicListener(this);
    // 删除照片的回调
    public final HouseReplacePicListener deleteListener = new HouseReplacePicListener(this);
    // 点击列表图片
    public final HouseReplacePicListener itemClickListener = new HouseReplacePicListener(this);
    // 日期
    public final DatePickerListener dateListener = new DatePickerListener(this, 0);
    // 类型选择（类别、朝向、电梯、权属、用途、建筑形式、装修程度）
    public final HouseReplaceAddClickListener typeClickListener = new HouseReplaceAddClickListener(this, 2);

    // 异步返回
    @Override
    public final void handleResponse(Object response, ResultCode code) {
        // Non-ApiResponse objects are ignored. On a status accepted by isStatus1000Or1001 the body
        // is used as a SafeJsonObject and the branch is chosen by result.message; any exception,
        // from that cast or a missing key, is only printed and the screen stays as it was.
        try {
            if (response instanceof ApiResponse) {
                ApiResponse result = (ApiResponse) response;
                JSONObject body = result.body;
                if (ApiResponse.isStatus1000Or1001(body)) {
                    SafeJsonObject resultJson = (SafeJsonObject) body;
                    String msg = result.message;
                    // A new record's id exists only in this reply, and uploadPictures needs it, so
                    // infoId is replaced before the upload starts.
                    if ("MerchantBusiness.insertExchangeHouse".equals(msg)) {
                        infoId = resultJson.getSafeJsonObject("result").getString("INFOID");
                        if (!localPicList.isEmpty()) {
                            uploadPictures(infoId, localPicList);
                        } else {
                            Intent recycleIntent = new Intent();
                            recycleIntent.setClass(this, HouseReplaceRecycleActivity.class);
                            this.startActivity(recycleIntent);
                            this.finish();
                        }
                    } else if ("MerchantBusiness.updateExchangeHouse".equals(msg)) {
                        // Editing keeps the INFOID the screen was opened with.
                        if (!localPicList.isEmpty()) {
                            uploadPictures(this.infoId, localPicList);
                        } else {
                            Intent recycleIntent = new Intent();
                            recycleIntent.setClass(this, HouseReplaceRecycleActivity.class);
                            this.startActivity(recycleIntent);
                            this.finish();
                        }
                    } else if ("MerchantBusiness.uploadExchangeHousePics".equals(msg)) {
                        // Last step of both save paths; uploadPictures with an empty list also
                        // produces this message.
                        Intent recycleIntent = new Intent();
                        recycleIntent.setClass(this, HouseReplaceRecycleActivity.class);
                        this.startActivity(recycleIntent);
                        this.finish();
                    } else if ("MerchantBusiness.getExchangeHouseDetail".equals(msg)) {
                        // Only the result object is passed on; fields, codes and pictures are
                        // filled there.
                        fillHouseDetail(resultJson.getSafeJsonObject("result"));
                    }
                } else {
                    // Any other status shows the server's msg text.
                    ApiResponse response2 = (ApiResponse) response;
                    this.showMessage(response2.body.getString("msg"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the form from a detail reply: sets the picture base address, rebuilds picItems from
     * dataList, builds picUrls, starts uploadTask, then copies each field and sets the tag views'
     * selected state from the stored codes.
     */
    public final void fillHouseDetail(SafeJsonObject jsonObject) {
        try {
            // The house fields sit under HOUSEINFO and are turned into a map for the lookups
            // below.
            JSONObject infoJson = jsonObject.getJSONObject("HOUSEINFO");
            // 图片地址初始化
            this.replacePicUrl = jsonObject.getString("REPLACEPICURL");
            // Set before notifyDataSetChanged so rows bound afterwards use the new base address.
            picAdapter.baseUrl = this.replacePicUrl;
            // 填充内容
            HashMap param = StringUtils2.toMap(infoJson);
            // Drops the add-mode placeholder and any earlier list, so a repeated detail reply does
            // not duplicate entries.
            this.picItems.clear();
            JSONArray jsonArr = jsonObject.getJSONArray("dataList");
            // Entries with an empty PICNAME are skipped, but they still count in the length check
            // further down.
            for (int i = 0; i < jsonArr.length(); i++) {
                String picName = jsonArr.getJSONObject(i).getString("PICNAME");
                HashMap onePic = new HashMap();
                // Each kept picture is keyed by this screen's infoId, not an id from the reply.
                if (StringUtils2.isNotEmpty(picName)) {
                    onePic.put("ID", infoId);
                    onePic.put("PICNAME", picName);
                    picItems.add(onePic);
                    // 处理图片地址
                    if (StringUtils2.isEmpty(picUrls)) {
                        // With base "base/", infoId "7" and pictures a.jpg and b.jpg, picUrls
                        // becomes "base/7/a.jpg,base/7/b.jpg"; File.separator is "/" on Android.
                        picUrls = this.replacePicUrl + StringUtils2.toStr(onePic.get("ID")) + File.separator + picName;
                    } else {
                        picUrls = picUrls + "," + this.replacePicUrl + StringUtils2.toStr(onePic.get("ID")) + File.separator + picName;
                    }
                }
            }
            // Started only once picUrls holds every name from this reply; each call creates a new
            // Thread around the same task object.
            new Thread(this.uploadTask).start();
            // 不足5个 追加一个
            if (jsonArr.length() < 5) {
                // Three pictures give three entries plus this trailing empty slot; five or more
                // leave no slot.
                HashMap newPicItem = new HashMap();
                newPicItem.put("ID", infoId);
                newPicItem.put("PICNAME", "");
                picItems.add(newPicItem);
            }
            // One refresh after all list changes and the base-address change.
            picAdapter.notifyDataSetChanged();
            // 小区信息
            this.neighborhoodId = StringUtils2.toStr(param.get("NEIGHBORHOODID"));
            ((TextView) this.findViewById(com.dorlero.mc_android.R.id.tv_neighborhoodname)).setText(StringUtils2.toStr(param.get("NEIGHBORHOODNAME")));
            // 楼栋信息
            ((EditText) this.findViewById(com.dorlero.mc_android.R.id.et_housename)).setText(StringUtils2.toStr(param.get("HOUSENAME")));
            // 类型
            this.houseType = StringUtils2.toStr(param.get("HOUSETYPE"));
            // Exactly one tag is selected when the code matches one of its values; any other code,
            // an empty one included, leaves every tag in the group unselected.
            this.findViewById(com.dorlero.mc_android.R.id.tv_housetype_1).setSelected("1".equals(this.houseType));
            this.findViewById(com.dorlero.mc_android.R.id.tv_housetype_2).setSelected("2".equals(this.houseType));
            this.findViewById(com.dorlero.mc_android.R.id.tv_housetype_3).setSelected("3".equals(this.houseType));
            this.findViewById(com.dorlero.mc_android.R.id.tv_housetype_4).setSelected("4".equals(this.houseType));
            this.findViewById(com.dorlero.mc_android.R.id.tv_housetype_5).setSelected("5".equals(this.houseType));
            this.findViewById(com.dorlero.mc_android.R.id.tv_housetype_6).setSelected("6".equals(this.houseType));
            // 面积、楼层、建成年份
            ((EditText) this.findViewById(com.dorlero.mc_android.R.id.et_floorspace)).setText(NumberFormatUtils.formatNumber(param.get("FLOORSPACE")));
            ((EditText) this.findViewById(com.dorlero.mc_android.R.id.et_internalspace)).setText(NumberFormatUtils.formatNumber(param.get("INTERNALSPACE")));
            ((EditText) this.findViewById(com.dorlero.mc_android.R.id.et_floor)).setText(NumberFormatUtils.formatNumber(param.get("FLOOR")));
            ((EditText) this.findViewById(com.dorlero.mc_android.R.id.et_totalfloor)).setText(NumberFormatUtils.formatNumber(param.get("TOTALFLOOR")));
            ((TextView) this.findViewById(com.dorlero.mc_android.R.id.tv_builtyear)).setText(StringUtils2.toStr(param.get("BUILTYEAR")));
            // Orientation accepts codes 1 to 8, one per tag.
            this.toward = StringUtils2.toStr(param.get("TOWARD"));
            this.findViewById(com.dorlero.mc_android.R.id.tv_toward_1).setSelected("1".equals(this.toward));
            this.findViewById(com.dorlero.mc_android.R.id.tv_toward_2).setSelected("2".equals(this.toward));
            this.findViewById(com.dorlero.mc_android.R.id.tv_toward_3).setSelected("3".equals(this.toward));
            this.findViewById(com.dorlero.mc_android.R.id.tv_toward_4).setSelected("4".equals(this.toward));
            this.findViewById(com.dorlero.mc_android.R.id.tv_toward_5).setSelected("5".equals(this.toward));
            this.findViewById(com.dorlero.mc_android.R.id.tv_toward_6).setSelected("6".equals(this.toward));
            this.findViewById(com.dorlero.mc_android.R.id.tv_toward_7).setSelected("7".equals(this.toward));
            this.findViewById(com.dorlero.mc_android.R.id.tv_toward_8).setSelected("8".equals(this.toward));
            // Elevator alone uses codes 0 and 1.
            this.elevator = StringUtils2.toStr(param.get("ELEVATOR"));
            this.findViewById(com.dorlero.mc_android.R.id.tv_elevator_0).setSelected("0".equals(this.elevator));
            this.findViewById(com.dorlero.mc_android.R.id.tv_elevator_1).setSelected("1".equals(this.elevator));
            // Ownership, use, building form and decoration follow the same pattern with their own
            // code ranges.
            this.ownership = StringUtils2.toStr(param.get("OWNERSHIP"));
            this.findViewById(com.dorlero.mc_android.R.id.tv_ownership_1).setSelected("1".equals(this.ownership));
            this.findViewById(com.dorlero.mc_android.R.id.tv_ownership_2).setSelected("2".equals(this.ownership));
            this.findViewById(com.dorlero.mc_android.R.id.tv_ownership_3).setSelected("3".equals(this.ownership));
            this.findViewById(com.dorlero.mc_android.R.id.tv_ownership_4).setSelected("4".equals(this.ownership));
            this.useType = StringUtils2.toStr(param.get("USETYPE"));
            this.findViewById(com.dorlero.mc_android.R.id.tv_usetype_1).setSelected("1".equals(this.useType));
            this.findViewById(com.dorlero.mc_android.R.id.tv_usetype_2).setSelected("2".equals(this.useType));
            this.findViewById(com.dorlero.mc_android.R.id.tv_usetype_3).setSelected("3".equals(this.useType));
            this.findViewById(com.dorlero.mc_android.R.id.tv_usetype_4).setSelected("4".equals(this.useType));
            this.findViewById(com.dorlero.mc_android.R.id.tv_usetype_5).setSelected("5".equals(this.useType));
            this.findViewById(com.dorlero.mc_android.R.id.tv_usetype_6).setSelected("6".equals(this.useType));
            this.findViewById(com.dorlero.mc_android.R.id.tv_usetype_7).setSelected("7".equals(this.useType));
            this.buildingType = StringUtils2.toStr(param.get("BUILDINGTYPE"));
            this.findViewById(com.dorlero.mc_android.R.id.tv_buildingtype_1).setSelected("1".equals(this.buildingType));
            this.findViewById(com.dorlero.mc_android.R.id.tv_buildingtype_2).setSelected("2".equals(this.buildingType));
            this.findViewById(com.dorlero.mc_android.R.id.tv_buildingtype_3).setSelected("3".equals(this.buildingType));
            this.findViewById(com.dorlero.mc_android.R.id.tv_buildingtype_4).setSelected("4".equals(this.buildingType));
            this.findViewById(com.dorlero.mc_android.R.id.tv_buildingtype_5).setSelected("5".equals(this.buildingType));
            this.decoration = StringUtils2.toStr(param.get("DECORATION"));
            this.findViewById(com.dorlero.mc_android.R.id.tv_decoration_1).setSelected("1".equals(this.decoration));
            this.findViewById(com.dorlero.mc_android.R.id.tv_decoration_2).setSelected("2".equals(this.decoration));
            this.findViewById(com.dorlero.mc_android.R.id.tv_decoration_3).setSelected("3".equals(this.decoration));
            // 其他信息
            ((EditText) this.findViewById(com.dorlero.mc_android.R.id.et_reqinfo)).setText(StringUtils2.toStr(param.get("REQINFO")));
            ((EditText) this.findViewById(com.dorlero.mc_android.R.id.et_contactperson)).setText(StringUtils2.toStr(param.get("CONTACTPERSON")));
            ((EditText) this.findViewById(com.dorlero.mc_android.R.id.et_tel)).setText(StringUtils2.toStr(param.get("TEL")));
            ((EditText) this.findViewById(com.dorlero.mc_android.R.id.et_mobile)).setText(StringUtils2.toStr(param.get("MOBILE")));
        } catch (JSONException e) {
            // A missing key stops filling at that point; fields already set keep their values.
            e.printStackTrace();
        }
    }

    // 详情加载后启动的后台任务
    public final BackgroundTask uploadTask = new BackgroundTask(6, this);


    // 上传图片
    public final void uploadPictures(String infoId, ArrayList list) {
        // Uses the activity's requester as a RequestSender for its executor and its activity.
        RequestSender sender = this.httpRequester;
        long id = 0L;
        try {
            // A null or non-numeric id fails to parse and leaves 0.
            id = Long.parseLong(infoId);
        } catch (Exception e) {
            // 无法解析时按 0 处理
        }
        // The cast keeps the low 32 bits; ids up to 2,147,483,647 pass unchanged.
        int picInfoId = (int) id;
        if (list != null && !list.isEmpty()) {
            // Upload runs on the sender's executor, off the UI thread; its reply is expected to
            // come back to handleResponse.
            sender.executor.submit(new androidx.activity.MerchantPictureUploadTask(sender, picInfoId, list, 5));
        } else {
            // 没有图片时直接按上传成功回调
            ApiResponse emptyResult = new ApiResponse();
            // Builds a reply carrying the upload message, so when delivered it follows the same
            // branch in handleResponse as a real upload.
            emptyResult.body = RequestSender.toBody("");
            emptyResult.message = "MerchantBusiness.uploadExchangeHousePics";
            // Goes through the activity's handler message path rather than calling handleResponse
            // directly.
            sender.activity.sendHandlerMessage(emptyResult, ResultCode.SUCCEED);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; any other result is only logged.
        if (resultCode != -1) {
            Log.d("HouseReplaceAddActivity", "requestCode = " + requestCode);
            Log.d("HouseReplaceAddActivity", "resultCode = " + resultCode);
            Log.d("HouseReplaceAddActivity", "data = " + data);
            return;
        }
        // Only the neighborhood picker result is handled. Permission request codes arrive through
        // onRequestPermissionsResult, so sharing the value 10001 does not clash here.
        if (requestCode != 10001) {
            return;
        }
        // 选择小区返回
        BaseBundle extras = data.getExtras();
        String neighborhoodName;
        String selectedNeighborhoodId;
        // A result without extras clears both the shown name and the stored neighborhood id.
        if (extras != null) {
            neighborhoodName = extras.getString("NEIGHBORHOODNAME");
            selectedNeighborhoodId = extras.getString("NEIGHBORHOODID");
        } else {
            neighborhoodName = "";
            selectedNeighborhoodId = "";
        }
        ((TextView) this.findViewById(com.dorlero.mc_android.R.id.tv_neighborhoodname)).setText(neighborhoodName);
        this.neighborhoodId = selectedNeighborhoodId;
    }

    @Override
    public final void onPermissionsGranted(int requestCode, List<String> perms) {
        // EasyPermissions also calls the method annotated with the matching request code, so the
        // camera or gallery opens without any call from here.
        Log.i("HouseReplaceAddActivity", "onPermissionsGranted: ");
        // Both dialogs are dismissed whichever permission was granted.
        if (storageDialog != null) {
            storageDialog.dismiss();
        }
        if (cameraDialog != null) {
            cameraDialog.dismiss();
        }
    }

    @Override
    public final void onPermissionsDenied(int i, List list) {
        // Logs the request code and how many permissions were refused.
        Log.d("HouseReplaceAddActivity", TextUtil.builder(i, "onPermissionsDenied:", ":").append(list.size()).toString());
        if (storageDialog != null) {
            storageDialog.dismiss();
        }
        if (cameraDialog != null) {
            cameraDialog.dismiss();
        }
        // Stays empty for request codes other than camera and storage, which leads to the
        // library's default text below.
        String msg = "";
        switch (i) {
            case 10003: {
                CustomToast.createToast(0, this, "已拒绝权限").show();
                msg = "请先设置允许相机权限，否则功能无法使用";
                break;
            }
            case 10001: {
                CustomToast.createToast(0, this, "已拒绝权限").show();
                msg = "请先设置允许访问相册权限，否则功能无法使用";
                break;
            }
        }
        // Only when Android will no longer show its own prompt is the user sent toward system
        // settings.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, list)) {
        	String rationale;
            String title;
            String positiveButton;
            String negativeButton;
            rationale = msg;

            // The unqualified R here is the EasyPermissions resource class, because of the import
            // at the top.
            if (TextUtils.isEmpty(rationale)) {
                rationale = this.getString(R.string.rationale_ask_again);
            }
            
            title ="权限申请";
            if (TextUtils.isEmpty(title)) {
                title = this.getString(R.string.title_settings_dialog);
            }
            
            positiveButton="去设置";
            if (TextUtils.isEmpty(positiveButton)) {
                positiveButton = this.getString(android.R.string.ok);
            }
            
            negativeButton="退出";
            if (TextUtils.isEmpty(negativeButton)) {
                negativeButton = this.getString(android.R.string.cancel);
            }
            
            ((new AppSettingsDialog.Builder(
                    this).setThemeResId(
                    com.dorlero.mc_android.R.style.EasyPermissionsThemen).setRationale(
                    rationale).setTitle(
                    title).setPositiveButton(
                    positiveButton).setNegativeButton(
                    negativeButton).setRequestCode(
                    16061).build()))
                    .show();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the platform result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied and reruns annotated methods once everything is granted.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    // 权限处理
    @AfterPermissionGranted(10003)
    private void reqCameraPermission() {
        // The annotation value and the request code used below must stay equal, or the camera will
        // not open after the grant.
        String[] perms = {"android.permission.CAMERA"};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // 相机权限已授予，打开相机
            PictureSelector contract1 = PictureSelector.create(this);
            // Camera capture is limited to images, passes through the crop engine, and its result
            // is delivered to the ActivityCallback.
            PictureSelectionCameraModel pa = contract1.openCamera(SelectMimeType.ofImage());
            pa.setCropEngine(mediaEngine);
            pa.forResult(new ActivityCallback(27, this));
        } else {
            // A new dialog is created on every missing-permission call, replacing the previous
            // reference.
            cameraDialog = CommonUtils.createLoadingDialog(this);
            ((TextView) cameraDialog.findViewById(com.dorlero.mc_android.R.id.tip)).setText(getResources().getString(com.dorlero.mc_android.R.string.permission_camera_tip));
            PermissionHelper obj = PermissionHelper.newInstance(this);
            String rationale = "请先设置允许相机权限，否则功能无法使用";
            String positiveButton = "去设置";
            String negativeButton = "退出";
            // Request code 10003 selects the camera texts in onPermissionsDenied.
            PermissionRequest r = new PermissionRequest.Builder(this, 10003, perms).setRationale(rationale).setPositiveButtonText(positiveButton).setNegativeButtonText(negativeButton).build();
            EasyPermissions.requestPermissions(r);
        }
    }

    // 权限处理
    @AfterPermissionGranted(10001)
    private void reqStoragePermission() {
        // The annotation value must match the 10001 request code below for the gallery to open
        // after the grant.
        String[] perms = {"android.permission.READ_EXTERNAL_STORAGE"};
        if (EasyPermissions.hasPermissions(this, perms)) {
            PictureSelector contract1 = PictureSelector.create(this);
            PictureSelectionModel pa = contract1.openGallery(SelectMimeType.ofImage());
            PictureSelectorStyle userSession2 = this.userSession;
            PictureSelectionModel pictureConfig = pa;
            // The style is applied only when present; userSession is set in onCreate.
            if (userSession2 != null) {
                pictureConfig.setSelectorUIStyle(userSession2);
            }
            pictureConfig.setImageEngine(imageEngine);
            // Caps the pick at five photos in total: with two already in selectedMedia, three more
            // may be chosen.
            pa.setMaxSelectNum(5 - selectedMedia.size());
            pictureConfig.setCropEngine(mediaEngine);
            // Gallery picks go to the ViewCallbackHub, separate from the camera's callback.
            pa.forResult(new ViewCallbackHub(28, this));
        } else {
            // Unlike the camera path, the same dialog is reused across requests.
            if (storageDialog == null) {
                storageDialog = CommonUtils.createLoadingDialog(this);
            }
            ((TextView) (storageDialog.findViewById(com.dorlero.mc_android.R.id.tip)))
                    .setText(getResources().getString(com.dorlero.mc_android.R.string.permission_storage_tip));
            PermissionHelper obj = PermissionHelper.newInstance(this);
            String rationale = "请先设置允许访问相册权限，否则功能无法使用";
            String positiveButton = "去设置";
            String negativeButton = "退出";
            // Request code 10001 selects the gallery texts in onPermissionsDenied.
            PermissionRequest r = new PermissionRequest.Builder(this, 10001, perms).setRationale(rationale).setPositiveButtonText(positiveButton).setNegativeButtonText(negativeButton).build();
            EasyPermissions.requestPermissions(r);
        }
    }

    public final RecyclerClickListener resultTask = new RecyclerClickListener(24, this);
}
