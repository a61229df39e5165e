/*
 * Click handler for a SearchBarBtnView, with mode choosing the action. Mode 0 copies the search
 * input into the label, closes the search and calls the confirm listener. Modes 1 and 2 only close
 * the search, and any other mode posts a MagicalViewTaskRunnable to the bar to run after 300 ms.
 */
package com.dorlero.mc_android.view;

import android.view.View;

import app.magical.MagicalViewTaskRunnable;

public final class SearchBarClickListener implements View.OnClickListener {
    public final int mode;
    public final SearchBarBtnView searchBar;

    public SearchBarClickListener(SearchBarBtnView searchBar, int mode) {
        this.mode = mode;
        this.searchBar = searchBar;
    }

    @Override
    public final void onClick(View view) {
        if (mode == 0) {
            String text = (this.searchBar).searchBar.getMSearchEditTextValue();
            (this.searchBar).searchText.setText("");
            (this.searchBar).searchText.setLines(1);
            // Empty input sets textHidden and puts placeholder text in the label instead, so the
            // label is never left blank.
            if (text.length() == 0) {
                (this.searchBar).textHidden = true;
                text = "搜索";
            } else {
                (this.searchBar).textHidden = false;
            }

            (this.searchBar).searchText.setText(text);
            (this.searchBar).closeSearch();
            (this.searchBar).confirmListener.onConfirm();
        } else if (this.mode == 1) {
            (this.searchBar).closeSearch();
        } else if (this.mode == 2) {
            (this.searchBar).closeSearch();
        } else {
            MagicalViewTaskRunnable task = new MagicalViewTaskRunnable(16, this);
            (this.searchBar).postDelayed(task, 300L);
        }
    }
}
