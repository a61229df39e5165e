/*
 * Field-only container for two image views, which callers assign directly.
 */
package app.adapter;

import android.widget.ImageView;

public final class IconPairHolder {

   public ImageView firstIcon;
   public ImageView secondIcon;
}
