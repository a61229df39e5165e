package dialog;

/**
 * The cancel side of a popup or dialog: cancelTask is called when the user backs out of it, and
 * passes the cancellation on to the listener the popup was given.
 */
public interface AlertDialogHandle {
    void cancelTask();
}
