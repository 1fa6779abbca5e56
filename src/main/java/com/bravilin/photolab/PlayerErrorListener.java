package com.bravilin.photolab;

/**
 * Passes holder.playbackError to each listener; every listener must be a
 * Player.PlayerEventListener or the cast throws.
 */
public final class PlayerErrorListener implements PlayerListenerEvents.Consumer {
    public final PlayerState holder;
    @Override
    public final void invoke(Object listener) {
        ((Player.PlayerEventListener) listener).onPlayerErrorChanged(this.holder.playbackError);
    }

    public PlayerErrorListener(PlayerState holder) {
        this.holder = holder;
    }
}
