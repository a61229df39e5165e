/*
 * Field-only container for five text views, which callers assign directly.
 */
package app.adapter;

import android.widget.TextView;

public final class SummaryTextHolder {

    public TextView fifthText;
    public TextView firstText;
    public TextView fourthText;
    public TextView secondText;
    public TextView thirdText;
}
