package app.scan;

/** States of the capture handler. */
public enum ScanState {
    /**
     * Only SUCCESS lets restart_preview ask for another frame.
     */
    PREVIEW,
    SUCCESS,
    DONE
}
