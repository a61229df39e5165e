/*
 * Click handler for one control of the home search page, chosen by type: it switches the search
 * category and shows the result list, closes the page, or relaunches it.
 */
package app.ui.search;

import android.content.Intent;
import android.view.View;

import com.dorlero.mc_android.activity.homeSearch.HomeSearchRecyclerActivity;

public final class HomeSearchTabListener implements View.OnClickListener {
    /**
     * Values 0 to 2 pick a category, 3 closes the page, and any other value relaunches it.
     */
    public final int type;

    public final HomeSearchRecyclerActivity activity;

    public HomeSearchTabListener(HomeSearchRecyclerActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Tabs 0–2 map to currentTypeCode "1"–"3". Each hides the content layout and title so only the
        // result list shows.
        switch (type) {
            case 0:
                // 点击【债权】
                activity.currentTypeCode = "1";
                activity.searchEdit.setHint("搜索债权");
                activity.contentLayout.setVisibility(View.GONE);
                activity.titleText.setVisibility(View.GONE);
                activity.recyclerView.setVisibility(View.VISIBLE);
                break;
            case 1:
                // 点击【朋友】
                activity.currentTypeCode = "2";
                activity.searchEdit.setHint("搜索朋友");
                activity.contentLayout.setVisibility(View.GONE);
                activity.titleText.setVisibility(View.GONE);
                activity.recyclerView.setVisibility(View.VISIBLE);
                break;
            case 2:
                // 点击【商家】
                activity.currentTypeCode = "3";
                activity.searchEdit.setHint("搜索商家");
                activity.contentLayout.setVisibility(View.GONE);
                activity.titleText.setVisibility(View.GONE);
                activity.recyclerView.setVisibility(View.VISIBLE);
                break;
            case 3:
                // Closes the page without changing any search state.
                activity.finish();
                break;
            default:
                int refreshFlag = HomeSearchRecyclerActivity.DEFAULT_TAB;
                // 重新打开当前页面
                Intent intent = activity.getIntent();
                activity.finish();
                activity.startActivity(intent);
                break;
        }
    }
}
