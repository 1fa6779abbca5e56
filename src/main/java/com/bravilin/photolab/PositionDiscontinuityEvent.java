package com.bravilin.photolab;

/**
 * An event delivered to each PlayerEventListener, carrying the index and the old and new
 * positions.
 */
public final class PositionDiscontinuityEvent implements PlayerListenerEvents.Consumer {
    public final Player2.PositionInfo newPeriod;
    public final Player2.PositionInfo previousPeriod;
    public final int positionIndex;

    @Override // com.bravilin.photolab.PlayerListenerEvents.Consumer
    public final void invoke(Object obj) {
        int index = this.positionIndex;
        Player2.PositionInfo oldPosition = this.previousPeriod;
        Player2.PositionInfo newPosition = this.newPeriod;
        Player2.PlayerEventListener playerEventListener = (Player2.PlayerEventListener) obj;
        // Both overloads are called, index-only first, so a listener implementing either form
        // receives the event.
        playerEventListener.onPositionDiscontinuity(index);
        playerEventListener.onPositionDiscontinuity(oldPosition, newPosition, index);
    }

    public PositionDiscontinuityEvent(int index, Player2.PositionInfo oldPosition, Player2.PositionInfo newPosition) {
        this.positionIndex = index;
        this.previousPeriod = oldPosition;
        this.newPeriod = newPosition;
    }
}
