/*
 * Handles the clicks on the city selection screen, with the action code given at construction
 * choosing the branch. The location branches write the chosen city, county or organisation name
 * into the screen's settings preferences, blank the other keys that branch touches, and close the
 * screen. The fallback branch writes a default city only when all three names are empty. The last
 * branches show the city view, or clear the search box, hide the view and ask the screen to load
 * its city list again.
 */
package app.listeners3;

import android.view.View;
import android.widget.TextView;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.merchant.CitySelectListActivity;

import app.util2.StringUtils2;

/**
 * CitySelectClickListener — CitySelectListActivity 的点击处理，按 action 区分。
 */
public final class CitySelectClickListener implements View.OnClickListener {

    /**
     * Fixed at construction; values 0 to 5 select a case in onClick and any other value runs the
     * default branch.
     */
    public final int action;
    public final CitySelectListActivity activity;

    public CitySelectClickListener(CitySelectListActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: { // 未选择任何地区时默认北京，然后关闭
                CitySelectListActivity a = activity;
                // The three names are concatenated, so the default is written only when every one
                // of them is empty; for example an empty city with a county set leaves the
                // preferences untouched.
                if (StringUtils2.isEmpty(a.settingsPrefs.getString("CurrentCityName", "") + a.settingsPrefs.getString("CurrentCountyName", "") + a.settingsPrefs.getString("CurrentOrgName", ""))) {
                    a.settingsPrefs.edit().putString("CurrentCityName", "北京").apply();
                }
                a.finish();
                break;
            }

            case 1: { // 选择定位到的城市
                CitySelectListActivity a = activity;
                // While the locate_city label still shows the locating placeholder, the click does
                // nothing and the screen stays open.
                if (!"定位中...".equals(((TextView) a.findViewById(R.id.locate_city)).getText().toString())) {
                    a.settingsPrefs.edit().putString("CurrentOrgName", "").apply();
                    a.settingsPrefs.edit().putString("CurrentCountyName", "").apply();
                    a.settingsPrefs.edit().putString("CurrentCityName", ((TextView) a.findViewById(R.id.locate_city)).getText().toString()).apply();
                    a.finish();
                }
                break;
            }

            case 2: { // 选择定位到的区县
                CitySelectListActivity a = activity;
                a.settingsPrefs.edit().putString("CurrentOrgName", "").apply();
                a.settingsPrefs.edit().putString("CurrentCityName", ((TextView) a.findViewById(R.id.locate_city)).getText().toString()).apply();
                a.settingsPrefs.edit().putString("CurrentCountyName", ((TextView) a.findViewById(R.id.locate_area)).getText().toString()).apply();
                a.finish();
                break;
            }

            case 3: { // 选择定位到的机构
                CitySelectListActivity a = activity;
                a.settingsPrefs.edit().putString("CurrentCountyName", "").apply();
                a.settingsPrefs.edit().putString("CurrentCityName", "").apply();
                a.settingsPrefs.edit().putString("CurrentOrgName", ((TextView) a.findViewById(R.id.locate_comunity)).getText().toString()).apply();
                a.finish();
                break;
            }

            case 4:
            case 5:
                activity.cityView.setVisibility(View.VISIBLE);
                break;

            default: { // 清空搜索框并重新加载城市列表
                CitySelectListActivity a = activity;
                a.searchEdit.setText("");
                a.cityView.setVisibility(View.GONE);
                a.requestCityList();
                break;
            }
        }
    }
}
