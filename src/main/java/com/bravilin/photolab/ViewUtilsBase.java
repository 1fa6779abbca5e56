package com.bravilin.photolab;

import android.graphics.Matrix;
import android.view.View;

/**
 * The view operations transitions need, with one implementation per API level.
 */
public abstract class ViewUtilsBase {
    public abstract float getAlpha(View view);

    public abstract void setAlpha(View view, float alpha);

    /**
     * visibility takes the View.VISIBLE, INVISIBLE or GONE values.
     */
    public abstract void setVisibility(View view, int visibility);

    /**
     * The four edges, not a size.
     */
    public abstract void setBounds(View view, int l, int t, int r, int b);

    public abstract void toGlobalMatrix(View view, Matrix matrix);

    public abstract void toLocalMatrix(View view, Matrix matrix);
}
