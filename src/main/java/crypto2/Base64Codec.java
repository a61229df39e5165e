/*
 * Converts between bytes and Base64 text using the standard alphabet with '=' padding. encode
 * packs each three bytes into four six-bit indexes and adds a space after every 15 groups.
 * decodeInto skips whitespace before each group, so it reads that spaced output back, and decode
 * wraps it to return a byte array.
 */
package crypto2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/*
 * BASE64 code table
 * 
 *         0 000000 'A'         16 010000 'Q'         32 100000 'g'         48 110000 'w'
 *         1 000001 'B'         17 010001 'R'         33 100001 'h'         49 110001 'x'
 *         2 000010 'C'         18 010010 'S'         34 100010 'i'         50 110010 'y'
 *         3 000011 'D'         19 010011 'T'         35 100011 'j'         51 110011 'z'
 *         4 000100 'E'         20 010100 'U'         36 100100 'k'         52 110100 '0'
 *         5 000101 'F'         21 010101 'V'         37 100101 'l'         53 110101 '1'
 *         6 000110 'G'         22 010110 'W'         38 100110 'm'         54 110110 '2'
 *         7 000111 'H'         23 010111 'X'         39 100111 'n'         55 110111 '3'
 *         8 001000 'I'         24 011000 'Y'         40 101000 'o'         56 111000 '4'
 *         9 001001 'J'         25 011001 'Z'         41 101001 'p'         57 111001 '5'
 *        10 001010 'K'         26 011010 'a'         42 101010 'q'         58 111010 '6'
 *        11 001011 'L'         27 011011 'b'         43 101011 'r'         59 111011 '7'
 *        12 001100 'M'         28 011100 'c'         44 101100 's'         60 111100 '8'
 *        13 001101 'N'         29 011101 'd'         45 101101 't'         61 111101 '9'
 *        14 001110 'O'         30 011110 'e'         46 101110 'u'         62 111110 '+'
 *        15 001111 'P'         31 011111 'f'         47 101111 'v'         63 111111 '/'
 */

public abstract class Base64Codec {
    
    /**
     * The array index is the six-bit value, and decodeChar is its inverse, so both must keep this
     * order.
     */
    public static final char[] alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();
    
    /**
     * Maps a character back to its six-bit value by offset within its range: 'a' is 97, and 97
     * minus 71 gives 26; '0' is 48, and 48 plus 4 gives 52. '=' yields 0 so padding adds no bits,
     * and any other character throws.
     */
    public static int decodeChar(char code) {
        if (code >= 'A' && code <= 'Z')
            return code - 65;
        if (code >= 'a' && code <= 'z')
            return code - 71;
        if (code >= '0' && code <= '9')
            return code + 4;
        if (code == '+')
            return 62;
        if (code == '/')
            return 63;
        if (code == '=')
            return 0;
        throw new RuntimeException("unexpected code: " + code);
    }
    
    public static void decodeInto(String s, ByteArrayOutputStream os) throws IOException {
        int  k = 0;
        int iEnd = s.length();
        
        // k restarts at 0 for each group. Whitespace is skipped only before a group, so each group
        // must be four adjacent characters, and input that runs out mid-group throws from charAt.
        for (int i = 0; i < iEnd; k = 0) {
            char c;
            do {
                if (i >= iEnd || (c = s.charAt(i)) > ' ')
                    break;
                ++i;
            } while (true);
            if (i == iEnd) 
                break;
            
            // Builds the 24-bit group value; for "TWE=" the values 19, 22, 4 and 0 give 0x4D6100.
            k         += decodeChar(s.charAt(i++));
            k <<= 6;
            k         += decodeChar(s.charAt(i++));
            k <<= 6;
            k         += decodeChar(s.charAt(i++));
            k <<= 6;
            k         += decodeChar(s.charAt(i++));
            
            // If the third character is '=', only the high byte is written; if only the fourth is
            // '=', two bytes are written, so "TWE=" yields 0x4D and 0x61. The break ends the whole
            // loop, so nothing after a padded group is read.
            os.write((k >> 16) & 0xff);
            if (s.charAt(i - 2) == '=') 
                break;
            
            os.write((k >>  8) & 0xff);
            if (s.charAt(i - 1) == '=') 
                break;
            
            os.write((k      ) & 0xff);
        }
    }
    
    public static String encode(byte[] data) {
        int    i = 0;
        int iEnd = data.length;
        StringBuffer buf = new StringBuffer(data.length * 3 / 2);
        int lineCount = 0;
        while (i <= iEnd - 3) {
            int k;
            
            k  = ((data[i++] & 0xff) << 16);
            k |= ((data[i++] & 0xff) << 8);
            k |= ((data[i++] & 0xff));
            
            buf.append(alphabet[(k >> 18) & 0x3f]);
            buf.append(alphabet[(k >> 12) & 0x3f]);
            buf.append(alphabet[(k >>  6) & 0x3f]);
            buf.append(alphabet[(k      ) & 0x3f]);
            
            // Because of the post-increment, the space goes after the 15th group, which is every
            // 60 characters, and then the count restarts.
            if (lineCount++ >= 14) {
                lineCount = 0;
                buf.append(" ");
            }
        }
        // Two leftover bytes fill 16 of 18 bits and give three characters plus one '='. One
        // leftover byte gives two characters plus "==". No leftover adds nothing, so empty input
        // gives "".
        if (i == iEnd - 2) {
            int k;
            k  = ((data[i++] & 0xff) << 16);
            k |= ((data[i++] & 0xff) << 8);
            buf.append(alphabet[(k >> 18) & 0x3f]);
            buf.append(alphabet[(k >> 12) & 0x3f]);
            buf.append(alphabet[(k >>  6) & 0x3f]);
            buf.append("=");
        } else if (i == iEnd - 1) {
            int k;
            k  = ((data[i++] & 0xff) << 16);
            buf.append(alphabet[(k >> 18) & 0x3f]);
            buf.append(alphabet[(k >> 12) & 0x3f]);
            buf.append("==");
        }
        return buf.toString();
    }
    
    public static byte[] decode(String s) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        byte[] decodedBytes = null;
        try {
            decodeInto(s, os);
        } catch (IOException ioe) {
            throw new RuntimeException();
        }
        // The bytes are taken before closing, so a close failure is only logged and the result is
        // still returned.
        decodedBytes = os.toByteArray();
        try {
            os.close();
        } catch (IOException ioe) {
            System.err.println("Error while decoding BASE64: " + ioe.toString());
        }
        return decodedBytes;
    }

}
