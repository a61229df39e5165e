package app.util2;

import java.math.BigDecimal;
import java.util.Map;

import org.json.JSONObject;

/**
 * JSON value and number helpers; the text rules are those of StringUtils2.
 */
public final class JsonUtils {

    private JsonUtils() {
    }

    /** null gives "", anything else its String.valueOf. */
    public static String asString(Object o) {
        return StringUtils2.nullToEmpty(o);
    }

    public static String nullToEmpty(Object o) {
        return StringUtils2.nullToEmpty(o);
    }

    /** The value under key as text; "" for a null object, a missing key or a JSON null. */
    public static String getString(JSONObject json, String key) {
        return StringUtils2.getJsonString(json, key);
    }

    public static String optString(JSONObject json, String key) {
        return StringUtils2.getJsonString(json, key);
    }

    public static boolean isEmpty(String s) {
        return StringUtils2.isEmpty(s);
    }

    public static boolean isNotEmpty(String s) {
        return StringUtils2.isNotEmpty(s);
    }

    /** A plain decimal number such as "12", "-3" or "1.50" (no commas). */
    public static boolean isNumber(String s) {
        return StringUtils2.isNumber(s);
    }

    public static String mapToJson(Map map) {
        return StringUtils2.toJson(map);
    }

    /** The number in the text, commas dropped; text that is no number gives 0. */
    public static BigDecimal toDecimal(String s) {
        String value = s == null ? "" : s.replace(",", "").trim();
        return isNumber(value) ? new BigDecimal(value) : BigDecimal.ZERO;
    }
}
