/*
 * Holds playback listeners without duplicates in a CopyOnWriteArrayList, which
 * PlayerCompletionListener reads by index.
 */
package app.player;

import java.util.concurrent.CopyOnWriteArrayList;

import com.luck.picture.lib.interfaces.OnPlayerListener;

public final class PlayListenerRegistry implements PlayListenerRegistrar {
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();

    @Override
    public void addPlayListener(OnPlayerListener listener) {
        // contains uses equals, so a listener equal to one already stored is not added again.
        if (!this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }

    @Override
    public void removePlayListener(OnPlayerListener listener) {
        // Passing null removes every listener rather than nothing.
        if (listener != null) {
            this.listeners.remove(listener);
        } else {
            this.listeners.clear();
        }
    }
}
