/*
 * Builds each row of the friend circle list from one map per friend. The view is inflated only
 * when none is recycled, and the logo is loaded through the activity's image loader and cache.
 * Every text field is set on each call, so a recycled row keeps no stale values.
 */
package shared.mc.core.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;

import java.util.List;
import java.util.Map;

import app.util2.AppHelper;
import app.util2.StringUtils2;

/**
 * 朋友圈行：头像、备注名（没有则客户名）、客户号、手机号、在售债权笔数
 */
public final class CircleOfFriendsAdapter extends ArrayAdapter<Map<String, Object>> {
    public final BaseActivity activity;

    public CircleOfFriendsAdapter(BaseActivity activity, List<Map<String, Object>> list) {
        // The layout id 0 goes to ArrayAdapter because getView inflates item_circle_friend itself
        // instead of using the adapter's default view.
        super(activity, 0, list);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.item_circle_friend, parent, false);
        }
        Map<String, Object> item = getItem(position);
        activity.getImageLoader().displayImage(AppHelper.formatHttpUrl(item.get("CUSTLOGO")),
                (ImageView) convertView.findViewById(R.id.circle_friend_logo), activity.cache);
        String name = StringUtils2.toDisplayText(StringUtils2.nullToEmpty(item.get("SHOWNAME")));
        // When SHOWNAME yields empty text the row falls back to CUSTNAME, so a friend without a
        // remark name shows the customer name.
        if (StringUtils2.isEmpty(name)) {
            name = StringUtils2.nullToEmpty(item.get("CUSTNAME"));
        }
        ((TextView) convertView.findViewById(R.id.circle_friend_name)).setText(name);
        ((TextView) convertView.findViewById(R.id.circle_friend_custno)).setText(AppHelper.displayOrDash(item.get("CUSTNO")));
        ((TextView) convertView.findViewById(R.id.circle_friend_mobile)).setText(AppHelper.displayOrDash(item.get("CUSTMOBILE")));
        // If the converted count is empty the row shows "0" instead of a blank.
        String sellNumber = StringUtils2.toDisplayText(StringUtils2.nullToEmpty(item.get("SELLORDERNUM")));
        ((TextView) convertView.findViewById(R.id.circle_friend_sellnum))
                .setText(StringUtils2.isEmpty(sellNumber) ? "0" : sellNumber);
        return convertView;
    }
}
