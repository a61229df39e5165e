/*
 * Lets the user pick a province, a city and a county from three FormSpinners and enter a street
 * address, loading each level's list through AddressDataLoader. The province list is requested
 * once on construction; choosing a real province requests the city list with "2" and the province
 * id, and choosing a city requests the county list with "3" and the city id. City and county start
 * GONE, and picking the first entry of a higher spinner hides the lower ones again, which makes
 * their value getters return "-1".
 */
package com.dorlero.mc_android.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;

import lib.mc.app.data.address.AddressDataLoader;

import org.json.JSONException;

/**
 * 选择省、市，区、县界面
 * 
 */
@SuppressLint("Recycle")
public class SelectCityAndCountyBar extends RelativeLayout {
	public FormSpinner provinceSpinner = null;
	public FormSpinner citySpinner = null;
	public FormSpinner countySpinner = null;
	public EditText addressEditText = null;
	public BaseActivity activity = null;
	public AddressDataLoader addressLoader = null;
	public boolean showTopText = false;

	public SelectCityAndCountyBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public SelectCityAndCountyBar(Context context) {
		super(context);
		initView(context);
	}

	public void initView(Context context) {
		// The context must be a BaseActivity; the cast fails for any other Context.
		this.activity = (BaseActivity) context;

		addressLoader = new AddressDataLoader(activity);

		LayoutInflater.from(activity).inflate(R.layout.address_selector_bar,
				this, true);

		provinceSpinner = (FormSpinner) findViewById(R.id.register_pcSpinnerGroup_provinceSpinner);
		citySpinner = (FormSpinner) findViewById(R.id.register_pcSpinnerGroup_citysSpinner);
		citySpinner.setVisibility(GONE);
		countySpinner = (FormSpinner) findViewById(R.id.register_pcSpinnerGroup_countySpinner);
		countySpinner.setVisibility(GONE);
		addressEditText = (EditText) findViewById(R.id.register_pcSpinnerGroup_addressEditText);

		/* 选择省份 */
		provinceSpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						// Position 0 counts as no choice: both lower spinners are hidden, so
						// getCitySelectValue and getCountySelectValue report "-1".
						if (position < 1) {
							citySpinner.setVisibility(GONE);
							countySpinner.setVisibility(GONE);
						} else {
							// 加载城市数据
							String provinceId = provinceSpinner.getSelectedValue();
							// Empty and "-1" ids are skipped, so no load is attempted for a
							// placeholder entry; a JSONException is only printed and the listener
							// returns normally.
							if (!"".equals(provinceId) && !"-1".equals(provinceId)) {
								try {
									addressLoader.loadAreaData("2", provinceId, false);
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});

		/* 选择城市 */
		citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 0 hides only the county spinner; the city spinner stays visible.
				if (position < 1) {
					countySpinner.setVisibility(GONE);
				} else {
					// 加载区县数据
					String cityId = citySpinner.getSelectedValue();
					if (!"".equals(cityId) && !"-1".equals(cityId)) {
						try {
							addressLoader.loadAreaData("3", cityId, true);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		getProviceData();
	}

	/**
	 * 获取省数据
	 */
	public void getProviceData() {
		try {
			addressLoader.loadAreaData(
					"1", "", false);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getProviceSelectText() {
		return provinceSpinner.getSelectedText();
	}

	public String getProviceSelectValue() {
		return provinceSpinner.getSelectedValue();
	}

	public String getCitySelectText() {
		return citySpinner.getSelectedText();
	}

	public String getCitySelectValue() {
		// 8 is View.GONE, so a hidden city spinner reads as "-1" whatever entry it still holds;
		// INVISIBLE (4) still returns the selected value.
		if (citySpinner.getVisibility() == 8) {
			return "-1";
		} else {
			return citySpinner.getSelectedValue();
		}
	}

	/**
	 * Returns the raw visibility constant: 0 for VISIBLE, 4 for INVISIBLE, 8 for GONE.
	 */
	public int getCityShowState() {
		return citySpinner.getVisibility();
	}

	/**
	 * Unlike the value getter, the text getter ignores visibility, so a hidden county spinner
	 * still reports its selected text.
	 */
	public String getCountySelectText() {
		return countySpinner.getSelectedText();
	}

	public String getCountySelectValue() {
		if (countySpinner.getVisibility() == 8) {
			return "-1";
		} else {
			return countySpinner.getSelectedValue();
		}
	}

	public String getAddressValue() {
		return addressEditText.getText().toString();
	}

	public void setIsShowTopText(boolean flag) {
		showTopText = flag;
		if (showTopText) {
			this.findViewById(R.id.register_pcSpinnerGroup_scoreGradeTxt)
					.setVisibility(View.VISIBLE);
		} else {
			this.findViewById(R.id.register_pcSpinnerGroup_scoreGradeTxt)
					.setVisibility(View.GONE);
		}
	}

	public void setIsOnlyPAndC(boolean flag) {
		findViewById(R.id.lineLayoutTop).setVisibility(flag ? View.GONE : View.VISIBLE);
	}
}
