/*
 * Shows the list of ID card types fetched from the server and hands the tapped one back to the
 * caller. beforeInitView registers the four keys the base list works with, and the card-type
 * request is sent from onCreate, loadData and onRestart. Replies come back through handleResponse,
 * which passes those carrying the matching message on to the base class. A tap converts the row
 * map to JSON in the "data" extra, sets the OK result and closes the screen. The back key instead
 * opens HomeActivity.
 */
package com.dorlero.mc_android.activity.editPassword;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.MapListAdapter;

import app.net.ApiResponse;

import net.gartania.RegistBusiness;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.main.HomeActivity;
import com.dorlero.mc_android.base.activity.BaseListActivity;
import com.dorlero.mc_android.view.TitleBarView;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import ui.TextUtil;

import app.util2.ApiUrls;
import app.util2.ResultCode;
import app.util2.StringUtils2;

public class IdTypeListActivity extends BaseListActivity {
    @Override
    public final void beforeInitView() {
        int n = MapListAdapter.n;
        // Adds the four keys to the fieldNames list inherited from the base class.
        TextUtil.addAll(this.fieldNames, "ID", "DICTTYPEID", "DICTNAME", "STATE");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TitleBarView loVTitleLayout = (TitleBarView) findViewById(R.id.loVTitleLayout);
        loVTitleLayout.setTitle(" \u8bc1\u4ef6\u7c7b\u578b");
        loVTitleLayout.setBackButton(this, "\u8fd4\u56de");
        try {
            RegistBusiness busi = new RegistBusiness(this, 0);
            JSONObject request = new JSONObject();
            // The message string passed here is what handleResponse compares against to recognise
            // the reply.
            busi.sendRequest(request, ApiUrls.lookupCode("URL_getCardTypeList"), "RegistBussiness.getCardTypeList", false, false, false, false, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void handleResponse(Object structure, ResultCode resultCode) {
        try {
            if (structure instanceof ApiResponse) {
                ApiResponse apiResp = (ApiResponse) structure;
                if ("RegistBussiness.getCardTypeList".equals(apiResp.message)) {
                    // Resolves to the base class overload taking an ApiResponse, not to this
                    // two-argument method.
                    handleResponse(apiResp);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is not a data row.
        int index = position - 1;
        // Only the upper bound is checked: with 3 rows, position 4 gives index 3, which equals the
        // size, so the tap returns without a result.
        if (index >= this.dataList.size()) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("data", StringUtils2.toJsonString((Map) this.dataList.get(index)));
        // -1 is Activity.RESULT_OK; the caller reads the chosen row from the "data" extra.
        setResult(-1, intent);
        finish();
    }

    /** The list under a title bar of its own: the base list layout has none. */
    @Override
    public int getLayoutId() {
        return R.layout.activity_id_type_list;
    }

    @Override
    public final void onLoaded() {
        // Delegates to the base class reload once the base class reports the list as loaded.
        reload();
    }

    @Override
    public final ArrayAdapter createAdapter() {
        // Clears the list divider as a side effect before the adapter is built over the shared
        // dataList.
        this.listView.setDivider(null);
        return new MapListAdapter(this, 0, this.dataList, 8);
    }

    @Override
    public final void loadData() {
        try {
            RegistBusiness registBusiness = new RegistBusiness(this, 0);
            JSONObject request = new JSONObject();
            registBusiness.sendRequest(request, ApiUrls.lookupCode("URL_getCardTypeList"), "RegistBussiness.getCardTypeList", false, false, false, false, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        try {
            RegistBusiness busi = new RegistBusiness(this, 0);
            JSONObject request = new JSONObject();
            busi.sendRequest(request, ApiUrls.lookupCode("URL_getCardTypeList"), "RegistBussiness.getCardTypeList", false, false, false, false, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is KEYCODE_BACK: the screen opens HomeActivity and finishes without calling
        // setResult, and the event is still passed to super.
        if (keyCode == 4) {
            Intent intent = new Intent();
            intent.setClass(this, HomeActivity.class);
            startActivity(intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
