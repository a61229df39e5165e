package maxicode;

import com.google.zxing.ChecksumException;
import com.google.zxing.common.reedsolomon.GenericGF;
import com.google.zxing.common.reedsolomon.ReedSolomonException;

/**
 * Corrects MaxiCode codewords in place over GF(64). The secondary message is interleaved: mode 1
 * corrects the even codewords of a range, mode 2 the odd ones, mode 0 all of them.
 */
public final class ReedSolomonDecoder {

  public static final int ALL = 0;
  public static final int EVEN = 1;
  public static final int ODD = 2;

  private final com.google.zxing.common.reedsolomon.ReedSolomonDecoder rsDecoder;

  /**
   * The argument is not used: every MaxiCode decoder works over the same field.
   */
  public ReedSolomonDecoder(int unused) {
    this.rsDecoder = new com.google.zxing.common.reedsolomon.ReedSolomonDecoder(GenericGF.MAXICODE_FIELD_64);
  }

  /**
   * Corrects dataCodewords + ecCodewords codewords starting at start; with EVEN or ODD only every
   * second one of them, and half as many. Throws ChecksumException if they can't be corrected.
   */
  public void correct(byte[] codewordBytes, int start, int dataCodewords, int ecCodewords, int mode)
      throws ChecksumException {
    int codewords = dataCodewords + ecCodewords;
    // Each of EVEN and ODD takes every second codeword.
    int divisor = mode == ALL ? 1 : 2;

    int[] codewordsInts = new int[codewords / divisor];
    for (int i = 0; i < codewords; i++) {
      if ((mode == ALL) || (i % 2 == (mode - 1))) {
        codewordsInts[i / divisor] = codewordBytes[i + start] & 0xFF;
      }
    }
    try {
      rsDecoder.decode(codewordsInts, ecCodewords / divisor);
    } catch (ReedSolomonException ignored) {
      throw ChecksumException.getChecksumInstance();
    }
    // Copy the corrected data codewords back; the check codewords are left as they were.
    for (int i = 0; i < dataCodewords; i++) {
      if ((mode == ALL) || (i % 2 == (mode - 1))) {
        codewordBytes[i + start] = (byte) codewordsInts[i / divisor];
      }
    }
  }
}
