/*
 * Lets the user pick how long transfers may be accepted without confirmation, choosing from
 * thirteen hard-coded durations, and returns the choice once the server has stored it. Each option
 * is a map with a display name under SRVPARAM1NAME and a code under SRVPARAM1VALUE. The SRVPARAM1
 * extra pre-checks the matching row, and row clicks go to ListItemClickListener. On a successful
 * setNonConfirmExemptDate reply, handleResponse puts the option at selectedIndex into the result
 * intent and finishes.
 */
package com.dorlero.mc_android.activity.mine;

import android.app.Activity;
import android.content.Intent;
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

import app.util2.StringUtils2;
import app.util2.ResultCode;

/**
 * 选择免确认受让期限
 */
public class NonConfirmTransExemptDateActivity extends BaseActivity {
    public ListView listView;

    /**
     * Rows follow duration order but codes do not. 不限定 is 0, one to five months are 8 to 12, and
     * six months through ten years are 1 to 7, so a row's index differs from its code; row 1,
     * 1个月内, has code 8.
     */
    public ArrayList items;

    /**
     * Index into items of the option reported back; at its initial 0 that is 不限定 with code 0.
     */
    public int selectedIndex = 0;

    public CreditRequests requests;

    /** Called when the activity is first created. */
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list);

        TitleBarView titleBarView = (TitleBarView) findViewById(R.id.titleBarView);
        titleBarView.setTitle("免确认受让期限");
        this.requests = new CreditRequests(this, 23);

        this.listView = (ListView) findViewById(R.id.list);
        this.listView.setDivider(null);

        this.items = new ArrayList();

        HashMap item = null;

        item = new HashMap();
        item.put("SRVPARAM1NAME", "不限定");
        item.put("SRVPARAM1VALUE", "0");
        this.items.add(item);

        item = new HashMap();
        item.put("SRVPARAM1NAME", "1个月内");
        item.put("SRVPARAM1VALUE", "8");
        this.items.add(item);

        item = new HashMap();
        item.put("SRVPARAM1NAME", "2个月内");
        item.put("SRVPARAM1VALUE", "9");
        this.items.add(item);

        item = new HashMap();
        item.put("SRVPARAM1NAME", "3个月内");
        item.put("SRVPARAM1VALUE", "10");
        this.items.add(item);

        item = new HashMap();
        item.put("SRVPARAM1NAME", "4个月内");
        item.put("SRVPARAM1VALUE", "11");
        this.items.add(item);

        item = new HashMap();
        item.put("SRVPARAM1NAME", "5个月内");
        item.put("SRVPARAM1VALUE", "12");
        this.items.add(item);

        item = new HashMap();
        item.put("SRVPARAM1NAME", "6个月内");
        item.put("SRVPARAM1VALUE", "1");
        this.items.add(item);

        item = new HashMap();
        item.put("SRVPARAM1NAME", "1年内");
        item.put("SRVPARAM1VALUE", "2");
        this.items.add(item);

        item = new HashMap();
        item.put("SRVPARAM1NAME", "2年内");
        item.put("SRVPARAM1VALUE", "3");
        this.items.add(item);

        item = new HashMap();
        item.put("SRVPARAM1NAME", "3年内");
        item.put("SRVPARAM1VALUE", "4");
        this.items.add(item);

        item = new HashMap();
        item.put("SRVPARAM1NAME", "5年内");
        item.put("SRVPARAM1VALUE", "5");
        this.items.add(item);

        item = new HashMap();
        item.put("SRVPARAM1NAME", "7年内");
        item.put("SRVPARAM1VALUE", "6");
        this.items.add(item);

        item = new HashMap();
        item.put("SRVPARAM1NAME", "10年内");
        item.put("SRVPARAM1VALUE", "7");
        this.items.add(item);

        final ChoiceListAdapter adapter = new ChoiceListAdapter(this, this.items, 3);
        this.listView.setAdapter(adapter);
        this.listView.setOnItemClickListener(new ListItemClickListener(18, this));

        final Intent intent = this.getIntent();
        final String desc = intent.getStringExtra("SRVPARAM1");

        // Pre-select the entry matching the value passed in; -1 when none matches
        if (!StringUtils2.isEmpty(desc.trim())) {
            Map map = null;
            try {
                map = StringUtils2.toMap(new JSONObject(desc));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // indexOf compares with equals, so a row is checked only if the parsed map equals one
            // option map. A failed parse leaves map null, and since no option is null, indexOf
            // then gives -1.
            this.listView.setItemChecked(this.items.indexOf(map), true);
        } else {
            this.listView.setItemChecked(-1, true);
        }

    }

    @Override
    public final void handleResponse(Object event, ResultCode resultCode) {
        try {
            if (event instanceof ApiResponse) {
                ApiResponse response = (ApiResponse) event;
                JSONObject body = response.body;

                // Only a successful setNonConfirmExemptDate reply closes the screen. Other
                // accepted replies are ignored, and rejected ones show the server's msg.
                if (ApiResponse.isStatus1000Or1001(body)) {
                    if ("SecuritySettingBusiness.setNonConfirmExemptDate".equals(response.message)) {
                        Bundle bundle = new Bundle();
                        // Both values come from items at selectedIndex as it is when the reply
                        // arrives, not when the request was sent. For example, index 3 returns
                        // 3个月内 and 10.
                        bundle.putString("SELECTEXEMPTDATENAME", StringUtils2.toSafeString(((Map) items.get(selectedIndex)).get("SRVPARAM1NAME")));
                        bundle.putString("SELECTEXEMPTDATEVALUE", StringUtils2.toSafeString(((Map) items.get(selectedIndex)).get("SRVPARAM1VALUE")));

                        // The extras are added to the launching intent, which is handed back as
                        // the result, so the caller also gets back the SRVPARAM1 extra it sent.
                        Intent intent = this.getIntent();
                        intent.putExtras(bundle);
                        setResult(Activity.RESULT_OK, intent);
                        this.finish();
                    }
                } else {
                    showMessage(body.getString("msg"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
