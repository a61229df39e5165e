/*
 * One click handler serves several controls on the bank-card step, choosing its behaviour from the
 * action number fixed at construction. Actions 0 and 1 open the province and city pickers, 2 opens
 * the bank list, 3 validates the card form and submits it, and any other number shows an
 * explanatory popup. Bank name, province and city live in static fields of
 * CertificateStep03Activity that action 3 refreshes from on-screen labels, while bankCode,
 * provinceCode and cityCode are only read here, so they must already be filled before a submit can
 * pass.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.more.CityListActivity;
import com.dorlero.mc_android.activity.more.ProvinceListActivity;
import com.dorlero.mc_android.activity.more.SelectBankNewListActivity;
import com.dorlero.mc_android.activity.regist.CertificateStep03Activity;

import net.gartania.RegistBusiness;
import ui.TextUtil;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;

import app.util2.StringUtils2;

public final class CertificateBankClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick: 0 province, 1 city, 2 bank list, 3 submit, anything else the
     * cardholder popup.
     */
    public final int action;
    public final CertificateStep03Activity activity;

    public CertificateBankClickListener(CertificateStep03Activity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                CertificateStep03Activity activity = this.activity;
                activity.branchEdit.requestFocus();
                Intent intent = new Intent();
                intent.setClass(activity, ProvinceListActivity.class);
                // Every picker launched here gets the same "source" tag naming this screen.
                intent.putExtra("source", "CertificateStep03Activity");
                activity.startActivity(intent);
                break;
            }
            case 1: {
                CertificateStep03Activity activity = this.activity;
                activity.branchEdit.requestFocus();
                // The city list needs a province; with no stored province code (null or empty),
                // the click only moves focus.
                if (!StringUtils.isEmpty(CertificateStep03Activity.provinceCode)) {
                    Intent intent = new Intent();
                    intent.setClass(activity, CityListActivity.class);
                    intent.putExtra("PROVID", CertificateStep03Activity.provinceCode);
                    intent.putExtra("PROVNAME", CertificateStep03Activity.provinceName);
                    intent.putExtra("source", "CertificateStep03Activity");
                    activity.startActivity(intent);
                    break;
                } else {
                    break;
                }
            }

            case 2: {
                CertificateStep03Activity activity = this.activity;
                // The bottom divider's visibility acts as the switch for the bank picker: when it
                // is GONE the click is ignored.
                if (activity.findViewById(R.id.bottomDivider).getVisibility() == View.GONE) {
                    break;
                } else {
                    Intent intent = new Intent();
                    intent.setClass(activity, SelectBankNewListActivity.class);
                    intent.putExtra("BANKDATA", activity.bankItems);
                    intent.putExtra("source", "CertificateStep03Activity");
                    activity.startActivity(intent);
                    break;
                }
            }

            case 3: {
                CertificateStep03Activity activity = this.activity;
                // pendingCode holds the card number and pendingValue the branch name; both are
                // stored on the activity before any check runs.
                activity.pendingCode = TextUtil.getText(activity.cardNoEdit);
                activity.pendingValue = TextUtil.getText(activity.branchEdit);
                // bankCardNo takes the bank name label's text and is later sent as BANKNAME.
                CertificateStep03Activity.bankCardNo = CertificateStep03Activity.bankNameText.getText().toString().trim();
                CertificateStep03Activity.provinceName = CertificateStep03Activity.provinceText.getText().toString().trim();
                CertificateStep03Activity.cityName = CertificateStep03Activity.cityText.getText().toString().trim();
                // Checks run in order and stop at the first failure with one message; only
                // card-number and branch failures move focus back to a field.
                if (StringUtils2.isEmpty(activity.pendingCode)) {
                    activity.showMessage("请输入银行卡卡号");
                    activity.cardNoEdit.requestFocus();
                } else if (activity.pendingCode.length() < 12 || activity.pendingCode.length() > 100) {
                    activity.showMessage("您输入的银行账号有误，请检查");
                    activity.cardNoEdit.requestFocus();
                } else if (StringUtils2.isEmpty(CertificateStep03Activity.bankCardNo)) {
                    activity.showMessage("请选择开户行");
                } else if (StringUtils2.isEmpty(CertificateStep03Activity.bankCode)) {
                    activity.showMessage("该卡暂时不支持绑定，请换卡绑定");
                } else {
                    // With a non-empty comma list, bankCode must equal one entry exactly; entries
                    // are not trimmed, so "01,03" accepts "03" but rejects "3".
                    if (StringUtils2.isNotEmpty(activity.supportedBankIds)
                            && !java.util.Arrays.asList(activity.supportedBankIds.split(",")).contains(CertificateStep03Activity.bankCode)) {
                        activity.showMessage("该卡暂时不支持绑定，请换卡绑定");
                    } else if (!activity.isCardSupported(CertificateStep03Activity.bankCode, activity.cardNoEdit.getText().toString().trim())) {
                        activity.showMessage("该卡暂时不支持绑定，请换卡绑定");
                    } else if (StringUtils2.isEmpty(CertificateStep03Activity.provinceName)) {
                        activity.showMessage("请选择省份");
                    } else if (StringUtils2.isEmpty(CertificateStep03Activity.cityName)) {
                        activity.showMessage("请选择城市");
                    } else if (StringUtils2.isEmpty(activity.pendingValue)) {
                        activity.showMessage("请输入支行名称");
                        activity.branchEdit.requestFocus();
                    } else {
                        // Once every check passes, the bank fields go into the shared params map;
                        // the account name is copied from the REALNAME already in that map.
                        activity.params.put("BANKACCOUNTNO", activity.pendingCode);
                        activity.params.put("BANKID", CertificateStep03Activity.bankCode);
                        activity.params.put("BANKPROVINCE", CertificateStep03Activity.provinceCode);
                        activity.params.put("BANKPROVINCENAME", CertificateStep03Activity.provinceName);
                        activity.params.put("BANKCITY", CertificateStep03Activity.cityCode);
                        activity.params.put("BANKCITYNAME", CertificateStep03Activity.cityName);
                        activity.params.put("BANKBRANCHNAME", activity.pendingValue);
                        activity.params.put("BANKACCOUNTNAME", activity.params.get("REALNAME"));
                        activity.params.put("BANKNAME", CertificateStep03Activity.bankCardNo);
                        RegistBusiness business = new RegistBusiness(activity, 0);
                        try {
                            // submitAuth can throw JSONException, which is shown as a generic
                            // failure message instead of escaping the click.
                            activity.params.put("EDITBANK", "1");
                            business.submitAuth(activity.params);
                            break;
                        } catch (JSONException e) {
                            activity.showMessage("操作失败,请稍后再试!");
                            break;
                        }
                    }
                }
                break;
            }
            // Actions beyond 3 only inform: a two-button popup whose single labelled button has no
            // listener.
            default:
                // 添加的银行卡用于接收应收账款资金，为了保障资金及时到账，请务必准确填写银行账户信息。
                activity.showPopupTwoButtons("添加的银行卡用于接收应收账款资金，为了保障资金及时到账，请务必准确填写银行账户信息。\n", "持卡人说明",
                        "知道了", null);
                break;

        }
    }
}
