/*
 * Routes list-item taps and switch toggles for several screens, with mode deciding both the
 * owner's type and the action. For item taps, mode 0 reads the merchant info screen's productList
 * and mode 1 the merchant list screen's dataList. In both, a row with CATEGORY "2" opens the house
 * detail screen and any other row opens the product detail screen. Any other mode reads the
 * favorites screen's merchantList and opens the merchant info screen. For switches, mode 4 belongs
 * to the confirm-free transferee screen and every other mode to the security settings screen, and
 * in mode 4 onSwitchOn hands off to onSwitchOff.
 */
package app.listeners3;

import android.content.Intent;
import android.widget.Button;

import app.qualaria.listener.MultiActionDialogListener;
import app.adapter.OnItemClickListener;
import app.listener.DialogClickListener;
import app.listener2.ProdGridItemClickListener;
import app.util2.StringUtils2;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.merchant.HouseDetailActivity;
import com.dorlero.mc_android.activity.merchant.MerchantInfoActivity;
import com.dorlero.mc_android.activity.merchant.MerchantListActivity;
import com.dorlero.mc_android.activity.merchant.MerchantProductDetailActivity;
import com.dorlero.mc_android.activity.merchant.MyFavoriteMerchantListActivity;
import com.dorlero.mc_android.activity.mine.NonConfirmTransfereeLevel2Activity;
import com.dorlero.mc_android.activity.more.SecuritySettingActivity;
import com.dorlero.mc_android.view.SwitchBtt;
import com.dorlero.mc_android.view.SwitchListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * One class serves several owners. The mode decides the cast, and a mode/owner mismatch throws
 * ClassCastException.
 */
public final class MerchantListItemListener implements ProdGridItemClickListener, OnItemClickListener, SwitchListener {
    /**
     * Held as Object so one class can serve unrelated activities, and cast to the type the mode
     * expects on every call.
     */
    public final Object owner;
    public final int mode;

