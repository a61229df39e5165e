/*
 * Handles the filter and search controls of SecondListActivity. Tapping a type option toggles its
 * PRODTYPE in selectedTypes and restyles the view. Submitting or clearing the search text resets
 * paging and requests products again.
 */
package app.listeners3;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import app.listener2.ItemClickListener;
import app.util2.StringUtils2;
import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.merchant.SecondListActivity;

import java.util.ArrayList;
import java.util.Map;

public final class SecondListListener implements ItemClickListener, SearchView.OnQueryTextListener {
    public final SecondListActivity activity;

    public SecondListListener(SecondListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        ArrayList<String> selectedTypes = activity.selectedTypes;
        Map<String, Object> option = (Map<String, Object>) activity.typeOptions.get(position);
        // The view's own selected state decides the direction, so the list and the styling stay in
        // step only while every tap goes through here; the view must be a TextView for the colour
        // change.
        if (view.isSelected()) {
            // 取消选择
            selectedTypes.remove(StringUtils2.toStr(option.get("PRODTYPE")));
            view.setSelected(false);
            view.setBackground(activity.getDrawable(R.drawable.bg_white_square));
            ((TextView) view).setTextColor(androidx.core.content.ContextCompat.getColor(activity, R.color.text));
        } else {
            // 选择
            selectedTypes.add(StringUtils2.toStr(option.get("PRODTYPE")));
            view.setSelected(true);
            view.setBackground(activity.getDrawable(R.drawable.bg_blue_selector));
            ((TextView) view).setTextColor(androidx.core.content.ContextCompat.getColor(activity, R.color.white));
        }
    }

    @Override
    public boolean onQueryTextSubmit(String text) {
        // Empty submissions are ignored; a new keyword restarts at page 1 with the list emptied,
        // so new results are not added to the old ones.
        if (StringUtils2.isNotEmpty(text)) {
            activity.keyword = text;
            activity.currentPage = 1;
            activity.productList.clear();
            activity.requestProducts();
        }
        // Returning false lets the SearchView also carry out its default submit action.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String text) {
        // Typing does nothing until the box becomes empty, which drops the keyword and reloads the
        // first page.
        if (StringUtils2.isEmpty(text)) {
            activity.keyword = "";
            activity.currentPage = 1;
            activity.productList.clear();
            activity.requestProducts();
        }
        return false;
    }
}
