/*
 * Holds app-wide constants and shared mutable static state, and turns raw values into display
 * strings. The amount formatters all clean their input the same way: null returns a default,
 * otherwise commas are removed, the text is trimmed and kept only if JsonUtils.isNumber accepts
 * it, and an exception from that check returns the cleaned text unchanged. The kept value is
 * parsed as a BigDecimal and printed with a new NumberFormat for the default locale, so separators
 * follow that locale. The variants differ only in their default, grouping and fraction digits, and
 * the short methods near the end delegate to them or to the text helpers.
 */
package app.util2;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.NumberFormat;
import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

import ui.TextUtil;

/**
 * Abstract with a public no-argument constructor, so it can only be instantiated through a
 * subclass; every field and method is static.
 */
public abstract class AppHelper {

    public static String pendingText = "";

    public static long lastSyncTime = 0L;
    /**
     * The host comes from the app.server.host system property, with a fixed fallback. Both
     * conditional appends test only constants: the port test is false, so the colon and port are
     * added, and the path test is false, so only an empty string is appended. The result is
     * scheme, host and port with no path.
     */
    public static final String serverUrl = TextUtil.builder("http://", System.getProperty("app.server.host", "192.168.0.89")).append("8061".equals("")?"":TextUtil.concat(":", "8061")).append(!"".equals("")?TextUtil.concat("/", ""):"").toString();

    public static final String code106 = "106";

    public static final String code107 = "107";
    public static final String smallReceiveType = "SMALLRECEIVER";
    public static final String smallTransferType = "SMALLTRANSFER";
    public static final ArrayList cacheList1 = new ArrayList();
    public static final ArrayList cacheList2 = new ArrayList();
    public static final ArrayList cacheList3 = new ArrayList();
    public static final ArrayList cacheList4 = new ArrayList();
    public static final String code109 = "109";
    public static final String code110 = "110";
    public static final String code111 = "111";
    public static final String code112 = "112";
    public static final String code116 = "116";
    public static final String singleTransferType = "SINGLETRANSFER";
    public static final String dayTransferType = "DAYTRANSFER";
    public static final String singleReceiverType = "SINGLERECEIVER";
    public static final String dayReceiverType = "DAYRECEIVER";
    public static final String defaultDiscountType = "DEFAULTDISCOUNT";
    public static final String choice1 = "1";
    public static final String choice2 = "2";
    public static final String choice3 = "3";
    public static final String code10 = "10";
    public static final String code11 = "11";
    public static final String code12 = "12";
    public static final String code13 = "13";
    public static final int code1000 = 1000;
    public static final int code1001 = 1001;
    public static final int code1002 = 1002;
    public static final String imKey = "KEY_IM";
    public static final String addTransKey = "KEY_ADD_TRANS";
    public static final String exitClusterKey = "KEY_EXIT_CLUSTER";
    public static final String updateClusterNameKey = "KEY_UPDATE_CLUSTERNAME";
    public static boolean debugEnabled = false;
    public static final String clusterId = "340100010275";
    // Receiving (受让) limit types, next to the 117 to 119 codes that also count as receiving.
    public static final String RECE_FROM_TYPE = singleReceiverType;
    public static final String RECE_FROM_TYPE_ALT = dayReceiverType;
    // Event bus channel of the IM messages.
    public static final String MESSAGE_BUS_KEY = imKey;
    // Request code of the save-QR-code popup; its result is read under code1001.
    public static final int REQUEST_CODE_SAVE_EWM = code1001;
    public static final String TAG = "AppHelper";
    public static final String baseUrl = serverUrl;
    public static final String channel = "ANDROID";
    public static final String defaultText = "";
    public static final String defaultValue = "";
    public static final String deviceCount = "";
    public static final String settingTag = "DORLERO_MC_ANDROID_SETTING_INFOS";
    public static final String text = "";
    // "0" asks a screen to reload; set by the certificate dialogs.
    public static String refreshFlag = "";
    // The amounts offered by the amount pickers, shared by the screens that fill and read it.
    public static final ArrayList<String> moneyList = new ArrayList<String>();
    /**
     * Last value handed out by nextSequence; it starts at 0, so the first call returns 1.
     */
    public static int sequence = 0;

    public AppHelper() {
    }

    /**
     * Synchronized so concurrent callers of this method each get a distinct value; past
     * Integer.MAX_VALUE the counter wraps to negative values.
     */
    public static synchronized int nextSequence() {
        ++sequence;
        return sequence;
    }

    public static String buildHdKey(String key) {
        return TextUtil.concat("HD_", key);
    }

    public static String buildOpenStateKey(String key) {
        return TextUtil.concat("OPEN_STATE_", key);
    }

