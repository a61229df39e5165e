/*
 * Moves the bottom navigation to a fixed tab when an item is long-pressed, with the target tab
 * chosen by the kind given at construction.
 */
package app.home;

import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.dorlero.mc_android.R;

/** 具名 OnLongClickListener (kind 区分回调)。 */
public final class NavLongClickListener implements View.OnLongClickListener {
    public final int kind;
    public final BottomNavigationView navView;

    public NavLongClickListener(BottomNavigationView navView, int kind) {
        this.kind = kind;
        this.navView = navView;
    }

    @Override
    public final boolean onLongClick(View view) {
        BottomNavigationView navView = this.navView;
        // Kinds 0 to 3 map to fixed tabs. Any other value, including a negative one, selects the
        // debt-qualaria center tab.
        switch (kind) {
            case 0:
                // setSelectedItemId selects the item the way a tap would, so the navigation view's
                // own selection listener runs for the new tab.
                navView.setSelectedItemId(R.id.navigation_merchant);
                break;
            case 1:
                navView.setSelectedItemId(R.id.navigation_news);
                break;
            case 2:
                navView.setSelectedItemId(R.id.navigation_shop);
                break;
            case 3:
                navView.setSelectedItemId(R.id.navigation_account);
                break;
            default:
                navView.setSelectedItemId(R.id.navigation_debtcessioncenter);
                break;
        }
        // Returning true consumes the long press, so the view does not also deliver a normal click
        // for it.
        return true;
    }
}
