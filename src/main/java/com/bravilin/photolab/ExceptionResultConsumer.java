/*
 * A Consumer that holds one exception and reports it, through notifyError, to each event
 * dispatcher it is given.
 */
package com.bravilin.photolab;

import java.util.function.Consumer;

public final class ExceptionResultConsumer implements Consumer {
    /**
     * Fixed at construction and passed unchanged on every accept call.
     */
    public final Exception exception;

    /**
     * The listener must be a MediaEventListener.EventDispatcher, otherwise this throws
     * ClassCastException.
     */
    @Override
    public final void accept(Object listener) {
        ((MediaEventListener.EventDispatcher) listener).notifyError(this.exception);
    }

    public ExceptionResultConsumer(Exception exception) {
        this.exception = exception;
    }
}
