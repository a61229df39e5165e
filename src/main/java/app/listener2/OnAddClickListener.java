/*
 * PhotoClickListener calls this with the position when an empty slot is tapped.
 */
package app.listener2;

public interface OnAddClickListener {
    void onAdd(int position);
}
