/*
 * Searches for a customer to add. loadData reads the search box and sends a
 * "QueryCustFirendFriendInfo" request with QUERYTYPE "9" and the text as PVALUE. A successful
 * reply stores the searched text on the FriendAddAdapter, turns pull-to-refresh on, and hands the
 * response to the base list handling. Pull-to-refresh stays off from onCreate until that first
 * successful reply. beforeInitView registers the six row fields, from ISPASSED to CUSTLOGO, for
 * the base class.
 */
package com.dorlero.mc_android.activity.fenvaVo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import app.adapter.FriendAddAdapter;
import app.api.CreditRequests;
import app.api.RequestSender;
import app.callback2.TaskRunnable;
import app.clicks.ClickDispatcher;
import app.fenvavo.click.EnterKeyListener;
import app.net.ApiResponse;
import app.util2.ApiUrls;
import app.util2.CommonUtils;
import app.util2.ResultCode;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseListActivity;
import com.dorlero.mc_android.view.RefreshAndLoadListView;

import java.util.ArrayList;

import org.json.JSONObject;

import ui.TextUtil;

public class FenvaVoAddNextActivity extends BaseListActivity {
    public CreditRequests creditRequests = null;
    public EditText searchEdit = null;
    /**
     * This holds the last text read from searchEdit by loadData; on success it is copied to the
     * adapter's ownMobile.
     */
    public String queryValue = null;


    @Override
    public final void handleResponse(Object responseData, ResultCode resultCode) {
        try {
            if (responseData instanceof ApiResponse) {
                ApiResponse apiResponse = (ApiResponse) responseData;
                String message = apiResponse.message;
                JSONObject jsonObject = apiResponse.body;
                if (ApiResponse.isStatus1000Or1001(jsonObject)) {
                    if ("CustFirendBusiness.QueryCustFirendFriendInfo".equals(message)) {
                        // This cast holds because createAdapter always returns a FriendAddAdapter.
                        FriendAddAdapter adapter = (FriendAddAdapter) this.adapter;
                        adapter.ownMobile = this.queryValue;
                        RefreshAndLoadListView refreshAndLoadListView = (RefreshAndLoadListView)findViewById(R.id.lv_listView);
                        refreshAndLoadListView.setPullRefreshEnable(true);
                        // The one-argument overload in the base list class processes the response
                        // body.
                        handleResponse(apiResponse);
                    }
                } else
                    showMessage(jsonObject.getString("msg"));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public final int getLayoutId() {
        return R.layout.activity_add_friendnext;
    }

    @Override
    public final ArrayAdapter createAdapter() {
        // The adapter shares dataList with the base class, so rows the base adds to that list show
        // up directly, and ownMobile starts as null until a search succeeds.
        listView.setDivider(null);
        ArrayList friends;
        FriendAddAdapter adapter = new FriendAddAdapter(this, 0, friends = dataList);
        adapter.ownMobile = null;
        adapter.activity = this;
        adapter.friends = friends;
        return adapter;
    }

    @Override
    public final void beforeInitView() {
        int typeDefault = FriendAddAdapter.TYPE_DEFAULT;
        // These field names, plus the two added below, make six keys for the base list to use.
        TextUtil.addKeys(fieldNames, "ISPASSED", "MOBILE", "CUSTID", "CUSTNO");
        fieldNames.add("CUSTNAME");
        fieldNames.add("CUSTLOGO");
    }

    @Override
    public final void loadData() {
        // The query is the current search text; when it is empty the method returns with no
        // request, so pressing search on an empty box does nothing.
        queryValue = TextUtil.getText(searchEdit);

        if (TextUtils.isEmpty(queryValue)) return;

        try {
            // The soft keyboard is toggled before the request is sent.
            CommonUtils.toggleSoftKeyboard(this);
            RequestSender sender = creditRequests;
            String value = this.queryValue;
            JSONObject params = new JSONObject();
            params.put("QUERYTYPE", "9");
            params.put("PVALUE", String.valueOf(value));
            sender.sendRequest(params, ApiUrls.lookupCode("URL_QueryFenvaVoFriendInfo"), "CustFirendBusiness.QueryCustFirendFriendInfo",
                    false, false, false, false, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_PAN shifts the window to keep the focused field visible instead of resizing the
        // layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        creditRequests = new CreditRequests(this, 8);
        searchEdit = (EditText) findViewById(R.id.nameEdit);
        // TaskRunnable mode 4 runs 200 ms after the search box is set up.
        searchEdit.postDelayed(new TaskRunnable(4, this), 200L);
        searchEdit.setOnKeyListener(new EnterKeyListener(0, this));
        ((TextView) findViewById(R.id.searchButton)).setOnClickListener(new ClickDispatcher(24, this));
        ((RefreshAndLoadListView) findViewById(R.id.lv_listView)).setPullRefreshEnable(false);
    }
}
