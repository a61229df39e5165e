/*
 * Shows one listing's details, an image banner plus many labelled fields, loaded by the PRODID
 * intent extra. onCreate wires the phone and appointment buttons and sends the detail request, but
 * only when PRODID is non-empty. handleResponse routes the "MerchantBusiness.getHouseDetail" reply
 * to showHouseDetail. That method builds imageUrls for initBanner and fills the text views from
 * PRODINFO, converted into houseDetail.
 */
package com.dorlero.mc_android.activity.merchant;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.adapter.HomeBannerAdapter;
import app.listeners3.HouseDetailClickListener;
import app.net.ApiResponse;
import app.net.RecordEntry;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;

import java.util.ArrayList;
import java.util.HashMap;

import app.api.CreditRequests;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ui.TextUtil;

import app.util2.ApiUrls;
import app.util2.AppHelper;
import app.util2.ResultCode;
import app.util2.SafeJsonObject;
import app.util2.StringUtils2;

public class HouseDetailActivity extends BaseActivity {
	public static final int INDEX_NONE = 0;

	public HashMap houseDetail;

	public CreditRequests requestHelper = null;

	/**
	 * Filled by showHouseDetail and read by initBanner, so the banner can only be set up after the
	 * URLs are built.
	 */
	public String[] imageUrls = null;

	public String prodId = null;
	public String picUrlPrefix = null;
	// For users without "R2": the same listener the other screens give such users (BaseActivity.updateListener).
	public final View.OnClickListener noPermissionClickListener = updateListener;

