package com.bravilin.photolab;

/**
 * Callback for events sent by an EventOwner. It is also an EmptyMarker.
 */
public interface EventHandler extends EmptyMarker {

    /**
     * Handles an event sent by the given owner.
     *
     * @param owner The owner that sent the event.
     * @param event The event.
     */
    void handleEvent(EventOwner owner, EventSource.Event event);
}
