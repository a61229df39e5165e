package eventbus;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's event bus: one channel per key (AppHelper.imKey, exitClusterKey ...). A value posted to
 * a channel reaches, on the main thread, every observer added to it at that time; an observer added
 * later does not get earlier values.
 */
public final class EventBusHolder {

    public static final EventBusHolder bus = new EventBusHolder();
    public static final EventBusHolder instance = bus;
    public static final EventBusHolder INSTANCE = bus;

    private final Map<String, Channel> channels = new HashMap<>();

    private EventBusHolder() {
    }

    /** The channel of the key, made on first use. */
    public synchronized EventBusChannel channel(String key) {
        Channel channel = channels.get(key);
        if (channel == null) {
            channel = new Channel();
            channels.put(key, channel);
        }
        return channel;
    }

    public EventBusChannel getChannel(String key) {
        return channel(key);
    }

    public EventBusChannel get(String key) {
        return channel(key);
    }

    public EventBusChannel getEvent(String key) {
        return channel(key);
    }

    public EventBusChannel b(String key) {
        return channel(key);
    }

    static final class Channel implements EventBusChannel {
        private final List<Observer> observers = new CopyOnWriteArrayList<>();
        private final Handler mainHandler = new Handler(Looper.getMainLooper());

        @Override
        public void d(Observer observer) {
            if (observer != null && !observers.contains(observer)) {
                observers.add(observer);
            }
        }

        @Override
        public void e(Observer observer) {
            observers.remove(observer);
        }

        @Override
        public void f(final Object value) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                dispatch(value);
            } else {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dispatch(value);
                    }
                });
            }
        }

        @SuppressWarnings("unchecked")
        void dispatch(Object value) {
            for (Observer observer : observers) {
                observer.onChanged(value);
            }
        }
    }
}
