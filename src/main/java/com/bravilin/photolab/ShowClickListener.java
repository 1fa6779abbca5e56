/*
 * Click handler tied to a CurveFragment. It reveals curveView and swaps the toggle icons: showIcon
 * becomes GONE, so it also frees its space, and hideIcon becomes visible.
 */
package com.bravilin.photolab;

import android.view.View;

public final class ShowClickListener implements View.OnClickListener {
    public final CurveFragment fragment;

    public ShowClickListener(CurveFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Shows the curve panel again.
     */
    @Override
    public final void onClick(View view) {
        this.fragment.curveView.setVisibility(View.VISIBLE);
        this.fragment.showIcon.setVisibility(View.GONE);
        this.fragment.hideIcon.setVisibility(View.VISIBLE);
    }
}
