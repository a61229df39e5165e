package collect;

import java.util.Map;

/**
 * Fills a request table two request codes at a time.
 */
public final class CodeEntries {

    private CodeEntries() {
    }

    /**
     * Puts key1 -> code1 and key2 -> code2 into the map, the codes boxed as Integer.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void putCodes(int code1, Map map, String key1, int code2, String key2) {
        map.put(key1, Integer.valueOf(code1));
        map.put(key2, Integer.valueOf(code2));
    }
}
