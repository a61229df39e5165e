package web.dialog;

import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

/**
 * Chrome client of a web dialog. The page's console output goes to the log under the dialog's
 * class name.
 */
public final class WebBridge extends WebChromeClient {
    public final BaseWebDialog dialog;

    public WebBridge(BaseWebDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        Log.i(dialog.getClass().getSimpleName(), consoleMessage.message() + " -- line " + consoleMessage.lineNumber());
        return true;
    }
}
