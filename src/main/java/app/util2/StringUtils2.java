package app.util2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.media.UserSession;

import com.dorlero.mc_android.base.activity.BaseActivity;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers for strings, numbers, dates and JSON values shared by the screens. Many callers
 * reach the same operation under different names; those names are one-line synonyms of the
 * method that does the work.
 */
public final class StringUtils2 {

    /** Two decimals, no grouping, e.g. 1234.5 gives "1234.50". */
    public static final DecimalFormat decimalFormat = new DecimalFormat("0.00");
    public static final DecimalFormat decimalFormat2 = new DecimalFormat("0.00");
    public static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat("0.00");
    public static final DecimalFormat moneyFormat = new DecimalFormat("0.00");
    public static final DecimalFormat amountFormat = new DecimalFormat("0.00");

    /** Milliseconds the server clock runs ahead of this device; 0 until known. */
    public static long timeOffset = 0L;

    /** The message types the server sent last (CommonBussiness.ACT_getMessageType), as maps. */
    public static ArrayList messageTypeList = new ArrayList();

    /** A live view of messageTypeList, whatever list that field holds at the time. */
    public static final List messageTypes = new AbstractList() {
        @Override
        public Object get(int index) {
            return messageTypeList.get(index);
        }

        @Override
        public int size() {
            return messageTypeList == null ? 0 : messageTypeList.size();
        }
    };

    private static final String DATE = "yyyy-MM-dd";
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    private static final int KEY_LENGTH = 24;
    private static final Pattern NUMBER = Pattern.compile("^[-+]?\\d+(\\.\\d+)?$");
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern PHONE = Pattern.compile("^\\+?\\d[\\d-]{5,19}$");

    private StringUtils2() {
    }

    // ---------------------------------------------------------------- empty checks

