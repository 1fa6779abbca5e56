package com.bravilin.photolab;

public final class ExceptionResultConsumer implements ResultConsumer {
    public final Exception exception;

    /**
     * The listener must be a DrmSessionEvents.EventDispatcher, otherwise this throws
     * ClassCastException.
     */
    @Override
    public final void accept(Object listener) {
        ((DrmSessionEvents.EventDispatcher) listener).notifyError(this.exception);
    }

    public ExceptionResultConsumer(Exception exception) {
        this.exception = exception;
    }
}
