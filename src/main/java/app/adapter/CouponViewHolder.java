package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the views of one coupon row. The adapter is kept so the row's click listener can reach it.
 */
public final class CouponViewHolder extends RecyclerView.ViewHolder
{
    public final CouponListAdapter adapter;
    public final TextView merchantName;
    public final TextView fullDiscountTag;
    public final TextView realizeAmountText;
    public final TextView noCashAmountText;
    public final TextView pointScoreText;
    public final LinearLayout pointLayout;
    public final ImageView logoImage;
    public final TextView couponTagText;
    public final RecyclerView productList;

    public CouponViewHolder(final CouponListAdapter listAdapter, View itemView)
    {
        super(itemView);
        adapter = listAdapter;
        merchantName = ((TextView)itemView.findViewById(2131296317));
        this.fullDiscountTag = (TextView)itemView.findViewById(2131297886);
        LinearLayout realizeLayout = (LinearLayout)itemView.findViewById(2131297076);
        LinearLayout noCashLayout = (LinearLayout)itemView.findViewById(2131297075);
        realizeAmountText = ((TextView)itemView.findViewById(2131297856));
        noCashAmountText = ((TextView)itemView.findViewById(2131297854));
        pointScoreText = ((TextView)itemView.findViewById(2131298153));
        pointLayout = ((LinearLayout)itemView.findViewById(2131297179));
        logoImage = ((ImageView)itemView.findViewById(2131297261));
        couponTagText = ((TextView)itemView.findViewById(2131297904));
        productList = ((RecyclerView)itemView.findViewById(2131297509));
        // The whole row is clickable. The listener gets 5 and this holder.
        itemView.setOnClickListener(new RecyclerClickListener(5,this));
    }
}
