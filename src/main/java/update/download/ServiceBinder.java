/*
 * Binder that gives a bound client the DownloadService it was created with.
 */
package update.download;

import android.os.Binder;

import com.xuexiang.xupdate.service.DownloadService;

public final class ServiceBinder extends Binder {
    public final DownloadService service;

    public ServiceBinder(DownloadService service) {
        this.service = service;
    }
}
