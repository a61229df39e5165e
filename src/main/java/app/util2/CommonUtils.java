/*
 * Static helpers shared across screens: reverse-geocoding a location into city, district and
 * province text, building QR bitmaps with an optional rounded logo, laying out rows of logo cells
 * from JSON, sampled bitmap decoding and view capture, dialogs, keyboard and WebView setup.
 * Several methods share static state. geocoder and detailGeocoder must be assigned before
 * formatCityAddress and formatDistrictAddress run, and getCurrentLocationAddress assigns geocoder
 * just before it calls formatCityAddress. progressDialog is shared by showDownloadDialog,
 * updateDownloadProgress and dismissProgressDialog. fillLogoGrid drives createItemLayout and
 * createLogoItem, and createQrCodeWithLogo builds on createQrCode.
 */
package app.util2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.CustomWebViewClient;
import app.callback2.TaskRunnable;
import app.data.DataSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class CommonUtils {
    /**
     * Holds the last "city,district" text that getCurrentLocationAddress stores. formatCityAddress
     * writes a fixed message here when it gets a null location.
     */
    public static String address;
    /**
     * Written by formatDistrictAddress only, and only with its fixed message for a null location.
     */
    public static String detailAddress;

    /**
     * Used by formatCityAddress and assigned anew on each getCurrentLocationAddress call.
     */
    public static Geocoder geocoder;
    /**
     * Used by formatDistrictAddress, which needs it set beforehand; nothing in this class assigns
     * it.
     */
    public static Geocoder detailGeocoder;
    // 通讯录字段
    public static final String[] CONTACTS_PROJECTION = new String[]{
            Phone.DISPLAY_NAME,
            Phone.NUMBER,
            // 获取联系人ID
            Phone.CONTACT_ID,
            // 获取联系人的头像Id
            Phone.PHOTO_ID,
    };

    public static String pendingMessage;

    public static DataSource dataSource;

    /**
     * The listener that getCurrentLocationAddress registers and unregisters with the network
     * provider.
     */
    public static final ProviderLocationListener networkListener = new ProviderLocationListener(1);

    public static final ProviderLocationListener fallbackListener = new ProviderLocationListener(0);

    /**
     * The single shared download dialog; null means none is showing, and the methods that dismiss
     * it also null it.
     */
    public static ProgressDialog progressDialog;

    /**
     * Reverse-geocodes one address and returns "city,district". A null location stores the fixed
     * message in address and queries coordinates 0,0. An IOException from the geocoder leaves the
     * list null, so the result is just ",".
     */
    public static String formatCityAddress(Location location) {
        StringBuilder cityBuilder = new StringBuilder();
        StringBuilder districtBuilder = new StringBuilder();
        List<Address> addresses = null;
        double latitude, longitude;
        if (location != null) {
            longitude = location.getLongitude();
            latitude = location.getLatitude();
        } else {
            longitude = 0;
            latitude = 0;
            address = "\u65e0\u6cd5\u83b7\u53d6\u5730\u7406\u4fe1\u606f";
        }
        try {
            addresses = geocoder.getFromLocation(latitude, longitude, 1); // 获取当前城市
            addresses.toString();
        } catch (IOException out) {
        }
        if (addresses != null && addresses.size() > 0) {
            int sz = addresses.size();
            for (int i = 0; i < sz; i++) {
                Address addr = addresses.get(i);
                String city = addr.getLocality();
                // append(String) writes the text "null" when the address has no locality, and
                // getSubLocality below behaves the same way.
                cityBuilder.append(city);
                String district = addr.getSubLocality();
                districtBuilder.append(district);
            }
        }
        StringBuilder formatCityBuilder;
        // Without this check, substring(0, -1) on an empty builder would throw.
        if (cityBuilder.length() != 0) {
            // Keeps all but the last character of the city text, e.g. a 3-character locality keeps
            // its first 2.
            formatCityBuilder = new StringBuilder(cityBuilder.substring(0, cityBuilder.length() - 1));
        } else {
            formatCityBuilder = cityBuilder;
        }
        // With city "AB" and district "CD" the result is "AB,CD"; with no address it is ",".
        return formatCityBuilder + (",") + districtBuilder;
    }

    /**
     * Works like formatCityAddress but uses detailGeocoder and returns "city,district,province". A
     * null location writes detailAddress instead of address.
     */
    public static String formatDistrictAddress(Location location) {
        StringBuilder cityBuilder = new StringBuilder();
        StringBuilder districtBuilder = new StringBuilder();
        StringBuilder provinceBuilder = new StringBuilder();
        List<Address> addresses = null;
        double latitude, longitude;
        if (location != null) {
            longitude = location.getLongitude();
            latitude = location.getLatitude();
        } else {
            longitude = 0;
            latitude = 0;
            detailAddress = "\u65e0\u6cd5\u83b7\u53d6\u5730\u7406\u4fe1\u606f";
        }
        try {
            addresses = detailGeocoder.getFromLocation(latitude, longitude, 1); // 获取当前城市
            addresses.toString();
        } catch (IOException out) {
        }
        if (addresses != null && addresses.size() > 0) {
            int sz = addresses.size();
            for (int i = 0; i < sz; i++) {
                Address addr = addresses.get(i);
                String adminArea = addr.getAdminArea();
                provinceBuilder.append(adminArea);
                String city = addr.getLocality();
                cityBuilder.append(city);
                String district = addr.getSubLocality();
                districtBuilder.append(district);
            }
        }
        StringBuilder formatCityBuilder;
        if (cityBuilder.length() != 0) {
            formatCityBuilder = new StringBuilder(cityBuilder.substring(0, cityBuilder.length() - 1));
        } else {
            formatCityBuilder = cityBuilder;
        }
        // Province goes last even though it is gathered first, e.g. "AB,CD,EF".
        return formatCityBuilder + (",") + districtBuilder + (",") + provinceBuilder;
    }

    public static void dismissProgressDialog() {
        if (progressDialog != null) {
            // Nulling the field after dismiss lets showDownloadDialog and updateDownloadProgress
            // treat null as "no dialog".
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * 生成二维码
     *
     * @param width      二维码宽度
     * @param height     二维码高度
     * @param content    二维码内容
     * @return  bitmap
     */
    public static Bitmap createQrCode(int width, int height, String content) {
        try {
            // Null or empty content skips encoding, and the method returns null.
            if (content != null && !"".equals(content) && content.length() >= 1) {
                Hashtable<EncodeHintType, String> hashTable = new Hashtable<>();
                // UTF-8 lets non-ASCII content encode, and "H" is ZXing's highest error-correction
                // level, which leaves room for a logo to cover the centre. MARGIN 1 keeps a
                // one-module quiet zone.
                hashTable.put(EncodeHintType.CHARACTER_SET, "utf-8");
                hashTable.put(EncodeHintType.ERROR_CORRECTION, "H");
                hashTable.put(EncodeHintType.MARGIN, "1");
                BitMatrix encode = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hashTable);
                // One ARGB int per pixel in row-major order: with width 200, the module at x=3,
                // y=2 lands at index 2*200+3 = 403.
                int[] pixels = new int[width * height];
                for (int i = 0; i < height; i++) {
                    for (int j = 0; j < width; j++) {
                        if (encode.get(j, i)) {
                            // Set modules become opaque black and all others opaque white, so the
                            // bitmap has no transparency.
                            pixels[i * width + j] = 0xff000000;
                        } else {
                            pixels[i * width + j] = 0xffffffff;
                        }
                    }
                }
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
                return bitmap;
            }
        } catch (WriterException e) {
            // An encoding failure is only logged, and the method falls through to return null.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 二维码 加logo
     *
     * @param url    二维码地址
     * @param width  二维码宽度
     * @param height 二维码高度
     * @param bitmap 需要加上的logo 没有则传null
     * @return  bitmap
     */
    public static Bitmap createQrCodeWithLogo(String url, int width, int height, Bitmap bitmap) {
        // qrImage is null when the url is null or empty or encoding fails, and that null is
        // returned as is.
        Bitmap qrImage = createQrCode(width, height, url);

        // With no logo the plain QR bitmap, or null, is returned unchanged.
        if (bitmap != null) {
            // 圆角处理
            Bitmap bit = Bitmap.createBitmap(bitmap.getWidth(), bitmap
                    .getHeight(), Bitmap.Config.ARGB_8888);
            // Draws a white rounded rectangle with a 15 px radius at the logo's size. SRC_IN then
            // keeps only the logo pixels that fall inside it, which rounds the corners.
            Canvas canvas = new Canvas(bit);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(Color.WHITE);
            RectF rect = new RectF(0, 0, bitmap.getWidth(),
                    bitmap.getHeight());
            canvas.drawRoundRect(rect, 15, 15, paint);
            paint.setXfermode(new PorterDuffXfermode(
                    PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, 0, 0, paint);
            bitmap = bit;
            if (qrImage == null) {
                return null;
            } else if (bitmap == null) {
                return qrImage;
            } else {
                int qrWidth = qrImage.getWidth();
                int qrHeight = qrImage.getHeight();
                int logoBitmapW = bitmap.getWidth();
                int logoBitmapH = bitmap.getHeight();
                // 載入底圖
                Bitmap qrImageDrawable = Bitmap.createBitmap(qrWidth, qrHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas1 = new Canvas(qrImageDrawable);
                canvas1.drawBitmap(qrImage, 0, 0, null);
                float sx = 0;
                float sy = 0;
                // Scales so the logo spans 15% of the QR code: a 500 px code with a 100 px logo
                // gives sx = 0.75, and 100 * 0.75 = 75 px, which is 15% of 500.
                sx = (float) (0.15f * qrWidth / logoBitmapW);
                sy = (float) (0.15f * qrHeight / logoBitmapH);
                // Scaling about the centre keeps the logo, which is placed around the centre
                // below, centred after the scale.
                canvas1.scale(sx, sy, qrWidth / 2, qrHeight / 2);
                Paint paint1 = new Paint();
                // 去锯齿
                paint1.setAntiAlias(true);
                paint1.setColor(Color.WHITE);
                // 设置为填充并描边
                paint1.setStyle(Paint.Style.FILL_AND_STROKE);
                // 设置边框的宽度
                paint1.setStrokeWidth(30);
                // 载入logo图片位置
                canvas1.drawRect(qrWidth / 2 - logoBitmapW / 2, qrHeight / 2 - logoBitmapH / 2, qrWidth / 2 + logoBitmapW / 2,
                        qrHeight / 2 + logoBitmapH / 2, paint1);
                // Draws the rounded logo over the white frame at the same centred position.
                canvas1.drawBitmap(bitmap, qrWidth / 2 - logoBitmapW / 2, qrHeight / 2 - logoBitmapH / 2, null);
                qrImage = qrImageDrawable;
            }
        }
        return qrImage;
    }

    /**
     * 自适应logo删格
     *
     * @param jarray 数据
     * @param layout 布局
     * @param activity 界面
     */
    public static void fillLogoGrid(JSONArray jarray, LinearLayout layout, BaseActivity activity) {
        // Rebuilds the grid from scratch each call. A sentinel {"CUSTLOGO":"-1"} is appended to
        // the caller's array itself, so that array is one longer after every call, and it renders
        // as the add button.
        layout.removeAllViews();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("CUSTLOGO", "-1");
            jarray.put(jsonObject);
            int cnt = jarray.length();
            LinearLayout ll_layout = createItemLayout(activity, 0);
            int maxNumPerLine = 5;    // 每行不得超过5个
            // Fills rows of 5 cells. With 7 entries plus the sentinel (cnt 8), the first row is
            // added at j=5. At j=8, mod is 3, so the second row is added and then padded with 2
            // blank cells, giving every row 5 equal-weight columns.
            for (int i = 0; i < cnt; i++) {
                ll_layout.addView(createLogoItem(activity, jarray.getJSONObject(i), false));
                int j = i + 1;
                int mod = j % maxNumPerLine; // 如果除不尽的只有补空
                if (mod == 0 || j == cnt) {
                    layout.addView(ll_layout);
                    if (j < cnt) {
                        // A new row starts only when more entries follow, so on the last pass
                        // ll_layout is still the row just added, and the padding lands in it.
                        ll_layout = createItemLayout(activity, 0);
                    }
                    if (j == cnt && mod > 0) {
                        for (int k = 0; k < maxNumPerLine - mod; k++) {
                            ll_layout.addView(createLogoItem(activity, null, true));
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // If an entry is not a JSON object, the loop stops there; rows already added stay, and
            // the partly filled row is not added.
            e.printStackTrace();
        }
    }

    /**
     * 创建logo项
     *
     * @param activity 界面
     * @param object logo数据
     * @param isEmpty 是否为补空项
     * @return 布局
     */
    public static LinearLayout createLogoItem(BaseActivity activity, JSONObject object, boolean isEmpty) {
        // Orientation 1 is LinearLayout.VERTICAL, so the logo sits above its label.
        LinearLayout item = createItemLayout(activity, 1);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Weight 1 on every cell, blank ones included, splits the row width equally among its 5
        // cells.
        lp.weight = 1;
        lp.gravity = Gravity.CENTER;
        // Replaces the parameters createItemLayout set, so the 40 px top margin from there spaces
        // rows but not cells.
        item.setLayoutParams(lp);
        // The image and label sizes are raw pixels, not dp, so they look smaller on denser
        // screens.
        LayoutParams lp_logo = new LayoutParams(130, 130);
        LayoutParams lp_text = new LayoutParams(130, LayoutParams.WRAP_CONTENT);
        lp_text.topMargin = 10;
        TextView tv_subInfo = new TextView(activity);
        ImageView iv_logo = new ImageView(activity);
        tv_subInfo.setGravity(Gravity.CENTER);
        tv_subInfo.setTextSize(10);
        tv_subInfo.setMaxEms(3);
        tv_subInfo.setSingleLine(true);
        tv_subInfo.setEllipsize(TruncateAt.END);
        tv_subInfo.setTextColor(activity.getResources().getColor(R.color.text_normal));
        iv_logo.setLayoutParams(lp_logo);
        tv_subInfo.setLayoutParams(lp_text);
        // The activity must implement View.OnClickListener, or this cast throws
        // ClassCastException.
        iv_logo.setOnClickListener((View.OnClickListener) activity);
        if (!isEmpty) {
            String text = "";
            String logo = null;
            try {
                logo = String.valueOf(object.get("CUSTLOGO"));
                // SHOWNAME wins over CUSTNAME; with neither, the label stays empty.
                if (object.has("SHOWNAME")) {
                    text = String.valueOf(object.get("SHOWNAME"));
                } else if (object.has("CUSTNAME")) {
                    text = String.valueOf(object.get("CUSTNAME"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The "-1" sentinel from fillLogoGrid becomes the add icon with id action_add and no
            // label, so the click handler can tell it apart by id.
            if (logo.equals("-1")) {
                iv_logo.setImageDrawable(activity.getResources().getDrawable(R.drawable.qr_add_icon));
                iv_logo.setId(R.id.action_add);
            } else {
                // The logo loads through the activity's image loader after formatHttpUrl. The tag
                // carries the JSON entry for the click handler to read.
                activity.getImageLoader().displayImage(AppHelper.formatHttpUrl(logo),
                        new ImageViewAware(iv_logo), null, null);
                tv_subInfo.setText(text);
                iv_logo.setId(R.id.iv_logo);
                iv_logo.setTag(object);
            }
        }
        if (isEmpty) {
            // A blank cell only keeps the row's columns even: nothing shows in it and nothing is tapped.
            iv_logo.setVisibility(View.INVISIBLE);
        }
        item.addView(iv_logo);
        item.addView(tv_subInfo);
        return item;
    }

    /**
     * 创建并初始化layout
     *
     * @param activity 界面
     * @param orientation 布局类型
     * @return 布局
     */
    public static LinearLayout createItemLayout(BaseActivity activity, int orientation) {
        // Orientation 0 is horizontal (the rows in fillLogoGrid) and 1 is vertical (a single
        // cell).
        LinearLayout item = new LinearLayout(activity);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = 40;
        lp.bottomMargin = 5;
        lp.leftMargin = 0;
        lp.rightMargin = 0;
        lp.gravity = Gravity.CENTER;
        item.setOrientation(orientation);
        item.setLayoutParams(lp);
        return item;
    }

    /**
     * 非大屏幕设备下截取链接的第一段并处理
     *
     * @param activity 界面
     * @param link 链接地址
     * @param view 延迟任务使用的视图
     */
    public static void openLinkOnLargeScreen(BaseActivity activity, String link, View view) {
        // Runs only when the screen size class is below LARGE (small, normal or undefined); large
        // and xlarge screens do nothing at all.
        if ((activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) < Configuration.SCREENLAYOUT_SIZE_LARGE) {
            String httpUrl = "";
            Boolean bflag = false;
            // Cuts the link at the first space, comma or slash, e.g. "abc.com,more" gives
            // "abc.com".
            for (int i = 0; i < link.length(); i++) {
                char temp = link.charAt(i);
                if (temp == ' ' || temp == ',' || temp == '/') {
                    httpUrl = link.substring(0, i);
                    bflag = true;
                    break;
                }
            }
            if (!bflag) {
                // Reached only when none of those characters occur, so the split finds no space
                // and keeps the whole link; an empty link gives "".
                httpUrl = link.split(" ")[0];
            }
            // The delayed task is posted before the link is checked, so it runs after 100 ms even
            // when the link is rejected. new Handler() needs a thread with a Looper.
            new Handler().postDelayed(new TaskRunnable(21, view), 100);
            if (!StringUtils2.isValidLink(httpUrl)) {
                return;
            }
            StringUtils2.openLink(activity, httpUrl);
        }
    }

    /**
     * 取得实际显示px值
     *
     * @param context 上下文
     * @param dpValue 原始px
     * @return 剪切后的px
     */
    public static int dpToPx(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive values: 3 dp at
        // density 1.5 gives 4.5 + 0.5 = 5.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static String getVersionName(Context ctx) {
        String versionName = "";
        try {
            // Any lookup failure is logged and leaves "", so callers never receive null.
            versionName = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return versionName;
    }

    /**
     * 设置图片缩放比例
     *
     * @param pathName 文件路径
     * @param options 选项
     * @param reqWidth 宽
     * @param reqHeight 高
     * @return 图片
     * @throws FileNotFoundException 异常
     */
    public static Bitmap decodeSampledBitmap(String pathName, BitmapFactory.Options options, int reqWidth, int
            reqHeight) throws FileNotFoundException {
        // options must already hold outWidth and outHeight from a bounds-only decode; this method
        // turns inJustDecodeBounds off and decodes for real.
        File file = new File(pathName);
        if (!file.exists()) {
            throw new FileNotFoundException();
        }
        FileInputStream stream = new FileInputStream(file);
        Bitmap bitmap = null;
        int targetDensity = reqWidth * reqHeight;
        Rect rect = new Rect(0, 0, reqWidth, reqHeight);
        int targetWidth = rect.width();
        int targetHeight = rect.height();
        int sqrtTargetWidthHeight = (targetWidth > targetHeight ? targetWidth : targetHeight);
        int candidateForTargetDensity = targetWidth * targetHeight;
        double candidateFromSrcLen = options.outWidth;
        double candidateFromSrcWid = options.outHeight;
        double sqrtSrcWidthHeight = candidateFromSrcLen * candidateFromSrcWid;

        int sampleSize;
        if (targetDensity == -1) {
            sampleSize = 1;
        } else {

            // Picks the smallest sample whose area fits the target: a 4000x3000 source with a
            // 1000x500 request gives sqrt(12,000,000 / 500,000) = 4.9, rounded up to 5.
            sampleSize = (int) Math.ceil(Math.sqrt(sqrtSrcWidthHeight / targetDensity));
        }

        int lowerBound;
        if (sqrtTargetWidthHeight == -1) {
            lowerBound = 128;
        } else {

            // Divides each source side by the longer requested side and keeps the smaller
            // quotient: 4000/1000 = 4 and 3000/1000 = 3 give 3.
            lowerBound = (int) Math.min(Math.floor(candidateFromSrcLen / sqrtTargetWidthHeight),
                    Math.floor(candidateFromSrcWid / sqrtTargetWidthHeight));
        }

        int newSampleSize;
        // The side-based bound replaces the area-based sample only when it is at least as large;
        // in the example 3 < 5, so 5 stays.
        if (lowerBound >= sampleSize) {

            if (candidateForTargetDensity == -1 && sqrtTargetWidthHeight == -1) {
                newSampleSize = 1;
            } else if (sqrtTargetWidthHeight == -1) {
                newSampleSize = sampleSize;
            } else {
                newSampleSize = lowerBound;
            }
            sampleSize = newSampleSize;
        }

        // 取整为2的幂或8的倍数
        if (sampleSize <= 8) {
            newSampleSize = 1;
            while (newSampleSize < sampleSize) {
                newSampleSize <<= 1;
            }
        } else {
            newSampleSize = (sampleSize + 7) / 8 * 8;
        }
        sampleSize = newSampleSize;

        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        // BitmapFactory returns null when the file cannot be decoded, and that null is returned.
        bitmap = BitmapFactory.decodeStream(stream, null, options);
        try {
            // The stream is closed only after a normal decode; the close failure is just logged.
            if (stream != null) stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
    

    public static String getCurrentLocationAddress(BaseActivity activity){
        // The geocoder must exist before formatCityAddress runs below, which is why it is set
        // first.
        CommonUtils.geocoder = new Geocoder(activity);
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        criteria.setAltitudeRequired(false); // 不需要海拔
        criteria.setBearingRequired(false); // 不需要方向
        criteria.setCostAllowed(false); // 不允许接受任何费用
        criteria.setPowerRequirement(Criteria.POWER_LOW); // 电池耗电少
        // The last known network fix may be null; formatCityAddress then stores its fixed message
        // and queries 0,0. This needs location permission, or the platform throws
        // SecurityException.
        String address = formatCityAddress(locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER));
        // formatCityAddress always returns at least ",", so every result is stored here, and it
        // replaces the message a null location would write.
        if (address != null && address.length() != 0) {
            CommonUtils.address = address;
        }
        boolean enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (enabled) {
            // Asks the network provider for updates every 30 s or 50 m, only if that provider is
            // enabled.
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                    30 * 1000, 50, networkListener);
        }
        // The listener is unregistered before the method returns, so the returned value comes from
        // the last known fix alone.
        locationManager.removeUpdates(networkListener);
        return CommonUtils.address;
    }

    /**
     * Returns null with no active network, "wifi" for Wi-Fi (matched without case), and otherwise
     * the lower-cased extra info of the network, or "" when it has none.
     */
    public static String getActiveNetworkType(BaseActivity activity){
        ConnectivityManager connMgr = (ConnectivityManager)
                activity.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if(networkInfo == null){
            return null;
        }
        String netType     = networkInfo.getTypeName();
        String netTypeName = "";

        if(netType.toLowerCase().equals("wifi")){
            netTypeName = netType.toLowerCase();
        }else{
            String extraInfo = networkInfo.getExtraInfo();
            netTypeName = extraInfo != null ? extraInfo.toLowerCase() : "";
        }

        return netTypeName;
    }

    /**
     * 取得屏幕宽高
     *
     * @param context 上下文
     */
    public static int[] getScreenSize(Context context) {
        int[] size = new int[2];
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Index 0 is width and index 1 is height, in pixels of the default display at its current
        // rotation.
        size[0] = wm.getDefaultDisplay().getWidth();
        size[1] = wm.getDefaultDisplay().getHeight();
        return size;
    }

    /**
     * view转换成bitmap图片
     *
     * @param view 布局
     * @return 图片
     */
    public static Bitmap captureViewBitmap(View view) {
        Bitmap bitmap;
        if (null == view) {
            // A null view gives null rather than an exception.
            return null;
        } else {
            // Measures the view exactly at its current size and lays it out at its current
            // position before copying the drawing cache. A view that has not been laid out has
            // width 0, and createBitmap rejects that.
            view.setDrawingCacheEnabled(true);
            view.buildDrawingCache();
            int specMode = MeasureSpec.EXACTLY;
            int specWidth = MeasureSpec.makeMeasureSpec(view.getWidth(), specMode);
            int specHeight = MeasureSpec.makeMeasureSpec(view.getHeight(), specMode);
            view.measure(specWidth, specHeight);
            int left = (int) view.getX();
            int top = (int) view.getY();
            int right = left + view.getMeasuredWidth();
            int bottom = top + view.getMeasuredHeight();
            view.layout(left, top, right, bottom);
            bitmap = Bitmap.createBitmap(view.getDrawingCache(), 0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            // The cache is switched off and destroyed after the copy, so the returned bitmap is a
            // separate copy of it.
            view.setDrawingCacheEnabled(false);
            view.destroyDrawingCache();
        }
        return bitmap;
    }

    /**
     * 隐藏键盘
     *
     * @param activity 界面
     */
    public static void toggleSoftKeyboard(Activity activity) {
        InputMethodManager mInputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = activity.getCurrentFocus();
        if (v != null) {
            // Shows and then hides the input; the net effect hides the keyboard, and with no
            // focused view nothing happens.
            mInputMethodManager.showSoftInput(v, 0);
            mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * 创建确认提示框
     *
     * @param context 上下文
     * @param message 提示
     * @param title 标题
     * @param negative 左按钮
     * @param other 右按钮
     * @param l1 左事件
     * @param l2 右事件
     * @param singleBtn 是否只有一个按钮
     * @return AlertDialog
     */
    public static AlertDialog createConfirmDialog(Activity context, String message, String title, String negative,
                                                  String other, DialogInterface.OnClickListener l1,
                                                  DialogInterface.OnClickListener l2, boolean singleBtn) {

        LayoutInflater inflater = context.getLayoutInflater();
        View layout = null;
        // A message with a line break uses the multi-line layout, and a single-line message uses
        // the normal one.
        if (message.contains("\n")) {
            layout = inflater.inflate(R.layout.alert_dialog_more, null);
        } else {
            layout = inflater.inflate(R.layout.alert_dialog, null);
        }
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        // The transparent window background lets the inflated layout's own shape show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Back and outside taps cannot close it; only the buttons can.
        dialog.setCancelable(false);
        dialog.getWindow().setWindowAnimations(R.style.popup_anim_up);
        // The dialog is shown before setContentView, because show builds the default AlertDialog
        // content, which this then replaces.
        dialog.show();
        dialog.getWindow().setContentView(layout);
        TextView tv_title = (TextView) layout.findViewById(R.id.title_msg);
        if (title != null) {
            tv_title.setText(title);
        }
        TextView tv_message = (TextView) layout.findViewById(R.id.alert_msg);
        tv_message.setText(message);
        Button btn_pos = (Button) layout.findViewById(R.id.btn_pos);
        if (other != null) {
            btn_pos.setText(other);
        }
        // The right button always gets l2, even when it is hidden below.
        btn_pos.setOnClickListener(new DialogButtonListener(dialog, l2, 0));
        Button btn_neg = (Button) layout.findViewById(R.id.btn_neg);
        // A null l1 or singleBtn hides the right button and the divider and restyles the left one
        // as the single button, which still calls l1 even when l1 is null.
        if (l1 == null ||
                singleBtn) {
            btn_pos.setVisibility(View.GONE);
            layout.findViewById(R.id.divide_line).setVisibility(View.GONE);
            btn_neg.setBackgroundResource(R.drawable.button_no_border);
        }
        btn_neg.setOnClickListener(new DialogButtonListener(dialog, l1, 1));
        if (negative != null) {
            btn_neg.setText(negative);
        }
        return dialog;
    }

    public static Dialog createInputDialog(Activity context, String message, String content) {
        LayoutInflater inflater = context.getLayoutInflater();
        View layout = null;
        layout = inflater.inflate(R.layout.alert_dialog_input, null);
        Dialog dialog = new Dialog(context, R.style.dialog_no_border);
        dialog.getWindow().setWindowAnimations(R.style.popup_anim_up);
        // Shown before the content is set, as in createConfirmDialog; callers read what was typed
        // from etContent in the returned dialog.
        dialog.show();
        dialog.getWindow().setContentView(layout);

        ((TextView) layout.findViewById(com.youth.banner.R.id.title)).setText(message);
        ((EditText) layout.findViewById(R.id.etContent)).setHint(content);
        return dialog;
    }

    /**
     * 初始化加载中
     *
     * @param context 上下文
     * @return Dialog
     */
    public static Dialog createLoadingDialog(Activity context) {
        LayoutInflater inflater = context.getLayoutInflater();
        View layout = null;
        layout = inflater.inflate(R.layout.toast_view, null);
        Dialog dialog = new Dialog(context, R.style.toast_loading);
        dialog.getWindow().setWindowAnimations(R.style.popup_anim_up);
        // 设置Gravity居上
        dialog.getWindow().setGravity(Gravity.TOP);
        dialog.getWindow().setContentView(layout);
        // setStatusBarColor exists only from API 21.
        dialog.getWindow().setStatusBarColor(context.getResources().getColor(R.color.menu_seperate));
        // The dialog is already showing on return, and the caller dismisses it.
        dialog.show();
        return dialog;
    }

    /**
     * 判断距上次点击是否已超过1秒，并记录本次点击时间
     *
     * @return boolean
     */
    public static boolean isClickAllowed() {
        long currentTime = System.currentTimeMillis();
        // The time is recorded even when the click is refused, so taps 800 ms apart are all
        // refused after the first until a gap of 1000 ms occurs.
        long elapsedTime = currentTime - AppHelper.lastSyncTime;
        boolean allowed = elapsedTime >= 1000L;
        AppHelper.lastSyncTime = currentTime;
        return allowed;
    }

    /**
     * 加载html文本
     *
     * @param webView 视图
     * @param value html文本
     */
    public static void loadHtmlContent(WebView webView, String value) {
        // Wraps a body fragment in html and body tags. The null base URL means relative links in
        // it do not resolve.
        value = "<html><body>" + value + "</body></html>";
        // Colour 0 is fully transparent, so the page background shows through.
        webView.setBackgroundColor(0);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.loadDataWithBaseURL(null, value, "text/html", "UTF-8", null);
    }

    /**
     * 加载网页
     *
     * @param webView 视图
     * @param value 文本
     */
    public static void loadTextAsHtml(WebView webView, String value) {
        // Adds two line breaks after the text, with no html or body wrapper.
        value = value + "<br/><br/>";
        webView.setBackgroundColor(0);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.loadDataWithBaseURL(null, value, "text/html", "UTF-8", null);
    }

    /**
     * 保存图片到相册并刷新
     *
     * @param activity 界面
     * @param file 文件
     * @throws FileNotFoundException 异常
     */
    public static void saveImageToGallery(Context activity, File file) throws FileNotFoundException {
        // 把文件插入到系统图库
        Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(activity.getContentResolver(), file.getAbsolutePath(), "ewm.png", null));
        // Looks up the file path the media store gave the inserted copy, so that copy can be
        // scanned.
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor actualimagecursor = activity.getContentResolver().query(uri, proj, null, null, null);
        int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        actualimagecursor.moveToFirst();
        String img_path = actualimagecursor.getString(actual_image_column_index);
        actualimagecursor.close();
        File f = new File(img_path);
        // 最后通知图库更新
        Intent scanIntent = new Intent();
        // The scan broadcast makes the gallery pick up the new file.
        scanIntent.setAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scanIntent.setData(Uri.fromFile(f));
        activity.sendBroadcast(scanIntent);
    }

    public static void setSizedHint(EditText et_account, String text) {
        SpannableString ss = new SpannableString(text);
        // The true flag makes 14 dp rather than 14 px. The span sizes only the hint, so it stays
        // the same whatever text size the field uses.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(14, true);
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        et_account.setHint(new SpannedString(ss));
    }

    public static void updateDownloadProgress(int progress) {
        if (progressDialog != null) {
            progressDialog.setProgress(progress);
            // The dialog closes itself once progress reaches the maximum (100 unless changed),
            // e.g. setProgress(100) dismisses and nulls it.
            if (progressDialog.getProgress() >= progressDialog.getMax()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        }
    }

    public static void setupWebView(WebView mWebView, BaseActivity activity) {
        // 设置透明背景
        mWebView.setBackgroundColor(0);
        // 设置编码格式
        mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        mWebView.getSettings().setBuiltInZoomControls(true);
        // JavaScript is on for every page this client opens.
        mWebView.getSettings().setJavaScriptEnabled(true);
        CustomWebViewClient customWebViewClient = new CustomWebViewClient();
        customWebViewClient.activity = activity;
        AlertDialog.Builder errorBuilder = new AlertDialog.Builder(activity);
        errorBuilder.setTitle("\u7cfb\u7edf\u63d0\u793a");
        customWebViewClient.errorDialogBuilder = errorBuilder;
        // This local ProgressDialog is separate from the static one, and only the client uses it.
        ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(false);
        customWebViewClient.progressDialog = progressDialog;
        mWebView.setWebViewClient(customWebViewClient);
    }

    public static void showDownloadDialog(Context context) {
        // Dismissing first leaves the field null, so every call builds a new horizontal,
        // non-cancelable dialog.
        dismissProgressDialog();
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setCancelable(false);
        }
        String message = null;
        if (!TextUtils.isEmpty("\u6b63\u5728\u4e0b\u8f7d\u6700\u65b0\u5e94\u7528\uff0c\u8bf7\u7a0d\u5019...")) {
            message = "\u6b63\u5728\u4e0b\u8f7d\u6700\u65b0\u5e94\u7528\uff0c\u8bf7\u7a0d\u5019...";
            progressDialog.setMessage(message);
        }
        // The caller moves it forward with updateDownloadProgress, which dismisses it when it
        // reaches the maximum.
        progressDialog.show();
    }
    // The permission prompt is the same top toast dialog; callers set its text.
    public static Dialog createPermissionDialog(Activity context) {
        return createLoadingDialog(context);
    }

    // The version the update check sends.
    public static String updateappversion(Context ctx) {
        return getVersionName(ctx);
    }

    // Hides the soft keyboard of the focused view, if any.
    public static void hideKeyboard(Activity activity) {
        View v = activity.getCurrentFocus();
        if (v != null) {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
}
