/*
 * Shows one asset's details from a JSON object passed in the launching Intent under TRANDATA,
 * which Gson turns into tranData, and fills every text view from a key of that map. IS_BID chooses
 * between a fixed auction-price notice and a formatted unit price. An empty TEL hides the call
 * icon, and the banner appears only when FILE_PATH has a value, using the ASSETPICURL extra as its
 * base. The phone, process and reservation controls get AssetDetailClickListener with indexes 0, 1
 * and 2, and index 2 is used only when feature R2 is on.
 */
package com.dorlero.mc_android.activity.asset;

import com.dorlero.mc_android.R;
import ui.TextUtil;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;

import listener.asset.AssetDetailClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import org.json.JSONObject;

import app.adapter.HomeBannerAdapter;
import app.net.ApiResponse;
import app.net.RecordEntry;
import app.util2.AppHelper;
import app.util2.ResultCode;
import app.util2.SafeJsonObject;
import app.util2.StringUtils2;

/**
 * tranData starts as an empty HashMap, so when no TRANDATA extra arrives each lookup returns null
 * and the views show whatever StringUtils2.toStringSafe makes of null. picUrls stays null unless
 * FILE_PATH is present, and that null is what hides the banner.
 */
public class AssetDetailActivity extends BaseActivity {

    // ==================== 静态常量 ====================
    public static final int DEFAULT_FLAG = 0;

    // ==================== 成员变量 ====================
    /** 轮播图图片 URL 数组 */
    public String[] picUrls = null;
    /** 接收 Intent 传递的 TRANDATA 数据 */
    public Map tranData = new HashMap();
    /** 轮播图图片基础 URL */
    public String picBaseUrl = null;

