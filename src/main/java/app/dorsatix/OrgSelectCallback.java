package app.dorsatix;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Fetches the sharing agreement text for an organisation that was just selected and stores it in
 * that organisation's row under AGREEMENT, which is sent along when the selection is confirmed.
 * A failed fetch leaves the row as it was.
 */
public final class OrgSelectCallback implements Callback {
    public Map selectedOrg;

    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        ResponseBody body = response.body();
        if (response.isSuccessful() && body != null && selectedOrg != null) {
            selectedOrg.put("AGREEMENT", body.string());
        }
        response.close();
    }
}
