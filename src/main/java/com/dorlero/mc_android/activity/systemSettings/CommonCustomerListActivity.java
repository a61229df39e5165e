/*
 * Pages through the user's common customers ten at a time and offers add, edit and delete.
 * loadData asks PagedListRequest for the current page, and replies tagged queryCommonCustomerList
 * go to the inherited handleResponse. A delCommonCustomer reply sets the static needsRefresh flag
 * and calls onRestart directly. onRestart also runs when the user returns from another page, such
 * as the add form; it reloads only when needsRefresh is set and then clears it, so the flag is the
 * signal shared between this list and the pages that change customers. Long-pressing a row stores
 * it in selectedCustomer and opens an action sheet whose delete and edit listeners receive this
 * activity and the dialog.
 */
package com.dorlero.mc_android.activity.systemSettings;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseListActivity;
import com.dorlero.mc_android.view.TitleBarView;

import core.mobile.base.adapter.CommonCustomerAdapter;
import core.mobile.base.listener.customer.AddCustomerClickListener;
import core.mobile.base.listener.customer.DeleteCustomerListener;
import core.mobile.base.listener.customer.EditCustomerListener;
import app.net.ApiResponse;
import core.mobile.base.request.PagedListRequest;
import app.util2.ResultCode;

import java.util.Map;

import org.json.JSONException;

public class CommonCustomerListActivity extends BaseListActivity {
    public PagedListRequest request = null;
    /**
     * The row last long-pressed, set before the delete and edit listeners are built.
     */
    public Map<String, Object> selectedCustomer = null;
    /**
     * Static, so CommonCustomerAddActivity can set it without holding a reference to this page.
     */
    public static boolean needsRefresh;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置标题
        TitleBarView titleBar = this.findViewById(R.id.title_bar);
        titleBar.setTitle("\u5e38\u7528\u5ba2\u6237");
        titleBar.setRightButton("\u589e\u52a0", new AddCustomerClickListener(this));


        // 加载基本数据
        loadData();
    }

    @Override
    public void beforeInitView() {
        fieldKeys.add("CUSTID");
        fieldKeys.add("CUSTNO");
        fieldKeys.add("CUSTNAME");
        fieldKeys.add("REMARK");
    }

    @Override
    public ArrayAdapter<Map<String, Object>> createAdapter() {
        return new CommonCustomerAdapter(CommonCustomerListActivity.this, dataList);
    }

    @Override
    public void loadData() {
        try {
            request = new PagedListRequest(this);
            // page is the inherited current page number; each request asks for 10 rows.
            request.queryList(page, 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleResponse(Object object, ResultCode dialogMode) {
        try {
            if (object instanceof ApiResponse) {
                ApiResponse response = (ApiResponse) object;

                String threadId = response.message;
                if ("CustomerBusiness.queryCommonCustomerList".equals(threadId)) {
                    handleResponse(response);

                    response.body.getJSONObject("result");
                } else if ("CustomerBusiness.delCommonCustomer".equals(threadId)) {
                    CommonCustomerListActivity.needsRefresh = true;
                    // The flag is set first because onRestart reloads only when it is true, and
                    // onRestart clears it again after reloading.
                    this.onRestart();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
                                   long id) {
        // Long-clicks are shifted down by one, as in the item click handling; positions at or
        // beyond dataList's size have no customer and are ignored, though the press is still
        // consumed.
        final int myPosition = position - 1;
        if (myPosition < dataList.size()) {
            selectedCustomer = dataList.get(myPosition);

            // When getIsHandDrug reports true, the press is consumed without opening the sheet,
            // though selectedCustomer has already been updated.
            if (listView.getIsHandDrug()) {
                return true;
            }

            View customerOptions = getLayoutInflater().inflate(R.layout.activity_customer_options_long_click,
                    null);

            final android.app.AlertDialog actionSheetDialog = new AlertDialog.Builder(
                    this).create();
            actionSheetDialog.getWindow().setWindowAnimations(
                    R.style.ActionSheetAnimationStyle);
            TextView customerNameEdit = customerOptions
                    .findViewById(R.id.customer_name_edit);
            customerNameEdit.setText(selectedCustomer.get(
                    "CUSTNAME").toString());

            // 删除按钮
            Button deleteButton = (Button) customerOptions
                    .findViewById(R.id.delete_btn);
            deleteButton.setOnClickListener(new DeleteCustomerListener(this,
                    actionSheetDialog));
            // 编辑按钮
            Button editButton = (Button) customerOptions.findViewById(R.id.edit_btn);
            editButton.setOnClickListener(new EditCustomerListener(this, actionSheetDialog));
            // The custom layout is put into the window only after show(), because AlertDialog
            // installs its own content when first shown and would replace a view set earlier.
            actionSheetDialog.show();
            actionSheetDialog.getWindow().setContentView(customerOptions);
        }

        // Returning true consumes every long-press, so Android does not also deliver an item click
        // for it.
        return true;
    }

    // 返回本页时按需刷新列表
    @Override
    public void onRestart() {
        super.onRestart();

        // Reloads only when a delete or an add has set the flag, then clears it so later returns
        // to this page do not reload again.
        if (CommonCustomerListActivity.needsRefresh) {
            reload();

            CommonCustomerListActivity.needsRefresh = false;
        }
    }

}
