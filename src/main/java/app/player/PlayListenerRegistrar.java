/*
 * Contract for adding and removing playback listeners, implemented by PlayListenerRegistry.
 */
package app.player;

import com.luck.picture.lib.interfaces.OnPlayerListener;

public interface PlayListenerRegistrar {
    void addPlayListener(OnPlayerListener playListener);

    void removePlayListener(OnPlayerListener playListener);
}
