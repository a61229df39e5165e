/*
 * Runs a three-page merchant application form: basic details, detail settings and payment
 * settings. onCreate inflates the three pages into a ViewPager and wires their click handlers. It
 * then asks the server either for an existing application, when the intent carries
 * MERCHANTAPPLYID, or for data taken from the customer record. Server replies arrive in
 * handleResponse, which fills the pages through showMerchantDetail or showMerchantFromCust. After
 * an application is inserted, handleResponse chains the shop picture upload, then the detail
 * picture upload, and ends with a confirmation popup. The shop picture is taken with the camera or
 * picked from the gallery, cropped by cropImage and read back as bytes in onActivityResult;
 * region, category and address values live in static fields that outlive the instance.
 */
package com.dorlero.mc_android.activity.merchant;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.net.ApiResponse;

import app.adapter.MultiTypeListAdapter3;

import engine.SandboxTransformEngine;

import app.callback.ActivityCallback;

import com.luck.picture.lib.config.PictureMimeType;
import com.google.android.material.internal.ExtraPicAdapter;
import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.CustomToast;
import com.dorlero.mc_android.view.TitleBarView;
import com.dorlero.mc_android.view.MenuPopupWindow;
import com.luck.picture.lib.entity.LocalMedia;


import app.callback2.ViewCallbackHub;

import com.bumptech.glide.request.RequestOptions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executors;

import app.listener2.MerchantPicAdapter;

import app.clicks.ActivityClickListener;

import com.luck.picture.lib.utils.PictureFileUtils;
import com.luck.picture.lib.utils.MediaUtils;

import com.luck.picture.lib.entity.MediaExtraInfo;

import app.api.CreditRequests;
import app.api.RequestSender;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks;
import pub.devrel.easypermissions.PermissionRequest;

import com.luck.picture.lib.engine.ImageEngine;

import pub.devrel.easypermissions.AppSettingsDialog;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.basic.PictureSelectionModel;
import com.luck.picture.lib.basic.PictureSelectionCameraModel;

import engine.ImageLoaderEngine;

import app.listeners3.MerchantApplyListener;
import app.listeners3.MerchantApplyTask;
import app.listeners3.MerchantApplyClickListener;
import app.listeners3.MerchantApplyDialogClickListener;
import app.listeners3.MerchantApplyListAdapter;

import ui.TextUtil;

import app.util2.AppHelper;
import app.util2.ByteLoader;
import app.util2.CommonUtils;
import app.util2.SafeJsonObject;
import app.util2.StringUtils2;
import app.util2.ResultCode;
import util.UrlConfig;

/**
 * Implements the EasyPermissions callbacks; onRequestPermissionsResult at the end forwards system
 * results to the library, which then calls onPermissionsGranted or onPermissionsDenied here.
 */
public class MerchantApplyActivity extends BaseActivity implements PermissionCallbacks {
    /**
     * Starts as an empty array rather than null, so after an insert it is the length test in
     * handleResponse that skips the shop picture upload when nothing was cropped. A finished crop
     * in onActivityResult replaces it with the file bytes.
     */
    public byte[] imageBytes = new byte[0];
    //文件路径
    public static String imagePath;
    public MenuPopupWindow loadingHelper = null;
    /**
     * Created in onCreate and used as the RequestSender for every server call here; its executor
     * also runs both picture upload tasks.
     */
    public CreditRequests presenter;
    /**
     * Parsed to an int when the detail pictures are submitted, and used as the ID of the trailing
     * add entry in picList after a detail load.
     */
    public String customId; // 用户ID
    public String userPhone;
    /**
     * Read from the MERCHANTAPPLYID intent extra in onCreate, then overwritten with MERCHANTID
     * from the insert reply in handleResponse.
     */
    public String merchantApplyId; // 商户申请ID
    public String formValue1;
    public String formValue2;
    public String formValue3;
    public String formValue4;
    public String formValue5;
    public String formValue6;
    public String formValue7;
    public String formValue8;
    /**
     * Handed to the gallery selector as its image engine; pickerOptions is handed to both the
     * gallery and the camera selectors as their sandbox file engine.
     */
    public ImageEngine pickerConfig;
    public SandboxTransformEngine pickerOptions;
    public ViewPager viewPager;
    public TextView tabView1, tabView2, tabView3;
    public View basicInfoPage, detailInfoPage, paymentPage;
    public ImageView shopImageView;
    /**
     * Serves as EXTRA_OUTPUT for the system camera and as the data for the system picker. On
     * Android Q and later, cropImage replaces it with a FileProvider URI for the crop target, and
     * onActivityResult reads the cropped bytes from that URI.
     */
    public Uri cameraUri;
    /**
     * Created lazily the first time storage permission is missing and reused after that;
     * cameraDialog, by contrast, is rebuilt on every camera request. Both are dismissed when a
     * permission result comes back.
     */
    public Dialog permissionDialog;
    public Dialog cameraDialog;
    public LinearLayout picLayout = null;
    public LinearLayout kindLayout = null;
    public LinearLayout dateLayout = null;
    public RecyclerView picRecyclerView;
    public MerchantPicAdapter picAdapter;
    public LinearLayoutManager picLayoutManager = null;
    public String detailPicBaseUrl = null; // 商户详细图片的基础地址
    public boolean permissionFlag = true; // 为 true 时使用图片选择器，否则调用系统相机/相册
    private static final int REQUEST_CODE_CAMERA = 0x0001; // 相机请求码
    private static final int REQUEST_CODE_GALLERY = 0x0002; // 相册请求码
    private static final int REQUEST_CODE_CROP = 0x0003; // 裁剪请求码
    // 参数
    public static String grandCode = "";
    /**
     * These region, category, address and kind values are public static, so they can be read and
     * written without a reference to an instance and are shared by all instances.
     * showMerchantDetail and showMerchantFromCust assign them from server data.
     */
    public static String grandName = "";
    public static String fullCode = "";
    public static String fullName = "";
    public static String provinceCode;
    public static String provinceName;
    public static String cityCode;
    public static String cityName;
    public static String countyCode;
    public static String countyName;
    public static String address;
    public static String localKindIds;
    public static String localKindNames;
    // 图片
    public final ArrayList picList = new ArrayList();
    /**
     * When this list is empty, submission ends after the shop picture with a popup. Otherwise the
     * list is handed whole to MerchantDetailPicUploadTask.
     */
    public final ArrayList uploadPicList = new ArrayList();
    /**
     * Its size caps the next gallery pick at 30 minus the pictures already held; ExtraPicAdapter
     * displays this list in the popup.
     */
    public final ArrayList extraPicList = new ArrayList();
    public Button uploadButton;
    public CheckBox allDfCheckBox;
    public Button addButton;
    public RecyclerView popupRecyclerView;
    public ExtraPicAdapter extraPicAdapter;
    public PopupWindow popupWindow;
    public View popupView;
    public TextView amountView;
    public TextView exemptDateView;
    public TextView crdTypeView;
    public LinearLayout cashCtrlLayout = null;
    public LinearLayout exemptDateLayout = null;
    public LinearLayout crdTypeLayout = null;
    public Button confirmButton;
    /**
     * Given the defaults "1000", "2" and "" in onCreate. They are replaced by selector results
     * (request codes 4, 5 and 6) in onActivityResult and by SMALLAMOUNT, SMALLPERIOD and
     * SMALLCRDTYPE in showMerchantDetail.
     */
    public String amount = "";
    public String period = "";
    public String crdType = "";
    /**
     * Static view references, shared the same way as the static values above; onCreate assigns
     * them from the basic info page.
     */
    public static TextView addressView;
    public static TextView custTypeView;
    public static TextView localKindView;
    public static final HashMap resultCache = new HashMap();

