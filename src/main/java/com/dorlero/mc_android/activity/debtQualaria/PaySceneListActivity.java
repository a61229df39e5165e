/*
 * Lists the user's shops page by page and returns the tapped one to the caller. loadData requests
 * a page of ten entries, and handleResponse hands the getPayScene reply to the base list. After a
 * shop is added or renamed, it reloads from page one. showShopNameDialog opens an add or rename
 * dialog whose confirm button goes to ActionDialogClickListener. onItemClick ends the activity
 * with result code 1 and the chosen ID and SHOP.
 */
package com.dorlero.mc_android.activity.debtQualaria;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseListActivity;
import com.dorlero.mc_android.view.TitleBarView;

import app.adapter.MultiTypeListAdapter3;
import app.api.CreditRequests;
import app.qualaria.listener.PaySceneClickListener;
import app.clicks.CancelClickListener;
import app.listener.ActionDialogClickListener;
import app.net.ApiResponse;
import app.util2.ApiUrls;
import app.util2.AppHelper;
import app.util2.ResultCode;
import app.util2.StringUtils2;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PaySceneListActivity extends BaseListActivity {
    /**
     * Replaced by a new request object on every loadData call.
     */
    public CreditRequests requestTask = null;
    public TitleBarView titleBar = null;
    public TextView emptyHint = null;
    public static final int DEFAULT_RESULT_CODE = 0;

    @Override
    public final void handleResponse(Object apiResponse, ResultCode resultCode) {
        try {
            if (apiResponse instanceof ApiResponse) {
                ApiResponse response = (ApiResponse) apiResponse;
                JSONObject body = response.body;
                if (ApiResponse.isStatus1000Or1001(body)) {
                    if ("DeptQualariaBusiness.getPayScene".equals(response.message)) {
                        // The one-argument overload from the base class takes in the list data,
                        // and the hint is set afterwards so that it follows the new size of
                        // dataList.
                        handleResponse(response);

                        if(this.dataList.size() == 0) {
                            this.emptyHint.setVisibility(View.GONE);
                        }else {
                            this.emptyHint.setVisibility(View.VISIBLE);
                        }
                    }
                    if ("DeptQualariaBusiness.setPayScene".equals(response.message)) {
                        // After an add or rename the list restarts from the first page, so the
                        // changed entry is fetched again.
                        this.page = 1;
                        loadData();
                    }
                    if ("DeptQualariaBusiness.updatePayScene".equals(response.message)) {
                        this.page = 1;
                        loadData();
                    }
                } else {
                    showMessage(body.getString("msg"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_base_list_view;
    }

    @Override
    public final ArrayAdapter createAdapter() {
        this.listView.setDivider(null);
        MultiTypeListAdapter3 adapter = new MultiTypeListAdapter3(
                this, 0 ,this.dataList ,
                11);
        // The adapter keeps a reference back to this activity.
        adapter.activity = this;
        return adapter;
    }

    @Override
    public final void beforeInitView() {
        boolean hideAddButton = MultiTypeListAdapter3.hideAddButton;
        // Fields kept for each row; onItemClick reads the same ID and SHOP keys.
        this.fieldNames.add("ID");
        this.fieldNames.add("SHOP");
    }

    @Override
    public final void loadData() {
        try {
            CreditRequests request = this.requestTask = new CreditRequests(this , 11);
            int page = this.page;
            String pendingText = AppHelper.pendingText;
            JSONObject params = new JSONObject();
            params.put("CURRENTPAGE", String.valueOf(page));
            // Page size is fixed at ten, and CURRENTPAGE comes from the base class's page counter.
            params.put("SHOWCOUNT", String.valueOf(10));
            request.sendRequest(params, ApiUrls.getUrl("URL_getPayScene"), "DeptQualariaBusiness.getPayScene",
                    false, false, false, false, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void showShopNameDialog(String id , String shop) {
        AlertDialog.Builder addBuilder = new AlertDialog.Builder(this);
        View view = this.getLayoutInflater().inflate(R.layout.dialog_shop_name, null);

        // An empty id means a new shop, so the field starts blank; otherwise the current name is
        // filled in and the cursor is placed after its last character.
        if(StringUtils2.isEmpty(id)) {
            ((TextView) view.findViewById(com.youth.banner.R.id.title)).setText("增加门店名称");
        }else {
            ((TextView) view.findViewById(com.youth.banner.R.id.title)).setText("更新门店名称");
            ((EditText) view.findViewById(R.id.shop_name)).setText(shop);
            ((EditText) view.findViewById(R.id.shop_name)).setSelection(shop.length());
        }

        addBuilder.setView(view);
        // The confirm listener receives the dialog view and the id, which is empty for a new shop.
        addBuilder.setPositiveButton("确定",
                new ActionDialogClickListener
                        (this , view , id));
        addBuilder.setNegativeButton("取消",
                new CancelClickListener(2));

        addBuilder.show();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.titleBar = this.findViewById(R.id.titlebar_id);
        this.titleBar.setTitle("门店管理");
        // Static flag read through the adapter class, so the value set here is shared by every
        // adapter instance until it is changed again.
        MultiTypeListAdapter3.hideAddButton = true;
        this.titleBar.setRightButton("编辑", new PaySceneClickListener(this, 0));
        this.emptyHint = this.findViewById(R.id.list_empty_hint_text);
        this.findViewById(R.id.add_button).setOnClickListener(new PaySceneClickListener
                (this , 1));

        loadData();
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int location, long id) {
        // The clicked position is one higher than the dataList index: position 1 selects dataList
        // entry 0.
        location--;
        Map map = (Map) this.dataList.get(location);
        boolean deleteMode = MultiTypeListAdapter3.hideAddButton;
        String id1 = String.valueOf(map.get("ID"));
        String shop = String.valueOf(((Map) this.dataList.get(location)).get("SHOP"));
        Intent intent = new Intent();
        intent.putExtra("ID", id1);
        intent.putExtra("SHOP", shop);
        // Returns result code 1 with ID and SHOP extras; String.valueOf has already turned any
        // absent value into the text "null".
        this.setResult(1, intent);
        this.finish();
    }
}
