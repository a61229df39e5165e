/*
 * Handles three clicks on the product detail screen, chosen by the action code given at
 * construction. Action 0 opens the merchant info screen with the product's CUSTID and MERCHANTID,
 * action 1 dials the displayed mobile number, and any other action sends a favourite request for
 * this product. The favourite branch sends the user to the login screen when the session has no
 * role type, and otherwise posts the current favourite state as CANCEL.
 */
package app.listeners3;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.login.LoginActivity;
import com.dorlero.mc_android.activity.merchant.MerchantInfoActivity;
import com.dorlero.mc_android.activity.merchant.MerchantProductDetailActivity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import androidx.media.UserSession;
import app.api.RequestSender;
import app.callback2.TaskRunnable;
import app.util2.ApiUrls;
import app.util2.AppHelper;
import app.util2.StringUtils2;

/**
 * MerchantProductDetailClickListener — MerchantProductDetailActivity 的商家信息
 * 入口、拨打电话、收藏按钮点击处理。
 */
public final class MerchantProductDetailClickListener implements View.OnClickListener {

    public final int action;
    public final MerchantProductDetailActivity activity;

    public MerchantProductDetailClickListener(MerchantProductDetailActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: { // 打开商家信息页面
                Intent mIntent = new Intent();
                mIntent.setClass(activity, MerchantInfoActivity.class);
                mIntent.putExtra("CUSTID", StringUtils2.toStr(activity.productInfo.get("CUSTID")));
                mIntent.putExtra("MERCHANTID", StringUtils2.toStr(activity.productInfo.get("MERCHANTID")));
                activity.startActivity(mIntent);
                break;
            }

            case 1: {
                MerchantProductDetailActivity a = activity;
                String tel = AppHelper.displayOrDash(((TextView) a.findViewById(R.id.tv_mobile)).getText());
                // Only the part before the first space is dialled, and only when it passes
                // isPhoneNumber.
                String[] array = tel.split(" ");
                tel = array[0];

                // TaskRunnable 19 with this listener is scheduled on the calling thread's looper
                // 100 ms later, whether or not the number is dialled.
                new Handler().postDelayed(new TaskRunnable(19, this), 100);

                // 拨打电话
                if (StringUtils2.isPhoneNumber(tel)) {
                    StringUtils2.dial(a, tel);
                }
                break;
            }

            default: { // 收藏；未登录时先跳转登录
                // An empty role type is treated as not logged in, so the favourite request is
                // skipped and the login screen opened.
                if (StringUtils2.isEmpty(UserSession.getInstance().getRoleType())) {
                    Intent newIntent = new Intent();
                    newIntent.setClass(activity, LoginActivity.class);
                    activity.startActivity(newIntent);
                } else {
                    MerchantProductDetailActivity a = activity;
                    JSONObject params;
                    try {
                        // When custId4 is empty, the click sends nothing and gives no feedback.
                        if (!a.custId4.equals("")) {
                            params = new JSONObject();
                            params.put("CUSTID", a.custId4);
                            params.put("FAVORITETYPE", "2");
                            params.put("CUSTPRODUCTID", a.productId);
                            // CANCEL carries favoriteState as it stands; this listener does not
                            // change it after sending.
                            params.put("CANCEL", a.favoriteState);
                            params.put("REMARK", "收藏商品");

                            RequestSender httpRequester = a.requestHelper;
                            // The body is rebuilt from the map returned by jsonToMap before
                            // sending.
                            HashMap mapData = StringUtils2.jsonToMap(params);
                            params = new JSONObject(mapData);

                            int mNlCode = ApiUrls.lookupCode("URL_setMerchantMyFavorite");

                            httpRequester.sendRequest(params, mNlCode, "MerchantBusiness.setMerchantMyFavorite",
                                    false, false, false, false, false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
        }
    }
}
