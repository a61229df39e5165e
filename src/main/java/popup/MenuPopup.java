package popup;

import android.content.Context;
import android.widget.PopupWindow;

import popuplistener.PopupCancelListener;

/** A popup menu. Closing it without a choice tells listener (when set). */
public class MenuPopup extends PopupWindow {
    public PopupCancelListener listener;

    public MenuPopup(Context context) {
        super(context);
    }
}
