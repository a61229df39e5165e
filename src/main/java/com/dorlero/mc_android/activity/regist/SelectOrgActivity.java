/*
 * Shows organisations grouped by province and lets the user pick one. onCreate builds two list
 * views backed by orgList and cityList, attaches their listeners and requests the organisation
 * list. onRefresh sends the same request after storing the refresh view. handleResponse passes a
 * successful GetCrdOrgList reply to loadOrgList and shows the server's msg for any other status.
 * loadOrgList rebuilds orgList, adds a province header row the first time each province name
 * appears, records where each header sits in provinceIndexMap, and then notifies both adapters.
 */
package com.dorlero.mc_android.activity.regist;

import app.magical.MagicalViewTaskRunnable;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.SelectOrgLetterClickListener;
import androidx.appcompat.app.MapListAdapter;
import androidx.appcompat.widget.ListItemClickListener;

import app.api.CreditRequests;
import app.listeners.LetterIndexLayoutListener;
import app.net.ApiResponse;
import app.util2.ApiUrls;
import app.util2.ResultCode;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.RefreshableView;
import com.dorlero.mc_android.view.TitleBarView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectOrgActivity extends BaseActivity {
    public String searchKeyword = null;
    public String selectedOrgId = null;
    /**
     * Rows are HashMaps of two kinds: header rows with ORGNAME set to the province name and Type
     * "classes", and organisation rows holding the copied fields plus ISD. The list is rebuilt
     * only in loadOrgList, which then calls notifyDataSetChanged.
     */
    public final ArrayList orgList = new ArrayList();
    public final ArrayList cityList = new ArrayList();

    /**
     * Maps each province name to the orgList index of that province's header row.
     */
    public final HashMap provinceIndexMap = new HashMap();
    public MapListAdapter orgListAdapter = null;
    public MapListAdapter cityListAdapter = null;
    public CreditRequests businessRequest = null;

    public TextView headerText = null;
    public Handler handler;
    public MagicalViewTaskRunnable retryTask;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_org_layout);

        businessRequest = new CreditRequests(this, 0);

        TitleBarView tb = findViewById(R.id.tb_regist_main_title);
        tb.setTitle("选择管理服务机构");

        ListView lv = findViewById(R.id.lv_select_org_list);

        orgListAdapter = new MapListAdapter(
                this,
                0,
                orgList,
                14
        );

        lv.setAdapter(orgListAdapter);

        cityList.clear();

        final View rlBetweenLayout = findViewById(R.id.rl_between_layout);
        rlBetweenLayout.getViewTreeObserver().addOnGlobalLayoutListener(new LetterIndexLayoutListener(this, rlBetweenLayout));

        ListView cityLv = findViewById(R.id.lv_city_list);
        cityListAdapter = new MapListAdapter(this, 0, cityList, 14);
        cityLv.setAdapter(cityListAdapter);
        // The city list's click listener is handed the organisation ListView, so a pick in the
        // city list acts on the organisation list.
        cityLv.setOnItemClickListener(new SelectOrgLetterClickListener(this, lv, 1));

        lv.setOnItemClickListener(new ListItemClickListener( 9, this));

        headerText = findViewById(R.id.tv_header_text);

        handler = new Handler();
        retryTask = new MagicalViewTaskRunnable(26, this);

        // get orgList data
        JSONObject jsonObject = new JSONObject();

        // The request body is an empty JSONObject. handleResponse recognises the reply by
        // comparing result.message with this same name.
        businessRequest.c(
                jsonObject,
                ApiUrls.lookupCode("URL_GetCrdOrgList"),
                "CommonBusiness.GetCrdOrgList",
                false,
                false
        );
    }

    @Override
    public final void handleResponse(Object response, ResultCode resultCodeType) {
        try {
            if ((response instanceof ApiResponse)) {
                ApiResponse result = (ApiResponse) response;

                JSONObject body = result.body;

                // Only bodies accepted by isStatus1000Or1001 are parsed. Any other status shows
                // the body's msg, and getString throws if msg is absent.
                if (ApiResponse.isStatus1000Or1001(body)) {
                    if ("CommonBusiness.GetCrdOrgList".equals(result.message)) {
                        loadOrgList(body.getJSONObject("result"));
                    }
                } else {
                    showMessage(body.getString("msg"));
                }
                // Runs after success and failure alike, so the pull-to-refresh header is reset
                // either way. onRefresh is what sets refreshableView, so an initial load made from
                // onCreate may skip this step.
                if (refreshableView != null) {
                    refreshableView.resetHeader();
                }
            }
        } catch (Exception e) {
            // Any exception raised above, including a JSONException from loadOrgList, ends up
            // here. The header reset is then skipped.
            e.printStackTrace();
        }

    }

    /**
     * Clears and rebuilds orgList from jo.dataList. Entries with a null PROVINCE are skipped.
     * Example: entries X1 and X2 in province X, then Y1 in Y, produce [X header, X1 ISD=N, X2
     * ISD=Y, Y header, Y1 ISD=Y], with provinceIndexMap {X:0, Y:3}.
     */
    public final void loadOrgList(JSONObject jo) throws JSONException {
        orgList.clear();
        provinceIndexMap.clear();
        JSONArray ja;
        // position rises once for each header and once for each organisation row, so it always
        // equals orgList.size(). Indices stored in provinceIndexMap are therefore valid list
        // positions.
        int position = 0;
        if (!jo.isNull("dataList")) {
            ja = jo.getJSONArray("dataList");
            for (int i = 0; i < ja.length(); i++) {
                JSONObject jsonObject = ja.getJSONObject(i);
                HashMap tempMap = new HashMap();
                if(!jsonObject.isNull("PROVINCE")) {
                    int letter = MapListAdapter.n;
                    // Entries without PROVINCENAME fall back to "*" and are grouped under a "*"
                    // header.
                    String cur = "*";
                    if (jsonObject.has("PROVINCENAME")) {
                        cur = (String) jsonObject.get("PROVINCENAME");
                    }

                    String nx = "*";
                    // ISD is "Y" when this row ends its run of the same province name, either
                    // because the next raw entry's name differs or because it is the last entry.
                    // The next entry counts even if it will itself be skipped for a null PROVINCE.
                    if ((i + 1) < ja.length()) {
                        JSONObject nextJson = ja.getJSONObject(i + 1);
                        if (nextJson.has("PROVINCENAME")) {
                            nx = (String) nextJson.get("PROVINCENAME");
                        }
                        if (cur.equals(nx)) {
                            tempMap.put("ISD", "N");
                        } else {
                            tempMap.put("ISD", "Y");
                        }
                    } else {
                        tempMap.put("ISD", "Y");
                    }

                    // if current province name is not in provinceIndexMap yet, add a header item
                    if (!provinceIndexMap.containsKey(cur)) {
                        provinceIndexMap.put(cur, position);
                        HashMap letterMap = new HashMap();
                        letterMap.put("ORGNAME", cur);
                        letterMap.put("Type", "classes");
                        orgList.add(letterMap);
                        position++;
                    }

                    // other attr
                    tempMap.put("ORGNAME", jsonObject.get("ORGNAME"));
                    if (!jsonObject.isNull("ORDERNO")) {
                        tempMap.put("ORDERNO", jsonObject.get("ORDERNO"));
                    }
                    tempMap.put("ORGID", jsonObject.get("ORGID"));
                    if (!jsonObject.isNull("ADDRESS")) {
                        tempMap.put("ADDRESS", jsonObject.get("ADDRESS"));
                    }
                    if (!jsonObject.isNull("PROVINCE")) {
                        tempMap.put("PROVINCE", jsonObject.get("PROVINCE"));
                    }
                    if (!jsonObject.isNull("TEL")) {
                        tempMap.put("TEL", jsonObject.get("TEL"));
                    }
                    position++;
                    orgList.add(tempMap);

                }

            }
        }


        orgListAdapter.notifyDataSetChanged();
        cityListAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onRefresh(RefreshableView view) {
        // Kept so that handleResponse can reset this view's header when the reply arrives.
        this.refreshableView = view;

        JSONObject jsonObject = new JSONObject();

        businessRequest.c(
                jsonObject,
                ApiUrls.lookupCode("URL_GetCrdOrgList"),
                "CommonBusiness.GetCrdOrgList",
                false,
                false
        );
    }

}
