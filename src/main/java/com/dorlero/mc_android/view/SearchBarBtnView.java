/*
 * Search entry bar: tapping the inflated bar opens a fullscreen Dialog holding a SearchBarView, a
 * cancel button, a result ListView and a no-result view, all found in the dialog window during
 * initView. Clicks and dialog keys go to SearchBarClickListener and DialogKeyListener objects
 * built with this view and a mode number. Filtering runs over dataList, a list of Maps the caller
 * must supply together with adapter and, optionally, searchKeys. closeSearch dismisses the dialog
 * and puts the panels back in their starting state.
 */
package com.dorlero.mc_android.view;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.adapter.ContactListAdapter;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.Map;

public class SearchBarBtnView extends LinearLayout {
    public View searchBarContainer = null;
    public BaseActivity activity = null;
    public Dialog searchDialog = null;
    public SearchBarView searchBar = null;
    public TextView searchText = null;
    public ArrayList dataList = null;
    public ContactListAdapter adapter = null;
    public ListView resultList;
    public View searchPanel;
    public View cancelButton;
    public View emptyView;
    public String[] searchKeys =  null;

    /**
     * Returns an empty string whenever textHidden is true, otherwise the bar's displayed text.
     */
    public String getSeachTextviewText() {
        String seachTextviewText = "";
        if(!textHidden){
            seachTextviewText = searchText.getText().toString();
        }
        return seachTextviewText;
    }

    public void setSeachTextviewText(String s) {
        searchText.setText(s);
    }

    /** Told by SearchBarClickListener mode 0 when the typed text is confirmed. */
    public OnInputConfirmListener confirmListener;

    /**
     * Turns the dialog's bar into plain input: the text watcher is detached from the edit text,
     * and the action button, relabelled 确定, is sent to SearchBarClickListener mode 0.
     */
    public void setInputText(OnInputConfirmListener listener) {
        this.confirmListener = listener;
        searchBar.searchEditText.removeTextChangedListener(searchBar.searchTextWatcher);
        searchBar.actionButton.setText("确定");
        searchBar.actionButton.setOnClickListener(new SearchBarClickListener(this, 0));
    }

    public boolean textHidden = false;

    public SearchBarBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    public SearchBarBtnView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * The context must be a BaseActivity, or the cast below throws.
     */
    public final void initView(Context context) {
            View.inflate(context, R.layout.view_searchbar_btn, this);
            activity = (BaseActivity) context;
            searchBarContainer = (View) findViewById(R.id.searchbar_tab);
            searchText = (TextView) findViewById(R.id.btn_searchbar);

            View dialogLayout = activity.getLayoutInflater().inflate(R.layout.contact_list_dialog_layout, null);
            searchDialog = new Dialog(activity, R.style.dialog_fullscreen);
            searchDialog.getWindow().setContentView(dialogLayout);
            searchDialog.setOnKeyListener(new DialogKeyListener(this, 0));
            cancelButton = searchDialog.getWindow().findViewById(R.id.cancel_button);
            cancelButton.setOnClickListener(new SearchBarClickListener(this, 1));
            searchBar = (SearchBarView) searchDialog.getWindow().findViewById(R.id.search_bar);
            searchBar.setTYY(searchDialog.getWindow());
            searchBar.setSearchCancelButtonClickListener(new SearchBarClickListener(this, 2));

            searchPanel = searchDialog.getWindow().findViewById(R.id.search_panel);

            resultList = (ListView) searchDialog.getWindow().findViewById(R.id.list_view_contact);
            // An empty header row; the ListView counts it as position 0, so row positions it
            // reports are one above the adapter's indexes.
            resultList.addHeaderView(new LinearLayout(activity));
            emptyView = searchDialog.getWindow().findViewById(R.id.search_no_result);

            searchBarContainer.setOnClickListener(new SearchBarClickListener(this, 3));
    }


    /**
     * Also hides the soft keyboard and restores the panel and cancel button visibility, so the
     * next opening starts from the same state.
     */
    public final void closeSearch() {
        searchBar.setSearchBarState(1);
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        searchDialog.dismiss();
        searchPanel.setVisibility(View.GONE);
        cancelButton.setVisibility(View.VISIBLE);

        View layout = activity.findViewById(R.id.root_layout);
        // A zero-length identity translation with fillAfter leaves root_layout at zero offset,
        // replacing any translation held by an earlier fill-after animation.
        TranslateAnimation anim = new TranslateAnimation(0,0,0,0);
        anim.setDuration(0);
        anim.setFillAfter(true);
        layout.startAnimation(anim);
    }

    /* 检索条件*/
    public void setSeacherListener(String string) {
        // These defaults mean that when dataList or adapter is null, only the no-result view
        // shows.
        searchPanel.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        resultList.setVisibility(View.GONE);
        if(dataList != null && adapter != null) {
            adapter.clear();
            if(string != null && string.length() > 0) {
                String name = null;
                // Each map is matched by case-sensitive substring on String.valueOf of its values.
                // Only searchKeys are checked when set, otherwise every key. With "App",
                // {"title":"Red Apple"} matches, but not when searchKeys is ["code"].
                for(Object obj : dataList) {
                    Map map = (Map) obj;
                    if(searchKeys == null) {
                        for(Object key : map.keySet()) {
                            name = map.get(key) == null ? null : String.valueOf(map.get(key));
                            if(name != null && name.contains(string)) {
                                // The break adds each map at most once even if several values
                                // match; an empty query leaves the adapter cleared.
                                adapter.add(map);
                                break;
                            }
                        }
                    }
                    else {
                        for(String key : searchKeys) {
                            name = map.get(key) == null ? null : String.valueOf(map.get(key));
                            if(name != null && name.contains(string)) {
                                adapter.add(map);
                                break;
                            }
                        }
                    }
                }

            }
            if(adapter.getCount() == 0){
                emptyView.setVisibility(View.VISIBLE);
                resultList.setVisibility(View.GONE);
            }else{
                resultList.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
            adapter.notifyDataSetChanged();
        }
    }


}
