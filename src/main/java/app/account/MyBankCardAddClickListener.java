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

/**
 * Click handler for the add-bank-card form. Modes 0 and 1 pick province and city, mode 2 picks the
 * bank, mode 3 validates and asks for confirmation, and other modes show the card-holder note.
 */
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
                myBankCardAddActivity.confirmCardNoEdit.requestFocus();
                Intent provinceIntent = new Intent();
                provinceIntent.setClass(myBankCardAddActivity, ProvinceListActivity.class);
                myBankCardAddActivity.startActivity(provinceIntent);
                return;
            case 1:
                MyBankCardAddActivity myBankCardAddActivity2 = listener.activity;
                myBankCardAddActivity2.confirmCardNoEdit.requestFocus();
                // The city list needs a province id. While provId is empty, this tap does nothing.
                if (!StringUtils.isEmpty(MyBankCardAddActivity.provId)) {
                    Intent cityIntent = new Intent();
                    cityIntent.setClass(myBankCardAddActivity2, CityListActivity.class);
                    cityIntent.putExtra("PROVID", MyBankCardAddActivity.provId);
                    cityIntent.putExtra("PROVNAME", MyBankCardAddActivity.provName);
                    myBankCardAddActivity2.startActivity(cityIntent);
                    return;
                }
                return;
            case 2:
                MyBankCardAddActivity myBankCardAddActivity3 = listener.activity;
                // 8 is View.GONE: while the bank-type row is hidden, no bank list opens.
                if (myBankCardAddActivity3.findViewById(R.id.line_bankType).getVisibility() == 8) {
                    return;
                }
                Intent bankIntent = new Intent();
                bankIntent.putExtra("BANKDATA", myBankCardAddActivity3.bankData);
                bankIntent.setClass(myBankCardAddActivity3, SelectBankNewListActivity.class);
                myBankCardAddActivity3.startActivity(bankIntent);
                return;
            case 3:
                MyBankCardAddActivity myBankCardAddActivity4 = listener.activity;
                // Card fields are stored on this instance. bankName, provName and cityName are
                // static fields of MyBankCardAddActivity, so their values are shared across
                // instances.
                myBankCardAddActivity4.cardNo = TextUtil.getTrimmedText(myBankCardAddActivity4.cardNoEdit);
                myBankCardAddActivity4.confirmCardNo = TextUtil.getTrimmedText(
                        myBankCardAddActivity4.confirmCardNoEdit
                );
                MyBankCardAddActivity.bankName = MyBankCardAddActivity.bankNameView.getText()
                        .toString()
                        .trim();
                MyBankCardAddActivity.provName = MyBankCardAddActivity.cityView.getText()
                        .toString()
                        .trim();
                MyBankCardAddActivity.cityName = MyBankCardAddActivity.provinceView.getText()
                        .toString()
                        .trim();

                // Checks run in a fixed order and stop at the first failure, so only one message
                // is shown.
                if (StringUtils2.isEmpty(myBankCardAddActivity4.cardNo)) {
                    myBankCardAddActivity4.showMessage("请输入银行卡卡号");
                    return;
                }
                // The trimmed card number must have 12 to 100 characters. For example, an 11-digit
                // entry is rejected here.
                if (myBankCardAddActivity4.cardNo.length() < 12
                        || myBankCardAddActivity4.cardNo.length() > 100) {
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
                // An empty bankCodeIds places no limit. Otherwise it must contain bankCode.
                if (StringUtils2.isNotEmpty(myBankCardAddActivity4.bankCodeIds)
                        && !myBankCardAddActivity4.bankCodeIds.contains(MyBankCardAddActivity.bankCode)) {
                    myBankCardAddActivity4.showMessage("该卡暂时不支持绑定，请换卡绑定");
                    return;
                }
                if (!myBankCardAddActivity4.isBankCardSupported(
                        MyBankCardAddActivity.bankCode,
                        myBankCardAddActivity4.cardNoEdit.getText().toString().trim()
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
                if (StringUtils2.isEmpty(myBankCardAddActivity4.confirmCardNo)) {
                    myBankCardAddActivity4.showMessage("请输入支行名称");
                    return;
                }

                // Nothing is submitted here. "确认提交" hands off to ActionClickListener with mode 5.
                myBankCardAddActivity4.showTwoButtonDialog(
                        "户名：" + androidx.media.b_2.p().n()
                                + "\n银行账号：" + myBankCardAddActivity4.cardNo
                                + "\n开户行：" + MyBankCardAddActivity.bankName
                                + "\n支行：" + myBankCardAddActivity4.confirmCardNo,
                        "银行卡确认",
                        "重新输入",
                        "确认提交",
                        new ReenterInputListener(),
                        new ActionClickListener(5, this)
                );
                return;
            default:
                MyBankCardAddActivity myBankCardAddActivity5 = listener.activity;
                // Informational popup with one button and no listener attached.
                myBankCardAddActivity5.showPopupTwoButtons(
                        "添加的银行卡用于接收应收账款资金，为了保障资金及时到账，请务必准确填写银行账户信息。\n",
                        "持卡人说明",
                        "知道了",
                        null
                );
        }
    }
}
