/*
 * Shows a location picker: a header with the current city and optional county, the user's business
 * circle, and a server-loaded city list with pinyin group headers and a side letter index.
 * onCreate fills the header, taking the city from the device location when fine-location
 * permission is granted and from the saved "CurrentCityName" preference otherwise. It then sends
 * the city request. handleResponse passes the "MerchantBusiness.getAllCityByOrg" reply to
 * showCityList, which rebuilds cityItems and cityNameList and wires the adapter, decorations and
 * side bar. Clicks go to CitySelectClickListener instances, each given this activity and a case
 * number.
 */
package com.dorlero.mc_android.activity.merchant;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import pub.devrel.easypermissions.EasyPermissions;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.media.UserSession;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.cityselect.CityListAdapter;
import app.callback.ActivityCallback;
import app.callback2.ViewCallbackHub;
import app.fenvavo.click.EnterKeyListener;
import app.decoration.GroupHeaderDecoration;
import app.decoration.SideLetterDecoration;
import app.http.ShareManager;
import app.listeners3.CitySelectClickListener;
import app.net.ApiResponse;
import app.net.StringPair;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;
import com.othershe.groupindexlib.weiget.SideBar;

import app.api.CreditRequests;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import app.util2.ApiUrls;
import app.util2.CommonUtils;
import app.util2.ResultCode;
import app.util2.StringUtils2;

public class CitySelectListActivity extends BaseActivity {

	/**
	 * Case number for the back button's listener; the other clickable views in onCreate use 1 to
	 * 6.
	 */
	public static final int INDEX_NONE = 0;
	
	public CreditRequests requestHelper = null;

	public CityListAdapter cityAdapter = null;

	public TitleBarView titleBar = null;

	/**
	 * 搜索框
	 */
	public EditText searchEdit = null;
	
	/**
	 * 当前城市
	 */
	public TextView cityView = null;

	/**
	 * 所在地列表
	 */
	public RecyclerView cityRecycler = null;

	/**
	 * 右侧边Sidebar
	 */
	public SideBar sideBar = null;

	/**
	 * 拼音排序用工具类
	 */
	public ShareManager citySorter = null;

	/**
	 * One StringPair per city, with the name in second. The code never sets first itself; it reads
	 * first only after sortByPinyinIndex and uses those values as the row titles.
	 */
	public final ArrayList<StringPair> cityItems = new ArrayList<>();

	/**
	 * Replaced rather than cleared in place on each load. The same list is handed to both
	 * decorations and the side bar, so its positions line up with cityItems.
	 */
	public ArrayList<String> cityNameList = new ArrayList<>();

	public CitySelectListActivity() {
		new JSONArray();
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置弹出输入键盘时，输入框在键盘上面
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.activity_city_select_list);

		titleBar = (TitleBarView) findViewById(R.id.titleBar);
		titleBar.setTitle("选择所在位置");
		titleBar.setBackBtn(new CitySelectClickListener(this, INDEX_NONE));

		String from = getIntent().getStringExtra("FROM");
		String currentCity = "";
		boolean granted = EasyPermissions.hasPermissions(this, "android.permission.ACCESS_FINE_LOCATION");
		String[] arr = null;
		if (granted) {
			// The location string is split on commas. A bare "," means no location yet, so a
			// placeholder is shown. Example: "CityA,CountyB" gives arr = ["CityA", "CountyB"],
			// while "CityA," gives ["CityA"] because split drops trailing empties, so the county
			// view is hidden.
			String strLoc = CommonUtils.getCurrentLocationAddress(this);
			if (!",".equals(strLoc)) {
				arr = strLoc.split(",");
				currentCity = arr[0];
			} else {
				currentCity = "定位中...";
			}
		} else {
			// Without the permission, arr stays null, so the county view is hidden below and only
			// the saved city name can show.
			currentCity = settingsPrefs.getString("CurrentCityName", "");
		}

