package com.bravilin.photolab;

import android.view.View;

/**
 * A view's position in window coordinates, the coordinates the activity's touch events use.
 */
public final class ViewOffsets {

    /**
     * The left edge in window coordinates. Each call looks the location up again.
     */
    public static int getLeftOffset(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return location[0];
    }

    public static int getTopOffset(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return location[1];
    }
}
