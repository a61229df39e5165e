package service;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Messenger;

/**
 * The connection to a media browser service: the Messenger over the service's binder, and the root
 * hints sent with every request.
 */
public final class BinderWrapper {

    public final Messenger messenger;
    public final Bundle rootHints;

    public BinderWrapper(IBinder target, Bundle rootHints) {
        this.messenger = new Messenger(target);
        this.rootHints = rootHints;
    }
}