    /**
     * Returns null for null; otherwise it prepends the http scheme to the value's string form
     * without checking for one, so a value that already has a scheme gets it twice.
     */
    public static String formatHttpUrl(Object object) {
        return object == null ? null : String.format("http://%s", new Object[]{object});
    }

    // If the numeric check itself fails, the cleaned input is returned unformatted.
    public static String formatAmount(Object object) {
        // "0.00" is both the answer for null and the fallback that gets parsed when the text is
        // blank or not a number, so "abc" also yields "0.00".
        String s = "0.00";
        if(object == null)
            return s;
        try {
            if(StringUtils.isNotEmpty(String.valueOf(object))) {
                String value = String.valueOf(object).replaceAll(",", "").trim();
                try {
                    if(JsonUtils.isNumber(value))
                        s = value;
                } catch (Exception ex) {
                    return value;
                }
            }
            BigDecimal bigDecimal = new BigDecimal(s);
            BigDecimal bigDecimal2 = bigDecimal;
            // Zero gets scale 0 directly instead of going through stripTrailingZeros; with the
            // fixed two decimals set below, the scale does not change the printed digits here.
            if(bigDecimal.signum() == 0)
                bigDecimal2 = new BigDecimal(BigInteger.ZERO, 0);
            else
                bigDecimal2 = bigDecimal.stripTrailingZeros();
            // Two fixed fraction digits with grouping on; NumberFormat rounds half-even, so
            // "1,234.5" becomes 1,234.50 and 2.345 becomes 2.34 in a locale with comma grouping
            // and a point decimal.
            object = NumberFormat.getInstance();
            ((NumberFormat)object).setMaximumFractionDigits(2);
            ((NumberFormat)object).setMinimumFractionDigits(2);
            return ((NumberFormat) (object)).format(bigDecimal2);
        }  catch (Exception ex) {
            // Reached when parsing or formatting fails; it returns the cleaned string that failed,
            // or "0.00".
            return s;
        }
    }

    /**
     * Whole-number variant with grouping and a default of "0". Fractions round half-even, so 2.5
     * gives 2 and 3.5 gives 4, and 12345 gives 12,345 in a comma-grouping locale.
     */
    public static String formatInteger(Object object) {
        String s = "0";
        if(object == null)
            return s;
        try {
            if(StringUtils.isNotEmpty(String.valueOf(object))) {
                String value = String.valueOf(object).replaceAll(",", "").trim();
                try {
                    if(JsonUtils.isNumber(value))
                        s = value;
                } catch (Exception ex) {
                    return value;
                }
            }
            BigDecimal bigDecimal = new BigDecimal(s);
            object = NumberFormat.getInstance();
            ((NumberFormat) (object)).setMaximumFractionDigits(0);
            ((NumberFormat) (object)).setMinimumFractionDigits(0);

            return ((NumberFormat) (object)).format(bigDecimal);
        } catch (Exception ex) {
            return s;
        }
    }

    /**
     * After stripTrailingZeros, a value with a fractional part gets exactly two decimals and any
     * other value gets none, so 12.5 gives 12.50, 12.345 gives 12.34 and 1200.00 gives 1200.
     */
    public static String formatAmountNoGrouping(Object object) {
        // Null returns "0.00", but non-numeric text falls back to parsing "0.00", which becomes
        // zero with scale 0 and prints as "0".
        String s = "0.00";
        if(object == null)
            return s;
        try {
            if(StringUtils.isNotEmpty(String.valueOf(object))) {
                String value = String.valueOf(object).replaceAll(",", "").trim();
                try {
                    if(JsonUtils.isNumber(value))
                        s = value;
                } catch (Exception ex) {
                    return value;
                }
            }
            BigDecimal bigDecimal = new BigDecimal(s);
            BigDecimal bigDecimal2 = bigDecimal;
            if(bigDecimal.signum() == 0)
                bigDecimal2 = new BigDecimal(BigInteger.ZERO, 0);
            else
                bigDecimal2 = bigDecimal.stripTrailingZeros();
            object = NumberFormat.getInstance();

            ((NumberFormat) (object)).setGroupingUsed(false);
            // stripTrailingZeros can make the scale negative, as 1200 becomes 1.2E+3 with scale
            // -1, and that still counts as having no fraction here.
            if(bigDecimal2.scale() > 0) {
                ((NumberFormat) (object)).setMaximumFractionDigits(2);
                ((NumberFormat) (object)).setMinimumFractionDigits(2);
            } else {
                ((NumberFormat) (object)).setMaximumFractionDigits(0);
                ((NumberFormat) (object)).setMinimumFractionDigits(0);
            }
            return ((NumberFormat) (object)).format(bigDecimal2);
        } catch (Exception ex) {
            return s;
        }
    }

