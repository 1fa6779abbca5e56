/*
 * Message whose onComplete treats its argument as a PlaybackEventListener and calls its onError;
 * the factory and exception are kept in public final fields.
 */
package com.bravilin.photolab;

public final class FailureNotifier implements PlaybackListenerMessages.Message {

  public final PlaybackEventListener.Factory listener;
  public final Exception error;

  public FailureNotifier(PlaybackEventListener.Factory listener, Exception error) {
    this.listener = listener;
    this.error = error;
  }

  @Override
  public final void onComplete(Object o) {
    // The cast throws ClassCastException if the object passed in is not a PlaybackEventListener.
    PlaybackEventListener eventListener = (PlaybackEventListener) o;
    eventListener.onError();
  }
}
