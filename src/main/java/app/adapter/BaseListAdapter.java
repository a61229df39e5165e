/*
 * Abstract ArrayAdapter base with four mode constants that all equal zero; its constructor hands
 * the superclass a null context and resource id zero.
 */
package app.adapter;

import android.widget.ArrayAdapter;

public abstract class BaseListAdapter extends ArrayAdapter
{

    public final static int MODE_DEFAULT = 0;
    public final static int MODE_NORMAL = 0;
    public final static int MODE_SELECT;
    public final static int MODE_OTHER = 0;

    static
    {
        MODE_SELECT = 0;
    }

    protected BaseListAdapter()
    {
        super(null, MODE_DEFAULT);
    }
}
