/*
 * Pins down how ApiResponse reads "status": string and number forms both count, 2000 is not
 * success, and a missing status throws.
 */
package app.net;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;

public class ApiResponseTest {
    @Test
    public void onlyStatus1000And1001AreSuccess() throws Exception {
        assertTrue(ApiResponse.isStatus1000Or1001(new JSONObject("{\"status\":\"1000\"}")));
        assertTrue(ApiResponse.isStatus1000Or1001(new JSONObject("{\"status\":1001}")));
        assertFalse(ApiResponse.isStatus1000Or1001(new JSONObject("{\"status\":\"2000\"}")));
        assertTrue(ApiResponse.isStatus2000(new JSONObject("{\"status\":\"2000\"}")));
    }

    @Test(expected = JSONException.class)
    public void aReplyWithoutStatusThrows() {
        ApiResponse.isStatus1000Or1001(new JSONObject());
    }
}
