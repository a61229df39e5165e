/*
 * Plain holder for one row's logo image and name text.
 */
package app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class ImageTextHolder
{

    public ImageView logoImage;
    public TextView nameText;

    public ImageTextHolder()
    {
    }
}
