/*
 * Undoes the visual effect left behind when a popup on the home tab closes. Kinds 0 and 1 hide the
 * overlay view in the fragment's layout, and every other kind sets the window alpha back to 1.0,
 * which is fully opaque.
 */
package app.home;

import android.view.View;
import android.widget.PopupWindow;

import com.dorlero.mc_android.R;

/** 具名 OnDismissListener (kind 区分回调)。 */
public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final int kind;
    public final HomeTabFragment fragment;

    public PopupDismissListener(HomeTabFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss() {
        switch (kind) {
            case 0:
                // GONE removes the overlay from the layout as well as from sight.
                fragment.rootView.findViewById(R.id.alpha_overlay_view).setVisibility(View.GONE);
                break;
            case 1:
                fragment.rootView.findViewById(R.id.alpha_overlay_view).setVisibility(View.GONE);
                break;
            case 2:
                fragment.setWindowAlpha(1.0f);
                break;
            default:
                fragment.setWindowAlpha(1.0f);
                break;
        }
    }
}
