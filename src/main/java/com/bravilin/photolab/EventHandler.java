package com.bravilin.photolab;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

/**
 * Callback for events sent by a LifecycleOwner. It is also an EmptyMarker.
 */
public interface EventHandler extends EmptyMarker {

    /**
     * Handles an event sent by the given owner.
     *
     * @param owner The owner that sent the event.
     * @param event The event.
     */
    void handleEvent(LifecycleOwner owner, Lifecycle.Event event);
}
