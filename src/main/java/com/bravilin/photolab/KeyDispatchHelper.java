/*
 * Routes a key event to an activity, a dialog or a plain view. On API 28 and later it simply calls
 * the supplied super dispatcher. Below that it rebuilds the dispatch order by hand: action-bar
 * menu key, then window, then the unhandled-key tracker on the decor view, then KeyEvent.dispatch
 * back to the callback. The reflective lookups of the action bar's menu method and the dialog's
 * key listener field run on first need. Their results, including failures, are cached in static
 * fields shared by all calls. The unhandled-key path keeps a tracker in a view tag so that a
 * key-up reaches the view that captured that key.
 */
package com.bravilin.photolab;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.applovin.sdk.R;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Helper for accessing Android's framework key event APIs.
 */
public class KeyDispatchHelper {
    /**
     * Interface for calling the {@code super.dispatchKeyEvent(event)} method on a parent
     * dispatcher.
     */
    public interface SuperDispatcher {
        boolean superDispatchKeyEvent(@NonNull KeyEvent event);
    }

    /**
     * Each flag is set after the first lookup attempt whether or not it succeeded. Later calls
     * therefore reuse the cached result, even when that result is null.
     */
    public static boolean listenerLookupDone;
    @SuppressLint("PrivateApi")
    @Nullable
    public static Field onKeyListenerField;
    public static boolean menuLookupDone;
    @SuppressLint("PrivateApi")
    @Nullable
    public static Method onMenuKeyEventMethod;

    /**
     * Dispatches a key event to the given window callback. Below API 28 the activity or dialog
     * dispatch order is replicated by hand; the given dispatcher is invoked only when necessary.
     */
    public static boolean dispatchKeyEvent(@Nullable SuperDispatcher superDispatcher, @Nullable View view,
                                    @Nullable Window.Callback callback, @NonNull KeyEvent event) {
        // With no super dispatcher the result is false, whatever the callback is.
        if (superDispatcher == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return superDispatcher.superDispatchKeyEvent(event);
        }

        if (callback instanceof Activity) {
            Activity activity = (Activity) callback;
            // The activity is told of user interaction before any handler sees the key.
            activity.onUserInteraction();
            Window win = activity.getWindow();
            if (win.hasFeature(Window.FEATURE_ACTION_BAR)) {
                ActionBar actionBar = activity.getActionBar();
                // Only the MENU key on an activity with an action bar reaches the reflective call.
                // A missing method, or an invocation that throws, counts as not handled, and
                // dispatch falls through to the window.
                if (event.getKeyCode() == KeyEvent.KEYCODE_MENU && actionBar != null) {
                    if (!menuLookupDone) {
                        try {
                            onMenuKeyEventMethod = actionBar.getClass().getMethod("onMenuKeyEvent", KeyEvent.class);
                        } catch (NoSuchMethodException e) {
                        }
                        menuLookupDone = true;
                    }
                    boolean handled = false;
                    if (onMenuKeyEventMethod != null) {
                        try {
                            handled = (boolean) onMenuKeyEventMethod.invoke(actionBar, event);
                        } catch (IllegalAccessException | InvocationTargetException ignored) {
                        }
                    }
                    if (handled) {
                        return true;
                    }
                }
            }
            if (win.superDispatchKeyEvent(event)) {
                return true;
            }
            View decor = win.getDecorView();
            // The unhandled-key tracker gets its turn after the window declines and before the
            // activity's own key callbacks.
            if (dispatchUnhandledKey(decor, event)) {
                return true;
            }
            // When there is no decor view, a null dispatcher state is passed.
            return event.dispatch(activity, decor != null ? decor.getKeyDispatcherState() : null, activity);
        } else if (callback instanceof Dialog) {
            Dialog dialog = (Dialog) callback;
            if (!listenerLookupDone) {
                try {
                    // Looks up a private field of Dialog. If the field is absent it stays null,
                    // and the dialog's key listener is then never consulted.
                    onKeyListenerField = Dialog.class.getDeclaredField("mOnKeyListener");
                    onKeyListenerField.setAccessible(true);
                } catch (NoSuchFieldException e) {
                    onKeyListenerField = null;
                }
                listenerLookupDone = true;
            }
            DialogInterface.OnKeyListener onKeyListener = null;
            try {
                if (onKeyListenerField != null) {
                    onKeyListener = (DialogInterface.OnKeyListener) onKeyListenerField.get(dialog);
                }
            } catch (IllegalAccessException e) {
            }
            // The dialog's own key listener, if one was read, gets the first chance to consume the
            // event.
            if (onKeyListener != null && onKeyListener.onKey(dialog, event.getKeyCode(), event)) {
                return true;
            }
            if (dialog.getWindow().superDispatchKeyEvent(event)) {
                return true;
            }
            View decor = dialog.getWindow().getDecorView();
            if (dispatchUnhandledKey(decor, event)) {
                return true;
            }
            return event.dispatch(dialog, decor != null ? decor.getKeyDispatcherState() : null,
                    dialog);
        } else if (view != null && dispatchUnhandledKey(view, event)) {
            return true;
        } else {
            return superDispatcher.superDispatchKeyEvent(event);
        }
    }

    /**
     * Below API 28, sends a key event to the view that captured the matching key code, so
     * that an unhandled key is delivered to the same view as its earlier key-down.
     */
    public static boolean dispatchUnhandledKey(@NonNull View view, @NonNull KeyEvent event) {
        // On API 28 and later this always returns false without touching the view.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            ViewKeyHelper.UnhandledKeyTracker tracker =
                    (ViewKeyHelper.UnhandledKeyTracker) view.getTag(
                            R.id.tag_unhandled_key_event_manager);
            // The tracker is created on first use and stored in the view's tag, so it persists
            // across later events on this view.
            if (tracker == null) {
                tracker = new ViewKeyHelper.UnhandledKeyTracker();
                view.setTag(R.id.tag_unhandled_key_event_manager, tracker);
            }
            // An event already seen by this tracker returns false, so nested calls process each
            // event only once. Holding it by weak reference does not keep the event alive.
            if (tracker.lastEvent == null || tracker.lastEvent.get() != event) {
                tracker.lastEvent = new WeakReference<>(event);
                WeakReference<View> targetViewRef = null;
                if (tracker.capturedKeys == null) {
                    tracker.capturedKeys = new SparseArray<>();
                }
                SparseArray<WeakReference<View>> events = tracker.capturedKeys;
                int eventCode = event.getKeyCode();
                // A key-up removes its captured entry, ending the capture. Other events read the
                // entry with get and leave it in place.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    int index = events.indexOfKey(eventCode);
                    if (index >= 0) {
                        targetViewRef = events.valueAt(index);
                        events.removeAt(index);
                    }
                }

                if (targetViewRef == null) {
                    targetViewRef = events.get(eventCode);
                }
                // The result is true whenever a captured entry exists, even if its view has been
                // collected or detached and so receives nothing.
                if (targetViewRef != null) {
                    View target = targetViewRef.get();
                    if (target != null && target.isAttachedToWindow()) {
                        tracker.onUnhandledKeyEvent(target, event);
                    }
                    return true;
                }
                return false;
            }
        }
        return false;
    }
}
