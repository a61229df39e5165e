/*
 * Binds each organisation map to the platform's stock two-line row and reuses recycled rows.
 * getView casts getContext() to Activity to reach its layout inflater, so the adapter works only
 * with the Activity passed to the constructor. Of the key constants, getView reads only ORG_NAME,
 * TEL and MOBILE.
 */
package app.client.core.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import app.util2.StringUtils2;

/**
 * 金融机构列表：每行显示机构名称与联系电话
 */
public final class FinanceOrgAdapter extends ArrayAdapter<Map<String, Object>> {

    public static final String ORG_ID = "ORGID";
    public static final String ORG_NAME = "ORGNAME";
    public static final String TEL = "TEL";
    public static final String MOBILE = "MOBILE";
    public static final String IS_FIRST = "ISFIRST";
    public static final String STATE = "STATE";
    public static final String FAX = "FAX";
    public static final String ADDRESS = "ADDRESS";
    public static final String DESCRIPTION = "DESCRIPTION";

    public FinanceOrgAdapter(Activity activity, List<Map<String, Object>> data) {
        // getView is overridden and inflates this same layout itself.
        super(activity, android.R.layout.simple_list_item_2, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when there is no recycled view to reuse.
            convertView = ((Activity) getContext()).getLayoutInflater()
                    .inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        Map<String, Object> item = getItem(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(StringUtils2.toText(item.get(ORG_NAME)));
        // 电话为空时显示手机号
        String tel = StringUtils2.toText(item.get(TEL));
        // For example, an empty TEL with a filled MOBILE puts the MOBILE value on the second line.
        if (StringUtils2.isEmpty(tel)) {
            tel = StringUtils2.toText(item.get(MOBILE));
        }
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(tel);
        return convertView;
    }
}
