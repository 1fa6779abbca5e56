package com.bravilin.photolab;

import android.app.Activity;

/**
 * Holds a listener for the given screen.
 */
public class ListenerAssigner {
    public final Activity activity;
    /**
     * Not set by the constructor, so it stays null until a caller assigns it.
     */
    public SimpleListener listener;

    public ListenerAssigner(Activity activity) {
        this.activity = activity;
    }
}
