package app.adapter;

import android.widget.TextView;

/**
 * Plain holder for five text views, a separate type from the other five-field holders.
 */
public final class DetailTextHolder {

    public TextView fifthText;
    public TextView firstText;
    public TextView fourthText;
    public TextView secondText;
    public TextView thirdText;
}
