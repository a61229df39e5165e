/*
 * A multi-select list of merchant kinds, of which at most three can be chosen. Each row map
 * carries "isSellect" ("true"/"false"), "position" (the row's one-based list position, as a
 * string) and "selPosition" (its one-based order among the picks). selectedItems holds the picked
 * row maps in that order. When a fourth is picked, the oldest pick is dropped and the rest
 * renumbered. After each kind-info reply, markSelected rebuilds the selection from the
 * comma-separated "BASEKINDID" extra.
 */
package com.dorlero.mc_android.activity.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseListActivity;
import com.dorlero.mc_android.view.TitleBarView;

import java.util.ArrayList;
import java.util.Map;

import app.adapter.MultiTypeListAdapter3;
import app.api.CreditRequests;
import app.clicks.ClickDispatcher;
import app.net.ApiResponse;
import app.util2.ResultCode;
import app.util2.StringUtils2;
import ui.TextUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class CodeMerchantKindListActivity extends BaseListActivity {
    public String kindPicUrl;
    //创建一个集合保存选中的选项
    public final ArrayList<Map<String, Object>> selectedItems = new ArrayList<>();

    @Override
    public final void onLoaded() {
        reload();
    }

    @Override
    public final ArrayAdapter createAdapter() {
        listView.setDivider(null);
        MultiTypeListAdapter3 mAdapter = new MultiTypeListAdapter3(this, 0, dataList, 0);
        // The adapter is given this activity directly.
        mAdapter.activity = this;
        return mAdapter;
    }

    @Override
    public final void beforeInitView() {
        fieldNames.add("BASEKINDID");
        fieldNames.add("BASEKINDNAME");
        fieldNames.add("BASEIMGPATH");
    }

    @Override
    public final void loadData() {
        CreditRequests requests = new CreditRequests(this, 14);
        try {
            requests.getMerchantKindInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void handleResponse(Object data, ResultCode result) {
        try {
            if (data instanceof ApiResponse) {
                ApiResponse ret = (ApiResponse) data;
                if ("MerchantBusiness.getMerchantKindInfo".equals(ret.message)) {
                    JSONObject body = ret.body;
                    JSONObject res = body.getJSONObject("result");
                    // Read before the list is filled, so a reply without "KINDPICURL" throws and
                    // skips the list update and the selection.
                    kindPicUrl = res.getString("KINDPICURL");
                    handleResponse(ret);
                    // This must run after the base class has filled dataList, because it matches
                    // ids against those rows.
                    markSelected();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //选中已有的二维码分类
    public final void markSelected() {
        Intent it = getIntent();
        String selectedIds = it.getStringExtra("BASEKINDID");
        //拆分id
        String[] ids = selectedIds.split(",");
        // Cleared first, so a repeated reply (for example after onRestart) rebuilds the picks
        // instead of adding duplicates.
        selectedItems.clear();

        // Ids are walked in the extra's order, so that order becomes selPosition. With "40,12",
        // the row with id 40 gets selPosition 1 and the row with id 12 gets 2.
        for (int i = 0; i < ids.length; i++) {
            for (int j = 0; j < dataList.size(); j++) {
                Map<String, Object> item = (Map<String, Object>) dataList.get(j);
                String id = StringUtils2.toSafeString(item.get("BASEKINDID"));
                String selectId = ids[i];
                if (id.equals(selectId)) {
                    item.put("isSellect", "true");
                    // j + 1 uses the same one-based numbering that onItemClick receives as
                    // position.
                    item.put("position", String.valueOf(j + 1));
                    item.put("selPosition", selectedItems.size() + 1);
                    selectedItems.add(item);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TitleBarView titleView = findViewById(R.id.title_top_bar);
        titleView.setTitle("选择分类（最多三个）");

        // The "完成" button uses action mode 5 on this activity.
        titleView.setRightButton("完成", new app.listeners3.ActionClickListener(5, this));

        CreditRequests requests = new CreditRequests(this, 14);

        try {
            requests.getMerchantKindInfo();
        } catch (Exception e1) {

            e1.printStackTrace();
        }
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        String isCheckedBefore = "isSellect";
        String selectedValue = "true";
        String positionNew = "position";
        String selPositionNew = "selPosition";
        //获取需要监听的item字段
        Map<String, Object> item = (Map<String, Object>) dataList.get(position - 1);

        if (TextUtil.isValueEqual(isCheckedBefore, selectedValue, item)) {
            // 勾选状态，需要进行取消勾选操作 设置未选中
            item.put("isSellect", "false");
            int k = 0;
            boolean hasFound = false;
            // The pick whose stored position equals the tapped position is found, and it and every
            // later pick move up one place. With picks A(1), B(2), C(3) and B tapped, C becomes 2
            // and B is then removed, leaving A(1), C(2).
            for (int i = 0; i < selectedItems.size(); i++) {
                Map<String, Object> selectedItem = selectedItems.get(i);
                int path = Integer.parseInt(StringUtils2.toSafeString(selectedItem.get(positionNew)));
                //找到当前item
                if (position == path) {
                    k = i;
                    hasFound = true;
                }
                //在找到item后面的id向前移动一位
                if (hasFound) {
                    int selPosition = Integer.parseInt(StringUtils2.toSafeString(selectedItem.get(selPositionNew)));
                    selectedItem.put(selPositionNew, selPosition - 1);
                }
            }
            //移除选中的id
            selectedItems.remove(k);
        } else {
            item.put("isSellect", "true");

            // At three picks, the oldest one (index 0) is cleared in dataList through its stored
            // position and removed. The others shift down, so A(1), B(2), C(3) plus D gives B(1),
            // C(2), D(3).
            if (selectedItems.size() >= 3) {
                //移除之前选中的
                Map<String, Object> selectItem = selectedItems.get(0);
                int path = Integer.parseInt(StringUtils2.toSafeString(selectItem.get(positionNew)));
                Map<String, Object> needRemove = (Map<String, Object>) dataList.get(path - 1);
                needRemove.put("isSellect", "false");
                //移除选中的id
                selectedItems.remove(0);
                //在找到item后面的id向前移动一位
                for (int i = 0; i < selectedItems.size(); i++) {
                    Map<String, Object> it = selectedItems.get(i);
                    int selPosition = Integer.parseInt(StringUtils2.toSafeString(it.get(selPositionNew)));
                    it.put(selPositionNew, selPosition - 1);
                }
            }
            // The new pick records its list position and goes to the end of the order.
            item.put(positionNew, String.valueOf(position));
            item.put(selPositionNew, selectedItems.size() + 1);
            selectedItems.add(item);
        }
        // The adapter is refreshed after every tap so the check marks and numbers redraw.
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        CreditRequests requests = new CreditRequests(this, 14);

        try {
            // When the reply arrives, markSelected resets the picks to the ids in the extra,
            // replacing any picks made on this screen.
            requests.getMerchantKindInfo();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }
}
