/*
 * Province picker whose rows carry PROVID and PROVNAME. Provinces are requested on creation, on
 * restart and in loadData, and only the province reply reaches the base list handling. A tap
 * writes the picked row into static region fields of the screen named by the source extra
 * (CertificateStep02Activity, CertificateStep03Activity or, by default, MyBankCardAddActivity),
 * updates that screen's text views, and then closes the picker.
 */
package com.dorlero.mc_android.activity.more;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.MapListAdapter;

import app.api.CreditRequests;
import app.net.ApiResponse;
import app.util2.ResultCode;
import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.regist.CertificateStep02Activity;
import com.dorlero.mc_android.activity.regist.CertificateStep03Activity;
import com.dorlero.mc_android.base.activity.BaseListActivity;
import com.dorlero.mc_android.view.TitleBarView;

import java.util.Map;

import org.json.JSONException;

// 开户行地址 省份
public class ProvinceListActivity extends BaseListActivity {

	/**
	 * Any value other than the two certificate steps, including null, sends the pick to
	 * MyBankCardAddActivity.
	 */
	public String source = "";

	@Override
	public final void beforeInitView() {

		fieldNames.add("PROVID");
		fieldNames.add("PROVNAME");
	}

	@Override
	public final void loadData() {
		try {
			// loadData passes a different last flag to getProvince than loadProvinces does; both
			// replies come back through handleResponse.
			new CreditRequests(this, 0).getProvince("1", "",false);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final ArrayAdapter createAdapter() {
		listView.setDivider(null);

		MapListAdapter adapter = new MapListAdapter(this, 0, dataList, 9);
		return adapter;
	}

	@Override
	public final void onLoaded() {
		reload();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		TitleBarView titleBar = (TitleBarView) findViewById(R.id.title);
		titleBar.setTitle("选择省份");

		source = getIntent().getStringExtra("source");

		loadProvinces();
	}

	public final void loadProvinces() {
		try {
			new CreditRequests(this, 0).getProvince("1", "",true);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The click position is shifted down by one. A position past the last row, such as 6 with
		// five provinces, returns without closing the picker.
		position = position - 1;

		if (position >= dataList.size()) {
			return;
		}
		if (source != null && source.equals("CertificateStep02Activity")) {
			Map regionDataMap = (Map) dataList.get(position);
			// A new province on step 2 blanks the dependent city and county text and codes.
			CertificateStep02Activity.addressCache.clear();
			CertificateStep02Activity.addressCache.putAll(regionDataMap);

			if (CertificateStep02Activity.addressCache
					.containsKey("PROVNAME")) {

				CertificateStep02Activity.provCode = String
						.valueOf(CertificateStep02Activity.addressCache
								.get("PROVID"));
				CertificateStep02Activity.provName = String
						.valueOf(CertificateStep02Activity.addressCache
								.get("PROVNAME"));

				CertificateStep02Activity.provinceText
						.setText(CertificateStep02Activity.provName);
				CertificateStep02Activity.cityText.setText("");
				CertificateStep02Activity.cityCode = "";
				CertificateStep02Activity.countyText.setText("");
				CertificateStep02Activity.countyCode = "";
			}

		} else if (source != null && source.equals("CertificateStep03Activity")) {
			Map regionDataMap = (Map) dataList.get(position);
			CertificateStep03Activity.extraParams.clear();
			CertificateStep03Activity.extraParams.putAll(regionDataMap);

			// The caller's map is replaced even if PROVNAME is missing; the code, name and text
			// fields change only when it is present.
			if (CertificateStep03Activity.extraParams
					.containsKey("PROVNAME")) {

				CertificateStep03Activity.provinceCode = String
						.valueOf(CertificateStep03Activity.extraParams
								.get("PROVID"));
				CertificateStep03Activity.provinceName = String
						.valueOf(CertificateStep03Activity.extraParams
								.get("PROVNAME"));

				CertificateStep03Activity.provinceText.setText(CertificateStep03Activity.provinceName);
				CertificateStep03Activity.cityText.setText("");
			}

		} else {
			Map regionDataMap = (Map) dataList.get(position);
			MyBankCardAddActivity.provMap_City.clear();
			MyBankCardAddActivity.provMap_City.putAll(regionDataMap);

			// Only the city text is blanked here; the province code and name come from the picked
			// row.
			if (MyBankCardAddActivity.provMap_City
					.containsKey("PROVNAME")) {

				MyBankCardAddActivity.provCode = String
						.valueOf(MyBankCardAddActivity.provMap_City
								.get("PROVID"));
				MyBankCardAddActivity.provName = String
						.valueOf(MyBankCardAddActivity.provMap_City
								.get("PROVNAME"));

				MyBankCardAddActivity.provView.setText(MyBankCardAddActivity.provName);
				MyBankCardAddActivity.cityView.setText("");
			}

		}
		// Every in-range pick closes the picker, whether or not PROVNAME was present.
		finish();
	}

	@Override
	public final void onRestart() {
		super.onRestart();

		// Coming back to the picker fetches the provinces again.
		loadProvinces();
	}

	@Override
	public final void handleResponse(Object response, ResultCode result) {
		try {
			if (response instanceof ApiResponse) {
				// Only the province reply is passed to the base list handling; other messages are
				// ignored.
				if ("CommonBusiness.ACT_GetProvice"
						.equals(((ApiResponse) response).message)) {
					handleResponse((ApiResponse) response);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
