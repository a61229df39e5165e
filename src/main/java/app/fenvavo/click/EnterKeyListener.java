/*
 * Key handler that runs a search or load when Enter is pressed on several screens. The action
 * chosen at construction decides how target is cast. Each branch acts only on the down event of
 * KEYCODE_ENTER. Every branch returns false, so the view goes on to handle every key itself, Enter
 * included.
 */
package app.fenvavo.click;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.dorlero.mc_android.activity.fenvaVo.FenvaVoAddNextActivity;
import com.dorlero.mc_android.activity.homeSearch.HomeSearchRecyclerActivity;
import com.dorlero.mc_android.activity.merchant.CitySelectListActivity;
import com.dorlero.mc_android.activity.more.SelectBankNewListActivity;

import app.util2.CommonUtils;
import app.util2.StringUtils2;
import ui.TextUtil;

import org.json.JSONException;

/**
 * The type of target depends on the action: 0 is FenvaVoAddNextActivity,
 * 2 is HomeSearchRecyclerActivity, 3 is CitySelectListActivity, and any other value is
 * SelectBankNewListActivity.
 */
public final class EnterKeyListener implements View.OnKeyListener {
    public final int action;
    public final Object target;

    public EnterKeyListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        switch (this.action) {
            case 0:
                // Only the down action of Enter is handled, so onSubmit runs once per press.
                // Returning false leaves the key to the view.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    ((FenvaVoAddNextActivity) this.target).loadData();
                }
                // The branch above calls loadData on the add-next screen. The return value is the
                // same whether or not Enter was pressed.
                return false;
            case 2:
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    HomeSearchRecyclerActivity activity = (HomeSearchRecyclerActivity) this.target;
                    // Empty search text does nothing: the keyboard stays and no request is made.
                    String text = TextUtil.toText(activity.searchEdit);
                    if (!TextUtils.isEmpty(text)) {
                        try {
                            CommonUtils.toggleSoftKeyboard(activity);
                            // The content and the title are hidden and the result list is shown
                            // before the request goes out.
                            activity.contentLayout.setVisibility(View.GONE);
                            activity.titleText.setVisibility(View.GONE);
                            activity.recyclerView.setVisibility(View.VISIBLE);
                            // Every Enter search starts from START_PAGE with PAGE_SIZE results,
                            // filtered by the current type code.
                            activity.creditRequests.searchHome(activity.START_PAGE, activity.PAGE_SIZE, activity.currentTypeCode, text);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                return false;
            case 3:
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    CitySelectListActivity activity = (CitySelectListActivity) this.target;

                    int RESULTCODE_DEFAULT = CitySelectListActivity.INDEX_NONE;
                    // The city list is requested on every Enter, whatever the text.
                    activity.requestCityList();
                }
                return false;
            default:
                // The cast runs before the key test, so it happens for every key event on this
                // listener.
                SelectBankNewListActivity activity = (SelectBankNewListActivity) this.target;
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // searchText is stored even when it is blank. reload runs only when the text
                    // is not blank.
                    activity.searchText = activity.searchBar.getSeachText();
                    if (!StringUtils2.isBlank(activity.searchText)) {
                        activity.reload();
                    }
                }
                return false;
        }
    }
}
