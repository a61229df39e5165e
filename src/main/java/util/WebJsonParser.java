package util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parsing of the JSON text that web pages hand to the app.
 */
public final class WebJsonParser {

    private WebJsonParser() {
    }

    /** The text as a JSONObject; text that is not a JSON object throws. */
    public static JSONObject parseJson(String json) throws JSONException {
        return new JSONObject(json);
    }
}