    // ==================== 生命周期 ====================

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_asset_detail);

        // 接收 Intent 传递过来的参数
        String trandataStr00 = getIntent().getStringExtra( "TRANDATA" );
        // Parsing happens only for a non-empty extra. Gson's untyped Map parse yields nested maps,
        // lists, strings and Double numbers, so numeric fields such as UNITPRICE reach the
        // formatters as Double.
        if ( StringUtils2.isNotEmpty(trandataStr00) ) {
            Gson gson00 = new Gson();
            tranData = (Map) gson00.fromJson( trandataStr00, Map.class );
        }

        Executors.newFixedThreadPool(5);

        // ========== 标题栏 ==========
        TitleBarView titleBarView = findViewById(R.id.titleBar);
        titleBarView.setTitle( "资产详情" );

        // 资产id
        String itemId = getIntent().getStringExtra( "PRODID" );

        // ========== 是否显示预约看房按钮 ==========
        boolean reserveFlg = getIntent().getBooleanExtra( "ISSHOWBTN", Boolean.FALSE );
        // Only an explicit true extra shows the reservation button. A missing extra defaults to
        // false and leaves the visibility from the layout unchanged.
        if ( reserveFlg == true ) {
            findViewById(R.id.btn_ok).setVisibility( View.VISIBLE );
        }

        // 电话
        findViewById(R.id.TELICON).setOnClickListener( new AssetDetailClickListener(this, 0) );
        // 查看盘活流程
        findViewById(R.id.iv_question).setOnClickListener( new AssetDetailClickListener(this, 1) );
        // 预约看房
        String msg = AppHelper.pendingText;
        // With feature R2 off, the reservation button uses the updateListener inherited from
        // BaseActivity instead of index 2. The phone and process listeners above are set either
        // way.
        if ( TextUtil.isFeatureEnabled("R2") ) {
            findViewById(R.id.btn_ok).setOnClickListener( new AssetDetailClickListener(this, 2) );
        }
        else {
            findViewById(R.id.btn_ok).setOnClickListener(updateListener);
        }

        // 资产名称[ASSET_NAME]
        ((TextView)findViewById(R.id.tv_neighborhoodname)).setText( StringUtils2.toStringSafe(tranData.get("ASSET_NAME")) );
        // 标的地址[PROVINCENAME]+[CITYNAME]+[COUNTYNAME]+[ADDRESS]
        ((TextView)findViewById(R.id.tv_address)).setText( StringUtils2.toStringSafe(tranData.get("PROVINCENAME")) + StringUtils2.toStringSafe(tranData.get("CITYNAME")) + StringUtils2.toStringSafe(tranData.get("COUNTYNAME")) + StringUtils2.toStringSafe(tranData.get("ADDRESS")) );
        // 单价[UNITPRICE]元/m²[IS_BID] 1：是；0：否
        if ( TextUtil.isMapValueEqual("IS_BID", "1", tranData) ) {
            ((TextView)findViewById(R.id.tv_totalprice)).setText( "以招拍挂成交价为准" );
            // When the price line carries the auction notice, the process icon is hidden too; its
            // listener stays attached, but a GONE view receives no taps.
            findViewById(R.id.iv_question).setVisibility( View.GONE );
        }
        else {
            ((TextView)findViewById(R.id.tv_totalprice)).setText( AppHelper.formatAmount(tranData.get("UNITPRICE")) + " 元 + 其他费用" );
        }
        // 户型[HOUSETYPENAME]|[FLOORSPACE]㎡
        TextView houseType = findViewById( R.id.tv_housetype );
        TextUtil.setMapText( tranData, "HOUSETYPENAME", houseType );

        // Floor space is written only when the key has a value, so otherwise tv_floorspace keeps
        // its layout text, while the built year below is set to an empty string instead.
        if ( TextUtil.hasMapValue(tranData, "FLOORSPACE") ) {
            ((TextView)findViewById(R.id.tv_floorspace)).setText( AppHelper.formatAmountNoGrouping(tranData.get("FLOORSPACE")) + " m²" );
        }

        // 建成年代[BUILTYEAR]
        boolean hasAge = TextUtil.hasMapValue(tranData, "BUILTYEAR");
        ((TextView)findViewById(R.id.tv_builtyear)).setText( hasAge ? (StringUtils2.toStringSafe(tranData.get("BUILTYEAR")) + " 年") : "" );
        // 用途[USETYPENAME]
        ((TextView)findViewById(R.id.tv_usetype)).setText( StringUtils2.toStringSafe(tranData.get("USETYPENAME")) );
        // 债权人[ACQUIRER_NAME]
        ((TextView)findViewById(R.id.tv_applicant_name)).setText( StringUtils2.toStringSafe(tranData.get("ACQUIRER_NAME")) );
        // 联系人[CONTACT_PERSON]
        TextView contactPerson = findViewById( R.id.tv_contact_person );
        TextUtil.setMapText( tranData, "CONTACT_PERSON", contactPerson );
        // 电话[TEL]
        String contact = StringUtils2.toStringSafe( tranData.get("TEL") );
        ((TextView)findViewById(R.id.tv_mobile)).setText( contact );

        // 如果电话为空，隐藏电话按钮
        if ( StringUtils2.isEmpty(contact) ) {
            // An empty number hides the call icon, so listener 0 on it can only fire when TEL has
            // text.
            findViewById(R.id.TELICON).setVisibility( View.GONE );
        }

        // 轮播图 URL 构建（ASSETPICURL 拼接 FILE_PATH 得到完整地址）
        boolean fileFlg = TextUtil.hasMapValue(tranData, "FILE_PATH");
        if ( fileFlg == true ) {
            picBaseUrl = getIntent().getStringExtra( "ASSETPICURL" );
            // The full image address is plain concatenation, e.g. base "/img/" and FILE_PATH
            // "a.jpg" give "/img/a.jpg". The array holds exactly this one URL.
            picUrls = new String[] { picBaseUrl + tranData.get("FILE_PATH") };
        }

        // 如果没有图片文件数据，隐藏轮播图容器；否则初始化 Banner 轮播
        if ( picUrls == null ) {
            findViewById(R.id.rl_banner).setVisibility( View.GONE );
        }
        else {
            findViewById(R.id.rl_banner).setVisibility( View.VISIBLE );
            // 初始化 Banner（图片轮播）
            ArrayList<RecordEntry> banner_01s = new ArrayList<>();
            for (int i=0; i<picUrls.length; i++) {
                // Each URL becomes a RecordEntry with an empty second field, so with one URL the
                // banner has a single page. The banner is tied to this activity's lifecycle before
                // start().
                banner_01s.add( new RecordEntry(picUrls[i], "") );
            }

            // 创建图片轮播适配器实例
            HomeBannerAdapter banner_01adpter00 = new HomeBannerAdapter( this, banner_01s, DEFAULT_FLAG );
            // 初始化轮播图组件，设置适配器和指示器
            ((Banner)findViewById(R.id.banner)).addBannerLifecycleObserver( this ).setAdapter( banner_01adpter00 ).setIndicator( new RectangleIndicator(this) ).start();
        }
    }

    // ==================== Handler回调 ====================

    /**
     * 处理接口响应
     */
    @Override
    public final void handleResponse(Object responseMessage, ResultCode responseCode) {
        try {
            if ( responseMessage instanceof ApiResponse ) {
                JSONObject jsonBody = ((ApiResponse) responseMessage).body;

                // Status 1000 or 1001 counts as success. The body must be a SafeJsonObject for the
                // result lookup, or the cast throws into the catch below.
                if ( ApiResponse.isStatus1000Or1001(jsonBody) ) {
                    // 取得所有返回值
                    JSONObject result = ((SafeJsonObject)jsonBody).getSafeJsonObject( "result" );
                }
                else {
                    // Any other status shows the server's msg text. A body without msg throws
                    // JSONException, and the catch prints it and leaves the screen unchanged.
                    showMessage( jsonBody.getString("msg") );
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
