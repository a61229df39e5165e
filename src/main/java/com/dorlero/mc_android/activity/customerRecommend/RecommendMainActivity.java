/*
 * Shows the friend-recommendation screen. On creation it posts a request for SMS template "001",
 * and handleResponse puts the returned SMSCONTENT into the message view and reveals the content
 * area. The "status" intent extra decides navigation: unless it is "1", a back button is shown,
 * and the back key opens HomeActivity before finishing.
 */
package com.dorlero.mc_android.activity.customerRecommend;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import app.adapter.RecyclerClickListener;

import app.net.ApiResponse;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.main.HomeActivity;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;

import java.util.HashMap;
import java.util.concurrent.Executors;

import app.api.CreditRequests;

import org.json.JSONException;
import org.json.JSONObject;

import app.util2.ApiUrls;
import app.util2.ResultCode;

public class RecommendMainActivity extends BaseActivity
{
  /**
   * Static, so it keeps the last template text loaded by any instance; it stays empty until a
   * successful template reply arrives.
   */
  public static String smsContent="";

  static
  {
    new HashMap<>();
  }

  @Override
  public final void onCreate(android.os.Bundle savedInstanceState)
  {
    setContentView(R.layout.mc_customer_recommend_main);
    super.onCreate(savedInstanceState);
    Executors.newFixedThreadPool(5);
    TitleBarView titleBarView=findViewById(R.id.TitleBarView);
    titleBarView.setTitle("推荐朋友");
    Intent intent = getIntent();
    String status = intent.getStringExtra("status");
    // Only the exact string "1" hides the back button; a missing extra (null) still shows it.
    if (!"1".equals(status))
    {
      titleBarView.setBackButton(this,"返回");
    }

    View recommendButton = findViewById(R.id.submitButton);
    recommendButton.setOnClickListener(new RecyclerClickListener(13, this));


    try
    {

      CreditRequests creditRequests =  new CreditRequests(this, 0);
      JSONObject jsonObject=new JSONObject();
      jsonObject.put("SMSID","001");

      // The reply comes back through handleResponse, not as a return value, and this tag string is
      // what handleResponse compares with apiResponse.message to recognise it.
      creditRequests.postRequest(jsonObject,ApiUrls.lookupCode("URL_GetSMSTemplate"),"RecommendBussiness.getSMSTemplate",false,false,false,false,false);
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }

  }

  @Override
  public final boolean onKeyDown(int keyCode, KeyEvent event)
  {
    if (keyCode == KeyEvent.KEYCODE_BACK)
    {
      Intent intent = getIntent();
      String status = intent.getStringExtra("status");
      // Same test as in onCreate: only status "1" skips opening HomeActivity. In both cases the
      // activity finishes and the key event still goes to super.
      if (!"1".equals(status)) {
        Intent myIntent =new Intent();
        myIntent.setClass(this,HomeActivity.class);
        startActivity(myIntent);
      }


      finish();
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public final void handleResponse(Object object, ResultCode resultCode)
  {
    try {
      if (object instanceof ApiResponse) {
        ApiResponse apiResponse = (ApiResponse) object;
        JSONObject json = apiResponse.body;
        if (ApiResponse.isStatus1000Or1001(json)) {
          if ("RecommendBussiness.getSMSTemplate".equals(apiResponse.message)) {
            JSONObject resultObject =json.getJSONObject("result");
            smsContent=resultObject.getString("SMSCONTENT");

            TextView messageView=  findViewById(R.id.messageView);
            findViewById(R.id.contactView).setVisibility(View.VISIBLE);
            // The two full-width spaces indent the first line of the template text.
            messageView.setText("　　"+smsContent);
          }



          // Runs for every successful reply, whatever its tag, so the loading view hides once any
          // request succeeds.
          findViewById(R.id.loadingView).setVisibility(View.GONE);
        } else {
          // A status rejected by isStatus1000Or1001 shows the server's msg; if msg is missing, the
          // throw is only printed by the catch below.
          String message = json.getString("msg");
          showMessage(message);
        }

      }
    } catch (Exception exception) {
      exception.printStackTrace();
    }
  }
}
