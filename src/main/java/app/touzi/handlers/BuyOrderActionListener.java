package app.touzi.handlers;

import android.content.Intent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dorlero.mc_android.activity.coupon.CouponReceive;
import com.dorlero.mc_android.activity.touZiXinXi.TouziXinXiConfirmActivity;
import com.dorlero.mc_android.activity.touZiXinXi.TouziXinXiDetailActivity;
import com.dorlero.mc_android.base.activity.BaseActivity;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.adapter.MessageListAdapter;
import app.api.CreditRequests;
import app.coupon.CouponAction;
import app.util2.StringUtils2;

/**
 * Click handler of order, quotation, message and coupon rows. kind picks the action:
 * <ul>
 * <li>0, 2, 3 and 5: dial the other party; the number is in mobile, text, data or value, set by
 * the screen after construction, and the screen is in activity (owner for 5).</li>
 * <li>6: accept ("1") or refuse ("0") a group invitation shown in a message row.</li>
 * <li>7: claim or use a coupon, through the CouponReceive broadcast the coupon screens listen
 * to.</li>
 * <li>8: buy from a quotation: opens the confirmation screen unless the holding limit is
 * reached.</li>
 * </ul>
 */
public final class BuyOrderActionListener implements View.OnClickListener {
    public final int kind;

    public BaseActivity activity;
    public BaseActivity owner;
    public View view;
    public String mobile;
    public String text;
    public String data;
    public String value;

    public MessageListAdapter adapter;
    public Map message;
    public String inviteState;

    public String couponId;
    public CouponAction couponAction;

    public String limitCount;
    public JSONObject detail;

    public BuyOrderActionListener(int kind) {
        this.kind = kind;
    }

    public BuyOrderActionListener(MessageListAdapter adapter, Map message, String inviteState, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.message = message;
        this.inviteState = inviteState;
    }

    public BuyOrderActionListener(BaseActivity activity, String couponId, CouponAction couponAction) {
        this.kind = 7;
        this.activity = activity;
        this.couponId = couponId;
        this.couponAction = couponAction;
    }

    public BuyOrderActionListener(TouziXinXiDetailActivity activity, String limitCount, JSONObject detail) {
        this.kind = 8;
        this.activity = activity;
        this.limitCount = limitCount;
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        try {
            switch (kind) {
                case 0:
                    dial(activity, mobile);
                    break;
                case 2:
                    dial(activity, text);
                    break;
                case 3:
                    dial(activity, data);
                    break;
                case 5:
                    dial(owner, value);
                    break;
                case 6: {
                    // The reply goes to the message screen, which reloads its list.
                    CreditRequests requests = new CreditRequests(adapter.activity, 15);
                    requests.insertAcceptClusterInvited(message, inviteState);
                    break;
                }
                case 7: {
                    Intent intent = new Intent(CouponReceive.class.getName());
                    intent.putExtra("ID", couponId);
                    intent.putExtra("BUTTON_TYPE", couponAction);
                    LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                    break;
                }
                default: {
                    TouziXinXiDetailActivity detailActivity = (TouziXinXiDetailActivity) activity;
                    // "1" means the buyer already holds the most this quotation allows.
                    if ("1".equals(limitCount)) {
                        detailActivity.showMessage("已超出持有数量限制，无法受让");
                        break;
                    }
                    openConfirm(detailActivity, detail);
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the dialer with the number; without a number nothing is dialled.
     */
    public static void dial(BaseActivity activity, String number) {
        if (StringUtils2.isEmpty(number)) {
            activity.showMessage("暂无联系电话");
            return;
        }
        StringUtils2.callPhone(activity, number);
    }

    /**
     * Hands the quotation shown on the detail screen to the confirmation screen.
     */
    public static void openConfirm(TouziXinXiDetailActivity activity, JSONObject detail) {
        Intent intent = new Intent();
        intent.putExtra("FROM", "TouziXinXiDetailActivity");
        intent.putExtra("ID", activity.id);
        intent.putExtra("CRDCODE", activity.crdCode);
        // The confirm screen computes with these, so they go unformatted.
        intent.putExtra("CRDNUMBER", activity.availableNumber);
        intent.putExtra("CANNUMBER", activity.availableNumber);
        intent.putExtra("CANNUMBERINTEREST", activity.canNumberInterest);
        intent.putExtra("YEARRATE", activity.yearRate);
        intent.putExtra("RATE", activity.rate);
        intent.putExtra("CRDREGDATE", activity.crdRegDate);
        intent.putExtra("PLANTRANSMONEY", activity.getIntent().getStringExtra("PLANTRANSMONEY"));
        intent.putExtra("INVESTDAY", activity.investDay);
        intent.putExtra("SELLORDERNO", activity.sellOrderNo);
        intent.putExtra("SELLCUSTID", activity.sellCustId);
        intent.putExtra("ORGNAME", activity.crdOrgName);
        intent.putExtra("INTERESTSTARTDAY", activity.interestStartDay);
        // The remaining fields come from the detail the server sent for this quotation.
        if (detail != null) {
            String[] keys = {"CRDID", "CRDORGID", "BACKBUYDATE", "MINIBUY", "OPENPART", "ADDINFO",
                    "FEEPAYER", "BANKACCOUNTNO", "BANKACCOUNTNAME", "BANKNAME"};
            for (String key : keys) {
                intent.putExtra(key, detail.optString(key));
            }
        }
        intent.setClass(activity, TouziXinXiConfirmActivity.class);
        activity.startActivity(intent);
    }
}
