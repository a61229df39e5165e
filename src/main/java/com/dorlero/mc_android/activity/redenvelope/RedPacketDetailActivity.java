/*
 * Shows one red packet, identified by the REDID extra: its sender, remark, summary line and the
 * list of people who grabbed it. loadData requests the packet details. bindDetail fills the header
 * from that reply and then requests the grab list with pageSize 200. The list reply both feeds the
 * inherited one-argument handleResponse and, through showMyAmount, shows the current user's own
 * share. redId, redType and custId6 are set along this path and read by later steps.
 */
package com.dorlero.mc_android.activity.redenvelope;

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

import java.util.ArrayList;

import net.gartania.RedPacketBusiness;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.ListUtils;

public class RedPacketDetailActivity extends BaseListActivity {
    public RedPacketBusiness redPacketBusiness;
    /**
     * custId6 receives the packet's CUSTID from the details reply; redId and logoUrl come from the
     * launching intent.
     */
    public String custId6, redId = "", logoUrl = "";
    /**
     * Fixed size passed to every queryRushList call.
     */
    public final int pageSize = 200;
    public TextView amountView;
    public String redType = "";


    @Override
    public final int getLayoutId() {
        return R.layout.activity_red_packet_detail;
    }

    @Override
    public final ArrayAdapter createAdapter() {
        listView.setDivider(null);
        MultiTypeListAdapter3 adapter = new MultiTypeListAdapter3(this, 0,
                dataList, 15);
        adapter.activity = this;
        return adapter;
    }

    @Override
    public final void beforeInitView() {
        boolean b = MultiTypeListAdapter3.hideAddButton;

        ArrayList list = this.columnKeys;
        ListUtils.addKeys(list, "CUSTNAME",
                "GETTIME", "REDAMOUNT",  "REDTYPE");
        // Besides the four keys the received-record list registers, this list also adds ISLUCK and
        // CUSTLOGO to columnKeys.
        list.add("ISLUCK");
        list.add("CUSTLOGO");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // getStringExtra returns null when the extra is absent, replacing the "" defaults; with a
        // null redId, JSONObject.put in loadData removes the REDID key.
        redId = intent.getStringExtra("REDID");
        logoUrl = intent.getStringExtra("CUSTLOGO");  
        redPacketBusiness = new RedPacketBusiness(this);

        amountView = findViewById(R.id.amountView);

        applyStatusBar( R.color.action_bar_color_new);

        // Runs after redId is read, because loadData sends it.
        loadData();
    }

