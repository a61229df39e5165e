/*
 * Plain holder for a shop name text and an add button, filled by the caller.
 */
package app.adapter;

import android.widget.TextView;

public final class TwoTextHolder {

    public TextView shopText;
    public TextView addButton;
}
