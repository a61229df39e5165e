/*
 * Callback that receives the adapter position of the item whose delete control was tapped.
 */
package app.listener2;

public interface DeleteClickListener {
    public void onDelete(int position);

}
