/*
 * Handles the end of playback: it resets the finished MediaPlayer, tells each registered
 * controller's player that playback completed, then toggles the view's surface format. The shared
 * PlayListenerRegistry supplies the listeners, so any controller added there before completion is
 * notified.
 */
package app.player;

import android.graphics.PixelFormat;
import android.media.MediaPlayer;

import com.luck.picture.lib.widget.MediaPlayerView;

import preview.PlayerController;

public final class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {

    public final MediaPlayerView playerView;
    public final PlayListenerRegistry listenerRegistry;

    public PlayerCompletionListener(
            PlayListenerRegistry listenerRegistry, MediaPlayerView playerView) {
        this.listenerRegistry = listenerRegistry;
        this.playerView = playerView;
    }

    @Override
    public final void onCompletion(MediaPlayer completed) {

        MediaPlayer player = completed;

        player.reset();
        // Each entry is cast to PlayerController, so a registry holding any other listener type
        // throws ClassCastException here.
        for(int i = 0; i < this.listenerRegistry.listeners.size(); i++) {
            ((PlayerController)this.listenerRegistry.listeners.get(i)).player.onPlayComplete();
        }
        // switching the surface format forces the surface to be redrawn
        MediaPlayerView playerView = this.playerView;
        playerView.b.getHolder().setFormat(PixelFormat.OPAQUE);
        playerView.b.getHolder().setFormat(PixelFormat.TRANSPARENT);
    }
}
