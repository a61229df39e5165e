/*
 * Shows the credits currently being transferred, one page of 10 rows at a time, and lets the user
 * open a row or cancel it. loadData sends the page request, and the reply comes back to
 * handleResponse. handleResponse tells list replies from cancel replies by the response message,
 * and after a cancel succeeds it calls loadData again. The listBusiness field is replaced on every
 * loadData and is the same object the cancel dialog uses, so loadData must have run before a
 * cancel can be sent.
 */
package com.dorlero.mc_android.activity.CreditorFinance.Financing;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.CreditorFinance.Finance.CreditorFinanceList;
import com.dorlero.mc_android.base.activity.BaseListActivity;
import com.dorlero.mc_android.view.TitleBarView;

import com.dorlero.mc_android.view.BackClickListener;
import shared.client.core.adapter.OrderListAdapter;
import app.net.ApiResponse;
import app.api.RequestSender;
import app.api.CreditRequests;
import app.util2.ResultCode;

import java.io.Serializable;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：债权融资列表
 */

public class CreditorFinancingList extends BaseListActivity {
    /**
     * Request sender shared by loading and cancelling; it is null until onCreate calls loadData
     * for the first time.
     */
    public CreditRequests listBusiness = null;

    // <editor-fold defaultstate="collapsed" desc="生命周期">
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TitleBarView titleBarView = (TitleBarView) findViewById(R.id.titleBar);
        titleBarView.setTitle("转让中的债权");
        // Pull-to-refresh is switched off; the list is refreshed through onRestart and after a
        // cancel instead.
        listView.setPullRefreshEnable(false);
        titleBarView.setLeftButton("返回", new BackClickListener(this));

        loadData();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Returning to this screen from another activity reloads the list through the inherited
        // reload.
        reload();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is handled here: it opens CreditorFinanceList, finishes this
        // activity and returns true so the default back handling does not run. Repeated key events
        // and other keys go to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            Intent intent = new Intent();
            intent.setClass(this, CreditorFinanceList.class);
            startActivity(intent);
            this.finish();// 结束Activity
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
    // </editor-fold>

    @Override
    public void showCancelConfirm(final int position, final Map<String, Object> param) {
        showConfirmDialog("您确认要取消该订单吗？", "取消订单",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The ID is read as text and then parsed, so it works whether the map
                        // holds a number or a string; ids of zero or below send no request.
                        Integer id = Integer.valueOf(String.valueOf(param.get("ID")));
                        if (id > 0) {
                            try {
                                listBusiness.cancelTransferingCredit(id);
                            } catch (JSONException e) {
                            }
                        }
                    }
                });
    }

    // 事件方法
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view,
                            int position, long id) {
        // Index example: the header takes position 0, so tapping the first row (position 1) reads
        // dataList index 0.
        Map<String, Object> currentItem = (Map<String, Object>) dataList.get(position - 1);// 去掉header
        Intent intent = new Intent();
        intent.setClass(CreditorFinancingList.this, CreditorFinancingDetailActivity.class);
        // The whole row map is passed as a Serializable extra under "TRANSDATA" for the detail
        // screen.
        intent.putExtra("TRANSDATA", (Serializable) currentItem);
        startActivity(intent);
    }

    @Override
    public ArrayAdapter<Map<String, Object>> createAdapter() {
        listView.setDivider(null);
        return new OrderListAdapter(this, dataList, OrderListAdapter.ListType.TransferingList);
    }


    /**
     * 添加要绑定的字段
     */
    @Override
    public void beforeInitView() {
        fieldNames.add("CRDCODE");
        fieldNames.add("SALENUMBER");
        fieldNames.add("RATEDISCOUNT");
        fieldNames.add("SALEPRICE");
        fieldNames.add("CRDID");
        fieldNames.add("DUEDATE");
        fieldNames.add("ISSUEDATE");
        fieldNames.add("ISSUETIME");
        fieldNames.add("ID");
        fieldNames.add("SALESTATUSDESC");
        fieldNames.add("VALIDDATE");
        fieldNames.add("ORDERNO");
    }

    /**
     * 获取数据 list
     */
    @Override
    public void loadData() {
        // A fresh sender is made on each load; page is the inherited page number and 10 is the
        // page size.
        listBusiness = new CreditRequests(this, 0);
        try {
            listBusiness.requestCreditPage(
                    page,
                    10, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleResponse(Object sender, ResultCode mode) {
        try {
            if (sender instanceof ApiResponse) {
                ApiResponse resp = (ApiResponse) sender;
                JSONObject json = resp.body;
                // Only status 1000/1001 replies are dispatched by message; any other reply shows
                // its "msg" text in a dialog.
                if (ApiResponse.isStatus1000Or1001(json)) {
                    if ("PublishQualariaBusiness.queryTransferingOfCreditList"
                            .equals(resp.message)) {
                        // List replies go to the inherited single-argument handleResponse, which
                        // fills the list.
                        handleResponse(resp);
                    } else if ("PublishQualariaBusiness.cancelTransferingCrd"
                            .equals(resp.message)) {
                        showPopupMessage("该债权融资已成功取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The list is reloaded only after the user dismisses the success
                                // message.
                                loadData();
                            }
                        });
                    }
                } else {
                    sendHandlerMessage(json.getString("msg"),
                            ResultCode.SHOW_DIALOG);
                }

            }
        } catch (Exception e) {
            // Any error, including a missing msg, is printed and a generic error is shown.
            e.printStackTrace();
            sendHandlerMessage("数据处理失败，请稍后重试", ResultCode.SHOW_DIALOG);
        }
    }



}
