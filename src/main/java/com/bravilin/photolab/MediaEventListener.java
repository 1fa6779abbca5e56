/*
 * Callback interface for media period events, plus a dispatcher that fans them out.
 * EventDispatcher holds a copy-on-write list of handler and listener pairs together with a window
 * index and a period id. Each notify method walks the list and hands postOrRun that pair's handler
 * and a task wrapping this dispatcher and the listener. withMediaPeriod makes a dispatcher for
 * another period that shares the same list, so a holder added to it is reached by both.
 */
package com.bravilin.photolab;

import android.os.Handler;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public interface MediaEventListener {

  public void onMediaPeriodCreated(int windowIndex, MediaSourceBase.PeriodId mediaPeriodId);

  public void onMediaPeriodReleased(int windowIndex, MediaSourceBase.PeriodId mediaPeriodId);

  public void onDrmKeysRestored(int windowIndex, MediaSourceBase.PeriodId mediaPeriodId);

  public void onMediaPeriodEvent(int windowIndex, MediaSourceBase.PeriodId mediaPeriodId, int event);

  public void onMediaPeriodError(
      int windowIndex, MediaSourceBase.PeriodId mediaPeriodId, Exception error);

  public void onDrmSessionReleased(int windowIndex, MediaSourceBase.PeriodId mediaPeriodId);

  class EventDispatcher {

    public final int windowIndex;
    public final MediaSourceBase.PeriodId mediaPeriodId;

    /**
     * CopyOnWriteArrayList lets holders be added or removed while a notify loop runs; each
     * iterator walks the snapshot taken when it was created, so a change made mid-loop is seen
     * only by the next notify call.
     */
    public final CopyOnWriteArrayList<ListenerHolder> listeners;

    public EventDispatcher() {
      // Starts with an empty list, window index 0 and no period id.
      this(new CopyOnWriteArrayList<>(), 0, null);
    }

    public EventDispatcher(
        CopyOnWriteArrayList<ListenerHolder> listeners,
        int windowIndex,
        MediaSourceBase.PeriodId mediaPeriodId) {
      this.listeners = listeners;
      this.windowIndex = windowIndex;
      this.mediaPeriodId = mediaPeriodId;
    }

    public void notifyMediaPeriodCreated() {
      Iterator<ListenerHolder> iterator = this.listeners.iterator();
      while (iterator.hasNext()) {
        ListenerHolder holder = iterator.next();
        MediaEventListener listener = holder.listener;
        Handler handler = holder.handler;
        // The task is given this dispatcher, whose window index and period id it can read when it
        // runs.
        PlayerUtil.postOrRun(handler, new MediaPeriodCreatedTask(this, listener));
      }
    }

    public void notifyMediaPeriodReleased() {
      Iterator<ListenerHolder> iterator = this.listeners.iterator();
      while (iterator.hasNext()) {
        ListenerHolder holder = iterator.next();
        MediaEventListener listener = holder.listener;
        Handler handler = holder.handler;
        PlayerUtil.postOrRun(handler, new PeriodReleasedRunnable(this, listener));
      }
    }

    public void notifyDrmKeysRestored() {
      Iterator<ListenerHolder> iterator = this.listeners.iterator();

      while (iterator.hasNext()) {
        ListenerHolder holder = iterator.next();
        MediaEventListener listener = holder.listener;
        Handler handler = holder.handler;
        PlayerUtil.postOrRun(handler, new DrmKeysRestoredTask(this, listener));
      }
    }

    public void notifyReadingStarted(int sampleQueueIndex) {
      Iterator<ListenerHolder> iterator = this.listeners.iterator();
      while (iterator.hasNext()) {
        ListenerHolder holder = iterator.next();
        MediaEventListener listener = holder.listener;
        Handler handler = holder.handler;
        // The sample queue index is passed to the task along with the listener.
        PlayerUtil.postOrRun(handler, new ReadingStartedTask(this, listener, sampleQueueIndex));
      }
    }

    public void notifyError(Exception error) {
      Iterator<ListenerHolder> iterator = this.listeners.iterator();
      while (iterator.hasNext()) {
        ListenerHolder holder = iterator.next();
        MediaEventListener listener = holder.listener;
        Handler handler = holder.handler;
        PlayerUtil.postOrRun(handler, new MediaPeriodErrorTask(this, listener, error));
      }
    }

    public void notifyDrmSessionReleased() {
      Iterator<ListenerHolder> iterator = this.listeners.iterator();

      while (iterator.hasNext()) {
        ListenerHolder holder = iterator.next();
        MediaEventListener listener = holder.listener;
        Handler handler = holder.handler;
        PlayerUtil.postOrRun(handler, new DrmSessionReleasedTask(this, listener));
      }
    }

    public EventDispatcher withMediaPeriod(int windowIndex, MediaSourceBase.PeriodId mediaPeriodId) {
      // Shares rather than copies the listener list, so the new dispatcher and this one notify the
      // same holders.
      return new EventDispatcher(this.listeners, windowIndex, mediaPeriodId);
    }

    /**
     * Pairs a listener with the handler that is passed to postOrRun for each of its events.
     */
    public static final class ListenerHolder {
      public Handler handler;
      public MediaEventListener listener;

      public ListenerHolder(Handler handler, MediaEventListener listener) {
        this.handler = handler;
        this.listener = listener;
      }
    }
  }

}
