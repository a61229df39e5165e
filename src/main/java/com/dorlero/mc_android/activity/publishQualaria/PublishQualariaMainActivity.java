/*
 * Shows the qualaria financing totals and a message badge, and opens three list screens from the
 * summary rows. queryTrzAmount sends the customer id. handleResponse takes the reply tagged
 * queryTRZAmount and passes its result to showSummary, which formats the totals and decides
 * whether the badge is visible. The same query runs on creation and on every pull-to-refresh.
 */
package com.dorlero.mc_android.activity.publishQualaria;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.PullToRefreshView;
import com.dorlero.mc_android.view.RefreshableView;
import com.dorlero.mc_android.view.TitleBarView;

import app.net.ApiResponse;
import androidx.media.UserSession;
import app.api.RequestSender;
import app.util2.StringUtils2;
import app.util2.ResultCode;
import app.util2.SafeJsonObject;
import util.UrlConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Qualaria financing summary showing totals and a message badge, with entries to the history,
 * in-transfer and transferable lists.
 */
public class PublishQualariaMainActivity
  extends BaseActivity
  implements View.OnClickListener
{
  public PullToRefreshView refreshView;
  /**
   * Replaced by a new sender on every queryTrzAmount call.
   */
  public RequestSender requester = null;
  
  @Override
  public void handleResponse(Object paramObject, ResultCode paramDialogMode)
  {
    try
    {
      if ((paramObject instanceof ApiResponse))
      {
        ApiResponse localServerResponse = (ApiResponse)paramObject;
        JSONObject localJSONObject = localServerResponse.body;
        // Replies with any other status show the server's msg in a dialog; a missing msg makes
        // getString throw, and the exception is only printed.
        if (ApiResponse.isStatus1000Or1001(localJSONObject))
        {
          if ("PublishQualariaBusiness.queryTRZAmount".equals(localServerResponse.message)) {
            // Relies on the body being a SafeJsonObject. Otherwise the cast throws and is only
            // printed.
            showSummary(((SafeJsonObject)localJSONObject).getJsonObject("result"));
          }
        }
        else {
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
  public void onClick(View paramView)
  {
    Intent localIntent = new Intent();
    // Each of the three summary rows opens its own list screen, and views whose id has no case do
    // nothing.
    switch (paramView.getId())
    {
    default: 
      return;
    case R.id.rl_his_sale_crd: 
      localIntent.setClass(this, HisSaleCrdActivity.class);
      startActivity(localIntent);
      return;
    case R.id.rl_transfering_crd: 
      localIntent.setClass(this, TransferingCrdListActivity.class);
      startActivity(localIntent);
      return;
    case R.id.rl_transferable_crd: 
      localIntent.setClass(this, TransferableCrdListActivity.class);
      startActivity(localIntent);
      return;
    }
  }
  
  @Override
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.activity_publish_qualaria_main);
    TitleBarView localTitleBarView = (TitleBarView)findViewById(R.id.title_bar);
    localTitleBarView.setTitle("债权融资");
    localTitleBarView.setLeftButton("返回", (Activity) this);
    refreshView = ((PullToRefreshView)findViewById(R.id.pull_down_view));
    findViewById(R.id.rl_transferable_crd).setOnClickListener(this);
    findViewById(R.id.rl_transfering_crd).setOnClickListener(this);
    findViewById(R.id.rl_his_sale_crd).setOnClickListener(this);
    queryTrzAmount();
  }
  
  @Override
  public void onRefresh(RefreshableView paramRefreshableView)
  {
    // Pull-to-refresh sends the same query as onCreate, and its reply is handled by handleResponse
    // in the same way.
    queryTrzAmount();
  }
  
  public final void showSummary(SafeJsonObject paramJsonObjectWrapper)
  {
    // The two totals go through formatNumber before display, while the message count is shown as
    // received.
    String totalCrdNumber = StringUtils2.formatNumber(paramJsonObjectWrapper.getString("TOTALCRDNUMBER"));
    String totalPrice = StringUtils2.formatNumber(paramJsonObjectWrapper.getString("TOTALPRICE"));
    String messageCount = paramJsonObjectWrapper.getString("CLUSTERMSGCOUNT");
    TextView localTextView = (TextView)findViewById(R.id.tv_totalprice);
    Object localObject = (TextView)findViewById(R.id.tv_total_num);
    TextView localTextView2 = (TextView)findViewById(R.id.message_num);
    localTextView.setText(totalPrice);
    ((TextView)localObject).setText(totalCrdNumber);
    localObject = (RelativeLayout)findViewById(R.id.rl_message_num);
    // The badge appears only for a numeric count other than "0". For example, "3" shows the badge
    // with that text, while "0" or a non-numeric value hides the whole badge layout.
    if ((StringUtils2.isNumeric(messageCount)) && (!"0".equals(messageCount)))
    {
      ((RelativeLayout)localObject).setVisibility(View.VISIBLE);
      localTextView2.setText(messageCount);
      return;
    }
    ((RelativeLayout)localObject).setVisibility(View.GONE);
  }
  
  public void queryTrzAmount()
  {
    RequestSender localRequestSender = new RequestSender(this);
    requester = localRequestSender;
    try
    {
      JSONObject localJSONObject = new JSONObject();
      // The only request field is the customer id, taken from the current UserSession.
      localJSONObject.put("CUSTID", UserSession.getInstance().getCustId());
      localRequestSender.sendRequest(localJSONObject, UrlConfig.getUrl("URL_queryTRZAmountURL"), "PublishQualariaBusiness.queryTRZAmount", false, false, false, false);
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
  }
}
