/*
 * Callback that receives the adapter position of the picture to preview.
 */
package app.listener2;

public interface PreviewClickListener {
    public void onPreview(int position);

}
