package app.http;

import android.os.Bundle;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Sends one report: the report's fields, as "key=value" pairs joined by '&' and URL-encoded, are
 * appended to url (which ends with its "data=" parameter) and fetched with a GET. Runs on a
 * background thread; a failure is only logged.
 */
public final class ReportTask implements Runnable {
    public final Bundle data;
    public final String url;

    public ReportTask(Bundle data, String url) {
        this.data = data;
        this.url = url;
    }

    @Override
    public void run() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(this.url + encode(this.data)).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("GET");
            int code = connection.getResponseCode();
            Log.d("ReportTask", "report sent, HTTP " + code);
        } catch (Exception e) {
            Log.e("ReportTask", "report failed: " + e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** The bundle's string fields as one URL-encoded "a=1&b=2" text; empty for no bundle. */
    public static String encode(Bundle data) throws UnsupportedEncodingException {
        if (data == null) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        for (String key : data.keySet()) {
            if (text.length() > 0) {
                text.append('&');
            }
            Object value = data.get(key);
            text.append(key).append('=').append(value == null ? "" : String.valueOf(value));
        }
        return URLEncoder.encode(text.toString(), "UTF-8");
    }
}
