/*
 * A deprecated callback pair for a checked state and a float progress.
 */
package com.bravilin.photolab;

@Deprecated
public interface ValueChangeListener {


    void setChecked(boolean checked);

    void setProgress(float progress);
}
