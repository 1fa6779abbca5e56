/*
 * A one-shot global-layout listener for an EffectFragment. On the first layout pass it builds an
 * EffectItemAdapter from the fragment's effect assets, installs it on the effect list and gives it
 * an EffectSelectedListener.
 */
package com.bravilin.photolab;

import android.view.ViewTreeObserver;


public class LayoutAdapterInitializer implements ViewTreeObserver.OnGlobalLayoutListener {
    public final EffectFragment fragment;

    public LayoutAdapterInitializer(EffectFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        // Removing the listener first stops later layout passes from building another adapter.
        this.fragment.effectList.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        this.fragment.effectAdapter = new EffectItemAdapter(this.fragment.effectAssets, this.fragment.getActivity());
        this.fragment.effectList.setAdapter(this.fragment.effectAdapter);
        try {
            // A failure here is only printed, which leaves the adapter installed without a
            // selection listener.
            this.fragment.effectAdapter.selectionListener = new EffectSelectedListener(this.fragment);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
