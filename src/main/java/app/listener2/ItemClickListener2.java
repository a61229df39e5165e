package app.listener2;

/**
 * Receives the clicked row of a ProdGridAdapter by its layout position.
 */
public interface ItemClickListener2 {

    void onItemClick(int position);
}
