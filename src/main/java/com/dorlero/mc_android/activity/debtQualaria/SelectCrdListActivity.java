/*
 * Shows a paged list of credits that can be transferred, filtered by a status chosen in a spinner.
 * onInitView clears the list and starts at page 1, onLoadData moves to the next page, and both
 * fetch through loadCreditList with the current filterStatus. handleResponse passes only the
 * queryCreditTransferList reply to the base list. onCreate sends users without a token to login
 * and reads PRICE and SCENEID. When launched from a URI, it also takes custNo, custName and price
 * from the query string.
 */
package com.dorlero.mc_android.activity.debtQualaria;

import android.net.Uri;
import android.os.Bundle;
import android.widget.Spinner;

import androidx.media.UserSession;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseRecycleListActivity;
import com.dorlero.mc_android.view.TitleBarView;

import app.adapter.DebtRightAdapter;
import app.adapter.RecyclerClickListener;
import app.api.CreditRequests;
import zenlarix.ChoiceListAdapter;
import app.creditor.listener.CreditorItemListener;
import app.creditor.listener.FilterSelectionListener;
import app.net.ApiResponse;
import app.util2.AppHelper;
import app.util2.ResultCode;
import app.util2.StringUtils2;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;

public class SelectCrdListActivity extends BaseRecycleListActivity {
    public Spinner filterSpinner;
    public DebtRightAdapter creditAdapter = null;
    /**
     * Four labels shown in the spinner, in this order.
     */
    public static final List filterLabels = Arrays.asList("全部", "有收购约定的",
            "无收购约定的", "其他");
    /**
     * Sent with every list query; it starts empty.
     */
    public String filterStatus = "";
    public String price = "";
    public String sceneId = "";

    /**
     * Static, so values taken from a launch URI are visible outside this instance until onDestroy
     * resets them to empty.
     */
    public static String custNo="";
    public static String custName="";

    @Override
    public final void handleResponse(Object apiResponse, ResultCode resultCode) {
        try {
            if (apiResponse instanceof ApiResponse) {
                ApiResponse response = (ApiResponse) apiResponse;
                // Other replies are ignored, and the status code of this one is not checked here.
                if ("DeptQualariaBusiness.queryCreditTransferList"
                        .equals(response.message)) {
                    handleResponse(response);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_base_recycle_list_view;
    }

    @Override
    public final RecyclerView.Adapter createAdapter() {
        this.creditAdapter = new DebtRightAdapter(this, this.dataList);
        return this.creditAdapter;
    }

    @Override
    public final void onLoadData() {
        // Moves to the next page without clearing dataList, unlike onInitView.
        this.page++;
        loadCreditList();
    }

    @Override
    public final void onInitView() {
        // Clearing before resetting to page 1 keeps rows from an earlier query out of the new
        // list.
        this.dataList.clear();
        this.page = 1;
        loadCreditList();
    }

    public final void loadCreditList() {
        try {
            CreditRequests requests = new CreditRequests(
                    this, 11);
            String filterStatus = this.filterStatus;
            int page = this.page;
            String pendingText = AppHelper.pendingText;
            requests.queryCreditTransferDemandList(page , filterStatus);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a token the activity goes to login and returns before any view setup or URI
        // handling.
        if(StringUtils2.isEmpty(UserSession.getInstance().getToken())) {
            this.gotoLogin();
            return;
        }
        this.price = this.getIntent().getStringExtra("PRICE");

        this.sceneId = this.getIntent().getStringExtra("SCENEID");

        String scheme = this.getIntent().getScheme();
        String dataString = this.getIntent().getDataString();
        Uri uri = this.getIntent().getData();
        System.out.println("scheme:" + scheme);
        // A launch URI overrides the PRICE extra, and a query parameter that is missing sets the
        // matching value to null.
        if (uri != null) {

            String s = uri.toString();

            String scheme11 = uri.getScheme();
            String host = uri.getHost();
            int port = uri.getPort();
            String path = uri.getPath();
            String path1 = uri.getEncodedPath();
            String queryString = uri.getQuery();
            custNo = uri.getQueryParameter("custNo");
            custName = uri.getQueryParameter("custName");
            this.price = uri.getQueryParameter("price");

            String id = uri.getQueryParameter("id");

            System.out.println("host:" + host);
            System.out.println("dataString:" + dataString);
            System.out.println("id:" + id);
            System.out.println("path:" + path);
            System.out.println("path1:" + path1);
            System.out.println("queryString:" + queryString);
        }

        TitleBarView titleBarView = this.findViewById(R.id.titlebar_id);
        titleBarView.setTitle("可转让债权");

        // creditAdapter must already have been assigned by createAdapter at this point, or this
        // call throws.
        this.creditAdapter
                .setOnRecyclerItemClickListener(new CreditorItemListener
                        (2 , this));
        this.filterSpinner = this.findViewById(R.id.status_filter);
        ChoiceListAdapter filterAdapter = new ChoiceListAdapter(this, filterLabels);
        this.filterSpinner.setAdapter(filterAdapter);
        this.filterSpinner.setOnItemSelectedListener
                (new FilterSelectionListener(5 , this));
        this.findViewById(R.id.query_button).setOnClickListener
                (new RecyclerClickListener(16, this));
    }

    @Override
    public final void onDestroy() {
        // Resetting the statics keeps a later instance from reusing the customer taken from this
        // launch's URI.
        super.onDestroy();
        // 清空静态值
        SelectCrdListActivity.custName = "";
        SelectCrdListActivity.custNo = "";
    }
}
