/*
 * Checks the crypto helpers against fixed expectations. DES text encrypted with a 24-character key
 * decrypts back and changes under another key. MD5 hex comes in upper and lower case. The Base64
 * codec matches the JDK encoder and round-trips.
 */
package crypto2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import org.junit.Test;

public class CryptoUtilTest {
    /**
     * 24 characters, the length BackendStandIn.buildKey pads or cuts session keys to.
     */
    private static final String KEY = "0123456789abcdefghijklmn";

    @Test
    public void desRoundTripsAndDependsOnTheKey() throws Exception {
        String cipher = CryptoUtil.desEncrypt("{\"status\":\"1000\",\"msg\":\"成功\"}", KEY);
        assertEquals("{\"status\":\"1000\",\"msg\":\"成功\"}", CryptoUtil.desDecrypt(cipher, KEY));
        // The reversed key must give a different cipher text for the same plain text.
        assertNotEquals(cipher, CryptoUtil.desEncrypt("{\"status\":\"1000\",\"msg\":\"成功\"}", "nmlkjihgfedcba9876543210"));
    }

    @Test
    public void md5InUpperAndLowerHex() {
        assertEquals("900150983CD24FB0D6963F7D28E17F72", CryptoUtil.md5Hex("abc"));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", CryptoUtil.md5HexLower("abc"));
    }

    @Test
    public void base64MatchesTheStandardForEveryPaddingLength() {
        // Byte lengths 0 to 4 hit every padding case (remainder 0, 1, 2); the four CJK characters
        // are 12 UTF-8 bytes.
        for (String s : new String[] {"", "a", "ab", "abc", "abcd", "债权转让"}) {
            byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
            String encoded = Base64Codec.encode(bytes);
            assertEquals(Base64.getEncoder().encodeToString(bytes), encoded);
            assertArrayEquals(bytes, Base64Codec.decode(encoded));
        }
    }
}