		// An empty city (no permission and nothing saved) hides the whole current-location row.
		if (StringUtils2.isEmpty(currentCity)) {
			findViewById(R.id.llCurrentCity).setVisibility(View.GONE);
		}else {
			findViewById(R.id.llCurrentCity).setVisibility(View.VISIBLE);
			((TextView)findViewById(R.id.tv_current_city_name)).setText(currentCity);
			if (arr!=null&&arr.length>1){
				findViewById(R.id.tv_current_county_name).setVisibility(View.VISIBLE);
				((TextView)findViewById(R.id.tv_current_county_name)).setText(arr[1]);
				// Highlighting runs only when a county was located. A saved county marks the
				// county; otherwise the city is marked only if the saved city name equals the
				// located one.
				String countyName = settingsPrefs.getString("CurrentCountyName","");
				if (StringUtils2.isNotEmpty(countyName)){
					((TextView)findViewById(R.id.tv_current_county_name)).setTextColor(getResources().getColor(R.color.mc_blue));
					findViewById(R.id.tv_current_county_name).setBackgroundResource(R.drawable.corners_gray2blue);
				}else{
					String cityName = settingsPrefs.getString("CurrentCityName","");
					if (cityName.equals(currentCity)){
						((TextView)findViewById(R.id.tv_current_city_name)).setTextColor(getResources().getColor(R.color.mc_blue));
						findViewById(R.id.tv_current_city_name).setBackgroundResource(R.drawable.corners_gray2blue);
					}
				}

			}else{
				findViewById(R.id.tv_current_county_name).setVisibility(View.GONE);
			}
		}

		// The row shows only for a non-empty role type, but its text, highlight and listener are
		// set either way.
		if(StringUtils2.isEmpty(UserSession.getInstance().getRoleType())){
			findViewById(R.id.llCurrentBusinessCircle).setVisibility(View.GONE);
		}else{
			findViewById(R.id.llCurrentBusinessCircle).setVisibility(View.VISIBLE);
		}
		((TextView)findViewById(R.id.tv_business_circle_name)).setText(UserSession.getInstance().getOrgName());
		String businessCircleName = settingsPrefs.getString("CurrentOrgName","");
		// The circle is highlighted only when the saved org name is non-empty and equals the
		// session's org name.
		if (StringUtils2.isNotEmpty(businessCircleName)&&businessCircleName.equals(UserSession.getInstance().getOrgName())){
			((TextView)findViewById(R.id.tv_business_circle_name)).setTextColor(getResources().getColor(R.color.mc_blue));
			findViewById(R.id.tv_business_circle_name).setBackgroundResource(R.drawable.corners_gray2blue);
		}
		findViewById(R.id.tv_business_circle_name).setOnClickListener(new CitySelectClickListener(this, 3));
		findViewById(R.id.tv_current_city_name).setOnClickListener(new CitySelectClickListener(this, 1));
		findViewById(R.id.tv_current_county_name).setOnClickListener(new CitySelectClickListener(this, 2));
		searchEdit = (EditText) findViewById(R.id.sea_et_content);
		cityView = (TextView) findViewById(R.id.tv_location_cur);
		searchEdit.setOnClickListener(new CitySelectClickListener(this, 4));
        citySorter = new ShareManager();
		// Reads searchEdit's text, so searchEdit must be assigned first; here the field is still
		// empty, so CITYNAME is sent empty.
		requestCityList();

		cityRecycler = (RecyclerView) findViewById(R.id.cityRecycler);
		sideBar = (SideBar) findViewById(R.id.sideBar);
		// A view keeps one click listener, so this replaces the case-4 listener set on searchEdit
		// above.
		searchEdit.setOnClickListener(new CitySelectClickListener(this, 5));
		searchEdit.setOnKeyListener(new EnterKeyListener(3, this));

