/*
 * Scales a snackbar's view uniformly on each animation frame.
 */
package com.bravilin.photolab;

import android.animation.ValueAnimator;

import com.google.android.material.snackbar.BaseTransientBottomBar;

public class SnackbarScaleListener implements ValueAnimator.AnimatorUpdateListener {
    public final BaseTransientBottomBar snackbar;

    public SnackbarScaleListener(BaseTransientBottomBar snackbar) {
        this.snackbar = snackbar;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animated value is cast to Float, so the animator must produce float values.
        float scale = (Float) valueAnimator.getAnimatedValue();
        snackbar.getView().setScaleX(scale);
        snackbar.getView().setScaleY(scale);
    }
}
