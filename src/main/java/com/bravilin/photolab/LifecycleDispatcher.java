package com.bravilin.photolab;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

/**
 * Drives the Lifecycle of a service: each event the service reports moves its registry on.
 */
public class LifecycleDispatcher {
    public final LifecycleRegistry lifecycle;

    public LifecycleDispatcher(LifecycleOwner owner) {
        // One registry per owner, and its observers see the events passed to dispatch, in the
        // order given.
        this.lifecycle = new LifecycleRegistry(owner);
    }

    public void dispatch(Lifecycle.Event event) {
        lifecycle.handleLifecycleEvent(event);
    }
}
