package androidx.appcompat.app;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dorlero.mc_android.activity.regist.SelectOrgActivity;

import java.util.Map;

/**
 * Item listener of SelectOrgActivity's letter index (kind 1): the tapped letter is shown large
 * in the middle of the screen for a second, and the organisation list jumps to the first section
 * header that the letter names or starts with. A letter without a section leaves the list where
 * it is.
 */
public final class SelectOrgLetterClickListener implements AdapterView.OnItemClickListener {
    public final SelectOrgActivity activity;
    public final ListView list;
    public final int kind;

    public SelectOrgLetterClickListener(SelectOrgActivity activity, ListView list, int kind) {
        this.activity = activity;
        this.list = list;
        this.kind = kind;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SelectOrgActivity activity = this.activity;
        String letter = String.valueOf(((Map) activity.cityList.get(position)).get("ORGNAME"));
        activity.headerText.setText(letter);
        activity.headerText.setVisibility(View.VISIBLE);
        // The hide task is reposted on every tap, so the letter stays while the user keeps tapping.
        activity.handler.removeCallbacks(activity.retryTask);
        activity.handler.postDelayed(activity.retryTask, 1000L);

        Object index = activity.provinceIndexMap.get(letter);
        if (index == null) {
            for (int i = 0; i < activity.orgList.size(); i++) {
                Map row = (Map) activity.orgList.get(i);
                if ("classes".equals(row.get("Type"))
                        && String.valueOf(row.get("ORGNAME")).toUpperCase().startsWith(letter.toUpperCase())) {
                    index = i;
                    break;
                }
            }
        }
        if (index != null) {
            list.setSelection((Integer) index);
        }
    }
}
