package com.bravilin.photolab;

/**
 * An event delivered to each PlayerEventListener, carrying the reason and the old and new
 * positions.
 */
public final class PositionDiscontinuityEvent implements PlayerListenerEvents.Consumer {
    public final Player.PositionInfo newPosition;
    public final Player.PositionInfo oldPosition;
    public final int reason;

    @Override // com.bravilin.photolab.PlayerListenerEvents.Consumer
    public final void invoke(Object obj) {
        Player.PlayerEventListener playerEventListener = (Player.PlayerEventListener) obj;
        // Both overloads are called, reason-only first, so a listener implementing either form
        // receives the event.
        playerEventListener.onPositionDiscontinuity(reason);
        playerEventListener.onPositionDiscontinuity(oldPosition, newPosition, reason);
    }

    public PositionDiscontinuityEvent(int reason, Player.PositionInfo oldPosition, Player.PositionInfo newPosition) {
        this.reason = reason;
        this.oldPosition = oldPosition;
        this.newPosition = newPosition;
    }
}
