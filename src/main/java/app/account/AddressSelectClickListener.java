/*
 * Drives the cascading region picker on the address-selection screen. Mode 0 applies the located
 * province, city and county. Modes 1 to 3 clear the lower selections and reload the list for level
 * 1, 2 or 3. Other modes open the picker popup. Each reload calls loadRegion with a level and a
 * parent id: level 1 uses no parent, level 2 uses provinceId and level 3 uses cityId. For that
 * reason, later levels depend on the ids that earlier picks stored on the activity.
 */
package app.account;

import android.view.View;

import com.dorlero.mc_android.activity.more.AddressSelectActivity;

public final class AddressSelectClickListener implements View.OnClickListener {

    public final AddressSelectActivity activity;
    public final int mode;

    public AddressSelectClickListener(AddressSelectActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        AddressSelectClickListener listener = this;
        switch (listener.mode) {
            case 0:
                AddressSelectActivity addressSelectActivity = listener.activity;
                // isLocating marks the load as driven by the located address; each reset branch
                // sets it back to false.
                addressSelectActivity.isLocating = true;

                // Strips the province suffix, so "河北省" becomes "河北". The check is > 0 rather than
                // >= 0, so a name that is only the suffix is left whole. 自治区 is tried only when no
                // 省 is found.
                int provinceIndex = addressSelectActivity.locatedProvince.indexOf("省");
                if (provinceIndex > 0) {
                    addressSelectActivity.locatedProvince =
                            addressSelectActivity.locatedProvince.substring(0, provinceIndex);
                } else {
                    int autonomousIndex = addressSelectActivity.locatedProvince.indexOf("自治区");
                    if (autonomousIndex > 0) {
                        addressSelectActivity.locatedProvince =
                                addressSelectActivity.locatedProvince.substring(0, autonomousIndex);
                    }
                }

                // The city gets the same trimming, so "石家庄市" becomes "石家庄". The county keeps its
                // suffix.
                int cityIndex = addressSelectActivity.locatedCity.indexOf("市");
                if (cityIndex > 0) {
                    addressSelectActivity.locatedCity =
                            addressSelectActivity.locatedCity.substring(0, cityIndex);
                }

                addressSelectActivity.regionTextView.setText(
                        addressSelectActivity.locatedProvince + " "
                                + addressSelectActivity.locatedCity + " "
                                + addressSelectActivity.locatedCounty
                );

                // Restarts the cascade at level 1 with an empty parent id, then closes the popup
                // and restores full window opacity.
                addressSelectActivity.loadRegion("1", "");
                addressSelectActivity.popupWindow.dismiss();
                addressSelectActivity.setWindowAlpha(1.0f);
                return;
            case 1:
                AddressSelectActivity addressSelectActivity2 = listener.activity;
                // Going back to province level makes the city and county picks invalid, so both
                // ids and both names are cleared before level 1 reloads.
                addressSelectActivity2.cityId = "";
                addressSelectActivity2.cityName = "";
                addressSelectActivity2.countyId = "";
                addressSelectActivity2.countyName = "";
                addressSelectActivity2.isLocating = false;
                addressSelectActivity2.loadRegion("1", "");
                return;
            case 2:
                AddressSelectActivity addressSelectActivity3 = listener.activity;
                // Going back to city level keeps the province and clears only the county before
                // listing the cities under provinceId.
                addressSelectActivity3.countyId = "";
                addressSelectActivity3.countyName = "";
                addressSelectActivity3.isLocating = false;
                addressSelectActivity3.loadRegion("2", addressSelectActivity3.provinceId);
                return;
            case 3:
                AddressSelectActivity addressSelectActivity4 = listener.activity;
                addressSelectActivity4.isLocating = false;
                // County level keeps all earlier picks and lists the counties under the chosen
                // cityId.
                addressSelectActivity4.loadRegion("3", addressSelectActivity4.cityId);
                return;
            default:
                AddressSelectActivity addressSelectActivity5 = listener.activity;
                // Dims the window to half opacity behind the popup. The popup is shown at the
                // bottom of the screen (80 is Gravity.BOTTOM) with no offset, and
                // updateConfirmButton then refreshes the confirm button for the current selection.
                addressSelectActivity5.setWindowAlpha(0.5f);
                addressSelectActivity5.popupWindow.showAtLocation(addressSelectActivity5.popupContentView, 80, 0, 0);
                addressSelectActivity5.updateConfirmButton();
        }
    }
}
