/*
 * Plain field holder of six text views for a card-style row; nothing here fills them.
 */
package app.adapter;

import android.widget.TextView;

public final class TextHolder {

    public TextView crdCodeText;
    public TextView amountText;
    public TextView issueDateText;
    public TextView validDateText;
    public TextView salePriceText;
    public TextView actionText;
}
