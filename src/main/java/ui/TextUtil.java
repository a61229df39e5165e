package ui;

import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import androidx.media.UserSession;

import app.util2.StringUtils2;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers for text, input fields, small maps and request objects shared by the screens.
 * Many callers reach the same operation under different names; those names are one-line
 * synonyms of the method that does the work.
 */
public final class TextUtil {

    private static final String TAG = "TextUtil";

    private TextUtil() {
    }

    // ---------------------------------------------------------------- input fields

    /** The field's text without leading and trailing whitespace; "" for no field or no text. */
    public static String textOf(TextView view) {
        if (view == null || view.getText() == null) {
            return "";
        }
        return view.getText().toString().trim();
    }

    public static String getText(EditText view) {
        return textOf(view);
    }

    public static String getTrimmedText(EditText view) {
        return textOf(view);
    }

    public static String trimmedText(EditText view) {
        return textOf(view);
    }

    public static String getTextString(EditText view) {
        return textOf(view);
    }

    public static String getTextValue(EditText view) {
        return textOf(view);
    }

    public static String getInputText(EditText view) {
        return textOf(view);
    }

    public static String toText(EditText view) {
        return textOf(view);
    }

    // ---------------------------------------------------------------- text views

    /** Shows text + suffix, e.g. ("5.00", "%") shows "5.00%". */
    public static void setTextWithSuffix(String text, String suffix, TextView view) {
        view.setText(StringUtils2.nullToEmpty(text) + StringUtils2.nullToEmpty(suffix));
    }

    public static void setTextWithUnit(String text, String unit, TextView view) {
        setTextWithSuffix(text, unit, view);
    }

    public static void setAmountText(String text, String unit, TextView view) {
        setTextWithSuffix(text, unit, view);
    }

    public static void setRateText(String text, String unit, TextView view) {
        setTextWithSuffix(text, unit, view);
    }

    public static void setPercentText(String text, String unit, TextView view) {
        setTextWithSuffix(text, unit, view);
    }

    public static void setFormattedText(String text, String unit, TextView view) {
        setTextWithSuffix(text, unit, view);
    }

    /** Shows the map's value under key; a missing or null value shows "". */
    public static void setMapText(Map map, String key, TextView view) {
        view.setText(map == null ? "" : StringUtils2.nullToEmpty(map.get(key)));
    }

    public static void bindText(Map map, String key, TextView view) {
        setMapText(map, key, view);
    }

    public static void setText(Map map, String key, TextView view) {
        setMapText(map, key, view);
    }

    public static void setTextFromMap(Map map, String key, TextView view) {
        setMapText(map, key, view);
    }

    // ---------------------------------------------------------------- map values

    /** True when the map holds a non-empty value under key. */
    public static boolean hasValue(Map map, String key) {
        return map != null && StringUtils2.isNotEmpty(StringUtils2.nullToEmpty(map.get(key)));
    }

    public static boolean hasMapValue(Map map, String key) {
        return hasValue(map, key);
    }

    /** True when item (a map) holds no value or an empty one under key. */
    public static boolean isEmptyValue(Object item, String key) {
        return !(item instanceof Map) || !hasValue((Map) item, key);
    }

    /** True when the map has the key, whatever its value. */
    public static boolean containsKey(Map map, String key) {
        return map != null && map.containsKey(key);
    }

    public static boolean hasKey(Map map, String key) {
        return containsKey(map, key);
    }

    /** True when the map's value under key, as text ("" for null), equals value. */
    public static boolean valueEquals(String key, String value, Map map) {
        return map != null && StringUtils2.nullToEmpty(value).equals(StringUtils2.nullToEmpty(map.get(key)));
    }

    public static boolean isValueEqual(String key, String value, Map map) {
        return valueEquals(key, value, map);
    }

    public static boolean isMapValue(String key, String value, Map map) {
        return valueEquals(key, value, map);
    }