    /**
     * Builds all three pages and their adapters before any request is sent, so that the replies
     * handled later find every view in place.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_apply);
        TitleBarView topTitleBarView = findViewById(R.id.topTitle);
        topTitleBarView.setTitle("注册特约商户");
        // All three values come from the shared session object; custName also pre-fills both the
        // name and the alias fields below.
        customId = androidx.media.UserSession.getInstance().getCustId();
        custName = androidx.media.UserSession.getInstance().getCustName();
        userPhone = androidx.media.UserSession.getInstance().getOrgId();
        Executors.newFixedThreadPool(5);
        // The presenter is created before the load request near the end of this method, which
        // depends on it.
        presenter = new CreditRequests(this, 14);
        // 默认选择样式
        pickerConfig = ImageLoaderEngine.INSTANCE;
        SandboxTransformEngine options = new SandboxTransformEngine();
        this.pickerOptions = options;
        viewPager = findViewById(R.id.viewPager);
        tabView1 = findViewById(R.id.tabView1);
        tabView2 = findViewById(R.id.tabView2);
        tabView3 = findViewById(R.id.tabView3);
        // Holds the three inflated pages in tab order: basic info at 0, detail info at 1, payment
        // at 2.
        pageViews = new ArrayList<>();
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The pages are inflated without a parent, so their views are reachable only through these
        // page fields until the pager attaches them.
        basicInfoPage = inflater.inflate(R.layout.activity_merchant_apply_basic_info, null);
        detailInfoPage = inflater.inflate(R.layout.activity_merchant_apply_detail_info, null);
        paymentPage = inflater.inflate(R.layout.activity_merchant_apply_payment_info, null);
        pageViews.add(basicInfoPage);
        pageViews.add(detailInfoPage);
        pageViews.add(paymentPage);
        MerchantApplyListAdapter adapter = new MerchantApplyListAdapter(this);
        viewPager.setAdapter(adapter);
        shopImageView = basicInfoPage.findViewById(R.id.hpimg);
        TextView custNameView = basicInfoPage.findViewById(R.id.custName);
        custNameView.setText(custName);
        EditText custAliasNameView = basicInfoPage.findViewById(R.id.custAliasName);
        custAliasNameView.setText(custName);
        picLayout = basicInfoPage.findViewById(R.id.picLayout);
        addressView = basicInfoPage.findViewById(R.id.addr);
        EditText tel = basicInfoPage.findViewById(R.id.tel);
        tel.setInputType(InputType.TYPE_CLASS_PHONE);
        EditText mobile = basicInfoPage.findViewById(R.id.mobile);
        mobile.setInputType(InputType.TYPE_CLASS_PHONE);
        kindLayout = basicInfoPage.findViewById(R.id.kindLayout);
        custTypeView = basicInfoPage.findViewById(R.id.custType);
        dateLayout = basicInfoPage.findViewById(R.id.dateLayout);
        localKindView = basicInfoPage.findViewById(R.id.localKind);
        // Each page layout has its own view with the id confirmButton. Looking it up on the page
        // view, rather than on the activity, picks the upload, add or submit button of that page.
        uploadButton = basicInfoPage.findViewById(R.id.confirmButton);
        picRecyclerView = basicInfoPage.findViewById(R.id.picRecyclerView);
        picLayoutManager = new LinearLayoutManager(basicInfoPage.getContext());
        // A horizontal strip of pictures; the adapter receives the three listeners declared as
        // fields further down.
        picLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        picRecyclerView.setLayoutManager(picLayoutManager);
        picAdapter = new MerchantPicAdapter(this, picList, detailPicBaseUrl);
        picAdapter.setOnRecyclerItemClickListener(itemClickListener);
        picAdapter.setOnRecyclerAddClickListener(addClickListener);
        picAdapter.setOnRecyclerDeleteClickListener(deleteClickListener);
        // Seeds picList with one entry whose ID and PICNAME are both empty when merchantApplyId is
        // empty, so the strip has an item before any server data arrives.
        if (!StringUtils2.isNotEmpty(merchantApplyId)) {
            HashMap picMap = new HashMap();
            picMap.put("ID", "");
            picMap.put("PICNAME", "");
            picList.add(picMap);
        }
        picRecyclerView.setAdapter(picAdapter);
        allDfCheckBox = detailInfoPage.findViewById(R.id.allDf);
        addButton = detailInfoPage.findViewById(R.id.confirmButton);
        // The section with id crd appears only when the stored HasCashCrd setting equals "1"; a
        // missing setting reads as "" and hides it.
        String hasCashCrdStr = settingsPrefs.getString("HasCashCrd", "");
        if ("1".equals(hasCashCrdStr)) {
            paymentPage.findViewById(R.id.crd).setVisibility(View.VISIBLE);
        } else {
            paymentPage.findViewById(R.id.crd).setVisibility(View.GONE);
        }
        cashCtrlLayout = paymentPage.findViewById(R.id.cashCtrlLayout);
        amountView = paymentPage.findViewById(R.id.amount);
        exemptDateLayout = paymentPage.findViewById(R.id.exemptDateLayout);
        exemptDateView = paymentPage.findViewById(R.id.exemptDate);
        crdTypeLayout = paymentPage.findViewById(R.id.crdTypeLayout);
        crdTypeView = paymentPage.findViewById(R.id.crdType);
        EditText cashPromise = paymentPage.findViewById(R.id.cashPromise);
        cashPromise.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        EditText realizePromise = paymentPage.findViewById(R.id.realizePromise);
        realizePromise.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        EditText noCashPromise = paymentPage.findViewById(R.id.noCashPromise);
        noCashPromise.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        confirmButton = paymentPage.findViewById(R.id.confirmButton);
        // cacheList3 is a static list shared across instances. It is seeded only while empty,
        // through TextUtil.fillList followed by an extra "5000", so creating the activity again
        // does not add the values twice.
        ArrayList cachedList = AppHelper.cacheList3;
        if (cachedList.size() == 0) {
            TextUtil.fillList(cachedList, "50", "100", "500", "1000");
            cachedList.add("5000");
        }
        amount = "1000";
        period = "2";
        crdType = "";
        merchantApplyId = getIntent().getStringExtra("MERCHANTAPPLYID");
        // A non-empty MERCHANTAPPLYID loads the existing application, and its reply goes to
        // showMerchantDetail. Otherwise the customer record is loaded by CUSTID, and its reply
        // goes to showMerchantFromCust. A JSONException while building either request is printed
        // and no request is sent.
        if (StringUtils2.isNotEmpty(merchantApplyId)) {
            if (StringUtils2.isEmpty(merchantApplyId)) {
                showMessage("参数不正确");
            } else {
                try {
                    RequestSender sender = presenter;
                    String applyId = merchantApplyId;
                    JSONObject requestData = new JSONObject();
                    requestData.put("ID", applyId);
                    sender.sendRequest(requestData, UrlConfig.getUrl("URL_getMerchantApplyDetail"),
                            "MerchantBusiness.getMerchantApplyDetail", false, false, false, true, true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // With no customer id in the session, a message is shown instead of a request, and the
            // pages keep the defaults set above.
            if (StringUtils2.isEmpty(this.customId)) {
                showMessage("参数不正确");
            } else {
                try {
                    RequestSender sender = presenter;
                    String custId = this.customId;
                    JSONObject requestData = new JSONObject();
                    requestData.put("CUSTID", custId);
                    sender.sendRequest(requestData, UrlConfig.getUrl("URL_getMerchantFromCustInfo"),
                            "MerchantBusiness.getMerchantFromCustInfo", false, false, false, true, true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // Each MerchantApplyClickListener receives this activity and an integer that selects its
        // action, so the integers must stay paired with the views they are attached to here.
        shopImageView.setOnClickListener(new MerchantApplyClickListener(this, 9));
        // 标签
        tabView1.setOnClickListener(new MerchantApplyClickListener(this, 10));
        tabView2.setOnClickListener(new MerchantApplyClickListener(this, 11));
        tabView3.setOnClickListener(new MerchantApplyClickListener(this, 12));
        picLayout.setOnClickListener(new MerchantApplyClickListener(this, 13));
        kindLayout.setOnClickListener(new MerchantApplyClickListener(this, 14));
        dateLayout.setOnClickListener(new MerchantApplyClickListener(this, 0));
        uploadButton.setOnClickListener(new MerchantApplyClickListener(this, 1));
        addButton.setOnClickListener(new MerchantApplyClickListener(this, 2));
        cashCtrlLayout.setOnClickListener(new MerchantApplyClickListener(this, 3));
        exemptDateLayout.setOnClickListener(new MerchantApplyClickListener(this, 4));
        crdTypeLayout.setOnClickListener(new MerchantApplyClickListener(this, 5));
        // 确认并提交事件
        confirmButton.setOnClickListener(new MerchantApplyClickListener(this, 6));

        // The popup fills the screen, takes focus and has a transparent background. It holds the
        // extra picture list, and its confirmPhoto button is handled by ActivityClickListener with
        // selector 17.
        popupView = LayoutInflater.from(MerchantApplyActivity.this).inflate(R.layout.layout_merchant_pic, null);
        // 创建PopupWindow
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // 设置点击外部时自动隐藏
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setAnimationStyle(R.style.popup_window_style);
        popupRecyclerView = popupView.findViewById(R.id.popupRecyclerView);
        LinearLayoutManager tlayoutManager = new LinearLayoutManager(this);
        tlayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        popupRecyclerView.setLayoutManager(tlayoutManager);
        extraPicAdapter = new ExtraPicAdapter(this, extraPicList);
        popupRecyclerView.setAdapter(extraPicAdapter);
        popupView.findViewById(R.id.confirmPhoto).setOnClickListener(new ActivityClickListener(17, this));
    }

    // 供外部监听器调用的权限请求入口
    public static void invokeCameraRequest(MerchantApplyActivity activity) {
        activity.reqCameraPermission();
    }

    public static void invokeStorageRequest(MerchantApplyActivity activity) {
        activity.reqStoragePermission();
    }

    /**
     * Field initializers run when the object is constructed, before onCreate, so these listeners
     * and tasks hold this instance from the start, although its views are still unset.
     */
    public final MerchantApplyClickListener pageChangeListener = new MerchantApplyClickListener(this, 7);
    public ArrayList pageViews;

