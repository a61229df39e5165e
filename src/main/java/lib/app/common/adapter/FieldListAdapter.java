/*
 * Shows a list of map records, one row per record, where each text view in the row displays one
 * field. A subclass fixes the layout, view ids, keys and amount keys once in its constructor.
 * getView then inflates or reuses a row and fills every view by walking ids and keys in step.
 */
package lib.app.common.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.util2.AppHelper;
import app.util2.StringUtils2;

/**
 * 一条记录一行：行布局里的每个文本框显示记录的一个字段；金额字段按金额格式显示，其余原样（空为 ""）
 */
public class FieldListAdapter extends ArrayAdapter<Map<String, Object>> {

    public final Activity activity;
    private final int layout;
    private final int[] ids;
    private final String[] keys;
    private final List<String> amountKeys;

    /** ids[i] shows the field keys[i]; the fields in amountKeys are amounts */
    protected FieldListAdapter(Activity activity, List<Map<String, Object>> list, int layout, int[] ids,
                               String[] keys, String... amountKeys) {
        // Resource 0 is passed because the default view creation is never used; getView inflates
        // the row layout itself.
        super(activity, 0, list);
        this.activity = activity;
        this.layout = layout;
        this.ids = ids;
        this.keys = keys;
        // Kept as a list so getView can test each key with contains; with no amount keys it is
        // empty and every field shows as plain text.
        this.amountKeys = Arrays.asList(amountKeys);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row is only refilled, not inflated again, and every view in it gets new text
        // below, so no old value is left.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(layout, parent, false);
        }
        final Map<String, Object> item = getItem(position);
        // ids drives the loop, so keys needs at least as many entries as ids or keys[i] throws.
        for (int i = 0; i < ids.length; i++) {
            // A key the record lacks gives null, which shows as "" (or whatever formatAmount makes
            // of null for an amount key).
            Object value = item.get(keys[i]);
            ((TextView) convertView.findViewById(ids[i])).setText(amountKeys.contains(keys[i])
                    ? AppHelper.formatAmount(value) : StringUtils2.nullToEmpty(value));
        }
        return convertView;
    }
}
