/*
 * Shows the user's friends as a selectable list and then completes the qualaria publish. onCreate
 * binds a FriendListAdapter to items and requests the friend list. handleResponse dispatches each
 * successful reply on its message tag: the friend query refills items, a passed trade-password
 * check calls submitPublish, and a finished publish shows a popup that opens the transferable
 * list. transferParams and needRefresh are static fields shared across instances. submitPublish
 * depends on businessRequest, which only loadFriendList assigns.
 */
package com.dorlero.mc_android.activity.publishQualaria;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;

import app.core.common.listener.cession.FriendActionClickListener;
import com.dorlero.mc_android.view.BackClickListener;
import app.core.common.adapter.FriendListAdapter;
import app.net.ApiResponse;
import app.api.RequestSender;
import app.api.CreditRequests;
import app.util2.StringUtils2;
import app.util2.ResultCode;
import util.UrlConfig;
import android.app.Dialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lets the user pick friends when publishing a qualaria. The publish request goes out only after
 * the trade-password check succeeds.
 */
public class PublishQualariaChooseThePushFriendListActivity
  extends BaseActivity
{
  /**
   * While true, the next onRestart reloads the friend list once and then resets this flag to
   * false.
   */
  public static boolean needRefresh = false;
  /**
   * Source of the publish fields. ENDDATE goes through toString and must be present, while the
   * other entries are cast to String and are sent as null when their key is missing.
   */
  public static Map<String, Object> transferParams = new HashMap();
  public FriendListAdapter adapter = null;
  /**
   * Assigned by each loadFriendList call and reused by submitPublish for the publish request.
   */
  public CreditRequests businessRequest = null;
  public ListView listView = null;
  public Dialog progressDialog;
  public String searchKeyword = "";
  /**
   * Shared with the adapter as a single list object that is refilled in place, so
   * notifyDataSetChanged shows the new rows.
   */
  public List<Map<String, Object>> items = new ArrayList();
  
  @Override
  public void handleResponse(Object paramObject, ResultCode paramDialogMode)
  {
    try
    {
      // Results that are not a ApiResponse are ignored and leave the loading dialog open.
      if ((paramObject instanceof ApiResponse))
      {
        if (progressDialog != null) {
          progressDialog.dismiss();
        }
        ApiResponse localServerResponse = (ApiResponse)paramObject;
        JSONObject localJSONObject = localServerResponse.body;
        // A reply with any other status shows its msg in a dialog; a reply without msg throws in
        // getString, and that exception is only printed.
        if (ApiResponse.isStatus1000Or1001(localJSONObject))
        {
          // Matches the tag that loadFriendList passes to sendRequest.
          if ("PublishQualariaBusiness.queryChooseThePushFriendList".equals(localServerResponse.message))
          {
            handleQueryResult(localServerResponse);
            return;
          }
          if ("PublishQualariaBusiness.checkTrandePwdBeforePublishQualaria".equals(localServerResponse.message))
          {
            // This branch is the only caller of submitPublish in this class.
            submitPublish();
            return;
          }
          if ("PublishQualariaBusiness.PublishCreditQualariaInfo".equals(localServerResponse.message))
          {
            // The popup's button starts TransferableCrdListActivity and finishes this screen.
            showPopupMessage("发布转让信息成功！", new DialogInterface.OnClickListener()
            {
              @Override
              public void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt)
              {
                Intent localIntent = new Intent();
                localIntent.setClass(PublishQualariaChooseThePushFriendListActivity.this, TransferableCrdListActivity.class);
                PublishQualariaChooseThePushFriendListActivity.this.startActivity(localIntent);
                PublishQualariaChooseThePushFriendListActivity.this.finish();
              }
            });
            return;
          }
        }
        else
        {
          sendHandlerMessage(localJSONObject.getString("msg"), ResultCode.SHOW_DIALOG);
        }
      }
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
  
  @Override
  public void onCreate(Bundle paramBundle)
  {
    setContentView(R.layout.activity_publish_qualaria_choose_push_friend_list);
    super.onCreate(paramBundle);
    TitleBarView localTitleBarView = (TitleBarView)findViewById(R.id.title_bar);
    localTitleBarView.setTitle("全部好友");
    localTitleBarView.setRightButton("主页", new BackClickListener(this, 3));
    listView = ((ListView)findViewById(R.id.listView));
    FriendListAdapter localAdapter = new FriendListAdapter(this, items);
    adapter = localAdapter;
    listView.setAdapter(localAdapter);
    listView.setDivider(null);
    findViewById(R.id.confirm_button).setOnClickListener(new FriendActionClickListener(this));
    // Runs on creation; after that, onRestart reloads only when needRefresh is set.
    loadFriendList();
  }
  
  @Override
  public void onRestart()
  {
    super.onRestart();
    if (needRefresh)
    {
      loadFriendList();
      needRefresh = false;
    }
  }
  
  @Override
  public void toggleItemSelect(int paramInt, Map<String, Object> paramMap)
  {
    // Toggles the string in ISSELECT: "true" becomes "false", any other string becomes "true", and
    // a missing key also becomes "true". A value that is not a String throws in the cast.
    if (paramMap.containsKey("ISSELECT"))
    {
      if (((String)paramMap.get("ISSELECT")).equals("true")) {
        paramMap.put("ISSELECT", "false");
      } else {
        paramMap.put("ISSELECT", "true");
      }
    }
    else {
      paramMap.put("ISSELECT", "true");
    }
  }
  
  public void handleQueryResult(ApiResponse paramServerResponse)
  {
    try
    {
      JSONObject localJSONObject = paramServerResponse.body;
      if (ApiResponse.isStatus1000Or1001(localJSONObject))
      {
        localJSONObject = localJSONObject.getJSONObject("result");
        Object localObject2 = new JSONArray();
        // The friends are read from FRIENDLIST. A missing key or JSON null leaves an empty array,
        // which clears the list.
        if (!localJSONObject.isNull("FRIENDLIST")) {
          localObject2 = localJSONObject.getJSONArray("FRIENDLIST");
        }
        items.clear();
        items.addAll(StringUtils2.toMapList((JSONArray)localObject2));
        adapter.notifyDataSetChanged();
      }
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
  
  public void loadFriendList()
  {
    CreditRequests localRequestSender = new CreditRequests(this, 0);
    businessRequest = localRequestSender;
    JSONObject localJSONObject = new JSONObject();
    // The request body is an empty JSON object with no page or count fields, and no JSONException
    // can arise, so there is no try block.
    localRequestSender.sendRequest(localJSONObject, UrlConfig.getUrl("URL_queryChooseThePushFriendList"), "PublishQualariaBusiness.queryChooseThePushFriendList", false, false, false, true);
  }
  
  public final void submitPublish()
  {
    // Read at call time, so entries put into transferParams after the screen opened are still
    // sent.
    String crdCode = (String)transferParams.get("CRDCODE");
    String crdId = (String)transferParams.get("CRDID");
    String orgId = (String)transferParams.get("ORGID");
    String planTransAmount = (String)transferParams.get("PLANTRANSAMOUNT");
    String planTransMoney = (String)transferParams.get("PLANTRANSMONEY");
    String tradeRemark = (String)transferParams.get("TRADEREMARK");
    String endDate = transferParams.get("ENDDATE").toString();
    String isPublic = (String)transferParams.get("ISPUBLIC");
    String publishCustNo = (String)transferParams.get("PUBLISHCUSTNO");
    String arrGroupId = (String)transferParams.get("ARRGROUPID");
    String transferorAccountId = (String)transferParams.get("TRANSFERORACCOUNTID");
    try
    {
      // transferorAccountId (TRANSFERORACCOUNTID) is passed before arrGroupId (ARRGROUPID).
      businessRequest.publishCreditQualariaInfo(crdCode, crdId, orgId, planTransAmount, planTransMoney, tradeRemark, endDate, isPublic, publishCustNo, transferorAccountId, arrGroupId);
    }
    catch (Exception localException)
    {
      // Any exception from the publish call shows a generic error dialog and is not printed.
      sendHandlerMessage("出现未知错误!", ResultCode.SHOW_DIALOG);
    }
  }
}
