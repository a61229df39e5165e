/*
 * Static helpers for the app's display language. setAppLocale stores the choice under KEY_LOCALE,
 * then applies it to the context's Resources unless language and country already match.
 * setLocaleByIndex picks a locale through LocaleTransform by index. It uses the second index only
 * when the first is negative, and the system default when both are. throwIfFailed rethrows the
 * exception held by a failed Kotlin Result without declaring it.
 */
package app.locale;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.luck.picture.lib.language.LocaleTransform;
import com.luck.picture.lib.utils.SpUtils;

import java.util.Locale;

import kotlin.Result;

public abstract class LocaleUtils {

    /**
     * 设置应用全局语言
     * @param context 上下文
     * @param locale  目标语言 Locale
     */
    public static void setAppLocale(Context context, Locale locale) {
        // Example: Locale("zh", "CN") is stored as "zh$CN", and a locale with no country such as
        // Locale.ENGLISH as "en$". The value is written before the match check, so it is saved
        // even when nothing else changes.
        String kotlinLocalization = locale.getLanguage() + "$" + locale.getCountry();
        SpUtils.putString(context, "KEY_LOCALE", kotlinLocalization);

        // 1. 获取当前应用资源与配置
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();

        // 2. 检查当前语言，若已是目标语言，直接返回
        Locale currentLocale = configuration.locale;
        // Only language and country are compared, so locales that differ only in variant or script
        // count as equal and return early.
        if (equalsNullSafe(currentLocale.getLanguage(), locale.getLanguage()) &&
                equalsNullSafe(currentLocale.getCountry(), locale.getCountry())) {
             return;
        }
        // 3. 获取当前应用的分辨率信息（宽度、高度、密度等）
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();

        // 4. 设置目标语言
        configuration.setLocale(locale);

        // 5. 创建全新的 Context，注意这不会修改原 Context
        context.createConfigurationContext(configuration);

        // 6. 更新全局 Configuration
        resources.updateConfiguration(configuration, displayMetrics);
    }

    /**
     * 辅助方法：安全地比较两个可能为 null 的字符串
     */
    public static boolean equalsNullSafe(String first, String second) {
        // Covers the same reference and both-null cases.
        if (first == second) return true;
        if (first == null || second == null) return false;
        // Different lengths can never be equal, so this skips the full comparison.
        if (first.length() != second.length()) return false;
        return first.equals(second);
    }

    /**
     * 根据语言索引设置语言，两个索引均无效时使用系统默认语言
     * @param context 上下文
     * @param primaryIndex  首选语言索引
     * @param fallbackIndex 备用语言索引
     */
    public static void setLocaleByIndex(Context context, int primaryIndex, int fallbackIndex) {
        // The first index wins whenever it is 0 or more. Example: (-1, 2) uses index 2, and (-1,
        // -1) uses the system default.
        if (primaryIndex >= 0) {
            setAppLocale(context, LocaleTransform.getLanguage(primaryIndex));
        } else if (fallbackIndex >= 0) {
            setAppLocale(context, LocaleTransform.getLanguage(fallbackIndex));
        } else {
                // The default-locale path neither stores KEY_LOCALE nor checks whether the locale
                // already matches.
                Resources r = context.getResources();
                Configuration c = r.getConfiguration();
                DisplayMetrics dm = r.getDisplayMetrics();
                c.setLocale(Locale.getDefault());
                context.createConfigurationContext(c);
                r.updateConfiguration(c, dm);
        }
    }

    public static final void throwIfFailed(Object obj) {
        // Only a boxed Kotlin Result failure throws; a success value or any other object returns
        // normally.
        if (obj instanceof Result.Failure) {
            throw sneakyThrow(((Result.Failure) obj).exception);
        }
    }

    // 不声明受检异常而直接重新抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so a checked exception passes through undeclared.
        // The RuntimeException return type only lets callers write "throw", since this method
        // never returns.
        throw (T) thrown;
    }
}