	@Override
	public final void handleResponse(Object sender, ResultCode code) {
		try {
			if (sender instanceof ApiResponse) {
				ApiResponse response = (ApiResponse) sender;
				JSONObject responseBody = response.body;
				if (ApiResponse.isStatus1000Or1001(responseBody)) {
					// Assumes the body is a SafeJsonObject, and reads "result" before the message
					// name is checked.
					SafeJsonObject result = ((SafeJsonObject) responseBody)
							.getSafeJsonObject("result");
					if ("MerchantBusiness.getHouseDetail".equals(response.message)) {
						showHouseDetail(result);
					}
				} else {
					showMessage(responseBody.getString("msg"));
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public final void showHouseDetail(SafeJsonObject result) {
		try {
			picUrlPrefix = result.getString("PRODPICURL");
			// If dataList is missing, this throws and the whole method stops, leaving every field
			// at its layout value.
			JSONArray picList = result.getJSONArray("dataList");

			imageUrls = new String[picList.length()];
			for (int i = 0; i < picList.length(); i++) {
				JSONObject pic = picList.getJSONObject(i);
				// The URL is prefix + prodId + "/" + PICNAME, joined as-is. Example: prefix "P/",
				// prodId "7" and PICNAME "a.jpg" give "P/7/a.jpg". A missing PICNAME gives "" from
				// optString, so the URL ends in "/".
				imageUrls[i] = picUrlPrefix + this.prodId + "/" + pic.optString("PICNAME");
			}
			// The picture section shows and the banner starts only when there is at least one
			// image.
			if (imageUrls.length > 0) {
				findViewById(R.id.llPicInfo).setVisibility(View.VISIBLE);
				initBanner();
			} else {
				findViewById(R.id.llPicInfo).setVisibility(View.GONE);
			}

			SafeJsonObject Prodinfojson = result.getSafeJsonObject("PRODINFO");
			houseDetail = StringUtils2.toMap(Prodinfojson);
			if (StringUtils2.isNotEmpty(StringUtils2.toSafeString(houseDetail.get("NEWDEGREENAME")))) {
				findViewById(R.id.tvHouseDetailNewDegree).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.tvHouseDetailNewDegree)).setText(StringUtils2.toSafeString(houseDetail.get("NEWDEGREENAME")));
			} else {
				findViewById(R.id.tvHouseDetailNewDegree).setVisibility(View.GONE);
			}
			((TextView) findViewById(R.id.tvHouseDetailTitle)).
					setText(StringUtils2.toSafeString(houseDetail.get("NEIGHBORHOODNAME")));

			// Each part goes through toSafeString, so a missing part adds nothing and the address
			// is empty only when all four are missing or empty.
			String address = StringUtils2.toSafeString(houseDetail.get("PROVINCENAME")) + StringUtils2.toSafeString(houseDetail.get("CITYNAME")) +
					StringUtils2.toSafeString(houseDetail.get("COUNTYNAME")) + StringUtils2.toSafeString(houseDetail.get("ADDRESS"));
			// An empty address goes through AppHelper.displayOrDash. Otherwise the format joins
			// the same four parts with no separator, so it shows the same text as address.
			if (StringUtils2.isEmpty(address)) {
				((TextView) findViewById(R.id.tvHouseDetailProvince)).setText(AppHelper.displayOrDash(address));
			} else {
				((TextView) findViewById(R.id.tvHouseDetailProvince))
						.setText(String.format("%s%s%s%s",
								StringUtils2.toSafeString(houseDetail.get("PROVINCENAME")),
								StringUtils2.toSafeString(houseDetail.get("CITYNAME")), StringUtils2.toSafeString(houseDetail.get("COUNTYNAME")),
								StringUtils2.toSafeString(houseDetail.get("ADDRESS"))));
			}
			((TextView) findViewById(R.id.tvHouseDetailPer))
					.setText(AppHelper.formatAmountNoGrouping(houseDetail.get("UNITPRICE")) + " 元/m²");
			((TextView) findViewById(R.id.tvHouseDetailAvg))
					.setText(AppHelper.formatAmountNoGrouping(houseDetail.get("TOTALPRICE")) + " 元");

			((TextView) findViewById(R.id.tvHouseDetailMode))
					.setText(StringUtils2.toSafeString(houseDetail.get("HOUSETYPENAME")));
			// Set only when FLOORSPACE is present, so otherwise the view keeps its layout text.
			// INTERNALSPACE below is cleared to "" instead.
			if (StringUtils2.isNotEmpty(StringUtils2.toSafeString(houseDetail.get("FLOORSPACE")))) {
				((TextView) findViewById(R.id.tvHouseDetailArea))
						.setText(AppHelper.formatAmountNoGrouping(houseDetail.get("FLOORSPACE")) + " m²");
			}
			if (StringUtils2.isNotEmpty(StringUtils2.toSafeString(houseDetail.get("INTERNALSPACE")))) {
				((TextView) findViewById(R.id.tvHouseDetailRealUseArea))
						.setText(AppHelper.formatAmountNoGrouping(houseDetail.get("INTERNALSPACE"))  + " m²");
			} else {
				((TextView) findViewById(R.id.tvHouseDetailRealUseArea))
						.setText("");
			}


			((TextView) findViewById(R.id.tvHouseDetailFloor))
					.setText(StringUtils2.toSafeString(houseDetail.get("FLOOR")));
			((TextView) findViewById(R.id.tvHouseDetailBuildYear))
					.setText(StringUtils2.toSafeString(houseDetail.get("BUILTYEAR")));

			((TextView) findViewById(R.id.tvHouseDetailTo))
					.setText(StringUtils2.toSafeString(houseDetail.get("TOWARDNAME")));
			((TextView) findViewById(R.id.tvHouseDetailLF))
					.setText(StringUtils2.toSafeString(houseDetail.get("ELEVATORNAME")));
			((TextView) findViewById(R.id.tvHouseDetailOwner))
					.setText(StringUtils2.toSafeString(houseDetail.get("OWNERSHIPNAME")));
			((TextView) findViewById(R.id.tvHouseDetailUse))
					.setText(StringUtils2.toSafeString(houseDetail.get("USETYPENAME")));
			((TextView) findViewById(R.id.tvHouseDetailGlass))
					.setText(StringUtils2.toSafeString(houseDetail.get("BUILDINGTYPENAME")));
			((TextView) findViewById(R.id.tvHouseDetailRule))
					.setText(StringUtils2.toSafeString(houseDetail.get("DECORATIONNAME")));

			String phone = StringUtils2.toSafeString(houseDetail.get("MOBILE"));
			((TextView) findViewById(R.id.tvHouseDetailPhone)).setText(phone);
			// The phone button is hidden when there is no number, and nothing here shows it again.
			if (StringUtils2.isEmpty(phone)) {
				findViewById(R.id.btnHouseDetailPhone).setVisibility(View.GONE);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public final void initBanner() {
		// One RecordEntry per URL, with an empty second value. The banner is bound to this
		// activity's lifecycle and then started.
		ArrayList<RecordEntry> urlList = new ArrayList<>();
		for (int i = 0; i < imageUrls.length; i++) {
			urlList.add(new RecordEntry(imageUrls[i], ""));
		}
		Banner banner = (Banner) findViewById(R.id.houseDetailBanner);
		banner.addBannerLifecycleObserver(this)
				.setAdapter(new HomeBannerAdapter(this, urlList, 0))
				.setIndicator(new RectangleIndicator(this)).start();

	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_house_detail);

		// Created before any request is sent, because the detail request below uses it.
		requestHelper = new CreditRequests(this, 14);

		TitleBarView titleBar = (TitleBarView) findViewById(R.id.titleBar);
		titleBar.setTitle("房源详情");
		prodId = getIntent().getStringExtra("PRODID");

		// The appointment button is made visible only when ISSHOWBTN is true; its listener is set
		// either way.
		if (getIntent().getBooleanExtra("ISSHOWBTN", false)) {
			findViewById(R.id.btnHouseDetailAppointment).setVisibility(View.VISIBLE);
		}
		findViewById(R.id.btnHouseDetailPhone).setOnClickListener(new HouseDetailClickListener(this, 0));
		if (TextUtil.isEnabled("R2")) {
			findViewById(R.id.btnHouseDetailAppointment).setOnClickListener(new HouseDetailClickListener(this, 1));
		} else {
			findViewById(R.id.btnHouseDetailAppointment).setOnClickListener(noPermissionClickListener);
		}
		JSONObject reqData = new JSONObject();
		try {
			// With no PRODID, no request goes out and the screen keeps its layout defaults.
			if (StringUtils2.isNotEmpty(this.prodId)) {
				reqData.put("PRODID", this.prodId);
				requestHelper.sendRequest(reqData, ApiUrls.getUrl("URL_getHouseDetail"),
						"MerchantBusiness.getHouseDetail", false, false, false, false, false);
			}
		} catch (JSONException ex) {
			ex.printStackTrace();
		}

	}
}
