/*
 * Slant layout base whose subclasses report how many themes exist; the index constructor checks
 * the chosen theme against that count.
 */
package com.bravilin.photolab;

import android.util.Log;

public abstract class ThemedSlantLayout extends SlantLayoutBase {

    public int themeIndex;

    public ThemedSlantLayout() {

    }

    public ThemedSlantLayout(int themeIndex) {
        super();
        // Only the upper bound is checked, and only with a log entry: an index of 5 with
        // themeCount 5 logs an error yet is still stored below.
        if (themeIndex >= themeCount()) {
            Log.e("NumberSlantLayout", "NumberSlantLayout: the most theme count is " + themeCount()
                    + " ,you should let theme from 0 to " + (themeCount() - 1) + " .");
        }
        this.themeIndex = themeIndex;
    }

    public abstract int themeCount();
}
