/*
 * Lists the user's unfinished orders on two tabs, chosen by tabType. While tabType is "01",
 * loadData queries transfers through CreditRequests and createAdapter builds a TransferingList
 * adapter; any other value queries orders through OrderRequest and builds a NotPaidList adapter.
 * handleResponse routes replies by message name: list replies go to the base list handling, and
 * each cancel reply shows a popup and then refreshes. Cancelling a transfer runs from
 * showCancelConfirm to cancelTransferingCredit, then the "cancelTransferingCrd" reply, then
 * loadData. The list is reloaded on every restart, and the back key opens HomeActivity.
 */
package com.dorlero.mc_android.activity.tab1View;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.CreditorFinance.Financing.CreditorFinancingDetailActivity;
import com.dorlero.mc_android.activity.main.HomeActivity;
import com.dorlero.mc_android.base.activity.BaseListActivity;
import com.dorlero.mc_android.view.ChangeViewBarUnfinishedOrder;
import com.dorlero.mc_android.view.TitleBarView;

import shared.client.core.adapter.OrderListAdapter;
import shared.client.core.business.OrderRequest;
import app.api.RequestSender;
import app.api.CreditRequests;
import shared.client.core.listener.index.NotPaidTabListener;
import shared.client.core.listener.index.TransferingTabListener;
import com.dorlero.mc_android.view.BackClickListener;
import shared.client.core.listener.index.UnfinishedOrderHistoryListener;
import app.net.ApiResponse;
import androidx.media.UserSession;
import shared.client.core.util.AppConstants;
import app.util2.ResultCode;

