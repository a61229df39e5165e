package lib.support.text.helper;

import android.widget.TextView;

import java.util.Map;

import ui.TextUtil;

/**
 * Text helpers of the cession screens; the work is done by {@link TextUtil}.
 */
public final class TextHelper {

    private TextHelper() {
    }

    /** Shows map.get(key) in view ("" for a missing map or value). */
    public static void setTextFromMap(Map map, String key, TextView view) {
        TextUtil.setTextFromMap(map, key, view);
    }
}
