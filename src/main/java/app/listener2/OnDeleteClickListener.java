/*
 * PhotoClickListener calls this with the position when a delete icon is tapped.
 */
package app.listener2;

public interface OnDeleteClickListener {
    void onDelete(int position);
}
