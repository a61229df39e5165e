/*
 * Handles the two click actions of the house detail screen. Action 0 dials the number shown in the
 * phone label, and any other action opens the exchange application screen with a request text
 * built from the house's neighbourhood name.
 */
package app.listeners3;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.merchant.HouseDetailActivity;
import com.dorlero.mc_android.activity.merchant.HouseReplaceAddActivity;

import app.util2.AppHelper;
import app.util2.StringUtils2;

/**
 * HouseDetailClickListener — HouseDetailActivity 的拨打电话与换购申请点击处理。
 */
public final class HouseDetailClickListener implements View.OnClickListener {

    public final int action;
    public final HouseDetailActivity activity;

    public HouseDetailClickListener(HouseDetailActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        HouseDetailActivity a = activity;
        switch (action) {
            case 0: {
                // 取号码中第一个空格前的部分
                String tel = AppHelper.displayOrDash(((TextView) a.findViewById(R.id.tvHouseDetailPhone)).getText());
                // Only the text before the first space is kept, so "0101234 ext" becomes
                // "0101234"; if that part is not a phone number, nothing is dialled.
                String[] array = tel.split(" ");
                tel = array[0];

                // 拨打电话
                if (StringUtils2.isPhoneNumber(tel)) {
                    StringUtils2.dial(a, tel);
                }
                break;
            }

            default: { // 打开换购申请页面
                Intent newIntent = new Intent();
                newIntent.setClass(a, HouseReplaceAddActivity.class);
                // The extra is the fixed prefix followed by the NEIGHBORHOODNAME value of the
                // loaded detail map, converted with toStr.
                newIntent.putExtra("REQINFO", "拟换购" + StringUtils2.toStr(a.houseDetail.get("NEIGHBORHOODNAME")));
                a.startActivity(newIntent);
                break;
            }
        }
    }
}