    @Override
    public final void loadData() {
        try {
            // Replaces the business object made in onCreate; bindDetail later uses this one for
            // queryRushList.
            redPacketBusiness = new RedPacketBusiness(this);
            String newRedId = redId;
            JSONObject params = new JSONObject();
            params.put("REDID", newRedId);
            redPacketBusiness.request(params,
                    ApiUrls.lookupCode("URL_QUERYREINFO"),
                    "RedPacketBussiness.QUERYREINFO", false, false, false, true, true);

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
            if (!ApiResponse.isStatus1000Or1001(body)) {
                String message = body.getString("msg");
                showMessage(message);
                return;
            }
            JSONObject result = body.getJSONObject("result");
            // The details reply goes to bindDetail, which fills the header and starts the list
            // request; the grab-list reply, and one tagged
            // MyCreditorBusiness.queryMyHoldedCreditList, both reach the list handler.
            if ("RedPacketBussiness.QUERYREINFO".equals(apiResponse.message)) {
                bindDetail(result);

            } else if ("RedPacketBussiness.QUERYRERUSHLIST".equals(apiResponse.message)) {
                // 获得数据集合
                handleResponse(apiResponse);
                // The grab-list body is used a second time here, to find the user's own amount
                // among the same rows.
                showMyAmount(apiResponse.body );
            }else if ("MyCreditorBusiness.queryMyHoldedCreditList".equals(apiResponse.message)) {
                // 获得数据集合
                handleResponse(apiResponse);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Scans result.dataList for the first row whose CUSTID equals UserSession.getInstance().getCustId(). Rows without CUSTID
     * are skipped, and with no match amountView is left unchanged.
     */
    public final void showMyAmount(JSONObject response ){
        String custId = UserSession.getInstance().getCustId();
        try {
            // response is the whole body, so result and its dataList are looked up here; a missing
            // key is caught as JSONException and logged.
            JSONObject result = (JSONObject) response.get("result");
            JSONArray array = new JSONArray();
            array = result.getJSONArray("dataList");
            for (int i = 0; i < array.length(); i++) {
                JSONObject temp = array.getJSONObject(i);
                if (temp != null && temp.has("CUSTID")) {
                    String custId1 =  temp.getString("CUSTID" );
                    if(custId.equals(custId1)){
                        String redAmount = JsonUtils.getString(temp, "REDAMOUNT");
                        redAmount =    AppHelper.formatAmount(redAmount);

                        amountView.setText(redAmount);
                        amountView.setVisibility(View.VISIBLE);
                        return;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void bindDetail(JSONObject result) {
        ImageView avatarView = (ImageView) findViewById(R.id.avatarImageView);
        ImageView imageView = (ImageView) findViewById(R.id.sendOutImageView);
        TextView userValueView = (TextView) findViewById(R.id.nameView);
        TextView remark = (TextView) findViewById(R.id.tv_remark);
        TextView redSubValueView = (TextView) findViewById(R.id.redSubValueView);
        TextView speedQuery = (TextView) findViewById(R.id.githubButton);

        try {
            // If RESULT is missing, the JSONException skips the whole header and the grab-list
            // request, so the list never loads.
            JSONObject jsonObject = result.getJSONObject("RESULT");
            custId6 = JsonUtils.getString(jsonObject, "CUSTID");

            // The avatar uses logoUrl from the launching intent, not a field of this reply.
            getImageLoader().displayImage(
                    AppHelper.formatHttpUrl(logoUrl),
                    avatarView, displayOptions, cache);

            redType = JsonUtils.getString(jsonObject, "REDTYPE");
            // Only type "2" shows the send-out image; other types leave the image as the layout
            // sets it.
            if ("2".equals(redType)) {
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_sendout));
                imageView.setVisibility(View.VISIBLE);
            }
            userValueView.setText(JsonUtils.getString(jsonObject, "CUSTNAME") + "的红包");
            remark.setText(JsonUtils.getString(jsonObject, "REMARK"));
            redSubValueView.setText(getDetailText(jsonObject));
            // The click listener is attached only after RESULT has parsed.
            speedQuery.setOnClickListener(new ClickDispatcher(3, this));
            String custId = UserSession.getInstance().getCustId();
            // For type "1", when custId6 differs from UserSession.getInstance().getCustId(), that value goes to
            // queryRushList as the last argument; in every other case an empty string is sent.
            if ("1".equals(redType) && !custId6.equals(custId)) {
                redPacketBusiness.queryRushList(page, pageSize, redId, custId );
            }else{
                redPacketBusiness.queryRushList(page, pageSize, redId, "");
            } 
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据红包参数返回文字
     */
    public static String getDetailText(JSONObject result) {
        // Builds the summary from REDTYPE and REDSTATE. Example: type "1", state "0", GETNUM "3"
        // and REDNUM "5" give "已领取3/5，共" plus the formatted GETAMOUNT/REDAMOUNT and "元". Type "2",
        // state "0" with GETNUM "0" gives the waiting text with the formatted total. Any other
        // type or state, or any exception, falls back to "已领取GETNUM/REDNUM".
        String ret;
        // These are declared outside the try so the catch fallback can use whatever was read
        // before the failure; if the first read fails, the fallback is "已领取/".
        String getNum = "";
        String getAmount = "";
        String redNum = "";
        String redAmount = "";
        try {
            String redState = JsonUtils.getString(result, "REDSTATE");
            String redType = JsonUtils.getString(result, "REDTYPE");
            redNum = JsonUtils.getString(result, "REDNUM");
            getNum = JsonUtils.getString(result, "GETNUM");
            redAmount = JsonUtils.getString(result, "REDAMOUNT");
            getAmount = JsonUtils.getString(result, "GETAMOUNT");
            if ("1".equals(redType)) {
                if ("0".equals(redState)) {
                    ret = "已领取" + getNum + "/" + redNum + "，共"
                            + AppHelper.formatAmount(getAmount) + "/"
                            + AppHelper.formatAmount(redAmount) + "元";
                } else if ("1".equals(redState) || "2".equals(redState)) {
                    // States "1" and "2" of type "1" share this text, which is built from the
                    // total count rather than the claimed one.
                    ret = String.format("%s个红包共%s元", redNum, AppHelper.formatAmount(redAmount));
                } else {
                    ret = "已领取" + getNum + "/" + redNum;
                }
            } else if ("2".equals(redType)) {
                if ("0".equals(redState)) {
                    // Integer.valueOf throws NumberFormatException for a non-numeric GETNUM, and
                    // the catch turns that into the fallback text.
                    int getNumInt = Integer.valueOf(getNum);
                    if (getNumInt == 0) {
                        ret = "红包金额" + AppHelper.formatAmount(redAmount) + "元，等待被领取";
                    } else {
                        ret = "已领取" + getNum + "/"
                                + redNum;
                    }
                } else if ("1".equals(redState)) {
                    // Here the count shown is GETNUM, not REDNUM.
                    ret = getNum + "个红包共" + AppHelper.formatAmount(redAmount) + "元，已被抢光";
                } else if ("2".equals(redState)) {
                    ret = "该红包已失效。已领取" + getNum + "/" + redNum + "个，共" + AppHelper.formatAmount(getAmount) + "/"
                            + AppHelper.formatAmount(redAmount) + "元";
                } else {
                    ret = "已领取" + getNum + "/" + redNum;
                }
            } else {
                ret = "已领取" + getNum + "/" + redNum;
            }
        } catch (Exception e) {
            ret = "已领取" + getNum + "/" + redNum;
        }
        return ret;
    }


}