    /**
     * Mode comes first and owner second, unlike the other listeners here that take the activity
     * first.
     */
    public MerchantListItemListener(int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onItemClick(int position) {
        switch (mode) {
            case 0: {
                MerchantInfoActivity infoActivity = (MerchantInfoActivity) owner;
                // Positions at or past the end of productList are ignored, and nothing opens.
                if (position < infoActivity.productList.size()) {
                    Map m = (Map) infoActivity.productList.get(position);
                    // Both fields go through StringUtils2.F. CATEGORY "2" opens
                    // HouseDetailActivity with PRODID and ISSHOWBTN set to false, while "1" or any
                    // other value opens MerchantProductDetailActivity with PRODID only.
                    String category = StringUtils2.F(m.get("CATEGORY"));
                    String id = StringUtils2.F(m.get("CUSTPRODUCTID"));
                    // With the literal on the left, a null category falls through to the product
                    // branch instead of throwing.
                    if ("2".equals(category)) {
                        Intent intent = new Intent();
                        intent.setClass(infoActivity, HouseDetailActivity.class);
                        intent.putExtra("ISSHOWBTN", false);
                        intent.putExtra("PRODID", id);
                        infoActivity.startActivity(intent);
                    } else {
                        Intent productIntent = new Intent();
                        productIntent.setClass(infoActivity, MerchantProductDetailActivity.class);
                        productIntent.putExtra("PRODID", id);
                        infoActivity.startActivity(productIntent);
                    }
                }
            }
            break;
            case 1: {
                MerchantListActivity listActivity = (MerchantListActivity) owner;
                ArrayList dataList = listActivity.dataList;
                // The routing is the same as in mode 0, but rows come from the list screen's
                // dataList.
                if (position < dataList.size()) {
                    Map m = (Map) dataList.get(position);
                    String category = StringUtils2.F(m.get("CATEGORY"));
                    String id = StringUtils2.F(m.get("CUSTPRODUCTID"));

                    if ("2".equals(category)) {
                        Intent intent = new Intent();
                        intent.setClass(listActivity, HouseDetailActivity.class);
                        intent.putExtra("ISSHOWBTN", false);
                        intent.putExtra("PRODID", id);
                        listActivity.startActivity(intent);
                    } else {
                        Intent productIntent = new Intent();
                        productIntent.setClass(listActivity, MerchantProductDetailActivity.class);
                        productIntent.putExtra("PRODID", id);
                        listActivity.startActivity(productIntent);
                    }
                }
            }
            break;
            default: {
                MyFavoriteMerchantListActivity favoriteActivity = (MyFavoriteMerchantListActivity) owner;

                ArrayList merchantList = favoriteActivity.merchantList;
                if (position < merchantList.size()) {
                    // String.valueOf turns a missing key into the text "null" rather than
                    // throwing, and that text is then sent as the extra.
                    String id = String.valueOf(((Map) merchantList.get(position)).get("CUSTID"));
                    String productId = String.valueOf(((Map) merchantList.get(position)).get("CUSTPRODUCTID"));

                    Intent intent = new Intent();
                    // The row's CUSTID and CUSTPRODUCTID reach the info screen as the CUSTID and
                    // MERCHANTID extras.
                    intent.setClass(favoriteActivity, MerchantInfoActivity.class);
                    intent.putExtra("CUSTID", id);
                    intent.putExtra("MERCHANTID", productId);
                    favoriteActivity.startActivity(intent);
                }
            }
            break;
        }
    }

    @Override
    public void onSwitchOn(SwitchBtt v) throws JSONException {
        // The default branch is written first but runs only when mode is not 4.
        switch (mode) {
            default: {
                // Runs before the request, which then reads srvCode, srvName and mobileNo from the
                // activity.
                SecuritySettingActivity securityActivity = (SecuritySettingActivity) this.owner;
                SecuritySettingActivity.setSrvCodeFromView(securityActivity, v.getId());
                securityActivity.queryRequest.openSecuritySetting(SecuritySettingActivity.custNo, securityActivity.srvCode, securityActivity.srvName, securityActivity.mobileNo);
            }
            break;
            case 4: {
                // A closed switch asks for the trade password first (onSwitchOff's dialog), which opens the service.
                onSwitchOff(v);
            }
            break;
        }
    }

    @Override
    public void onSwitchOff(SwitchBtt v) throws JSONException {
        switch (mode) {
            default: {
                SecuritySettingActivity securityActivity = (SecuritySettingActivity) this.owner;
                SecuritySettingActivity.setSrvCodeFromView(securityActivity, v.getId());
                // For srvCode "103" or "105", a password dialog is shown instead of calling
                // closeSecuritySetting, and any other code is closed at once.
                if (securityActivity.srvCode.equals("103") || securityActivity.srvCode.equals("105")) {
                    SecuritySettingActivity.showTransferPwdDialog(securityActivity);
                } else {
                    securityActivity.queryRequest.closeSecuritySetting(SecuritySettingActivity.custNo, securityActivity.srvCode, securityActivity.srvName, securityActivity.mobileNo);
                }
            }
            break;
            case 4: {
                NonConfirmTransfereeLevel2Activity transfereeActivity = (NonConfirmTransfereeLevel2Activity) owner;

                HashMap launchParams = NonConfirmTransfereeLevel2Activity.launchParams;


                // In mode 4 an open switch closes the service; a closed one opens a password dialog.
                if (v.isOpened()) {
                    // An open switch closes service "113" for the session customer, with a fixed
                    // service name and the customer's name as the last argument.
                    transfereeActivity.requester.closeSecuritySetting(androidx.media.UserSession.getInstance().getCustId(), "113", "免确认受让", androidx.media.UserSession.getInstance().getCustName());
                    // Leaves the switch so the password dialog below is not built.
                    break;
                }
                // A closed switch gets a trade password dialog of type 1 with an empty message and
                // a prompt. Its confirm button is wired to DialogClickListener code 17 and its
                // cancel button to MultiActionDialogListener code 6.
                com.google.android.material.datepicker.TradePwdDialogBuilder builder = new com.google.android.material.datepicker.TradePwdDialogBuilder(transfereeActivity, 1);

                builder.message = "";
                builder.prompt = "请输入受让密码";

                DialogClickListener confirmListener = new DialogClickListener(transfereeActivity, builder, 17);
                builder.confirmText = "开通";
                builder.confirmListener = confirmListener;

                MultiActionDialogListener dialogListener6 = new MultiActionDialogListener(6, transfereeActivity);
                builder.cancelText = "取消";
                builder.cancelListener = dialogListener6;
                // The dialog is stored on the activity before it is shown, so the activity keeps a
                // handle to it.
                transfereeActivity.confirmDialog = builder.create();

                transfereeActivity.confirmDialog.show();

                // The positive button is looked up after show() and kept on the activity as
                // confirmButton.
                transfereeActivity.confirmButton = (Button) transfereeActivity.confirmDialog.findViewById(R.id.positiveButton);
            }
            break;
        }
    }
}
