package androidx.appcompat.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.util2.StringUtils2;

import com.dorlero.mc_android.R;

import java.util.List;
import java.util.Map;

/**
 * The row adapter of the app's simple list screens. Each row is a Map from the server; mode picks
 * which of its fields a row shows. Pick lists (provinces, cities, counties, banks, ID types,
 * industry codes, organisations) show one name per row; the other modes show a title, three
 * texts and a state. Every row of one adapter uses the same layout.
 */
public final class MapListAdapter extends ArrayAdapter {
    /** Read by some screens before they fill their lists; it carries no meaning. */
    public static int n;

    /** The name field of each pick-list mode. */
    private static String nameKey(int mode) {
        switch (mode) {
            case 1: return "CITYNAME";
            case 2: return "COUNTYNAME";
            case 5: return "GRANDNAME";
            case 6: return "FULLNAME";
            case 8: return "DICTNAME";
            case 9: return "PROVNAME";
            case 13: return "BANKNAME";
            case 14: return "ORGNAME";
            default: return null;
        }
    }

    /** Title, text 1 to 3 and state fields of the detail modes; null leaves the view empty. */
    private static String[] detailKeys(int mode) {
        switch (mode) {
            case 3: return new String[]{"CRDCODE", "CRDORGNAME", "SALENUMBER", "SALEPRICE", "SALESTATUSDESC"};
            case 4: return new String[]{"HOLDCUSTNAME", "TYPENAME", "HOLDAMOUNT", "CRDCODE", null};
            case 7: return new String[]{"CRDCODE", "SELLCUSTNAME", "CRDNUMBER", "ORDERDATE", "ORDERSTATUS"};
            case 10: return new String[]{"CREDITORNAME", "DEBTORNAME", "AMOUNT", "CREATETIME", "BIZSTATE"};
            case 11: return new String[]{"OFFSETNO", null, "OFFSETAMOUNT", "SIGNEXPIRETIME", "CONTRACTSTATENAME"};
            case 12: return new String[]{"OFFSETNO", null, "OFFSETAMOUNT", "FINISHTIME", null};
            case 15: return new String[]{"CREDITORNAME", "DEBTORNAME", "AMOUNT", "CREATETIME", "BIZSTATE"};
            case 16: return new String[]{"CRDCODE", "CRDORGNAME", "CRDMONEY", "PLANTRANSMONEY", "TRANSFERTYPENAME"};
            case 17: return new String[]{"CRDCODE", "SELLCUSTNAME", "CRDNUMBER", "PRICE", "ORDERTIME"};
            case 18: return new String[]{"NAME", "REMARK", "CLUSTERFRIENDCOUNT", null, null};
            case 19: return new String[]{"CRDCODE", "DUEDATE", "AVAILABLENUMBER", "YEARRATE", "RESTDAY"};
            case 20: return new String[]{"CRDCODE", "CRDORGNAME", "AVAILABLENUMBER", "DUEDATE", null};
            case 21: return new String[]{"NAME", "REMARK", "CLUSTERFRIENDCOUNT", null, null};
            case 22: return new String[]{"REDTYPENAME", "CREATETIME", "REDAMOUNT", null, "REDSTATENAME"};
            default: return new String[]{null, null, null, null, null};
        }
    }

    public final int mode;

    public MapListAdapter(Context context, int resource, List objects, int mode) {
        super(context, resource, objects);
        this.mode = mode;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Map item = (Map) getItem(position);
        String nameKey = nameKey(mode);
        if (nameKey != null) {
            View row = convertView != null ? convertView
                    : LayoutInflater.from(getContext()).inflate(R.layout.list_item_name, parent, false);
            bindNameRow(row, item, nameKey);
            return row;
        }
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.list_item_detail, parent, false);
        String[] keys = detailKeys(mode);
        int[] ids = {R.id.list_item_title, R.id.list_item_text1, R.id.list_item_text2, R.id.list_item_text3,
                R.id.list_item_state};
        for (int i = 0; i < ids.length; i++) {
            TextView view = (TextView) row.findViewById(ids[i]);
            view.setText(keys[i] == null ? "" : StringUtils2.toSafeString(item.get(keys[i])));
        }
        if (mode == 22) {
            // Red packets show how many of their parts were taken, e.g. "3/5".
            ((TextView) row.findViewById(R.id.list_item_text3)).setText(
                    StringUtils2.toSafeString(item.get("GETNUM")) + "/" + StringUtils2.toSafeString(item.get("REDNUM")));
        }
        // Groups to push to are ticked by the screen under SELECTED.
        row.findViewById(R.id.list_item_check).setVisibility(
                mode == 18 && "true".equals(item.get("SELECTED")) ? View.VISIBLE : View.GONE);
        return row;
    }

    /**
     * A name row. On the organisation screen (mode 14) rows typed "classes" are province headers,
     * "letter" rows are the letter index with the height the screen measured for them, and ISD "N"
     * keeps the divider to the next organisation of the same province.
     */
    private void bindNameRow(View row, Map item, String nameKey) {
        TextView name = (TextView) row.findViewById(R.id.list_item_name);
        TextView header = (TextView) row.findViewById(R.id.list_item_header);
        View divider = row.findViewById(R.id.list_item_divider);
        row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        String text = StringUtils2.toSafeString(item.get(nameKey));
        Object type = item.get("Type");
        if ("classes".equals(type)) {
            header.setText(text);
            header.setVisibility(View.VISIBLE);
            name.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            return;
        }
        header.setVisibility(View.GONE);
        name.setVisibility(View.VISIBLE);
        name.setText(text);
        divider.setVisibility("Y".equals(item.get("ISD")) ? View.GONE : View.VISIBLE);
        Object height = item.get("MEASUREHEIGHT");
        if ("letter".equals(type) && height instanceof Integer) {
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (Integer) height));
        }
    }
}
