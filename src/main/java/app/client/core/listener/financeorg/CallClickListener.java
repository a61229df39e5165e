/*
 * Dials the detail page's tel field through StringUtils2.callPhone, but only after trimming it to
 * one candidate number and checking that number.
 */
package app.client.core.listener.financeorg;

import android.view.View;

import com.dorlero.mc_android.activity.financeOrg.FinanceOrgDetailActivity;

import app.util2.StringUtils2;

/**
 * 电话图标：拨打机构电话（只取第一个空格前的号码）
 */
public final class CallClickListener implements View.OnClickListener {
    public final FinanceOrgDetailActivity activity;

    public CallClickListener(FinanceOrgDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A null tel becomes empty, and only the text before the first space is kept, so "12345678
        // ext 9" yields "12345678"; if isPhoneNumber rejects the result, the click does nothing.
        String tel = StringUtils2.nullToEmpty(activity.tel).trim().split(" ")[0];
        if (StringUtils2.isPhoneNumber(tel)) {
            StringUtils2.callPhone(activity, tel);
        }
    }
}
