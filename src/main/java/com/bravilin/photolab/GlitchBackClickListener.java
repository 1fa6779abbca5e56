/*
 * The glitch tool's back button. The click passes unchanged to the fragment's handleBack.
 */
package com.bravilin.photolab;

import android.view.View;

public class GlitchBackClickListener implements View.OnClickListener {
    public final GlitchEffectFragment fragment;

    public GlitchBackClickListener(GlitchEffectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.handleBack();
    }
}
