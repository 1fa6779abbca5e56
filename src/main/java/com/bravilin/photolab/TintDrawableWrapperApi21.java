package com.bravilin.photolab;

import android.content.res.Resources;

/**
 * The tint wrapper TintConstantState makes on API 21 and later.
 */
public class TintDrawableWrapperApi21 extends TintDrawableWrapper {
    /**
     * Behaves like TintDrawableWrapper; only the type differs.
     */
    public TintDrawableWrapperApi21(TintConstantState state, Resources res) {
        super(state, res);
    }
}
