/*
 * Font callback that applies the retrieved typeface or, on failure, the fallback given at
 * construction to the view behind its target.
 */
package com.bravilin.photolab;

import android.graphics.Typeface;
import androidx.core.content.res.ResourcesCompat.FontCallback;

public final class TypefaceApplier extends FontCallback {
  public final Typeface typeface;

  public final FontOwner target;
  
  public interface FontOwner {

  }

  public TypefaceApplier(FontOwner target, Typeface typeface) {
    this.typeface = typeface;
    this.target = target;
  }

  @Override
  public void onFontRetrievalFailed(int reason) {
    applyFont(typeface);
  }

  @Override
  public void onFontRetrieved(Typeface typeface) {
    applyFont(typeface);
  }

  public boolean cancelled;

  public final void applyFont(Typeface tf) {
    if (cancelled) {
      return;
    }
    TypefaceView view = ((TypefaceTarget) target).view;
    // Cancelling the view's pending applier makes its later callbacks do nothing; the current call
    // still finishes.
    if (view.pendingApplier != null) {
      view.pendingApplier.cancelled = true;
    }
    // Reference comparison: refresh runs only when the typeface object changes.
    boolean invalidate = (view.currentTypeface != tf);
    if (invalidate) {
      view.currentTypeface = tf;
    }
    if (invalidate) {
      view.refresh();
    }
  }
}
