package com.bravilin.photolab;

import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.DrawableWrapper;

/**
 * Drawable made from a TintConstantState: a new copy of the delegate drawable with the state's
 * tint and tint mode applied.
 */
public class TintDrawableWrapper extends DrawableWrapper {
    public static final PorterDuff.Mode DEFAULT_TINT_MODE = PorterDuff.Mode.SRC_IN;
    public final TintConstantState state;

    public TintDrawableWrapper(TintConstantState state, Resources res) {
        // Every wrapper gets a new drawable from the delegate state. Without a delegate state it
        // wraps null.
        super(state.delegateState != null ? state.delegateState.newDrawable(res) : null);
        this.state = state;
        setTintList(state.tint);
        setTintMode(state.tintMode);
    }

    /**
     * Hands back the state it was built from, so all wrappers made from one state share it.
     */
    @Override
    public ConstantState getConstantState() {
        return state;
    }
}
