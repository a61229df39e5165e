package app.listener2;

/**
 * Receives the clicked row of a ProdGridAdapter by its layout position.
 */
public interface ProdGridItemClickListener {

    void onItemClick(int position);
}
