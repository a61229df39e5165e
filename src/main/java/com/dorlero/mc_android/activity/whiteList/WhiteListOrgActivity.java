/*
 * Lists the organizations on the customer's credit whitelist, two fields per row, and refreshes
 * that list from the server. onCreate wires the title bar's edit and back controls and the bottom
 * add button to WhiteListOrgClickListener, told apart by indices 0, 1 and 2, then calls loadData.
 * Whitelist query replies go to the inherited single-argument handleResponse, and a delete reply
 * triggers another loadData. onRestart also reloads, so the list is refetched whenever the screen
 * comes back into view.
 */
package com.dorlero.mc_android.activity.whiteList;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseListActivity;
import com.dorlero.mc_android.view.TitleBarView;

import java.util.ArrayList;

import app.adapter.MultiTypeListAdapter2;

import org.json.JSONException;
import org.json.JSONObject;

import app.net.ApiResponse;
import app.api.CreditRequests;

import app.util2.ApiUrls;
import app.util2.ResultCode;

import compat.ColorUtils;

import androidx.media.UserSession;

import whitelist.listeners.WhiteListOrgClickListener;

public class WhiteListOrgActivity extends BaseListActivity {

    public boolean initialized = false;
    public CreditRequests requestManager;
    public Button addButton = null;
    public TitleBarView titleBar = null;
    public View topView = null;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_whitelist_org_list;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 请求类实例化
        requestManager = new CreditRequests(this, 23);
        // 获取titleBar
        titleBar = (TitleBarView) findViewById(R.id.title_bar);
        titleBar.setTitle("指定的");
        // 右上角编辑按钮
        titleBar.setRightBtn1("编辑");
        // 右上角编辑按钮
        titleBar.getRightBtn1().setOnClickListener(new WhiteListOrgClickListener(this, 0));
        // 左上角返回按钮
        View titleLayout = titleBar.findViewById(R.id.tool_bar_back_layout);
        // 左上角返回按钮监听
        titleLayout.setOnClickListener(new WhiteListOrgClickListener(this, 1));
        // The header layout is inflated with a null parent, so the inflater does not attach it to
        // any view group; setTopView receives it detached.
        topView = getLayoutInflater().inflate(R.layout.activity_whitelist_org, null);
        setTopView(topView);
        ((LinearLayout) findViewById(R.id.ll_bottom)).setVisibility(View.VISIBLE);
        findViewById(R.id.ll_bottom).setBackgroundColor(ColorUtils.getColor(this, R.color.main_background));
        // 添加
        addButton = (Button) findViewById(R.id.goNext);
        addButton.setText("增加");
        // 添加按钮监听
        addButton.setOnClickListener(new WhiteListOrgClickListener(this, 2));
        // 加载数据
        loadData();
    }

    @Override
    public final ArrayAdapter createAdapter() {
        // 去除分隔线
        listView.setDivider(null);
        // The adapter gets the same dataList object the base class fills, so refreshed rows reach
        // it without building a new adapter.
        ArrayList list = dataList;
        // 构建自定义列表样式
        MultiTypeListAdapter2 adapter = new MultiTypeListAdapter2(this, 0, list, 5);
        adapter.host = this;
        adapter.data = list;
        return adapter;
    }

    @Override
    public final void beforeInitView() {
        // 单位
        ArrayList list = fields;
        // These keys are appended to the inherited fields list and name the two values read from
        // each whitelist row.
        list.add("ORGID");
        list.add("ORGNAME");
    }

    @Override
    public final void handleResponse(Object result, ResultCode resultCode) {
        try {
            if (result instanceof ApiResponse) {
                ApiResponse response = (ApiResponse) result;
                JSONObject resultJSON = response.body;
                // Replies that fail the status check only show the body's "msg" text; exceptions
                // are printed and leave the list as it was.
                if (ApiResponse.isStatus1000Or1001(resultJSON)) {
                    // 获取白名单信息结果
                    if ("SecuritySettingBusiness.getCrdWhitelist".equals(response.message)) {
                        handleResponse(response);
                    }
                    // 删除白名单信息
                    if ("SecuritySettingBusiness.delCrdWhitelist".equals(response.message)) {
                        // 重新获取白名单信息
                        loadData();
                    }
                } else {
                    showMessage(resultJSON.getString("msg"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void loadData() {
        JSONObject sendInfo = new JSONObject();
        String custId = UserSession.getInstance().getCustId();
        try {
            // The request matches the one in WhiteListActivity, with the customer id as its only
            // parameter.
            sendInfo.put("CUSTID", custId);
            JSONObject params = new JSONObject();
            params.put("CUSTID", sendInfo.get("CUSTID"));
            requestManager.sendRequest(params, ApiUrls.getUrl("URL_getCrdWhitelist"),
                    "SecuritySettingBusiness.getCrdWhitelist", false, false, false, false, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        // Back opens WhiteListActivity anew, which queries the whitelist again in its onCreate,
        // and finishes this screen; the key event is still passed on to the superclass afterwards.
        case KeyEvent.KEYCODE_BACK:
            Intent intent = new Intent();
            intent.setClass(WhiteListOrgActivity.this, WhiteListActivity.class);
            startActivity(intent);
            this.finish();
            break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        loadData();
    }
}
