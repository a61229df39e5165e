/*
 * PhotoClickListener calls this with the position when a filled picture is tapped.
 */
package app.listener2;

public interface OnItemClickListener {
    void onPreview(int position);
}
