/*
 * Once the watched view has been laid out, appends 26 letter rows, A to Z, to the organisation
 * list, each sized to a 26th of the view's measured height.
 */
package app.listeners;

import android.view.View;
import android.view.ViewTreeObserver;

import com.dorlero.mc_android.activity.regist.SelectOrgActivity;

import java.util.HashMap;
import java.util.Map;

public final class LetterIndexLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final SelectOrgActivity activity;
    public final View view;

    public LetterIndexLayoutListener(SelectOrgActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void onGlobalLayout() {
        View view = this.view;
        // Removes itself first, because global layout fires many times and the letters must be
        // added only once.
        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        int height = view.getMeasuredHeight();
        int numberOfItems = 26;
        // Integer division: a height of 530 px gives rows of 20 px, with 10 px left over.
        int itemHeight = height / numberOfItems;

        // one index entry per letter A..Z
        for (int ascii = 65; ascii < 91; ascii++) {
            Map<String, Object> cityItem = new HashMap<String, Object>();
            int n = androidx.appcompat.app.MapListAdapter.n;
            cityItem.put("ORGNAME", String.valueOf((char) ascii));
            cityItem.put("Type", "letter");
            cityItem.put("MEASUREHEIGHT", itemHeight);
            SelectOrgActivity activity = this.activity;
            activity.cityList.add(cityItem);
            // The adapter is notified after each added row, not once at the end.
            activity.cityListAdapter.notifyDataSetChanged();
        }
    }
}
