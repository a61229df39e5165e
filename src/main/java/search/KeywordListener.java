package search;

/**
 * Hears the keyword of a search box: onKeywordChanged with a keyword to search for, and
 * onKeywordCleared when the box changes, with its text (empty once the user cleared it).
 */
public interface KeywordListener {
    void onKeywordChanged(String keyword);

    void onKeywordCleared(String text);
}
