/*
 * Base for dialogs hosting web content: the constructor applies a translucent, title-less theme
 * and builds a WebBridge bound to this dialog. jsContext stays null until onCreate creates it with
 * an empty object map.
 */
package web.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import java.util.HashMap;

import jsbridge.JsContext;

public abstract class BaseWebDialog extends Dialog {
    public final WebBridge bridge;
    public JsContext jsContext;


    public BaseWebDialog(Activity activity) {
        super(activity, android.R.style.Theme_Translucent_NoTitleBar);
        bridge = new WebBridge(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JsContext ctx = new JsContext();
        ctx.objects = new HashMap<>();
        this.jsContext = ctx;
    }

}
