/*
 * Lets the user pick one of two whitelist rules, shown as two rows with a check mark on the chosen
 * one. The starting choice comes from the CURRENTRULE intent extra. Taps on the rows go to
 * WhiteListRuleResultListener, with index 0 for the own-organization row and 1 for the
 * specified-organizations row.
 */
package com.dorlero.mc_android.activity.whiteList;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;

import java.util.concurrent.Executors;

import whitelist.listeners.WhiteListRuleResultListener;

import org.json.JSONObject;

import app.net.ApiResponse;

import app.util2.ResultCode;

public class WhiteListRuleActivity extends BaseActivity {
    public RelativeLayout orgRow;
    public RelativeLayout ruleRow;
    public TextView orgLabel;
    public TextView ruleLabel;
    public ImageView orgCheck;
    public ImageView ruleCheck;

    // 由上一界面传递而来的默认选择债权白名单规则
    public String currentRule;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whitelist_rule);
        TitleBarView tbv = (TitleBarView) findViewById(R.id.title_bar);
        tbv.setTitle("白名单规则");
        
        Executors.newFixedThreadPool(5);

        orgRow = (RelativeLayout) findViewById(R.id.org_only);
        ruleRow = (RelativeLayout) findViewById(R.id.org_specified);
        orgLabel = (TextView) findViewById(R.id.rule_only_org);
        ruleLabel = (TextView) findViewById(R.id.rule_specified_org);
        orgCheck = (ImageView) findViewById(R.id.iv_org_check);
        ruleCheck = (ImageView) findViewById(R.id.iv_rule_check);
        // 由上一界面传递而来的默认选择债权白名单规则
        currentRule = this.getIntent().getStringExtra("CURRENTRULE");
        // 判断当前传来的是哪个规则，将对应的单选框勾选
        if (currentRule.equals(orgLabel.getText())) {
            // Reached only when the extra equals the own-organization label's text; any other
            // string, including one that matches neither label, checks the specified row. The
            // intent must carry CURRENTRULE, since getStringExtra returns null when it is absent
            // and the equals call would then throw.
            orgCheck.setVisibility(View.VISIBLE);
            ruleCheck.setVisibility(View.GONE);
        } else {
            orgCheck.setVisibility(View.GONE);
            ruleCheck.setVisibility(View.VISIBLE);
        }
        orgRow.setOnClickListener(new WhiteListRuleResultListener(this, 0));
        ruleRow.setOnClickListener(new WhiteListRuleResultListener(this, 1));
    }

    @Override
    public final void handleResponse(Object result, ResultCode resultCode) {
        try {
            // 处理接口返回结果
            if (result instanceof ApiResponse) {
                // Failures show the body's "msg"; a success only reads the "result" object, and a
                // missing key lands in the catch, where it is printed.
                ApiResponse response = (ApiResponse) result;
                JSONObject resultJSON = response.body;
                // 接口返回结果
                if (ApiResponse.isStatus1000Or1001(resultJSON)) {
                    resultJSON.getJSONObject("result");
                } else {
                    showMessage(resultJSON.getString("msg"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
