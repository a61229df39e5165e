/*
 * Result codes, each tied to a fixed integer. A static map built once at class load lets
 * fromInteger turn an integer back into its constant, returning null for numbers not listed, such
 * as 5.
 */
package app.util2;

import java.util.HashMap;

public enum ResultCode {
    ERROR_TIMEOUT(1), ERROR_NO_NETWORK(2), CLOSE_PROGRESS_BAR(3), SHOW_PROGRESS_BAR(4), ERROR_NETWORK(7), ERROR_INTERNAL(8), SHOW_DIALOG(13), SUCCEED(14), FAIL(15), LOGIN_TIMEOUT(16), IDLE_TIMOUT(17);

    private final int desc;
    /**
     * Keys are Integers boxed from getDesc, so the int passed to fromInteger is boxed the same way
     * and matches by equals.
     */
    public static final HashMap codesByDesc = new HashMap();
    static {
        ResultCode[] codes = ResultCode.values();
        for (ResultCode resultCode : codes) {
            codesByDesc.put(resultCode.getDesc(), resultCode);
        }
    }

    private ResultCode(final int desc) {
        this.desc = desc;
    }

    public int getDesc() {
        return desc;
    }

    public static ResultCode fromInteger(int code) {
        return (ResultCode) codesByDesc.get(code);
    }
}
