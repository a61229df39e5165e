/*
 * Mutable bundle of request flags, bytes, ints and JSON; fields start false, zero or null.
 */
package app.net;

import org.json.JSONObject;

public final class RequestState {
    public boolean active;
    public byte[] data;
    public int mode;
    public boolean enabled;
    public JSONObject extra;
    public boolean visible;
    public int index;
    public boolean ready;
}
