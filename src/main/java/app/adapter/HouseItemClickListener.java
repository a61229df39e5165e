package app.adapter;

import android.view.View;

/**
 * Receives a tapped row of a HouseAdapter or AssetHouseAdapter: the row view and its layout
 * position.
 */
public interface HouseItemClickListener {

    void onItemClick(View itemView, int position);
}
