/*
 * Lists the red packets the current user has received, under a header with the user's name, avatar
 * and totals. Loading takes two requests in sequence. loadData asks for the summary.
 * handleResponse, on that reply, fills the header through fillSummary and then asks
 * RedPacketBusiness for the current page of the list, whose reply goes to the inherited
 * one-argument handleResponse. Replies are told apart by the operation tag in apiResponse.message.
 */
package com.dorlero.mc_android.activity.redenvelope;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.media.UserSession;

import app.adapter.MultiTypeListAdapter3;
import app.net.ApiResponse;
import app.util2.ApiUrls;
import app.util2.AppHelper;
import app.util2.JsonUtils;
import app.util2.ResultCode;

import app.clicks.ClickDispatcher;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseListActivity;
import com.dorlero.mc_android.view.RPTitleBar;

import net.gartania.RedPacketBusiness;

import org.json.JSONException;
import org.json.JSONObject;

import util.ListUtils;

public class ReceivedRecordActivity extends BaseListActivity   {
    public RedPacketBusiness redPacketBusiness;
    public ImageView avatarView; //头像
    public TextView totalAmountView;//姓名后接“共收到”
    public TextView amountView;//收到的红包总金额
    public TextView countView;//收到的红包个数
    public TextView luckView;//收到的手气最佳
    public Dialog menuDialog = null;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_received_record;
    }

    @Override
    public final ArrayAdapter createAdapter() {
        listView.setDivider(null);
        MultiTypeListAdapter3 adapter = new MultiTypeListAdapter3(this, 0, dataList, 14);
        adapter.activity = this;
        return adapter;
    }

    @Override
    public final void beforeInitView() {
        boolean hideAddButton = MultiTypeListAdapter3.hideAddButton;
        ListUtils.addKeys(columnKeys, "CUSTNAME", "GETTIME", "REDAMOUNT", "REDTYPE");

    }

    @Override
    public final void loadData() {
        try {
            // A fresh RedPacketBusiness replaces the one from onCreate, and handleResponse uses
            // whichever was made last to request the list.
            redPacketBusiness = new RedPacketBusiness(this);

            JSONObject params = new JSONObject();
            params.put("CUSTID", UserSession.getInstance().getCustId());
            // The QUERYRECEIVEDREDPACKET tag given here is the same string handleResponse compares
            // with apiResponse.message to recognise the summary reply.
            redPacketBusiness.request(params,
                    ApiUrls.lookupCode("URL_QUERYRECEIVEDREDPACKET"),
                    "RedPacketBussiness.QUERYRECEIVEDREDPACKET", false, false, false, true, true);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void handleResponse(Object target, ResultCode status) {
        try {
            if (!(target instanceof ApiResponse)) {
                //直接退出
                return;
            }
            ApiResponse apiResponse = (ApiResponse) target;
            JSONObject body = apiResponse.body;
            // A reply failing the status check shows its msg through showMessage and stops; a
            // non-ApiResponse target was already dropped above.
            if (!ApiResponse.isStatus1000Or1001(body)) {
                String message = body.getString("msg");
                showMessage(message);
                return;
            }
            // This is read before branching, so a reply without a result object throws and is only
            // logged by the catch.
            JSONObject result = body.getJSONObject("result");
            if ("RedPacketBussiness.QUERYRECEIVEDREDPACKET".equals(apiResponse.message)) {
                fillSummary(result);
                // 继续 查询列表
                String pendingText = AppHelper.pendingText;
                // The list is requested only after the summary has arrived, using the inherited
                // page number.
                redPacketBusiness.queryReceivedRedPacketList(page);
            }else if ("RedPacketBussiness.QUERYRECEIVEDREDPACKETLIST".equals(apiResponse.message)){
                // 获得数据集合
                handleResponse(apiResponse);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void cancel(View v) {
        if(menuDialog != null){
            menuDialog.dismiss();
        }
    }

    public void toReceivedRecordActivity(View v) {
        if(menuDialog != null){
            menuDialog.dismiss();
        }
        Intent intent = new Intent();
        // Starts another instance of this same screen.
        intent.setClass(this , ReceivedRecordActivity.class);
        this.startActivity(intent);
    }

    public void toSendRecordActivity(View v) {
        if(menuDialog != null){
            menuDialog.dismiss();
        }
        Intent intent = new Intent();
        intent.setClass(this , SendRecordActivity.class);
        this.startActivity(intent);
    }
    
    public final void  refreshHeader(){
        // Header text and avatar come from UserSession rather than from any reply, so this can run
        // before loading.
        this.totalAmountView.setText( UserSession.getInstance().getCustName()+"共收到");
        getImageLoader().displayImage(
                AppHelper.formatHttpUrl(UserSession.getInstance().getCustLogo()),
                avatarView, displayOptions, cache);
               }

    /**
     * Expects the summary result with a nested RESULT object. REDNUM goes to countView, LUCKNUM to
     * luckView, and REDAMOUNT, after formatAmount, to amountView. A missing RESULT is logged and
     * leaves the header as it was.
     */
    public final void fillSummary(JSONObject result ){
        try {
            JSONObject jsonObject = result.getJSONObject("RESULT");
            countView.setText(JsonUtils.getString(jsonObject, "REDNUM"));
            luckView.setText(JsonUtils.getString(jsonObject, "LUCKNUM"));
            amountView.setText(AppHelper.formatAmount( JsonUtils.getString(jsonObject, "REDAMOUNT")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        RPTitleBar titleBar = (RPTitleBar) this.findViewById(R.id.title_bar);
        titleBar.setTitle( "收到的红包");
        redPacketBusiness = new RedPacketBusiness(this);
        // The header views are found before refreshHeader runs and before loadData leads to
        // fillSummary, since both write to them.
        avatarView = (ImageView) this.findViewById(R.id.avatarImageView);
        totalAmountView = (TextView) this.findViewById(R.id.nameView);
        amountView = this.findViewById(R.id.totalAmountView);
        countView= this.findViewById(R.id.giveMeLife);
        luckView = this.findViewById(R.id.luckTimesView);

        refreshHeader();

        titleBar.setOnRightListern(new ClickDispatcher(2 , this));

        refreshHeader();

        applyStatusBar( R.color.action_bar_color_new);

        loadData();
    }

}
