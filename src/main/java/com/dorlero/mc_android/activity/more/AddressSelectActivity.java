/*
 * Lets the user choose a province, city and county from a popup list and type a detailed address.
 * loadRegion asks the server for one level ("1" province, "2" city, "3" county) under a parent id.
 * handleResponse either shows the returned list in RegionAdapter or, when isLocating is true,
 * looks for the located names in it. In that matching mode a province match loads its cities and a
 * city match loads its counties, so ids resolve one level at a time. The device location comes
 * from the network provider through CommonUtils.fallbackListener, which onDestroy unregisters.
 * updateConfirmButton enables the title bar "完成" button only when both the region text and the
 * address are filled.
 */
package com.dorlero.mc_android.activity.more;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import pub.devrel.easypermissions.EasyPermissions;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.InputTextWatcher;
import androidx.appcompat.widget.TextWatcherFocusListener;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.ActionClickListener;
import com.dorlero.mc_android.view.TitleBarView;

import java.util.ArrayList;

import app.account.AddressSelectClickListener;
import app.adapter.RegionAdapter;
import app.api.CreditRequests;
import app.listeners3.ListenerDispatcher;
import app.net.ApiResponse;
import app.util2.CommonUtils;
import app.util2.ProviderLocationListener;
import app.util2.ResultCode;
import app.util2.StringUtils2;
import ui.TextUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressSelectActivity extends BaseActivity {
    public RecyclerView recyclerView = null;
    public CreditRequests regionRequest;
    /**
     * Replaced by a new list on each listing reply rather than refilled, and the adapter is given
     * that same reference.
     */
    public ArrayList items = new ArrayList<>();
    /**
     * 页面上的Adapter
     */
    public RegionAdapter addressAdapter;

    /**
     * The ids and names for each level are filled during location matching, as a located name is
     * found in the server's list.
     */
    public String provinceId;// 标示
    public String cityId;// 标示
    public String countyId;

    public String provinceName;// 名称
    public String cityName;// 名称
    public String countyName;

    /**
     * Refreshed from the views every time updateConfirmButton runs.
     */
    public String regionText;//省市区
    public String detailAddress;//详细地址

    /**
     * Switches handleResponse between showing lists (false) and matching located names to resolve
     * ids (true).
     */
    public boolean isLocating = false;

    public LinearLayout locationLayout = null;
    public TextView regionTextView = null;
    public EditText addressEdit = null;
    public TitleBarView titleBar;
    public InputTextWatcher locationListener;
    // 本地定位结果
    public String locatedCity;
    public String locatedCounty;
    public String locatedProvince;

    public View popupContentView;
    public PopupWindow popupWindow;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_select);
        titleBar = (TitleBarView)findViewById(R.id.title_top_bar);
        titleBar.setTitle("地址信息");
        titleBar.setRightBtn1("完成");
        String from = getIntent().getStringExtra("FROM");
        // The done button's listener gets the "FROM" extra so it can act on the screen that opened
        // this one.
        titleBar.getRightBtn1().setOnClickListener(new ActionClickListener(this,from,16));
        // This one request object serves every loadRegion call, and its replies come back to
        // handleResponse.
        regionRequest = new CreditRequests(this, 0);
        locationLayout = (LinearLayout)findViewById(R.id.AddressSelect_LinearLayout_Location);
        regionTextView = (TextView)findViewById(R.id.AddressSelect_TextView_Region);
        addressEdit = (EditText)findViewById(R.id.AddressSelect_EditText_Address);

        //省份
        loadRegion("1", "");
        // The popup spans the full width, wraps its content and is focusable. It is set to react
        // to outside touches and given a transparent background drawable.
        popupContentView = LayoutInflater.from(this).inflate(R.layout.layout_address_select_cirty, null);
        popupWindow = new PopupWindow(popupContentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setAnimationStyle(R.style.AnimationPopup);
        recyclerView = (RecyclerView)popupContentView.findViewById(R.id.addressRecyclerView);

        // A placeholder label that stays in place if no split address is available.
        locatedCity = "定位中...";
        if (EasyPermissions.hasPermissions(this,android.Manifest.permission.ACCESS_FINE_LOCATION)) {
            // The listener is a shared static object, and onDestroy must pass this same reference
            // to removeUpdates.
            final ProviderLocationListener networkListener = CommonUtils.fallbackListener;
            CommonUtils.detailGeocoder = new Geocoder(this);
            LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
            Criteria criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_FINE);// 高精度
            criteria.setAltitudeRequired(false);// 不要海拔
            criteria.setBearingRequired(false);// 不要方位
            criteria.setCostAllowed(false);// 不要费用

            criteria.setPowerRequirement(Criteria.POWER_LOW); // 低功耗

            // This is the cached network fix, so it can be stale or null before any new update
            // arrives.
            Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            String lastAddress = CommonUtils.formatDistrictAddress(location);
            // The shared address is overwritten only by a non-empty result; otherwise an earlier
            // value is kept.
            if (lastAddress != null && lastAddress.length() != 0) CommonUtils.detailAddress = lastAddress;

            if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                // Updates are requested no more often than every 30000 ms or 50 m of movement, and
                // only when the network provider is on.
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 30000, 50, networkListener);
            }

            String s = CommonUtils.detailAddress;

            // For example "CityA,CountyB,ProvC" gives city CityA, county CountyB and province
            // ProvC. If the value is exactly ",", the placeholder city stays and county and
            // province stay unset.
            if (!",".equals(s))  {
                // 字符串拆分
                String[] arr = s.split(",");
                locatedCity = arr[0];
                locatedCounty = arr[1];
                locatedProvince = arr[2];
            }

        } else {
            // Without location permission all three names are empty. That skips the label update
            // below and the matching loops in handleResponse, which test length() > 0.
            this.locatedCity = "";
            this.locatedCounty = "";
            this.locatedProvince = "";

            // ui禁用定位
            popupContentView.findViewById(R.id.SelectCity_TextView_Location_Confirm).setEnabled(false);
            ((TextView) popupContentView.findViewById(R.id.SelectCity_TextView_Location_Confirm)).setTextColor(getResources().getColor(R.color.color_gray_light));
        }


        // The province goes into the view with id LocationCounty and the county into
        // LocationRegion, as the layout ids stand.
        if (!StringUtils2.isEmpty(locatedCity)) {
            ((TextView)popupContentView.findViewById(R.id.SelectCity_TextView_LocationCounty)).setText(locatedProvince);
            ((TextView)popupContentView.findViewById(R.id.SelectCity_TextView_LocationCity)).setText(locatedCity);
            ((TextView)popupContentView.findViewById(R.id.SelectCity_TextView_LocationRegion)).setText(locatedCounty);
        }

        // A one-column vertical staggered grid lays the items out as a plain list.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        addressAdapter = new RegionAdapter(this);
        // Starts at level "1" to match the province request sent above.
        addressAdapter.level = "1";
        recyclerView.setAdapter(addressAdapter);

        popupContentView.findViewById(R.id.SelectCity_TextView_Location_Confirm).setOnClickListener(new AddressSelectClickListener(this,0));
        // provide the on-click listener for items within the view
        addressAdapter.setOnRecyclerItemClickListener(new ListenerDispatcher(4, this));
        // The three tabs share one listener class, with modes 1 to 3.
        popupContentView.findViewById(R.id.nationwide).setOnClickListener(new AddressSelectClickListener(this, 1));

        popupContentView.findViewById(R.id.provincial_autonomous_regions).setOnClickListener(new AddressSelectClickListener(this, 2));
        popupContentView.findViewById(R.id.municipality).setOnClickListener(new AddressSelectClickListener(this, 3));

        // Checked once at start so the button's state matches the initial fields; it must be rerun
        // whenever the region or address changes.
        updateConfirmButton();

        locationLayout.setOnClickListener(new AddressSelectClickListener(this, 4));

        addressEdit.setOnFocusChangeListener(new TextWatcherFocusListener(4,this));
        locationListener = new InputTextWatcher(13,this);
    }

    @Override
    public final void handleResponse(Object data, ResultCode result) {
        try {
            if (data instanceof ApiResponse) {
                ApiResponse ret = (ApiResponse) data;
                JSONObject body = ret.body;

                // A reply without a "result" object throws here and is dropped by the catch at the
                // end.
                JSONObject resultNew = body.getJSONObject("result"); //取得result节点

                //初始化得地址
                if ("CommonBusiness.ACT_GetProvice".equals(ret.message)) {
                    JSONArray dataList = resultNew.getJSONArray("dataList");
                    // Listing mode swaps in the new list and sets the adapter level, which tells
                    // it which keys to read from each row.
                    if (!isLocating) {
                        items.clear();
                        items = StringUtils2.jsonArrayToList(dataList);
                        addressAdapter.level = "1";
                        addressAdapter.items = items;
                        addressAdapter.notifyDataSetChanged();
                    } else {
                        // 设置默认地址
                        if (locatedProvince.length() > 0) {
                            for (int i = 0; i < dataList.length(); ++i) {
                                JSONObject item = dataList.getJSONObject(i);
                                String provinceName = item.getString("PROVNAME");

                                if (provinceName.equals(locatedProvince)) {
                                    this.provinceId = item.getString("PROVID");
                                    this.provinceName = provinceName;
                                    String region = "2";
                                    loadRegion(region, provinceId);
                                }
                            }
                        }
                    }
                } else if ("CommonBusiness.GETCITY".equals(ret.message)) {
                    JSONArray dataList = resultNew.getJSONArray("dataList");

                    // Same as the province branch, but for level "2". The adapter is also set on
                    // the RecyclerView again after the refresh.
                    if (!isLocating) {
                        items.clear();
                        items = StringUtils2.jsonArrayToList(dataList);
                        addressAdapter.level = "2";
                        addressAdapter.items = items;
                        addressAdapter.notifyDataSetChanged();
                        recyclerView.setAdapter(addressAdapter);
                    } else {
                        // A city whose name equals the located city supplies cityId, which then
                        // loads level "3".
                        if (locatedCity.length() > 0) {
                            for (int i = 0; i < dataList.length(); ++i) {
                                JSONObject item = dataList.getJSONObject(i);
                                String cityName = item.getString("CITYNAME");
                                if (cityName.equals(locatedCity)) {
                                    this.cityId = item.getString("CITYID");
                                    this.cityName = cityName;
                                    String region = "3";
                                    loadRegion(region, cityId);
                                }
                            }
                        }
                    }

                }else if ("CommonBusiness.ACT_GETCOUNTY".equals(ret.message)) {
                    JSONArray dataList = resultNew.getJSONArray("dataList");
                    // The county level ends the chain: a match only records the id and name and
                    // sends no further request. In matching mode the list shown is left unchanged.
                    if (isLocating) {
                        // 设置默认地址
                        if (locatedCounty.length() > 0) {
                            for (int i = 0; i < dataList.length(); ++i) {
                                JSONObject item = dataList.getJSONObject(i);
                                String countyName = item.getString("COUNTYNAME");
                                if (countyName.equals(locatedCounty)) {
                                    this.countyId = item.getString("COUNTYID");
                                    this.countyName = countyName;
                                }
                            }
                        }
                    } else {
                        items.clear();
                        items = StringUtils2.jsonArrayToList(dataList);
                        addressAdapter.level = "3";
                        addressAdapter.items = items;
                        addressAdapter.notifyDataSetChanged();
                        recyclerView.setAdapter(addressAdapter);
                    }
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the alpha of this activity's whole window; 1.0f is fully opaque and smaller values fade
     * it.
     */
    public final void setWindowAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    //地区和详细地址都已填写时才可点击完成
    public final void updateConfirmButton() {
        // Example: a region of "X" with an empty address disables the button and greys it; filling
        // both enables it and turns it blue.
        regionText = regionTextView.getText().toString().trim();
        detailAddress = TextUtil.getInputText(addressEdit);

        if (regionText.length()==0 || detailAddress.length()==0){
            titleBar.getRightBtn1().setEnabled(false);
            titleBar.getRightBtn1().setTextColor(getResources().getColor(R.color.color_gray_light));
        }else{
            titleBar.getRightBtn1().setEnabled(true);
            titleBar.getRightBtn1().setTextColor(getResources().getColor(R.color.color_query_light_blue));
        }
    }

    /**
     * The level is "1", "2" or "3", and the region id is the parent's id, empty for provinces. If
     * the request cannot be built, the JSONException is printed and no reply ever arrives.
     */
    public final void loadRegion(String level,String regionId){
        try {
            regionRequest.getRegionList(level, regionId,true);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Updates were only requested under this permission, so they are only removed under it,
        // with the same shared listener.
        if (EasyPermissions.hasPermissions(this,android.Manifest.permission.ACCESS_FINE_LOCATION)) {
            ((LocationManager) getSystemService(LOCATION_SERVICE)).removeUpdates(CommonUtils.fallbackListener);
        }
        super.onDestroy();
    }
}
