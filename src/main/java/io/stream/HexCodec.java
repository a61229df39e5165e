/*
 * Builds two 256-entry lookup tables, indexed by byte value, from one 16-entry digit table.
 */
package io.stream;

public abstract class HexCodec {
    public static final byte[] HIGH_NIBBLE_HEX;
    public static final byte[] LOW_NIBBLE_HEX;

    static {
        byte[] bArr = {48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 65, 66, 67, 68, 69, 70};
        byte[] bArr2 = new byte[256];
        byte[] bArr3 = new byte[256];
        for (int i = 0; i < 256; i++) {
            // For index 0xA5, the high table takes entry 10 and the low table takes entry 5.
            bArr2[i] = bArr[(i >>> 4) & 15];
            bArr3[i] = bArr[i & 15];
        }
        HIGH_NIBBLE_HEX = bArr2;
        LOW_NIBBLE_HEX = bArr3;
    }
}
