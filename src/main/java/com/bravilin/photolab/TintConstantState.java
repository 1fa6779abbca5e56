/*
 * Shareable drawable state that holds a delegate state, configuration flags and a tint list with
 * its blend mode, and creates tinting wrapper drawables from itself. The copy constructor takes
 * every field from the given state. A null argument leaves the defaults: zero flags, a null
 * delegate, no tint and the wrapper's default mode. New drawables use the API 21 wrapper on
 * Lollipop and later, and the basic wrapper otherwise.
 */
package com.bravilin.photolab;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;

public final class TintConstantState extends Drawable.ConstantState {
    public Drawable.ConstantState delegateState;
    public int configFlags;

    public ColorStateList tint = null;
    public PorterDuff.Mode tintMode = TintDrawableWrapper.DEFAULT_TINT_MODE;

    public TintConstantState(TintConstantState orig) {
        if (orig != null) {
            configFlags = orig.configFlags;
            // The delegate state and the tint list are copied by reference, so the new state
            // shares them with the original.
            delegateState = orig.delegateState;
            tint = orig.tint;
            tintMode = orig.tintMode;
        }
    }

    @Override
    public int getChangingConfigurations() {
        // The flags are OR-ed with the delegate's own flags, and a null delegate adds 0. For
        // example, 0x1 and 0x4 combine to 0x5.
        return configFlags | (delegateState != null ? delegateState.getChangingConfigurations() : 0);
    }

    @Override
    public Drawable newDrawable() {
        // The no-argument form passes null Resources through to the wrapper.
        return newDrawable(null);
    }

    @Override
    public Drawable newDrawable(Resources res) {
        if (Build.VERSION.SDK_INT >= 21) {
            return new TintDrawableWrapperApi21(this, res);
        }
        return new TintDrawableWrapper(this, res);
    }
}
