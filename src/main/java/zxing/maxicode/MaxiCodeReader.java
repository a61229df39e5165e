/*
 * Reads a MaxiCode from an image that holds only the symbol. It first finds the bounding box of
 * all black pixels. It then samples a 33-row by 30-column grid, shifting odd rows by half a
 * module, and packs the sampled modules into 144 six-bit codewords through
 * MaxiCodeTables.POSITIONS. The Reed-Solomon decoder corrects the primary block, whose first
 * codeword gives the mode, and then the secondary block sized for that mode. Finally it builds
 * text from the corrected codewords, adding postcode, country and service fields in modes 2 and 3.
 */
package zxing.maxicode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Map;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.common.BitMatrix;
import maxicode.MaxiCodeTables;
import maxicode.ReedSolomonDecoder;

public final class MaxiCodeReader implements Reader {

  /**
   * No result points are reported, so a single empty array is shared.
   */
  public static final ResultPoint[] NO_POINTS = new ResultPoint[0];

  /**
   * One decoder instance is reused by every decode call on this reader.
   */
  public final ReedSolomonDecoder decoder = new ReedSolomonDecoder(0);

  /**
   * Locates and decodes a MaxiCode in an image.
   *
   * @return the decoded text and codewords of the MaxiCode
   */
  @Override
  public Result decode(BinaryBitmap image, Map hints)
      throws ChecksumException, FormatException, NotFoundException {

    // Note that MaxiCode reader effectively always assumes PURE_BARCODE mode
    // and can't detect it in an image
    if (hints == null || !hints.containsKey(DecodeHintType.PURE_BARCODE)) {
      throw NotFoundException.getNotFoundInstance();
    }

    BitMatrix bits = image.getBlackMatrix();
    // Each bound starts past its far edge (left at width, right at -1, top at height, bottom at
    // -1), so the first black pixel sets all four.
    int          left = bits.getWidth();
    int        height = bits.getHeight();
    int         right = -1;
    int           top = height;
    int        bottom = -1;
    for (int y = 0; y < height; y++){
      int[] rowBits = bits.getRow(y, null).getBitArray();
      for (int x32 = 0; x32 < bits.getRowSize(); x32++){
        int theBits = rowBits[x32];
        if (theBits != 0) {
          if (y < top) {top = y;}
          if (y > bottom) {bottom = y;}
          // Index of the first pixel in this 32-bit word. Bit 0 of the word is the leftmost pixel.
          int bit = x32 * 32;
          if (bit < left) {
            int input = theBits;
            int n = 0;
            // Counts up to the lowest set bit; theBits is nonzero, so the loop ends. Example:
            // 0b1000 gives n = 3, the leftmost black pixel at bit + 3.
            while ((input << (31 - n)) == 0) {
              n++;
            }
            if ((bit + n) < left) {left = bit + n;}
          }
          if (bit + 31 > right){
            int input = theBits;
            int n = 31;
            // Unsigned shift finds the highest set bit. Example: 0b1000 gives n = 3, the rightmost
            // black pixel at bit + 3.
            while ((input >>> n) == 0) {
              n--;
            }
            if ((bit + n) > right) {right = bit + n;}
          }
        }
      }
    }

    int[] output = null;
    // If no pixel was black, right stays -1, which is below left, and NotFoundException follows.
    if (!(((right < left) || (bottom < top)))) {
      output = new int[4];
      output[0] = left;
      output[1] = top;
      // Sizes are inclusive. Example: left 10 and right 309 give width 300.
      output[2] = right - left + 1;
      output[3] = bottom - top + 1;
    }
    if (output == null) {
      throw NotFoundException.getNotFoundInstance();
    }

    int codeLeft    = output[0];
    int codeTop     = output[1];
    int width       = output[2];
    int codeHeight  = output[3];

    int     ROWS = 33;
    int calculated_width = 30;

    // One int per grid row. Since x < 30, x / 32 is always 0, so bit x of vector2[y] holds column
    // x.
    int[] vector2 = new int[33];

    for (int y = 0; y < ROWS; y++) {

      // Centralised Initial Y Crossing Calculation
      int y1 = codeTop + ((y * codeHeight + (codeHeight / 2)) / ROWS);

      for (int x = 0; x < calculated_width; x++) {

        // Centralised Initial X Crossing Calculation, odd rows are shifted by half a module
        int x1 = codeLeft + ((x * width + (width / 2) + (y & 1) * width / 2) / calculated_width);

        boolean black = bits.get(x1, y1);

        if (black) {
          vector2[x / 32 + y] |= 1 << (x & 0x1f);
        }
      }
    }

    // Collect the sampled modules into 6-bit codewords
    byte[] vector = new byte[144];

    for (int i = 0; i < 33; i++) {
      // POSITIONS gives a codeword bit position for each grid cell; negative entries mark cells
      // that carry no data.
      int[] vo = MaxiCodeTables.POSITIONS[i];
      for (int v = 0; v < 30; v++) {
          int bitpos = vo[v];
          if ((bitpos >= 0) && ((vector2[v / 32 + i] >>> (v & 0x1f) & 1) != 0)) {
              // The bits are filled most significant first. Example: bitpos 7 sets mask 1 << 4 in
              // codeword 1.
              vector[bitpos / 6] |= (byte)(1 << (5 - bitpos % 6));
          }
      }
    }

    // The primary block is corrected first because the mode is read from the low 4 bits of
    // codeword 0.
    decoder.correct(vector, 0, 10, 10, 0);
    int mode         = vector[0] & 0x0F;
    int total_bytes;
    // Modes 2 to 4 correct the secondary block with sizes 84 and 40, and mode 5 with 68 and 56.
    // Every other mode is rejected.
    switch (mode) {
      case 2:
      case 3:
      case 4:
        decoder.correct(vector, 20, 84, 40, 1);
        decoder.correct(vector, 20, 84, 40, 2);
        // 10 primary codewords plus 84 secondary codewords; mode 5 gives 10 + 68 = 78.
        total_bytes = 94;
        break;

      case 5:
        decoder.correct(vector, 20, 68, 56, 1);
        decoder.correct(vector, 20, 68, 56, 2);
        total_bytes = 78;
        break;

      default:
        throw FormatException.getFormatInstance();
    }

    byte[] Output = new byte[total_bytes];
    System.arraycopy(vector, 0, Output, 0, 10);
    // Output holds codewords 0 to 9 followed by the secondary block from index 20, leaving out
    // codewords 10 to 19.
    System.arraycopy(vector, 20, Output, 10, Output.length - 10);

    StringBuilder result = new StringBuilder(144);

    switch (mode) {

      case 2:
      case 3:

        String res;
        String res2;

        if (mode == 2) {
          // Numeric postcode
            int postCode = MaxiCodeTables.extractInt(Output, new byte[]{33, 34, 35, 36, 25, 26, 27, 28, 29, 30, 19, 20, 21, 22, 23, 24, 13, 14, 15, 16, 17, 18, 7, 8, 9, 10, 11, 12, 1, 2});
            int pc_len   = MaxiCodeTables.extractInt(Output, new byte[]{39, 40, 41, 42, 31, 32});
            // The pattern below has 10 zeros, so a longer length would make substring throw.
            if (pc_len > 10) {
              throw FormatException.getFormatInstance();
            }
            // The postcode is zero-padded to pc_len digits. Example: pc_len 5 and postcode 123
            // give 00123.
            res = new DecimalFormat("0000000000".substring(0, pc_len)).format(postCode);

        } else {
          // Alphanumeric postcode
            int[] pc = new int[6];
            // Each of the six characters is a 6-bit value used as an index into CHARSETS[0].
            pc[0] = MaxiCodeTables.extractInt(Output, new byte[]{39, 40, 41, 42, 31, 32});
            pc[1] = MaxiCodeTables.extractInt(Output, new byte[]{33, 34, 35, 36, 25, 26});
            pc[2] = MaxiCodeTables.extractInt(Output, new byte[]{27, 28, 29, 30, 19, 20});
            pc[3] = MaxiCodeTables.extractInt(Output, new byte[]{21, 22, 23, 24, 13, 14});
            pc[4] = MaxiCodeTables.extractInt(Output, new byte[]{15, 16, 17, 18, 7, 8});
            pc[5] = MaxiCodeTables.extractInt(Output, new byte[]{9, 10, 11, 12, 1, 2});
            res = String.valueOf(new char[]{
                    MaxiCodeTables.CHARSETS[0].charAt(pc[0]),
                    MaxiCodeTables.CHARSETS[0].charAt(pc[1]),
                    MaxiCodeTables.CHARSETS[0].charAt(pc[2]),
                    MaxiCodeTables.CHARSETS[0].charAt(pc[3]),
                    MaxiCodeTables.CHARSETS[0].charAt(pc[4]),
                    MaxiCodeTables.CHARSETS[0].charAt(pc[5])});

        }

        NumberFormat df = new DecimalFormat("000");

        // Country and service are zero-padded to three digits. Example: 5 becomes 005.
        res2 = df.format(MaxiCodeTables.extractInt(Output, new byte[]{53, 54, 43, 44, 45, 46, 47, 48, 37, 38}));
        String CountryCode = res2;

        res2 = df.format(MaxiCodeTables.extractInt(Output, new byte[]{55, 56, 57, 58, 59, 60, 49, 50, 51, 52}));
        String Service = res2;
        // The message text starts at Output index 10, right after the primary codewords.
        result.append(MaxiCodeTables.extractText(10, 84, Output));

        // When the text begins with this header, the postcode, country and service fields go in at
        // offset 9; otherwise they go at the front.
        if (result.toString().startsWith("[)>\u001E01\u001D")){
            result.insert(9, res + (char) 0x1D + CountryCode + (char) 0x1D + Service + (char) 0x1D);
        }else{
            result.insert(0, res + (char) 0x1D + CountryCode + (char) 0x1D + Service + (char) 0x1D);
        }

        break;

      case 4:

        // Modes 4 and 5 hold text only, read from index 1 over 93 or 77 codewords.
        result.append(MaxiCodeTables.extractText(1, 93, Output));
        break;

      case 5:

        result.append(MaxiCodeTables.extractText(1, 77, Output));
        break;
    }

    // The raw corrected codewords are attached as the result bytes.
    Result decoderResult = new Result(result.toString(), Output, NO_POINTS, BarcodeFormat.MAXICODE);

    // The mode number is reported as the error-correction level.
    String ecLevel = String.valueOf(mode);
    if (ecLevel != null) {
      decoderResult.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
    }

    return decoderResult;  }

  /**
   * Decodes with no hints, so it fails the PURE_BARCODE check and throws NotFoundException.
   */
  @Override
  public Result decode(BinaryBitmap image) throws ChecksumException, FormatException, NotFoundException {
    return decode(image, null);
  }

  @Override
  public void reset() {
    // do nothing
  }
  
}
