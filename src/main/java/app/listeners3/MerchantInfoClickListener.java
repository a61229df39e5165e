/*
 * Handles taps on a merchant info screen, where the position given at construction picks one of
 * four actions. 0 closes the screen with a slide animation, 1 opens the description screen, 2
 * takes the first word of the phone text, and any other value either sends the user to login or
 * posts a favorite request. The description path fills static fields of MerchantShowDescActivity
 * as well as a TITLE extra before launching it. The favorite path builds a JSON body from the
 * activity's fields and sends it through the activity's RequestSender.
 */
package app.listeners3;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import app.api.RequestSender;
import app.callback2.TaskRunnable;
import app.util2.ApiUrls;
import app.util2.AppHelper;
import app.util2.StringUtils2;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.login.LoginActivity;
import com.dorlero.mc_android.activity.merchant.MerchantInfoActivity;
import com.dorlero.mc_android.activity.merchant.MerchantShowDescActivity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class MerchantInfoClickListener implements View.OnClickListener {
    public final MerchantInfoActivity activity;
    /**
     * Set at construction and never changed; it alone selects the branch in onClick, and the
     * clicked view is not consulted.
     */
    public final int position;

    public MerchantInfoClickListener(MerchantInfoActivity activity, int position) {
        this.position = position;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (position) {
            case 0:
                activity.finish();
                // Called right after finish so the exit uses these two animations in place of the
                // default transition.
                activity.overridePendingTransition(R.anim.pop_to_left_in, R.anim.push_to_left_out);
                break;
            case 1:
                Intent intent = new Intent();
                intent.putExtra("TITLE", "商户介绍");
                intent.setClass(activity, MerchantShowDescActivity.class);

                // The target's static map and list are cleared before copying, so entries from an
                // earlier merchant do not carry over into this launch.
                MerchantShowDescActivity.descData.clear();
                MerchantShowDescActivity.descData.putAll(this.activity.merchantInfo);

                MerchantShowDescActivity.picList.clear();
                MerchantShowDescActivity.picList.addAll(this.activity.detailPics);
                MerchantShowDescActivity.picBaseUrl = this.activity.detailPicUrl;

                this.activity.startActivity(intent);
                break;
            case 2:
                // Passes the phone TextView's text through AppHelper.j and keeps the part before
                // the first space, so "12345 ext" gives "12345"; text with no space is kept whole,
                // and empty text gives an empty string.
                String number = AppHelper.j(((TextView) activity.findViewById(R.id.phone)).getText()).split(" ")[0];
                // Posted 100 ms later on a Handler for the calling thread, before the number
                // check, so the TaskRunnable with code 18 runs whether or not the number is used.
                new Handler().postDelayed(new TaskRunnable(18, this), 100L);
                // StringUtils2.h is called only when StringUtils2.A returns true for the extracted
                // number.
                if (StringUtils2.A(number)) {
                    StringUtils2.h(activity, number);
                }
                break;
            default:
                // When StringUtils2.y returns true for the session's role type, LoginActivity is
                // opened and no request is sent.
                if (StringUtils2.y(androidx.media.UserSession.getInstance().getRoleType())) {
                    intent = new Intent();
                    intent.setClass(this.activity, LoginActivity.class);
                    activity.startActivity(intent);
                } else {
                    int state_none = MerchantInfoActivity.STATE_NONE;
                    try {

                        // CUSTID is the session customer, FAVORITETYPE is fixed at "1",
                        // CUSTPRODUCTID carries the merchant id, and CANCEL carries the activity's
                        // current favoriteState.
                        JSONObject param = new JSONObject();
                        param.put("CUSTID", activity.sessionCustId);
                        param.put("FAVORITETYPE", "1");
                        param.put("CUSTPRODUCTID", activity.merchantId);
                        param.put("CANCEL", activity.favoriteState);
                        param.put("REMARK", "关注商户");
                        RequestSender sendMerchantMyFavoriteObject = activity.request;

                        // The JSON object is turned into a HashMap by StringUtils2.C and wrapped
                        // again in a new JSONObject, which is the body actually sent.
                        HashMap params2 = StringUtils2.C(param);
                        JSONObject json = new JSONObject(params2);

                        String sendMerchantMyFavoriteMethodName = "MerchantBusiness.setMerchantMyFavorite";
                        int sendMerchantMyFavoriteUrl = ApiUrls.a("URL_setMerchantMyFavorite");
                        // The URL argument is the int that ApiUrls.a returns for the
                        // URL_setMerchantMyFavorite key, and the five trailing flags are all
                        // false.
                        sendMerchantMyFavoriteObject.sendRequest(json, sendMerchantMyFavoriteUrl,

                                sendMerchantMyFavoriteMethodName, false, false, false, false, false);
                    } catch (JSONException e) {
                        // A failure while filling fields only prints the stack trace, so no
                        // request goes out and nothing is shown on screen.
                        e.printStackTrace();
                    }
                }
        }
    }
}
