package com.bravilin.photolab;

/**
 * Owner of a font request that applies the typeface to one TypefaceView.
 */
public class TypefaceTarget implements TypefaceApplier.FontOwner {
    /**
     * The one view this owner's font is for.
     */
    public final TypefaceView view;

    public TypefaceTarget(TypefaceView view) {
        this.view = view;
    }
}