    public final MerchantApplyListener itemClickListener = new MerchantApplyListener(this);

    public final MerchantApplyListener addClickListener = new MerchantApplyListener(this);

    public final MerchantApplyListener deleteClickListener = new MerchantApplyListener(this);

    /**
     * Replaced by the converted result map in each of the two fill methods; showMerchantDetail
     * also reads the nested CASHCONTROLMAP from it.
     */
    public HashMap merchantDetail = null;
    public String shopPicUrl = null; // 店面图片的基础地址
    public String custName;
    public String shopImageUrl;
    /**
     * A comma-separated list of detail picture URLs built in showMerchantDetail. It starts from
     * the first URL only while it is empty; later URLs are appended after a comma.
     */
    public String picUrls = null;

    public final MerchantApplyClickListener detailListener = new MerchantApplyClickListener(this, 8);

    /**
     * Both tasks are started on new threads at the end of showMerchantDetail: picRunnable after
     * picList is rebuilt and detailRunnable after the payment fields are filled.
     */
    public final MerchantApplyTask detailRunnable = new MerchantApplyTask(this, 0);

    public final MerchantApplyTask picRunnable = new MerchantApplyTask(this, 1);

    /**
     * Re-encodes the bitmap as JPEG, picking the quality from the size of a full-quality encode.
     * Full-quality size in KB (integer division): above 4096 gives quality 10, above 2048 gives
     * 30, above 500 gives 50, above 300 gives 70, and 300 or less keeps 100. For example, an 800
     * KB first pass is re-encoded at 50. If a chosen quality above 50 still yields more than 500
     * KB, one more encode at 50 replaces it. Any exception returns null rather than an empty array.
     */
    public static byte[] compressBitmap(MerchantApplyActivity activity, Bitmap bitmap) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
            // The first encode at quality 100 serves only to measure size; its bytes are
            // discarded.
            int quality = 100;
            bitmap.compress(format, quality, baos);
            // 按原图大小(KB)选择压缩质量
            int size = baos.toByteArray().length / 1024;
            if (size > 4096) {
                quality = 10;
            } else if (size > 2048) {
                quality = 30;
            } else if (size > 500) {
                quality = 50;
            } else if (size > 300) {
                quality = 70;
            }
            // reset empties the stream so the second encode does not append to the measuring
            // bytes. For example, a 350 KB first pass picks quality 70; if that yields 520 KB, the
            // stream is reset again and re-encoded at 50.
            baos.reset();
            bitmap.compress(format, quality, baos);
            if (quality > 50 && baos.toByteArray().length / 1024 > 500) {
                baos.reset();
                bitmap.compress(format, 50, baos);
            }
            return baos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Only RESULT_OK is handled, so a cancelled camera, picker, crop or selector leaves the fields
     * unchanged. Request codes 1 to 3 drive the crop flow; 4 to 6 come from the amount, period and
     * card-type selectors.
     */
    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CAMERA:
                    // The camera result is cropped from cameraUri. Only the static path is
                    // normalised here, because the crop result is read from that path before
                    // Android Q.
                    if (MerchantApplyActivity.imagePath.indexOf("file://") > -1) {
                        MerchantApplyActivity.imagePath = MerchantApplyActivity.imagePath.replace("file://", "");
                    }
                    cropImage(this.cameraUri);
                    return;
                case REQUEST_CODE_GALLERY: {
                    // The DATA column is queried and the cursor is closed in finally even if the
                    // query or lookup throws.
                    Uri selectedImageUri = data.getData();
                    if (selectedImageUri != null) {
                        Cursor cursor = null;
                        try {
                            String[] projection = {MediaStore.Images.Media.DATA};
                            cursor = getContentResolver().query(selectedImageUri, projection, null, null, null);
                            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                            cursor.moveToFirst();
                            cursor.getString(columnIndex);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            if (cursor != null) {
                                cursor.close();
                            }
                        }
                        // On Android Q and later, the picked URI is copied to a file through
                        // BaseActivity.uriToFile, and imagePath points at that file.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            File photoFile = BaseActivity.uriToFile(selectedImageUri, MerchantApplyActivity.this);
                            imagePath = photoFile.getAbsolutePath();
                        }
                    }
                    cropImage(data.getData());
                    return;
                }
                case REQUEST_CODE_CROP: {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        this.imageBytes = ByteLoader.readUri(this.cameraUri, this);
                    } else {
                        this.imageBytes = ByteLoader.readFile(imagePath.replace("file://", ""));
                    }
                    Bitmap result = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                    shopImageView.setImageBitmap(result);
                    return;
                }
                // A missing extras bundle leaves an empty amount, which is still written to the
                // view and to the field.
                case 4: {
                    String dataBack = "";
                    if (resultCode == RESULT_OK) {
                        Bundle bundle = data.getExtras();
                        if (bundle != null) {
                            dataBack = bundle.getString("SELECTMONEY");
                        }
                        TextUtil.setTextWithUnit(dataBack, "元/笔", amountView);
                        amount = dataBack;
                    }
                    break;
                }
                // Stores two values: the label for display and the code in period, which
                // showMerchantDetail later maps back to the same labels.
                case 5: {
                    String exemptDateDataBack = "";
                    String exemptDateDataBack2 = "";
                    if (resultCode == RESULT_OK) {
                        Bundle bundle = data.getExtras();
                        if (bundle != null) {
                            exemptDateDataBack = bundle.getString("SELECTEXEMPTDATENAME");
                            exemptDateDataBack2 = bundle.getString("SELECTEXEMPTDATEVALUE");
                        }
                        exemptDateView.setText(exemptDateDataBack);
                        period = exemptDateDataBack2;
                    }
                    break;
                }
                // As with the period, the label goes to the view and the code goes to crdType.
                case 6: {
                    String crdTypeDataBack = "";
                    String crdTypeDataBack2 = "";
                    if (resultCode == RESULT_OK) {
                        Bundle bundle = data.getExtras();
                        if (bundle != null) {
                            crdTypeDataBack = bundle.getString("SELECTTYPENAME");
                            crdTypeDataBack2 = bundle.getString("SELECTTYPEVALUE");
                        }
                        crdTypeView.setText(crdTypeDataBack);
                        crdType = crdTypeDataBack2;
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Fills in a missing width or height in place, using MediaUtils for images or videos, then
     * logs each item's paths, flags, sizes and duration. Items of any other type keep their zero
     * dimensions.
     */
    public static void logMediaInfo(MerchantApplyActivity activity, ArrayList<LocalMedia> result) {
        for (LocalMedia media : result) {
            // 缺少原始宽高时按图片或视频重新获取
            if (media.getWidth() == 0 || media.getHeight() == 0) {
                if (PictureMimeType.isHasImage(media.getMimeType())) {
                    MediaExtraInfo imageSize = MediaUtils.getImageSize(activity, media.getPath());
                    media.setWidth(imageSize.getWidth());
                    media.setHeight(imageSize.getHeight());
                } else if (PictureMimeType.isHasVideo(media.getMimeType())) {
                    MediaExtraInfo videoSize = MediaUtils.getVideoSize(activity, media.getPath());
                    media.setWidth(videoSize.getWidth());
                    media.setHeight(videoSize.getHeight());
                }
            }
            Log.i("MerchantApplyActivity", "文件名: " + media.getFileName());
            Log.i("MerchantApplyActivity", "是否压缩:" + media.isCompressed());
            Log.i("MerchantApplyActivity", "压缩:" + media.getCompressPath());
            Log.i("MerchantApplyActivity", "初始路径:" + media.getPath());
            Log.i("MerchantApplyActivity", "绝对路径:" + media.getRealPath());
            Log.i("MerchantApplyActivity", "是否裁剪:" + media.isCut());
            Log.i("MerchantApplyActivity", "裁剪路径:" + media.getCutPath());
            Log.i("MerchantApplyActivity", "是否开启原图:" + media.isOriginal());
            Log.i("MerchantApplyActivity", "原图路径:" + media.getOriginalPath());
            Log.i("MerchantApplyActivity", "沙盒路径:" + media.getSandboxPath());
            Log.i("MerchantApplyActivity", "水印路径:" + media.getWatermarkPath());
            Log.i("MerchantApplyActivity", "视频缩略图:" + media.getVideoThumbnailPath());
            Log.i("MerchantApplyActivity", "原始宽高: " + media.getWidth() + "x" + media.getHeight());
            Log.i("MerchantApplyActivity", "裁剪宽高: " + media.getCropImageWidth() + "x" + media.getCropImageHeight());
            Log.i("MerchantApplyActivity", "文件大小: " + PictureFileUtils.formatAccurateUnitFileSize(media.getSize()));
            Log.i("MerchantApplyActivity", "文件时长: " + media.getDuration());
        }
    }

    /**
     * Launches the system crop action with a 1:1 aspect ratio, a 512 by 512 output, JPEG format,
     * and face detection turned off; the result returns under REQUEST_CODE_CROP.
     */
    public final void cropImage(Uri sourceUri) {
        Objects.toString(sourceUri);
        Intent intent = new Intent("com.android.camera.action.CROP");
        // From Android N on, read and write URI grants let the crop app open the source and write
        // the output.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        intent.putExtra("crop", "true");
        int aspectX = 1;
        intent.putExtra("aspectX", aspectX);
        int aspectY = 1;
        intent.putExtra("aspectY", aspectY);
        int outputX = 512;
        intent.putExtra("outputX", outputX);
        int outputY = 512;
        intent.putExtra("outputY", outputY);
        boolean scale = true;
        intent.putExtra("scale", scale);
        // On Android Q and later, the source is copied to a file, and one FileProvider URI
        // (package name plus ".fileprovider") is used as both input and output, replacing
        // cameraUri. Before Q, the source URI is cropped into a file URI for imagePath.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            File photoFile = BaseActivity.uriToFile(sourceUri, this);
            String authority = this.getPackageName() + ".fileprovider";
            this.cameraUri = FileProvider.getUriForFile(this, authority, photoFile);
            intent.setDataAndType(cameraUri, "image/*");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, this.cameraUri);
        } else {
            intent.setDataAndType(sourceUri, "image/*");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(MerchantApplyActivity.imagePath)));
        }
        intent.putExtra("return-data", false);
        String outputFormat = Bitmap.CompressFormat.JPEG.toString();
        intent.putExtra("outputFormat", outputFormat);
        boolean noFaceDetection = true;
        intent.putExtra("noFaceDetection", noFaceDetection);
        startActivityForResult(intent, REQUEST_CODE_CROP);
    }

    /**
     * Routes every server reply by apiResponse.message. A reply whose status check fails shows the
     * server's msg. Any exception while handling, including the RuntimeException thrown by
     * showMerchantFromCust, shows a generic processing-failure message.
     */
    @Override
    public final void handleResponse(final Object event, ResultCode code) {
        ArrayList uploadList = uploadPicList;
        try {
            if (event instanceof ApiResponse) {
                ApiResponse apiResponse = (ApiResponse) event;
                JSONObject body = apiResponse.body;
                if (ApiResponse.isStatus1000Or1001(body)) {
                    SafeJsonObject jsonObject = (SafeJsonObject) body;
                    if ("MerchantBusiness.getMerchantFromCustInfo".equals(apiResponse.message)) {
                        showMerchantFromCust(jsonObject.getSafeJsonObject("result"));
                        return;
                    }
                    if ("MerchantBusiness.getMerchantApplyDetail".equals(apiResponse.message)) {
                        showMerchantDetail(jsonObject.getSafeJsonObject("result"));
                        return;
                    }
                    // 申请
                    if ("MerchantBusiness.insertMerchantApply".equals(apiResponse.message)) {
                        // The new MERCHANTID is stored first. Then the shop picture is uploaded if
                        // imageBytes holds data; with no bytes, control falls through to the
                        // detail picture step below.
                        merchantApplyId = StringUtils2.nullToEmpty(body.getJSONObject("result").getString("MERCHANTID"));
                        if (imageBytes != null && imageBytes.length > 0) {
                            uploadApplyPics();
                            return;
                        }
                        // 营业执照上传
                    }
                    // Reached after an insert with no shop picture, or after the shop picture
                    // upload reply. An empty uploadPicList ends with a popup; otherwise the detail
                    // pictures are submitted on the presenter's executor.
                    if ("MerchantBusiness.insertMerchantApply".equals(apiResponse.message) || "MerchantBusiness.uploadMerchantApplyPic".equals(apiResponse.message)) {
                        Log.d("TAG", "ACT_uploadMerchantApplyPic:" + jsonObject);
                        if (uploadList.isEmpty()) {
                            showPopupMessage("商户资料已提交!", new MerchantApplyDialogClickListener(this, 0));
                            return;
                        }
                        String custIdStr = customId;
                        RequestSender finalPresenter = presenter;
                        // 客户ID转为整数，解析失败时为0
                        long longValue = 0L;
                        try {
                            longValue = Long.parseLong(custIdStr);
                        } catch (Exception e) {
                        }
                        // The cast keeps the low 32 bits, so an id above Integer.MAX_VALUE wraps;
                        // for example, 4294967297 becomes 1. A non-numeric id stays 0.
                        int custId = (int) longValue;
                        finalPresenter.executor.submit(
                                new com.google.android.material.bottomappbar.MerchantDetailPicUploadTask(finalPresenter, true, custId, uploadList));
                        // 商户详细图片上传
                    } else if ("MerchantBusiness.uploadMerchantDetailPics".equals(apiResponse.message)) {
                        // Final step of the submission chain; its popup handler (selector 1)
                        // differs from the one used when no detail pictures were sent (selector
                        // 0).
                        Log.d("TAG", "ACT_uploadMerchantDetailPics:" + jsonObject);
                        showPopupMessage("商户申请已提交!", new MerchantApplyDialogClickListener(this, 1));
                        return;
                    }
                } else {
                    showMessage(body.getString("msg"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            showMessage("数据处理失败");
        }
    }

    /**
     * Submits the shop picture bytes with pendingIndex and the constant 4 to
     * MerchantPictureUploadTask on the presenter's executor. With null bytes, it builds a reply
     * named uploadMerchantApplyPic and sends it through sender.activity with SUCCEED, so the chain
     * continues as if the upload had succeeded.
     */
    public final void uploadApplyPics() {
        RequestSender sender = presenter;
        int imageIdx = pendingIndex;
        byte[] imgData = imageBytes;

        // 没有图片时直接按上传成功处理
        if (imgData == null) {
            ApiResponse emptyResp = new ApiResponse();
            emptyResp.body = RequestSender.toBody("");
            emptyResp.message = "MerchantBusiness.uploadMerchantApplyPic";
            sender.activity.sendHandlerMessage(emptyResp, ResultCode.SUCCEED);
            return;
        }

        sender.executor.submit(new androidx.activity.MerchantPictureUploadTask(sender, imageIdx, imgData, 4));
    }
    /**
     * Never assigned in this class, so it keeps Java's default of 0 when passed to the upload
     * task.
     */
    public int pendingIndex;

    /**
     * Fills all three pages from an existing application. Any exception is logged, and fields
     * filled before the failure stay as they are.
     */
    public final void showMerchantDetail(SafeJsonObject result) {
        ArrayList tempList = picList;
        try {
            if (result.has("SHOPPICURL")) {
                shopPicUrl = result.getString("SHOPPICURL");
            }
            if (result.has("MERCHANTDETAIL")) {
                merchantDetail = StringUtils2.toMap(result.getJSONObject("MERCHANTDETAIL"));
                TextView custNameView = basicInfoPage.findViewById(R.id.custName);
                custNameView.setText(StringUtils2.nullToEmpty(merchantDetail.get("CUSTNAME")));
                EditText custAliasNameView = basicInfoPage.findViewById(R.id.custAliasName);
                custAliasNameView.setText(StringUtils2.nullToEmpty(merchantDetail.get("CUSTALIASNAME")));
                // 省
                provinceCode = StringUtils2.nullToEmpty(merchantDetail.get("PROVINCE"));
                provinceName = StringUtils2.nullToEmpty(merchantDetail.get("PROVINCENAME"));
                // 市
                cityCode = StringUtils2.nullToEmpty(merchantDetail.get("CITY"));
                cityName = StringUtils2.nullToEmpty(merchantDetail.get("CITYNAME"));
                // 县区
                countyCode = StringUtils2.nullToEmpty(merchantDetail.get("COUNTY"));
                countyName = StringUtils2.nullToEmpty(merchantDetail.get("COUNTYNAME"));
                // 详细地址
                address = StringUtils2.nullToEmpty(merchantDetail.get("ADDR"));
                TextView addressView = basicInfoPage.findViewById(R.id.addr);
                // The display address concatenates province, city, county and street with no
                // separators. When all four parts are empty, the empty string goes through
                // AppHelper.displayOrDash instead.
                String addr_custom = provinceName + cityName + countyName + address;
                if (StringUtils2.isEmpty(addr_custom)) {
                    addressView.setText(AppHelper.displayOrDash(addr_custom));
                } else {
                    addressView.setText(provinceName + cityName + countyName + address);
                }
                // 联系人
                EditText cpView = basicInfoPage.findViewById(R.id.cp);
                cpView.setText(StringUtils2.nullToEmpty(merchantDetail.get("CONTACTPERSON")));
                // 电话
                EditText telView = basicInfoPage.findViewById(R.id.tel);
                telView.setText(StringUtils2.nullToEmpty(merchantDetail.get("TEL")));
                // 手机
                EditText mobileView = basicInfoPage.findViewById(R.id.mobile);
                mobileView.setText(StringUtils2.nullToEmpty(merchantDetail.get("MOBILE")));
                // 客户类型
                grandCode = StringUtils2.nullToEmpty(merchantDetail.get("GRANDCODE"));
                grandName = StringUtils2.nullToEmpty(merchantDetail.get("GRANDNAME"));
                // 行业类别
                fullCode = StringUtils2.nullToEmpty(merchantDetail.get("FULLCODE"));
                fullName = StringUtils2.nullToEmpty(merchantDetail.get("FULLNAME"));
                TextView custTypeTextView = basicInfoPage.findViewById(R.id.custType);
                custTypeTextView.setText(StringUtils2.nullToEmpty(merchantDetail.get("CUSTTYPENAME")));
                // 经营类别
                localKindIds = StringUtils2.nullToEmpty(merchantDetail.get("LOCALKINDID")) + "," + StringUtils2.nullToEmpty(merchantDetail.get("LOCALKINDID1")) + "," + StringUtils2.nullToEmpty(merchantDetail.get("LOCALKINDID2"));
                localKindNames = StringUtils2.nullToEmpty(merchantDetail.get("LOCALKINDNAME"));
                if (StringUtils2.isNotEmpty(StringUtils2.nullToEmpty(merchantDetail.get("LOCALKINDNAME1")))) {
                    localKindNames += "," + StringUtils2.nullToEmpty(merchantDetail.get("LOCALKINDNAME1"));
                }
                if (StringUtils2.isNotEmpty(StringUtils2.nullToEmpty(merchantDetail.get("LOCALKINDNAME2")))) {
                    localKindNames += "," + StringUtils2.nullToEmpty(merchantDetail.get("LOCALKINDNAME2"));
                }
                TextView localKindTextView = basicInfoPage.findViewById(R.id.localKind);
                localKindTextView.setText(localKindNames);
                // The shop image URL is SHOPPICURL plus HPIMG. If SHOPPICURL was absent,
                // shopPicUrl keeps its previous value. Glide shows test_pic while the image loads.
                shopImageUrl = shopPicUrl + StringUtils2.nullToEmpty(merchantDetail.get("HPIMG"));
                RequestOptions builder = new RequestOptions().placeholder(R.drawable.test_pic);
                com.bumptech.glide.Glide.with(this)
                        .load(shopImageUrl)
                        .apply(builder)
                        .into((ImageView) findViewById(R.id.hpimg));
                EditText descriptionView = basicInfoPage.findViewById(R.id.hpShowDesc);
                descriptionView.setText(StringUtils2.nullToEmpty(merchantDetail.get("HPSHOWDESC")));
                EditText productView = basicInfoPage.findViewById(R.id.mainProduct);
                productView.setText(StringUtils2.nullToEmpty(merchantDetail.get("MAINPRODUCTS")));
                // ===================================商户详细图片===================================
                tempList.clear();
                // getString and getJSONArray throw when DETAILPICURL or dataList is missing; the
                // outer catch then stops the rest of the fill.
                detailPicBaseUrl = result.getString("DETAILPICURL");
                picAdapter.setBaseUrl(detailPicBaseUrl);
                JSONArray picArr = result.getJSONArray("dataList");
                for (int i = 0; i < picArr.length(); i++) {
                    JSONObject picRes = picArr.getJSONObject(i);
                    String picId = picRes.getString("PICNAME");
                    HashMap picInfo = new HashMap();
                    if (StringUtils2.isNotEmpty(picId)) {
                        picInfo.put("ID", picRes.getString("CUSTID"));
                        picInfo.put("PICNAME", picId);
                        picInfo.put("URI", detailPicBaseUrl + StringUtils2.nullToEmpty(picInfo.get("ID")) + File.separator + picId);
                        tempList.add(picInfo);
                        if (StringUtils2.isEmpty(picUrls)) {
                            picUrls = detailPicBaseUrl + StringUtils2.nullToEmpty(picInfo.get("ID")) + File.separator + picId;
                        } else {
                            picUrls += "," + detailPicBaseUrl + StringUtils2.nullToEmpty(picInfo.get("ID")) + File.separator + picId;
                        }
                    }
                }
                new Thread(picRunnable).start();
                // 不足30张时追加一个添加按钮项
                if (picArr.length() < 30) {
                    HashMap picInfo = new HashMap();
                    picInfo.put("ID", customId);
                    picInfo.put("PICNAME", "");
                    picInfo.put("URI", "");
                    tempList.add(picInfo);
                }
                picAdapter.setItems(tempList);
                picAdapter.notifyDataSetChanged();

                // ===================================微商户设置===================================
                if (StringUtils2.nullToEmpty(merchantDetail.get("ISALLDF")).equals("1")) {
                    allDfCheckBox.setChecked(true);
                }
                // ===================================支付设置===================================
                amount = StringUtils2.nullToEmpty(merchantDetail.get("SMALLAMOUNT"));
                TextView amountView = paymentPage.findViewById(R.id.amount);
                amountView.setText(AppHelper.formatAmount(amount) + "元/笔");
                period = StringUtils2.nullToEmpty(merchantDetail.get("SMALLPERIOD"));
                // Period codes "0" to "12" map to fixed labels; for example, "2" shows the
                // one-year label. An empty period shows the unrestricted label, and an unknown
                // code leaves the text unchanged.
                if (StringUtils2.isNotEmpty(period)) {
                    switch (period) {
                        case "0":
                            TextView exemptDateView = paymentPage.findViewById(R.id.exemptDate);
                            exemptDateView.setText("不限定");
                            break;
                        case "1":
                            TextView exemptDateView1 = paymentPage.findViewById(R.id.exemptDate);
                            exemptDateView1.setText("6个月内");
                            break;
                        case "2":
                            TextView exemptDateView2 = paymentPage.findViewById(R.id.exemptDate);
                            exemptDateView2.setText("1年内");
                            break;
                        case "3":
                            TextView exemptDateView3 = paymentPage.findViewById(R.id.exemptDate);
                            exemptDateView3.setText("2年内");
                            break;
                        case "4":
                            TextView exemptDateView4 = paymentPage.findViewById(R.id.exemptDate);
                            exemptDateView4.setText("3年内");
                            break;
                        case "5":
                            TextView exemptDateView5 = paymentPage.findViewById(R.id.exemptDate);
                            exemptDateView5.setText("5年内");
                            break;
                        case "6":
                            TextView exemptDateView6 = paymentPage.findViewById(R.id.exemptDate);
                            exemptDateView6.setText("7年内");
                            break;
                        case "7":
                            TextView exemptDateView7 = paymentPage.findViewById(R.id.exemptDate);
                            exemptDateView7.setText("10年内");
                            break;
                        case "8":
                            TextView exemptDateView8 = paymentPage.findViewById(R.id.exemptDate);
                            exemptDateView8.setText("1个月内");
                            break;
                        case "9":
                            TextView exemptDateView9 = paymentPage.findViewById(R.id.exemptDate);
                            exemptDateView9.setText("2个月内");
                            break;
                        case "10":
                            TextView exemptDateView10 = paymentPage.findViewById(R.id.exemptDate);
                            exemptDateView10.setText("3个月内");
                            break;
                        case "11":
                            TextView exemptDateView11 = paymentPage.findViewById(R.id.exemptDate);
                            exemptDateView11.setText("4个月内");
                            break;
                        case "12":
                            TextView exemptDateView12 = paymentPage.findViewById(R.id.exemptDate);
                            exemptDateView12.setText("5个月内");
                            break;
                        default:
                            break;
                    }
                } else {
                    TextView exemptDateView = paymentPage.findViewById(R.id.exemptDate);
                    exemptDateView.setText("不限定");
                }
                // Card-type codes "1", "2" and "3" set a label; any other value, including "",
                // leaves the view unchanged.
                crdType = StringUtils2.nullToEmpty(merchantDetail.get("SMALLCRDTYPE"));
                String crdTypeStr = crdType;
                switch (crdTypeStr) {
                    case "1": {
                        TextView crdTypeView = paymentPage.findViewById(R.id.crdType);
                        crdTypeView.setText("仅现金兑付的债权");
                        break;
                    }
                    case "2": {
                        TextView crdTypeView = paymentPage.findViewById(R.id.crdType);
                        crdTypeView.setText("仅有收购约定的债权");
                        break;
                    }
                    case "3": {
                        TextView crdTypeView = paymentPage.findViewById(R.id.crdType);
                        crdTypeView.setText("不限定");
                        break;
                    }
                    default:
                        break;
                }
                // With REVIEWSTATE "2", the three limits come from the nested CASHCONTROLMAP, and
                // "-1" means unlimited. Otherwise they come straight from the detail, and an empty
                // string means unlimited. In both cases an unlimited limit shows the unlimited
                // label and hides the matching divider.
                if (StringUtils2.nullToEmpty(merchantDetail.get("REVIEWSTATE")).equals("2")) {
                    String amountReviewStr = "";
                    String period3ReviewStr = "";
                    String controlStr = "";
                    // The cast throws if CASHCONTROLMAP is missing or not a JSONObject; the outer
                    // catch logs it and the three limits keep their previous text.
                    HashMap cashControlMap = StringUtils2.toMap((JSONObject) merchantDetail.get("CASHCONTROLMAP"));
                    // 现金兑付保额
                    amountReviewStr = StringUtils2.nullToEmpty(cashControlMap.get("CASHPROMISEAMOUNT"));
                    if (amountReviewStr.equals("-1")) {
                        EditText cashPromiseView = paymentPage.findViewById(R.id.cashPromise);
                        cashPromiseView.setText("不限额");
                        View divideView = paymentPage.findViewById(R.id.divide3);
                        divideView.setVisibility(View.GONE);
                    } else {
                        EditText cashPromiseView = paymentPage.findViewById(R.id.cashPromise);
                        cashPromiseView.setText(amountReviewStr);
                    }
                    // 收购约定
                    period3ReviewStr = StringUtils2.nullToEmpty(cashControlMap.get("REALIZEPROMISEAMOUNT"));
                    if (period3ReviewStr.equals("-1")) {
                        EditText realizePromiseView = paymentPage.findViewById(R.id.realizePromise);
                        realizePromiseView.setText("不限额");
                        View divideView = paymentPage.findViewById(R.id.divide4);
                        divideView.setVisibility(View.GONE);
                    } else {
                        EditText realizePromiseView = paymentPage.findViewById(R.id.realizePromise);
                        realizePromiseView.setText(period3ReviewStr);
                    }
                    // 无现金兑付
                    controlStr = StringUtils2.nullToEmpty(cashControlMap.get("NOCASHPROMISEAMOUNT"));
                    if (controlStr.equals("-1")) {
                        EditText noCashPromiseView = paymentPage.findViewById(R.id.noCashPromise);
                        noCashPromiseView.setText("不限额");
                        View divideView = paymentPage.findViewById(R.id.divide5);
                        divideView.setVisibility(View.GONE);
                    } else {
                        EditText noCashPromiseView = paymentPage.findViewById(R.id.noCashPromise);
                        noCashPromiseView.setText(controlStr);
                    }
                } else {
                    String amountStr = "";
                    String period3Str = "";
                    String noCashStr = "";
                    // 现金兑付保额
                    amountStr = StringUtils2.nullToEmpty(merchantDetail.get("CASHPROMISEAMOUNT"));
                    if (amountStr.equals("")) {
                        EditText cashPromiseView = paymentPage.findViewById(R.id.cashPromise);
                        cashPromiseView.setText("不限额");
                        View divideView = paymentPage.findViewById(R.id.divide3);
                        divideView.setVisibility(View.GONE);
                    } else {
                        EditText cashPromiseView = paymentPage.findViewById(R.id.cashPromise);
                        cashPromiseView.setText(amountStr);
                    }
                    // 收购约定
                    period3Str = StringUtils2.nullToEmpty(merchantDetail.get("REALIZEPROMISEAMOUNT"));
                    if (period3Str.equals("")) {
                        EditText realizePromiseView = paymentPage.findViewById(R.id.realizePromise);
                        realizePromiseView.setText("不限额");
                        View divideView = paymentPage.findViewById(R.id.divide4);
                        divideView.setVisibility(View.GONE);
                    } else {
                        EditText realizePromiseView = paymentPage.findViewById(R.id.realizePromise);
                        realizePromiseView.setText(period3Str);
                    }
                    // 无现金兑付
                    noCashStr = StringUtils2.nullToEmpty(merchantDetail.get("NOCASHPROMISEAMOUNT"));
                    if (noCashStr.equals("")) {
                        EditText noCashPromiseView = paymentPage.findViewById(R.id.noCashPromise);
                        noCashPromiseView.setText("不限额");
                        View divideView = paymentPage.findViewById(R.id.divide5);
                        divideView.setVisibility(View.GONE);
                    } else {
                        EditText noCashPromiseView = paymentPage.findViewById(R.id.noCashPromise);
                        noCashPromiseView.setText(noCashStr);
                    }
                }
                new Thread(detailRunnable).start();
            }
        } catch (Exception e) {
            Log.e("TAG", e.getMessage());
        }
    }

    /**
     * Pre-fills a new application from customer data: address and contacts from the result, and
     * the payment labels from the current amount and period fields, which still hold the onCreate
     * defaults. Failures are rethrown, so handleResponse reports them.
     */
    public final void showMerchantFromCust(SafeJsonObject result) {
        try {
            merchantDetail = StringUtils2.toMap(result);
            // 省
            provinceCode = StringUtils2.nullToEmpty(merchantDetail.get("PROVINCE"));
            provinceName = StringUtils2.nullToEmpty(merchantDetail.get("PROVINCENAME"));
            // 市
            cityCode = StringUtils2.nullToEmpty(merchantDetail.get("CITY"));
            cityName = StringUtils2.nullToEmpty(merchantDetail.get("CITYNAME"));
            // 县区
            countyCode = StringUtils2.nullToEmpty(merchantDetail.get("COUNTY"));
            countyName = StringUtils2.nullToEmpty(merchantDetail.get("COUNTYNAME"));
            // 详细地址
            address = StringUtils2.nullToEmpty(merchantDetail.get("ADDR"));
            TextView addressView = basicInfoPage.findViewById(R.id.addr);
            String fullAddress = provinceName + cityName + countyName + address;
            if (StringUtils2.isEmpty(fullAddress)) {
                addressView.setText(AppHelper.displayOrDash(fullAddress));
            } else {
                addressView.setText(provinceName + cityName + countyName + address);
            }
            // 联系人
            EditText cpView = basicInfoPage.findViewById(R.id.cp);
            cpView.setText(StringUtils2.nullToEmpty(merchantDetail.get("CONTACTPERSON")));
            // 电话
            EditText telView = basicInfoPage.findViewById(R.id.tel);
            telView.setText(StringUtils2.nullToEmpty(merchantDetail.get("TEL")));
            // 手机
            EditText mobileView = basicInfoPage.findViewById(R.id.mobile);
            mobileView.setText(StringUtils2.nullToEmpty(merchantDetail.get("MOBILE")));
            // ===================================支付设置===================================
            TextView amountView = paymentPage.findViewById(R.id.amount);
            amountView.setText(AppHelper.formatAmount(amount) + "元/笔");
            if (StringUtils2.isNotEmpty(period)) {
                switch (period) {
                    case "0":
                        TextView exemptDate0 = paymentPage.findViewById(R.id.exemptDate);
                        exemptDate0.setText("不限定");
                        break;
                    case "1":
                        TextView exemptDate1 = paymentPage.findViewById(R.id.exemptDate);
                        exemptDate1.setText("6个月内");
                        break;
                    case "2":
                        TextView exemptDate2 = paymentPage.findViewById(R.id.exemptDate);
                        exemptDate2.setText("1年内");
                        break;
                    case "3":
                        TextView exemptDate3 = paymentPage.findViewById(R.id.exemptDate);
                        exemptDate3.setText("2年内");
                        break;
                    case "4":
                        TextView exemptDate4 = paymentPage.findViewById(R.id.exemptDate);
                        exemptDate4.setText("3年内");
                        break;
                    case "5":
                        TextView exemptDate5 = paymentPage.findViewById(R.id.exemptDate);
                        exemptDate5.setText("5年内");
                        break;
                    case "6":
                        TextView exemptDate6 = paymentPage.findViewById(R.id.exemptDate);
                        exemptDate6.setText("7年内");
                        break;
                    case "7":
                        TextView exemptDate7 = paymentPage.findViewById(R.id.exemptDate);
                        exemptDate7.setText("10年内");
                        break;
                    case "8":
                        TextView exemptDate8 = paymentPage.findViewById(R.id.exemptDate);
                        exemptDate8.setText("1个月内");
                        break;
                    case "9":
                        TextView exemptDate9 = paymentPage.findViewById(R.id.exemptDate);
                        exemptDate9.setText("2个月内");
                        break;
                    case "10":
                        TextView exemptDate10 = paymentPage.findViewById(R.id.exemptDate);
                        exemptDate10.setText("3个月内");
                        break;
                    case "11":
                        TextView exemptDate11 = paymentPage.findViewById(R.id.exemptDate);
                        exemptDate11.setText("4个月内");
                        break;
                    case "12":
                        TextView exemptDate12 = paymentPage.findViewById(R.id.exemptDate);
                        exemptDate12.setText("5个月内");
                        break;
                    default:
                        break;
                }
            } else {
                TextView exemptDate = paymentPage.findViewById(R.id.exemptDate);
                exemptDate.setText("不限定");
            }

            // 现金兑付保额
            String amountReviewStr = StringUtils2.nullToEmpty(merchantDetail.get("CASHPROMISEAMOUNT"));
            if (amountReviewStr.equals("-1")) {
                EditText cashPromiseView = paymentPage.findViewById(R.id.cashPromise);
                cashPromiseView.setText("");
            } else {
                EditText cashPromiseView = paymentPage.findViewById(R.id.cashPromise);
                cashPromiseView.setText(amountReviewStr);
            }
            // 收购约定
            String period3ReviewStr = StringUtils2.nullToEmpty(merchantDetail.get("REALIZEPROMISEAMOUNT"));
            if (period3ReviewStr.equals("-1")) {
                EditText realizePromiseView = paymentPage.findViewById(R.id.realizePromise);
                realizePromiseView.setText("");
            } else {
                EditText realizePromiseView = paymentPage.findViewById(R.id.realizePromise);
                realizePromiseView.setText(period3ReviewStr);
            }
            // 无现金兑付
            String controlStr = StringUtils2.nullToEmpty(merchantDetail.get("NOCASHPROMISEAMOUNT"));
            if (controlStr.equals("-1")) {
                EditText noCashPromiseView = paymentPage.findViewById(R.id.noCashPromise);
                noCashPromiseView.setText("");
            } else {
                EditText noCashPromiseView = paymentPage.findViewById(R.id.noCashPromise);
                noCashPromiseView.setText(controlStr);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * EasyPermissions calls this method again after request code 10001 is granted. With permission
     * and permissionFlag set, it opens PictureSelector for images. With permission but no flag, it
     * opens the system picker. Without permission, it prepares the dialog and asks for permission.
     */
    @AfterPermissionGranted(10001)
    private void reqStoragePermission() {
        String[] PREF_PERMISSION = {Manifest.permission.READ_EXTERNAL_STORAGE};
        if (pub.devrel.easypermissions.EasyPermissions.hasPermissions(this, PREF_PERMISSION)) {
            if (permissionFlag) {
                if (permissionFlag) {
                    PictureSelectionModel galleryBuilder = PictureSelector.create(this).openGallery(SelectMimeType.ofImage());
                    galleryBuilder.setImageEngine(pickerConfig);
                    galleryBuilder.setSandboxFileEngine(pickerOptions);
                    // The gallery allows only the room left under 30 pictures; with 12 already in
                    // extraPicList, up to 18 can be picked.
                    galleryBuilder.setMaxSelectNum(30 - extraPicList.size());
                    galleryBuilder.forResult(new ViewCallbackHub(29, this));
                }
                return;
            }
            Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
            photoPickerIntent.setDataAndType(cameraUri, "image/*");
            startActivityForResult(photoPickerIntent, REQUEST_CODE_GALLERY);
            return;
        }
        // Built once and reused; only its cancel text is set here before the permission request.
        if (permissionDialog == null) {
            permissionDialog = CommonUtils.createLoadingDialog(this);
        }
        TextView cancelBtn = permissionDialog.findViewById(R.id.cancelTextView);
        String string = this.getResources().getString(R.string.string_ok_no_storage);
        cancelBtn.setText(string);
        pub.devrel.easypermissions.EasyPermissions.requestPermissions(new PermissionRequest.Builder(this, 10001, PREF_PERMISSION).setRationale("请先设置允许访问相册权限，否则功能无法使用").setPositiveButtonText("去设置").setNegativeButtonText("退出").build());
    }

    /**
     * Mirrors the storage flow for the camera under request code 10003. The PictureSelector camera
     * result goes to ActivityCallback with selector 28; the system camera returns under
     * REQUEST_CODE_CAMERA with cameraUri as its output.
     */
    @AfterPermissionGranted(10003)
    private void reqCameraPermission() {
        String[] PERMISSIONS = {Manifest.permission.CAMERA};
        if (pub.devrel.easypermissions.EasyPermissions.hasPermissions(this, PERMISSIONS)) {
            if (permissionFlag) {
                if (permissionFlag) {
                    PictureSelector hubInstance = PictureSelector.create(this);
                    PictureSelectionCameraModel cameraSelectorBuilder = hubInstance.openCamera(SelectMimeType.ofImage());
                    cameraSelectorBuilder.setSandboxFileEngine(pickerOptions);
                    cameraSelectorBuilder.forResult(new ActivityCallback(28, this));
                }
                return;
            }
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
            startActivityForResult(cameraIntent, REQUEST_CODE_CAMERA);
            return;
        }
        // Unlike the storage dialog, a new dialog is created on every call and replaces the
        // previous field value.
        this.cameraDialog = CommonUtils.createLoadingDialog(this);
        TextView cancelBtn = this.cameraDialog.findViewById(R.id.cancelTextView);
        String string = this.getResources().getString(R.string.string_ok_no_camera);
        cancelBtn.setText(string);
        pub.devrel.easypermissions.EasyPermissions.requestPermissions(new PermissionRequest.Builder(this, 10003, PERMISSIONS).setRationale("请先设置允许相机权限，否则功能无法使用").setPositiveButtonText("去设置").setNegativeButtonText("退出").build());
    }

    /**
     * Dismisses whichever dialogs exist; the actual picker launch comes from EasyPermissions
     * calling the annotated request method again.
     */
    @Override
    public final void onPermissionsGranted(int requestCode, List<String> perms) {
        Log.i("MerchantApplyActivity", "onPermissionsGranted: ");
        if (permissionDialog != null) {
            permissionDialog.dismiss();
        }
        if (this.cameraDialog != null) {
            this.cameraDialog.dismiss();
        }
    }

    @Override
    public final void onPermissionsDenied(int requestCode, final List<String> perms) {
        Log.d("MerchantApplyActivity", TextUtil.buildLog(requestCode, "onPermissionsDenied:", ":").append(perms.size()).toString());
        if (permissionDialog != null) {
            permissionDialog.dismiss();
        }
        if (this.cameraDialog != null) {
            this.cameraDialog.dismiss();
        }
        String rationale = "";
        // Request codes 10003 and 10001 show a toast and choose the camera or storage rationale.
        // Other codes keep an empty rationale, which falls back to the library's ask-again text.
        switch (requestCode) {
            case 10003:
                CustomToast.createToast(0, this, "已拒绝权限").show();
                rationale = "请先设置允许相机权限，否则功能无法使用";
                break;
            case 10001:
                CustomToast.createToast(0, this, "已拒绝权限").show();
                rationale = "请先设置允许访问相册权限，否则功能无法使用";
                break;
            default:
                break;
        }
        if (pub.devrel.easypermissions.EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            // 显示 去设置 对话框
            if (TextUtils.isEmpty(rationale)) {
                rationale = getString(pub.devrel.easypermissions.R.string.rationale_ask_again);
            }
            // Each literal is non-empty, so the library's default title and button strings are
            // never used.
            String title = TextUtils.isEmpty("权限申请") ? getString(pub.devrel.easypermissions.R.string.title_settings_dialog) : "权限申请";
            String posText = TextUtils.isEmpty("去设置") ? getString(android.R.string.ok) : "去设置";
            String negText = TextUtils.isEmpty("退出") ? getString(android.R.string.cancel) : "退出";
            int dialogThemeRes = R.style.Theme_AppCompat_Translucent;
            // When a permission is permanently denied, an app settings dialog is shown with
            // request code 16061.
            AppSettingsDialog dialog = new AppSettingsDialog.Builder(this).setThemeResId(dialogThemeRes).setRationale(rationale).setTitle(title).setPositiveButton(posText).setNegativeButton(negText).setRequestCode(16061).build();
            dialog.show();
        }
    }

    /**
     * Forwarding the result to EasyPermissions is what triggers the callbacks above and the
     * annotated retries.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        pub.devrel.easypermissions.EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
