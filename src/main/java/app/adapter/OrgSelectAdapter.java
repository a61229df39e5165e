/*
 * Shows organisation records, each a Map, as rows with a name, a divider and a selection check
 * mark. The constructor's last argument picks the row layout once for the whole adapter. Both
 * branches of getView then bind the same ORGNAME text, hide the divider on the last row and show
 * the check mark only for selected entries. The public orgs list must be set, and must match the
 * adapter's list, before rows draw.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.util2.StringUtils2;

import com.dorlero.mc_android.R;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class OrgSelectAdapter extends ArrayAdapter
{
    /**
     * TYPE_NORMAL and TYPE_PLAIN are both 0, so either one picks the first layout.
     */
    public static final int TYPE_NORMAL;
    public static final int TYPE_PLAIN = 0;
    /**
     * Fixed at construction: 0 selects org_select_adapter and any other value selects
     * org_select_adapter_2. Because it never changes, a recycled convertView always has the
     * matching layout.
     */
    public final int layoutType;
    public ArrayList orgs;

    public OrgSelectAdapter(Context context, int i, List list, int j)
    {
        super(context, i, list);
        layoutType = j;
    }

    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        View itemView;
        itemView = view;
            // both branches bind the same fields, only the item layout differs
            switch (layoutType)
            {
            case 0: // '\0'
            	 if (itemView == null)
                 {
                     itemView = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.org_select_adapter, null);
                 }
                 Map org = (Map)getItem(i);
                 // The row at orgs' last index hides its divider, which only works if orgs is the
                 // list being displayed.
                 if (i == orgs.size() - 1)
                 {
                     itemView.findViewById(R.id.line).setVisibility(View.GONE);
                 } else
                 {
                     itemView.findViewById(R.id.line).setVisibility(View.VISIBLE);
                 }
                 ((TextView)itemView.findViewById(R.id.tv_orgName)).setText(StringUtils2.asString(org.get("ORGNAME")));
                 // isSellect must be the String "true"; equals on any other type, such as a
                 // Boolean, never matches, so the check mark stays hidden.
                 if (org.containsKey("isSellect"))
                 {
                     if (org.get("isSellect").equals("true"))
                     {
                         itemView.findViewById(R.id.item_select).setVisibility(View.VISIBLE);
                     } else
                     {
                         itemView.findViewById(R.id.item_select).setVisibility(View.GONE);
                     }
                 } else
                 {
                	 itemView.findViewById(R.id.item_select).setVisibility(View.GONE);
                 }
                  break;
            default:
            	 if (itemView == null)
                 {
                     itemView = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.org_select_adapter_2, null);
                 }
                 Map map = (Map)getItem(i);
                 if (i == orgs.size() - 1)
                 {
                     itemView.findViewById(R.id.line).setVisibility(View.GONE);
                 } else
                 {
                     itemView.findViewById(R.id.line).setVisibility(View.VISIBLE);
                 }
                 ((TextView)itemView.findViewById(R.id.tv_orgName)).setText(StringUtils2.asString(map.get("ORGNAME")));
                 if (map.containsKey("isSellect"))
                 {
                     if (map.get("isSellect").equals("true"))
                     {
                         itemView.findViewById(R.id.item_select).setVisibility(View.VISIBLE);
                     } else
                     {
                         itemView.findViewById(R.id.item_select).setVisibility(View.GONE);
                     }
                 } else
                 {
                	 itemView.findViewById(R.id.item_select).setVisibility(View.GONE);
                 }
                break;
            }
        return itemView;
    }

    static 
    {
        TYPE_NORMAL = 0;
    }


}
