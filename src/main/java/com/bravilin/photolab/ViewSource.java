/*
 * An abstract source that reports whether it is available and returns a View for an integer index.
 */
package com.bravilin.photolab;

import android.view.View;

public abstract class ViewSource {

  public abstract boolean isAvailable();

  public abstract View getViewAt(int index);
}
