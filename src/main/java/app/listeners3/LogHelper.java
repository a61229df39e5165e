/*
 * putPair stores two ints under two keys; appendAndLog appends s, logs the whole builder at info
 * level under tag, and returns a new builder holding newContent.
 */
package app.listeners3;

import android.util.Log;

import java.util.HashMap;

public abstract class LogHelper {
    public static void putPair(int value1, HashMap map, String key1, int value2, String key2) {
        map.put(key1, value1);
        map.put(key2, value2);
    }

    public static StringBuilder appendAndLog(StringBuilder sb1, String s, String tag, String newContent) {
        sb1.append(s);
        Log.i(tag, sb1.toString());
        return new StringBuilder(newContent);
    }
}
