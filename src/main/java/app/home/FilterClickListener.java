/*
 * Reacts to clicks on the house tab's region filter, with the action chosen by the integer given
 * at construction and the province, city and county ids and names stored on the HouseTabFragment.
 * Values 0 and 1 apply or clear the selection, update orgTextView and call resetFilter, while 4
 * and 5 clear the lower levels. Value 3 calls requestProduct with "1" and an empty id, 5 with "2"
 * and the province id, and any other value with "3" and the city id. Value 2 opens
 * HouseReplaceRecycleActivity.
 */
package app.home;

import android.content.Intent;
import android.view.View;

import app.util2.StringUtils2;
import com.dorlero.mc_android.activity.merchant.HouseReplaceRecycleActivity;

public final class FilterClickListener implements View.OnClickListener {
    public final HouseTabFragment fragment;
    public final int type;

    public FilterClickListener(HouseTabFragment fragment, int n) {
        this.type = n;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                HouseTabFragment h = fragment;

                // The three names are joined into one string, so this test is true only when every
                // level is empty; then the popup closes and the window returns to full opacity,
                // with no label change and no reset.
                if (StringUtils2.isEmpty(h.provName + h.cityName + h.countyName)) {
                    h.filterPopup.dismiss();
                    h.setWindowAlpha(1.0F);
                    break;
                }

                // Example: names "A", "B" and "" give the label "A B " with a trailing space.
                h.orgTextView.setText(
                        h.provName + " " + h.cityName + " " + h.countyName
                );
                HouseTabFragment.resetFilter(h);
                break;
            case 3:
                fragment.requestProduct("1", "");
                break;
            case 1:
               HouseTabFragment d = fragment;

                d.provId = "";
                d.provName = "";
                d.cityId = "";
                d.cityName = "";
                d.countyId = "";
                d.countyName = "";

                d.orgTextView.setText(
                        "默认：" + androidx.media.UserSession.getInstance().getOrgName()
                );
                HouseTabFragment.resetFilter(d);
                break;
            case 2: // 替换房产
                HouseTabFragment r = fragment;

                Intent i = new Intent();
                i.setClass(r.activity, HouseReplaceRecycleActivity.class);
                r.startActivity(i);
                break;
            case 4:
                 // Keeps the province and drops city and county, with no request and no label
                 // update.
                 fragment.cityId = "";
                 fragment.cityName = "";
                 fragment.countyId = "";
                 fragment.countyName = "";
                 break;
            case 5:
                HouseTabFragment c = fragment;

                c.countyId = "";
                c.countyName = "";
                c.requestProduct("2", c.provId);
                break;
            // Any value not listed above, such as 6, requests the third level using the chosen
            // city's id.
            default:
                HouseTabFragment p = fragment;

                p.requestProduct("3", p.cityId);
                break;
        }

    }
}
