/*
 * Shows the current user's sent red-packet records as a header (avatar, name, total amount, packet
 * count) above a paged list. onCreate binds the header views and then calls loadData, which posts
 * the customer id to the summary query. Both the summary reply and the list reply arrive through
 * the one handleResponse callback and are told apart by the tag each request was sent with. The
 * summary branch fills the header and then asks the requester for the current page; the list reply
 * is handed to the single-argument handleResponse.
 */
package com.dorlero.mc_android.activity.redenvelope;

import ui.TextUtil;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.MapListAdapter;
import androidx.media.UserSession;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseListActivity;
import com.dorlero.mc_android.view.RPTitleBar;

import app.clicks.ClickDispatcher;
import app.net.ApiResponse;
import app.util2.ApiUrls;
import app.util2.AppHelper;
import app.util2.ResultCode;
import app.util2.StringUtils2;

import net.gartania.RedPacketBusiness;

import org.json.JSONException;
import org.json.JSONObject;

public class SendRecordActivity extends BaseListActivity {
    /**
     * Nothing in this class assigns the dialog, so every handler that uses it checks for null
     * before dismissing.
     */
    public Dialog dialog = null;
    /**
     * Replaced on each loadData call, so the page query in handleResponse uses whichever instance
     * the last loadData created.
     */
    public RedPacketBusiness requester;
    public ImageView avatarImage;
    public TextView totalSentText;
    public TextView amountText;
    public TextView countText;

    /**
     * 加载页面数据
     */
    @Override
    public final void loadData() {
        try {
            requester = new RedPacketBusiness(this);
            JSONObject requestParams = new JSONObject();
            requestParams.put("CUSTID", UserSession.getInstance().getCustId());
            // This tag comes back as apiResponse.message, which is how handleResponse routes the
            // reply to the header branch.
            requester.sendRequest(requestParams, ApiUrls.lookupCode("URL_QUERYSENDREDPACKET"),
                    "RedPacketBussiness.QUERYSENDREDPACKET", false, false,
                    false, true, true);
        } catch (JSONException e) {
            // A JSON error here only logs, so no request is sent and both the header and the list
            // stay empty.
            e.printStackTrace();
        }
    }

    //关闭对话框
    public void cancel(View v) {
        if (null != dialog) {
            dialog.dismiss();
        }
    }


    /**
     * 处理请求的响应信息
     */
    @Override
    public final void handleResponse(Object response, ResultCode resultCode) {
        try {
            // Any reply that is not an ApiResponse is dropped without telling the user.
            if (!(response instanceof ApiResponse)) {
                return;
            }

            ApiResponse apiResponse = (ApiResponse) response;
            JSONObject root = apiResponse.body;

            // When the status check fails, the server's msg is shown and neither the header nor
            // the list is updated.
            if (!ApiResponse.isStatus1000Or1001(root)) {
                showMessage(root.getString("msg"));
                return;
            }
            // Read before the tag test, so a reply without a result object goes to the outer catch
            // whichever request it answers.
            JSONObject json0 = root.getJSONObject("result");

            if ("RedPacketBussiness.QUERYSENDREDPACKET".equals(apiResponse
                    .message)) {

                //头布局文件添加数据
                try {
                    // A JSON error in the header block is caught here so the list query below
                    // still runs.
                    JSONObject resultJson = json0.getJSONObject("RESULT");
                    String redamount = StringUtils2.getStringValue(resultJson, "REDAMOUNT");
                    amountText.setText(AppHelper.formatAmount(redamount));
                    String rednum = StringUtils2.getStringValue(resultJson, "REDNUM");
                    countText.setText(rednum);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                //查询当前页的红包列表
                String pendingText = AppHelper.pendingText;
                // Asks for the page number held by the list base class; that reply is expected
                // under the QUERYSENDREDPACKETLIST tag handled below.
                requester.querySentList(page);
            } else if ("RedPacketBussiness.QUERYSENDREDPACKETLIST".equals(apiResponse.message)) {
                //处理列表数据
                handleResponse(apiResponse);
            }
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 关闭对话框并打开发出的红包记录
     */
    public void toSendRecordActivity(View v) {
        if (null != dialog) {
            dialog.dismiss();
        }
        Intent i = new Intent();
        // Opens a fresh instance of this same screen, which reloads the header and list in its own
        // onCreate.
        i.setClass(this, SendRecordActivity.class);
        startActivity(i);
    }

    public void toReceivedRecordActivity(View v) {
        if (null != dialog) {
            dialog.dismiss();
        }
        Intent i = new Intent();
        i.setClass(this, ReceivedRecordActivity.class);
        startActivity(i);
    }


    /**
     * 配置列表适配器
     */
    @Override
    public final ArrayAdapter createAdapter() {
        // Dividers are removed before the adapter is returned; rows are built from the shared
        // dataList.
        listView.setDivider(null);
        return new MapListAdapter(this, 0, dataList, 22);
    }

    /**
     * 列表项使用的字段
     */
    @Override
    public final void beforeInitView() {
        int n = MapListAdapter.n;
        // fieldNames ends up with seven keys in this order: the four added together, then
        // REDTYPENAME, REDNUM and GETNUM.
        TextUtil.addAllItems(fieldNames, "REDSTATENAME", "REDSTATE", "CREATETIME", "REDAMOUNT");
        fieldNames.add("REDTYPENAME");
        fieldNames.add("REDNUM");
        fieldNames.add("GETNUM");
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_sent_record;
    }

    /**
     * 初始化界面
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //标题栏
        RPTitleBar title = (RPTitleBar) findViewById(R.id.title_bar);
        title.setTitle("我发出的红包");
        requester = new RedPacketBusiness(SendRecordActivity.this);
        //头像、名称、总金额、个数
        avatarImage = (ImageView) findViewById(R.id.send_record_user_avatar_ImageView);
        totalSentText = (TextView) findViewById(R.id.send_record_total_sent);
        amountText = (TextView) findViewById(R.id.send_record_Total_amount);
        countText = (TextView) findViewById(R.id.send_record_number);

        //标题栏右侧按钮点击事件
        title.setOnRightListern(new ClickDispatcher(4, this));
        //加载头像
        getImageLoader().displayImage(AppHelper.formatHttpUrl(UserSession.getInstance().getCustLogo()),
                avatarImage, displayOptions, cache);

        totalSentText.setText(UserSession.getInstance().getCustName() + "共发出");
        applyStatusBar(R.color.colorPrimary);
        // Runs last, after amountText and countText are bound, because the header branch of
        // handleResponse writes into them.
        loadData();
    }
}
