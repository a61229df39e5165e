/*
 * Handles the clicks on the address step of certification. Codes 0, 1 and 2 open the province,
 * city and county lists in turn, tagged with this screen as their source. Any other code validates
 * the selection and the street field, and submits them. The chosen province, city and county are
 * read from static fields of CertificateStep02Activity rather than from the instance, so they are
 * state shared across instances. The street address is read from the activity's detailInput field.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.dorlero.mc_android.activity.more.CityListActivity;
import com.dorlero.mc_android.activity.more.CountyListActivity;
import com.dorlero.mc_android.activity.more.ProvinceListActivity;
import com.dorlero.mc_android.activity.regist.CertificateStep02Activity;
import com.dorlero.mc_android.base.activity.BaseActivity;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;

import ui.TextUtil;
import app.util2.StringUtils2;

public final class CertificateStep02ClickListener implements View.OnClickListener {
    public final int action;
    public final CertificateStep02Activity activity;

    public CertificateStep02ClickListener(CertificateStep02Activity source, int target) {
        this.action = target;
        this.activity = source;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                Intent intent = new Intent();
                BaseActivity activity = this.activity;
                intent.setClass(activity, ProvinceListActivity.class);
                intent.putExtra("source", "CertificateStep02Activity");
                activity.startActivity(intent);
                return;
            }
            case 1:
                // The city list opens only once a province code is set. It gets that code and name
                // as PROVID and PROVNAME. Otherwise the tap does nothing.
                if (!StringUtils.isEmpty(CertificateStep02Activity.provCode)) {
                    Intent intent = new Intent();
                    BaseActivity activity = this.activity;
                    intent.setClass(activity, CityListActivity.class);
                    intent.putExtra("PROVID", CertificateStep02Activity.provCode);
                    intent.putExtra("PROVNAME", CertificateStep02Activity.provName);
                    intent.putExtra("source", "CertificateStep02Activity");
                    activity.startActivity(intent);
                }
                return;
            case 2:
                // The county list opens only once a city code is set, which it gets as CITYID.
                if (!StringUtils.isEmpty(CertificateStep02Activity.cityCode)) {
                    Intent intent = new Intent();
                    BaseActivity activity = this.activity;
                    intent.setClass(activity, CountyListActivity.class);
                    intent.putExtra("CITYID", CertificateStep02Activity.cityCode);
                    intent.putExtra("source", "CertificateStep02Activity");
                    activity.startActivity(intent);
                }
                return;
            default: {
                String s = TextUtil.trimmedText(activity.detailInput);
                // The checks run in order: province, city, county, street. Only the first missing
                // one is reported, and nothing is submitted until all four are present.
                if (StringUtils2.isBlank(CertificateStep02Activity.provCode)) {
                    activity.showMessage("请选择省份");
                } else if (StringUtils2.isBlank(CertificateStep02Activity.cityCode)) {
                    activity.showMessage("请选择城市");
                } else if (StringUtils2.isBlank(CertificateStep02Activity.countyCode)) {
                    activity.showMessage("请选择区县");
                } else if (StringUtils2.isBlank(s)) {
                    activity.showMessage("请输入街道地址");
                } else {
                    // Each code is stored with its display name. The names are copied from the
                    // static fields without any check of their own.
                    activity.params.put("PROV", CertificateStep02Activity.provCode);
                    activity.params.put("PROVNAME", CertificateStep02Activity.provName);
                    activity.params.put("CITY", CertificateStep02Activity.cityCode);
                    activity.params.put("CITYNAME", CertificateStep02Activity.cityName);
                    activity.params.put("COUNTY", CertificateStep02Activity.countyCode);
                    activity.params.put("COUNTYNAME", CertificateStep02Activity.countyName);
                    activity.params.put("ADDRESS", s);
                    try {
                        // The filled params go to the activity's service. A JSONException is shown
                        // as a failure message, and the entered data stays in place for another
                        // try.
                        activity.service.submitAuth(activity.params);
                    } catch (JSONException e) {
                        activity.showMessage("操作失败,请稍后再试!");
                    }
                }
                return;
            }
        }
    }
}
