/*
 * Binds rows of a friend list held as maps. The base ClusterAdapter supplies the row view, and
 * this adapter fills in the logo image and a display name from that row's map. The map is read
 * fresh on every getView call.
 */
package app.core.common.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;

import java.util.List;
import java.util.Map;

import app.util2.AppHelper;
import app.util2.StringUtils2;
import common.client.app.adapter.ClusterAdapter;

/**
 * 选择推送好友的多选列表：头像、备注名（没有则好友名）与选中勾；点行让页面切换该行的选中
 */
public final class FriendListAdapter extends ClusterAdapter {
    public FriendListAdapter(BaseActivity activity, List<Map<String, Object>> list) {
        super(activity, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The base class provides the row view, so the findViewById lookups below run on whichever
        // view it returns.
        convertView = super.getView(position, convertView, parent);
        final Map<String, Object> item = getItem(position);
        // CUSTLOGO passes through formatHttpUrl and is loaded by the activity's image loader using
        // the activity's cache.
        activity.getImageLoader().displayImage(AppHelper.formatHttpUrl(item.get("CUSTLOGO")),
                (ImageView) convertView.findViewById(R.id.im_list_logo), activity.cache);
        // SHOWNAME, after toDisplayText, is used when non-empty; otherwise FRIENDNAME is shown,
        // and a missing FRIENDNAME shows as an empty string.
        String name = StringUtils2.toDisplayText(StringUtils2.nullToEmpty(item.get("SHOWNAME")));
        if (StringUtils2.isEmpty(name)) {
            name = StringUtils2.nullToEmpty(item.get("FRIENDNAME"));
        }
        ((TextView) convertView.findViewById(R.id.tv_toast_create)).setText(name);
        return convertView;
    }
}
