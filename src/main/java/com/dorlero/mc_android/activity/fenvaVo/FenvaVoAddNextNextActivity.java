/*
 * Shows one found customer before adding them as a friend. onCreate parses the JSON "data" extra
 * to fill mobile, customer number, name (also preset as the nickname), id and a rounded avatar,
 * then shows the group from the static fields. After a successful "AddCustFirendFriend" reply,
 * handleResponse shows a confirmation with ExitFlowDialogListener mode 0. Any non-success reply
 * shows its "msg" with mode 1. onRestart refreshes the group views from the static fields.
 */
package com.dorlero.mc_android.activity.fenvaVo;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.CreditRequests;
import app.fenvavo.click.AddFriendNextClickListener;
import app.fenvavo.click.ExitFlowDialogListener;
import app.net.ApiResponse;
import app.util2.AppHelper;
import app.util2.ResultCode;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import image.loader.ImageSampleType;

import java.util.ArrayList;

import org.json.JSONObject;

public class FenvaVoAddNextNextActivity extends BaseActivity {
    /**
     * These static group fields are separate from FenvaVoAddEditActivity's; when the id is empty,
     * both views are blank rather than showing a placeholder label.
     */
    public static String groupId = "";
    public static String groupName = "";
    public CreditRequests creditRequests = null;
    /**
     * The options are built once per instance: exact stretching, bg_headimage while loading or
     * when the URI is empty or fails, no memory or disk cache, and rounded corners of radius 100.
     */
    public final DisplayImageOptions imageOptions;

    public FenvaVoAddNextNextActivity() {
        new ArrayList<>();
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.imageScaleType(ImageScaleType.EXACTLY_STRETCHED);
        builder.showImageOnLoading(R.drawable.bg_headimage);
        builder.showImageForEmptyUri(R.drawable.bg_headimage);
        builder.showImageOnFail(R.drawable.bg_headimage);
        builder.cacheInMemory(false);
        builder.cacheOnDisk(false);
        builder.displayer(new RoundedBitmapDisplayer(100));
        imageOptions = builder.build();
    }

    @Override
    public final void handleResponse(Object responseData, ResultCode resultCode) {
        try {
            if (responseData instanceof ApiResponse) {
                ApiResponse apiResponse = (ApiResponse) responseData;
                String message = apiResponse.message;
                JSONObject jsonObject = apiResponse.body;
                if (ApiResponse.isStatus1000Or1001(jsonObject)) {
                    if ("CustFirendBusiness.AddCustFirendFriend".equals(message))
                        showPopupMessage(getString(R.string.appmsgfriendaddok), new ExitFlowDialogListener(this, 0));
                } else
                    showPopupMessage(jsonObject.getString("msg"), new ExitFlowDialogListener(this, 1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_addfriendnext_next);
        super.onCreate(savedInstanceState);
        ((TitleBarView) findViewById(R.id.titlebar)).setTitle("添加好友");
        creditRequests = new CreditRequests(this, 8);
        try {
            String mobileKey = "MOBILE";
            String custNoKey = "CUSTNO";
            String custNameKey = "CUSTNAME";
            String custIdKey = "CUSTID";
            // If reading the extra or any field throws, the rest of the try is skipped, while the
            // button listeners and group views below are still set because they sit outside it.
            JSONObject jSONObject = new JSONObject(getIntent().getStringExtra("data"));
            // The upper-case MOBILE key is tried first, then "mobile", and otherwise "--" is
            // shown; for example {"mobile":"123"} shows 123.
            if (!jSONObject.isNull(mobileKey)) {
                ((TextView) findViewById(R.id.mobile)).setText(jSONObject.getString(mobileKey));
            } else if (!jSONObject.isNull("mobile")) {
                ((TextView) findViewById(R.id.mobile)).setText(jSONObject.getString("mobile"));
            } else {
                TextView mobileView = (TextView) findViewById(R.id.mobile);
                String pendingText = AppHelper.pendingText;
                mobileView.setText("--");
            }
            if (!jSONObject.isNull(custNoKey)) {
                ((TextView) findViewById(R.id.custNo)).setText(jSONObject.getString(custNoKey));
            }
            // The customer name also becomes the default nickname, which the user can edit.
            if (!jSONObject.isNull(custNameKey)) {
                ((TextView) findViewById(R.id.custName)).setText(jSONObject.getString(custNameKey));
                ((EditText) findViewById(R.id.nickNameEdit)).setText(jSONObject.getString(custNameKey));
            }
            // The lower-case "custLogo" key wins over "CUSTLOGO"; when both are absent or JSON
            // null the value is null and no image is loaded. For example, {"CUSTLOGO":"a.png"}
            // loads the URL that formatHttpUrl builds from "a.png".
            Object custLogo = jSONObject.isNull("custLogo") ? jSONObject.isNull("CUSTLOGO") ? null : jSONObject.get("CUSTLOGO") : jSONObject.get("custLogo");
            if (custLogo != null) {
                ImageView logoPreview = (ImageView) findViewById(R.id.logoPreview);
                getImageLoader().displayImage(AppHelper.formatHttpUrl(custLogo), logoPreview, imageOptions, cache);
                // This constructor takes the ImageView instead of the integer mode the buttons
                // below use.
                logoPreview.setOnClickListener(new AddFriendNextClickListener(this, logoPreview));
            }
            if (!jSONObject.isNull(custIdKey)) {
                ((TextView) findViewById(R.id.custId)).setText(jSONObject.getString(custIdKey));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The same listener class serves both buttons, with 0 for query and 1 for back.
        findViewById(R.id.queryButton).setOnClickListener(new AddFriendNextClickListener(this, 0));
        findViewById(R.id.backId).setOnClickListener(new AddFriendNextClickListener(this, 1));
        if (groupId.length() == 0) {
            ((TextView) findViewById(R.id.groupId)).setText("");
            ((TextView) findViewById(R.id.groupName)).setText("");
        } else {
            ((TextView) findViewById(R.id.groupId)).setText(groupId);
            ((TextView) findViewById(R.id.groupName)).setText(groupName);
        }
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        String currentGroupId = groupId;
        // This check also covers null, which the length check in onCreate does not.
        if (currentGroupId == null || currentGroupId.length() == 0) {
            ((TextView) findViewById(R.id.groupId)).setText("");
            ((TextView) findViewById(R.id.groupName)).setText("");
            return;
        }
        ((TextView) findViewById(R.id.groupId)).setText(groupId);
        ((TextView) findViewById(R.id.groupName)).setText(groupName);
    }
}
