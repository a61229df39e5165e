/*
 * Runs a form for adding a neighborhood record or editing an existing one. onCreate reads a JSON
 * string from the intent extra "data". When it parses to a non-empty map, that map is kept in the
 * static neighborhoodInfo, the title switches to edit mode and every form field is filled from it;
 * otherwise the form starts blank in add mode. The address text, the four yes/no toggles and the
 * save button get click listeners, with one NeighborhoodClickListener shared by the toggles and a
 * second one for save. handleResponse reacts to successful insert and update replies with a popup,
 * and shows the server's "msg" on failure.
 */
package com.dorlero.mc_android.activity.merchant;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.api.CreditRequests;

import app.net.ApiResponse;

import app.listeners3.ActionClickListener;
import app.listeners3.NeighborhoodClickListener;

import app.qualaria.listener.MultiActionDialogListener;

import app.util2.AppHelper;
import app.util2.SafeJsonObject;
import app.util2.StringUtils2;
import app.util2.ResultCode;

public class NeighborhoodAddActivity extends BaseActivity {
    public CreditRequests requestHelper = null;
    public String pendingValue = "";
    public String pendingExtra = "";
    /**
     * Static, so the view from the most recently created screen is reachable without an instance;
     * it is reassigned in each onCreate.
     */
    public static TextView addressText;
    /**
     * Holds the record being edited. onCreate clears it and then may replace it with a new map
     * parsed by Gson; an empty map means add mode.
     */
    public static Map neighborhoodInfo = new HashMap();
    /**
     * One instance serves all four heating and queue toggles.
     */
    public final NeighborhoodClickListener clickListener = new NeighborhoodClickListener(this, 1);

    @Override
    public final void handleResponse(Object body, ResultCode resultCode) {

        try {
            if (body instanceof ApiResponse) {
                ApiResponse response = (ApiResponse) body;
                JSONObject jsonBody = response.body;

                if (ApiResponse.isStatus1000Or1001(jsonBody)) {
                    SafeJsonObject jSONObject = (SafeJsonObject) jsonBody;
                    if ("MerchantBusiness.insertNeighborHood".equals(response.message)) {
                        showPopupMessage("添加小区信息成功", new MultiActionDialogListener(5, this));
                    }

                    if ("MerchantBusiness.updateNeighborHood".equals(response.message)) {
                        showPopupMessage("更新小区信息成功", new MultiActionDialogListener(5, this));
                    }

                } else {

                    showMessage(jsonBody.getString("msg"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_neighborhood);
        addressText = findViewById(R.id.addressText);
        String string = getIntent().getStringExtra("data");
        // Clearing first keeps a record from an earlier launch from showing when this launch
        // carries no data.
        neighborhoodInfo.clear();
        if (StringUtils2.isNotEmpty(string))
            neighborhoodInfo = (Map) new Gson().fromJson(string, Map.class);

        TitleBarView title_view = (TitleBarView) findViewById(R.id.title_view);
        // An extra of "{}" also yields an empty map and therefore add mode.
        if (neighborhoodInfo.isEmpty()) {
            title_view.setTitle("添加小区");
        } else {
            title_view.setTitle("编辑小区信息");
            EditText nameEditText = (EditText) findViewById(R.id.et_edit_xiaoqu_name);
            nameEditText.setText(StringUtils2.toText(neighborhoodInfo.get("NEIGHBORHOODNAME")));
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(StringUtils2.toText(neighborhoodInfo.get("PROVINCENAME")))
                    .append(StringUtils2.toText(neighborhoodInfo.get("CITYNAME"))).append(StringUtils2.toText(neighborhoodInfo.get("COUNTYNAME"))).append(StringUtils2.toText(neighborhoodInfo.get("ADDRESS")));
            // When the four joined parts are blank, the text goes through AppHelper.displayOrDash.
            // Otherwise the joined string is shown as is, with province, city, county and street
            // run together and no separators.
            if (StringUtils2.isBlank(stringBuilder.toString())) {
                addressText.setText(AppHelper.displayOrDash(stringBuilder.toString()));
            } else {
                addressText.setText(stringBuilder.toString());
            }
            ((EditText) findViewById(R.id.et_edit_xiaoqu_developer)).setText(StringUtils2.toText(neighborhoodInfo.get("ESTATECOMPANY")));
            ((EditText) findViewById(R.id.et_edit_suquan_count_all)).setText(AppHelper.formatAmountOrEmpty(neighborhoodInfo.get("TOTALHOUSEHOLDS")));
            ((EditText) findViewById(R.id.et_edit_loudong_count_all)).setText(AppHelper.formatAmountOrEmpty(neighborhoodInfo.get("TOTALBUILDINGS")));

            // HEATING "0" selects the yes option and "1" selects the no option; any other value,
            // including an empty one, leaves both unselected.
            String heat = AppHelper.formatAmountOrEmpty(neighborhoodInfo.get("HEATING"));
            findViewById(R.id.yesHeatLayout).setSelected("0".equals(heat));
            findViewById(R.id.noHeatLayout).setSelected("1".equals(heat));

            ((EditText) findViewById(R.id.et_edit_rongji_rate)).setText(AppHelper.formatAmountOrEmpty(neighborhoodInfo.get("PLOTRATIO")));
            ((EditText) findViewById(R.id.et_edit_green_rate)).setText(AppHelper.formatAmountOrEmpty(neighborhoodInfo.get("GREENINGRATE")));
            ((EditText) findViewById(R.id.et_edit_green_count)).setText(AppHelper.formatAmountOrEmpty(neighborhoodInfo.get("GREENINGSPACE")));

            ((EditText) findViewById(R.id.et_edit_chewei_count_kong)).setText(StringUtils2.toText(neighborhoodInfo.get("PARKINGRATIO")));
            ((EditText) findViewById(R.id.et_edit_chewei_count_all)).setText(AppHelper.formatAmountOrEmpty(neighborhoodInfo.get("TOTALPARKING")));
            ((EditText) findViewById(R.id.et_edit_cheweifei)).setText(AppHelper.formatAmountOrEmpty(neighborhoodInfo.get("PARKINGFEE")));

            // SHUNT uses the same mapping: "0" selects yes, "1" selects no, and anything else
            // selects neither.
            String queue = AppHelper.formatAmountOrEmpty(neighborhoodInfo.get("SHUNT"));
            findViewById(R.id.yesQueueLayout).setSelected("0".equals(queue));
            findViewById(R.id.noQueueLayout).setSelected("1".equals(queue));

            ((EditText) findViewById(R.id.et_edit_wuye_name)).setText(StringUtils2.toText(neighborhoodInfo.get("MANAGEMENTCOMPANY")));
            ((EditText) findViewById(R.id.et_edit_wuye_fee)).setText(AppHelper.formatAmountOrEmpty(neighborhoodInfo.get("MANAGEMENTFEE")));
        }
        // Created after the form is filled, in both add and edit mode.
        requestHelper = new CreditRequests(this,14);
        addressText.setOnClickListener(new ActionClickListener(1, this));
        findViewById(R.id.yesHeatLayout).setOnClickListener(clickListener);
        findViewById(R.id.noHeatLayout).setOnClickListener(clickListener);
        findViewById(R.id.yesQueueLayout).setOnClickListener(clickListener);
        findViewById(R.id.noQueueLayout).setOnClickListener(clickListener);
        // Save uses its own listener instance instead of the shared toggle listener.
        findViewById(R.id.saveLayout).setOnClickListener(new NeighborhoodClickListener(this, 0));
    }
}
