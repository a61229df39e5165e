/*
 * Static image helpers that shrink JPEG data or decode pictures at a reduced resolution, plus an
 * instance holding a URL, a connection and a parameter map for setting up a POST. compressJpeg
 * first subsamples according to the byte size, then re-encodes at lower JPEG quality until the
 * result fits. Both decoders first read only the image bounds, then decode again with a computed
 * inSampleSize. openPost needs url assigned beforehand and leaves a configured connection in the
 * connection field; it does not write params.
 */
package app.util2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Display;

import com.dorlero.mc_android.base.activity.BaseActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;
import java.util.HashMap;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

public final class HttpRequest {

    public static final TrustManager[] trustManagers = new org.apache.mina.filter.ssl.BogusTrustManagerFactory().getTrustManagers();

    /**
     * Shared verifier that openPost attaches to every HTTPS connection it opens.
     */
    public static final NoOpHostnameVerifier hostnameVerifier = new NoOpHostnameVerifier();

    public URL url;
    public HttpURLConnection connection;
    /**
     * Raw map that addParam writes into. Nothing in this class creates it, so a caller must assign
     * it before addParam is used.
     */
    public HashMap params;

    // 压缩图片
    public static byte[] compressJpeg(byte[] buffer) {
        // 初始化Bitmap
        Bitmap bm = null;

        // 设置合适的显示图片大小
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        // Integer division gives the compressed size in 400 KB steps. For example, 900000 bytes is
        // 878 KB, which gives 2 and keeps every second row and column. Anything under 400 KB gives
        // 0, which is raised to 1.
        int rat = buffer.length / 1024 / 400;
        if (rat == 0) {
            rat = 1;
        }
        options.inSampleSize = rat;

        // 获取Bitmap资源
        bm = BitmapFactory.decodeByteArray(buffer, 0, buffer.length, options);

        // If the decode failed, bm is null and compress throws. The catch then turns this into a
        // null result.
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            int options2 = 100;
            bm.compress(Bitmap.CompressFormat.JPEG, options2, baos);

            // 循环判断如果压缩后图片是否大于200KB,大于继续压缩
            while (baos.toByteArray().length / 1024 > 200 && options2 > 0) {
                baos.reset();
                options2 -= 10;
                // 这里压缩options2%，把压缩后的数据存放到baos中
                bm.compress(Bitmap.CompressFormat.JPEG, options2, baos);
            }
            return baos.toByteArray();
        } catch (Exception e) {
            return null;
        }

    }

    /**
     * Uses the default display's width and height as the target size. It passes the options filled
     * by the bounds-only decode on to CommonUtils.decodeSampledBitmap, and returns null if the
     * file is not found.
     */
    public static Bitmap decodeScaledFile(BaseActivity activity, String largeFileName) {
        Bitmap b = null;
        Display display = activity.getWindowManager().getDefaultDisplay();

        int width, height;
        width = display.getWidth();
        height = display.getHeight();
        try {
            // First decode with inJustDecodeBounds=true to check dimensions
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(largeFileName, options);

            b = CommonUtils.decodeSampledBitmap(largeFileName, options, width, height);

            return b;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Bitmap decodeSampledStream(ByteArrayInputStream bais, int maxNumOfPixels) {
        Bitmap b = null;

        try {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            ByteArrayOutputStream bais2 = new ByteArrayOutputStream();
            byte[] temp = new byte[2048];
            int maxBufferSize = 2048;
            int read = 0;
            try {
                // The whole stream is copied into an array so the same data can be decoded twice,
                // once for bounds and once for pixels.
                while ((read = bais.read(temp, 0, maxBufferSize)) != -1) {
                    bais2.write(temp, 0, read);
                    bais2.flush();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            byte[] buffer = bais2.toByteArray();

            // First decode with inJustDecodeBounds=true to check dimensions
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(buffer, 0, buffer.length, options);

            // The pixel count is computed as a double so that large dimensions cannot overflow
            // int.
            double in = (double) options.outWidth * options.outHeight;
            int s = 1;
            // A maxNumOfPixels of -1 means no pixel limit. Otherwise s is the side shrink factor:
            // 4000x3000 is 12,000,000 pixels, and with a limit of 1,000,000 that gives
            // ceil(sqrt(12)), which is 4.
            if (maxNumOfPixels == -1) {
                s = 1;
            } else {
                s = (int) Math.ceil(Math.sqrt(in / maxNumOfPixels));
            }
            if (128 >= s && maxNumOfPixels == -1) {
                s = 1;
            }

            // Calculate inSampleSize: next power of two up to 8, then multiples of 8
            int sampleSize = 1;
            // Worked values: s=3 becomes 4 and s=4 stays 4. s=13 becomes (13+7)/8*8, which is 16.
            if (s <= 8) {
                while (sampleSize < s) {
                    sampleSize <<= 1;
                }
            } else {
                sampleSize = (s + 7) / 8 * 8;
            }
            options.inSampleSize = sampleSize;
            options.inJustDecodeBounds = false;

            // Decode bitmap with inSampleSize set
            b = BitmapFactory.decodeByteArray(buffer, 0, buffer.length, options);

            return b;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return b;
    }

    public final void addParam(String key, String value) {
        this.params.put(key, value);
    }

    /**
     * Any IOException escapes unchecked through sneakyThrow. setDefaultSSLSocketFactory is static,
     * so the new TLS context becomes the default for every HttpsURLConnection created afterwards,
     * not just this one. If the context setup fails, the previous default stays in place.
     */
    public final void openPost() {
        try {
            if (this.url.getProtocol().toLowerCase().equals("https")) {
                try {
                    SSLContext sc = SSLContext.getInstance("TLS");
                    sc.init(null, null, new SecureRandom());
                    javax.net.ssl.HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                this.connection = (HttpsURLConnection) url.openConnection();
                ((HttpsURLConnection) this.connection).setHostnameVerifier(hostnameVerifier);
            } else {
                this.connection = (HttpURLConnection) url.openConnection();
            }

            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Connection", "Keep-Alive");
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
