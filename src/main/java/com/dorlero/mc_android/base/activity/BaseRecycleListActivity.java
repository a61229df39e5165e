/*
 * Base screen for paged lists shown in a RecyclerView inside a SmartRefreshLayout. onCreate sets
 * the layout, creates the subclass adapter, finds the views, installs a ColumnLayoutManager and
 * registers ActivityClickListener objects for refresh and load-more. handleResponse reads a reply
 * whose "result" must be an object, takes rows from its dataList or from PAGEINFO.result, converts
 * them with StringUtils2.toMapList and appends them to dataList. It then sets hasMore, toggles the
 * empty view and ends whichever refresh or load-more is running, marking no more data when hasMore
 * is false.
 */
package com.dorlero.mc_android.base.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlero.mc_android.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import recycler.ActivityClickListener;
import app.home.ColumnLayoutManager;

import app.net.ApiResponse;

import com.scwang.smart.refresh.layout.constant.RefreshState;

import app.util2.AppHelper;
import app.util2.ResultCode;
import app.util2.StringUtils2;

public class BaseRecycleListActivity extends BaseActivity {

    public RefreshLayout refreshLayout;
    // 列表控件
    public RecyclerView recyclerView;

    /**
     * Set by handleResponse; it decides whether refresh and load-more end normally or with the
     * no-more-data state.
     */
    public boolean hasMore = false;
    // 当前页码
    public int page = 1;
    // 适配器
    public RecyclerView.Adapter adapter = null;
    // 数据源
    public final ArrayList dataList = new ArrayList<>();
    // 无数据时显示的布局
    public RelativeLayout emptyLayout = null;
    // 总页数
    public int totalPage = 0;

    public static final int DEFAULT_FLAG = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());

        // The adapter is created before the views are found; subclasses must return a non-null
        // one, because it is attached and notified later.
        adapter = createAdapter();

        // Only fields still null are looked up in the layout, so a subclass can assign its own
        // views.
        if (null == recyclerView) {
            recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        }

        if (null == emptyLayout) {
            emptyLayout = (RelativeLayout) findViewById(R.id.rl_base_list_empty);
        }

        if (null == refreshLayout) {
            refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        }

        ColumnLayoutManager manager = new ColumnLayoutManager(RecyclerView.VERTICAL, DEFAULT_FLAG);
        recyclerView.setLayoutManager(manager);
        // The refresh view must be a SmartRefreshLayout; any other RefreshLayout throws
        // ClassCastException here and in handleResponse.
        SmartRefreshLayout layout = (SmartRefreshLayout) refreshLayout;
        layout.setOnRefreshListener(new ActivityClickListener(this));
        // 未手动设置时，设置了加载监听即开启加载更多
        layout.setOnLoadMoreListener(new ActivityClickListener(this));
        recyclerView.setAdapter(adapter);
    }

    public int getLayoutId() {
        return R.layout.common_recycle_list;
    }

    public RecyclerView.Adapter createAdapter() {
        return null;
    }

    public void onInitView() {

    }

    public void onLoadData() {

    }

    /**
     * Page 1 (or lower) replaces the rows; later pages append.
     */
    public final void handleResponse(ApiResponse response) throws JSONException {
        if (page <= 1) {
            dataList.clear();
        }
        JSONObject responseObj = response.body;
        if (ApiResponse.isStatus1000Or1001(responseObj)) {// 当请求有数据返回
            // No "result" on the first page: the list empties, and a running refresh ends in the
            // no-more-data state before the early return.
            if (!responseObj.has("result") && page <= 1) {
                hasMore = false;
                adapter.notifyDataSetChanged();
                showEmptyView(true);
                if (((SmartRefreshLayout) refreshLayout).isRefreshing()) {
                    ((SmartRefreshLayout) refreshLayout).finishRefreshWithNoMoreData();
                }
                return;
            }
            // Unlike BaseListActivity, "result" must be an object; getJSONObject throws
            // JSONException if it is an array.
            JSONObject result = responseObj.getJSONObject("result");
            // 解析结果
            JSONArray arrayList = new JSONArray();
            if (!result.isNull("dataList")) {
                arrayList = result.getJSONArray("dataList");
            }
            if (!result.isNull("PAGEINFO")) {
                JSONObject pageinfo = result.getJSONObject("PAGEINFO");
                totalPage = pageinfo.getInt("totalPage");
                // PAGEINFO.result is read only when dataList is absent, and getJSONArray throws if
                // it is missing too.
                if (result.isNull("dataList")) {
                    arrayList = pageinfo.getJSONArray("result");
                }
            } else {
                totalPage = 1;
            }
            // This local list shadows the field, so the rows are appended through this.dataList.
            List<HashMap<String, Object>> dataList = StringUtils2.toMapList(arrayList);

            this.dataList.addAll(dataList);

            String pendingText = AppHelper.pendingText;
            // 判断是否还有更多页
            hasMore = arrayList.length() >= 10 && totalPage > page;
            SmartRefreshLayout layout = (SmartRefreshLayout) refreshLayout;
            layout.setEnableLoadMore(hasMore);
            adapter.notifyDataSetChanged();
            showEmptyView(this.dataList.isEmpty());
        } else {
            // 服务器返回消息
            showEmptyView(this.dataList.isEmpty());
            // A failed later page steps page back so the same page is requested again.
            if (page > 1) {
                page--;
            }
            sendHandlerMessage(responseObj.getString("msg"), ResultCode.SHOW_DIALOG);
        }
        // A refresh that found no further page ends in the no-more-data state, so the footer shows
        // the end of the list.
        if (((SmartRefreshLayout) refreshLayout).isRefreshing()) {
            if (hasMore) {
                ((SmartRefreshLayout) refreshLayout).finishRefresh();
            } else {
                ((SmartRefreshLayout) refreshLayout).finishRefreshWithNoMoreData();
            }
        }

        // The Loading state means a load-more is in progress, and it is ended the same way
        // according to hasMore.
        if (((SmartRefreshLayout) refreshLayout).getState() == RefreshState.Loading) {

            if (hasMore) {
                ((SmartRefreshLayout) refreshLayout).finishLoadMore(true);
            } else {
                ((SmartRefreshLayout) refreshLayout).finishLoadMoreWithNoMoreData();
            }
        }

    }

    public final void showEmptyView(boolean isShowEmpty) {
        Log.d("BaseRecycleListActivity", "是否有数据:" + isShowEmpty);
        if (isShowEmpty) {
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }
}
