/*
 * Plain holder for one row's view references: an avatar image, a name text and a check icon.
 */
package app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class CouponItemHolder
{

    public ImageView avatar;
    public TextView nameText;
    public ImageView checkIcon;

    public CouponItemHolder()
    {
    }
}