    public static boolean isMapValueEqual(String key, String value, Map map) {
        return valueEquals(key, value, map);
    }

    public static boolean matchesValue(String key, String value, Map map) {
        return valueEquals(key, value, map);
    }

    public static boolean checkState(String key, String value, Map map) {
        return valueEquals(key, value, map);
    }

    /** True when the map's value under key, as text, starts with prefix. */
    public static boolean valueStartsWith(String key, String prefix, Map map) {
        return map != null && StringUtils2.nullToEmpty(map.get(key)).startsWith(StringUtils2.nullToEmpty(prefix));
    }

    // ---------------------------------------------------------------- lists

    /** Appends the four items in order. */
    public static void addAll(List list, String a, String b, String c, String d) {
        list.add(a);
        list.add(b);
        list.add(c);
        list.add(d);
    }

    public static void addAllItems(List list, String a, String b, String c, String d) {
        addAll(list, a, b, c, d);
    }

    public static void addFieldNames(List list, String a, String b, String c, String d) {
        addAll(list, a, b, c, d);
    }

    public static void addFields(List list, String a, String b, String c, String d) {
        addAll(list, a, b, c, d);
    }

    public static void addItems(List list, String a, String b, String c, String d) {
        addAll(list, a, b, c, d);
    }

    public static void addKeys(List list, String a, String b, String c, String d) {
        addAll(list, a, b, c, d);
    }

    public static void fillDefaults(List list, String a, String b, String c, String d) {
        addAll(list, a, b, c, d);
    }

    public static void fillList(List list, String a, String b, String c, String d) {
        addAll(list, a, b, c, d);
    }

    /** The item at index. */
    public static Object getItem(List list, int index) {
        return list.get(index);
    }

    /** The item n places from the end: 1 is the last. */
    public static Object getFromEnd(List list, int n) {
        return list.get(list.size() - n);
    }

    // ---------------------------------------------------------------- request objects

    /** {key: value}. */
    public static JSONObject singleEntry(String key, Object value) {
        JSONObject json = new JSONObject();
        put(json, key, value);
        return json;
    }

    public static JSONObject singleEntryJson(String key, Object value) {
        return singleEntry(key, value);
    }

    public static JSONObject createJson(String key, Object value) {
        return singleEntry(key, value);
    }

    /** {key1: value1, key2: value2}. */
    public static JSONObject twoEntries(String key1, Object value1, String key2, Object value2) {
        JSONObject json = singleEntry(key1, value1);
        put(json, key2, value2);
        return json;
    }

    public static JSONObject twoEntryJson(String key1, Object value1, String key2, Object value2) {
        return twoEntries(key1, value1, key2, value2);
    }

    public static JSONObject buildJson(String key1, Object value1, String key2, Object value2) {
        return twoEntries(key1, value1, key2, value2);
    }

    public static JSONObject jsonOf(String key1, Object value1, String key2, Object value2) {
        return twoEntries(key1, value1, key2, value2);
    }

