/*
 * Lists neighborhoods fetched page by page from the server so the user can pick one, built on
 * BaseRecycleListActivity, which supplies page, dataList and recyclerView. The overridden hooks
 * build a NeighborhoodAdapter over dataList, restart from page 1 with an empty list, or step to
 * the next page. Each of these paths ends in requestNeighborhoodList. Successful list replies are
 * passed to the one-argument handleResponse from the base class, and the title bar adds a button
 * for creating a new neighborhood.
 */
package com.dorlero.mc_android.activity.merchant;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseRecycleListActivity;
import com.dorlero.mc_android.view.TitleBarView;

import app.clicks.ActivityClickListener;

import java.util.Objects;

import app.adapter.NeighborhoodAdapter;
import app.adapter.SelectionHost;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.CreditRequests;

import app.net.ApiResponse;

import app.util2.ApiUrls;
import app.util2.ResultCode;

public class NeighborhoodSelectActivity extends BaseRecycleListActivity implements SelectionHost {
    public static final int NO_SELECTION = 0;
    public CreditRequests requestHelper = null;
    public NeighborhoodAdapter adapter3 = null;

    @Override
    public final void onLoadData() {
        // The page is advanced before the request, so page 1 becomes 2 and the call asks for the
        // next page.
        ++this.page;
        requestNeighborhoodList();
    }

    @Override
    public final RecyclerView.Adapter createAdapter() {
        adapter3 = new NeighborhoodAdapter();
        adapter3.activity = this;
        // The adapter is given the base class's dataList object rather than a list of its own.
        adapter3.items = dataList;
        return adapter3;
    }

    @Override
    public final void onInitView() {
        // Clearing the list and resetting page together restart the list from the first page.
        this.dataList.clear();
        this.page = 1;
        requestNeighborhoodList();
    }

    public final void requestNeighborhoodList() {
        JSONObject postData = new JSONObject();
        try {
            // The body carries the page to fetch. The server call is identified by the URL key and
            // message name.
            postData.put("CURRENTPAGE", this.page);
            requestHelper.sendRequest(postData, ApiUrls.getUrl("URL_getNeighborHoodList"),
                    "MerchantBusiness.getNeighborHoodList", false, false, false, false, false);
        } catch (Exception jSONException) {
            jSONException.printStackTrace();
        }
    }

    @Override
    public final void handleResponse(Object body, ResultCode resultCode) {

        try {
            if (body instanceof ApiResponse) {
                ApiResponse response = (ApiResponse) body;
                JSONObject jsonBody = response.body;
                if (ApiResponse.isStatus1000Or1001(jsonBody)) {
                    if ("MerchantBusiness.getNeighborHoodList".equals(response.message)) {
                        handleResponse(response);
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
        this.requestHelper = new CreditRequests(this,14);
        TitleBarView title_view = (TitleBarView) findViewById(R.id.title_view);
        title_view.setTitle("选择小区");
        title_view.setRightButton("添加小区", new ActivityClickListener(18, this));
        // adapter3 is only assigned in createAdapter, so that hook must have run by this point,
        // during super.onCreate.
        adapter3.setOnRecyclerItemClickListener(this);
        DividerItemDecoration dividerDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        Drawable divider = getDrawable(R.drawable.recycler_gray_line_divider);
        // Fails here with a NullPointerException if the divider drawable cannot be loaded, before
        // it reaches the decoration.
        Objects.requireNonNull(divider);
        dividerDecoration.setDrawable(divider);
        recyclerView.addItemDecoration(dividerDecoration);

        // The first request uses whatever value page holds at this point.
        requestNeighborhoodList();
    }
}
