/*
 * Immutable message and code pair; both constructors set the same fields, with their arguments in
 * opposite order.
 */
package net.melsatia;

public final class CallResult {
    public final String message;
    public final int code;

    public CallResult(String message, int code) {
        this.message = message;
        this.code = code;
    }

    public CallResult(int code, String message) {
        this.message = message;
        this.code = code;
    }
}
