package ui;

/**
 * Static helpers for text, views and small maps shared by the screens.
 */
public final class TextUtil {

    private TextUtil() {
    }
}
