package app.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds one customer row's views. Every field stays null until assigned.
 */
public final class CustomerListHolder
{
	public ImageView custImage;

	public TextView custNameText;

	public TextView couponRow;

	public LinearLayout pointRow;

	public TextView realizeText;

	public TextView noCashText;

	public TextView pointScoreText;

	public RecyclerView productList;
    public TextView allDfView;
}
