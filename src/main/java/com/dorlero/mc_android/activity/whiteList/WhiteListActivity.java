/*
 * Shows the customer's credit whitelist as an on/off switch with a rule summary, and keeps that
 * view in step with the server. onCreate queries the current whitelist. handleResponse routes each
 * reply by its message name: a query result feeds updateView, a delete result closes the switch
 * and, when actionType is 1, chains into submitWhitelist, and an add result redraws the view as a
 * one-row list of the session's own organization. Picking the own-organization rule on the rule
 * screen arrives through onActivityResult, which starts that delete-then-add sequence by calling
 * updateRule and setting actionType.
 */
package com.dorlero.mc_android.activity.whiteList;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.SwitchBtt;
import com.dorlero.mc_android.view.TitleBarView;

import app.callback.ActivityCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.net.ApiResponse;
import app.api.CreditRequests;

import app.util2.ApiUrls;
import app.util2.ResultCode;

import androidx.media.UserSession;

import whitelist.listeners.WhiteListRuleClickListener;

public class WhiteListActivity extends BaseActivity {

    public static final int DEFAULT_STATE = 0;

    public CreditRequests requestManager;
    public LinearLayout whitelistSection = null;
    public RelativeLayout orgRow = null;;
    public RelativeLayout ruleRow = null;;
    public TextView ruleLabel;
    public TextView countLabel;
    public ImageView arrowImage;
    public SwitchBtt switchBtn;
    // 0：仅关闭白名单；1：删除后重新提交本机构白名单
    public int actionType = 0;
    
    // 开关按钮状态变化事件监听器
    public final ActivityCallback switchListener = new ActivityCallback(8, this);

