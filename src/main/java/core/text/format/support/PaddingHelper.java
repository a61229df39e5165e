package core.text.format.support;

/**
 * Builds padded texts, e.g. a two-digit month: prefix("0").append(month).
 */
public final class PaddingHelper {

    private PaddingHelper() {
    }

    /** A builder that starts with the padding text, ready for the value to be appended. */
    public static StringBuilder prefix(String padding) {
        return new StringBuilder(padding == null ? "" : padding);
    }
}
