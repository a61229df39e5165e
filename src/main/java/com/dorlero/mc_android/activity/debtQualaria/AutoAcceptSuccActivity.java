/*
 * Shows the result of an accepted debt transfer, read from a JSON string in the "DATA" extra: the
 * amount, the transferor's name and number, and a contract image fetched from a URL built from
 * ORGID and OUTCUSTID. The OK button opens the held-creditor list; any other click that reaches
 * onClick closes the screen.
 */
package com.dorlero.mc_android.activity.debtQualaria;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.myCreditor.MyHoldedCreditorListActivity;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;
import com.nostra13.universalimageloader.core.ImageLoader;

import image.loader.LoadedBitmapListener;

import org.json.JSONException;
import org.json.JSONObject;

import app.util2.AppHelper;

public class AutoAcceptSuccActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Default "" is kept for any field the JSON parse never reached, so the text setup after the
     * catch always has a value.
     */
    public String amount = "";

    public String outCustName = "";

    public String outCustNo = "";

    public TextView amountView = null;
    public TextView customerNameView = null;
    public TextView customerNoView = null;
    public ImageView contractImageView = null;
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mc_qualaria_auto_accept_confirm);
        TitleBarView titleBarView=findViewById(R.id.TitleBarView);
        titleBarView.setTitle("债权受让成功");
        amountView =findViewById(R.id.amountView);
        customerNameView =findViewById(R.id.customerNameView);
        customerNoView =findViewById(R.id.customerNoView);
        contractImageView =findViewById(R.id.contractImageView);
        View submitButton=findViewById(R.id.submitButton);
        submitButton.setOnClickListener(this);
        View okButton=findViewById(R.id.okButton);
        okButton.setOnClickListener(this);


        String data=getIntent().getStringExtra("DATA");
        JSONObject jsonObject= null;
        try {
            // Parsing stops at the first bad or missing key. Values read before that point are
            // kept and the rest stay empty, because the view setup after the catch runs either
            // way.
            jsonObject = new JSONObject(data);
            amount=jsonObject.getString("AMOUNT");
            outCustName=jsonObject.getString("OUTCUSTNAME");
            outCustNo=jsonObject.getString("OUTCUSTNO");
            String orgid=jsonObject.getString("ORGID");
            String outcustid=jsonObject.getString("OUTCUSTID");
            // For example, ORGID 12 and OUTCUSTID 345 give "12_345.jpg", which formatHttpUrl turns
            // into the request URL.
            String fileName=orgid+"_"+outcustid+".jpg";
            // Both image caches are emptied first, so the contract image is downloaded again
            // rather than shown from a copy cached under the same URL.
            getImageLoader().clearMemoryCache();


            getImageLoader().clearDiskCache();

            ImageLoader imageLoader = getImageLoader();
            String imageUrl = AppHelper.formatHttpUrl(fileName);
            // Loads asynchronously with the activity's display options (the loader's defaults when
            // they are null).
            imageLoader.displayImage(imageUrl, contractImageView, displayOptions);

        } catch (JSONException e) {
            Log.d("TAG",e.getMessage());
        }
        amountView.setText("￥"+ AppHelper.formatAmount(amount));
        customerNameView.setText(outCustName);
        customerNoView.setText("(客户号："+outCustNo+")");



    }

    @Override
    public void onClick(View v1)
    {
        // okButton starts the list screen and returns without finishing, so this screen stays on
        // the back stack; submitButton falls through to finish().
        if(v1.getId()== R.id.okButton){
            Intent intent = new Intent();
            intent.setClass(this, MyHoldedCreditorListActivity.class);
            startActivity(intent);
            return;
        }

        finish();


    }
}
