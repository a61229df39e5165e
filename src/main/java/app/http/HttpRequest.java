package app.http;

import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the reports of the share and web-dialog code: the result of each call (report) and the
 * share events (send). Reports wait in a list until one is sent at once or the list is full; then
 * they are all handed out together, written to the log under the tag "report".
 */
public final class HttpRequest {
    /** Reports held before they are handed out together. */
    public static final int BATCH_SIZE = 5;

    private static HttpRequest instance;

    public final List<Bundle> pending = new ArrayList<>();

    public static synchronized HttpRequest getInstance() {
        if (instance == null) {
            instance = new HttpRequest();
        }
        return instance;
    }

    /**
     * The result of one call: its name, the time it took since startTime (elapsedRealtime), the
     * request and response sizes, the result code and a detail text.
     */
    public void report(String name, long startTime, long requestSize, long responseSize, int result, String detail) {
        long cost = SystemClock.elapsedRealtime() - startTime;
        Bundle data = new Bundle();
        data.putString("name", name);
        data.putString("tmcost", String.valueOf(cost < 0L ? 0L : cost));
        data.putString("reqsize", String.valueOf(requestSize));
        data.putString("rspsize", String.valueOf(responseSize));
        data.putString("rst", String.valueOf(result));
        data.putString("detail", detail);
        send(data, null, false);
    }

    /** Queues data under openId (when given); immediately hands out the queue at once. */
    public synchronized void send(Bundle data, String openId, boolean immediately) {
        if (data == null) {
            return;
        }
        if (openId != null) {
            data.putString("openid", openId);
        }
        this.pending.add(data);
        if (immediately || this.pending.size() >= BATCH_SIZE) {
            for (Bundle report : this.pending) {
                Log.i("report", String.valueOf(report));
            }
            this.pending.clear();
        }
    }
}
