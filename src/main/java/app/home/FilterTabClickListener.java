/*
 * Switches a MerchantHuntFragment's list between two hunt types when a filter tab is tapped. Each
 * click highlights one pair of labels in red and returns the other pair to the plain text colour.
 * It then stores the chosen type on the fragment, resets paging to the first page, empties the
 * product list and asks the fragment to load again. Indexes 0 and 1 select type "1", and 2 or any
 * other value selects type "2".
 */
package app.home;

import android.view.View;
import android.widget.TextView;

import com.dorlero.mc_android.R;

import compat.ColorUtils;

/**
 * One instance is made per tab, and that tab's index is fixed when the instance is constructed.
 */
public final class FilterTabClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick: 0 or 1 means type "1", and every other value, including
     * negatives, means type "2".
     */
    public final int index;
    /**
     * Not owned here; the listener writes the fragment's huntType, currentPage and products
     * directly, so those fields must be reachable and products must not be null.
     */
    public final MerchantHuntFragment fragment;

    public FilterTabClickListener(MerchantHuntFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Cases 0 and 1 run identical steps, and case 2 and default run identical steps, so
        // changing one tab's behaviour means editing both branches of its pair.
        switch (index) {
            case 0:
                ((TextView) fragment.rootView.findViewById(R.id.in_time)).setTextColor(ColorUtils.getColor(fragment.getActivity(), R.color.red_mc));
                ((TextView) fragment.rootView.findViewById(R.id.in_time_triangle)).setTextColor(ColorUtils.getColor(fragment.getActivity(), R.color.red_mc));
                ((TextView) fragment.rootView.findViewById(R.id.out_time)).setTextColor(ColorUtils.getColor(fragment.getActivity(), R.color.simple_text_color));
                ((TextView) fragment.rootView.findViewById(R.id.out_time_triangle)).setTextColor(ColorUtils.getColor(fragment.getActivity(), R.color.simple_text_color));
                // Stored as a string, not an int, and read by the fragment when it loads.
                fragment.huntType = "1";
                // The page is reset and the list cleared before loadProducts, so the reload starts
                // at page 1 on an empty list and no rows from the previous type stay visible.
                fragment.currentPage = 1;
                fragment.products.clear();
                fragment.loadProducts();
                break;
            case 1:
                ((TextView) fragment.rootView.findViewById(R.id.in_time)).setTextColor(ColorUtils.getColor(fragment.getActivity(), R.color.red_mc));
                ((TextView) fragment.rootView.findViewById(R.id.in_time_triangle)).setTextColor(ColorUtils.getColor(fragment.getActivity(), R.color.red_mc));
                ((TextView) fragment.rootView.findViewById(R.id.out_time)).setTextColor(ColorUtils.getColor(fragment.getActivity(), R.color.simple_text_color));
                ((TextView) fragment.rootView.findViewById(R.id.out_time_triangle)).setTextColor(ColorUtils.getColor(fragment.getActivity(), R.color.simple_text_color));
                fragment.huntType = "1";
                fragment.currentPage = 1;
                fragment.products.clear();
                fragment.loadProducts();
                break;
            case 2:
                ((TextView) fragment.rootView.findViewById(R.id.out_time)).setTextColor(ColorUtils.getColor(fragment.getActivity(), R.color.red_mc));
                ((TextView) fragment.rootView.findViewById(R.id.out_time_triangle)).setTextColor(ColorUtils.getColor(fragment.getActivity(), R.color.red_mc));
                ((TextView) fragment.rootView.findViewById(R.id.in_time)).setTextColor(ColorUtils.getColor(fragment.getActivity(), R.color.simple_text_color));
                ((TextView) fragment.rootView.findViewById(R.id.in_time_triangle)).setTextColor(ColorUtils.getColor(fragment.getActivity(), R.color.simple_text_color));
                // Same reset sequence as type "1"; only the highlighted labels and the type value
                // differ.
                fragment.huntType = "2";
                fragment.currentPage = 1;
                fragment.products.clear();
                fragment.loadProducts();
                break;
            default:
                ((TextView) fragment.rootView.findViewById(R.id.out_time)).setTextColor(ColorUtils.getColor(fragment.getActivity(), R.color.red_mc));
                ((TextView) fragment.rootView.findViewById(R.id.out_time_triangle)).setTextColor(ColorUtils.getColor(fragment.getActivity(), R.color.red_mc));
                ((TextView) fragment.rootView.findViewById(R.id.in_time)).setTextColor(ColorUtils.getColor(fragment.getActivity(), R.color.simple_text_color));
                ((TextView) fragment.rootView.findViewById(R.id.in_time_triangle)).setTextColor(ColorUtils.getColor(fragment.getActivity(), R.color.simple_text_color));
                fragment.huntType = "2";
                fragment.currentPage = 1;
                fragment.products.clear();
                fragment.loadProducts();
                break;
        }
    }
}
