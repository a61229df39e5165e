/*
 * Callback that receives the adapter position at which an item should be added.
 */
package app.listener2;

public interface AddClickListener {
    public void onAdd(int position);

}