    private static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            Log.w(TAG, e);
        }
    }

    /**
     * Copies from's value under key into to under toKey, then returns from's value under
     * returnKey. Either missing key throws.
     */
    public static Object copyAndGet(JSONObject from, String key, JSONObject to, String toKey, String returnKey)
            throws JSONException {
        to.put(toKey, from.get(key));
        return from.get(returnKey);
    }

    // ---------------------------------------------------------------- joining text

    /** a + b. */
    public static String concat(String a, String b) {
        return StringUtils2.nullToEmpty(a) + StringUtils2.nullToEmpty(b);
    }

    /** a + b + c. */
    public static String concat(String a, String b, String c) {
        return concat(a, b) + StringUtils2.nullToEmpty(c);
    }

    public static String format(String a, String b, String c) {
        return concat(a, b, c);
    }

    public static String joinTexts(String a, String b, String c) {
        return concat(a, b, c);
    }

    public static String buildName(String a, String b, String c) {
        return concat(a, b, c);
    }

    public static String appendNote(String text, String note) {
        return concat(text, note);
    }

    public static String joinWithSign(String sign, String text) {
        return concat(sign, text);
    }

    public static String withValue(String text, String value) {
        return concat(text, value);
    }

    /** text + number, e.g. ("code: ", 3) gives "code: 3". */
    public static String withCode(int number, String text) {
        return StringUtils2.nullToEmpty(text) + number;
    }

    /** prefix + number, e.g. (7, "0") gives "07". */
    public static String prepend(int number, String prefix) {
        return StringUtils2.nullToEmpty(prefix) + number;
    }

    public static String padLeft(int number, String prefix) {
        return prepend(number, prefix);
    }

    /** Appends a and b to the builder and returns the whole text. */
    public static String concat(StringBuilder builder, String a, String b) {
        return builder.append(a).append(b).toString();
    }

    public static String buildString(StringBuilder builder, String a, String b) {
        return concat(builder, a, b);
    }

    public static String join(StringBuilder builder, String a, String b) {
        return concat(builder, a, b);
    }

    public static String joinTo(StringBuilder builder, String a, String b) {
        return concat(builder, a, b);
    }

    public static String appendAll(StringBuilder builder, String a, String b) {
        return concat(builder, a, b);
    }

    public static String appendAndBuild(StringBuilder builder, String a, String b) {
        return concat(builder, a, b);
    }

    /** A builder holding text. */
    public static StringBuilder builderOf(String text) {
        return new StringBuilder(StringUtils2.nullToEmpty(text));
    }

    public static StringBuilder newBuilder(String text) {
        return builderOf(text);
    }

    /** A builder holding a + b. */
    public static StringBuilder builderOf(String a, String b) {
        return builderOf(a).append(StringUtils2.nullToEmpty(b));
    }

    public static StringBuilder builder(String a, String b) {
        return builderOf(a, b);
    }

    public static StringBuilder builderWith(String a, String b) {
        return builderOf(a, b);
    }

    public static StringBuilder newBuilder(String a, String b) {
        return builderOf(a, b);
    }

    public static StringBuilder appendSeparator(String text, String separator) {
        return builderOf(text, separator);
    }

    /** A builder holding before + number + after, e.g. (3, "denied:", ":") holds "denied:3:". */
    public static StringBuilder builder(int number, String before, String after) {
        return builderOf(before).append(number).append(StringUtils2.nullToEmpty(after));
    }

    public static StringBuilder buildLog(int number, String before, String after) {
        return builder(number, before, after);
    }

    public static StringBuilder buildLogMessage(int number, String before, String after) {
        return builder(number, before, after);
    }

    public static StringBuilder buildWithNumber(int number, String before, String after) {
        return builder(number, before, after);
    }

    /** Logs message + code under tag. */
    public static void logCode(int code, String message, String tag) {
        Log.d(tag, StringUtils2.nullToEmpty(message) + code);
    }

    // ---------------------------------------------------------------- user role

    /** True when the logged-in user's role (USERROLE: R0, R1 or R2) is role. */
    public static boolean isUserType(String role) {
        return role != null && role.equals(UserSession.getInstance().getRoleType());
    }

    public static boolean isUserLevel(String role) {
        return isUserType(role);
    }

    public static boolean hasRole(String role) {
        return isUserType(role);
    }

    public static boolean hasPermission(String role) {
        return isUserType(role);
    }

    public static boolean isEnabled(String role) {
        return isUserType(role);
    }

    public static boolean isFeatureEnabled(String role) {
        return isUserType(role);
    }

    public static boolean isFeatureOn(String role) {
        return isUserType(role);
    }

    public static boolean isFlagOn(String role) {
        return isUserType(role);
    }

    // ---------------------------------------------------------------- numbers

    /** Linear blend: base + (end - start) * fraction. */
    public static float interpolate(float end, float start, float fraction, float base) {
        return base + (end - start) * fraction;
    }
}
