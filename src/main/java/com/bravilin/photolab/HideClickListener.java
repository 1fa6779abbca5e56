/*
 * Collapses the fragment's curve panel and then swaps the icons, leaving only the show icon
 * visible so the user can bring the panel back.
 */
package com.bravilin.photolab;

import android.view.View;

public final class HideClickListener implements View.OnClickListener {
    public final CurveFragment fragment;

    public HideClickListener(CurveFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Hides the curve panel so the whole preview is visible.
     */
    @Override
    public final void onClick(View view) {
        this.fragment.curveView.setVisibility(View.GONE);
        this.fragment.hideIcon.setVisibility(View.GONE);
        this.fragment.showIcon.setVisibility(View.VISIBLE);
    }
}
