/*
 * Shows the logged-in customer's transfer QR code and turns the server's reply into navigation.
 * onCreate fills the name and number labels from UserSession, draws a first code from
 * buildQrContent with an empty amount, and loads the avatar. onActivityResult rebuilds the code
 * after a scene and shop are picked, reusing the size fields that onCreate set. handleResponse
 * reads a network reply and opens either the auto-accept result screen or the confirmation list,
 * depending on the AUTOACCEPT value in the reply data.
 */
package com.dorlero.mc_android.activity.debtQualaria;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.media.UserSession;

import app.qualaria.listener.QrCodeClickListener;
import app.net.ApiResponse;
import app.util2.AppHelper;
import app.util2.CommonUtils;
import app.util2.ResultCode;
import app.util2.StringUtils2;
import crypto2.Base64Codec;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.ConfirmDialog;
import com.dorlero.mc_android.view.TitleBarView;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public class CrdTranEWMActivity extends BaseActivity {

    public TextView nameView, amountView, shopView;

    public LinearLayout qrContainer;
    public ImageView   qrImageView;
    public Bitmap      qrBitmap;
    public ConfirmDialog imageLoader2;

    /**
     * Both stay 0 until onCreate sets them to 500. onActivityResult reuses them, so the rebuilt
     * code has the same size as the first one.
     */
    public int qrWidth = 0;
    public int qrHeight= 0;
    public String avatarUrl  = null;
    /**
     * Only onActivityResult assigns it, from the ID extra. buildQrContent adds it as the SCENEID
     * pair when it is not empty.
     */
    public String sceneId    = null;
    public String shopName   = null;
    public Button   btn       = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crd_tran_e_w_m);

        nameView   = (TextView)        findViewById(R.id.tv_name_edit);
        amountView = (TextView)        findViewById(R.id.tv_amount);
        shopView   = (TextView)        findViewById(R.id.tv_shop);
        qrContainer= (LinearLayout)    findViewById(R.id.layout_qr);
        qrImageView= (ImageView)       findViewById(R.id.iv_qrImg);
        LinearLayout CreditCertification = (LinearLayout)  findViewById(R.id.layout_amount);
        LinearLayout shopDropdown        = (LinearLayout)   findViewById(R.id.layout_shop);

        TitleBarView titleBarView = (TitleBarView)findViewById(R.id.title);
        titleBarView.setTitle("债权受让码");//设置标题

        ( (TextView)findViewById(R.id.tv_name) ).setText( UserSession.getInstance().getCustName() );
        ( (TextView)findViewById(R.id.tv_industry) ).setText( UserSession.getInstance().getUserNo() );

        avatarUrl  = UserSession.getInstance().getCustLogo();

        // Both caches of the loader are emptied before the avatar is requested below.
        this.getImageLoader().clearMemoryCache();
        this.getImageLoader().clearDiskCache();

        // 1. 先设好二维码大小
        qrWidth  = 500;
        qrHeight = 500;
        // 2. 生成二维码并显示
        qrImageView.setImageBitmap(
                CommonUtils.createQrCode(qrWidth, qrHeight, buildQrContent("", sceneId))
        );
        // 3. 最后再加载头像

        if (StringUtils2.isNotEmpty(avatarUrl)) {
            // The avatar view is looked up only when a logo value exists, and that value passes
            // through AppHelper.formatHttpUrl before display.
            ImageView img_head = (ImageView) findViewById(R.id.iv_head);
            this.getImageLoader().displayImage(AppHelper.formatHttpUrl(avatarUrl), img_head, this.cache);
        }

        // Each of the four clickable views gets its own QrCodeClickListener on this activity, told
        // apart only by the index 0 to 3.
        nameView.setOnClickListener(new QrCodeClickListener(this, 0));
        shopView.setOnClickListener(new QrCodeClickListener(this, 1));
        findViewById(R.id.iv_pzzc).setOnClickListener(new QrCodeClickListener(this, 2));
        findViewById(R.id.tv_back).setOnClickListener(new QrCodeClickListener(this, 3));
    }

    /**
     * Joins KEY:value pairs with single spaces and returns the Base64Codec encoding of their UTF-8
     * bytes. TYPE, CUSTNAME and CUSTNO always appear, while AMOUNT and SCENEID appear only when
     * not empty. Example: name A, amount 100, number 9 and scene S give TYPE:10 CUSTNAME:A
     * AMOUNT:100 CUSTNO:9 SCENEID:S before encoding.
     */
    public static String buildQrContent(String creditAmount, String sceneId) {
        UserSession userSession = UserSession.getInstance();
        StringBuffer sb = new StringBuffer("TYPE:10 ");
        sb.append("CUSTNAME" + ":" + userSession.getCustName());
        if (StringUtils2.isNotEmpty(creditAmount)) {
            sb.append(" ");
            sb.append("AMOUNT" + ":" + creditAmount);
        }
        sb.append(" ");
        sb.append("CUSTNO" + ":" + userSession.getUserNo());
        if (StringUtils2.isNotEmpty(sceneId)) {
            sb.append(" ");
            sb.append("SCENEID" + ":" + sceneId);
        }

        try {
            return Base64Codec.encode(sb.toString().getBytes("utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // When UTF-8 is reported unsupported, an empty string comes back, and the caller still
            // draws a QR code from it.
            return "";
        }
    }

    // 网络请求回调
    @Override
    public final void handleResponse(Object result, ResultCode tranResultCode) {
        // A null result throws at the first log call. Like any other exception in the body, it
        // lands in the outer catch, which only logs the message.
        try {
            Log.d("AUTO", result.toString());
            if (result instanceof ApiResponse) {
                ApiResponse response = (ApiResponse) result;
                // The reply is acted on only when isStatus1000Or1001 accepts the body and the
                // message equals the text that StringUtils2.getString(13940) returns. Any other
                // reply is dropped without notice.
                if (!ApiResponse.isStatus1000Or1001(response.body)
                        || !StringUtils2.getString(13940).equals(response.message)) {
                    return;
                }
                // The data bytes are decoded as UTF-8 and parsed as one JSON object. A parse
                // failure here escapes to the outer catch.
                String jsonResult2 = new String(((ApiResponse) result).data, StandardCharsets.UTF_8);
                Log.d("TAG", jsonResult2);
                JSONObject jsonWrapper2 = new JSONObject(jsonResult2);

                try {
                    // AUTOACCEPT is compared as text, so both the number 1 and the string "1"
                    // choose the success screen, which receives the whole JSON text as the DATA
                    // extra. A missing AUTOACCEPT key makes get throw, and the inner catch then
                    // leaves the screen without navigating.
                    if (String.valueOf(jsonWrapper2.get("AUTOACCEPT")).equals("1")) {
                        Intent autoAcceptIntent = new Intent();
                        autoAcceptIntent.putExtra("DATA", jsonResult2);
                        autoAcceptIntent.setClass(this, AutoAcceptSuccActivity.class);
                        startActivity(autoAcceptIntent);
                    }
                    else {
                        Intent confirmListIntent = new Intent();
                        confirmListIntent.setClass(this, QualariaTransfereeConfirmListActivity.class);
                        startActivity(confirmListIntent);
                    }
                } catch (JSONException jsonError) {
                    jsonError.printStackTrace();
                }
            }
        }
        catch (Exception e) {
            Log.d("TAG", e.getMessage());
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on request code 1 with result code 1, taking the picked scene and shop from
        // the ID and SHOP extras. The code is then rebuilt from the amount text currently shown
        // and the new sceneId.
        if (requestCode == 1 && resultCode == 1){
            sceneId  =  data.getStringExtra("ID");
            shopName =  data.getStringExtra("SHOP");

            // With a shop name, the label shows the customer name followed by the shop in
            // parentheses, e.g. A(Shop1). Otherwise it shows just the name.
            if (StringUtils2.isNotEmpty(shopName)) {
                ( (TextView)findViewById(R.id.tv_name) ).setText(
                        UserSession.getInstance().getCustName() + "(" + shopName + ")"
                );
            } else {
                ( (TextView)findViewById(R.id.tv_name) ).setText(
                        UserSession.getInstance().getCustName()
                );
            }
            // 2. 生成二维码并显示
            qrImageView.setImageBitmap(
                    CommonUtils.createQrCode(qrWidth, qrHeight, buildQrContent(amountView.getText().toString(), sceneId))
            );

        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        System.gc();
    }
}
