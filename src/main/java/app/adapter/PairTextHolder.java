/*
 * Field-only container for two text views, which callers assign directly.
 */
package app.adapter;

import android.widget.TextView;

public final class PairTextHolder {

   public TextView crdCodeText;
   public TextView profitText;
}