    /** True for null, "" and the text "null" (String.valueOf of a missing value). */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0 || "null".equals(s);
    }

    public static boolean y(String s) {
        return isEmpty(s);
    }

    public static boolean isEmptyString(String s) {
        return isEmpty(s);
    }

    public static boolean isEmptyText(String s) {
        return isEmpty(s);
    }

    public static boolean isNullOrEmpty(String s) {
        return isEmpty(s);
    }

    public static boolean isBlankValue(String s) {
        return isEmpty(s);
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    public static boolean notEmpty(String s) {
        return isNotEmpty(s);
    }

    public static boolean isNotEmptyText(String s) {
        return isNotEmpty(s);
    }

    public static boolean isNotEmptyString(String s) {
        return isNotEmpty(s);
    }

    public static boolean hasValue(String s) {
        return isNotEmpty(s);
    }

    public static boolean hasText(String s) {
        return isNotEmpty(s);
    }

    /** A check that returns a message returns "" when all is well, so any text is an error. */
    public static boolean hasError(String s) {
        return isNotEmpty(s);
    }

    /** True for null, "" or only whitespace. */
    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean isNotBlank(String s) {
        return !isBlank(s);
    }

    // ---------------------------------------------------------------- object to text

    /** null gives "", anything else its String.valueOf. */
    public static String nullToEmpty(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    public static String asString(Object o) {
        return nullToEmpty(o);
    }

    public static String asText(Object o) {
        return nullToEmpty(o);
    }

    public static String toStr(Object o) {
        return nullToEmpty(o);
    }

    public static String toSafeString(Object o) {
        return nullToEmpty(o);
    }

    public static String toText(Object o) {
        return nullToEmpty(o);
    }

    public static String toStringSafe(Object o) {
        return nullToEmpty(o);
    }

    public static String toStringValue(Object o) {
        return nullToEmpty(o);
    }

    public static String getString(Object o) {
        return nullToEmpty(o);
    }

    public static String F(Object o) {
        return nullToEmpty(o);
    }

    public static String normalizeValue(Object o) {
        return nullToEmpty(o);
    }

    public static String formatValue(Object o) {
        return nullToEmpty(o);
    }

    public static String toDisplayString(Object o) {
        return nullToEmpty(o);
    }

    /** Text for display: null and the text "null" (from String.valueOf of a missing value) give "". */
    public static String toDisplayText(String s) {
        return s == null || "null".equals(s) ? "" : s;
    }

    public static String normalize(String s) {
        return toDisplayText(s);
    }

    public static String cleanMessage(String s) {
        return toDisplayText(s);
    }

    public static String decodeText(String s) {
        return toDisplayText(s);
    }

    public static String formatContent(String s) {
        return toDisplayText(s);
    }

    public static String formatMessage(String s) {
        return toDisplayText(s);
    }

    /**
     * Text for a detail row: an empty amount (mode 0) shows "0.00", other empty text "--".
     */
    public static String formatText(int mode, String s) {
        if (isBlank(s) || "null".equals(s)) {
            return mode == 0 ? "0.00" : "--";
        }
        return s;
    }

    /** A text read from resources or a reply, ready for display ("" for null or "null"). */
    public static String formatText(String s) {
        return toDisplayText(s);
    }

    // ---------------------------------------------------------------- JSON values

    /** The value under key as text; "" for a null object, a missing key or a JSON null. */
    public static String getJsonString(JSONObject json, String key) {
        if (json == null || key == null || json.isNull(key)) {
            return "";
        }
        return nullToEmpty(json.opt(key));
    }

    public static String getSafeString(JSONObject json, String key) {
        return getJsonString(json, key);
    }

    public static String getString(JSONObject json, String key) {
        return getJsonString(json, key);
    }

    public static String getStringOrEmpty(JSONObject json, String key) {
        return getJsonString(json, key);
    }

    public static String getStringValue(JSONObject json, String key) {
        return getJsonString(json, key);
    }

    public static String getValue(JSONObject json, String key) {
        return getJsonString(json, key);
    }

    public static String jsonString(JSONObject json, String key) {
        return getJsonString(json, key);
    }

    public static String optString(JSONObject json, String key) {
        return getJsonString(json, key);
    }

    public static String optJsonString(JSONObject json, String key) {
        return getJsonString(json, key);
    }

    /** Parses text into a JSONObject; text that is not a JSON object throws with a message to show. */
    public static JSONObject parseJson(String s) throws JSONException {
        if (isBlank(s)) {
            throw new JSONException("无法识别的二维码");
        }
        try {
            return new JSONObject(s.trim());
        } catch (JSONException e) {
            // The group code (ClusterEWMActivity) carries "TYPE:2 GROUPID:<id>" in Base64.
            try {
                String text = new String(crypto2.Base64Codec.decode(s.trim()), "utf-8");
                if (text.matches("\\w+:\\S*( \\w+:\\S*)*")) {
                    JSONObject fields = new JSONObject();
                    for (String pair : text.split(" ")) {
                        fields.put(pair.substring(0, pair.indexOf(':')), pair.substring(pair.indexOf(':') + 1));
                    }
                    return fields;
                }
            } catch (Exception notBase64) {
                // falls through to the message below
            }
            throw new JSONException("无法识别的二维码");
        }
    }

    public static JSONObject parseJsonObject(String s) throws JSONException {
        return parseJson(s);
    }

    /**
     * The object's entries as a HashMap. Values are kept as they are (a nested JSONArray stays a
     * JSONArray); a JSON null becomes null.
     */
    public static HashMap<String, Object> toMap(JSONObject json) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        if (json == null) {
            return map;
        }
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = json.opt(key);
            map.put(key, value == JSONObject.NULL ? null : value);
        }
        return map;
    }

    public static HashMap<String, Object> C(JSONObject json) {
        return toMap(json);
    }

    public static HashMap<String, Object> jsonToMap(JSONObject json) {
        return toMap(json);
    }

    public static HashMap<String, Object> toHashMap(JSONObject json) {
        return toMap(json);
    }

    public static HashMap<String, Object> formatQuery(JSONObject json) {
        return toMap(json);
    }

    /** The array as a list; each JSON object becomes a HashMap (see toMap), other items stay. */
    public static ArrayList<HashMap<String, Object>> toMapList(JSONArray array) {
        ArrayList list = new ArrayList();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            Object item = array.opt(i);
            if (item instanceof JSONObject) {
                list.add(toMap((JSONObject) item));
            } else if (item != JSONObject.NULL) {
                list.add(item);
            }
        }
        return list;
    }

    public static ArrayList toList(JSONArray array) {
        return toMapList(array);
    }

    public static ArrayList jsonArrayToList(JSONArray array) {
        return toMapList(array);
    }

    /** The map as JSON text, e.g. {"ID":"7"}. */
    public static String toJson(Map map) {
        return map == null ? "{}" : new JSONObject(map).toString();
    }

    public static String toJsonString(Map map) {
        return toJson(map);
    }

    public static String toJsonText(Map map) {
        return toJson(map);
    }

    public static String mapToJson(Map map) {
        return toJson(map);
    }

    public static String mapToJsonString(Map map) {
        return toJson(map);
    }

    public static String mapToString(Map map) {
        return toJson(map);
    }

    public static String stringify(Map map) {
        return toJson(map);
    }

    public static String encodeMap(Map map) {
        return toJson(map);
    }

    // ---------------------------------------------------------------- numbers

    /** Commas are dropped; text that is not a number gives 0. */
    public static double toDouble(String s) {
        if (isBlank(s)) {
            return 0d;
        }
        try {
            return Double.parseDouble(s.replace(",", "").trim());
        } catch (NumberFormatException e) {
            return 0d;
        }
    }

    public static double parseDouble(String s) {
        return toDouble(s);
    }

    /** The number in s, or defaultValue for empty text or text that is not a number. */
    public static double parseDouble(String s, double defaultValue) {
        if (isBlank(s)) {
            return defaultValue;
        }
        try {
            return Double.parseDouble(s.replace(",", "").trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static double parseDoubleSafe(String s) {
        return toDouble(s);
    }

    public static double toDoubleValue(String s) {
        return toDouble(s);
    }

    /** Text that is not a whole number gives 0. */
    public static Integer toInteger(String s) {
        if (isBlank(s)) {
            return Integer.valueOf(0);
        }
        try {
            return Integer.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return Integer.valueOf((int) toDouble(s));
        }
    }

    public static int parseNumber(String s) {
        return toInteger(s).intValue();
    }

    /** A plain decimal number such as "12", "-3" or "1.50" (no commas). */
    public static boolean isNumber(String s) {
        return s != null && NUMBER.matcher(s.trim()).matches();
    }

    public static boolean isNumeric(String s) {
        return isNumber(s);
    }

    /** A number greater than 0, commas allowed. */
    public static boolean isValidAmount(String s) {
        return s != null && isNumber(s.replace(",", "")) && toDouble(s) > 0d;
    }

    /** Two decimals rounded half up, no grouping: 1234.5 gives "1234.50"; null or text that is no number gives "0.00". */
    public static String formatMoney(double d) {
        return BigDecimal.valueOf(d).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static String formatMoney(Double d) {
        return formatMoney(d == null ? 0d : d.doubleValue());
    }

    public static String formatMoney(String s) {
        return formatMoney(toDouble(s));
    }

    public static String formatNumber(double d) {
        return formatMoney(d);
    }

    public static String formatNumber(Double d) {
        return formatMoney(d);
    }

    public static String formatNumber(String s) {
        return formatMoney(s);
    }

    public static String formatAmount(String s) {
        return formatMoney(s);
    }

    public static String formatDecimal(String s) {
        return formatMoney(s);
    }

    public static String formatDouble(double d) {
        return formatMoney(d);
    }

    public static String formatRate(double d) {
        return formatMoney(d);
    }

    public static String formatPercent(double d) {
        return formatMoney(d);
    }

    /** The number without grouping or exponent, e.g. "1,000.50" gives "1000.50"; other text is returned trimmed. */
    public static String toPlainAmount(String s) {
        if (s == null) {
            return "";
        }
        String value = s.replace(",", "").trim();
        if (!isNumber(value)) {
            return value;
        }
        return new BigDecimal(value).toPlainString();
    }

    public static String toPlainString(Double d) {
        return d == null ? "" : BigDecimal.valueOf(d.doubleValue()).toPlainString();
    }

    /** Only the digits of the text, e.g. "2024-01-02" gives "20240102". */
    public static String toNumberString(String s) {
        return s == null ? "" : s.replaceAll("\\D", "");
    }

    // ---------------------------------------------------------------- dates

    /** Now as "yyyy-MM-dd HH:mm:ss". */
    public static String currentTime() {
        return new SimpleDateFormat(DATE_TIME, Locale.CHINA).format(new Date());
    }

    public static String currentDateTime() {
        return currentTime();
    }

    public static String getCurrentTime() {
        return currentTime();
    }

    /** Today as "yyyy-MM-dd". */
    public static String today() {
        return formatDate(new Date());
    }

    public static String currentDate() {
        return today();
    }

    public static String currentDateString() {
        return today();
    }

    public static String formatDate(Date date) {
        return date == null ? "" : new SimpleDateFormat(DATE, Locale.CHINA).format(date);
    }

    /**
     * Rewrites a date from one pattern to another, e.g. ("2024-01-02 10:00:00",
     * "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd") gives "2024/01/02". Text that does not parse comes back
     * as it was (null as "").
     */
    public static String formatDate(Object value, String from, String to) {
        String text = nullToEmpty(value);
        if (isBlank(text)) {
            return text;
        }
        try {
            Date date = new SimpleDateFormat(from, Locale.CHINA).parse(text.trim());
            return new SimpleDateFormat(to, Locale.CHINA).format(date);
        } catch (ParseException e) {
            return text;
        }
    }

    /** The date part, e.g. "2024-01-02 10:00:00" gives "2024-01-02". */
    public static String formatDate(String s) {
        return formatDate(s, DATE, DATE);
    }

    /** A time as "yyyy-MM-dd HH:mm:ss", e.g. "2024-01-02 10:00:00.0" gives "2024-01-02 10:00:00". */
    public static String formatTime(String s) {
        return formatDate(s, DATE_TIME, DATE_TIME);
    }

    /** Parses "yyyy-MM-dd". */
    public static Date parseDate(String s) throws ParseException {
        if (s == null) {
            throw new ParseException("null", 0);
        }
        return new SimpleDateFormat(DATE, Locale.CHINA).parse(s.trim());
    }

    /** Whole days from start to end as text, negative when end is earlier: "-3". */
    public static String daysBetween(Date start, Date end) {
        long day = 24L * 60 * 60 * 1000;
        long from = start.getTime() + java.util.TimeZone.getDefault().getOffset(start.getTime());
        long to = end.getTime() + java.util.TimeZone.getDefault().getOffset(end.getTime());
        return String.valueOf(Math.floorDiv(to, day) - Math.floorDiv(from, day));
    }

    /** Days between two dates written "yyyyMMdd", e.g. ("20240101", "20240111") gives "10". */
    public static String difference(String start, String end) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        return daysBetween(format.parse(start), format.parse(end));
    }

    // ---------------------------------------------------------------- phone numbers and links

    /** A dialable number: digits with optional "-" and a leading "+", 6 to 20 characters. */
    public static boolean isPhoneNumber(String s) {
        return s != null && PHONE.matcher(s.trim()).matches();
    }

    public static boolean A(String s) {
        return isPhoneNumber(s);
    }

    /** A mainland mobile number: 11 digits starting 13 to 19. */
    public static boolean isMobile(String s) {
        return s != null && MOBILE.matcher(s.trim()).matches();
    }

    public static boolean isMobileNumber(String s) {
        return isMobile(s);
    }

    public static boolean isValidMobile(String s) {
        return isMobile(s);
    }

    public static boolean isValidPhone(String s) {
        return isMobile(s);
    }

    /** Opens the dialer with the number filled in. */
    public static void callPhone(Context context, String number) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + nullToEmpty(number).trim()));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void dial(Context context, String number) {
        callPhone(context, number);
    }

    public static void h(Context context, String number) {
        callPhone(context, number);
    }

    public static void handleText(Context context, String number) {
        callPhone(context, number);
    }

    /** An http or https address. */
    public static boolean isValidLink(String s) {
        if (isBlank(s)) {
            return false;
        }
        String link = s.trim().toLowerCase(Locale.ROOT);
        return link.startsWith("http://") || link.startsWith("https://");
    }

    /** Opens the link in the browser. */
    public static void openLink(Context context, String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link.trim()));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    // ---------------------------------------------------------------- customers

    /** True when a customer with this CUSTNO is in the activity's stored friend list. */
    public static boolean isFriend(BaseActivity activity, String custNo) {
        if (activity == null || isEmpty(custNo)) {
            return false;
        }
        List friends = activity.getFriendList();
        if (friends == null) {
            return false;
        }
        for (Object friend : friends) {
            if (friend instanceof Map && custNo.equals(nullToEmpty(((Map) friend).get("CUSTNO")))) {
                return true;
            }
        }
        return false;
    }

    /** A customer number is letters and digits only. */
    public static boolean isInvalidCustNo(String custNo) {
        return isBlank(custNo) || !custNo.trim().matches("[0-9A-Za-z]+");
    }

    /**
     * The text of the user's own friend code: {"TYPE":"1","CUSTNO":...,"CUSTNAME":...}, the
     * form the scanner reads back.
     */
    public static String getQrText() {
        JSONObject json = new JSONObject();
        try {
            json.put("TYPE", "1");
            json.put("CUSTNO", nullToEmpty(UserSession.getInstance().getUserNo()));
            json.put("CUSTNAME", nullToEmpty(UserSession.getInstance().getCustName()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    public static String getQrContent() {
        return getQrText();
    }

    /**
     * Checks a mainland ID card number: 15 digits, or 17 digits and a check character that
     * matches. Returns "" for a valid number, else the reason.
     */
    public static String validateIdCard(String idCard) {
        if (isBlank(idCard)) {
            return "身份证号不能为空";
        }
        String id = idCard.trim().toUpperCase(Locale.ROOT);
        if (id.matches("\\d{15}")) {
            return "";
        }
        if (!id.matches("\\d{17}[0-9X]")) {
            return "身份证号应为15位或18位";
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        char[] checks = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        if (checks[sum % 11] != id.charAt(17)) {
            return "身份证号校验码不正确";
        }
        String birth = id.substring(6, 14);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        format.setLenient(false);
        try {
            format.parse(birth);
        } catch (ParseException e) {
            return "身份证号中的出生日期不正确";
        }
        return "";
    }

    // ---------------------------------------------------------------- passwords

    /**
     * Checks a password against a strategy from the server. The strategy's keys: MINLEN and
     * MAXLEN (lengths), PWDREGEX (a pattern the whole password must match) and PWDDESC (the rule
     * as text, shown when the check fails). Returns "" when the password passes or there is no
     * strategy, else the message.
     */
    public static String checkPwdStrength(JSONObject strategy, String password) {
        if (strategy == null) {
            return "";
        }
        String pwd = nullToEmpty(password);
        String desc = describeStrategy(strategy);
        int min = strategy.optInt("MINLEN", 0);
        int max = strategy.optInt("MAXLEN", 0);
        String regex = getJsonString(strategy, "PWDREGEX");
        boolean ok = pwd.length() >= min && (max <= 0 || pwd.length() <= max);
        if (ok && isNotEmpty(regex)) {
            try {
                ok = pwd.matches(regex);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        if (ok) {
            return "";
        }
        return isNotEmpty(desc) ? desc : "密码不符合规则";
    }

    public static String checkPasswordStrategy(JSONObject strategy, String password) {
        return checkPwdStrength(strategy, password);
    }

    public static String validatePassword(JSONObject strategy, String password) {
        return checkPwdStrength(strategy, password);
    }

    /** The rule of a password strategy as text (its PWDDESC), "" without one. */
    public static String describeStrategy(JSONObject strategy) {
        return getJsonString(strategy, "PWDDESC");
    }

    public static String getPwdStrategyTips(JSONObject strategy) {
        return describeStrategy(strategy);
    }

    public static String pwdStrategyTips(JSONObject strategy) {
        return describeStrategy(strategy);
    }

    public static String pwdStrategyText(JSONObject strategy) {
        return describeStrategy(strategy);
    }

    public static String formatStrategy(JSONObject strategy) {
        return describeStrategy(strategy);
    }

    // ---------------------------------------------------------------- session keys

    /**
     * The session key from its two halves: a + b, padded on the right with '0' to 24 characters
     * or cut to its first 24.
     */
    public static String buildKey(String a, String b) {
        StringBuilder key = new StringBuilder(nullToEmpty(a)).append(nullToEmpty(b));
        while (key.length() < KEY_LENGTH) {
            key.append('0');
        }
        return key.substring(0, KEY_LENGTH);
    }

    public static String combineKeys(String a, String b) {
        return buildKey(a, b);
    }

    public static String combineK3Key(String a, String b) {
        return buildKey(a, b);
    }

    public static String mergeKeys(String a, String b) {
        return buildKey(a, b);
    }

    public static String joinKeys(String a, String b) {
        return buildKey(a, b);
    }

    // ---------------------------------------------------------------- pushed messages

    /**
     * The tag that a message pushed under this server code carries in ApiResponse.message
     * (PullReqQuere sets it), so screens compare against the same call for the same code.
     */
    public static String toServerMessage(int serverId) {
        return "PULL_" + serverId;
    }

    public static String getString(int serverId) {
        return toServerMessage(serverId);
    }

    public static String pushAction(int serverId) {
        return toServerMessage(serverId);
    }

    public static String decodeCode(int serverId) {
        return toServerMessage(serverId);
    }

    public static String getActionName(int serverId) {
        return toServerMessage(serverId);
    }

    /** The type a new chat message gets: the DICTNAME of the last message type, "未分类" when none are loaded. */
    public static String defaultMessageType() {
        if (messageTypes.size() == 0) {
            return "未分类";
        }
        Object last = messageTypes.get(messageTypes.size() - 1);
        return last instanceof Map ? nullToEmpty(((Map) last).get("DICTNAME")) : nullToEmpty(last);
    }
    /** A rate value from a map (number or text), two decimals as formatRate(double); null or no number gives "0.00". */
    public static String formatRate(Object value) {
        return value instanceof Number ? formatRate(((Number) value).doubleValue()) : formatMoney(nullToEmpty(value));
    }
}
