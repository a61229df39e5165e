/*
 * Caches bitmaps by string key at two levels: an LruCache sized in bytes, and PNG files under the
 * app cache directory. Reads try memory with getMemoryBitmap first, then getDiskBitmap, which
 * decodes the file and puts the result back into memory. putBitmap writes both levels. The thread
 * pool is static, so every instance shares the same three threads.
 */
package app.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import crypto2.CryptoUtil;

/**
 * 群头像等拼接图片的缓存：内存(LruCache)和磁盘(缓存目录下的group_head)两级
 */
public final class DataSource {
    // 加载图片的线程池
    public static final ExecutorService executor = Executors.newFixedThreadPool(3);

    public final Context context;
    public final LruCache<String, Bitmap> memoryCache;
    public final File diskDir;

    public DataSource(Context context) {
        // The application context is preferred so the cache doesn't keep an activity alive; the
        // passed context is only the fallback.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // The limit is in bytes, one sixteenth of the heap cap: a 256 MB heap gives about 16 MB.
        int maxSize = (int) (Runtime.getRuntime().maxMemory() / 16);
        this.memoryCache = new LruCache<String, Bitmap>(maxSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Counting each bitmap's byte size makes the LRU evict by memory used rather than
                // by number of entries.
                return value.getByteCount();
            }
        };
        this.diskDir = new File(this.context.getCacheDir(), "group_head");
    }

    public Bitmap getMemoryBitmap(String key) {
        return this.memoryCache.get(key);
    }

    public File diskFile(String key) {
        // The key is hashed with CryptoUtil.md5HexLower to form the file name, so keys containing
        // slashes or other path characters still map to one file directly in diskDir.
        return new File(this.diskDir, CryptoUtil.md5HexLower(key));
    }

    public Bitmap getDiskBitmap(String key) {
        File file = diskFile(key);
        if (!file.exists()) {
            return null;
        }
        // A file that exists but fails to decode returns null and is not cached.
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (bitmap != null) {
            this.memoryCache.put(key, bitmap);
        }
        return bitmap;
    }

    public void putBitmap(String key, Bitmap bitmap) {
        // The memory entry is made first, so it stays even if the directory can't be created and
        // the disk write is skipped.
        this.memoryCache.put(key, bitmap);
        if (!this.diskDir.exists() && !this.diskDir.mkdirs()) {
            return;
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(diskFile(key));
            // PNG is lossless, so the quality argument of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed in every case, including when the write throws.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
