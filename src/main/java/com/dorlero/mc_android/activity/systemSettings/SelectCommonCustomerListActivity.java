/*
 * Shows the user's common customers as a paged list and hands the tapped one back to the screen
 * that opened it. loadData sends a paged query, and handleResponse passes only the reply named
 * "CustomerBusiness.queryCommonCustomerList" on to the base list handling. A tap returns that
 * row's map, serialized to JSON, in the "data" extra with RESULT_OK, then closes the screen. Other
 * code can set the static needsReload flag so that the list is fetched again the next time this
 * screen restarts.
 */
package com.dorlero.mc_android.activity.systemSettings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseListActivity;
import com.dorlero.mc_android.view.TitleBarView;

import core.mobile.base.adapter.CommonCustomerAdapter;
import core.mobile.base.request.PagedListRequest;
import app.net.ApiResponse;
import shared.client.core.util.AppConstants;
import app.util2.StringUtils2;
import app.util2.ResultCode;

import java.util.Map;

import org.json.JSONException;

public class SelectCommonCustomerListActivity extends BaseListActivity
{
    /**
     * Replaced with a new request on every loadData call.
     */
    public PagedListRequest customerRequest = null;

    // When set, the list is reloaded once in onRestart
    public static boolean needsReload = false;

    @Override
    public void handleResponse(Object object, ResultCode dialogMode)
    {
        try
        {
            // Responses that are not an ApiResponse, or that carry any other message name, are
            // ignored.
            if (object instanceof ApiResponse)
            {
                ApiResponse response = (ApiResponse) object;

                if ("CustomerBusiness.queryCommonCustomerList".equals(response.message))
                {
                    handleResponse(response);
                    
                    response.body.getJSONObject("result");
                }
            }
        }
        catch (Exception e)
        {
            // Any exception, such as a body without "result", is printed and dropped, so a bad
            // reply leaves the list as it was.
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // No layout is set in this class, so this lookup depends on super.onCreate having
        // installed one that contains R.id.titleBar.
        TitleBarView titleBarView = (TitleBarView) findViewById(R.id.titleBar);
        titleBarView.setTitle("常用客户");

        // The first page is requested as soon as the screen is created.
        loadData();
    }

    @Override
    public ArrayAdapter<Map<String, Object>> createAdapter()
    {
        return new CommonCustomerAdapter(this, dataList);
    }

    @Override
    public void beforeInitView()
    {
        // Names the four row fields for the base list class.
        columnKeys.add(CommonCustomerAdapter.CUST_ID);
        columnKeys.add(CommonCustomerAdapter.CUST_NO);
        columnKeys.add(CommonCustomerAdapter.CUST_NAME);
        columnKeys.add(CommonCustomerAdapter.REMARK);
    }

    @Override
    public void loadData()
    {
        try
        {
            // The request is given this activity, and handleResponse picks out its reply by
            // message name.
            customerRequest = new PagedListRequest(this);
            // Asks for the current page, with AppConstants.PAGE_SIZE rows.
            customerRequest.queryList(page, AppConstants.PAGE_SIZE);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
    {
        // List view positions are one ahead of dataList indices. The check below ignores taps on
        // the header row and past the last data row.
        int actual = arg2 - 1;
        // Example: a tap at position 1 selects dataList index 0. Position 0 gives -1 and is
        // ignored.
        if (actual < 0 || actual >= dataList.size())
            return;
        
        Map<String, Object> data = dataList.get(actual);
        
        Intent returnIntent = new Intent();
        // The caller receives the whole row map as one JSON string rather than as separate extras.
        returnIntent.putExtra("data", StringUtils2.toJson(data));

        setResult(Activity.RESULT_OK, returnIntent);
        
        finish();
    }

    @Override
    public void onRestart()
    {
        super.onRestart();

        if (needsReload)
        {
            // Reloads only once per request, because the flag is cleared right after.
            reload();

            needsReload = false;
        }
    }
}
