package httpcallback;

import java.io.File;
import java.io.IOException;

import app.util2.HttpClientHolder;
import downloadtask.DownloadTask;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Hands the outcome of one HTTP call to its download task: a canceled call, a failure or a reply
 * other than 2xx is an error; otherwise the body is saved (on the HTTP thread) and the file
 * handed on.
 */
public final class CallbackAdapter implements Callback {
    public final HttpClientHolder holder;
    public final DownloadTask task;
    /** The id the call was made under. */
    public final int id;
    public final boolean flag;

    public CallbackAdapter(HttpClientHolder holder, DownloadTask task, int id, boolean flag) {
        this.holder = holder;
        this.task = task;
        this.id = id;
        this.flag = flag;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        task.onError(e);
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            if (call.isCanceled()) {
                task.onError(new IOException("Canceled!"));
                return;
            }
            if (!response.isSuccessful()) {
                task.onError(new IOException("request failed , reponse's code is : " + response.code()));
                return;
            }
            File file = task.saveResponse(response);
            task.onSuccess(file);
        } catch (Exception e) {
            task.onError(e);
        } finally {
            if (response.body() != null) {
                response.body().close();
            }
        }
    }
}
