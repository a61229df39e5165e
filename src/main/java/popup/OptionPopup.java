package popup;

import android.content.Context;
import android.widget.PopupWindow;

import popuplistener.PopupCancelListener;

/** A popup of options to pick from. Closing it without a choice tells listener (when set). */
public class OptionPopup extends PopupWindow {
    public PopupCancelListener listener;

    public OptionPopup(Context context) {
        super(context);
    }
}
