/*
 * Plain field holder for the views of one customer row, with no behaviour of its own; whoever
 * creates it must assign the views before use.
 */
package app.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class CustomerListHolder
{
	public ImageView logoImage;

	public TextView custNameText;

	public TextView couponText;

	public LinearLayout pointScoreLayout;

	public TextView realizeAmountText;

	public TextView noCashAmountText;

	public TextView pointScoreText;

	public RecyclerView productList;
    public TextView allFlagText;
}
