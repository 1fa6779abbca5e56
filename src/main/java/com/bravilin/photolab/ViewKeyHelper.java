package com.bravilin.photolab;

import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;

import androidx.core.view.ViewCompat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * State behind KeyDispatchHelper: the view id counter and, per root view, the keys captured by
 * unhandled-key listeners.
 */
public class ViewKeyHelper {
    /**
     * An atomic counter starting at 1, shared by every caller in the process.
     */
    public static final AtomicInteger nextGeneratedId = new AtomicInteger(1);

    public static class UnhandledKeyTracker {
        /**
         * Static, with weak references, so the views tracked here can still be garbage collected.
         */
        public static final ArrayList<WeakReference<View>> trackedViews = new ArrayList<>();
        public WeakReference<KeyEvent> lastEvent;
        public SparseArray<WeakReference<View>> capturedKeys;

        /** Offers the event to the view's unhandled-key listeners, newest first. */
        public boolean onUnhandledKeyEvent(View view, KeyEvent event) {
            // The listener list is kept as a view tag. Without it the event is not handled here.
            ArrayList<?> listeners = (ArrayList<?>) view.getTag(androidx.core.R.id.tag_unhandled_key_listeners);
            if (listeners != null) {
                // The listener added last is asked first. The first one to return true consumes
                // the event, and the rest are not asked.
                for (int i = listeners.size() - 1; i >= 0; i--) {
                    if (((ViewCompat.OnUnhandledKeyEventListenerCompat) listeners.get(i)).onUnhandledKeyEvent(view, event)) {
                        return true;
                    }
                }
            }
            return false;
        }
    }
}
