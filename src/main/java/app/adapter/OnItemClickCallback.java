/*
 * Callback that receives the adapter position of a clicked row.
 */
package app.adapter;

public interface OnItemClickCallback {

    public abstract void onItemClick(int position);
}
