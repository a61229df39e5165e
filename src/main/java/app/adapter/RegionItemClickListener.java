package app.adapter;

/**
 * Receives the clicked row of a RegionAdapter by its layout position.
 */
public interface RegionItemClickListener {

    void onItemClick(int position);
}
