/*
 * Field-only container for an icon and a title view, which callers assign directly.
 */
package app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class TextImageHolder {

   public ImageView iconView;
   public TextView titleText;
}
