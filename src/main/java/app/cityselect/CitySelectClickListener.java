/*
 * Handles a tap on a city row by storing the chosen city name in the picker activity's settings
 * and closing the picker.
 */
package app.cityselect;

import android.view.View;

import com.dorlero.mc_android.activity.merchant.CitySelectListActivity;

import app.callback2.ViewCallbackHub;

import app.net.StringPair;

import app.adapter.OnItemClickListener;

import ui.holder.ItemHolder;

public final class CitySelectClickListener implements View.OnClickListener {
    public final CityListAdapter adapter;
    public final int position;


    public CitySelectClickListener(CityListAdapter cityListAdapter, ItemHolder itemHolder, int i) {
        this.adapter = cityListAdapter;
        this.position = i;
    }


    @Override
    public final void onClick(View view) {
        CityListAdapter adapter = this.adapter;
        OnItemClickListener onItemClickListener = adapter.onItemClickListener;
        // Without a registered item listener the tap is ignored; the listener must be a
        // ViewCallbackHub whose target is the CitySelectListActivity.
        if (onItemClickListener != null) {
            Object item = adapter.items.get(this.position);
            ViewCallbackHub callbackHub = (ViewCallbackHub) onItemClickListener;
            StringPair pair = (StringPair) item;
            CitySelectListActivity activity = (CitySelectListActivity) callbackHub.getTarget();
            // Picking a city clears any saved county and org names, leaving only the city
            // selection; each key is written and applied in a separate edit.
            activity.settingsPrefs.edit().putString("CurrentCountyName", "").apply();
            activity.settingsPrefs.edit().putString("CurrentCityName", pair.second).apply();
            activity.settingsPrefs.edit().putString("CurrentOrgName", "").apply();
            activity.finish();
        }
    }
}
