/*
 * Static helpers that load whole byte arrays from an HTTP URL, a local file path or a content Uri,
 * and write a byte array to a file. downloadCached checks a process-wide LRU cache keyed by the
 * URL string before using the network, and stores non-empty downloads there so later calls for the
 * same URL can be served from memory. Failures are printed rather than thrown. The file and Uri
 * readers return the bytes read before any failure, which is an empty array when nothing could be
 * read.
 */
package app.util2;

import android.net.Uri;

import androidx.appcompat.widget.ByteLruCache;

import com.dorlero.mc_android.base.activity.BaseActivity;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public abstract class ByteLoader {

    public static final ByteLruCache memoryCache;
    static {
        // maxMemory is reported in bytes, so dividing by 1024 gives kilobytes, and one eighth of
        // that is the size handed to the cache. For example, a 256 MB heap limit is 262144 KB,
        // which gives 32768.
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        int cacheSize = maxMemory / 8;
        memoryCache = new ByteLruCache(cacheSize, 1);
    }

    /**
     * Returns null when the URL is malformed, the connection fails, the status is not 200, or
     * reading the body throws. An empty body comes back as an empty array and is not cached.
     */
    public static byte[] downloadCached(String src) {
        byte[] buffer = (byte[]) memoryCache.getBytes(src);
        if (buffer != null)
            return buffer;
        InputStream inputStream = null;
        HttpURLConnection connection = null;
        try {
            URL url = new URL(src);
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            connection.connect();
            // Any other status leaves inputStream null, so the body is never read and buffer stays
            // null.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                inputStream = connection.getInputStream();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (inputStream != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] temp = new byte[2048];
            int maxBufferSize = 2048;
            int read = 0;
            try {
                // A read of -1 marks the end of the stream. If a read throws partway through,
                // toByteArray is never reached and buffer stays null.
                while ((read = inputStream.read(temp, 0, maxBufferSize)) != -1) {
                    baos.write(temp, 0, read);
                    baos.flush();
                }
                buffer = baos.toByteArray();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (buffer != null && buffer.length > 0) {
            // The second lookup keeps an entry stored by another caller while this download was
            // running, instead of replacing it.
            byte[] test = (byte[]) memoryCache.getBytes(src);
            if (test == null)
                memoryCache.putBytes(src, buffer);
        }
        // Cleanup runs after caching on every path. A connection whose connect threw is still
        // disconnected here, because it was assigned before connect ran.
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (connection != null)
            connection.disconnect();
        return buffer;
    }

    /**
     * Replaces any existing file at the path. Errors such as a missing parent directory are
     * printed, and the caller gets no signal that the write failed. Closing bos flushes its buffer
     * and also closes fos.
     */
    public static void writeFile(byte[] buffer, String fullPathName) {
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        try {
            File fileDst = new File(fullPathName);
            fos = new FileOutputStream(fileDst);
            bos = new BufferedOutputStream(fos);
            bos.write(buffer);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (bos != null)
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
    }

    public static byte[] readFile(String fullPathName) {
        FileInputStream fis = null;
        ByteArrayOutputStream bufferStream = new ByteArrayOutputStream();
        try {
            fis = new FileInputStream(fullPathName);
            byte[] buffer = new byte[1024];
            int read;
            while ((read = fis.read(buffer)) != -1) {
                bufferStream.write(buffer, 0, read);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (fis != null)
                try {
                    fis.close();
                } catch (IOException e) {
                }
        }
        return bufferStream.toByteArray();
    }

    /**
     * Opens the Uri through the activity's ContentResolver. If no stream can be opened, the
     * exception is caught and an empty array is returned.
     */
    public static byte[] readUri(Uri imagePathUri, BaseActivity activity) {
        ByteArrayOutputStream bufferStream = new ByteArrayOutputStream();
        InputStream is = null;
        try {
            is = activity.getContentResolver().openInputStream(imagePathUri);
            byte[] buffer = new byte[1024];
            int read;
            while ((read = is.read(buffer)) != -1) {
                bufferStream.write(buffer, 0, read);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != is) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bufferStream.toByteArray();
    }
}
