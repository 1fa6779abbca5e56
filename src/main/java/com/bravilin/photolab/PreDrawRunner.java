/*
 * Links a pre-draw listener and an attach-state listener on one view. attach registers both. The
 * first pre-draw removes both and then runs the task. If the view is detached from its window
 * first, both are removed and the task never runs. The cached observer is refreshed on reattach,
 * because a view can get a new ViewTreeObserver and one that is no longer alive can't remove
 * listeners.
 */
package com.bravilin.photolab;

import android.view.View;
import android.view.ViewTreeObserver;

import java.util.Objects;

/* Runs the given task once, right before the view is drawn next. */
public final class PreDrawRunner implements ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {

  public final View view;
  public final Runnable runnable;
  public ViewTreeObserver observer;

  public PreDrawRunner(View view, Runnable runnable) {
    this.view = view;
    this.observer = view.getViewTreeObserver();
    this.runnable = runnable;
  }

  public static PreDrawRunner attach(View view, Runnable runnable) {
    Objects.requireNonNull(view, "view == null");
    PreDrawRunner runner = new PreDrawRunner(view, runnable);
    view.getViewTreeObserver().addOnPreDrawListener(runner);
    view.addOnAttachStateChangeListener(runner);
    return runner;
  }

  public void detach() {
    // Calling removal on an observer that is no longer alive throws IllegalStateException, so the
    // code falls back to the view's current observer.
    if (this.observer.isAlive()) {
      this.observer.removeOnPreDrawListener(this);
    } else {
      this.view.getViewTreeObserver().removeOnPreDrawListener(this);
    }
    this.view.removeOnAttachStateChangeListener(this);
  }

  @Override
  public boolean onPreDraw() {
    // Detaching before running means the task runs at most once, even if it triggers another draw.
    detach();
    this.runnable.run();
    // Returning true lets the pending draw go ahead.
    return true;
  }

  @Override
  public void onViewAttachedToWindow(View view) {
    this.observer = view.getViewTreeObserver();
  }

  @Override
  public void onViewDetachedFromWindow(View view) {
    detach();
  }
}