import java.io.Serializable;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UnfinishedOrderListActivity extends BaseListActivity
{
    /**
     * Created again on every loadData call, whatever the tab, so showCancelConfirm can use it
     * after the first load in onCreate.
     */
    public CreditRequests transferRequest = null;

    /**
     * Set only when the second tab is loaded; it stays null until then.
     */
    public OrderRequest orderRequest = null;

    public ChangeViewBarUnfinishedOrder viewBar = null;

    /**
     * Read by both loadData and createAdapter, so the request and the adapter type always follow
     * the same tab.
     */
    public String tabType = "01"; // 01: 转让中，否则：待付款

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        TitleBarView titleBarView = (TitleBarView) findViewById(R.id.titleBar);
        titleBarView.setTitle("未完成订单");

        // Runs after super.onCreate and before the tab bar is added with setTopView.
        initView();

        titleBarView.setLeftButton("返回", new BackClickListener(this, 3));
        titleBarView.setRightButton("历史记录", new UnfinishedOrderHistoryListener(this));

        viewBar = new ChangeViewBarUnfinishedOrder(this);
        viewBar.leftItemButton.setText("转让中");
        viewBar.rightItemButton.setText("待付款");

        setTopView(viewBar);

        // The left tab starts selected, which matches the initial tabType "01".
        viewBar.setLeftSelect(true);

        viewBar.setLeftBtnOnclickListener(new TransferingTabListener(this));
        viewBar.setRightBtnOnclickListener(new NotPaidTabListener(this));

        // Loads the first page for the initial tab.
        loadData();
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
    {
        // Position 1 maps to dataList index 0, the same one-row offset the other list screens use.
        Map<String, Object> order = dataList.get(arg2 - 1);

        Intent i = new Intent();
        i.setClass(this, CreditorFinancingDetailActivity.class);
        // The cast needs the row map to be Serializable at runtime; otherwise it throws
        // ClassCastException.
        i.putExtra("TRANSDATA", (Serializable) order);
        startActivity(i);
    }

    @Override
    public void onRestart()
    {
        super.onRestart();

        // Unlike screens that reload only on request, this one refreshes every time it restarts,
        // for example after returning from the detail screen.
        reload();
    }

    @Override
    public void handleResponse(Object object, ResultCode dialogMode)
    {
        try
        {
            if (object instanceof ApiResponse)
            {
                ApiResponse response = (ApiResponse) object;

                JSONObject body = response.body;

                // A failed body shows the server's "msg", or a general failure message if "msg"
                // is missing.
                if (ApiResponse.isStatus1000Or1001(body))
                {
                    // Both list queries fill the base list the same way, whichever tab sent them.
                    if ("PublishQualariaBusiness.queryTransferingOfCreditList".equals(response.message))
                    {
                        handleResponse(response);
                    } 
                    else if ("PublishQualariaBusiness.cancelTransferingCrd".equals(response.message))
                    {
                        showPopupMessage("该债权已成功取消", new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int which)
                            {
                                // After a cancelled transfer, the popup's button calls loadData,
                                // which requests the current page again.
                                loadData();
                            }
                        });
                    }
                    else if ("TouziXinXiBusiness.queryUnfinishedOrderList".equals(response.message))
                    {
                        handleResponse(response);
                    }
                    else if ("TouziXinXiBusiness.cancelOrder".equals(response.message))
                    {
                        showPopupMessage("订单取消成功", new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int which)
                            {
                                // After a cancelled order, the popup's button calls reload, not
                                // loadData as the transfer branch does.
                                reload();
                            }
                        });
                    }
                } 
                else
                {
                    // Example: a body without "msg" shows "请求失败".
                    String msg = body.optString("msg", "请求失败");
                    sendHandlerMessage(msg, ResultCode.SHOW_DIALOG);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public ArrayAdapter<Map<String, Object>> createAdapter()
    {
        // Row dividers are removed for both tab layouts.
        listView.setDivider(null);

        // The list type is fixed when the adapter is created, so changing tabType takes effect
        // only when a new adapter is made.
        if ("01".equals(tabType))
        {
            return new OrderListAdapter(this, dataList, OrderListAdapter.ListType.TransferingList);
        } 
        else
        {
            return new OrderListAdapter(this, dataList, OrderListAdapter.ListType.NotPaidList);
        }
    }

    @Override
    public void beforeInitView()
    {
        // The sixteen keys cover the fields used by both the transfer list and the unpaid-order
        // list.
        columnKeys.add(OrderListAdapter.CRD_CODE);
        columnKeys.add(OrderListAdapter.SALE_NUMBER);
        columnKeys.add(OrderListAdapter.RATE_DISCOUNT);
        columnKeys.add(OrderListAdapter.SALE_PRICE);
        columnKeys.add(OrderListAdapter.CRD_ID);
        columnKeys.add(OrderListAdapter.DUE_DATE);
        columnKeys.add(OrderListAdapter.ISSUE_DATE);
        columnKeys.add(OrderListAdapter.ISSUE_TIME);
        columnKeys.add(OrderListAdapter.ID);
        columnKeys.add(OrderListAdapter.SALE_STATUS_DESC);
        columnKeys.add(OrderListAdapter.VALID_DATE);
        columnKeys.add(OrderListAdapter.ORDER_NO);
        columnKeys.add(OrderListAdapter.CRD_NUMBER);
        columnKeys.add(OrderListAdapter.PRICE);
        columnKeys.add(OrderListAdapter.SELL_CUST_NAME);
        columnKeys.add(OrderListAdapter.PAY_DUE_DATE);
    }

    @Override
    public void loadData()
    {
        transferRequest = new CreditRequests(this, 0);

        try
        {
            // The customer id comes from the session and is sent as "CUSTID" in the transfer
            // query.
            String userId = UserSession.getInstance().getCustId();
            JSONObject data = new JSONObject();
            data.put("CUSTID", userId);

            if ("01".equals(tabType))
            {
                // The trailing true is passed through to CreditRequests.queryTransfers unchanged.
                transferRequest.queryTransfers(data, 
                        page, AppConstants.PAGE_SIZE, true);
            } 
            else
            {
                orderRequest = new OrderRequest(this);
                // This tab sends page, customer id and 10 directly rather than
                // AppConstants.PAGE_SIZE.
                orderRequest.queryOrders(page, userId, 10);
            }
        } 
        catch (JSONException e)
        {
            // Only a JSONException from building the query is caught; no request is sent in that
            // case.
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Unlike IndexMenuAllActivity, repeated back events are not consumed here; they go to
        // super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
        {
            Intent i = new Intent();
            i.setClass(this, HomeActivity.class);
            startActivity(i);
            finish();

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showCancelConfirm(final int position, final Map<String, Object> item) 
    {
        showTwoButtonDialog("确定取消该笔债权转让发布？", "取消订单", "确定", "取消", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                // The ID is read through String.valueOf, so a null or non-numeric value makes
                // Integer.valueOf throw NumberFormatException.
                Integer id = Integer.valueOf(String.valueOf(item.get(OrderListAdapter.ID)));

                // IDs of zero or below send no request.
                if (id > 0) 
                {
                    try
                    {
                        // Its reply comes back to handleResponse as
                        // "PublishQualariaBusiness.cancelTransferingCrd", which shows a popup and
                        // then reloads the data.
                        transferRequest.cancelTransferingCredit(id);
                    }
                    catch (JSONException e)
                    {}
                }
            }
        }, null);
    }
}
