/*
 * Passes any click on the view it is attached to to the curve fragment's handleBack.
 */
package com.bravilin.photolab;

import android.view.View;

public final class CurveBackClickListener implements View.OnClickListener {
    public final CurveFragment fragment;

    public CurveBackClickListener(CurveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.handleBack();
    }
}
