package app.util2;

import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The one HTTP client of the app, for the calls that go over HTTP rather than the socket.
 */
public final class HttpClientHolder {

    /** JSON request bodies. */
    public static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

    private static volatile HttpClientHolder instance;

    public final OkHttpClient client;

    private HttpClientHolder() {
        client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
    }

    public static HttpClientHolder getInstance() {
        if (instance == null) {
            synchronized (HttpClientHolder.class) {
                if (instance == null) {
                    instance = new HttpClientHolder();
                }
            }
        }
        return instance;
    }

    /** The same holder; the argument is not used. */
    public static HttpClientHolder getInstance(Object unused) {
        return getInstance();
    }

    /**
     * Posts the JSON text to url, the signature of the body in the "sign" header, and hands the
     * reply to callback on OkHttp's thread.
     */
    public void post(String url, String json, String sign, Callback callback) {
        Request request = new Request.Builder()
                .url(url)
                .header("sign", StringUtils2.nullToEmpty(sign))
                .post(RequestBody.create(MEDIA_TYPE, StringUtils2.nullToEmpty(json)))
                .build();
        client.newCall(request).enqueue(callback);
    }
}
