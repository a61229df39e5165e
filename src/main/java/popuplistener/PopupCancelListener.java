package popuplistener;

/** Told when the user closes a popup without choosing anything. */
public interface PopupCancelListener {
    void onCancel();
}
