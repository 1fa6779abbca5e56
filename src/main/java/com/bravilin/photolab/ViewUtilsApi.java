/*
 * ViewUtilsBase implementation that maps each operation directly onto View's transition-alpha,
 * transition-visibility, bounds and matrix-transform methods.
 */
package com.bravilin.photolab;

import android.graphics.Matrix;
import android.view.View;

public class ViewUtilsApi extends ViewUtilsBase {

    @Override
    public float getAlpha(View view) {
        // Reads the transition alpha, a factor applied on top of the view's ordinary alpha rather
        // than the value set by View.setAlpha.
        return view.getTransitionAlpha();
    }

    @Override
    public void setAlpha(View view, float alpha) {
        view.setTransitionAlpha(alpha);
    }

    @Override
    public void setVisibility(View view, int visibility) {
        view.setTransitionVisibility(visibility);
    }

    @Override
    public void setBounds(View view, int l, int t, int r, int b) {
        view.setLeftTopRightBottom(l, t, r, b);
    }

    @Override
    public void toGlobalMatrix(View view, Matrix matrix) {
        // transformMatrixToGlobal and transformMatrixToLocal edit the passed matrix in place and
        // return nothing.
        view.transformMatrixToGlobal(matrix);
    }

    @Override
    public void toLocalMatrix(View view, Matrix matrix) {
        view.transformMatrixToLocal(matrix);
    }
}