		cityView.setOnClickListener(new CitySelectClickListener(this, 6));
		
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// If city, county and org name were all never saved, their concatenation is empty and "北京"
		// is stored as the city before the screen closes. The key still goes to super, whose
		// result is returned.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (StringUtils2.isEmpty(settingsPrefs.getString("CurrentCityName", "")+settingsPrefs.getString("CurrentCountyName","")+settingsPrefs.getString("CurrentOrgName",""))) {
				settingsPrefs.edit().putString("CurrentCityName", "北京").apply();
			}
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * 到服务器获取城市列表
	 */
	public final void requestCityList() {
		// PROVID is always sent empty, and CITYNAME is the trimmed search text. A new
		// CreditRequests replaces requestHelper on each call. The reply comes back through
		// handleResponse, tagged with the message name given here.
		JSONObject reqData = new JSONObject();
		try {
			requestHelper = new CreditRequests(this, 14);
			reqData.put("PROVID", "");
			reqData.put("CITYNAME", searchEdit.getText().toString().trim());
			JSONObject params = new JSONObject();
			params.put("PROVID", reqData.get("PROVID"));
			params.put("CITYNAME", reqData.get("CITYNAME"));
			requestHelper.sendRequest(params, ApiUrls.getUrl("URL_getAllCityByOrg"),
					"MerchantBusiness.getAllCityByOrg", false, false, false, false, false);
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public final void handleResponse(Object sender, ResultCode code) {
		try {
			if (sender instanceof ApiResponse) {
				ApiResponse response = (ApiResponse) sender;
				JSONObject responseBody = response.body;
				if (ApiResponse.isStatus1000Or1001(responseBody)) {
					if ("MerchantBusiness.getAllCityByOrg"
							.equals(response.message)) {
						JSONObject result = responseBody
								.getJSONObject("result");
						if (!result.isNull("dataList")) {
							JSONArray cityList = result
									.getJSONArray("dataList");
							showCityList(cityList);
						}
					}
				} else {
					showMessage(responseBody.getString("msg"));
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public final void showCityList(JSONArray cityList) {

		try {
			// Both lists are cleared first so a repeat load does not append to old rows. If a
			// record lacks CITYNAME, getString throws: the lists stay partly filled and the
			// adapter is not replaced.
			cityItems.clear();
			cityNameList.clear();

			for (int i = 0; i < cityList.length(); i++) {
				JSONObject rec = cityList.getJSONObject(i);
				if (rec == null) continue;

				String city = rec.getString("CITYNAME");
				StringPair pair = new StringPair();
				pair.second = city;
				cityItems.add(pair);
			}

			// The raw cast fits the sorter's parameter. Sorting must come before nameList is built
			// so each title sits at its row's position.
			citySorter.sortByPinyinIndex((ArrayList) cityItems);
			ArrayList<String> nameList = new ArrayList<>();
			for (StringPair item : cityItems) {
				nameList.add(item.first);
			}
			cityNameList = nameList;

			cityAdapter = new CityListAdapter(this, cityItems) { };
			LinearLayoutManager lm = new LinearLayoutManager(this);
			lm.setOrientation(RecyclerView.VERTICAL);
			cityRecycler.setLayoutManager(lm);
			GroupHeaderDecoration headerDecoration = new GroupHeaderDecoration(this);
			headerDecoration.titles = cityNameList; // titles为存放索引的ArrayList
			// Converts dp to px, where adding 0.5 before truncating rounds to nearest. For
			// example, at density 2.75, 30 dp gives 82.5 + 0.5 = 83 px and 10 dp gives 27.5 + 0.5
			// = 28 px.
			headerDecoration.headerHeight = (int) (30 * getResources().getDisplayMetrics().density + 0.5f);
			headerDecoration.headerPadding = (int) (10 * getResources().getDisplayMetrics().density + 0.5f);
			headerDecoration.textPaint.setColor(getResources().getColor(R.color.color_1));
			cityRecycler.addItemDecoration(headerDecoration);
			SideLetterDecoration letterDecoration = new SideLetterDecoration();
			Paint paint = new Paint();
			letterDecoration.paint = paint;
			paint.setAntiAlias(true);
			paint.setColor(Color.parseColor("#44333333"));
			letterDecoration.titles = cityNameList; // titles为存放索引的ArrayList
			cityRecycler.addItemDecoration(letterDecoration);
			cityRecycler.setAdapter(cityAdapter);

			sideBar.f = cityNameList;
			sideBar.n = new ActivityCallback(26, lm);
			cityAdapter.setOnItemClickListener(new ViewCallbackHub(27, this));
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
	}

}
