/*
 * Holder with a container view and four text views; the constructor leaves every field null, so
 * the code that creates it must assign them.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class CardViewHolder extends RecyclerView.ViewHolder {
	public View container;
    public TextView titleText;
    public TextView subtitleText;
    public TextView statusText;
    public TextView valueText;
    
    public CardViewHolder(View view) {
        super(view);
    }
}
