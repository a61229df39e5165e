/*
 * Shows the user's common customers as a selectable list and then completes the qualaria publish.
 * onCreate binds an adapter to items and requests every customer at once. handleResponse routes
 * each successful reply by its message tag: the customer query refills items, a passed
 * trade-password check calls submitPublish, and a finished publish shows a popup that leads to the
 * transferable list. transferParams and needRefresh are static, so they are shared by every
 * instance and can be set from outside. submitPublish uses businessRequest, which only
 * loadCommonCustomerList sets, so the list load has to run first.
 */
package com.dorlero.mc_android.activity.publishQualaria;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;

import app.core.common.listener.cession.CommonCustomerActionClickListener;
import com.dorlero.mc_android.view.BackClickListener;
import core.mobile.base.adapter.CommonCustomerAdapter;
import app.net.ApiResponse;
import app.api.RequestSender;
import app.api.CreditRequests;
import app.util2.StringUtils2;
import lib.mc.app.util.DialogHelper;
import app.util2.ResultCode;
import util.UrlConfig;
import android.app.Dialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lets the user pick common customers when publishing a qualaria. The publish request goes out only
 * after the trade-password check succeeds.
 */
public class PublishQualariaChooseThePushFriendCommonCustomerListActivity
  extends BaseActivity
{
  /**
   * Setting this to true makes the next onRestart reload the list once; onRestart clears it after
   * reloading.
   */
  public static boolean needRefresh = false;
  /**
   * Holds the publish fields that submitPublish reads. Each value is cast to String except
   * ENDDATE, which goes through toString, so ENDDATE must be present while any other key may be
   * absent and pass null.
   */
  public static Map<String, Object> transferParams = new HashMap();
  public CommonCustomerAdapter adapter = null;
  /**
   * Created anew by each loadCommonCustomerList call and then reused by submitPublish, so the
   * publish goes through the sender of the latest list load.
   */
  public CreditRequests businessRequest = null;
  public ListView listView = null;
  public Dialog progressDialog;
  public String searchKeyword = "";
  /**
   * The adapter is built on this same list object, which is cleared and refilled in place and
   * never replaced.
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
        // Any status that isStatus1000Or1001 rejects shows the server's msg in a dialog instead;
        // if msg is missing, getString throws and the exception is only printed.
        if (ApiResponse.isStatus1000Or1001(localJSONObject))
        {
          // This is the same tag string that loadCommonCustomerList passes to sendRequest.
          if ("PublishQualariaBusiness.queryChooseThePushFriendCommonCustomerList".equals(localServerResponse.message))
          {
            handleQueryResult(localServerResponse);
            return;
          }
          // In this class, submitPublish runs only from this branch.
          if ("PublishQualariaBusiness.checkTrandePwdBeforePublishQualaria".equals(localServerResponse.message))
          {
            submitPublish();
            return;
          }
          if ("PublishQualariaBusiness.PublishCreditQualariaInfo".equals(localServerResponse.message))
          {
            // Pressing the popup's button opens TransferableCrdListActivity and finishes this
            // screen, removing it from the back stack.
            showPopupMessage("发布转让信息成功！", new DialogInterface.OnClickListener()
            {
              @Override
              public void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt)
              {
                Intent localIntent = new Intent();
                localIntent.setClass(PublishQualariaChooseThePushFriendCommonCustomerListActivity.this, TransferableCrdListActivity.class);
                PublishQualariaChooseThePushFriendCommonCustomerListActivity.this.startActivity(localIntent);
                PublishQualariaChooseThePushFriendCommonCustomerListActivity.this.finish();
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
    setContentView(R.layout.activity_publish_qualaria_choose_push_common_customer_list);
    super.onCreate(paramBundle);
    TitleBarView localTitleBarView = (TitleBarView)findViewById(R.id.title_bar);
    localTitleBarView.setTitle("常用客户");
    localTitleBarView.setRightButton("主页", new BackClickListener(this, 3));
    listView = ((ListView)findViewById(R.id.listView));
    CommonCustomerAdapter localAdapter = new CommonCustomerAdapter(this, items);
    adapter = localAdapter;
    listView.setAdapter(localAdapter);
    listView.setDivider(null);
    findViewById(R.id.confirm_button).setOnClickListener(new CommonCustomerActionClickListener(this));
    // Runs on creation; after that, onRestart reloads only when needRefresh is set.
    loadCommonCustomerList();
  }
  
  @Override
  public void onRestart()
  {
    super.onRestart();
    if (needRefresh)
    {
      // The flag is cleared after the reload, so one refresh request causes only one reload even
      // if the screen restarts again.
      loadCommonCustomerList();
      needRefresh = false;
    }
  }
  
  @Override
  public void toggleItemSelect(int paramInt, Map<String, Object> paramMap)
  {
    // Toggles ISSELECT between the strings "true" and "false", and an item without the key becomes
    // "true". For example, "true" becomes "false", and any other string such as "1" becomes
    // "true". A value that is not a String fails the cast.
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
        // isNull is true both for a missing dataList and for JSON null, so either case empties the
        // list instead of keeping the old rows.
        if (!localJSONObject.isNull("dataList")) {
          localObject2 = localJSONObject.getJSONArray("dataList");
        }
        items.clear();
        items.addAll(StringUtils2.toMapList((JSONArray)localObject2));
        // The adapter is notified only after items holds the complete new set.
        adapter.notifyDataSetChanged();
        DialogHelper.refreshList(listView);
      }
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
  
  public void loadCommonCustomerList()
  {
    try
    {
      CreditRequests localRequestSender = new CreditRequests(this, 0);
      businessRequest = localRequestSender;
      JSONObject localJSONObject = new JSONObject();
      localJSONObject.put("CURRENTPAGE", String.valueOf(1));
      // Page 1 with a page size of Integer.MAX_VALUE asks for all customers in one reply, so this
      // screen does no paging.
      localJSONObject.put("SHOWCOUNT", String.valueOf(Integer.MAX_VALUE));
      localRequestSender.sendRequest(localJSONObject, UrlConfig.getUrl("URL_queryChooseThePushFriendCommonCustomerList"), "PublishQualariaBusiness.queryChooseThePushFriendCommonCustomerList", false, false, false, true);
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
  }
  
  public final void submitPublish()
  {
    // Values are read from transferParams at call time, so anything put there after the screen
    // opened is still sent.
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
      // Any failure here shows a generic error dialog, and the exception itself is not printed.
      sendHandlerMessage("出现未知错误!", ResultCode.SHOW_DIALOG);
    }
  }
}
