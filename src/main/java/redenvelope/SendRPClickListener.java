/*
 * Handles the buttons of the red-packet sending screen, with the behaviour chosen by the action
 * code fixed at construction. Actions 1 and 2 open picker screens for a result. Action 3 flips the
 * packet type and recomputes the dependent fields, action 4 fills in a random greeting, action 5
 * validates the form and starts the submit request, and any other code opens the contract screen.
 * All actions read and write the activity's shared rpBean, so validation and submit see whatever
 * the pickers and toggle last stored there.
 */
package redenvelope;

import android.content.Intent;
import android.view.View;

import com.dorlero.mc_android.activity.redenvelope.ContractActivity;
import com.dorlero.mc_android.activity.redenvelope.SelRPCrdListActivity;
import com.dorlero.mc_android.activity.redenvelope.SelRPGroupListActivity;
import com.dorlero.mc_android.activity.redenvelope.SendRPActivity;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONException;

import app.net.RedPacketGroup;

import app.util2.StringUtils2;

/**
 * SendRPActivity 中按钮的 View.OnClickListener。
 *
 * action:
 *   0  → 允许提交并关闭对话框
 *   1  → 跳转选择债权页
 *   2  → 跳转选择群页
 *   3  → 切换红包类型并重新校验
 *   4  → 填入随机祝福语
 *   5  → 表单校验并提交
 *   其余 → 跳转合同页
 */
public final class SendRPClickListener implements View.OnClickListener {
    private final SendRPActivity activity;
    private final int action;

    public SendRPClickListener(SendRPActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    public final void onClick(View v) {
        switch (action) {
            case 0:
                // Re-enables submit, which action 5 switches off on every press, whether its
                // checks pass or fail.
                activity.setSubmitEnabled(true);
                activity.popupDialog2.dismiss();
                return;
            case 1: {
                Intent intent = new Intent();
                intent.setClass(activity, SelRPCrdListActivity.class);
                // Request code 0 marks the debt-choice result and the group picker uses 1, so the
                // activity can tell the two results apart.
                activity.startActivityForResult(intent, 0);
                return;
            }
            case 2: {
                Intent intent = new Intent();
                intent.setClass(activity, SelRPGroupListActivity.class);
                activity.startActivityForResult(intent, 1);
                return;
            }
            case 3: {
                // Type 2 switches to 1, and any other type, 1 included, switches to 2.
                int newType = 1;
                RedPacketGroup bean = activity.rpBean;
                if (((RedPacketGroup) bean).getRedType() != 2) {
                    newType = 2;
                }
                bean.setRedType(newType);
                activity.applyRedTypeUi();

                // Re-runs the count and amount handlers on the current field text, then the fee
                // and debt-limit checks, so values derived under the old type are recomputed for
                // the new one.
                SendRPActivity.onCountChanged(activity, activity.countEdit.getText().toString());
                SendRPActivity.onAmountChanged(activity, activity.amountEdit.getText().toString());
                activity.updateFee();
                activity.checkDebtLimit();
                return;
            }
            case 4: {
                ArrayList<String> list = activity.messages;
                // An empty messages list makes nextInt throw IllegalArgumentException, and a blank
                // pick leaves the greeting field unchanged.
                int index = new Random().nextInt(list.size());
                String item = list.get(index);
                if (!StringUtils2.isEmpty(item)) {
                    activity.greetingsEdit.setText(item);
                }
                return;
            }
            case 5: {
                String errMsg;
                // The checks run in a fixed order and the first failure sets errMsg; an empty
                // errMsg means every check passed.
                if (StringUtils2.isEmpty(activity.rpBean.getCrdCode())) {
                    errMsg = "请选择发红包的债权";
                } else if (StringUtils2.isEmpty(activity.rpBean.getGroupId())) {
                    errMsg = "请选择红包发放的群";
                } else {
                    String countText = String.valueOf(activity.countEdit.getText());
                    if (StringUtils2.isEmpty(countText)) {
                        errMsg = "请输入红包个数";
                    } else {
                        // Non-numeric count text makes parseInt throw here; the parsed count is
                        // stored on rpBean before the zero check.
                        activity.rpBean.setRpCount(Integer.parseInt(countText));
                        if (activity.rpBean.getRpCount() == 0) {
                            errMsg = "请输入红包个数";
                        } else {
                            String amountText = String.valueOf(activity.amountEdit.getText());
                            if (StringUtils2.isEmpty(amountText)) {
                                errMsg = "请输入债权红包金额";
                            } else {
                                // Malformed text is stored as 0.0 and rejected by the zero check.
                                // The amount is stored before it is checked.
                                activity.rpBean.setRpAmount(StringUtils2.toDouble(amountText));
                                if (0.0 == activity.rpBean.getRpAmount()) {
                                    errMsg = "请输入债权红包金额";
                                } else if (activity.rpBean.getRpAmount() < activity.minAmount) {
                                    errMsg = "红包总金额和个数不匹配，单个红包金额不能低于1元";
                                } else if (activity.rpBean.getRedType() == 1) {
                                    errMsg = (activity.rpBean.getRpAmount() * activity.rpBean.getRpCount() > activity.debtLimit)
                                            ? "债权金额不足或红包金额超限" : "";
                                } else if (activity.rpBean.getRedType() != 2) {
                                    errMsg = "";
                                } else if (activity.rpBean.getRpAmount() < activity.rpBean.getRpCount()) {
                                    errMsg = "红包总金额和个数不匹配，单个红包金额不能低于1元";
                                } else {
                                    errMsg = (activity.rpBean.getRpAmount() > activity.debtLimit)
                                            ? "债权金额不足或红包金额超限" : "";
                                }
                            }
                        }
                    }
                }
                if ("".equals(errMsg)) {
                    activity.setSubmitEnabled(false);
                    String sessionId = androidx.media.UserSession.getInstance().getCustId();
                    // The send starts with the exempt-service query (getExemptOpenSrv); its reply
                    // opens the transfer dialog in handleResponse.
                    try {
                        activity.requestHelper.submitFinance(sessionId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    activity.setSubmitEnabled(false);
                    activity.showMessage(errMsg);
                }
                return;
            }
            default:
                String amount = activity.amountEdit.getText().toString();
                // The contract screen opens only when both the debt code text and the amount text
                // are non-empty; otherwise the press does nothing.
                if (StringUtils2.isNotEmpty(activity.crdCodeText.getText().toString())
                        && StringUtils2.isNotEmpty(amount)) {
                    Intent intent = new Intent();
                    // Passes the code text, the formatted amount and the formatted fee from rpBean
                    // as extras.
                    intent.putExtra("CRDCODE", activity.crdCodeText.getText());
                    intent.putExtra("REDAMOUNT", StringUtils2.formatAmount(amount));
                    intent.putExtra("FEE", StringUtils2.formatNumber(Double.valueOf(activity.rpBean.getFee())));
                    intent.setClass(activity, ContractActivity.class);
                    activity.startActivity(intent);
                }
                return;
        }
    }
}
