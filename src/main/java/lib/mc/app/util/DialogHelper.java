package lib.mc.app.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlero.mc_android.R;

/**
 * Dialogs built from a layout, and the height fix for a list placed inside a scrolling page.
 */
public final class DialogHelper {
    public final Activity activity;

    public DialogHelper(Activity activity) {
        this.activity = activity;
    }

    /** A borderless dialog showing the layout; shown at once and returned. */
    public static Dialog createDialog(Activity activity, int layoutId) {
        Dialog dialog = new Dialog(activity, R.style.dialog_no_border);
        dialog.setContentView(layoutId);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        return dialog;
    }

    /**
     * A dialog showing the layout with its title view (id title) set to title and its first input
     * field hinted with hint.
     */
    public static Dialog createEditDialog(Activity activity, int layoutId, String title, String hint) {
        Dialog dialog = createDialog(activity, layoutId);
        View root = dialog.getWindow().getDecorView();
        View titleView = root.findViewById(R.id.title);
        if (titleView instanceof TextView) {
            ((TextView) titleView).setText(title);
        }
        EditText input = firstEditText(root);
        if (input != null) {
            input.setHint(hint);
        }
        return dialog;
    }

    private static EditText firstEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = firstEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Sets the list's height to the sum of its rows and dividers, so a list inside a scrolling
     * page shows every row.
     */
    public static void refreshList(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        if (params == null) {
            return;
        }
        params.height = totalHeight + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }

    public static void refreshListView(ListView listView) {
        refreshList(listView);
    }
}
