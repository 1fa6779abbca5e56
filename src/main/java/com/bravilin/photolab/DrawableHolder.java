/*
 * Declares a getter and setter for a single Drawable value.
 */
package com.bravilin.photolab;

import android.graphics.drawable.Drawable;

public interface DrawableHolder {

    Drawable getDrawable();

    void setDrawable(Drawable drawable);
}
