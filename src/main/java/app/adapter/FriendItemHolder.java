/*
 * Plain holder for one row's avatar, name text and check icon references.
 */
package app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class FriendItemHolder
{

    public ImageView avatar;
    public TextView nameText;
    public ImageView checkIcon;

    public FriendItemHolder()
    {
    }
}
