package t2;

import android.os.Build;

import java.util.Comparator;
import java.util.Locale;

/**
 * The pinyin initial of a Chinese character, found by where the character sorts among the first
 * characters of each initial in Chinese (pinyin) collation order.
 */
public final class PinyinUtil {

    /** The initials; index 0 stands for "no initial" (not a Chinese character). */
    public static final String[] indexTable = {
            "", "A", "B", "C", "D", "E", "F", "G", "H", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T",
            "W", "X", "Y", "Z"
    };

    /** For each initial of indexTable (from 1 on), the first character that sorts under it. */
    static final String[] FIRST_CHARS = {
            "阿", "八", "嚓", "哒", "妸", "发", "旮", "哈", "讥", "咔", "垃", "呣", "拏", "噢", "妑", "七", "呥",
            "扨", "它", "穵", "夕", "丫", "帀"
    };

    private static Comparator<Object> collator;

    private PinyinUtil() {
    }

    /** Chinese collation: ICU's from API 24 on; before that java.text's, which Android builds on ICU. */
    private static synchronized Comparator<Object> collator() {
        if (collator == null) {
            collator = Build.VERSION.SDK_INT >= 24
                    ? android.icu.text.Collator.getInstance(Locale.CHINA)
                    : java.text.Collator.getInstance(Locale.CHINA);
        }
        return collator;
    }

    /**
     * The index in indexTable of c's pinyin initial: 0 for a character outside the CJK range
     * U+4E00..U+9FA5 or one that sorts before every initial.
     */
    public static int getIndex(char c) {
        if (c < 0x4E00 || c > 0x9FA5) {
            return 0;
        }
        String s = String.valueOf(c);
        Comparator<Object> collator = collator();
        int index = 0;
        for (int i = 0; i < FIRST_CHARS.length; i++) {
            if (collator.compare(s, FIRST_CHARS[i]) >= 0) {
                index = i + 1;
            } else {
                break;
            }
        }
        return index;
    }
}
