/*
 * Lists receivable or payable items awaiting confirmation and opens the detail screen for the
 * tapped row. onCreate reads TYPE ("1" creditor list, "2" debtor list) and FROM, sets the title
 * and the popup listener, then calls loadData, which queries with the current status filter, page,
 * customer ID and TYPE. handleResponse forwards only list-query replies to the base class's
 * handleResponse(ApiResponse). The back key reopens ReceivePayMainActivity unless the screen was
 * opened from IndexMenuAllActivity.
 */
package com.dorlero.mc_android.activity.receivePay;

import ui.TextUtil;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;

import androidx.appcompat.app.MapListAdapter;
import androidx.appcompat.widget.ListItemClickListener;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseListActivity;
import com.dorlero.mc_android.view.TitleBarView;
import com.dorlero.mc_android.view.DropdownPopup;

import app.clicks.ActivityClickListener;

import java.util.Map;

import org.json.JSONException;

import app.net.ApiResponse;

import app.util2.AppHelper;
import app.util2.ResultCode;

import app.api.CreditRequests;

import app.creditor.listener.DispatchClickListener;

public class ToConfirmReceivePayListActivity extends BaseListActivity {
    public DropdownPopup statusPopup;
    public String confirmType = null;//1:债权清单, 2:债务清单
    public Button titleButton = null;

    /**
     * Starts at "3", the pending state, which matches statusLabels[0] "待确认" and the initial
     * selectedStatusIndex of 0.
     */
    public String statusFilter = "3";//待确认为3
    public final String[] statusLabels = {"待确认", "已同意", "已拒绝", "全部"};
    public int selectedStatusIndex = 0;

    public String sourceActivity = null;

    @Override
    public final ArrayAdapter createAdapter() {
        // Rows use the base class's dataList; the list divider is removed before the adapter is
        // built.
        listView.setDivider(null);

        return new MapListAdapter(this, 0, dataList, 15);
    }

    @Override
    public final void beforeInitView() {
        int flagIndex = MapListAdapter.n;
        // Row maps are read through these keys, and onItemClick relies on "ID" being among them.
        TextUtil.addAll(fieldNames, "AMOUNT", "CREATETIME", "DEBTORNAME", "CREDITORNAME");
        fieldNames.add("BIZSTATE");

        fieldNames.add("FROMFLAG");
        fieldNames.add("ID");
    }

    public final ListItemClickListener listener2 = new ListItemClickListener(8, this);

    @Override
    public final void loadData() {
        String userId = androidx.media.UserSession.getInstance().getCustId();
        try {
            CreditRequests request = new CreditRequests(this, 21);
            String defaultText = AppHelper.defaultText;
            // page comes from the base list class, and confirmType is passed through unchanged, so
            // a null TYPE extra sends null.
            request.queryToConfirmReceivePayList(statusFilter, page, userId, confirmType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        confirmType = getIntent().getStringExtra("TYPE");//1:债权清单, 2:债务清单

        sourceActivity = getIntent().getStringExtra("FROM");

        applyThemeColor();

        TitleBarView titleBar = findViewById(R.id.titleBar);
        if ("1".equals(confirmType)) {
            titleBar.setTitle(R.string.home_menu_right_contract);
        } else {
            titleBar.setTitle(R.string.home_menu_right_offer);
        }
        titleButton = titleBar.findViewById(R.id.titleTab);
        titleBar.setPop(new ActivityClickListener(4, this));

        findViewById(R.id.rightIcon).setOnClickListener(new DispatchClickListener(29, this));

        loadData();
    }


    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Unless the screen was opened from the menu-all screen, it starts the main
            // receive-pay screen before finishing; super.onKeyDown still runs after finish.
            if (!"IndexMenuAllActivity".equals(sourceActivity)) {
                Intent intent = new Intent();
                intent.setClass(this, ReceivePayMainActivity.class);
                startActivity(intent);
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void handleResponse(Object tag, ResultCode resultCode) {
        try {
            if (tag instanceof ApiResponse) {
                ApiResponse response = (ApiResponse) tag;
                String function = response.message;

                if ("ReceivePayBusiness.queryToConfirmReceivePayList".equals(function)) {

                    handleResponse(response);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // Tapped positions are offset by one, so position 1 reads dataList[0]; position 0 would
        // give index -1 and throw, and nothing catches it here.
        Map map = (Map) dataList.get(position - 1);
        int flagIndex = MapListAdapter.n;
        // A row without an ID becomes the text "null" through String.valueOf, and that text is
        // sent as the detail ID.
        String flag = String.valueOf(map.get("ID"));

        Intent intent = new Intent();
        intent.setClass(this, ToConfirmReceivePayDetailActivity.class);

        // confirmType "1" opens the detail screen on the creditor side, and "2", null or any other
        // value opens it on the debtor side.
        if ("1".equals(confirmType)) {
            intent.putExtra("FROMFLAG", "1");//债权1, 债务2
        } else {
            intent.putExtra("FROMFLAG", "2");//债权1, 债务2
        }

        intent.putExtra("ID", flag);

        startActivity(intent);
    }

}
