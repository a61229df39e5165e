/*
 * Shows details of a non-housing asset, such as type, assessed value, provider, make and purchase
 * dates, usage and spec, from a JSON map passed in the Intent under TRANDATA. It follows the same
 * steps as the housing detail screen: Gson parses the map, each view is filled from one key,
 * IS_BID picks the auction notice over formatted prices, and an empty TEL hides the call icon. The
 * banner shows one image built from ASSETPICURL plus FILE_PATH. AssetOtherDetailClickListener
 * handles the phone icon as index 0 and the reservation button as index 1, the latter only when
 * feature R2 is on.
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

import listener.asset.AssetOtherDetailClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import app.adapter.HomeBannerAdapter;
import app.net.RecordEntry;
import app.util2.AppHelper;
import app.util2.StringUtils2;

/**
 * tranData is an empty map until a non-empty TRANDATA extra replaces it, so missing data yields
 * null lookups rather than a null map. picUrls stays null unless FILE_PATH has a value.
 */
public class AssetOtherDetailActivity extends BaseActivity {

    // ==================== 静态常量 ====================
    public static final int DEFAULT_FLAG = 0;

    // ==================== 成员变量 ====================
    /** 轮播图图片 URL 数组 */
    public String[] picUrls = null;
    /** 接收 Intent 传递的 TRANDATA 数据（资产详情 Map） */
    public Map tranData = new HashMap();
    /** 轮播图图片基础 URL */
    public String picBaseUrl = null;

