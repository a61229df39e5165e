/*
 * Lets the user edit either the group's name or their own nickname in the group, chosen by the
 * TYPE extra, starting from the group JSON passed in the "data" extra. initViews parses that JSON,
 * fills the title and edit box, and wires the Done button, the clear icon and a text watcher.
 * Server replies come back through handleResponse. A group-name edit first triggers a fresh
 * group-list query, caches that list, and only then returns; a nickname edit returns at once. Both
 * paths hand currentName back to the caller in the "name" extra.
 */
package com.dorlero.mc_android.activity.fenvaVo;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.InputTextWatcher;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;

import app.fenvavo.click.ClusterModifyClickListener;

import app.net.ApiResponse;

import app.api.CreditRequests;

import org.json.JSONException;
import org.json.JSONObject;

import app.util2.ResultCode;

/**
 * 修改群用户名称
 */
public class FenvaVoClusterModifyActivity extends BaseActivity {

    /**
     * Sends the follow-up group-list query; every reply to it arrives in handleResponse.
     */
    public CreditRequests requester = null;

    /**
     * Parsed from the "data" extra; the ID, REMARK and NAME lookups on it throw if the key is
     * absent, which ends initViews early.
     */
    public JSONObject clusterData = null;
    public String type = null;
    /**
     * originalName holds the prefilled text; currentName is what the result intent carries back.
     */
    public String originalName = null; // 原名称
    public String currentName = null; // 现在名称

    public String clusterId = null;
    public String remark = null;

    public TitleBarView titleBar = null;
    public EditText nameEditText = null;
    public ImageView clearImage = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_friend_cluster_modify_name);
        Window window = getWindow();
        // -1 is MATCH_PARENT, so the window fills the screen in both directions.
        window.setLayout(-1, -1);

        try {
            // A JSONException is only printed here, so the screen may stay only partly set up.
            this.initViews();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void initViews() throws JSONException {

        requester = new CreditRequests(this, 8);

        Intent intent = getIntent();

        clusterData = new JSONObject(intent.getStringExtra("data"));
        // String.valueOf turns a missing TYPE extra into the text "null", which the check below
        // tests for.
        type = String.valueOf(getIntent().getStringExtra("TYPE"));
        clusterId = clusterData.getString("ID");
        remark = clusterData.getString("REMARK");

        titleBar = (TitleBarView) findViewById(R.id.titlebar_view);
        nameEditText = (EditText) findViewById(R.id.group_name_edit);
        clearImage = (ImageView) findViewById(R.id.group_name_clear);

        // TYPE "1" edits the group name; any other present value edits my nickname in this group;
        // a missing TYPE sets neither title nor text.
        if (!"null".equals(type)) {
            if ("1".equals(type)) {
                titleBar.setTitle("修改群名称");
                nameEditText.setText(clusterData.getString("NAME"));
                originalName = clusterData.getString("NAME");
            } else {
                titleBar.setTitle("我在本群的昵称");
                // optString yields an empty string when SHOWNAME is absent, so the box starts
                // empty instead of throwing.
                nameEditText.setText(clusterData.optString("SHOWNAME"));
                originalName = clusterData.optString("SHOWNAME");
            }
        }

        // Puts the cursor after the prefilled text; for "Team A" the length is 6, so the cursor
        // sits at index 6.
        nameEditText.setSelection(originalName.length());

        titleBar.setBackButton(this, "取消");
        titleBar.setRightButtonText("完成");
        // Done starts disabled and light gray, so nothing can be submitted until something enables
        // it.
        titleBar.getRightBtn1().setEnabled(false);
        titleBar.getRightBtn1().setTextColor(Color.LTGRAY);
        // One listener class serves both controls: it is built with 0 for the Done button and 1
        // for the clear icon.
        titleBar.getRightBtn1().setOnClickListener(new ClusterModifyClickListener(this, 0));
        clearImage.setOnClickListener(new ClusterModifyClickListener(this, 1));

        nameEditText.addTextChangedListener(new InputTextWatcher(11, this));
    }

    @Override
    public final void handleResponse(Object response, ResultCode resultCode) {
        try {
            if (response instanceof ApiResponse) {

                ApiResponse apiResponse = (ApiResponse) response;
                JSONObject responseBody = apiResponse.body;

                // Only bodies that pass isStatus1000Or1001 are acted on; any other body shows its
                // "msg" text instead.
                if (ApiResponse.isStatus1000Or1001(responseBody)) {

                    // After a group-name edit succeeds, the group list is queried again, so the
                    // cached list is current before the screen closes.
                    if ("CustFirendBusiness.ACT_EditFenvaVoCluser".equals(apiResponse.message)) {

                        try {
                            requester.queryClusterList();
                        } catch (Exception e) {
                           e.printStackTrace();
                        }
                    }

                    // Second step of the group-name chain: store the new list, then return the
                    // name.
                    if ("CustFirendBusiness.QueryCluserList".equals(apiResponse.message)) {

                        JSONObject result = responseBody.getJSONObject("result");
                        String customerId = androidx.media.UserSession.getInstance().getCustId();

                        // The cache key is the value from UserSession.getInstance().getCustId() followed by "Cluster_DATA".
                        // The invite screen writes the same key. commit() writes synchronously
                        // before finish().
                        String clusterKey = customerId + "Cluster_DATA";
                        settingsPrefs.edit().putString(clusterKey, result.toString()).commit();

                        Intent intent = new Intent();
                        // FenvaVoClusterUsersActivity reads this "name" extra in onActivityResult
                        // for request codes 1 and 2.
                        intent.putExtra("name", currentName);
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                    // A nickname edit skips the list refresh and returns straight away.
                    if ("CustFirendBusiness.EditClusterShowName".equals(apiResponse.message)) {
                        Intent intent = new Intent();
                        intent.putExtra("name", currentName);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                } else {

                    // getString throws if "msg" is missing; the outer catch only prints that.
                    showMessage(responseBody.getString("msg"));

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
