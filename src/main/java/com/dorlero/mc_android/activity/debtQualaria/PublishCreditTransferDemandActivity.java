package com.dorlero.mc_android.activity.debtQualaria;

import com.dorlero.mc_android.R;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;

import lib.common.app.ui.debtcession.PublishDemandClickListener;
import shared.client.core.util.AppConstants;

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
    setContentView(R.layout.activity_publish_credit_transfer_demand);
    super.onCreate(paramBundle);
    // Starts as an empty object, so detailJson is never null, even when no detail is shown or
    // parsing fails.
    this.detailJson = new JSONObject();
    Executors.newFixedThreadPool(5);
    Object localObject = (TitleBarView)findViewById(R.id.titleBar);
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
        localObject = (TextView)findViewById(R.id.CRDCODE);
        JSONObject localJSONObject = this.detailJson;
        ((TextView)localObject).setText(localJSONObject.getString("CRDCODE"));
        localObject = (TextView)findViewById(R.id.ORGNAME);
        localJSONObject = this.detailJson;
        ((TextView)localObject).setText(localJSONObject.getString("ORGNAME"));
        localObject = (TextView)findViewById(R.id.CREDITOR);
        localJSONObject = this.detailJson;
        ((TextView)localObject).setText(localJSONObject.getString("CREDITOR"));
        localObject = (TextView)findViewById(R.id.DEBTOR);
        localJSONObject = this.detailJson;
        ((TextView)localObject).setText(localJSONObject.getString("DEBTOR"));
        localObject = (TextView)findViewById(R.id.BACKBUYDATE);
        localJSONObject = this.detailJson;
        ((TextView)localObject).setText(localJSONObject.getString("BACKBUYDATE"));
        localObject = (TextView)findViewById(R.id.CANUSEDMONEY);
        localJSONObject = this.detailJson;
        // The usable amount goes through AppConstants.setMoneyText rather than plain setText.
        AppConstants.setMoneyText(this, (TextView)localObject, localJSONObject.getString("CANUSEDMONEY"));
        localObject = (TextView)findViewById(R.id.CONTACTPERSON);
        localJSONObject = this.detailJson;
        ((TextView)localObject).setText(localJSONObject.getString("CONTACTPERSON"));
      }
      catch (JSONException localJSONException)
      {
        localJSONException.printStackTrace();
      }
    }
    // The submit listener is attached whatever the page tag.
    findViewById(R.id.btnSubmit).setOnClickListener(new PublishDemandClickListener(this));
  }
}
