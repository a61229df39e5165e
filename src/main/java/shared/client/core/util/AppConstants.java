/*
 * Holds shared list and account values and thin display helpers. The amount, money and number
 * formatters all return AppHelper.formatAmount, and the three text setters all end in
 * setAmountText, so changing that one path changes every caller.
 */
package shared.client.core.util;

import android.content.Context;
import android.widget.TextView;

import org.json.JSONObject;

import app.util2.AppHelper;
import app.util2.StringUtils2;

/**
 * 页面共用的常量与金额/文本显示方法
 */
public final class AppConstants {

    /** 列表每页条数（SHOWCOUNT） */
    public static final int PAGE_SIZE = 10;

    /** 最近一次查询到的账户余额信息，未查询时为 null */
    public static JSONObject accountJson = null;

    /**
     * Private, so the class is only used through its static members.
     */
    private AppConstants() {
    }

    /** 金额：保留两位小数并按千分位分组，空值或非数字显示 "0.00" */
    public static String formatAmount(Object value) {
        return AppHelper.formatAmount(value);
    }

    public static String formatMoney(Object value) {
        return AppHelper.formatAmount(value);
    }

    public static String formatNumber(Object value) {
        return AppHelper.formatAmount(value);
    }

    /** 把金额格式化后显示到 view 上 */
    public static void setAmountText(Context context, TextView view, Object value) {
        // A null view is skipped without error, so callers may pass a view that was not found.
        if (view != null) {
            view.setText(formatAmount(value));
        }
    }

    public static void setMoneyText(Context context, TextView view, Object value) {
        setAmountText(context, view, value);
    }

    /** 可用金额 */
    public static void bindCanUseMoney(Context context, TextView view, Object value) {
        setAmountText(context, view, value);
    }

    /** 空值显示 "--" */
    public static String toDisplay(Object value) {
        return AppHelper.displayOrDash(value);
    }

    /** 空值显示 "" */
    public static String toText(Object value) {
        return StringUtils2.toText(value);
    }

    /** 服务器返回的图片路径转为可加载的地址 */
    public static String toImageUrl(Object path) {
        return AppHelper.formatHttpUrl(path);
    }

    /** 值为空（null 或 JSON null）时返回 defaultValue */
    public static String valueOrDefault(Object value, String defaultValue) {
        // JSONObject.NULL is checked besides Java null because a JSON field holding null comes
        // back as that object, and String.valueOf would turn it into the text "null". For example,
        // 12 gives "12" and JSONObject.NULL gives defaultValue.
        if (value == null || JSONObject.NULL.equals(value)) {
            return defaultValue;
        }
        return String.valueOf(value);
    }
}
