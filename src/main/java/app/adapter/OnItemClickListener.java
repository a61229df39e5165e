/*
 * Callback that receives a clicked row's position; CouponListAdapter keeps one in
 * itemClickListener.
 */
package app.adapter;

public interface OnItemClickListener
{
    public abstract void onItemClick(int position);
}
