/*
 * Form for publishing a credit-transfer demand. When PAGETAG is "VIEWDETAIL", the credit row
 * passed as JSON in the DATA extra is parsed into detailJson. Its CRDCODE, ORGNAME, CREDITOR,
 * DEBTOR, BACKBUYDATE, CANUSEDMONEY and CONTACTPERSON values are copied into the matching
 * TextViews. detailJson is a public field, and the submit listener receives this activity.
 * openSelectCreditList starts the credit picker, which sends the chosen row back here with
 * VIEWDETAIL.
 */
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
    * Static helper that starts the credit-selection list from this screen.
    */
   public static void openSelectCreditList(PublishCreditTransferDemandActivity activity)
  {
    Intent intent = new Intent();
    intent.setClass(activity, PublishCreditTransferDemandSelectCreditListActivity.class);
    activity.startActivity(intent);
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    setContentView(R.layout.activity_publish_credit_transfer_demand);
    super.onCreate(savedInstanceState);
    // Starts as an empty object, so detailJson is never null even when no detail was passed.
    this.detailJson = new JSONObject();
    Executors.newFixedThreadPool(5);
    Object view = (TitleBarView)findViewById(R.id.titleBar);
    String str = getIntent().getStringExtra("PAGETAG");
    ((TitleBarView)view).setTitle("发布债权转让需求");
    // Any other PAGETAG, or none, leaves the form fields as the layout defines them.
    if ("VIEWDETAIL".equals(str)) {
      view = getIntent().getStringExtra("DATA");
      try
      {
        // A malformed DATA string or a missing key throws JSONException. Fields filled before that
        // point keep their values and the rest stay unset.
        this.detailJson = new JSONObject((String)view);
        view = (TextView)findViewById(R.id.CRDCODE);
        JSONObject detail = this.detailJson;
        ((TextView)view).setText(detail.getString("CRDCODE"));
        view = (TextView)findViewById(R.id.ORGNAME);
        detail = this.detailJson;
        ((TextView)view).setText(detail.getString("ORGNAME"));
        view = (TextView)findViewById(R.id.CREDITOR);
        detail = this.detailJson;
        ((TextView)view).setText(detail.getString("CREDITOR"));
        view = (TextView)findViewById(R.id.DEBTOR);
        detail = this.detailJson;
        ((TextView)view).setText(detail.getString("DEBTOR"));
        view = (TextView)findViewById(R.id.BACKBUYDATE);
        detail = this.detailJson;
        ((TextView)view).setText(detail.getString("BACKBUYDATE"));
        view = (TextView)findViewById(R.id.CANUSEDMONEY);
        detail = this.detailJson;
        // The amount goes through AppConstants.setMoneyText to be formatted, not through plain
        // setText.
        AppConstants.setMoneyText(this, (TextView)view, detail.getString("CANUSEDMONEY"));
        view = (TextView)findViewById(R.id.CONTACTPERSON);
        detail = this.detailJson;
        ((TextView)view).setText(detail.getString("CONTACTPERSON"));
      }
      catch (JSONException e)
      {
        e.printStackTrace();
      }
    }
    // The submit listener is attached even when detail parsing failed.
    findViewById(R.id.btnSubmit).setOnClickListener(new PublishDemandClickListener(this));
  }
}
