/*
 * Click handler for registration step two. Action 0 opens the organisation picker for a result, 1
 * shows the platform agreement for the chosen organisation, 2 shows the privacy policy, and any
 * other value validates the passwords, organisation and consent box before filling activity.params
 * and calling fetchK3Data. The params map belongs to the activity, so the keys added here sit
 * alongside whatever earlier steps already stored.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.debtQualaria.WebviewActivity;
import com.dorlero.mc_android.activity.regist.Regist_StepTwoActivity;
import com.dorlero.mc_android.activity.regist.SelectOrgActivity;

import app.util2.StringUtils2;
import ui.TextUtil;
import crypto2.CryptoUtil;

public final class RegistStepTwoClickListener implements View.OnClickListener {
    public final int action;
    public final Regist_StepTwoActivity activity;

    public RegistStepTwoClickListener(Regist_StepTwoActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                Intent intent = new Intent();
                Activity activity = this.activity;
                intent.setClass(activity, SelectOrgActivity.class);
                // The picker's result comes back to the activity under request code 1.
                activity.startActivityForResult(intent, 1);
                break;
            }
            case 1: {
                Regist_StepTwoActivity activity = this.activity;
                String orgName = activity.orgNameText.getText().toString();
                // The label still showing its prompt text means no organisation has been chosen.
                if (orgName.equals("请选择债权管理服务机构")) {
                    activity.showMessage("请选择债权管理服务机构");
                    break;
                } else {
                    String strJson = "应收账款债权流转平台服务协议";
                    Intent intent = new Intent();
                    intent.putExtra("TITLE", strJson);
                    // The organisation name is URI-encoded so it survives as a query value; "A B"
                    // becomes "A%20B".
                    intent.putExtra("TRANSURL", activity.getString(R.string.gsBaseUrl) + "help/agreementsDialog.shtml?ORGNAME=" + android.net.Uri.encode(orgName));
                    intent.setClass(activity, WebviewActivity.class);
                    activity.startActivity(intent);
                    break;
                }
            }

            case 2: {
                // setClass below makes this intent explicit, so it opens WebviewActivity despite
                // the ACTION_VIEW action.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.putExtra("TITLE", "隐私政策");
                Regist_StepTwoActivity activity = this.activity;
                intent.putExtra("TRANSURL",
                        activity.getResources()
                                .getString(R.string.privacy_policy_url));
                intent.setClass(activity, WebviewActivity.class);
                activity.startActivity(intent);
                break;
            }
            default:
                Regist_StepTwoActivity activity = this.activity;
                String pass = TextUtil.getText(activity.inputOne);
                // An empty password is rejected before the strategy check; checkPasswordStrategy
                // returns a non-empty message when the password breaks the rules in strategyJson.
                if (StringUtils2.isEmpty(pass)) {
                    activity.showMessage("请输入登录密码");
                    activity.inputOne.requestFocus();
                } else {
                    String msg = StringUtils2.checkPasswordStrategy(activity.strategyJson, pass);
                    if (StringUtils2.isNotEmpty(msg)) {
                        activity.showMessage(msg);
                        activity.inputOne.requestFocus();
                    } else {
                        String oneStr = TextUtil.getText(activity.inputOne);
                        String twoStr = TextUtil.getText(activity.inputTwo);
                        if (StringUtils2.isEmpty(oneStr)) {
                            activity.showMessage("请输入登录密码");
                            activity.inputOne.requestFocus();
                        } else if (StringUtils2.isEmpty(twoStr)) {
                            activity.showMessage("请输入确认密码");
                            activity.inputTwo.requestFocus();
                        } else if (!twoStr.equals(oneStr)) {
                            activity.showMessage("两次密码输入不一致");
                            activity.inputTwo.requestFocus();
                        } else if (activity.params.get("ORGID") == null
                                || "".equals(activity.params.get("ORGID"))) {
                            activity.showMessage("请选择开户网点");
                        } else if (!activity.agreeCheck.isChecked()) {
                            activity.showMessage("请勾选“我同意《平台服务协议》及《隐私政策》”");
                        } else {
                            // Each registration started here is sent with user type "0".
                            activity.params.put("USERTYPE", "0");

                            // Only the MD5 hex digest of the trimmed field text is stored, never
                            // the plain password.
                            activity.params.put("LOGINPWD", CryptoUtil
                                    .md5Hex(activity.inputOne
                                            .getText().toString().trim()));

                            // Referrer name and phone are optional and are stored even when empty.
                            String referrer = ((EditText) activity
                                    .findViewById(R.id.referrer_stepTwo)).getText()
                                    .toString().trim();
                            activity.params.put("RECOMMENDER", referrer);

                            String referrerPhone = ((EditText) activity
                                    .findViewById(R.id.referrerPhone_stepTwo)).getText()
                                    .toString().trim();
                            activity.params.put("RECOMMENDERNO", referrerPhone);
                            try {
                                // Any exception from fetchK3Data shows a failure popup whose
                                // button leads to HomeActivity.
                                activity.fetchK3Data();
                                // 注册请求
                            } catch (Exception e) {
                                activity.showPopupMessage("注册失败,请稍后再试!", new HomeNavigationDialogListener(activity, 0));
                            }
                        }
                    }
                }
                break;
        }
    }
}
