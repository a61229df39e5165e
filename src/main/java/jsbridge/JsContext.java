package jsbridge;

import java.util.HashMap;

/**
 * The objects a web dialog offers to its page's script, by the name the script calls them by
 * (e.g. "sdk_js_if").
 */
public final class JsContext {

    public HashMap<String, Object> objects;
}
