/*
 * Routes a click either to a new screen or to a message. It chooses first by mode and then by the
 * string tag, casting owner and value to the types each mode expects.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import com.dorlero.mc_android.activity.CreditorFinance.Finance.CreditorFinancePromiseActivity;
import com.dorlero.mc_android.activity.CreditorFinance.Finance.IWantToFinanceActivity;
import com.dorlero.mc_android.activity.merchant.MerchantKindListActivity;
import com.dorlero.mc_android.activity.merchant.SecondListActivity;
import com.dorlero.mc_android.base.activity.BaseActivity;

import java.io.Serializable;
import java.util.Map;

import app.adapter.MultiTypeListAdapter;
import app.util2.StringUtils2;

public final class ActionViewClickListener implements View.OnClickListener {

    /**
     * Mode 0 serves the promise screen. Any other value treats owner as a MultiTypeListAdapter and
     * value as an item Map.
     */
    public final int mode;
    public final Object owner;
    public final String tag;
    public final Object value;

    public ActionViewClickListener(Object owner, String tag, Object v, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.tag = tag;
        this.value = v;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                // In this mode owner must be a CreditorFinancePromiseActivity and value a String.
                CreditorFinancePromiseActivity activity = (CreditorFinancePromiseActivity)owner;
                String msg = (String)value;

                // Only tag "1" continues to IWantToFinanceActivity, carrying the activity's
                // transferableCrd. Any other tag shows value through showMessage.
                if ("1".equals(tag)) {
                    Intent intent = new Intent();
                    intent.setClass(activity, IWantToFinanceActivity.class);
                    intent.putExtra("TRANSFERABLECRD", (Serializable)activity.transferableCrd);
                    activity.startActivity(intent);
                }	else {
                    activity.showMessage(msg);
                }
                break;
            default:
                MultiTypeListAdapter adapter = (MultiTypeListAdapter)owner;
                Map itemValue = (Map)value;
                BaseActivity hostActivity = adapter.activity;

                // The one fixed label opens SecondListActivity with no extras. Every other tag
                // opens the kind list using the item's BASEKINDID and TITLE, each converted with
                // StringUtils2.asString.
                if ("二手专区".equals(tag)) {
                    Intent intent = new Intent();
                    intent.setClass(hostActivity, SecondListActivity.class);
                    hostActivity.startActivity(intent);
                } else {
                    Intent kindListIntent = new Intent();
                    kindListIntent.setClass(hostActivity, MerchantKindListActivity.class);
                    kindListIntent.putExtra("KINDID", StringUtils2.asString(itemValue.get("BASEKINDID")));
                    kindListIntent.putExtra("TITLE", StringUtils2.asString(itemValue.get("TITLE")));
                    hostActivity.startActivity(kindListIntent);
                }
        }
    }
}
