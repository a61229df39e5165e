package androidx.appcompat.widget;

import android.util.LruCache;

/**
 * In-memory cache of downloaded bytes by URL, least recently used entries dropped first. The
 * capacity is in kilobytes (kind 1 weighs each entry by its size in KB, at least 1); any other
 * kind counts entries.
 */
public final class ByteLruCache extends LruCache<String, byte[]> {
    public final int kind;

    public ByteLruCache(int maxSize, int kind) {
        super(maxSize);
        this.kind = kind;
    }

    @Override
    protected int sizeOf(String key, byte[] value) {
        if (kind == 1) {
            return Math.max(1, value.length / 1024);
        }
        return 1;
    }

    /** The cached bytes for key, or null. */
    public byte[] getBytes(String key) {
        return key == null ? null : get(key);
    }

    /** Caches bytes under key; null keys or values are ignored. */
    public void putBytes(String key, byte[] bytes) {
        if (key != null && bytes != null) {
            put(key, bytes);
        }
    }
}