    // ==================== 生命周期 ====================

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_asset_other_detail);

        // 接收 Intent 传递过来的参数
        String trandataStr00 = getIntent().getStringExtra( "TRANDATA" );
        // Gson's untyped Map parse returns numbers as Double, so ASSESSED_VALUE and UNITPRICE
        // reach AppHelper.formatAmount as Double when sent as JSON numbers.
        if ( StringUtils2.isNotEmpty(trandataStr00) ) {
            Gson gson00 = new Gson();
            tranData = (Map) gson00.fromJson( trandataStr00, Map.class );
        }

        Executors.newFixedThreadPool(5);

        // ========== 标题栏 ==========
        TitleBarView titleBarView = findViewById(R.id.titleBar);
        titleBarView.setTitle( "资产详情" );
        // 是否显示预约看房按钮
        boolean reserveFlg = getIntent().getBooleanExtra( "ISSHOWBTN", Boolean.FALSE );
        // The reservation button becomes visible only for an explicit true extra. Otherwise its
        // layout visibility stands.
        if ( reserveFlg == true ) {
            findViewById(R.id.btn_ok).setVisibility( View.VISIBLE );
        }

        // 电话
        findViewById(R.id.TELICON).setOnClickListener( new AssetOtherDetailClickListener(this, 0) );
        // 预约看房
        String msg = AppHelper.pendingText;
        // With R2 off, the button falls back to updateListener from BaseActivity. The phone
        // listener is attached regardless.
        if ( TextUtil.isFeatureEnabled("R2") ) {
            findViewById(R.id.btn_ok).setOnClickListener( new AssetOtherDetailClickListener(this, 1) );
        }
        else {
            findViewById(R.id.btn_ok).setOnClickListener(updateListener);
        }

        // 资产名称[ASSET_NAME]
        ((TextView)findViewById(R.id.tv_asset_name)).setText( StringUtils2.toStringSafe(tranData.get("ASSET_NAME")) );
        // 标的类型[ASSETTYPENAME]
        ((TextView)findViewById(R.id.tv_type_name)).setText( StringUtils2.toStringSafe(tranData.get("ASSETTYPENAME")) );
        // 标的地址[PROVINCENAME]+[CITYNAME]+[COUNTYNAME]+[PLACE]
        ((TextView)findViewById(R.id.tv_place)).setText( StringUtils2.toStringSafe(tranData.get("PROVINCENAME")) + StringUtils2.toStringSafe(tranData.get("CITYNAME")) + StringUtils2.toStringSafe(tranData.get("COUNTYNAME")) + StringUtils2.toStringSafe(tranData.get("PLACE")) );
        // 评估值[IS_BID] ASSESSED_VALUE 1：是；0：否
        if ( TextUtil.isMapValueEqual("IS_BID", "1", tranData) ) {
            ((TextView)findViewById(R.id.tv_value)).setText( "以招拍挂成交价为准" );
            ((TextView)findViewById(R.id.tv_purchase_price)).setText( "以招拍挂成交价为准" );
        }
        else {
            // When IS_BID is "1", both price lines show the auction notice. Otherwise only the
            // assessed value is guarded by a presence check and left empty when absent, while the
            // unit price is always passed to formatAmount.
            boolean pgz = TextUtil.hasMapValue(tranData, "ASSESSED_VALUE");
            // 评估值[ASSESSED_VALUE]
            ((TextView)findViewById(R.id.tv_value)).setText( pgz ? (AppHelper.formatAmount(tranData.get("ASSESSED_VALUE")) + "元") : "" );
            // 单价[UNITPRICE]
            ((TextView)findViewById(R.id.tv_purchase_price)).setText( AppHelper.formatAmount(tranData.get("UNITPRICE")) + "元" );
        }
        // 提供方[PROVIDER]
        ((TextView)findViewById(R.id.tv_provider)).setText( StringUtils2.toStringSafe(tranData.get("PROVIDER")) );
        // 制造时间[MAKE_DATE] 购进时间[PURCHASE_DATE]
        ((TextView)findViewById(R.id.tv_make_date)).setText( StringUtils2.toStringSafe(tranData.get("MAKE_DATE")) );
        ((TextView)findViewById(R.id.tv_purchase_date)).setText( StringUtils2.toStringSafe(tranData.get("PURCHASE_DATE")) );
        // 用途[ASSET_USAGE] 规格[ASSET_SPEC]
        ((TextView)findViewById(R.id.tv_usage)).setText( StringUtils2.toStringSafe(tranData.get("ASSET_USAGE")) );
        ((TextView)findViewById(R.id.tv_spec)).setText( StringUtils2.toStringSafe(tranData.get("ASSET_SPEC")) );

        // 债权人[ACQUIRER_NAME]
        ((TextView)findViewById(R.id.tv_acquire)).setText( StringUtils2.toStringSafe(tranData.get("ACQUIRER_NAME")) );
        // 联系人[CONTACT_PERSON]
        TextView contactPerson = findViewById( R.id.tv_contact_person );
        TextUtil.setMapText( tranData, "CONTACT_PERSON", contactPerson );
        // 电话[TEL]
        String contact = StringUtils2.toStringSafe( tranData.get("TEL") );
        ((TextView)findViewById(R.id.tv_mobile)).setText( contact );

        // 如果电话为空，隐藏电话按钮
        if ( StringUtils2.isEmpty(contact) ) {
            // Hiding the call icon for an empty number means listener 0 only fires when TEL has
            // text.
            findViewById(R.id.TELICON).setVisibility( View.GONE );
        }

        // 轮播图 URL 构建（ASSETPICURL 拼接 FILE_PATH 得到完整地址）
        boolean fileFlg = TextUtil.hasMapValue(tranData, "FILE_PATH");
        if ( fileFlg == true ) {
            picBaseUrl = getIntent().getStringExtra( "ASSETPICURL" );
            // The URL is plain concatenation, e.g. base "/img/" and FILE_PATH "b.png" give
            // "/img/b.png". The array always has one element.
            picUrls = new String[] { picBaseUrl + tranData.get("FILE_PATH") };
        }

        // 如果没有图片文件数据，隐藏轮播图容器；否则初始化 Banner 轮播
        if ( picUrls == null ) {
            // The banner container is removed from layout when picUrls is null, which happens only
            // when FILE_PATH had no value.
            findViewById(R.id.rl_banner).setVisibility( View.GONE );
        }
        else {
            findViewById(R.id.rl_banner).setVisibility( View.VISIBLE );
            // 初始化 Banner（图片轮播）
            ArrayList<RecordEntry> banner_01s = new ArrayList<>();
            for (int i=0; i<picUrls.length; i++) {
                // One RecordEntry per URL with an empty second field; here that is a single page.
                // The banner is bound to this activity's lifecycle before starting.
                banner_01s.add( new RecordEntry(picUrls[i], "") );
            }

            // 创建图片轮播适配器实例
            HomeBannerAdapter banner_01adpter00 = new HomeBannerAdapter( this, banner_01s, DEFAULT_FLAG );
            // 初始化轮播图组件，设置适配器和指示器
            ((Banner)findViewById(R.id.banner)).addBannerLifecycleObserver( this ).setAdapter( banner_01adpter00 ).setIndicator( new RectangleIndicator(this) ).start();
        }
    }
}
