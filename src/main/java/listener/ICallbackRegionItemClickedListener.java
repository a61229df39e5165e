package listener;

import android.widget.TextView;

import com.dorlero.mc_android.R;

import java.util.Map;

import org.json.JSONException;

import app.adapter.RegionItemClickListener;
import app.home.HouseTabFragment;
import app.util2.StringUtils2;

/**
 * Region list of the asset tab's filter popup. Picking a province clears city and county and
 * loads the cities, picking a city clears the county and loads the counties, picking a county
 * only records it; the query runs from the popup's query button. kind tells the region listeners
 * apart and changes nothing here.
 */
public final class ICallbackRegionItemClickedListener implements RegionItemClickListener {
    public final int kind;
    public final HouseTabFragment fragment;

    public ICallbackRegionItemClickedListener(int kind, HouseTabFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position) {
        HouseTabFragment fragment = this.fragment;
        if (position < 0 || position >= fragment.filterItems.size()) {
            return;
        }
        Map region = (Map) fragment.filterItems.get(position);
        String level = fragment.filterAdapter.level;
        TextView provinceText = (TextView) fragment.popupView.findViewById(R.id.tv_province);
        TextView cityText = (TextView) fragment.popupView.findViewById(R.id.tv_city);
        TextView countyText = (TextView) fragment.popupView.findViewById(R.id.tv_county);
        try {
            if ("1".equals(level)) {
                fragment.provId = StringUtils2.toStr(region.get("PROVID"));
                fragment.provName = StringUtils2.toStr(region.get("PROVNAME"));
                provinceText.setText(fragment.provName);
                cityText.setText("");
                countyText.setText("");
                fragment.cityId = "";
                fragment.cityName = "";
                fragment.countyId = "";
                fragment.countyName = "";
                fragment.houseRequest.queryRegion("2", fragment.provId, true);
            } else if ("2".equals(level)) {
                fragment.cityId = StringUtils2.toStr(region.get("CITYID"));
                fragment.cityName = StringUtils2.toStr(region.get("CITYNAME"));
                cityText.setText(fragment.cityName);
                countyText.setText("");
                fragment.countyId = "";
                fragment.countyName = "";
                fragment.houseRequest.queryRegion("3", fragment.cityId, true);
            } else if ("3".equals(level)) {
                fragment.countyId = StringUtils2.toStr(region.get("COUNTYID"));
                fragment.countyName = StringUtils2.toStr(region.get("COUNTYNAME"));
                countyText.setText(fragment.countyName);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
