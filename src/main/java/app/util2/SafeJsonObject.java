/*
 * JSONObject subclass whose lookups return fallbacks instead of throwing. A nested object comes
 * back as a new SafeJsonObject or null, and a string comes back as empty text when the key is
 * missing or conversion fails. Static formatters render a value with a fixed number of decimal
 * places using the default locale's NumberFormat. Every alias routes to getSafeJsonObject or
 * formatFixed.
 */
package app.util2;

import java.text.NumberFormat;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public final class SafeJsonObject extends JSONObject {

    public SafeJsonObject() {
        super();
    }

    public SafeJsonObject(String json) throws JSONException {
        super(json);
    }

    public SafeJsonObject getSafeJsonObject(String name) {
        JSONObject o = null;
        try {
            o = this.getJSONObject(name);
            // Serializing and re-parsing produces an independent SafeJsonObject copy. A missing
            // key, a value that is not an object, or a failed parse all give null.
            return new SafeJsonObject(o.toString());
        } catch (final Exception e) {
            return null;
        }
    }

    @Override
    public String getString(String name) {
        String result = "";

        // A missing key returns an empty string directly. A present key whose conversion throws
        // also ends up returning the empty default.
        if (this.has(name)) {
            try {
                result = JsonUtils.asString(super.getString(name));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            return "";
        }

        return result;
    }

    /**
     * With fixed 2, "3.14159" gives "3.14", and empty input gives "0.00". The default locale may
     * add grouping, so 1234.5 can become "1,234.50". Text that is not numeric makes Double.valueOf
     * throw NumberFormatException to the caller.
     */
    public static String formatFixed(int fixed, Object value) {
        String what = null;
        what = JsonUtils.asString(value);
        if (StringUtils.isEmpty(what)) {
            value = 0;
        } else {
            value = Double.valueOf(what);
        }

        NumberFormat f = NumberFormat.getInstance();
        // Setting both the minimum and the maximum to fixed forces exactly that many decimals,
        // padding with zeros or rounding as needed.
        f.setMinimumFractionDigits(fixed);
        f.setMaximumFractionDigits(fixed);
        String temp = f.format(value);
        return temp;

    }

    // The same lookups and formats under the names other callers use.
    public SafeJsonObject getJsonObject(String name) {
        return getSafeJsonObject(name);
    }

    public SafeJsonObject getObject(String name) {
        return getSafeJsonObject(name);
    }

    public SafeJsonObject optObject(String name) {
        return getSafeJsonObject(name);
    }

    public SafeJsonObject getChild(String name) {
        return getSafeJsonObject(name);
    }

    public static String formatNumber(String value, int fixed) {
        return formatFixed(fixed, value);
    }

    public static String formatAmount(String value, int fixed) {
        return formatFixed(fixed, value);
    }
}
