/*
 * Lists credit transfers still in progress, one page at a time, and lets the user open an entry's
 * sale detail or cancel it. loadData sends a page request through CreditRequests, and
 * handleResponse receives both that reply and the cancel reply, telling them apart by
 * response.message. A list reply is passed on to the single-argument handleResponse, while a
 * cancel reply calls loadData again so the list shows the new state. beforeInitView fills keyList,
 * and onItemClick and onItemOperate read dataList entries by those keys.
 */
package com.dorlero.mc_android.activity.publishQualaria;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseListActivity;
import com.dorlero.mc_android.view.TitleBarView;

import shared.client.core.adapter.OrderListAdapter;
import app.net.ApiResponse;
import core.client.app.listener.cession.OpenRecordListener;
import app.api.RequestSender;
import app.api.CreditRequests;
import app.util2.ResultCode;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 转让中票据列表
 *
 */
public class TransferingCrdListActivity extends BaseListActivity {
    /**
     * Every loadData call creates a new instance here, and onItemOperate sends its cancel request
     * through whichever instance the last load made.
     */
    public CreditRequests transferingService = null;

    /**
     * 服务访问回调方法
     * */
    @Override
    public void handleResponse(Object json, ResultCode dialogMode) {
        try {
            if (json instanceof ApiResponse) {
                ApiResponse response = (ApiResponse) json;
                JSONObject jo = response.body;

                // Only a success status goes on to the message-name checks; any other status shows
                // the body's msg in a dialog instead.
                if (ApiResponse.isStatus1000Or1001(jo)) {
                    if ("PublishQualariaBusiness.queryTransferingOfCreditList"
                            .equals(response.message)) {
                        handleResponse(response);
                    } else if ("PublishQualariaBusiness.cancelTransferingCrd"
                            .equals(response.message)) {
                        // After a cancel succeeds, the current page is requested again rather than
                        // the row being removed locally.
                        loadData();
                    }
                } else {
                    String msg = jo.getString("msg");
                    sendHandlerMessage(msg, ResultCode.SHOW_DIALOG);
                }
            }
        } catch (Exception e) {
            // Any failure while reading the reply, such as a body without msg, is only logged, and
            // the screen stays as it was.
            e.printStackTrace();
        }
    }

    @Override
    public void onItemOperate(int position, final Map<String, Object> item) {
        showConfirmDialog("您确认要取消该订单吗？", "取消订单",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Integer mId = Integer.valueOf(String.valueOf(item
                                .get("ID")));

                        // Only a positive ID sends the cancel request. Its reply arrives in
                        // handleResponse under the cancel message name, and a JSONException while
                        // building the request is dropped silently.
                        if (mId > 0) {
                            try {
                                transferingService.cancelTransferingCredit(mId);
                            } catch (JSONException e) {
                            }
                        }
                    }
                });
    }

    /**
     * 页面构造方法
     * */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 标题
        TitleBarView titleBarView = (TitleBarView) findViewById(R.id.app_titlebar);
        titleBarView.setTitle("未完成的融资");

        initView();

        titleBarView.setRightButton("融资记录",
                new OpenRecordListener(TransferingCrdListActivity.this));

        // 查询转让中票据列表
        loadData();
    }

    /**
     * 票据列表行点击事件
     *
     * */
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                               long id) {
        Intent itHisSaleDetail = new Intent();

        itHisSaleDetail.setClass(TransferingCrdListActivity.this,
                HisSaleCrdDetailActivity.class);

        // Positions are one ahead of dataList indexes, so position 1 reads dataList entry 0. The
        // CRDNUMBER extra carries the SALENUMBER field.
        itHisSaleDetail.putExtra("ORDERNO",
                String.valueOf(dataList.get(position - 1).get("ORDERNO")));
        itHisSaleDetail.putExtra("CRDCODE",
                String.valueOf(dataList.get(position - 1).get("CRDCODE")));
        itHisSaleDetail.putExtra("CRDNUMBER",
                String.valueOf(dataList.get(position - 1).get("SALENUMBER")));
        startActivity(itHisSaleDetail);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Runs the base class's reload each time the activity comes back after being stopped, such
        // as after the detail screen started by onItemClick closes.
        reload();
    }

    /**
     * 自建 Adapter 对象
     * */
    @Override
    public ArrayAdapter<Map<String, Object>> createAdapter() {
        listView.setDivider(null);

        return new OrderListAdapter(this, dataList, OrderListAdapter.ListType.TransferingList);
    }

    /**
     * 明确告诉父类, 在请求结果数据中, 各字段的顺序
     * */
    @Override
    public void beforeInitView() {
        // Every field read later from dataList entries (ID, CRDCODE, SALENUMBER and ORDERNO) is in
        // this list.
        keyList.add("CRDCODE");
        keyList.add("SALENUMBER");
        keyList.add("RATEDISCOUNT");
        keyList.add("SALEPRICE");
        keyList.add("CRDID");
        keyList.add("DUEDATE");
        keyList.add("ISSUEDATE");
        keyList.add("ISSUETIME");
        keyList.add("ID");
        keyList.add("SALESTATUSDESC");
        keyList.add("VALIDDATE");
        keyList.add("ORDERNO");
    }

    /**
     * 发送查询请求
     * */
    @Override
    public void loadData() {
        transferingService = new CreditRequests(TransferingCrdListActivity.this, 0);

        try {
            // Requests the current page with 10 entries per page; the reply arrives in
            // handleResponse under the list query message name.
            transferingService.requestCreditPage(page, 10,
                    true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
