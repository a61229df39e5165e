/*
 * Provides Triple-DES in CBC mode with PKCS5 padding under a fixed IV, plus MD5 hex digests.
 * desEncrypt encrypts the UTF-8 bytes of the text and Base64-encodes the result through
 * Base64Codec. desDecrypt reverses those steps, so a round trip needs the same key string on both
 * sides.
 */
package crypto2;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

public abstract class CryptoUtil {
    public static final char hexDigits[] = {'0','1','2','3','4','5','6','7','8','9','A','B','C','D','E','F'};//16进制字符


    // IV for the DESede CBC mode (placeholder value)
    public static final byte[] desIv = new byte[]{0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};

    public static String desDecrypt(String base64data, String key) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // The key string becomes bytes in the platform default charset; DESedeKeySpec uses the
        // first 24 bytes and throws InvalidKeyException if fewer are given.
        DESedeKeySpec desKey = new DESedeKeySpec(key.getBytes());
        SecretKeyFactory factory = SecretKeyFactory.getInstance("desede");
        SecretKey deskey = factory.generateSecret(desKey);
        Cipher c = Cipher.getInstance("desede/CBC/PKCS5Padding");
        c.init(Cipher.DECRYPT_MODE, deskey, new IvParameterSpec(desIv));
        // Base64Codec.decode skips whitespace between groups, so the spaced output of desEncrypt
        // can be passed straight in. A wrong key or altered data usually surfaces as
        // BadPaddingException.
        byte[] decryptData = c.doFinal(Base64Codec.decode(base64data));
        return new String(decryptData, "utf-8");
    }


    public static String desEncrypt(String originData, String key) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        DESedeKeySpec desKey = new DESedeKeySpec(key.getBytes());
        SecretKeyFactory factory = SecretKeyFactory.getInstance("desede");
        SecretKey deskey = factory.generateSecret(desKey);
        Cipher c = Cipher.getInstance("desede/CBC/PKCS5Padding");
        c.init(Cipher.ENCRYPT_MODE, deskey, new IvParameterSpec(desIv));
        byte[] encryptData = c.doFinal(originData.getBytes("utf-8"));

        // Base64Codec.encode puts a space into this text every 60 characters.
        return Base64Codec.encode(encryptData);
    }


    /**
     * Gives the uppercase hex of the MD5 digest of the default-charset bytes, which is 32
     * characters on success. Each byte is split into its high and low nibble, so 0xAB gives "AB".
     * Returns "" if MD5 is unavailable.
     */
    public static String md5Hex(String originString) {
        String returnString = "";
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(originString.getBytes());
            byte[] b = md5.digest();
            StringBuilder hexStringBuffer = new StringBuilder(b.length * 2);

            for (int offset = 0; offset < b.length; ++offset) {
                hexStringBuffer.append(hexDigits[(b[offset] & 240) >>> 4]);
                hexStringBuffer.append(hexDigits[b[offset] & 15]);
            }

            returnString = hexStringBuffer.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            returnString = "";
        }
        return returnString;
    }

    /**
     * Gives the same digest in lowercase. Each byte is lifted to the range 0 to 255, so -1 becomes
     * 255 and gives "ff". A one-digit result is zero-padded, so 0x0F gives "0f" and the length
     * stays 32. Returns "" if MD5 is unavailable.
     */
    public static String md5HexLower(String src) {
        String re_md5 = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(src.getBytes());
            byte[] b = md.digest();
            int i;

            StringBuilder buf = new StringBuilder();
            for (byte aB : b) {
                i = aB;
                if (i < 0) {
                    i += 256;
                }
                String s = Integer.toHexString(i);
                if (s.length() == 1) {
                    s = "0" + s;
                }
                buf.append(s);
            }

            re_md5 = buf.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            re_md5 = "";
        }
        return re_md5;
    }


}
