package app.player;

import java.util.concurrent.CopyOnWriteArrayList;

import listener.PlayListener;

public final class PlayListenerRegistry implements PlayListenerRegistrar {
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();

    @Override
    public void addPlayListener(PlayListener listener) {
        // Duplicates are ignored, so each listener is notified once per completion.
        if (!this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }

    @Override
    public void removePlayListener(PlayListener listener) {
        // Null is not an error: it clears every listener.
        if (listener != null) {
            this.listeners.remove(listener);
        } else {
            this.listeners.clear();
        }
    }
}
