package shared;

import java.util.Map;

/**
 * Fills a request table with a path entry and a request code entry at once.
 */
public final class PathEntries {

    private PathEntries() {
    }

    /**
     * Puts key1 -> path and key2 -> code2 into the map, the code boxed as Integer.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void putPathAndCode(Map map, String key1, String path, int code2, String key2) {
        map.put(key1, path);
        map.put(key2, Integer.valueOf(code2));
    }
}
