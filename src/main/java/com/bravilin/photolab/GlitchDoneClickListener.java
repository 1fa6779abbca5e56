/*
 * Reads the bitmap that the preview view shows at that moment, hands it to the editor's listener,
 * and then pops the whole back stack.
 */
package com.bravilin.photolab;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import androidx.fragment.app.FragmentManager;

/**
 * Hands the previewed glitch result to the editor and closes the tool.
 */
public class GlitchDoneClickListener implements View.OnClickListener {
    public final GlitchEffectFragment fragment;

    public GlitchDoneClickListener(GlitchEffectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        BitmapDrawable drawable = (BitmapDrawable) fragment.previewImage.getDrawable();
        // Nothing is shown yet, so the tap is ignored and the tool stays open.
        if (drawable == null) {
            return;
        }
        fragment.eventListener.onBitmapReady(drawable.getBitmap(), false, false);
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry, not only this tool.
        fragment.getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }
}
