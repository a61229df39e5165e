/*
 * Lets the user pick one of two fixed credit-type options and passes the pick back to the screen
 * that opened it. onCreate builds the option maps, binds them to a single-choice list and checks
 * the row whose map equals the JSON passed in as "SRVPARAM2". When a
 * "SecuritySettingBusiness.updateSrvParamValue" reply succeeds, handleResponse reads the option at
 * selectedIndex and returns its name and value as the result before closing.
 */
package com.dorlero.mc_android.activity.mine;

import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.widget.ListItemClickListener;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;

import zenlarix.ChoiceListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.CreditRequests;

import app.net.ApiResponse;

import app.util2.ResultCode;
import app.util2.StringUtils2;

public class NonConfirmTransTypeActivity extends BaseActivity {
    public CreditRequests requestHelper;
    public ListView listView;
    /**
     * Each entry is a map with keys SRVPARAM2NAME and SRVPARAM2VALUE; the list order is what
     * selectedIndex and the checked row position refer to.
     */
    public ArrayList typeOptions;
    /**
     * Index into typeOptions that is returned when the update succeeds; it starts at the first
     * option.
     */
    public int selectedIndex = 0;

    @Override
    public final void handleResponse(Object originRequest, ResultCode response) {
        try {
            if (originRequest instanceof ApiResponse) {
                ApiResponse netResponse = (ApiResponse) originRequest;
                JSONObject jsonObj = netResponse.body;
                if (ApiResponse.isStatus1000Or1001(jsonObj)) {
                    if ("SecuritySettingBusiness.updateSrvParamValue".equals(netResponse.message)) {
                        Bundle data = new Bundle();
                        // For example, a selectedIndex of 1 yields the name "不限定" and the value
                        // "3".
                        data.putString("SELECTTYPENAME", StringUtils2.toStr(((Map) typeOptions.get(this.selectedIndex)).get("SRVPARAM2NAME")));
                        data.putString("SELECTTYPEVALUE", StringUtils2.toStr(((Map) typeOptions.get(this.selectedIndex)).get("SRVPARAM2VALUE")));
                        // -1 is RESULT_OK. The two strings are merged into the intent that started
                        // this screen, and that intent is handed back as the result data.
                        setResult(-1, getIntent().putExtras(data));
                        finish();
                    }
                } else {
                    // Any status other than 1000/1001 shows the server's "msg" and keeps the
                    // screen open.
                    showMessage(jsonObj.getString("msg"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app2);
        TitleBarView titleBar = (TitleBarView) findViewById(R.id.tb);
        titleBar.setTitle("免确认债权类型");
        requestHelper = new CreditRequests(this, 23);
        this.listView = (ListView) findViewById(R.id.lv);
        this.listView.setDivider(null);
        this.typeOptions = new ArrayList();
        HashMap<String, String> a1 = new HashMap<>();
        a1.put("SRVPARAM2NAME", "仅有收购约定的债权");
        a1.put("SRVPARAM2VALUE", "2");
        this.typeOptions.add(a1);
        HashMap<String, String> a2 = new HashMap<>();
        a2.put("SRVPARAM2NAME", "不限定");
        a2.put("SRVPARAM2VALUE", "3");
        this.typeOptions.add(a2);
        ChoiceListAdapter aChoiceListAdapter = new ChoiceListAdapter(this, this.typeOptions, 4);
        this.listView.setAdapter(aChoiceListAdapter);
        this.listView.setOnItemClickListener(new ListItemClickListener(19, this));
        int listPosition = -1;
        String currentValue = getIntent().getStringExtra("SRVPARAM2");
        if (!StringUtils2.isEmpty(currentValue.trim())) {
            try {
                // indexOf relies on Map equality, so a match needs exactly the same key/value
                // pairs as one option; any extra or differing entry leaves -1.
                Map<String, Object> currentData = StringUtils2.jsonToMap(new JSONObject(currentValue));
                listPosition = this.typeOptions.indexOf(currentData);
            } catch (JSONException e) {
                // Malformed JSON is only logged, which leaves no row matched.
                e.printStackTrace();
            }
        }
        // Mark the option matching the current setting; -1 when none matches
        this.listView.setItemChecked(listPosition, true);
    }
}
