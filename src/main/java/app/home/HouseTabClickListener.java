package app.home;

import android.content.Intent;
import android.view.View;

import com.dorlero.mc_android.activity.merchant.HouseReplaceRecycleActivity;

import org.json.JSONException;

import app.util2.StringUtils2;

/**
 * Clicks of the asset tab and its province/city/county filter popup. Mode 0 queries with the
 * chosen region, 1 clears the region and queries again, 2 opens the asset replacement list, 3
 * opens the filter at the province tier, 4, 5 and 6 show the province, city and county tier.
 */
public final class HouseTabClickListener implements View.OnClickListener {
    public final HouseTabFragment fragment;
    public final int mode;

    public HouseTabClickListener(HouseTabFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        HouseTabFragment fragment = this.fragment;
        try {
            switch (mode) {
                case 0: {
                    // The query starts again from page 1 with the region picked in the popup.
                    fragment.pageIndex = 1;
                    fragment.loadHouseList();
                    fragment.filterPopup.dismiss();
                    fragment.setWindowAlpha(1.0F);
                    break;
                }
                case 1: {
                    fragment.provId = "";
                    fragment.provName = "";
                    fragment.cityId = "";
                    fragment.cityName = "";
                    fragment.countyId = "";
                    fragment.countyName = "";
                    fragment.pageIndex = 1;
                    HouseTabFragment.resetFilter(fragment);
                    break;
                }
                case 2: {
                    Intent intent = new Intent();
                    intent.setClass(fragment.activity, HouseReplaceRecycleActivity.class);
                    fragment.activity.startActivity(intent);
                    break;
                }
                case 3:
                case 4: {
                    // The province list comes back through handleProvCity, which shows the popup.
                    fragment.houseRequest.queryRegion("1", "", true);
                    break;
                }
                case 5: {
                    // The city tier needs a province; without one the tap does nothing.
                    if (StringUtils2.isNotEmpty(fragment.provId)) {
                        fragment.houseRequest.queryRegion("2", fragment.provId, true);
                    }
                    break;
                }
                default: {
                    // The county tier needs a city; without one the tap does nothing.
                    if (StringUtils2.isNotEmpty(fragment.cityId)) {
                        fragment.houseRequest.queryRegion("3", fragment.cityId, true);
                    }
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
