/*
 * Base screen for paged lists backed by a RefreshAndLoadListView. onCreate sets the layout from
 * getLayoutId, and initView finds the list and empty layout, installs the subclass adapter and
 * registers this class as click and pull listener. The pull callbacks adjust page and call
 * loadData, which a subclass implements to fetch data and pass the reply to handleResponse.
 * handleResponse copies only the keys in fieldNames from each returned object into dataList maps,
 * decides whether another page can be loaded, toggles the empty view, stops the header and footer
 * animations and records the refresh time in preferences. refreshTimeKey, needRefreshOnRestart and
 * selectMode are static, so all list screens share them.
 */
package com.dorlero.mc_android.base.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.view.RefreshAndLoadListView;
import com.dorlero.mc_android.view.StateCallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.net.ApiResponse;

import app.util2.AppHelper;
import app.util2.CommonUtils;
import app.util2.ResultCode;
import app.util2.StringUtils2;

public class BaseListActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener, StateCallback {
    // 列表控件
    public RefreshAndLoadListView listView;
    // 当前页码
    public int page = 1;
    // 适配器
    public ArrayAdapter adapter = null;
    // 数据源
    public final ArrayList<Map<String, Object>> dataList = new ArrayList<>();
    // 数据源的另一名称
    public final ArrayList data = dataList;
    // 需要从每条数据中读取的字段名
    public final ArrayList fieldNames = new ArrayList<>();
    // 子类使用的同一字段名列表的其他名称
    public final ArrayList columnKeys = fieldNames;
    /**
     * These names all refer to the same list object as fieldNames, so a key added through any of
     * them is read by handleResponse.
     */
    public final ArrayList fieldKeys = fieldNames;
    public final ArrayList keyList = fieldNames;
    public final ArrayList fields = fieldNames;
    // 无数据时显示的布局
    public RelativeLayout emptyLayout = null;
    // 保存上次刷新时间的键
    public static String refreshTimeKey;
    // 总页数
    public int totalPage = 0;
    // 返回此页面时是否重新加载
    public static boolean needRefreshOnRestart = false;
    // 列表是否为选择模式（选一行作为后续页面的数据）
    public static boolean selectMode = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key is the class name plus a suffix, for example "com.x.OrderListActivity" +
        // "baseListReFresh". Because the field is static, each screen overwrites it, which is why
        // handleResponse recomputes it.
        refreshTimeKey = getClass().getName().concat("baseListReFresh");
        // The layout must be set before initView, because initView looks up views in it.
        setContentView(getLayoutId());
        initView();
    }

    /**
     * Subclasses override this to supply their own layout; it must still contain the ids initView
     * and applyThemeColor look up.
     */
    public int getLayoutId() {
        return R.layout.base_common_list;
    }

    /**
     * Subclasses must return a real adapter: handleResponse, onLoaded and reload call
     * notifyDataSetChanged on it.
     */
    public ArrayAdapter createAdapter() {
        return null;
    }

    /**
     * 数据加载后十一对其的进行了处理,例如:绑定等功能
     */
    public void onDataLoaded(List list) {

    }

    /**
     * beforeInitView runs first so a subclass can assign listView or emptyLayout itself; those
     * fields are looked up only while still null. The adapter is rebuilt on every call, including
     * from reload.
     */
    public void initView() {
        beforeInitView();
        if (listView == null) {
            listView = (RefreshAndLoadListView) findViewById(R.id.lv_listView);
        }

        if (emptyLayout == null) {
            emptyLayout = (RelativeLayout) findViewById(R.id.rl_base_list_empty);
        }

        adapter = createAdapter();

        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        listView.setAdapter(adapter);
        // Loading more starts enabled; handleResponse switches it off when no further page is
        // expected.
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
    }

    /**
     * The page is advanced before loading; if the load fails, handleResponse steps it back so the
     * next attempt asks for the same page.
     */
    @Override
    public final void onReset() {
        page++;
        loadData();
    }

    /**
     * Rows are cleared and the adapter notified before loading, so the list empties at once and
     * page 1 replaces everything.
     */
    @Override
    public void onLoaded() {
        dataList.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        loadData();
    }

    public void beforeInitView() {

    }

    /**
     * 加载数据，由子类实现
     */
    public void loadData() {

    }

    /**
     * Resets to page 1, rebuilds the adapter through initView and loads again, then calls
     * CommonUtils.toggleSoftKeyboard for this screen.
     */
    public void reload() {
        page = 1;
        dataList.clear();
        initView();
        adapter.notifyDataSetChanged();
        loadData();
        CommonUtils.toggleSoftKeyboard(BaseListActivity.this);
    }

    public final void applyThemeColor() {
        int toolbarColor = getResources().getColor(R.color.primary_xinlan);
        findViewById(R.id.rl_base_common_list).setBackgroundColor(toolbarColor);
        listView.setBGdColor(toolbarColor);
    }

    /**
     * Page 1 (or lower) replaces the list; later pages append to it.
     */
    public final void handleResponse(ApiResponse response) throws JSONException {
        if (page <= 1) {
            dataList.clear();
        }

        JSONObject responseObj = response.body;
        if (ApiResponse.isStatus1000Or1001(responseObj)) {// 当请求有数据返回
            // A successful reply without "result" on the first page means no data. Two or fewer
            // list rows count as empty, and the header and footer animations are stopped here
            // because the early return skips the shared tail.
            if (!responseObj.has("result") && page <= 1) {
                showEmptyView(listView.getCount() <= 2);
                if (listView.mRefreshing) {
                    listView.mRefreshing = false;
                    listView.resetHeader();
                }
                if (listView.mPullLoading) {
                    listView.mPullLoading = false;
                    listView.mFooterView.setState(0);
                }
                return;
            }

            Object result = responseObj.opt("result");
            // 解析结果
            JSONArray arrayList = new JSONArray();

            // A top-level array is used as is, and totalPage keeps its earlier value. An object is
            // searched for CONFIGLIST, RESULT, RESULTLIST and dataList in that order, and the
            // first non-null one wins.
            if (result instanceof JSONArray) {
                arrayList = (JSONArray) result;
            } else if (result instanceof JSONObject) {
                JSONObject jsonobject = (JSONObject) result;
                if (!jsonobject.isNull("CONFIGLIST")) {
                    arrayList = jsonobject.getJSONArray("CONFIGLIST");
                } else if (!jsonobject.isNull("RESULT")) {
                    arrayList = jsonobject.getJSONArray("RESULT");
                } else if (!jsonobject.isNull("RESULTLIST")) {
                    arrayList = jsonobject.getJSONArray("RESULTLIST");
                } else if (!jsonobject.isNull("dataList")) {
                    arrayList = jsonobject.getJSONArray("dataList");
                } else {
                    arrayList = new JSONArray();
                }

                if (!jsonobject.isNull("PAGEINFO")) {
                    JSONObject pageinfo = jsonobject.getJSONObject("PAGEINFO");
                    totalPage = pageinfo.getInt("totalPage");
                } else {
                    // Without PAGEINFO the reply counts as one page, so hasMore is false for page
                    // 1.
                    totalPage = 1;
                }
            }

            for (int i = 0; i < arrayList.length(); i++) {
                // 创建对象集合用来存储数据参数
                HashMap<String, Object> map = new HashMap<>();
                // 获取object对象
                JSONObject object = arrayList.getJSONObject(i);
                if (null != object) {
                    for (Object field : fieldNames) {
                        String fieldName = (String) field;

                        // A missing key is left out of the map, while a present key always gets a
                        // value.
                        if (!object.has(fieldName)) {
                            continue;
                        }

                        Object value = object.get(fieldName);
                        // JSON null (JSONObject.NULL prints as "null") and the literal string
                        // "null" both become "".
                        if (null == value || "null".equals(value.toString())) {
                            map.put(fieldName, "");
                        } else {
                            map.put(fieldName, value);
                        }
                    }
                    dataList.add(map);
                }
            }

            // The hook receives the whole accumulated list, not just this page.
            onDataLoaded(dataList);

            String pendingText = AppHelper.pendingText;
            // 判断是否还有更多页
            boolean hasMore = arrayList.length() >= 10 && totalPage > page;
            // For example, 10 rows on page 1 with totalPage 3 gives true, while 8 rows gives false
            // however large totalPage is.
            listView.setPullLoadEnable(hasMore);
            adapter.notifyDataSetChanged();
            showEmptyView(listView.getCount() <= 2);
        } else {
            // 服务器返回消息
            showEmptyView(listView.getCount() <= 2);
            // A failed later page undoes the page++ from onReset.
            if (page > 1) {
                page--;
            }
            // getString throws JSONException when the reply has no "msg".
            sendHandlerMessage(responseObj.getString("msg"), ResultCode.SHOW_DIALOG);
        }

        if (listView.mRefreshing) {
            listView.mRefreshing = false;
            listView.resetHeader();
        }

        if (listView.mPullLoading) {
            listView.mPullLoading = false;
            listView.mFooterView.setState(0);
        }

        String result = AppHelper.pendingText;
        SharedPreferences mySharedPreferences = BaseListActivity.this.getSharedPreferences("DORLERO_MC_ANDROID_SETTING_INFOS", MODE_PRIVATE);
        refreshTimeKey = getClass().getName().concat("baseListReFresh");
        // The label shows when the previous load finished, or "从未刷新" if the key is absent (-1).
        // The current time is stored afterwards for the next load to show.
        long oldest = mySharedPreferences.getLong(refreshTimeKey, -1);
        if (oldest != -1) {
            listView.setRefreshTime(StringUtils2.formatDate(new Date(oldest)));
        } else {
            listView.setRefreshTime("从未刷新");
        }
        long now = System.currentTimeMillis();
        // 记得存入修改
        mySharedPreferences.edit().putLong(refreshTimeKey, now).commit();
    }

    public final void showEmptyView(boolean isShowEmpty) {
        Log.d("BaseListActivity", "是否有数据:" + isShowEmpty);
        if (isShowEmpty) {
            listView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // The static flag is cleared after the reload, so only the first list screen to restart
        // after it is set reloads.
        if (needRefreshOnRestart) {
            reload();
            needRefreshOnRestart = false;
        }
    }

    /**
     * Each call adds another view to the top container and makes it visible.
     */
    public void setTopView(View topView) {
        LinearLayout content = (LinearLayout) findViewById(R.id.top_main_content);
        content.addView(topView);
        content.setVisibility(View.VISIBLE);
    }

    // Row hooks the list adapters call; a screen that offers the action overrides its hook.

    /** A row was picked (e.g. a radio choice). */
    public void onRowSelected(int position, Map<String, Object> item) {
    }

    /** The row's action button was pressed. */
    public void onItemOperate(int position, Map<String, Object> item) {
    }

    /** The row's cancel button was pressed: the screen asks for confirmation. */
    public void showCancelConfirm(int position, Map<String, Object> item) {
    }

    /** The row's edit action was chosen. */
    public void onItemEdit(int position, Map<String, Object> item) {
    }

    /** The row's delete action was chosen. */
    public void onItemRemove(int position, Map<String, Object> item) {
    }
}
