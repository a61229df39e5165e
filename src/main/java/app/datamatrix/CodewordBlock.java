/*
 * Pairs an int code with a byte array; both fields are final.
 */
package app.datamatrix;

public final class CodewordBlock {
    public final int code;
    public final byte[] bytes;

    public CodewordBlock(int code, byte[] bytes) {
        this.code = code;
        this.bytes = bytes;
    }
}