    /**
     * For numbers the output matches formatAmountNoGrouping. Null gives "", and blank or
     * non-numeric text leaves s empty, so new BigDecimal("") throws and the catch returns "".
     */
    public static String formatAmountOrEmpty(Object object) {
        String s = "";
        if(object == null)
            return s;
        try {
            if(StringUtils.isNotEmpty(String.valueOf(object))) {
                String value = String.valueOf(object).replaceAll(",", "").trim();
                try {
                    if(JsonUtils.isNumber(value))
                        s = value;
                } catch (Exception ex) {
                    return value;
                }
            }
            BigDecimal bigDecimal = new BigDecimal(s);
            BigDecimal bigDecimal2 = bigDecimal;
            if(bigDecimal.signum() == 0)
                bigDecimal2 = new BigDecimal(BigInteger.ZERO, 0);
            else
                bigDecimal2 = bigDecimal.stripTrailingZeros();
            object = NumberFormat.getInstance();

            ((NumberFormat) (object)).setGroupingUsed(false);
            if(bigDecimal2.scale() > 0) {
                ((NumberFormat) (object)).setMaximumFractionDigits(2);
                ((NumberFormat) (object)).setMinimumFractionDigits(2);
            } else {
                ((NumberFormat) (object)).setMaximumFractionDigits(0);
                ((NumberFormat) (object)).setMinimumFractionDigits(0);
            }
            return ((NumberFormat) (object)).format(bigDecimal2);
        } catch (Exception ex) {
            return s;
        }

    }

    /**
     * Like formatAmountNoGrouping but with the locale's grouping left on, so 1234567.5 gives
     * 1,234,567.50 and 1200 gives 1,200 in a comma-grouping locale.
     */
    public static String formatAmountWithGrouping(Object object) {
        String s = "0.00";
        if(object == null)
            return s;
        try {
            if(StringUtils.isNotEmpty(String.valueOf(object))) {
                String value = String.valueOf(object).replaceAll(",", "").trim();
                try {
                    if(JsonUtils.isNumber(value))
                        s = value;
                } catch (Exception ex) {
                    return value;
                }
            }
            BigDecimal bigDecimal = new BigDecimal(s);
            BigDecimal bigDecimal2 = bigDecimal;
            if(bigDecimal.signum() == 0)
                bigDecimal2 = new BigDecimal(BigInteger.ZERO, 0);
            else
                bigDecimal2 = bigDecimal.stripTrailingZeros();
            object = NumberFormat.getInstance();
            if(bigDecimal2.scale() > 0) {
                ((NumberFormat) (object)).setMaximumFractionDigits(2);
                ((NumberFormat) (object)).setMinimumFractionDigits(2);
            } else {
                ((NumberFormat) (object)).setMaximumFractionDigits(0);
                ((NumberFormat) (object)).setMinimumFractionDigits(0);
            }
            return ((NumberFormat) (object)).format(bigDecimal2);
        } catch (Exception ex) {
            return s;
        }
    }

    public static String displayOrDash(Object object) {
        String s;
        // Falls back to "--" for null, for an object whose equals reports it equal to null, and
        // for an object whose string form is empty.
        if(object != null && !object.equals(null) && org.apache.commons.lang.StringUtils.isNotEmpty(String.valueOf(object))) {
            s = String.valueOf(object);
        } else {
            s = "--";
        }
        return s;
    }
    // Text of a view, "" for none.
    public static String asString(CharSequence text) {
        return text == null ? "" : text.toString();
    }

    /**
     * Gives the same result as asString.
     */
    public static String j(CharSequence text) {
        return asString(text);
    }

    public static String toPlainString(CharSequence text) {
        return asString(text);
    }

    /**
     * asText and formatValue make the same call, so they return the same result.
     */
    public static String asText(Object object) {
        return StringUtils2.nullToEmpty(object);
    }

    public static String formatValue(Object object) {
        return StringUtils2.nullToEmpty(object);
    }

    public static String displayText(Object object) {
        return displayOrDash(object);
    }

    /**
     * Unlike formatDecimal, these two go through formatAmount, so numeric input shows two decimals
     * with grouping.
     */
    public static String formatMoney(String text) {
        return formatAmount(text);
    }

    public static String formatNumber(Object object) {
        return formatAmount(object);
    }

    // For input fields, which must parse back: no grouping.
    public static String formatDecimal(Object object) {
        return formatAmountNoGrouping(object);
    }

    /**
     * The path goes through formatHttpUrl, so a null path yields null and any other path is
     * returned with the scheme in front.
     */
    public static String getImageUrl(String path) {
        return formatHttpUrl(path);
    }
}
