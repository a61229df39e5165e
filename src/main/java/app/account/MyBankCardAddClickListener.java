/*
 * Handles taps on the add-bank-card screen by mode. Mode 0 opens the province list, mode 1 opens
 * the city list for the chosen province, mode 2 opens the bank list, mode 3 checks the form and
 * asks for confirmation, and other modes show an information popup. Province, city and bank values
 * sit in static fields of MyBankCardAddActivity, so mode 1 and mode 3 can read them after the list
 * screens return. Mode 3 reads all of them. After the user confirms, submission continues through
 * an ActionClickListener built with this listener.
 */
package app.account;

import android.content.Intent;
import android.view.View;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.more.CityListActivity;
import com.dorlero.mc_android.activity.more.MyBankCardAddActivity;
import com.dorlero.mc_android.activity.more.ProvinceListActivity;
import com.dorlero.mc_android.activity.more.SelectBankNewListActivity;

import org.apache.commons.lang.StringUtils;

import app.util2.StringUtils2;

import ui.TextUtil;

import app.dialogclick.ActionClickListener;

public final class MyBankCardAddClickListener implements View.OnClickListener {

    public final MyBankCardAddActivity activity;
    public final int mode;

    public MyBankCardAddClickListener(MyBankCardAddActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        MyBankCardAddClickListener listener = this;
        switch (listener.mode) {
            case 0:
                MyBankCardAddActivity myBankCardAddActivity = listener.activity;
                // Before the province list opens, focus moves to editConfirmCardNo. Mode 3 reads
                // that field as the branch name.
                myBankCardAddActivity.editConfirmCardNo.requestFocus();
                Intent provinceIntent = new Intent();
                provinceIntent.setClass(myBankCardAddActivity, ProvinceListActivity.class);
                myBankCardAddActivity.startActivity(provinceIntent);
                return;
            case 1:
                MyBankCardAddActivity myBankCardAddActivity2 = listener.activity;
                myBankCardAddActivity2.editConfirmCardNo.requestFocus();
                // The city list needs a province id. While provCode is empty, this tap does nothing.
                if (!StringUtils.isEmpty(MyBankCardAddActivity.provCode)) {
                    Intent cityIntent = new Intent();
                    cityIntent.setClass(myBankCardAddActivity2, CityListActivity.class);
                    cityIntent.putExtra("PROVID", MyBankCardAddActivity.provCode);
                    cityIntent.putExtra("PROVNAME", MyBankCardAddActivity.provName);
                    myBankCardAddActivity2.startActivity(cityIntent);
                    return;
                }
                return;
            case 2:
                MyBankCardAddActivity myBankCardAddActivity3 = listener.activity;
                // The bank list is offered only while the line_bankType row is visible. Because 8
                // is View.GONE, a tap does nothing while the row is hidden.
                if (myBankCardAddActivity3.findViewById(R.id.line_bankType).getVisibility() == 8) {
                    return;
                }
                Intent bankIntent = new Intent();
                // arrayData_bank is sent to the list screen as a map list under the extra
                // BANKDATA, so the list shows the banks loaded on this screen.
                bankIntent.putExtra("BANKDATA", StringUtils2.toMapList(myBankCardAddActivity3.arrayData_bank));
                bankIntent.setClass(myBankCardAddActivity3, SelectBankNewListActivity.class);
                myBankCardAddActivity3.startActivity(bankIntent);
                return;
            case 3:
                MyBankCardAddActivity myBankCardAddActivity4 = listener.activity;
                // Every input is read again and trimmed on each submit, and the values are stored
                // back, so the checks below and the confirmation dialog use the same values.
                myBankCardAddActivity4.strCardNo = TextUtil.getTrimmedText(myBankCardAddActivity4.editCardNo);
                myBankCardAddActivity4.branchBankName = TextUtil.getTrimmedText(
                        myBankCardAddActivity4.editConfirmCardNo
                );
                MyBankCardAddActivity.bankName = MyBankCardAddActivity.bankView.getText()
                        .toString()
                        .trim();
                MyBankCardAddActivity.provName = MyBankCardAddActivity.provView.getText()
                        .toString()
                        .trim();
                MyBankCardAddActivity.cityName = MyBankCardAddActivity.cityView.getText()
                        .toString()
                        .trim();

                // The checks run in a fixed order and stop at the first failure with a single
                // message: card number present, length, bank chosen, bank code known and allowed,
                // card supported, province, city, branch name. For example, a 10-digit card number
                // stops at the length check even when no bank is chosen.
                if (StringUtils2.isEmpty(myBankCardAddActivity4.strCardNo)) {
                    myBankCardAddActivity4.showMessage("请输入银行卡卡号");
                    return;
                }
                // Both length bounds are inclusive: 12 and 100 characters pass, while 11 and 101
                // fail.
                if (myBankCardAddActivity4.strCardNo.length() < 12
                        || myBankCardAddActivity4.strCardNo.length() > 100) {
                    myBankCardAddActivity4.showMessage("您输入的银行账号有误，请检查");
                    return;
                }
                if (StringUtils2.isEmpty(MyBankCardAddActivity.bankName)) {
                    myBankCardAddActivity4.showMessage("请选择开户行");
                    return;
                }
                if (StringUtils2.isEmpty(MyBankCardAddActivity.bankCode)) {
                    myBankCardAddActivity4.showMessage("该卡暂时不支持绑定，请换卡绑定");
                    return;
                }
                // An empty bankCodeS places no limit. Otherwise bankCode must be one of its ids.
                if (StringUtils2.isNotEmpty(myBankCardAddActivity4.bankCodeS)
                        && !("," + myBankCardAddActivity4.bankCodeS + ",").contains("," + MyBankCardAddActivity.bankCode + ",")) {
                    myBankCardAddActivity4.showMessage("该卡暂时不支持绑定，请换卡绑定");
                    return;
                }
                // isBankCardSupported judges the bank code and card number together. A false
                // result shows the same message as an unknown or disallowed bank code.
                if (!myBankCardAddActivity4.isBankCardSupported(
                        MyBankCardAddActivity.bankCode,
                        myBankCardAddActivity4.editCardNo.getText().toString().trim()
                )) {
                    myBankCardAddActivity4.showMessage("该卡暂时不支持绑定，请换卡绑定");
                    return;
                }
                if (StringUtils2.isEmpty(MyBankCardAddActivity.provName)) {
                    myBankCardAddActivity4.showMessage("请选择省份");
                    return;
                }
                if (StringUtils2.isEmpty(MyBankCardAddActivity.cityName)) {
                    myBankCardAddActivity4.showMessage("请选择城市");
                    return;
                }
                if (StringUtils2.isEmpty(myBankCardAddActivity4.branchBankName)) {
                    myBankCardAddActivity4.showMessage("请输入支行名称");
                    return;
                }

                // The dialog repeats the session customer name, the card number, the bank and the
                // branch for a final check. ReenterInputListener handles the left button, and an
                // ActionClickListener built with 5 and this listener handles the submit button.
                myBankCardAddActivity4.showTwoButtonDialog(
                        "户名：" + androidx.media.UserSession.getInstance().getCustName()
                                + "\n银行账号：" + myBankCardAddActivity4.strCardNo
                                + "\n开户行：" + MyBankCardAddActivity.bankName
                                + "\n支行：" + myBankCardAddActivity4.branchBankName,
                        "银行卡确认",
                        "重新输入",
                        "确认提交",
                        new ReenterInputListener(),
                        new ActionClickListener(5, this)
                );
                return;
            default:
                MyBankCardAddActivity myBankCardAddActivity5 = listener.activity;
                // Any mode above 3 only shows a popup explaining what the card is used for, with
                // one acknowledge button and no handler.
                myBankCardAddActivity5.showPopupTwoButtons(
                        "添加的银行卡用于接收应收账款资金，为了保障资金及时到账，请务必准确填写银行账户信息。\n",
                        "持卡人说明",
                        "知道了",
                        null
                );
        }
    }
}
