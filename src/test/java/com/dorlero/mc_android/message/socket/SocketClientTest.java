/*
 * Calls RequestSender.sendRequest directly with JSON bodies and request codes looked up by name in
 * ApiUrls, and checks the status, msg and result fields of the replies; 1000 is the success status
 * these asserts expect. One test hands a frame built byte by byte to BunHandler inside
 * RequestSender.awaitReply. Another reads a picture through SocketImageDownloader and compares it
 * byte for byte with the file on disk.
 */
package com.dorlero.mc_android.message.socket;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.api.RequestSender;
import app.util2.ApiUrls;
import crypto2.CryptoUtil;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import org.apache.mina.core.buffer.IoBuffer;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Requests and files over the app's own socket code, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SocketClientTest extends com.dorlero.mc_android.StandInTest {

    /**
     * The password is sent as an MD5 hex digest, and the same phone number is used as both CUSTTEL
     * and CUSTNO.
     */
    private static JSONObject login(String password) throws Exception {
        JSONObject request = new JSONObject().put("CUSTTEL", "13800000000").put("CUSTNO", "13800000000")
                .put("LOGINPWD", CryptoUtil.md5Hex(password)).put("CUSTTYPE", "2");
        return new RequestSender().sendRequest(request, ApiUrls.lookupCode("URL_Login"), false, false, false, false, false);
    }

    @Test
    public void theVersionCheckGetsItsAppState() throws Exception {
        JSONObject request = new JSONObject().put("APPID", "2").put("VERSION", "1.0");
        JSONObject reply = new RequestSender().sendRequest(request, ApiUrls.lookupCode("URL_GetMobileVersion"), false, false, false, false, false);
        assertEquals("1000", reply.getString("status"));
        assertEquals("1", reply.getJSONObject("result").getString("APPSTATE"));
    }

    @Test
    public void theRegisteredAccountLogsInAndAWrongPasswordGetsTheBackendsMessage() throws Exception {
        JSONObject wrong = login("654321");
        assertEquals("1002", wrong.getString("status"));
        assertEquals("用户名或密码错误", wrong.getString("msg"));
        JSONObject right = login("123456");
        assertEquals("1000", right.getString("status"));
        assertEquals("10001", right.getJSONObject("result").getString("CUSTID"));
    }

    @Test
    public void anEncryptedReplyThatCantBeDecryptedEndsTheWaitAsAFailure() throws Exception {
        // A success status whose data value can't be decrypted, so decryption is the step that
        // must fail.
        byte[] body = "{\"status\":\"1000\",\"result\":{\"data\":\"YWJj\"}}".getBytes(StandardCharsets.UTF_8);
        // The header is four ints and a long, 24 bytes, in little-endian order, followed by the
        // body. Its first int, 99001, is the key awaitReply waits on, so this frame answers that
        // wait. flip() sets the position back to 0 so that wrap reads the whole frame.
        ByteBuffer frame = ByteBuffer.allocate(24 + body.length).order(ByteOrder.LITTLE_ENDIAN);
        frame.putInt(99001).putInt(body.length).putInt(0).putInt(body.length).putLong(0).put(body).flip();
        // The lambda delivers the frame through BunHandler with a null session from inside the
        // wait. The failed decryption ends the wait with status 9999 and a parse-failure message.
        JSONObject reply = RequestSender.awaitReply(99001, true, true, () -> {
            new BunHandler().messageReceived(null, IoBuffer.wrap(frame));
            return true;
        });
        assertEquals("9999", reply.getString("status"));
        assertEquals("应答数据解析失败", reply.getString("msg"));
    }

    @Test
    public void anImageComesBackThroughTheFileClient() throws Exception {
        InputStream stream = new SocketImageDownloader(RuntimeEnvironment.getApplication())
                .getStreamFromNetwork("http://0/sample.png", null);
        byte[] expected = Files.readAllBytes(Paths.get("stubs/files/sample.png"));
        // One byte of spare room: a stream longer than the file would fill it and make the copy
        // differ.
        byte[] actual = new byte[expected.length + 1];
        int read = 0;
        // read returns -1 at the end of the stream, or 0 once the buffer is full, and either ends
        // the loop.
        for (int n; (n = stream.read(actual, read, actual.length - read)) > 0; ) {
            read += n;
        }
        assertTrue(read > 0);
        assertArrayEquals(expected, java.util.Arrays.copyOf(actual, read));
    }
}
