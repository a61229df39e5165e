/* Stand-in for an outside library that no package registry serves (LRecyclerView, com.github.jdsjlzx): only the members this app calls. */
package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

/** A RecyclerView with pull-to-refresh and load-more switches (both on by default). */
public class LRecyclerView extends LuRecyclerView {
    private boolean pullRefreshEnabled = true;

    public LRecyclerView(Context context) {
        super(context);
    }

    public LRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public boolean isPullRefreshEnabled() {
        return pullRefreshEnabled;
    }
}
