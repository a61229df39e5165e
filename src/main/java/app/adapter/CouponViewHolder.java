/*
 * Finds the views of one coupon_list_adapter row once, when the row is created, and keeps them in
 * final fields. CouponListAdapter.onBindViewHolder then fills these fields on every bind without
 * searching the view tree again. The holder also keeps the adapter that created it and puts one
 * click listener on the whole row.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.dorlero.mc_android.R;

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
        merchantName = ((TextView)itemView.findViewById(R.id.MERCHANTNAME));
        this.fullDiscountTag = (TextView)itemView.findViewById(R.id.tv_content);
        LinearLayout realizeLayout = (LinearLayout)itemView.findViewById(R.id.ll_canRealizePromiseAmount);
        LinearLayout noCashLayout = (LinearLayout)itemView.findViewById(R.id.ll_canNonCashPromiseAmount);
        realizeAmountText = ((TextView)itemView.findViewById(R.id.tv_canRealizePromiseAmount));
        noCashAmountText = ((TextView)itemView.findViewById(R.id.tv_canNonCashPromiseAmount));
        pointScoreText = ((TextView)itemView.findViewById(R.id.tv_pointScore));
        pointLayout = ((LinearLayout)itemView.findViewById(R.id.ll_pointScore));
        logoImage = ((ImageView)itemView.findViewById(R.id.merchantimg));
        couponTagText = ((TextView)itemView.findViewById(R.id.tv_coupon));
        productList = ((RecyclerView)itemView.findViewById(R.id.rv_pro));
        // The whole-row click goes to a RecyclerClickListener built with the code 5 and this
        // holder; that class decides what the click does.
        itemView.setOnClickListener(new RecyclerClickListener(5,this));
    }
}
