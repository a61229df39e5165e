package app.listener2;

import android.view.View;

/**
 * Callback that receives the clicked view together with its adapter position.
 */
public interface ItemClickListener {
    public void onItemClick(View view, int position);

}
