/*
 * Stores the measured height of the city merchant layout in the fragment's scrollOffset, then
 * unregisters itself so later layout passes leave the value alone.
 */
package app.home;

import android.view.ViewTreeObserver;

import com.dorlero.mc_android.R;

public final class LayoutHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int kind;
    public final HomeTabFragment fragment;

    public LayoutHeightListener(HomeTabFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onGlobalLayout() {
        HomeTabFragment fragment = this.fragment;
        // Reading inside onGlobalLayout avoids the height of 0 that a view reports before it has
        // been measured.
        fragment.scrollOffset = fragment.rootView.findViewById(R.id.city_merch_layout).getHeight();
        fragment.rootView.findViewById(R.id.city_merch_layout).getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
