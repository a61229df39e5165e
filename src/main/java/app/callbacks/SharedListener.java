/*
 * One object answers callbacks from several libraries: a Glide lifecycle, a Gson object
 * constructor, a MINA session handler, a scroll callback and image-loader listeners. Most
 * callbacks are empty. addListener starts each listener at once. inputClosed closes the session.
 * construct picks a map type from the type field set at construction. getInstance lazily creates
 * one shared instance with type 0.
 */
package app.callbacks;

import android.graphics.Bitmap;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.core.widget.NestedScrollViewCallback;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.internal.LinkedTreeMap;

import java.util.concurrent.ConcurrentSkipListMap;

import org.apache.mina.core.service.IoHandler;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;

import image.loader.ImageLoadCallback;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class SharedListener implements Lifecycle, ObjectConstructor, IoHandler, NestedScrollViewCallback, ImageLoadCallback, ImageLoadingListener {

    public static SharedListener instance;
    public static SharedListener fallback;
    /**
     * Read only by construct: 5 selects a LinkedTreeMap, and any other value selects a
     * ConcurrentSkipListMap.
     */
    public final int type;

    public SharedListener(int type) {
        this.type = type;
    }

    public static SharedListener getInstance() {
        // The unlocked check avoids taking the lock once the instance exists; the second check
        // inside the lock stops two threads that both saw null from each building an instance.
        if (instance == null) {
            synchronized (SharedListener.class) {
                if (instance == null) {
                    // The shared instance uses type 0, so its construct returns a
                    // ConcurrentSkipListMap.
                    instance = new SharedListener(0);
                }
            }
        }
        return instance;
    }

    @Override
    public void addListener(LifecycleListener listener) {
        // There is no lifecycle to follow, so each added listener is started immediately and never
        // stopped; removeListener ignores it.
        listener.onStart();
    }

    @Override
    public void onLoadingCancelled() {}

    @Override
    public void onLoadingComplete(String uri, View view, Bitmap bitmap) {}

    /**
     * The image loader's own callbacks: a start or a failure needs nothing, and a cancel is
     * reported as onLoadingCancelled().
     */
    @Override
    public void onLoadingStarted(String uri, View view) {}

    @Override
    public void onLoadingFailed(String uri, View view, FailReason failReason) {}

    @Override
    public void onLoadingCancelled(String uri, View view) {
        onLoadingCancelled();
    }

    @Override
    public void removeListener(LifecycleListener listener) {}

    @Override
    public void e(NestedScrollView view) {}

    @Override
    public void exceptionCaught(IoSession session, Throwable cause) {}

    /**
     * The peer closed its side of the connection, so this side is closed as well.
     */
    @Override
    public void inputClosed(IoSession session) {
        // closeNow ends the session at once, without waiting for queued writes to be flushed.
        session.closeNow();
    }


    @Override
    public void messageReceived(IoSession session, Object message) {}

    @Override
    public void messageSent(IoSession session, Object message) {}

    @Override
    public void sessionClosed(IoSession session) {}

    @Override
    public void sessionCreated(IoSession session) {}

    @Override
    public void sessionIdle(IoSession session, IdleStatus status) {}

    @Override
    public void sessionOpened(IoSession session) {}

    @Override
    public Object construct() {
        switch (type) {
            case 5:
                return new LinkedTreeMap<>();
            default:
                // Every type except 5 lands here; a ConcurrentSkipListMap keeps its keys sorted
                // and rejects null keys and values.
                return new ConcurrentSkipListMap<>();
        }
    }

}
