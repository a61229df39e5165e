/*
 * Field-only container for five text views of one detail row, which callers assign directly.
 */
package app.adapter;

import android.widget.TextView;

public final class DetailTextHolder {

    public TextView crdCodeText;
    public TextView holdAmountText;
    public TextView costText;
    public TextView backBuyDateText;
    public TextView profitText;
}
