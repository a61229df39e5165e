package web.dialog;

/**
 * The object the auth page reaches as "sdk_js_if" through the dialog's JsContext. The page calls
 * nothing on it that the dialog has to answer.
 */
public final class SdkJsInterface {
}
