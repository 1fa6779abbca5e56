/*
 * Forwards the player's playbackState to a Player.PlayerEventListener; the state is read when
 * invoke runs, not when the notifier is created.
 */
package com.bravilin.photolab;

public final class PlaybackStateNotifier implements PlayerListenerEvents.Consumer {
    public final PlayerState player;

    public PlaybackStateNotifier(PlayerState player) {
        this.player = player;
    }

    @Override
    public final void invoke(Object listener) {
        ((Player.PlayerEventListener) listener).onPlaybackStateChanged(player.playbackState);

    }
}
