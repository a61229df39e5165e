/*
 * Holds one server reply (message text, JSON body, raw bytes) and offers static tests on a body's
 * "status" string, plus a factory that wraps a data list in a status-1000 body.
 */
package app.net;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ApiResponse {
    public String message = "";
    public JSONObject body = null;
    public byte[] data = null;

    public ApiResponse() {
    }

    // Wraps a reply body that did not come through the request layer (e.g. passed in an intent).
    public ApiResponse(JSONObject body) {
        this.body = body;
    }

    /**
     * True only for the exact string "2000"; a missing "status" key throws JSONException.
     */
    public static boolean isStatus2000(JSONObject b) throws JSONException {
        return "2000".equals(b.getString("status"));
    }

    public static boolean isStatus1000Or1001(JSONObject b) {
        try {
            String s = b.getString("status");
            return "1000".equals(s) || "1001".equals(s);
        } catch (Throwable __t) {
            throw sneakyThrow(__t);
        }
    }

    public static ApiResponse fromDataList(JSONArray dataList) {
        ApiResponse r = new ApiResponse();
        JSONObject root = new JSONObject();
        JSONObject result = new JSONObject();
        try {
            result.put("dataList", dataList);
            root.put("result", result);
            root.put("status", "1000");
            // Set last, so if any put fails, body stays null and only a stack trace is printed.
            r.body = root;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return r;
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
