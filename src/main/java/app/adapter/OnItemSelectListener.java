/*
 * Callback interface with one method that receives an int index.
 */
package app.adapter;

public interface OnItemSelectListener {

   void onItemSelected(int i);
}
