package com.dorlero.mc_android.activity.debtQualaria;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;

import lib.common.app.ui.debtcession.PublishDemandClickListener;
import lib.common.app.util.AppConstants;

import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class PublishCreditTransferDemandActivity
  extends BaseActivity
{
  
   public JSONObject detailJson = null;
  
   /**
    * Opens the credit selection list, whose row taps come back to this screen with PAGETAG
    * VIEWDETAIL.
    */
   public static void openSelectCreditList(PublishCreditTransferDemandActivity paramPublishCreditTransferDemandActivity)
  {
    Intent localIntent = new Intent();
    localIntent.setClass(paramPublishCreditTransferDemandActivity, PublishCreditTransferDemandSelectCreditListActivity.class);
    paramPublishCreditTransferDemandActivity.startActivity(localIntent);
  }
  
  @Override
  public void onCreate(Bundle paramBundle)
  {
    setContentView(2131427680);
    super.onCreate(paramBundle);
    // Starts as an empty object, so detailJson is never null, even when no detail is shown or
    // parsing fails.
    this.detailJson = new JSONObject();
    Executors.newFixedThreadPool(5);
    Object localObject = (TitleBarView)findViewById(2131232018);
    String str = getIntent().getStringExtra("PAGETAG");
    ((TitleBarView)localObject).setTitle("发布债权转让需求");
    // Fields are filled only for VIEWDETAIL. Any other tag leaves the form as laid out.
    if ("VIEWDETAIL".equals(str)) {
      localObject = getIntent().getStringExtra("DATA");
      try
      {
        // getString throws if a key is missing, so one absent field leaves every field after it
        // unfilled.
        this.detailJson = new JSONObject((String)localObject);
        localObject = (TextView)findViewById(2131230748);
        JSONObject localJSONObject = this.detailJson;
        ((TextView)localObject).setText(localJSONObject.getString("CRDCODE"));
        localObject = (TextView)findViewById(2131230814);
        localJSONObject = this.detailJson;
        ((TextView)localObject).setText(localJSONObject.getString("ORGNAME"));
        localObject = (TextView)findViewById(2131230753);
        localJSONObject = this.detailJson;
        ((TextView)localObject).setText(localJSONObject.getString("CREDITOR"));
        localObject = (TextView)findViewById(2131230764);
        localJSONObject = this.detailJson;
        ((TextView)localObject).setText(localJSONObject.getString("DEBTOR"));
        localObject = (TextView)findViewById(2131230729);
        localJSONObject = this.detailJson;
        ((TextView)localObject).setText(localJSONObject.getString("BACKBUYDATE"));
        localObject = (TextView)findViewById(2131230738);
        localJSONObject = this.detailJson;
        // The usable amount goes through AppConstants.setMoneyText rather than plain setText.
        AppConstants.setMoneyText(this, (TextView)localObject, localJSONObject.getString("CANUSEDMONEY"));
        localObject = (TextView)findViewById(2131230741);
        localJSONObject = this.detailJson;
        ((TextView)localObject).setText(localJSONObject.getString("CONTACTPERSON"));
      }
      catch (JSONException localJSONException)
      {
        localJSONException.printStackTrace();
      }
    }
    // The submit listener is attached whatever the page tag.
    findViewById(2131231886).setOnClickListener(new PublishDemandClickListener(this));
  }
}