    @Override
    public final void handleResponse(Object result, ResultCode resultCode) {
        // Any exception while reading the body, such as a missing "result" or "dataList" key, is
        // printed and swallowed, so the view keeps its previous state.
        try {
			//处理接口返回结果
			if (result instanceof ApiResponse) {
				ApiResponse response = (ApiResponse) result;
				JSONObject resultJSON =  response.body;
				//接口返回结果
				if (ApiResponse.isStatus1000Or1001(resultJSON)) {
					JSONObject o = resultJSON.getJSONObject("result");							
					// 处理白名单查询结果
					if ("SecuritySettingBusiness.getCrdWhitelist".equals(response.message)) {
						JSONArray rows = o.getJSONArray("dataList");
						String status;
						// The status string comes from the row count, so updateView reads row 0
						// only when at least one row exists; for example an empty dataList gives
						// "0" and a closed switch.
						if (rows.length() == 0) {
                            status = "0";
                        } else {
                            status = "1";
                        }
						updateView(rows, status);	
					}
					
					// 处理删除白名单结果
					if ("SecuritySettingBusiness.delCrdWhitelist".equals(response.message)) {
						// Every case closes the switch and hides the section; only case 1 then
						// sends the own-organization add request, whose reply lands in the
						// addCrdWhitelist branch below.
						switch(actionType){
						case 0:
						    switchBtn.setOpened(false);
	                        whitelistSection.setVisibility(View.GONE);
							break;
						case 1:
						    switchBtn.setOpened(false);
                            whitelistSection.setVisibility(View.GONE);
                            //执行提交用户修改的白名单信息
                            submitWhitelist();
							break;
						default:
						    switchBtn.setOpened(false);
                            whitelistSection.setVisibility(View.GONE);
						}
					}
					
					// 处理添加白名单结果
					if ("SecuritySettingBusiness.addCrdWhitelist".equals(response.message)) {
                        // The add reply's body is not read; the rows are rebuilt from the session,
                        // so updateView sees exactly one row matching the own org id and shows the
                        // own-organization rule.
                        JSONArray rows = new JSONArray();
                        // 构建组织机构数据（只选中一个，且是当前用户的单位：默认单位）
                        JSONObject org = new JSONObject();
                        org.put("ORGID", UserSession.getInstance().getOrgId());
                        org.put("ORGNAME", UserSession.getInstance().getOrgName());
                        rows.put(org);
                        // 修改状态
                        updateView(rows, "1");
                        return;
                    }				
				} else {
					showMessage(resultJSON.getString("msg"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 0 is handled, and any rule string other than
        // the own-organization one leaves the whitelist unchanged here.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            // 上一个界面返回的当前选择的规则
            String rule = data.getStringExtra("CURRENTRULE");
            // 选择"仅限同债权管理服务机构"时先删除白名单，再提交本机构
            if (rule.equals("仅限同债权管理服务机构")) {
                // The delete request goes out here, and the actionType of 1 is what makes its
                // reply in handleResponse resubmit the own organization.
                updateRule();
                actionType = 1;
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whitelist);
        TitleBarView tbv = (TitleBarView) findViewById(R.id.title_bar);
        tbv.setTitle("债权白名单");
        // 请求类实例化
        requestManager = new CreditRequests(this, 23);
        // 初始化布局元素
        whitelistSection = (LinearLayout) findViewById(R.id.whitelist_sec);
        orgRow = (RelativeLayout) findViewById(R.id.org_row);
        ruleRow = (RelativeLayout) findViewById(R.id.rule_row);
        // 白名单开关按钮
        switchBtn = (SwitchBtt) findViewById(R.id.sb_whitelist);
        switchBtn.setOnStateChangedListener(switchListener);
        // 白名单规则描述
        ruleLabel = (TextView) findViewById(R.id.whitelist_rule_desc);
        // 白名单指定的债权管理机构数
        countLabel = (TextView) findViewById(R.id.whitelist_count);
        // 箭头图标
        arrowImage = (ImageView) findViewById(R.id.iv_jump);
        // Both rows share one listener class, told apart by the index passed in: 0 for the
        // organization row and 1 for the rule row.
        orgRow.setOnClickListener(new WhiteListRuleClickListener(this, 0));
        ruleRow.setOnClickListener(new WhiteListRuleClickListener(this, 1));
        // 获取债权白名单交易数据
        JSONObject sendInfo = new JSONObject();
        String custId = UserSession.getInstance().getCustId();
        try {
            // The customer id from the session is the only parameter; the reply is matched in
            // handleResponse by the message name passed as the third argument.
            sendInfo.put("CUSTID", custId);
            JSONObject params = new JSONObject();
            params.put("CUSTID", sendInfo.get("CUSTID"));
            requestManager.sendRequest(params, ApiUrls.getUrl("URL_getCrdWhitelist"),
                    "SecuritySettingBusiness.getCrdWhitelist", false, false, false, false, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 修改开关状态
     * @param launchArray
     * @param state
     * @throws JSONException
     */
    public final void updateView(JSONArray launchArray, String state) throws JSONException {
        // 白名单默认不开启
        Boolean isChecked = false;
        // With any state other than "1" the array is never read, and the switch ends closed with
        // the section hidden.
        if ("1".equals(state)) {
            isChecked = true;
            JSONObject firstRow = (JSONObject) launchArray.get(0);
            String orgId = firstRow.optString("ORGID");
            // Exactly one row whose ORGID equals the UserSession.getInstance().getOrgId() value is shown as the
            // own-organization rule without an arrow. Any other list, for example 3 rows, shows
            // the specified rule with "3个" and the arrow.
            if (launchArray.length() == 1 && UserSession.getInstance().getOrgId().equals(orgId)) {
                ruleLabel.setText("仅限同债权管理服务机构");
                countLabel.setText(launchArray.length() + "个");
                arrowImage.setVisibility(View.GONE);
            } else {
                ruleLabel.setText("仅指定的债权管理服务机构");
                countLabel.setText(launchArray.length() + "个");
                arrowImage.setVisibility(View.VISIBLE);
            }
        }
        // The switch and the section visibility are set together, so an open switch shows the rule
        // section and a closed one hides it.
        switchBtn.setOpened(isChecked);
        whitelistSection.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }

    /**
     * 提交债权管理服务机构数据
     *
     */
    public final void submitWhitelist() {
        // The request carries the customer id, the customer name as CREATEUSER, and a WHITELIST
        // array holding exactly one entry with the session's own organization id and name.
        JSONObject sendInfo = new JSONObject();
        try {
            // 客户号
            sendInfo.put("CUSTID", UserSession.getInstance().getCustId());            
            // 客户操作员
            sendInfo.put("CREATEUSER", UserSession.getInstance().getCustName());
            JSONArray rows = new JSONArray();
            // 构建组织机构数据（只选中一个，且是当前用户的单位：默认单位）
            JSONObject org = new JSONObject();
            org.put("ORGID", UserSession.getInstance().getOrgId());
            org.put("ORGNAME", UserSession.getInstance().getOrgName());
            rows.put(org);
            sendInfo.put("WHITELIST", rows);
            requestManager.addCrdWhitelist(sendInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 更改白名单规则
     *
     */
    public final void updateRule() {
        // Only the customer id is sent, so the delete covers that customer's whitelist as a whole;
        // what follows depends on actionType when the reply is handled.
        JSONObject sendInfo = new JSONObject();
        String custId = UserSession.getInstance().getCustId();
        try {
            sendInfo.put("CUSTID", custId);
            requestManager.deleteCrdWhitelist(sendInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
