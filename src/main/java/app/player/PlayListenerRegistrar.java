package app.player;

import listener.PlayListener;

public interface PlayListenerRegistrar {
    void addPlayListener(PlayListener playListener);

    /**
     * A null argument may mean remove all, as in PlayListenerRegistry.
     */
    void removePlayListener(PlayListener playListener);
}
